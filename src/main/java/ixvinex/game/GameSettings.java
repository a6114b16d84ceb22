package ixvinex.game;

import ixvinex.game.global.Constants;

/**
 * The design screen (800x480) and its scale on the real surface.
 */
public class GameSettings {
	public static float scale = 1f;
	public static int screenWidth = Constants.DESIGNED_SCREEN_WIDTH;
	public static int screenHeight = Constants.DESIGNED_SCREEN_HEIGHT;

	public static void onChange(int width, int height) {
		scale = Math.min((float) width / screenWidth, (float) height / screenHeight);
	}
}
