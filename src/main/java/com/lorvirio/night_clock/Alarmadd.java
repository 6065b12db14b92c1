/*
 * Drives a home-screen widget that shows one stored alarm and lets a tap switch that alarm on or
 * off. Each widget instance maps to an alarm id string saved by the configuration screen.
 * updateWidget reads that id, loads the alarm from AlarmDatabase and draws its time, label and
 * weekday colors. A tap on the image broadcasts a custom action back to onReceive, which stores
 * the tapped id and that alarm's enabled value in static fields and then redraws every instance
 * through onUpdate. Only the instance whose alarm matches the tapped id arms or cancels its
 * AlarmManager entry; the static fields are shared by all instances.
 */
package com.lorvirio.night_clock;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import java.util.Calendar;

public class Alarmadd extends AppWidgetProvider {
    /**
     * Holds the alarm id string of the most recent widget drawn as enabled (ids 3 and 55 excepted)
     * or drawn as disabled; when onUpdate loops over several widgets, the last one processed wins.
     */
    public static String lastText = "";
    /**
     * Shared by every widget instance; updateWidget stores lastText into it as the color code.
     */
    public static AppState appState = new AppState();
    /**
     * Set on each tap from the tapped alarm's stored state: 1 (on) cancels it, 0 (off) arms it.
     */
    public static int toggle = 0;

    /**
     * Alarm id of the last tapped widget, written by onReceive before onUpdate runs. updateWidget
     * arms or cancels only the widget whose alarm id matches, and every other widget is just
     * redrawn. It starts at 0, so before any tap only an alarm with id 0 would take the toggle
     * branch.
     */
    public static int selectedId= 0;

    /**
     * Turns a 24-hour hour and minute into a 12-hour "hh:mm" string; callers set AM/PM separately.
     * Hours 13–23 map to 01–11, both 0 and 12 show 12, 10 and 11 stay as they are, and 1–9 get a
     * leading zero. Example: (14, 5) gives "02:" plus "05", which is "02:05"; (0, 30) gives
     * "12:30".
     */
    private static String formatTime(int hour, int minute) {

        String hour1 = "", temp = "";

        // Pads single-digit minutes, so 7 becomes "07".
        if(minute<10){
            temp ="0"+minute;
        }else{
            temp =""+minute;
        }

        switch (hour){

            case 13:
                hour1="01:";
                break;
            case 14:
                hour1="02:";
                break;
            case 15:
                hour1="03:";
                break;
            case 16:
                hour1="04:";
                break;
            case 17:
                hour1="05:";
                break;
            case 18:

                hour1="06:";
                break;
            case 19:
                hour1="07:";
                break;
            case 20:
                hour1="08:";
                break;
            case 21:
                hour1="09:";
                break;
            case 22:
                hour1="10:";
                break;
            case 23:
                hour1="11:";
                break;
            case 10:
                hour1="10:";
                break;
            case 11:
                hour1="11:";
                break;
            case 0:
            case 12:
                hour1="12:";
                break;
            // Reached for hours 1 to 9, giving for example "09:" for 9.
            default:
                hour1="0"+hour+":";
                break;

        }

        return hour1+temp;

    }

