package com.hihonor.android.support.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.hihonor.android.support.R;
import com.hihonor.android.support.bean.NewSuggestionConfig;
import com.hihonor.android.support.bean.SelectType;
import com.hihonor.android.support.databinding.ActivitySupportFeedbackBinding;
import com.hihonor.android.support.databinding.DialogLogDeciceBinding;

/**
 * The support library's feedback form: question type, frequency and suggestion type chosen in
 * selection dialogs, a description of at most 500 characters, contact information, the log switch
 * with the device list, and the submit button that is enabled once the required fields are filled.
 * The required and shown fields follow the {@link NewSuggestionConfig} handed in under
 * {@link #EXTRA_SUGGESTION_CONFIG} (the defaults when none is).
 */
public class FeedbackActivity extends Activity {
    public static final String EXTRA_SUGGESTION_CONFIG = "suggestion_config";

    private static final String TAG = "FeedbackActivity";

    private static final int DESCRIBE_MAX_LENGTH = 500;

    private ActivitySupportFeedbackBinding binding;

    private DialogLogDeciceBinding deviceDialogBinding;

    private NewSuggestionConfig suggestionConfig = new NewSuggestionConfig();

    private boolean isLogOpen;

    private boolean isDeviceListExpanded;

    private boolean isSubmitting;

    public ActivitySupportFeedbackBinding getBinding() {
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NewSuggestionConfig config = getIntent().getParcelableExtra(EXTRA_SUGGESTION_CONFIG);
        if (config != null) {
            suggestionConfig = config;
        }
        binding = ActivitySupportFeedbackBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    private void initView() {
        ActivitySupportFeedbackBinding b = binding;
        b.btnLogSubmit.setOnClickListener(view -> onSubmitClick(this, view));
        b.problemTypeLl.problemType.setOnClickListener(view -> onQuestionTypeClick(b, this, view));
        b.frequencyOfOccurrenceLl.problemProbability.setOnClickListener(view -> onFrequencyClick(b, this, view));
        b.suggestionTypeLl.suggestionType.setOnClickListener(view -> onSuggestionTypeClick(b, this, view));
        b.deviceInfoLl.tvMore.setOnClickListener(view -> e(this, view));
        b.yoyoServiceLl.yoyoService.setOnClickListener(view -> r(this, view));
        b.deviceInfoLl.llDeviceTitle.setOnClickListener(view -> p(this, view));
        b.describeLl.feedbackDetails.setOnFocusChangeListener((view, hasFocus) -> onDescribeFocusChange(this, view, hasFocus));
        TextWatcher submitStateWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                dealWithSubmitBtnState();
            }
        };
        b.describeLl.feedbackDetails.addTextChangedListener(submitStateWatcher);
        b.contactInfoLl.contactInputEt.setOnFocusChangeListener((view, hasFocus) -> onContactFocusChange(this, view, hasFocus));
        b.contactInfoLl.contactInputEt.addTextChangedListener(submitStateWatcher);
        b.openLogLl.switchLog.setOnCheckedChangeListener((button, checked) -> l(b, this, button, checked));

