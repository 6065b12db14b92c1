/*
 * Lists saved alarms as rows and lets each row be deleted, opened for editing or switched on and
 * off. For every row, getView looks the alarm up in AlarmDatabase by id to show its time, label
 * and on/off state, but takes the day flags from the list's own AlarmItem. Deleting removes the
 * Info row, the list entry and the AlarmManager alarm. The static scheduleAlarm and cancelAlarm
 * first store the on/off value through updateDismissed, then register or cancel a broadcast to
 * AlarmReceiver. The alarm id is the PendingIntent request code, so both calls address the same
 * system alarm.
 */
package com.lorvirio.night_clock;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

public final class AlarmListAdapter extends BaseAdapter {



    /**
     * Used to inflate rows, open the database and reach AlarmManager, and cast to Multiply_Alarm
     * in the row click, so it must be that activity.
     */
    Context context;
    /**
     * The direction of a tap: 0 turns the row off, 1 turns it on. Each tap sets it from that row's
     * stored enabled value.
     */
    static int toggleState;
    /**
     * Holds the caller's list by reference, not a copy, so the delete handler's remove also
     * shrinks the caller's list.
     */
    List<AlarmItem> alarms;
    /**
     * Only its emptyInfoText is used, made visible once the last row is deleted.
     */
    AlarmListFragment host;

    public AlarmListAdapter(Context context, List<AlarmItem> alarms, AlarmListFragment host) {
        this.context = context;
        this.alarms = alarms;
        this.host=host;
    }

    @Override
    public int getCount() {
        return alarms.size();
    }

