/*
 * Checks GameActivity's screens frame by frame through Harness. It covers the cover menu once
 * every texture has loaded, the reload on a new GL surface, and the cover menu buttons cut by a
 * slice. It also covers sounds and the geometry of cuts, the pause screen and its buttons, how
 * paused time counts toward classic plays, and the sound setting turned off. Screens are told
 * apart by the id of Harness.current, and private fields are read through ReflectionHelpers.
 */
package ixvinex.game.fruitcut3d.fruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import acitivty.launch.Launch;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.fruitcut.fruitslice3d2018.R;

import java.time.Duration;
import java.util.ConcurrentModificationException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import ixvinex.game.PrefferHelper;
import ixvinex.game.fruitcut3d.fruit.adapter.AbstractGameAdapter;
import ixvinex.game.fruitcut3d.fruit.layer.TouchPoint;
import ixvinex.game.score.HighScoreActivity;
import ixvinex.game.utils.MathUtil;
import testsupport.Harness;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GameScreenTest {

    @After
    public void tearDown() {
        Harness.finish();
    }

    private static SoundPool soundPool() {
        // soundAdapter is a static field of GameActivity. Its SoundPool is fetched anew on each
        // call, so the shadow's played record can be checked.
        return ReflectionHelpers.getField(ReflectionHelpers.getStaticField(GameActivity.class, "soundAdapter"), "soundPool");
    }

    /** Whether the sound thread played the effect within a second. */
    private static boolean played(int rawId) throws InterruptedException {
        // 50 tries, 20 ms apart, give the sound thread about one second.
        for (int i = 0; i < 50; i++) {
            try {
                if (shadowOf(soundPool()).wasResourcePlayed(rawId)) return true;
            } catch (ConcurrentModificationException e) {
                // the sound thread played meanwhile: look again
            }
            Thread.sleep(20);
        }
        return false;
    }

    @Test
    public void opensOnTheCoverMenuOnceEveryTextureIsLoaded() {
        GameActivity game = Harness.startGame();
        // The game opens on id 80, and by then all 175 textures in the context's table must be
        // loaded.
        assertEquals(80, Harness.current(game).id);
        GameContext context = ReflectionHelpers.getField(game, "gamecontext");
        for (int i = 0; i < 175; i++) {
            assertTrue(context.textures.getGLTexture(i).isLoaded);
        }
        // a new GL surface in a game loads again and hands back to the game, paused or not
        assertTrue(Harness.startMode(game, -285, -20, 81));
        game.onSurfaceCreated(Harness.GL, null);
        // Right after the surface is recreated the screen is 78, and within 100 frames it returns
        // to 81.
        assertEquals(78, Harness.current(game).id);
        assertTrue(Harness.framesUntil(game, 81, 100));
        // After message 8 and one frame, a recreated surface leads to 77, the pause screen,
        // instead of 81.
        game.sendMessage(8);
        Harness.frames(game, 1);
        game.onSurfaceCreated(Harness.GL, null);
        assertTrue(Harness.framesUntil(game, 77, 100));
    }

    @Test
    public void coverMenuButtonsAreSliced() {
        GameActivity game = Harness.startGame();
        // A slice right of centre at 250,-60 opens the store with the developer string. A slice
        // left of centre at -250,-60 opens HighScoreActivity.
        Harness.slice(game, 250, -60);
        Harness.frames(game, 100);
        Intent store = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains(game.getString(R.string.store_dev)));

        Harness.controller.pause().resume();
        Harness.slice(game, -250, -60);
        Harness.frames(game, 100);
        assertEquals(HighScoreActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        Harness.controller.pause().resume();
        Harness.slice(game, 0, -40);
        // The centre button at 0,-40 leads to id 85 within 200 frames, and back returns to 80.
        assertTrue(Harness.framesUntil(game, 85, 200));
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(80, Harness.current(game).id);
    }

    @Test
    public void slashSoundsAndCutRules() throws InterruptedException {
        GameActivity game = Harness.startGame();
        Harness.slice(game, 0, -40);
        Harness.frames(game, 1);
        // Slicing the centre button plays both the slash and the menu sound.
        assertTrue(played(R.raw.slash));
        assertTrue(played(R.raw.menu));
        // once a button is cut the menu takes no new slash, and plays no sound for it
        shadowOf(soundPool()).clearPlayed();
        Harness.slash(game, -300, 100, 300, 100);
        Harness.frames(game, 2);
        // Once the played record is cleared, a full-width slash in that menu plays no slash sound
        // within the second.
        assertFalse(played(R.raw.slash));
        // a slash that turns back is a reverse slash
        assertEquals(Math.PI, MathUtil.getRotateDegreeP(5, -5, 0), 1e-6);
        assertEquals(Math.PI * 3 / 2, MathUtil.getRotateDegreeP(5, 0, -5), 1e-6);
        // getIntersecAngleRd gives the signed difference the short way round: 10 degrees against
        // 350 gives 20, and 0 against PI/2 gives -PI/2.
        assertEquals(Math.toRadians(20), MathUtil.getIntersecAngleRd(Math.toRadians(10), Math.toRadians(350)), 1e-6);
        assertEquals(-Math.PI / 2, MathUtil.getIntersecAngleRd(0, Math.PI / 2), 1e-6);
        // a blade segment cuts a fruit it passes within its radius of, not one its line only points at
        TouchPoint tp = new TouchPoint(10, 0, 20, 20, 0, 0, 0, 1);
        // With radius 10, (0,9) and (19,0) are hit, while (0,11) and (30,0) are not.
        assertTrue(tp.hits(0, 9, 10));
        assertFalse(tp.hits(0, 11, 10));
        assertFalse(tp.hits(30, 0, 10));
        assertTrue(tp.hits(19, 0, 10));
    }

    @Test
    public void pauseHoldsTheGameAndItsButtonsLeadOn() {
        GameActivity game = Harness.startGame();
        View pause = game.findViewById(R.id.pauseview);
        assertTrue(Harness.startMode(game, -285, -20, 81));
        Harness.frames(game, 100);
        AbstractGameAdapter classic = (AbstractGameAdapter) Harness.current(game);
        MediaPlayer music = ReflectionHelpers.getField(ReflectionHelpers.getStaticField(GameActivity.class, "soundAdapter"), "player");
        // Music plays during the classic round.
        assertTrue(music.isPlaying());

        // A touch at 360,200 pauses the round: id 77, the pause view shown and the music stopped.
        // The round's frame counter must hold through 30 more frames.
        Harness.touch(game, android.view.MotionEvent.ACTION_DOWN, 360, 200);
        Harness.frames(game, 1);
        assertEquals(77, Harness.current(game).id);
        assertEquals(View.VISIBLE, pause.getVisibility());
        assertFalse(music.isPlaying());
        int frame = ReflectionHelpers.getField(classic, "frame");
        Harness.frames(game, 30);
        assertEquals(frame, (int) ReflectionHelpers.getField(classic, "frame"));

        // Resume returns to 81 with the view hidden, and the counter moves again after one frame.
        game.findViewById(R.id.pauseview_resume).performClick();
        assertEquals(81, Harness.current(game).id);
        assertEquals(View.GONE, pause.getVisibility());
        Harness.frames(game, 1);
        assertNotEquals(frame, (int) ReflectionHelpers.getField(classic, "frame"));

        // the host pausing the activity pauses the game too; back on, the pause view shows
        Harness.controller.pause().resume();
        Harness.frames(game, 1);
        assertEquals(77, Harness.current(game).id);
        assertEquals(View.VISIBLE, pause.getVisibility());
        // Retry returns to 81 with the frame counter reset to 0. Back then pauses again, and Menu
        // leads to the cover menu, 80.
        game.findViewById(R.id.pauseview_retry).performClick();
        assertEquals(81, Harness.current(game).id);
        assertEquals(0, (int) ReflectionHelpers.getField(classic, "frame"));

        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Harness.frames(game, 1);
        assertEquals(77, Harness.current(game).id);
        game.findViewById(R.id.pauseview_menu).performClick();
        assertEquals(80, Harness.current(game).id);
    }

    /** Pauses the round by its control, holds the pause once it is in for this many seconds, resumes. */
    private static void pauseFor(GameActivity game, int seconds) {
        // The 20 frames let the pause take hold before the looper's clock is advanced by the given
        // seconds.
        Harness.touch(game, android.view.MotionEvent.ACTION_DOWN, 360, 200);
        Harness.frames(game, 20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        game.findViewById(R.id.pauseview_resume).performClick();
    }

    /** Ends the classic round at once, as its third miss does, and gives the classic plays counted. */
    private static int classicPlaysAtRoundEnd(GameActivity game) {
        // Message 35 ends the classic round. Idling the main looper runs what it posted, after
        // which the screen must be 84.
        game.sendMessage(35);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(84, Harness.current(game).id);
        return PrefferHelper.getPreffer(game, "count_play_classic", 0);
    }

    @Test
    public void pausedSecondsAreNotCountedAsPlay() throws Exception {
        GameActivity game = Launch.game();
        assertTrue(Harness.startMode(game, -285, -20, 81));
        // 40 s spent paused with no time played leave the round uncounted, so plays stay 0.
        pauseFor(game, 40);
        assertEquals(0, classicPlaysAtRoundEnd(game));
        // a retried round of over 30 s of play is counted
        Harness.slice(game, 0, -64);
        assertTrue(Harness.framesUntil(game, 81, 200));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(1, classicPlaysAtRoundEnd(game));
    }

    @Test
    public void quickPauseAndResumeCountsEachSecondOnce() throws Exception {
        GameActivity game = Launch.game();
        assertTrue(Harness.startMode(game, -285, -20, 81));
        // An instant pause followed by 20 s of play stays under 30 s only if each second is
        // counted once, so plays must stay 0.
        pauseFor(game, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(0, classicPlaysAtRoundEnd(game));
    }

    @Test
    public void soundSettingOffPlaysNothing() throws InterruptedException {
        // Sound is set to false before the game starts, so neither the music nor the slash sound
        // plays in the round.
        PrefferHelper.putPreffer(RuntimeEnvironment.getApplication(), "Sound", false);
        GameActivity game = Harness.startGame();
        assertTrue(Harness.startMode(game, -285, -20, 81));
        MediaPlayer music = ReflectionHelpers.getField(ReflectionHelpers.getStaticField(GameActivity.class, "soundAdapter"), "player");
        assertFalse(music.isPlaying());
        assertFalse(played(R.raw.slash));
    }
}
