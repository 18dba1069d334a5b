/*
 * Inflates a bag item layout rooted at a FrameLayout and verifies five required children: count
 * and food value TextViews, an inner FrameLayout and two ImageViews. bind checks them in order and
 * throws with the name of the first missing id. Otherwise it returns a binding that keeps the root
 * and, as a public field, the inner FrameLayout.
 */
package com.wx.desktop.bathmos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wx.desktop.bathmos.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the layout 'layout_bag_item.xml'.
 */
public final class LayoutBagItemBinding implements ViewBinding {
    /**
     * Always the view given to bind, cast to FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * The inner FrameLayout found under the id frameLayout. findChildViewById searches only the
     * root's children and their descendants, so this is a separate view from rootView, even though
     * both are FrameLayouts.
     */
    @NonNull
    public final FrameLayout frameLayout;

    private LayoutBagItemBinding(@NonNull FrameLayout rootView, @NonNull TextView countTv,
            @NonNull TextView foodValueTv, @NonNull FrameLayout frameLayout,
            @NonNull ImageView iconIv, @NonNull ImageView iqAIv) {
        this.rootView = rootView;
        // Set once here; it is non-null after a successful bind.
        this.frameLayout = frameLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutBagItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and no container layout params are made.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBagItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the inflated FrameLayout rather than parent, since attaching is left to the next
        // step and bind casts the result.
        View root = inflater.inflate(R.layout.layout_bag_item, parent, false);
        // attachToParent true requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBagItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Five lookups in fixed order. The id of the first one that returns null is the one named.
        missingId: {
            id = R.id.count_tv;
            TextView countTv = ViewBindings.findChildViewById(rootView, id);
            if (countTv == null) {
                break missingId;
            }

            id = R.id.food_value_tv;
            TextView foodValueTv = ViewBindings.findChildViewById(rootView, id);
            if (foodValueTv == null) {
                break missingId;
            }

            // Typed as FrameLayout, so a view of another type carrying this id throws
            // ClassCastException at this assignment.
            id = R.id.frameLayout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.icon_iv;
            ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
            if (iconIv == null) {
                break missingId;
            }

            // The last check. If only iq_a_iv is missing, the four earlier lookups succeed and the
            // error still names iq_a_iv.
            id = R.id.iq_a_iv;
            ImageView iqAIv = ViewBindings.findChildViewById(rootView, id);
            if (iqAIv == null) {
                break missingId;
            }

            // The root is cast only after every child is found, so a wrong root type shows up as
            // ClassCastException rather than as a missing id.
            return new LayoutBagItemBinding((FrameLayout) rootView, countTv, foodValueTv,
                    frameLayout, iconIv, iqAIv);
        }
        // getResourceName gives a name of the form package:id/entry for the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
