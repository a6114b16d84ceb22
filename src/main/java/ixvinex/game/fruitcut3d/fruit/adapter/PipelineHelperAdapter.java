package ixvinex.game.fruitcut3d.fruit.adapter;

import ixvinex.game.fruitcut3d.fruit.GameContext;

/**
 * Pipeline at its starting speed, until the player's best reaches 100.
 */
public class PipelineHelperAdapter extends PipelineGameAdapter {

    public PipelineHelperAdapter(GameContext context) {
        super(context);
    }

    @Override
    protected int interval() {
        return START_INTERVAL;
    }
}
