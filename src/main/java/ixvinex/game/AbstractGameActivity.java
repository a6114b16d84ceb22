package ixvinex.game;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Base of the game screen: a message handler on the main thread, a landscape full screen and a
 * fixed frame time for the renderer.
 */
public abstract class AbstractGameActivity extends Activity {
	private static final long FRAME_TIME = 1000 / 60;

	private long lastFrame = 0;

	protected Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			return AbstractGameActivity.this.handleMessage(msg);
		}
	});

	protected abstract boolean handleMessage(Message msg);

	public void sendMessage(int what) {
		mHandler.sendEmptyMessage(what);
	}

	protected void initScreenLandscape() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		GameSettings.onChange(Math.max(dm.widthPixels, dm.heightPixels), Math.min(dm.widthPixels, dm.heightPixels));
	}

	/** Waits out the rest of the frame time since the last frame. */
	protected void sleepFixedTime() {
		long wait = FRAME_TIME - (SystemClock.uptimeMillis() - lastFrame);
		if (wait > 0) {
			SystemClock.sleep(wait);
		}
		lastFrame = SystemClock.uptimeMillis();
	}
}
