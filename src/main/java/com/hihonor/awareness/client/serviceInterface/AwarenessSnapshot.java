/*
 * Carries one snapshot query across processes: a key, a type string and a Bundle of parameters. It
 * is built by build(...) or rebuilt from a Parcel, and writes and reads its fields in the fixed
 * order key, type, parameters. AwarenessRequest.Builder puts it into request args and copies its
 * key into "fence_id".
 */
package com.hihonor.awareness.client.serviceInterface;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class AwarenessSnapshot implements Parcelable {
    public static final Creator<AwarenessSnapshot> CREATOR = new Creator<AwarenessSnapshot>() {
        public AwarenessSnapshot createFromParcel(Parcel parcel) {
            return new AwarenessSnapshot(parcel);
        }

        public AwarenessSnapshot[] newArray(int size) {
            return new AwarenessSnapshot[size];
        }
    };
    private String key;

    private Bundle parameters;
    private String type;

    /**
     * Read order must match writeToParcel; the null assignments before it are overwritten right
     * away.
     */
    public AwarenessSnapshot(Parcel parcel) {
        this.key = null;
        this.type = null;
        this.parameters = null;
        this.key = parcel.readString();
        this.type = parcel.readString();
        this.parameters = parcel.readBundle();
    }

    private AwarenessSnapshot() {
        this.key = null;
        this.type = null;
        this.parameters = null;
    }

    /**
     * Keeps the given Bundle reference itself, so later changes by the caller show up in this
     * snapshot.
     */
    public static AwarenessSnapshot build(String key, String type, Bundle parameters) {
        return new AwarenessSnapshot(key, type, parameters);
    }

    public int describeContents() {
        return 0;
    }

    public String getKey() {
        return this.key;
    }

    /**
     * Returns the stored Bundle itself, not a copy.
     */
    public Bundle getParameters() {
        return this.parameters;
    }

    public String getType() {
        return this.type;
    }

    /**
     * Refills an existing instance using the same field order as writeToParcel.
     */
    public void readFromParcel(Parcel parcel) {
        this.key = parcel.readString();
        this.type = parcel.readString();
        this.parameters = parcel.readBundle();
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String toString() {
        return "AwarenessSnapshot{key='" + this.key + "', type='" + this.type + "', parameters='" + this.parameters + "'}";
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.key);
        parcel.writeString(this.type);
        parcel.writeBundle(this.parameters);
    }

    private AwarenessSnapshot(String key, String type, Bundle parameters) {
        this.key = key;
        this.type = type;
        this.parameters = parameters;
    }
}
