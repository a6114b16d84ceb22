// Stand-in for the maker's cross-promotion ad SDK set-up: only logs.
package com.noname.quangcaoads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class QuangCaoSetup {
    public static void setConfig(Context context, String appId, String version) {
        Log.d("QuangCaoSetup", "config " + appId + " " + version);
    }

    public static void setLinkServer(Context context, String link) {
        Log.d("QuangCaoSetup", "server " + link);
    }

    public static void initiate(Activity activity) {
        Log.d("QuangCaoSetup", "initiate");
    }
}
