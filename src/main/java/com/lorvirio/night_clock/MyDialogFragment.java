/*
 * Full-screen alarm screen shown over the lock screen while RingtonePlayingService plays. onCreate
 * takes the current alarm from AppState and AlarmDatabase and shows its time in 12-hour form,
 * today's date and its name. It also shows a "You Missed" line when the shared preference "id"
 * shows that an earlier alarm was never handled. It then starts AutoDismissTask. Dismissing stops
 * the service and uses scheduleNextAlarm to re-arm the alarm for its next time. Snoozing stops the
 * service and sets a one-off trigger snoozeMinutes ahead. Either can come from the buttons or from
 * the launching intent's action. Every dismiss or snooze path writes 500 under "id" to mark the
 * alarm handled.
 */
package com.lorvirio.night_clock;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.skyfishjy.library.RippleBackground;

import java.util.Calendar;
import java.util.Date;

public class MyDialogFragment extends Activity {

    /**
     * The prefix comes from RingtonePlayingService's class name, so these actions share that
     * service's namespace.
     */
    public static final String PACKAGE_PREFIX = RingtonePlayingService.class.getName() + ".";

    /**
     * DISMISS_ACTION ends in "ACTION_DIS" and is a different string from
     * RingtonePlayingService.ACTION_DISMISS. Only onCreate compares it, against the launching
     * intent's action.
     */
    public final static String DISMISS_ACTION = PACKAGE_PREFIX + "ACTION_DIS";
    public final static String SNOOZE_ACTION = PACKAGE_PREFIX + "ACTION_SNOOZE";
    ImageView imageView;
    Button dismissButton;
    Button snoozeButton;
    String action;
    AlarmDatabase database;
    SharedPreferences prefs;
    /**
     * Set in onCreate to the alarm this screen shows, and the buttons copy it back into AppState
     * before acting. The scheduling code also overwrites it with AppState's current id.
     */
    int alarmId;
    public InterstitialAd interstitialAd;

    TextView missedAlarmText;
    String songTitle;
    String alarmName;
    TextView nameText;
    TextView dateText;
    AppState appState;
    /**
     * Started in onCreate, and every dismiss or snooze path interrupts it.
     */
    Thread autoDismissThread;

    // Stops the ringtone after three minutes and schedules the alarm for the next day.
    final class AutoDismissTask implements Runnable {


