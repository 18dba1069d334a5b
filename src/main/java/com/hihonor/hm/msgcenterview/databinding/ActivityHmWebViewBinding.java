/*
 * Binds the web-view screen layout: bind requires a WebView under msgWebView and a toolbar under
 * toolbar inside a RelativeLayout root, and inflate creates that tree before calling bind.
 */
package com.hihonor.hm.msgcenterview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.hm.msgcenterview.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityHmWebViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final WebView webView;

    @NonNull
    public final HwToolbar toolbar;

    /**
     * Stores the three views as given. bind guarantees that both children are non-null.
     */
    private ActivityHmWebViewBinding(@NonNull RelativeLayout rootView, @NonNull WebView webView,
                                     @NonNull HwToolbar toolbar) {
        this.rootView = rootView;
        this.webView = webView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHmWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHmWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // The parent is used only for layout params. The view is added afterwards, if requested,
        // so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_hm_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHmWebViewBinding bind(@NonNull View rootView) {
        // The web view is checked first. If both views are missing, the error names msgWebView.
        int id = R.id.msgWebView;
        WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
        if (webView != null) {
            id = R.id.toolbar;
            HwToolbar toolbar = (HwToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar != null) {
                // The root cast assumes the layout's top element is a RelativeLayout, and any
                // other type throws ClassCastException.
                return new ActivityHmWebViewBinding((RelativeLayout) rootView, webView, toolbar);
            }
        }
        // id holds whichever lookup failed, so the message names either msgWebView or toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
