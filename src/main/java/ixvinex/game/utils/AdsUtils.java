/*
 * Sends ad calls to AdMob or Facebook according to ConfigServerUtil.ads_netword, and each network
 * helper handles its own fallback.
 */
package ixvinex.game.utils;

public class AdsUtils {

    private static AdsUtils adsUtils;

    public static AdsUtils getIntance() {
        synchronized (AdsUtils.class) {
            if (adsUtils == null) {
                adsUtils = new AdsUtils();
            }
            return adsUtils;
        }
    }

    public void displayInterstitial() {
        // Only the exact string "admob" selects AdMob; every other value goes to Facebook.
        if(ConfigServerUtil.ads_netword.equals("admob")) {
            AdmobUtils.getIntance().displayInterstitial();
        } else {
            FBAdsUtils.getIntance().displayInterstitial();
        }
    }

    public void setVisibility(boolean isShow) {
        // Uses the configured network's banner unless it has used up its retries; in that case it
        // toggles the other network, which took over the slot.
        if(ConfigServerUtil.ads_netword.equals("admob")) {
            if(!AdmobUtils.getIntance().isLoadFailedBanner()) {
                AdmobUtils.getIntance().setVisibility(isShow);
            } else {
                FBAdsUtils.getIntance().setVisibility(isShow);
            }
        } else {
            if(!FBAdsUtils.getIntance().isLoadFailedBanner()) {
                FBAdsUtils.getIntance().setVisibility(isShow);
            } else {
                AdmobUtils.getIntance().setVisibility(isShow);
            }
        }
    }
}