        @Override
        public void run() {
            try {
                // Waits 180 000 ms (3 minutes) on its own thread, then stops the tone, re-arms the
                // alarm for tomorrow and finishes. Dismiss and snooze interrupt it, which skips all
                // three steps.
                Thread.sleep(1000 * 180);
                // stopService selects RingtonePlayingService by component, and that service's
                // onDestroy stops and releases the player.
                Intent intent = new Intent(getApplicationContext(), RingtonePlayingService.class);
                PendingIntent.getService(MyDialogFragment.this.getApplication(), 123, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                intent.setAction(RingtonePlayingService.ACTION_DISMISS);
                Intent intent2 = new Intent(getApplication(), AlarmReceiver.class);
                stopService(intent);

                // Re-arming comes before finish(), and finish() only marks the activity to close,
                // so the scheduling still completes.
                scheduleNextAlarm();

                finish();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Stores an alarm id under "key", and a later launch reads it to name the missed alarm.
     * commit() writes synchronously before returning.
     */
    private void saveMissedAlarmKey(int i) {

        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt("key", i);

        editor.commit();
    }


    /**
     * Marks the alarm handled (500), cancels the timeout, stops the tone, re-arms for the next
     * day, closes the screen and cancels notification 0. The cancel still runs after finish(),
     * because finish() does not return early.
     */
    private void dismissAlarm() {
        AlarmItem alarmItem = database.findAlarm(AppState.getCurrentAlarmId());
        saveAlarmId(500);
        autoDismissThread.interrupt();
        Intent intent = new Intent(getApplicationContext(), RingtonePlayingService.class);
        PendingIntent.getService(MyDialogFragment.this.getApplication(), 123, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        intent.setAction(RingtonePlayingService.ACTION_DISMISS);
        Intent intent2 = new Intent(getApplication(), AlarmReceiver.class);
        stopService(intent);

        scheduleNextAlarm();

        finish();

        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(0);

    }

    /**
     * Writes 0 under "idsnooze", synchronously through commit().
     */
    public final void clearSnooze() {
        android.content.SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("idsnooze", 0);

        editor.commit();
    }


    /**
     * Writes under "id". 500 means handled, and 200 is the default onCreate uses when nothing was
     * written. Any other value is the id of an alarm whose screen opened but was not dismissed or
     * snoozed.
     */
    public final void saveAlarmId(int i) {
        android.content.SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("id", i);

        editor.commit();
    }


    /**
     * A new request is made in onCreate and again after every button tap, so each later show() can
     * find a loaded ad.
     */
    public final void loadInterstitialAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

    }

    /**
     * Re-arms the current alarm (AppState.getCurrentAlarmId()) for its hour and minute tomorrow.
     * The alarm id is the request code, so each alarm has its own PendingIntent.
     * FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
     */
    public final void scheduleNextAlarm() {

        // The lookup depends on AppState's current id, which the buttons reset to this screen's
        // alarm before calling here.
        AlarmItem alarmItem = database.findAlarm(AppState.getCurrentAlarmId());

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, alarmItem.hour);
        calendar.set(Calendar.MINUTE, alarmItem.minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // Today's alarm time, or one day plus 1 ms later once it has passed. For example, 07:30
        // handled at 07:31 becomes 07:30:00.001 tomorrow, and 23:55 snoozed to 00:05 rings again
        // at 23:55 that day.
        long nextTime = calendar.getTimeInMillis() + (calendar.getTimeInMillis() <= System.currentTimeMillis() ? 86400001 : 0);
        Intent intent = new Intent(getApplicationContext(), AlarmReceiver.class);
        alarmId = AppState.getCurrentAlarmId();
        intent.putExtra("id", alarmId);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        // Runs only on API 21 and up. The same PendingIntent is both the AlarmClockInfo show
        // intent and the operation fired at nextTime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(nextTime, pendingIntent), pendingIntent);
        }

        Calendar calendar2 = Calendar.getInstance();

        calendar2.setTimeInMillis(nextTime);
        int minute = calendar2.get(Calendar.MINUTE);

        // Logs the minute and the full date-time of the next trigger.
        Log.i("AlarmTime", minute+""+calendar2.getTime());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarmshow);





        interstitialAd = new InterstitialAd(this);
        // The unit id comes from AdConfig rather than from resources.
        interstitialAd.setAdUnitId(AdConfig.AD_UNIT_ID);


        interstitialAd.setAdListener(new AdListener() {


            public final void a() {

                super.a();
            }
        });
        loadInterstitialAd();


        dismissButton = (Button) findViewById(R.id.button);
        snoozeButton = (Button) findViewById(R.id.button2);

        // These flags let the window appear over the lock screen, turn the screen on, keep it on
        // and dismiss a keyguard that is not secure.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        database = new AlarmDatabase(this);
        // The alarm this screen was opened for. Its buttons make it current again, as a later
        // alarm may have changed AppState meanwhile.
        alarmId = AppState.getCurrentAlarmId();
        final AlarmItem alarmItem2 = database.findAlarm(AppState.getCurrentAlarmId());
        // "mypref" in mode 0 (MODE_PRIVATE) is the same file Screenoff writes 500 into.
        prefs = getSharedPreferences("mypref", 0);
        imageView = (ImageView) findViewById(R.id.imageview);
        songTitle = prefs.getString("songtitle", "gfgfgg");


        missedAlarmText = (TextView) findViewById(R.id.missedAlarm);


        // Example: alarm 3 opens this screen and its 3-minute timeout runs out without a tap, so
        // "id" stays 3. When alarm 5 opens next, "id" is neither 200 nor 500, and the else branch
        // reports the alarm stored under "key", which is 3. The first branch records this alarm as
        // both the pending one and the one to report.
        if (prefs.getInt("id",200) == 200 || prefs.getInt("id",200) == 500)
        {
            saveAlarmId(AppState.getCurrentAlarmId());


            saveMissedAlarmKey(AppState.getCurrentAlarmId());



        }
        else{

            // "key" falls back to 200 when absent. The else branch leaves "id" unchanged, so it
            // still holds the unhandled alarm's id.
            AlarmItem alarmItem = database.findAlarm(prefs.getInt("key",200));

            // The minute is not zero-padded here: hour 7, minute 5 gives "at7:5".
            missedAlarmText.setText("You Missed: "+alarmItem.name+" at"+alarmItem.hour+":"+ alarmItem.minute);
            // This alarm is the one a later launch reports if it goes unhandled too.
            saveMissedAlarmKey(AppState.getCurrentAlarmId());
        }

        // Only the value 0 hides snooze. INVISIBLE keeps the button's space in the layout.
        if (alarmItem2.snoozeEnabled == 0)
        {
            snoozeButton.setVisibility(View.INVISIBLE);
        }




        AlarmItem alarmItem = database.findAlarm(AppState.getCurrentAlarmId());
        int hour =  alarmItem.hour;

        int minute =  alarmItem.minute;
        String min ;
        // Minutes below 10 get a leading zero, so 5 becomes "05".
        if (minute < 10)
        {

         min = "0"+String.valueOf(minute);
        }
        else {

            min = String.valueOf(minute);
        }
        String sttr;
        // Hours 10–12 are shown as they are. Hours 13–23 give the two-digit 12-hour value: 14
        // gives "02:.. PM" and 22 gives "10:.. PM". Hour 0 gives "12:05 AM", and hours 1–9 use the
        // default: 7 gives "7:05 AM".
        switch (hour){
            case 0:
                sttr = "12"+":"+min +" AM";
                break;
            case 10:
                sttr = hour+":"+min +" AM";
                break;
            case 11:
                sttr=hour+":"+min+" AM";
                break;
            case 12:
                sttr=hour+":"+min+" PM";
                break;
            case 13:
                sttr="01"+":"+min+" PM";
                break;
            case 14:
                sttr="02"+":"+min+" PM";
                break;
            case 15:
                sttr="03"+":"+min+" PM";
                break;
            case 16:
                sttr="04"+":"+min+" PM";
                break;
            case 17:
                sttr="05"+":"+min+" PM";
                break;
            case 18:
                sttr="06"+":"+min+" PM";
                break;
            case 19:
                sttr="07"+":"+min+" PM";
                break;
            case 20:
                sttr="08"+":"+min+" PM";
                break;
            case 21:
                sttr="09"+":"+min+" PM";
                break;
            case 22:
                sttr="10"+":"+min+" PM";
                break;
            case 23:
                sttr="11"+":"+min+" PM";
                break;
            default:
                sttr = hour+":"+min +" AM";
                break;
        }

        TextView sampleTextView = (TextView) findViewById(R.id.timesss);
        sampleTextView.setText(sttr);
        final RippleBackground rippleBackground=(RippleBackground)findViewById(R.id.content);
        // Both buttons stop this animation before they act.
        rippleBackground.startRippleAnimation();
        dateText = (TextView) findViewById(R.id.datee);

        Date date = new Date();

        // The pattern gives the full month name, an unpadded day, a four-digit year and a trailing
        // space for the device's current date.
        dateText.setText(DateFormat.format("MMMM d, yyyy ", date.getTime()));


        // Any exception is swallowed and leaves action and alarmName null. A null action matches
        // neither branch below, so the screen waits for a button.
        try {

            Intent intent = getIntent();
            action = intent.getAction();
            alarmName = intent.getStringExtra("name");
        } catch (Exception e) {
        }
        nameText = (TextView) findViewById(R.id.name);
        nameText.setText(alarmName);
        appState = new AppState();

        // The thread starts before the action checks, so the dismiss and snooze branches below can
        // interrupt it at once.
        autoDismissThread = new Thread(new AutoDismissTask());
        autoDismissThread.start();



        // A dismiss action handles the alarm at once through dismissAlarm, which also finishes
        // this screen.
        if (DISMISS_ACTION.equals(action)) {
            Log.i("dismiss", "Alarm");


            dismissAlarm();
        } else if (SNOOZE_ACTION.equals(action)) {
            // The alarm is marked handled first, so it is not reported as missed even when snooze
            // falls back to dismiss.
            saveAlarmId(500);
            autoDismissThread.interrupt();
            final AlarmItem alarmItem1 = database.findAlarm(AppState.getCurrentAlarmId());
            if (alarmItem1.snoozeEnabled == 1) {


                Log.i("Alarm", " " + AppState.getCurrentAlarmId());

                Intent intent = new Intent(getApplicationContext(), RingtonePlayingService.class);
                PendingIntent.getService(MyDialogFragment.this.getApplication(), AppState.getCurrentAlarmId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                intent.setAction(RingtonePlayingService.ACTION_DISMISS);
                Intent intent2 = new Intent(getApplication(), AlarmReceiver.class);
                stopService(intent);
                alarmId = AppState.getCurrentAlarmId();

                // The product is computed in int and then widened: 10 minutes gives 600 000 ms.
                // Values above 35 791 minutes wrap before the widening.
                long diff = alarmItem1.snoozeMinutes * 1000 * 60;

                long nextTime = System.currentTimeMillis() + diff;

                Intent intent1 = new Intent(getApplicationContext(), AlarmReceiver.class);

                intent1.putExtra("id", alarmId);

                // A snooze length of 0 is replaced by 120 000 ms, which is 2 minutes.
                if (alarmItem1.snoozeMinutes == 0) {


                    nextTime = System.currentTimeMillis() + 120000;
                }
                clearSnooze();

                // The alarm id is the request code, as in scheduleNextAlarm, so the snooze takes the
                // place of that alarm's own pending trigger and leaves other alarms' snoozes alone.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplication(), alarmId, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager2 = (AlarmManager) getSystemService(ALARM_SERVICE);
                // Below API 21 the trigger uses set with RTC_WAKEUP, a wall-clock time that wakes
                // the device.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    alarmManager2.setAlarmClock(new AlarmManager.AlarmClockInfo(nextTime, pendingIntent), pendingIntent);
                } else {
                    alarmManager2.set(AlarmManager.RTC_WAKEUP, nextTime, pendingIntent);
                }
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // Notification id 0 is cancelled here, as in dismissAlarm.
                notificationManager.cancel(0);

                finish();

            }
            else {
                // An alarm with snooze not enabled is dismissed instead, and it is re-armed for
                // its next daily time.
                dismissAlarm();
            }
        }


        dismissButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                rippleBackground.stopRippleAnimation();
                // AppState is restored to this screen's alarm, because another alarm may have made
                // itself current since onCreate.
                AppState.setCurrentAlarmId(alarmId);
                saveAlarmId(500);
                autoDismissThread.interrupt();
                // Stop the alarm only after the interstitial has been closed, if one is shown.
                if (interstitialAd.isLoaded()){
                    interstitialAd.show();
                    // The listener is set just after show() and replaces the one from onCreate.
                    // Its onAdClosed fires only when the user closes the ad, so the tone keeps
                    // playing until then.
                    interstitialAd.setAdListener(new AdListener() {
                        public final void onAdClosed() {
                            super.onAdClosed();


                            Intent intent = new Intent(getApplicationContext(), RingtonePlayingService.class);
                            PendingIntent.getService(MyDialogFragment.this.getApplication(), 123, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                            intent.setAction(RingtonePlayingService.ACTION_DISMISS);
                            Intent intent2 = new Intent(getApplication(), AlarmReceiver.class);
                            stopService(intent);

                            scheduleNextAlarm();

                            finish();
                        }

                    });
                }
                else{
                    Log.w("auto text field","gggggg");
                    Intent intent = new Intent(getApplicationContext(), RingtonePlayingService.class);
                    PendingIntent.getService(MyDialogFragment.this.getApplication(), 123, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    intent.setAction(RingtonePlayingService.ACTION_DISMISS);
                    Intent intent2 = new Intent(getApplication(), AlarmReceiver.class);
                    stopService(intent);

                    scheduleNextAlarm();

                    finish();

                }

                // A new ad is requested for the next tap, whichever branch ran.
                loadInterstitialAd();


            }
        });

        snoozeButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                rippleBackground.stopRippleAnimation();
                AppState.setCurrentAlarmId(alarmId);
                saveAlarmId(500);
                autoDismissThread.interrupt();



                // With an ad ready, the whole snooze is deferred to onAdClosed. Without one it
                // runs inline, using the same steps as the snooze action in onCreate.
                if (interstitialAd.isLoaded()){
                    interstitialAd.show();
                    interstitialAd.setAdListener(new AdListener() {
                        public final void onAdClosed() {
                            super.onAdClosed();
                            final AlarmItem alarmItem2 = database.findAlarm(AppState.getCurrentAlarmId());
                            // The alarm is looked up again when the ad closes, using the id
                            // restored at the tap.
                            if (alarmItem2.snoozeEnabled == 1) {


                                clearSnooze();
                                Log.i("Alarm", " " + AppState.getCurrentAlarmId());

                                Intent intent = new Intent(getApplicationContext(), RingtonePlayingService.class);
                                PendingIntent.getService(MyDialogFragment.this.getApplication(), AppState.getCurrentAlarmId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                                intent.setAction(RingtonePlayingService.ACTION_DISMISS);
                                Intent intent2 = new Intent(getApplication(), AlarmReceiver.class);
                                stopService(intent);
                                alarmId = AppState.getCurrentAlarmId();

                                // Same int arithmetic as the action path: 5 minutes gives 300 000
                                // ms, and 0 falls back to 2 minutes below.
                                long diff = alarmItem2.snoozeMinutes * 1000 * 60;

                                long nextTime = System.currentTimeMillis() + diff;

                                Intent intent1 = new Intent(getApplicationContext(), AlarmReceiver.class);

                                intent1.putExtra("id", alarmId);

                                if (alarmItem2.snoozeMinutes == 0) {
                                    nextTime = System.currentTimeMillis() + 120000;
                                }
                                // The request code is the alarm id, so this snooze takes the place
                                // of that alarm's pending daily trigger.
                                PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplication(), alarmId, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                                AlarmManager alarmManager2 = (AlarmManager) getSystemService(ALARM_SERVICE);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    alarmManager2.setAlarmClock(new AlarmManager.AlarmClockInfo(nextTime, pendingIntent), pendingIntent);
                                } else {
                                    alarmManager2.set(AlarmManager.RTC_WAKEUP, nextTime, pendingIntent);
                                }

                            } else {
                                // Without snooze enabled the alarm is dismissed, and that re-arms
                                // it for the next day.
                                dismissAlarm();
                            }
                        }

                    });
                }
                else {
                    final AlarmItem alarmItem2 = database.findAlarm(AppState.getCurrentAlarmId());
                    if (alarmItem2.snoozeEnabled == 1) {


                        Log.i("Alarm", " " + AppState.getCurrentAlarmId());

                        Intent intent = new Intent(getApplicationContext(), RingtonePlayingService.class);
                        PendingIntent.getService(MyDialogFragment.this.getApplication(), AppState.getCurrentAlarmId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        intent.setAction(RingtonePlayingService.ACTION_DISMISS);
                        Intent intent2 = new Intent(getApplication(), AlarmReceiver.class);
                        stopService(intent);
                        alarmId = AppState.getCurrentAlarmId();

                        // 15 minutes gives 900 000 ms after the int-to-long widening.
                        long diff = alarmItem2.snoozeMinutes * 1000 * 60;


                        long nextTime = System.currentTimeMillis() + diff;

                        Intent intent1 = new Intent(getApplicationContext(), AlarmReceiver.class);

                        intent1.putExtra("id", alarmId);

                        if (alarmItem2.snoozeMinutes == 0) {
                            nextTime = System.currentTimeMillis() + 120000;
                        }
                        clearSnooze();
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplication(), alarmId, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                        AlarmManager alarmManager2 = (AlarmManager) getSystemService(ALARM_SERVICE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            alarmManager2.setAlarmClock(new AlarmManager.AlarmClockInfo(nextTime, pendingIntent), pendingIntent);
                        } else {
                            alarmManager2.set(AlarmManager.RTC_WAKEUP, nextTime, pendingIntent);
                        }


                    } else {
                        dismissAlarm();
                    }

                }
                loadInterstitialAd();
                // finish() runs in both branches. With an ad showing, the snooze is scheduled
                // later, from onAdClosed.
                finish();
            }

        });




    }


}
