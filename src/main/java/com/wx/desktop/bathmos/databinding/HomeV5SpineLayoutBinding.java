/*
 * Builds a binding for the spine role layout, either by inflating its views into a given parent or
 * by binding a container that already holds them. Five children must be present: a default role
 * image, a shadow image, a halo loading progress bar, a RelativeLayout and a guide view. Besides
 * the root, only the guide view is kept on the binding, as a public field. When inflate is used,
 * the root is the parent container.
 */
package com.wx.desktop.bathmos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.wx.desktop.bathmos.R;
import com.wx.desktop.common.widget.progress.BathmosHaloProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the layout 'home_v5_spine_layout.xml'.
 */
public final class HomeV5SpineLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * Public and final; it is set once from the view found under view_spine_guide and is non-null
     * after a successful bind.
     */
    @NonNull
    public final View viewSpineGuide;

    /**
     * Reached only when bind has found all five children.
     */
    private HomeV5SpineLayoutBinding(@NonNull View rootView, @NonNull ImageView ivDefaultRole,
            @NonNull ImageView ivRoleSpineShadow,
            @NonNull BathmosHaloProgressBar pbSpineLoading,
            @NonNull RelativeLayout rlSpine, @NonNull View viewSpineGuide) {
        this.rootView = rootView;
        this.viewSpineGuide = viewSpineGuide;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeV5SpineLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Checked explicitly because the inflation below attaches directly into parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The layout's views are added under parent, and parent is then bound as the root.
        inflater.inflate(R.layout.home_v5_spine_layout, parent);
        return bind(parent);
    }

    @NonNull
    public static HomeV5SpineLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Five lookups in fixed order. The first one missing is the one named in the exception.
        missingId: {
            id = R.id.iv_default_role;
            ImageView ivDefaultRole = ViewBindings.findChildViewById(rootView, id);
            if (ivDefaultRole == null) {
                break missingId;
            }

            id = R.id.iv_role_spine_shadow;
            ImageView ivRoleSpineShadow = ViewBindings.findChildViewById(rootView, id);
            if (ivRoleSpineShadow == null) {
                break missingId;
            }

            id = R.id.pb_spine_loading;
            // The view with pb_spine_loading must be a BathmosHaloProgressBar or a subclass. Any
            // other type fails at this assignment with ClassCastException.
            BathmosHaloProgressBar pbSpineLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbSpineLoading == null) {
                break missingId;
            }

            id = R.id.rl_spine;
            RelativeLayout rlSpine = ViewBindings.findChildViewById(rootView, id);
            if (rlSpine == null) {
                break missingId;
            }

            // Looked up as a plain View, so any widget carrying this id passes, unlike the typed
            // lookups above.
            id = R.id.view_spine_guide;
            View viewSpineGuide = ViewBindings.findChildViewById(rootView, id);
            if (viewSpineGuide == null) {
                break missingId;
            }

            return new HomeV5SpineLayoutBinding(rootView, ivDefaultRole, ivRoleSpineShadow,
                    pbSpineLoading, rlSpine, viewSpineGuide);
        }
        // Reached only after a break; id then holds the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
