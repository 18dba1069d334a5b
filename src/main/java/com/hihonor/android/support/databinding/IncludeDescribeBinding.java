/*
 * Holds typed references to the two children of the include_describe layout: a counter text view
 * and an edit text. inflate builds the tree and passes it to bind. bind requires both children and
 * a RelativeLayout root.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.support.R;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IncludeDescribeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final HwTextView feedbackCounter;

    @NonNull
    public final EditText feedbackDetails;

    private IncludeDescribeBinding(@NonNull RelativeLayout rootView,
            @NonNull HwTextView feedbackCounter, @NonNull EditText feedbackDetails) {
        this.rootView = rootView;
        this.feedbackCounter = feedbackCounter;
        this.feedbackDetails = feedbackDetails;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeDescribeBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the caller adds the root to a container and supplies its layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeDescribeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching even when a parent is given; the optional addView below does
        // the attaching, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.include_describe, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeDescribeBinding bind(@NonNull View rootView) {
        int id;
        // Lookups stop at the first null. id then holds that view's ID, and the code after the
        // block reports it by name.
        missingId: {
            id = R.id.feedback_counter;
            HwTextView feedbackCounter = (HwTextView) ViewBindings.findChildViewById(rootView, id);
            if (feedbackCounter == null) {
                break missingId;
            }

            id = R.id.feedback_details;
            EditText feedbackDetails = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (feedbackDetails == null) {
                break missingId;
            }

            // The root is cast only here, so a root of another type is caught after both lookups
            // succeed, as a ClassCastException.
            return new IncludeDescribeBinding((RelativeLayout) rootView, feedbackCounter, feedbackDetails);
        }
        // If feedback_details is missing but feedback_counter exists, id is R.id.feedback_details,
        // and that name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
