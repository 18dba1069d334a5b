/*
 * Relays WebView page events to the owning WebViewFwFragment and decides how navigations are
 * handled. Page start, commit, finish and error callbacks are logged and forwarded, and errors
 * also go to the handler from WebViewInitializer first. shouldOverrideUrlLoading sends "tel:"
 * links to the dialer, tries non-http(s) links as deeplinks, and hands cross-URL navigations to
 * the shared URL interceptor.
 */
package com.wx.webview.framework.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.misadex.modulecomponent.ModuleSharedComponents;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import unnamed.WebViewInitializer;

@NBSInstrumented
public class BaseWebViewClient extends NBSWebViewClient {
    private static final String TAG = "BaseWebViewClient";
    /**
     * Fragment that receives every page-lifecycle and error callback; it is fixed at construction.
     */
    private final WebViewFwFragment mFragment;
    public BaseWebViewClient(@NonNull WebViewFwFragment fragment){
        super();
        mFragment = fragment;
    }

    /**
     * Returns true only when an activity was found and started; a false result lets
     * shouldOverrideUrlLoading fall through to its later checks.
     */
    protected boolean handleDeeplink(WebView view, @Nullable String url, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            intent.setAction(Intent.ACTION_VIEW);
            // The intent's data is reset from the raw url string, so the uri argument is not what
            // gets resolved.
            intent.setData(Uri.parse(url));
            // 设置 package 为解析到的目标应用，解析不到则不跳转
            ResolveInfo resolveInfo = view.getContext().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // Only the target package is checked; if nothing resolves, nothing is launched and the
            // caller continues.
            if (resolveInfo == null || resolveInfo.activityInfo == null || TextUtils.isEmpty(resolveInfo.activityInfo.packageName)) {
                ModuleSharedComponents.logger.e(TAG, "handleDeeplink blocked: no target package, url=" + url);
                return false;
            }
            // Pinning the package makes startActivity go to the resolved app instead of showing a
            // chooser.
            intent.setPackage(resolveInfo.activityInfo.packageName);
            view.getContext().startActivity(intent);
            return true;
        }catch (Exception e){
            ModuleSharedComponents.logger.e(TAG, "handleDeeplink start activity failed!", e);
            return false;
        }
    }

    @Override
    public void onPageCommitVisible(@NonNull WebView view, @NonNull String url) {
        super.onPageCommitVisible(view, url);
        ModuleSharedComponents.logger.i(TAG, "onPageCommitVisible url:" + url);
        mFragment.onPageCommitVisible();
    }

    @Override
    public void onPageFinished(@NonNull WebView view, @NonNull String url) {
        super.onPageFinished(view, url);
        mFragment.onPageFinished();
    }

    @Override
    public void onPageStarted(@NonNull WebView view, @NonNull String url, @Nullable Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        ModuleSharedComponents.logger.i(TAG, "onPageStarted url: " + url);
        mFragment.onPageStarted();
    }

    @Override
    public void onReceivedError(@NonNull WebView view, int errorCode, @NonNull String description, @NonNull String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // The global error handler is called before the fragment, so it sees each error first.
        WebViewInitializer.getErrorHandler().onReceivedError(mFragment, errorCode, description);
        mFragment.onReceivedError(errorCode, description);
    }

    @Override
    public void onReceivedSslError(@NonNull WebView view, @NonNull SslErrorHandler handler, @NonNull SslError error) {
        super.onReceivedSslError(view, handler, error);
        ModuleSharedComponents.logger.i(TAG, "onReceivedSslError error: " + error);
        WebViewInitializer.getErrorHandler().onReceivedSslError(mFragment, error);
        mFragment.onReceivedSslError(handler, error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(@NonNull WebView view, @Nullable String url) {
        ModuleSharedComponents.logger.i(TAG, "shouldOverrideUrlLoading url: " + url);
        Context context = view.getContext();
        // For example "tel:123" opens the dialer with that number; true is returned even if the
        // launch fails, so the WebView never loads it.
        if (url != null && url.startsWith("tel:")) {
            try {
                context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
            } catch (Exception e) {
                ModuleSharedComponents.logger.e(TAG, "shouldOverrideUrlLoading start activity failed! ", e);
            }
            return true;
        }

        Uri parsedUri = Uri.parse(url);
        // isNetworkUrl is true only for http and https, so schemes such as "intent:" or custom app
        // schemes go on to the deeplink attempt.
        boolean isWebUrl = URLUtil.isNetworkUrl(url);
        if (!isWebUrl) {
            // If no app takes the deeplink, the url still reaches the interceptor check or the
            // default handling below.
            if (handleDeeplink(view, url, parsedUri)) {
                return true;
            }
        }

        // 跳转到与当前页面不同的 URL 时交给 URL 拦截器处理，相同 URL 直接走正常加载
        if (url != null && view.getUrl() != null && !TextUtils.equals(url, view.getUrl())) {
            Uri origUri = Uri.parse(view.getUrl());
            // The interceptor's boolean is returned as is, so it decides whether the WebView loads
            // the new URL.
            return WebViewInitializer.getUrlInterceptor().intercept(mFragment, origUri, parsedUri);
        }

        // Reached when url or the current page URL is null, or the two match.
        return super.shouldOverrideUrlLoading(view, url);
    }

}
