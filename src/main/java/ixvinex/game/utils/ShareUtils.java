/*
 * Starts two outside activities: a plain-text share of the app's store page, and a store search by
 * developer name.
 */
package ixvinex.game.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.fruitcut.fruitslice3d2018.R;

public class ShareUtils {

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The link is built from the running package name, so it follows whichever package the app
        // is installed under.
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)));
    }

    public static void searchAppWithAuthor(Activity activity, String dev) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + dev)));
    }
}
