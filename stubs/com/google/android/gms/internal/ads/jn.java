/* Stand-in for the Google Mobile Ads SDK (not served): it never loads an ad and sends nothing. */
package com.google.android.gms.internal.ads;

import android.content.Context;

/** The mediation adapter registry. */
public final class jn {
    private static final jn instance = new jn();

    public static jn a() {
        return instance;
    }

    public void a(Context context, String appId) {
    }
}
