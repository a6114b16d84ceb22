package ixvinex.game.fruitcut3d.fruit.adapter;

import ixvinex.game.fruitcut3d.fruit.GameContext;
import ixvinex.game.fruitcut3d.model3d.GLModels;
import ixvinex.game.model3d.FruitDrawable;

/**
 * Pipeline: fruit come one after another across the screen in a stream that speeds up as the
 * score grows. A fruit falling uncut ends the round.
 */
public class PipelineGameAdapter extends AbstractGameAdapter {
    protected static final int START_INTERVAL = 50;

    private int nextThrow;

    public PipelineGameAdapter(GameContext context) {
        super(context, 83, 153);
    }

    @Override
    public void onStart() {
        super.onStart();
        nextThrow = 30;
    }

    /** Frames between two fruit of the stream. */
    protected int interval() {
        return Math.max(15, START_INTERVAL - score / 2);
    }

    @Override
    protected void throwFruits() {
        if (frame >= nextThrow) {
            float vy = speedToReach(120, GRAVITY);
            throwFruit(random.nextInt(GLModels.FRUIT_KINDS), -360, 720 / (2 * vy / -GRAVITY), vy, GRAVITY);
            nextThrow = frame + interval();
        }
    }

    @Override
    protected void fruitMissed(FruitDrawable fruit) {
        end();
    }
}
