/*
 * Puts the home background layout's views directly into a parent supplied by the caller. It then
 * checks for three required children: an initial ImageView, a NonAutoScrollRecyclerView and a
 * scene animation ImageView. Because inflate binds the parent, the binding's root is that parent
 * container and not a view made by the inflation. bind can also be called on a container that
 * already holds those children.
 */
package com.wx.desktop.bathmos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.wx.desktop.bathmos.R;
import com.wx.desktop.bathmos.ui.view.NonAutoScrollRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the layout 'home_background_view_layout.xml'.
 */
public final class HomeBackgroundViewLayoutBinding implements ViewBinding {
    /**
     * Typed as a plain View because the root is whatever container the views were put into, so no
     * cast is made.
     */
    @NonNull
    private final View rootView;

    private HomeBackgroundViewLayoutBinding(@NonNull View rootView,
            @NonNull ImageView initImageView, @NonNull NonAutoScrollRecyclerView movingBgRv,
            @NonNull ImageView sceneAnimationIv) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeBackgroundViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Checked explicitly because the inflation below has to attach into a real container.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the layout's views under parent because parent is
        // non-null.
        inflater.inflate(R.layout.home_background_view_layout, parent);
        // Binds parent rather than the return value, so the lookups search the container the views
        // were just added to.
        return bind(parent);
    }

    @NonNull
    public static HomeBackgroundViewLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // The order of the checks decides which id is reported: initImageView first, then
        // moving_bg_rv, then scene_animation_iv.
        missingId: {
            id = R.id.initImageView;
            ImageView initImageView = ViewBindings.findChildViewById(rootView, id);
            if (initImageView == null) {
                break missingId;
            }

            id = R.id.moving_bg_rv;
            NonAutoScrollRecyclerView movingBgRv = ViewBindings.findChildViewById(rootView, id);
            if (movingBgRv == null) {
                break missingId;
            }

            id = R.id.scene_animation_iv;
            ImageView sceneAnimationIv = ViewBindings.findChildViewById(rootView, id);
            if (sceneAnimationIv == null) {
                break missingId;
            }

            // rootView is passed through without a cast, so any View is accepted as long as all
            // three ids are found below it.
            return new HomeBackgroundViewLayoutBinding(rootView, initImageView, movingBgRv,
                    sceneAnimationIv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
