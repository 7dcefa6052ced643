/*
 * Shows every app from the SocialAppList in the "app_list" argument as a vertical list of usage
 * bars. Before the view is built, each app's usage is replaced by the count stored under "app_"
 * plus its package name, which is the key the grid fragments' tap handlers write. When the
 * fragment becomes menu-visible while not resumed, it detaches and reattaches itself, so the view
 * and the counts are rebuilt.
 */
package com.torlerio.app.fragments;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlerio.app.R;
import com.torlerio.app.adapters.RecyclerViewAdapter;
import com.torlerio.app.models.SocialApp;
import com.torlerio.app.models.SocialAppList;
import com.torlerio.app.utils.SharedPref;

public class UsageFragment extends Fragment {
    private SocialAppList socialList;

    public UsageFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SharedPref.init(getContext());
        socialList = getArguments().getParcelable("app_list");

        // Whatever usage the passed models carried is overwritten, so the bars reflect stored tap
        // counts only.
        for (SocialApp app : socialList.getSocialAppList()) {
            app.setUsage(getUsageFromPackageName(app.getPackageName()));
        }

        View view = inflater.inflate(R.layout.fragment_usage, container, false);
        initRecyclerView(view);
        return view;
    }

    private int getUsageFromPackageName(String packageName) {
        // The second argument supplies 0 as the fallback for packages whose key has never been
        // written.
        return SharedPref.read("app_" + packageName, 0);
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            // Only a fragment that is not already resumed is refreshed this way: detaching and
            // attaching it tears down its view and reruns onCreateView, which reloads the stored
            // counts.
            if (!isResumed()) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    transaction.setReorderingAllowed(false);
                }
                transaction.detach(this).attach(this).commit();
            }
        }
    }


    private void initRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.social_app_list);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
        // The listener is null because list rows never register a click handler, so it is never
        // called.
        RecyclerViewAdapter recyclerViewAdapter = new RecyclerViewAdapter(socialList.getSocialAppList(), "list", null, getContext());
        recyclerView.setAdapter(recyclerViewAdapter);
    }

}
