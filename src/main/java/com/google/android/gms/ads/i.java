package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.dmq;
import com.google.android.gms.internal.ads.dqa;

/**
 * Every call is forwarded to the dqa created in the constructor.
 */
public final class i {
    public final dqa a;
    /**
     * The listener always goes to dqa. If it also implements dmq, it is passed a second time
     * through the dmq overload.
     */
    public final void a(b_2 listener) {
        a.a(listener);

        if (listener instanceof dmq) {
            a.a((dmq) listener);
        }
    }

    public final void a(d_2 request) {
        a.a(request.a);
    }

    public final void a(boolean flag) {
        a.a(flag);
    }

    public final void a(String text) {
        a.a(text);
    }

    public i(Context context) {
        a = new dqa(context);
        com.google.android.gms.common.internal.i.a(context, "Context cannot be null");
    }
}
