/* Stand-in for the Google Mobile Ads SDK (not served): it never loads an ad and sends nothing. */
package com.google.android.gms.ads;

/** Request configuration; -1 means a value is not set. */
public final class RequestConfiguration {
    public int a = -1;
    public int b = -1;
}
