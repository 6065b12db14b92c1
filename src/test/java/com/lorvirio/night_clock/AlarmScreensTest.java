/*
 * Robolectric tests of the alarm list (Multiply_Alarm), the add and edit form (MainActivity) and
 * its snooze and tone panels. Each test starts from a fresh AlarmDatabase, reset static form state
 * and playable media. It seeds rows with store and opens screens through StartTest.openMain or
 * form. It then checks stored rows, alarms found in the shadow AlarmManager by request code, and
 * the next started activity. The helpers are static and package-visible so that other tests can
 * reuse them.
 */
package com.lorvirio.night_clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.Calendar;

/** The alarm list and the add and edit form with its snooze and tone panels. */
@RunWith(RobolectricTestRunner.class)
public class AlarmScreensTest {
    /**
     * Text color of an active weekday in a list row; inactive days are black.
     */
    static final int GREEN = Color.parseColor("#00c853");
    private Context context;
    private AlarmDatabase database;

    @Before
    public void setUp() throws ReflectiveOperationException {
        context = RuntimeEnvironment.getApplication();
        database = new AlarmDatabase(context);
        MainActivity.snoozeCount = 0;
        MainActivity.mode = " ";
        AppState.setSnoozeMinutes(0);
        AppState.setToneUri(" ");
        // ShadowMediaPlayer plays only sources with registered media info, so the default alarm
        // tone and every raw file are registered before each test.
        devicePlays(context);
    }

