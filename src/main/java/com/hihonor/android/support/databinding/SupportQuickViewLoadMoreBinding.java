/*
 * Holds typed references to the views of the load-more footer layout, so callers can switch
 * between its loading, complete, end, end-with-history and failure states without repeated
 * lookups. Both inflate methods build the view tree from the layout resource and hand the root to
 * bind. bind looks up each child by ID in a fixed order and constructs the binding only when every
 * one is found. A missing child stops the lookup there and is reported by resource name, so bind
 * either returns a fully populated binding or throws.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.support.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 加载更多布局
 */
public final class SupportQuickViewLoadMoreBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind gets it by casting the passed view, so the layout's root element
     * must be a FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout loadMoreLoadCompleteView;

    @NonNull
    public final FrameLayout loadMoreLoadEndView;

    @NonNull
    public final FrameLayout loadMoreLoadEndViewLogUpHist;

    @NonNull
    public final FrameLayout loadMoreLoadFailView;

    @NonNull
    public final LinearLayout loadMoreLoadingView;

    @NonNull
    public final ProgressBar loadingProgress;

    @NonNull
    public final TextView loadingText;

    @NonNull
    public final TextView tvPrompt;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null.
     */
    private SupportQuickViewLoadMoreBinding(FrameLayout rootView,
        FrameLayout loadMoreLoadCompleteView, FrameLayout loadMoreLoadEndView, FrameLayout loadMoreLoadEndViewLogUpHist,
        FrameLayout loadMoreLoadFailView, LinearLayout loadMoreLoadingView, ProgressBar loadingProgress,
        TextView loadingText, TextView tvPrompt) {
        this.rootView = rootView;
        this.loadMoreLoadCompleteView = loadMoreLoadCompleteView;
        this.loadMoreLoadEndView = loadMoreLoadEndView;
        this.loadMoreLoadEndViewLogUpHist = loadMoreLoadEndViewLogUpHist;
        this.loadMoreLoadFailView = loadMoreLoadFailView;
        this.loadMoreLoadingView = loadMoreLoadingView;
        this.loadingProgress = loadingProgress;
        this.loadingText = loadingText;
        this.tvPrompt = tvPrompt;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * binding
     *
     * @param inflater inflater
     * @return SupportQuickViewLoadMoreBinding
     */
    @NonNull
    public static SupportQuickViewLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated detached and the caller must add getRoot() to a
        // container itself.
        return inflate(inflater, null, false);
    }

    /**
     * binding
     *
     * @param inflater inflater
     * @param parent parent
     * @param attachToParent attach
     * @return SupportQuickViewLoadMoreBinding
     */
    @NonNull
    public static SupportQuickViewLoadMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Passing false makes the inflater return the layout's own root, which bind needs, rather
        // than the parent. A non-null parent still supplies layout params, and attaching is done
        // explicitly below.
        View root = inflater.inflate(R.layout.support_quick_view_load_more, parent, false);
        if (attachToParent) {
            // parent is dereferenced only here, so it must be non-null whenever attachToParent is
            // true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * binding
     *
     * @param rootView rootView
     * @return SupportQuickViewLoadMoreBinding
     */
    @NonNull
    public static SupportQuickViewLoadMoreBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its ID in id before searching, so a break leaves id naming the first
        // missing view and skips the constructor call.
        missingId: {
            id = R.id.load_more_load_complete_view;
            FrameLayout loadMoreLoadCompleteView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (loadMoreLoadCompleteView == null) {
                break missingId;
            }

            id = R.id.load_more_load_end_view;
            FrameLayout loadMoreLoadEndView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (loadMoreLoadEndView == null) {
                break missingId;
            }

            id = R.id.load_more_load_end_view_log_up_hist;
            FrameLayout loadMoreLoadEndViewLogUpHist = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (loadMoreLoadEndViewLogUpHist == null) {
                break missingId;
            }

            id = R.id.load_more_load_fail_view;
            FrameLayout loadMoreLoadFailView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (loadMoreLoadFailView == null) {
                break missingId;
            }

            id = R.id.load_more_loading_view;
            LinearLayout loadMoreLoadingView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (loadMoreLoadingView == null) {
                break missingId;
            }

            id = R.id.loading_progress;
            ProgressBar loadingProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (loadingProgress == null) {
                break missingId;
            }

            id = R.id.loading_text;
            TextView loadingText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (loadingText == null) {
                break missingId;
            }

            id = R.id.tv_prompt;
            TextView tvPrompt = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPrompt == null) {
                break missingId;
            }

            // Reached only when all eight lookups returned non-null views.
            return new SupportQuickViewLoadMoreBinding((FrameLayout) rootView, loadMoreLoadCompleteView,
                loadMoreLoadEndView, loadMoreLoadEndViewLogUpHist, loadMoreLoadFailView, loadMoreLoadingView,
                loadingProgress, loadingText, tvPrompt);
        }

        // Reached only through a break. getResourceName turns the integer ID into its resource
        // name, so the message names the exact layout entry that is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
