/*
 * Runs as an AsyncTask. doInBackground fetches the icon bitmap over HTTP, then broadcasts the
 * launcher's install-shortcut intent, whose target is a VIEW intent for link. An IOException skips
 * the broadcast: it is printed and the task returns null.
 */
package acitivty.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the icon, then asks the home screen for a shortcut named name that opens link.
 * Nothing is asked when the icon cannot be downloaded.
 */
public class LoadIconShortcut extends AsyncTask<Void, Void, Void> {
    private Context context;
    private String name;
    private String icon;
    private String link;

    /**
     * The context is held for the life of the task because the broadcast is sent through it.
     */
    public LoadIconShortcut(Context context, String name, String icon, String link) {
        this.context = context;
        this.name = name;
        this.icon = icon;
        this.link = link;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(icon).openConnection();
            InputStream is = connection.getInputStream();
            // decodeStream returns null when the bytes are not an image. The broadcast still goes
            // out in that case, with a null icon extra.
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();

            Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);
            context.sendBroadcast(shortcut);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
