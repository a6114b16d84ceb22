/*
 * Shows the high-score screen. On creation it logs an analytics event, loads the saved background,
 * connects a HighScoreView whose pager gets a HighScorePagerAdapter, and shows the locally stored
 * classic score and play count. When a network is available it loads a country flag image and runs
 * checkLogin. After a short delay, checkLogin either asks the player to log in or fills in the
 * profile name and avatar and calls sendHighScore to upload each mode's stored best. The login
 * button starts LoginActivity for a result, and a successful result runs checkLogin again.
 */
package ixvinex.game.score;

import acitivty.LoginActivity;
import acitivty.widget.CircleImage;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.Profile;
import com.fruitcut.fruitslice3d2018.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import ixvinex.game.PrefferHelper;
import ixvinex.game.fruitcut3d.fruit.FruitApplication;
import ixvinex.game.fruitcut3d.fruit.shot.Update;
import ixvinex.game.utils.BackgroundUtils;
import ixvinex.game.utils.ConfigServerUtil;
import ixvinex.game.utils.FirebaseAnalyticsUtils;
import ixvinex.game.utils.NetworkUtils;
import ixvinex.game.utils.SharedPreferencesGlobalUtil;
import ixvinex.game.utils.Utils;
import ixvinex.zip.DataPackageManager;

public class HighScoreActivity extends FragmentActivity implements HighScoreView.OnListenerClickHighScore {

    private HighScoreView highScoreView;
    private HighScorePagerAdapter highScorePagerAdapter;
    private ScoresController scoresController;
    private StandardScoreClientManager manager;
    private SharedPreferences preferences;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Set in onCreate so other code can reach the live screen; onDestroy clears it so a destroyed
     * activity is not kept reachable through it.
     */
    public static HighScoreActivity highScoreActivity;
    private Profile profile;
    public ImageView login;
    public TextView lbl_score;

