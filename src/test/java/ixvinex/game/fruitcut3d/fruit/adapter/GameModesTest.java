/*
 * Plays each game mode through Harness until it ends and checks its rules. Classic ends on three
 * misses or after a cut bomb, and time mode runs without misses. One-shot advances a stage per
 * wave, and pipeline ends on its first miss. The helper adapters give way to the full modes once
 * the stored progress allows. startMode picks a mode by its button point and expected id, and
 * results are read back from PrefferHelper under each mode's key.
 */
package ixvinex.game.fruitcut3d.fruit.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import ixvinex.game.PrefferHelper;
import ixvinex.game.fruitcut3d.fruit.GameActivity;
import ixvinex.game.score.HighScoreActivity;
import testsupport.Harness;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GameModesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        Harness.finish();
    }

    private static AbstractGameAdapter startMode(GameActivity game, float x, float y, int id) {
        assertTrue(Harness.startMode(game, x, y, id));
        return (AbstractGameAdapter) Harness.current(game);
    }

    /** Slashes all over the screen every few frames until the game over menu shows. */
    private static void playUntilOver(GameActivity game) {
        // At most 2000 rounds of one zigzag plus 4 frames, stopping as soon as id 84 shows.
        for (int i = 0; i < 2000 && Harness.current(game).id != 84; i++) {
            Harness.zigzag(game, -390, 390);
            Harness.frames(game, 4);
        }
        assertEquals(84, Harness.current(game).id);
    }

    @Test
    public void classicEndsAfterThreeMissesAndRetryPlaysAgain() {
        GameActivity game = Harness.startGame();
        AbstractGameAdapter classic = startMode(game, -285, -20, 81);
        // With no slashing, the round ends within 3000 frames with misses at 3 and no classic best
        // saved.
        assertTrue(Harness.framesUntil(game, 84, 3000));
        assertEquals(3, (int) ReflectionHelpers.getField(classic, "misses"));
        assertFalse(PrefferHelper.getPreffer(app, "class_highscore", 0) > 0);

        // Retry at 0,-64 brings back 81, and the same adapter object reads 0 misses.
        Harness.slice(game, 0, -64);
        assertTrue(Harness.framesUntil(game, 81, 200));
        assertEquals(0, (int) ReflectionHelpers.getField(classic, "misses"));
    }

    @Test
    public void classicCutBombShakesThenEndsWhenItsBlastIsOver() {
        GameActivity game = Harness.startGame();
        AbstractGameAdapter classic = startMode(game, -285, -20, 81);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // Zigzags until the vibrator has run. The shake must be 580 ms while the round is still on
        // 81, and within 70 frames it ends with the score saved as class_highscore.
        for (int i = 0; i < 2000 && shadowOf(vibrator).getMilliseconds() == 0; i++) {
            Harness.zigzag(game, -390, 390);
            Harness.frames(game, 4);
        }
        assertEquals(580, shadowOf(vibrator).getMilliseconds());
        assertEquals(81, Harness.current(game).id);
        assertTrue(Harness.framesUntil(game, 84, 70));
        assertEquals(classic.getScore(), PrefferHelper.getPreffer(app, "class_highscore", 0));
    }

    @Test
    public void timeModeLastsSixtySecondsWithoutMisses() {
        GameActivity game = Harness.startGame();
        AbstractGameAdapter time = startMode(game, -95, -90, 82);
        Harness.frames(game, 100);
        Harness.zigzag(game, -390, 390);
        // After 100 + 3440 frames the time mode is still on 82; within 100 more it ends with a
        // positive score saved as zen_highscore.
        Harness.frames(game, 3440);
        assertEquals(82, Harness.current(game).id);
        assertTrue(Harness.framesUntil(game, 84, 100));
        assertTrue(time.getScore() > 0);
        assertEquals(time.getScore(), PrefferHelper.getPreffer(app, "zen_highscore", 0));
    }

    @Test
    public void oneShotMovesOnPerWaveCutWholeByOneSlash() {
        GameActivity game = Harness.startGame();
        // The button at 95,-20 opens id 79, whose adapter is a TaskGameAdapter.
        TaskGameAdapter task = (TaskGameAdapter) startMode(game, 95, -20, 79);
        for (int i = 0; i < 500 && task.getStage() < 2; i++) {
            Harness.zigzag(game, -390, 390);
            Harness.frames(game, 4);
        }
        assertEquals(2, task.getStage());
        // the wave of three: the left fruit by one slash, the others by another, which may not cut them
        for (int i = 0; i < 100 && (int) ReflectionHelpers.getField(task, "waveLeft") != 2; i++) {
            Harness.zigzag(game, -390, -150);
            Harness.frames(game, 4);
        }
        for (int i = 0; i < 100 && Harness.current(game).id == 79; i++) {
            Harness.zigzag(game, -150, 390);
            Harness.frames(game, 4);
        }
        assertEquals(84, Harness.current(game).id);
        assertEquals(2, task.getStage());
        assertEquals(3, PrefferHelper.getPreffer(app, "task_maxstage", 0));
    }

    @Test
    public void pipelineEndsOnTheFirstMissAndSpeedsUpWithTheScore() {
        GameActivity game = Harness.startGame();
        // 285,-90 opens pipeline through its helper adapter. Left alone it ends within 300 frames,
        // and slicing -168,-46 on the game over menu opens HighScoreActivity.
        AbstractGameAdapter pipeline = startMode(game, 285, -90, 83);
        assertTrue(pipeline instanceof PipelineHelperAdapter);
        assertTrue(Harness.framesUntil(game, 84, 300));
        Harness.slice(game, -168, -46);
        Harness.frames(game, 100);
        assertEquals(HighScoreActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        // A full PipelineGameAdapter on the same context starts at START_INTERVAL for score 0 and
        // shrinks it at scores 40 and 80. The helper keeps START_INTERVAL at all three scores.
        PipelineGameAdapter full = new PipelineGameAdapter(ReflectionHelpers.getField(game, "gamecontext"));
        int[] intervals = new int[3];
        for (int i = 0; i < 3; i++) {
            full.score = i * 40;
            intervals[i] = full.interval();
            pipeline.score = i * 40;
            assertEquals(PipelineGameAdapter.START_INTERVAL, ((PipelineHelperAdapter) pipeline).interval());
        }
        assertEquals(PipelineGameAdapter.START_INTERVAL, intervals[0]);
        assertTrue(intervals[1] < intervals[0] && intervals[2] < intervals[1]);
    }

    @Test
    public void helpersGiveWayToTheFullModes() {
        // 99 is stored before start and 100 after. Message 83 then builds the full pipeline
        // adapter, whose high score reads 100, the value stored at mode start.
        PrefferHelper.putPreffer(app, "pipeline_highscore", 99);
        GameActivity game = Harness.startGame();
        PrefferHelper.putPreffer(app, "pipeline_highscore", 100);
        game.sendMessage(83);
        Harness.frames(game, 1);
        AbstractGameAdapter pipeline = (AbstractGameAdapter) Harness.current(game);
        assertEquals(PipelineGameAdapter.class, pipeline.getClass());
        assertEquals(100, pipeline.getHighScore());

        TaskGameAdapter task = ReflectionHelpers.getField(game, "taskAdapter");
        assertEquals(TaskHelperAdapter.class, task.getClass());
        // With the helper's stage set to 9, message 79 starts a plain TaskGameAdapter.
        ReflectionHelpers.setField(TaskGameAdapter.class, task, "stage", 9);
        game.sendMessage(79);
        Harness.frames(game, 1);
        assertEquals(TaskGameAdapter.class, Harness.current(game).getClass());
    }
}
