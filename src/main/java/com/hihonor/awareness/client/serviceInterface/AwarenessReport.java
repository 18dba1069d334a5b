/*
 * Parcelable event report made of an int event type, a string event id and a map of string pairs.
 * Both writeToParcel and the Parcel constructor handle the values in the order event type, event
 * id, map.
 */
package com.hihonor.awareness.client.serviceInterface;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class AwarenessReport implements Parcelable {
    private String eventId;

    private int eventType;

    /**
     * The empty map is only a starting value: both constructors overwrite it, and the public one
     * stores whatever it is given, null included.
     */
    private HashMap<String, String> mapValue = new HashMap<>();

    public static AwarenessReport build(int eventType, String eventId, HashMap<String, String> mapValue) {
        return new AwarenessReport(eventType, eventId, mapValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getEventId() {
        return this.eventId;
    }

    public int getEventType() {
        return this.eventType;
    }

    public HashMap<String, String> getMapValue() {
        return this.mapValue;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setMapValue(HashMap<String, String> mapValue) {
        this.mapValue = mapValue;
    }

    protected AwarenessReport(Parcel parcel) {
        this.eventType = parcel.readInt();
        this.eventId = parcel.readString();
        // Keys and values are Strings, which Parcel reads without an app class loader, so
        // HashMap's loader is enough.
        this.mapValue = parcel.readHashMap(HashMap.class.getClassLoader());
    }

    public AwarenessReport(int eventType, String eventId, HashMap<String, String> mapValue) {
        this.eventType = eventType;
        this.eventId = eventId;
        this.mapValue = mapValue;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.eventType);
        parcel.writeString(this.eventId);
        // writeMap writes the entry count, then each key and value; a null map is written as -1
        // and read back as null.
        parcel.writeMap(this.mapValue);
    }

    public static final Creator<AwarenessReport> CREATOR = new Creator<AwarenessReport>() {
        @Override // android.os.Parcelable.Creator
        public AwarenessReport createFromParcel(Parcel parcel) {
            return new AwarenessReport(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public AwarenessReport[] newArray(int i) {
            return new AwarenessReport[i];
        }
    };
}
