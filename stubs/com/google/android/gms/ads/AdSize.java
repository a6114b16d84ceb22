// Stand-in for the Google Mobile Ads (AdMob) AdSize.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
