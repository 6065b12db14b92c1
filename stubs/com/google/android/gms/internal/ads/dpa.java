/* Stand-in for the Google Mobile Ads SDK (not served): it never loads an ad and sends nothing. */
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.a.b;

/** The settings manager; it holds nothing and reaches no service. */
public class dpa {
    public void a() throws RemoteException {
    }

    public void a(js adapterCreator) throws RemoteException {
    }

    public void a(String appId, b onInitialized) throws RemoteException {
    }

    public void a(dqt configuration) throws RemoteException {
    }
}
