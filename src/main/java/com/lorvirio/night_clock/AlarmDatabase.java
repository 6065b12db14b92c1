/*
 * Stores alarms in an SQLite table named Info, one row per alarm keyed by intentId, and also
 * creates a Songs table beside it. Each method opens the database, runs one query or write and
 * closes it again before returning. Reads build AlarmItem objects by column position, so the
 * column order in onCreate, the cursor indexes and the AlarmItem constructor's argument order must
 * stay in step.
 */
package com.lorvirio.night_clock;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class AlarmDatabase extends SQLiteOpenHelper {

    SQLiteDatabase db;
    private Context context;

    /**
     * Version 2 is passed to the helper; raising it makes onUpgrade drop and rebuild both tables
     * the next time the database is opened.
     */
    public AlarmDatabase(Context context) {
        super(context, "Alarm.db", null, 2);
        this.context = context;
    }

    /**
     * Returns the row whose intentId matches. intentId is the primary key, so at most one row can
     * match, and the loop keeps the last one it read. When no row matches, it returns an AlarmItem
     * built from fixed values instead of null, so callers always get an object.
     */
    public final AlarmItem findAlarm(int intentId) {
        AlarmItem par = null;
        db = this.getReadableDatabase();


        Cursor c = db.rawQuery("SELECT * FROM Info  WHERE intentId = '" + intentId + "'", null);

        c.moveToFirst();
        while (!c.isAfterLast()) {
            Log.w("auto text field", "gggggg");
            // Cursor indexes 0 to 17 follow the column order of the create statement in onCreate;
            // 14 and 15 are the text columns name and tone_url.
            par = new AlarmItem(c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3), c.getInt(4), c.getInt(5), c.getInt(6), c.getInt(7), c.getInt(8), c.getInt(9), c.getInt(10), c.getInt(11), c.getInt(12), c.getInt(13), c.getString(14), c.getString(15), c.getInt(16), c.getInt(17));
            c.moveToNext();
        }
        c.close();
        db.close();
        if (par != null) {

            Log.w("auto text field", String.valueOf(intentId));
            return par;
        }
        par = new AlarmItem(1, 2, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, "ddd", "ddd", 3, 3);

        return par;
    }

    /**
     * Returns every Info row, or an empty list when the table has none.
     */
    public final List<AlarmItem> getAllAlarms() {
        List<AlarmItem> list = new ArrayList<AlarmItem>();

        db = this.getReadableDatabase();


        Cursor c = db.rawQuery("SELECT * FROM Info", null);

        c.moveToFirst();
        while (!c.isAfterLast()) {
            Log.w("auto text field", "gggggg");

            list.add(new AlarmItem(c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3), c.getInt(4), c.getInt(5), c.getInt(6), c.getInt(7), c.getInt(8), c.getInt(9), c.getInt(10), c.getInt(11), c.getInt(12), c.getInt(13), c.getString(14), c.getString(15), c.getInt(16), c.getInt(17)));

            c.moveToNext();
        }
        c.close();
        db.close();

        return list;
    }

    /**
     * Sets dismiss on the row keyed by intentId; if no row matches, the update changes nothing and
     * nothing is reported.
     */
    public final void updateDismissed(int intentId, int dismissed) {
        db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("intentId", intentId);
        cv.put("dismiss", dismissed);
        db.update("Info", cv, "intentId=" + intentId, null);
        db.close();
    }


    /**
     * SQLiteDatabase.insert reports a duplicate intentId by returning -1 rather than throwing, and
     * the existing row stays as it was.
     */
    public final void insertAlarm(int id, int snooze, int monday, int tuesday, int wed, int thr, int fri, int sat, int sun, int intentId, int tone, int volume, int temp_one_hour, int min, String name, String tone_url, int snooze_onoff) {  // inserting Alarm in database table
        try {

            Log.i("yt Alarm", " " + fri);

            db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            //Turning values to ContentValues before putting them to the table
            cv.put("id", id);
            cv.put("snooze", snooze);
            cv.put("monday", monday);
            cv.put("tuesday", tuesday);
            cv.put("wed", wed);
            cv.put("thr", thr);
            cv.put("fri", fri);
            cv.put("sat", sat);
            cv.put("sun", sun);
            cv.put("intentId", intentId);
            cv.put("tone", tone);
            cv.put("volume", volume);
            cv.put("temp_one_hour", temp_one_hour);
            cv.put("min", min);
            cv.put("name", name);
            cv.put("tone_url", tone_url);
            cv.put("snooze_onoff", snooze_onoff);
            // Every new alarm starts with dismiss set to 1; updateDismissed and updateAlarm change
            // it later.
            cv.put("dismiss", 1);

            db.insert("Info", null, cv);

            db.close();

        } catch (Exception e) {
            Log.e("gggggg", String.valueOf(e));
            Log.i("gggggg", String.valueOf(e));
        }
    }


    /**
     * Overwrites all 18 columns of the row whose intentId matches, including dismiss, which
     * insertAlarm always sets to 1.
     */
    public final void updateAlarm(int id, int snooze, int monday, int tuesday, int wed, int thr, int fri, int sat, int sun, int intentId, int tone, int volume, int temp_one_hour, int min, String name, String tone_url, int snooze_onoff, int dismiss) {
        db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("id", id);
        cv.put("snooze", snooze);
        cv.put("monday", monday);
        cv.put("tuesday", tuesday);
        cv.put("wed", wed);
        cv.put("thr", thr);
        cv.put("fri", fri);
        cv.put("sat", sat);
        cv.put("sun", sun);
        cv.put("intentId", intentId);
        cv.put("tone", tone);
        cv.put("volume", volume);
        cv.put("temp_one_hour", temp_one_hour);
        cv.put("min", min);
        cv.put("name", name);
        cv.put("tone_url", tone_url);
        cv.put("snooze_onoff", snooze_onoff);
        cv.put("dismiss", dismiss);

        db.update("Info", cv, "intentId=" + intentId, null);

        db.close();
    }

    /**
     * Runs only when the database file is first created. intentId is the primary key, while id is
     * a plain integer column with no uniqueness.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("create table Info (id integer ,snooze integer,monday integer,tuesday integer,wed integer,thr integer,fri integer,sat integer,sun integer,intentId integer primary key,tone integer,volume integer,temp_one_hour integer,min integer,name text,tone_url text,snooze_onoff integer,dismiss integer)");
        db.execSQL("create table Songs (titlename text primary key ,songUrl text)");


    }

    /**
     * Drops both tables and recreates them, so any upgrade from an older version deletes every
     * stored alarm and song.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS Info");
        db.execSQL("DROP TABLE IF EXISTS Songs");
        this.onCreate(db);
    }

}
