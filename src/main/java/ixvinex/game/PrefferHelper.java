/*
 * Typed wrappers over one private SharedPreferences file. Each read falls back to the given
 * default, and each write is committed synchronously, so every put blocks the calling thread on
 * disk I/O.
 */
package ixvinex.game;

import android.content.Context;
import android.content.SharedPreferences;

import ixvinex.game.global.Constants;

/**
 * The game's records and switches, kept in the preferences file Constants.MYPREFS.
 */
public class PrefferHelper {

	/**
	 * Looks the file up on every call. Ints and booleans share one key space, so reading a key
	 * with the other type throws ClassCastException.
	 */
	private static SharedPreferences get(Context context) {
		return context.getSharedPreferences(Constants.MYPREFS, Context.MODE_PRIVATE);
	}

	public static int getPreffer(Context context, String key, int defValue) {
		return get(context).getInt(key, defValue);
	}

	public static boolean getPreffer(Context context, String key, boolean defValue) {
		return get(context).getBoolean(key, defValue);
	}

	public static void putPreffer(Context context, String key, int value) {
		get(context).edit().putInt(key, value).commit();
	}

	public static void putPreffer(Context context, String key, boolean value) {
		get(context).edit().putBoolean(key, value).commit();
	}
}
