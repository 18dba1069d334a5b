/*
 * Static pass-through helpers for WebView and WebSettings calls that need API level 29: force
 * dark, render-process client registration, and render-process lookup and termination. Callbacks
 * of type WebViewRenderCallback are wrapped in WebViewRenderClientAdapter before registration, and
 * a null callback clears the registered client. The class holds no state.
 */
package unnamed;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewRenderProcess;
import android.webkit.WebViewRenderProcessClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.concurrent.Executor;

@RequiresApi(29)
public class FrameworkRenderProcessHelper {

    /**
     * Private so the class cannot be instantiated.
     */
    private FrameworkRenderProcessHelper() {}

    @Deprecated
    public static void setForceDark(@NonNull WebSettings settings, int forceDarkMode) {
        settings.setForceDark(forceDarkMode);
    }

    @Deprecated
    public static int getForceDark(@NonNull WebSettings settings) {
        return settings.getForceDark();
    }


    /**
     * Callbacks of the registered client run on the given executor.
     */
    public static void setWebViewRenderProcessClient(@NonNull WebView webview,
                                                     @NonNull Executor executor, @Nullable WebViewRenderCallback webViewRenderProcessClient) {
        // A null callback is passed straight through as null, which removes any client set
        // earlier.
        if (webViewRenderProcessClient != null) {
            webview.setWebViewRenderProcessClient(executor,
                    new WebViewRenderClientAdapter(webViewRenderProcessClient));
        } else {
            webview.setWebViewRenderProcessClient(executor, null);
        }
    }

    /**
     * Same as the executor overload, but leaves the callback thread to the platform.
     */
    public static void setWebViewRenderProcessClient(@NonNull WebView webview,
                                                     @Nullable WebViewRenderCallback webViewRenderProcessClient) {
        if (webViewRenderProcessClient != null) {
            webview.setWebViewRenderProcessClient(
                    new WebViewRenderClientAdapter(webViewRenderProcessClient));
        } else {
            webview.setWebViewRenderProcessClient(null);
        }
    }


    /**
     * Returns the platform's result for the termination request.
     */
    public static boolean terminate(@NonNull WebViewRenderProcess renderProcess) {
        return renderProcess.terminate();
    }

    @Nullable
    public static WebViewRenderProcess getWebViewRenderProcess(
            @NonNull WebView webview) {
        return webview.getWebViewRenderProcess();
    }

    @Nullable
    public static WebViewRenderProcessClient getWebViewRenderProcessClient(
            @NonNull WebView webview) {
        // When the client was set through this class, this returns the WebViewRenderClientAdapter
        // wrapper, not the original callback.
        return webview.getWebViewRenderProcessClient();
    }

}
