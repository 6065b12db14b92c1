/* Stand-in for the Google Mobile Ads SDK (not served): it never loads an ad and sends nothing. */
package com.google.android.gms.internal.ads;

/** A listener that also hears ad clicks. */
public interface dmq {
}
