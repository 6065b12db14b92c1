/*
 * Shows one clock face picked by styleId and offers buttons that apply that face as the
 * screensaver or the lock screen. Every style except 9 is an analog dial with hour and minute
 * hands, and style 9 shows the time and date as text. onCreateView does the work: it starts
 * loading a Facebook Audience Network interstitial, turns the hands once to the current time with
 * zero-length rotations, swaps in the drawables for the style and wires both buttons. The
 * screensaver button either shows the loaded ad, whose dismissal callback then saves the style and
 * opens the settings screens, or does that save-and-open step at once. The lock button saves the
 * style in a separate preferences file, enables LockManager and hands off to Multiply_Alarm.
 */
package com.lorvirio.night_clock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.lorvirio.night_clock.LockScreen.lockscreen.utils.LockManager;
import com.solmerix.dialogs.InfoDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Styles 1 to 8 and 10 each map to their own dial, hour and minute drawables, style 9 is the
 * text-only face, and styles 3 and 10 also reveal circleView. Any other value, including the
 * default 0, matches no case in the style switch, so the layout's own images stay in place while
 * the hands are still turned.
 */
public final class ClockFaceFragment extends androidx.fragment.app.Fragment {
    RotateAnimation hourAnimation;
    RotateAnimation minuteAnimation;
    RotateAnimation secondAnimation;
    ImageView hourHand;
    ImageView minuteHand;
    ImageView dialView;
    ImageView circleView;
    TextView timeView;
    TextView dayView;
    Button screenButton, lockButton;
    /**
     * Current rotation of each hand in degrees clockwise from 12 o'clock. Every assignment takes
     * the result modulo 360, so each value stays between 0 and 359.
     */
    float hourAngle = 0, minuteAngle = 0, secondAngle = 0;
    /**
     * The hour, minute and second last read from the clock, in 12-hour form (the hour runs from 1
     * to 12).
     */
    int lastHour = 0, lastMinute = 0, lastSecond = 0;
    Boolean showDate = false;
    private String param1;
    private String param2;
    private ClockListener listener;
    /**
     * Created and loaded in onCreateView. The screen button's click handler asks it whether an ad
     * is ready.
     */
    private InterstitialAd interstitialAd;

    /**
     * Set only by the one-argument constructor. It is copied into both preference files and into
     * the Multiply_Alarm intent, so it is the single value that says which face is applied.
     */
    int styleId;
    String adTag = "FACEBOOK_ADS";

    /**
     * Leaves styleId at 0.
     */
    public ClockFaceFragment() {
    }

    public ClockFaceFragment(int s) {
        styleId = s;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // One layout, temp_one, serves every style. The look of each style comes from the drawable
        // swaps and visibility changes later in this method.
        View v = inflater.inflate(R.layout.temp_one, container, false);
        // The Audience Network SDK is initialized before the ad object is built and asked to load.
        AudienceNetworkAds.initialize(getContext());
        // A new ad object is built and a new load is started each time the view is created.
        interstitialAd = new InterstitialAd(getContext(), "YOUR_PLACEMENT_ID");

        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                android.util.Log.e(adTag, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                android.util.Log.e(adTag, "Interstitial ad dismissed.");
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so the stored id is already readable when the settings screens open.
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("ScreenSaver", Context.MODE_PRIVATE).edit();
                editor.putInt("id", styleId);
                editor.apply();
                boolean canWrite = true;
                // Settings.System.canWrite exists only from API 23. Below that the check is
                // skipped and canWrite stays true, so only the dream settings screen opens.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    canWrite = Settings.System.canWrite(getActivity());
                }
                if (!canWrite) {
                    // When the app may not write system settings, this screen is launched and the
                    // dream settings screen is launched right after it, so the dream settings
                    // screen is started last.
                    Intent i = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    getActivity().startActivity(i);
                }
                // The fragment's own startActivity is used here, while the write-settings intent
                // goes through getActivity(). Both calls need the fragment to be attached to its
                // host.
                startActivity(new Intent(Settings.ACTION_DREAM_SETTINGS));
            }

