/*
 * Provider whose get builds an asynchronous task that reads cookies through the WebView
 * CookieManager obtained for the supplied context. The task is submitted under the WEBVIEW_COOKIE
 * task type with the supplied value.
 */
package unnamed;

import android.content.Context;
import android.webkit.CookieManager;

import com.google.android.gms.internal.ads.zzfoj;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class WebViewCookieProvider implements Provider2
{
    private final Provider4 contextProvider;
    private final Provider4 valueProvider;

    private WebViewCookieProvider(Provider4 value, Provider4 context)
    {
        valueProvider = value;
        contextProvider = context;
    }

    public static WebViewCookieProvider create(Provider4 value, Provider4 context)
    {
        return new WebViewCookieProvider(value, context);
    }

    @Override
    public final Object get()
    {
        com.google.android.gms.internal.ads.im value = (com.google.android.gms.internal.ads.im)valueProvider.get();
        Context context = (Context)contextProvider.get();
        // The cookie repository comes from the service locator on every call, not from an injected
        // provider.
        WebViewCookieRepository cookieRepo = ServiceLocator4.getTimeProvider();
        CookieManager cookieManager = cookieRepo.getCookieManager(context);
        zzfoj taskType = zzfoj.WEBVIEW_COOKIE;
        // A null value fails here, before anything is submitted.
        Objects.requireNonNull(value);
        // Read the cookies with a one second timeout; any failure is mapped by EmptyErrorMapper
        return FutureUtils.submit(new CookieManagerCallable(cookieManager), taskType, value).withTimeout(1L, TimeUnit.SECONDS).catching(Exception.class, EmptyErrorMapper.INSTANCE).build();
    }
}
