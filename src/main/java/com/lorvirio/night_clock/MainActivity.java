/*
 * Lets the user create or edit one alarm and schedules it with the system alarm service. onCreate
 * fills the form from AlarmDatabase when the launching intent's "name" extra is "editAlarm". When
 * snoozeCount is above zero after the snooze or tone fragment was opened, it fills the form from
 * static fields instead. The day flags, label, volume, saved time and mode live in static fields,
 * so they carry across activity instances until resetForm clears them. Saving writes the row by
 * insert or update, then points an AlarmReceiver broadcast keyed by alarmId at the next occurrence
 * of the picked time. Saving, cancelling and a back press with no fragment stacked each reset the
 * form, move mode away from "editAlarm", start Multiply_Alarm and finish.
 */
package com.lorvirio.night_clock;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class MainActivity extends AppCompatActivity {

    /**
     * Shown before a save or a cancel when it is loaded; requestAd starts a fresh load after each
     * such use.
     */
    public InterstitialAd interstitialAd;

    public static TimePicker timePicker;
    TextView snoozeText;
    TextView snoozeDurationText;
    TextView toneText;
    /**
     * Copied from the edited alarm's row and passed unchanged to updateAlarm; the insert call does
     * not take it.
     */
    static int extraSetting;
    /**
     * Value of the launching intent's "name" extra; it must be non-null because onCreate calls
     * equals on it.
     */
    public static String intentName;
    EditText nameField;
    public static SeekBar volumeBar;

    InputMethodManager inputMethodManager;
    /**
     * Counts trips to the snooze and tone screens. Above zero, onCreate restores the time, name,
     * volume and switch from the static copies instead of the defaults. Each exit path sets it
     * back to zero.
     */
    public static int snoozeCount;

    // Pops the back stack of the given manager or, failing that, of a visible child fragment.
    private boolean popFragmentStack(FragmentManager fragmentManager) {
        if (fragmentManager != null) {
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
                ((Fragment)fragmentManager.getFragments().get(getSupportFragmentManager().getBackStackEntryCount() - 1)).onResume();
                return true;
            } else {
                // With nothing to pop here, the search recurses into each visible fragment's child
                // manager and stops at the first one that pops.
                List<Fragment> list = fragmentManager.getFragments();
                if (list != null && list.size() > 0) {
                    for (Fragment fragment : list) {
                        if (fragment != null && fragment.isVisible()) {
                            if (popFragmentStack(fragment.getChildFragmentManager())) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    Intent receiverIntent;
    /**
     * isLoaded turns true only once a load finishes, so a save or cancel that comes before then
     * skips the ad and proceeds at once.
     */
    private void requestAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }


    /**
     * Volume and label are copied from the form on save and before a fragment opens, and onCreate
     * restores them when snoozeCount is above zero.
     */
    public static int volumeLevel=0;
    public static String label="";
    /**
     * Day flags hold 1 for on and 0 for off; the on-day handlers write them, and onCreate checks
     * each toggle whose flag is non-zero.
     */
    public static int mondayOn;
    public static int tuesdayOn;
    public static int wednesdayOn;
    public static int thursdayOn;
    public static int fridayOn;
    public static int saturdayOn;
    public static int sundayOn;
    AppState appState;

    /**
     * Database key and PendingIntent request code of the alarm being saved. In edit mode it is
     * parsed from the intent's "id" extra; for a new alarm saveAlarm draws a fresh one.
     */
    public static int alarmId;
    TableRow weekDaysRow;
    ToggleButton mondayToggle;
    ToggleButton tuesdayToggle;
    ToggleButton wednesdayToggle;
    ToggleButton thursdayToggle;
    ToggleButton fridayToggle;
    ToggleButton saturdayToggle;
    ToggleButton sundayToggle;
    public Switch alarmSwitch;
    /**
     * 1 when the enable switch is on at save time, else 0; it is stored with the row.
     */
    int switchFlag;
    /**
     * Switch state kept while the snooze or tone screen is open.
     */
    public static boolean switchChecked;
    /**
     * "editAlarm" makes saveAlarm update the row and cancel the old schedule first. Any other
     * value, such as the "fff" set after a save, makes it insert a new alarm. onCreate assigns it
     * only in edit mode, so a new-alarm screen keeps whatever value was left before.
     */
    public static String mode=" ";

    AlarmDatabase alarmDatabase;
    /**
     * Picked time packed as hour times 100 plus minute; for example, 7:05 gives 705.
     */
    int alarmTime;
    AlarmManager alarmManager;
    PendingIntent alarmIntent;
    Bundle savedState;
    /**
     * Last time read from the picker, used to put the picker back after a fragment visit.
     */
    public static int savedHour;
    public static int savedMinute;

    // Marks the current weekday as an alarm day.
    private static void setTodayFlag() {
        // Days with no matching case leave every flag unchanged.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Every branch ends with today's flag at 1. Because saveAlarm calls this first, a saved
        // alarm always includes the day it was saved on: saving on a Wednesday with only Monday
        // toggled stores both Monday and Wednesday.
        switch (day) {
            case Calendar.MONDAY:
                if (mondayOn != 1) {
                    mondayOn = 1;
                    return;
                }
                return;
            case Calendar.TUESDAY:
                if (tuesdayOn != 1) {
                    tuesdayOn = 1;
                    return;
                }
                return;
            case Calendar.WEDNESDAY:
                if (wednesdayOn != 1) {
                    wednesdayOn = 1;
                    return;
                }
                return;
            case Calendar.THURSDAY:
                if (thursdayOn != 1) {
                    thursdayOn = 1;
                    return;
                }
                return;
            case Calendar.FRIDAY:
                if (fridayOn != 1) {
                    fridayOn = 1;
                    return;
                }
                return;
            case Calendar.SATURDAY:
                if (saturdayOn != 1) {
                    saturdayOn = 1;
                    return;
                }
                return;
            case Calendar.SUNDAY:
                if (sundayOn != 1) {
                    sundayOn = 1;
                    return;
                }
                return;
            default:
                return;
        }
    }



    public void canceledit(View view) {
        // When an ad is loaded, leaving the screen waits for the listener's onAdClosed callback.
        // Otherwise the form is reset and the activity closes at once.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public final void onAdClosed() {
                    super.onAdClosed();
                    resetForm();
                    snoozeCount = 0;
                    // Any value other than "editAlarm" makes the next save on this screen an
                    // insert.
                    mode="fff";

                    Intent intent= new Intent(getApplicationContext(), Multiply_Alarm.class);
                    startActivity(intent);
                    finish();
                }
            });

        } else {
            Log.w("auto text field", "gggggg");
            resetForm();
            snoozeCount=0;
            mode="fff";
            Intent intent= new Intent(this, Multiply_Alarm.class);
            startActivity(intent);
            finish();
        }
        // The next load starts right after show in both branches, so a later save or cancel can
        // show another ad.
        requestAd();

    }

    /**
     * Clears all day flags, the name field, the volume, the snooze minutes and the tone. Callers
     * also reset snoozeCount and mode themselves.
     */
    public final void resetForm() {
        mondayOn=0;
        thursdayOn=0;
        wednesdayOn=0;
        tuesdayOn=0;
        fridayOn=0;
        sundayOn=0;
        saturdayOn=0;
        nameField.setText("");
        volumeBar.setProgress(0);
        // A value of zero is shown as "2 min" by onCreate.
        AppState.setSnoozeMinutes(0);
        // A single space marks the default tone: onCreate looks up a tone title only when the
        // string's length is not 1.
        AppState.setToneUri(" ");
    }

    /**
     * Reads the picker into a Calendar for today and writes the alarm row. It then schedules the
     * broadcast, resets the static form state and returns to Multiply_Alarm.
     */
    public final void saveAlarm() {
        int hour1;
        int minute1;
        setTodayFlag();
        Calendar calendar = Calendar.getInstance();
        // getHour and getMinute exist from API 23; older devices use getCurrentHour and
        // getCurrentMinute, which return the same values.
        if (Build.VERSION.SDK_INT >= 23) {
            // Zeroing seconds and milliseconds puts the alarm on the exact minute.
            calendar.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
            calendar.set(Calendar.MINUTE, timePicker.getMinute());
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // For example, 23:45 gives 2345.
            alarmTime = (timePicker.getHour() * 100) + timePicker.getMinute();
            hour1= timePicker.getHour();
            minute1 = timePicker.getMinute();
            Log.i("Alarm", " " + alarmTime);
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour().intValue());
            calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute().intValue());
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            Log.i("Alarm" + timePicker.getCurrentHour(), " " + timePicker.getCurrentMinute());
            hour1= timePicker.getCurrentHour();
            minute1 =timePicker.getCurrentMinute();
            Log.i("temp_one_hour", " " + hour1);
            alarmTime = (hour1 * 100) + minute1;
            Log.i("Alarm", " " + alarmTime);
        }

        if (!mode.equals("editAlarm")) {
            // New alarms get a random id from 35 to 94 that no saved alarm has. It is used as the
            // database key and as the PendingIntent request code.
            do {
                // The loop condition reads findAlarm(alarmId).id, so findAlarm must return an item
                // even for an unused id; drawing repeats while that item's id equals the drawn
                // one.
                alarmId = new Random().nextInt(60) + 35;
            } while (alarmDatabase.findAlarm(alarmId).id == alarmId);
        }
        Log.i("check", " " + snoozeCount);
        AppState.setAlarmTime(alarmTime);
        volumeLevel = volumeBar.getProgress();
        Log.i("volume", "" + volumeLevel);
        if(alarmSwitch.isChecked()){
            switchFlag=1;
        }
        else{
            switchFlag=0;
        }

        // The name field text becomes the label stored with the row.
        label = nameField.getText().toString();

        Log.w("Insert the data", mode);
        // Update keeps the edited alarm's id and also passes extraSetting; insert uses the newly
        // drawn id.
        if (mode.equals("editAlarm")) {
            Log.i("Insert the data", mode);
            this.alarmDatabase.updateAlarm(alarmTime, AppState.getSnoozeMinutes(), mondayOn, tuesdayOn, wednesdayOn, thursdayOn, fridayOn, saturdayOn, sundayOn,
                    alarmId, AppState.getToneResource(), this.volumeLevel,hour1,minute1, this.label,AppState.getToneUri(), switchFlag ,extraSetting);
        }
        else {
            Log.i("Insert the data33", mode);
            this.alarmDatabase.insertAlarm(alarmTime, AppState.getSnoozeMinutes(), mondayOn, tuesdayOn, wednesdayOn, thursdayOn, fridayOn, saturdayOn, sundayOn,
                    alarmId, AppState.getToneResource(), this.volumeLevel,hour1,minute1, this.label,AppState.getToneUri(), switchFlag );
        }
        // The "id" extra carries alarmId to AlarmReceiver. Because alarmId is also the request
        // code, each alarm gets its own PendingIntent.
        receiverIntent = new Intent(getApplicationContext(), AlarmReceiver.class);
            receiverIntent.putExtra("id",alarmId);

      long time;
        Log.i("long set",""+calendar.getTimeInMillis());
            // A time already passed today, or exactly now, moves to tomorrow: 86400001 ms is one
            // day plus one millisecond. Picking 06:30 at 22:00 thus schedules 06:30:00.001 the
            // next day.
            if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
                time = calendar.getTimeInMillis();
                Log.i("long set22",String.valueOf(time));
            } else {
                time = calendar.getTimeInMillis() + 86400001;
                Log.i("long set",String.valueOf(time));
            }
           if (mode.equals("editAlarm")) {
               // The same request code and an equal intent match the PendingIntent scheduled
               // before, so cancel removes the old alarm before it is set again.
               alarmIntent = PendingIntent.getBroadcast(getApplicationContext(), alarmId, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT );
               alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
               alarmManager.cancel(alarmIntent);

               alarmIntent = PendingIntent.getBroadcast(getApplicationContext(), alarmId, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
               alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

               // The time is read from the picker again and the same one-day rule is applied. This
               // gives the value computed above unless the clock passed the picked minute in
               // between.
               if (Build.VERSION.SDK_INT >= 23) {
                   savedHour = timePicker.getHour();
                   savedMinute = timePicker.getMinute();
                   calendar.set(Calendar.HOUR_OF_DAY, savedHour);
                   calendar.set(Calendar.MINUTE, savedMinute);
                   calendar.set(Calendar.SECOND, 0);
                   calendar.set(Calendar.MILLISECOND, 0);

                   if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
                       time = calendar.getTimeInMillis();
                       Log.i("long set22", String.valueOf(time));
                   } else {
                       time = calendar.getTimeInMillis() + 86400001;
                       Log.i("long set", String.valueOf(time));
                   }
                   Log.i("EditTime",""+savedHour);
                   Log.i("EditTime",""+savedMinute);
                   // Inside the API 23 branch this check is always true, so setAlarmClock is used
                   // here.
                   if (Build.VERSION.SDK_INT >= 21) {
                       AlarmManager.AlarmClockInfo info = new AlarmManager.AlarmClockInfo(time, alarmIntent);
                       alarmManager.setAlarmClock(info, alarmIntent);
                   }

               }
               else {
                   savedHour = timePicker.getCurrentHour();
                   savedMinute = timePicker.getCurrentMinute();
                   calendar.set(Calendar.HOUR_OF_DAY, savedHour);
                   calendar.set(Calendar.MINUTE, savedMinute);
                   calendar.set(Calendar.SECOND, 0);
                   calendar.set(Calendar.MILLISECOND, 0);

                   if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
                       time = calendar.getTimeInMillis();
                       Log.i("long set22", String.valueOf(time));
                   } else {
                       time = calendar.getTimeInMillis() + 86400001;
                       Log.i("long set", String.valueOf(time));
                   }
                   Log.i("EditTime", "" + savedHour);
                   Log.i("EditTime", "" + savedMinute);
                   if (Build.VERSION.SDK_INT >= 21) {
                       AlarmManager.AlarmClockInfo info = new AlarmManager.AlarmClockInfo(time, alarmIntent);
                       alarmManager.setAlarmClock(info, alarmIntent);
                   } else {
                       // Type 0 is RTC_WAKEUP. The interval is 24 hours, so before API 21 the
                       // alarm repeats every day until it is cancelled.
                       alarmManager.setRepeating(0, time, 24 * AlarmManager.INTERVAL_HOUR, alarmIntent);
                   }
               }
           }
           else {
               alarmIntent = PendingIntent.getBroadcast(getApplicationContext(), alarmId, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
               alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);


               // setAlarmClock fires once at an exact time and lets the system show it as the
               // upcoming alarm clock; it does not repeat.
               if (Build.VERSION.SDK_INT >= 21) {
                   AlarmManager.AlarmClockInfo info = new AlarmManager.AlarmClockInfo(time, alarmIntent);
                   alarmManager.setAlarmClock(info, alarmIntent);
               } else {
                   alarmManager.setRepeating(0, time, 24 * AlarmManager.INTERVAL_HOUR, alarmIntent);
               }

               // Only logs the minute and the date of the scheduled time.
               Calendar calendar2 = Calendar.getInstance();
               calendar2.setTimeInMillis(time);
               int alarmMinute = calendar2.get(Calendar.MINUTE);
               Log.i("AlarmTime",""+alarmMinute+""+calendar2.getTime());
           }


        // The form is cleared only after scheduling, because the steps above read the static
        // fields.
        resetForm();
        snoozeCount=0;
        mode="fff";
        startActivity(new Intent(getApplicationContext(), Multiply_Alarm.class));
        finish();
        }

        @Override
        public void onBackPressed() {
            FragmentManager fragmentManager = getSupportFragmentManager();
           // With fragments stacked, back closes the top one. popFragmentStack returns true
           // whenever this manager has entries, so the missing return after it changes nothing.
           if (fragmentManager.getBackStackEntryCount() > 0) {
                if (popFragmentStack(fragmentManager)) {
                    return;
                }
            }
           else
            {
                // super.onBackPressed finishes the activity, but the steps after it still run in
                // this call, clearing the form and opening Multiply_Alarm.
                super.onBackPressed();
                mode= "ffff";
                resetForm();
                snoozeCount=0;
                startActivity(new Intent(this,Multiply_Alarm.class) );
                finish();
            }

        }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Handed to the snooze and tone fragments as their arguments; it is null on a first
        // launch.
        this.savedState=savedInstanceState;
        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AdConfig.AD_UNIT_ID);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public final void a() {
                super.a();
            }
        });

        // The first ad load starts at creation, so an ad may be ready by the first save or cancel.
        requestAd();
        this.alarmDatabase = new AlarmDatabase(this);
        volumeBar = (SeekBar) findViewById(R.id.sb);
        nameField = (EditText) findViewById(R.id.name);
        // The window pans instead of resizing when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        timePicker = (TimePicker) findViewById(R.id.timePicker);
        alarmSwitch=(Switch)findViewById(R.id.switch1);
        snoozeDurationText =(TextView)findViewById(R.id.setsnooze);
        toneText =(TextView)findViewById(R.id.settone);
        // Shows the device's default alarm tone title until an edited or restored tone replaces
        // it.
        String title = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)).getTitle(this );
        toneText.setText(title);
        Intent intent = getIntent();
        // getExtras() must be non-null and hold "name"; the equals call below needs a non-null
        // value.
        intentName = (String) intent.getExtras().get("name");
        // New alarms start at volume 100; the edit and restore paths overwrite this below.
        volumeBar.setProgress(100);
        Log.i("rrr",intentName);
        if (intentName.equals("editAlarm")) {
            mode=intentName;
            // The id arrives as a String and is parsed, so a non-numeric value throws
            // NumberFormatException.
            String id_name = (String) intent.getExtras().get("id");
            Log.i("rrr",id_name);
            this.alarmId = Integer.parseInt(id_name);
            Log.i("rrr",alarmId+"");
            Calendar calendar = Calendar.getInstance();
            AlarmItem alarmItem = this.alarmDatabase.findAlarm(alarmId);
            if (Build.VERSION.SDK_INT >= 23) {
                timePicker.setHour(alarmItem.hour);
                timePicker.setMinute(alarmItem.minute);
            } else {
                timePicker.setCurrentHour(alarmItem.hour);
                timePicker.setCurrentMinute(alarmItem.minute);
            }
            extraSetting = alarmItem.extraSetting;
            mondayOn = alarmItem.monday;
            tuesdayOn = alarmItem.tuesday;
            wednesdayOn = alarmItem.wednesday;
            thursdayOn = alarmItem.thursday;
            fridayOn = alarmItem.friday;
            saturdayOn = alarmItem.saturday;
            sundayOn = alarmItem.sunday;
            AppState.setSnoozeMinutes(alarmItem.snoozeMinutes);
            // The tone is set twice, first from labelText and then from tone, so tone is the value
            // that remains.
            AppState.setToneUri(alarmItem.labelText);
            Log.i("Idsss",""+alarmItem.hour);
            Log.i("Idsss",""+alarmItem.minute);
            nameField.setText(alarmItem.name);
            volumeBar.setProgress(alarmItem.volume);
            AppState.setToneUri(alarmItem.tone);
            savedHour=alarmItem.hour;
            savedMinute=alarmItem.minute;
            if(alarmItem.switchState==1){
                alarmSwitch.setChecked(true);
            }
            else {
                alarmSwitch.setChecked(false);
            }

            // Zero snooze minutes show as "2 min"; a value of 5 shows "5 min".
            if (alarmItem.snoozeMinutes == 0) {
                snoozeDurationText.setText("2 min");
            } else {
                snoozeDurationText.setText(alarmItem.snoozeMinutes + " min");
            }
            // A tone string of length 1, such as the " " from resetForm, counts as the default and
            // keeps the default title.
            if(alarmItem.tone.length()!=1 ) {

                String title1 = RingtoneManager.getRingtone(this, Uri.parse(alarmItem.tone)).getTitle(this);
                toneText.setText(title1);
            }
        }

        this.inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // This runs after the edit branch, so on a return from a fragment the static copies
        // override the database values for the time, name, volume and switch.
        if(snoozeCount>0){

            if (Build.VERSION.SDK_INT >= 23) {
                timePicker.setHour(savedHour);
                timePicker.setMinute(savedMinute);
            } else {
                timePicker.setCurrentHour(savedHour);
                timePicker.setCurrentMinute(savedMinute);
            }
            nameField.setText(label);
            volumeBar.setProgress(volumeLevel);
            alarmSwitch.setChecked(switchChecked);
            if (AppState.getSnoozeMinutes() == 0) {
                snoozeDurationText.setText("2 min");
            } else {
                snoozeDurationText.setText(AppState.getSnoozeMinutes() + " min");
            }
            // An empty or one-character tone (the default alarm tone) leaves the current tone
            // title unchanged.
            if(AppState.getToneUri().length()>1) {
                String title1 = RingtoneManager.getRingtone(this, Uri.parse(AppState.getToneUri())).getTitle(this);
                toneText.setText(title1);
            }

        }
        this.weekDaysRow = (TableRow) findViewById(R.id.week_days_row);
        this.mondayToggle = (ToggleButton) findViewById(R.id.day1);
        this.tuesdayToggle = (ToggleButton) findViewById(R.id.day2);
        this.wednesdayToggle = (ToggleButton) findViewById(R.id.day3);
        this.thursdayToggle = (ToggleButton) findViewById(R.id.day4);
        this.fridayToggle = (ToggleButton) findViewById(R.id.day5);
        this.saturdayToggle = (ToggleButton) findViewById(R.id.day6);
        this.sundayToggle = (ToggleButton) findViewById(R.id.day7);
        // A flag of 0 unchecks the toggle; any other value checks it.
        if (mondayOn == 0) {
            this.mondayToggle.setChecked(false);
        } else {
            this.mondayToggle.setChecked(true);
        }
        if (tuesdayOn == 0) {
            this.tuesdayToggle.setChecked(false);
        } else {
            this.tuesdayToggle.setChecked(true);
        }
        if (wednesdayOn == 0) {
            this.wednesdayToggle.setChecked(false);
        } else {
            this.wednesdayToggle.setChecked(true);
        }
        if (thursdayOn == 0) {
            this.thursdayToggle.setChecked(false);
        } else {
            this.thursdayToggle.setChecked(true);
        }
        if (fridayOn == 0) {
            this.fridayToggle.setChecked(false);
        } else {
            this.fridayToggle.setChecked(true);
        }
        if (saturdayOn == 0) {
            this.saturdayToggle.setChecked(false);
        } else {
            this.saturdayToggle.setChecked(true);
        }
        if (sundayOn == 0) {
            this.sundayToggle.setChecked(false);
        } else {
            this.sundayToggle.setChecked(true);
        }
        this.snoozeText = (TextView) findViewById(R.id.snooze);
        this.appState = new AppState();

    }
    /**
     * Each on-day handler copies its toggle's checked state into the matching static day flag as 1
     * or 0.
     */
    public void onMonday(View view) {
        ToggleButton toggleButton = (ToggleButton) view;
          if(toggleButton.isChecked()) {
           mondayOn=1;
           // Checking a button that is already checked changes nothing.
           toggleButton.setChecked(true);
            return;
           }
            else
               mondayOn=0;
    }

    public void onTuesday(View view) {
        tuesdayOn = ((ToggleButton) view).isChecked() ? 1 : 0;
    }

    public void onWed(View view) {
        wednesdayOn = ((ToggleButton) view).isChecked() ? 1 : 0;
    }

    public void onTh(View view) {
            thursdayOn=((ToggleButton) view).isChecked() ? 1 : 0;
    }

    public void onFre(View view) {
         fridayOn = ((ToggleButton) view).isChecked() ? 1 : 0;
    }

    public void onSat(View view) {
        saturdayOn =((ToggleButton) view).isChecked() ? 1 : 0;
    }

    public void onSun(View view) {
        sundayOn = ((ToggleButton) view).isChecked() ? 1 : 0;
    }

    public void onToggleClicked(View view) {

        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            // With an ad loaded, the save runs only from the onAdClosed callback. Otherwise it runs
            // at once.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public final void onAdClosed() {
                    super.onAdClosed();
                    saveAlarm();
                }
            });

        } else {
            saveAlarm();

        }
        requestAd();
    }

    /**
     * Copies the picker, name, volume and switch into the static fields and raises snoozeCount so
     * onCreate restores them. It then shows SnoozeDetailFragment in frame_layout.
     */
    public void snoozeclick(View view) {
        if (Build.VERSION.SDK_INT >= 23) {
            savedHour = timePicker.getHour();
            savedMinute = timePicker.getMinute();
        } else {
            savedHour = timePicker.getCurrentHour();
            savedMinute = timePicker.getCurrentMinute();
        }
        Log.w("Activity", "fff");
        snoozeCount += 1;
        label = nameField.getText().toString();

        volumeLevel = volumeBar.getProgress();
        switchChecked=alarmSwitch.isChecked();
        if (Build.VERSION.SDK_INT >= 23) {
            savedHour = timePicker.getHour();
            savedMinute = timePicker.getMinute();
        } else {
            savedHour = timePicker.getCurrentHour();
            savedMinute = timePicker.getCurrentMinute();
        }
        SnoozeDetailFragment fragment = new SnoozeDetailFragment();
        // savedState can be null, which leaves the fragment with no arguments.
        fragment.setArguments(savedState);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame_layout, fragment, "my_fragment");
        // The back-stack entry lets onBackPressed pop this fragment instead of leaving the
        // activity.
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Makes the same capture as snoozeclick but opens ToneSelectFragment in frame_layout2; both
     * fragments use the tag "my_fragment".
     */
    public void tones(View view) {
        if (Build.VERSION.SDK_INT >= 23) {
            savedHour = timePicker.getHour();
            savedMinute = timePicker.getMinute();
        } else {
            savedHour = timePicker.getCurrentHour();
            savedMinute = timePicker.getCurrentMinute();
        }

        // Counted the same as a snooze visit, since onCreate only tests for a count above zero.
        snoozeCount += 1;
        volumeLevel = volumeBar.getProgress();
        label = nameField.getText().toString();
        switchChecked=alarmSwitch.isChecked();
        if (Build.VERSION.SDK_INT >= 23) {
            savedHour = timePicker.getHour();
            savedMinute = timePicker.getMinute();
        } else {
            savedHour = timePicker.getCurrentHour();
            savedMinute = timePicker.getCurrentMinute();
        }
        ToneSelectFragment fragment = new ToneSelectFragment();
        fragment.setArguments(savedState);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame_layout2, fragment, "my_fragment");
        ft.addToBackStack(null);
        ft.commit();
    }
}
