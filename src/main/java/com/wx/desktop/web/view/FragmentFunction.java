/*
 * Acts as a Kotlin three-argument callback that opens a page for a Uri plus a Bundle of extras. It
 * either pushes a new fragment into the current fragment host or starts a page through
 * WebViewRouter. The fragment class is taken from the current WebPlusWebExtFragment. The target
 * activity comes from its Style annotation and defaults to WebExtCompatActivity. The activity and
 * fragment are held through weak references, so they may have been collected by the time a call
 * arrives.
 */
package com.wx.desktop.web.view;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.misadex.modulecomponent.Logger;
import com.misadex.modulecomponent.ModuleSharedComponents;
import com.wx.desktop.web.WebExtCompatActivity;
import com.wx.webview.framework.annotation.Style;
import com.wx.webview.framework.core.IJsApiCallback;
import com.wx.webview.framework.core.JsApiObject;
import com.wx.webview.framework.core.WebViewFwFragment;
import com.wx.webview.framework.core.WebViewRouter;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.NotNull;

import unnamed.CodeSwitchAdapter;

@Keep
public class FragmentFunction implements Function3 {
    private static final String TAG = "FragmentFunction";
    private final IJsApiCallback mIJsApiCallback;
    private final WeakReference<FragmentActivity> mFragmentActivity;
    private final WeakReference<WebPlusWebExtFragment> mWebExtFragment;
    private final JsApiObject mJsApiObject;

    public FragmentFunction(FragmentActivity fragmentActivity,
                            WebPlusWebExtFragment webExtFragment, JsApiObject jsApiObject, IJsApiCallback iJsApiCallback) {
        mFragmentActivity = new WeakReference<>(fragmentActivity);
        mWebExtFragment = new WeakReference<>(webExtFragment);
        mJsApiObject = jsApiObject;
        mIJsApiCallback = iJsApiCallback;
    }

    /**
     * Casts the raw arguments and calls the typed overload. Any exception, casts included, is
     * logged, and Unit is still returned, so the caller never sees a failure.
     */
    @Override
    public Object invoke(Object uri, Object format, Object ext) {
        try {
            invoke((Uri) uri, (String) format, (Bundle) ext);
        } catch (Exception e) {
            Logger logger = ModuleSharedComponents.logger;
            CodeSwitchAdapter.logExceptionWithBuilder(e, new StringBuilder("invoke error: "), logger, TAG);
        }
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull Uri uri,
                             @NotNull String format,
                             @NotNull Bundle ext) {
        Class fragment = this.mWebExtFragment.get().getClass();
        Style style = (Style) fragment.getAnnotation(Style.class);
        Class activity = WebExtCompatActivity.class;
        if (style != null) {
            // A Style whose activity is Void.class counts as naming no activity, so the default is
            // kept.
            if (Void.class != style.activity()) {
                activity = style.activity();
            }
        }
        // The new fragment is pushed in place only when all of these hold: the JsApiObject "main"
        // flag is false (a missing flag counts as false), the activity is still alive, its class
        // exactly matches the target activity, and the fragment has a host. Example: a target of
        // WebExtCompatActivity inside a WebExtCompatActivity pushes in place, while the same
        // target inside another activity class goes to the router.
        if (!mJsApiObject.getBoolean("main", false)
                && this.mFragmentActivity.get() != null && fit(activity, this.mFragmentActivity.get())
                && this.mWebExtFragment.get().getFragmentHost() != null) {
            WebViewFwFragment.Builder build = new WebViewFwFragment.Builder()
                    .addBundle(ext)
                    .setUri(uri);
            WebViewFwFragment webViewFragment = build.build(this.mFragmentActivity.get(), fragment);
            this.mWebExtFragment.get().getFragmentHost().push(webViewFragment);
        } else {
            try {
                // Starts the target activity hosting the same fragment class. Failures here are
                // logged separately from the outer handler.
                new WebViewRouter().setUri(uri).addExt(ext).setFragment(fragment, activity)
                        .startUrl(this.mFragmentActivity.get());
            } catch (Exception e) {
                Logger logger = ModuleSharedComponents.logger;
                CodeSwitchAdapter.logExceptionWithBuilder(e, new StringBuilder("invoke jump error "), logger, TAG);
            }
        }
    }

    /**
     * Compares classes for exact equality, so a subclass of the target activity does not match.
     */
    private boolean fit(Class<? extends FragmentActivity> targetCls, FragmentActivity fragmentActivity) {
        return targetCls == fragmentActivity.getClass();
    }
}
