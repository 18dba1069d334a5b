package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Makes the web view WebViewPool keeps ready, in place of the plain android WebView it makes when
 * none is given.
 */
public interface WebViewCreator<T extends View> {
    T onCreateView(Context context);
}
