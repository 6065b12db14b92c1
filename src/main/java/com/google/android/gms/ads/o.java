/*
 * Static factories for e_2: one sets its o flag and its p value after construction, the other
 * passes three arguments through.
 */
package com.google.android.gms.ads;

public final class o {

    public static e_2 a(int i, int p) {
        e_2 result = new e_2(i, 0);
        result.o = true;
        result.p = p;
        return result;
    }

    public static e_2 a(int i, int j, String str) {
        return new e_2(i, j, str);
    }
}
