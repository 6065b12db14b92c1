/* Stand-in for the Google Mobile Ads SDK (not served): it never loads an ad and sends nothing. */
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.RequestConfiguration;

/** A request configuration as a parcel. */
public final class dqt {
    public final int a;
    public final int b;

    public dqt(RequestConfiguration configuration) {
        a = configuration.a;
        b = configuration.b;
    }
}
