/*
 * Computes the SHA-256 digest of a package's first signing certificate and truncates byte arrays
 * to twelve bytes.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public final class SignatureUtils3 {
    @SuppressLint({"PackageManagerGetSignatures"})
    public static byte[] getSignatureSha256(Context context, String str) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA256");
            // Only the first signer is hashed; an unknown package or an unavailable algorithm is
            // logged and yields null.
            messageDigest.update(context.getPackageManager().getPackageInfo(str, 134217728).signingInfo.getApkContentsSigners()[0].toByteArray());
            return messageDigest.digest();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            LogUtil3.logError("SignatureUtils", "getSHA256Signature Exception : " + e.getClass().getSimpleName(), true);
            return null;
        }
    }

    /**
     * If the array is shorter than twelve bytes, copyOfRange pads the copy with zeros up to
     * twelve.
     */
    public static byte[] firstTwelveBytes(byte[] bArr) {
        return Arrays.copyOfRange(bArr, 0, 12);
    }
}
