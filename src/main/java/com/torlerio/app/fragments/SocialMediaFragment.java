/*
 * Lists the social apps passed in the "social_app_list" argument as a four-column grid and reacts
 * to taps. Each tap raises the "rate_dialog_counter" value, which is stored in the same key the
 * mail grid uses, so taps on both screens count towards the same total. Every fifth tap opens the
 * rating dialog while "show_rate_dialog" is true. Otherwise the tap records one more use under
 * "app_" plus the package name and launches the app, falling back to its store listing.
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

public class SocialMediaFragment extends Fragment implements RecyclerViewAdapter.OnSocialAppListener {
    private ArrayList<SocialApp> socialAppList;

    public SocialMediaFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This runs before the adapter is built so that SharedPref is ready when the first tap
        // arrives.
        SharedPref.init(getContext());
        // The arguments must contain a parcelable list under "social_app_list". This list is
        // handed to the adapter, and onSocialAppClick looks apps up in it by position.
        socialAppList = getArguments().getParcelableArrayList("social_app_list");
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
        RecyclerViewAdapter recyclerViewAdapter = new RecyclerViewAdapter(socialAppList, "grid", this, getContext());
        recyclerView.setAdapter(recyclerViewAdapter);
    }


    @Override
    public void onSocialAppClick(int position) {
        // Taps from this fragment and the mail fragment both add to this count, so a fifth tap can
        // land on either screen.
        int rateDialogCounter = SharedPref.read("rate_dialog_counter", 0) + 1;
        SharedPref.write("rate_dialog_counter", rateDialogCounter);
        if (rateDialogCounter % 5 == 0 && SharedPref.read("show_rate_dialog", true)) {
            RateDialog.showRateDialog(getContext());
        } else {
            SocialApp socialApp = socialAppList.get(position);
            // The usage is raised on the model held in the list, and the new value is then written
            // under the key that the usage screen reads back.
            socialApp.setUsage(socialApp.getUsage() + 1);
            String packageName = socialApp.getPackageName();
            SharedPref.write("app_" + packageName, socialApp.getUsage());
            PackageManager manager = getActivity().getPackageManager();
            // A null result means the package has nothing to launch, so the store is opened
            // instead.
            Intent intent = manager.getLaunchIntentForPackage(packageName);

            if (intent != null) {
            startActivity(intent);
        } else {
            try {
                // The Play Store app is tried first. If no activity handles market: links, the
                // https listing is opened in whatever handles web links.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        }
        }
    }
}
