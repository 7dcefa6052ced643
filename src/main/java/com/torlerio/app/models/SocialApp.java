/*
 * Holds one app's display name, drawable name, package name and a mutable usage count, and makes
 * it Parcelable so it can sit in fragment arguments. The public constructor leaves usage at 0, and
 * the private one restores all four fields from a Parcel.
 */
package com.torlerio.app.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An app shown on the grids: its name, the name of its drawable, its package and how often it was
 * opened from here.
 */
public class SocialApp implements Parcelable {
    private final String name;
    private final String image;
    private final String packageName;
    /**
     * This is the only mutable field. MainActivity seeds it from the stored count.
     */
    private int usage;

    public SocialApp(String name, String image, String packageName) {
        this.name = name;
        this.image = image;
        this.packageName = packageName;
    }

    /**
     * The fields are read in exactly the order writeToParcel writes them. Changing one order
     * without the other would swap fields on restore.
     */
    private SocialApp(Parcel in) {
        name = in.readString();
        image = in.readString();
        packageName = in.readString();
        usage = in.readInt();
    }

    public static final Creator<SocialApp> CREATOR = new Creator<SocialApp>() {
        @Override
        public SocialApp createFromParcel(Parcel in) {
            return new SocialApp(in);
        }

        @Override
        public SocialApp[] newArray(int size) {
            return new SocialApp[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getUsage() {
        return usage;
    }

    public void setUsage(int usage) {
        this.usage = usage;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(packageName);
        dest.writeInt(usage);
    }
}
