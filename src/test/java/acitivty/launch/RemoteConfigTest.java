package acitivty.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import acitivty.RequireActivity;
import acitivty.SplashActivity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fruitcut.fruitslice3d2018.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import ixvinex.game.PrefferHelper;
import ixvinex.game.fruitcut3d.fruit.GameActivity;
import ixvinex.game.utils.SharedPreferencesGlobalUtil;
import standin.StandInServer;
import testsupport.Harness;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class RemoteConfigTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        Launch.finish();
    }

    /** "name link" of each shortcut the home screen was asked for. */
    private List<String> shortcuts() {
        // Only INSTALL_SHORTCUT broadcasts count. Each gives the shortcut name and the data string
        // of the intent it launches, joined by a space, so the list prints as [Name link].
        List<String> names = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())) {
                names.add(i.getStringExtra(Intent.EXTRA_SHORTCUT_NAME) + " " + ((Intent) i.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getDataString());
            }
        }
        return names;
    }

    @Test
    public void gameStartReadsControlAndAppliesIt() throws Exception {
        // The SIM country is set in lower case, but both the stored value and the control.php
        // query must carry it upper case, as VN.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("vn");
        PrefferHelper.putPreffer(app, "class_highscore", 120);
        GameActivity game = Launch.game("offset_notify", 12);

        assertEquals("VN", SharedPreferencesGlobalUtil.getValue(app, "country"));
        String timereg = SharedPreferencesGlobalUtil.getValue(app, "time_register");
        // timereg is read back from the global preferences, so the query can be matched exactly
        // between its & separators.
        assertTrue(StandInServer.start().received("control.php").get(0).contains("&country=VN&timereg=" + timereg + "&"));
        assertTrue(StandInServer.start().received("update_data.php").get(0).contains("score_classic=120&"));
        // the device id and scores go over TLS only
        assertTrue(StandInServer.start().receivedInClear("control.php").isEmpty());
        assertTrue(StandInServer.start().receivedInClear("update_data.php").isEmpty());
        // the reminder is due 12 hours after the first run, stored in seconds
        long due = shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().get(0).triggerAtTime;
        // timereg is in seconds and the alarm time is in milliseconds. With offset_notify 12, the
        // alarm must land 12 * 3600000 = 43200000 ms after timereg * 1000, within one minute.
        assertEquals(12 * 3600000L, due - Long.parseLong(timereg) * 1000, 60000);
        // The banner container must hold exactly one child view.
        assertEquals(1, ((ViewGroup) game.findViewById(R.id.adView)).getChildCount());
        Harness.waitFor(() -> !shortcuts().isEmpty());
        // Only offset_notify was overridden, so this shortcut comes from control.json as it is.
        assertEquals("[Example Puzzle https://play.example/store/apps/details?id=com.example.fruitpuzzle]", shortcuts().toString());
    }

    @Test
    public void resetDataZeroesScoresBeforeTheUpload() throws Exception {
        PrefferHelper.putPreffer(app, "class_highscore", 120);
        PrefferHelper.putPreffer(app, "pipeline_highscore", 300);
        // With reset_data_fruit 1, both stored bests read 0 afterwards. The update_data.php upload
        // also carries 0 for each, so the reset comes before the upload.
        Launch.game("reset_data_fruit", 1);

        assertEquals(0, PrefferHelper.getPreffer(app, "class_highscore", -1));
        assertEquals(0, PrefferHelper.getPreffer(app, "pipeline_highscore", -1));
        String sent = StandInServer.start().received("update_data.php").get(0);
        assertTrue(sent, sent.contains("score_classic=0&") && sent.contains("score_pipline=0&"));
    }

    @Test
    public void shortcutSkippedWhenItsPackageIsInstalled() throws Exception {
        // com.example.installed is registered with the package manager, so the first shortcut
        // entry, which names that package, must be skipped.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        shadowOf(app.getPackageManager()).installPackage(installed);
        // tasks run one at a time: when the second one's shortcut arrives, the first one's would have
        Launch.game("shortcut", new JSONArray("[{name:'Have',icon:'http://icons.example/a.png',url:'market://details?id=com.example.installed',package:'com.example.installed'},"
                + "{name:'New',icon:'http://icons.example/b.png',url:'market://details?id=com.example.new',package:'com.example.new'}]"));

        Harness.waitFor(() -> !shortcuts().isEmpty());
        // The list must hold only the second entry, with its market link.
        assertEquals("[New market://details?id=com.example.new]", shortcuts().toString());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void optionalUpdateInTheUsersLanguage() throws Exception {
        // update_status 1 makes the game start SplashActivity as an update notice. The same intent
        // is reused below to build the notice twice.
        Intent notice = shadowOf(Launch.game("update_status", 1)).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), notice.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, notice).setup().get();
        // Under the default locale the notice shows the English texts. Update opens the store page
        // for this app's package and closes the notice.
        assertEquals("Update", text(splash, R.id.update_title));
        assertEquals("A new version is available.", text(splash, R.id.update_message));
        splash.findViewById(R.id.btn_update).performClick();
        assertEquals("https://play.example/store/apps/details?id=com.fruitcut.fruitslice3d2018", shadowOf(splash).getNextStartedActivity().getDataString());
        assertTrue(splash.isFinishing());

        Locale locale = Locale.getDefault();
        // A Vietnamese default locale picks the other title, and Later starts nothing but still
        // closes the notice. The old locale is restored in finally, so later tests are not
        // affected.
        Locale.setDefault(new Locale("vi", "VN"));
        try {
            splash = Robolectric.buildActivity(SplashActivity.class, notice).setup().get();
            assertEquals("Cap nhat", text(splash, R.id.update_title));
            splash.findViewById(R.id.btn_later).performClick();
            assertNull(shadowOf(splash).getNextStartedActivity());
            assertTrue(splash.isFinishing());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void updateReplyWithoutItsTextsStartsNoNotice() throws Exception {
        // org.json's put with a null value removes the key, so the reply lacks update_title_vn.
        // With update_status 1 the game then starts no notice and keeps running.
        GameActivity game = Launch.game("update_status", 1, "update_title_vn", null);
        assertNull(shadowOf(game).getNextStartedActivity());
        assertFalse(game.isFinishing());
    }

    @Test
    public void forcedUpdateOffersNoLaterAndLeavingClosesTheApp() throws Exception {
        // offset_notify 0 turns the reminder off, not the notice
        Intent notice = shadowOf(Launch.game("update_status", 2, "offset_notify", 0)).getNextStartedActivity();
        // update_status 2 opens RequireActivity instead. With offset_notify 0, no alarm is
        // scheduled.
        assertEquals(RequireActivity.class.getName(), notice.getComponent().getClassName());
        assertTrue(shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().isEmpty());

        RequireActivity require = Robolectric.buildActivity(RequireActivity.class, notice).setup().get();
        // The forced notice hides Later, and back finishes it.
        assertEquals(View.GONE, require.findViewById(R.id.btn_later).getVisibility());
        require.onBackPressed();
        assertTrue(require.isFinishing());
    }
    @Test
    public void interstitialsAtOpenRoundEndAndSecondBack() throws Exception {
        // Each call to shown() gives the running count of onAdOpened logs: 1 at open, and 2 after
        // the classic round ends and its started activity returns.
        GameActivity game = Launch.game(); // control.json: AdMob; show_open_app, show_popup, show_close_app 1
        assertEquals(1, shown());
        game.sendMessage(35); // classic round over
        shadowOf(Looper.getMainLooper()).idle();
        // Ending the round starts an activity for result. The second show is counted only after
        // RESULT_OK is delivered back to the game.
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals(2, shown());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        game.onKeyDown(KeyEvent.KEYCODE_BACK, back); // game over menu -> cover menu
        // The first back in the cover menu neither shows an ad nor finishes. The next back shows
        // the third interstitial and finishes the activity.
        game.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(2, shown());
        assertFalse(game.isFinishing());
        game.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(3, shown());
        assertTrue(game.isFinishing());
    }

    /** Interstitials shown so far; first waits out the 500 ms between two shows. */
    private static long shown() {
        // Idling the main looper for 1000 ms covers the 500 ms gap. Opened ads are then counted
        // from the initInterstitialAdmob log tag.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        return ShadowLog.getLogsForTag("initInterstitialAdmob").stream().filter(l -> l.msg.equals("onAdOpened()")).count();
    }
}
