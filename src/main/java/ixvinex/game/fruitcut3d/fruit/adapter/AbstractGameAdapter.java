/*
 * Shared engine of the game modes. Each frame, preUpdate advances the touch layer, and updateModel
 * counts the frame and lets the mode throw until the round ends, then moves the fruit. onDrawFrame
 * paints the background, fruit, blade trail and HUD in that order. FruitLayer reports hits and
 * fall-outs through doFruitTouch and fruitFallOut, which keep the score and call the hooks a mode
 * overrides. end() stops throwing, blocks new touches and posts the end message.
 */
package ixvinex.game.fruitcut3d.fruit.adapter;

import android.view.MotionEvent;

import java.util.Random;

import ixvinex.game.IGameAdapter;
import ixvinex.game.fruitcut3d.fruit.GLTextures;
import ixvinex.game.fruitcut3d.fruit.GameContext;
import ixvinex.game.fruitcut3d.fruit.SoundAdapter;
import ixvinex.game.fruitcut3d.fruit.layer.BackgroundLayer;
import ixvinex.game.fruitcut3d.fruit.layer.FruitLayer;
import ixvinex.game.fruitcut3d.fruit.layer.TouchPoint;
import ixvinex.game.fruitcut3d.model3d.GLModels;
import ixvinex.game.layer.GLPerspective;
import ixvinex.game.model3d.FruitDrawable;

/**
 * A game mode: fruit thrown up from below the screen in arcs, cut by the blade for a point each,
 * with the score, the best and a pause control (message 8). A round ends by sending the mode's
 * end message once.
 */
public abstract class AbstractGameAdapter extends IGameAdapter implements FruitLayer.Listener {
    /**
     * Negative, so fruit slow on the way up. speedToReach and throwRandom treat it as the change
     * in vertical speed per step.
     */
    protected static final float GRAVITY = -0.35f;
    private static final float FRUIT_SCALE = 2.2f;
    /**
     * Centre and side of the pause button in design coordinates. touched() uses the same values as
     * its hit box.
     */
    private static final float PAUSE_X = 360f, PAUSE_Y = 200f, PAUSE_SIZE = 60f;

    protected final GameContext mContext;
    protected final Random random = new Random();
    protected final FruitLayer fruitLayer = new FruitLayer(this);
    private final BackgroundLayer background;
    private final int endMessage;
    protected int score = 0;
    private int highScore = 0;
    /** Frames played in this round. */
    protected int frame = 0;
    protected boolean ended = false;
    /**
     * Starts true, so a screen counts as paused until onResume.
     */
    private boolean paused = true;

    protected AbstractGameAdapter(GameContext context, int id, int endMessage) {
        super(id);
        mContext = context;
        this.endMessage = endMessage;
        background = new BackgroundLayer(context.activity);
    }

    /** Throws what this frame of the round brings. */
    protected abstract void throwFruits();

    /**
     * Hook for modes that refuse some cuts; the default accepts every cut.
     */
    protected boolean canCut(FruitDrawable fruit, TouchPoint tp) {
        return true;
    }

    protected void fruitCut(FruitDrawable fruit, TouchPoint tp) {
    }

    /** A whole fruit (not a bomb) fell out of the screen. */
    protected void fruitMissed(FruitDrawable fruit) {
    }

    protected void bombCut(FruitDrawable bomb) {
    }

    /**
     * Launches a fruit or bomb from the bottom and adds it to the fruit layer, so it is updated,
     * drawn and hit-tested from then on. It plays the bomb or fruit throw sound.
     */
    protected FruitDrawable throwFruit(int kind, float x, float vx, float vy, float gravity) {
        FruitDrawable fruit = new FruitDrawable(mContext.models);
        fruit.throwUp(kind, FRUIT_SCALE, x, vx, vy, gravity);
        fruitLayer.add(fruit);
        mContext.sound.playEffect(kind == GLModels.BOMB ? SoundAdapter.BOMB_THROW : SoundAdapter.THROW);
        return fruit;
    }

    /** Throws from a random place towards the middle, to top out between y 60 and 200. */
    protected FruitDrawable throwRandom(int kind, float gravity) {
        // The start x is a whole number from -300 to 299.
        float x = random.nextInt(600) - 300;
        // The peak height is drawn from 60 to 199.
        float vy = speedToReach(60 + random.nextInt(140), gravity);
        // air is the number of steps to rise and fall back to the launch height: vy / -g going up
        // and the same coming down.
        float air = 2 * vy / -gravity;
        // The fruit travels (r - 60 - x/2) sideways over its flight, so it lands near x/2 plus up
        // to ±60. For example, x = 200 with r = 60 and a peak of 60 gives vy ≈ 15.65 and air ≈
        // 89.4, so vx ≈ -100 / 89.4 ≈ -1.12 and the fruit lands near 100.
        return throwFruit(kind, x, (random.nextInt(120) - 60 - x / 2) / air, vy, gravity);
    }

