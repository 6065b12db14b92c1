/* Stand-in for the Google Mobile Ads SDK (not served): it never loads an ad and sends nothing. */
package com.google.android.gms.internal.ads;

import android.util.Log;

/** The SDK's log. */
public final class wq {
    private static final String TAG = "Ads";

    public static void c(String message) {
        Log.w(TAG, message);
    }

    public static void c(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void d(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
