/*
 * Holds typed references to the views of the include_contact_info layout. The inflate overloads
 * create the tree, optionally add it to a parent, and delegate to bind. bind resolves every
 * required child by ID and throws naming the first one it cannot find. The root doubles as the
 * feedbackContact field, and all fields are set once in the private constructor.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.android.support.R;
import com.hihonor.android.support.view.AccessibilityHwEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IncludeContactInfoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View contactDivider;

    @NonNull
    public final AccessibilityHwEditText contactInputEt;

    @NonNull
    public final ConstraintLayout feedbackContact;

    @NonNull
    public final RelativeLayout feedbackContactInfo;

    @NonNull
    public final TextView feedbackContactSubtitle;

    @NonNull
    public final TextView feedbackContactTitle;

    @NonNull
    public final TextView tvContactId;

    private IncludeContactInfoBinding(@NonNull ConstraintLayout rootView,
            @NonNull View contactDivider, @NonNull AccessibilityHwEditText contactInputEt,
            @NonNull ConstraintLayout feedbackContact,
            @NonNull RelativeLayout feedbackContactInfo,
            @NonNull TextView feedbackContactSubtitle, @NonNull TextView feedbackContactTitle,
            @NonNull TextView tvContactId) {
        this.rootView = rootView;
        this.contactDivider = contactDivider;
        this.contactInputEt = contactInputEt;
        this.feedbackContact = feedbackContact;
        this.feedbackContactInfo = feedbackContactInfo;
        this.feedbackContactSubtitle = feedbackContactSubtitle;
        this.feedbackContactTitle = feedbackContactTitle;
        this.tvContactId = tvContactId;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeContactInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so layout params from a container are not
        // applied to the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeContactInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater create layout params matching that container, while the
        // false flag keeps attaching under this method's control.
        View root = inflater.inflate(R.layout.include_contact_info, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and then parent must not be null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeContactInfoBinding bind(@NonNull View rootView) {
        int id;
        // Every break in this block follows an assignment to id, so id is always set when the code
        // after the block reads it. Reaching the return means all six lookups succeeded.
        missingId: {
            id = R.id.contact_divider;
            View contactDivider = ViewBindings.findChildViewById(rootView, id);
            if (contactDivider == null) {
                break missingId;
            }

            id = R.id.contact_input_et;
            // The cast requires the view under contact_input_et to be that edit-text subclass. A
            // plain view with the same ID throws ClassCastException rather than taking the
            // missing-view path.
            AccessibilityHwEditText contactInputEt =
                    (AccessibilityHwEditText) ViewBindings.findChildViewById(rootView, id);
            if (contactInputEt == null) {
                break missingId;
            }

            // This is not looked up by ID: the root is reused, so feedbackContact and rootView are
            // one object.
            ConstraintLayout feedbackContact = (ConstraintLayout) rootView;

            // The ID names here mix cases (feedback_Contact_info, feedback_Contact_title) and must
            // match the layout exactly.
            id = R.id.feedback_Contact_info;
            RelativeLayout feedbackContactInfo = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (feedbackContactInfo == null) {
                break missingId;
            }

            id = R.id.feedback_contact_subtitle;
            TextView feedbackContactSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (feedbackContactSubtitle == null) {
                break missingId;
            }

            id = R.id.feedback_Contact_title;
            TextView feedbackContactTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (feedbackContactTitle == null) {
                break missingId;
            }

            id = R.id.tv_contact_id;
            TextView tvContactId = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvContactId == null) {
                break missingId;
            }

            return new IncludeContactInfoBinding((ConstraintLayout) rootView, contactDivider,
                    contactInputEt, feedbackContact, feedbackContactInfo, feedbackContactSubtitle,
                    feedbackContactTitle, tvContactId);
        }
        // getResourceName turns the integer ID into a readable package:type/entry name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
