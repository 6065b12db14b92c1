/*
 * Runs a main screen with a toolbar, a navigation drawer and a bottom bar that swaps between an
 * alarm list fragment and a night clock fragment in the container R.id.fram. onCreate picks the
 * first fragment from the launch intent's Select extra. The alarmMode flag, shared with the bottom
 * bar listener, records which of the two fragments is showing, so tapping the current tab again
 * does nothing. Drawer items start the share, store, feedback, privacy and template screens, and
 * the back button opens an exit confirmation dialog instead.
 */
package com.lorvirio.night_clock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ShareCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalvavan.dialog.config.DialogConfig;
import com.jalvavan.dialog.config.types.DialogTheme;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.draterel.night_clock.Templates.Templates;

/**
 * Acts as its own drawer item listener, registered on the NavigationView in onCreate.
 */
public class Multiply_Alarm extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public String splashImage = "splashimage";
    DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;
    /**
     * Built when the activity instance is created, with the activity passed as both arguments, and
     * reused each time the alarms tab brings the list back. The first list shown by onCreate is a
     * separate new instance.
     */
    public AlarmListFragment alarmFragment = new AlarmListFragment(Multiply_Alarm.this,Multiply_Alarm.this);
    /**
     * True while the alarm list is in the container and false while the clock is. Every branch of
     * onCreate sets it, and the bottom bar checks it before swapping.
     */
    Boolean alarmMode = true;
    /**
     * The default back handling is fully replaced, so back presses never pop the fragment back
     * stack. They only ask whether to exit.
     */
    @Override
    public void onBackPressed()
    {
        DialogConfig dialogConfig = new DialogConfig(Multiply_Alarm.this);
        dialogConfig.setTitle("Exit");
        dialogConfig.setDescription("Do you really want to exit?");
        dialogConfig.setStyle(DialogTheme.ALTERNATE);
        dialogConfig.setHeaderColor(R.color.colorPrimaryDark);
        dialogConfig.setPositiveText("Yes").onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // Finishing the activity is the whole exit; the dialog is then dismissed so it
                // does not outlive the window.
                Multiply_Alarm.this.finish();
                dialog.dismiss();
            }
        });
        dialogConfig.setNegativeText("No").onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
            }
        });
        dialogConfig.show();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_main);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);

        setSupportActionBar(toolbar);

        drawerLayout = findViewById(R.id.drawer_layout);

        // The toggle ties the drawer's open and close state to the toolbar, using the two strings
        // as accessibility descriptions.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();
        // the custom menu icon replaces the drawer arrow indicator
        drawerToggle.setDrawerIndicatorEnabled(false);

        Drawable customToggleIcon = ResourcesCompat.getDrawable(getResources(),
                R.drawable.ic_menu_white_24dp, getTheme());
        // With the drawer indicator disabled, this custom icon is shown in its place. Clicks on it
        // no longer toggle the drawer by themselves, which is why the listener below is needed.
        drawerToggle.setHomeAsUpIndicator(customToggleIcon);


        drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens or closes the start-edge drawer depending on its current state, so one
                // icon works both ways.
                if (drawerLayout.isDrawerOpen(GravityCompat.START))
                {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
                else drawerLayout.openDrawer(GravityCompat.START);
            }
        });

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        navigationView.getHeaderView(0);

        BottomNavigationView bottomfav = findViewById(R.id.bottom_navigation);
        bottomfav
                .setOnNavigationItemSelectedListener(
                        new BottomNavigationView
                                .OnNavigationItemSelectedListener() {
                            @Override
                            public boolean onNavigationItemSelected(@NonNull MenuItem item)
                            {
                                switch (item.getItemId()) {
                                    // Shows the clock only when the alarm list is current. A
                                    // repeat tap finds alarmMode false and adds no duplicate
                                    // transaction.
                                    case R.id.action_favorites:
                                    {
                                        if (alarmMode == true) {
                                            toolbar.setTitle("Night Clock");
                                            ClockFragment fragment =  new ClockFragment(Multiply_Alarm.this,Multiply_Alarm.this);
                                            // Replaces whatever is in the container, tags it with
                                            // the class's simple name, and records the swap on the
                                            // back stack.
                                            getSupportFragmentManager().beginTransaction().replace(R.id.fram, fragment, fragment.getClass().getSimpleName()).addToBackStack(null).commit();
                                            alarmMode=false;
                                        }
                                    }
                                    break;

                                    case R.id.action_recents:
                                    {
                                        // The mirror case: it brings back the retained
                                        // alarmFragment only when the clock is current.
                                        if (alarmMode == false) {
                                            toolbar.setTitle("Alarm Clock");
                                            AlarmListFragment fragment =  alarmFragment;
                                            getSupportFragmentManager().beginTransaction().replace(R.id.fram, fragment, fragment.getClass().getSimpleName()).addToBackStack(null).commit();
                                            alarmMode=true;
                                        }
                                    }
                                    break;
                                }
                                // Returning true for every item, even an unmatched id, keeps the
                                // tapped item marked as selected.
                                return true;
                            }
                        });
        getIntent();
        Bundle extras = getIntent().getExtras();
        // the "Select" extra opens the night clock instead of the alarm list
        if (extras != null)
        {
            // getBoolean gives false when the key is absent, so extras without Select take the
            // alarm list branch.
            Boolean value = extras.getBoolean("Select");
            if(value){
                    toolbar.setTitle("Night Clock");
                    ClockFragment fragment = new ClockFragment(Multiply_Alarm.this,Multiply_Alarm.this);
                    getSupportFragmentManager().beginTransaction().replace(R.id.fram, fragment, fragment.getClass().getSimpleName()).addToBackStack(null).commit();
                    alarmMode=false;
                    SharedPreferences preferences;
                    preferences = getSharedPreferences("Template",MODE_PRIVATE);
                    // Once the clock has been shown, the Select flag stored in the Template
                    // preferences is written back to false.
                    preferences.edit().putBoolean("Select",false).apply();
                }

            else
            {
                    toolbar.setTitle("Alarm Clock");
                    AlarmListFragment fragment =  new AlarmListFragment(Multiply_Alarm.this,Multiply_Alarm.this);
                    getSupportFragmentManager().beginTransaction().replace(R.id.fram, fragment, fragment.getClass().getSimpleName()).addToBackStack(null).commit();
                    alarmMode=true;
            }
        }
        else
        {
            toolbar.setTitle("Alarm Clock");
            AlarmListFragment fragment =  new AlarmListFragment(Multiply_Alarm.this,Multiply_Alarm.this);
            getSupportFragmentManager().beginTransaction().replace(R.id.fram, fragment, fragment.getClass().getSimpleName()).addToBackStack(null).commit();
            alarmMode=true;
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Intent intent;
        // An id that matches no case skips every branch and only closes the drawer.
        switch (item.getItemId()) {
            case R.id.shareIt:
                Context context = getApplicationContext();
                String packageName = context.getPackageName();
                // The store link is built from the running package name, so it follows whatever
                // application id the build uses.
                String link = "https://play.google.com/store/apps/details?id=" + packageName;
                String message = getResources().getString(R.string.share_app) + link;

                ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(this);
                // Plain text with a chooser title lets the user pick any app that can share text;
                // the message is the share_app string with the link added after it.
                builder.setType("text/plain").setChooserTitle("Share App!").setText(message);
                intent = builder.createChooserIntent();
                startActivity(intent);
                break;

            case R.id.moreApps:
                Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);
                break;

            case R.id.rateUs:
                Uri marketUri = Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                Intent intentRate = new Intent(Intent.ACTION_VIEW, marketUri);
                startActivity(intentRate);
                break;

            case R.id.privacyPolicy:
                PrivacyDialogFragment fragmentDialog = new PrivacyDialogFragment();
                // The dialog goes through the platform fragment manager with an empty tag.
                fragmentDialog.show(getFragmentManager(), "");
                break;

            case R.id.feedback:
                final Intent email = new Intent(Intent.ACTION_SEND);
                // The email intent is marked for a new task before the chooser wraps it.
                email.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // This MIME type, together with the recipient from AdConfig.ADMIN_EMAIL and the
                // app name as the subject, prepares the feedback mail for an email app.
                email.setType("vnd.android.cursor.item/email");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{AdConfig.ADMIN_EMAIL});
                email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));

                startActivity(Intent.createChooser(email, "Send mail using..."));
                break;
            case R.id.templates:
                intent = new Intent(this,Templates.class);
                startActivity(intent);
                break;
        }
        // The drawer closes after every selection, including after a new activity has been
        // started.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }
}
