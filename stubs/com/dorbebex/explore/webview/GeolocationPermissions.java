// Part of the vendor web kernel stand-in (com.dorbebex.explore.webview): the kernel's geolocation
// permission types (the platform-backed kernel here sends no geolocation prompts to its clients).
package com.dorbebex.explore.webview;

public class GeolocationPermissions {
    public interface Callback {
    }
}
