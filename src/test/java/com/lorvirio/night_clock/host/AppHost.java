/*
 * A single Robolectric run that walks the app from its launcher activity through the activities it
 * starts, then reports the screen it stops on. start waits for each hand-off by polling, replays
 * each started intent as a newly built activity, and stops after five hand-offs or when none
 * comes. The final decor view is printed through printTexts, then laid out at 1080 by 1920 and
 * drawn into a PNG.
 */
package com.lorvirio.night_clock.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvirio.night_clock.splash_activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The host's part, run by the README's start command: launches the launcher activity, hands on
 * each activity it starts as Android would, then prints the texts on the screen it reaches and
 * writes a screenshot of it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(splash_activity.class).setup().get();
        // The cap of five hand-offs ends the run even if every screen keeps starting another.
        for (int handedOn = 0; handedOn < 5; handedOn++) {
            Intent next = null;
            // Each round sleeps 100 ms, runs what is queued on the main looper and checks for a
            // started activity. The wait ends as soon as one appears or after 5000 ms of
            // wall-clock time.
            for (long end = System.currentTimeMillis() + 5000; next == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
                next = shadowOf(activity).getNextStartedActivity();
            }
            // If nothing was started in the window, the current activity is taken as the final
            // screen.
            if (next == null) {
                break;
            }
            // asSubclass throws ClassCastException if the started component is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // The intent is passed in so the next activity sees the same extras Android would hand
            // it.
            activity = Robolectric.buildActivity(type, next).setup().get();
        }
        ShadowLooper.idleMainLooper();
        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(screen);
        // The decor view has no size until it is measured and laid out, and drawing it before that
        // would leave the bitmap blank.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream throws FileNotFoundException if the target folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }

    /**
     * Walks the tree depth first in child order and prints each non-empty TextView. A view that is
     * not VISIBLE is skipped along with all its children.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
