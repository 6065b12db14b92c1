/*
 * A DreamService that inflates the temp_one layout and hides its apply, screen, prev and next
 * controls. It then shows either the dial and hand images for the saved style or the time and day
 * text views. A Runnable on the main looper repaints every second: the text for the digital style,
 * or the hand rotations for the others. onAttachedToWindow starts the loop with a direct call, and
 * onDetachedFromWindow removes pending posts.
 */
package com.lorvirio.night_clock.ScreenSaver;

import android.os.Handler;
import android.os.Looper;
import android.service.dreams.DreamService;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvirio.night_clock.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The screen saver: the clock style saved under "id" in the "ScreenSaver" preferences, its hands
 * at the current time, or the digital time and date for style 9.
 */
public class Daydream extends DreamService {
    /** Dial, hour hand and minute hand of styles 1 to 10; style 9 is digital. */
    private static final int[][] FACES = {
            {R.drawable.temp_one_dial, R.drawable.temp_one_hour, R.drawable.temp_one_min},
            {R.drawable.temp_two_dial, R.drawable.temp_two_hour, R.drawable.temp_two_min},
            {R.drawable.temp_three_dial, R.drawable.temp_three_hour, R.drawable.temp_three_min},
            {R.drawable.temp_four_dial, R.drawable.temp_four_hour, R.drawable.temp_four_min},
            {R.drawable.temp_five_dial, R.drawable.temp_five_hour, R.drawable.temp_five_min},
            {R.drawable.temp_six_dial, R.drawable.temp_six_hour, R.drawable.temp_six_min},
            {R.drawable.temp_seven_dial, R.drawable.temp_seven_hour, R.drawable.temp_seven_min},
            {R.drawable.temp_eight_dial, R.drawable.temp_eight_hour, R.drawable.temp_eight_min},
            null,
            {R.drawable.temp_nine_dial, R.drawable.temp_nine_hour, R.drawable.temp_nine_min},
    };

    /**
     * Bound to the main looper, so tick always runs on the UI thread that owns the views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageView hourHand, minuteHand;
    private TextView timeView, dayView;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            Date now = Calendar.getInstance().getTime();
            // Only the digital setup sets timeView VISIBLE here; for analog styles this branch
            // follows whatever visibility the layout gives it.
            if (timeView.getVisibility() == View.VISIBLE) {
                // "hh:mm a" gives 12-hour time with a marker in the default locale, for example
                // 07:05 PM; the day shows as "EEE, d MMM".
                timeView.setText(new SimpleDateFormat("hh:mm a").format(now));
                dayView.setText(new SimpleDateFormat("EEE, d MMM").format(now));
            } else {
                Calendar calendar = Calendar.getInstance();
                // The hour hand turns 30 degrees per hour plus half a degree per minute: 4:30
                // gives 4*30 + 30/2f = 135. HOUR runs from 0 to 11, so noon and midnight both give
                // 0.
                hourHand.setRotation(calendar.get(Calendar.HOUR) * 30 + calendar.get(Calendar.MINUTE) / 2f);
                // 6 degrees per minute, so 30 minutes gives 180. Seconds are ignored, so the hands
                // move once a minute despite the one-second tick.
                minuteHand.setRotation(calendar.get(Calendar.MINUTE) * 6);
            }
            // Reposts itself until onDetachedFromWindow removes it.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setContentView(R.layout.temp_one);
        findViewById(R.id.apply).setVisibility(View.GONE);
        findViewById(R.id.screen).setVisibility(View.GONE);
        findViewById(R.id.prev).setVisibility(View.GONE);
        findViewById(R.id.next).setVisibility(View.GONE);
        ImageView dial = findViewById(R.id.dial);
        hourHand = findViewById(R.id.hour);
        minuteHand = findViewById(R.id.min);
        timeView = findViewById(R.id.time);
        dayView = findViewById(R.id.day);
        int style = getSharedPreferences("ScreenSaver", MODE_PRIVATE).getInt("id", 1);
        // FACES has 10 rows, so a style of 0 or 11 falls back to style 1. Style 9 picks the null
        // row and the digital display.
        int[] face = style >= 1 && style <= FACES.length ? FACES[style - 1] : FACES[0];
        if (face == null) {
            dial.setVisibility(View.GONE);
            hourHand.setVisibility(View.GONE);
            minuteHand.setVisibility(View.GONE);
            timeView.setVisibility(View.VISIBLE);
            dayView.setVisibility(View.VISIBLE);
        } else {
            dial.setImageResource(face[0]);
            hourHand.setImageResource(face[1]);
            minuteHand.setImageResource(face[2]);
            // The circle view is shown for styles 3 and 10 and hidden for the other analog styles;
            // the digital style leaves it as the layout has it.
            findViewById(R.id.circle).setVisibility(style == 3 || style == 10 ? View.VISIBLE : View.GONE);
        }
        // One direct run paints the current time at once instead of after the first one-second
        // delay.
        tick.run();
    }

    @Override
    public void onDetachedFromWindow() {
        // Removing the callback before super ends the repost loop, so tick no longer touches the
        // views after detach.
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
