/*
 * Holds typed references to the views of the include_frequency_of_occurrence layout: an arrow
 * image and two text views under a LinearLayout root. inflate creates the tree and calls bind.
 * bind checks the root type first, then finds the three children by ID. The problemProbability
 * field is the same object as the root returned by getRoot.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.support.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IncludeFrequencyOfOccurrenceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout problemProbability;

    @NonNull
    public final HwImageView problemProbabilityArrow;

    @NonNull
    public final TextView problemProbabilityCheck;

    @NonNull
    public final TextView problemProbabilityName;

    private IncludeFrequencyOfOccurrenceBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout problemProbability,
            @NonNull HwImageView problemProbabilityArrow,
            @NonNull TextView problemProbabilityCheck,
            @NonNull TextView problemProbabilityName) {
        this.rootView = rootView;
        this.problemProbability = problemProbability;
        this.problemProbabilityArrow = problemProbabilityArrow;
        this.problemProbabilityCheck = problemProbabilityCheck;
        this.problemProbabilityName = problemProbabilityName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeFrequencyOfOccurrenceBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent, leaving placement and layout params to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeFrequencyOfOccurrenceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while attaching is false gives the root layout params for that
        // container. addView below then attaches it only on request, and needs a non-null parent.
        View root = inflater.inflate(R.layout.include_frequency_of_occurrence, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeFrequencyOfOccurrenceBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root cast comes before any ID is stored, so a wrong root type throws
            // ClassCastException straight away, never reaching the missing-view path.
            LinearLayout problemProbability = (LinearLayout) rootView;

            // Every break below follows an assignment to id, which is why id can be declared
            // without a value yet still be read after the block.
            id = R.id.problem_probability_arrow;
            HwImageView problemProbabilityArrow = (HwImageView) ViewBindings.findChildViewById(rootView, id);
            if (problemProbabilityArrow == null) {
                break missingId;
            }

            id = R.id.problem_probability_check;
            // Lookup order sets which failure is reported: if both check and name views are
            // missing, only problem_probability_check is named.
            TextView problemProbabilityCheck = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (problemProbabilityCheck == null) {
                break missingId;
            }

            id = R.id.problem_probability_name;
            TextView problemProbabilityName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (problemProbabilityName == null) {
                break missingId;
            }

            // The constructor receives the root twice: as the private root and as the public
            // problemProbability field.
            return new IncludeFrequencyOfOccurrenceBinding((LinearLayout) rootView, problemProbability,
                    problemProbabilityArrow, problemProbabilityCheck, problemProbabilityName);
        }
        // Converts the stored ID to its package:type/entry name, so the exception says which view
        // the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
