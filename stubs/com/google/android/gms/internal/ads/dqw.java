/* Stand-in for the Google Mobile Ads SDK (not served): it never loads an ad and sends nothing. */
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.VideoController;

/** Hands video lifecycle callbacks on. */
public final class dqw {
    public final VideoController.VideoLifecycleCallbacks callbacks;

    public dqw(VideoController.VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }
}
