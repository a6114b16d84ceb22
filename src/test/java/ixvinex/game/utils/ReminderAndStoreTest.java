/*
 * Covers the reminder alarm and the store links: pausing the game schedules one notification
 * alarm, a later setAlarm replaces the earlier and zero clears it, the share and more-games
 * actions build the expected intents, and the rate prompt after five rounds appears once and
 * closes on either button. tearDown calls Launch.finish after every test.
 */
package ixvinex.game.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import acitivty.StagingActivity;
import acitivty.launch.Launch;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.fruitcut.fruitslice3d2018.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import ixvinex.game.PrefferHelper;
import ixvinex.game.fruitcut3d.fruit.GameActivity;
import testsupport.Harness;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ReminderAndStoreTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

    @After
    public void tearDown() {
        Launch.finish();
    }

    /**
     * Exactly one alarm, due within a minute of now plus the hours: 6 gives 21,600,000 ms ahead.
     * The long multiplier keeps hours past 596 from overflowing int.
     */
    private void assertAlarmIn(int hours) {
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(System.currentTimeMillis() + hours * 3600000L, alarms.peekNextScheduledAlarm().triggerAtTime, 60000);
    }

    /**
     * Idling the main looper runs the work the message posted; the result is null when it started
     * no screen.
     */
    private static Intent started(GameActivity game, int message) {
        game.sendMessage(message);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(game).getNextStartedActivity();
    }

    @Test
    public void pauseSetsReminderWhoseNotificationOpensTheGame() throws Exception {
        // Launched with offset_notify 6, so pausing should schedule the reminder six hours out.
        Launch.game("offset_notify", 6);
        Harness.controller.pause();
        assertAlarmIn(6);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // The notification may come later, so the supplier returns null on an empty list to keep
        // waitFor polling, for up to 10 s.
        List<Notification> posted = Harness.waitFor(() -> {
            List<Notification> all = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
            return all.isEmpty() ? null : all;
        });
        assertEquals(1, posted.size());
        // Tapping the notification must open GameActivity.
        assertEquals(GameActivity.class.getName(), shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void alarmReplacesTheLastAndZeroSetsNone() {
        Utils.setAlarm(app, 5);
        // The second call replaces the first, leaving one alarm at two hours.
        Utils.setAlarm(app, 2);
        assertAlarmIn(2);
        Utils.setAlarm(app, 0);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void shareAndMoreGamesFromTheGame() throws Exception {
        GameActivity game = Launch.game();
        game.findViewById(R.id.iv_rate).performClick();
        // The started intent wraps the share in EXTRA_INTENT, as a chooser does.
        Intent share = shadowOf(game).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.fruitcut.fruitslice3d2018", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("market://search?q=pub:Example Game Studio", started(game, 19).getDataString());
    }

    @Test
    public void ratePromptShownOnceFromStartMenu() throws Exception {
        // five counted rounds, over two modes
        PrefferHelper.putPreffer(app, "count_play_classic", 3);
        PrefferHelper.putPreffer(app, "count_play_time", 2);
        GameActivity game = Launch.game();
        Intent rate = started(game, 18);
        assertEquals(StagingActivity.class.getName(), rate.getComponent().getClassName());
        // The same message again starts nothing: the prompt is shown once.
        assertNull(started(game, 18));

        StagingActivity staging = Robolectric.buildActivity(StagingActivity.class, rate).setup().get();
        staging.findViewById(R.id.btn_rate).performClick();
        assertEquals("market://details?id=com.fruitcut.fruitslice3d2018", shadowOf(staging).getNextStartedActivity().getDataString());
        assertTrue(staging.isFinishing());
        // A fresh staging screen from the same intent tests the other button: later starts nothing
        // but still closes.
        staging = Robolectric.buildActivity(StagingActivity.class, rate).setup().get();
        staging.findViewById(R.id.btn_later).performClick();
        assertNull(shadowOf(staging).getNextStartedActivity());
        assertTrue(staging.isFinishing());
    }
}
