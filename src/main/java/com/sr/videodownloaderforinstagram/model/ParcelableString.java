/*
 * Parcelable wrapper around one public string, so plain text can travel in a Bundle or Intent as a
 * Parcelable object.
 */
package com.sr.videodownloaderforinstagram.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableString implements Parcelable {
    public static final Creator<ParcelableString> CREATOR = new Creator<ParcelableString>() {
        @Override
        public ParcelableString createFromParcel(Parcel parcel) {
            return new ParcelableString(parcel);
        }

        @Override
        public ParcelableString[] newArray(int i) {
            return new ParcelableString[i];
        }
    };
    public String text;

    public ParcelableString(){
        super();
    }

    protected ParcelableString(Parcel src){
        // Reads exactly the one string that writeToParcel wrote; a null text survives the round
        // trip as null.
        text = src.readString();
    }

    public String getText(){
        return text;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
