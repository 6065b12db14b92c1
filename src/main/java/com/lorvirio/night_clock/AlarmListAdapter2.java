/*
 * Turns a list of AlarmItem objects into rows of the widegtaalarm layout for a list view. Each row
 * shows the item's ttt value, its stored time as HH:MM and its name, and turns green the label of
 * each weekday whose flag is 1. A fresh row is inflated on every getView call, so a passed-in
 * convertView is not reused.
 */
package com.lorvirio.night_clock;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public final class AlarmListAdapter2 extends BaseAdapter{

	Context context;
	/**
	 * Held by reference, so changes to this list show up in the next getCount or getView call.
	 */
	List<AlarmItem> items;
	
	public AlarmListAdapter2(Context context, List<AlarmItem> items) {
		this.context = context;
		this.items = items;
	}
	
	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The row id is its position, not a value taken from the item.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		 // inflate the layout
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(R.layout.widegtaalarm, parent, false);
     // get current item to be displayed
        AlarmItem currentItem = (AlarmItem) getItem(position);

     // find the views of the row
    TextView time = (TextView) convertView.findViewById(R.id.timeshow);
    TextView mon = (TextView) convertView.findViewById(R.id.mon);
    TextView tue = (TextView) convertView.findViewById(R.id.tue);
    TextView wed = (TextView) convertView.findViewById(R.id.wed);
    TextView thr = (TextView) convertView.findViewById(R.id.thr);
    TextView fri = (TextView) convertView.findViewById(R.id.fri);
    TextView sat = (TextView) convertView.findViewById(R.id.sat);
    TextView sun = (TextView) convertView.findViewById(R.id.sun);
    TextView ttt = (TextView) convertView.findViewById(R.id.ttt);
    TextView name = (TextView) convertView.findViewById(R.id.name);

    	ttt.setText(currentItem.ttt+"");
    	// split the stored HHMM value of the item into its digits
    	int tt = currentItem.time;
    	// The time integer is read digit by digit from the right: 730 gives dd 0, mm 3, hh 7 and
    	// tt 0, shown as "07:30"; 1945 shows as "19:45".
    	int dd = tt%10;	
    	tt = tt/10;
    	int mm = tt%10;
    	tt = tt/10;
    	int hh = tt%10;
    	tt = tt/10;
    	// Only the thousands digit is kept, so any higher digits are dropped.
    	tt = tt%10;
    	time.setText(tt + String.valueOf(hh) +":"+ String.valueOf(mm) + String.valueOf(dd));
    	// end the set time for this item
   
    if (currentItem.monday==1)
    mon.setTextColor(Color.parseColor("#00c853"));
    // Each day flag equal to 1 turns that day's label green, as for Monday above; any other value
    // leaves the layout's colour.
    if (currentItem.tuesday==1)
    tue.setTextColor(Color.parseColor("#00c853"));
    if (currentItem.wednesday==1)
    wed.setTextColor(Color.parseColor("#00c853"));
    if (currentItem.thursday==1)
    thr.setTextColor(Color.parseColor("#00c853"));
    if (currentItem.friday==1)
    fri.setTextColor(Color.parseColor("#00c853"));
    if (currentItem.saturday==1)		
    sat.setTextColor(Color.parseColor("#00c853"));
    if (currentItem.sunday==1)
    sun.setTextColor(Color.parseColor("#00c853"));    
    
    Log.i("Assss",currentItem.name);
    name.setText(currentItem.name);
     
      return convertView;
	}

}
