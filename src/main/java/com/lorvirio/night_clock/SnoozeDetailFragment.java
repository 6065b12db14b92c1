/*
 * Lets the user pick a snooze length from seven fixed labels shown in a single-choice list.
 * Tapping a row only records its label in selectedItem and shows it in a toast, and nothing is
 * passed on until a button is pressed. saveButton turns the label into its minute count and hands
 * it to setSnoozeMinutes on an AppState created in onCreateView. cancelButton always hands over 0.
 * Both buttons then open MainActivity with the extra "name" and finish the current activity.
 */
package com.lorvirio.night_clock;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Screen for choosing a snooze length from a fixed list. The selection is held in selectedItem
 * until saveButton or cancelButton is pressed.
 */
public final class SnoozeDetailFragment extends androidx.fragment.app.Fragment {
    /**
     * A new AppState is created every time the view is built, and both button handlers use that
     * instance.
     */
    AppState appState;
    /**
     * Starts as a single space, which matches no label, so pressing saveButton before any row is
     * tapped takes the final else branch and passes 0.
     */
    String selectedItem = " ";
    Button saveButton;
    Button cancelButton;
    /**
     * These labels are compared word for word in the saveButton handler. A label changed here but
     * not there falls through to the 0 branch.
     */
    String duration[] = {
            "2 Min", "4 Min", "6 Min", "10 Min", "13 Min", "15 Min", "20 Min"
    };

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so any layout parameters on the root of snoonedetail are
        // not applied here. The returned view is attached by the fragment manager.
        View result = inflater.inflate(R.layout.snoonedetail, null);

        // Declared final so that the item click listener can read back the tapped label.
        final ListView listView = (ListView)result.findViewById(R.id.listview);
        ((androidx.appcompat.app.AppCompatActivity) getActivity()).getSupportActionBar().hide();



        // The adapter wraps duration directly, so list position n shows duration[n]. getView keeps
        // the default single-choice row and only raises the size of its text1 view to 20, in the
        // scaled sp units that setTextSize(float) uses.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_single_choice,
                duration ){
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = view.findViewById(android.R.id.text1);
                textView.setTextSize(20);
                return view;
            }
        };

        saveButton = result.findViewById(R.id.button3);
        cancelButton = result.findViewById(R.id.button4);
        appState=new AppState();

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id){
                // For example, tapping the fifth row sets "13 Min". A later tap overwrites the
                // value, and nothing resets it to the initial space.
                selectedItem=(String)listView.getItemAtPosition(position);
                Toast.makeText(getActivity(),selectedItem,Toast.LENGTH_SHORT).show();
            }
        });
        // Each branch passes the minute count from the chosen label to setSnoozeMinutes, for
        // example 13 for "13 Min". Each then sends the same intent with extra "name" set to "ssss"
        // and calls finish on the activity. Only the number differs between branches.
        saveButton.setOnClickListener(new View.OnClickListener() {
                                  @Override
                                  public void onClick(View v)
                                  {
                                      // selectedItem is never null at this point: it starts as " "
                                      // and is only ever replaced with labels from the list.
                                      if (selectedItem .equals("2 Min"))
                                      {
                                          int i = 2;
                                          appState.setSnoozeMinutes(i);
                                          Intent intent = new Intent(getActivity(),MainActivity.class);
                                          intent.putExtra("name","ssss");
                                          startActivity(intent);
                                          // MainActivity is started before finish() is called, so
                                          // the next screen is already launched when this activity
                                          // closes.
                                          getActivity().finish();
                                      }
                                      else if (selectedItem .equals("4 Min"))
                                      {
                                          int i = 4;
                                          appState.setSnoozeMinutes(i);
                                          Intent intent = new Intent(getActivity(),MainActivity.class);
                                          intent.putExtra("name","ssss");
                                          startActivity(intent);
                                          getActivity().finish();
                                      }
                                      else if (selectedItem .equals("6 Min"))
                                      {
                                          int i = 6;
                                          appState.setSnoozeMinutes(i);
                                          Intent intent = new Intent(getActivity(),MainActivity.class);
                                          intent.putExtra("name","ssss");
                                          startActivity(intent);
                                          getActivity().finish();
                                      }
                                      else if (selectedItem .equals("10 Min"))
                                      {
                                          int i = 10;
                                          appState.setSnoozeMinutes(i);
                                          Intent intent = new Intent(getActivity(),MainActivity.class);
                                          intent.putExtra("name","ssss");
                                          startActivity(intent);
                                          getActivity().finish();
                                      }
                                      else if (selectedItem .equals("13 Min"))
                                      {
                                          int i = 13;
                                          appState.setSnoozeMinutes(i);
                                          Intent intent = new Intent(getActivity(),MainActivity.class);
                                          intent.putExtra("name","ssss");
                                          startActivity(intent);
                                          getActivity().finish();
                                      }
                                      else if (selectedItem .equals("15 Min"))
                                      {
                                          int i = 15;
                                          appState.setSnoozeMinutes(i);
                                          Intent intent = new Intent(getActivity(),MainActivity.class);
                                          intent.putExtra("name","ssss");
                                          startActivity(intent);
                                          getActivity().finish();
                                      }
                                      else if (selectedItem .equals("20 Min"))
                                      {
                                          int i = 20;
                                          appState.setSnoozeMinutes(i);
                                          Intent intent = new Intent(getActivity(),MainActivity.class);
                                          intent.putExtra("name","ssss");
                                          startActivity(intent);
                                          getActivity().finish();
                                      }
                                      else
                                      {
                                          // Reached with the initial space or with any label not
                                          // matched above. It hands over 0, the same value
                                          // cancelButton uses.
                                          int i=0;
                                          appState.setSnoozeMinutes(i);
                                          Intent intent = new Intent(getActivity(),MainActivity.class);
                                          intent.putExtra("name","ssss");
                                          startActivity(intent);
                                          getActivity().finish();
                                      }
                                  }
                              }
        );
        // Cancel ignores selectedItem, so a row tapped before cancelling is dropped and 0 is
        // handed over instead.
        cancelButton.setOnClickListener(new View.OnClickListener() {
                                  @Override
                                  public void onClick(View v)
                                  {
                                      int i=0;
                                      appState.setSnoozeMinutes(i);
                                      Intent intent = new Intent(getActivity(),MainActivity.class);
                                      intent.putExtra("name","ssss");
                                      startActivity(intent);
                                      // Same exit as the save branches: MainActivity with "name"
                                      // set to "ssss", then the host activity is finished.
                                      getActivity().finish();
                                  }
                              }
        );

        return result;
    }


}
