package com.mivorio.dev680484.app747245;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Part of the ad stand-in: the audio item that InterstitialHelperBase receives in a broadcast.
 * No audio player is rebuilt, so it carries nothing.
 */
public final class AudioItem implements Parcelable {

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no flags to report.
        return 0;
    }

    /**
     * Writes nothing, and createFromParcel reads nothing back, so both sides stay in step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel in) {
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };
}
