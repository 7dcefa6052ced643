/*
 * Checks that a SocialAppList keeps every SocialApp field through a Parcel round trip, including
 * usage, which the three-string constructor leaves unset. It writes two apps and reads them back
 * through CREATOR, the same way saved fragment arguments are restored.
 */
package com.torlerio.app.models;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SocialAppListTest {

    @Test
    public void keepsEveryFieldThroughAParcelAsSavedFragmentArgumentsDo() {
        SocialApp gmail = new SocialApp("Gmail", "gmail", "com.google.android.gm");
        gmail.setUsage(7);
        Parcel parcel = Parcel.obtain();
        new SocialAppList(Arrays.asList(new SocialApp("Twitter", "twitter", "com.twitter.android"), gmail)).writeToParcel(parcel, 0);
        // The position is reset to 0 so reading starts at the beginning of the written data.
        parcel.setDataPosition(0);

        // Checking the second element also confirms that list order survives.
        SocialApp copy = SocialAppList.CREATOR.createFromParcel(parcel).getSocialAppList().get(1);
        assertEquals("Gmail", copy.getName());
        assertEquals("gmail", copy.getImage());
        assertEquals("com.google.android.gm", copy.getPackageName());
        assertEquals(7, copy.getUsage());
    }
}
