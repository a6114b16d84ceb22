/*
 * Bundles what each GL screen is given: the activity, the models and textures, a sound manager
 * assigned after construction, and a TouchLayer owned here. Messages go to the handler passed in.
 * release clears the touch layer and drops any message still queued on that handler.
 */
package ixvinex.game.fruitcut3d.fruit;

import android.os.Handler;

import ixvinex.game.SoundManager;
import ixvinex.game.fruitcut3d.fruit.layer.TouchLayer;
import ixvinex.game.fruitcut3d.model3d.GLModels;

/**
 * What the GL screens share: the activity and its message handler, models, textures, sound and
 * the blade.
 */
public class GameContext {
	public final GameActivity activity;
	public final GLModels models;
	public final GLTextures textures;
	public final TouchLayer touchLayer = new TouchLayer();
	/**
	 * Not set by the constructor, so it stays null until assigned. The game adapters call it from
	 * onStart and on every throw.
	 */
	public SoundManager sound;
	private final Handler handler;

	public GameContext(GameActivity activity, Handler handler, GLModels models, GLTextures textures) {
		this.activity = activity;
		this.handler = handler;
		this.models = models;
		this.textures = textures;
	}

	public void addTouchPoint(float x, float y, float dis, float disX, float disY, float degree, float radian) {
		touchLayer.addTouchPoint(x, y, dis, disX, disY, degree, radian);
	}

	public void sendMessage(int what) {
		handler.sendEmptyMessage(what);
	}

	public void sendMessage(int what, int arg1, int arg2) {
		handler.sendMessage(handler.obtainMessage(what, arg1, arg2));
	}

	public void release() {
		touchLayer.reset();
		// A null token removes every pending callback and message of this handler, including ones
		// not posted through this object.
		handler.removeCallbacksAndMessages(null);
	}
}
