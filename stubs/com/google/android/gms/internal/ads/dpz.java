/* Stand-in for the Google Mobile Ads SDK (not served): it never loads an ad and sends nothing. */
package com.google.android.gms.internal.ads;

import java.util.HashSet;
import java.util.Set;

/** The parts of an ad request being built: the test devices named so far. */
public final class dpz {
    public final Set<String> testDevices = new HashSet<>();

    public void a(String testDevice) {
        testDevices.add(testDevice);
    }
}