            // A failed load is only logged. isAdLoaded then stays false, so the screen button
            // takes its direct branch.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                android.util.Log.e(adTag, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                android.util.Log.d(adTag, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                android.util.Log.d(adTag, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                android.util.Log.d(adTag, "Interstitial ad impression logged!");
            }

        });

        // Loading runs in the background, and isAdLoaded reports false until onAdLoaded fires.
        interstitialAd.loadAd();

        hourHand = v.findViewById(R.id.hour);
        minuteHand = v.findViewById(R.id.min);

        screenButton = v.findViewById(R.id.screen);

        dialView = v.findViewById(R.id.dial);
        circleView = v.findViewById(R.id.circle);
        lockButton = v.findViewById(R.id.apply);
        // Both buttons are made visible here whatever the style is.
        lockButton.setVisibility(View.VISIBLE);
        timeView = v.findViewById(R.id.time);
        dayView = v.findViewById(R.id.day);

        // The font is looked up in the assets folder by its exact file name, and createFromAsset
        // throws if no asset has that name.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "BebasNeue Light.otf");
        timeView.setTypeface(font);
        dayView.setTypeface(font);
        screenButton.setVisibility(View.VISIBLE);
        screenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an ad ready, saving and opening the settings is left to
                // onInterstitialDismissed. Without one, the same steps run straight away.
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("ScreenSaver", Context.MODE_PRIVATE).edit();
                    editor.putInt("id", styleId);
                    editor.apply();
                    boolean canWrite = true;
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        canWrite = Settings.System.canWrite(getActivity());
                    }
                    if (!canWrite) {
                        Intent i = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        getActivity().startActivity(i);
                    }
                    startActivity(new Intent(Settings.ACTION_DREAM_SETTINGS));
                }
            }
        });

        // The dial and hands stay hidden while their starting rotation is set, and they are shown
        // again right after the if/else below.
        hourHand.setVisibility(View.GONE);
        minuteHand.setVisibility(View.GONE);
        dialView.setVisibility(View.GONE);

        // A retained fragment instance is kept across configuration changes of its activity
        // instead of being rebuilt, so styleId and the angle fields keep their values.
        setRetainInstance(true);

        if (styleId == 9) {
            Date currentTime = Calendar.getInstance().getTime();

            // For example, 7:05 pm in an English locale formats as "07:05 PM", which the split on
            // the space turns into "07:05" and "PM".
            SimpleDateFormat sdf8 = new SimpleDateFormat("hh:mm a");
            String currentTime8 = sdf8.format(currentTime);
            String[] times8 = currentTime8.split(" ");

            SpannableStringBuilder ssb8 = new SpannableStringBuilder();
            String text8;

            // The first piece gets 5.5 times the base text size and every later piece gets 2
            // times. The pieces are appended with no space between them, so the example shows
            // "07:05PM" in two sizes.
            for (int i = 0; i < times8.length; i++) {
                text8 = times8[i];
                SpannableString span8 = new SpannableString(text8);
                if (i == 0)
                    span8.setSpan(new RelativeSizeSpan(5.5f), 0, text8.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                else
                    span8.setSpan(new RelativeSizeSpan(2f), 0, text8.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb8.append(span8);
            }
            timeView.setText(ssb8);

            // For example "Tue, 4 Mar", scaled as a whole by a single factor of 2.855.
            SimpleDateFormat sdf9 = new SimpleDateFormat("EEE, d MMM");
            String currentTime9 = sdf9.format(currentTime);

            SpannableStringBuilder ssb9 = new SpannableStringBuilder();
            SpannableString span9 = new SpannableString(currentTime9);
            span9.setSpan(new RelativeSizeSpan(2.855f), 0, currentTime9.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb9.append(span9);
            dayView.setText(ssb9);
        } else {
            // get the current date
            Date currentTime = Calendar.getInstance().getTime();

            //get the current time
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss");
            // "hh" is the 12-hour field, running from 01 to 12, so 15:20:45 gives the pieces "03",
            // "20" and "45", and parseInt reads them as 3, 20 and 45.
            String currentTime2 = sdf.format(currentTime);
            String[] words = currentTime2.split(":");

            lastHour = Integer.parseInt(words[0]);
            lastMinute = Integer.parseInt(words[1]);
            lastSecond = Integer.parseInt(words[2]);

            //set current angles of rotation
            hourAngle = (Integer.parseInt(words[0]) * 30) % 360;
            // Worked example for 03:20:45: hourAngle = 3*30 = 90, minuteAngle = 20*6 = 120 and
            // secondAngle = 45*6 = 270. The hour angle uses the whole hour only, and hour 12 gives
            // 360 % 360 = 0.
            minuteAngle = (Integer.parseInt(words[1]) * 6) % 360;
            secondAngle = (Integer.parseInt(words[2]) * 6) % 360;

            Log.i("TimeMain", sdf.format(currentTime));
            Log.i("Sec", String.valueOf(secondAngle));

            //set the initial positions of the hands
            RotateAnimation anim1 = new RotateAnimation(0, hourAngle, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // The rotation runs from 0 to the target angle around a pivot at half the parent's
            // width on x and half the hand's own height on y. A duration of 0 makes the hand jump
            // straight to the end angle.
            anim1.setDuration(0);
            // fillAfter keeps the end rotation after the animation finishes. Without it the hand
            // would be drawn unrotated again straight away.
            anim1.setFillAfter(true);
            hourHand.startAnimation(anim1);

            RotateAnimation anim2 = new RotateAnimation(0, minuteAngle, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim2.setDuration(0);
            anim2.setFillAfter(true);
            minuteHand.startAnimation(anim2);
        }

        // The dial and hands are shown for every style first. Case 9 of the switch below hides
        // them again.
        hourHand.setVisibility(View.VISIBLE);
        minuteHand.setVisibility(View.VISIBLE);
        dialView.setVisibility(View.VISIBLE);

        // Each analog case replaces all three images together, so the dial and its two hands
        // always come from the same set.
        switch (styleId) {
            case 1:
                dialView.setImageDrawable(getResources().getDrawable(R.drawable.temp_one_dial));
                hourHand.setImageDrawable(getResources().getDrawable(R.drawable.temp_one_hour));
                minuteHand.setImageDrawable(getResources().getDrawable(R.drawable.temp_one_min));
                break;
            case 2:
                dialView.setImageDrawable(getResources().getDrawable(R.drawable.temp_two_dial));
                hourHand.setImageDrawable(getResources().getDrawable(R.drawable.temp_two_hour));
                minuteHand.setImageDrawable(getResources().getDrawable(R.drawable.temp_two_min));
                break;
            case 3:
                // Styles 3 and 10 also reveal circleView, and no case hides it, so for other
                // styles its visibility is whatever the layout sets.
                circleView.setVisibility(View.VISIBLE);
                dialView.setImageDrawable(getResources().getDrawable(R.drawable.temp_three_dial));
                hourHand.setImageDrawable(getResources().getDrawable(R.drawable.temp_three_hour));
                minuteHand.setImageDrawable(getResources().getDrawable(R.drawable.temp_three_min));
                break;
            case 4:
                dialView.setImageDrawable(getResources().getDrawable(R.drawable.temp_four_dial));
                hourHand.setImageDrawable(getResources().getDrawable(R.drawable.temp_four_hour));
                minuteHand.setImageDrawable(getResources().getDrawable(R.drawable.temp_four_min));
                break;
            case 5:
                dialView.setImageDrawable(getResources().getDrawable(R.drawable.temp_five_dial));
                hourHand.setImageDrawable(getResources().getDrawable(R.drawable.temp_five_hour));
                minuteHand.setImageDrawable(getResources().getDrawable(R.drawable.temp_five_min));
                break;
            case 6:
                dialView.setImageDrawable(getResources().getDrawable(R.drawable.temp_six_dial));
                hourHand.setImageDrawable(getResources().getDrawable(R.drawable.temp_six_hour));
                minuteHand.setImageDrawable(getResources().getDrawable(R.drawable.temp_six_min));
                break;
            case 7:
                dialView.setImageDrawable(getResources().getDrawable(R.drawable.temp_seven_dial));
                hourHand.setImageDrawable(getResources().getDrawable(R.drawable.temp_seven_hour));
                minuteHand.setImageDrawable(getResources().getDrawable(R.drawable.temp_seven_min));
                break;
            case 8:
                dialView.setImageDrawable(getResources().getDrawable(R.drawable.temp_eight_dial));
                hourHand.setImageDrawable(getResources().getDrawable(R.drawable.temp_eight_hour));
                minuteHand.setImageDrawable(getResources().getDrawable(R.drawable.temp_eight_min));
                break;
            case 9:
                // Style 9 trades the dial and hands for the two text views, which hold the text
                // set earlier in this method.
                showDate = true;
                hourHand.setVisibility(View.GONE);
                minuteHand.setVisibility(View.GONE);
                dialView.setVisibility(View.GONE);
                timeView.setVisibility(View.VISIBLE);
                dayView.setVisibility(View.VISIBLE);
                break;
            case 10:
                circleView.setVisibility(View.VISIBLE);
                // Style 10 uses the temp_nine drawables.
                dialView.setImageDrawable(getResources().getDrawable(R.drawable.temp_nine_dial));
                hourHand.setImageDrawable(getResources().getDrawable(R.drawable.temp_nine_hour));
                minuteHand.setImageDrawable(getResources().getDrawable(R.drawable.temp_nine_min));
                break;
        }
        // the digital style keeps the analog hands hidden
        if (styleId != 9) {
            hourHand.setVisibility(View.VISIBLE);

            minuteHand.setVisibility(View.VISIBLE);

            dialView.setVisibility(View.VISIBLE);
        }
        lockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set the Lock Screen
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("LockScreen", Context.MODE_PRIVATE).edit();
                // The key name is the same "id" as for the screensaver, but the value goes into
                // the separate "LockScreen" file, so each choice can hold a different style.
                editor.putInt("id", styleId);
                editor.apply();
                // The LockManager singleton gets a context before enableLockScreen is called on
                // it.
                LockManager.getInstance().setContext(getContext());
                LockManager.getInstance().enableLockScreen();
                // Multiply_Alarm receives "Select" set to true and "code" set to the chosen style
                // number.
                Intent intent = new Intent(getActivity(), Multiply_Alarm.class);
                intent.putExtra("Select", true);
                intent.putExtra("code", styleId);
                startActivity(intent);
                // The host activity is finished after Multiply_Alarm is started, which removes it
                // from the back stack.
                getActivity().finish();
            }
        });

        new Thread() {
            public void run() {
                while (true) {
                    if (hourHand.getVisibility() == View.VISIBLE && minuteHand.getVisibility() == View.VISIBLE && dialView.getVisibility() == View.VISIBLE) {
                        // get the current date
                        Date currentTime = Calendar.getInstance().getTime();

                        //get the current time
                        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss");
                        String currentTime2 = sdf.format(currentTime);
                        String[] words = currentTime2.split(":");

                        Log.i("Time", sdf.format(currentTime));

                        int second = Integer.parseInt(words[2]);
                        int minute = Integer.parseInt(words[1]);
                        int hour = Integer.parseInt(words[0]);

                        //set the animation for hour hand
                        if (lastHour != hour) {
                            hourAnimation = new RotateAnimation(hourAngle, (hourAngle + 30) % 360, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            hourAnimation.setDuration(0);
                            hourAnimation.setFillAfter(true);
                            hourAngle = (hourAngle + 30) % 360;
                            hourHand.startAnimation(hourAnimation);
                            lastHour = hour;
                        }

                        //set the animation for minute hand
                        if (lastMinute != minute) {
                            minuteAnimation = new RotateAnimation(minuteAngle, (minuteAngle + 6) % 360, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            minuteAnimation.setDuration(0);
                            minuteAnimation.setFillAfter(true);
                            minuteAngle = (minuteAngle + 6) % 360;
                            minuteHand.startAnimation(minuteAnimation);
                            lastMinute = minute;
                        }

                        //set the animation for second hand
                        if (lastSecond != second) {
                            secondAnimation = new RotateAnimation(secondAngle, (secondAngle + 6) % 360, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            secondAnimation.setDuration(0);
                            secondAnimation.setFillAfter(true);
                            Log.i("Current angle", String.valueOf(secondAngle));
                            secondAngle = (secondAngle + 6) % 360;
                            Log.i("Second Value", String.valueOf(lastSecond));
                            Log.i("Previous angle", String.valueOf(secondAngle));
                            lastSecond = second;
                        }
                    } else {
                        Date currentTime = Calendar.getInstance().getTime();

                        SimpleDateFormat sdf8 = new SimpleDateFormat("hh:mm a");
                        String currentTime8 = sdf8.format(currentTime);
                        String[] times8 = currentTime8.split(" ");

                        SpannableStringBuilder ssb8 = new SpannableStringBuilder();
                        String text8;

                        for (int i = 0; i < times8.length; i++) {
                            text8 = times8[i];
                            SpannableString span8 = new SpannableString(text8);
                            if (i == 0)
                                span8.setSpan(new RelativeSizeSpan(5.5f), 0, text8.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            else
                                span8.setSpan(new RelativeSizeSpan(2f), 0, text8.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ssb8.append(span8);
                        }
                        timeView.setText(ssb8);
                    }
                }
            }
        };
        // The view is returned with the hands already turned and both buttons wired.
        return v;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional. Without a bundle, param1 and param2 stay null.
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
    }

    @Override
    public final void onResume() {
        Log.i("Resume", "Lovely Dialog");
        // Only style 1 builds the help text below, and this happens each time onResume runs,
        // before super.onResume().
        if (styleId == 1) {
            new InfoDialog(getActivity())
                    .applyAccentColor()
                    .showInfoIcon()
                    .enableDontShowAgain()
                    .uncheckDontShowAgain()
                    .setTitle("Help")
                    .setMessage("Set as a Lockscreen:\nClick on a lock screen button, settings will appear on the screen enable lock screen option against night clock application" + "\n" +
                            "\nSet as a Screensaver:\nClick on a screen screen button, settings will appear on the screen enable lock screen saver against night clock application")
                    .show();
        }
        super.onResume();
    }

    @Override
    public final void onDetach() {
        // Drops the listener reference once the fragment leaves its host.
        super.onDetach();
        listener = null;
    }

    public interface ClockListener {
    }
}
