/*
 * Builds a DnsTaskHandler for an ad web view, passing a new AdWebViewHelper made from the view,
 * its ad context and its plain context, plus a null fifth argument.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzejw;

public class AdViewImpl extends DnsTaskHandler {

    public AdViewImpl(
            AdWebView2 adWebView,
            com.google.android.gms.internal.ads.y4 request,
            boolean hasPlayStore,
            @Nullable zzejw optionalComponent) {
        super(adWebView, request, hasPlayStore,
                new AdWebViewHelper(adWebView, adWebView.getAdContext(), new ContextHolder(adWebView.getContext())),
                null, optionalComponent);
    }
}
