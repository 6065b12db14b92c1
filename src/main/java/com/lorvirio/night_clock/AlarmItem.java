/*
 * A plain data holder filled by one constructor call; no method here reads or changes its fields
 * later. Aliased fields are separate copies, so reassigning one leaves its twins holding the old
 * value.
 */
package com.lorvirio.night_clock;

/**
 * One row of the Info table, in AlarmDatabase's column order. Callers read several columns under
 * more than one name, so each such column is kept in every field that names it.
 */
public final class AlarmItem {
    /** The time as hour * 100 + minute. */
    public int time;
    /** The alarm's id (intentId): database key, request code and "key" preference. */
    public int id, ttt, key, position;
    public int snooze, snoozeMinutes;
    public int monday, tuesday, wednesday, thursday, friday, saturday, sunday;
    public int mondayOn, tuesdayOn, wednesdayOn, thursdayOn, fridayOn, saturdayOn, sundayOn;
    public int volume;
    public int hour;
    public int minute;
    public String name, label;
    /** A ringtone Uri, or one character for the default alarm tone. */
    public String tone, labelText, itemId;
    public int switchState, snoozeEnabled;
    /** 1 while the alarm is on. */
    public int enabled, extraSetting;

    public AlarmItem(int time, int snooze, int monday, int tuesday, int wednesday, int thursday, int friday,
                     int saturday, int sunday, int intentId, int toneResource, int volume, int hour, int minute,
                     String name, String toneUrl, int snoozeOnOff, int dismiss) {
        this.time = time;
        // The chained assignment copies one argument into both fields; snooze 5 gives snooze 5 and
        // snoozeMinutes 5.
        this.snooze = snoozeMinutes = snooze;
        // Each weekday flag goes into both its day field and its On twin, for example monday 1 and
        // mondayOn 1.
        this.monday = mondayOn = monday;
        this.tuesday = tuesdayOn = tuesday;
        this.wednesday = wednesdayOn = wednesday;
        this.thursday = thursdayOn = thursday;
        this.friday = fridayOn = friday;
        this.saturday = saturdayOn = saturday;
        this.sunday = sundayOn = sunday;
        // intentId goes into four fields; the list shows the same id in its ttt view, for example
        // 42 as "42".
        id = ttt = key = position = intentId;
        this.volume = volume;
        this.hour = hour;
        this.minute = minute;
        this.name = label = name;
        // toneUrl fills tone, labelText and itemId; a new alarm saved with no tone picked carries
        // " " here.
        tone = labelText = itemId = toneUrl;
        // snoozeOnOff feeds both switchState and snoozeEnabled; a form save stores 1.
        switchState = snoozeEnabled = snoozeOnOff;
        // dismiss fills enabled and extraSetting; the list's switch turns enabled from 1 to 0 and
        // back again.
        enabled = extraSetting = dismiss;
    }
}
