/*
 * Parcelable request to get data, holding a key, a type and a parameter Bundle; build is a static
 * shortcut for the public constructor.
 */
package com.hihonor.awareness.client.serviceInterface;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * AwareKit获取数据参数对象
 */
public class AwarenessJob implements Parcelable {
    private String key;

    private String type;

    private Bundle params;

    public AwarenessJob(String key, String type, Bundle params) {
        this.key = key;
        this.type = type;
        this.params = params;
    }

    public static AwarenessJob build(String key, String type, Bundle params) {
        return new AwarenessJob(key, type, params);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getKey() {
        return this.key;
    }

    public String getType() {
        return this.type;
    }

    public Bundle getParams() {
        return this.params;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setParams(Bundle params) {
        this.params = params;
    }

    /**
     * Reads key, type and params in the order writeToParcel writes them, so the two must change
     * together.
     */
    protected AwarenessJob(Parcel parcel) {
        this.key = parcel.readString();
        this.type = parcel.readString();
        this.params = parcel.readBundle();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.key);
        parcel.writeString(this.type);
        // params may be null; writeBundle records that and readBundle gives null back.
        parcel.writeBundle(this.params);
    }

    /**
     * CREATOR is the static field the Parcel framework uses to rebuild an AwarenessJob and arrays
     * of it.
     */
    public static final Creator<AwarenessJob> CREATOR = new Creator<AwarenessJob>() {
        @Override // android.os.Parcelable.Creator
        public AwarenessJob createFromParcel(Parcel parcel) {
            return new AwarenessJob(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public AwarenessJob[] newArray(int i) {
            return new AwarenessJob[i];
        }
    };
}
