/* Stand-in for the Google Mobile Ads SDK (not served): it never loads an ad and sends nothing. */
package com.google.android.gms.internal.ads;

/** The status handed out when initialization is unavailable. */
public final class dqe {
    public final dqd manager;

    public dqe(dqd manager) {
        this.manager = manager;
    }
}
