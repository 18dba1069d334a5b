/*
 * Static wrappers over Android platform calls that request package checksums through a listener
 * and read a foreground-service exception's message.
 */
package unnamed;

import android.app.ForegroundServiceStartNotAllowedException;
import android.content.pm.PackageManager;
import android.media.metrics.LogSessionId;

import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;

public final class PackageChecksums {
    public static void requestChecksumsWithListener(PackageManager pm, String packageName, ArrayList trustedInstallers, PackageManager.OnChecksumsReadyListener listener) throws PackageManager.NameNotFoundException, CertificateEncodingException {
        // Passing false leaves split APKs out. Results arrive later on the listener, and an
        // unknown package raises NameNotFoundException.
        pm.requestChecksums(packageName, false, 8, trustedInstallers, listener);
    }

    public static void createEmptySessionId() {
        LogSessionId sessionId = LogSessionId.LOG_SESSION_ID_NONE;
    }

    public static String extractMessage(ForegroundServiceStartNotAllowedException e) {
        // The result can be null because Throwable messages are optional.
        return e.getMessage();
    }
}
