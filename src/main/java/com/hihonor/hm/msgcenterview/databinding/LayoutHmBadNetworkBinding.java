/*
 * Binds the bad-network layout. bind requires three children, two text views and an image, in a
 * ConstraintLayout root, but exposes only the root through getRoot. The other screen bindings call
 * bind on their included badNetworkView, so a missing child here also stops those screens from
 * binding.
 */
package com.hihonor.hm.msgcenterview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.hm.msgcenterview.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutHmBadNetworkBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Only the root is stored. The message text, the retry text and the progress image must exist
     * for bind to return, but they are not kept.
     */
    private LayoutHmBadNetworkBinding(@NonNull ConstraintLayout rootView, @NonNull HwTextView htvBadNetwork,
                                      @NonNull HwTextView htvRetry, @NonNull HwImageView progressBar) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutHmBadNetworkBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutHmBadNetworkBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // The parent provides layout params only. Adding to it happens after inflation, so
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_hm_bad_network, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutHmBadNetworkBinding bind(@NonNull View rootView) {
        // Checked in the order htv_bad_network, htv_retry, progressBar, with id updated first each
        // time so the error names the first one missing.
        int id = R.id.htv_bad_network;
        HwTextView htvBadNetwork = (HwTextView) ViewBindings.findChildViewById(rootView, id);
        if (htvBadNetwork != null) {
            id = R.id.htv_retry;
            HwTextView htvRetry = (HwTextView) ViewBindings.findChildViewById(rootView, id);
            if (htvRetry != null) {
                id = R.id.progressBar;
                // Although named progressBar, this view is cast to HwImageView, so the layout must
                // use that image type under this id.
                HwImageView progressBar = (HwImageView) ViewBindings.findChildViewById(rootView, id);
                if (progressBar != null) {
                    // The root cast requires a ConstraintLayout at the top of the layout.
                    return new LayoutHmBadNetworkBinding((ConstraintLayout) rootView, htvBadNetwork,
                            htvRetry, progressBar);
                }
            }
        }
        // id holds the failed lookup, for example htv_retry when the retry text is absent, and
        // getResourceName expands it for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
