/*
 * Rebuilds a zzfp from a Parcel in the SafeParcel layout: the object header gives the end
 * position, each field header is read up to it, fields 1 to 5 are stored by id, and the parcel
 * must end exactly at that position.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.client.zzfp;
import com.google.android.gms.ads.internal.client.zzm;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SafeParcelCreator2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        // These defaults stand for any field absent from the parcel: null, 0 and false.
        String stringField = null;
        int intField2 = 0;
        boolean boolField = false;
        zzm parcelField = null;
        int intField4 = 0;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(readHeader);
            if (fieldId == 1) {
                stringField = SafeParcelReader.createString(parcel, readHeader);
            } else if (fieldId == 2) {
                intField2 = SafeParcelReader.readInt(parcel, readHeader);
            } else if (fieldId == 3) {
                parcelField = SafeParcelReader.createParcelable(parcel, readHeader, zzm.CREATOR);
            } else if (fieldId == 4) {
                intField4 = SafeParcelReader.readInt(parcel, readHeader);
            } else if (fieldId != 5) {
                SafeParcelReader.skipUnknownField(parcel, readHeader);
            } else {
                boolField = SafeParcelReader.readBoolean(parcel, readHeader);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new zzfp(stringField, intField2, parcelField, intField4, boolField);
    }

    @Override
    public final Object[] newArray(int i) {
        // Parcelable.Creator needs a typed array for arrays of zzfp.
        return new zzfp[i];
    }
}
