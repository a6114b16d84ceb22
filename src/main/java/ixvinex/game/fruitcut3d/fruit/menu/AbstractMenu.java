/*
 * The shared flow of the fruit-button menus. A subclass fills buttons, binds their fruit in
 * onStart, calls showInit and sets menuStatus to 0. Each frame updateModel steps the buttons, the
 * tip and the fruit layer, which calls back doFruitTouch on a cut and fruitFallOut when a fruit
 * leaves. The first cut picks its button, blocks new touch points and sends the other fruit
 * falling. Once no visible button fruit is alive, the button id is sent and the menu stops
 * reacting.
 */
package ixvinex.game.fruitcut3d.fruit.menu;

import ixvinex.game.IGameAdapter;
import ixvinex.game.fruitcut3d.fruit.GameContext;
import ixvinex.game.fruitcut3d.fruit.SoundAdapter;
import ixvinex.game.fruitcut3d.fruit.layer.BackgroundLayer;
import ixvinex.game.fruitcut3d.fruit.layer.FruitLayer;
import ixvinex.game.fruitcut3d.fruit.layer.TouchPoint;
import ixvinex.game.layer.GLPerspective;
import ixvinex.game.model3d.FruitDrawable;
import ixvinex.game.ui.FruitButton;

/**
 * A menu of fruit buttons. menuStatus is 0 while the buttons wait to be sliced, 2 once one is
 * cut and the other fruits fall, and -1 once its message has gone to the activity.
 */
public abstract class AbstractMenu extends IGameAdapter implements FruitLayer.Listener {
    protected GameContext mContext;
    protected BackgroundLayer background;
    protected TipLayer tiplayer = new TipLayer();
    /**
     * Empty by default, so the loops do nothing until a subclass fills it. Entries may be null,
     * and every loop skips them.
     */
    protected FruitButton[] buttons = new FruitButton[0];
    /**
     * buttonIndex must name a non-null entry before showInit runs, because showInit reads it
     * unchecked.
     */
    protected int buttonIndex = 0;
    protected int buttonClicked = -1;
    /**
     * Starting at -1 means no buttons or tip are drawn and no cut is taken until the subclass sets
     * it to 0 after showInit.
     */
    protected int menuStatus = -1;
    private final FruitLayer fruitLayer = new FruitLayer(this);
    private boolean paused = true;

    public AbstractMenu(GameContext context, int id) {
        super(id);
        mContext = context;
        background = new BackgroundLayer(context.activity);
    }

    protected FruitButton createButton(int id, int label, int ring) {
        return new FruitButton(id, label, ring, new FruitDrawable(mContext.models));
    }

    protected void bindFruit(FruitButton button, int kind, float scale) {
        button.fruit.hold(kind, scale, button.x, button.y);
    }

    /** Puts the visible buttons' fruit in play and points the tip at buttons[buttonIndex]. */
    protected void showInit() {
        tiplayer.bindButton(buttons[buttonIndex].x, buttons[buttonIndex].y);
        // Removes fruit left from the previous showing before the visible buttons' fruit are added
        // again.
        fruitLayer.clear();
        for (FruitButton bt : buttons) {
            if (bt != null && bt.isVisible) {
                fruitLayer.add(bt.fruit);
            }
        }
        buttonClicked = -1;
        mContext.sound.playEffect(SoundAdapter.MENU_SHOW);
    }

    @Override
    public void onStart() {
        // The background choice is read on every start, because the settings may have changed it.
        background.reload();
        mContext.touchLayer.reset();
        // Turns touch back on after doFruitTouch turned it off when a button was picked.
        mContext.touchLayer.disableNewTouch = false;
    }

    @Override
    public void onResume() {
        paused = false;
    }

    @Override
    public void onPause() {
        paused = true;
    }

    @Override
    public void onStop() {
        fruitLayer.clear();
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void preUpdate(GameContext context) {
        // The blade trail is aged before updateModel takes the new points.
        context.touchLayer.update();
    }

    @Override
    public void updateModel(GameContext context) {
        for (FruitButton bt : buttons) {
            if (bt != null) {
                bt.update();
            }
        }
        tiplayer.update();
        fruitLayer.update(context.touchLayer);
    }

    /** Draws the buttons, the fruit and the blade; each menu draws its background first. */
    @Override
    public void onDrawFrame(GLPerspective gl) {
        if (menuStatus == 0) {
            for (FruitButton bt : buttons) {
                if (bt != null && bt.isVisible) {
                    bt.draw(gl);
                }
            }
            tiplayer.draw(gl);
        }
        // The fruit layer is drawn in every state, so the cut halves and falling fruit stay
        // visible after a button is picked.
        fruitLayer.draw(gl);
        mContext.touchLayer.draw(gl);
    }

    @Override
    public void touched(float x, float y, int action) {
        // An ACTION_DOWN starts a new slash number in the touch layer.
        mContext.touchLayer.touched(action);
    }

    /** The first button sliced is the one pressed: its halves fly, the other fruits fall. */
    @Override
    public void doFruitTouch(FruitDrawable fruit, TouchPoint tp) {
        // Only the first cut counts; once menuStatus leaves 0, further hits are ignored.
        if (menuStatus != 0) {
            return;
        }
        for (FruitButton bt : buttons) {
            // The button is matched by the identity of its fruit object.
            if (bt != null && bt.isVisible && bt.fruit == fruit) {
                buttonClicked = bt.id;
                menuStatus = 2;
                mContext.touchLayer.disableNewTouch = true;
                fruit.cut(tp.degree, bt.touchSpeedX, bt.touchSpeedY, bt.touchGravity);
                mContext.sound.playEffect(SoundAdapter.MENU);
            }
        }
        // Every other visible button fruit still alive is sent falling.
        if (menuStatus == 2) {
            for (FruitButton bt : buttons) {
                if (bt != null && bt.isVisible && bt.fruit.alive) {
                    bt.fruit.fall();
                }
            }
        }
    }

    /** Once every button fruit has fallen out, the pressed button's message goes out. */
    @Override
    public void fruitFallOut(FruitDrawable fruit) {
        if (menuStatus == 2) {
            for (FruitButton bt : buttons) {
                if (bt != null && bt.isVisible && bt.fruit.alive) {
                    // The message waits while any visible button fruit is still alive.
                    return;
                }
            }
            mContext.sendMessage(buttonClicked);
            // Setting -1 means the message is sent only once, and later fall-outs are ignored.
            menuStatus = -1;
        }
    }
}
