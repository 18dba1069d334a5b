// Part of the vendor web kernel stand-in (com.dorbebex.explore.webview): a value delivered
// asynchronously (e.g. a script's result).
package com.dorbebex.explore.webview;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
