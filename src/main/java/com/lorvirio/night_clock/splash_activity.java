package com.lorvirio.night_clock;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Splash screen that shows the app version, then opens Multiply_Alarm after about three seconds.
 */
public class splash_activity extends androidx.appcompat.app.AppCompatActivity {

    TextView versionText;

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
        // finally, an interrupted sleep opens the next screen early.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    launchMainActivity();
                    finish();

                }
            }
        };
        thread.start();

    }

}
