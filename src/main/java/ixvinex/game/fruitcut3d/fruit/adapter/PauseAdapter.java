package ixvinex.game.fruitcut3d.fruit.adapter;

import ixvinex.game.fruitcut3d.fruit.GameConstant;
import ixvinex.game.layer.GLPerspective;

/**
 * The pause over a running game: the game stands still under a shade that fades in; once it is
 * in, the callback is told, once a pause.
 */
public class PauseAdapter extends AdapterWrapper {
    private float shade = 0f;

    public PauseAdapter(AdapterCallBack callBack) {
        super(callBack, 77);
    }

    public void init() {
        shade = 0f;
    }

    @Override
    public boolean isPaused() {
        return true;
    }

    @Override
    public void onDrawFrame(GLPerspective gl) {
        if (next != null) {
            next.onDrawFrame(gl);
        }
        if (shade < 0.5f) {
            shade = Math.min(0.5f, shade + 0.05f);
            if (shade == 0.5f) {
                callBack.noticeShowPause();
            }
        }
        gl.fillRect(0, 0, GameConstant.screenWidth, GameConstant.screenHeight, 0f, 0f, 0f, shade);
    }
}
