/*
 * Presents the library's WebResourceRequest as Android's WebResourceRequest. The URL and
 * main-frame flag come from the wrapped request, while redirect and gesture always report false
 * and the method is always GET.
 */
package unnamed;

import android.net.Uri;
import android.webkit.WebResourceRequest;

import java.util.Map;

final class RequestAdapter implements WebResourceRequest {
    final com.dorbebex.explore.webview.WebResourceRequest request;

    RequestAdapter(com.dorbebex.explore.webview.WebResourceRequest request) {
        this.request = request;
    }

    @Override
    public Uri getUrl() {
        return request.getUrl();
    }

    @Override
    public boolean isForMainFrame() {
        return request.isForMainFrame();
    }

    @Override
    public boolean isRedirect() {
        return false;
    }

    @Override
    public boolean hasGesture() {
        return false;
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        // Returns null rather than an empty map, so callers must null-check the headers.
        return null;
    }
}
