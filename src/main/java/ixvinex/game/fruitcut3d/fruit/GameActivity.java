/*
 * Runs the fruit-slicing game: it builds the GL surface, acts as its renderer and touch listener,
 * and sends each frame and touch to whichever IGameAdapter is current. Screens and game modes are
 * adapters with integer ids, and changeAdapter, prepareLoading, preparePause and finishLoading
 * swap currentAdapter and call menuChanged, which posts a message that handleMessage turns into UI
 * work such as showing the pause view or the banner. End-of-round messages reach
 * startGameOverAdapter, which compares and stores the high score in preferences, hands the score
 * to the score client and opens a login screen. A thread started at creation merges play counters
 * and loads config, and onGetCountry, the IGetCountry callback, fetches a server reply that sets
 * ad, update and notification flags. A one-second Handler tick measures play time, which decides
 * whether a finished round counts toward the play totals.
 */
package ixvinex.game.fruitcut3d.fruit;

import acitivty.Interface.IGetCountry;
import acitivty.LoginActivity;
import acitivty.RequireActivity;
import acitivty.SplashActivity;
import acitivty.StagingActivity;
import acitivty.util.GetPackages;
import acitivty.util.HttpHandler;
import acitivty.util.LoadIconShortcut;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cache.Cache3d;

import com.fruitcut.fruitslice3d2018.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.noname.quangcaoads.QuangCaoSetup;
import com.noname.quangcaoads.util.DeviceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.dyn4j.game2d.geometry.Vector2Pool;
import org.json.JSONArray;
import org.json.JSONObject;

import ixvinex.game.AbstractGameActivity;
import ixvinex.game.GameSettings;
import ixvinex.game.IGameAdapter;
import ixvinex.game.PrefferHelper;
import ixvinex.game.SoundManager;
import ixvinex.game.fruitcut3d.fruit.adapter.AbstractGameAdapter;
import ixvinex.game.fruitcut3d.fruit.adapter.AdapterWrapper;
import ixvinex.game.fruitcut3d.fruit.adapter.ClassicGameAdapter;
import ixvinex.game.fruitcut3d.fruit.adapter.LoadingAdapter;
import ixvinex.game.fruitcut3d.fruit.adapter.PauseAdapter;
import ixvinex.game.fruitcut3d.fruit.adapter.PipelineGameAdapter;
import ixvinex.game.fruitcut3d.fruit.adapter.PipelineHelperAdapter;
import ixvinex.game.fruitcut3d.fruit.adapter.TaskGameAdapter;
import ixvinex.game.fruitcut3d.fruit.adapter.TaskHelperAdapter;
import ixvinex.game.fruitcut3d.fruit.menu.CoverMenu;
import ixvinex.game.fruitcut3d.fruit.menu.GameOverMenu;
import ixvinex.game.fruitcut3d.fruit.menu.StartMenu;
import ixvinex.game.fruitcut3d.model3d.GLModels;
import ixvinex.game.global.Constants;
import ixvinex.game.layer.GLPerspective;
import ixvinex.game.score.HighScoreActivity;
import ixvinex.game.score.ScoreClientManagerSingleton;
import ixvinex.game.score.StandardScoreClientManager;
import ixvinex.game.setting.SettingActivity;
import ixvinex.game.utils.AdmobUtils;
import ixvinex.game.utils.AdsUtils;
import ixvinex.game.utils.ConfigServerUtil;
import ixvinex.game.utils.FBAdsUtils;
import ixvinex.game.utils.FirebaseAnalyticsUtils;
import ixvinex.game.utils.MathUtil;
import ixvinex.game.utils.ShareUtils;
import ixvinex.game.utils.SharedPreferencesGlobalUtil;
import ixvinex.game.utils.Utils;

/**
 * Is at once the renderer, the touch listener, the click listener for the overlay buttons and the
 * loading/pause callback, so one instance owns all adapter switching.
 */
