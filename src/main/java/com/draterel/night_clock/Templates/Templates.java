/*
 * Builds the template picker activity. Ten ClockFaceFragment pages for styles 1 to 10, each titled
 * "Template N", go into one TabPagerAdapter, which is then attached to the pager in the templates
 * layout.
 */
package com.draterel.night_clock.Templates;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.lorvirio.night_clock.ClockFaceFragment;
import com.lorvirio.night_clock.R;
import com.lorvirio.night_clock.TabPagerAdapter;

/**
 * The template picker: one page per clock style, 1 to 10, each with its lock screen and screen
 * saver buttons.
 */
public class Templates extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.templates);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        // The page index is the style minus 1, so page 0 holds style 1, the page the lock screen
        // test applies.
        for (int style = 1; style <= 10; style++) {
            adapter.addFragment(new ClockFaceFragment(style), "Template " + style);
        }
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(adapter);
    }
}