    /**
     * Redraws one widget instance from its saved alarm id and, if that alarm was just tapped, also
     * arms or cancels it. The whole body sits in one try block. A saved text that is not an
     * integer, a failed lookup or any drawing error is only logged, and then updateAppWidget is
     * never reached for this instance.
     */
    static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {

        // loadText falls back to the appwidget_text string resource when the configuration screen
        // saved nothing for this widget id.
        String widgetText = AlarmaddConfigureActivity.loadText(context, appWidgetId);


        AlarmDatabase database = new AlarmDatabase(context);


        // Construct the RemoteViews object
        try {
            //Assigning alarm related attributes


            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);

            views.setTextViewText(R.id.appwidget_text, widgetText);
            // The saved text is the alarm id picked in the configuration list; Integer.parseInt
            // throws NumberFormatException for anything else, which the catch at the end logs.
            int id1 = Integer.parseInt(widgetText.toString());


            AlarmItem alarmItem = database.findAlarm(id1);
            int id = alarmItem.id;

            // Only the widget whose alarm was just tapped changes alarm state; the others fall
            // through to the enabled or disabled redraw below.
            if( selectedId == alarmItem.id) {


                // onReceive sets toggle from the alarm's stored state before calling onUpdate: an
                // alarm that is off is armed, one that is on is cancelled.
                if (toggle == 0) {
                    int hour = alarmItem.hour;
                    int minute = alarmItem.minute;
                    Calendar calendar = Calendar.getInstance();
                    AlarmDatabase database1 = new AlarmDatabase(context);
                    database1.updateDismissed(id, 1);

                    // Sets today's date to the alarm's hour and minute with seconds and
                    // milliseconds cleared, so the trigger lands exactly on the minute.
                    calendar.set(Calendar.HOUR_OF_DAY, hour);
                    calendar.set(Calendar.MINUTE, minute);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);

                    //AlarmManager
                    Intent intent = new Intent(context, AlarmReceiver.class);

                    intent.putExtra("id", id);


                    // The request code is the alarm id. The cancel branch below builds the same
                    // AlarmReceiver intent with the same id, so it matches this PendingIntent.
                    // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent
                    // instead of creating a second one.
                    PendingIntent pendingIntent = PendingIntent
                            .getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    AlarmManager alarmManagerLong = (AlarmManager) context
                            .getSystemService(Context.ALARM_SERVICE);

                    long selectedTimestamp;
                    // A time not later than now means today's slot has passed, so the trigger
                    // moves to tomorrow. Example: at 22:00, an alarm for 07:30 gives today at
                    // 07:30, which is past, so 86,400,001 ms (one day plus one millisecond) are
                    // added, landing at 07:30:00.001 tomorrow. An alarm for 23:15 stays today.
                    if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
                        //next day
                        selectedTimestamp = calendar.getTimeInMillis() + (86400001);
                        Log.i("long set", String.valueOf(selectedTimestamp));
                    } else {
                        //later today

                        selectedTimestamp = calendar.getTimeInMillis();
                        Log.i("long set22", String.valueOf(selectedTimestamp));
                    }
                    // From API 21, setAlarmClock schedules an exact wake-up that the system treats
                    // as an alarm clock; older versions use an RTC_WAKEUP alarm that repeats every
                    // INTERVAL_DAY from the chosen time.
                    if (Build.VERSION.SDK_INT >= 21) {
                        AlarmManager.AlarmClockInfo alarmClockInfo = new AlarmManager.AlarmClockInfo(selectedTimestamp, pendingIntent);
                        alarmManagerLong.setAlarmClock(alarmClockInfo, pendingIntent);
                    } else {
                        alarmManagerLong.setRepeating(AlarmManager.RTC_WAKEUP, selectedTimestamp, AlarmManager.INTERVAL_DAY, pendingIntent);
                    }
                    database.updateDismissed(alarmItem.id, 1);
                    // Ids 3 and 55 leave lastText and the color code unchanged.
                    if (id1 != 3 && id1 != 55) {
                        lastText = widgetText;
                        appState.setColorCode(lastText);
                        Log.i("rrrww112", "" + lastText);
                        Log.i("rrrww112", "" + appState.getColorCode());
                    }


                    // Hours 0–11 show AM and 12–23 show PM, matching the 12-hour digits from
                    // formatTime.
                    views.setTextViewText(R.id.ampm, (alarmItem.hour < 12) ? "AM" : "PM");
                    views.setTextViewText(R.id.timeshow, formatTime(alarmItem.hour, alarmItem.minute));
                    views.setTextViewText(R.id.name, alarmItem.label);
                    views.setImageViewResource(R.id.imageView2, R.drawable.select_image);
                    views.setTextColor(R.id.timeshow, Color.parseColor("#FFFFFF"));
                    views.setTextColor(R.id.name, Color.parseColor("#FFFFFF"));
                    views.setTextColor(R.id.ampm, Color.parseColor("#FFFFFF"));
                    // Each weekday label turns green (#00c853) when its flag is exactly 1, and
                    // white for any other value.
                    if (alarmItem.mondayOn == 1) {

                        Log.i("Alarmwidget221", "" + alarmItem.mondayOn);


                        views.setTextColor(R.id.mon, Color.parseColor("#00c853"));

                    } else {
                        views.setTextColor(R.id.mon, Color.parseColor("#FFFFFF"));
                    }
                    if (alarmItem.tuesdayOn == 1) {
                        Log.i("Alarmwidget221", "" + alarmItem.tuesdayOn);


                        views.setTextColor(R.id.tue, Color.parseColor("#00c853"));
                    } else {
                        views.setTextColor(R.id.tue, Color.parseColor("#FFFFFF"));

                    }
                    if (alarmItem.wednesdayOn == 1) {
                        Log.i("Alarmwidget221", "" + alarmItem.wednesdayOn);

                        views.setTextColor(R.id.wed, Color.parseColor("#00c853"));

                    } else {
                        views.setTextColor(R.id.wed, Color.parseColor("#FFFFFF"));

                    }
                    if (alarmItem.thursdayOn == 1) {
                        Log.i("Alarmwidget221", "" + alarmItem.thursdayOn);

                        views.setTextColor(R.id.thr, Color.parseColor("#00c853"));
                    } else {
                        views.setTextColor(R.id.thr, Color.parseColor("#FFFFFF"));

                    }

                    if (alarmItem.fridayOn == 1) {
                        Log.i("Alarmwidget221", "" + alarmItem.fridayOn);

                        views.setTextColor(R.id.fri, Color.parseColor("#00c853"));
                    } else {
                        views.setTextColor(R.id.fri, Color.parseColor("#FFFFFF"));

                    }
                    if (alarmItem.saturdayOn == 1) {
                        Log.i("Alarmwidget221", "" + alarmItem.saturdayOn);

                        views.setTextColor(R.id.sat, Color.parseColor("#00c853"));
                    } else {
                        views.setTextColor(R.id.sat, Color.parseColor("#FFFFFF"));

                    }
                    if (alarmItem.sundayOn == 1) {
                        Log.i("Alarmwidget221", "" + alarmItem.sundayOn);

                        views.setTextColor(R.id.sun, Color.parseColor("#00c853"));
                    } else {
                        views.setTextColor(R.id.sun, Color.parseColor("#FFFFFF"));

                    }
                } else {
                    Log.i("Alarmwidget22", "" + toggle);
                    // Stores 0 for this alarm before its scheduled broadcast is cancelled.
                    database.updateDismissed(alarmItem.id, 0);

                    AlarmDatabase database1 = new AlarmDatabase(context);
                    database1.updateDismissed(id, 0);

                    Intent intent = new Intent(context, AlarmReceiver.class);

                    intent.putExtra("id", id);

                    // Rebuilt with the same request code (the alarm id) and the same AlarmReceiver
                    // target as when the alarm was armed, so AlarmManager.cancel matches the
                    // scheduled PendingIntent; extras play no part in that match.
                    PendingIntent pendingIntent = PendingIntent
                            .getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    AlarmManager alarmManagerLong = (AlarmManager) context
                            .getSystemService(Context.ALARM_SERVICE);
                    alarmManagerLong.cancel(pendingIntent);

                    // Also cancels the AlarmReceiver PendingIntent registered under request code
                    // 0.
                    Intent intent2 = new Intent(context, AlarmReceiver.class);

                    intent2.putExtra("id", 0);

                    PendingIntent pendingIntent2 = PendingIntent
                            .getBroadcast(context, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
                    AlarmManager alarmManagerLong2 = (AlarmManager) context
                            .getSystemService(Context.ALARM_SERVICE);
                    alarmManagerLong2.cancel(pendingIntent2);


                    views.setTextViewText(R.id.timeshow, formatTime(alarmItem.hour,alarmItem.minute));
                    views.setTextViewText(R.id.name, alarmItem.label);
                    // Grey text and the nonslected image mark the alarm as off.
                    views.setImageViewResource(R.id.imageView2, R.drawable.nonslected);
                    views.setTextColor(R.id.name, Color.parseColor("#9E9E9E"));
                    views.setTextColor(R.id.timeshow, Color.parseColor("#9E9E9E"));
                    views.setTextColor(R.id.ampm, Color.parseColor("#9E9E9E"));

                    views.setTextColor(R.id.mon, Color.parseColor("#9E9E9E"));
                    views.setTextColor(R.id.mon, Color.parseColor("#9E9E9E"));
                    views.setTextColor(R.id.tue, Color.parseColor("#9E9E9E"));
                    views.setTextColor(R.id.wed, Color.parseColor("#9E9E9E"));
                    views.setTextColor(R.id.thr, Color.parseColor("#9E9E9E"));
                    views.setTextColor(R.id.fri, Color.parseColor("#9E9E9E"));
                    views.setTextColor(R.id.sat, Color.parseColor("#9E9E9E"));
                    views.setTextColor(R.id.sun, Color.parseColor("#9E9E9E"));

                }
            }else if (alarmItem.enabled == 1) {

                if (id1 != 3 && id1 != 55) {
                    lastText = widgetText;
                    appState.setColorCode(lastText);
                    Log.i("rrrww112", "" + lastText);
                    Log.i("rrrww112", "" + appState.getColorCode());
                }


                views.setTextViewText(R.id.ampm, (alarmItem.hour < 12) ? "AM" : "PM");
                views.setTextViewText(R.id.timeshow, formatTime(alarmItem.hour,alarmItem.minute));
                views.setTextViewText(R.id.name, alarmItem.label);
                views.setImageViewResource(R.id.imageView2, R.drawable.select_image);
                views.setTextColor(R.id.timeshow, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.name, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.ampm, Color.parseColor("#FFFFFF"));
                if(alarmItem.mondayOn == 1 ){

                    Log.i("Alarmwidget221",""+alarmItem.mondayOn);


                    views.setTextColor(R.id.mon, Color.parseColor("#00c853"));

                }else{
                    views.setTextColor(R.id.mon, Color.parseColor("#FFFFFF"));
                }
                if(alarmItem.tuesdayOn == 1 ){
                    Log.i("Alarmwidget221",""+alarmItem.tuesdayOn);


                    views.setTextColor(R.id.tue, Color.parseColor("#00c853"));
                }
                else {
                    views.setTextColor(R.id.tue, Color.parseColor("#FFFFFF"));

                }
                if(alarmItem.wednesdayOn == 1 ){
                    Log.i("Alarmwidget221",""+alarmItem.wednesdayOn);

                    views.setTextColor(R.id.wed, Color.parseColor("#00c853"));

                }else {
                    views.setTextColor(R.id.wed, Color.parseColor("#FFFFFF"));

                }
                if(alarmItem.thursdayOn == 1 ){
                    Log.i("Alarmwidget221",""+alarmItem.thursdayOn);

                    views.setTextColor(R.id.thr, Color.parseColor("#00c853"));
                }else {
                    views.setTextColor(R.id.thr, Color.parseColor("#FFFFFF"));

                }

                if(alarmItem.fridayOn == 1 ){
                    Log.i("Alarmwidget221",""+alarmItem.fridayOn);

                    views.setTextColor(R.id.fri, Color.parseColor("#00c853"));
                }else {
                    views.setTextColor(R.id.fri, Color.parseColor("#FFFFFF"));

                }
                if(alarmItem.saturdayOn == 1 ){
                    Log.i("Alarmwidget221",""+alarmItem.saturdayOn);

                    views.setTextColor(R.id.sat, Color.parseColor("#00c853"));
                }else{
                    views.setTextColor(R.id.sat, Color.parseColor("#FFFFFF"));

                }
                if(alarmItem.sundayOn == 1 ){
                    Log.i("Alarmwidget221",""+alarmItem.sundayOn);

                    views.setTextColor(R.id.sun, Color.parseColor("#00c853"));
                }else{
                    views.setTextColor(R.id.sun, Color.parseColor("#FFFFFF"));

                }
            }else {
                // Disabled, untapped alarm drawn grey; unlike the enabled branches, this one
                // updates lastText for every id, 3 and 55 included.
                lastText = widgetText;

                views.setTextViewText(R.id.ampm, (alarmItem.hour < 12) ? "AM" : "PM");
                views.setTextViewText(R.id.timeshow, formatTime(alarmItem.hour,alarmItem.minute));
                views.setTextViewText(R.id.name, alarmItem.label);
                views.setImageViewResource(R.id.imageView2, R.drawable.nonslected);
                views.setTextColor(R.id.name, Color.parseColor("#9E9E9E"));
                views.setTextColor(R.id.timeshow, Color.parseColor("#9E9E9E"));
                views.setTextColor(R.id.ampm, Color.parseColor("#9E9E9E"));

                views.setTextColor(R.id.mon, Color.parseColor("#9E9E9E"));
                views.setTextColor(R.id.mon, Color.parseColor("#9E9E9E"));
                views.setTextColor(R.id.tue, Color.parseColor("#9E9E9E"));
                views.setTextColor(R.id.wed, Color.parseColor("#9E9E9E"));
                views.setTextColor(R.id.thr, Color.parseColor("#9E9E9E"));
                views.setTextColor(R.id.fri, Color.parseColor("#9E9E9E"));
                views.setTextColor(R.id.sat, Color.parseColor("#9E9E9E"));
                views.setTextColor(R.id.sun, Color.parseColor("#9E9E9E"));

            }



