/*
 * Drives the night clock screen, the template pager and the screen saver under Robolectric, and
 * feeds them input only through SharedPreferences. The "LockScreen" file holds the night clock
 * style and the "ScreenSaver" file holds the screen saver style, each under key "id". Each test
 * writes a style with saveStyle before it builds the activity or service that reads it. Views are
 * then checked by visibility and by the drawable resource each ImageView was created from, which
 * is how an analog face (dial, hour, min) is told apart from the digital one (time, day).
 */
package com.lorvirio.night_clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.draterel.night_clock.Templates.Templates;
import com.lorvirio.night_clock.ScreenSaver.Daydream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The night clock, the template picker, the lock screen and the screen saver. */
@RunWith(RobolectricTestRunner.class)
public class NightClockTest {
    /**
     * Robolectric gives a fresh Application for each test, so every preference file starts empty.
     */
    private Application context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    private void saveStyle(String preferences, int style) {
        // commit writes synchronously, so the style is stored before the next line builds the
        // screen that reads it.
        context.getSharedPreferences(preferences, Context.MODE_PRIVATE).edit().putInt("id", style).commit();
    }

    private static int drawable(View view) {
        // Casts to ImageView, so passing any other kind of view throws ClassCastException.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private static boolean visible(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void nightClockShowsTheSavedAnalogTemplate() {
        saveStyle("LockScreen", 2);
        // The "Select" extra makes Multiply_Alarm open the clock fragment in R.id.fram instead of
        // the alarm list.
        ActivityController<Multiply_Alarm> controller = Robolectric.buildActivity(Multiply_Alarm.class,
                new Intent().putExtra("Select", true)).setup();
        View clock = controller.get().findViewById(R.id.fram);
        assertTrue(visible(clock, R.id.hour) && visible(clock, R.id.min) && visible(clock, R.id.dial));
        assertFalse(visible(clock, R.id.time));
        assertEquals(R.drawable.temp_two_dial, drawable(clock.findViewById(R.id.dial)));
        assertEquals(R.drawable.temp_two_hour, drawable(clock.findViewById(R.id.hour)));
        assertEquals("Choose Template", ((TextView) clock.findViewById(R.id.apply)).getText().toString());
        // Style 2 shows an analog face, hides the digital text and the screen-saver button, and
        // labels apply "Choose Template".
        assertFalse(visible(clock, R.id.screen));

        // Apply sends the user to the Templates picker and finishes this activity.
        clock.findViewById(R.id.apply).performClick();
        assertEquals(Templates.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
        controller.pause();
    }

    @Test
    public void nightClockStyleNineIsDigital() throws InterruptedException {
        saveStyle("LockScreen", 9);
        // The expected time is taken both before building and again at the check, so a run that
        // crosses a minute passes. For example, built at 10:59:59.9 and checked at 11:00:00.1,
        // both "10:59PM" and "11:00PM" are accepted.
        String before = new SimpleDateFormat("hh:mma").format(new Date());
        ActivityController<Multiply_Alarm> controller = Robolectric.buildActivity(Multiply_Alarm.class,
                new Intent().putExtra("Select", true)).create().start().resume();
        View clock = controller.get().findViewById(R.id.fram);
        controller.pause();
        assertFalse(visible(clock, R.id.hour) || visible(clock, R.id.min) || visible(clock, R.id.dial));
        assertTrue(visible(clock, R.id.time) && visible(clock, R.id.day));
        String shown = ((TextView) clock.findViewById(R.id.time)).getText().toString();
        assertTrue(shown, shown.equals(before) || shown.equals(new SimpleDateFormat("hh:mma").format(new Date())));
        assertEquals(new SimpleDateFormat("EEE, d MMM").format(new Date()), ((TextView) clock.findViewById(R.id.day)).getText().toString());

        // The wait and the looper idle let posted clock work run. The text is then blanked, so the
        // later check proves that resuming writes the time again rather than leaving the first
        // value in place.
        Thread.sleep(50);
        ShadowLooper.idleMainLooper();
        ((TextView) clock.findViewById(R.id.time)).setText("");
        before = new SimpleDateFormat("hh:mma").format(new Date());
        // The resume-then-pause window must refill the blanked time view; the pause before reading
        // stops further updates.
        controller.resume();
        Thread.sleep(100);
        controller.pause();
        Thread.sleep(50);
        ShadowLooper.idleMainLooper();
        shown = ((TextView) clock.findViewById(R.id.time)).getText().toString();
        assertTrue(shown, shown.equals(before) || shown.equals(new SimpleDateFormat("hh:mma").format(new Date())));
    }

    @Test
    public void templatesPageTenStylesAndTheLockButtonReturnsToTheNightClock() {
        Templates templates = Robolectric.buildActivity(Templates.class).setup().get();
        ViewPager pager = templates.findViewById(R.id.pager);
        TabPagerAdapter adapter = (TabPagerAdapter) pager.getAdapter();
        // There are ten pages and page index 9 carries styleId 10, so page index n holds style
        // n+1.
        assertEquals(10, adapter.getCount());
        assertEquals(10, ((ClockFaceFragment) adapter.getItem(9)).styleId);
        // Selecting page 2 and idling the looper makes the pager attach that page, so getView
        // below returns its inflated layout.
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        View page = adapter.getItem(2).getView();
        assertEquals(R.drawable.temp_three_dial, drawable(page.findViewById(R.id.dial)));
        assertTrue(visible(page, R.id.circle));

        // Apply on page index 2 stores style 3 in "LockScreen", returns to Multiply_Alarm with
        // Select true and finishes the picker.
        page.findViewById(R.id.apply).performClick();
        assertEquals(3, context.getSharedPreferences("LockScreen", Context.MODE_PRIVATE).getInt("id", 0));
        Intent back = shadowOf(templates).getNextStartedActivity();
        assertEquals(Multiply_Alarm.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("Select", false));
        assertTrue(templates.isFinishing());
    }

    @Test
    public void screenButtonSavesTheScreenSaverStyleAndOpensItsSettings() {
        Templates templates = Robolectric.buildActivity(Templates.class).setup().get();
        ViewPager pager = templates.findViewById(R.id.pager);
        // Page index 8 holds style 9, the digital face, so its time view is visible.
        pager.setCurrentItem(8);
        ShadowLooper.idleMainLooper();
        View page = ((TabPagerAdapter) pager.getAdapter()).getItem(8).getView();
        assertTrue(visible(page, R.id.time));
        // The screen button writes to "ScreenSaver" instead of "LockScreen" and opens the system
        // dream settings.
        page.findViewById(R.id.screen).performClick();
        assertEquals(9, context.getSharedPreferences("ScreenSaver", Context.MODE_PRIVATE).getInt("id", 0));
        assertEquals(Settings.ACTION_DREAM_SETTINGS, shadowOf(templates).getNextStartedActivity().getAction());
    }

    /**
     * Builds Daydream without a real dream host. A PhoneWindow made by reflection is placed in
     * DreamService's private mWindow field, so onAttachedToWindow can inflate the face into it and
     * findViewById works. Each test detaches the dream when done.
     */
    private Daydream dream(int style) throws Exception {
        saveStyle("ScreenSaver", style);
        Daydream dream = Robolectric.buildService(Daydream.class).create().get();
        // PhoneWindow is an internal platform class, so it is loaded by name and built through its
        // Context constructor.
        Window window = (Window) Class.forName("com.android.internal.policy.PhoneWindow")
                .getConstructor(Context.class).newInstance(dream);
        ReflectionHelpers.setField(dream, "mWindow", window);
        dream.onAttachedToWindow();
        return dream;
    }

    @Test
    public void screenSaverStartsWithTheAppAndShowsTheSavedStyle() throws Exception {
        // The Daydream service was already started when the application started, before any test
        // code ran.
        assertEquals(Daydream.class.getName(), shadowOf(context).getNextStartedService().getComponent().getClassName());
        Daydream dream = dream(4);
        assertEquals(R.drawable.temp_four_dial, drawable(dream.findViewById(R.id.dial)));
        assertEquals(R.drawable.temp_four_min, drawable(dream.findViewById(R.id.min)));
        assertTrue(dream.findViewById(R.id.hour).getVisibility() == View.VISIBLE);
        // The screen saver face hides the apply button that the picker pages show.
        assertFalse(dream.findViewById(R.id.apply).getVisibility() == View.VISIBLE);
        dream.onDetachedFromWindow();

        dream = dream(9);
        assertTrue(dream.findViewById(R.id.dial).getVisibility() == View.GONE);
        // The screen saver formats the time as "hh:mm a" with a space, unlike the night clock's
        // "hh:mma", and this check has no minute-boundary tolerance.
        assertEquals(new SimpleDateFormat("hh:mm a").format(new Date()), ((TextView) dream.findViewById(R.id.time)).getText().toString());
        dream.onDetachedFromWindow();
    }
}
