/*
 * Binds a notice layout with a RelativeLayout root. bind demands three TextView children, btn_tv,
 * content_tv and title_tv, in that order, and throws a NullPointerException naming the first one
 * missing. The resulting binding keeps only the root, reachable through getRoot.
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

public final class LayoutNoticeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    /**
     * Takes the three text views bind has checked but stores just the root.
     */
    private LayoutNoticeBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnTv, @NonNull TextView contentTv,
                                @NonNull TextView titleTv) {
        this.root = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout root for bind; attachToParent
        // true requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutNoticeBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // An absent btn_tv stops the search here: content_tv and title_tv are not looked up,
            // and the error names btn_tv.
            id = R.id.btn_tv;
            TextView btnTv = ViewBindings.findChildViewById(rootView, id);
            if (btnTv != null) {
                id = R.id.content_tv;
                TextView contentTv = ViewBindings.findChildViewById(rootView, id);
                if (contentTv != null) {
                    id = R.id.title_tv;
                    TextView titleTv = ViewBindings.findChildViewById(rootView, id);
                    if (titleTv != null) {
                        return new LayoutNoticeBinding((RelativeLayout) rootView, btnTv, contentTv, titleTv);
                    }
                }
            }
        }
        // Builds the message from the resource name of id, so it names the entry rather than the
        // raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
