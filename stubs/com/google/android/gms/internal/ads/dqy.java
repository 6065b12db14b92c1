/* Stand-in for the Google Mobile Ads SDK (not served): it never loads an ad and sends nothing. */
package com.google.android.gms.internal.ads;

/** Video options: start muted, custom controls, click to expand. */
public final class dqy {
    public boolean a;
    public boolean b;
    public boolean c_3;
}
