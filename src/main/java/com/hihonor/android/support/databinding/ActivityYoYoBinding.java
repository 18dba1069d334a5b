/*
 * Binds the activity_yo_yo layout: a frame container, a linear container and a progress bar found
 * among the root's children, plus the root itself, exposed both through getRoot and as rlYoyo.
 * inflate builds the layout and calls bind, which resolves the children in order and throws with
 * the resource name of the first missing id.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.support.R;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityYoYoBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout commonWebFl;

    /**
     * This is the same object as rootView; bind casts the root into both.
     */
    @NonNull
    public final RelativeLayout rlYoyo;

    /**
     * Typed as a LinearLayout container; bind only requires it to be present and of that class.
     */
    @NonNull
    public final LinearLayout webView;

    /**
     * This HwProgressBar comes from the uikit phone package, a different class from the one
     * ActivitySupportStartActivityBinding uses, so the layout view must be an instance of this
     * class.
     */
    @NonNull
    public final HwProgressBar wvProgressbar;

    private ActivityYoYoBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout commonWebFl, @NonNull RelativeLayout rlYoyo,
            @NonNull LinearLayout webView, @NonNull HwProgressBar wvProgressbar) {
        this.rootView = rootView;
        this.commonWebFl = commonWebFl;
        this.rlYoyo = rlYoyo;
        this.webView = webView;
        this.wvProgressbar = wvProgressbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityYoYoBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityYoYoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params; attachment happens below, so attachToParent
        // set to true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_yo_yo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityYoYoBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is then reported.
        int id;
        missingId: {
            id = R.id.common_web_fl;
            FrameLayout commonWebFl = ViewBindings.findChildViewById(rootView, id);
            if (commonWebFl == null) {
                break missingId;
            }

            // This cast sits between lookups and changes no id. id still holds R.id.common_web_fl
            // here, but it is overwritten before the next possible break.
            RelativeLayout rlYoyo = (RelativeLayout) rootView;

            id = R.id.web_view;
            LinearLayout webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // This id is camel case in the generated R class, unlike the others here. Renaming it
            // in the layout would change this constant and require editing this line.
            id = R.id.wvProgressbar;
            HwProgressBar wvProgressbar = ViewBindings.findChildViewById(rootView, id);
            if (wvProgressbar == null) {
                break missingId;
            }

            // This line is reached only after all three lookups have succeeded; the root is passed
            // as rootView and again as rlYoyo.
            return new ActivityYoYoBinding((RelativeLayout) rootView, commonWebFl, rlYoyo,
                    webView, wvProgressbar);
        }
        // Reached only through a break; getResourceName gives the package:type/name of the id that
        // was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
