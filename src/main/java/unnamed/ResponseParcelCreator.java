/*
 * Rebuilds a zzcdv from a SafeParcel-encoded Parcel: the object header gives the end position,
 * each field header is read and routed by field id, unknown ids are skipped, and ensureAtEnd
 * checks that reading stopped exactly at that end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.client.zzm;
import com.google.android.gms.ads.internal.client.zzr;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.ads.zzcdv;

public final class ResponseParcelCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        zzm zzmVar = null;
        zzr zzrVar = null;
        String str = null;
        String str2 = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Ids 1 and 2 are strings, 3 and 4 nested parcelables; a field that never appears
            // stays null in the result.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    str = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    str2 = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    zzrVar = SafeParcelReader.createParcelable(parcel, header, zzr.CREATOR);
                    break;
                case 4:
                    zzmVar = SafeParcelReader.createParcelable(parcel, header, zzm.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Constructor arguments follow field order 1, 2, 3, 4.
        return new zzcdv(str, str2, zzrVar, zzmVar);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // Typed array so callers get zzcdv elements back.
        return new zzcdv[size];
    }
}