    /**
     * Request code that onActivityResult compares against, so only results from the login launch
     * trigger a new profile check.
     */
    private int CODE_REQUEST_LOGIN = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_high_score);
        highScoreActivity = this;
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        FirebaseAnalyticsUtils.loadAnalytics(firebaseAnalytics, "3", "HighScore");
        // The background index comes from the "achievement_data" preferences, defaulting to 0, and
        // must be a valid index into BackgroundUtils.idBgMain for updateImageBg.
        preferences = getSharedPreferences("achievement_data", MODE_PRIVATE);
        updateImageBg(preferences.getInt("config_choose_bg", 0));
        highScoreView = (HighScoreView) findViewById(R.id.high_score);
        highScoreView.setOnListenerClickHighScore(this);
        highScorePagerAdapter = new HighScorePagerAdapter(getSupportFragmentManager());
        highScoreView.getViewPager().setAdapter(highScorePagerAdapter);
        // The controller comes from the shared score client manager; getListScores delegates to it
        // unchanged.
        manager = StandardScoreClientManager.getFactory(ScoreClientManagerSingleton.get());
        scoresController = manager.getScoresController();
        lbl_score = (TextView) findViewById(R.id.score);
        CircleImage img_country_flag = (CircleImage) findViewById(R.id.country_flag);

        // Joins the localized score label, the stored classic high score, the localized
        // games-played label and the stored classic play count; both stored values default to 0
        // when absent.
        lbl_score.setText(getString(R.string.score) + ": " + PrefferHelper.getPreffer(getApplicationContext(), "class_highscore", 0)
                + " - " + getString(R.string.game_played) + ": " + PrefferHelper.getPreffer(getApplicationContext(), "count_play_classic", 0));
        login = (ImageView) findViewById(R.id.login);

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, a toast refuses the login. Otherwise LoginActivity opens with the
                // "login" extra set to true, and its outcome comes back through onActivityResult.
                if (!NetworkUtils.isCheckNetwork(getApplicationContext()))
                    Toast.makeText(getApplicationContext(), R.string.connect_network_to_login, Toast.LENGTH_LONG).show();
                else {
                    Toast.makeText(getApplicationContext(), R.string.processing, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(HighScoreActivity.this, LoginActivity.class);
                    intent.putExtra("login", true);
                    startActivityForResult(intent, CODE_REQUEST_LOGIN);
                }
            }
        });

        // Without a network the flag image and the profile check are both skipped, so no score
        // upload starts from this visit.
        if (!NetworkUtils.isCheckNetwork(getApplicationContext()))
            Toast.makeText(getApplicationContext(), R.string.no_internet_connection, Toast.LENGTH_LONG).show();
        else {
            // Returns before any image load or delayed callback is queued if the activity is
            // already finishing.
            if(isFinishing()) return;
            // The stored country code is lowercased for the image name, and an empty value falls
            // back to a fixed default code.
            String country = SharedPreferencesGlobalUtil.getValue(getApplicationContext(), "country").toLowerCase();
            if (TextUtils.isEmpty(country))
                country = "vn";
            String url = "http://scores.example/flags/" + country + ".png";
            Log.i("country_flag", url);
            // The load is bound to the application context, not this activity's lifecycle; the
            // placeholder shows until the bitmap arrives.
            Glide.with(getApplicationContext()).load(url).asBitmap().placeholder(R.drawable.img_preview).into(img_country_flag);
            checkLogin();
        }
    }

    /**
     * Reads the current Facebook profile at once but acts on it 500 ms later. With no profile it
     * shows a toast asking the player to log in. Otherwise it hides the login layout, shows the
     * name ("NoName" when empty), loads a 512 by 512 avatar and calls sendHighScore.
     */
    public void checkLogin() {
        Log.d("checkLogin()", "ok");
        profile = Profile.getCurrentProfile();

        // The Handler binds to the calling thread's looper; both callers (onCreate and
        // onActivityResult) run on the main thread, so the posted runnable may touch views.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (profile == null) {
                    Toast.makeText(getApplicationContext(), R.string.send_score, Toast.LENGTH_LONG).show();
                    Log.d("checkLogin()", "null");
                } else {
                    findViewById(R.id.layout_login).setVisibility(View.GONE);
                    String name = profile.getName();
                    if(TextUtils.isEmpty(name)) name = "NoName";
                    TextView lbl_name = (TextView) findViewById(R.id.name);
                    lbl_name.setText(name);
                    CircleImage img_avatar = (CircleImage) findViewById(R.id.avatar);
                    Glide.with(getApplicationContext()).load(profile.getProfilePictureUri(512, 512)).asBitmap().placeholder(R.drawable.ic_avatar_preview).into(img_avatar);
                    sendHighScore();
                }
            }
        }, 500);
    }

    /**
     * Repeats one pattern for four modes: read the stored best, and if it is positive start an
     * Update task with the profile id, name, score, a mode number from 1 to 4 and the play count
     * held by FruitApplication. Each mode's isUpdate flag is set to true in both branches, so a
     * zero score also counts as handled. With no profile, the id and name are passed as null.
     */
    public void sendHighScore() {
        String TAG = "sendHighScore";
        String profileId = null;
        String name = null;
        if (profile != null) {
            profileId = profile.getId();
            name = profile.getName();
        }

        int highScore_classic = PrefferHelper.getPreffer(getApplicationContext(), "class_highscore", 0);
        if (highScore_classic > 0) {
            // Classic is mode 1; its play count comes from FruitApplication, not from the
            // preference shown in the score label.
            new Update(getApplicationContext(), profileId, name, highScore_classic, 1, FruitApplication.getIntance().count_play_classic).execute();
            FruitApplication.getIntance().isUpdateClassicMode = true;
            Log.d(TAG, "Classic sent");
        } else {
            FruitApplication.getIntance().isUpdateClassicMode = true;
            Log.d(TAG, "Classic 0");
        }

        // Time mode reads its best from the "zen_highscore" key and is sent as mode 2.
        int highScore_time = PrefferHelper.getPreffer(getApplicationContext(), "zen_highscore", 0);
        if (highScore_time > 0) {
            new Update(getApplicationContext(), profileId, name, highScore_time, 2, FruitApplication.getIntance().count_play_time).execute();
            FruitApplication.getIntance().isUpdateTimeMode = true;
            Log.d(TAG, "Time sent");
        } else {
            FruitApplication.getIntance().isUpdateTimeMode = true;
            Log.d(TAG, "Time 0");
        }

        // OneShot stores its best as a maximum stage under "task_maxstage" and is sent as mode 3.
        int highScore_one_shot = PrefferHelper.getPreffer(getApplicationContext(), "task_maxstage", 0);
        if (highScore_one_shot > 0) {
            new Update(getApplicationContext(), profileId, name, highScore_one_shot, 3, FruitApplication.getIntance().count_play_oneshot).execute();
            FruitApplication.getIntance().isUpdateOneShotMode = true;
            Log.d(TAG, "OneShot sent");
        } else {
            FruitApplication.getIntance().isUpdateOneShotMode = true;
            Log.d(TAG, "OneShot 0");
        }

        // Pipeline mode is sent as mode 4 from "pipeline_highscore".
        int highScore_pipline = PrefferHelper.getPreffer(getApplicationContext(), "pipeline_highscore", 0);
        if (highScore_pipline > 0) {
            new Update(getApplicationContext(), profileId, name, highScore_pipline, 4, FruitApplication.getIntance().count_play_pipline).execute();
            FruitApplication.getIntance().isUpdatePipLineMode = true;
            Log.d(TAG, "PipLine sent");
        } else {
            FruitApplication.getIntance().isUpdatePipLineMode = true;
            Log.d(TAG, "PipLine 0");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the login request code runs checkLogin again; a cancelled
        // login leaves the screen unchanged.
        if (requestCode == CODE_REQUEST_LOGIN && resultCode == RESULT_OK)
            checkLogin();
    }

    @Override
    public void onBack() {
        // HighScoreView calls this through its listener when its back image is tapped.
        finish();
    }

    /**
     * The mode value is passed to the scores controller unchanged.
     */
    public List<ScoreModel> getListScores(int model) {
        return scoresController.getScores(model);
    }

    /**
     * Builds the file path from the package image directory, "bg0", the id stored at position and
     * ".png"; position 0 selects idBgMain[0]. The disk cache setting keeps both the source and the
     * resized image.
     */
    private void updateImageBg(int position) {
        Glide.with(this).load(DataPackageManager.DATA_PACKAGE_DIR_IMAGE + "bg0" + BackgroundUtils.idBgMain[position] + ".png").diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) findViewById(R.id.ivMain));
    }

    @Override
    protected void onPause() {
        // Reschedules the notification alarm with the server-configured offset every time the
        // screen pauses, before the superclass pause runs.
        Utils.setAlarm(getApplicationContext(), ConfigServerUtil.offset_notify);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points at this instance, so a newer screen
        // created before this one is destroyed stays reachable.
        if (highScoreActivity == this) highScoreActivity = null;
        super.onDestroy();
    }
}