    @Override
    public Object getItem(int position) {
        return alarms.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, not alarm ids, so a row's id shifts when a row above it is
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Every call inflates a new row and ignores convertView, so the listeners below are always
        // bound to fresh views for this position.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);

        View row_view = inflater.inflate(R.layout.listshow, parent, false);

        final AlarmItem curItem = (AlarmItem) getItem(position);
        TextView monText, tueText, wedText, thrText, friText, satText, sunText, ampmText, alarmNameText;

        TextView timeText = (TextView) row_view.findViewById(R.id.timeshow);
        monText = (TextView) row_view.findViewById(R.id.mon);
        tueText = (TextView) row_view.findViewById(R.id.tue);
        wedText = (TextView) row_view.findViewById(R.id.wed);
        thrText = (TextView) row_view.findViewById(R.id.thr);
        friText = (TextView) row_view.findViewById(R.id.fri);
        satText = (TextView) row_view.findViewById(R.id.sat);
        sunText = (TextView) row_view.findViewById(R.id.sun);
        ampmText = (TextView) row_view.findViewById(R.id.ampm);
        alarmNameText = (TextView) row_view.findViewById(R.id.namealarm);
        // Holds the alarm id as text; the row click parses it back with Integer.parseInt.
        final TextView idtextview=(TextView)row_view.findViewById(R.id.ttt);

        final ImageView removeImg = (ImageView) row_view.findViewById(R.id.clear);
        final ImageView toggleImg = (ImageView) row_view.findViewById(R.id.x);

        idtextview.setText(curItem.id+"");


        final int alarmId=curItem.id;

        AlarmDatabase dbAlarmHandler = new AlarmDatabase(context);
        // Time, label and enabled come from this database copy, while the day colours and the
        // toggle's rescheduling read curItem from the list.
        final AlarmItem alarm=dbAlarmHandler.findAlarm(curItem.id);


        int hour = alarm.hour;
        int minute = alarm.minute;

        // Pads the minute to two digits: 5 gives "05", and 30 keeps "30" through the branch below.
        String minuteFormat="0".concat(String.valueOf(minute));
        String formatTime = "0";
        if(minute>=10){
            minuteFormat=String.valueOf(minute);
        }
        // Turns a 24-hour value into a two-digit 12-hour string. For example, 7:05 gives "07:05",
        // 18:30 gives "06:30", 0:15 gives "12:15" and 12:00 gives "12:00". Values outside 0 to 23
        // fall to default and get a single "0" prefix, e.g. 24 gives "024:..".
        switch (hour) {

            default:
                formatTime = "0".concat(String.valueOf(hour) + ":" + minuteFormat);
                break;
            case 0:
                formatTime = "12:" + minuteFormat;
                break;
            case 1:
                formatTime = "0".concat(String.valueOf(hour) + ":" + minuteFormat);
                break;
            case 2:
                formatTime = "0".concat(String.valueOf(hour) + ":" + minuteFormat);
                break;
            case 3:
                formatTime = "0".concat(String.valueOf(hour) + ":" + minuteFormat);
                break;
            case 4:
                formatTime = "0".concat(String.valueOf(hour) + ":" + minuteFormat);
                break;
            case 5:
                formatTime = "0".concat(String.valueOf(hour) + ":" + minuteFormat);
                break;
            case 6:
                formatTime = "0".concat(String.valueOf(hour) + ":" + minuteFormat);
                break;
            case 7:
                formatTime = "0".concat(String.valueOf(hour) + ":" + minuteFormat);
                break;
            case 8:
                formatTime = "0".concat(String.valueOf(hour) + ":" + minuteFormat);
                break;
            case 9:
                formatTime = "0".concat(String.valueOf(hour) + ":" + minuteFormat);
                break;

            case 10:
                formatTime = "".concat(String.valueOf(hour) + ":" + minuteFormat);
                break;
            case 11:
                formatTime = "".concat(String.valueOf(hour) + ":" + minuteFormat);
                break;
            case 12:
                formatTime = "".concat(String.valueOf(hour) + ":" + minuteFormat);
                break;
            case 13:
                hour=1;
                formatTime = "0".concat(String.valueOf(hour) + ":" + minuteFormat);
                break;
            case 14:
                hour=2;
                formatTime = "".concat("0" + String.valueOf(hour) + ":" + minuteFormat);
                break;
            case 15:
                hour=3;
                formatTime = "".concat("0" + String.valueOf(hour) + ":" + minuteFormat);
                break;
            case 16:
                hour=4;
                formatTime = "".concat("0" + String.valueOf(hour) + ":" + minuteFormat);
                break;
            case 17:
                hour=5;
                formatTime = "".concat("0" + String.valueOf(hour) + ":" + minuteFormat);
                break;
            case 18:
                hour=6;
                formatTime = "".concat("0" + String.valueOf(hour) + ":" + minuteFormat);
                break;
            case 19:
                hour=7;
                formatTime = "".concat("0" + String.valueOf(hour) + ":" + minuteFormat);
                break;
            case 20:
                hour=8;
                formatTime = "".concat("0" + String.valueOf(hour) + ":" + minuteFormat);
                break;
            case 21:
                hour=9;
                formatTime = "".concat("0" + String.valueOf(hour) + ":" + minuteFormat);
                break;
            case 22:
                hour=10;
                formatTime = "".concat(String.valueOf(hour) + ":" + minuteFormat);
                break;
            case 23:
                hour=11;
                formatTime = "".concat(String.valueOf(hour) + ":" + minuteFormat);
                break;
        }

        alarmNameText.setText(alarm.label);
        alarmNameText.setTextColor(Color.parseColor("#00c853"));
        Log.i("Name2222", (String) alarmNameText.getText());
        // Uses the stored alarm.hour, not the local hour that the switch rewrote for 13 to 23. For
        // example, 18:30 shows "06:30 PM" and 0:15 shows "12:15 AM".
        if (alarm.hour >= 12) {

            ampmText.setText("PM");
        } else
            ampmText.setText("AM");

        timeText.setText(formatTime);

        // A disabled row paints its name and all seven days black. An enabled row keeps the green
        // name set above and colours only the days whose flag is 1. The other days keep the
        // layout's colour.
        if (alarm.enabled == 0) {
            toggleImg.setImageResource(R.mipmap.clock1);
            alarmNameText.setTextColor(Color.parseColor("#000000"));
            monText.setTextColor(Color.parseColor("#000000"));
            tueText.setTextColor(Color.parseColor("#000000"));
            wedText.setTextColor(Color.parseColor("#000000"));
            thrText.setTextColor(Color.parseColor("#000000"));
            friText.setTextColor(Color.parseColor("#000000"));
            satText.setTextColor(Color.parseColor("#000000"));
            sunText.setTextColor(Color.parseColor("#000000"));
        } else {
            toggleImg.setImageResource(R.mipmap.onclock);
            // Each time an enabled row is drawn, it also passes 1 to updateDismissed, the same
            // call the toggle uses to store the on state.
            dbAlarmHandler.updateDismissed(alarmId,1);

            if (curItem.monday == 1) {
                monText.setTextColor(Color.parseColor("#00c853"));
            }
            if (curItem.tuesday == 1) {
                tueText.setTextColor(Color.parseColor("#00c853"));
            }
            if (curItem.wednesday == 1) {
                wedText.setTextColor(Color.parseColor("#00c853"));
            }
            if (curItem.thursday == 1) {
                thrText.setTextColor(Color.parseColor("#00c853"));
            }
            if (curItem.friday == 1) {
                friText.setTextColor(Color.parseColor("#00c853"));
            }
            if (curItem.saturday == 1) {
                satText.setTextColor(Color.parseColor("#00c853"));
            }
            if (curItem.sunday == 1) {
                sunText.setTextColor(Color.parseColor("#00c853"));
            }
        }
        // Deletes by intentId, then drops the entry at the position captured when this row was
        // bound. notifyDataSetChanged redraws every row, so the rows below pick up their new
        // positions.
        removeImg.setOnClickListener(new ImageView.OnClickListener() {

            @Override
            public void onClick(View v) {

                AlarmDatabase dbHandler = new AlarmDatabase(context);
                dbHandler.db = dbHandler.getWritableDatabase();
                dbHandler.db.delete("Info", "intentId=".concat(String.valueOf(alarmId)), null);
                dbHandler.db.close();
                alarms.remove(position);
                notifyDataSetChanged();
                Intent myIntent = new Intent(context, AlarmReceiver.class);
                // PendingIntent matching ignores extras, so this intent without the id extra still
                // matches the one scheduleAlarm registered under request code alarmId, and cancel
                // removes it.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarmId, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
                int size= alarms.size();

                // Only an empty list changes anything here: the host's empty-state text is shown.
                if(size>0){

                }else{
                    host.emptyInfoText.setVisibility(View.VISIBLE);
                }

            }
        });
        // Opens MainActivity in "editAlarm" mode with the id as a String extra, then finishes the
        // Multiply_Alarm activity that context must be.
        row_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int idtocompare=Integer.parseInt(idtextview.getText().toString());
                Log.i("Idsss",String.valueOf(idtocompare));
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("name", "editAlarm");
                intent.putExtra("id",String.valueOf(idtocompare));
                context.startActivity(intent);
                ((Multiply_Alarm)context).finish();
            }
        });
        toggleImg.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlarmDatabase dbHandler = new AlarmDatabase(context);
                // The direction comes from the stored enabled value, not from the icon: a stored 1
                // makes this tap turn the alarm off.
                toggleState = dbHandler.findAlarm(curItem.id).enabled == 1 ? 0 : 1;

                if (toggleState == 0) {

                    toggleImg.setImageResource(R.mipmap.clock1);
                    dbHandler.updateDismissed(curItem.id, 0);
                    // cancelAlarm stores 0 again and cancels request code id. cancelDefaultAlarm
                    // also cancels request code 0 on every turn-off.
                    cancelAlarm(curItem.id, context);
                    cancelDefaultAlarm(context);
                    // The next tap recomputes toggleState from the database, so the value left
                    // here does not decide that tap's direction.
                    toggleState = 1;

                    alarmNameText.setTextColor(Color.parseColor("#000000"));
                    monText.setTextColor(Color.parseColor("#000000"));
                    tueText.setTextColor(Color.parseColor("#000000"));
                    wedText.setTextColor(Color.parseColor("#000000"));
                    thrText.setTextColor(Color.parseColor("#000000"));
                    friText.setTextColor(Color.parseColor("#000000"));
                    satText.setTextColor(Color.parseColor("#000000"));
                    sunText.setTextColor(Color.parseColor("#000000"));

                } else {

                    alarmNameText.setTextColor(Color.parseColor("#00c853"));
                    toggleImg.setImageResource(R.mipmap.onclock);
                    dbHandler.updateDismissed(curItem.id, 1);
                    // Reschedules with curItem's hour and minute from the list; scheduleAlarm
                    // itself stores 1 again before registering.
                    scheduleAlarm(curItem.id,curItem.hour,curItem.minute,context);

                    if (curItem.monday == 1) {
                        monText.setTextColor(Color.parseColor("#00c853"));
                    }
                    if (curItem.tuesday == 1) {
                        tueText.setTextColor(Color.parseColor("#00c853"));
                    }
                    if (curItem.wednesday == 1) {
                        wedText.setTextColor(Color.parseColor("#00c853"));
                    }
                    if (curItem.thursday == 1) {
                        thrText.setTextColor(Color.parseColor("#00c853"));
                    }
                    if (curItem.friday == 1) {
                        friText.setTextColor(Color.parseColor("#00c853"));
                    }
                    if (curItem.saturday == 1) {
                        satText.setTextColor(Color.parseColor("#00c853"));
                    }
                    if (curItem.sunday == 1) {
                        sunText.setTextColor(Color.parseColor("#00c853"));
                    }
                    toggleState = 0;
                }
            }
        });

        return row_view;
    }


    /**
     * Stores the alarm as on, then registers an AlarmReceiver broadcast for the next occurrence of
     * h:m. The PendingIntent carries id both as the "id" extra and as the request code.
     * FLAG_UPDATE_CURRENT reuses an existing PendingIntent for the same id, so a later call
     * replaces that alarm's time instead of adding a second one.
     */
    public static void scheduleAlarm(int id, int h, int m, Context context){
        int tempid=id;
        int hour=h;
        int minute=m;
        long longerSet;


        AlarmDatabase dbAlarmHandler1=new AlarmDatabase(context);
        dbAlarmHandler1.updateDismissed(tempid,1);
        // Today's date at h:m:00.000 in the device's time zone.
        Calendar calendar=Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        Intent notifyIntent = new Intent(context, AlarmReceiver.class);
        notifyIntent.putExtra("id", tempid);

        PendingIntent pendingIntent;
        pendingIntent = PendingIntent.getBroadcast(context, tempid, notifyIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // One day plus one millisecond, added only when today's time has already passed.
        final long INTERVAL_DAY = AlarmManager.INTERVAL_DAY + 1;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        int SDK_INT = Build.VERSION.SDK_INT;
        // A time equal to now counts as passed. For example, at 09:00 an alarm for 07:30 is set to
        // tomorrow at 07:30:00.001, while one for 10:00 fires today.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            {longerSet= calendar.getTimeInMillis() +INTERVAL_DAY;
                Log.i("long set",String.valueOf(longerSet));
            }
        }else{
            longerSet=calendar.getTimeInMillis();
            Log.i("long set22",String.valueOf(longerSet));
        }
        // Below Lollipop, both branches register a daily repeat with plain INTERVAL_DAY. From
        // Lollipop on, setAlarmClock sets a single trigger and also uses pendingIntent as the
        // alarm's show intent.
        if (SDK_INT < Build.VERSION_CODES.KITKAT){
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,longerSet,
                    AlarmManager.INTERVAL_DAY, pendingIntent);
        }
        else if (Build.VERSION_CODES.KITKAT <= SDK_INT && SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,longerSet,
                    AlarmManager.INTERVAL_DAY, pendingIntent);
        } else if(Build.VERSION_CODES.LOLLIPOP <=SDK_INT){
            AlarmManager.AlarmClockInfo info = new
                    AlarmManager.AlarmClockInfo(longerSet,pendingIntent);
            alarmManager.setAlarmClock(info,pendingIntent);
        }
    }
    /**
     * Stores the alarm as off, then cancels it. The intent targets the same receiver under request
     * code id, so it matches what scheduleAlarm registered.
     */
    public static void cancelAlarm(int id, Context context){

        AlarmDatabase dbAlarmHandler1=new AlarmDatabase(context);
        dbAlarmHandler1.updateDismissed(id,0);

        Intent notifyIntent = new Intent(context ,AlarmReceiver.class);
        notifyIntent.putExtra("id", id);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id,
                notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);


    }

    /**
     * Cancels whatever AlarmReceiver broadcast is registered under request code 0, which also
     * covers an alarm whose id is 0.
     */
    public static void cancelDefaultAlarm(Context context){

        Intent myIntent = new Intent(context, AlarmReceiver.class);
        myIntent.putExtra("id",0);
        PendingIntent pendingIntent=PendingIntent.getBroadcast(context, 0,
                myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);

    }

}
