/* Stand-in for the Google Mobile Ads SDK (not served): it never loads an ad and sends nothing. */
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/** The interstitial behind InterstitialAd. No ad is ever loaded, so showing does nothing. */
public final class dqa {
    public final Context context;
    public AdListener listener;
    public String adUnitId;
    public boolean immersive;

    public dqa(Context context) {
        this.context = context;
    }

    public void a(AdListener listener) {
        this.listener = listener;
    }

    public void a(dmq clickListener) {
    }

    public void a(dpw request) {
    }

    public void a(boolean immersive) {
        this.immersive = immersive;
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Whether an ad is loaded: never. */
    public boolean a() {
        return false;
    }

    public void c() {
    }
}
