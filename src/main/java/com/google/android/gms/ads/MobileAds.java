/*
 * Performs one-time setup of the shared dqd manager under its lock. In order, it registers the
 * context and id with jn, creates the dpa through dno and stores it in manager.b, gives it a js,
 * calls its a() and registers the id with a completion runnable. It then forwards any non-default
 * request configuration, calls drq.a, and may set manager.d.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.a.b;
import com.google.android.gms.internal.ads.dno;
import com.google.android.gms.internal.ads.dnu;
import com.google.android.gms.internal.ads.dpa;
import com.google.android.gms.internal.ads.dqd;
import com.google.android.gms.internal.ads.dqe;
import com.google.android.gms.internal.ads.dqt;
import com.google.android.gms.internal.ads.drq;
import com.google.android.gms.internal.ads.jn;
import com.google.android.gms.internal.ads.js;
import com.google.android.gms.internal.ads.wq;

public final class MobileAds {

    /**
     * Runs under the dqd.a lock. Once manager.b is set, later calls do nothing. A null context
     * throws only while manager.b is still unset.
     */
    public static void initialize(Context context, String str) {
        dqd manager = dqd.a();
        synchronized (dqd.a) {
            if (manager.b != null) {
            } else if (context == null) {
                throw new IllegalArgumentException("Context cannot be null.");
            } else {
                try {
                    jn.a().a(context, str);
                    // manager.b is stored before the calls that can throw. If one of them raises
                    // RemoteException, manager.b stays set, so later calls skip setup instead of
                    // retrying it.
                    manager.b = (dpa) new dno(dnu.b(), context).a(context, false);
                    manager.b.a(new js());
                    manager.b.a();
                    // The Runnable handed to b.a calls manager.a(context) and keeps a reference to
                    // that context.
                    manager.b.a(str, b.a((Runnable) () -> manager.a(context)));
                    // The request configuration is forwarded only when c.a or c.b differs from -1.
                    // A failure here is logged and setup continues.
                    if (!(manager.c.a == -1 && manager.c.b == -1)) {
                        RequestConfiguration configuration = manager.c;
                        try {
                            manager.b.a(new dqt(configuration));
                        } catch (RemoteException e) {
                            wq.c("Unable to set request configuration parcel.", e);
                        }
                    }
                    // drq.a(context) runs before the drq.ck flag is read on the next step.
                    drq.a(context);
                    // When the drq.ck flag is off and manager.b() returns false, manager.d is set
                    // to a dqe. Ad requests remain allowed.
                    if (!dnu.e().a(drq.ck).booleanValue() && !manager.b()) {
                        wq.c("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        manager.d = new dqe(manager);
                    }
                } catch (RemoteException e) {
                    // RemoteException from any step except the configuration call ends the
                    // remaining setup and is logged, so none escapes initialize.
                    wq.d("MobileAdsSettingManager initialization failed", e);
                }
            }
        }
    }
}
