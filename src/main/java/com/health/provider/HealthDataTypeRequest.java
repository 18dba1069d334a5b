/*
 * Wraps a set of data type codes for transfer across a Parcel: the public constructor and getTypes
 * copy the array so callers do not share it with the instance, and writeToParcel and the Parcel
 * constructor pass the same int array back and forth.
 */
package com.health.provider;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The request of IHealthDataService.getTodayData: which kinds of today's health data to return
 * (the type codes getTodayDataByTypes takes as an array).
 */
public class HealthDataTypeRequest implements Parcelable {
    private final int[] types;

    public HealthDataTypeRequest(int[] types) {
        // A null array becomes an empty one, so types is never null and writeToParcel always
        // writes an array.
        this.types = types == null ? new int[0] : types.clone();
    }

    protected HealthDataTypeRequest(Parcel in) {
        int[] read = in.createIntArray();
        this.types = read == null ? new int[0] : read;
    }

    public int[] getTypes() {
        return types.clone();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeIntArray(types);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HealthDataTypeRequest> CREATOR = new Creator<HealthDataTypeRequest>() {
        @Override
        public HealthDataTypeRequest createFromParcel(Parcel in) {
            return new HealthDataTypeRequest(in);
        }

        @Override
        public HealthDataTypeRequest[] newArray(int size) {
            return new HealthDataTypeRequest[size];
        }
    };
}
