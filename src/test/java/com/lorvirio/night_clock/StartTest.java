/*
 * Covers how the app starts and moves between screens. The splash opens Multiply_Alarm after a
 * delay, the "Select" extra picks the night clock, and the bottom bar and the drawer swap
 * fragments in R.id.fram or start outside intents. The exit, privacy policy and user guide dialogs
 * are checked as well. Tests read the toolbar title and the fragment in R.id.fram to tell which
 * screen is shown, and they catch started activities through the shadow activity instead of
 * launching them.
 */
package com.lorvirio.night_clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.draterel.night_clock.Templates.Templates;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The start, the main screen, its drawer and its dialogs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static String title(Multiply_Alarm main) {
        return ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString();
    }

    /**
     * Package-private so that other tests can open the main screen too; setup runs the activity
     * through create, start and resume.
     */
    static Multiply_Alarm openMain(Intent intent) {
        return Robolectric.buildActivity(Multiply_Alarm.class, intent).setup().get();
    }

    @Test
    public void splashShowsVersionThenOpensMainScreenOnAlarmList() throws Exception {
        splash_activity splash = Robolectric.buildActivity(splash_activity.class).setup().get();
        assertEquals("V(1.0)", ((TextView) splash.findViewById(R.id.version)).getText().toString());
        // Nothing starts at once; the main screen appears only after the splash delay.
        assertNull(shadowOf(splash).getNextStartedActivity());
        long end = System.currentTimeMillis() + 6000;
        Intent next = null;
        // Polls every 100 ms for up to six seconds of real time for the delayed start.
        while (next == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(Multiply_Alarm.class.getName(), next.getComponent().getClassName());
        // Feeding that intent back shows the main screen as the splash leaves it: the alarm list
        // with the title "Alarm Clock".
        Multiply_Alarm main = openMain(next);
        assertEquals("Alarm Clock", title(main));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fram) instanceof AlarmListFragment);
    }

    @Test
    public void splashLeftWithBackOpensNothing() throws Exception {
        ActivityController<splash_activity> controller = Robolectric.buildActivity(splash_activity.class).setup();
        // After back and teardown, waiting 3.5 seconds must still start nothing, so leaving the
        // splash cancels its pending start.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        Thread.sleep(3500);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void selectOpensNightClockAndClearsTheStoredChoice() {
        ActivityController<Multiply_Alarm> controller = Robolectric.buildActivity(Multiply_Alarm.class,
                new Intent().putExtra("Select", true)).setup();
        Multiply_Alarm main = controller.get();
        assertEquals("Night Clock", title(main));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fram) instanceof ClockFragment);
        // Opening with Select also stores false under "Select" in "Template". The default of true
        // makes a missing key fail the check.
        assertFalse(main.getSharedPreferences("Template", Context.MODE_PRIVATE).getBoolean("Select", true));
        controller.pause();
    }

    @Test
    public void bottomNavigationSwitchesScreensAndTitle() {
        ActivityController<Multiply_Alarm> controller = Robolectric.buildActivity(Multiply_Alarm.class).setup();
        Multiply_Alarm main = controller.get();
        BottomNavigationView bar = main.findViewById(R.id.bottom_navigation);
        bar.setSelectedItemId(R.id.action_favorites);
        // Idling the looper lets the fragment transaction from the selection run before the
        // checks.
        ShadowLooper.idleMainLooper();
        assertEquals("Night Clock", title(main));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fram) instanceof ClockFragment);
        bar.setSelectedItemId(R.id.action_recents);
        ShadowLooper.idleMainLooper();
        assertEquals("Alarm Clock", title(main));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fram) instanceof AlarmListFragment);
    }

    @Test
    public void backAsksBeforeExiting() {
        Multiply_Alarm main = openMain(new Intent());
        main.onBackPressed();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The exit dialog's custom view holds the title at child 0 and the message at child 1.
        assertEquals("Do you really want to exit?",
                ((TextView) ((android.view.ViewGroup) dialog.getCustomView()).getChildAt(1)).getText().toString());
        // The negative button closes the dialog and keeps the activity; only the positive button
        // finishes it.
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Exit", ((TextView) ((android.view.ViewGroup) dialog.getCustomView()).getChildAt(0)).getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(main.isFinishing());
    }

    private static Intent pick(Multiply_Alarm main, int item) {
        // Opens the drawer, runs the menu item and idles the looper. Every item must close the
        // drawer, and the method returns the started activity, or null when the item starts none.
        NavigationView drawer = main.findViewById(R.id.nav_view);
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        drawer.getMenu().performIdentifierAction(item, 0);
        ShadowLooper.idleMainLooper();
        assertFalse(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void drawerItemsStartTheirIntents() {
        Multiply_Alarm main = openMain(new Intent());
        Intent share = pick(main, R.id.shareIt);
        // Share wraps a text intent in a chooser whose text ends with the app's store page.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        String text = share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.endsWith("app: https://play.google.com/store/apps/details?id=com.lorvirio.night_clock"));

        Intent more = pick(main, R.id.moreApps);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getDataString().contains("developer"));
        Intent rate = pick(main, R.id.rateUs);
        assertEquals("https://play.google.com/store/apps/details?id=com.lorvirio.night_clock", rate.getDataString());

        // Feedback is a chooser wrapping a SEND intent to AdConfig.ADMIN_EMAIL, with the app name
        // as the subject.
        Intent feedback = pick(main, R.id.feedback).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, feedback.getAction());
        assertEquals(AdConfig.ADMIN_EMAIL, feedback.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(main.getString(R.string.app_name), feedback.getStringExtra(Intent.EXTRA_SUBJECT));

        assertEquals(Templates.class.getName(), pick(main, R.id.templates).getComponent().getClassName());
    }

    @Test
    public void privacyPolicyClosesOnlyWhenAgreed() {
        Multiply_Alarm main = openMain(new Intent());
        // The privacy item starts no activity; it shows a platform DialogFragment instead.
        assertNull(pick(main, R.id.privacyPolicy));
        DialogFragment privacy = (DialogFragment) main.getFragmentManager().findFragmentByTag("");
        Dialog dialog = privacy.getDialog();
        TextView title = dialog.findViewById(android.R.id.title);
        assertEquals("Privacy Policy", title.getText().toString());
        assertTrue(title.isShown());
        // Yes without the checkbox keeps the dialog open and shows a toast; once the box is
        // ticked, Yes closes it.
        dialog.findViewById(R.id.yesButton).performClick();
        assertTrue(dialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please Check the required field"));
        ((CheckBox) dialog.findViewById(R.id.checkboxid)).setChecked(true);
        dialog.findViewById(R.id.yesButton).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void userGuideHonoursDontShowAgain() {
        openMain(new Intent());
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        assertEquals("User Guide", ((TextView) guide.findViewById(R.id.ld_title)).getText().toString());
        guide.findViewById(R.id.ld_btn_confirm).performClick();
        // Counting shown dialogs tells whether the next launch shows the guide. Left unticked, it
        // shows again; ticked, it does not.
        int shown = ShadowDialog.getShownDialogs().size();
        openMain(new Intent());
        assertEquals("unticked: shown again", shown + 1, ShadowDialog.getShownDialogs().size());

        guide = ShadowDialog.getLatestDialog();
        ((CheckBox) guide.findViewById(R.id.ld_cb_dont_show_again)).setChecked(true);
        guide.findViewById(R.id.ld_btn_confirm).performClick();
        assertFalse(guide.isShowing());
        shown = ShadowDialog.getShownDialogs().size();
        openMain(new Intent());
        assertEquals("ticked: not shown", shown, ShadowDialog.getShownDialogs().size());
    }
}
