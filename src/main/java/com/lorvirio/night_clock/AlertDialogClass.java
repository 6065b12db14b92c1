/*
 * Shows a dialog when an alarm rings; the user cannot dismiss it except through its buttons. It
 * ends the ringing in one of three ways. OK stops RingtonePlayingService. Cancel stops the service
 * and schedules the same alarm again after its snooze interval. If no button is pressed in time, a
 * background AutoStopTask stops the service and closes the activity. Any button click first
 * interrupts that task's sleep, so the timeout path is skipped. The alarm to snooze is found
 * through AppState's current alarm id in AlarmDatabase.
 */
package com.lorvirio.night_clock;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

/**
 * Full-screen alarm prompt. OK stops the ringtone and Cancel snoozes; a background task also
 * closes the screen on its own after a timeout if no button is pressed.
 */
public class AlertDialogClass extends Activity {

    AppState appState;


    Button cancelButton,okButton;
    AlertDialog.Builder builder;
    AlertDialog dialog;

    AlarmDatabase database;
    int currentId;
    Thread autoStopThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = getLayoutInflater();

        database = new AlarmDatabase(this);

        appState = new AppState();
        // Stops the service and calls finish three minutes later, unless a button interrupts it
        // first.
        autoStopThread = new Thread(new AutoStopTask());
        autoStopThread.start();

        builder = new AlertDialog.Builder(this);


        dialogView = inflater.inflate(R.layout.dialog_layout, null);

        okButton =     (Button)dialogView.findViewById(R.id.ID_Ok);
        cancelButton = (Button)dialogView.findViewById(R.id.ID_Cancel);

        okButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);

        // With setCancelable(false), Back and outside taps cannot dismiss the dialog, so only the
        // buttons or the timeout end it.
        builder.setCancelable(false);
        builder.setInverseBackgroundForced(true);
        builder.setView(dialogView);
        dialog = builder.create();
        dialog.show();

    }




    // Stops the ringtone and closes the screen after three minutes
    final class AutoStopTask implements Runnable {

        @Override
        public void run() {
            try {
                // An interrupt during this sleep jumps straight to the catch, so a button press
                // means nothing below runs.
                Thread.sleep(180000);


                Intent snoozeIntent = new Intent(getApplicationContext(), RingtonePlayingService.class);
                PendingIntent pendingDismissIntent = PendingIntent.getService(getApplication(),123, snoozeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                snoozeIntent.setAction(RingtonePlayingService.ACTION_DISMISS);

                Intent receiverIntent = new Intent(getApplication(), AlarmReceiver.class);
                // stopService matches on the component only, so the action set above does not
                // change which service is stopped.
                stopService(snoozeIntent);
                finish();



            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
    View dialogView = null;
    View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view) {
            // Cancels the pending auto-stop before either button acts, so the timer does not close
            // the screen a second time.
            autoStopThread.interrupt();

            if(view.getId()==R.id.ID_Ok)
            {

                Intent snoozeIntent = new Intent(getApplicationContext(), RingtonePlayingService.class);
                PendingIntent pendingDismissIntent = PendingIntent.getService(getApplication(),123, snoozeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                snoozeIntent.setAction(RingtonePlayingService.ACTION_DISMISS);

                Intent receiverIntent = new Intent(getApplication(), AlarmReceiver.class);
                stopService(snoozeIntent);
                finish();
                dialog.dismiss();
                finish();
            }




            if(view.getId()==R.id.ID_Cancel)
            {
                // The snooze minutes come from the database row for AppState's current alarm id.
                AlarmItem item = database.findAlarm(appState.getCurrentAlarmId());

                Intent snoozeIntent = new Intent(getApplicationContext(), RingtonePlayingService.class);
                PendingIntent pendingDismissIntent = PendingIntent.getService(getApplication(),appState.getCurrentAlarmId(), snoozeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                snoozeIntent.setAction(RingtonePlayingService.ACTION_DISMISS);

                Intent receiverIntent = new Intent(getApplication(), AlarmReceiver.class);
                stopService(snoozeIntent);
                currentId = appState.getCurrentAlarmId();


                //calculate new notification trigger

                long selectedTimestamp = System.currentTimeMillis() + (item.snooze * 1000 * 60);

                // The new broadcast carries the alarm id as an int extra under "id", the same key
                // and type Alarmadd uses when arming alarms.
                Intent intent = new Intent(getApplicationContext(), AlarmReceiver.class);
                intent.putExtra("id", currentId);


                // Fall back to a two-minute snooze when none is set
                if(item.snooze == 0){
                    // 120 × 1000 = 120,000 ms from now. By comparison, a snooze of 5 gives 5 ×
                    // 1000 × 60 = 300,000 ms.
                    selectedTimestamp = System.currentTimeMillis() + (120 * 1000);
                }

                PendingIntent pendingIntent2 = PendingIntent.getBroadcast(getApplication(),
                        currentId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                AlarmManager alarmManagerLong = (AlarmManager) getSystemService(ALARM_SERVICE);
                // A one-shot RTC_WAKEUP alarm, so the snooze fires once at that wall-clock time
                // even if the device is asleep.
                alarmManagerLong.set(AlarmManager.RTC_WAKEUP, selectedTimestamp, pendingIntent2);


                dialog.dismiss();
                finish();
            }


        }
    };

}
