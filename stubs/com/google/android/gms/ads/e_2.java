/* Stand-in for the Google Mobile Ads SDK (not served): it never loads an ad and sends nothing. */
package com.google.android.gms.ads;

/** An ad size: width and height, with an optional name. */
public final class e_2 {
    public final int width;
    public final int height;
    public final String name;
    public boolean o;
    public int p;

    public e_2(int width, int height) {
        this(width, height, width + "x" + height);
    }

    public e_2(int width, int height, String name) {
        this.width = width;
        this.height = height;
        this.name = name;
    }
}
