package ixvinex.game.fruitcut3d.fruit;

import ixvinex.game.layer.GLPerspective;

/**
 * The result on the game over menu: the score, or the stage after a one-shot game, and "new
 * record" when it beat the best.
 */
public class GameOverScore {
	private int score = 0;
	private float x, y;

	/** The textures are those that the perspective draws with. */
	public GameOverScore(GLTextures textures) {
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void drawing(GLPerspective gl, boolean newRecord, int previousMenu) {
		gl.drawTexture(previousMenu == 79 ? GLTextures.STAGE : GLTextures.SCORE, x, y + 70, 160, 40, 0, 1f);
		gl.drawNumber(GLTextures.DIGIT_BIG, score, x - 60, y, 40, 56);
		if (newRecord) {
			gl.drawTexture(GLTextures.NEW_RECORD, x + 200, y + 20, 160, 60, -10, 1f);
		}
	}
}
