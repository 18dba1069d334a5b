package unnamed;

import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import java.io.IOException;
import java.io.InputStream;

/**
 * Serves web resources of the cacheable types from the app's bundled copy (the assets folder the
 * settings name, by URL path), so pages load them without the network. Only in force mode.
 */
public final class WebCacheManager {
    private static final String TAG = "WebCacheManager";
    private static final WebCacheManager INSTANCE = new WebCacheManager();

    private WebCache.Builder settings;
    private boolean force;

    public static WebCacheManager getInstance() {
        return INSTANCE;
    }

    public void init(WebCache.Builder settings) {
        this.settings = settings;
    }

    public void enableForce(boolean force) {
        this.force = force;
    }

    /**
     * The bundled copy of the URL's resource, or null to let the WebView load it.
     */
    public WebResourceResponse interceptRequest(String url) {
        if (!force || settings == null || settings.assetsDir == null || url == null) {
            return null;
        }
        String path = Uri.parse(url).getPath();
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (path == null || extension == null || extension.isEmpty() || !settings.extensionConfig.canCache(extension)) {
            return null;
        }
        try {
            InputStream in = settings.context.getAssets().open(settings.assetsDir + path);
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            return new WebResourceResponse(mime, "UTF-8", in);
        } catch (IOException e) {
            if (settings.debug) {
                Log.d(TAG, "no bundled copy of " + url);
            }
            return null;
        }
    }
}
