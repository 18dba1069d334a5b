/*
 * Binds the message-center screen layout to typed fields. bind walks the inflated tree, looks up
 * each required view by id in a fixed nested order, and passes the results to the private
 * constructor. The constructor keeps the root and the views callers work with: the toolbar, the
 * group list, the empty state, the clear button, and the nested bad-network and progress bindings.
 * Both inflate overloads build the tree from the layout resource and then delegate to bind, so
 * every instance passes bind's checks. A missing required view makes bind throw a
 * NullPointerException that names the id, rather than return a partial binding.
 */
package com.hihonor.hm.msgcenterview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.hm.msgcenterview.R;
import com.hihonor.uikit.hwcardview.widget.HwCardView;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityHmMsgCenterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Built by LayoutHmBadNetworkBinding.bind on the view found under badNetworkView, so the
     * children that layout requires must be present too, or binding this screen fails.
     */
    @NonNull
    public final LayoutHmBadNetworkBinding badNetworkBinding;

    /**
     * Looked up under the id hw_clean_all_msg, so the field name and the layout id differ.
     */
    @NonNull
    public final ImageButton clearAllButton;

    @NonNull
    public final ConstraintLayout emptyGroupView;

    /**
     * Wraps the view found under groupProgressView, bound through LayoutHmProgressBinding.bind.
     */
    @NonNull
    public final LayoutHmProgressBinding progressBinding;

    @NonNull
    public final RecyclerView msgGroupListView;

    @NonNull
    public final HwToolbar toolbar;

    /**
     * Only the root and the public views are stored. The icon, text, card, root layout and title
     * arguments are not kept after construction, although bind still requires all of them except
     * the title to exist.
     */
    private ActivityHmMsgCenterBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull LayoutHmBadNetworkBinding badNetworkBinding,
                                       @NonNull ConstraintLayout rootLayout,
                                       @NonNull HwImageView emptyGroupIcon, @NonNull HwTextView emptyGroupText,
                                       @NonNull ConstraintLayout emptyGroupView, @NonNull LayoutHmProgressBinding progressBinding,
                                       @NonNull ImageButton clearAllButton,
                                       @NonNull HwCardView msgGroupCard, @NonNull RecyclerView msgGroupListView,
                                       @NonNull HwToolbar toolbar, @Nullable TextView textViewTitle) {
        this.rootView = rootView;
        this.badNetworkBinding = badNetworkBinding;
        this.emptyGroupView = emptyGroupView;
        this.progressBinding = progressBinding;
        this.clearAllButton = clearAllButton;
        this.msgGroupListView = msgGroupListView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHmMsgCenterBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attachment, so the root gets no layout params from a
        // container and stays detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHmMsgCenterBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Inflating against parent with attach false lets the inflater derive layout params from
        // parent, while adding the view is left to the next step. Setting attachToParent to true
        // therefore requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_hm_msg_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHmMsgCenterBinding bind(@NonNull View rootView) {
        // Each lookup stores its id in id before searching, so when a check fails, id still holds
        // that view's id for the error below. For example, if emptyGroupText is absent, the chain
        // stops at its null check and the message names emptyGroupText.
        int id = R.id.badNetworkView;
        View badNetworkView = ViewBindings.findChildViewById(rootView, id);
        if (badNetworkView != null) {
            LayoutHmBadNetworkBinding badNetworkBinding = LayoutHmBadNetworkBinding.bind(badNetworkView);
            // The cast throws ClassCastException if the layout root is not a ConstraintLayout. The
            // same holds for each typed cast further down.
            ConstraintLayout rootView1 = (ConstraintLayout) rootView;
            id = R.id.emptyGroupIcon;
            HwImageView emptyGroupIcon = (HwImageView) ViewBindings.findChildViewById(rootView, id);
            if (emptyGroupIcon != null) {
                id = R.id.emptyGroupText;
                HwTextView emptyGroupText = (HwTextView) ViewBindings.findChildViewById(rootView, id);
                if (emptyGroupText != null) {
                    id = R.id.emptyGroupView;
                    ConstraintLayout emptyGroupView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                    if (emptyGroupView != null) {
                        id = R.id.groupProgressView;
                        View groupProgress = ViewBindings.findChildViewById(rootView, id);
                        if (groupProgress != null) {
                            LayoutHmProgressBinding progressBinding = LayoutHmProgressBinding.bind(groupProgress);
                            id = R.id.hw_clean_all_msg;
                            ImageButton clearAllButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                            if (clearAllButton != null) {
                                id = R.id.msgGroupCard;
                                HwCardView msgGroupCard = (HwCardView) ViewBindings.findChildViewById(rootView, id);
                                if (msgGroupCard != null) {
                                    id = R.id.msgGroupListView;
                                    RecyclerView msgGroupListView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                    if (msgGroupListView != null) {
                                        id = R.id.toolbar;
                                        HwToolbar toolbar = (HwToolbar) ViewBindings.findChildViewById(rootView, id);
                                        if (toolbar != null) {
                                            // The toolbar title is optional and may be null.
                                            TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.toolbar_title);
                                            // Reached only after all nine required lookups
                                            // succeed. The root is passed twice, once as the root
                                            // and once as the root layout.
                                            return new ActivityHmMsgCenterBinding((ConstraintLayout) rootView,
                                                badNetworkBinding, rootView1, emptyGroupIcon, emptyGroupText, emptyGroupView,
                                                progressBinding, clearAllButton, msgGroupCard, msgGroupListView, toolbar, toolbarTitle);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the id in package:type/entry form, so the message identifies the
        // missing view by its resource name and not by its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
