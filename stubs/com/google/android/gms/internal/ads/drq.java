/* Stand-in for the Google Mobile Ads SDK (not served): it never loads an ad and sends nothing. */
package com.google.android.gms.internal.ads;

import android.content.Context;

/** The SDK's flag names. */
public final class drq {
    public static final Object ck = "ck";

    public static void a(Context context) {
    }
}