    /** The upward speed that brings a fruit thrown from the bottom up to y. */
    protected static float speedToReach(float y, float gravity) {
        // From v² = 2gh with the launch at y = -290: reaching y = 60 needs sqrt(2 × 0.35 × 350) ≈
        // 15.65.
        return (float) Math.sqrt(2 * -gravity * (y + 290));
    }

    protected void end() {
        // The ended guard means repeat calls from later frames send the end message and play the
        // game-over sound only once.
        if (!ended) {
            ended = true;
            // Fruit already in the air keep moving, because updateModel still updates the fruit
            // layer, but doFruitTouch no longer cuts them.
            mContext.touchLayer.disableNewTouch = true;
            mContext.sound.playEffect(SoundAdapter.OVER);
            mContext.sendMessage(endMessage);
        }
    }

    /** A fresh round. */
    @Override
    public void onStart() {
        // paused is left unchanged here; onResume clears it.
        score = 0;
        frame = 0;
        ended = false;
        fruitLayer.clear();
        background.reload();
        mContext.touchLayer.reset();
        // Turns back on the blade that end() turned off in the previous round.
        mContext.touchLayer.disableNewTouch = false;
        mContext.sound.playEffect(SoundAdapter.START);
    }

    @Override
    public void onResume() {
        paused = false;
        mContext.sound.playBackground();
    }

    @Override
    public void onPause() {
        paused = true;
        mContext.sound.endBackground();
    }

    @Override
    public void onStop() {
        // Drops fruit left in the air, so the next round begins with an empty layer.
        fruitLayer.clear();
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void preUpdate(GameContext context) {
        context.touchLayer.update();
    }

    @Override
    public void updateModel(GameContext context) {
        // frame stops counting once ended, so any timing based on frame freezes at the end.
        if (!ended) {
            frame++;
            throwFruits();
        }
        fruitLayer.update(context.touchLayer);
    }

    @Override
    public void onDrawFrame(GLPerspective gl) {
        // Drawn back to front, with the HUD painted last so it sits on top.
        background.onDrawFrame(gl);
        fruitLayer.draw(gl);
        mContext.touchLayer.draw(gl);
        drawHud(gl);
    }

    protected void drawHud(GLPerspective gl) {
        gl.drawNumber(GLTextures.DIGIT, score, -380, 200, 28, 40);
        gl.drawTexture(GLTextures.BEST, -350, 160, 60, 24, 0, 1f);
        // The best shown rises with the score once the score passes the stored best; for example,
        // a score of 12 over a best of 10 shows 12.
        gl.drawNumber(GLTextures.DIGIT, Math.max(score, highScore), -310, 160, 16, 24);
        gl.drawTexture(GLTextures.PAUSE, PAUSE_X, PAUSE_Y, PAUSE_SIZE, PAUSE_SIZE, 0, 1f);
    }

    @Override
    public void touched(float x, float y, int action) {
        // A press inside the 60×60 pause square (|dx| and |dy| both under 30) sends message 8 and
        // is not passed to the blade, so tapping pause starts no stroke.
        if (action == MotionEvent.ACTION_DOWN && Math.abs(x - PAUSE_X) < PAUSE_SIZE / 2
                && Math.abs(y - PAUSE_Y) < PAUSE_SIZE / 2) {
            mContext.sendMessage(8);
            return;
        }
        mContext.touchLayer.touched(action);
    }

    @Override
    public void doFruitTouch(FruitDrawable fruit, TouchPoint tp) {
        // Hits after the round ends, or ones the mode refuses, are ignored with no sound and no
        // score.
        if (ended || !canCut(fruit, tp)) {
            return;
        }
        // The pieces keep the fruit's sideways speed and gravity but go up at a speed of at least
        // 2, even when the fruit was falling.
        fruit.cut(tp.degree, fruit.vx, Math.max(fruit.vy, 2f), fruit.gravity);
        // A bomb gives no point, and what follows is up to bombCut.
        if (fruit.kind == GLModels.BOMB) {
            bombCut(fruit);
            return;
        }
        score++;
        // RECORD plays only on the cut that first passes a non-zero best; for example, with a best
        // of 10 it plays on the 11th point. Every other cut plays SPLASH, including all cuts when
        // there is no best yet.
        mContext.sound.playEffect(score == highScore + 1 && highScore > 0 ? SoundAdapter.RECORD : SoundAdapter.SPLASH);
        fruitCut(fruit, tp);
    }

    @Override
    public void fruitFallOut(FruitDrawable fruit) {
        // Only uncut fruit count as missed. Cut pieces, bombs, and anything that leaves the screen
        // after the round ends are ignored.
        if (!ended && !fruit.cut && fruit.kind != GLModels.BOMB) {
            fruitMissed(fruit);
        }
    }

    public int getScore() {
        return score;
    }

    /**
     * Set by the caller and read by the HUD and the record check; this class never changes it
     * itself.
     */
    public void setHighScore(int highScore) {
        this.highScore = highScore;
    }

    public int getHighScore() {
        return highScore;
    }
}
