/*
 * Collects one suggestion kind and its text and sends them as a single Issue through
 * IssueSubmitTask. bindType makes the three toggles act like radio buttons and keeps
 * suggestionType at the checked toggle's type, or 0 when none is checked. updateSubmitState
 * decides the button from isSubmitting, suggestionType and the trimmed text, and it is called by
 * every listener that changes one of these. isSubmitting is set in submit and cleared in
 * viewUpdate. viewUpdate closes the page when the server's reply code is 0; otherwise it shows a
 * failure toast and re-enables the form.
 */
package com.hihonor.android.support.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.hihonor.android.support.R;
import com.hihonor.android.support.bean.Issue;
import com.hihonor.android.support.databinding.ActivitySuggestionsBinding;
import com.hihonor.android.support.net.self.BaseResp;
import com.hihonor.android.support.task.feedback.IssueSubmitTask;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils2;

/**
 * The suggestion form: one kind of suggestion (praise, product suggestion or complaint, issue types
 * 1 to 3), its text of at most 500 characters with a counter, and the submit button, enabled once
 * both are given, that sends the suggestion as an issue (IssueSubmitTask); the page closes once the
 * server takes it.
 */
public class SuggestionsActivity extends BaseActivity {
    private static final String TAG = "SuggestionsActivity";

    private static final int DETAILS_MAX_LENGTH = 500;

    private ActivitySuggestionsBinding binding;

    /**
     * 0 when no kind is checked, else the 1, 2 or 3 passed to bindType in initView; 0 keeps submit
     * disabled.
     */
    private int suggestionType;

    /**
     * True while a submit task runs; it disables the button and makes submit return early.
     */
    private boolean isSubmitting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySuggestionsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTopBarTitle(getString(R.string.support_suggest_title));
        initView();
    }

    private void initView() {
        // These numbers are the issue types sent with the suggestion.
        bindType(binding.tbCmd, 1);
        bindType(binding.tbPdt, 2);
        bindType(binding.tbSpit, 3);
        binding.etDetails.setFilters(new InputFilter[] {new InputFilter.LengthFilter(DETAILS_MAX_LENGTH)});
        binding.etDetails.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCounter(s.length());
                updateSubmitState();
            }
        });
        updateCounter(0);
        binding.btnSuggestionSubmit.setOnClickListener(view -> submit());
        // The first state is disabled, since no kind is chosen and the text is empty.
        updateSubmitState();
    }

    /** The kind toggles act as one choice: checking one clears the others. */
    private void bindType(CompoundButton button, int type) {
        button.setOnCheckedChangeListener((view, checked) -> {
            if (checked) {
                suggestionType = type;
                // Other toggles are compared with the button whose state changed, so the one just
                // checked is not unchecked again.
                for (CompoundButton other : new CompoundButton[] {binding.tbCmd, binding.tbPdt, binding.tbSpit}) {
                    if (other != view) {
                        other.setChecked(false);
                    }
                }
            } else if (suggestionType == type) {
                suggestionType = 0;
            }
            updateSubmitState();
        });
    }

    private void updateCounter(int length) {
        binding.tvCounter.setText(CommonUtils2.formatIntString(length, "/" + DETAILS_MAX_LENGTH));
        binding.tvCounter.setContentDescription(getResources().getQuantityString(
            R.plurals.support_accessibility_edit_counter, length, length, DETAILS_MAX_LENGTH));
    }

    private void updateSubmitState() {
        // For kind 2 and text of only spaces, trim gives length 0, so the button stays disabled.
        binding.btnSuggestionSubmit.setEnabled(!isSubmitting && suggestionType != 0
            && binding.etDetails.getText().toString().trim().length() > 0);
    }

    private void submit() {
        if (isSubmitting) {
            return;
        }
        Issue issue = new Issue();
        issue.setType(suggestionType);
        issue.setQuestion(binding.etDetails.getText().toString().trim());
        // The suggestion goes out as a one-element list, the shape IssueSubmitTask takes.
        List<Issue> issues = new ArrayList<>(1);
        issues.add(issue);
        // Set before the task starts, so the button is disabled at once.
        isSubmitting = true;
        updateSubmitState();
        Log.i(TAG, "submit suggestion, type: " + suggestionType);
        new IssueSubmitTask(issues, this).execute();
    }

    /** The submit task's answer: a one-element list of the server's reply (null when none). */
    @Override
    public void viewUpdate(List list, Class clazz) {
        // Cleared first so the failure path below can re-enable the button.
        isSubmitting = false;
        // A null or empty list means no reply, and that is treated as failure.
        Object reply = list == null || list.isEmpty() ? null : list.get(0);
        // Only a BaseResp whose code equals 0 counts as taken. The comparison never unboxes the
        // code, so even a null code just counts as failure.
        if (reply instanceof BaseResp && Integer.valueOf(0).equals(((BaseResp) reply).getCode())) {
            Toast.makeText(this, R.string.support_suggest_submit_success, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        Log.w(TAG, "suggestion submit failed");
        Toast.makeText(this, R.string.support_suggest_submit_failed, Toast.LENGTH_SHORT).show();
        // The form keeps its kind and text, so the same suggestion can be submitted again.
        updateSubmitState();
    }

    @Override
    protected void setChildVisibility(int visibility) {
        // Both the content and the submit button are switched together.
        binding.contentView.setVisibility(visibility);
        binding.btnSuggestionSubmit.setVisibility(visibility);
    }
}
