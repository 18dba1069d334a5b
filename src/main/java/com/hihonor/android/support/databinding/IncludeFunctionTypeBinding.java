/*
 * Holds typed references to the views of the include_function_type layout: a title row, two radio
 * buttons and two text views under a LinearLayout root. The inflate overloads inflate the layout,
 * optionally attach it, and then call bind. bind resolves each child by ID in a fixed order and
 * stops at the first one that is absent. The functionType field refers to the root itself.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.support.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IncludeFunctionTypeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout categoryTitleLl;

    @NonNull
    public final LinearLayout functionType;

    @NonNull
    public final RadioButton radioError;

    @NonNull
    public final RadioButton radioSuggest;

    @NonNull
    public final TextView tvCategoryRequiredId;

    @NonNull
    public final TextView type;

    private IncludeFunctionTypeBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout categoryTitleLl, @NonNull LinearLayout functionType,
            @NonNull RadioButton radioError, @NonNull RadioButton radioSuggest,
            @NonNull TextView tvCategoryRequiredId, @NonNull TextView type) {
        this.rootView = rootView;
        this.categoryTitleLl = categoryTitleLl;
        this.functionType = functionType;
        this.radioError = radioError;
        this.radioSuggest = radioSuggest;
        this.tvCategoryRequiredId = tvCategoryRequiredId;
        this.type = type;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeFunctionTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root has no container layout params until the caller
        // adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeFunctionTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never delegated to the inflater. The check below adds the root to parent
        // only when asked, and parent must then be non-null.
        View root = inflater.inflate(R.layout.include_function_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeFunctionTypeBinding bind(@NonNull View rootView) {
        int id;
        // id records the most recent lookup. A break leaves it pointing at the missing view, and
        // the code after the block turns it into a message.
        missingId: {
            id = R.id.category_title_ll;
            LinearLayout categoryTitleLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (categoryTitleLl == null) {
                break missingId;
            }

            // The root is reused here rather than looked up, so it must itself be a LinearLayout,
            // or this cast throws ClassCastException.
            LinearLayout functionType = (LinearLayout) rootView;

            id = R.id.radio_error;
            // Both radio buttons are only cast, not configured. If a view with this ID exists but
            // is not a RadioButton, the cast throws instead of reporting a missing view.
            RadioButton radioError = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (radioError == null) {
                break missingId;
            }

            id = R.id.radio_suggest;
            RadioButton radioSuggest = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (radioSuggest == null) {
                break missingId;
            }

            id = R.id.tv_category_required_id;
            TextView tvCategoryRequiredId = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCategoryRequiredId == null) {
                break missingId;
            }

            // The bare ID type must resolve to a TextView. It is checked last, so it is reported
            // only when every earlier view was found.
            id = R.id.type;
            TextView type = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (type == null) {
                break missingId;
            }

            return new IncludeFunctionTypeBinding((LinearLayout) rootView, categoryTitleLl,
                    functionType, radioError, radioSuggest, tvCategoryRequiredId, type);
        }
        // If radio_suggest is absent, id is R.id.radio_suggest here, and the message names that
        // resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
