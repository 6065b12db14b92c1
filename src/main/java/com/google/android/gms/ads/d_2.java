package com.google.android.gms.ads;

import com.google.android.gms.internal.ads.dpw;
import com.google.android.gms.internal.ads.dpz;

public final class d_2 {
    public final dpw a;

    /**
     * The byte parameter only selects this constructor and is ignored.
     */
    private d_2(a builder) {
        a = new dpw(builder.a);
    }

    d_2(a builder, byte marker) {
        this(builder);
    }

    public static final class a {
        public final dpz a = new dpz();

        public a() {
            // Every new builder adds the same fixed string to its dpz.
            a.a("B3EEABB8EE11C2BE770B684D95219ECB");
        }

        public final d_2 a() {
            return new d_2(this, (byte) 0);
        }
    }
}
