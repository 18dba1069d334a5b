/*
 * Builds the log upload form from the devices HomeActivity holds and sends the log folder's files,
 * the chosen device, the parsed occurred time and the trimmed description through a LogUploadTask.
 * updateSubmitState is the one place the submit button's state is decided, and every listener here
 * calls it after changing one of its inputs. The isUploading flag is set by showUploading(true)
 * before the task runs and cleared in viewUpdate. While set, it both disables the button and makes
 * a second submit return early. Success closes the page, while failure leaves it open with a
 * failure tip.
 */
package com.hihonor.android.support.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.android.support.R;
import com.hihonor.android.support.SupportSDK;
import com.hihonor.android.support.adapter.LogUploadDeviceAdapter;
import com.hihonor.android.support.bean.Device;
import com.hihonor.android.support.databinding.ActivityLogUploadBinding;
import com.hihonor.android.support.task.feedback.log.LogUploadTask;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.ChevronClickDelegate;
import unnamed.CommonUtils2;

/**
 * The log upload form: the device the problem is on (from the devices the help pages loaded), a
 * description of at most 500 characters, when it happened, and the consent to upload the logs;
 * submit uploads the app's log files (SupportSDK.getLogPath) with those details (LogUploadTask)
 * and shows the result.
 */
public class LogUploadActivity extends BaseActivity {
    private static final String TAG = "LogUploadActivity";

    /**
     * The description cap is enforced by the LengthFilter in initView and is also the counter's
     * denominator.
     */
    private static final int DESCRIBE_MAX_LENGTH = 500;

    /**
     * The prefilled time in initView and the parse in occurredTime use this same pattern and
     * locale, so an untouched prefilled value parses back.
     */
    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm";

    private ActivityLogUploadBinding binding;

    private LogUploadDeviceAdapter deviceAdapter;

