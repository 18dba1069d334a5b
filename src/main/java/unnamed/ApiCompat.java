/*
 * Static wrappers that each make one platform call with fixed arguments: a player version on
 * playback metrics, a blur render effect, and a checksum request for a package.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.media.metrics.PlaybackMetrics;

import java.security.cert.CertificateEncodingException;
import java.util.List;

public final class ApiCompat {
    public static PlaybackMetrics.Builder setPlayerVersion(PlaybackMetrics.Builder builder) {
        return builder.setPlayerVersion("1.9.0");
    }

    public static RenderEffect createBlurEffect(Shader.TileMode tileMode) {
        // Blurs by 20 pixels on both axes; the caller's tile mode sets how pixels past the edges
        // are sampled.
        return RenderEffect.createBlurEffect(20.0f, 20.0f, tileMode);
    }

    public static void requestChecksums(PackageManager packageManager, String packageName, List list, PackageManager.OnChecksumsReadyListener onChecksumsReadyListener) throws PackageManager.NameNotFoundException, CertificateEncodingException {
        // Passing false leaves split APKs out; results arrive later through the listener, not as a
        // return value.
        packageManager.requestChecksums(packageName, false, 8, list, onChecksumsReadyListener);
    }
}
