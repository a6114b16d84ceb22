package ixvinex.game.fruitcut3d.fruit.adapter;

import android.content.res.Resources;

import javax.microedition.khronos.opengles.GL10;

import ixvinex.game.fruitcut3d.fruit.GLTextures;
import ixvinex.game.fruitcut3d.fruit.GameContext;
import ixvinex.game.layer.GLPerspective;

/**
 * Loads the textures a slice per frame after the GL surface is (re)created, then hands over to
 * the screen that waits behind it.
 */
public class LoadingAdapter extends AdapterWrapper {
    private boolean finished = true;

    public LoadingAdapter(AdapterCallBack callBack) {
        super(callBack, 78);
    }

    /** A new GL surface: everything is to be loaded again. */
    public void onGLCreate(GL10 gl, Resources resources) {
        finished = false;
    }

    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public void updateModel(GameContext context) {
        if (!finished && callBack.loadingGL()) {
            finished = true;
            callBack.finishLoading(this, next);
        }
    }

    @Override
    public void onDrawFrame(GLPerspective gl) {
        gl.drawTexture(GLTextures.LOADING, 0, 0, 240, 60, 0, 1f);
    }
}
