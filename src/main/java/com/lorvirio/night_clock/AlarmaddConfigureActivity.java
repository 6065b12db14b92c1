package com.lorvirio.night_clock;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * The configuration screen for the {@link Alarmadd Alarmadd} AppWidget.
 */
public class AlarmaddConfigureActivity extends Activity {

    /**
     * Stays INVALID until onCreate reads it from the launch intent. The activity finishes if the
     * intent supplies none.
     */
    int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    ListView listView;
    AlarmDatabase database;
    List<AlarmItem> alarms;


    /**
     * All widgets share one preferences file. Each uses the key "appwidget_<widgetId>", and the
     * value is the chosen alarm's id as text.
     */
    private static final String PREFS_NAME = "com.draterel.babyalarm_clock.Alarmadd";
    private static final String PREF_PREFIX_KEY = "appwidget_";


    // Write the prefix to the SharedPreferences object for this widget
    static void saveText(Context context, int appWidgetId, String text) {
        // Mode 0 is MODE_PRIVATE.
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, 0).edit();
        prefs.putString(PREF_PREFIX_KEY + appWidgetId, text);
        prefs.apply();
    }

    // Read the prefix from the SharedPreferences object for this widget.
    // If there is no preference saved, get the default from a resource
    static String loadText(Context context, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
        // Null means this widget was never configured.
        String text = prefs.getString(PREF_PREFIX_KEY + appWidgetId, null);
        if (text != null) {
            return text;
        } else {
            return context.getString(R.string.appwidget_text);
        }
    }

    /**
     * Removes only this widget's entry; other widgets keep theirs.
     */
    static void deleteText(Context context, int appWidgetId) {
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, 0).edit();
        prefs.remove(PREF_PREFIX_KEY + appWidgetId);
        prefs.apply();
    }






    public AlarmaddConfigureActivity() {
        super();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Set the result to CANCELED.  This will cause the widget host to cancel
        // out of the widget placement if the user presses the back button.
        setResult(RESULT_CANCELED);

        setContentView(R.layout.alarmadd_configure);
        listView = findViewById(R.id.listview);

        database = new AlarmDatabase(this);

        //Fetching all alarms
        alarms = database.getAllAlarms();

        AlarmListAdapter2 adapter = new AlarmListAdapter2(this, alarms);
        listView.setAdapter(adapter);

        // widgetId is assigned later in onCreate, but clicks only arrive after onCreate returns,
        // so the handler sees the real id.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This text is what updateWidget later parses as the alarm id, so it must hold the
                // alarm id as digits.
                String  idddd =  ((TextView) view.findViewById(R.id.ttt)).getText().toString();

                final Context context = AlarmaddConfigureActivity.this;

                // When an item is clicked, store the string locally

                saveText(context, widgetId, idddd);

                // It is the responsibility of the configuration activity to update the app widget
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                Alarmadd.updateWidget(context, appWidgetManager, widgetId);

                // Make sure we pass back the original appWidgetId
                Intent resultValue = new Intent();
                resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                setResult(RESULT_OK, resultValue);
                finish();
            }
        });


        // Find the widget id from the intent.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // If this activity was started with an intent without an app widget ID, finish with an error.
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        }



    }
}
