/*
 * Binds the privacy network layout, a RelativeLayout root with btn_agree, btn_not_agree and
 * text_policy text views. bind looks them up in that order and throws a NullPointerException
 * naming the first one absent; only the root is stored.
 */
package com.wx.desktop.bathmos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wx.desktop.bathmos.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutPrivacyNetworkBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    private LayoutPrivacyNetworkBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnAgree, @NonNull TextView btnNotAgree,
                                        @NonNull TextView textPolicy) {
        this.root = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutPrivacyNetworkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPrivacyNetworkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout root for bind; attachToParent
        // true requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_privacy_network, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPrivacyNetworkBinding bind(@NonNull View rootView) {
        int id;
        missingId:
            {
            // These ids are also used by LayoutPrivacyBinding. The lookup is scoped to rootView,
            // so only views inside this tree count.
            id = R.id.btn_agree;
            TextView btnAgree = ViewBindings.findChildViewById(rootView, id);
            if (btnAgree != null) {
                id = R.id.btn_not_agree;
                TextView btnNotAgree = ViewBindings.findChildViewById(rootView, id);
                if (btnNotAgree != null) {
                    id = R.id.text_policy;
                    TextView textPolicy = ViewBindings.findChildViewById(rootView, id);
                    if (textPolicy != null) {
                        // The root cast happens after all three lookups, so a root of another type
                        // throws ClassCastException rather than the missing-id error.
                        return new LayoutPrivacyNetworkBinding((RelativeLayout) rootView, btnAgree, btnNotAgree, textPolicy);
                    }
                }
            }
        }
        // The message takes the resource name of the failing id. For example, a missing
        // text_policy gives one ending in ":id/text_policy".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
