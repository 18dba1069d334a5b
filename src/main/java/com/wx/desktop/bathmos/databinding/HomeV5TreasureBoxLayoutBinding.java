/*
 * Inflates the treasure box layout into a given parent and checks for eleven required children.
 * They range from two red images and the box image to a touch view, a ConstraintLayout, several
 * TextViews and a RollingTextView count. bind looks them up in a fixed order and stops at the
 * first one missing, throwing with its resource name. Only the root and the touch view are kept on
 * the binding, and the touch view is a public final field.
 */
package com.wx.desktop.bathmos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.wx.desktop.bathmos.R;
import com.wx.desktop.bathmos.rolling.RollingTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the layout 'home_v5_treasure_box_layout.xml'.
 */
public final class HomeV5TreasureBoxLayoutBinding implements ViewBinding {
    /**
     * The parent container when created through inflate, or the view given to bind.
     */
    @NonNull
    private final View rootView;

    /**
     * Non-null after a successful bind. It is typed as a plain View, so any widget with the id
     * iv_treasure_box_touch qualifies.
     */
    @NonNull
    public final View ivTreasureBoxTouch;

    /**
     * Reached only after all eleven lookups in bind have succeeded.
     */
    private HomeV5TreasureBoxLayoutBinding(@NonNull View rootView, @NonNull ImageView boxRedIv1,
            @NonNull ImageView boxRedIv2, @NonNull ImageView homeBottomLayout,
            @NonNull ImageView ivTreasureBox, @NonNull View ivTreasureBoxTouch,
            @NonNull ImageView ivTreasureRule,
            @NonNull ConstraintLayout treasureBoxRedLayout,
            @NonNull TextView tvPickMore, @NonNull TextView tvTimes,
            @NonNull RollingTextView tvTreasureCount, @NonNull TextView tvTreasureFreeTimes) {
        this.rootView = rootView;
        this.ivTreasureBoxTouch = ivTreasureBoxTouch;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeV5TreasureBoxLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Rejected up front because the views are inflated straight into parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent, this two-argument inflate attaches the views to it.
        inflater.inflate(R.layout.home_v5_treasure_box_layout, parent);
        // Binds the container itself, so every lookup searches the views just added.
        return bind(parent);
    }

    @NonNull
    public static HomeV5TreasureBoxLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Eleven lookups run in the order below. For example, if tv_times and tv_pick_more are
        // both missing, tv_pick_more is reported, because it is checked first.
        missingId: {
            id = R.id.box_red_iv1;
            ImageView boxRedIv1 = ViewBindings.findChildViewById(rootView, id);
            if (boxRedIv1 == null) {
                break missingId;
            }

            id = R.id.box_red_iv2;
            ImageView boxRedIv2 = ViewBindings.findChildViewById(rootView, id);
            if (boxRedIv2 == null) {
                break missingId;
            }

            // home_bottom_layout is assigned as an ImageView, so a view of another type with this
            // id fails here with ClassCastException.
            id = R.id.home_bottom_layout;
            ImageView homeBottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (homeBottomLayout == null) {
                break missingId;
            }

            id = R.id.iv_treasure_box;
            ImageView ivTreasureBox = ViewBindings.findChildViewById(rootView, id);
            if (ivTreasureBox == null) {
                break missingId;
            }

            // The only lookup typed as plain View; it is kept on the binding as
            // ivTreasureBoxTouch.
            id = R.id.iv_treasure_box_touch;
            View ivTreasureBoxTouch = ViewBindings.findChildViewById(rootView, id);
            if (ivTreasureBoxTouch == null) {
                break missingId;
            }

            id = R.id.iv_treasure_rule;
            ImageView ivTreasureRule = ViewBindings.findChildViewById(rootView, id);
            if (ivTreasureRule == null) {
                break missingId;
            }

            // Must be a ConstraintLayout, or the assignment throws ClassCastException.
            id = R.id.treasure_box_red_layout;
            ConstraintLayout treasureBoxRedLayout = ViewBindings.findChildViewById(rootView, id);
            if (treasureBoxRedLayout == null) {
                break missingId;
            }

            id = R.id.tv_pick_more;
            TextView tvPickMore = ViewBindings.findChildViewById(rootView, id);
            if (tvPickMore == null) {
                break missingId;
            }

            id = R.id.tv_times;
            TextView tvTimes = ViewBindings.findChildViewById(rootView, id);
            if (tvTimes == null) {
                break missingId;
            }

            // The view must be a RollingTextView or a subclass, since that is the type it is
            // assigned to.
            id = R.id.tv_treasure_count;
            RollingTextView tvTreasureCount = ViewBindings.findChildViewById(rootView, id);
            if (tvTreasureCount == null) {
                break missingId;
            }

            id = R.id.tv_treasure_free_times;
            TextView tvTreasureFreeTimes = ViewBindings.findChildViewById(rootView, id);
            if (tvTreasureFreeTimes == null) {
                break missingId;
            }

            return new HomeV5TreasureBoxLayoutBinding(rootView, boxRedIv1, boxRedIv2,
                    homeBottomLayout, ivTreasureBox, ivTreasureBoxTouch, ivTreasureRule,
                    treasureBoxRedLayout, tvPickMore, tvTimes, tvTreasureCount, tvTreasureFreeTimes
            );
        }
        // getResourceName gives a name of the form package:id/entry for the id that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
