/*
 * Builds an AdRequest from a Builder. The Builder fills its dpz, build() calls the package-private
 * two-argument constructor, and that constructor delegates to the private one, which wraps the dpz
 * in a new dpw.
 */
package com.google.android.gms.ads;

import com.google.android.gms.internal.ads.dpw;
import com.google.android.gms.internal.ads.dpz;

public final class AdRequest {
    public final dpw a;

    /**
     * The byte parameter only selects this constructor and is ignored.
     */
    private AdRequest(Builder builder) {
        a = new dpw(builder.a);
    }

    AdRequest(Builder builder, byte marker) {
        this(builder);
    }

    public static final class Builder {
        /**
         * Created with each builder and read once, when the AdRequest constructor wraps it.
         */
        public final dpz a = new dpz();

        public Builder() {
            // Every new builder adds the same fixed string to its dpz.
            a.a("B3EEABB8EE11C2BE770B684D95219ECB");
        }

        public final AdRequest build() {
            return new AdRequest(this, (byte) 0);
        }
    }
}
