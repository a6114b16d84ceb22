package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;

import acitivty.SplashActivity;

import java.io.File;
import java.util.function.Supplier;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import ixvinex.game.IGameAdapter;
import ixvinex.game.PrefferHelper;
import ixvinex.game.fruitcut3d.fruit.GameActivity;
import ixvinex.zip.DataPackageManager;
import standin.NoGL;
import standin.StandInServer;

/**
 * Plays the host's part for a test: the stand-in server, media info, the launcher, and the GL
 * renderer fed with the stand-in GL10. Coordinates are the design screen's (800x480, (0,0) in the
 * middle, y up); tests run on a w800dp-h480dp-land screen, so one design unit is one pixel.
 */
public final class Harness {
    public static final GL10 GL = NoGL.create();
    /** The game screen's controller, for the host's pause and resume. */
    public static ActivityController<GameActivity> controller;

    private Harness() {
    }

    /** The host's part before a test: the server (answers back to its data files), media, device id. */
    public static StandInServer prepare() {
        StandInServer server = setUp();
        server.reset();
        return server;
    }

    private static StandInServer setUp() {
        // an hour of music: each loop's end piles up events in Robolectric's player
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        if (new File(DataPackageManager.DATA_PACKAGE_DIR_IMAGE + "bg01.png").exists()) {
            // unpacked by an earlier test on this machine
            PrefferHelper.putPreffer(RuntimeEnvironment.getApplication(), "data_installed", true);
        }
        return StandInServer.start();
    }

    /** Starts the app from its launcher and feeds the renderer until the cover menu shows. */
    public static GameActivity startGame() {
        setUp();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = waitFor(() -> shadowOf(splash).getNextStartedActivity());
        controller = Robolectric.buildActivity(GameActivity.class, next).setup();
        GameActivity game = controller.get();
        game.onSurfaceCreated(GL, null);
        game.onSurfaceChanged(GL, 800, 480);
        for (int i = 0; i < 100 && current(game).id == 78; i++) {
            frames(game, 1);
        }
        return game;
    }

    /** Ends the game screen as the host would, so that no sound outlives the test. */
    public static void finish() {
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
        StandInServer.start().reset();
    }

    public static IGameAdapter current(GameActivity game) {
        return ReflectionHelpers.getField(game, "currentAdapter");
    }

    /** Draws n frames, running what the app posted to the main thread after each. */
    public static void frames(GameActivity game, int n) {
        for (int i = 0; i < n; i++) {
            game.onDrawFrame(GL);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Frames until the current screen is the one with this id, at most max frames; true if it came. */
    public static boolean framesUntil(GameActivity game, int id, int max) {
        for (int i = 0; i < max && current(game).id != id; i++) {
            frames(game, 1);
        }
        return current(game).id == id;
    }

    /** One slash, finger down to finger up, in steps of about 25 units (a normal slash sound). */
    public static void slash(GameActivity game, float x0, float y0, float x1, float y1) {
        touch(game, MotionEvent.ACTION_DOWN, x0, y0);
        move(game, x0, y0, x1, y1);
        touch(game, MotionEvent.ACTION_UP, x1, y1);
    }

    /** From the cover menu through the start menu into the mode whose button is at (x, y); true once it shows. */
    public static boolean startMode(GameActivity game, float x, float y, int id) {
        slice(game, 0, -40);
        if (!framesUntil(game, 85, 200)) {
            return false;
        }
        slice(game, x, y);
        return framesUntil(game, id, 200);
    }

    /** Slices the menu button at (x, y). */
    public static void slice(GameActivity game, float x, float y) {
        slash(game, x - 70, y, x + 70, y);
    }

    /** One slash zigzagging over the screen between x0 and x1: it cuts all fruit there. */
    public static void zigzag(GameActivity game, float x0, float x1) {
        touch(game, MotionEvent.ACTION_DOWN, x0, -220);
        for (int y = -220; y <= 220; y += 40) {
            boolean right = (y + 220) % 80 == 0;
            move(game, right ? x0 : x1, y, right ? x1 : x0, y);
            move(game, right ? x1 : x0, y, right ? x1 : x0, y + 40);
        }
        touch(game, MotionEvent.ACTION_UP, x0, 220);
    }

    private static void move(GameActivity game, float x0, float y0, float x1, float y1) {
        int steps = Math.max(1, (int) (Math.hypot(x1 - x0, y1 - y0) / 25));
        for (int i = 1; i <= steps; i++) {
            touch(game, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps);
        }
    }

    public static void touch(GameActivity game, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x + 400, 240 - y, 0);
        game.onTouch(null, event);
        event.recycle();
    }

    /** Waits up to 10 s for a value, running the main looper meanwhile. */
    public static <T> T waitFor(Supplier<T> value) {
        for (int i = 0; i < 1000; i++) {
            T result = value.get();
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
