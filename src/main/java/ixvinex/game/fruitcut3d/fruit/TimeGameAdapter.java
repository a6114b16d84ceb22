/*
 * Runs a 60-second round counted in frames at 60 per second. throwFruits ends the round once the
 * frame count reaches 3600 and ticks once a second over the last five seconds. Otherwise it throws
 * one to three random fruit every 45 frames, starting at frame 30. The HUD shows the seconds left,
 * rounded up.
 */
package ixvinex.game.fruitcut3d.fruit;

import ixvinex.game.fruitcut3d.fruit.adapter.AbstractGameAdapter;
import ixvinex.game.fruitcut3d.model3d.GLModels;
import ixvinex.game.layer.GLPerspective;

/**
 * Time: no bombs and no misses, as much fruit as can be cut in 60 seconds.
 */
public class TimeGameAdapter extends AbstractGameAdapter {
	private static final int FPS = 60;
	private static final int TIME = 60 * FPS;

	private int nextWave;

	public TimeGameAdapter(GameContext context) {
		// Screen id 82; end() sends message 131 once the time runs out.
		super(context, 82, 131);
	}

	@Override
	public void onStart() {
		super.onStart();
		nextWave = 30;
	}

	@Override
	protected void throwFruits() {
		int left = TIME - frame;
		if (left <= 0) {
			end();
			return;
		}
		// left is a multiple of 60 only on whole seconds, so this ticks at 300, 240, 180, 120 and
		// 60 frames left, five ticks in all.
		if (left <= 5 * FPS && left % FPS == 0) {
			mContext.sound.playEffect(SoundAdapter.TICK);
		}
		if (frame >= nextWave) {
			// nextInt(3) gives 0 to 2, and the loop runs down to 0 inclusive, so each wave has one
			// to three fruit.
			for (int i = random.nextInt(3); i >= 0; i--) {
				throwRandom(random.nextInt(GLModels.FRUIT_KINDS), GRAVITY);
			}
			nextWave = frame + 45;
		}
	}

	@Override
	protected void drawHud(GLPerspective gl) {
		super.drawHud(gl);
		gl.drawTexture(GLTextures.TIME, 180, 200, 80, 32, 0, 1f);
		// Adding FPS - 1 rounds up: with 61 frames left it shows (61 + 59) / 60 = 2, and with 60
		// left it shows 1.
		gl.drawNumber(GLTextures.DIGIT, (TIME - frame + FPS - 1) / FPS, 240, 200, 24, 36);
	}
}
