/*
 * Holds a dpo delegate and a VideoLifecycleCallbacks under one private lock. a() reads the
 * delegate, and a(dpo) stores a new one, then wraps any stored callbacks in a new dqw and passes
 * it to that delegate.
 */
package com.google.android.gms.ads;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.dpo;
import com.google.android.gms.internal.ads.dqw;
import com.google.android.gms.internal.ads.wq;

import javax.annotation.concurrent.GuardedBy;

/**
 * Every read and write of b and c holds the lock.
 */
public final class VideoController {
    /**
     * Private monitor, so only this class can synchronize on it; readers and writers of b and c
     * never interleave.
     */
    private final Object lock = new Object();
    @GuardedBy("lock")
    private dpo b;
    @GuardedBy("lock")
    private VideoLifecycleCallbacks c;

    /**
     * Returns null until a(dpo) stores a non-null delegate.
     */
    public final dpo a() {
        synchronized (lock) {
            return b;
        }
    }

    /**
     * Storing a delegate reapplies any saved callbacks to it. The nested synchronized block takes
     * the same lock again, which Java allows. A RemoteException is logged, not thrown.
     */
    public final void a(dpo delegate) {
        synchronized (lock) {
            this.b = delegate;
            // With no callbacks stored, only the delegate changes.
            if (c != null) {
                VideoLifecycleCallbacks callbacks = c;
                com.google.android.gms.common.internal.i.a(callbacks, "VideoLifecycleCallbacks may not be null.");
                synchronized (lock) {
                    // Writes back the value just read from c, so c keeps the same object.
                    this.c = callbacks;
                    // b was just set to delegate, so passing null as the delegate skips the call.
                    if (b != null) {
                        try {
                            // A new dqw wrapper is created each time a delegate is set.
                            b.a(new dqw(callbacks));
                        } catch (RemoteException e) {
                            wq.c("Unable to call setVideoLifecycleCallbacks on video controller.", e);
                        }
                    }
                }
            }
        }
    }

    /**
     * The default callbacks do nothing; subclasses override only what they need.
     */
    public static class VideoLifecycleCallbacks {
        public void a() {
        }

        public void b() {
        }

        public void c() {
        }
    }
}
