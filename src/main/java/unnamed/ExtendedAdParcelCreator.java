/*
 * Rebuilds a zzccp from a SafeParcel stream. It reads field headers up to the object's end offset,
 * stores each recognized id in a local, and passes all eight values to the zzccp constructor in id
 * order 2 through 9.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.ads.zzccp;

import java.util.ArrayList;

public final class ExtendedAdParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        String stringField2 = null;
        String stringField3 = null;
        ArrayList stringListField6 = null;
        ArrayList stringListField9 = null;
        // Booleans default to false and the strings and lists to null, so a field missing from the
        // parcel reaches the constructor with that default.
        boolean boolField4 = false;
        boolean boolField5 = false;
        boolean boolField7 = false;
        boolean boolField8 = false;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            // A repeated id overwrites the earlier value, so its last occurrence wins.
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 2:
                    stringField2 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 3:
                    stringField3 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 4:
                    boolField4 = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 5:
                    boolField5 = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 6:
                    stringListField6 = SafeParcelReader.createStringList(parcel, readHeader);
                    break;
                case 7:
                    boolField7 = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 8:
                    boolField8 = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 9:
                    stringListField9 = SafeParcelReader.createStringList(parcel, readHeader);
                    break;
                default:
                    // Ids outside 2 to 9, such as 1 or 10, are skipped by their encoded size, so a
                    // parcel that carries extra fields still reads.
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Throws a parse exception when the loop did not stop exactly at the end offset, for
        // example after a field whose length ran past it.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new zzccp(stringField2, stringField3, boolField4, boolField5, stringListField6, boolField7, boolField8, stringListField9);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzccp[i];
    }
}
