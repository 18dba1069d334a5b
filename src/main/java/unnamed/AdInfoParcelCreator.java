/*
 * Rebuilds a zzcbb from a SafeParcel stream. createFromParcel reads field headers up to the
 * object's end offset, keeps field 2 as a zzm and field 3 as a string, and passes both to the
 * zzcbb constructor in that order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.client.zzm;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.ads.zzcbb;

public final class AdInfoParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned end offset bounds the loop below, so fields that belong to data after this
        // object are not consumed.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        zzm requestParcel = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(readHeader);
            if (fieldId == 2) {
                requestParcel = (zzm) SafeParcelReader.createParcelable(parcel, readHeader, zzm.CREATOR);
            } else if (fieldId != 3) {
                // Any id other than 2 or 3 is skipped by its encoded size, and a field that never
                // appears leaves its local null.
                SafeParcelReader.skipUnknownField(parcel, readHeader);
            } else {
                str = SafeParcelReader.createString(parcel, readHeader);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new zzcbb(requestParcel, str);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzcbb[i];
    }
}
