/*
 * Data holder for one viral video entry, keeping its ID, URL, title, duration and thumbnail URL as
 * strings, and passable between components as a Parcelable. @Keep stops the shrinker from removing
 * or renaming the class and its members.
 */
package com.sr.videodownloaderforinstagram.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

@Keep
public class ViralVideo implements Parcelable {
    public static final Creator<ViralVideo> CREATOR = new Creator<ViralVideo>() {
        @Override
        public ViralVideo createFromParcel(Parcel parcel) {
            return new ViralVideo(parcel);
        }

        @Override
        public ViralVideo[] newArray(int i) {
            return new ViralVideo[i];
        }
    };
    private String video_id,video_url, video_title, video_duration, video_thumbnale_url;

    /**
     * Fields must be read in the same order writeToParcel writes them: id, url, title, duration,
     * thumbnail URL. Since every field is a string, swapping two reads would silently mix up
     * values rather than fail.
     */
    protected ViralVideo(Parcel in) {
        video_id = in.readString();
        video_url = in.readString();
        video_title = in.readString();
        video_duration = in.readString();
        video_thumbnale_url = in.readString();
    }


    /**
     * No-argument constructor that leaves every field null until the setters fill it.
     */
    public ViralVideo() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(video_id);
        dest.writeString(video_url);
        dest.writeString(video_title);
        dest.writeString(video_duration);
        dest.writeString(video_thumbnale_url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public String getVideo_duration() {
        return video_duration;
    }

    public void setVideo_duration(String video_duration) {
        this.video_duration = video_duration;
    }

    public String getVideo_thumbnale_url() {
        return video_thumbnale_url;
    }

    public void setVideo_thumbnale_url(String video_thumbnale_url) {
        this.video_thumbnale_url = video_thumbnale_url;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    @Override
    public String toString() {
        // Prints the fields in a different order from the parcel, with the id last.
        return "ClassPojo [video_url = " + video_url + ", video_title = " + video_title + ", video_duration = " + video_duration + ", video_thumbnale_url = " + video_thumbnale_url + ", video_id = " + video_id + "]";
    }
}
