/* Stand-in for the Google Mobile Ads SDK (not served): it never loads an ad and sends nothing. */
package com.google.android.gms.internal.ads;

import java.util.HashSet;
import java.util.Set;

/** A built ad request. */
public final class dpw {
    public final Set<String> testDevices;

    public dpw(dpz parts) {
        testDevices = new HashSet<>(parts.testDevices);
    }
}
