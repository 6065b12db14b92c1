/*
 * Handles an alarm broadcast that carries an "id" extra. It loads that alarm from AlarmDatabase
 * and checks whether today's weekday flag on it is 1. If the flag is set, it starts
 * RingtonePlayingService and shows either a notification or a dialog activity; otherwise it
 * re-arms the alarm for the same time tomorrow. Whether the device is interactive picks between an
 * ongoing notification with Dismiss and Snooze actions and opening MyDialogFragment directly. Two
 * SharedPreferences ints in "mypref", "id" and "key", persist across broadcasts and let a later
 * firing report an earlier alarm as missed. onReceive must fill alarmId, prefs, database and
 * AppState's current id before the helpers run, because they read those instead of taking
 * arguments.
 */
package com.lorvirio.night_clock;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.sql.Time;
import java.util.Calendar;

/**
 * Fields hold per-broadcast state that onReceive fills in and the private helpers read. Calling a
 * helper before onReceive has set them would leave it working on null or zero values.
 */
public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Built on the application context in onReceive. showNotification and scheduleNextAlarm look
     * alarms up through this field.
     */
    AlarmDatabase database;
    /**
     * Local wall-clock time packed as hours*100+minutes. In the code here it is only written to
     * the log.
     */
    int currentTime;
    /**
     * True when PowerManager reports the device interactive. It chooses between the notification
     * path and launching MyDialogFragment directly.
     */
    boolean screenOn;
    /**
     * Subtext for the notification. It stays empty unless the fallback branch of the "id" check
     * builds a "You Missed" line first.
     */
    String missedMessage = "";
    /**
     * The "mypref" store holding the "id" and "key" ints. It must be loaded in onReceive before
     * saveId, saveKey or any screen-on branch runs.
     */
    SharedPreferences prefs;
    /**
     * Id taken from the broadcast extra. showNotification's lookup and the re-armed
     * PendingIntent's extra and request code all depend on it being set first.
     */
    int alarmId;
    /**
     * Created in onReceive, but the current alarm id is written and read through AppState's static
     * methods, not through this instance.
     */
    AppState appState;




    /**
     * Writes the "id" marker with commit(), which saves synchronously, so the value is stored
     * before the receiver finishes. On the next firing, onReceive compares it against 200 and 500.
     */
    private void saveId(int something){

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("id",something);
        editor.commit();
    }

    /**
     * Stops RingtonePlayingService and cancels notification 0, the id showNotification posts
     * under. This silences whatever alarm is already sounding and removes its notification before
     * a new one starts.
     */
    private static  void stopRinging(Context context){
        Intent newIntent = new Intent(context,RingtonePlayingService.class);
        PendingIntent pendingSwipeIntent  = PendingIntent.getService(context,123,newIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        newIntent.setAction(RingtonePlayingService.ACTION_DISMISS);
        Intent intent = new Intent(context,AlarmReceiver.class);
        context.stopService(newIntent);
        NotificationManager notifyManage = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notifyManage.cancel(0);


    }

    /**
     * Starts ringing for the alarm in the alarmId field and posts notification 0, with text as its
     * subtext. Everything sits in one try block, so any exception from the lookup onward is logged
     * under "Erroeeee" and the remaining steps are skipped. If the exception comes after
     * startService, the ring keeps playing with no notification shown.
     */
    private void showNotification(Context context, String text){
try{


    // Reads the alarmId field rather than a parameter, so onReceive must assign alarmId before
    // calling this.
    AlarmItem item = database.findAlarm(alarmId);
    // The "id" and "vol" extras tell the service which alarm to ring and at what volume. Every
    // ringing path in onReceive sends the same pair.
    Intent startRinging = new Intent(context,RingtonePlayingService.class);
    startRinging.putExtra("id",item.itemId);
    startRinging.putExtra("vol",item.volume);
    context.startService(startRinging);

    Intent disNot = new Intent(context,MyDialogFragment.class);
    disNot.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    disNot.setAction(MyDialogFragment.DISMISS_ACTION);

    // Both action PendingIntents use request code 0 but carry different actions, so they stay
    // distinct. FLAG_CANCEL_CURRENT drops any older PendingIntent with the same action and code,
    // so the buttons on an earlier notification stop working once a new one is built.
    PendingIntent piDismiss = PendingIntent.getActivity(context,0,disNot,PendingIntent.FLAG_CANCEL_CURRENT);

    Log.i("AlarmNotifi",item.itemId);

    // Snooze opens the same MyDialogFragment component as Dismiss. Only the action set here tells
    // the two buttons apart.
    Intent snoozeIntent = new Intent(context,MyDialogFragment.class);
    snoozeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    snoozeIntent.setAction(MyDialogFragment.SNOOZE_ACTION);
    PendingIntent piSnooze = PendingIntent.getActivity(context,0,snoozeIntent,PendingIntent.FLAG_CANCEL_CURRENT);





    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


    // Notification channels exist only from Android O. Creating "channel-01" again on each alarm
    // reuses the existing channel and does not add a second one.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        int importance = NotificationManager.IMPORTANCE_HIGH; //Set the importance level
        NotificationChannel notificationChannel = new NotificationChannel("channel-01", "Channel Name", importance);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    // setOngoing keeps the user from swiping the notification away; stopRinging's cancel(0) is
    // what removes it in this code. PRIORITY_MAX and CATEGORY_CALL apply below O, where channel
    // importance is not used.
    NotificationCompat.Builder builder = new NotificationCompat.Builder(context,"channel-01").setSmallIcon(R.drawable.clocks)
            .setContentTitle("Alarm Night Clock").setContentText(item.label).setSubText(text).setCategory(NotificationCompat.CATEGORY_CALL)
            .setOngoing(true).addAction(R.drawable.dismissnotification, "Dismiss", piDismiss)
            .addAction(R.drawable.snoozenot,"Snooze",piSnooze)
            .setDefaults(Notification.DEFAULT_VIBRATE).setPriority(NotificationCompat.PRIORITY_MAX);

    Notification notification = builder.build();
    // Id 0 makes each alarm replace the previous notification instead of stacking beside it.
    notificationManager.notify(0,notification);}
catch(Exception e){
    Log.e("Erroeeee",String.valueOf(e));

}
    }


    /**
     * Stores the key that a later screen-on firing passes to findAlarm to build the missed
     * message. Like saveId, it uses commit(), which writes synchronously.
     */
    private void saveKey(int something){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("key",something);
        editor.commit();
    }


    /**
     * Re-arms the current alarm one day ahead at its stored hour and minute. onReceive calls this
     * only when today's weekday flag is not 1, so ringing days do not schedule the next run here.
     */
    private void scheduleNextAlarm(Context context){
        // The alarm is looked up through AppState.getCurrentAlarmId(), which onReceive sets to
        // alarmId before the day switch. Calling this before that assignment would reschedule
        // whatever id was stored last.
        AlarmItem item = database.findAlarm(AppState.getCurrentAlarmId());
        // Starts from now and overwrites only the time of day, so the date stays today whatever
        // time the broadcast arrived.
        Calendar cal = Calendar.getInstance();

        cal.set(Calendar.HOUR_OF_DAY,item.hour);
        cal.set(Calendar.MINUTE,item.minute);
        cal.set(Calendar.SECOND,0);

        cal.set(Calendar.MILLISECOND,0);
        // Today at the alarm time, plus INTERVAL_DAY (86,400,000 ms), plus 1 ms. For example, an
        // alarm set for 07:30 that fires on Tuesday at 07:30 is re-armed for Wednesday
        // 07:30:00.001. A late firing on Tuesday at 23:50 still lands on Wednesday 07:30, because
        // the base is today's date, not the firing time.
        long futureTime = cal.getTimeInMillis() + AlarmManager.INTERVAL_DAY+1;

        Intent pushIntent = new Intent(context.getApplicationContext(),AlarmReceiver.class);
        // The lookup above used AppState's id while this extra uses the alarmId field. onReceive
        // sets both to the same value, which keeps the re-armed broadcast pointing at the alarm
        // that was read.
        pushIntent.putExtra("id",alarmId);
        // Request code alarmId gives each alarm its own PendingIntent slot. FLAG_UPDATE_CURRENT
        // reuses that slot and refreshes its extras, so AlarmManager replaces this alarm's earlier
        // schedule instead of adding a second one.
        PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(),alarmId,pushIntent,PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        // setAlarmClock and AlarmClockInfo need API 21, so on older versions this method schedules
        // nothing.
        if (Build.VERSION.SDK_INT>=21){
            alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(futureTime,alarmPendingIntent),alarmPendingIntent);

        }

        Calendar scheduled = Calendar.getInstance();
        scheduled.setTimeInMillis(futureTime);

        Log.i("AlarmTime",""+scheduled.get(Calendar.MINUTE)+scheduled.getTime());

    }

    /**
     * Expects an int "id" extra. A broadcast with no extras fails at getExtras(), and a missing
     * "id" makes get() return null, which fails the cast's unboxing.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // The cast unboxes the Object that get() returns, so the extra must have been stored as an
        // Integer.
        alarmId = (int) bundle.get("id");
        Log.i("Alarm", " " + alarmId );
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Prefs are loaded before the switch because every screen-on branch reads "id" and "key".
        prefs = context.getSharedPreferences("mypref",Context.MODE_PRIVATE);


        // isInteractive is the newer call and isScreenOn the older one. Both answer whether the
        // screen is on, and that choice picks the notification or dialog path below.
        if (Build.VERSION.SDK_INT>=21){
            screenOn = powerManager.isInteractive();
            Log.i("AlarmScreen", " " + screenOn );
        }
        else{
            screenOn = powerManager.isScreenOn();
            Log.i("AlarmScreen", " " + screenOn);

        }


        database = new AlarmDatabase(context.getApplicationContext());
        appState = new AppState();
        // java.sql.Time is used only as a Date holder. getHours and getMinutes read local time, so
        // 07:05 becomes 705 and 21:30 becomes 2130.
        Time currentTiming = new Time(System.currentTimeMillis());
        currentTime = currentTiming.getHours()*100 + currentTiming.getMinutes();

        Log.i("Alarm", " " + currentTime);



        AppState.setCurrentAlarmId(alarmId);


        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 (SUNDAY) to 7 (SATURDAY), and the switch has a case for each of
        // those seven values.
        int today = calendar.get(Calendar.DAY_OF_WEEK);



        // Looked up once with the broadcast id. Every case reads this item's weekday flag, label,
        // volume and key.
        AlarmItem item = database.findAlarm(alarmId);



        // Each case repeats the same logic with only the weekday flag changed: a flag of 1 rings
        // now, and any other value re-arms for tomorrow. A change to one case has to be copied
        // into the other six.
        switch (today) {
            case Calendar.SUNDAY:

               // Only exactly 1 counts as enabled. A value of 0, or anything else, goes to
               // scheduleNextAlarm.
               if(item.sunday == 1) {


                   // With the screen on, API 19 and up show a notification rather than launching
                   // an activity over what the user is doing.
                   if (screenOn) {

                       if(Build.VERSION.SDK_INT>=19){
                           Notification silentNotification = new Notification();




                           // An absent "id" reads as the default 200, so the first firing lands
                           // here with an empty missedMessage. Trace: with empty prefs, an alarm
                           // with key 3 rings, posts a notification with no subtext, and stores
                           // key=3 and id=3. A later alarm with key 4 then finds id 3, takes the
                           // last branch, and reports key 3 as missed.
                           if(prefs.getInt("id",200)==200){
                               Log.i("Shared",""+prefs.getInt("id",200));
                               silentNotification.defaults = 0;
                               // stopRinging comes before showNotification. The old ring and
                               // notification 0 are cleared first, then showNotification restarts
                               // the service for this alarm and reposts 0. In the reverse order,
                               // the new ring and notification would be removed immediately.
                               stopRinging(context);
                               showNotification(context,missedMessage);
                               saveKey(item.key);
                               saveId(item.key);
                               // Returns instead of breaking, which skips only the trailing
                               // "Shared" log, since nothing follows the switch.
                               return;
                           }
                           else if (prefs.getInt("id",200)==500){
                               saveId(item.key);
                               silentNotification.defaults=0;
                               stopRinging(context);
                               showNotification(context,missedMessage);
                               saveKey(item.key);

                           }else {
                               // Any other stored "id" reports the alarm saved under "key" as
                               // missed. Both are then set to this alarm, so a later firing reports
                               // this one if it goes unhandled too.
                               AlarmItem missAlarm = database.findAlarm(prefs.getInt("key",200));
                               // The message is built without zero padding or a space after "at":
                               // label "Gym", hour 7, minute 5 gives "You Missed: Gym at7:5". If
                               // "key" was never saved, the lookup above passed 200.
                               missedMessage = "You Missed: " + missAlarm.label + " at" + missAlarm.hour + ":" + missAlarm.minute;
                               silentNotification.defaults=0;
                               stopRinging(context);
                               showNotification(context,missedMessage);
                               saveId(item.key);
                               saveKey(item.key);
                           }
                           // Logs the "id" just written, which is this alarm's key in both
                           // branches that reach this line.
                           Log.i("Shared",""+prefs.getInt("id",200));

                       }
                       else {
                           // Below API 19 with the screen on, AlertDialogClass is launched instead
                           // of a notification. FLAG_ACTIVITY_NEW_TASK is needed because the
                           // activity starts from a receiver context, not from an activity.
                           Intent intentDialog = new Intent(Intent.ACTION_MAIN);
                           intentDialog.setClass(context,AlertDialogClass.class);
                           intentDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                           context.startActivity(intentDialog);



                           // The ring is started here directly because showNotification, which
                           // starts it on the other path, is not called here.
                           Intent startRinging = new Intent(context, RingtonePlayingService.class);
                           startRinging.putExtra("id", item.itemId);
                           startRinging.putExtra("vol", item.volume);
                           context.startService(startRinging);
                       }
                    } else {

                       // With the screen off, MyDialogFragment opens with the alarm's label as
                       // "name", and the service rings alongside it. No stopRinging runs first,
                       // and "id" and "key" are left untouched, so a later screen-on firing still
                       // reports whatever key was stored before this one.
                       Intent alertIntent = new Intent(context.getApplicationContext(),MyDialogFragment.class);
                       alertIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                       alertIntent.putExtra("name",item.label);
                       context.startActivity(alertIntent);
                       Log.i("Alarm 3", " " + item.position);

                       Intent startRinging = new Intent(context, RingtonePlayingService.class);
                       startRinging.putExtra("id", item.itemId);
                       startRinging.putExtra("vol", item.volume);
                       context.startService(startRinging);
                   }
               }else {
                   // Weekday not enabled: nothing rings, and the alarm is re-armed for the same
                   // time tomorrow, so tomorrow's weekday flag gets checked then.
                   scheduleNextAlarm(context);
               }
                break;

            case Calendar.MONDAY:

                // Monday reads item.monday. The body matches Sunday's case line for line,
                // including the 200, 500 and fallback handling of "id".
                if(item.monday == 1) {
                    if (screenOn) {
                        if(Build.VERSION.SDK_INT>=19){
                            Notification silentNotification = new Notification();
                            if(prefs.getInt("id",200)==200){
                                Log.i("Shared",""+prefs.getInt("id",200));
                                silentNotification.defaults = 0;
                                stopRinging(context);
                                showNotification(context,missedMessage);
                                saveKey(item.key);
                                saveId(item.key);
                                return;
                            }
                            else if (prefs.getInt("id",200)==500){
                                saveId(item.key);
                                silentNotification.defaults=0;
                                stopRinging(context);
                                showNotification(context,missedMessage);
                                saveKey(item.key);

                            }else {
                                // Same fallback as Sunday: the alarm stored under "key" becomes
                                // the subtext, and after ringing both prefs point at this alarm's
                                // key.
                                AlarmItem missAlarm = database.findAlarm(prefs.getInt("key",200));
                                missedMessage = "You Missed: " + missAlarm.label + " at" + missAlarm.hour + ":" + missAlarm.minute;
                                silentNotification.defaults=0;
                                stopRinging(context);
                                showNotification(context,missedMessage);
                                saveId(item.key);
                                saveKey(item.key);
                            }
                            Log.i("Shared",""+prefs.getInt("id",200));



                        }else{
                        Intent intentDialog = new Intent(Intent.ACTION_MAIN);
                        intentDialog.setClass(context,AlertDialogClass.class);
                        intentDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intentDialog);



                        Intent startRinging = new Intent(context, RingtonePlayingService.class);
                        startRinging.putExtra("id", item.itemId);
                        startRinging.putExtra("vol", item.volume);
                        context.startService(startRinging);
                    }} else {

                        Intent alertIntent = new Intent(context.getApplicationContext(),MyDialogFragment.class);
                        alertIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        alertIntent.putExtra("name",item.label);
                        context.startActivity(alertIntent);
                        Log.i("Alarm 3", " " + item.position);

                        Intent startRinging = new Intent(context, RingtonePlayingService.class);
                        startRinging.putExtra("id", item.itemId);
                        startRinging.putExtra("vol", item.volume);
                        context.startService(startRinging);


                    }
                }else {
                    scheduleNextAlarm(context);
                }
                break;

            case Calendar.TUESDAY:

                // Tuesday reads item.tuesday and mirrors Sunday's branches, so the pref
                // transitions and the stop-then-show order are identical.
                if(item.tuesday == 1) {
                if (screenOn) {
                    if(Build.VERSION.SDK_INT>=19){
                        Notification silentNotification = new Notification();
                        if(prefs.getInt("id",200)==200){
                            Log.i("Shared",""+prefs.getInt("id",200));
                            silentNotification.defaults = 0;
                            stopRinging(context);
                            showNotification(context,missedMessage);
                            saveKey(item.key);
                            saveId(item.key);
                            return;
                        }
                        else if (prefs.getInt("id",200)==500){
                            saveId(item.key);
                            silentNotification.defaults=0;
                            stopRinging(context);
                            showNotification(context,missedMessage);
                            saveKey(item.key);

                        }else {
                            AlarmItem missAlarm = database.findAlarm(prefs.getInt("key",200));
                            missedMessage = "You Missed: " + missAlarm.label + " at" + missAlarm.hour + ":" + missAlarm.minute;
                            silentNotification.defaults=0;
                            stopRinging(context);
                            showNotification(context,missedMessage);
                            saveId(item.key);
                            saveKey(item.key);
                        }
                        Log.i("Shared",""+prefs.getInt("id",200));



                    }else {
                        Intent intentDialog = new Intent(Intent.ACTION_MAIN);
                        intentDialog.setClass(context,AlertDialogClass.class);
                        intentDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intentDialog);



                        Intent startRinging = new Intent(context, RingtonePlayingService.class);
                        startRinging.putExtra("id", item.itemId);
                        startRinging.putExtra("vol", item.volume);
                        context.startService(startRinging);
                    }
                } else {

                    Intent alertIntent = new Intent(context.getApplicationContext(),MyDialogFragment.class);
                    alertIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    alertIntent.putExtra("name",item.label);
                    context.startActivity(alertIntent);
                    Log.i("Alarm 3", " " + item.position);

                    Intent startRinging = new Intent(context, RingtonePlayingService.class);
                    startRinging.putExtra("id", item.itemId);
                    startRinging.putExtra("vol", item.volume);
                    context.startService(startRinging);
                }

                    }else {
                // As on the other days, only a disabled Tuesday re-arms; an enabled one rings and
                // leaves scheduling to later code.
                scheduleNextAlarm(context);
            }
                break;

            case Calendar.WEDNESDAY:

                // Wednesday reads item.wednesday with the same screen-on, API 19 and "id" branches
                // as Sunday.
                if(item.wednesday == 1) {
                if (screenOn) {
                    if(Build.VERSION.SDK_INT>=19){
                        Notification silentNotification = new Notification();
                        if(prefs.getInt("id",200)==200){
                            Log.i("Shared",""+prefs.getInt("id",200));
                            silentNotification.defaults = 0;
                            stopRinging(context);
                            showNotification(context,missedMessage);
                            saveKey(item.key);
                            saveId(item.key);
                            return;
                        }
                        else if (prefs.getInt("id",200)==500){
                            saveId(item.key);
                            silentNotification.defaults=0;
                            stopRinging(context);
                            showNotification(context,missedMessage);
                            saveKey(item.key);

                        }else {
                            AlarmItem missAlarm = database.findAlarm(prefs.getInt("key",200));
                            missedMessage = "You Missed: " + missAlarm.label + " at" + missAlarm.hour + ":" + missAlarm.minute;
                            silentNotification.defaults=0;
                            stopRinging(context);
                            showNotification(context,missedMessage);
                            saveId(item.key);
                            saveKey(item.key);
                        }
                        Log.i("Shared",""+prefs.getInt("id",200));



                    }else {
                        Intent intentDialog = new Intent(Intent.ACTION_MAIN);
                        intentDialog.setClass(context,AlertDialogClass.class);
                        intentDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intentDialog);



                        Intent startRinging = new Intent(context, RingtonePlayingService.class);
                        startRinging.putExtra("id", item.itemId);
                        startRinging.putExtra("vol", item.volume);
                        context.startService(startRinging);
                    }
                } else {

                    Intent alertIntent = new Intent(context.getApplicationContext(),MyDialogFragment.class);
                    alertIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    alertIntent.putExtra("name",item.label);
                    context.startActivity(alertIntent);
                    Log.i("Alarm 3", " " + item.position);

                    Intent startRinging = new Intent(context, RingtonePlayingService.class);
                    startRinging.putExtra("id", item.itemId);
                    startRinging.putExtra("vol", item.volume);
                    context.startService(startRinging);
                }
                    }else {
                scheduleNextAlarm(context);
            }
                break;


            case Calendar.THURSDAY:

                // Thursday reads item.thursday and follows Sunday's branches.
                if(item.thursday == 1) {
                if (screenOn) {
                    if(Build.VERSION.SDK_INT>=19){
                        Notification silentNotification = new Notification();
                        if(prefs.getInt("id",200)==200){
                            Log.i("Shared",""+prefs.getInt("id",200));
                            silentNotification.defaults = 0;
                            stopRinging(context);
                            showNotification(context,missedMessage);
                            saveKey(item.key);
                            saveId(item.key);
                            return;
                        }
                        else if (prefs.getInt("id",200)==500){
                            saveId(item.key);
                            silentNotification.defaults=0;
                            stopRinging(context);
                            showNotification(context,missedMessage);
                            saveKey(item.key);

                        }else {
                            AlarmItem missAlarm = database.findAlarm(prefs.getInt("key",200));
                            missedMessage = "You Missed: " + missAlarm.label + " at" + missAlarm.hour + ":" + missAlarm.minute;
                            silentNotification.defaults=0;
                            stopRinging(context);
                            showNotification(context,missedMessage);
                            saveId(item.key);
                            saveKey(item.key);
                        }
                        Log.i("Shared",""+prefs.getInt("id",200));



                    }else {
                        Intent intentDialog = new Intent(Intent.ACTION_MAIN);
                        intentDialog.setClass(context,AlertDialogClass.class);
                        intentDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intentDialog);



                        Intent startRinging = new Intent(context, RingtonePlayingService.class);
                        startRinging.putExtra("id", item.itemId);
                        startRinging.putExtra("vol", item.volume);
                        context.startService(startRinging);
                    }
                } else {
                    // Thursday's screen-off path logs screenOn first and builds the intent from
                    // the receiver context rather than the application context. It still sets
                    // FLAG_ACTIVITY_NEW_TASK, which the launch needs.
                    Log.i("AlarmScreen333", " " + screenOn);

                    Intent alertIntent = new Intent(context, MyDialogFragment.class);
                    alertIntent.putExtra("name",item.label);
                    alertIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(alertIntent);
                    Log.i("Alarm 3", " " + item.position);

                    Intent startRinging = new Intent(context, RingtonePlayingService.class);
                    startRinging.putExtra("id", item.itemId);
                    startRinging.putExtra("vol", item.volume);
                    context.startService(startRinging);
                }
                        }else {
                scheduleNextAlarm(context);
            }
                break;


            case Calendar.FRIDAY:

                // Friday reads item.friday and follows Sunday's branches.
                if(item.friday == 1) {
                if (screenOn) {
                    if(Build.VERSION.SDK_INT>=19){
                        Notification silentNotification = new Notification();
                        if(prefs.getInt("id",200)==200){
                            Log.i("Shared",""+prefs.getInt("id",200));
                            silentNotification.defaults = 0;
                            stopRinging(context);
                            showNotification(context,missedMessage);
                            saveKey(item.key);
                            saveId(item.key);
                            return;
                        }
                        else if (prefs.getInt("id",200)==500){
                            saveId(item.key);
                            silentNotification.defaults=0;
                            stopRinging(context);
                            showNotification(context,missedMessage);
                            saveKey(item.key);

                        }else {
                            AlarmItem missAlarm = database.findAlarm(prefs.getInt("key",200));
                            missedMessage = "You Missed: " + missAlarm.label + " at" + missAlarm.hour + ":" + missAlarm.minute;
                            silentNotification.defaults=0;
                            stopRinging(context);
                            showNotification(context,missedMessage);
                            saveId(item.key);
                            saveKey(item.key);
                        }
                        Log.i("Shared",""+prefs.getInt("id",200));



                    }else {
                        Intent intentDialog = new Intent(Intent.ACTION_MAIN);
                        intentDialog.setClass(context,AlertDialogClass.class);
                        intentDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intentDialog);



                        Intent startRinging = new Intent(context, RingtonePlayingService.class);
                        startRinging.putExtra("id", item.itemId);
                        startRinging.putExtra("vol", item.volume);
                        context.startService(startRinging);
                    }
                } else {

                    Intent alertIntent = new Intent(context.getApplicationContext(),MyDialogFragment.class);
                    alertIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    alertIntent.putExtra("name",item.label);
                    context.startActivity(alertIntent);
                    Log.i("Alarm 3", " " + item.position);

                    Intent startRinging = new Intent(context, RingtonePlayingService.class);
                    startRinging.putExtra("id", item.itemId);
                    startRinging.putExtra("vol", item.volume);
                    context.startService(startRinging);
                }
            }else {
                // Logs the flag value that sent control here, then re-arms. The other days re-arm
                // without this log.
                Log.i("Alarm 3", " " + item.friday);
                scheduleNextAlarm(context);
            }
                break;

            case Calendar.SATURDAY:

                // Saturday reads item.saturday and follows Sunday's branches.
                if(item.saturday == 1) {

                if (screenOn) {
                    if(Build.VERSION.SDK_INT>=19){
                        Notification silentNotification = new Notification();
                        if(prefs.getInt("id",200)==200){
                            Log.i("Shared",""+prefs.getInt("id",200));
                            silentNotification.defaults = 0;
                            stopRinging(context);
                            showNotification(context,missedMessage);
                            saveKey(item.key);
                            saveId(item.key);
                            return;
                        }
                        else if (prefs.getInt("id",200)==500){
                            saveId(item.key);
                            silentNotification.defaults=0;
                            stopRinging(context);
                            showNotification(context,missedMessage);
                            saveKey(item.key);

                        }else {
                            AlarmItem missAlarm = database.findAlarm(prefs.getInt("key",200));
                            missedMessage = "You Missed: " + missAlarm.label + " at" + missAlarm.hour + ":" + missAlarm.minute;
                            silentNotification.defaults=0;
                            stopRinging(context);
                            showNotification(context,missedMessage);
                            saveId(item.key);
                            saveKey(item.key);

                        }
                        Log.i("Shared",""+prefs.getInt("id",200));



                    }else {

                        Intent intentDialog = new Intent(Intent.ACTION_MAIN);
                        intentDialog.setClass(context, AlertDialogClass.class);
                        intentDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intentDialog);

                        Intent startRinging = new Intent(context, RingtonePlayingService.class);
                        startRinging.putExtra("id", item.itemId);
                        startRinging.putExtra("vol", item.volume);
                        context.startService(startRinging);
                    }

                } else {

                    // Like Thursday's screen-off path, this one uses the receiver context and
                    // relies on FLAG_ACTIVITY_NEW_TASK to start the activity.
                    Intent alertIntent = new Intent(context, MyDialogFragment.class);
                    alertIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    alertIntent.putExtra("name",item.label);
                    context.startActivity(alertIntent);
                    Log.i("Alarm 3", " " + item.position);

                    Intent startRinging = new Intent(context, RingtonePlayingService.class);
                    startRinging.putExtra("id", item.itemId);
                    startRinging.putExtra("vol", item.volume);
                    context.startService(startRinging);
                }

                    }else {
                // Last weekday: as in every other case, only a disabled Saturday reaches
                // scheduleNextAlarm, and an enabled Saturday rings without scheduling Sunday's run
                // from here.
                scheduleNextAlarm(context);
                }
                break;

        }

    }

}
