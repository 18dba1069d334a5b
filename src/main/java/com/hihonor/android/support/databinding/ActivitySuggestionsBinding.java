/*
 * Binds the views of the activity_suggestions layout to typed final fields so callers can reach
 * them without their own lookups. The inflate overloads create the layout and hand its root to
 * bind. bind resolves each required child by id in a fixed order, and it either builds the binding
 * or throws an exception that names the first id it could not find. The root is reached through
 * getRoot, and no field changes after construction.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.support.R;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwtoggle.widget.HwToggleButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySuggestionsBinding implements ViewBinding {
    /**
     * The inflated root view. bind casts the same object into rlSuggest, so both references point
     * to one RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final HwButton btnSuggestionSubmit;

    @NonNull
    public final ScrollView contentView;

    @NonNull
    public final EditText etDetails;

    @NonNull
    public final LinearLayout llContent;

    /**
     * Not looked up by id: this is the root view itself, cast in bind.
     */
    @NonNull
    public final RelativeLayout rlSuggest;

    @NonNull
    public final HwToggleButton tbCmd;

    @NonNull
    public final HwToggleButton tbPdt;

    @NonNull
    public final HwToggleButton tbSpit;

    @NonNull
    public final HwTextView tvCounter;

    @NonNull
    public final HwTextView tvDetailsTitle;

    @NonNull
    public final HwTextView tvWantTitle;

    /**
     * The constructor is private, so instances come only from bind, directly or through inflate.
     * It stores the references unchecked because bind has already rejected nulls.
     */
    private ActivitySuggestionsBinding(@NonNull RelativeLayout rootView,
            @NonNull HwButton btnSuggestionSubmit, @NonNull ScrollView contentView,
            @NonNull EditText etDetails, @NonNull LinearLayout llContent,
            @NonNull RelativeLayout rlSuggest, @NonNull HwToggleButton tbCmd,
            @NonNull HwToggleButton tbPdt, @NonNull HwToggleButton tbSpit,
            @NonNull HwTextView tvCounter, @NonNull HwTextView tvDetailsTitle,
            @NonNull HwTextView tvWantTitle) {
        this.rootView = rootView;
        this.btnSuggestionSubmit = btnSuggestionSubmit;
        this.contentView = contentView;
        this.etDetails = etDetails;
        this.llContent = llContent;
        this.rlSuggest = rlSuggest;
        this.tbCmd = tbCmd;
        this.tbPdt = tbPdt;
        this.tbSpit = tbSpit;
        this.tvCounter = tvCounter;
        this.tvDetailsTitle = tvDetailsTitle;
        this.tvWantTitle = tvWantTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySuggestionsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached; the caller places getRoot() wherever it is needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySuggestionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build the root's layout params from it. The
        // false argument stops the inflater from attaching, so attaching happens explicitly below.
        // Passing attachToParent as true therefore requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_suggestions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySuggestionsBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is then reported.
        int id;
        // The lookups run in this order. For example, if btn_suggestion_submit and content_view
        // are found but et_details is not, id holds R.id.et_details at the break, and that name
        // ends up in the exception.
        missingId: {
            id = R.id.btn_suggestion_submit;
            // findChildViewById searches the root's children, not the root itself. Its generic
            // result is cast to the declared type on assignment, so a layout view of another class
            // fails with ClassCastException rather than yielding null.
            HwButton btnSuggestionSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSuggestionSubmit == null) {
                break missingId;
            }

            id = R.id.content_view;
            ScrollView contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.et_details;
            EditText etDetails = ViewBindings.findChildViewById(rootView, id);
            if (etDetails == null) {
                break missingId;
            }

            id = R.id.ll_content;
            LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            // A child search would not find the root, so the root is cast here instead of looked
            // up. This step assigns no id and can fail only with ClassCastException if the root is
            // not a RelativeLayout.
            RelativeLayout rlSuggest = (RelativeLayout) rootView;

            id = R.id.tb_cmd;
            HwToggleButton tbCmd = ViewBindings.findChildViewById(rootView, id);
            if (tbCmd == null) {
                break missingId;
            }

            id = R.id.tb_pdt;
            HwToggleButton tbPdt = ViewBindings.findChildViewById(rootView, id);
            if (tbPdt == null) {
                break missingId;
            }

            id = R.id.tb_spit;
            HwToggleButton tbSpit = ViewBindings.findChildViewById(rootView, id);
            if (tbSpit == null) {
                break missingId;
            }

            id = R.id.tv_counter;
            HwTextView tvCounter = ViewBindings.findChildViewById(rootView, id);
            if (tvCounter == null) {
                break missingId;
            }

            id = R.id.tv_details_title;
            HwTextView tvDetailsTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDetailsTitle == null) {
                break missingId;
            }

            id = R.id.tv_want_title;
            HwTextView tvWantTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvWantTitle == null) {
                break missingId;
            }

            // This line is reached only after all ten lookups have succeeded. The root is passed
            // as rootView and again as rlSuggest.
            return new ActivitySuggestionsBinding((RelativeLayout) rootView, btnSuggestionSubmit,
                    contentView, etDetails, llContent, rlSuggest, tbCmd, tbPdt, tbSpit, tvCounter,
                    tvDetailsTitle, tvWantTitle);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The method throws instead of returning null, so a caller never gets a partly bound
        // object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
