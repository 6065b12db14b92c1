package com.lorvirio.night_clock;

/**
 * Settings shared across the process as static fields. Nothing here stores them, so every value
 * returns to its initializer when the process restarts, and the int fields start at 0.
 */
public final class AppState {
    public static String colorCode = "55";
    public static String labelText = " ";
    public static int snoozeMinutes;
    public static int tone;
    public static int volume;
    public static int hourFormat;

    public static String getLabelText() {
        return labelText;
    }

    public static void setHourFormat(int hourFormat) {
        AppState.hourFormat = hourFormat;
    }

    public static void setLabelText(String labelText) {
        AppState.labelText = labelText;
    }

    public static int getTone() {
        return tone;
    }

    public static void setTone(int tone) {
        AppState.tone = tone;
    }

    public static void setColorCode(String colorCode) {
        AppState.colorCode = colorCode;
    }

    public static int getHourFormat() {
        return hourFormat;
    }

    public static void setSnoozeMinutes(int snoozeMinutes) {
        AppState.snoozeMinutes = snoozeMinutes;
    }

    public static String getColorCode() {
        return colorCode;
    }

    public static void setVolume(int volume) {
        AppState.volume = volume;
    }

    public static int getVolume() {
        return volume;
    }
}
