/*
 * Gives typed access to the views of the top bar layout, which holds both a toolbar and a separate
 * low-version bar with its own back image and titles. inflate builds the layout and passes its
 * root to bind. bind looks up the children by ID in a fixed order and constructs the binding only
 * when each is found, and otherwise throws with the name of the first missing ID. layoutTopbar and
 * rootView refer to the same RelativeLayout, so callers may use either.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.support.R;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * TopBarBinding
 */
public final class TopBarBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final HwImageView imgTopbarBack;

    /**
     * Same object as rootView; bind passes one cast reference for both constructor arguments.
     */
    @NonNull
    public final RelativeLayout layoutTopbar;

    @NonNull
    public final LinearLayout lowVersionTopBar;

    @NonNull
    public final HwTextView pageTitle;

    @NonNull
    public final HwToolbar supportToolbar;

    @NonNull
    public final HwImageView topBarEndIcon;

    @NonNull
    public final TextView topBarEndTitle;

    @NonNull
    public final TextView tvTopbarTitle;

    private TopBarBinding(RelativeLayout rootView, HwImageView imgTopbarBack, RelativeLayout layoutTopbar,
            LinearLayout lowVersionTopBar, HwTextView pageTitle, HwToolbar supportToolbar, HwImageView topBarEndIcon,
            TextView topBarEndTitle, TextView tvTopbarTitle) {
        this.rootView = rootView;
        this.imgTopbarBack = imgTopbarBack;
        this.layoutTopbar = layoutTopbar;
        this.lowVersionTopBar = lowVersionTopBar;
        this.pageTitle = pageTitle;
        this.supportToolbar = supportToolbar;
        this.topBarEndIcon = topBarEndIcon;
        this.topBarEndTitle = topBarEndTitle;
        this.tvTopbarTitle = tvTopbarTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * binding
     *
     * @param inflater inflater
     * @return TopBarBinding
     */
    @NonNull
    public static TopBarBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is inflated detached and has to be added to a container by the
        // caller.
        return inflate(inflater, null, false);
    }

    /**
     * binding
     *
     * @param inflater inflater
     * @param parent parent
     * @param attachToParent attach
     * @return TopBarBinding
     */
    @NonNull
    public static TopBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with false so the returned view is the layout's own root, which bind casts.
        // Attaching happens only through addView below and then needs a non-null parent.
        View root = inflater.inflate(R.layout.top_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * binding
     *
     * @param rootView rootView
     * @return TopBarBinding
     */
    @NonNull
    public static TopBarBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in order and each assigns id first, so after a break id identifies the first
        // absent view. For example, if support_toolbar is missing, the three lookups before it
        // succeed and the message names support_toolbar.
        missingId: {
            id = R.id.img_topbar_back;
            HwImageView imgTopbarBack = (HwImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgTopbarBack == null) {
                break missingId;
            }

            // the root view itself serves as the top bar layout
            RelativeLayout layoutTopbar = (RelativeLayout) rootView;

            id = R.id.low_version_top_bar;
            LinearLayout lowVersionTopBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (lowVersionTopBar == null) {
                break missingId;
            }

            id = R.id.page_title;
            HwTextView pageTitle = (HwTextView) ViewBindings.findChildViewById(rootView, id);
            if (pageTitle == null) {
                break missingId;
            }

            id = R.id.support_toolbar;
            HwToolbar supportToolbar = (HwToolbar) ViewBindings.findChildViewById(rootView, id);
            if (supportToolbar == null) {
                break missingId;
            }

            id = R.id.top_bar_end_icon;
            HwImageView topBarEndIcon = (HwImageView) ViewBindings.findChildViewById(rootView, id);
            if (topBarEndIcon == null) {
                break missingId;
            }

            id = R.id.top_bar_end_title;
            TextView topBarEndTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (topBarEndTitle == null) {
                break missingId;
            }

            id = R.id.tv_topbar_title;
            TextView tvTopbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTopbarTitle == null) {
                break missingId;
            }

            // Reached only when all seven looked-up children are non-null; layoutTopbar fills both
            // the root and the layoutTopbar parameters.
            return new TopBarBinding(layoutTopbar, imgTopbarBack, layoutTopbar, lowVersionTopBar,
                    pageTitle, supportToolbar, topBarEndIcon, topBarEndTitle, tvTopbarTitle);
        }

        // Only reachable through a break. getResourceName gives the missing ID's readable name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
