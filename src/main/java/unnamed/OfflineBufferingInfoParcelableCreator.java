/*
 * Rebuilds a zza from a parcel in the SafeParcel layout by reading three string fields by id and
 * passing them to its constructor; newArray supplies typed arrays for parcel array reads.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.offline.buffering.zza;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class OfflineBufferingInfoParcelableCreator implements Parcelable.Creator<zza> {
    @Override // android.os.Parcelable.Creator
    public final zza createFromParcel(Parcel parcel) {
        // Returns the parcel position where this object's data ends; the loop reads one field
        // header at a time until it gets there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String imps = null;
        String adUnitId = null;
        String creatorClass = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        // Any id other than 1, 2 or 3 is passed over using the length stored in
                        // its header, so reading continues at the next field.
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        creatorClass = SafeParcelReader.createString(parcel, header);
                    }
                } else {
                    imps = SafeParcelReader.createString(parcel, header);
                }
            } else {
                adUnitId = SafeParcelReader.createString(parcel, header);
            }
        }
        // Fails if reading did not stop exactly at the end position.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // A field absent from the parcel stays null; ids 1, 2 and 3 become the first, second and
        // third constructor arguments.
        return new zza(adUnitId, imps, creatorClass);
    }

    @Override // android.os.Parcelable.Creator
    public final zza[] newArray(int size) {
        return new zza[size];
    }
}
