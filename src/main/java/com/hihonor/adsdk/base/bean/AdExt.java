/*
 * Carries a single int, positionTag, across process or component boundaries as a Parcelable, and
 * renders it as "AdExt{positionTag=N}" in toString.
 */
package com.hihonor.adsdk.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class AdExt implements Parcelable {

    private int positionTag;

    public AdExt() {}

    /**
     * Reads the one int that writeToParcel wrote; adding a field means changing both methods in
     * the same order.
     */
    protected AdExt(Parcel in) {
        positionTag = in.readInt();
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel; the field name and its
     * public static final form are required by Parcelable.
     */
    public static final Creator<AdExt> CREATOR = new Creator<AdExt>() {
        @Override
        public AdExt createFromParcel(Parcel in) {
            return new AdExt(in);
        }

        @Override
        public AdExt[] newArray(int size) {
            return new AdExt[size];
        }
    };

    public int getPositionTag() {
        return positionTag;
    }

    public void setPositionTag(int positionTag) {
        this.positionTag = positionTag;
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(positionTag);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("AdExt{");
        sb.append("positionTag=").append(positionTag);
        sb.append('}');
        return sb.toString();
    }
}
