/*
 * Parcelable container for a list of ViralVideo items, so a whole list can be passed in a single
 * parcel.
 */
package com.sr.videodownloaderforinstagram.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import java.util.ArrayList;

@Keep
public class ViralVideoList implements Parcelable {
    public static final Creator<ViralVideoList> CREATOR = new Creator<ViralVideoList>() {
        @Override
        public ViralVideoList createFromParcel(Parcel parcel) {
            return new ViralVideoList(parcel);
        }

        @Override
        public ViralVideoList[] newArray(int i) {
            return new ViralVideoList[i];
        }
    };
    private ArrayList<ViralVideo> viralVideos;

    protected ViralVideoList(Parcel in) {
        // createTypedArrayList rebuilds each item through ViralVideo.CREATOR, matching
        // writeTypedList; a null list that was written comes back as null.
        viralVideos = in.createTypedArrayList(ViralVideo.CREATOR);
    }

    /**
     * The default constructor leaves the list null until setViralVideo is called.
     */
    public ViralVideoList() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(viralVideos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<ViralVideo> getViralVideo() {
        return viralVideos;
    }

    public void setViralVideo(ArrayList<ViralVideo> ViralVideo) {
        this.viralVideos = ViralVideo;
    }

    @Override
    public String toString() {
        return "ClassPojo [ViralVideo = " + viralVideos + "]";
    }
}
