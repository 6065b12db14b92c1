/* Stand-in for the Google Mobile Ads SDK (not served): it never loads an ad and sends nothing. */
package com.google.android.gms.internal.ads;

import android.content.Context;

/** Creates the settings manager. */
public final class dno {
    public dno(dnu client, Context context) {
    }

    public Object a(Context context, boolean remote) {
        return new dpa();
    }
}
