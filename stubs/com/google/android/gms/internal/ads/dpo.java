/* Stand-in for the Google Mobile Ads SDK (not served): it never loads an ad and sends nothing. */
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/** A video controller. */
public class dpo {
    public void a(dqw callbacks) throws RemoteException {
    }
}
