/*
 * Holds typed references to the views of the include_attach layout, so callers reach them without
 * repeated lookups. Both inflate overloads build the view tree and pass its root to bind. bind
 * finds each required child by ID, casts it and hands them all to the private constructor. bind
 * can also be called on a tree inflated elsewhere. The problemAttach field and the root are the
 * same LinearLayout object.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.support.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IncludeAttachBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View attachIdDivide;

    @NonNull
    public final TextView attachedTitleName;

    @NonNull
    public final RecyclerView feedbackPics;

    @NonNull
    public final TextView feedbackPicsTips;

    @NonNull
    public final LinearLayout problemAttach;

    @NonNull
    public final TextView tvAttachId;

    private IncludeAttachBinding(@NonNull LinearLayout rootView, @NonNull View attachIdDivide,
            @NonNull TextView attachedTitleName, @NonNull RecyclerView feedbackPics,
            @NonNull TextView feedbackPicsTips, @NonNull LinearLayout problemAttach,
            @NonNull TextView tvAttachId) {
        this.rootView = rootView;
        this.attachIdDivide = attachIdDivide;
        this.attachedTitleName = attachedTitleName;
        this.feedbackPics = feedbackPics;
        this.feedbackPicsTips = feedbackPicsTips;
        this.problemAttach = problemAttach;
        this.tvAttachId = tvAttachId;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeAttachBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no layout params from a container, and the caller
        // must add it to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeAttachBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attaching is always false here and happens through addView below instead.
        View root = inflater.inflate(R.layout.include_attach, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeAttachBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of the block while id still holds the missing ID, so the
        // code after the block can name it. Lookups run in a fixed order, so only the first
        // missing view is reported.
        missingId: {
            id = R.id.attach_id_divide;
            View attachIdDivide = ViewBindings.findChildViewById(rootView, id);
            if (attachIdDivide == null) {
                break missingId;
            }

            id = R.id.attached_title_name;
            TextView attachedTitleName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (attachedTitleName == null) {
                break missingId;
            }

            id = R.id.feedback_pics;
            RecyclerView feedbackPics = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (feedbackPics == null) {
                break missingId;
            }

            id = R.id.feedback_pics_tips;
            TextView feedbackPicsTips = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (feedbackPicsTips == null) {
                break missingId;
            }

            // This is the root itself, not a lookup, so a root that is not a LinearLayout fails
            // with ClassCastException.
            LinearLayout problemAttach = (LinearLayout) rootView;

            id = R.id.tv_attach_id;
            TextView tvAttachId = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvAttachId == null) {
                break missingId;
            }

            return new IncludeAttachBinding((LinearLayout) rootView, attachIdDivide,
                    attachedTitleName, feedbackPics, feedbackPicsTips, problemAttach, tvAttachId);
        }
        // If feedback_pics is absent, id equals R.id.feedback_pics here, and the message ends with
        // its resource name in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
