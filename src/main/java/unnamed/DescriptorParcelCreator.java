/*
 * Rebuilds a zzbgd from a Parcel written in the SafeParcel format. It reads the object header,
 * walks each field by its id until the object's end, and passes the collected values to the zzbgd
 * constructor; newArray supplies the typed array that Parcelable needs.
 */
package unnamed;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.ads.zzbgd;

public final class DescriptorParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the position where this object's data ends, which bounds the field loop below.
        int end = SafeParcelReader.validateObjectHeader(parcel);

        boolean secure = false;
        boolean canceled = false;
        boolean vitalSignsPresent = false;
        // These defaults stand for any field absent from the parcel.
        long gmscoreVersionCode = 0L;
        ParcelFileDescriptor parcelFileDescriptor = null;

        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int field = SafeParcelReader.getFieldId(header);

            switch (field) {
                case 2:
                    parcelFileDescriptor = SafeParcelReader.createParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
                    break;
                case 3:
                    secure = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    canceled = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 5:
                    gmscoreVersionCode = SafeParcelReader.readLong(parcel, header);
                    break;
                case 6:
                    vitalSignsPresent = SafeParcelReader.readBoolean(parcel, header);
                    break;
                // Unknown ids are skipped by their encoded size, so extra fields do not stop
                // parsing.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Throws if reading did not stop exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);

        return new zzbgd(parcelFileDescriptor, secure, canceled, gmscoreVersionCode, vitalSignsPresent);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzbgd[size];
    }
}
