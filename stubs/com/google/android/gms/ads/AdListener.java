/* Stand-in for the Google Mobile Ads SDK (not served): it never loads an ad and sends nothing. */
package com.google.android.gms.ads;

/** Ad events; every callback does nothing until overridden. */
public class AdListener {
    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void b() {
    }

    public void onAdClosed() {
    }

    public void d() {
    }

    public void e() {
    }
}