            // Instruct the widget manager to update the widget
            Intent intent = new Intent(context, Alarmadd.class);
            // The tap sends this widget's alarm id back to this provider as a string.
            intent.putExtra("id",widgetText);
            // onReceive checks for this exact action string, so the two must stay identical.
            intent.setAction("MY_OWN_WIDGET_UPDATE");
            // Using appWidgetId as the request code gives each widget instance its own
            // PendingIntent; a shared code would let FLAG_UPDATE_CURRENT overwrite every widget's
            // id extra with the last one drawn.
            views.setOnClickPendingIntent(R.id.imageView2, PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT));

            Intent intent2 = new Intent(context, MainActivity.class); // start intent of your application class
            // Tapping anywhere else on the widget opens MainActivity with name "editAlarm".
            intent2.putExtra("name","editAlarm");
            Log.i("Alarmwidget", String.valueOf(alarmItem.id));
            // MainActivity's "id" extra is this widget's alarm id.
            intent2.putExtra("id","" + widgetText);
            Log.i("rrrww11",""+lastText);
            // Uses the same per-widget request code as the image tap, so each instance opens its
            // own alarm.
            views.setOnClickPendingIntent(R.id.widget, PendingIntent.getActivity(context, appWidgetId, intent2, PendingIntent.FLAG_UPDATE_CURRENT));

            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            manager.updateAppWidget(appWidgetId, views);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }catch (Exception exception){
            Log.e("widget", String.valueOf(exception));
        }
    }

    /**
     * Called by the system on its update schedule and by onReceive after a tap. Each id goes
     * through updateWidget on its own, and that method catches its own errors, so one failing
     * widget does not stop the rest.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    /**
     * Removes the saved alarm id for each deleted instance, so loadText falls back to the resource
     * string if that widget id is read again.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // When the user deletes the widget, delete the preference associated with it.
        for (int appWidgetId : appWidgetIds) {
            AlarmaddConfigureActivity.deleteText(context, appWidgetId);
        }
    }



    @Override
    public void onEnabled(Context context) {
        // Enter relevant functionality for when the first widget is created
    }

    @Override
    public void onDisabled(Context context) {
        // Enter relevant functionality for when the last widget is disabled
    }

    /**
     * super.onReceive first routes the standard widget broadcasts to onUpdate, onDeleted and the
     * other callbacks; the custom tap action is then handled here.
     */
    @Override public void onReceive(Context context, Intent intent) { super.onReceive(context, intent);

        if ("MY_OWN_WIDGET_UPDATE".equals(intent.getAction())) {

            intent.getExtras();

            Log.i("Alarmwidget", ""+toggle);

            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName thisAppWidgetComponentName = new ComponentName(context.getPackageName(), Alarmadd.class.getName());
            // Every live instance of this provider is redrawn, not only the tapped one, so the
            // others show their current enabled or disabled look.
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidgetComponentName);
            Log.i("Alarmwidget44", intent.getStringExtra("id"));
            // The extra must be a decimal integer string, as updateWidget writes it. It is read
            // before toggle and onUpdate because updateWidget depends on both static fields.
            selectedId = Integer.parseInt(intent.getStringExtra("id"));
            Log.i("Alarmwidgetiggg", String.valueOf(appWidgetIds));
            // 1 when the tapped alarm is on, so it is cancelled; 0 when it is off, so it is armed.
            toggle = new AlarmDatabase(context).findAlarm(selectedId).enabled;
            // A direct call, so selectedId and toggle still hold the values just set while each
            // widget is drawn.
            this.onUpdate(context, appWidgetManager, appWidgetIds);

            // call onUpdate with the appropriate args
        }
    }
}
