/*
 * Looks up an installed package's signing certificates and hashes the certificate with SHA1. It
 * returns null when the package has no signatures, has more than one, or no digest can be created.
 * getMessageDigest backs the hash and works alone for any algorithm name.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.ShowFirstParty;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@ShowFirstParty
@KeepForSdk
public class PackageSignatureUtils {
    public static final int FLAG_NONE = 0;

    @Nullable
    @Deprecated
    @KeepForSdk
    public static byte[] getPackageCertificateHashBytes(@NonNull Context context, @NonNull String str) throws PackageManager.NameNotFoundException {
        Signature[] signatureArr;
        // An unknown package name throws NameNotFoundException to the caller instead of returning
        // null.
        PackageInfo packageInfo = Wrappers.packageManager(context).getPackageInfo(str, 64);
        if ((signatureArr = packageInfo.signatures) != null && signatureArr.length == 1) {
            MessageDigest messageDigest = getMessageDigest("SHA1");
            if (messageDigest != null) {
                return messageDigest.digest(packageInfo.signatures[0].toByteArray());
            }
            return null;
        }
        return null;
    }

    @Nullable
    public static MessageDigest getMessageDigest(@NonNull String str) {
        // Tries getInstance twice, ignoring NoSuchAlgorithmException each time, so an unknown
        // algorithm yields null instead of an exception.
        for (int i = 0; i < 2; i++) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance(str);
                if (messageDigest != null) {
                    return messageDigest;
                }
            } catch (NoSuchAlgorithmException unused) {
            }
        }
        return null;
    }
}
