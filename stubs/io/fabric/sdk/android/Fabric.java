// Stand-in for Fabric, the crash-reporting kits' host: with() only logs.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    public static void with(Context context, Object... kits) {
        Log.d("Fabric", "with " + kits.length + " kit(s)");
    }
}
