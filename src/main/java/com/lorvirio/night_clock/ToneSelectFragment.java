/*
 * Lets the user pick an alarm tone from one of two lists and stores the choice. The main list
 * shows bundled tones followed by the device ringtones; the add list shows songs read from the
 * Songs table. Tapping a row matches its title back to a SongItem, plays it in a loop and records
 * its title and Uri. Save writes the title to preferences; in add mode it also inserts the song
 * into Songs. It then passes the Uri to AppState and returns to MainActivity. Cancel either leaves
 * add mode or returns the same way without those writes.
 */
package com.lorvirio.night_clock;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public final class ToneSelectFragment extends androidx.fragment.app.Fragment {

    /**
     * previewPlayer plays main-list taps and ringtonePlayer plays add-list taps. Either stays null
     * until its list is tapped, or when MediaPlayer.create cannot open the tone.
     */
    MediaPlayer previewPlayer;
    MediaPlayer ringtonePlayer;
    ListView toneListView,addToneListView;
    ArrayList<String> titles,savedTitles;
    /**
     * Shared by both lists: 0 until the first tap anywhere, then 1 for good. After that, each tap
     * first stops and releases the tapped list's player. For example, the first main-list tap only
     * increments it, and the second releases the first preview before creating another.
     */
    int clickCount=0;
    ArrayList<SongItem> tones,savedSongs;
    List<SongItem> dbSongs;
    Button saveButton,cancelButton,addToneButton;
    SharedPreferences prefs;
    LinearLayout toneListLayout,addToneLayout;
    AlarmDatabase dbHelper;

    /**
     * A single space until a row is tapped, so a Save before any tap stores " " as the title.
     */
    String selectedTitle=" ";
    String selectedUri=" ";
    /**
     * 1 while the add list is showing; the add button sets it and Cancel clears it.
     */
    int addMode=0;

    /**
     * Appends one SongItem per row of the ringtone cursor after whatever the list already holds.
     * The title comes from TITLE_COLUMN_INDEX and the Uri from the cursor's current position.
     */
    private void loadRingtones(ArrayList<SongItem> tones) {
        RingtoneManager ringtoneMgr = new RingtoneManager(getActivity());

        ringtoneMgr.setType(RingtoneManager.TYPE_RINGTONE);

        Cursor alarmsCursor = ringtoneMgr.getCursor();

        while (alarmsCursor.moveToNext()) {
            String title = alarmsCursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
            Uri uri = ringtoneMgr.getRingtoneUri(alarmsCursor.getPosition());

            tones.add(new SongItem(title, uri));

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View myView = inflater.inflate(R.layout.tone_layout, null);
        // Private preferences file where Save stores the chosen title under "songtitle".
        prefs =getActivity().getSharedPreferences("mypref", Context.MODE_PRIVATE);

        toneListView=(ListView) myView.findViewById(R.id.listview);
        addToneListView=(ListView) myView.findViewById(R.id.addTonelistview);

        ((androidx.appcompat.app.AppCompatActivity) getActivity()).getSupportActionBar().hide();

        cancelButton=(Button)myView.findViewById(R.id.cancel);
        addToneButton=(Button)myView.findViewById(R.id.AddToneButton);
        toneListLayout=(LinearLayout)myView.findViewById(R.id.tonelist);
        addToneLayout=(LinearLayout)myView.findViewById(R.id.addToneList);

        dbHelper=new AlarmDatabase(getContext());
        List<SongItem> songs = new ArrayList<SongItem>();
        dbHelper.db = dbHelper.getReadableDatabase();
        // Column 0 is read as the title and column 1 as a Uri string. On an empty table,
        // moveToFirst fails and isAfterLast is already true, so the loop is skipped and the add
        // list stays empty.
        Cursor cursor = dbHelper.db.rawQuery("SELECT * FROM Songs", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Log.w("auto text field", "gggggg");
            songs.add(new SongItem(cursor.getString(0), Uri.parse(cursor.getString(1))));
            cursor.moveToNext();
        }
        cursor.close();
        dbHelper.db.close();
        savedSongs=new ArrayList<SongItem>(songs);


        savedTitles= new ArrayList<String>();
        titles = new ArrayList<String>();
        tones=new ArrayList<SongItem>();

        // Bundled tones come first and device ringtones are appended after them. titles is built
        // in the same order, but clicks find the SongItem by title rather than by position.
        tones.add(new SongItem("Bird", Uri.parse("android.resource://" + getActivity().getPackageName() + "/2131623937")));
        tones.add(new SongItem("Guitar", Uri.parse("android.resource://" + getActivity().getPackageName() + "/2131623942")));
        tones.add(new SongItem("Bird Songs", Uri.parse("android.resource://" + getActivity().getPackageName() + "/2131623938")));
        tones.add(new SongItem("Koyal", Uri.parse("android.resource://" + getActivity().getPackageName() + "/2131623945")));
        tones.add(new SongItem("Morning", Uri.parse("android.resource://" + getActivity().getPackageName() + "/2131623947")));
        tones.add(new SongItem("Morning Bird", Uri.parse("android.resource://" + getActivity().getPackageName() + "/2131623948")));
        tones.add(new SongItem("Nice wake up Alarm", Uri.parse("android.resource://" + getActivity().getPackageName() + "/2131623950")));
        tones.add(new SongItem("Rooster", Uri.parse("android.resource://" + getActivity().getPackageName() + "/2131623951")));
        tones.add(new SongItem("Whistle", Uri.parse("android.resource://" + getActivity().getPackageName() + "/2131623955")));
        loadRingtones(tones);
        try {
            for (int i = 0; i < tones.size(); i++) {
                SongItem song = tones.get(i);
                titles.add(song.title);
            }
        }catch (Exception e){
            Log.i("fault3","sggsgssgsg");
        }
        try {
            for (int i = 0; i < savedSongs.size(); i++) {
                SongItem song = savedSongs.get(i);
                savedTitles.add(song.title);
            }
        }catch (Exception e){
            Log.i("fault4","sggsgssgsg");
        }
        // Backs the add list with savedTitles, built from the Songs rows in read order.
        final ArrayAdapter<String> titlesAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_single_choice, savedTitles);

        final ArrayAdapter<String> ringtonelistAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_single_choice, titles){
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = view.findViewById(android.R.id.text1);

                // setTextSize(float) takes scaled pixels, so main-list rows follow the user's font
                // scale.
                textView.setTextSize(20);

                return view;
            }

        };

        saveButton=(Button)myView.findViewById(R.id.butt);
        saveButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                String selectedTitle1 = selectedTitle;
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("songtitle", selectedTitle1);
                // commit writes synchronously, so the title is stored before the activity is
                // finished below.
                editor.commit();
                // stop is wrapped because the player may be null or already released; any
                // exception is ignored.
                try {
                    previewPlayer.stop();
                }catch (Exception e){

                }
                try {
                    ringtonePlayer.stop();
                }catch (Exception e){

                }
                // Inserts one Songs row for every savedSongs entry whose title equals the
                // selection. Because savedSongs was read from Songs itself, each save in add mode
                // adds another row for the chosen song, and insert failures are swallowed.
                if(addMode==1){
                    for (int i = 0; i < savedSongs.size(); i++) {
                        SongItem song = savedSongs.get(i);
                        Log.i("Ringtone", song.title);
                        if (selectedTitle.equals(song.title)) {

                            Log.i("Time", song.title + "\n" + song.uri);
                            String title = song.title;
                            String uri = song.uri.toString();
                            try {
                                dbHelper.db = dbHelper.getWritableDatabase();
                                ContentValues values = new ContentValues();
                                values.put("titlename", title);
                                values.put("songUrl", uri);
                                dbHelper.db.insert("Songs", null, values);
                                dbHelper.db.close();
                            } catch (Exception e) {

                            }
                        }
                    }
                }

                // The tone resource is always set to rooster_alarm, while the Uri is whatever row
                // was last tapped in either list.
                AppState.setToneResource( R.raw.rooster_alarm );
                AppState.setToneUri(selectedUri);



                // Starts MainActivity with "name" set to "gggg", then finishes the host activity.
                Intent i = new Intent(getActivity(),MainActivity.class);
                i.putExtra("name", "gggg");
                ToneSelectFragment.this.startActivity(i);
                getActivity().finish();

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // In add mode, Cancel only swaps the layouts back and stops both players, leaving
                // the user on this screen.
                if(addMode==1){
                    addMode=0;
                    toneListLayout.setVisibility(View.VISIBLE);
                    addToneLayout.setVisibility(View.INVISIBLE);
                    try {
                        previewPlayer.stop();
                    }catch (Exception e){

                    }
                    try {
                        ringtonePlayer.stop();
                    }catch (Exception e){

                    }
                } else {
                    try {
                        previewPlayer.stop();
                    } catch (Exception e) {

                    }
                    try {
                        ringtonePlayer.stop();
                    } catch (Exception e) {

                    }

                    // Exits like Save but skips the preferences and Songs writes. It still hands
                    // selectedUri to AppState, so the last tapped tone is applied even on cancel.
                    AppState.setToneResource(R.raw.rooster_alarm);
                    AppState.setToneUri(selectedUri);

                    Intent i = new Intent(getActivity(), MainActivity.class);
                    i.putExtra("name", "gggg");
                    ToneSelectFragment.this.startActivity(i);
                    getActivity().finish();
                }
            }
        });
        addToneListView.setAdapter(titlesAdapter);

        toneListView.setAdapter(ringtonelistAdapter);

        toneListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The selection is matched by title, not position, in the loop below.
                selectedTitle = (String)toneListView.getItemAtPosition(position);

                if(clickCount>0){
                    try {
                        previewPlayer.stop();
                        previewPlayer.release();
                    }catch (Exception e){

                    }

                }else{
                    clickCount++;
                }

                // Each title match creates a new player and updates selectedUri. With duplicate
                // titles the last match wins, and any player created earlier in the loop is
                // replaced without release.
                for (int i = 0; i < tones.size(); i++) {
                    SongItem song = tones.get(i);
                    if (selectedTitle.equals(song.title)) {

                        previewPlayer = MediaPlayer.create(getActivity(), song.uri);
                        selectedUri = song.uri.toString();
                    }
                }

                // previewPlayer is null when the tone cannot be opened, so starting it is guarded.
                try {
                    previewPlayer.start();
                    previewPlayer.setLooping(true);
                }catch (Exception e){

                }
            }});

        addToneListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Same flow as the main list, but it searches savedSongs and plays through
                // ringtonePlayer.
                selectedTitle = (String)addToneListView.getItemAtPosition(position);
                Toast.makeText(getContext(), selectedTitle,
                        Toast.LENGTH_SHORT).show();
                Log.i("Ringtone222", selectedTitle);

                if(clickCount>0){
                    try {
                        ringtonePlayer.stop();
                        ringtonePlayer.release();
                    }catch (Exception e){
                    }

                }else{
                    clickCount++;
                }

                for (int i = 0; i < savedSongs.size(); i++) {
                    SongItem song = savedSongs.get(i);
                    Log.i("Ringtone", song.title);
                    Log.i("Ringtone", song.uri.toString());
                    if (selectedTitle.equals(song.title)) {
                        ringtonePlayer = MediaPlayer.create(getActivity(), song.uri);
                        selectedUri = song.uri.toString();
                    }
                }
                try {
                    ringtonePlayer.start();
                    ringtonePlayer.setLooping(true);
                }catch (Exception e){

                }

            }});

        addToneButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){

                // Shows the add list and stops the main preview without releasing it. Setting
                // addMode to 1 makes Save insert into Songs and makes Cancel come back here.
                toneListLayout.setVisibility(View.INVISIBLE);
                addToneLayout.setVisibility(View.VISIBLE);
                try {
                    previewPlayer.stop();
                }catch (Exception e){
                }
                addMode=1;
            }
        });

        return myView;
    }

    @Override
    public void onDetach(){
        super.onDetach();

        // Both previews are stopped and released, each guarded because either may never have been
        // created.
        try{
            previewPlayer.stop();
            previewPlayer.release();
        }catch (Exception e){

        }
        try {
            ringtonePlayer.stop();
            ringtonePlayer.release();
        }catch (Exception e){

        }
    }
}
