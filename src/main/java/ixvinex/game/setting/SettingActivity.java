/*
 * Shows two checkboxes and a background pager whose states are read from preferences when the
 * screen opens and written back on each change. Both checkboxes share one listener that tells them
 * apart by view id, and the pager stores the index of the selected page.
 */
package ixvinex.game.setting;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.fruitcut.fruitslice3d2018.R;

import ixvinex.game.PrefferHelper;
import ixvinex.game.global.Constants;
import ixvinex.game.utils.BackgroundUtils;

/**
 * Sound, vibration and the background; the game reads them back ("Sound" at onResume).
 */
public class SettingActivity extends Activity implements CompoundButton.OnCheckedChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        CheckBox sound = (CheckBox) findViewById(R.id.cb_sound);
        // Both settings default to true when they have never been saved.
        sound.setChecked(PrefferHelper.getPreffer(this, "Sound", true));
        sound.setOnCheckedChangeListener(this);
        CheckBox shake = (CheckBox) findViewById(R.id.cb_shake);
        shake.setChecked(PrefferHelper.getPreffer(this, "Shake", true));
        shake.setOnCheckedChangeListener(this);

        // The background index is stored under CONFIG_CHOOSE_BG in this preferences file; the
        // variable is final so that the page listener below can write to it.
        final SharedPreferences preferences = getSharedPreferences(Constants.ACHIEVEMENT_FILE_NAME, MODE_PRIVATE);
        ViewPager background = (ViewPager) findViewById(R.id.vp_background);
        background.setAdapter(new ImagePagerAdapter(this, BackgroundUtils.idBgMain));
        // The saved page is restored before the listener is added, so the restore itself does not
        // write the value back.
        background.setCurrentItem(preferences.getInt(Constants.CONFIG_CHOOSE_BG, 0));
        background.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                preferences.edit().putInt(Constants.CONFIG_CHOOSE_BG, position).commit();
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Any box other than cb_sound is saved as "Shake".
        PrefferHelper.putPreffer(this, button.getId() == R.id.cb_sound ? "Sound" : "Shake", isChecked);
    }
}
