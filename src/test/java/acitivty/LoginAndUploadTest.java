/*
 * Robolectric tests that drive the login screen from the high-score screen and from the end of a
 * round, then check the resulting profile, the toasts shown, and the encoded, signed score bodies
 * that reach the server returned by Harness. Each test starts with no current profile and country
 * "DE", and Harness.finish runs after it.
 */
package acitivty;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.facebook.Profile;
import com.fruitcut.fruitslice3d2018.R;
import com.noname.quangcaoads.util.DeviceUtil;

import java.net.URLDecoder;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import ixvinex.game.PrefferHelper;
import ixvinex.game.fruitcut3d.fruit.FruitApplication;
import ixvinex.game.fruitcut3d.fruit.GameActivity;
import ixvinex.game.fruitcut3d.fruit.shot.Xor;
import ixvinex.game.score.HighScoreActivity;
import ixvinex.game.utils.SharedPreferencesGlobalUtil;
import ixvinex.game.utils.Utils;
import standin.StandInServer;
import testsupport.Harness;

/** Login and score upload. */
@RunWith(RobolectricTestRunner.class)
public class LoginAndUploadTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() {
        server = Harness.prepare();
        // Clearing the profile lets each test decide for itself whether a user is logged in.
        Profile.setCurrentProfile(null);
        SharedPreferencesGlobalUtil.setValue(app, "country", "DE");
    }

    @After
    public void tearDown() {
        Harness.finish();
    }

    private List<String> uploads(int count) {
        // The lambda yields the list of score2.php bodies only once its size equals count, and
        // null otherwise.
        return Harness.waitFor(() -> server.received("score2.php").size() == count ? server.received("score2.php") : null);
    }

    private static void after500ms() {
        // Runs the main-looper tasks that fall due within the next 500 ms, so the screens' delayed
        // work takes place.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    @Test
    public void loginMakesTheProfileCurrentAndSendsTheFourBests() {
        // Gives each of the four stored bests a value; the test later expects four uploads.
        for (String key : new String[]{"class_highscore", "zen_highscore", "task_maxstage", "pipeline_highscore"})
            PrefferHelper.putPreffer(app, key, 5);
        HighScoreActivity scores = Robolectric.buildActivity(HighScoreActivity.class).setup().get();
        scores.login.performClick();
        // Clicking login must start an activity for a result whose intent carries login=true.
        ShadowActivity.IntentForResult request = shadowOf(scores).getNextStartedActivityForResult();
        assertTrue(request.intent.getBooleanExtra("login", false));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, request.intent).setup().get();
        // Hands the login screen a successful result with id 77 and a name, then lets its delayed
        // work run; the profile must then be current and the screen finishing with RESULT_OK.
        shadowOf(login).callOnActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("id", "77").putExtra("name", "Lan"));
        after500ms();
        assertEquals("Lan", Profile.getCurrentProfile().getName());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());

        // Passes the OK result back to the score screen under the same request code; the login
        // panel must then be hidden and the name shown.
        shadowOf(scores).callOnActivityResult(request.requestCode, Activity.RESULT_OK, null);
        after500ms();
        assertEquals(View.GONE, scores.findViewById(R.id.layout_login).getVisibility());
        assertEquals("Lan", ((TextView) scores.findViewById(R.id.name)).getText().toString());
        uploads(4);
        // A request for the profile id's 77.png must also arrive, exactly once.
        Harness.waitFor(() -> server.received("77.png").size() == 1);
    }

    @Test
    public void cancelledFailedOrProfilelessLoginShowsItsMessageOnceAndFinishes() {
        Intent intent = new Intent(app, LoginActivity.class).putExtra("login", true);
        LoginActivity cancelled = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // Three outcomes share one intent: a cancel, an unknown result code 7 that must appear in
        // the toast, and an OK with no data.
        shadowOf(cancelled).callOnActivityResult(1, Activity.RESULT_CANCELED, null);
        assertEquals(app.getString(R.string.login_cancel), ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());
        LoginActivity failed = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        shadowOf(failed).callOnActivityResult(1, 7, null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("7"));
        assertTrue(failed.isFinishing());
        LoginActivity profileless = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        shadowOf(profileless).callOnActivityResult(1, Activity.RESULT_OK, new Intent());
        // Cleared after the result is delivered but before the delayed work runs, so no profile
        // exists when it is read.
        Profile.setCurrentProfile(null); // no profile yet when it is read
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(app.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        // Three toasts in all show that each outcome produced exactly one message.
        assertEquals(3, ShadowToast.shownToastCount());
        assertTrue(profileless.isFinishing());
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp-land")
    public void roundEndUploadSendsEachBestEncodedAndSigned() throws Exception {
        // A current profile, a class best of 250 and play counts of 9 and 2 are set, and the
        // decoded bodies must repeat them.
        Profile.setCurrentProfile(new Profile("77", "Lan"));
        GameActivity game = Harness.startGame();
        PrefferHelper.putPreffer(app, "class_highscore", 250);
        FruitApplication.getIntance().count_play_classic = 9;
        FruitApplication.getIntance().count_play_oneshot = 2;
        // a one-shot round ends
        game.sendMessage(79);
        // Two frames after each message let the game act on it; the game must then have started a
        // login activity for a result.
        Harness.frames(game, 2);
        game.sendMessage(140);
        Harness.frames(game, 2);
        // That intent builds the login screen, which must send the uploads and finish within 500
        // ms of looper time.
        Activity upload = Robolectric.buildActivity(LoginActivity.class, shadowOf(game).getNextStartedActivityForResult().intent).setup().get();
        after500ms();
        assertTrue(upload.isFinishing());

        // Each body must open with this prefix of device id, code, version, country, registration
        // time and package, followed directly by the key.
        String id = DeviceUtil.getDeviceId(app), start = "deviceID=" + id + "&code=49534&version=5.1&country=" + SharedPreferencesGlobalUtil.getValue(app, "country") + "&timereg="
                + SharedPreferencesGlobalUtil.getValue(app, "time_register") + "&package=com.fruitcut.fruitslice3d2018&key=";
        Set<String> sent = new HashSet<>();
        for (String body : uploads(2)) {
            body = URLDecoder.decode(body, "UTF-8");
            assertTrue(body.startsWith(start));
            // After the prefix the text splits into key, data and hash, and the data is a
            // comma-separated list of numbers.
            String[] fields = body.substring(start.length()).split("&data=|&hash="), codes = fields[1].split(",");
            String key = fields[0];
            // The key must be 32 lowercase hex characters, the form that Utils.md5 produces.
            assertTrue(key.matches("[0-9a-f]{32}"));
            // The hash must equal the MD5 of the key, then Xor.k, then the data text, so changing
            // any of the three fails this check.
            assertEquals(Utils.md5((key + Xor.k + fields[1]).getBytes()), fields[2]);
            // A string of codes.length null characters goes in with the device id and key to give
            // one stream value per code; XORing each code with its value rebuilds one JSON
            // character.
            int[] stream = Xor.generate(new String(new char[codes.length]), id, key);
            StringBuilder json = new StringBuilder();
            for (int i = 0; i < codes.length; i++) json.append((char) (Integer.parseInt(codes[i]) ^ stream[i]));
            sent.add(json.toString());
        }
        // No body may reach score2.php unencoded.
        assertTrue(server.receivedInClear("score2.php").isEmpty());
        String who = ",\"fb_id\":\"77\",\"name\":\"Lan\"}";
        // Exactly two uploads are expected: type 1 with 250 and count 9, and type 3 with the
        // task_maxstage value and count 2, each ending with the profile id and name.
        assertEquals(Set.of("{\"score\":250,\"type\":1,\"count_play\":9" + who,
                "{\"score\":" + PrefferHelper.getPreffer(app, "task_maxstage", 0) + ",\"type\":3,\"count_play\":2" + who), sent);
    }

    @Test
    public void offlineLoginAndUploadShowTheirMessageAndSendNothing() {
        // With no active network, the login screen must show its message and finish at once, and
        // the score screen must warn and refuse to start login.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Profile.setCurrentProfile(new Profile("77", "Lan"));
        PrefferHelper.putPreffer(app, "class_highscore", 250);
        LoginActivity upload = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(app.getString(R.string.connect_network_send_score), ShadowToast.getTextOfLatestToast());
        assertTrue(upload.isFinishing());

        HighScoreActivity scores = Robolectric.buildActivity(HighScoreActivity.class).setup().get();
        assertEquals(app.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        scores.login.performClick();
        assertEquals(app.getString(R.string.connect_network_to_login), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(scores).getNextStartedActivity());
        after500ms();
        // Nothing may be uploaded, and the flag view must be left without a tag.
        assertTrue(server.received("score2.php").isEmpty());
        assertNull(scores.findViewById(R.id.country_flag).getTag());
    }
}
