/*
 * Shows an AlertDialog asking the user to rate the app. Only the positive button acts: it stores
 * show_rate_dialog as false, then opens the store page through the market scheme. If no activity
 * handles that scheme, it opens the https page instead. SharedPref.init must already have run.
 */
package com.torlerio.app.utils;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.torlerio.app.R;

/**
 * Asks to rate the app. "Rate" stops the dialog for good and opens this app's store page; "Later"
 * only closes it.
 */
public class RateDialog {

    private RateDialog() {
    }

    public static void showRateDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate, (dialog, which) -> {
                    // The flag is written before any activity is started, so it is already saved
                    // when the store page opens.
                    SharedPref.write("show_rate_dialog", false);
                    String packageName = context.getPackageName();
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                    } catch (ActivityNotFoundException anfe) {
                        // This branch runs only when startActivity throws
                        // ActivityNotFoundException for the market URI.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                    }
                })
                .setNegativeButton(R.string.later, null)
                .show();
    }
}
