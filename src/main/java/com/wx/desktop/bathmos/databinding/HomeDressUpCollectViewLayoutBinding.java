/*
 * Inflates the dress-up collection layout, a ConstraintLayout that holds seven required children.
 * These are a collection icon, a count text, a progress bar, a nested progress container, a red
 * view text, a bottom-right background and a name text. Inflation goes through bind, which
 * confirms each child by id in a fixed order. It builds the binding only if all seven exist;
 * otherwise it throws with the name of the first missing id. The only accessor the binding offers
 * is getRoot.
 */
package com.wx.desktop.bathmos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.wx.desktop.bathmos.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the layout 'home_dress_up_collect_view_layout.xml'.
 */
public final class HomeDressUpCollectViewLayoutBinding implements ViewBinding {
    /**
     * Always the ConstraintLayout passed to bind, which casts it at construction.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Reached only when all seven lookups in bind succeed.
     */
    private HomeDressUpCollectViewLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView collectIv, @NonNull TextView collectionCount,
            @NonNull ProgressBar collectionPb,
            @NonNull ConstraintLayout collectionProgressContainer, @NonNull TextView redView,
            @NonNull ImageView rightBottomBg, @NonNull TextView tvCollectionName) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root is neither given container layout params nor
     * attached.
     */
    @NonNull
    public static HomeDressUpCollectViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeDressUpCollectViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed on, so inflate returns the inflated root itself. bind needs
        // that root, because it casts the root to ConstraintLayout.
        View root = inflater.inflate(R.layout.home_dress_up_collect_view_layout, parent, false);
        // attachToParent true requires a non-null parent, and the view is added only after
        // inflation.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeDressUpCollectViewLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Seven lookups run in the order below. If, say, collection_pb and red_view are both
        // absent, only collection_pb is reported.
        missingId: {
            id = R.id.collect_iv;
            ImageView collectIv = ViewBindings.findChildViewById(rootView, id);
            if (collectIv == null) {
                break missingId;
            }

            id = R.id.collection_count;
            TextView collectionCount = ViewBindings.findChildViewById(rootView, id);
            if (collectionCount == null) {
                break missingId;
            }

            id = R.id.collection_pb;
            ProgressBar collectionPb = ViewBindings.findChildViewById(rootView, id);
            if (collectionPb == null) {
                break missingId;
            }

            // The found view is assigned as a ConstraintLayout. A view of another type with this
            // id fails at this line with ClassCastException.
            id = R.id.collection_progress_container;
            ConstraintLayout collectionProgressContainer = ViewBindings.findChildViewById(rootView, id);
            if (collectionProgressContainer == null) {
                break missingId;
            }

            id = R.id.red_view;
            TextView redView = ViewBindings.findChildViewById(rootView, id);
            if (redView == null) {
                break missingId;
            }

            id = R.id.right_bottom_bg;
            ImageView rightBottomBg = ViewBindings.findChildViewById(rootView, id);
            if (rightBottomBg == null) {
                break missingId;
            }

            // The id looked up is tvCollectName, so the layout must keep that exact id for this
            // check to pass.
            id = R.id.tvCollectName;
            TextView tvCollectionName = ViewBindings.findChildViewById(rootView, id);
            if (tvCollectionName == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails here with ClassCastException, even after
            // all children were found.
            return new HomeDressUpCollectViewLayoutBinding((ConstraintLayout) rootView, collectIv,
                    collectionCount, collectionPb, collectionProgressContainer, redView,
                    rightBottomBg, tvCollectionName);
        }
        // getResourceName turns the numeric id into a name of the form package:id/entry, so the
        // message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
