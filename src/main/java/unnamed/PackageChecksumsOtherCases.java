package unnamed;

import android.content.pm.PackageManager;

import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;

/**
 * PackageChecksums' case for the mobile-ads SDK's checksum callback (ChecksumsReadyCallback, left
 * out with it): nothing of the app calls it.
 */
public final class PackageChecksumsOtherCases {
    /**
     * The request of PackageChecksums.requestChecksumsWithListener, the result delivered through the callback.
     */
    public static void requestChecksumsWithCallback(PackageManager pm, String packageName, ArrayList trustedInstallers, ChecksumsReadyCallback callback) throws PackageManager.NameNotFoundException, CertificateEncodingException {
        pm.requestChecksums(packageName, false, 8, trustedInstallers, callback);
    }
}
