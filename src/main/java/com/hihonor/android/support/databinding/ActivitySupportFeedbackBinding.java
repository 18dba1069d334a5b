/*
 * Binds the activity_support_feedback layout to twenty typed fields: ten nested bindings for
 * included sub-layouts and ten plain views. inflate creates the layout and passes its root to
 * bind. bind finds each required view in a fixed order, hands each include's root to that
 * include's own bind, and stops at the first id it cannot find, throwing with that id's resource
 * name. The resulting object holds the root plus these references, and none of them change
 * afterwards.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.hihonor.android.support.R;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySupportFeedbackBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This field holds a nested binding object for an included sub-layout, not a View; the views
     * inside that include are reached through this object.
     */
    @NonNull
    public final IncludeAttachBinding attachLl;

    /**
     * This HwButton comes from the uikit phone package and is a different class from the HwButton
     * used in ActivitySuggestionsBinding. The view in the layout must be an instance of this
     * class, or the assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final HwButton btnLogSubmit;

    @NonNull
    public final IncludeContactInfoBinding contactInfoLl;

    @NonNull
    public final IncludeDescribeBinding describeLl;

    @NonNull
    public final IncludeDeviceInfoBinding deviceInfoLl;

    /**
     * The divider fields are typed only as View, so any view class carrying the id passes bind's
     * check. bind still requires each one to exist.
     */
    @NonNull
    public final View divider1;

    @NonNull
    public final View dividerLog;

    @NonNull
    public final View dividerProbability;

    @NonNull
    public final View dividerType;

    /**
     * A NestedScrollView from androidx core, not the platform ScrollView.
     */
    @NonNull
    public final NestedScrollView feedbackContent;

    @NonNull
    public final LinearLayout feedbackContentView;

    @NonNull
    public final LinearLayout feedbackSubmit;

    @NonNull
    public final LinearLayout feedbackUploadingProgress;

    @NonNull
    public final IncludeFrequencyOfOccurrenceBinding frequencyOfOccurrenceLl;

    @NonNull
    public final IncludeFunctionTypeBinding functionTypeLl;

    /**
     * This HwProgressBar comes from the non-phone uikit package, the same class
     * ActivitySupportStartActivityBinding uses.
     */
    @NonNull
    public final HwProgressBar logProgressbar;

    @NonNull
    public final IncludeOpenLogBinding openLogLl;

    @NonNull
    public final IncludeProblemTypeBinding problemTypeLl;

    @NonNull
    public final IncludeSuggestionTypeBinding suggestionTypeLl;

    @NonNull
    public final IncludeYoyoServiceBinding yoyoServiceLl;

    /**
     * Parameters are in alphabetical order by field name, matching the order bind passes them.
     * Several share a type (four View dividers, three LinearLayouts), so swapping two of them in
     * either place would still compile but would wire the wrong views.
     */
    private ActivitySupportFeedbackBinding(@NonNull ConstraintLayout rootView,
            @NonNull IncludeAttachBinding attachLl, @NonNull HwButton btnLogSubmit,
            @NonNull IncludeContactInfoBinding contactInfoLl,
            @NonNull IncludeDescribeBinding describeLl,
            @NonNull IncludeDeviceInfoBinding deviceInfoLl, @NonNull View divider1,
            @NonNull View dividerLog, @NonNull View dividerProbability, @NonNull View dividerType,
            @NonNull NestedScrollView feedbackContent,
            @NonNull LinearLayout feedbackContentView,
            @NonNull LinearLayout feedbackSubmit,
            @NonNull LinearLayout feedbackUploadingProgress,
            @NonNull IncludeFrequencyOfOccurrenceBinding frequencyOfOccurrenceLl,
            @NonNull IncludeFunctionTypeBinding functionTypeLl,
            @NonNull HwProgressBar logProgressbar, @NonNull IncludeOpenLogBinding openLogLl,
            @NonNull IncludeProblemTypeBinding problemTypeLl,
            @NonNull IncludeSuggestionTypeBinding suggestionTypeLl,
            @NonNull IncludeYoyoServiceBinding yoyoServiceLl) {
        this.rootView = rootView;
        this.attachLl = attachLl;
        this.btnLogSubmit = btnLogSubmit;
        this.contactInfoLl = contactInfoLl;
        this.describeLl = describeLl;
        this.deviceInfoLl = deviceInfoLl;
        this.divider1 = divider1;
        this.dividerLog = dividerLog;
        this.dividerProbability = dividerProbability;
        this.dividerType = dividerType;
        this.feedbackContent = feedbackContent;
        this.feedbackContentView = feedbackContentView;
        this.feedbackSubmit = feedbackSubmit;
        this.feedbackUploadingProgress = feedbackUploadingProgress;
        this.frequencyOfOccurrenceLl = frequencyOfOccurrenceLl;
        this.functionTypeLl = functionTypeLl;
        this.logProgressbar = logProgressbar;
        this.openLogLl = openLogLl;
        this.problemTypeLl = problemTypeLl;
        this.suggestionTypeLl = suggestionTypeLl;
        this.yoyoServiceLl = yoyoServiceLl;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySupportFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is neither given container layout params nor
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySupportFeedbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attachment is done by hand below, so
        // attachToParent set to true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_support_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySupportFeedbackBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is then reported.
        int id;
        // Each include is unwrapped right after its root is found. For example, if attach_ll,
        // btn_log_submit, contact_info_ll and describe_ll are present but device_info_ll is not,
        // the break leaves id at R.id.device_info_ll, and the message reports that name.
        missingId: {
            id = R.id.attach_ll;
            // Included roots are fetched as plain View because only the include's own bind works
            // with their concrete type.
            View attachLl = ViewBindings.findChildViewById(rootView, id);
            if (attachLl == null) {
                break missingId;
            }
            // The include's root is wrapped before the next lookup runs. Views inside the include
            // are resolved by that binding class, not by this method, so the labeled block here
            // does not cover them.
            IncludeAttachBinding binding_attachLl = IncludeAttachBinding.bind(attachLl);

            id = R.id.btn_log_submit;
            HwButton btnLogSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnLogSubmit == null) {
                break missingId;
            }

            id = R.id.contact_info_ll;
            View contactInfoLl = ViewBindings.findChildViewById(rootView, id);
            if (contactInfoLl == null) {
                break missingId;
            }
            IncludeContactInfoBinding binding_contactInfoLl = IncludeContactInfoBinding.bind(contactInfoLl);

            id = R.id.describe_ll;
            View describeLl = ViewBindings.findChildViewById(rootView, id);
            if (describeLl == null) {
                break missingId;
            }
            IncludeDescribeBinding binding_describeLl = IncludeDescribeBinding.bind(describeLl);

            id = R.id.device_info_ll;
            View deviceInfoLl = ViewBindings.findChildViewById(rootView, id);
            if (deviceInfoLl == null) {
                break missingId;
            }
            IncludeDeviceInfoBinding binding_deviceInfoLl = IncludeDeviceInfoBinding.bind(deviceInfoLl);

            id = R.id.divider1;
            View divider1 = ViewBindings.findChildViewById(rootView, id);
            if (divider1 == null) {
                break missingId;
            }

            id = R.id.divider_log;
            View dividerLog = ViewBindings.findChildViewById(rootView, id);
            if (dividerLog == null) {
                break missingId;
            }

            id = R.id.divider_probability;
            View dividerProbability = ViewBindings.findChildViewById(rootView, id);
            if (dividerProbability == null) {
                break missingId;
            }

            id = R.id.divider_type;
            View dividerType = ViewBindings.findChildViewById(rootView, id);
            if (dividerType == null) {
                break missingId;
            }

            id = R.id.feedback_content;
            // The generic lookup is cast to NestedScrollView on assignment, so the layout view
            // must be of that class.
            NestedScrollView feedbackContent = ViewBindings.findChildViewById(rootView, id);
            if (feedbackContent == null) {
                break missingId;
            }

            id = R.id.feedback_content_view;
            LinearLayout feedbackContentView = ViewBindings.findChildViewById(rootView, id);
            if (feedbackContentView == null) {
                break missingId;
            }

            id = R.id.feedback_submit;
            LinearLayout feedbackSubmit = ViewBindings.findChildViewById(rootView, id);
            if (feedbackSubmit == null) {
                break missingId;
            }

            id = R.id.feedback_uploading_progress;
            // feedback_uploading_progress is typed as a LinearLayout container, unlike
            // log_progressbar, which is the HwProgressBar found further down.
            LinearLayout feedbackUploadingProgress = ViewBindings.findChildViewById(rootView, id);
            if (feedbackUploadingProgress == null) {
                break missingId;
            }

            id = R.id.frequency_of_occurrence_ll;
            View frequencyOfOccurrenceLl = ViewBindings.findChildViewById(rootView, id);
            if (frequencyOfOccurrenceLl == null) {
                break missingId;
            }
            // This is the same pattern as the other includes: find the root view, then hand it to
            // the include's bind.
            IncludeFrequencyOfOccurrenceBinding binding_frequencyOfOccurrenceLl = IncludeFrequencyOfOccurrenceBinding.bind(frequencyOfOccurrenceLl);

            id = R.id.function_type_ll;
            View functionTypeLl = ViewBindings.findChildViewById(rootView, id);
            if (functionTypeLl == null) {
                break missingId;
            }
            IncludeFunctionTypeBinding binding_functionTypeLl = IncludeFunctionTypeBinding.bind(functionTypeLl);

            id = R.id.log_progressbar;
            HwProgressBar logProgressbar = ViewBindings.findChildViewById(rootView, id);
            if (logProgressbar == null) {
                break missingId;
            }

            id = R.id.open_log_ll;
            View openLogLl = ViewBindings.findChildViewById(rootView, id);
            if (openLogLl == null) {
                break missingId;
            }
            IncludeOpenLogBinding binding_openLogLl = IncludeOpenLogBinding.bind(openLogLl);

            id = R.id.problem_type_ll;
            View problemTypeLl = ViewBindings.findChildViewById(rootView, id);
            if (problemTypeLl == null) {
                break missingId;
            }
            IncludeProblemTypeBinding binding_problemTypeLl = IncludeProblemTypeBinding.bind(problemTypeLl);

            id = R.id.suggestion_type_ll;
            View suggestionTypeLl = ViewBindings.findChildViewById(rootView, id);
            if (suggestionTypeLl == null) {
                break missingId;
            }
            IncludeSuggestionTypeBinding binding_suggestionTypeLl = IncludeSuggestionTypeBinding.bind(suggestionTypeLl);

            id = R.id.yoyo_service_ll;
            View yoyoServiceLl = ViewBindings.findChildViewById(rootView, id);
            if (yoyoServiceLl == null) {
                break missingId;
            }
            IncludeYoyoServiceBinding binding_yoyoServiceLl = IncludeYoyoServiceBinding.bind(yoyoServiceLl);

            // The constructor receives the wrapped binding_* objects, not the raw include views
            // found above. Passing the View variables would not compile because the parameter
            // types differ.
            return new ActivitySupportFeedbackBinding((ConstraintLayout) rootView, binding_attachLl,
                    btnLogSubmit, binding_contactInfoLl, binding_describeLl, binding_deviceInfoLl,
                    divider1, dividerLog, dividerProbability, dividerType, feedbackContent,
                    feedbackContentView, feedbackSubmit, feedbackUploadingProgress,
                    binding_frequencyOfOccurrenceLl, binding_functionTypeLl, logProgressbar,
                    binding_openLogLl, binding_problemTypeLl, binding_suggestionTypeLl,
                    binding_yoyoServiceLl);
        }
        // Reached only through a break, with id holding the first lookup that returned null;
        // getResourceName gives its package:type/name form.
        String missingId = rootView.getResources().getResourceName(id);
        // The method throws instead of returning null, so callers never hold a binding with
        // missing references.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
