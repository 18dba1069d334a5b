/*
 * Carries one integer position tag for an ad and moves it across process boundaries as a
 * Parcelable. writeToParcel and the Parcel constructor each handle exactly one int, so a new field
 * must be added to both in the same order.
 */
package com.hihonor.adsdk.oversea.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * Extension info of an ad, such as its position tag.
 */
@Keep
public class AdExt implements Parcelable {
    private int positionTag;

    public AdExt() {
    }

    /**
     * Reads back the single int written by writeToParcel. An AdExt made with the no-arg
     * constructor carries positionTag 0 until setPositionTag runs.
     */
    protected AdExt(Parcel in) {
        positionTag = in.readInt();
    }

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
    public String toString() {
        return "AdExt{" + "positionTag=" + positionTag + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(positionTag);
    }
}
