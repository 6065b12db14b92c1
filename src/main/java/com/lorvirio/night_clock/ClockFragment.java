/*
 * Shows a clock preview chosen by a template id in the LockScreen preferences: ids 1 to 8 and 10
 * show a dial with rotating hour and minute hands, and 9 shows the time and date as text.
 * onCreateView builds the views, sets the hands to the current time and starts a background thread
 * that polls the clock and posts each change to the UI thread. The Choose Template button shows an
 * interstitial ad when one has loaded; closing the ad, or the path taken when no ad is loaded,
 * opens Templates and finishes the activity. onPause and onStop interrupt the thread, and onResume
 * starts a new one.
 */
package com.lorvirio.night_clock;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.draterel.night_clock.Templates.Templates;
import com.solmerix.dialogs.InfoDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class ClockFragment extends androidx.fragment.app.Fragment {

    /**
     * dial, hour and min form the analog clock; circle is shown only for templates 3 and 10; prev
     * and next pulse in size.
     */
    ImageView hour, min, dial, circle, prev, next;
    Thread timer;
    int i = 0, timviewer = 1;
    RotateAnimation hourAnim, minAnim;
    /**
     * Angles the hands currently show, in degrees below 360; each timer step rotates from these
     * values and then advances them.
     */
    float hourDegree = 0, minDegree = 0, secDegree = 0;
    /**
     * Hour and minute last seen by the timer, on the 12-hour clock; a hand moves only when the
     * current value differs from these.
     */
    int lastHour=0,lastMin=0;
    Context context;
    TextView time, day;
    Button apply, screen;
    /**
     * Used for runOnUiThread, because the timer thread must not touch views directly.
     */
    Multiply_Alarm hostActivity;
    private InterstitialAd ad;
    /**
     * Set to false on both paths that leave for Templates.
     */
    boolean first = true;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; this one
     * leaves context and hostActivity null.
     */
    public ClockFragment() {
    }

    /**
     * hostActivity must be non-null before the view is built, because the timer thread posts every
     * view change through it.
     */
    public ClockFragment(Context context, Multiply_Alarm multiply_alarm) {
        this.context = context;
        hostActivity = multiply_alarm;
    }

    /**
     * Makes the view pulse forever: each animation's end listener starts the other, so grow and
     * shrink alternate for one second each.
     */
    private void pulse(View view, ScaleAnimation grow, ScaleAnimation shrink) {
        grow.setDuration(1000);
        shrink.setDuration(1000);
        view.setAnimation(grow);
        grow.start();
        grow.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationStart(Animation animation) {
            }

            @Override
            public final void onAnimationEnd(Animation animation) {

                view.setAnimation(shrink);
                shrink.start();

            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }
        });
        shrink.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationStart(Animation animation) {
            }

            @Override
            public final void onAnimationEnd(Animation animation) {

                view.setAnimation(grow);
                grow.start();
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }
        });

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.temp_one, container, false);

        MobileAds.initialize(getActivity(), "ca-app-pub-0000000000000000~0000000000");
        ad = new InterstitialAd(getActivity());
        ad.setAdUnitId(getActivity().getResources().getString(R.string.ad_id));
        // The ad loads in the background, so isLoaded stays false until loading finishes, and a
        // tap before then goes straight to Templates.
        ad.loadAd(new AdRequest.Builder().build());
        ad.setAdListener(new AdListener() {
            @Override
            public final void d() {
            }

            @Override
            public final void a() {

            }

            @Override
            public final void onAdFailedToLoad(int v) {

            }

            @Override
            public final void b() {
            }

            // Closing the ad leads to Templates in the same way as the button's no-ad branch.
            @Override
            public final void onAdClosed() {
                first = false;
                ClockFragment.this.startActivity(new Intent(ClockFragment.this.getActivity(), Templates.class));
                ClockFragment.this.getActivity().finish();
            }

            @Override
            public final void e() {
            }
        });

        hour = v.findViewById(R.id.hour);
        circle = v.findViewById(R.id.circle);

        apply = v.findViewById(R.id.apply);
        screen = v.findViewById(R.id.screen);
        min = v.findViewById(R.id.min);
        dial = v.findViewById(R.id.dial);
        time = v.findViewById(R.id.time);
        day = v.findViewById(R.id.day);
        // The font file has to be present in the app's assets, because createFromAsset fails
        // without it.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "BebasNeue Light.otf");
        time.setTypeface(typeface);
        day.setTypeface(typeface);

        apply.setText("Choose Template");


        // The analog views stay hidden unless the template id below is an analog one; for 9, or
        // for an id outside 1 to 10, the timer takes its text branch.
        hour.setVisibility(View.GONE);
        min.setVisibility(View.GONE);
        dial.setVisibility(View.GONE);

        next = v.findViewById(R.id.next);
        // Both arrows pulse between 80 percent and full size.
        pulse(next, new ScaleAnimation(0.8f, 1f, 0.8f, 1f), new ScaleAnimation(1f, 0.8f, 1f, 0.8f));

        prev = v.findViewById(R.id.prev);
        pulse(prev, new ScaleAnimation(0.8f, 1f, 0.8f, 1f), new ScaleAnimation(1f, 0.8f, 1f, 0.8f));


        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Log.i("Nightclockad", String.valueOf(ad.isLoaded()));
                // When ad.isLoaded() is false, the click goes straight to Templates instead of
                // calling ad.show().
                if (ad.isLoaded()) {
                    ad.show();
                } else {
                    first = false;
                    startActivity(new Intent(getActivity(), Templates.class));
                    getActivity().finish();
                }
            }
        });
        // Default hand images, which the branches below replace when the saved template id has its
        // own drawables.
        hour.setImageDrawable(getResources().getDrawable(R.drawable.temp_one_hour));
        min.setImageDrawable(getResources().getDrawable(R.drawable.temp_one_min));


        Date d1 = Calendar.getInstance().getTime();
        // hh is the 12-hour field, from 01 to 12, so at 3:45:10 PM the parts are 03, 45 and 10.
        SimpleDateFormat s1 = new SimpleDateFormat("hh:mm:ss");
        SimpleDateFormat df = new SimpleDateFormat("hh:mm a");

        //Multiple Date Formats
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String date = sdf.format(new Date());


        String timeParts[] = s1.format(d1).split(":");

        lastHour=Integer.parseInt(timeParts[0]);
        lastMin=Integer.parseInt(timeParts[1]);
        // Each hour is 30 degrees and each minute 6. At 12:45, 12 times 30 is 360, which mod 360
        // gives 0, and 45 times 6 gives 270. The hour hand points only at the whole hour.
        hourDegree = Integer.parseInt(timeParts[0]) * 30 % 360;
        minDegree = Integer.parseInt(timeParts[1]) * 6 % 360;
        secDegree = Integer.parseInt(timeParts[2]) * 6 % 360;
        Log.i("TimeMain", s1.format(d1));
        Log.i("Sec", String.valueOf(secDegree));

        // Zero duration with fillAfter makes the hand jump to the angle and hold it there. The
        // pivot is the horizontal centre of the parent and the vertical centre of the view itself.
        RotateAnimation hourAnimation = new RotateAnimation(0f, hourDegree, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        hourAnimation.setDuration(0);
        hourAnimation.setFillAfter(true);
        hour.startAnimation(hourAnimation);

        RotateAnimation minAnimation = new RotateAnimation(0f, minDegree, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        minAnimation.setDuration(0);
        minAnimation.setFillAfter(true);
        min.startAnimation(minAnimation);

        Date currentDate = Calendar.getInstance().getTime();
        SimpleDateFormat s = new SimpleDateFormat("hh:mm a");
        String currentDateS = s.format(currentDate);

        // At 7:05 PM the format gives 07:05 PM, which splits into 07:05 at six times the text size
        // and PM at twice the size; the two parts are appended with no space between them.
        String displayTime[] = currentDateS.split(" ");

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        for (int i = 0; i < displayTime.length; i++) {
            SpannableString s2 = new SpannableString(displayTime[i]);
            if (i == 0)
                s2.setSpan(new RelativeSizeSpan(6f), 0, displayTime[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            else
                s2.setSpan(new RelativeSizeSpan(2f), 0, displayTime[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(s2);
        }
        time.setText(ssb);

        // Day, date and short month, for example Tue, 4 Mar, all at 2.855 times the text size.
        SimpleDateFormat curr = new SimpleDateFormat("EEE, d MMM");
        String currDate = curr.format(currentDate);
        SpannableStringBuilder ss1 = new SpannableStringBuilder();
        SpannableString s3 = new SpannableString(currDate);
        s3.setSpan(new RelativeSizeSpan(2.855f), 0, currDate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss1.append(s3);
        day.setText(ss1);


        // Template id saved under the key id in the LockScreen preferences, or 1 when nothing is
        // saved.
        int clockID = getActivity().getSharedPreferences("LockScreen", Context.MODE_PRIVATE).getInt("id", 1);
        if (clockID == 1) {
            dial.setImageDrawable(getResources().getDrawable(R.drawable.temp_one_dial));
            hour.setImageDrawable(getResources().getDrawable(R.drawable.temp_one_hour));
            min.setImageDrawable(getResources().getDrawable(R.drawable.temp_one_min));
        }
        else if (clockID == 2) {
            dial.setImageDrawable(getResources().getDrawable(R.drawable.temp_two_dial));
            hour.setImageDrawable(getResources().getDrawable(R.drawable.temp_two_hour));
            min.setImageDrawable(getResources().getDrawable(R.drawable.temp_two_min));
        } else if (clockID == 3) {
            // Templates 3 and 10 also show circle, and no branch hides it again.
            circle.setVisibility(View.VISIBLE);
            dial.setImageDrawable(getResources().getDrawable(R.drawable.temp_three_dial));
            hour.setImageDrawable(getResources().getDrawable(R.drawable.temp_three_hour));
            min.setImageDrawable(getResources().getDrawable(R.drawable.temp_three_min));
        } else if (clockID == 4) {
            dial.setImageDrawable(getResources().getDrawable(R.drawable.temp_four_dial));
            hour.setImageDrawable(getResources().getDrawable(R.drawable.temp_four_hour));
            min.setImageDrawable(getResources().getDrawable(R.drawable.temp_four_min));
        } else if (clockID == 5) {
            dial.setImageDrawable(getResources().getDrawable(R.drawable.temp_five_dial));
            hour.setImageDrawable(getResources().getDrawable(R.drawable.temp_five_hour));
            min.setImageDrawable(getResources().getDrawable(R.drawable.temp_five_min));
        } else if (clockID == 6) {
            dial.setImageDrawable(getResources().getDrawable(R.drawable.temp_six_dial));
            hour.setImageDrawable(getResources().getDrawable(R.drawable.temp_six_hour));
            min.setImageDrawable(getResources().getDrawable(R.drawable.temp_six_min));
        } else if (clockID == 7) {
            dial.setImageDrawable(getResources().getDrawable(R.drawable.temp_seven_dial));
            hour.setImageDrawable(getResources().getDrawable(R.drawable.temp_seven_hour));
            min.setImageDrawable(getResources().getDrawable(R.drawable.temp_seven_min));
        } else if (clockID == 8) {
            dial.setImageDrawable(getResources().getDrawable(R.drawable.temp_eight_dial));
            hour.setImageDrawable(getResources().getDrawable(R.drawable.temp_eight_hour));
            min.setImageDrawable(getResources().getDrawable(R.drawable.temp_eight_min));
        } else if (clockID == 9) {
            // This is the only branch that shows the text views; other ids leave time and day at
            // their layout visibility.
            hour.setVisibility(View.GONE);
            min.setVisibility(View.GONE);
            dial.setVisibility(View.GONE);
            time.setVisibility(View.VISIBLE);
            day.setVisibility(View.VISIBLE);
        } else if (clockID == 10) {
            circle.setVisibility(View.VISIBLE);
            dial.setImageDrawable(getResources().getDrawable(R.drawable.temp_nine_dial));
            hour.setImageDrawable(getResources().getDrawable(R.drawable.temp_nine_hour));
            min.setImageDrawable(getResources().getDrawable(R.drawable.temp_nine_min));
        }
        // analog templates show their hands and dial; template 9 is digital only
        if (clockID >= 1 && clockID <= 10 && clockID != 9) {
            hour.setVisibility(View.VISIBLE);
            min.setVisibility(View.VISIBLE);
            dial.setVisibility(View.VISIBLE);
        }

        // The screen button is hidden and its click does nothing.
        screen.setVisibility(View.GONE);
        screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {

            }
        });

        // Runs until its own thread is interrupted. On each pass it picks the analog or the text
        // update by whether all three clock views are visible.
        timer = new Thread() {
            @Override
            public final void run() {
                while (!Thread.currentThread().isInterrupted()) {
                    if (hour.getVisibility() == View.VISIBLE && min.getVisibility() == View.VISIBLE && dial.getVisibility() == View.VISIBLE) {
                        Date d1 = Calendar.getInstance().getTime();
                        SimpleDateFormat s1 = new SimpleDateFormat("hh:mm:ss");
                        String currentDateS = s1.format(d1);
                        String[] time = currentDateS.split(":");
                        Log.i("TimeNightClock", s1.format(d1));
                        int h=Integer.parseInt(time[0]);
                        int minute=Integer.parseInt(time[1]);
                        Integer.parseInt(time[2]);
                        // Steps the hour hand by one hour whenever the hour changes; for example,
                        // going from 11 to 12 moves it from 330 to 360 mod 360, which is 0.
                        if(lastHour != h){
                            // hourAnim is a field so the posted Runnable can reach it. hourDegree
                            // is advanced before posting so the next step starts from the new
                            // angle.
                            hourAnim = new RotateAnimation(hourDegree, (hourDegree + 30) % 360, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            hourAnim.setDuration(0);
                            hourAnim.setFillAfter(true);
                            hourDegree = (hourDegree + 30) % 360;
                            hostActivity.runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    hour.startAnimation(hourAnim);
                                }
                            });
                            lastHour=h;
                        }
                        // Minutes work the same way at 6 degrees per change; going from 59 to 00
                        // moves the hand from 354 to 0.
                        if(lastMin != minute){
                            minAnim = new RotateAnimation(minDegree, (minDegree + 6) % 360, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            minAnim.setDuration(0);
                            minAnim.setFillAfter(true);
                            minDegree = (minDegree + 6) % 360;
                            hostActivity.runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    min.startAnimation(minAnim);
                                }
                            });
                            lastMin=minute;
                        }

                    } else {
                        // Rebuilds the digital time on this thread the same way onCreateView does,
                        // and passes only the view updates to the UI thread.
                        Date currentDate = Calendar.getInstance().getTime();
                        SimpleDateFormat s = new SimpleDateFormat("hh:mm a");
                        String currentDateS = s.format(currentDate);

                        String displayTime[] = currentDateS.split(" ");

                        SpannableStringBuilder ssb = new SpannableStringBuilder();
                        for (int i = 0; i < displayTime.length; i++) {
                            SpannableString s2 = new SpannableString(displayTime[i]);
                            if (i == 0)
                                s2.setSpan(new RelativeSizeSpan(6f), 0, displayTime[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            else
                                s2.setSpan(new RelativeSizeSpan(2f), 0, displayTime[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ssb.append(s2);
                        }
                        hostActivity.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                time.setText(ssb);
                                // curr is the formatter created in onCreateView; the date is
                                // formatted here, on the UI thread, from this pass's currentDate.
                                String currDate = curr.format(currentDate);
                                SpannableStringBuilder ss1 = new SpannableStringBuilder();
                                SpannableString s3 = new SpannableString(currDate);
                                s3.setSpan(new RelativeSizeSpan(2.855f), 0, currDate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                ss1.append(s3);
                                day.setText(ss1);
                            }
                        });

                    }

                }
            }
        };
        // Started once here; onResume replaces it only after it has stopped.
        timer.start();

        // user guide dialog
        InfoDialog guideDialog = new InfoDialog(getActivity());
        guideDialog.applyAccentColor()
                .showInfoIcon()
                .enableDontShowAgain()
                .uncheckDontShowAgain()
                .setTitle("User Guide")
                .setMessage("Night Clock\n"
                        + "This feature provides you different analog and digital clock you can choose a clock for you locak screen and screen saver\n")
                .show();

        return v;
    }

    @Override
    public final void onCreate(Bundle b) {
        super.onCreate(b);
    }

    @Override
    public final void onResume() {
        // A timer that onPause or onStop ended is replaced by a new thread running the same loop.
        if (timer.isInterrupted() || !timer.isAlive()) {
            // The old thread is passed in as the Runnable, so the new thread runs the same
            // overridden run method. Inside it, currentThread is the new thread, whose interrupt
            // flag onPause and onStop set.
            timer = new Thread(timer);
            timer.start();
        }

        super.onResume();
    }


    @Override
    public final void onPause() {
        // The loop tests its own thread's interrupt flag, so this ends it. onResume starts a new
        // one.
        timer.interrupt();
        super.onPause();
    }

    @Override
    public final void onStop() {

        // Interrupting a thread that onPause already interrupted, or that has already ended, has
        // no further effect.
        timer.interrupt();
        super.onStop();
    }
}
