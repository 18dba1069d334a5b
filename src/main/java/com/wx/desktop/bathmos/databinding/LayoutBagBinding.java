/*
 * Inflates a bag layout rooted at a LinearLayout and confirms that it holds a container
 * LinearLayout, a ProgressBar, and title and value TextViews. Both inflate overloads lead into
 * bind. bind checks those four ids in order and either returns a binding that exposes the root or
 * throws, naming the first id it did not find.
 */
package com.wx.desktop.bathmos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wx.desktop.bathmos.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the layout 'layout_bag.xml'.
 */
public final class LayoutBagBinding implements ViewBinding {
    /**
     * bind casts the root to LinearLayout, so the layout's root has to be one.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Called only from bind, after all four children were found.
     */
    private LayoutBagBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bgContainerLl,
            @NonNull ProgressBar progress, @NonNull TextView titleTv, @NonNull TextView valueTv) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutBagBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is not attached and gets no container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBagBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the inflated LinearLayout, which bind casts.
        // Passing parent still gives the root layout params for that parent.
        View root = inflater.inflate(R.layout.layout_bag, parent, false);
        // A true attachToParent needs a non-null parent. The root becomes that parent's last
        // child.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBagBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Checked in order: bg_container_ll, progress, title_tv, value_tv. With several missing,
        // only the earliest in this order is reported.
        missingId: {
            id = R.id.bg_container_ll;
            // bg_container_ll is assigned as a LinearLayout, so a view of another type with that
            // id throws ClassCastException here.
            LinearLayout bgContainerLl = ViewBindings.findChildViewById(rootView, id);
            if (bgContainerLl == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.title_tv;
            TextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            id = R.id.value_tv;
            TextView valueTv = ViewBindings.findChildViewById(rootView, id);
            if (valueTv == null) {
                break missingId;
            }

            // A root of another type fails this cast with ClassCastException after the children
            // were found.
            return new LayoutBagBinding((LinearLayout) rootView, bgContainerLl, progress, titleTv,
                    valueTv);
        }
        // The message carries the full resource name, for example package:id/value_tv when
        // value_tv is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
