/* Stand-in for the Google Mobile Ads SDK (not served): it never loads an ad and sends nothing. */
package com.google.android.gms.common.internal;

/** Argument checks. */
public final class i {
    public static <T> T a(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
