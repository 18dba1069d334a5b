package com.hihonor.awareness.client.serviceInterface;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A fence's current state as the awareness service hands it over: the extras of its last
 * trigger (a fence event's content).
 */
public class FenceState implements Parcelable {
    public static final Creator<FenceState> CREATOR = new Creator<FenceState>() {
        @Override
        public FenceState createFromParcel(Parcel in) {
            return new FenceState(in);
        }

        @Override
        public FenceState[] newArray(int size) {
            return new FenceState[size];
        }
    };

    private Bundle extras;

    public FenceState() {
    }

    protected FenceState(Parcel in) {
        extras = in.readBundle(FenceState.class.getClassLoader());
    }

    public Bundle getExtras() {
        return extras;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(extras);
    }
}
