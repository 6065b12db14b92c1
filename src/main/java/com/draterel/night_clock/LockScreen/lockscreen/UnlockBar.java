/*
 * A SeekBar used as a slide-to-unlock control: when the user lets go of the thumb,
 * onStopTrackingTouch compares progress to the maximum. Anything short of it snaps back to 0, and
 * a full slide calls the listener set through setOnUnlockListenerRight.
 */
package com.draterel.night_clock.LockScreen.lockscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A slider that unlocks when it is let go at its right end; a shorter slide springs back.
 */
public class UnlockBar extends SeekBar {

    public interface OnUnlockListener {
        void onUnlock();
    }

    private OnUnlockListener unlockListener;

    public UnlockBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only progress equal to getMax() unlocks. With no listener set, a full slide
                // neither resets nor unlocks, so the thumb stays at the end.
                if (getProgress() < getMax()) {
                    setProgress(0);
                } else if (unlockListener != null) {
                    unlockListener.onUnlock();
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null stops unlock calls.
     */
    public void setOnUnlockListenerRight(OnUnlockListener listener) {
        unlockListener = listener;
    }
}
