/*
 * Sets up the whole app once per process: it installs MultiDex when the base context is attached,
 * which happens before onCreate, and then in onCreate starts crash reporting, configures the score
 * manager with the game modes and a 45-entry local list, sets the ad library's configuration and
 * server, and logs the key hash.
 */
package ixvinex.game.fruitcut3d.fruit;

import acitivty.util.PrintKeyCode;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.noname.quangcaoads.QuangCaoSetup;
import com.noname.quangcaoads.util.DeviceUtil;

import io.fabric.sdk.android.Fabric;

import ixvinex.game.score.ScoreClientManager;
import ixvinex.game.score.ScoreClientManagerSingleton;

public class FruitApplication extends Application {
	/**
	 * Mode names passed to the score manager; their order fixes each mode's position in that list.
	 */
	public static final String[] _modeTitles = {"Time"
            , "Classic"
            , "Pipeline"
            , "One Shot"};
	
	public static FruitApplication application = null;
	public int count_play_classic=0;
	public int count_play_time=0;
	public int count_play_pipline=0;
	public int count_play_oneshot=0;
	
	public boolean isUpdateTimeMode= false; 
	public boolean isUpdateClassicMode= false;
	public boolean isUpdateOneShotMode= false;
	public boolean isUpdatePipLineMode= false;

	/**
	 * Returns the static instance, creating a new one under the class lock only when none is
	 * stored.
	 */
	public static FruitApplication getIntance(){
		synchronized (FruitApplication.class) {
			if(null==application){
				application = new FruitApplication();
			}
			return application;
		}
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		Fabric.with(this, new Crashlytics());
        ScoreClientManager scoreManager = ScoreClientManagerSingleton.init(this);
        scoreManager.setModes(_modeTitles);

        //Max number of items of local top score
        scoreManager.setLocalScoreListSize(45);
        
        // Uses the application context and this app's version name so the ad library is configured
        // for this build.
        QuangCaoSetup.setConfig(getApplicationContext(), "YOUR_APPLICATION_ID", DeviceUtil.getVersionAppName(FruitApplication.this));
        QuangCaoSetup.setLinkServer(getApplicationContext(), "http://ads.example/api/control_s.php");

		PrintKeyCode.printKeyHash(getApplicationContext());
	}				

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(FruitApplication.this);
	}
}
