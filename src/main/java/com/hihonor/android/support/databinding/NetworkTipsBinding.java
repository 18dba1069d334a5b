/*
 * Wraps the network_tips layout: a button and a tip text inside a RelativeLayout root, which is
 * also exposed as networkTipWrap. inflate builds the tree detached, optionally attaches it, and
 * hands it to bind. bind finds both children by ID and throws naming the first missing one.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.support.R;
import com.hihonor.uikit.hwbutton.widget.HwButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NetworkTipsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final HwButton networkBtn;

    @NonNull
    public final TextView networkTip;

    @NonNull
    public final RelativeLayout networkTipWrap;

    /**
     * Private, so instances exist only after bind has found both children.
     */
    private NetworkTipsBinding(@NonNull RelativeLayout rootView, @NonNull HwButton networkBtn,
            @NonNull TextView networkTip, @NonNull RelativeLayout networkTipWrap) {
        this.rootView = rootView;
        this.networkBtn = networkBtn;
        this.networkTip = networkTip;
        this.networkTipWrap = networkTipWrap;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NetworkTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching so bind always receives this layout's root; a true
        // attachToParent requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.network_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NetworkTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NetworkTipsBinding bind(@NonNull View rootView) {
        int id_networkBtn = R.id.networkBtn;
        int id_networkTip = R.id.networkTip;
        // networkBtn is checked first; if it is missing, id_networkBtn keeps its value and the
        // message names networkBtn.
        View view = ViewBindings.findChildViewById(rootView, id_networkBtn);
        if (view != null) {
            HwButton networkBtn = (HwButton) view;
            TextView networkTip = (TextView) ViewBindings.findChildViewById(rootView, id_networkTip);
            if (networkTip != null) {
                // The root is cast to RelativeLayout only after both children are found; a
                // different root type throws ClassCastException here.
                RelativeLayout networkTipWrap = (RelativeLayout) rootView;
                return new NetworkTipsBinding((RelativeLayout) rootView, networkBtn, networkTip, networkTipWrap);
            }
            // Example: button found but networkTip missing, so the exception names networkTip.
            id_networkBtn = id_networkTip;
        }
        // getResourceName gives the readable package:id/entry form used in the message.
        String missingId = rootView.getResources().getResourceName(id_networkBtn);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
