/*
 * Logs one Base64 SHA digest under the "KeyHash" tag for each signing certificate of this app.
 * NO_WRAP keeps each digest on a single line. Any failure, such as the package not being found, is
 * logged rather than thrown.
 */
package acitivty.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;

/**
 * Logs the key hash (base64 SHA of each signature) that the Facebook console asks for.
 */
public class PrintKeyCode {

    public static void printKeyHash(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null) return;
            for (Signature signature : info.signatures) {
                // A new digest is made for each signature, so each hash covers only the bytes of
                // its own certificate.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash", Base64.encodeToString(md.digest(), Base64.NO_WRAP));
            }
        } catch (Exception e) {
            Log.d("KeyHash", "printKeyHash: " + e);
        }
    }
}
