/*
 * Facebook Audience Network counterpart of AdmobUtils, with the same singleton, status flags and
 * three-attempt retry rule. initBanner and initInterstitial read placement ids from shared
 * preferences, build the ads and start loading. The listeners retry failures, attach the banner on
 * its first success and reload the interstitial after each dismissal. When Facebook's banner gives
 * up it passes the slot to AdMob, and displayInterstitial shows an already loaded AdMob
 * interstitial when its own isn't loaded.
 */
package ixvinex.game.utils;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.fruitcut.fruitslice3d2018.R;

import ixvinex.game.fruitcut3d.fruit.GameActivity;

public class FBAdsUtils {
    private static FBAdsUtils fbAdsUtils;
    private AdView mAdView;
    private InterstitialAd mInterstitial;
    /**
     * Closed while an interstitial is being shown and reopened 500 ms later to ignore repeated
     * display calls.
     */
    private boolean canAccessDisplayAds = true;
    /**
     * Becomes true after the third consecutive banner error and stays true; AdsUtils and
     * AdmobUtils check it before routing banner work here.
     */
    private boolean isLoadFailedBanner = false;
    /**
     * True once interstitial loading has ended, whether by success or after the last retry.
     */
    private boolean isFinishLoadPopup = false;
    /**
     * Attempt counter: 1 on the first load, 4 after three errors, which stops the retries.
     */
    private int indexLoadBanner = 1;
    private int indexLoadPopup = 1;

    public static FBAdsUtils getIntance() {
        synchronized (FBAdsUtils.class) {
            if (fbAdsUtils == null) {
                fbAdsUtils = new FBAdsUtils();
            }
            return fbAdsUtils;
        }
    }

    /**
     * The placement id is fixed when the AdView is constructed, so loadAd takes no request object.
     */
    public void initBanner(final Activity mBaseActivity, int idBanner) {
        String keyAds = SharedPreferencesGlobalUtil.getValue(mBaseActivity, "banner_fb");
        // A missing or empty stored id falls back to the placeholder placement id.
        if (TextUtils.isEmpty(keyAds))
            keyAds = "YOUR_FB_BANNER_PLACEMENT_ID";
        Log.d("initBannerFB", "keyBanner = " + keyAds);

        // idBanner must refer to a RelativeLayout in the activity's layout.
        final RelativeLayout adContainer = (RelativeLayout) mBaseActivity.findViewById(idBanner);
        mAdView = new AdView(mBaseActivity, keyAds, AdSize.BANNER_HEIGHT_50);

        mAdView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("initBannerFB", "onError(): " + adError.getErrorMessage());
                indexLoadBanner++;
                Log.i("initBannerFB", "indexLoadBanner = "+indexLoadBanner);
                // Errors push the counter from 1 to 2 and 3, each time reloading; the third error
                // makes it 4 and the banner is declared failed.
                if (indexLoadBanner <= 3) {
                    mAdView.loadAd();
                } else {
                    isLoadFailedBanner = true;
                    // Passes the slot to AdMob only if AdMob's banner hasn't already failed, which
                    // keeps the handover one-way. It always uses R.id.adView.
                    if(!AdmobUtils.getIntance().isLoadFailedBanner()) {
                        AdmobUtils.getIntance().initBanner(mBaseActivity, R.id.adView);
                    }
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("initBannerFB", "onAdLoaded()");
                // Resetting the counter gives later reloads a fresh three-attempt budget.
                indexLoadBanner = 1;
                // Only the first success finds the container GONE and attaches the view; later
                // loads reuse it.
                if (adContainer.getVisibility() == View.GONE) {
                    adContainer.setVisibility(View.VISIBLE);
                    mAdView.setVisibility(View.VISIBLE);
                    adContainer.addView(mAdView);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("initBannerFB", "onAdClicked()");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("initBannerFB", "onLoggingImpression()");
            }
        });

        mAdView.loadAd();
        // The load result arrives later through the listener, so the slot stays hidden until the
        // first success.
        mAdView.setVisibility(View.GONE);
        adContainer.setVisibility(View.GONE);
    }

    public void initInterstitial(final Activity mBaseActivity) {
        String keyAds = SharedPreferencesGlobalUtil.getValue(mBaseActivity, "popup_fb");
        if (TextUtils.isEmpty(keyAds))
            keyAds = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
        Log.d("initInterstitialFB", "keyPopup = " + keyAds);

        mInterstitial = new InterstitialAd(mBaseActivity, keyAds);
        mInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.d("initInterstitialFB", "onInterstitialDisplayed()");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.d("initInterstitialFB", "onInterstitialDismissed()");
                // An exit-time ad finishes the activity when dismissed; otherwise a fresh
                // interstitial is loaded with the counter reset.
                if (GameActivity.isShowPopupCloseApp) {
                    mBaseActivity.finish();
                } else {
                    indexLoadPopup = 1;
                    mInterstitial.loadAd();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("initInterstitialFB", "onError(): " + adError.getErrorMessage());
                indexLoadPopup++;
                Log.i("initInterstitialFB", "indexLoadPopup = "+indexLoadPopup);
                // The interstitial has no cross-network fallback on exhaustion; it only marks
                // loading as finished.
                if(indexLoadPopup <= 3) {
                    mInterstitial.loadAd();
                } else {
                    isFinishLoadPopup = true;
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("initInterstitialFB", "onAdLoaded()");
                isFinishLoadPopup = true;
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("initInterstitialFB", "onAdClicked()");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("initInterstitialFB", "onLoggingImpression()");
            }
        });
        mInterstitial.loadAd();
    }

    public void displayInterstitial() {
        String TAG = "displayFB";
        Log.d(TAG, "displayInterstitial() = true");
        // Requires initInterstitial to have run first.
        if (mInterstitial != null) {
            if (mInterstitial.isAdLoaded()) {
                if (canAccessDisplayAds) {
                    Log.d(TAG, "mInterstitialAd.loaded()");
                    canAccessDisplayAds = false;

                    mInterstitial.show();

                    // This Handler uses the calling thread's Looper, so the method must be called
                    // from a Looper thread such as the UI thread.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            canAccessDisplayAds = true;
                        }
                    }, 500);
                }

            } else {
                Log.d(TAG, "mInterstitialAd.loadFailed()");
                // Calls AdMob only when its interstitial is already loaded, so AdmobUtils shows it
                // directly and doesn't call back here.
                if (AdmobUtils.getIntance().getmInterstitial() == null) {
                    Log.d(TAG, "Admob Interstitial == null");
                } else if (AdmobUtils.getIntance().getmInterstitial().isLoaded()) {
                    AdmobUtils.getIntance().displayInterstitial();
                } else {
                    Log.d(TAG, "Admob Interstitial load failed");
                }
            }
        } else {
            Log.d(TAG, "mInterstitialAd == null");
        }
    }

    public void setVisibility(boolean isShow) {
        // Affects only the AdView; the container keeps whatever visibility onAdLoaded gave it.
        if (mAdView != null)
            mAdView.setVisibility(isShow ? View.VISIBLE : View.GONE);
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
