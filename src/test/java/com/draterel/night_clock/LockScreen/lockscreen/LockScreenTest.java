/*
 * Robolectric tests of the lock screen. The first test drives the whole path: applying template 1
 * in the picker enables the lock screen, and a screen-off broadcast then starts
 * LockScreenActivity. That activity shows style 1's dial, marks the application resumed, speaks
 * the time when revolve is clicked, and finishes only after a full slide of the unlock bar. The
 * second test checks the words timeToWords gives for several hour and minute pairs.
 */
package com.draterel.night_clock.LockScreen.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.draterel.night_clock.Templates.Templates;
import com.lorvirio.night_clock.R;
import com.lorvirio.night_clock.TabPagerAdapter;
import com.lorvirio.night_clock.LockScreen.lockscreen.utils.LockManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

/** The lock screen, enabled from the template picker. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    /**
     * Dispatches down at x 1, then a move and an up at x = to, all at the bar's vertical middle.
     * UnlockBar decides on the up event.
     */
    private static void slide(View bar, float to) {
        long now = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, to, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, to, y, 0));
    }

    @Test
    public void enabledLockScreenAppearsOnScreenOffSpeaksTheTimeAndSlidesOpen() {
        // The process-wide manager outlives each test's application: start it unregistered.
        ReflectionHelpers.setField(LockManager.getInstance(), "screenOffReceiver", null);
        Templates templates = Robolectric.buildActivity(Templates.class).setup().get();
        ((TabPagerAdapter) ((ViewPager) templates.findViewById(R.id.pager)).getAdapter()).getItem(0).getView()
                .findViewById(R.id.apply).performClick();
        // Drops activities started while applying the template, so the next started activity is
        // the one the broadcast caused.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The broadcast reaches the receiver only when the main looper runs, so it is idled before
        // the check.
        ShadowLooper.idleMainLooper();
        Intent lock = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());

        ActivityController<LockScreenActivity> controller = Robolectric.buildActivity(LockScreenActivity.class, lock).setup();
        LockScreenActivity screen = controller.get();
        assertEquals(R.drawable.temp_one_dial, shadowOf(((ImageView) screen.findViewById(R.id.dial)).getDrawable()).getCreatedFromResId());
        assertTrue(((LockApplication) RuntimeEnvironment.getApplication()).resumed);
        screen.findViewById(R.id.revolve).performClick();
        // Passing spoken as the assertion message below makes a failing run show the actual text.
        String spoken = ShadowTextToSpeech.getLastTextToSpeechInstance() == null ? null
                : shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
        // Every phrase from timeToWords has one of these markers, for example "three o' clock ",
        // "quarter past three" and "twenty minutes to four".
        assertTrue(spoken, spoken.contains("o' clock") || spoken.contains("past") || spoken.contains(" to "));

        UnlockBar bar = screen.findViewById(R.id.unlock);
        // Half the width releases below the maximum, so UnlockBar resets progress to 0 and the
        // screen stays open.
        slide(bar, bar.getWidth() / 2f);
        assertEquals(0, bar.getProgress());
        assertFalse(screen.isFinishing());
        // The full width reaches the maximum, and the unlock listener leaves the activity
        // finishing.
        slide(bar, bar.getWidth());
        assertTrue(screen.isFinishing());
        // Takes the activity through the rest of its lifecycle so it ends destroyed.
        controller.pause().stop().destroy();
    }

    @Test
    public void timeIsPutIntoWords() {
        // Whole hours keep a trailing space. Minutes past 30 count toward the next hour, so 3:40
        // is "to four", and 12:59 wraps to "one".
        assertEquals("three o' clock ", LockScreenActivity.timeToWords(3, 0));
        assertEquals("one minute past three", LockScreenActivity.timeToWords(3, 1));
        assertEquals("quarter past three", LockScreenActivity.timeToWords(3, 15));
        assertEquals("twenty minutes past three", LockScreenActivity.timeToWords(3, 20));
        assertEquals("half past three", LockScreenActivity.timeToWords(3, 30));
        assertEquals("twenty minutes to four", LockScreenActivity.timeToWords(3, 40));
        assertEquals("quarter to twelve", LockScreenActivity.timeToWords(11, 45));
        assertEquals("one minute to one", LockScreenActivity.timeToWords(12, 59));
    }

}
