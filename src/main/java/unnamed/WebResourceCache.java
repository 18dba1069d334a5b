/*
 * Contract for a web resource cache: WebView requests are answered by request object or by URL,
 * cached files are read as streams, and the store can be cleared.
 */
package unnamed;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.InputStream;

public interface WebResourceCache {
    void clearCache();

    void enableForce(boolean enable);

    InputStream getCacheFile(String url);

    File getCachePath();

    void initAssetsData();

    WebResourceResponse interceptRequest(WebResourceRequest webResourceRequest);

    WebResourceResponse interceptRequest(String url);
}
