// Part of the vendor web kernel stand-in (com.dorbebex.explore.webview.internal): the kernel's web
// storage quota types (the platform-backed kernel here sends no quota requests to its clients).
package com.dorbebex.explore.webview.internal;

public class HnWebStorage {
    public interface QuotaUpdater {
    }
}
