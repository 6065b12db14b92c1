/*
 * Keeps process-wide settings in static fields with plain getters and setters; every class reads
 * the last value any other class set, and all fields return to their defaults when the process
 * restarts.
 */
package com.lorvirio.night_clock;

public final class AppState {
    /**
     * colorCode and toneUri start as fixed strings, and the int fields start at 0 until a setter
     * runs.
     */
    public static String colorCode = "55";
    public static String toneUri = " ";
    /**
     * alarmTime has a setter only, so readers use the public field directly.
     */
    public static int alarmTime;
    public static int currentAlarmId;
    public static int snoozeMinutes;
    public static int toneResource;

    public static String getToneUri() {
        return toneUri;
    }

    public static void setToneResource(int toneResource) {
        AppState.toneResource = toneResource;
    }

    public static void setToneUri(String toneUri) {
        AppState.toneUri = toneUri;
    }

    public static int getCurrentAlarmId() {
        return currentAlarmId;
    }

    public static void setCurrentAlarmId(int currentAlarmId) {
        AppState.currentAlarmId = currentAlarmId;
    }

    public static void setColorCode(String colorCode) {
        AppState.colorCode = colorCode;
    }

    public static int getToneResource() {
        return toneResource;
    }

    public static void setAlarmTime(int alarmTime) {
        AppState.alarmTime = alarmTime;
    }

    public static String getColorCode() {
        return colorCode;
    }

    public static void setSnoozeMinutes(int snoozeMinutes) {
        AppState.snoozeMinutes = snoozeMinutes;
    }

    public static int getSnoozeMinutes() {
        return snoozeMinutes;
    }
}
