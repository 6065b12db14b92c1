/*
 * Follows one alarm from firing to being handled. AlarmReceiver fires it, RingtonePlayingService
 * plays the tone, and MyDialogFragment, AlertDialogClass, Screenoff and StopNotificationTone stop
 * it, snooze it or re-arm it. The state they share is the AlarmDatabase rows, the "mypref" keys
 * "id" and "key" naming the alarm in hand, AppState's current alarm id, and AlarmManager entries
 * whose request code is the alarm id. Each test stores a row, rings it or opens an alarm screen,
 * then reads the shadow notification, the started and stopped services and the scheduled alarm.
 * Handling an alarm leaves 500 in "id".
 */
package com.lorvirio.night_clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** The alarm broadcast, the tone, the alarm screens and the receivers that stop it. */
@RunWith(RobolectricTestRunner.class)
public class RingingTest {
    private Application context;
    /**
     * A fresh database over the test Application, so rows never carry over between tests.
     */
    private AlarmDatabase database;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws ReflectiveOperationException {
        context = RuntimeEnvironment.getApplication();
        database = new AlarmDatabase(context);
        // The "mypref" file: "id" and "key" record the alarm being handled, and "id" becomes 500
        // once it is handled.
        prefs = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        AlarmScreensTest.devicePlays(context, "content://media/internal/audio/media/3");
        // Drops services started during application start, so getNextStartedService sees only the
        // tone service.
        shadowOf(context).clearStartedServices();
    }

    /** Stores alarm 42 "Wake" at 22:30 with 5 snooze minutes, ringing every day when everyDay. */
    private void store(boolean everyDay, int snooze, int snoozeOn) {
        int day = everyDay ? 1 : 0;
        // The argument order is a 2230 hour-minute key, the snooze minutes, seven day flags, the
        // alarm id 42, a 0, volume 9 (sent on as the tone's "vol" extra), hour 22, minute 30, the
        // name, the tone URI and the snooze switch.
        database.insertAlarm(2230, snooze, day, day, day, day, day, day, day, 42, 0, 9, 22, 30, "Wake",
                "content://media/internal/audio/media/3", snoozeOn);
    }

    private void ring(boolean screenOn) {
        ring(42, screenOn);
    }

    private void ring(int id, boolean screenOn) {
        // The interactive flag picks the path: with the screen on a notification is posted, with
        // it off the MyDialogFragment screen is started.
        shadowOf((PowerManager) context.getSystemService(Context.POWER_SERVICE)).setIsInteractive(screenOn);
        // Calls the receiver directly, so all of its work is done before ring returns.
        new AlarmReceiver().onReceive(context, new Intent(context, AlarmReceiver.class).putExtra("id", id));
    }

