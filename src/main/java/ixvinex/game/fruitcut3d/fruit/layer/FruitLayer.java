/*
 * Keeps the fruit in play. update first tests every pending blade segment against every alive
 * fruit and reports each hit through doFruitTouch. It then moves each fruit, and any fruit whose
 * update returns true is removed and reported through fruitFallOut. draw switches to the
 * perspective view for the 3D fruit, then back to the ortho view.
 */
package ixvinex.game.fruitcut3d.fruit.layer;

import java.util.ArrayList;
import java.util.List;

import ixvinex.game.fruitcut3d.fruit.GameConstant;
import ixvinex.game.layer.GLPerspective;
import ixvinex.game.model3d.FruitDrawable;

/**
 * The fruit in play: cuts those the new blade segments cross, moves them and tells the listener
 * of each cut and of each fruit that leaves the screen.
 */
public class FruitLayer {

    public interface Listener {
        void doFruitTouch(FruitDrawable fruit, TouchPoint tp);

        void fruitFallOut(FruitDrawable fruit);
    }

    private final List<FruitDrawable> fruits = new ArrayList<FruitDrawable>();
    private final Listener listener;

    public FruitLayer(Listener listener) {
        this.listener = listener;
    }

    public void add(FruitDrawable fruit) {
        fruits.add(fruit);
    }

    public void clear() {
        fruits.clear();
    }

    public void update(TouchLayer touchLayer) {
        for (TouchPoint tp : touchLayer.takePending()) {
            // n is read once, so fruit the listener adds during this loop are not tested until the
            // next update.
            for (int i = 0, n = fruits.size(); i < n; i++) {
                FruitDrawable fruit = fruits.get(i);
                // The same fruit can be reported more than once, once for each pending segment
                // that crosses it.
                if (fruit.alive && tp.hits(fruit.x, fruit.y, fruit.radius())) {
                    listener.doFruitTouch(fruit, tp);
                }
            }
        }
        // Walking backwards lets remove(i) take a fruit out without shifting the ones not yet
        // visited.
        for (int i = fruits.size() - 1; i >= 0; i--) {
            FruitDrawable fruit = fruits.get(i);
            if (fruit.update()) {
                fruits.remove(i);
                listener.fruitFallOut(fruit);
            }
        }
    }

    public void draw(GLPerspective gl) {
        gl.viewPerspective();
        for (FruitDrawable fruit : fruits) {
            fruit.draw(gl.gl);
        }
        // The ortho view is restored so that layers drawn afterwards, such as the blade trail,
        // stay 2D.
        gl.viewOrtho(GameConstant.screenWidth, GameConstant.screenHeight);
    }
}
