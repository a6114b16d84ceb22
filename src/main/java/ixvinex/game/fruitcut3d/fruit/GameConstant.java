package ixvinex.game.fruitcut3d.fruit;

import ixvinex.game.global.Constants;

/**
 * Size of the design screen the game is laid out on, (0,0) in its middle.
 */
public class GameConstant {
	public static int screenWidth = Constants.DESIGNED_SCREEN_WIDTH;
	public static int screenHeight = Constants.DESIGNED_SCREEN_HEIGHT;
}