    /**
     * True from submit until viewUpdate; read by updateSubmitState and by submit's early return.
     */
    private boolean isUploading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLogUploadBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTopBarTitle(getString(R.string.support_log_upload_title));
        // initView reads binding, so it has to run after the binding is inflated and set as
        // content.
        initView();
    }

    private void initView() {
        // The devices come from HomeActivity's static store, not from a request of this page; an
        // empty list hides the whole device block below.
        List<Device> devices = HomeActivity.getDevices();
        // The adapter calls back when the selection changes; the callback must return a value, so
        // the lambda returns null.
        deviceAdapter = new LogUploadDeviceAdapter(() -> {
            updateSubmitState();
            return null;
        });
        binding.rvDevices.setLayoutManager(new LinearLayoutManager(this));
        binding.rvDevices.setAdapter(deviceAdapter);
        deviceAdapter.setList(devices);
        binding.clDeviceInfo.setVisibility(devices.isEmpty() ? View.GONE : View.VISIBLE);
        // Attachments are not offered on this page.
        binding.uploadPicLl.setVisibility(View.GONE);
        // Prefills the occurred time with now, formatted so occurredTime can read it back.
        binding.evTime.setText(new SimpleDateFormat(TIME_PATTERN, Locale.getDefault()).format(new Date()));
        // Typed or pasted text past 500 characters is cut by the filter, so the counter cannot
        // exceed its cap.
        binding.evQuestionDes.setFilters(new InputFilter[] {new InputFilter.LengthFilter(DESCRIBE_MAX_LENGTH)});
        binding.evQuestionDes.addTextChangedListener(new TextWatcher() {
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
        // The watcher only fires on a change, so the counter is set once by hand for the empty
        // field.
        updateCounter(0);
        binding.hwcheckboxDefaultStyle.setOnCheckedChangeListener((button, checked) -> updateSubmitState());
        binding.btnLogSubmit.setOnClickListener(new ChevronClickDelegate(this, 29));
        // Starts with isUploading false, shows the submit row instead of the progress row, and
        // computes the button's first state: disabled until consent and a description are given.
        showUploading(false);
    }

    private void updateCounter(int length) {
        binding.tvCounter.setText(CommonUtils2.formatIntString(length, "/" + DESCRIBE_MAX_LENGTH));
        // The plural string gets the length twice, once to pick the plural form and once as the
        // count, and the cap as the second value, so screen readers hear both numbers.
        binding.tvCounter.setContentDescription(getResources().getQuantityString(
            R.plurals.support_accessibility_edit_counter, length, length, DESCRIBE_MAX_LENGTH));
    }

    private void updateSubmitState() {
        // Enabled only when all three hold: no upload running, consent checked, and a description
        // that is non-blank after trim; a description of spaces only keeps it disabled.
        binding.btnLogSubmit.setEnabled(!isUploading && binding.hwcheckboxDefaultStyle.isChecked()
            && !TextUtils.isEmpty(binding.evQuestionDes.getText().toString().trim()));
    }

    private void showUploading(boolean uploading) {
        // The flag is set before updateSubmitState runs, so the button state reflects the new
        // value.
        isUploading = uploading;
        binding.llUploadingProgress.setVisibility(uploading ? View.VISIBLE : View.GONE);
        binding.llSubmit.setVisibility(uploading ? View.GONE : View.VISIBLE);
        updateSubmitState();
    }

    /** The submit button's click. */
    public static void onViewClick(LogUploadActivity activity, View view) {
        // The view is not used; the click only forwards to submit.
        activity.submit();
    }

    private void submit() {
        // A click that arrives while a task runs is dropped, on top of the disabled button.
        if (isUploading) {
            return;
        }
        Device device = null;
        // A negative position or one past the list leaves device null, and the upload goes without
        // a device.
        int position = deviceAdapter.getSelectPosition();
        if (position >= 0 && position < deviceAdapter.getData().size()) {
            device = deviceAdapter.getItem(position);
        }
        // The log folder is listed now, so files written after this point are not part of the
        // upload.
        LogUploadTask task = new LogUploadTask(getApplicationContext(), this, logFiles(), new HashMap<>());
        task.setUploadParams(device, occurredTime(), binding.evQuestionDes.getText().toString().trim());
        // The flag is set before the task starts, so the button is disabled and the progress row
        // shows before any result can come back.
        showUploading(true);
        Log.i(TAG, "log upload start");
        task.execute();
    }

    /** The files of the app's log folder; none when it has no folder. */
    private static List<File> logFiles() {
        String path = SupportSDK.getLogPath();
        // An empty log path, and a path that listFiles cannot list (it gives null when the path is
        // not a directory), both end in an empty list.
        File[] files = TextUtils.isEmpty(path) ? null : new File(path).listFiles();
        // Copied into an ArrayList because Arrays.asList alone gives a fixed-size list.
        return files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
    }

    /** The time typed in as yyyy-MM-dd HH:mm; now when it can't be read. */
    private long occurredTime() {
        try {
            // parse reads from the start of the text and may ignore trailing characters; the
            // format is lenient by default, so an out-of-range field such as month 13 rolls over
            // instead of failing, and only text that does not fit the pattern throws.
            Date date = new SimpleDateFormat(TIME_PATTERN, Locale.getDefault()).parse(binding.evTime.getText().toString());
            if (date != null) {
                return date.getTime();
            }
        } catch (ParseException e) {
            Log.w(TAG, "occurred time unreadable, now is used");
        }
        return System.currentTimeMillis();
    }

    /** The upload task's result: the values of its result map ("success" or "fail", info, msg). */
    @Override
    public void viewUpdate(List list, Class clazz) {
        // Clears isUploading first, so after a failure the re-enabled button can submit again.
        showUploading(false);
        // Success is judged only by the word "success" among the result values; a null list counts
        // as failure.
        boolean success = list != null && list.contains("success");
        Log.i(TAG, "log upload finished, success: " + success);
        binding.tvTips.setVisibility(View.VISIBLE);
        binding.tvTips.setText(success ? R.string.support_log_upload_success : R.string.support_log_upload_failed);
        Toast.makeText(this, success ? R.string.support_log_upload_success : R.string.support_log_upload_failed,
            Toast.LENGTH_SHORT).show();
        // Only success closes the page; on failure the form stays filled for another try.
        if (success) {
            finish();
        }
    }

    @Override
    protected void setChildVisibility(int visibility) {
        binding.mainContentView.setVisibility(visibility);
    }
}
