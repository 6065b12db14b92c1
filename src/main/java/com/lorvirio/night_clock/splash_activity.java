package com.lorvirio.night_clock;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

/**
 * Splash screen that shows the app version, then opens Multiply_Alarm after about three seconds.
 */
public class splash_activity extends androidx.appcompat.app.AppCompatActivity {

    TextView versionText;
    Thread thread;

    public final void launchMainActivity() {
        Intent intent = new Intent(this, Multiply_Alarm.class);
        startActivity(intent);
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_screen);

        versionText = findViewById(R.id.version);
        // If the package lookup fails, the version text keeps its layout default.
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionText.setText("V(" + version + ")");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The wait runs off the main thread so the splash can draw. Because the launch sits in
        // finally, an interrupted sleep opens the next screen early. Nothing opens once the splash
        // has been left or rotated away; onRestart waits again.
        thread = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        launchMainActivity();
                        finish();
                    }
                }
            }
        };
        thread.start();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (!thread.isAlive()) {
            thread = new Thread(thread);
            thread.start();
        }
    }

}
