/*
 * Opens settings from the game's setting button, turns sound and shake off, picks background page
 * 2 and leaves with back, then checks the stored choices and that a reopened settings screen
 * starts on that page, showing the matching image from the data package.
 */
package ixvinex.game.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import acitivty.launch.Launch;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.fruitcut.fruitslice3d2018.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ixvinex.game.PrefferHelper;
import ixvinex.game.fruitcut3d.fruit.GameActivity;
import ixvinex.zip.DataPackageManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class SettingActivityTest {
    @After
    public void tearDown() {
        Launch.finish();
    }

    @Test
    public void settingButtonOpensSettingsThatAreKept() throws Exception {
        GameActivity game = Launch.game();
        game.findViewById(R.id.iv_setting).performClick();
        // The click only records the start in Robolectric, so the intent is replayed to build the
        // screen.
        Intent intent = shadowOf(game).getNextStartedActivity();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        setting.findViewById(R.id.cb_sound).performClick();
        setting.findViewById(R.id.cb_shake).performClick();
        ViewPager pager = setting.findViewById(R.id.vp_background);
        assertEquals(5, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        // Back is expected both to finish the screen and to have stored the three choices read
        // next.
        setting.onBackPressed();
        assertTrue(setting.isFinishing());

        // True as the default means a key never written fails the check, not only a wrong value.
        assertFalse(PrefferHelper.getPreffer(game, "Sound", true));
        assertFalse(PrefferHelper.getPreffer(game, "Shake", true));
        assertEquals(2, game.getSharedPreferences("achievement_data", 0).getInt("config_choose_bg", 0));
        // A second screen from the same intent must restore page 2 from the stored choice.
        pager = Robolectric.buildActivity(SettingActivity.class, intent).setup().get().findViewById(R.id.vp_background);
        assertEquals(2, pager.getCurrentItem());
        // the first page made is the current one: bg03.png of the data package
        Bitmap shown = ((BitmapDrawable) ((ImageView) pager.getChildAt(0)).getDrawable()).getBitmap();
        // sameAs compares size, config and pixels, not the objects.
        assertTrue(shown.sameAs(BitmapFactory.decodeFile(DataPackageManager.DATA_PACKAGE_DIR_IMAGE + "bg03.png")));
    }
}
