/*
 * Rebuilds a ModuleInstallIntentResponse from a SafeParcel-encoded Parcel by reading field headers
 * up to the object's end offset, then checking the parcel stops exactly there.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse;

public final class ModuleInstallIntentResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int objectEnd = SafeParcelReader.validateObjectHeader(parcel);
        PendingIntent pendingIntent = null;
        while (parcel.dataPosition() < objectEnd) {
            int header = SafeParcelReader.readHeader(parcel);
            // Fields other than id 1 are skipped by their encoded size. If field 1 never appears
            // the response gets a null PendingIntent, and if it repeats the last one wins.
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, objectEnd);
        return new ModuleInstallIntentResponse(pendingIntent);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ModuleInstallIntentResponse[i];
    }
}
