/*
 * Serves the page's "open" bridge call. intercept accepts only a WebViewFwFragment caller and
 * hands each call to a fresh InnerOpenExecutor. The executor reads "url" and either runs its
 * network-URI action or starts a deep link, then reports success or failure to the callback. It
 * holds the fragment weakly, so a fragment gone before execute makes the call fail rather than
 * open anything. The network-URI action can be replaced through onNetworkUri before execute; the
 * default, a, picks a fragment class from "style" and its host activity and starts WebViewRouter.
 */
package com.wx.webview.framework.interceptor.imp;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.misadex.modulecomponent.ModuleSharedComponents;
import com.wx.webview.framework.IJsApiFragment;
import com.wx.webview.framework.core.IJsApiCallback;
import com.wx.webview.framework.core.JsApiObject;
import com.wx.webview.framework.core.JsApiResponse;
import com.wx.webview.framework.core.WebViewActivity;
import com.wx.webview.framework.core.WebViewFwFragment;
import com.wx.webview.framework.core.WebViewRouter;
import com.wx.webview.framework.utils.FragmentUtil;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import unnamed.JsApiInterceptor;
import unnamed.NetworkUriChecker;

/**
 * The "open" JS API: the page asks to open a URL ("url"), shown by the web fragment of a style
 * ("style") when it is a web URL, or handed to the app that views it otherwise.
 */
public class OpenJsApiInterceptor implements JsApiInterceptor {
    private static final String TAG = "OpenJsApiInterceptor";

    @Override
    public String getJsApiProduct() {
        return "common";
    }

    @Override
    public String getJsApiMethod() {
        return "open";
    }

    @Override
    public boolean intercept(@NonNull IJsApiFragment fragment, @NonNull JsApiObject message, @NonNull IJsApiCallback callback) {
        // Returning false leaves the call unclaimed, since the executor's routing needs a
        // WebViewFwFragment.
        if (!(fragment instanceof WebViewFwFragment)) {
            return false;
        }
        new InnerOpenExecutor((WebViewFwFragment) fragment, message, callback).execute();
        // True means the call is claimed, even when the executor goes on to report failure through
        // the callback.
        return true;
    }

    /**
     * One open call. A web URL goes to the network-URI action (by default: a new page through
     * WebViewRouter), any other to a deep link.
     */
    public static class InnerOpenExecutor {
        /**
         * Weak so that a pending executor does not keep a closed fragment alive; execute and a
         * both re-read it and treat a cleared reference as having no activity.
         */
        private final WeakReference<WebViewFwFragment> fragmentRef;
        private final JsApiObject apiObject;
        private final IJsApiCallback callback;
        private Function3<Uri, String, Bundle, Unit> networkUriAction;

        public InnerOpenExecutor(@NonNull WebViewFwFragment fragment, @NonNull JsApiObject apiObject,
                                 @NonNull IJsApiCallback callback) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.apiObject = apiObject;
            this.callback = callback;
            // The default action passes this executor in so that a can reach the fragment;
            // onNetworkUri replaces it.
            this.networkUriAction = (uri, style, ext) -> a(this, uri, style, ext);
        }

        /**
         * A raw Function3 that is called with (Uri, style String, extras Bundle); it only takes
         * effect if set before execute, and it returns this for chaining.
         */
        public InnerOpenExecutor onNetworkUri(@NonNull Function3 action) {
            this.networkUriAction = action;
            return this;
        }

        public void execute() {
            WebViewFwFragment fragment = fragmentRef.get();
            FragmentActivity activity = fragment == null ? null : fragment.getActivity();
            String url = apiObject.getString("url");
            // A collected or detached fragment, or an empty url, fails the call without an
            // exception.
            if (activity == null || TextUtils.isEmpty(url)) {
                JsApiResponse.invokeFailed(callback);
                return;
            }
            Uri uri = Uri.parse(url);
            try {
                // URIs the checker accepts go to the network action with the page's "style", which
                // may be null, and an empty Bundle; every other URI is started as a deep link from
                // the activity.
                if (NetworkUriChecker.isNetworkUri(uri)) {
                    networkUriAction.invoke(uri, apiObject.getString("style"), new Bundle());
                } else {
                    new WebViewRouter().setUri(uri).startDeepLink(activity);
                }
                // Success is reported whenever the branch returns without throwing, including when
                // the default action finds the activity gone and opens nothing.
                JsApiResponse.invokeSuccess(callback);
            } catch (Exception e) {
                ModuleSharedComponents.logger.e(TAG, "open " + url + " failed", e);
                JsApiResponse.invokeFailed(callback, e);
            }
        }

        /**
         * The default network-URI action: a new page with the fragment class of the style (else
         * the caller's own class) in the activity its @Style names (else WebViewActivity).
         */
        public static Unit a(InnerOpenExecutor executor, Uri uri, String style, Bundle ext) {
            // The fragment may have gone since execute checked it; in that case nothing opens.
            WebViewFwFragment fragment = executor.fragmentRef.get();
            FragmentActivity activity = fragment == null ? null : fragment.getActivity();
            if (activity == null) {
                return Unit.INSTANCE;
            }
            // An empty style, or a style whose lookup finds no class, falls back to the caller's
            // own class, so the new page uses the same fragment type as the current one.
            Class<? extends WebViewFwFragment> fragmentClass = TextUtils.isEmpty(style) ? null
                    : FragmentUtil.INSTANCE.findFragmentClass(style);
            if (fragmentClass == null) {
                fragmentClass = fragment.getClass();
            }
            Class<? extends FragmentActivity> activityClass = FragmentUtil.INSTANCE.getActivityClass(fragmentClass);
            new WebViewRouter().setUri(uri).addExt(ext)
                    .setFragment(fragmentClass, activityClass != null ? activityClass : WebViewActivity.class)
                    .startUrl(activity);
            return Unit.INSTANCE;
        }
    }
}
