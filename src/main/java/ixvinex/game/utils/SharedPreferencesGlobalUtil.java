/*
 * Reads and writes string settings in the private "game_pref_config" preferences file; the ad
 * helpers look up their unit ids there.
 */
package ixvinex.game.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SharedPreferencesGlobalUtil {

    public static String getValue(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences("game_pref_config", Context.MODE_PRIVATE);
        // Returns null when the key has never been stored.
        String value = preferences.getString(key, null);
        return value;
    }

    public static void setValue(Context context, String key, String value) {
        SharedPreferences pref = context.getSharedPreferences("game_pref_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        // A null value removes the key, so a later getValue returns null.
        if (value != null) {
            Log.d("SharedPreferencesUtil", "value = " + value);
            edit.putString(key, value);
        } else {
            Log.d("SharedPreferencesUtil", "value null");
            edit.remove(key);
        }
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        edit.commit();
    }
}
