/*
 * Loads and shows AdMob banner and interstitial ads through one shared instance, and falls back to
 * the Facebook helper when AdMob has nothing ready. initBanner and initInterstitial must run
 * first: they read ad unit ids from shared preferences, create the ad objects and start loading.
 * The listeners then retry failed loads until three attempts are used. When the banner runs out of
 * attempts it hands the slot to FBAdsUtils, and displayInterstitial shows an already loaded
 * Facebook interstitial when the AdMob one isn't loaded. Status flags are exposed so AdsUtils and
 * FBAdsUtils can choose which network to use.
 */
package ixvinex.game.utils;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.fruitcut.fruitslice3d2018.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import ixvinex.game.fruitcut3d.fruit.GameActivity;

/**
 * Singleton, reached only through getIntance.
 */
public class AdmobUtils {
    private static AdmobUtils admobUtils;
    private AdView mAdView;
    private InterstitialAd mInterstitial;
    /**
     * Cleared when an interstitial is shown and set again 500 ms later, so display calls inside
     * that window do nothing.
     */
    private boolean canAccessDisplayAds = true;
    /**
     * Set once three banner loads in a row have failed; nothing here sets it back to false, and
     * both AdsUtils and FBAdsUtils read it to route banner work.
     */
    private boolean isLoadFailedBanner = false;
    /**
     * True once interstitial loading has settled, either by a successful load or by giving up
     * after three failures; it is never reset here.
     */
    private boolean isFinishLoadPopup = false;
    /**
     * Number of the current load attempt, starting at 1; each failure raises it and each success
     * resets it to 1.
     */
    private int indexLoadBanner = 1;
    private int indexLoadPopup = 1;

    /**
     * Creates the shared instance lazily; locking on the class object stops two threads from each
     * creating one.
     */
    public static AdmobUtils getIntance() {
        synchronized (AdmobUtils.class) {
            if (admobUtils == null) {
                admobUtils = new AdmobUtils();
            }
            return admobUtils;
        }
    }

    public void initBanner(Activity mBaseActivity, int idBanner) {
        // A null or empty stored id falls back to the placeholder unit id below.
        String keyAds = SharedPreferencesGlobalUtil.getValue(mBaseActivity, "banner_admob");
        if (TextUtils.isEmpty(keyAds))
            keyAds = "YOUR_ADMOB_BANNER_AD_UNIT_ID";

        // idBanner must name a RelativeLayout in the activity's current layout, otherwise the cast
        // or later container calls fail.
        final RelativeLayout adContainer = (RelativeLayout) mBaseActivity.findViewById(idBanner);

        mAdView = new AdView(mBaseActivity);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(keyAds);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Log.d("initBannerAdmob", "onAdClosed()");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("initBannerAdmob", "onAdFailedToLoad()");
                // Trace: the counter starts at 1, the first failure makes it 2 and retries, the
                // second makes it 3 and retries, and the third makes it 4. So the banner gets
                // three attempts before it is marked failed.
                indexLoadBanner ++;
                Log.i("initBannerAdmob", "indexLoadBanner = "+indexLoadBanner);
                if(indexLoadBanner <= 3){
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mAdView.loadAd(adRequest);
                } else {
                    isLoadFailedBanner = true;
                    // Hands over only if Facebook's banner hasn't already failed; each side marks
                    // itself failed before handing over, so the slot cannot bounce between the two
                    // helpers endlessly. The fallback always targets R.id.adView, not idBanner.
                    if(!FBAdsUtils.getIntance().isLoadFailedBanner()) {
                        FBAdsUtils.getIntance().initBanner(mBaseActivity, R.id.adView);
                    }
                }
            }

            @Override
            public void onAdLeftApplication() {
                Log.d("initBannerAdmob", "onAdLeftApplication()");
            }

            @Override
            public void onAdOpened() {
                Log.d("initBannerAdmob", "onAdOpened()");
            }

