/*
 * A process-wide singleton that registers one ACTION_SCREEN_OFF receiver on the application
 * context, and that receiver starts LockScreenActivity in a new task. setContext must come before
 * enableLockScreen, which uses the stored context. Repeated enableLockScreen calls return early,
 * so at most one receiver is registered.
 */
package com.lorvirio.night_clock.LockScreen.lockscreen.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.draterel.night_clock.LockScreen.lockscreen.LockApplication;
import com.draterel.night_clock.LockScreen.lockscreen.LockScreenActivity;

/**
 * Shows LockScreenActivity each time the screen goes off, once the lock screen is enabled. The
 * receiver lives as long as the process, like the one RingtonePlayingService registers.
 */
public final class LockManager {
    private static final LockManager instance = new LockManager();
    private Context context;
    private BroadcastReceiver screenOffReceiver;

    public static LockManager getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        // Keeps the application context, so the receiver registered later is not tied to an
        // activity's lifetime.
        this.context = context.getApplicationContext();
    }

    public void enableLockScreen() {
        if (screenOffReceiver != null) {
            // A non-null field means the receiver is already registered; the lock screen test
            // clears it by reflection so that it can register again.
            return;
        }
        screenOffReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // LockScreenActivity keeps resumed up to date; it is not shown twice.
                if (!((LockApplication) context.getApplicationContext()).resumed) {
                    // FLAG_ACTIVITY_NEW_TASK is required because the receiver's context is not an
                    // activity.
                    context.startActivity(new Intent(context, LockScreenActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        };
        context.registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }
}
