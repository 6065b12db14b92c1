/* Stand-in for the Google Mobile Ads SDK (not served): it never loads an ad and sends nothing. */
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.m;

/** Hands video lifecycle callbacks on. */
public final class dqw {
    public final m.a callbacks;

    public dqw(m.a callbacks) {
        this.callbacks = callbacks;
    }
}
