/*
 * Supplier that, on each get, builds a "Google" name/version pair from buddyApkVersion and
 * clientJarVersion joined by a dot, and passes it with the stored WebView and true to
 * AdListener6.createContext.
 */
package unnamed;

import android.webkit.WebView;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

final class WebViewVersionSupplier implements Supplier3 {
    private final VersionInfoParcel versionInfo;
    private final WebView webView;

    WebViewVersionSupplier(VersionInfoParcel versionInfoParcel, WebView webView) {
        this.versionInfo = versionInfoParcel;
        this.webView = webView;
    }

    @Override
    public final Object get() {
        VersionInfoParcel versionInfoParcel = this.versionInfo;
        int buddyApkVersion = versionInfoParcel.buddyApkVersion;
        int clientJarVersion = versionInfoParcel.clientJarVersion;
        // The capacity is the digit count of both numbers plus one for the dot; for example 12 and
        // 345 give 6, which fits "12.345" exactly.
        int length = String.valueOf(buddyApkVersion).length();
        return AdListener6.createContext(NameVersion.of("Google", new StringBuilder((length + 1) + String.valueOf(clientJarVersion).length()).append(buddyApkVersion).append(".").append(clientJarVersion).toString()), this.webView, true);
    }
}
