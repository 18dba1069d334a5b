/*
 * Wraps a layout whose root is a single ImageView that is also its one bound child, so binding
 * needs no id lookup and never reports a missing view. Inflation builds the ImageView and passes
 * it to bind, which casts it and returns a binding whose getRoot is that image.
 */
package com.wx.desktop.bathmos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wx.desktop.bathmos.R;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for the layout 'item_background_layout.xml'.
 */
public final class ItemBackgroundLayoutBinding implements ViewBinding {
    /**
     * The same ImageView object that the layout's only bound child refers to.
     */
    @NonNull
    private final ImageView rootView;

    private ItemBackgroundLayoutBinding(@NonNull ImageView rootView,
            @NonNull ImageView ivItemBackground) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBackgroundLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the ImageView gets no container layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBackgroundLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflated ImageView itself is returned, because attaching is left to the code below.
        View root = inflater.inflate(R.layout.item_background_layout, parent, false);
        // attachToParent true requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBackgroundLayoutBinding bind(@NonNull View rootView) {
        // Without this check, a null root would pass both casts, since casting null succeeds, and
        // the binding would hold null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root view is itself the only bound view.
        ImageView rootView1 = (ImageView) rootView;
        // Both variables refer to the same object. A root that is not an ImageView fails at the
        // first cast with ClassCastException.
        ImageView ivItemBackground = (ImageView) rootView;

        return new ItemBackgroundLayoutBinding(rootView1, ivItemBackground);
    }
}
