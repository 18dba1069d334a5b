/*
 * On a load error, logs the failed URL with the error text and completes the held future with
 * null.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzasx;

import java.util.Objects;

final class UrlLoadErrorHandler implements LoadErrorListener {
    final ValueFuture callback;
    final String url;

    UrlLoadErrorHandler(final AppConfig3 appConfig, String url, ValueFuture callback) {
        this.url = url;
        this.callback = callback;
        Objects.requireNonNull(appConfig);
    }

    @Override
    public final void onLoadError(zzasx adRequestInfo) {
        String errorText = String.valueOf(adRequestInfo.toString());
        String url = this.url;
        // Capacity is url length plus 21 for prefix and newline plus error length; a 10-char url
        // and 30-char error give 61.
        StringBuilder stringBuilder = new StringBuilder(((String.valueOf(url).length() + 21) + String.valueOf(errorText).length()));
        stringBuilder.append("Failed to load URL: ");
        stringBuilder.append(url);
        stringBuilder.append("\n");
        stringBuilder.append(errorText);
        int level = LogConfig.level;
        Log2.log(stringBuilder.toString());
        // Completing with null lets waiters resume instead of blocking.
        this.callback.set(null);
    }
}
