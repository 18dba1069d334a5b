/*
 * Parcelable request that names a collection by key and type, with its own params Bundle and a
 * second Bundle describing how collection is done. The three-argument build fills that second
 * Bundle with a local-collection type, and the four-argument one takes it as given.
 */
package com.hihonor.awareness.client.serviceInterface;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * AwareKit注册采集状态参数对象
 */
public class AwarenessCollect implements Parcelable {
    private String key;

    private String type;

    private Bundle params;

    private Bundle collectTypeParam;

    public AwarenessCollect(String key, String type, Bundle params, Bundle collectTypeParam) {
        this.key = key;
        this.type = type;
        this.params = params;
        this.collectTypeParam = collectTypeParam;
    }

    public static AwarenessCollect build(String key, String type, Bundle params) {
        Bundle collectTypeParam = new Bundle();
        // The default stores CollectType.LOCAL_COLLECT's type number under the "collectType" key,
        // so callers that don't say otherwise get local collection.
        collectTypeParam.putInt("collectType", CollectType.LOCAL_COLLECT.getType());
        return new AwarenessCollect(key, type, params, collectTypeParam);
    }

    public static AwarenessCollect build(String key, String type, Bundle params, Bundle collectTypeParam) {
        return new AwarenessCollect(key, type, params, collectTypeParam);
    }

    /**
     * Reads the fields in the same order writeToParcel writes them (key, type, params,
     * collectTypeParam); changing either side alone shifts every later field.
     */
    protected AwarenessCollect(Parcel parcel) {
        this.key = parcel.readString();
        this.type = parcel.readString();
        this.params = parcel.readBundle();
        this.collectTypeParam = parcel.readBundle();
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are flagged in the parcel contents.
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

    public Bundle getCollectTypeParam() {
        return this.collectTypeParam;
    }

    public void setCollectTypeParam(Bundle collectTypeParam) {
        this.collectTypeParam = collectTypeParam;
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

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.key);
        parcel.writeString(this.type);
        parcel.writeBundle(this.params);
        parcel.writeBundle(this.collectTypeParam);
    }

    /**
     * CREATOR is the field the Parcel framework looks up to rebuild instances through the Parcel
     * constructor.
     */
    public static final Creator<AwarenessCollect> CREATOR = new Creator<AwarenessCollect>() {
        @Override // android.os.Parcelable.Creator
        public AwarenessCollect createFromParcel(Parcel parcel) {
            return new AwarenessCollect(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public AwarenessCollect[] newArray(int i) {
            return new AwarenessCollect[i];
        }
    };

    @Override
    @NonNull
    public String toString() {
        // Only key and type are printed; the two Bundles are left out.
        return "AwarenessCollect{key='" + this.key + "', type='" + this.type + '\'' + '}';
    }
}
