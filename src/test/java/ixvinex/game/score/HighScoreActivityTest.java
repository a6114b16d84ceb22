package ixvinex.game.score;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fruitcut.fruitslice3d2018.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import ixvinex.game.PrefferHelper;
import ixvinex.game.utils.SharedPreferencesGlobalUtil;
import ixvinex.zip.DataPackageManager;
import standin.StandInServer;
import testsupport.Harness;

/** The high-score screen, its tabs and pages. */
@RunWith(RobolectricTestRunner.class)
public class HighScoreActivityTest {
    /**
     * Pairs of best key and play-count key, in tab order.
     */
    private static final String[][] BESTS = {{"class_highscore", "count_play_classic"}, {"zen_highscore", "count_play_time"},
            {"task_maxstage", "count_play_oneshot"}, {"pipeline_highscore", "count_play_pipline"}};
    private final Context app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() {
        server = Harness.prepare();
        SharedPreferencesGlobalUtil.setValue(app, "country", "DE");
        for (int i = 0; i < 4; i++) {
            PrefferHelper.putPreffer(app, BESTS[i][0], 100 + i);
            PrefferHelper.putPreffer(app, BESTS[i][1], 10 + i);
        }
    }

    /**
     * Builds the label as the screen does, from the score and game_played strings. For example,
     * label(100, 10) is the classic label after setUp.
     */
    private String label(Object best, Object plays) {
        return app.getString(R.string.score) + ": " + best + " - " + app.getString(R.string.game_played) + ": " + plays;
    }

    private static Object model(HighScoreActivity activity, int id) {
        // Reads the field model from the tag on an image view, which is the source Glide was
        // given.
        return ReflectionHelpers.getField(activity.findViewById(id).getTag(), "model");
    }

    @Test
    public void screenShowsBestRanksFlagAndClosesOnBack() {
        // One rank row with an empty name. The row must show rank 1, NoName and the label for 412
        // and 37.
        server.answer("rank.php", "{\"data\":[{\"name\":\"\",\"score\":\"412\",\"count_play\":\"37\"}]}");
        // config_choose_bg 2 must select bg03.png.
        app.getSharedPreferences("achievement_data", 0).edit().putInt("config_choose_bg", 2).commit();
        HighScoreActivity activity = Robolectric.buildActivity(HighScoreActivity.class).setup().get();
        assertEquals(label(100, 10), activity.lbl_score.getText().toString());
        // Page 0 is found by the tag FragmentPagerAdapter gives its fragments,
        // android:switcher:<pager id>:<position>.
        ListView page = (ListView) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vpPager + ":0").getView();
        Harness.waitFor(() -> page.getAdapter());
        View row = page.getAdapter().getView(0, null, page);
        assertEquals("1", ((TextView) ((ViewGroup) row.findViewById(R.id.number)).getChildAt(1)).getText().toString());
        assertEquals("NoName", ((TextView) row.findViewById(R.id.lbl_name)).getText().toString());
        assertEquals(label(412, 37), ((TextView) row.findViewById(R.id.lbl_score)).getText().toString());
        // Page 0 asks rank.php for type=1, over TLS only.
        assertTrue(server.received("rank.php").toString().contains("type=1&"));
        assertTrue(server.receivedInClear("rank.php").isEmpty());
        // Glide loads the chosen background from the data package, and the flag
        assertEquals(DataPackageManager.DATA_PACKAGE_DIR_IMAGE + "bg03.png", model(activity, R.id.ivMain));
        // The flag URL is built from the stored country DE, in lower case.
        assertEquals("http://scores.example/flags/de.png", model(activity, R.id.country_flag));

        // HighScoreView adds the popup, then the back button
        ((ViewGroup) activity.findViewById(R.id.high_score)).getChildAt(1).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recreatedPagesAskForTheirOwnRankType() {
        ActivityController<HighScoreActivity> screen = Robolectric.buildActivity(HighScoreActivity.class).setup();
        // Both pages request ranks. After recreate both request again, and one of them asks for
        // type=2.
        Harness.waitFor(() -> server.received("rank.php").size() == 2);
        server.reset();
        // the system restores the two pages through their default constructor
        screen.recreate();
        Harness.waitFor(() -> server.received("rank.php").size() == 2);
        assertTrue(server.received("rank.php").toString().contains("type=2&"));
    }

    @Test
    public void aTabSelectsItsPageAndAPageItsTabAndLabel() {
        HighScoreActivity activity = Robolectric.buildActivity(HighScoreActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vpPager);
        int[] tabs = {R.id.score_class, R.id.score_time, R.id.score_one_shot, R.id.score_pip};
        for (int step = 0; step < 5; step++) {
            // (5 - step) % 4 gives 1, 0, 3, 2 for the four tab clicks. Step 4 gives 1 again, this
            // time set on the pager directly.
            int mode = (5 - step) % 4;
            if (step < 4) activity.findViewById(tabs[mode]).performClick();
            else pager.setCurrentItem(mode);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(mode, pager.getCurrentItem());
            assertEquals(label(100 + mode, 10 + mode), activity.lbl_score.getText().toString());
            // Only the selected tab has a BitmapDrawable background.
            for (int t = 0; t < 4; t++)
                assertEquals(t == mode, activity.findViewById(tabs[t]).getBackground() instanceof BitmapDrawable);
        }
    }
}
