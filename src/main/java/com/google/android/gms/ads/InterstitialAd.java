/*
 * Each public method makes one call on the dqa built with the context. The setters pass the ad
 * unit id, a listener or a flag, loadAd passes only the request's dpw, isLoaded returns a.a(), and
 * show calls a.c().
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.dmq;
import com.google.android.gms.internal.ads.dqa;

/**
 * Every call is forwarded to the dqa created in the constructor.
 */
public final class InterstitialAd {
    public final dqa a;
    /**
     * The listener always goes to dqa. If it also implements dmq, it is passed a second time
     * through the dmq overload.
     */
    public final void setAdListener(AdListener listener) {
        a.a(listener);

        if (listener instanceof dmq) {
            a.a((dmq) listener);
        }
    }

    public final void loadAd(AdRequest request) {
        a.a(request.a);
    }

    public final boolean isLoaded() {
        return a.a();
    }

    public final void show() {
        a.c();
    }

    public final void a(boolean flag) {
        a.a(flag);
    }

    public final void setAdUnitId(String text) {
        a.a(text);
    }

    public InterstitialAd(Context context) {
        a = new dqa(context);
        // i.a receives the message to use for a null context; by this point dqa has already been
        // built with that context.
        com.google.android.gms.common.internal.i.a(context, "Context cannot be null");
    }
}
