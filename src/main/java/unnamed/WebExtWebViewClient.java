package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wx.webview.framework.core.BaseWebViewClient;
import com.wx.webview.framework.core.WebViewFwFragment;

/**
 * Web client of the web-ext pages: the framework client, bound to the fragment that receives the
 * page events. The host activity is handed in by the fragment as it creates the client.
 */
public class WebExtWebViewClient extends BaseWebViewClient {

    public WebExtWebViewClient(@NonNull WebViewFwFragment fragment, @Nullable Activity activity) {
        super(fragment);
    }
}
