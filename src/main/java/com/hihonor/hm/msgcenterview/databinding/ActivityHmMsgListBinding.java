/*
 * Binds the message-list screen layout to typed fields. bind finds seven required views in a
 * nested chain, plus an optional toolbar title, and builds the instance from them. Both inflate
 * overloads inflate the layout and then defer to bind, so its presence checks run for every
 * binding. When a required view is missing, the last id tried is turned into a resource name and
 * thrown as a NullPointerException.
 */
package com.hihonor.hm.msgcenterview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.hm.msgcenterview.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityHmMsgListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LayoutHmBadNetworkBinding badNetworkBinding;

    @NonNull
    public final ConstraintLayout emptyListView;

    @NonNull
    public final LayoutHmProgressBinding progressBinding;

    @NonNull
    public final RecyclerView msgListView;

    @NonNull
    public final HwToolbar toolbar;

    /**
     * The only nullable field. toolbar_title is looked up without a presence check, so callers
     * must test it for null before use.
     */
    @Nullable
    public final TextView titleView;

    /**
     * Keeps the root, the public views and the title. The icon and empty-text views are required
     * by bind but are not stored.
     */
    private ActivityHmMsgListBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull LayoutHmBadNetworkBinding badNetworkBinding,
                                     @NonNull HwImageView emptyListIcon, @NonNull ConstraintLayout emptyListView,
                                     @NonNull HwTextView emptyTextList,
                                     @NonNull LayoutHmProgressBinding progressBinding,
                                     @NonNull HwToolbar toolbar, @NonNull RecyclerView msgListView,
                                     @Nullable TextView titleView) {
        this.rootView = rootView;
        this.badNetworkBinding = badNetworkBinding;
        this.emptyListView = emptyListView;
        this.progressBinding = progressBinding;
        this.toolbar = toolbar;
        this.msgListView = msgListView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHmMsgListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the returned root is detached and has no container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHmMsgListBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // The parent supplies layout params while attach stays false. The view is added only
        // afterwards, when attachToParent is true, and that case needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_hm_msg_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHmMsgListBinding bind(@NonNull View rootView) {
        // Lookups run in the order badNetworkView, emptyListIcon, emptyListView, emptyTextList,
        // listProgressView, msgListBar, msgListView. Because id is reassigned before each one, the
        // first missing view is the one reported.
        int id = R.id.badNetworkView;
        View badNetworkView = ViewBindings.findChildViewById(rootView, id);
        if (badNetworkView != null) {
            // The nested binding checks its own children immediately, so a bad-network layout that
            // lacks them fails here, before the rest of this screen is examined.
            LayoutHmBadNetworkBinding badNetworkBinding = LayoutHmBadNetworkBinding.bind(badNetworkView);
            id = R.id.emptyListIcon;
            HwImageView emptyListIcon = (HwImageView) ViewBindings.findChildViewById(rootView, id);
            if (emptyListIcon != null) {
                id = R.id.emptyListView;
                ConstraintLayout emptyListView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                if (emptyListView != null) {
                    id = R.id.emptyTextList;
                    HwTextView emptyTextList = (HwTextView) ViewBindings.findChildViewById(rootView, id);
                    if (emptyTextList != null) {
                        id = R.id.listProgressView;
                        View groupProgress = ViewBindings.findChildViewById(rootView, id);
                        if (groupProgress != null) {
                            LayoutHmProgressBinding progressBinding = LayoutHmProgressBinding.bind(groupProgress);
                            id = R.id.msgListBar;
                            // This toolbar is found under msgListBar, unlike the message-center
                            // screen, which uses the toolbar id.
                            HwToolbar toolbar = (HwToolbar) ViewBindings.findChildViewById(rootView, id);
                            if (toolbar != null) {
                                id = R.id.msgListView;
                                RecyclerView msgListView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                if (msgListView != null) {
                                    // The toolbar title is optional and may be null.
                                    TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, R.id.toolbar_title);
                                    // The root is cast to ConstraintLayout here. A different root
                                    // type raises ClassCastException even after every lookup has
                                    // succeeded.
                                    return new ActivityHmMsgListBinding((ConstraintLayout) rootView,
                                            badNetworkBinding, emptyListIcon, emptyListView, emptyTextList,
                                            progressBinding, toolbar, msgListView, titleView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached after any failed null check. id then holds the missing view's id, and
        // getResourceName renders it as package:type/entry for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
