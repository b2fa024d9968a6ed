/*
 * Checks, under Robolectric, that the app's parcelable models come back unchanged after being
 * written to an Android Parcel and read again, covering a filled and an empty instance of each.
 */
package com.sr.videodownloaderforinstagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import android.os.Parcelable;

import com.sr.videodownloaderforinstagram.model.ParcelableString;
import com.sr.videodownloaderforinstagram.model.ViralVideo;
import com.sr.videodownloaderforinstagram.model.ViralVideoList;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelTest {
    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Rewinds to the start so the creator reads from the first byte written; without this,
        // reading would begin past the written data.
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void modelsSurviveAParcelRoundTrip() {
        ViralVideo video = new ViralVideo();
        video.setVideo_id("1");
        video.setVideo_url("u");
        video.setVideo_title("t");
        video.setVideo_duration("d");
        video.setVideo_thumbnale_url("th");
        ViralVideoList list = new ViralVideoList();
        list.setViralVideo(new ArrayList<>(Collections.singletonList(video)));
        // Compares toString output, so the check only reaches the fields that toString shows.
        assertEquals(list.toString(), roundTrip(list, ViralVideoList.CREATOR).toString());
        // A list that was never set must come back as null, not as an empty list.
        assertNull(roundTrip(new ViralVideoList(), ViralVideoList.CREATOR).getViralVideo());

        ParcelableString text = new ParcelableString();
        text.text = "x";
        assertEquals("x", roundTrip(text, ParcelableString.CREATOR).getText());
        // Likewise, text that was never set must stay null after the round trip.
        assertNull(roundTrip(new ParcelableString(), ParcelableString.CREATOR).getText());
    }
}
