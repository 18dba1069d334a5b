/*
 * Rebuilds a zzcag from a Parcel in the SafeParcel layout, where each field starts with a header
 * holding its id. Only field 2, a ParcelFileDescriptor, is kept, and every other field is skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.ads.zzcag;

public final class AdParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Stays null when field 2 is absent, so the result then wraps a null descriptor.
        ParcelFileDescriptor parcelFileDescriptor = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                parcelFileDescriptor = SafeParcelReader.createParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
            }
        }
        // Fails if reading did not stop exactly at the end offset taken from the object header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzcag(parcelFileDescriptor);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzcag[i];
    }
}
