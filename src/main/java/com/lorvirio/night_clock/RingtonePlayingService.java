package com.lorvirio.night_clock;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

/**
 * Plays the alarm tone in a loop. Stopping the service ends playback in onDestroy.
 */
public class RingtonePlayingService extends Service {

    MediaPlayer mediaPlayer;
    BroadcastReceiver screenReceiver;
    int defaultVolume = 100;
    public static final String PACKAGE_PREFIX = RingtonePlayingService.class.getName() + ".";

    public final static String ACTION_DISMISS = PACKAGE_PREFIX + "ACTION_DISMISS";

    @Override
    public IBinder onBind(Intent intentt) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try
        {
            // mediaPlayer is null after an ACTION_DISMISS start, or if MediaPlayer.create failed.
            // The catch absorbs that.
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        catch (Exception e)
        {
        }
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
        }

    }

    String toneUri;
    int volume;

    @Override
    public int onStartCommand(Intent intent, int flags, int startid) {


        // Each start command replaces the Screenoff receiver with a new one, and onDestroy removes
        // it. Turning the screen off then stops this service.
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
        }
        IntentFilter screenStateFilter = new IntentFilter();
        screenStateFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenReceiver = new Screenoff();
        registerReceiver(screenReceiver, screenStateFilter);


        String action = intent.getAction();

        // Both extras are required. A missing "vol", or an intent with no extras, throws before
        // anything plays.
        toneUri = (String) intent.getExtras().get("id");
        volume = (int) intent.getExtras().get("vol");
        Log.i("gerat",""+volume);

        // An ACTION_DISMISS start registers the receiver but plays nothing.
        if (!ACTION_DISMISS.equals(action)) {

            Uri defaultRintoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);

            // A one-character tone value means no custom tone was chosen.
            if (toneUri.length() == 1) {
                Log.i("ToneAlarm", String.valueOf(defaultRintoneUri));

            } else {
                Log.i("ToneAlarmset", String.valueOf(defaultRintoneUri));
                defaultRintoneUri = Uri.parse(toneUri);

            }


            // A tone still playing from an earlier start is stopped before it is replaced.
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception e) {
            }
            mediaPlayer = MediaPlayer.create(this, defaultRintoneUri);
            // A chosen tone that cannot be opened falls back to the default alarm tone.
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer.create(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
            }

            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

            // Silent mode is switched to normal so the alarm can be heard. The volume goes to
            // STREAM_MUSIC in both branches.
            if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
                // the phone is not in silent mode
                Log.i("Volumne",""+volume);
                Log.i("gerat22",""+volume);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            } else {
                Log.i("Volumne",""+volume );

                Log.i("gerat22",""+volume);
                // Without the right to leave silent mode the volume is still set.
                try {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                }catch (Exception e){}
                try {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                }catch (Exception e){}
            }


            try {
                mediaPlayer.setLooping(true);

                mediaPlayer.start();


            } catch (Exception e) {

            }

        }


        // If the process is killed, the system does not restart the service, so the tone is not
        // resumed.
        return Service.START_NOT_STICKY;
    }


}
