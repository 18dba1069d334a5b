// Part of the vendor web kernel stand-in (com.dorbebex.explore.webview): a request the kernel's view
// client sees.
package com.dorbebex.explore.webview;

import android.net.Uri;

public interface WebResourceRequest {
    Uri getUrl();

    boolean isForMainFrame();
}
