/*
 * Rebuilds a zzcai object from a SafeParcelable-encoded Parcel. validateObjectHeader reads the
 * object header and returns the end offset. The loop then reads one field header at a time,
 * dispatches on its field id and keeps the value in a local, so fields may arrive in any order.
 * Ids that never appear keep their defaults, null or false, and the collected values are passed
 * positionally to the zzcai constructor. newArray supplies typed arrays as the Parcelable.Creator
 * contract requires.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.ads.zzcai;
import com.google.android.gms.internal.ads.zzflz;

import java.util.ArrayList;

public final class AdRequestInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is an absolute parcel position, and the loop stops once dataPosition reaches it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Bundle bundle = null;
        VersionInfoParcel versionInfoParcel = null;
        ApplicationInfo applicationInfo = null;
        String stringField4 = null;
        ArrayList<String> stringList = null;
        PackageInfo packageInfo = null;
        String stringField7 = null;
        String stringField9 = null;
        zzflz flzField = null;
        String stringField11 = null;
        Bundle bundleField14 = null;
        boolean booleanField12 = false;
        boolean booleanField13 = false;
        // Each pass consumes exactly one field, whose header carries both the id and the payload
        // size that the readers below rely on.
        while (parcel.dataPosition() < end) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    bundle = SafeParcelReader.createBundle(parcel, readHeader);
                    break;
                case 2:
                    versionInfoParcel = SafeParcelReader.createParcelable(parcel, readHeader, VersionInfoParcel.CREATOR);
                    break;
                case 3:
                    applicationInfo = SafeParcelReader.createParcelable(parcel, readHeader, ApplicationInfo.CREATOR);
                    break;
                case 4:
                    stringField4 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 5:
                    stringList = SafeParcelReader.createStringList(parcel, readHeader);
                    break;
                case 6:
                    packageInfo = SafeParcelReader.createParcelable(parcel, readHeader, PackageInfo.CREATOR);
                    break;
                case 7:
                    stringField7 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                // Id 8 has no case, so it reaches the default branch and is skipped like any
                // unknown id.
                case 9:
                    stringField9 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 10:
                    flzField = SafeParcelReader.createParcelable(parcel, readHeader, zzflz.CREATOR);
                    break;
                case 11:
                    stringField11 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 12:
                    booleanField12 = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 13:
                    booleanField13 = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 14:
                    bundleField14 = SafeParcelReader.createBundle(parcel, readHeader);
                    break;
                // Unknown ids are skipped using the size in their header, so a writer with extra
                // fields still parses.
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Checks that the reads stopped exactly at end, so a wrong field length is reported
        // instead of leaving the parcel misaligned.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments are positional: the booleans for ids 12 and 13 come before the id 14 bundle,
        // which differs from the order of the local declarations.
        return new zzcai(bundle, versionInfoParcel, applicationInfo, stringField4, stringList, packageInfo, stringField7, stringField9, flzField, stringField11, booleanField12, booleanField13, bundleField14);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzcai[i];
    }
}
