/*
 * Wraps the log upload history layout, a RelativeLayout root containing a divider, a progress bar,
 * a recycler list, a tail text and a nested scroll view. Both inflate overloads inflate it and
 * pass the root to bind. bind checks the five children one after another in a nested chain and
 * constructs the binding only when every one is present. Otherwise it throws a
 * NullPointerException naming the first missing child, so callers never receive a binding with an
 * absent view.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.hihonor.android.support.R;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityLogUpHistBinding implements ViewBinding {
    /**
     * The same RelativeLayout as logUploadHistActivity, since bind passes the root for both.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as a plain View, so a view of any class with this ID satisfies the lookup.
     */
    @NonNull
    public final View bottomDivider;

    @NonNull
    public final RelativeLayout logUploadHistActivity;

    @NonNull
    public final HwProgressBar otaProgressbar;

    @NonNull
    public final HwRecyclerView rvHistList;

    @NonNull
    public final TextView tvListTail;

    @NonNull
    public final NestedScrollView uploadHistList;

    /**
     * inflate and return ActivityLogUpHistBinding by layoutInflater input
     *
     * @param inflater LayoutInflater
     * @return ActivityLogUpHistBinding
     */
    @NonNull
    public static ActivityLogUpHistBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attaching, the view gets no parent layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    /**
     * inflate and return ActivityLogUpHistBinding by layoutInflater, viewGroup and boolean.
     *
     * @param inflater LayoutInflater
     * @param parent ViewGroup
     * @param attachToParent boolean
     * @return ActivityLogUpHistBinding
     */
    @NonNull
    public static ActivityLogUpHistBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false so the inflater only uses the parent for layout params;
        // attachToParent true then adds it explicitly and requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_log_up_hist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    private ActivityLogUpHistBinding(
            @NonNull RelativeLayout rootView,
            @NonNull View bottomDivider,
            @NonNull RelativeLayout logUploadHistActivity,
            @NonNull HwProgressBar otaProgressbar,
            @NonNull HwRecyclerView rvHistList,
            @NonNull TextView tvListTail,
            @NonNull NestedScrollView uploadHistList) {
        this.rootView = rootView;
        this.bottomDivider = bottomDivider;
        this.logUploadHistActivity = logUploadHistActivity;
        this.otaProgressbar = otaProgressbar;
        this.rvHistList = rvHistList;
        this.tvListTail = tvListTail;
        this.uploadHistList = uploadHistList;
    }

    /**
     * bind view and return ActivityLogUpHistBinding
     *
     * @param rootView View
     * @return ActivityLogUpHistBinding
     */
    @NonNull
    public static ActivityLogUpHistBinding bind(@NonNull View rootView) {
        // rootView R.id.bottom_divider
        int id = R.id.bottom_divider;
        View bottomDivider = ViewBindings.findChildViewById(rootView, id);
        if (bottomDivider != null) {
            // The cast runs right after the divider is found, so a root that is not a
            // RelativeLayout throws ClassCastException before the remaining children are checked.
            RelativeLayout logUploadHistActivity = (RelativeLayout) rootView;

            // rootView R.id.ota_progressbar
            id = R.id.ota_progressbar;
            // Each later lookup runs only if the previous one succeeded: the order is
            // bottom_divider, ota_progressbar, rv_hist_list, tv_list_tail, upload_hist_list.
            HwProgressBar otaProgressbar = ViewBindings.findChildViewById(rootView, id);
            if (otaProgressbar != null) {
                // rootView R.id.rv_hist_list
                id = R.id.rv_hist_list;
                HwRecyclerView rvHistList = ViewBindings.findChildViewById(rootView, id);
                if (rvHistList != null) {
                    // rootView R.id.tv_list_tail
                    id = R.id.tv_list_tail;
                    TextView tvListTail = ViewBindings.findChildViewById(rootView, id);
                    if (tvListTail != null) {
                        // rootView R.id.upload_hist_list
                        id = R.id.upload_hist_list;
                        NestedScrollView uploadHistList = ViewBindings.findChildViewById(rootView, id);
                        if (uploadHistList != null) {
                            // The arguments must follow the constructor's parameter order; the
                            // root appears both as rootView and as logUploadHistActivity.
                            return new ActivityLogUpHistBinding(
                                    logUploadHistActivity,
                                    bottomDivider,
                                    logUploadHistActivity,
                                    otaProgressbar,
                                    rvHistList,
                                    tvListTail,
                                    uploadHistList);
                        }
                    }
                }
            }
        }
        // Because id is reassigned just before each lookup, it names the first failure: if
        // rv_hist_list is missing, the tv_list_tail and upload_hist_list assignments never run, so
        // the message reports R.id.rv_hist_list.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
