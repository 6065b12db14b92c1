/*
 * Holds three boolean flags copied once from a dqy source; the third comes from its c_3 field.
 */
package com.google.android.gms.ads;

import com.google.android.gms.internal.ads.dqy;

public final class n {

    public final boolean a;
    public final boolean b;
    public final boolean c;

    public n(dqy source) {
        this.a = source.a;
        this.b = source.b;
        this.c = source.c_3;
    }
}
