/* Stand-in for the Google Mobile Ads SDK (not served): it never loads an ad and sends nothing. */
package com.google.android.gms.internal.ads;

/** The SDK's client and its flags; every flag is off. */
public final class dnu {
    private static final dnu instance = new dnu();

    public static dnu b() {
        return instance;
    }

    public static dnu e() {
        return instance;
    }

    public Boolean a(Object flag) {
        return Boolean.FALSE;
    }
}
