/*
 * Screens that sit in front of another adapter, kept in next, and report to their owner through
 * the callback. The lifecycle, update and touch hooks are empty here, so a subclass overrides only
 * what it uses, such as updateModel for loading or onDrawFrame for the pause shade.
 */
package ixvinex.game.fruitcut3d.fruit.adapter;

import ixvinex.game.IGameAdapter;
import ixvinex.game.fruitcut3d.fruit.GameContext;

/**
 * A screen shown over another one (loading, pause), which it hands on to through its callback.
 */
public abstract class AdapterWrapper extends IGameAdapter {

    public interface AdapterCallBack {
        void changeAdapter(IGameAdapter adapter);

        boolean loadingGL();

        void finishLoading(IGameAdapter origin, IGameAdapter next);

        void noticeShowPause();
    }

    protected final AdapterCallBack callBack;
    /**
     * The adapter this one hands over to or draws beneath. It is set from outside through setNext
     * and may be null, which PauseAdapter checks before drawing it.
     */
    protected IGameAdapter next;

    protected AdapterWrapper(AdapterCallBack callBack, int id) {
        super(id);
        this.callBack = callBack;
    }

    public IGameAdapter getNext() {
        return next;
    }

    public void setNext(IGameAdapter next) {
        this.next = next;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void preUpdate(GameContext context) {
    }

    @Override
    public void updateModel(GameContext context) {
    }

    @Override
    public void touched(float x, float y, int action) {
    }
}
