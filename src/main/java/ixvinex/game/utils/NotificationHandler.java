/*
 * Builds a single custom-layout notification on a background thread and posts it; tapping it opens
 * GameActivity, and the push is then reported to FirebaseAnalyticsUtils. The constructor stores
 * the context, and addNotify starts the prepared thread, which reads that context only when it
 * runs.
 */
package ixvinex.game.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.RemoteViews;

import com.fruitcut.fruitslice3d2018.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import ixvinex.game.fruitcut3d.fruit.GameActivity;

public class NotificationHandler {
    private Context context;

    /**
     * Created with each instance, and a Java Thread can be started only once, so addNotify may be
     * called at most once per NotificationHandler; a second call throws
     * IllegalThreadStateException.
     */
    Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Intent intent = new Intent(context, GameActivity.class);
            // Request code 0 and no flags; the intent just launches GameActivity.
            PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, 0);

            Notification.Builder builder = new Notification.Builder(context);
            builder.setContentIntent(pIntent).setSmallIcon(R.drawable.ic_app_notification)
                    .setWhen(System.currentTimeMillis()).setAutoCancel(true).setSound(defaultSoundUri);

            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_notificartion);
            remoteViews.setImageViewBitmap(R.id.notification_item_image, getBitmapIcon(context));
            // The text is the app name and the waiting message joined by one space.
            remoteViews.setTextViewText(R.id.notification_item_text, context.getString(R.string.app_name) + " " + context.getString(R.string.notification_waiting));
            builder.setContent(remoteViews);

            builder.setPriority(Notification.PRIORITY_MAX);

            Notification notificationCompat = builder.build();

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // A fixed id of 1 means each new post replaces the previous notification instead of
            // adding another.
            int notifyID = 1;
            notificationManager.notify(notifyID, notificationCompat);
            FirebaseAnalyticsUtils.loadAnalytics(FirebaseAnalytics.getInstance(context), "10", "Notification is pushed");
        }
    });

    public NotificationHandler(Context context) {
        this.context = context;
    }

    public void addNotify() {
        thread.start();
    }

    private Bitmap getBitmapIcon(Context context) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_notification);
        int size = getSizeImage(context);
        // Scales the image to a square of the configured size with filtering, whatever the
        // source's aspect ratio.
        return Bitmap.createScaledBitmap(bitmap, size, size, true);
    }

    private int getSizeImage(Context context) {
        // getDimension returns pixels as a float and the cast truncates it, so for example 48.75
        // becomes 48.
        return (int) context.getResources().getDimension(R.dimen.image_size);
    }
}
