/*
 * Parcelable fence description holding a key and type, a parameter Bundle, a start and end time,
 * and a fence state. The state is not set by the value constructors; it comes from setState or
 * from a parcel. toIntent and TimeFenceBroadcastReceiver use the same "awareness_fence" extra
 * name, and the receiver acts on the key. The Parcel constructor, readFromParcel and writeToParcel
 * share one field order.
 */
package com.hihonor.awareness.client.serviceInterface;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.time.LocalDateTime;

/**
 * AwareKit围栏参数对象
 */
public class AwarenessFence implements Parcelable {
    private String key = null;

    private String type = null;

    private Bundle parameters = null;

    private LocalDateTime startTime = null;

    private LocalDateTime endTime = null;

    /**
     * Left null by both non-parcel constructors until setState or a parcel read fills it.
     */
    private FenceState state;

    public AwarenessFence(String key, String type, Bundle parameters, LocalDateTime startTime, LocalDateTime endTime) {
        this.key = key;
        this.type = type;
        this.parameters = parameters;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public static AwarenessFence build(String key, String type, Bundle parameters, LocalDateTime startTime, LocalDateTime endTime) {
        return new AwarenessFence(key, type, parameters, startTime, endTime);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public String getKey() {
        return this.key;
    }

    public String getType() {
        return this.type;
    }

    public Bundle getParameters() {
        return this.parameters;
    }

    public LocalDateTime getStartTime() {
        return this.startTime;
    }

    public LocalDateTime getEndTime() {
        return this.endTime;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setType(String type) {
        this.type = type;
    }

    public FenceEvent toFenceEvent() {
        return new FenceEvent(this);
    }

    public Intent toIntent() {
        // Puts this fence under the "awareness_fence" extra of an empty Intent, the name
        // TimeFenceBroadcastReceiver reads back.
        return new Intent().putExtra("awareness_fence", this);
    }

    public AwarenessFence(Parcel parcel) {
        this.key = null;
        this.type = null;
        this.parameters = null;
        this.startTime = null;
        this.endTime = null;
        // The field order here must match writeToParcel: key, type, parameters, start time, end
        // time, state.
        this.key = parcel.readString();
        this.type = parcel.readString();
        this.parameters = parcel.readBundle();
        // LocalDateTime goes through Java serialization rather than as a Parcelable; a null time
        // written by writeSerializable reads back as null.
        this.startTime = (LocalDateTime) parcel.readSerializable();
        this.endTime = (LocalDateTime) parcel.readSerializable();
        // FenceState's own class loader is passed so the Parcelable class can be found when
        // unparcelling.
        this.state = (FenceState) parcel.readParcelable(FenceState.class.getClassLoader());
    }

    public AwarenessFence() {
        this.key = null;
        this.type = null;
        this.parameters = null;
        this.startTime = null;
        this.endTime = null;
    }

    /**
     * Refills an existing instance from a parcel in the same order as the Parcel constructor,
     * overwriting every field including state.
     */
    public void readFromParcel(Parcel parcel) {
        this.key = parcel.readString();
        this.type = parcel.readString();
        this.parameters = parcel.readBundle();
        this.startTime = (LocalDateTime) parcel.readSerializable();
        this.endTime = (LocalDateTime) parcel.readSerializable();
        this.state = (FenceState) parcel.readParcelable(FenceState.class.getClassLoader());
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.key);
        parcel.writeString(this.type);
        parcel.writeBundle(this.parameters);
        parcel.writeSerializable(this.startTime);
        parcel.writeSerializable(this.endTime);
        // state may be null; writeParcelable then writes a null marker that readParcelable turns
        // back into null.
        parcel.writeParcelable(this.state, i);
    }

    public static final Creator<AwarenessFence> CREATOR = new Creator<AwarenessFence>() {
        @Override // android.os.Parcelable.Creator
        public AwarenessFence createFromParcel(Parcel parcel) {
            return new AwarenessFence(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public AwarenessFence[] newArray(int i) {
            return new AwarenessFence[i];
        }
    };

    public FenceState getState() {
        return this.state;
    }

    public void setState(FenceState fenceState) {
        this.state = fenceState;
    }

    @Override
    public String toString() {
        return "AwarenessFence{key='" + this.key + "', type='" + this.type + '}';
    }
}