public class GameActivity extends AbstractGameActivity
        implements View.OnClickListener,
        AdapterWrapper.AdapterCallBack,
        GLSurfaceView.Renderer,
        View.OnTouchListener, IGetCountry {

    /**
     * Loaded from the "show_rate" preference on the creation thread, and set and saved once by
     * handleMessage the first time five counted rounds are reached, so StagingActivity opens at
     * most once.
     */
    public static boolean isShowRate = false;

    /**
     * Set only when a second back press on the cover shows the closing interstitial; onDestroy
     * clears it again.
     */
    public static boolean isShowPopupCloseApp = false;

    private FirebaseAnalytics firebaseAnalytics;

    private ClassicGameAdapter mGameAdapter;
    private LoadingAdapter mLoadingAdapter;
    private PauseAdapter mPauseAdapter;
    private StartMenu startMenu;
    private GameOverMenu gameOverMenu;
    private TimeGameAdapter mTimeGameAdapter;
    private View mPauseView;
    protected CoverMenu coverMenu;
    private PipelineGameAdapter pipelineAdapter;
    private TaskGameAdapter taskAdapter;
    /**
     * Record key of the last game-over already passed to the score client; volatile because the
     * key is written on whatever thread ends the round and compared on the UI thread.
     */
    private volatile long lastRecord;


    /**
     * Starts empty and is replaced by the creation thread; onGetCountry skips any server shortcut
     * whose package appears in this list.
     */
    private List<String> app_package_list = new ArrayList<>();

    /**
     * Request code for the LoginActivity opened at game over; onActivityResult matches it before
     * it may show an interstitial.
     */
    private int CODE_GAME_OVER = 2;
    /**
     * Back presses counted while the cover is current; opening settings, sharing, the high-score
     * screen or the store search resets it to 0, so the double-press exit only counts presses in a
     * row.
     */
    private int countBack = 0;
    /**
     * Guards most writes to currentAdapter; prepareLoading instead locks the activity itself, so
     * the two locks do not exclude each other.
     */
    private Object menuLock = new Object();
    protected GameContext gamecontext = null;
    public GLPerspective perspective = null;
    protected GLSurfaceView mGlSurfaceView = null;
    /**
     * Volatile because the GL thread reads it every frame in onDrawFrame while UI and message code
     * replace it.
     */
    protected volatile IGameAdapter currentAdapter = null;

    /**
     * A new swipe segment whose direction differs from the previous one by more than this (60
     * degrees) counts as a reversal in addTouchPoint.
     */
    protected double reverseAngle = Math.PI / 3;
    /**
     * Tells addTouchPoint whether the previous accepted segment was fast (20 units or more), and
     * lastRadius holds that segment's direction.
     */
    protected boolean wieldHighSpeed = false;
    protected double lastRadius = 0;

    private float lastX = 0, lastY = 0;
    /**
     * Surface pixels per game unit; onTouch divides raw coordinates by these, and onSurfaceChanged
     * recomputes them from the real surface size.
     */
    private float mScaleX = 1.0f, mScaleY = 1.0f;
    /**
     * Half the game screen, used to move the touch origin to the screen centre with y pointing up.
     */
    private float halfScreenH = 0, halfScreenW = 0;
    /**
     * Static so the sound manager outlives one activity instance; refleshSound stops the old one
     * if a different instance replaces it.
     */
    private static SoundManager soundAdapter = null;

    /**
     * When no adapter is current, the new one is only started and resumed. When the ids match, the
     * object is swapped and announced with no lifecycle calls, so a new instance with the same id
     * is never started here. When the ids differ, the old adapter is paused and stopped before the
     * new one starts. A null argument means the cover menu.
     */
    @Override
    public void changeAdapter(IGameAdapter adapter) {
        if (adapter == null) {
            adapter = coverMenu;
        }

        synchronized (menuLock) {
            if (currentAdapter == null) {
                adapter.onStart();
                adapter.onResume();
                currentAdapter = adapter;

                menuChanged(adapter.id);


            } else if (currentAdapter.id == adapter.id) {
                currentAdapter = adapter;
                menuChanged(adapter.id);


            } else {
                currentAdapter.onPause();
                currentAdapter.onStop();
                adapter.onStart();
                adapter.onResume();
                currentAdapter = adapter;

                menuChanged(adapter.id);

            }
        }
    }

    /**
     * Called back by the loading adapter; it returns whatever perspective.loadTextures reports for
     * the textures set up in onCreate.
     */
    @Override
    public boolean loadingGL() {
        return perspective.loadTextures(this.getResources());
    }

    /**
     * Round timer state: isPlaying marks a round in progress, continueCount lets the tick repeat,
     * and timePlay holds the ticks counted so far.
     */
    private boolean isPlaying = false;
    private int timePlay = 0;
    private boolean continueCount = false;
    private Handler handler = new Handler();
    /**
     * Adds one to timePlay and reposts itself one second later while continueCount is true; once
     * the flag is false the next run neither counts nor reposts, which ends the chain.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (continueCount) {
                timePlay++;
                handler.postDelayed(this, 1000);
            }
        }
    };


    /**
     * The order matters: gamecontext must exist before refleshSound writes its sound field and
     * before setupGame builds adapters on it, and the GL surface is created last so coverMenu
     * already exists when renderer callbacks begin on the GL thread.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        FirebaseAnalyticsUtils.loadAnalytics(firebaseAnalytics, "1", "Main Screen");

        QuangCaoSetup.initiate(this);

        // Checks every 500 ms until both the Admob and FB helpers report their popup loaded, then
        // shows one interstitial only if show_open_app is 1; until then it keeps rescheduling
        // itself, and onDestroy removes it.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AdmobUtils.getIntance().isFinishLoadPopup() && FBAdsUtils.getIntance().isFinishLoadPopup()) {
                    if (ConfigServerUtil.show_open_app == 1)
                        AdsUtils.getIntance().displayInterstitial();
                } else
                    handler.postDelayed(this, 500);
            }
        }, 500);

        // Off the UI thread, the legacy "count_play" total is added to each mode's counter and
        // then zeroed so it is merged only once; for example count_play 3 and count_play_classic 2
        // store classic 5 and count_play 0.
        new Thread() {
            @Override
            public void run() {
                int count_play = PrefferHelper.getPreffer(getApplicationContext(), "count_play", 0);
                FruitApplication.getIntance().count_play_classic = PrefferHelper.getPreffer(getApplicationContext(), "count_play_classic", 0) + count_play;
                FruitApplication.getIntance().count_play_oneshot = PrefferHelper.getPreffer(getApplicationContext(), "count_play_oneshot", 0) + count_play;
                FruitApplication.getIntance().count_play_time = PrefferHelper.getPreffer(getApplicationContext(), "count_play_time", 0) + count_play;
                FruitApplication.getIntance().count_play_pipline = PrefferHelper.getPreffer(getApplicationContext(), "count_play_pipline", 0) + count_play;
                PrefferHelper.putPreffer(getApplicationContext(), "count_play", 0);
                PrefferHelper.putPreffer(getApplicationContext(), "count_play_classic", FruitApplication.getIntance().count_play_classic);
                PrefferHelper.putPreffer(getApplicationContext(), "count_play_oneshot", FruitApplication.getIntance().count_play_oneshot);
                PrefferHelper.putPreffer(getApplicationContext(), "count_play_time", FruitApplication.getIntance().count_play_time);
                PrefferHelper.putPreffer(getApplicationContext(), "count_play_pipline", FruitApplication.getIntance().count_play_pipline);
                // The notification offset defaults to 24 until a server reply or an earlier stored
                // value replaces it.
                ConfigServerUtil.offset_notify = PrefferHelper.getPreffer(getApplicationContext(), "offset_notify", 24);
                isShowRate = PrefferHelper.getPreffer(getApplicationContext(), "show_rate", false);
                app_package_list = GetPackages.getAll(getApplicationContext());
                // Runs after app_package_list is filled, so the installed-package check in
                // onGetCountry sees the real list if the reply comes back through this path.
                ConfigServerUtil.loadConfig(GameActivity.this);
            }
        }.start();

        // The pause overlay's three buttons all go to onClick, which hides the overlay again after
        // handling them.
        mPauseView = findViewById(R.id.pauseview);
        mPauseView.findViewById(R.id.pauseview_menu).setOnClickListener(this);
        mPauseView.findViewById(R.id.pauseview_resume).setOnClickListener(this);
        mPauseView.findViewById(R.id.pauseview_retry).setOnClickListener(this);

        initScreenLandscape();

        // Start from the configured scale; onSurfaceChanged overwrites both factors once the
        // surface size is known.
        this.mScaleX = GameSettings.scale;
        this.mScaleY = GameSettings.scale;
        this.halfScreenH = GameConstant.screenHeight / 2;
        this.halfScreenW = GameConstant.screenWidth / 2;

        // Sets up the vector pool and the 3D cache before models and the game context are created.
        Vector2Pool.initialize(40, false);
        Cache3d.init();

        GLTextures textures = getRegisteTextures();
        GLModels models = new GLModels();
        models.loadModels(this.getResources());
        gamecontext = new GameContext(this, mHandler, models, textures);

        perspective = new GLPerspective(textures);

        refleshSound();
        setupGame();

        // GLSurfaceView calls onSurfaceCreated, onSurfaceChanged and onDrawFrame on its own GL
        // thread, which is why adapter swaps are locked and currentAdapter is volatile.
        mGlSurfaceView = new GLSurfaceView(this);
        mGlSurfaceView.setRenderer(this);

        mGlSurfaceView.setOnTouchListener(this);
        mGlSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        findViewById(R.id.iv_setting).setOnClickListener(this);
        findViewById(R.id.iv_rate).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.glview_wrap)).addView(mGlSurfaceView);

        // Low-profile system UI dims the status and navigation bars on API 14 and above, where
        // that flag exists.
        if (Build.VERSION.SDK_INT >= 14) {
            mGlSurfaceView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }

    /**
     * Builds the texture set from the "imgs_800_480/" asset folder with size 175 and prepares it;
     * perspective is built on the same object, and loadingGL asks perspective to load the
     * textures.
     */
    private GLTextures getRegisteTextures() {
        final int SIZE = 175;
        final String root = "imgs_800_480/";
        GLTextures800 textures800 = new GLTextures800(this.getResources(), root, SIZE);
        textures800.prepareLoading();
        return textures800;
    }

    /**
     * Reads the "Sound" preference (default true) each time, so running it from onResume applies a
     * change made while away; the old manager is stopped only if a different instance came back,
     * and the current one is always started.
     */
    private void refleshSound() {
        SoundManager old = soundAdapter;
        SoundManager adapter = SoundAdapter.getInstance(this, PrefferHelper.getPreffer(this, "Sound", true));
        soundAdapter = adapter;
        this.gamecontext.sound = adapter;
        if (old != null && old != adapter) {
            old.stop();
        }

        if (adapter != null) {
            adapter.start();
        }
    }

    /**
     * Pipeline and task modes begin as helper adapters until the stored pipeline high score
     * reaches 100 or the stored task stage reaches 10; startGameAdapter can upgrade them later in
     * the same way. The cover menu is installed last, and since currentAdapter is still null it is
     * only started and resumed.
     */
    private void setupGame() {
        mGameAdapter = new ClassicGameAdapter(gamecontext);
        mTimeGameAdapter = new TimeGameAdapter(gamecontext);
        coverMenu = new CoverMenu(gamecontext, this, 80);
        startMenu = new StartMenu(gamecontext, 85);
        gameOverMenu = new GameOverMenu(gamecontext, 84);
        mLoadingAdapter = new LoadingAdapter(this);
        mPauseAdapter = new PauseAdapter(this);

        if (PrefferHelper.getPreffer(this, "pipeline_highscore", 0) >= 100)
            pipelineAdapter = new PipelineGameAdapter(gamecontext);
        else pipelineAdapter = new PipelineHelperAdapter(gamecontext);

        if (PrefferHelper.getPreffer(this, "task_maxstage", 0) >= 10)
            taskAdapter = new TaskGameAdapter(gamecontext);
        else taskAdapter = new TaskHelperAdapter(gamecontext);

        changeAdapter(coverMenu);
    }

    /**
     * Runs on the GL thread each time the surface is created: the loading adapter gets GL setup
     * and is given the screen to return to, so after a surface rebuild the same screen comes back
     * once loading ends. currentAdapter is set directly, with no lifecycle calls on the screen it
     * wraps.
     */
    private synchronized void prepareLoading(GL10 gl) {
        IGameAdapter contentAdapter = getViewForLoading(currentAdapter);
        if (contentAdapter == null) contentAdapter = coverMenu;
        mLoadingAdapter.setNext(contentAdapter);
        mLoadingAdapter.onGLCreate(gl, GameActivity.this.getResources());
        currentAdapter = mLoadingAdapter;
    }

    /**
     * Main views and adapters with id 77 are kept as they are; any other wrapper is unwrapped with
     * getMainView, so a screen wrapped with id 77 is restored as that wrapper, not as the view
     * inside it.
     */
    private IGameAdapter getViewForLoading(IGameAdapter adapter) {
        if (adapter == null) adapter = coverMenu;
        else if (!isMainView(adapter.id) && adapter.id != 77) {
            adapter = getMainView(adapter);
        }
        return adapter;
    }

    /**
     * Returns the non-wrapper view behind an adapter and falls back to the cover menu. The cast
     * relies on every adapter with a non-main id being an AdapterWrapper. For example, a loading
     * wrapper (78) whose next is a 77 wrapper around the classic adapter (81) recurses once and
     * returns the classic adapter.
     */
    private IGameAdapter getMainView(IGameAdapter adapter) {
        if (adapter == null) {
            adapter = coverMenu;
        } else if (!isMainView(adapter.id)) {
            AdapterWrapper wrapper = (AdapterWrapper) adapter;
            IGameAdapter next = wrapper.getNext();

            switch (adapter.id) {
                case 77:
                    // A 77 wrapper around a main view returns that view directly; if its next is
                    // missing or is another wrapper, the code falls through to the 78 rules.
                    if (next != null && isMainView(next.id)) {
                        adapter = next;
                        break;
                    }
                    // otherwise handled like the loading wrapper
                case 78:
                    if (next == null) {
                        adapter = coverMenu;
                    } else if (isMainView(next.id)) {
                        adapter = next;
                    } else if (next.id == 77) {
                        adapter = getMainView(next);
                    } else {
                        adapter = coverMenu;
                    }
                    break;
                default:
                    adapter = coverMenu;
                    break;
            }
        }
        return adapter;
    }

    /**
     * Ids 79 to 85 cover the four game-mode adapters (79, 81, 82, 83), the cover (80), game over
     * (84) and the start menu (85); only these receive touches in onTouch.
     */
    private boolean isMainView(int id) {
        switch (id) {
            case 79:
            case 80:
            case 81:
            case 82:
            case 83:
            case 84:
            case 85:
                return true;
            default:
                return false;
        }
    }

    /**
     * Settings and share return early, so they skip the shared ending that hides the pause view,
     * restarts sound and returns to continuous rendering, which runs for the three pause buttons.
     */
    @Override
    public void onClick(View v) {
        Log.d("onClickView", "onClick(View v)");
        switch (v.getId()) {
            case R.id.iv_setting: {
                Intent intent = new Intent(this, SettingActivity.class);
                startActivity(intent);
                countBack = 0;
                return;
            }
            case R.id.iv_rate: {
                ShareUtils.shareApp(this);
                countBack = 0;
                return;
            }
            // Menu from pause: the round timer is cleared, the paused game is stopped, and it is
            // briefly made current so changeAdapter sees a different id and runs its normal
            // pause/stop path on it before resuming the cover.
            case R.id.pauseview_menu: {
                resetTime();
                {
                    IGameAdapter adapter = getMainView(mPauseAdapter);
                    adapter.onStop();
                    coverMenu.onStart();
                    coverMenu.onResume();

                    synchronized (menuLock) {
                        currentAdapter = adapter;
                    }
                }

                isActiveSetting(true);
                changeAdapter(coverMenu);
            }
            break;
            // Resume restarts the timer, resumes the game behind the pause wrapper and makes it
            // current; changeAdapter then hits its same-id branch and only announces the game.
            case R.id.pauseview_resume: {
                resume();
                IGameAdapter adapter = getMainView(mPauseAdapter);
                adapter.onResume();

                synchronized (menuLock) {
                    currentAdapter = adapter;
                }
                changeAdapter(adapter);
            }
            break;
            // Retry zeroes the elapsed seconds but leaves the timer running, and restarts the
            // unwrapped game with stop, start and resume before announcing it.
            case R.id.pauseview_retry: {
                playAgain();
                {
                    IGameAdapter adapter = getMainView(mPauseAdapter);
                    adapter.onStop();
                    adapter.onStart();
                    adapter.onResume();

                    synchronized (menuLock) {
                        currentAdapter = adapter;
                    }
                    changeAdapter(adapter);
                }
            }
            break;
            default:
                break;
        }
        hidePause();
        soundAdapter.start();
        mGlSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }


    /**
     * Announcing 78 posts message 5, which hides the pause view before the loading adapter takes
     * over.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig eglConfig) {
        this.perspective.gl = gl;
        this.perspective.setupView(gl, GameConstant.screenWidth, GameConstant.screenHeight);
        menuChanged(78);
        prepareLoading(gl);
    }

    /**
     * Maps adapter ids to UI messages: the four game modes post 3, the cover 0, game over 1, the
     * start menu 2, 77 posts 4 and 78 posts 5; other ids post nothing.
     */
    private void menuChanged(int adapterId) {
        switch (adapterId) {
            case 77:
                sendMessage(4);
                break;
            case 78:
                sendMessage(5);
                break;
            case 79:
            case 81:
            case 82:
            case 83:
                sendMessage(3);
                break;
            case 80:
                sendMessage(0);
                break;
            case 84:
                sendMessage(1);
                break;
            case 85:
                sendMessage(2);
                break;
            default:
                break;
        }
    }

    /**
     * Every handled message returns false; the cases run UI work, screen changes or effects keyed
     * by msg.what.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        Log.d("handleMessageMSG", "" + msg.what);
        switch (msg.what) {
            // Message 0, posted when the cover is announced, shows the ad view again.
            case 0:
                AdsUtils.getIntance().setVisibility(true);
                break;
            // Message 4 stops sound and shows the pause overlay; message 5 hides it.
            case 4:
                soundAdapter.stop();
                showPause();
                break;
            case 5:
                hidePause();
                break;
            case 8:
                prepareGamingPause();
                break;
            // Message 11 stops the round timer and switches to on-demand rendering, so frames stop
            // being drawn continuously.
            case 11:
                Log.d("AdsUtils", "pause");
                pause();
                mGlSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
                break;
            case 17:
                showHighScore();
                break;
            // Message 18 opens the start menu and hides the settings and share icons; once
            // countPlay reaches 5 and the rate screen has not been shown, it saves the flag and
            // opens StagingActivity once.
            case 18:
                isActiveSetting(false);
                changeAdapter(startMenu);
                countBack = 0;
                if (!isShowRate && countPlay() >= 5) {
                    isShowRate = true;
                    PrefferHelper.putPreffer(getApplicationContext(), "show_rate", isShowRate);
                    startActivity(new Intent(this, StagingActivity.class));
                }
                break;
            case 19:
                ShareUtils.searchAppWithAuthor(this, getString(R.string.store_dev));
                countBack = 0;
                break;
            // Each end-of-round message ends the background music and opens game over for its
            // mode: 35 for 81, 131 for 82, 140 for 79 and 153 for 83.
            case 35:
                soundAdapter.endBackground();
                startGameOverAdapter(81);
                break;
            case 40:
                // Message 40 calls shake with 0 and plays effect 16; message 42 calls shake with
                // 60 and may vibrate.
                perspective.shake(0);
                soundAdapter.playEffect(16);
                break;
            case 42:
                perspective.shake(60);
                starVibrate();
                break;
            case 65:
                showHighScore();
                break;
            // Message 66 restarts the mode that led to the current game over.
            case 66:
                startGameAdapter(gameOverMenu.getPreviousMenu());
                break;
            case 67:
                ShareUtils.searchAppWithAuthor(this, getString(R.string.store_dev));
                countBack = 0;
                break;
            case 79:
                startGameAdapter(79);
                break;
            case 81:
                startGameAdapter(81);
                break;
            case 82:
                startGameAdapter(82);
                break;
            case 83:
                startGameAdapter(83);
                break;
            case 131:
                soundAdapter.endBackground();
                startGameOverAdapter(82);
                break;
            case 140:
                soundAdapter.endBackground();
                startGameOverAdapter(79);
                break;
            case 153:
                soundAdapter.endBackground();
                startGameOverAdapter(83);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Opens the high-score screen and resets the back-press count.
     */
    private void showHighScore() {
        Intent intent = new Intent(this, HighScoreActivity.class);
        startActivity(intent);
        countBack = 0;
    }

    /**
     * Every call first hides the settings icons and the ad view; an id that is not one of the four
     * modes does nothing else. Each mode seeds its high score, becomes current through
     * changeAdapter, logs an analytics event and starts the round timer.
     */
    public void startGameAdapter(int gamemode) {
        isActiveSetting(false);

        AdsUtils.getIntance().setVisibility(false);

        switch (gamemode) {
            case 81:
                setHighScore(mGameAdapter, "class_highscore");
                changeAdapter(mGameAdapter);
                FirebaseAnalyticsUtils.loadAnalytics(firebaseAnalytics, "5", "Classic Game_Mode");
                startCount();
                break;
            case 82:
                setHighScore(mTimeGameAdapter, "zen_highscore");
                changeAdapter(mTimeGameAdapter);
                FirebaseAnalyticsUtils.loadAnalytics(firebaseAnalytics, "6", "Time Game_Mode");
                startCount();
                break;
            case 79:
                // The task helper is swapped for the full task adapter once its next stage number
                // would reach 10, for example stage 9 gives 9 + 1 = 10; the task mode does not get
                // setHighScore here.
                if (taskAdapter.getStage() + 1 >= 10 && taskAdapter instanceof TaskHelperAdapter)
                    taskAdapter = new TaskGameAdapter(gamecontext);
                changeAdapter(taskAdapter);
                FirebaseAnalyticsUtils.loadAnalytics(firebaseAnalytics, "4", "One_Shot Game_Mode");
                startCount();
                break;
            case 83:
                // The stored pipeline score is seeded first, so a helper whose seeded high score
                // is 100 or more is replaced by a full adapter that keeps that value.
                setHighScore(pipelineAdapter, "pipeline_highscore");
                int temp = pipelineAdapter.getHighScore();
                if (temp >= 100 && pipelineAdapter instanceof PipelineHelperAdapter) {
                    pipelineAdapter = new PipelineGameAdapter(gamecontext);
                    pipelineAdapter.setHighScore(temp);
                }

                changeAdapter(pipelineAdapter);
                FirebaseAnalyticsUtils.loadAnalytics(firebaseAnalytics, "7", "Pipline Game_Mode");
                startCount();
                break;
        }
    }

    /**
     * Seeds the adapter with the larger of its current score and the stored best, for example
     * current 120 and stored 90 gives 120, and stored 150 gives 150.
     */
    private void setHighScore(AbstractGameAdapter gameAdapter, String gameMode) {
        int tempScore = PrefferHelper.getPreffer(this, gameMode, 0);
        if (gameAdapter.getScore() > tempScore) {
            gameAdapter.setHighScore(gameAdapter.getScore());
        } else {
            gameAdapter.setHighScore(tempScore);
        }
    }

    /**
     * Vibrates for 580 ms only while the "Shake" preference (default true) is on.
     */
    public void starVibrate() {
        if (PrefferHelper.getPreffer(this, "Shake", true)) {
            Vibrator mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            mVibrator.vibrate(580);
        }
    }

    /**
     * increaseCountPlay must run first, because it reads timePlay before resetting it. The key and
     * score default to classic, so an unknown mode is judged by the classic score. The best score
     * shown is the stored value read before any overwrite: a score of 150 against a stored 120
     * sets the new-record flag, stores 150 and shows 120 as best. A fresh time-based record key
     * lets saveNewScore submit this result once, and LoginActivity opens at the end.
     */
    public void startGameOverAdapter(int gamemode) {
        increaseCountPlay(gamemode);
        AdsUtils.getIntance().setVisibility(true);
        gameOverMenu.setNewRecord(false);

        String gameModeKey = "class_highscore";
        int score = mGameAdapter.getScore();

        switch (gamemode) {
            case 81:
                gameModeKey = "class_highscore";
                score = mGameAdapter.getScore();
                FruitApplication.getIntance().isUpdateClassicMode = false;
                break;
            case 82:
                gameModeKey = "zen_highscore";
                score = mTimeGameAdapter.getScore();
                FruitApplication.getIntance().isUpdateTimeMode = false;
                break;
            case 79:
                gameModeKey = "task_maxstage";
                // For the task mode the result is the stage reached plus one, compared against and
                // stored under "task_maxstage".
                score = taskAdapter.getStage() + 1;
                FruitApplication.getIntance().isUpdateOneShotMode = false;
                break;
            case 83:
                gameModeKey = "pipeline_highscore";
                score = pipelineAdapter.getScore();
                FruitApplication.getIntance().isUpdatePipLineMode = false;
                break;
        }

        int tempScore = PrefferHelper.getPreffer(this, gameModeKey, 0);
        if (score > tempScore) {
            gameOverMenu.setNewRecord(true);
            PrefferHelper.putPreffer(this, gameModeKey, score);
        }
        gameOverMenu.setScore(score);
        gameOverMenu.setBestScore(tempScore);
        gameOverMenu.setPreviousMenu(gamemode);
        gameOverMenu.setRecordKey(System.currentTimeMillis());
        gameOverMenu.showSubmit();
        saveNewScore();
        changeAdapter(gameOverMenu);

        startActivityForResult(new Intent(this, LoginActivity.class), CODE_GAME_OVER);
    }

    /**
     * When the login screen opened at game over returns, an interstitial is shown only if the
     * server's show_popup flag is 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_GAME_OVER && ConfigServerUtil.show_popup == 1) {
            AdsUtils.getIntance().displayInterstitial();
        }
    }

    /**
     * Posted to the UI thread; the result goes to the score client only when the game-over record
     * key differs from lastRecord, so repeated calls for one game over submit it once.
     */
    private void saveNewScore() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                long key = gameOverMenu.getRecordKey();
                if (key != lastRecord) {
                    lastRecord = key;
                    saveScore(gameOverMenu.getScore(), getClientGameMode(gameOverMenu.getPreviousMenu()));
                }
            }
        });
    }

    /**
     * Stamps the result with the local time in the "HH:mm-dd/MM/yyyy" pattern and passes score,
     * client mode and stamp to the score client manager.
     */
    private void saveScore(float score, int gameMode) {
        String timestamp = getDate(System.currentTimeMillis(), "HH:mm-dd/MM/yyyy");
        StandardScoreClientManager clientManager = StandardScoreClientManager.getFactory(ScoreClientManagerSingleton.get());
        clientManager.onGamePlayEnded(score, gameMode, timestamp);
    }

    /**
     * Builds a new formatter on each call, using the default locale and time zone.
     */
    public static String getDate(long milliSeconds, String dateFormat) {
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    /**
     * Maps adapter ids to the score client's mode numbers: 81 to 0, 82 to 1, 79 to 2, 83 to 3; any
     * other id also gives 0.
     */
    private int getClientGameMode(int gameMode) {
        int result = 0;
        switch (gameMode) {
            case 81:
                result = 0;
                break;
            case 82:
                result = 1;
                break;
            case 79:
                result = 2;
                break;
            case 83:
                result = 3;
                break;
        }

        return result;
    }

    /**
     * After GameSettings.onChange runs, the scale is real size over game size; for example a width
     * of 1600 against a GameSettings.screenWidth of 800 gives mScaleX 2.0, so a touch at x 1600
     * maps to 800 game units before centring.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        perspective.gl = gl;
        perspective.viewPort(gl, width, height);
        GameSettings.onChange(width, height);
        mScaleX = ((float) width / (float) GameSettings.screenWidth);
        mScaleY = ((float) height / (float) GameSettings.screenHeight);
    }

    /**
     * currentAdapter is read once into a local so a swap from another thread mid-frame cannot mix
     * two adapters. A paused adapter is only drawn; otherwise the frame runs pre-drawing,
     * preUpdate, updateModel and then drawing, in that order.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        final IGameAdapter tempAdapter = currentAdapter;
        if (tempAdapter != null) {
            this.sleepFixedTime();
            perspective.gl.glClearDepthf(1.0f);
            perspective.gl.glClear(GL10.GL_DEPTH_BUFFER_BIT);

            perspective.viewOrtho(GameConstant.screenWidth, GameConstant.screenHeight);

            if (tempAdapter.isPaused()) {
                tempAdapter.onDrawFrame(perspective);
            } else {
                perspective.preDrawing(gamecontext, gl);
                tempAdapter.preUpdate(gamecontext);
                tempAdapter.updateModel(gamecontext);
                tempAdapter.onDrawFrame(perspective);
            }
        }
    }


    public boolean hasMore() {
        return true;
    }

    public static int playBuring() {
        return 0;
    }

    public static void stopBombSounds(int id) {

    }

    private void finishGame() {
        this.finish();
    }

    /**
     * Touches reach the adapter only when it is null or a main view, so loading and pause wrappers
     * ignore them, but the event is always consumed. Coordinates move to a centred, y-up frame:
     * with scale 1 and an 800x480 game screen, (400, 240) becomes (0, 0) and (0, 0) becomes (-400,
     * 240). For moves, addTouchPoint gets the new point, and the adapter gets lastX/lastY as
     * addTouchPoint left them.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (currentAdapter == null || currentAdapter != null && this.isMainView(currentAdapter.id)) {
            IGameAdapter adapter = currentAdapter;
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = motionEvent.getX() / mScaleX - halfScreenW;
                    lastY = -motionEvent.getY() / mScaleY + halfScreenH;
                    if (adapter != null) {
                        adapter.touched(lastX, lastY, MotionEvent.ACTION_DOWN);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    lastX = motionEvent.getX() / mScaleX - halfScreenW;
                    lastY = -motionEvent.getY() / mScaleY + halfScreenH;
                    if (adapter != null) {
                        adapter.touched(lastX, lastY, MotionEvent.ACTION_UP);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    addTouchPoint(motionEvent.getX() / mScaleX - halfScreenW, -motionEvent.getY() / mScaleY + halfScreenH);
                    if (adapter != null) {
                        adapter.touched(lastX, lastY, MotionEvent.ACTION_MOVE);
                    }
                    break;
            }
        }
        // Runs after every event, so the next move is measured from this event's position; moves
        // shorter than the addTouchPoint threshold are dropped, not added together.
        lastX = motionEvent.getX() / mScaleX - halfScreenW;
        lastY = -motionEvent.getY() / mScaleY + halfScreenH;
        return true;
    }

    /**
     * Ignores moves whose squared length is below 18 (about 4.24 units). Under 20 units the stroke
     * counts as slow: it clears the fast flag and plays no sound. Faster segments compare
     * direction with the previous segment: a turn past reverseAngle plays 9, or 10 above 60 units;
     * a straight fast segment plays 7, or 8 above 60, only when the previous segment was slow. For
     * example a first segment of 70 units plays 8, a straight 70 after it plays nothing, and then
     * a 50-unit reversal plays 9.
     */
    public synchronized void addTouchPoint(float x, float y) {
        float disX = (x - lastX);
        float disY = (y - lastY);
        double disWhithoutScale = getDistanceSquare(disX, disY);
        if (disWhithoutScale >= 18) {
            double dis = Math.sqrt(disWhithoutScale);
            double radius = MathUtil.getRotateDegreeP(dis, disX, disY);

            // slash sound effect id: 7/8 normal/quick slash, 9/10 normal/quick reverse
            int playSound = -1;

            if (dis < 20) {
                wieldHighSpeed = false;
                lastRadius = radius;
            } else {
                double intersecAngleRd = MathUtil.getIntersecAngleRd(radius, lastRadius);

                if (wieldHighSpeed) {
                    if (Math.abs(intersecAngleRd) > reverseAngle) {
                        if (dis > 60)
                            playSound = 10;
                        else
                            playSound = 9;
                    }
                } else {
                    if (Math.abs(intersecAngleRd) > reverseAngle) {
                        if (dis > 60)
                            playSound = 10;
                        else
                            playSound = 9;
                    } else {
                        if (dis > 60)
                            playSound = 8;
                        else
                            playSound = 7;
                    }
                }
                wieldHighSpeed = true;
                lastRadius = radius;
            }

            // A sound is chosen even while the touch layer blocks new touches, but it is not
            // played then; the point is still added to the game context.
            if (playSound != -1) {
                if (!gamecontext.touchLayer.disableNewTouch)
                    soundAdapter.playEffect(playSound);
            }

            // The angle from MathUtil is passed both as it is and through Math.toDegrees, together
            // with the segment length and offsets.
            gamecontext.addTouchPoint(x, y, (float) dis, disX, disY, (float) Math.toDegrees(radius), (float) radius);
            lastX = x;
            lastY = y;
        }
    }

    /**
     * Returns the squared length; addTouchPoint compares it with 18 before taking the square root.
     */
    public double getDistanceSquare(float dx, float dy) {
        return Math.pow(dx, 2) + Math.pow(dy, 2);
    }


    /**
     * Menu screens (80, 84, 85) are restarted and the current id is announced, so a game wrapped
     * for pause by onPause brings the pause view back through menuChanged. refleshSound runs last
     * and may replace the manager started just before it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        IGameAdapter adapter = currentAdapter;
        if (adapter != null) {
            assureMenuStart(adapter);
            menuChanged(adapter.id);
        }
        soundAdapter.start();
        mGlSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        refleshSound();

    }

    private void showPause() {
        this.mPauseView.setVisibility(View.VISIBLE);
    }

    private void hidePause() {
        this.mPauseView.setVisibility(View.GONE);
    }

    /**
     * Releases the game context and the sound singleton, and removes all pending callbacks from
     * handler, which ends the ad polling and the round timer.
     */
    @Override
    protected void onDestroy() {
        isShowPopupCloseApp = false;
        if (gamecontext != null) {
            this.gamecontext.release();
        }
        SoundAdapter.releaseInstance();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Only the cover, game-over and start menus are restarted; game modes are left alone so a
     * paused round is not restarted.
     */
    private void assureMenuStart(IGameAdapter adapter) {
        switch (adapter.id) {
            case 80:
            case 84:
            case 85: {
                adapter.onStart();
                adapter.onResume();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Rendering drops to on-demand first, the running game is wrapped in the pause adapter, sound
     * stops, a notification alarm is set with offset_notify, and the round timer stops.
     */
    @Override
    protected void onPause() {
        if (mGlSurfaceView != null) {
            mGlSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        }

        preparePause();

        if (soundAdapter != null) {
            soundAdapter.stop();
        }

        Utils.setAlarm(this, ConfigServerUtil.offset_notify);
        pause();

        super.onPause();
    }

    /**
     * Runs the same wrapping as prepareGamingPause but does not announce it; the pause overlay
     * appears when onResume later calls menuChanged with the pause adapter's id. Only the four
     * game modes are wrapped, and menus are left as they are.
     */
    private synchronized void preparePause() {
        IGameAdapter adapter = getMainView(currentAdapter);

        if (adapter != null && isGamingView(adapter.id)) {
            adapter.onPause();
            mPauseAdapter.setNext(adapter);
            mPauseAdapter.init();

            synchronized (menuLock) {
                currentAdapter = mPauseAdapter;
            }
        }
    }

    /**
     * True only for the four playable modes: 79, 81, 82 and 83.
     */
    private boolean isGamingView(int id) {
        switch (id) {
            case 79:
            case 81:
            case 82:
            case 83:
                return true;
            default:
                return false;
        }
    }

    /**
     * Called when a wrapper finishes. With no next screen the cover becomes current and is only
     * started. Any origin other than 77 or 78 goes to the cover. A 77 origin whose next is 77 or
     * 78 goes to the cover; otherwise it follows the 78 rules.
     */
    @Override
    public void finishLoading(IGameAdapter origin, IGameAdapter next) {
        if (next == null) {
            synchronized (menuLock) {
                currentAdapter = coverMenu;
                coverMenu.onStart();
            }
        } else {
            boolean gotoCover = false;
            switch (origin.id) {
                case 77:
                    if (next.id == 78 || next.id == 77) {
                        gotoCover = true;
                        break;
                    }
                    // otherwise continue like the loading adapter
                case 78: {
                    // A next id of 78 goes to the cover. Any other next becomes current directly,
                    // restarted only if it is a menu, then it is announced and the settings icons
                    // are shown again, even for a game mode.
                    if (next.id == 78) {
                        gotoCover = true;
                    } else {
                        assureMenuStart(next);
                        synchronized (menuLock) {
                            currentAdapter = next;
                        }
                        menuChanged(next.id);
                        isActiveSetting(true);

                    }
                    break;
                }
                default:
                    gotoCover = true;
                    break;
            }

            if (gotoCover) {
                gotoCover();
            }
        }
    }

    /**
     * Installs the cover without pausing or stopping the previous adapter, then starts it, shows
     * the settings icons and announces it.
     */
    private void gotoCover() {
        synchronized (menuLock) {
            currentAdapter = coverMenu;
        }
        isActiveSetting(true);
        coverMenu.onStart();
        coverMenu.onResume();
        menuChanged(coverMenu.id);
    }

    /**
     * Menu and search keys are consumed. Back on the cover counts presses in a row: the first
     * shows a toast, the second shows the closing interstitial when show_close_app is 1 and
     * finishes otherwise, and any later press finishes. Back from the start or game-over menu
     * returns to the cover, back in a game mode pauses it, and back is swallowed for id 77.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_SEARCH) {
            // consumed
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            IGameAdapter adapter = currentAdapter;
            if (adapter != null) {
                switch (adapter.id) {
                    case 80: {
                        Log.w("onKeyBack", "onKeyBack()");
                        countBack += 1;
                        if (countBack == 1) {
                            Toast.makeText(getApplicationContext(), R.string.press_back_again, Toast.LENGTH_LONG).show();
                        } else if (countBack == 2) {
                            if (ConfigServerUtil.show_close_app == 1) {
                                isShowPopupCloseApp = true;
                                AdsUtils.getIntance().displayInterstitial();
                            } else {
                                finish();
                            }
                        } else {
                            finish();
                        }
                        break;
                    }
                    case 85: {
                        isActiveSetting(true);
                        changeAdapter(coverMenu);
                    }
                    break;
                    case 84: {
                        isActiveSetting(true);
                        changeAdapter(coverMenu);
                    }
                    break;
                    case 79:
                    case 82:
                    case 81:
                    case 83:
                        prepareGamingPause();
                        break;
                    case 77:
                        break;
                    default:
                        result = super.onKeyDown(keyCode, event);
                        break;
                }
            } else {
                result = super.onKeyDown(keyCode, event);
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    /**
     * Wraps the running game in the pause adapter and announces it at once, so the pause overlay
     * shows; it does nothing unless the unwrapped view is one of the four game modes.
     */
    private synchronized void prepareGamingPause() {
        IGameAdapter adapter = getMainView(currentAdapter);

        if (isGamingView(adapter.id)) {
            adapter.onPause();
            mPauseAdapter.setNext(adapter);
            mPauseAdapter.init();

            synchronized (menuLock) {
                currentAdapter = mPauseAdapter;
            }

            menuChanged(mPauseAdapter.id);
        }
    }

    /**
     * Posts message 11, which stops the round timer and on-demand rendering in handleMessage.
     */
    public void noticeShowPause() {
        sendMessage(11);
    }

    /**
     * Posted to the UI thread so callers on any thread can use it; both icons always share the
     * same visibility.
     */
    private void isActiveSetting(final boolean isActive) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.iv_setting).setVisibility(isActive ? View.VISIBLE : View.GONE);
                findViewById(R.id.iv_rate).setVisibility(!isActive ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * The first tick runs as soon as the timer starts, so timePlay passes 30 after about 30
     * seconds; only then is a round added to its mode's counter and saved, for example a 45-second
     * classic round. The timer is reset either way.
     */
    private void increaseCountPlay(int gamemode) {
        // only games longer than 30 seconds are counted
        if (this.timePlay > 30) {
            switch (gamemode) {
                case 81:
                    FruitApplication.getIntance().count_play_classic += 1;
                    PrefferHelper.putPreffer(getApplicationContext(), "count_play_classic", FruitApplication.getIntance().count_play_classic);
                    break;
                case 82:
                    FruitApplication.getIntance().count_play_time += 1;
                    PrefferHelper.putPreffer(getApplicationContext(), "count_play_time", FruitApplication.getIntance().count_play_time);
                    break;
                case 79:
                    FruitApplication.getIntance().count_play_oneshot += 1;
                    PrefferHelper.putPreffer(getApplicationContext(), "count_play_oneshot", FruitApplication.getIntance().count_play_oneshot);
                    break;
                case 83:
                    FruitApplication.getIntance().count_play_pipline += 1;
                    PrefferHelper.putPreffer(getApplicationContext(), "count_play_pipline", FruitApplication.getIntance().count_play_pipline);
                    break;
            }
        }
        resetTime();
    }

    /** Rounds counted as plays, over the four modes. */
    private int countPlay() {
        return FruitApplication.getIntance().count_play_classic + FruitApplication.getIntance().count_play_oneshot +
                FruitApplication.getIntance().count_play_time + FruitApplication.getIntance().count_play_pipline;
    }

    /**
     * Zeroes the elapsed seconds and starts the one-second tick for a new round.
     */
    private void startCount() {
        this.isPlaying = true;
        this.timePlay = 0;
        resume();
    }

    /**
     * Pending ticks are removed before posting again, so two tick chains never run at once and
     * double the count rate.
     */
    private void resume() {
        if (this.isPlaying) {
            this.continueCount = true;
            handler.removeCallbacks(runnable);
            handler.post(runnable);
        }
    }

    /**
     * Only clears the flag; a pending tick still runs once, then neither counts nor reposts.
     */
    private void pause() {
        if (this.isPlaying) {
            this.continueCount = false;
        }
    }

    /**
     * Ends the round for timing: later resume calls start nothing until startCount runs again.
     */
    private void resetTime() {
        this.isPlaying = false;
        this.continueCount = false;
        this.timePlay = 0;
    }

    /**
     * Zeroes the seconds but keeps the timer running, so a retried round counts from zero without
     * restarting the tick.
     */
    private void playAgain() {
        this.timePlay = 0;
    }

    /**
     * Uses the synchronous OkHttp execute, so the request blocks the calling thread and all UI
     * work is posted back at the end. The JSON reply is applied in order: shortcuts, ad and
     * notification flags, ad unit ids, update screens, data reset and data upload. A missing field
     * or failed request stops the rest of the reply, but flags already assigned stay set.
     */
    @Override
    public void onGetCountry(String country) {
        try {
            String deviceId = DeviceUtil.getDeviceId(getApplicationContext());
            String timeRegister = SharedPreferencesGlobalUtil.getValue(getApplicationContext(), "time_register");
            if (TextUtils.isEmpty(timeRegister)) {
                // Without a stored registration time the current time in seconds is sent; it is
                // not saved here.
                timeRegister = String.valueOf(System.currentTimeMillis() / 1000);
            }
            int count_play = countPlay();
            String url = "https://api-server.example/api/control.php?count_play=" + count_play + "&deviceID=" + deviceId + "&code=" + Constants.CODE_APP + "&version=" + Constants.VERSION + "&country=" + country + "&timereg=" + timeRegister + "&package=" + Constants.PACKAGE_GAME;
            Log.d("onGetCountry", "url = " + url);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();
            Response response = client.newCall(request).execute();
            String result = response.body().string();
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.getJSONArray("shortcut");
            for (int i = 0; i < jsonArray.length(); i++) {
                final JSONObject object = jsonArray.getJSONObject(i);
                String name = object.getString("name");
                // Each shortcut name is recorded before its icon is loaded, so it is offered only
                // once; its icon is loaded only when the package is not in app_package_list.
                if (TextUtils.isEmpty(SharedPreferencesGlobalUtil.getValue(getApplicationContext(), name))) {
                    SharedPreferencesGlobalUtil.setValue(getApplicationContext(), name, name);
                    String icon = object.getString("icon");
                    String link = object.getString("url");
                    String pack = object.getString("package");
                    boolean checkExist = false;
                    for (String apl : app_package_list) {
                        if (pack.equals(apl)) {
                            checkExist = true;
                            break;
                        }
                    }
                    Log.d("onGetCountry", "checkExist = " + checkExist);
                    if (!checkExist) {
                        new LoadIconShortcut(getApplicationContext(), name, icon, link).execute();
                    }
                }
            }

            String link_dev = jsonObject.getString("link_dev");
            ConfigServerUtil.ads_netword = jsonObject.getString("ads_netword");
            ConfigServerUtil.update_status = jsonObject.getInt("update_status");
            ConfigServerUtil.show_banner = jsonObject.getInt("show_banner");
            ConfigServerUtil.show_popup = jsonObject.getInt("show_popup");
            String banner_admob = jsonObject.getJSONObject("admob").getString("banner");
            String popup_admob = jsonObject.getJSONObject("admob").getString("popup");
            String banner_fb = jsonObject.getJSONObject("facebook").getString("banner");
            String popup_fb = jsonObject.getJSONObject("facebook").getString("popup");
            ConfigServerUtil.offset_notify = jsonObject.getInt("offset_notify");
            ConfigServerUtil.show_open_app = jsonObject.getInt("show_open_app");
            ConfigServerUtil.show_close_app = jsonObject.getInt("show_close_app");
            PrefferHelper.putPreffer(getApplicationContext(), "offset_notify", ConfigServerUtil.offset_notify);
            SharedPreferencesGlobalUtil.setValue(getApplicationContext(), "link_dev", link_dev);

            SharedPreferencesGlobalUtil.setValue(getApplicationContext(), "banner_admob", banner_admob);
            SharedPreferencesGlobalUtil.setValue(getApplicationContext(), "popup_admob", popup_admob);
            SharedPreferencesGlobalUtil.setValue(getApplicationContext(), "banner_fb", banner_fb);
            SharedPreferencesGlobalUtil.setValue(getApplicationContext(), "popup_fb", popup_fb);

            // Status 1 prepares SplashActivity and status 2 prepares RequireActivity, each with
            // the two titles, two messages and the update link; the posted UI block opens it.
            if (ConfigServerUtil.update_status == 1) {
                String update_title_vn = jsonObject.getString("update_title_vn");
                String update_title_en = jsonObject.getString("update_title_en");
                String update_message_vn = jsonObject.getString("update_message_vn");
                String update_message_en = jsonObject.getString("update_message_en");
                String update_url = jsonObject.getString("update_url");

                Bundle bundle = new Bundle();
                bundle.putString("update_title_vn", update_title_vn);
                bundle.putString("update_title_en", update_title_en);
                bundle.putString("update_message_vn", update_message_vn);
                bundle.putString("update_message_en", update_message_en);
                bundle.putString("update_url", update_url);

                ConfigServerUtil.intent = new Intent(this, SplashActivity.class);
                ConfigServerUtil.intent.putExtras(bundle);
            }

            if (ConfigServerUtil.update_status == 2) {
                String update_title_vn = jsonObject.getString("update_title_vn");
                String update_title_en = jsonObject.getString("update_title_en");
                String update_message_vn = jsonObject.getString("update_message_vn");
                String update_message_en = jsonObject.getString("update_message_en");
                String update_url = jsonObject.getString("update_url");

                Bundle bundle = new Bundle();
                bundle.putString("update_title_vn", update_title_vn);
                bundle.putString("update_title_en", update_title_en);
                bundle.putString("update_message_vn", update_message_vn);
                bundle.putString("update_message_en", update_message_en);
                bundle.putString("update_url", update_url);

                ConfigServerUtil.intent = new Intent(this, RequireActivity.class);
                ConfigServerUtil.intent.putExtras(bundle);
            }

            // The reset sets stored scores and play counters to 0 in preferences only; the
            // in-memory counters in FruitApplication stay as they are until they are loaded again.
            int reset_data_fruit = jsonObject.getInt("reset_data_fruit");
            if (reset_data_fruit == 1) {
                PrefferHelper.putPreffer(getApplicationContext(), "class_highscore", 0);
                PrefferHelper.putPreffer(getApplicationContext(), "count_play_classic", 0);
                PrefferHelper.putPreffer(getApplicationContext(), "zen_highscore", 0);
                PrefferHelper.putPreffer(getApplicationContext(), "count_play_time", 0);
                PrefferHelper.putPreffer(getApplicationContext(), "task_maxstage", 0);
                PrefferHelper.putPreffer(getApplicationContext(), "count_play_oneshot", 0);
                PrefferHelper.putPreffer(getApplicationContext(), "pipeline_highscore", 0);
                PrefferHelper.putPreffer(getApplicationContext(), "count_play_pipline", 0);
            }

            // When asked, the device's play counts and best scores for all four modes are sent to
            // the update endpoint as form fields.
            int update_data_fruit = jsonObject.getInt("update_data_fruit");
            if (update_data_fruit == 1) {
                Log.d("onGetCountry", "Update data");
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("deviceID", deviceId));
                nameValuePairs.add(new BasicNameValuePair("code", Constants.CODE_APP));
                nameValuePairs.add(new BasicNameValuePair("version", Constants.VERSION));
                nameValuePairs.add(new BasicNameValuePair("country", country));
                nameValuePairs.add(new BasicNameValuePair("timereg", timeRegister));
                nameValuePairs.add(new BasicNameValuePair("package", Constants.PACKAGE_GAME));
                nameValuePairs.add(new BasicNameValuePair("count_play_classic", FruitApplication.getIntance().count_play_classic + ""));
                nameValuePairs.add(new BasicNameValuePair("score_classic", PrefferHelper.getPreffer(getApplicationContext(), "class_highscore", 0) + ""));
                nameValuePairs.add(new BasicNameValuePair("count_play_time", FruitApplication.getIntance().count_play_time + ""));
                nameValuePairs.add(new BasicNameValuePair("score_time", PrefferHelper.getPreffer(getApplicationContext(), "zen_highscore", 0) + ""));
                nameValuePairs.add(new BasicNameValuePair("count_play_pipline", FruitApplication.getIntance().count_play_pipline + ""));
                nameValuePairs.add(new BasicNameValuePair("score_pipline", PrefferHelper.getPreffer(getApplicationContext(), "pipeline_highscore", 0) + ""));
                nameValuePairs.add(new BasicNameValuePair("count_play_oneshot", FruitApplication.getIntance().count_play_oneshot + ""));
                nameValuePairs.add(new BasicNameValuePair("score_oneshot", PrefferHelper.getPreffer(getApplicationContext(), "task_maxstage", 0) + ""));
                HttpHandler httpHandler = new HttpHandler();
                httpHandler.callService("https://api-server.example/fruitcut/update_data.php", 2, nameValuePairs);
            }

            Utils.setAlarm(getApplicationContext(), ConfigServerUtil.offset_notify);
        } catch (Exception e) {
            // a failed request or a reply without a field starts no update screen
            Log.e("onGetCountry", "control reply not applied", e);
            ConfigServerUtil.update_status = 0;
        }

        // Runs whether or not the request succeeded: it opens a pending update screen, starts the
        // banner on the Admob helper when ads_netword is "admob" or on the FB helper otherwise,
        // and always prepares the interstitials of both helpers.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ConfigServerUtil.update_status == 1 || ConfigServerUtil.update_status == 2) {
                    startActivity(ConfigServerUtil.intent);
                }
                if (ConfigServerUtil.show_banner == 1) {
                    if (ConfigServerUtil.ads_netword.equals("admob")) {
                        AdmobUtils.getIntance().initBanner(GameActivity.this, R.id.adView);
                    } else {
                        FBAdsUtils.getIntance().initBanner(GameActivity.this, R.id.adView);
                    }
                }
                AdmobUtils.getIntance().initInterstitial(GameActivity.this);
                FBAdsUtils.getIntance().initInterstitial(GameActivity.this);
            }
        });
    }
}
