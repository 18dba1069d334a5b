/*
 * Adds the home tab layout's views into a given parent and confirms that one required TextView,
 * found by the tab tips id, is present beneath it. The parent becomes the binding's root, so
 * getRoot returns the same container that was passed to inflate.
 */
package com.wx.desktop.bathmos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.wx.desktop.bathmos.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the layout 'home_tab_view.xml'.
 */
public final class HomeTabViewBinding implements ViewBinding {
    /**
     * The parent container when built through inflate, or whatever view was handed to bind.
     */
    @NonNull
    private final View rootView;

    private HomeTabViewBinding(@NonNull View rootView, @NonNull TextView tvTabTips) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeTabViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Rejected before inflating, because the views are attached straight into parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // A non-null parent makes this call attach the inflated views to it.
        inflater.inflate(R.layout.home_tab_view, parent);
        return bind(parent);
    }

    @NonNull
    public static HomeTabViewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Only one lookup is made, so the only possible failure names tab_tips_view.
        missingId: {
            id = R.id.tab_tips_view;
            TextView tvTabTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTabTips == null) {
                break missingId;
            }

            return new HomeTabViewBinding(rootView, tvTabTips);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
