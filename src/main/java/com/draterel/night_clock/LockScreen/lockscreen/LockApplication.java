package com.draterel.night_clock.LockScreen.lockscreen;

import android.app.Application;
import android.content.Intent;

import androidx.multidex.MultiDex;

import com.lorvirio.night_clock.ScreenSaver.Daydream;

/**
 * The resumed flag is set and cleared by LockScreenActivity.
 */
public class LockApplication extends Application {

	public boolean resumed = false;
	public int lockCode = 1989;
	
	@Override
	public void onCreate() {
		super.onCreate();
		MultiDex.install(this);
		// Starts the Daydream service on every process start. From Android 8 a process started in
		// the background, as for an alarm or widget broadcast, may not start it and skips it.
		Intent i = new Intent(this,Daydream.class);
		try {
			startService(i);
		} catch (IllegalStateException e) {
		}
	}
	
	
}