        b.frequencyOfOccurrenceLl.problemProbability.setVisibility(
                suggestionConfig.isFrequencyShow() ? View.VISIBLE : View.GONE);
        b.attachLl.problemAttach.setVisibility(suggestionConfig.isAttachShow() ? View.VISIBLE : View.GONE);
        b.contactInfoLl.feedbackContact.setVisibility(suggestionConfig.isContactShow() ? View.VISIBLE : View.GONE);
        b.yoyoServiceLl.yoyoService.setVisibility(
                suggestionConfig.isCustomerServiceShow() ? View.VISIBLE : View.GONE);
        b.deviceInfoLl.feedbackDeviceInfo.setVisibility(View.GONE);
        b.feedbackUploadingProgress.setVisibility(View.GONE);
        dealWithSubmitBtnState();
    }

    /** Submit button: sends the form once every required field is filled. */
    public static void onSubmitClick(FeedbackActivity activity, View view) {
        if (activity.isSubmitting || !activity.isFormComplete()) {
            return;
        }
        activity.isSubmitting = true;
        activity.binding.feedbackUploadingProgress.setVisibility(View.VISIBLE);
        activity.binding.feedbackSubmit.setVisibility(View.GONE);
        activity.dealWithSubmitBtnState();
        Log.i(TAG, "submit feedback, log open: " + activity.isLogOpen);
    }

    /** Back arrow of the top bar. */
    public static void onToolbarBackClick(FeedbackActivity activity, View view) {
        activity.finish();
    }

    /** Question type row: opens the question type selection. */
    public static void onQuestionTypeClick(ActivitySupportFeedbackBinding binding, FeedbackActivity activity,
            View view) {
        activity.showSelectionDialog(binding.problemTypeLl.problemTypeName, binding.problemTypeLl.problemTypeCheck,
                activity.questionTypes());
    }

    /** Frequency row: opens the frequency selection. */
    public static void onFrequencyClick(ActivitySupportFeedbackBinding binding, FeedbackActivity activity,
            View view) {
        activity.showSelectionDialog(binding.frequencyOfOccurrenceLl.problemProbabilityName,
                binding.frequencyOfOccurrenceLl.problemProbabilityCheck,
                activity.getResources().getStringArray(R.array.support_feedback_frequencies));
    }

    /** Suggestion type row: opens the suggestion type selection. */
    public static void onSuggestionTypeClick(ActivitySupportFeedbackBinding binding, FeedbackActivity activity,
            View view) {
        activity.showSelectionDialog(binding.suggestionTypeLl.suggestionTypeName,
                binding.suggestionTypeLl.suggestionTypeCheck,
                activity.getResources().getStringArray(R.array.support_feedback_suggestion_types));
    }

    /**
     * Cancel button of a selection dialog: the dialog closes and the form keeps its values.
     */
    public static void onSelectionDialogCancel(String text, FeedbackActivity activity, DialogInterface dialog,
            int which) {
        dialog.dismiss();
    }

    /** "More" of the device list: shows all devices or only the first ones. */
    public static void e(FeedbackActivity activity, View view) {
        activity.isDeviceListExpanded = !activity.isDeviceListExpanded;
        activity.binding.deviceInfoLl.rvDevices.setVisibility(
                activity.isDeviceListExpanded ? View.VISIBLE : View.GONE);
        activity.changeMoreText();
    }

    /** Customer service entry: opens the page the configuration names. */
    public static void r(FeedbackActivity activity, View view) {
        String url = activity.suggestionConfig.getCustomerServiceJumpUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Device title: opens the device selection dialog. */
    public static void p(FeedbackActivity activity, View view) {
        activity.showDeviceDialog();
    }

    /** The log switch: with logs on, the device the logs come from is chosen below it. */
    public static void l(ActivitySupportFeedbackBinding binding, FeedbackActivity activity, CompoundButton button,
            boolean isChecked) {
        activity.isLogOpen = isChecked;
        binding.deviceInfoLl.feedbackDeviceInfo.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        activity.dealWithSubmitBtnState();
    }

    public static void onDescribeFocusChange(FeedbackActivity activity, View view, boolean hasFocus) {
        activity.binding.describeLl.feedbackCounter.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        activity.dealWithSubmitBtnState();
    }

    public static void onContactFocusChange(FeedbackActivity activity, View view, boolean hasFocus) {
        activity.dealWithSubmitBtnState();
    }

    /** Moves the focus to the contact field (posted once the form is laid out). */
    public static void requestContactFocus(FeedbackActivity activity) {
        activity.binding.contactInfoLl.contactInputEt.requestFocus();
    }

    /** Enables the submit button only when the form can be sent. */
    public void dealWithSubmitBtnState() {
        binding.btnLogSubmit.setEnabled(!isSubmitting && isFormComplete());
    }

    /** The "more" text of the device list follows whether the list is expanded. */
    public void changeMoreText() {
        binding.deviceInfoLl.tvMore.setText(isDeviceListExpanded ? R.string.show_less : R.string.show_more);
    }

    /** The OK button of the device dialog is enabled while the dialog lists a device. */
    public void setDialogButtonStatus() {
        if (deviceDialogBinding == null) {
            return;
        }
        androidx.recyclerview.widget.RecyclerView.Adapter<?> adapter =
                deviceDialogBinding.dialogRvDevices.getAdapter();
        deviceDialogBinding.dialogOk.setEnabled(adapter != null && adapter.getItemCount() > 0);
    }

    private boolean isFormComplete() {
        if (TextUtils.isEmpty(binding.problemTypeLl.problemTypeCheck.getText())) {
            return false;
        }
        CharSequence describe = binding.describeLl.feedbackDetails.getText();
        int describeLength = describe == null ? 0 : describe.toString().trim().length();
        if (describeLength > DESCRIBE_MAX_LENGTH
                || (suggestionConfig.isDescribeMust() && describeLength == 0)) {
            return false;
        }
        return !(suggestionConfig.isContactShow() && suggestionConfig.isContactMust()
                && TextUtils.isEmpty(binding.contactInfoLl.contactInputEt.getText()));
    }

    /**
     * The question types of the configuration, each as "type-subtype" (or the type alone when it
     * has no subtypes); the built-in list when the configuration names none.
     */
    private String[] questionTypes() {
        List<SelectType> types = suggestionConfig.getTypes();
        if (types == null || types.isEmpty()) {
            return getResources().getStringArray(R.array.support_feedback_question_types);
        }
        List<String> options = new ArrayList<>();
        for (SelectType type : types) {
            if (type.getSubTitle() == null || type.getSubTitle().isEmpty()) {
                options.add(type.getTitle());
                continue;
            }
            for (String subTitle : type.getSubTitle()) {
                options.add(type.getTitle() + "-" + subTitle);
            }
        }
        return options.toArray(new String[0]);
    }

    private void showSelectionDialog(TextView title, TextView selected, String[] options) {
        String current = selected.getText() == null ? "" : selected.getText().toString();
        int checked = -1;
        for (int i = 0; i < options.length; i++) {
            if (options[i].equals(current)) {
                checked = i;
            }
        }
        new AlertDialog.Builder(this)
                .setTitle(title.getText())
                .setSingleChoiceItems(options, checked, (dialog, which) -> {
                    selected.setText(options[which]);
                    dialog.dismiss();
                    dealWithSubmitBtnState();
                })
                .setNegativeButton(android.R.string.cancel,
                        (dialog, which) -> onSelectionDialogCancel(current, this, dialog, which))
                .show();
    }

    private void showDeviceDialog() {
        deviceDialogBinding = DialogLogDeciceBinding.inflate(getLayoutInflater());
        deviceDialogBinding.dialogTvName.setText(binding.deviceInfoLl.tvDeviceName.getText());
        AlertDialog dialog = new AlertDialog.Builder(this).setView(deviceDialogBinding.getRoot()).create();
        deviceDialogBinding.dialogIvClose.setOnClickListener(view -> dialog.dismiss());
        deviceDialogBinding.dialogOk.setOnClickListener(view -> dialog.dismiss());
        setDialogButtonStatus();
        dialog.show();
    }
}
