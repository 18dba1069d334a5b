/*
 * Holds two stateless static helpers, each making a single platform call with a fixed argument.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.webkit.WebSettings;

/**
 * Wrappers around API 33 calls.
 */
public final class CompatUtils {

    /**
     * @return <pre>PackageManager.PackageInfoFlags.of(0)</pre>
     */
    public static PackageManager.PackageInfoFlags defaultPackageInfoFlags() {
        // Zero sets no flags, so package lookups get only the default fields.
        return PackageManager.PackageInfoFlags.of(0);
    }

    /**
     * Calls <pre>WebSettings.setAlgorithmicDarkeningAllowed(true)</pre>.
     */
    public static void enableAlgorithmicDarkening(WebSettings webSettings) {
        webSettings.setAlgorithmicDarkeningAllowed(true);
    }
}