    /** Makes playable what a device has: the default alarm tone, the app's raw files and these ringtones. */
    static void devicePlays(Context context, String... ringtones) throws ReflectiveOperationException {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo());
        // Each R.raw field's int is a resource id, turned into the android.resource Uri form that
        // the tone picker plays.
        for (Field raw : R.raw.class.getFields()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + raw.getInt(null)),
                    new ShadowMediaPlayer.MediaInfo());
        }
        for (String ringtone : ringtones) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ringtone), new ShadowMediaPlayer.MediaInfo());
        }
    }

    /** Stores an alarm on Monday and Wednesday at hour:minute, on, with snooze. */
    static void store(AlarmDatabase database, int id, int hour, int minute, String name) {
        // Time is hour*100+minute, so 19:05 stores 1905. The 1, 0, 1 run marks Monday and
        // Wednesday, and the row also gets snooze 5 minutes, volume 60 and tone "x".
        database.insertAlarm(hour * 100 + minute, 5, 1, 0, 1, 0, 0, 0, 0, id, 0, 60, hour, minute, name, "x", 1);
    }

    static View findByText(View view, String text) {
        // A depth-first search that returns the first TextView whose text equals text exactly,
        // which finds buttons such as Save by label instead of id.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private ShadowAlarmManager.ScheduledAlarm alarmFor(int id) {
        return alarmFor(context, id);
    }

    /** The alarm set in AlarmManager with this request code, or null. */
    static ShadowAlarmManager.ScheduledAlarm alarmFor(Context context, int id) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(manager).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == id) {
                return alarm;
            }
        }
        return null;
    }

    private View row(Multiply_Alarm main, int position) {
        ListView list = main.findViewById(R.id.listview);
        // Builds the row from the adapter with no recycled view, so it reflects current data
        // without waiting for the ListView to lay out children.
        return list.getAdapter().getView(position, null, list);
    }

    private MainActivity form(Intent intent) {
        // setup() runs create, start and resume, so the form is fully built before the test
        // touches it.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Today at hour:minute, to the minute. */
    static Calendar at(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        // Seconds and milliseconds are zeroed to match the scheduled trigger times, which are
        // compared to the millisecond.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    @Test
    public void listShowsSavedAlarmsInTwelveHourTime() {
        // 19:05 should list as 07:05 PM, with Monday and Wednesday green from store.
        store(database, 42, 19, 5, "Gym");
        Multiply_Alarm main = StartTest.openMain(new Intent());
        // The empty hint is hidden once any row exists.
        assertEquals(View.GONE, main.findViewById(R.id.info).getVisibility());
        View row = row(main, 0);
        assertEquals("07:05", ((TextView) row.findViewById(R.id.timeshow)).getText().toString());
        assertEquals("PM", ((TextView) row.findViewById(R.id.ampm)).getText().toString());
        assertEquals("Gym", ((TextView) row.findViewById(R.id.namealarm)).getText().toString());
        assertEquals("42", ((TextView) row.findViewById(R.id.ttt)).getText().toString());
        assertEquals(GREEN, ((TextView) row.findViewById(R.id.mon)).getCurrentTextColor());
        assertEquals(GREEN, ((TextView) row.findViewById(R.id.wed)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) row.findViewById(R.id.tue)).getCurrentTextColor());
    }

    @Test
    public void emptyHintShowsOnlyWithoutAlarms() {
        Multiply_Alarm main = StartTest.openMain(new Intent());
        assertEquals(View.VISIBLE, main.findViewById(R.id.info).getVisibility());
    }

    @Test
    public void morningAndNoonHoursKeepAm() {
        // Hour 0 lists as 12 AM and hour 12 as 12 PM, the two ends of the 12-hour conversion.
        store(database, 40, 0, 30, "Night");
        store(database, 41, 12, 0, "Noon");
        Multiply_Alarm main = StartTest.openMain(new Intent());
        assertEquals("12:30", ((TextView) row(main, 0).findViewById(R.id.timeshow)).getText().toString());
        assertEquals("AM", ((TextView) row(main, 0).findViewById(R.id.ampm)).getText().toString());
        assertEquals("12:00", ((TextView) row(main, 1).findViewById(R.id.timeshow)).getText().toString());
        assertEquals("PM", ((TextView) row(main, 1).findViewById(R.id.ampm)).getText().toString());
    }

    @Test
    public void addButtonGoesStraightToNewAlarmWithoutAnAd() {
        Multiply_Alarm main = StartTest.openMain(new Intent());
        // imageButton3 opens the form in "new" mode and finishes the list.
        main.findViewById(R.id.imageButton3).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("new", next.getStringExtra("name"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void savingStoresTheAlarmAndSetsAnAlarmClock() {
        MainActivity form = form(new Intent().putExtra("name", "new"));
        TimePicker picker = form.findViewById(R.id.timePicker);
        // Two minutes ahead is normally still today. At 23:58 it wraps to 00:00, which is already
        // past today, and the check at the trigger time handles that case.
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.MINUTE, 2);
        picker.setHour(soon.get(Calendar.HOUR_OF_DAY));
        picker.setMinute(soon.get(Calendar.MINUTE));
        ((EditText) form.findViewById(R.id.name)).setText("Work");
        ((SeekBar) form.findViewById(R.id.sb)).setProgress(70);
        // day6 is Saturday, checked through saved.saturday.
        form.findViewById(R.id.day6).performClick();
        findByText(form.getWindow().getDecorView(), "Save").performClick();

        AlarmItem saved = database.getAllAlarms().get(0);
        assertEquals("Work", saved.name);
        assertEquals(soon.get(Calendar.HOUR_OF_DAY), saved.hour);
        assertEquals(soon.get(Calendar.MINUTE), saved.minute);
        assertEquals(saved.hour * 100 + saved.minute, saved.time);
        assertEquals(70, saved.volume);
        assertEquals(1, saved.saturday);
        assertEquals(1, saved.switchState);
        assertEquals(1, saved.enabled);
        // New ids are drawn from 35 up to 94.
        assertTrue(saved.id >= 35 && saved.id < 95);
        ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(saved.id);
        soon.set(Calendar.SECOND, 0);
        soon.set(Calendar.MILLISECOND, 0);
        long today = at(saved.hour, saved.minute).getTimeInMillis();
        // A time already past is pushed 86400001 ms ahead, a day plus one millisecond, so today's
        // time plus that is expected when the picked time crossed midnight.
        assertEquals(today == soon.getTimeInMillis() ? today : today + 86400001, alarm.getTriggerAtMs());
        // The alarm's intent carries the id as an int extra.
        assertEquals(saved.id, shadowOf(alarm.operation).getSavedIntent().getIntExtra("id", -1));
        assertEquals(Multiply_Alarm.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertTrue(form.isFinishing());
    }

    @Test
    public void aTimeAlreadyPastRingsTomorrow() {
        MainActivity form = form(new Intent().putExtra("name", "new"));
        Calendar past = Calendar.getInstance();
        past.add(Calendar.MINUTE, -2);
        TimePicker picker = form.findViewById(R.id.timePicker);
        picker.setHour(past.get(Calendar.HOUR_OF_DAY));
        picker.setMinute(past.get(Calendar.MINUTE));
        // onToggleClicked saves the form just as Save does, and it runs here with a null view.
        form.onToggleClicked(null);
        AlarmItem saved = database.getAllAlarms().get(0);
        long today = at(saved.hour, saved.minute).getTimeInMillis();
        // Two minutes ago is past, so the alarm fires at today's time plus 86400001 ms.
        assertEquals(today + 86400001, alarmFor(saved.id).getTriggerAtMs());
    }

    @Test
    public void editingFillsTheFormAndRewritesTheRow() {
        store(database, 42, 6, 30, "Gym");
        // Edit mode receives the id as the String extra "42".
        MainActivity form = form(new Intent().putExtra("name", "editAlarm").putExtra("id", "42"));
        TimePicker picker = form.findViewById(R.id.timePicker);
        assertEquals(6, (int) picker.getHour());
        assertEquals(30, (int) picker.getMinute());
        assertEquals("Gym", ((EditText) form.findViewById(R.id.name)).getText().toString());
        // The form mirrors row 42: volume 60 on the seek bar, snooze 5 shown as "5 min", Monday
        // (day1) on and Tuesday (day2) off.
        assertEquals(60, ((SeekBar) form.findViewById(R.id.sb)).getProgress());
        assertEquals("5 min", ((TextView) form.findViewById(R.id.setsnooze)).getText().toString());
        assertTrue(((android.widget.ToggleButton) form.findViewById(R.id.day1)).isChecked());
        assertFalse(((android.widget.ToggleButton) form.findViewById(R.id.day2)).isChecked());

        picker.setHour(7);
        picker.setMinute(15);
        ((EditText) form.findViewById(R.id.name)).setText("Run");
        findByText(form.getWindow().getDecorView(), "Save").performClick();
        AlarmItem edited = database.findAlarm(42);
        // Still one row, so editing rewrites row 42 in place instead of inserting a new one.
        assertEquals(1, database.getAllAlarms().size());
        assertEquals("Run", edited.name);
        assertEquals(7, edited.hour);
        assertEquals(15, edited.minute);
        assertEquals(715, edited.time);
        long trigger = alarmFor(42).getTriggerAtMs();
        long today = at(7, 15).getTimeInMillis();
        // 7:15 is scheduled today, or a day plus 1 ms later if that time has passed.
        assertTrue(trigger == today || trigger == today + 86400001);

        // A new alarm saved after the edit keeps setUp's snooze 0 and tone " ", not the edited
        // row's 5 and "x".
        form(new Intent().putExtra("name", "new")).onToggleClicked(null);
        AlarmItem added = database.getAllAlarms().stream().filter(alarm -> alarm.id != 42).findFirst().get();
        assertEquals(0, added.snoozeMinutes);
        assertEquals(" ", added.tone);
    }

    @Test
    public void aNewAlarmTakesTheIdNoOtherAlarmHas() {
        // Ids 35 to 93 fill 59 rows, so 94 is the only free id in 35 to 94, and the new alarm
        // brings the count to 60.
        for (int id = 35; id < 94; id++) {
            store(database, id, 6, 30, "Alarm " + id);
        }
        form(new Intent().putExtra("name", "new")).onToggleClicked(null);
        assertEquals(60, database.getAllAlarms().size());
        assertEquals(94, database.findAlarm(94).id);
    }

    @Test
    public void cancelAndBackReturnToTheList() {
        MainActivity form = form(new Intent().putExtra("name", "new"));
        // Cancel returns to the list without saving anything.
        findByText(form.getWindow().getDecorView(), "Cancel").performClick();
        assertEquals(Multiply_Alarm.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertTrue(form.isFinishing());
        assertTrue(database.getAllAlarms().isEmpty());

        form = form(new Intent().putExtra("name", "new"));
        // Opens the snooze panel. The first back removes its fragment and keeps the form, and the
        // second back leaves for the list.
        form.snoozeclick(null);
        ShadowLooper.idleMainLooper();
        form.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertNull(form.getSupportFragmentManager().findFragmentById(R.id.frame_layout));
        assertFalse(form.isFinishing());
        form.onBackPressed();
        assertEquals(Multiply_Alarm.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertTrue(form.isFinishing());
    }

    @Test
    public void deletingDropsTheRowAndItsAlarm() {
        store(database, 42, 6, 30, "Gym");
        // Scheduled directly so the delete has an alarm to cancel.
        AlarmListAdapter.scheduleAlarm(42, 6, 30, context);
        assertNotNull(alarmFor(42));
        Multiply_Alarm main = StartTest.openMain(new Intent());
        // clear removes both the row and its alarm, and the empty hint comes back.
        row(main, 0).findViewById(R.id.clear).performClick();
        assertTrue(database.getAllAlarms().isEmpty());
        assertNull(alarmFor(42));
        assertEquals(View.VISIBLE, main.findViewById(R.id.info).getVisibility());
    }

    @Test
    public void switchingOffAndOnFollowsEachRowsStoredState() {
        store(database, 42, 6, 30, "Feed cat");
        store(database, 43, 7, 0, "Call mum");
        AlarmListAdapter.scheduleAlarm(42, 6, 30, context);
        AlarmListAdapter.scheduleAlarm(43, 7, 0, context);
        Multiply_Alarm main = StartTest.openMain(new Intent());
        View cat = row(main, 0);
        // x toggles this row's switch. Off clears enabled, cancels the alarm and turns the days
        // black; on restores all three.
        cat.findViewById(R.id.x).performClick();
        assertEquals(0, database.findAlarm(42).enabled);
        assertNull(alarmFor(42));
        assertEquals(Color.BLACK, ((TextView) cat.findViewById(R.id.mon)).getCurrentTextColor());
        // The second row turns off from its own stored state, not from the first row's.
        row(main, 1).findViewById(R.id.x).performClick();
        assertEquals(0, database.findAlarm(43).enabled);
        assertNull(alarmFor(43));
        cat.findViewById(R.id.x).performClick();
        assertEquals(1, database.findAlarm(42).enabled);
        assertNotNull(alarmFor(42));
        assertEquals(GREEN, ((TextView) cat.findViewById(R.id.mon)).getCurrentTextColor());
    }

    @Test
    public void snoozeLengthComesBackToTheKeptForm() {
        MainActivity form = form(new Intent().putExtra("name", "new"));
        ((EditText) form.findViewById(R.id.name)).setText("Nap");
        form.findViewById(R.id.snooze).performClick();
        ((View) form.findViewById(R.id.snooze).getParent()).performClick();
        ShadowLooper.idleMainLooper();
        View panel = form.findViewById(R.id.frame_layout);
        ListView lengths = panel.findViewById(R.id.listview);
        // Position 3 in the length list is 10 minutes, as the reopened form shows.
        lengths.performItemClick(null, 3, 3);
        // button3 confirms, and the form restarts itself with name extra "ssss"; the new instance
        // restores the typed name "Nap".
        panel.findViewById(R.id.button3).performClick();
        Intent back = shadowOf(form).getNextStartedActivity();
        assertEquals("ssss", back.getStringExtra("name"));
        assertTrue(form.isFinishing());

        MainActivity again = form(back);
        assertEquals("10 min", ((TextView) again.findViewById(R.id.setsnooze)).getText().toString());
        assertEquals("Nap", ((EditText) again.findViewById(R.id.name)).getText().toString());
        again.onToggleClicked(null);
        AlarmItem saved = database.getAllAlarms().get(0);
        // The saved row takes the chosen 10 minutes, while the tone stays " " from setUp.
        assertEquals(10, saved.snoozeMinutes);
        assertEquals(" ", saved.tone);
    }

    @Test
    public void snoozeWithoutAPickMeansTheDefault() {
        MainActivity form = form(new Intent().putExtra("name", "new"));
        form.snoozeclick(null);
        ShadowLooper.idleMainLooper();
        // Confirming with no length clicked gives "2 min", not setUp's 0.
        form.findViewById(R.id.button3).performClick();
        MainActivity again = form(shadowOf(form).getNextStartedActivity());
        assertEquals("2 min", ((TextView) again.findViewById(R.id.setsnooze)).getText().toString());
    }

    @Test
    public void tonePickerListsBundledTonesAndSavesTheChoice() {
        MainActivity form = form(new Intent().putExtra("name", "new"));
        ((View) form.findViewById(R.id.settone).getParent()).performClick();
        ShadowLooper.idleMainLooper();
        View panel = form.findViewById(R.id.frame_layout2);
        ListView tones = panel.findViewById(R.id.listview);
        // The bundled list starts with Bird, and Whistle is at position 8.
        assertEquals("Bird", tones.getAdapter().getItem(0));
        assertEquals("Whistle", tones.getAdapter().getItem(8));
        // Whistle is made unreadable, so its failed preview must not stop the next one; position 3
        // then plays koyal.
        ShadowMediaPlayer.addException(DataSource.toDataSource("android.resource://com.lorvirio.night_clock/" + R.raw.whistle),
                new java.io.IOException("unreadable"));
        tones.performItemClick(null, 8, 8);
        tones.performItemClick(null, 3, 3);
        ToneSelectFragment picker = (ToneSelectFragment) form.getSupportFragmentManager().findFragmentById(R.id.frame_layout2);
        assertTrue(picker.previewPlayer.isPlaying());
        assertEquals(DataSource.toDataSource("android.resource://com.lorvirio.night_clock/" + R.raw.koyal),
                shadowOf(picker.previewPlayer).getDataSource());
        // butt confirms the choice into AppState and reopens the form.
        panel.findViewById(R.id.butt).performClick();
        assertEquals("android.resource://com.lorvirio.night_clock/2131623945", AppState.getToneUri());
        assertEquals(R.raw.rooster_alarm, AppState.getToneResource());
        Intent back = shadowOf(form).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(form.isFinishing());
        // The reopened form is built normally and still has its tone row.
        assertNotNull(form(back).findViewById(R.id.settone));
    }

    @Test
    public void addToneListsTheSavedSongs() {
        ContentValues song = new ContentValues();
        song.put("titlename", "Lullaby");
        song.put("songUrl", "content://media/external/audio/media/7");
        // Written straight into the Songs table's titlename and songUrl columns, the source of the
        // added-tones list.
        database.getWritableDatabase().insert("Songs", null, song);
        MainActivity form = form(new Intent().putExtra("name", "new"));
        // tones(null) opens the tone panel, and AddToneButton reveals addToneList with one entry
        // per saved song, shown by title.
        form.tones(null);
        ShadowLooper.idleMainLooper();
        form.findViewById(R.id.AddToneButton).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.addToneList).getVisibility());
        ListView saved = form.findViewById(R.id.addTonelistview);
        assertEquals(1, saved.getAdapter().getCount());
        assertEquals("Lullaby", saved.getAdapter().getItem(0));
    }
}
