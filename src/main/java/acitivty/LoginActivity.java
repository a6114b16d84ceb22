/*
 * Screen with no user input that either runs a Facebook login or uploads stored high scores, then
 * closes itself. onCreate checks the network first and finishes at once if there is none.
 * Otherwise the "login" intent extra picks the path. The login path asks for public_profile, reads
 * the current Profile 500 ms after success, clears the four FruitApplication update flags and
 * returns RESULT_OK. The score path reads the current Profile, waits 500 ms, starts one Update for
 * each game mode whose stored score is above zero, sets all four flags to true and finishes.
 */
package acitivty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.fruitcut.fruitslice3d2018.R;

import java.util.Arrays;

import ixvinex.game.PrefferHelper;
import ixvinex.game.fruitcut3d.fruit.FruitApplication;
import ixvinex.game.fruitcut3d.fruit.shot.Update;
import ixvinex.game.utils.NetworkUtils;

public class LoginActivity extends Activity {

    /**
     * Created only when the network check passes; onActivityResult hands every activity result to
     * it, which is how the Facebook login callback gets fired.
     */
    private CallbackManager callbackManager;
    /**
     * Current Facebook profile, read in onCreate on the score path or after a login; while it is
     * null, scores are sent with a null id and name.
     */
    private Profile profile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Without a network the activity shows a toast and finishes before the callback manager or
        // either path is set up.
        if (!NetworkUtils.isCheckNetwork(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), R.string.connect_network_send_score, Toast.LENGTH_LONG).show();
            finish();
        } else {
            callbackManager = CallbackManager.Factory.create();
            // The "login" extra picks the path; when the extra is absent it defaults to false and
            // the score upload runs.
            boolean login = getIntent().getBooleanExtra("login", false);
            if (login) {
                handle();
            } else {
                profile = Profile.getCurrentProfile();
                sendHighScore();
            }
        }
    }

    public void handle() {

        // The login screen is launched before the callback is registered. This works because its
        // result only arrives later, through onActivityResult and callbackManager.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.d("facebookLogin()", "onSuccess");
                if (loginResult != null && !isFinishing()) {
                    // A Handler created here posts to the main thread's looper, so the delayed
                    // Runnable may show toasts and finish the activity.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The profile is read 500 ms after success; if it is still null at
                            // that point, the login is treated as failed and an error toast is
                            // shown.
                            profile = Profile.getCurrentProfile();
                            if (profile == null) {
                                Log.d("LoginHandle", "Profile null");
                                Toast.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_LONG).show();
                                finish();
                            } else {
                                // Resets the four per-mode flags that sendHighScore sets to true.
                                FruitApplication.getIntance().isUpdateClassicMode = false;
                                FruitApplication.getIntance().isUpdateTimeMode = false;
                                FruitApplication.getIntance().isUpdateOneShotMode = false;
                                FruitApplication.getIntance().isUpdatePipLineMode = false;

                                // Only this path returns RESULT_OK; cancel, error and a null
                                // profile all finish with the default RESULT_CANCELED.
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    }, 500);


                } else
                    Log.d("LoginHandle", "loginResult null || isFinishing()");
            }

            @Override
            public void onCancel() {
                Log.d("facebookLogin()", "onCancel");
                Toast.makeText(getApplicationContext(), R.string.login_cancel, Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void onError(FacebookException e) {
                Log.d("facebookLogin()", "onError: " + e.getMessage());
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs 500 ms later on the main thread and handles four game modes in a fixed order with codes
     * 1 to 4: classic, time, one-shot and pipeline. Each mode has its own preference key and play
     * counter.
     */
    public void sendHighScore() {

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String TAG = "sendHighScore";
                String idFb = null;
                String name = null;

                if (profile != null) {
                    idFb = profile.getId();
                    name = profile.getName();
                }

                int highScore_classic = PrefferHelper.getPreffer(getApplicationContext(), "class_highscore", 0);
                // A stored score of 0, which is also the default for a missing key, sends nothing
                // but still marks the mode as updated. For example, classic 0 and time 120 start a
                // single Update, for mode 2, yet all four flags end up true.
                if (highScore_classic > 0) {
                    new Update(getApplicationContext(), idFb, name, highScore_classic, 1, FruitApplication.getIntance().count_play_classic).execute();
                    FruitApplication.getIntance().isUpdateClassicMode = true;
                    Log.d(TAG, "Classic sent");
                } else {
                    FruitApplication.getIntance().isUpdateClassicMode = true;
                    Log.d(TAG, "Classic 0");
                }

                int highScore_time = PrefferHelper.getPreffer(getApplicationContext(), "zen_highscore", 0);
                if (highScore_time > 0) {
                    new Update(getApplicationContext(), idFb, name, highScore_time, 2, FruitApplication.getIntance().count_play_time).execute();
                    FruitApplication.getIntance().isUpdateTimeMode = true;
                    Log.d(TAG, "Time sent");
                } else {
                    FruitApplication.getIntance().isUpdateTimeMode = true;
                    Log.d(TAG, "Time 0");
                }

                // The one-shot mode reads its value from the task_maxstage key rather than a
                // highscore key.
                int highScore_one_shot = PrefferHelper.getPreffer(LoginActivity.this.getApplicationContext(), "task_maxstage", 0);
                if (highScore_one_shot > 0) {
                    new Update(getApplicationContext(), idFb, name, highScore_one_shot, 3, FruitApplication.getIntance().count_play_oneshot).execute();
                    FruitApplication.getIntance().isUpdateOneShotMode = true;
                    Log.d(TAG, "OneShot sent");
                } else {
                    FruitApplication.getIntance().isUpdateOneShotMode = true;
                    Log.d(TAG, "OneShot 0");
                }

                int highScore_pipline = PrefferHelper.getPreffer(getApplicationContext(), "pipeline_highscore", 0);
                if (highScore_pipline > 0) {
                    new Update(getApplicationContext(), idFb, name, highScore_pipline, 4, FruitApplication.getIntance().count_play_pipline).execute();
                    FruitApplication.getIntance().isUpdatePipLineMode = true;
                    Log.d(TAG, "PipLine sent");
                } else {
                    FruitApplication.getIntance().isUpdatePipLineMode = true;
                    Log.d(TAG, "PipLine 0");
                }

                // The activity closes once all four modes are handled, whether or not a profile
                // was found.
                finish();
            }
        }, 500);
    }
}
