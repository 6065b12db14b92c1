package com.lorvirio.night_clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashShowsVersionThenOpensMainScreenOnAlarmList() throws Exception {
        splash_activity splash = Robolectric.buildActivity(splash_activity.class).setup().get();
        assertEquals("V(1.0)", ((TextView) splash.findViewById(R.id.version)).getText().toString());
        long end = System.currentTimeMillis() + 6000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(Multiply_Alarm.class.getName(), next.getComponent().getClassName());
        Multiply_Alarm main = Robolectric.buildActivity(Multiply_Alarm.class, next).setup().get();
        assertEquals("Alarm Clock", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fram) instanceof AlarmListFragment);
    }
}
