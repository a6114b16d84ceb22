/*
 * Keeps one shared sound instance over the raw effects and the background file. getInstance
 * creates and initialises it on the first call and refreshes its on/off switch on every call.
 * releaseInstance frees it, so the next getInstance builds a new one. While disabled,
 * playBackground and the callback form of playEffect do nothing, and switching off also ends
 * background music already playing.
 */
package ixvinex.game.fruitcut3d.fruit;

import android.content.Context;

import com.fruitcut.fruitslice3d2018.R;

import ixvinex.game.SoundManagerImpl;

/**
 * The game's sound: its effects by index and the looping background music. With the "Sound"
 * setting off it plays nothing.
 */
public class SoundAdapter extends SoundManagerImpl {
	/**
	 * Each constant is a position in EFFECTS; for example, MENU = 11 picks R.raw.menu, the twelfth
	 * entry. Positions 7 to 10 and 16 have no constant here.
	 */
	public static final int THROW = 0;
	public static final int SPLASH = 1;
	public static final int BOMB_THROW = 2;
	public static final int BOMB = 3;
	public static final int MISS = 4;
	public static final int START = 5;
	public static final int OVER = 6;
	public static final int MENU = 11;
	public static final int STAGE = 12;
	public static final int TICK = 13;
	public static final int RECORD = 14;
	public static final int MENU_SHOW = 15;

	private static final int[] EFFECTS = {R.raw.throw_fruit, R.raw.splash, R.raw.bomb_throw, R.raw.bomb, R.raw.miss,
			R.raw.start, R.raw.over, R.raw.slash, R.raw.slash_quick, R.raw.reverse, R.raw.reverse_quick, R.raw.menu,
			R.raw.stage, R.raw.tick, R.raw.record, R.raw.menu_show, R.raw.bomb_end};
	private static final String BACKGROUND = "sound/background.wav";

	private static SoundAdapter instance = null;

	/**
	 * volatile because getInstance writes it under the class lock, while playEffect reads it
	 * without that lock.
	 */
	private volatile boolean enabled = true;

	private SoundAdapter() {
		super(4, 16);
	}

	public static synchronized SoundAdapter getInstance(Context context, boolean enabled) {
		if (instance == null) {
			instance = new SoundAdapter();
			instance.init(context, EFFECTS, BACKGROUND, 4);
		}
		// Runs on every call, not just the first, so the latest caller's setting applies to
		// everyone holding the shared instance.
		instance.enabled = enabled;
		if (!enabled) {
			instance.endBackground();
		}
		return instance;
	}

	public static synchronized void releaseInstance() {
		if (instance != null) {
			instance.release();
			// Cleared after release, so a later getInstance builds a fresh instance instead of
			// returning the released one.
			instance = null;
		}
	}

	@Override
	public void playEffect(int index, SoundCallback callback) {
		if (enabled) {
			super.playEffect(index, callback);
		}
	}

	@Override
	public synchronized void playBackground() {
		if (enabled) {
			super.playBackground();
		}
	}
}
