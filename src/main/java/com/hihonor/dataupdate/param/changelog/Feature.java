/*
 * Carries one change-log line across an Android Parcel as its single string field, read back in
 * the same order it is written.
 */
package com.hihonor.dataupdate.param.changelog;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One line of a version's change log.
 */
public class Feature implements Parcelable {
    public String content;

    public static final Creator<Feature> CREATOR = new Creator<Feature>() {
        @Override
        public Feature createFromParcel(Parcel in) {
            return new Feature(in);
        }

        @Override
        public Feature[] newArray(int size) {
            return new Feature[size];
        }
    };

    public Feature() {
    }

    /**
     * Must read what writeToParcel writes, field by field in the same order; a null content
     * round-trips as null.
     */
    protected Feature(Parcel in) {
        content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
