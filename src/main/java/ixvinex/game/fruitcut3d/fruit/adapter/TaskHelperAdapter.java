package ixvinex.game.fruitcut3d.fruit.adapter;

import ixvinex.game.fruitcut3d.fruit.GameContext;

/**
 * One shot at an easier pace: the fruit fly slower, until the player has reached stage 10.
 */
public class TaskHelperAdapter extends TaskGameAdapter {

    public TaskHelperAdapter(GameContext context) {
        super(context);
        gravity = GRAVITY * 0.7f;
    }
}
