/*
 * Rebuilds a zzcl object from a safe-parcel encoded Parcel. It reads fields by id until the end
 * position given by the object header, then builds the object from the collected values. Fields
 * may come in any order; missing fields keep 0, false or null. newArray gives the Parcelable
 * framework a typed array.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.measurement.zzcl;

public final class MeasurementEventCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the position where this object's data ends, which bounds the loop below.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        long longField1 = 0;
        long longField2 = longField1;
        Bundle bundleField7 = null;
        String stringField4 = null;
        String stringField5 = null;
        String stringField6 = null;
        boolean flagField3 = false;
        String stringField8 = null;
        // Each pass reads one field header and stores the value under its id; a repeated id
        // overwrites the earlier value.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    longField1 = SafeParcelReader.readLong(parcel, readHeader);
                    break;
                case 2:
                    longField2 = SafeParcelReader.readLong(parcel, readHeader);
                    break;
                case 3:
                    flagField3 = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 4:
                    stringField4 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 5:
                    stringField5 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 6:
                    stringField6 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 7:
                    bundleField7 = SafeParcelReader.createBundle(parcel, readHeader);
                    break;
                case 8:
                    stringField8 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                default:
                    // Unknown ids are skipped by their recorded length, so data carrying extra
                    // fields still parses.
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Fails when the read position is not exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        // Arguments follow field-id order, 1 through 8.
        return new zzcl(longField1, longField2, flagField3, stringField4, stringField5, stringField6, bundleField7, stringField8);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzcl[i];
    }
}
