/* Stand-in for the Google Mobile Ads SDK (not served): it never loads an ad and sends nothing. */
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.RequestConfiguration;

/** Holds the SDK's one settings manager. */
public final class dqd {
    public static final Object a = new Object();
    private static final dqd instance = new dqd();
    public dpa b;
    public RequestConfiguration c = new RequestConfiguration();
    public dqe d;

    public static dqd a() {
        return instance;
    }

    public void a(Context context) {
    }

    public boolean b() {
        return false;
    }
}