            @Override
            public void onAdLoaded() {
                Log.d("initBannerAdmob", "onAdLoaded()");
                // A success restores the full three-attempt budget for any later reload failures.
                indexLoadBanner = 1;
                // The container is GONE only before the first successful load, so the view is
                // attached once and later loads refresh the ad in place.
                if (adContainer.getVisibility() == View.GONE) {
                    adContainer.setVisibility(View.VISIBLE);
                    mAdView.setVisibility(View.VISIBLE);
                    adContainer.addView(mAdView);
                }
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Loading finishes asynchronously through the listener, so hiding the view and container
        // here keeps the empty slot hidden until onAdLoaded shows it.
        mAdView.setVisibility(View.GONE);
        adContainer.setVisibility(View.GONE);
    }

    public void initInterstitial(final Activity mBaseActivity) {
        String keyAds = SharedPreferencesGlobalUtil.getValue(mBaseActivity, "popup_admob");
        if (TextUtils.isEmpty(keyAds))
            keyAds = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";

        mInterstitial = new InterstitialAd(mBaseActivity);
        mInterstitial.setAdUnitId(keyAds);
        mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLeftApplication() {
                Log.d("initInterstitialAdmob", "onAdLeftApplication()");
            }

            @Override
            public void onAdClosed() {
                Log.d("initInterstitialAdmob", "onAdClosed()");
                // If the ad was shown while closing the app, dismissing it finishes the activity;
                // otherwise the counter is reset and the next interstitial is preloaded.
                if (GameActivity.isShowPopupCloseApp) {
                    mBaseActivity.finish();
                } else {
                    indexLoadPopup = 1;
                    AdRequest adRequestFull = new AdRequest.Builder().build();
                    mInterstitial.loadAd(adRequestFull);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("initInterstitialAdmob", "onAdFailedToLoad()");
                indexLoadPopup ++;
                Log.i("initInterstitialAdmob", "indexLoadPopup = "+indexLoadPopup);
                // Same three-attempt budget as the banner; when it is used up, the flag only
                // records that loading ended and no fallback load starts.
                if(indexLoadPopup <= 3) {
                    AdRequest adRequestFull = new AdRequest.Builder().build();
                    mInterstitial.loadAd(adRequestFull);
                } else {
                    isFinishLoadPopup = true;
                }
            }

            @Override
            public void onAdOpened() {
                Log.d("initInterstitialAdmob", "onAdOpened()");
            }

            @Override
            public void onAdLoaded() {
                Log.d("initInterstitialAdmob", "onAdLoaded()");
                isFinishLoadPopup = true;
            }
        });

        AdRequest adRequestFull = new AdRequest.Builder().build();
        mInterstitial.loadAd(adRequestFull);
    }

    public void displayInterstitial() {
        String TAG = "displayAdmob";
        Log.d(TAG, "displayInterstitial() = true");
        // Nothing happens unless initInterstitial has already run.
        if (mInterstitial != null) {
            if (mInterstitial.isLoaded()) {
                if (canAccessDisplayAds) {
                    Log.d(TAG, "mInterstitialAd.loaded()");
                    canAccessDisplayAds = false;

                    mInterstitial.show();

                    // new Handler() binds to the calling thread's Looper, so this must run on a
                    // thread that has one, normally the UI thread.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            canAccessDisplayAds = true;
                        }
                    }, 500);
                }
            } else {
                Log.d(TAG, "mInterstitialAd.loadFailed()");
                // Falls back only when the Facebook interstitial is already loaded, so
                // FBAdsUtils.displayInterstitial takes its own show branch and never calls back
                // here.
                if (FBAdsUtils.getIntance().getmInterstitial() == null) {
                    Log.d(TAG, "FB Interstitial == null");
                } else if (FBAdsUtils.getIntance().getmInterstitial().isAdLoaded()) {
                    FBAdsUtils.getIntance().displayInterstitial();
                } else {
                    Log.d(TAG, "FB Interstitial load failed");
                }
            }
        } else {
            Log.d(TAG, "mInterstitialAd == null");
        }
    }

    /**
     * Toggles only the AdView, not its container; before initBanner it does nothing.
     */
    public void setVisibility(boolean isShow) {
        if (mAdView != null) {
            mAdView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public InterstitialAd getmInterstitial() {
        return mInterstitial;
    }

    public boolean isLoadFailedBanner() {
        return isLoadFailedBanner;
    }

    public boolean isFinishLoadPopup(){
        return isFinishLoadPopup;
    }
}
