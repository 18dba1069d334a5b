/*
 * Inflates or wraps an item layout rooted at a ConstraintLayout and checks that it holds two
 * ImageViews and two TextViews before returning a binding for it. Both inflate overloads end in
 * bind, which looks up the four children in a fixed order and throws with the name of the first
 * one it cannot find. Callers then reach the layout through getRoot.
 */
package com.wx.desktop.bathmos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.wx.desktop.bathmos.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the layout 'funcions_item_layout.xml'.
 */
public final class FuncionsItemLayoutBinding implements ViewBinding {
    /**
     * bind casts the root to ConstraintLayout, so a root of any other type fails there with
     * ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Called only from bind, after every lookup has returned a non-null view.
     */
    private FuncionsItemLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView functionIv, @NonNull TextView functionName,
            @NonNull ImageView functionRedIv, @NonNull TextView functionRedTv) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root gets no layout params from a container and is not attached
     * anywhere.
     */
    @NonNull
    public static FuncionsItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FuncionsItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params for the root. Passing false makes
        // it return the inflated root rather than parent, which the cast in bind needs.
        View root = inflater.inflate(R.layout.funcions_item_layout, parent, false);
        // When attaching, parent must be non-null. The root is added as the parent's last child.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FuncionsItemLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // The lookups run in this fixed order, so if both function_name and function_red_tv are
        // missing, only function_name is reported.
        missingId: {
            id = R.id.function_iv;
            ImageView functionIv = ViewBindings.findChildViewById(rootView, id);
            if (functionIv == null) {
                break missingId;
            }

            id = R.id.function_name;
            TextView functionName = ViewBindings.findChildViewById(rootView, id);
            if (functionName == null) {
                break missingId;
            }

            id = R.id.function_red_iv;
            ImageView functionRedIv = ViewBindings.findChildViewById(rootView, id);
            if (functionRedIv == null) {
                break missingId;
            }

            id = R.id.function_red_tv;
            TextView functionRedTv = ViewBindings.findChildViewById(rootView, id);
            if (functionRedTv == null) {
                break missingId;
            }

            return new FuncionsItemLayoutBinding((ConstraintLayout) rootView, functionIv,
                    functionName, functionRedIv, functionRedTv);
        }
        // For example, a missing function_red_iv gives "Missing required view with ID: " followed
        // by a name of the form package:id/function_red_iv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
