/*
 * Broadcast receiver that stops RingtonePlayingService when it gets ACTION_STOP_SERVICE. Any other
 * action is ignored.
 */
package com.lorvirio.night_clock;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class StopNotificationTone extends BroadcastReceiver {


    public static final String PACKAGE_PREFIX = StopNotificationTone.class.getName() + ".";


    /**
     * The action is this class's name plus ".StopService", and a sender's intent must use exactly
     * this string.
     */
    public final static String ACTION_STOP_SERVICE = PACKAGE_PREFIX + "StopService";


    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("AlarmStopTone","hdgfcdvgddhsdjgsjd");
        if (intent.getAction().equals(ACTION_STOP_SERVICE)) {
            Intent intent1 = new Intent(context, RingtonePlayingService.class);
            PendingIntent pendingIntent = PendingIntent.getService(context, 123, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
            intent1.setAction(RingtonePlayingService.ACTION_DISMISS);
            Intent intent2 = new Intent(context, AlarmReceiver.class);
            // stopService selects the service by component, so the action set on intent1 does not
            // affect which service stops.
            context.stopService(intent1);
        }

    }}
