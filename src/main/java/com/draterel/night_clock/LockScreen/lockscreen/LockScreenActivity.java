/*
 * Shows a full-screen clock over the keyguard, lowering screen brightness to 5 while open and
 * raising it to 30 when the unlock bar is slid right. That slide is the only way the screen
 * finishes, since Back does nothing. onCreate reads a theme id from the "LockScreen" preferences
 * and sets drawables and visibility. It then runs in analog mode when the hour hand, minute hand
 * and dial are all visible, and as digital text otherwise. A background ticker thread loops until
 * onDestroy interrupts it, posting view changes through runOnUiThread, and keeps lastHour and
 * lastMinute current for the tap handler that speaks the time in words.
 */
package com.draterel.night_clock.LockScreen.lockscreen;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvirio.night_clock.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class LockScreenActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {

    /**
     * Builds the spoken phrase from a 12-hour hour (1 to 12) and a minute (0 to 59). Past-phrases
     * name the current hour and to-phrases the next one: 3:40 gives "twenty minutes to four" and
     * 12:45 gives "quarter to one". The 0-minute phrase ends with a trailing space.
     */
    static String timeToWords(int hours, int minutes) {
        String solution;
        // Words for 0 to 29 are enough: hours are 1 to 12, minutes up to 30 are used directly, and
        // larger minutes become 60 minus the minute, which is 1 to 29.
        String[] diag = {"zero", "one", "two", "three", "four", "five", "six", "seven", "eight",
                "nine", "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen",
                "seventeen", "eighteen", "nineteen", "twenty", "twenty one", "twenty two", "twenty three", "twenty four", "twenty five", "twenty six", "twenty seven",
                "twenty eight", "twenty nine"};
        if (minutes == 0) {
            solution = diag[hours] + " o' clock ";
        } else if (minutes == 1) {
            solution = "one minute past " + diag[hours];
        } else if (minutes == 59) {
            // hours % 12 + 1 wraps the next hour, so 12 becomes one rather than thirteen.
            solution = "one minute to " + diag[hours % 12 + 1];
        } else if (minutes == 15) {
            solution = "quarter past " + diag[hours];
        } else if (minutes == 30) {
            solution = "half past " + diag[hours];
        } else if (minutes == 45) {
            solution = "quarter to " + diag[hours % 12 + 1];
        } else if (minutes <= 30) {
            solution = diag[minutes] + " minutes past " + diag[hours];
        } else if (minutes > 30) {
            // With hours 7 and minutes 50 the index is 10, giving "ten minutes to eight".
            solution = diag[60 - (minutes)] + " minutes to " + diag[hours % 12 + 1];
        } else
            return null;
        return String.valueOf(solution);
    }

    /**
     * Created in onCreate, able to speak only after onInit reports success, and shut down in
     * onDestroy.
     */
    private TextToSpeech tts;

    /**
     * Writes system-wide settings, so the change outlasts this activity; value is on the
     * platform's 0 to 255 brightness scale.
     */
    private static void setScreenBrightness(Context context, int value) {
        ContentResolver cResolver = context.getContentResolver();

        // Switching to manual mode first lets the stored brightness value take effect instead of
        // automatic brightness deciding the level.
        android.provider.Settings.System.putInt(cResolver,
                android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE,
                android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

        android.provider.Settings.System.putInt(cResolver,
                android.provider.Settings.System.SCREEN_BRIGHTNESS,
                value);
    }


    @Override
    public void onAttachedToWindow() {
        // Lets the window show above the lock screen, keeps the display awake while it is shown,
        // and asks the system to dismiss a non-secure keyguard.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        super.onAttachedToWindow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_locker);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The right-slide callback is the route out of this screen: it restores a brighter level
        // and finishes.
        UnlockBar mUnlock = (UnlockBar) findViewById(R.id.unlock);
        mUnlock.setOnUnlockListenerRight(new UnlockBar.OnUnlockListener() {
            @Override
            public void onUnlock() {
                // Writing Settings.System needs the user-granted write-settings permission and
                // putInt throws without it, so the brightness change is skipped and only finish
                // runs.
                if (Settings.System.canWrite(LockScreenActivity.this)){
                    setScreenBrightness(LockScreenActivity.this, 30);
                }
                finish();
            }

        });
        // Dims to 5 of 255 on entry when writing settings is allowed.
        if (Settings.System.canWrite(LockScreenActivity.this)){
            setScreenBrightness(LockScreenActivity.this, 5);
        }

        // The engine binds asynchronously and calls onInit on this activity when ready.
        tts = new TextToSpeech(this, this);
        hourHand = findViewById(R.id.hour);
        minuteHand = findViewById(R.id.min);
        secondHand = findViewById(R.id.sec);
        dial = findViewById(R.id.dial);
        circle = findViewById(R.id.circle);
        revolveLayout = findViewById(R.id.revolve);
        dateView = findViewById(R.id.txtv_LockDate);
        timeView = findViewById(R.id.time);
        dayView = findViewById(R.id.day);
        // Loads the font from the app's assets by file name and throws if the file is absent.
        Typeface myFont = Typeface.createFromAsset(getAssets(), "BebasNeue Light.otf");
        timeView.setTypeface(myFont);
        dayView.setTypeface(myFont);
        dateView.setTypeface(myFont);
        // The second hand starts hidden, and no branch below makes it visible again. The themes
        // still set its drawable, and the ticker still rotates it.
        secondHand.setVisibility(ImageView.GONE);
        revolveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Speaks from lastHour and lastMinute, the 12-hour values last read by setup or
                // the ticker; QUEUE_FLUSH drops any phrase still being spoken.
                String ans = timeToWords(lastHour, lastMinute);
                Log.i("TextToSpeak", ans);
                tts.speak(ans, TextToSpeech.QUEUE_FLUSH, null);
            }
        });
        // The theme id defaults to 1 when nothing is stored. Ids outside 1 to 10 reach the empty
        // default and keep the layout's own images and visibility.
        SharedPreferences sharedPreferences = getSharedPreferences("LockScreen", MODE_PRIVATE);
        themeId = sharedPreferences.getInt("id", 1);
        Log.i("CodeCheck", String.valueOf(themeId));
        // Each case only changes views; whether the screen runs as analog or digital is decided
        // afterwards from the resulting visibility.
        switch (themeId) {
            case 1:
                dial.setImageDrawable(getResources().getDrawable(R.drawable.temp_one_dial));
                hourHand.setImageDrawable(getResources().getDrawable(R.drawable.temp_one_hour));
                minuteHand.setImageDrawable(getResources().getDrawable(R.drawable.temp_one_min));
                secondHand.setImageDrawable(getResources().getDrawable(R.drawable.temp_one_sec));
                break;
            case 2:
                Log.i("CodeSEt", String.valueOf(themeId));
                dial.setImageDrawable(getResources().getDrawable(R.drawable.temp_two_dial));
                hourHand.setImageDrawable(getResources().getDrawable(R.drawable.temp_two_hour));
                minuteHand.setImageDrawable(getResources().getDrawable(R.drawable.temp_two_min));
                secondHand.setImageDrawable(getResources().getDrawable(R.drawable.temp_two_sec));
                break;
            case 3:
                // Among themes 1 to 8, only theme 3 also shows the circle view.
                circle.setVisibility(ImageView.VISIBLE);
                dial.setImageDrawable(getResources().getDrawable(R.drawable.temp_three_dial));
                hourHand.setImageDrawable(getResources().getDrawable(R.drawable.temp_three_hour));
                minuteHand.setImageDrawable(getResources().getDrawable(R.drawable.temp_three_min));
                secondHand.setImageDrawable(getResources().getDrawable(R.drawable.temp_three_sec));
                break;
            case 4:
                dial.setImageDrawable(getResources().getDrawable(R.drawable.temp_four_dial));
                hourHand.setImageDrawable(getResources().getDrawable(R.drawable.temp_four_hour));
                minuteHand.setImageDrawable(getResources().getDrawable(R.drawable.temp_four_min));
                secondHand.setImageDrawable(getResources().getDrawable(R.drawable.temp_four_sec));
                break;
            case 5:
                dial.setImageDrawable(getResources().getDrawable(R.drawable.temp_five_dial));
                hourHand.setImageDrawable(getResources().getDrawable(R.drawable.temp_five_hour));
                minuteHand.setImageDrawable(getResources().getDrawable(R.drawable.temp_five_min));
                secondHand.setImageDrawable(getResources().getDrawable(R.drawable.temp_five_sec));
                break;
            case 6:
                dial.setImageDrawable(getResources().getDrawable(R.drawable.temp_six_dial));
                hourHand.setImageDrawable(getResources().getDrawable(R.drawable.temp_six_hour));
                minuteHand.setImageDrawable(getResources().getDrawable(R.drawable.temp_six_min));
                secondHand.setImageDrawable(getResources().getDrawable(R.drawable.temp_six_sec));
                break;
            case 7:
                dial.setImageDrawable(getResources().getDrawable(R.drawable.temp_seven_dial));
                hourHand.setImageDrawable(getResources().getDrawable(R.drawable.temp_seven_hour));
                minuteHand.setImageDrawable(getResources().getDrawable(R.drawable.temp_seven_min));
                secondHand.setImageDrawable(getResources().getDrawable(R.drawable.temp_seven_sec));
                break;
            case 8:
                dial.setImageDrawable(getResources().getDrawable(R.drawable.temp_eight_dial));
                hourHand.setImageDrawable(getResources().getDrawable(R.drawable.temp_eight_hour));
                minuteHand.setImageDrawable(getResources().getDrawable(R.drawable.temp_eight_min));
                secondHand.setImageDrawable(getResources().getDrawable(R.drawable.temp_eight_sec));
                break;
            case 9:
                // Theme 9 hides the hands and dial, which sends the code below into digital mode
                // with text time and day.
                hourHand.setVisibility(ImageView.GONE);
                minuteHand.setVisibility(ImageView.GONE);
                secondHand.setVisibility(ImageView.GONE);
                dial.setVisibility(ImageView.GONE);
                dateView.setVisibility(TextView.GONE);
                timeView.setVisibility(TextView.VISIBLE);
                dayView.setVisibility(TextView.VISIBLE);
                break;
            case 10:
                // Theme 10 uses the "nine" drawables and forces hands, circle and dial visible, so
                // it always runs in analog mode.
                dial.setImageDrawable(getResources().getDrawable(R.drawable.temp_nine_dial));
                hourHand.setImageDrawable(getResources().getDrawable(R.drawable.temp_nine_hour));
                minuteHand.setImageDrawable(getResources().getDrawable(R.drawable.temp_nine_min));
                secondHand.setImageDrawable(getResources().getDrawable(R.drawable.temp_nine_sec));
                hourHand.setVisibility(ImageView.VISIBLE);
                minuteHand.setVisibility(ImageView.VISIBLE);
                circle.setVisibility(ImageView.VISIBLE);
                dial.setVisibility(ImageView.VISIBLE);


            default:

        }
        // Analog mode needs the hour hand, minute hand and dial all visible; the second hand's
        // visibility is not part of the test.
        if (hourHand.getVisibility() == ImageView.VISIBLE && minuteHand.getVisibility() == ImageView.VISIBLE && dial.getVisibility() == ImageView.VISIBLE) {
            final Date date = Calendar.getInstance().getTime();
            // "hh" is the 12-hour field 01 to 12. For "09:15:42 PM" the colon split gives "09",
            // "15" and "42 PM", and splitting the last piece on the space gives 42 and PM.
            final DateFormat dateFormat = new SimpleDateFormat("hh:mm:ss a");
            String timeForWidgets[] = dateFormat.format(date).split(":");
            lastHour = Integer.parseInt(timeForWidgets[0]);
            lastMinute = Integer.parseInt(timeForWidgets[1]);
            String with[] = timeForWidgets[2].split(" ");
            lastSecond = Integer.parseInt(with[0]);
            amPm = dateFormat.format(date).split(" ")[1];
            // 30 degrees per hour with minutes ignored, so 9 gives 270 and 12 gives 360 % 360 = 0.
            // Minutes and seconds use 6 degrees each, so 15 gives 90.
            hourAngle = (Integer.parseInt(timeForWidgets[0]) * 30) % 360;
            minuteAngle = (Integer.parseInt(timeForWidgets[1]) * 6) % 360;
            secondAngle = (Integer.parseInt(with[0]) * 6) % 360;
            // Pivot x is half the parent's width and pivot y half the hand's own height. Zero
            // duration with fill-after sets the angle at once and keeps it after the animation
            // ends.
            animation = new RotateAnimation(0f, hourAngle, RotateAnimation.RELATIVE_TO_PARENT, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(0);
            animation.setFillAfter(true);
            hourHand.startAnimation(animation);

            animation = new RotateAnimation(0f, minuteAngle, RotateAnimation.RELATIVE_TO_PARENT, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(0);
            animation.setFillAfter(true);
            minuteHand.startAnimation(animation);

            animation = new RotateAnimation(0f, secondAngle, RotateAnimation.RELATIVE_TO_PARENT, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(0);
            animation.setFillAfter(true);
            secondHand.startAnimation(animation);

        } else {
            // Digital mode: "hh:mm a" such as "07:05 PM" gives hour 7 and minute 5 for speech, and
            // the space split gives "07:05" and "PM" for display.
            final Date date = Calendar.getInstance().getTime();
            final DateFormat dateFormat = new SimpleDateFormat("hh:mm a");
            String timeForWidgets[] = dateFormat.format(date).split(" ")[0].toString().split(":");
            lastHour = Integer.parseInt(timeForWidgets[0]);
            lastMinute = Integer.parseInt(timeForWidgets[1]);
            final String timeText[] = dateFormat.format(date).split(" ");
            text = new SpannableStringBuilder();
            for (int i = 0; i < timeText.length; i++) {
                SpannableString ss = new SpannableString(timeText[i]);
                // The time digits are drawn at six times the text size and the marker at twice;
                // the pieces are appended with no space between them.
                if (i == 0)
                    ss.setSpan(new RelativeSizeSpan(6f), 0, timeText[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                else
                    ss.setSpan(new RelativeSizeSpan(2f), 0, timeText[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.append(ss);
            }
            timeView.setText(text);
            // Day line such as "Tue, 4 Mar", drawn at 2.855 times the text size.
            String dateText = new SimpleDateFormat("EEE, d MMM").format(date);
            text = new SpannableStringBuilder();
            SpannableString ss2 = new SpannableString(dateText);
            ss2.setSpan(new RelativeSizeSpan(2.855f), 0, dateText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.append(ss2);
            dayView.setText(text);
        }


        // Loops with no pause, re-reading the clock on each pass. It applies the same visibility
        // test as setup to pick its branch.
        ticker = new Thread() {
            public void run() {
                // The interrupt flag is checked only here, at the top of each pass.
                while (!ticker.isInterrupted()) {

                    if (hourHand.getVisibility() == ImageView.VISIBLE && minuteHand.getVisibility() == ImageView.VISIBLE && dial.getVisibility() == ImageView.VISIBLE) {
                        Date c = Calendar.getInstance().getTime();
                        final DateFormat dateFormat = new SimpleDateFormat("hh:mm:ss a");
                        String time[] = dateFormat.format(c).split(":");
                        Log.i("Time", dateFormat.format(c));
                        int hour = Integer.parseInt(time[0]);
                        int minute = Integer.parseInt(time[1]);
                        int second = Integer.parseInt(time[2].split(" ")[0]);
                        String amPm1 = dateFormat.format(c).split(" ")[1];
                        amPm = String.valueOf(amPm1);

                        // Hands advance by a fixed step on each detected change instead of being
                        // recomputed from the time. An hour change adds 30 degrees and a minute or
                        // second change adds 6, with % 360 wrapping the angle, so 330 becomes 0.
                        if (lastHour != hour) {
                            hourAnimation = new RotateAnimation(hourAngle, (hourAngle + 30) % 360, RotateAnimation.RELATIVE_TO_PARENT, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                            hourAnimation.setDuration(0);
                            hourAnimation.setFillAfter(true);
                            hourAngle = (hourAngle + 30) % 360;
                            // The animation is started on the UI thread because views may only be
                            // changed there; the field itself is assigned on the ticker thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hourHand.startAnimation(hourAnimation);
                                }
                            });
                            // Recording the new value stops the same change from being applied
                            // again on later passes.
                            lastHour = hour;
                        }

                        if (lastMinute != minute) {
                            minuteAnimation = new RotateAnimation(minuteAngle, (minuteAngle + 6) % 360, RotateAnimation.RELATIVE_TO_PARENT, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);

                            minuteAnimation.setDuration(0);
                            minuteAnimation.setFillAfter(true);
                            minuteAngle = (minuteAngle + 6) % 360;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    minuteHand.startAnimation(minuteAnimation);
                                }
                            });
                            lastMinute = minute;
                        }

                        if (lastSecond != second) {
                            secondAnimation = new RotateAnimation(secondAngle, (secondAngle + 6) % 360, RotateAnimation.RELATIVE_TO_PARENT, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);

                            secondAnimation.setDuration(0);
                            secondAnimation.setFillAfter(true);
                            secondAngle = (secondAngle + 6) % 360;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    secondHand.startAnimation(secondAnimation);
                                }
                            });
                            lastSecond = second;
                        }
                    } else {
                        // Digital mode rebuilds the whole time text on every pass. It also
                        // refreshes lastHour and lastMinute so a tap speaks the current time.
                        Log.i("Code", String.valueOf(themeId));
                        Date c = Calendar.getInstance().getTime();
                        final DateFormat dateFormat = new SimpleDateFormat("hh:mm a");
                        String timeFoSet[] = dateFormat.format(c).split(" ")[0].toString().split(":");
                        lastHour = Integer.parseInt(timeFoSet[0]);
                        lastMinute = Integer.parseInt(timeFoSet[1]);
                        final String time[] = dateFormat.format(c).split(" ");
                        final SpannableStringBuilder para = new SpannableStringBuilder();
                        for (int i = 0; i < time.length; i++) {
                            SpannableString ss = new SpannableString(time[i]);
                            if (i == 0)
                                ss.setSpan(new RelativeSizeSpan(6f), 0, time[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            else
                                ss.setSpan(new RelativeSizeSpan(2f), 0, time[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            para.append(ss);
                        }
                        final Date date = c;
                        // The text views are set on the UI thread. para and date are final locals,
                        // so the posted runnable uses this pass's values.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                timeView.setText(para);
                                String dateText = new SimpleDateFormat("EEE, d MMM").format(date);
                                SpannableStringBuilder da = new SpannableStringBuilder();
                                SpannableString ss2 = new SpannableString(dateText);
                                ss2.setSpan(new RelativeSizeSpan(2.855f), 0, dateText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                da.append(ss2);
                                dayView.setText(da);
                            }
                        });
                    }
                }
            }
        };
        // Started last in onCreate, so every view and field it reads has already been set.
        ticker.start();
    }

    @Override
    public void onDestroy() {
        // Stopping speech and shutting down the engine releases it along with this activity.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        // Sets the flag the loop checks, so the ticker ends after its current pass.
        ticker.interrupt();
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {

        // On success the device's default locale is selected. A missing or unsupported language is
        // only logged, and the activity keeps running.
        if (status == TextToSpeech.SUCCESS) {

            int result = tts.setLanguage(Locale.getDefault());

            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
            }

        } else {
            Log.e("TTS", "Initilization Failed!");
        }

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from being shown.
        return false;
    }

    @Override
    public void onPause() {
        // Keeps the application-wide resumed flag in step with whether this activity is in the
        // foreground; onResume sets it back to true.
        super.onPause();
        ((LockApplication) getApplication()).resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden bars can return after user interaction, so each resume hides the navigation and
        // status bars again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        ((LockApplication) getApplication()).resumed = true;
    }

    @Override
    public void onStart() {
        SharedPreferences sharedPreferences = getSharedPreferences("LockScreen", MODE_PRIVATE);
        // Re-reads the theme id on each start, but the views were configured from the value read
        // in onCreate.
        themeId = sharedPreferences.getInt("id", 1);
        super.onStart();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The immersive flags, together with the layout-stable and layout-hide flags, keep content
        // laid out full-screen while the bars are hidden. They are reapplied whenever focus
        // returns.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }

    /**
     * Empty body, so Back does not close the screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * View references found in onCreate; the ticker thread reads their visibility on every pass.
     */
    ImageView dial, circle, hourHand, minuteHand, secondHand;
    String amPm;
    RotateAnimation animation, hourAnimation, minuteAnimation, secondAnimation;
    /**
     * Current rotations in degrees, kept in 0 to 359 by % 360 and advanced by the ticker.
     */
    float hourAngle = 0, minuteAngle = 0, secondAngle = 0;
    Thread ticker;
    SpannableStringBuilder text;
    TextView timeView, dateView, dayView;
    int themeId;
    /**
     * Last 12-hour time seen, with the hour 1 to 12 once onCreate has run; the ticker compares
     * against these values to detect changes.
     */
    int lastHour = 0, lastMinute = 0, lastSecond = 0;
    RelativeLayout revolveLayout;
}
