// Stand-in for Facebook Audience Network's banner AdView: every load is filled.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Always fills; the SDK can call onError instead.
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(this));
    }
}
