package unnamed;

import android.content.pm.PackageInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

/**
 * Direct calls to {@link android.webkit.WebView} and {@link android.webkit.WebSettings} APIs
 * available from API 26.
 */
@RequiresApi(26)
public class WebViewCompat {

    /**
     * Holds only static helpers and is never instantiated.
     */
    private WebViewCompat() {
    }

    /**
     * Get the package info for the current WebView provider.
     *
     * @return {@link android.content.pm.PackageInfo} object for the package implementing the
     * WebView instance.
     */
    @NonNull
    public static PackageInfo getCurrentWebViewPackage() {
        // These methods call framework APIs added in API 26. Callers must check
        // Build.VERSION.SDK_INT >= 26 first, since the methods do not exist on older releases.
        return WebView.getCurrentWebViewPackage();
    }

    /**
     * Retrieves whether Safe browsing is enabled for the given WebSettings.
     *
     * @param settings the WebSettings handle that is the target of the operation
     *
     * @return {@code true} if Safe browsing will be enabled
     */
    public static boolean getSafeBrowsingEnabled(@NonNull WebSettings settings) {
        // Reads the setting from the given WebSettings object, so it reflects only that WebView.
        return settings.getSafeBrowsingEnabled();
    }

    /**
     * Gets the {@link WebChromeClient} instance for the given WebView. Returns null if the
     * WebView does not have a {@link WebChromeClient}.
     *
     * @param webView the WebView for which to retrieve the {@link WebChromeClient}
     *
     * @return the current WebChromeClient instance, or null
     */
    @Nullable
    public static WebChromeClient getWebChromeClient(@NonNull WebView webView) {
        // Callers must handle a null result when no client has been set.
        return webView.getWebChromeClient();
    }

    /**
     * Gets the {@link WebViewClient} instance for the given WebView. Returns null else.
     *
     * @param webView the WebView for which to retrieve the {@link WebViewClient}
     *
     * @return the current WebViewClient instance, or null
     */
    @Nullable
    public static WebViewClient getWebViewClient(@NonNull WebView webView) {
        return webView.getWebViewClient();
    }

    /**
     * Sets whether Safe browsing is enabled for the given WebSettings.
     *
     * @param settings the WebSettings handle that is the target of the operation
     * @param enabled  {@code true} if Safe browsing should be enabled
     */
    public static void setSafeBrowsingEnabled(@NonNull WebSettings settings, boolean enabled) {
        // Applies only to the WebView owning these settings.
        settings.setSafeBrowsingEnabled(enabled);
    }
}
