/*
 * Receiver that RingtonePlayingService registers for screen on and off. Turning the screen off
 * ends the ringing alarm the way a dismiss does. It stops RingtonePlayingService, re-arms the
 * current alarm for its next daily time, writes 500 under "id" in "mypref" so the next alarm
 * screen reports nothing missed, and cancels notification 0. Screen-on broadcasts do nothing.
 */
package com.lorvirio.night_clock;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import java.util.Calendar;

public class Screenoff extends BroadcastReceiver {

    SharedPreferences prefs;
    @Override
    public void onReceive(Context context, Intent intent) {
        prefs = context.getSharedPreferences("mypref", 0);
        // Only screen-off acts, and the screen-on broadcast it also receives is ignored.
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            Intent intent1 = new Intent(context, RingtonePlayingService.class);
            PendingIntent pendingIntent = PendingIntent.getService(context, 123, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
            intent1.setAction(RingtonePlayingService.ACTION_DISMISS);
            Intent intent2 = new Intent(context, AlarmReceiver.class);
            // Stopping the service runs its onDestroy, which unregisters this receiver.
            context.stopService(intent1);
            AlarmDatabase database = new AlarmDatabase(context);

            new AppState();
            // AppState's current id is taken as the alarm that was ringing.
            AlarmItem alarmItem = database.findAlarm(AppState.getCurrentAlarmId());
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, alarmItem.hour);
            calendar.set(Calendar.MINUTE, alarmItem.minute);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            // Same rule as scheduleNextAlarm: today's alarm time, or one day and 1 ms later once
            // it has passed.
            long nextTime = calendar.getTimeInMillis() + (calendar.getTimeInMillis() <= System.currentTimeMillis() ? 86400001 : 0);
            Intent intent3 = new Intent(context, AlarmReceiver.class);
            int id = AppState.getCurrentAlarmId();
            intent3.putExtra("id", id);

            PendingIntent pendingIntent2 = PendingIntent.getBroadcast(context, id, intent3, PendingIntent.FLAG_UPDATE_CURRENT);

            AlarmManager alarmManager2 = (AlarmManager) context. getSystemService(Context.ALARM_SERVICE);

            // Re-arming happens only on API 21 and up, through setAlarmClock with the alarm id as
            // request code.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                alarmManager2.setAlarmClock(new AlarmManager.AlarmClockInfo(nextTime, pendingIntent2), pendingIntent2);
            }

            Calendar calendar2 = Calendar.getInstance();


            calendar2.setTimeInMillis(nextTime);
            int minute = calendar2.get(Calendar.MINUTE);

            Log.i("AlarmTime", minute+""+calendar2.getTime());
            android.content.SharedPreferences.Editor editor = prefs.edit();
            // 500 is the "handled" value that MyDialogFragment's onCreate checks, so this alarm is
            // not reported as missed.
            editor.putInt("id", 500);
            editor.commit();
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(0);


        }

    }}
