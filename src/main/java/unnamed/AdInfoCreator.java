/*
 * Rebuilds a zze object from a safe-parcel by reading tagged fields in a loop until the object's
 * announced end, then passing them to the zze constructor. Fields may arrive in any order; any
 * field that is absent keeps its default of 0 or null.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AdInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String str = null;
        zze nested = null;
        IBinder iBinder = null;
        int i = 0;
        String str2 = null;
        // The returned value is the parcel position where this object's payload ends. The loop
        // stops there, so data after this object in the enclosing parcel is left unread.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(readHeader);
            if (fieldId == 1) {
                i = SafeParcelReader.readInt(parcel, readHeader);
            } else if (fieldId == 2) {
                str2 = SafeParcelReader.createString(parcel, readHeader);
            } else if (fieldId == 3) {
                str = SafeParcelReader.createString(parcel, readHeader);
            } else if (fieldId == 4) {
                // Field 4 is itself a zze, read through the same CREATOR, so objects can nest
                // recursively.
                nested = SafeParcelReader.createParcelable(parcel, readHeader, zze.CREATOR);
            } else if (fieldId != 5) {
                SafeParcelReader.skipUnknownField(parcel, readHeader);
            } else {
                iBinder = SafeParcelReader.readIBinder(parcel, readHeader);
            }
        }
        // Checks that reading stopped exactly at the end position computed above.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new zze(i, str2, str, nested, iBinder);
    }

    @Override
    public final Object[] newArray(int i) {
        // The array's elements all start as null.
        return new zze[i];
    }
}
