/*
 * Builds a new NotificationHandler for each broadcast it receives and posts that handler's
 * notification.
 */
package ixvinex.game.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Fired by the alarm of Utils.setAlarm.
 */
public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        new NotificationHandler(context).addNotify();
    }
}
