/*
 * Schedules the reminder alarm and formats MD5 digests as lowercase hex.
 */
package ixvinex.game.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utils {
    /**
     * One reminder alarm hours ahead, replacing the last one; 0 leaves none.
     */
    public static void setAlarm(Context context, int hours) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The same request code and intent give back a matching PendingIntent, which lets cancel
        // remove the alarm set by an earlier call.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, NotificationReceiver.class), 0);
        alarmManager.cancel(pendingIntent);
        if (hours > 0) {
            // The long literal keeps the product in long arithmetic; 3 hours gives 10800000 ms.
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + hours * 3600000L, pendingIntent);
        }
    }

    public static String md5(byte[] data) throws NoSuchAlgorithmException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            // %02x pads each byte to two digits, so the 16-byte digest becomes 32 characters.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
