/*
 * Decodes a zzez from a SafeParcelable Parcel: an int with id 1, an int with id 2 and a string
 * with id 3, read in whatever order they appear. Missing ints stay 0, a missing string stays null,
 * and any other id is skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.client.zzez;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ErrorParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String stringField3 = null;
        int intField1 = 0;
        int intField2 = 0;
        // The loop ends at the offset returned by the header check, and ensureAtEnd then confirms
        // that the reads stopped exactly there.
        while (parcel.dataPosition() < end) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    intField1 = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 2:
                    intField2 = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 3:
                    stringField3 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzez(intField1, intField2, stringField3);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzez[i];
    }
}
