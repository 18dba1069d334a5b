// Part of the vendor web kernel stand-in (com.dorbebex.explore.webview): a load error reported to the
// kernel's view client.
package com.dorbebex.explore.webview;

public abstract class WebResourceError {
    public abstract int getErrorCode();

    public abstract CharSequence getDescription();
}
