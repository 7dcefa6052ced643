/*
 * Shows the mail apps passed in the "mail_list" argument as a four-column grid and handles taps on
 * them. Each tap raises a persisted counter kept under "rate_dialog_counter". While
 * "show_rate_dialog" stays true, every fifth tap shows the rating dialog instead of opening the
 * app. Other taps raise the app's usage, store it under "app_" plus the package name, which is the
 * key the usage list reads, and then open the app or its store page.
 */
package com.torlerio.app.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlerio.app.R;
import com.torlerio.app.adapters.RecyclerViewAdapter;
import com.torlerio.app.models.SocialApp;
import com.torlerio.app.utils.RateDialog;
import com.torlerio.app.utils.SharedPref;

import java.util.ArrayList;

public class MailFragment extends Fragment implements RecyclerViewAdapter.OnSocialAppListener {
    private ArrayList<SocialApp> mailList;

    public MailFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // SharedPref is initialised here, before any view exists, because the tap handler reads
        // and writes it later.
        SharedPref.init(getContext());
        // The fragment must be created with arguments holding a parcelable list under "mail_list".
        // The adapter keeps this same list, and taps index into it by position.
        mailList = getArguments().getParcelableArrayList("mail_list");
        View view = inflater.inflate(R.layout.fragment_app, container, false);
        initRecyclerView(view);
        return view;
    }


    private void initRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.social_app_list);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
        RecyclerViewAdapter recyclerViewAdapter = new RecyclerViewAdapter(mailList, "grid", this, getContext());
        recyclerView.setAdapter(recyclerViewAdapter);
    }


    @Override
    public void onSocialAppClick(int position) {
        // Example: a stored 4 becomes 5, a multiple of 5, so the dialog opens and the tapped app
        // is neither counted nor launched.
        int rateDialogCounter = SharedPref.read("rate_dialog_counter", 0) + 1;
        SharedPref.write("rate_dialog_counter", rateDialogCounter);
        if (rateDialogCounter % 5 == 0 && SharedPref.read("show_rate_dialog", true)) {
            RateDialog.showRateDialog(getContext());
        } else {
            SocialApp socialApp = mailList.get(position);
            socialApp.setUsage(socialApp.getUsage() + 1);
            String packageName = socialApp.getPackageName();
            SharedPref.write("app_" + packageName, socialApp.getUsage());
            PackageManager manager = getActivity().getPackageManager();
            // getLaunchIntentForPackage returns null when the package has no launchable activity,
            // for example when it is not installed, which leads to the store page instead.
            Intent intent = manager.getLaunchIntentForPackage(packageName);
            if (intent != null) {
                startActivity(intent);
            } else {
                try {
                    // The market: scheme needs an app-store handler; when none exists,
                    // ActivityNotFoundException sends the user to the web URL instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        }
    }
}
