/*
 * Drives MainActivity under Robolectric through its pager. The tests start the activity, switch
 * pages, tap tiles and idle the main looper, then check started intents, stored counts, list rows
 * and the rate dialog. Some tests store counts through SharedPref before start(), so onCreate
 * picks them up. Others register activities and filters in the shadow package manager to change
 * which intent resolves.
 */
package com.torlerio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.torlerio.app.utils.SharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private ViewPager pager;

    private void start() {
        // setup() drives the activity through create, start and resume, and makes it visible.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        pager = activity.findViewById(R.id.pager);
    }

    private RecyclerView list(int page) {
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>". The
        // page's root view is cast to RecyclerView, and a page the pager has not created yet
        // yields null.
        return (RecyclerView) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + page).getView();
    }

    private void show(int page) {
        pager.setCurrentItem(page);
        // Idling runs the posted work, so the page switch and layout finish before views are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a tile and returns the activity it started, or null. */
    private Intent tap(int page, int position) {
        show(page);
        list(page).findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the recorded intent and returns null when nothing was
        // started, as on a tap that shows the rate dialog.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The activity and its filter are both registered so that intent resolution can find the
     * activity.
     */
    private void addActivity(ComponentName component, IntentFilter filter) {
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    @Test
    public void startsOnTheSocialGridInFourColumns() {
        start();
        assertEquals(0, pager.getCurrentItem());
        RecyclerView grid = list(0);
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        String[] names = {"Facebook", "Instagram", "Twitter", "WhatsApp"};
        assertEquals(names.length, grid.getChildCount());
        for (int i = 0; i < names.length; i++) {
            View tile = grid.getChildAt(i);
            assertEquals(names[i], text(tile, R.id.name));
            // Every tile sharing the first tile's top, with each one further right than the last,
            // means all four sit in one row.
            assertEquals(grid.getChildAt(0).getTop(), tile.getTop());
            if (i > 0) {
                assertTrue(tile.getLeft() > grid.getChildAt(i - 1).getLeft());
            }
        }
    }

    @Test
    public void socialTapOpensTheAppOrItsStorePageAndCountsIt() {
        checkTap(0, 1, "com.instagram.android");
    }

    @Test
    public void mailTapOpensTheAppOrItsStorePageAndCountsIt() {
        checkTap(1, 0, "com.google.android.gm");
    }

    private void checkTap(int page, int position, String packageName) {
        // init comes before start so this write goes to the same file onCreate reads. Starting at
        // 2, the three taps should give 3, 4 and 5.
        SharedPref.init(RuntimeEnvironment.getApplication());
        SharedPref.write("app_" + packageName, 2);
        start();

        // Activity checks are still off here, so the market intent is recorded even though nothing
        // handles it.
        assertEquals(Uri.parse("market://details?id=" + packageName), tap(page, position).getData());
        assertEquals(3, SharedPref.read("app_" + packageName, 0));

        // Nothing handles market://, so the https store page opens.
        shadowOf(activity.getApplication()).checkActivities(true);
        IntentFilter browser = new IntentFilter(Intent.ACTION_VIEW);
        browser.addCategory(Intent.CATEGORY_DEFAULT);
        browser.addDataScheme("https");
        addActivity(new ComponentName("browser", "browser.Main"), browser);
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName), tap(page, position).getData());
        assertEquals(4, SharedPref.read("app_" + packageName, 0));

        // Once a launcher activity exists for the package, the tap opens the app itself. The count
        // still rises, to 5, so every path is counted.
        ComponentName app = new ComponentName(packageName, packageName + ".Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        addActivity(app, launcher);
        assertEquals(app, tap(page, position).getComponent());
        assertEquals(5, SharedPref.read("app_" + packageName, 0));
    }

    @Test
    public void usagePageShowsStoredCountsAndTapsMadeWhileItWasOffScreen() {
        SharedPref.init(RuntimeEnvironment.getApplication());
        SharedPref.write("app_com.whatsapp", 3);
        start();
        // Showing page 1 makes the pager also create its neighbour, the usage page, so that page
        // exists before the tap below.
        show(1);
        assertNotNull(list(2));
        tap(1, 0);

        show(2);
        RecyclerView usage = list(2);
        String[] names = {"Facebook", "Instagram", "Twitter", "WhatsApp", "Gmail", "Outlook"};
        // The fourth row keeps the count of 3 stored before start. The fifth row shows 1, from the
        // tap on the first mail tile while the usage page was off screen.
        int[] counts = {0, 0, 0, 3, 1, 0};
        assertEquals(names.length, usage.getChildCount());
        for (int i = 0; i < names.length; i++) {
            View row = usage.getChildAt(i);
            assertEquals(names[i], text(row, R.id.name));
            assertEquals(String.valueOf(counts[i]), text(row, R.id.progress_label));
            ProgressBar bar = row.findViewById(R.id.progress_bar);
            assertEquals(4, bar.getMax());
            assertEquals(counts[i], bar.getProgress());
        }
    }

    @Test
    public void everyFifthTapAsksForARatingUntilRated() {
        start();
        for (int i = 0; i < 4; i++) {
            // The first four taps alternate between the first tile of each grid, and each one
            // starts an activity.
            assertNotNull(tap(i % 2, 0));
        }
        // The fifth tap starts nothing and shows the dialog. The tapped app's stored count stays
        // 0, so the tap that raises the dialog is not counted.
        assertNull(tap(1, 1));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(0, SharedPref.read("app_com.microsoft.office.outlook", 0));

        // "Later" only closes the dialog and starts nothing. Four more taps open normally, and the
        // tenth tap overall brings the dialog back.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        for (int i = 0; i < 4; i++) {
            assertNotNull(tap(0, 2));
        }
        assertNull(tap(0, 2));
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // "Rate" opens the store page for the app's own package, com.torlerio.app.
        assertEquals(Uri.parse("market://details?id=com.torlerio.app"), shadowOf(activity).getNextStartedActivity().getData());
        for (int i = 0; i < 4; i++) {
            tap(0, 3);
        }
        // After rating, the fifteenth tap opens the app's store page instead of raising a dialog.
        // The latest dialog is still the old one, and all five taps on this tile are counted.
        assertEquals(Uri.parse("market://details?id=com.whatsapp"), tap(0, 3).getData());
        assertEquals(dialog, ShadowAlertDialog.getLatestDialog());
        assertEquals(5, SharedPref.read("app_com.whatsapp", 0));
    }
}
