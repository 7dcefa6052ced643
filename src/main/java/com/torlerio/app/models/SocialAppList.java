/*
 * Wraps a list of SocialApp so the whole list can be stored as one Parcelable argument. It writes
 * the list with writeTypedList and rebuilds it with createTypedArrayList, using SocialApp.CREATOR.
 */
package com.torlerio.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Every app of the grids, handed to UsageFragment as one parcelable argument.
 */
public class SocialAppList implements Parcelable {
    private final List<SocialApp> socialAppList;

    public SocialAppList(List<SocialApp> socialAppList) {
        // Keeps the caller's list itself, not a copy, until the object is parceled.
        this.socialAppList = socialAppList;
    }

    private SocialAppList(Parcel in) {
        // The rebuilt list holds new SocialApp objects made by SocialApp's Parcel constructor, not
        // the originals.
        socialAppList = in.createTypedArrayList(SocialApp.CREATOR);
    }

    public static final Creator<SocialAppList> CREATOR = new Creator<SocialAppList>() {
        @Override
        public SocialAppList createFromParcel(Parcel in) {
            return new SocialAppList(in);
        }

        @Override
        public SocialAppList[] newArray(int size) {
            return new SocialAppList[size];
        }
    };

    public List<SocialApp> getSocialAppList() {
        return socialAppList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(socialAppList);
    }
}
