/* Stand-in for the Google Mobile Ads SDK (not served): it never loads an ad and sends nothing. */
package com.google.android.gms.a;

/** Wraps an object to hand it across the SDK's interfaces. */
public final class b {
    public final Object wrapped;

    private b(Object wrapped) {
        this.wrapped = wrapped;
    }

    public static b a(Object object) {
        return new b(object);
    }
}
