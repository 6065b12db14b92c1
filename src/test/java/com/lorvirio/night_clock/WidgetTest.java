/*
 * Robolectric tests for the home-screen widget provider Alarmadd, its configure activity
 * AlarmaddConfigureActivity and the alarms kept in AlarmDatabase. Each test stores alarms with
 * AlarmScreensTest.store. It then binds widgets to them, either through the configure screen or
 * directly with saveText and updateWidget. Finally it taps the widget views and checks both the
 * views and the database. The helpers read a widget's text, the resource shown on imageView2, and
 * whether AlarmScreensTest.alarmFor finds an alarm for an id.
 */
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

/** The home-screen widget, its configure screen and its taps. */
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
        // Alarmadd keeps these three as static fields, so they are set back to their start values
        // and no test depends on what an earlier one left in them.
        Alarmadd.toggle = 0;
        Alarmadd.selectedId = 0;
        Alarmadd.lastText = "";
    }

    private String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    private int image(View widget) {
        // getCreatedFromResId gives the resource id the drawable was made from, which lets tests
        // compare it with R.drawable constants.
        return shadowOf(((ImageView) widget.findViewById(R.id.imageView2)).getDrawable()).getCreatedFromResId();
    }

    private boolean armed(int id) {
        return AlarmScreensTest.alarmFor(context, id) != null;
    }

    /**
     * The widget id goes in as EXTRA_APPWIDGET_ID, and setup runs the activity through create,
     * start and resume, so the alarm list is filled before the caller reads it.
     */
    private Activity configure(int widgetId) {
        return Robolectric.buildActivity(AlarmaddConfigureActivity.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup().get();
    }

    /**
     * The click's work is queued, so the main looper is idled before the view is read again; that
     * way the returned view shows the update the tap caused.
     */
    private View tapImage(int widgetId) {
        widgets.getViewFor(widgetId).findViewById(R.id.imageView2).performClick();
        ShadowLooper.idleMainLooper();
        return widgets.getViewFor(widgetId);
    }

    @Test
    public void twoConfiguredWidgetsEachArmCancelAndEditTheirOwnAlarm() {
        // Alarm 42 at 19:25 and alarm 43 at 04:50. The list shows them in this order, so row 0 is
        // 42 and row 1 is 43.
        AlarmScreensTest.store(database, 42, 19, 25, "Piano lesson");
        AlarmScreensTest.store(database, 43, 4, 50, "Bakery shift");
        int piano = widgets.createWidget(Alarmadd.class, R.layout.widget);
        Activity configure = configure(piano);
        ListView list = configure.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("19:25", text(row, R.id.timeshow));
        list.performItemClick(row, 0, 0);
        // Picking row 0 saves the chosen alarm id as the text "42" under this widget's id.
        assertEquals("42", AlarmaddConfigureActivity.loadText(context, piano));
        // Together with the finishing check below, this is what the widget host expects back from
        // a configure screen: RESULT_OK and the same widget id in the result intent.
        assertEquals(Activity.RESULT_OK, shadowOf(configure).getResultCode());
        assertEquals(piano, shadowOf(configure).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        assertTrue(configure.isFinishing());
        int bakery = widgets.createWidget(Alarmadd.class, R.layout.widget);
        list = configure(bakery).findViewById(R.id.listview);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

        View widget = widgets.getViewFor(piano);
        // 19:25 is shown in twelve-hour form as 07:25, with PM in a separate view.
        assertEquals("07:25", text(widget, R.id.timeshow));
        assertEquals("PM", text(widget, R.id.ampm));
        assertEquals("Piano lesson", text(widget, R.id.name));
        assertEquals(AlarmScreensTest.GREEN, ((TextView) widget.findViewById(R.id.mon)).getCurrentTextColor());
        assertEquals(R.drawable.select_image, image(widget));

        // Tapping the image flips it to nonslected, sets enabled to 0 for alarm 42 only, and
        // leaves nothing armed for it.
        assertEquals(R.drawable.nonslected, image(tapImage(piano)));
        assertEquals(0, database.findAlarm(42).enabled);
        assertTrue(!armed(42));
        assertEquals(R.drawable.nonslected, image(tapImage(bakery)));
        assertEquals(0, database.findAlarm(43).enabled);
        // Tapping piano again re-enables and re-arms 42 while 43 stays off, so each widget acts
        // only on its own alarm, even though Alarmadd's toggle and selectedId are static.
        assertEquals(R.drawable.select_image, image(tapImage(piano)));
        assertEquals(1, database.findAlarm(42).enabled);
        assertTrue(armed(42));
        assertEquals(0, database.findAlarm(43).enabled);
        assertTrue(!armed(43));

        // A click on the widget body rather than the image starts MainActivity with name
        // "editAlarm" and the bound id as a string.
        widgets.getViewFor(piano).performClick();
        Intent edit = shadowOf(context).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("editAlarm", edit.getStringExtra("name"));
        assertEquals("42", edit.getStringExtra("id"));

        // Deleting the widget drops its saved alarm id, so loadText falls back to the
        // appwidget_text string.
        new Alarmadd().onDeleted(context, new int[]{piano});
        assertEquals(context.getString(R.string.appwidget_text), AlarmaddConfigureActivity.loadText(context, piano));
    }

    @Test
    public void configureWithoutAWidgetFinishes() {
        // Without EXTRA_APPWIDGET_ID the screen has no widget to bind, so it finishes at once with
        // RESULT_CANCELED.
        Activity configure = Robolectric.buildActivity(AlarmaddConfigureActivity.class).setup().get();
        assertTrue(configure.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(configure).getResultCode());
    }

    @Test
    public void anUnconfiguredWidgetKeepsItsLayout() {
        int widgetId = widgets.createWidget(Alarmadd.class, R.layout.widget);
        View widget = widgets.getViewFor(widgetId);
        // With no saved alarm id the layout keeps its default text and timeshow stays empty.
        assertEquals(context.getString(R.string.appwidget_text), text(widget, R.id.appwidget_text));
        assertEquals("", text(widget, R.id.timeshow));
    }

    @Test
    public void eveningHoursShowInTwelveHourTime() {
        // Each hour has 12 taken off and is padded to two digits, for example 13 gives 01:05 and
        // 23 gives 11:05. Ids 50 to 53 give each hour its own alarm and widget.
        int[] hours = {13, 20, 21, 23};
        String[] shown = {"01:05", "08:05", "09:05", "11:05"};
        for (int i = 0; i < hours.length; i++) {
            AlarmScreensTest.store(database, 50 + i, hours[i], 5, "A" + i);
            int widgetId = widgets.createWidget(Alarmadd.class, R.layout.widget);
            // Binding through saveText followed by an explicit updateWidget skips the configure
            // screen.
            AlarmaddConfigureActivity.saveText(context, widgetId, String.valueOf(50 + i));
            Alarmadd.updateWidget(context, AppWidgetManager.getInstance(context), widgetId);
            assertEquals(shown[i], text(widgets.getViewFor(widgetId), R.id.timeshow));
        }
    }
}
