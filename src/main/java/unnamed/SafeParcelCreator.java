/*
 * Rebuilds a zzv from a parcel in the SafeParcelable layout, where each field carries its own
 * header with an id and a length. validateObjectHeader gives the end position of the object. The
 * loop then dispatches on each field id until that end is reached, and ensureAtEnd checks that
 * reading stopped exactly there. Fields missing from the parcel keep their defaults of null, or 0
 * for the long.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.client.zzv;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SafeParcelCreator implements Parcelable.Creator<zzv> {
    @Override // android.os.Parcelable.Creator
    public final zzv createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        zze parcelableField3 = null;
        Bundle bundleField4 = null;
        String stringField5 = null;
        String stringField6 = null;
        String stringField7 = null;
        String stringField8 = null;
        String stringField1 = null;
        long longField2 = 0;
        // Fields may arrive in any order. A repeated id overwrites the earlier value, because only
        // the last read is kept.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    stringField1 = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    longField2 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 3:
                    parcelableField3 = SafeParcelReader.createParcelable(parcel, header, zze.CREATOR);
                    break;
                case 4:
                    bundleField4 = SafeParcelReader.createBundle(parcel, header);
                    break;
                case 5:
                    stringField5 = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    stringField6 = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    stringField7 = SafeParcelReader.createString(parcel, header);
                    break;
                case 8:
                    stringField8 = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped by their declared length, so a parcel carrying extra
                    // fields still parses.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Constructor arguments follow field ids 1 through 8 in order. Swapping any two fields of
        // the same type would silently exchange their values.
        return new zzv(stringField1, longField2, parcelableField3, bundleField4, stringField5, stringField6, stringField7, stringField8);
    }

    /**
     * Used by Parcel when reading arrays of zzv. Elements start as null.
     */
    @Override // android.os.Parcelable.Creator
    public final zzv[] newArray(int size) {
        return new zzv[size];
    }
}
