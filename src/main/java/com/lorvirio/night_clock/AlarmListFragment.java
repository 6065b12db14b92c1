/*
 * Lists the alarms stored in AlarmDatabase in a ListView and sends the user to MainActivity to add
 * or edit one. The launch intent carries the extra "name" set to "new" or "editAlarm", and editing
 * also carries "id". Adding goes through an interstitial when one has loaded, and the ad's close
 * callback performs the same launch. Each launch finishes the host activity given to the
 * two-argument constructor, so the fragment needs that constructor: the no-argument one leaves
 * hostActivity and context null. Each time the view is created, an InfoDialog user guide is also
 * shown.
 */
package com.lorvirio.night_clock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.solmerix.dialogs.InfoDialog;

import java.util.List;

/**
 * The layout, database and list are rebuilt in onCreateView, so returning to this fragment reloads
 * the alarms.
 */
public final class AlarmListFragment extends androidx.fragment.app.Fragment {

    ImageButton addButton;
    public TextView emptyInfoText;
    AlarmDatabase database;
    List<AlarmItem> alarms;

    public interface Listener {

    }


    private String firstArg;

    private String secondArg;



    private Listener listener;
    Context context;
    Multiply_Alarm hostActivity;
    private InterstitialAd interstitialAd;

    public AlarmListFragment() {
    }

    /**
     * hostActivity is both the Intent context and the activity finished after each launch, and
     * context is handed to the adapter.
     */
    public AlarmListFragment(Context context, Multiply_Alarm hostActivity) {
        this.context = context;
        this.hostActivity = hostActivity;
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alarm_clock, container, false);
        // The Mobile Ads SDK is initialised before the interstitial below is created and loaded.
        MobileAds.initialize(getActivity(), "YOUR_ADMOB_APP_ID");
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getActivity().getResources().getString(R.string.ad_id));

        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading starts when the view is created so that an ad may be ready by the time the add
        // button is tapped, because isLoaded stays false until then.
        interstitialAd.loadAd(adRequest);

        // Opens the new-alarm screen once the interstitial is closed.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void a() {
            }

            // After a failed load isLoaded stays false, so the add button takes its direct path
            // and never waits on this listener.
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void b() {
            }

            @Override
            public void onAdClosed() {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
                Log.w("ClickListner", "ImageButton");
                Intent i = new Intent(hostActivity, MainActivity.class);

                i.putExtra("name", "new");
                AlarmListFragment.this.startActivity(i);
                hostActivity.finish();
            }

            @Override
            public void d() {
            }

            @Override
            public void e() {
            }
        });


        addButton = (ImageButton) view.findViewById(R.id.imageButton3);
        database = new AlarmDatabase(getActivity());
        alarms = database.getAllAlarms();
        emptyInfoText = (TextView) view.findViewById(R.id.info);
        // The empty-list hint stays visible only when the database returned no alarms.
        if (alarms.size() > 0) {
            emptyInfoText.setVisibility(View.GONE);
        }


        Log.i("Size", String.valueOf(alarms.size()));


        // The adapter gets the loaded list and this fragment, and its context comes from the
        // constructor, not from getActivity().
        AlarmListAdapter adapter = new AlarmListAdapter(context, alarms, AlarmListFragment.this);


        database.getAllAlarms();

        final ListView listView = (ListView) view.findViewById(R.id.listview);
        listView.setAdapter(adapter);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an ad ready, navigation is left to onAdClosed, and otherwise the add screen
                // opens at once.
                if (interstitialAd.isLoaded())
                 interstitialAd.show();
                else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                    Log.w("ClickListner", "ImageButton");
                    Intent i = new Intent(hostActivity, MainActivity.class);

                    i.putExtra("name", "new");
                    startActivity(i);
                    hostActivity.finish();
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {


                // The alarm id is taken from the text of the row's R.id.ttt view, and parseInt
                // throws NumberFormatException if that text is not an integer. The id then travels
                // as a String extra.
                TextView idText = (TextView) view.findViewById(R.id.ttt);
                int alarmId = Integer.parseInt(idText.getText().toString());
                Log.i("Idsss", String.valueOf(alarmId));
                Intent intent = new Intent(hostActivity, MainActivity.class);

                intent.putExtra("name", "editAlarm");
                intent.putExtra("id", String.valueOf(alarmId));
                startActivity(intent);
                hostActivity.finish();

            }
        });
        // The dialog is built with accent colour, info icon and a "don't show again" box that
        // starts unchecked.
        new InfoDialog(getActivity()).applyAccentColor().showInfoIcon().enableDontShowAgain().uncheckDontShowAgain().setTitle("User Guide")
                .setMessage("Alarm Clock\nThis feature provides you the facility to set alarm,edit alram and add alarm widget on your home screen.")
                .show();
        return view;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional, and without them both fields stay null.
        if (getArguments() != null) {
            this.firstArg = getArguments().getString("param1");
            this.secondArg = getArguments().getString("param2");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }




}
