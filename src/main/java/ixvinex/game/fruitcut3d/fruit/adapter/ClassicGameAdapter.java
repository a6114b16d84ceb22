/*
 * Runs the classic mode on the hooks of AbstractGameAdapter. throwFruits launches waves whose size
 * grows and whose gaps shrink with the score. Cutting a bomb starts a blast countdown, during
 * which no wave is thrown and misses are ignored. The round ends when the countdown runs out or
 * when misses reach MAX_MISSES, and drawHud shows the misses as icons.
 */
package ixvinex.game.fruitcut3d.fruit.adapter;

import ixvinex.game.fruitcut3d.fruit.GLTextures;
import ixvinex.game.fruitcut3d.fruit.GameContext;
import ixvinex.game.fruitcut3d.fruit.SoundAdapter;
import ixvinex.game.fruitcut3d.model3d.GLModels;
import ixvinex.game.layer.GLPerspective;
import ixvinex.game.model3d.FruitDrawable;

/**
 * Classic: bombs come among the fruit. Three fruit falling uncut end the round, and so does a cut
 * bomb once its blast is over (42 when it blows, 40 when the blast ends).
 */
public class ClassicGameAdapter extends AbstractGameAdapter {
    private static final int MAX_MISSES = 3;
    private static final int BLAST = 60;

    private int misses;
    private int blast;
    private int nextWave;

    public ClassicGameAdapter(GameContext context) {
        super(context, 81, 35);
    }

    @Override
    public void onStart() {
        super.onStart();
        misses = 0;
        blast = 0;
        nextWave = 30;
    }

    @Override
    protected void throwFruits() {
        // While a blast counts down, no wave is thrown. Each call takes one off the countdown, and
        // the call that brings it to 0 sends message 40 and ends the round.
        if (blast > 0) {
            if (--blast == 0) {
                mContext.sendMessage(40);
                end();
            }
            return;
        }
        if (frame >= nextWave) {
            // The upper bound grows with the score. At score 0, nextInt(1) gives 0, so one fruit
            // is thrown; from score 30 the bound is capped at 4, so a wave holds 1 to 4 fruit.
            int count = 1 + random.nextInt(Math.min(4, 1 + score / 10));
            for (int i = 0; i < count; i++) {
                // Each throw has a one in six chance of being a bomb.
                throwRandom(random.nextInt(6) == 0 ? GLModels.BOMB : random.nextInt(GLModels.FRUIT_KINDS), GRAVITY);
            }
            // The next wave comes 100 - score frames later, never sooner than 50. Score 20 gives
            // 80 frames; any score of 50 or more gives 50.
            nextWave = frame + Math.max(50, 100 - score);
        }
    }

    @Override
    protected void bombCut(FruitDrawable bomb) {
        // A second bomb cut during a blast does nothing, so the countdown is never restarted.
        if (blast == 0) {
            blast = BLAST;
            mContext.touchLayer.disableNewTouch = true;
            mContext.sound.playEffect(SoundAdapter.BOMB);
            mContext.sendMessage(42);
        }
    }

    @Override
    protected void fruitMissed(FruitDrawable fruit) {
        // Fruit falling during a blast are not counted as misses.
        if (blast > 0) {
            return;
        }
        misses++;
        mContext.sound.playEffect(SoundAdapter.MISS);
        if (misses >= MAX_MISSES) {
            end();
        }
    }

    @Override
    protected void drawHud(GLPerspective gl) {
        super.drawHud(gl);
        for (int i = 0; i < MAX_MISSES; i++) {
            // Icon i is full when i < misses, so with 2 misses the first two of three are full.
            gl.drawTexture(i < misses ? GLTextures.MISS_FULL : GLTextures.MISS, 200 + i * 45, 200, 40, 40, 0, 1f);
        }
    }
}
