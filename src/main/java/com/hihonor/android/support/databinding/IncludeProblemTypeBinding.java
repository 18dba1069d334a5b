/*
 * Binds the include_problem_type layout to typed final fields: an arrow image, a check text, a
 * name text and an ID text. Callers then skip their own findViewById calls. Both inflate overloads
 * inflate the layout detached, may add it to the parent, and pass the root to bind. bind looks up
 * each child by resource ID and builds the object only when all four are present. The root
 * LinearLayout is also exposed as problemType, so it and getRoot return the same view.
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

public final class IncludeProblemTypeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final HwImageView problemArrow;

    @NonNull
    public final LinearLayout problemType;

    @NonNull
    public final TextView problemTypeCheck;

    @NonNull
    public final TextView problemTypeName;

    @NonNull
    public final TextView tvProblemId;

    /**
     * Private, so instances come only from bind, after every required view has been found and
     * cast.
     */
    private IncludeProblemTypeBinding(@NonNull LinearLayout rootView, @NonNull HwImageView problemArrow,
            @NonNull LinearLayout problemType, @NonNull TextView problemTypeCheck,
            @NonNull TextView problemTypeName, @NonNull TextView tvProblemId) {
        this.rootView = rootView;
        this.problemArrow = problemArrow;
        this.problemType = problemType;
        this.problemTypeCheck = problemTypeCheck;
        this.problemTypeName = problemTypeName;
        this.tvProblemId = tvProblemId;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeProblemTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false still lets the parent shape the root's layout
        // params; the view is then attached, if at all, by the explicit addView, so passing true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.include_problem_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeProblemTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeProblemTypeBinding bind(@NonNull View rootView) {
        int id_problem_arrow = R.id.problem_arrow;
        int id_problem_type_check = R.id.problem_type_check;
        int id_problem_type_name = R.id.problem_type_name;
        int id_tv_problem_id = R.id.tv_problem_id;
        // The lookups run in a fixed order and the first null ends the chain; id_problem_arrow is
        // reused to hold the ID of whichever view was missing, so a single exception path serves
        // every failure.
        View view = ViewBindings.findChildViewById(rootView, id_problem_arrow);
        if (view != null) {
            HwImageView problemArrow = (HwImageView) view;
            // The root must be a LinearLayout; any other type fails this cast with a
            // ClassCastException rather than the missing-view exception.
            LinearLayout problemType = (LinearLayout) rootView;
            TextView problemTypeCheck = (TextView) ViewBindings.findChildViewById(rootView, id_problem_type_check);
            if (problemTypeCheck != null) {
                TextView problemTypeName = (TextView) ViewBindings.findChildViewById(rootView, id_problem_type_name);
                if (problemTypeName != null) {
                    TextView tvProblemId = (TextView) ViewBindings.findChildViewById(rootView, id_tv_problem_id);
                    if (tvProblemId != null) {
                        return new IncludeProblemTypeBinding((LinearLayout) rootView, problemArrow, problemType,
                                problemTypeCheck, problemTypeName, tvProblemId);
                    }
                    // Example: if the check and name views are found but tv_problem_id is not, the
                    // message below names tv_problem_id, not problem_arrow.
                    id_problem_arrow = id_tv_problem_id;
                } else {
                    id_problem_arrow = id_problem_type_name;
                }
            } else {
                id_problem_arrow = id_problem_type_check;
            }
        }
        // getResourceName turns the integer ID into a readable name of the form package:id/entry
        // for the exception text.
        String missingId = rootView.getResources().getResourceName(id_problem_arrow);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
