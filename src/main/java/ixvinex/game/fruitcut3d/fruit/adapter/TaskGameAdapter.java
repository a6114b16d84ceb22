package ixvinex.game.fruitcut3d.fruit.adapter;

import ixvinex.game.fruitcut3d.fruit.GLTextures;
import ixvinex.game.fruitcut3d.fruit.GameContext;
import ixvinex.game.fruitcut3d.fruit.SoundAdapter;
import ixvinex.game.fruitcut3d.fruit.layer.TouchPoint;
import ixvinex.game.fruitcut3d.model3d.GLModels;
import ixvinex.game.layer.GLPerspective;
import ixvinex.game.model3d.FruitDrawable;

/**
 * One shot: stage n (from 0) throws a wave of n + 1 fruit that one slash must cut whole; then the
 * next stage comes. A fruit falling uncut ends the round.
 */
public class TaskGameAdapter extends AbstractGameAdapter {
    protected float gravity = GRAVITY;
    private int stage = 0;
    private int waveLeft;
    private int waveSlash;
    private int nextWave;

    public TaskGameAdapter(GameContext context) {
        super(context, 79, 140);
    }

    public int getStage() {
        return stage;
    }

    @Override
    public void onStart() {
        super.onStart();
        stage = 0;
        waveLeft = 0;
        nextWave = 40;
    }

    @Override
    protected void throwFruits() {
        if (waveLeft == 0 && frame >= nextWave) {
            int count = stage + 1;
            float vy = speedToReach(100, gravity);
            for (int i = 0; i < count; i++) {
                throwFruit(random.nextInt(GLModels.FRUIT_KINDS), count == 1 ? 0 : -300 + 600f * i / (count - 1), 0, vy, gravity);
            }
            waveLeft = count;
            waveSlash = -1;
        }
    }

    /** Only the slash that cut the wave's first fruit may cut the rest of it. */
    @Override
    protected boolean canCut(FruitDrawable fruit, TouchPoint tp) {
        return waveSlash == -1 || tp.slash == waveSlash;
    }

    @Override
    protected void fruitCut(FruitDrawable fruit, TouchPoint tp) {
        waveSlash = tp.slash;
        if (--waveLeft == 0) {
            stage++;
            nextWave = frame + 40;
            mContext.sound.playEffect(SoundAdapter.STAGE);
        }
    }

    @Override
    protected void fruitMissed(FruitDrawable fruit) {
        end();
    }

    @Override
    protected void drawHud(GLPerspective gl) {
        super.drawHud(gl);
        gl.drawTexture(GLTextures.STAGE, 180, 200, 80, 32, 0, 1f);
        gl.drawNumber(GLTextures.DIGIT, stage + 1, 240, 200, 24, 36);
    }
}
