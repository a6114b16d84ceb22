/*
 * Names slots in the texture list that the GL screens draw by index. Each constant is a position
 * passed to the perspective's draw calls, and a subclass decides how the images behind those
 * positions are loaded.
 */
package ixvinex.game.fruitcut3d.fruit;

import android.content.res.Resources;

import ixvinex.game.model3d.AbstractGLTextures;

/**
 * The game's textures, known by index.
 */
public abstract class GLTextures extends AbstractGLTextures {
	/**
	 * DIGIT and DIGIT_BIG are the base indexes given to drawNumber, and each leaves ten slots
	 * before the next index (0 to 9, then 10 to 19).
	 */
	public static final int DIGIT = 0;
	public static final int DIGIT_BIG = 10;
	public static final int BEST = 20;
	public static final int NEW_RECORD = 21;
	public static final int STAGE = 22;
	public static final int SCORE = 23;
	public static final int TIME = 24;
	public static final int PAUSE = 25;
	public static final int MISS = 26;
	public static final int MISS_FULL = 27;
	public static final int BLADE = 28;
	public static final int TIP = 29;
	public static final int LOGO = 30;
	public static final int LOADING = 31;
	/**
	 * The indexes are not contiguous: 116 and 118 to 127 have no constant here.
	 */
	public static final int LABEL_PLAY = 110;
	public static final int LABEL_CLASSIC = 111;
	public static final int LABEL_TIME = 112;
	public static final int LABEL_ONE_SHOT = 113;
	public static final int LABEL_PIPELINE = 114;
	public static final int LABEL_MORE_GAMES = 115;
	public static final int LABEL_HIGH_SCORES = 117;
	public static final int RING_HIGH_SCORES = 128;
	public static final int RING_PLAY = 129;
	public static final int RING_CLASSIC = 130;
	public static final int RING_TIME = 131;
	public static final int RING_ONE_SHOT = 132;
	public static final int RING_MORE_GAMES = 133;
	public static final int RING_PIPELINE = 134;
	/** The backgrounds of BackgroundUtils.idBgMain, id 1 first. */
	public static final int BACKGROUND = 170;

	/**
	 * In GLTextures800, imagecount is the length of the texture array, so every index above must
	 * be smaller than it.
	 */
	public GLTextures(Resources resources, String imagePath, int imagecount) {
		super(resources, imagePath, imagecount);
	}
}
