// Part of the vendor web kernel stand-in (com.dorbebex.explore.webview): the kernel's JsResult, a type
// only (the platform-backed kernel here delivers none to its clients).
package com.dorbebex.explore.webview;

public class JsResult {
}
