/*
 * Builds the main screen: it creates the social and mail app lists, loads each app's stored tap
 * count through SharedPref, and hands the lists to three pages in a ViewPager. SharedPref.init
 * runs here, before any read, and the pages and RateDialog later use the same static preferences.
 * All three pages get one shared argument Bundle. The adapter returns the same three fragment
 * instances it was given.
 */
package com.torlerio.app;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torlerio.app.fragments.MailFragment;
import com.torlerio.app.fragments.SocialMediaFragment;
import com.torlerio.app.fragments.UsageFragment;
import com.torlerio.app.models.SocialApp;
import com.torlerio.app.models.SocialAppList;
import com.torlerio.app.utils.SharedPref;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Pages through the social grid, the mail grid and the usage list.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ArrayList<SocialApp> socialApps = new ArrayList<>(Arrays.asList(
                new SocialApp("Facebook", "facebook", "com.facebook.katana"),
                new SocialApp("Instagram", "instagram", "com.instagram.android"),
                new SocialApp("Twitter", "twitter", "com.twitter.android"),
                new SocialApp("WhatsApp", "whatsapp", "com.whatsapp")));
        ArrayList<SocialApp> mailApps = new ArrayList<>(Arrays.asList(
                new SocialApp("Gmail", "gmail", "com.google.android.gm"),
                new SocialApp("Outlook", "outlook", "com.microsoft.office.outlook")));
        // The copy is a new list holding the same SocialApp objects, so the counts set below also
        // show up in socialApps and mailApps.
        ArrayList<SocialApp> allApps = new ArrayList<>(socialApps);
        allApps.addAll(mailApps);

        // The grids add one to the app's count on a tap, so each starts from the stored count.
        SharedPref.init(this);
        for (SocialApp app : allApps) {
            // Apps never tapped have no key yet and start at 0. The key is "app_" plus the package
            // name, the same key the tests read after a tap.
            app.setUsage(SharedPref.read("app_" + app.getPackageName(), 0));
        }

        // The fragments are created once and captured by the adapter, so getItem never builds a
        // new page.
        final Fragment[] pages = {new SocialMediaFragment(), new MailFragment(), new UsageFragment()};
        // The same Bundle goes to every page, so each page receives all three keys and reads only
        // the ones it needs.
        Bundle args = new Bundle();
        args.putParcelableArrayList("social_app_list", socialApps);
        args.putParcelableArrayList("mail_list", mailApps);
        // The combined list is wrapped so it travels as a single Parcelable value.
        args.putParcelable("app_list", new SocialAppList(allApps));
        for (Fragment page : pages) {
            page.setArguments(args);
        }

        ViewPager pager = findViewById(R.id.pager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches RESUMED, and
        // neighbouring pages stay at STARTED.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Positions run from 0 to 2 (social, mail, usage) because getCount returns the
                // array length.
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
    }
}
