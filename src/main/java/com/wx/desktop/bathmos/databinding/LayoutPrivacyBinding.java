/*
 * Binds a privacy layout with a RelativeLayout root, checking for the btn_agree, btn_not_agree,
 * dialog_bg and text_policy children in that order. Both inflate overloads end in bind. A missing
 * child yields a NullPointerException naming it, and only the root is kept for getRoot.
 */
package com.wx.desktop.bathmos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wx.desktop.bathmos.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutPrivacyBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    private LayoutPrivacyBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout layoutPrivacy, @NonNull TextView btnAgree, @NonNull TextView btnNotAgree, @NonNull LinearLayout dialogBg, @NonNull TextView textPolicy) {
        this.root = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPrivacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout root for bind; attachToParent
        // true requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_privacy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPrivacyBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The root itself serves as layoutPrivacy, so a root that is not a RelativeLayout
            // fails here with ClassCastException before any child lookup.
            RelativeLayout layoutPrivacy = (RelativeLayout) rootView;
            id = R.id.btn_agree;
            TextView btnAgree = ViewBindings.findChildViewById(rootView, id);
            if (btnAgree != null) {
                id = R.id.btn_not_agree;
                TextView btnNotAgree = ViewBindings.findChildViewById(rootView, id);
                if (btnNotAgree != null) {
                    id = R.id.dialog_bg;
                    LinearLayout dialogBg = ViewBindings.findChildViewById(rootView, id);
                    if (dialogBg != null) {
                        id = R.id.text_policy;
                        TextView textPolicy = ViewBindings.findChildViewById(rootView, id);
                        if (textPolicy != null) {
                            // rootView and layoutPrivacy are the same object, passed twice.
                            return new LayoutPrivacyBinding((RelativeLayout) rootView, layoutPrivacy, btnAgree, btnNotAgree, dialogBg, textPolicy);
                        }
                    }
                }
            }
        }
        // For example, if dialog_bg is absent, id is R.id.dialog_bg here and text_policy was never
        // searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
