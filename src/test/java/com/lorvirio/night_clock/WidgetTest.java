package com.lorvirio.night_clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

/** Job 24: the home-screen widget, its configure screen and its taps. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private Application context;
    private AlarmDatabase database;
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        database = new AlarmDatabase(context);
        widgets = shadowOf(AppWidgetManager.getInstance(context));
        Alarmadd.toggle = 0;
        Alarmadd.selectedId = 0;
        Alarmadd.lastText = "";
    }

    private String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    private int image(View widget) {
        return shadowOf(((ImageView) widget.findViewById(R.id.imageView2)).getDrawable()).getCreatedFromResId();
    }

    private boolean armed(int id) {
        return AlarmScreensTest.alarmFor(context, id) != null;
    }

    private Activity configure(int widgetId) {
        return Robolectric.buildActivity(AlarmaddConfigureActivity.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup().get();
    }

    @Test
    public void configuringBindsAnAlarmAndItsTapsArmCancelAndEdit() {
        AlarmScreensTest.store(database, 42, 22, 7, "Late");
        int widgetId = widgets.createWidget(Alarmadd.class, R.layout.widget);
        Activity configure = configure(widgetId);
        ListView list = configure.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("22:07", text(row, R.id.timeshow));
        list.performItemClick(row, 0, 0);
        assertEquals("42", AlarmaddConfigureActivity.loadText(context, widgetId));
        assertEquals(Activity.RESULT_OK, shadowOf(configure).getResultCode());
        assertEquals(widgetId, shadowOf(configure).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        assertTrue(configure.isFinishing());

        View widget = widgets.getViewFor(widgetId);
        assertEquals("10:07", text(widget, R.id.timeshow));
        assertEquals("PM", text(widget, R.id.ampm));
        assertEquals("Late", text(widget, R.id.name));
        assertEquals(AlarmScreensTest.GREEN, ((TextView) widget.findViewById(R.id.mon)).getCurrentTextColor());
        assertEquals(R.drawable.select_image, image(widget));

        widget.findViewById(R.id.imageView2).performClick();
        ShadowLooper.idleMainLooper();
        widget = widgets.getViewFor(widgetId);
        assertEquals(0, database.findAlarm(42).enabled);
        assertTrue(!armed(42));
        assertEquals(R.drawable.nonslected, image(widget));

        widget.findViewById(R.id.imageView2).performClick();
        ShadowLooper.idleMainLooper();
        widget = widgets.getViewFor(widgetId);
        assertEquals(1, database.findAlarm(42).enabled);
        assertTrue(armed(42));
        assertEquals(R.drawable.select_image, image(widget));

        widget.performClick();
        Intent edit = shadowOf(context).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("editAlarm", edit.getStringExtra("name"));
        assertEquals("42", edit.getStringExtra("id"));

        new Alarmadd().onDeleted(context, new int[]{widgetId});
        assertEquals(context.getString(R.string.appwidget_text), AlarmaddConfigureActivity.loadText(context, widgetId));
    }

    @Test
    public void configureWithoutAWidgetFinishes() {
        Activity configure = Robolectric.buildActivity(AlarmaddConfigureActivity.class).setup().get();
        assertTrue(configure.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(configure).getResultCode());
    }

    @Test
    public void anUnconfiguredWidgetKeepsItsLayout() {
        int widgetId = widgets.createWidget(Alarmadd.class, R.layout.widget);
        View widget = widgets.getViewFor(widgetId);
        assertEquals(context.getString(R.string.appwidget_text), text(widget, R.id.appwidget_text));
        assertEquals("", text(widget, R.id.timeshow));
    }

    @Test
    public void eveningHoursShowInTwelveHourTime() {
        int[] hours = {13, 20, 21, 23};
        String[] shown = {"01:05", "08:05", "09:05", "11:05"};
        for (int i = 0; i < hours.length; i++) {
            AlarmScreensTest.store(database, 50 + i, hours[i], 5, "A" + i);
            int widgetId = widgets.createWidget(Alarmadd.class, R.layout.widget);
            AlarmaddConfigureActivity.saveText(context, widgetId, String.valueOf(50 + i));
            Alarmadd.updateWidget(context, AppWidgetManager.getInstance(context), widgetId);
            assertEquals(shown[i], text(widgets.getViewFor(widgetId), R.id.timeshow));
        }
    }
}