    private Notification notification() {
        // Reads the notification with id 0; it is null when none is posted or after it is
        // cancelled.
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    private ShadowAlarmManager.ScheduledAlarm alarmFor(int requestCode) {
        return AlarmScreensTest.alarmFor(context, requestCode);
    }

    private static long tomorrowAt(int hour, int minute) {
        // 86400001 is one day plus one millisecond, added to today's hour:minute, matching the
        // trigger the app sets for tomorrow.
        return AlarmScreensTest.at(hour, minute).getTimeInMillis() + 86400001;
    }

    /** hour:minute today if it is still ahead, else tomorrow, as a handled alarm is re-armed. */
    private static long nextAt(int hour, int minute) {
        long today = AlarmScreensTest.at(hour, minute).getTimeInMillis();
        // For example, at 23:00 the 22:30 slot has passed, so tomorrowAt is used; at 21:00 today's
        // 22:30 is returned.
        return today > System.currentTimeMillis() ? today : tomorrowAt(hour, minute);
    }

    private void assertRearmedFor(long time) {
        ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(42);
        assertEquals(time, alarm.getTriggerAtMs());
        // The scheduled PendingIntent must carry "id" 42 so that AlarmReceiver knows which row to
        // ring.
        assertEquals(42, shadowOf(alarm.operation).getSavedIntent().getIntExtra("id", 0));
    }

    private void assertToneStopped() {
        assertEquals(RingtonePlayingService.class.getName(),
                shadowOf(context).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void screenOnPostsNotificationAndStartsTheTone() {
        store(true, 5, 1);
        ring(true);
        Notification notification = notification();
        assertEquals("Wake", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Dismiss", notification.actions[0].title.toString());
        assertEquals("Snooze", notification.actions[1].title.toString());
        assertEquals(MyDialogFragment.DISMISS_ACTION, shadowOf(notification.actions[0].actionIntent).getSavedIntent().getAction());
        assertEquals(MyDialogFragment.SNOOZE_ACTION, shadowOf(notification.actions[1].actionIntent).getSavedIntent().getAction());
        // The notification is ongoing, so it stays until the app cancels it.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        Intent tone = shadowOf(context).getNextStartedService();
        assertEquals(RingtonePlayingService.class.getName(), tone.getComponent().getClassName());
        assertEquals("content://media/internal/audio/media/3", tone.getStringExtra("id"));
        assertEquals(9, tone.getIntExtra("vol", 0));
        // Ringing records the alarm in AppState and in both preference keys; the alarm screens
        // later read the id from AppState.
        assertEquals(42, AppState.getCurrentAlarmId());
        assertEquals(42, prefs.getInt("id", 0));
        assertEquals(42, prefs.getInt("key", 0));
    }

    @Test
    public void anUnhandledEarlierAlarmIsReportedAsMissed() {
        store(true, 5, 1);
        database.insertAlarm(605, 0, 1, 1, 1, 1, 1, 1, 1, 41, 0, 9, 6, 5, "Early", "x", 1);
        // With "id" and "key" naming 41, alarm 41 still counts as unhandled when 42 rings. The
        // sub-text prints its hour and minute unpadded, as "at6:5".
        prefs.edit().putInt("id", 41).putInt("key", 41).commit();
        ring(true);
        assertEquals("You Missed: Early at6:5", notification().extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());

        // With "id" at the handled marker 500, nothing is reported as missed, and ringing then
        // overwrites "id" with 42.
        prefs.edit().putInt("id", 500).commit();
        ring(true);
        assertTrue(TextUtils.isEmpty(notification().extras.getCharSequence(Notification.EXTRA_SUB_TEXT)));
        assertEquals(42, prefs.getInt("id", 0));
    }

    @Test
    public void screenOffOpensTheAlarmScreen() {
        store(true, 5, 1);
        ring(false);
        Intent screen = shadowOf(context).getNextStartedActivity();
        assertEquals(MyDialogFragment.class.getName(), screen.getComponent().getClassName());
        assertEquals("Wake", screen.getStringExtra("name"));
        // The tone starts on the screen-off path too, but no notification is posted there.
        assertEquals("content://media/internal/audio/media/3", shadowOf(context).getNextStartedService().getStringExtra("id"));
        assertNull(notification());
    }

    @Test
    public void onADayNotChosenTheAlarmMovesToTomorrow() {
        // All day flags are 0, so ringing posts nothing, starts no tone and only moves the alarm
        // to tomorrow's 22:30.
        store(false, 5, 1);
        ring(true);
        assertNull(notification());
        assertNull(shadowOf(context).getNextStartedService());
        assertRearmedFor(tomorrowAt(22, 30));
    }

    @Test
    public void tonePlaysLoopingAtTheAlarmVolumeUntilStopped() {
        // "x" is not a playable URI, so the service plays the default alarm tone. The "vol" extra
        // sets STREAM_MUSIC, and a Screenoff receiver stays registered while the tone plays.
        Intent start = new Intent(context, RingtonePlayingService.class).putExtra("id", "x").putExtra("vol", 7);
        ServiceController<RingtonePlayingService> controller = Robolectric.buildService(RingtonePlayingService.class, start).create().startCommand(0, 1);
        RingtonePlayingService service = controller.get();
        ShadowMediaPlayer player = shadowOf(service.mediaPlayer);
        assertEquals(DataSource.toDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)), player.getDataSource());
        assertTrue(service.mediaPlayer.isLooping());
        assertTrue(service.mediaPlayer.isPlaying());
        assertEquals(7, ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(shadowOf(context).getRegisteredReceivers().stream().anyMatch(r -> r.getBroadcastReceiver() instanceof Screenoff));
        // Destroying the service releases the player, which leaves it in the END state.
        controller.destroy();
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }

    @Test
    public void aChosenTonePlaysItsOwnUri() {
        Intent start = new Intent(context, RingtonePlayingService.class).putExtra("id", "content://media/internal/audio/media/3").putExtra("vol", 3);
        RingtonePlayingService service = Robolectric.buildService(RingtonePlayingService.class, start).create().startCommand(0, 1).get();
        assertEquals(DataSource.toDataSource(context, android.net.Uri.parse("content://media/internal/audio/media/3")),
                shadowOf(service.mediaPlayer).getDataSource());

        MediaPlayer first = service.mediaPlayer;
        // A second start command releases the current player before it builds a new one. The new
        // URI falls back to the default alarm tone, as "x" did.
        service.onStartCommand(new Intent(start).putExtra("id", "content://media/internal/audio/media/9"), 0, 2);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(DataSource.toDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                shadowOf(service.mediaPlayer).getDataSource());
        assertTrue(service.mediaPlayer.isPlaying());
    }

    private MyDialogFragment alarmScreen(String action) {
        AppState.setCurrentAlarmId(42);
        // The screen takes its alarm from AppState's current id; the intent carries only the name
        // and an optional action.
        Intent intent = new Intent(context, MyDialogFragment.class).putExtra("name", "Wake").setAction(action);
        return Robolectric.buildActivity(MyDialogFragment.class, intent).setup().get();
    }

    private String text(MyDialogFragment screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void alarmScreenShowsTheAlarmAndDismissReArmsForTomorrow() {
        store(true, 5, 1);
        database.insertAlarm(605, 0, 1, 1, 1, 1, 1, 1, 1, 41, 0, 9, 6, 5, "Early", "x", 1);
        prefs.edit().putInt("id", 41).putInt("key", 41).commit();
        MyDialogFragment screen = alarmScreen(null);
        // The stored 22:30 is shown as "10:30 PM", and the date pattern ends with a space.
        assertEquals("10:30 PM", text(screen, R.id.timesss));
        assertEquals(new SimpleDateFormat("MMMM d, yyyy ").format(new Date()), text(screen, R.id.datee));
        assertEquals("Wake", text(screen, R.id.name));
        assertEquals("You Missed: Early at6:5", text(screen, R.id.missedAlarm));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.button2).getVisibility());

        // Dismiss stops the tone, re-arms the alarm for its next 22:30, writes 500 to "id" and
        // finishes the screen.
        screen.findViewById(R.id.button).performClick();
        assertToneStopped();
        assertRearmedFor(nextAt(22, 30));
        assertEquals(500, prefs.getInt("id", 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anAlarmHandledBeforeItsTimeRingsAgainThatDay() {
        // The alarm is set one minute ahead. Dismissing it early must keep today's trigger, and a
        // later ring followed by screen off must not push it to tomorrow.
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.MINUTE, 1);
        int hour = soon.get(Calendar.HOUR_OF_DAY), minute = soon.get(Calendar.MINUTE);
        // hour * 100 + minute builds the same hour-minute key as 2230; for example 7:05 gives 705.
        database.insertAlarm(hour * 100 + minute, 5, 1, 1, 1, 1, 1, 1, 1, 42, 0, 9, hour, minute, "Late", "x", 1);
        long expected = nextAt(hour, minute);
        alarmScreen(null).findViewById(R.id.button).performClick();
        assertEquals(expected, alarmFor(42).getTriggerAtMs());
        ring(true);
        new Screenoff().onReceive(context, new Intent(Intent.ACTION_SCREEN_OFF));
        assertEquals(expected, alarmFor(42).getTriggerAtMs());
    }

    @Test
    public void snoozeRingsAgainAfterTheSnoozeMinutes() throws InterruptedException {
        store(true, 5, 1);
        MyDialogFragment screen = alarmScreen(null);
        long before = System.currentTimeMillis();
        screen.findViewById(R.id.button2).performClick();
        assertToneStopped();
        ShadowAlarmManager.ScheduledAlarm snooze = alarmFor(42);
        // Snoozing schedules now plus 5 minutes. The time is bounded by the clock before and after
        // the click because the exact moment is not observable.
        assertTrue(snooze.getTriggerAtMs() >= before + 5 * 60000 && snooze.getTriggerAtMs() <= System.currentTimeMillis() + 5 * 60000);
        assertEquals(42, shadowOf(snooze.operation).getSavedIntent().getIntExtra("id", 0));
        assertTrue(screen.isFinishing());
        // The screen's autoDismissThread must end within two seconds once the screen has finished.
        screen.autoDismissThread.join(2000);
        assertFalse(screen.autoDismissThread.isAlive());

        database.insertAlarm(2215, 6, 1, 1, 1, 1, 1, 1, 1, 41, 0, 9, 22, 15, "Dog walk", "x", 1);
        AppState.setCurrentAlarmId(41);
        // This screen has no intent. Snoozing 41 schedules its own request code, and 42's snooze
        // trigger must stay unchanged.
        Robolectric.buildActivity(MyDialogFragment.class).setup().get().findViewById(R.id.button2).performClick();
        assertEquals(41, shadowOf(alarmFor(41).operation).getSavedIntent().getIntExtra("id", 0));
        assertEquals(snooze.getTriggerAtMs(), alarmFor(42).getTriggerAtMs());
    }

    @Test
    public void anEarlierAlarmScreenUnderALaterOneSnoozesItsOwnAlarm() {
        store(true, 5, 1);
        database.insertAlarm(2215, 6, 1, 1, 1, 1, 1, 1, 1, 41, 0, 9, 22, 15, "Dog walk", "x", 1);
        // Alarm 41's screen opens first, then 42 rings over it and is dismissed, which leaves
        // AppState naming 42. The older screen must still snooze 41 for its own 6 minutes, so a
        // screen keeps the alarm id it had when it was built.
        ring(41, false);
        MyDialogFragment dogWalk = Robolectric.buildActivity(MyDialogFragment.class, shadowOf(context).getNextStartedActivity()).setup().get();
        ring(false);
        Robolectric.buildActivity(MyDialogFragment.class, shadowOf(context).getNextStartedActivity()).setup().get()
                .findViewById(R.id.button).performClick();
        assertRearmedFor(nextAt(22, 30));

        long before = System.currentTimeMillis();
        dogWalk.findViewById(R.id.button2).performClick();
        ShadowAlarmManager.ScheduledAlarm snooze = alarmFor(41);
        assertEquals(41, shadowOf(snooze.operation).getSavedIntent().getIntExtra("id", 0));
        assertTrue(snooze.getTriggerAtMs() >= before + 6 * 60000 && snooze.getTriggerAtMs() <= System.currentTimeMillis() + 6 * 60000);
    }

    @Test
    public void snoozeOfZeroMinutesMeansTwo() {
        store(true, 0, 1);
        long before = System.currentTimeMillis();
        // SNOOZE_ACTION is acted on at launch. A snooze of 0 minutes becomes 120000 ms, that is 2
        // minutes.
        MyDialogFragment screen = alarmScreen(MyDialogFragment.SNOOZE_ACTION);
        long trigger = alarmFor(42).getTriggerAtMs();
        assertTrue(trigger >= before + 120000 && trigger <= System.currentTimeMillis() + 120000);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void snoozeIsHiddenWhenSwitchedOffAndTheNotificationSnoozeThenDismisses() {
        store(true, 5, 0);
        MyDialogFragment screen = alarmScreen(null);
        // With the snooze switch at 0, the snooze button is INVISIBLE rather than GONE, so the
        // layout keeps its space.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.button2).getVisibility());
        // With snooze switched off, SNOOZE_ACTION re-arms the alarm as a dismiss would.
        alarmScreen(MyDialogFragment.SNOOZE_ACTION);
        assertRearmedFor(nextAt(22, 30));
    }

    @Test
    public void notificationDismissActsAtLaunch() {
        store(true, 5, 1);
        ring(true);
        assertNotNull(notification());
        // DISMISS_ACTION is acted on at launch: the tone stops, the alarm is re-armed, the
        // notification is cancelled and the screen finishes.
        MyDialogFragment screen = alarmScreen(MyDialogFragment.DISMISS_ACTION);
        assertToneStopped();
        assertRearmedFor(nextAt(22, 30));
        assertNull(notification());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void oldStyleAlertStopsOrSnoozes() throws InterruptedException {
        store(true, 0, 1);
        AppState.setCurrentAlarmId(42);
        Intent fromReceiver = new Intent(Intent.ACTION_MAIN).setClass(context, AlertDialogClass.class);
        AlertDialogClass alert = Robolectric.buildActivity(AlertDialogClass.class, fromReceiver).setup().get();
        // ID_Ok only stops the tone and finishes the screen.
        alert.dialog.findViewById(R.id.ID_Ok).performClick();
        assertToneStopped();
        assertTrue(alert.isFinishing());

        alert = Robolectric.buildActivity(AlertDialogClass.class, fromReceiver).setup().get();
        long before = System.currentTimeMillis();
        // ID_Cancel stops the tone and snoozes for 2 minutes, because the stored snooze is 0. It
        // closes the dialog, and autoStopThread must end within two seconds.
        alert.dialog.findViewById(R.id.ID_Cancel).performClick();
        assertToneStopped();
        long trigger = alarmFor(42).getTriggerAtMs();
        assertTrue(trigger >= before + 120000 && trigger <= System.currentTimeMillis() + 120000);
        assertFalse(alert.dialog.isShowing());
        alert.autoStopThread.join(2000);
        assertFalse(alert.autoStopThread.isAlive());
    }

    @Test
    public void screenOffWhileRingingHandlesTheAlarm() {
        store(true, 5, 1);
        ring(true);
        // SCREEN_ON is ignored and the notification stays.
        new Screenoff().onReceive(context, new Intent(Intent.ACTION_SCREEN_ON));
        assertNotNull(notification());
        // SCREEN_OFF while ringing handles the alarm like dismiss: the tone stops, the alarm is
        // re-armed, "id" becomes 500 and the notification is removed.
        new Screenoff().onReceive(context, new Intent(Intent.ACTION_SCREEN_OFF));
        assertToneStopped();
        assertRearmedFor(nextAt(22, 30));
        assertEquals(500, prefs.getInt("id", 0));
        assertNull(notification());
    }

    @Test
    public void stopNotificationToneStopsOnlyOnItsAction() {
        // Any action other than ACTION_STOP_SERVICE leaves the tone service running.
        new StopNotificationTone().onReceive(context, new Intent("other"));
        assertNull(shadowOf(context).getNextStoppedService());
        new StopNotificationTone().onReceive(context, new Intent(StopNotificationTone.ACTION_STOP_SERVICE));
        assertToneStopped();
    }
}
