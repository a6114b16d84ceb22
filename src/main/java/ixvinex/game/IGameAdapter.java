package ixvinex.game;

import ixvinex.game.fruitcut3d.fruit.GameContext;
import ixvinex.game.layer.GLPerspective;

/**
 * One screen drawn in GL (a menu, a game mode, loading or pause), known by its id.
 */
public abstract class IGameAdapter {
	public final int id;

	protected IGameAdapter(int id) {
		this.id = id;
	}

	public abstract void onStart();

	public abstract void onResume();

	public abstract void onPause();

	public abstract void onStop();

	public abstract boolean isPaused();

	public abstract void preUpdate(GameContext context);

	public abstract void updateModel(GameContext context);

	public abstract void onDrawFrame(GLPerspective gl);

	public abstract void touched(float x, float y, int action);
}
