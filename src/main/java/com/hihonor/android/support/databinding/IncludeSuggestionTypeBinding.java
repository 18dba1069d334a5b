/*
 * Gives typed access to the include_suggestion_type layout: the suggestion arrow image, a check
 * text view, a name text view and an ID text view. inflate builds the view tree, optionally
 * attaches it, and delegates to bind, which resolves each child by ID in a fixed order. bind
 * returns a binding only when every child exists and otherwise throws a NullPointerException
 * naming the first absent ID. The root LinearLayout is stored twice, as the private root and as
 * suggestionType.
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

public final class IncludeSuggestionTypeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final HwImageView suggestionArrow;

    @NonNull
    public final LinearLayout suggestionType;

    @NonNull
    public final TextView suggestionTypeCheck;

    @NonNull
    public final TextView suggestionTypeName;

    @NonNull
    public final TextView tvSuggestionId;

    /**
     * Reachable only through bind, so every field is guaranteed non-null and already cast to its
     * declared type.
     */
    private IncludeSuggestionTypeBinding(@NonNull LinearLayout rootView, @NonNull HwImageView suggestionArrow,
            @NonNull LinearLayout suggestionType, @NonNull TextView suggestionTypeCheck,
            @NonNull TextView suggestionTypeName, @NonNull TextView tvSuggestionId) {
        this.rootView = rootView;
        this.suggestionArrow = suggestionArrow;
        this.suggestionType = suggestionType;
        this.suggestionTypeCheck = suggestionTypeCheck;
        this.suggestionTypeName = suggestionTypeName;
        this.tvSuggestionId = tvSuggestionId;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeSuggestionTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is created without attaching so that bind always receives the layout's own root
        // rather than the parent; attachment happens afterwards via addView, which needs parent to
        // be non-null.
        View root = inflater.inflate(R.layout.include_suggestion_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeSuggestionTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes have no container to produce params
        // from, and the returned view is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeSuggestionTypeBinding bind(@NonNull View rootView) {
        int id_suggestion_arrow = R.id.suggestion_arrow;
        int id_suggestion_type_check = R.id.suggestion_type_check;
        int id_suggestion_type_name = R.id.suggestion_type_name;
        int id_tv_suggestion_id = R.id.tv_suggestion_id;
        // Checks follow the order arrow, check, name, ID; a failure at any step skips the rest and
        // falls through to the shared throw.
        View view = ViewBindings.findChildViewById(rootView, id_suggestion_arrow);
        if (view != null) {
            HwImageView suggestionArrow = (HwImageView) view;
            // Casting rootView to LinearLayout happens only after the arrow is found; a root of
            // another type then throws ClassCastException here.
            LinearLayout suggestionType = (LinearLayout) rootView;
            TextView suggestionTypeCheck =
                    (TextView) ViewBindings.findChildViewById(rootView, id_suggestion_type_check);
            if (suggestionTypeCheck != null) {
                TextView suggestionTypeName =
                        (TextView) ViewBindings.findChildViewById(rootView, id_suggestion_type_name);
                if (suggestionTypeName != null) {
                    TextView tvSuggestionId =
                            (TextView) ViewBindings.findChildViewById(rootView, id_tv_suggestion_id);
                    if (tvSuggestionId != null) {
                        return new IncludeSuggestionTypeBinding((LinearLayout) rootView, suggestionArrow,
                                suggestionType, suggestionTypeCheck, suggestionTypeName, tvSuggestionId);
                    }
                    // Here only tv_suggestion_id was absent, so its ID replaces the arrow's in the
                    // variable read below; the other else branches do the same for the name and
                    // check views.
                    id_suggestion_arrow = id_tv_suggestion_id;
                } else {
                    id_suggestion_arrow = id_suggestion_type_name;
                }
            } else {
                id_suggestion_arrow = id_suggestion_type_check;
            }
        }
        // If the arrow itself was missing, the variable still holds suggestion_arrow's ID, so the
        // message names that view.
        String missingId = rootView.getResources().getResourceName(id_suggestion_arrow);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
