/*
 * Lets the user download an online ringtone and register it as a ringtone, notification or alarm
 * sound. onCreate reads a RingToneBean, the ringtone type, the category and a target URI from the
 * intent, then shows a confirm dialog. getUrlAndDownload posts the bean's content code and type as
 * JSON to the server. A reply URL is downloaded into ringtoneDir behind a progress dialog; any
 * other reply text becomes a toast through ToastHandler. After a successful download, setRingtone
 * inserts or updates the MediaStore row, may apply it through RingtoneHelper, and returns its URI
 * as the activity result, while dialog cancels, failures and onDestroy end the activity and any
 * unfinished download.
 */
package com.hihonor.android.thememanager.ringtone;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.OperationCanceledException;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.aidl.ThemeRingtoneAidlUtils;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.downloader.exception.HttpException;
import com.hihonor.android.thememanager.downloader.http.DownloadHandler;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DownloadCallback2;
import unnamed.DownloadResult;
import unnamed.Downloader2;
import unnamed.HitopHelper;
import unnamed.LogUtil2;
import unnamed.MainThreadPoster;

@NBSInstrumented
public class RingSettingActivity extends FragmentActivity implements DialogInterface.OnCancelListener {
    /**
     * Intent extra key for the serialized bean; onCreate keeps the value only when it is a
     * RingToneBean instance.
     */
    public static final String KEY_RINGTONE_DATA = "data";

    /**
     * getContentValues gives this type the same MediaStore flags as TYPE_RINGTONE.
     */
    public static final int TYPE_RINGTONE2 = RingtoneHelper.getRingtone2Type();

    /**
     * Every downloaded ringtone goes into this directory; getRingtoneFile rejects any song name
     * whose canonical path leaves it.
     */
    protected static final String ringtoneDir = Environment.getExternalStorageDirectory() + "/Music/ringtone/";

    /**
     * Null when the intent lacks the extra or holds another type; checkFileExitst then returns
     * false and getRingtontUrl returns null.
     */
    private RingToneBean ringToneBean;

    /**
     * A RingtoneManager TYPE_* value or TYPE_RINGTONE2, -1 when the intent omits it; selects the
     * MediaStore flags and is passed on in the apply bundle.
     */
    private int ringtoneType;

    private Dialog progressDialog;

    private AlertDialog confirmDialog;

    private Dialog trafficDialog;

    private TextView progressText;

    private ProgressBar progressBar;

    private String category;

    private String subCategory;

    /**
     * Passed to RingtoneHelper.setRingtoneUri together with the new media URI.
     */
    private Uri targetUri;

    /**
     * Set only when setRingtone obtains a non-null MediaStore URI; setResult returns it as the
     * intent data.
     */
    private Uri resultUri;

    /**
     * The progress dialog's cancel icon and onDestroy cancel this download unless its state is
     * SUCCESS.
     */
    private DownloadHandler<File> downloadHandler;

    /**
     * Created as a field initializer, so it handles messages on the thread that constructs the
     * activity.
     */
    private Handler handler = new ToastHandler(this);

    /**
     * True only when the bean is set, the directory exists or can be created, and the resolved
     * file is present; creating the directory is a side effect of the check.
     */
    private boolean checkFileExitst() {
        if (ringToneBean == null) {
            return false;
        }

        File ringtoneDirFile = new File(ringtoneDir);
        if (!ringtoneDirFile.exists() && !ringtoneDirFile.mkdirs()) {
            return false;
        }
        File ringtoneFile = getRingtoneFile();
        if (ringtoneFile != null && ringtoneFile.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Expects ringToneBean to be set; an IOException during canonicalisation also gives null.
     */
    private File getRingtoneFile() {
        File baseDir = new File(ringtoneDir);
        File file = new File(baseDir, ringToneBean.getSongName() + ".mp3");
        try {
            // The trailing separator means a sibling such as ".../ringtone2/a.mp3" fails the
            // prefix test against ".../ringtone/", as does a song name like "../a", which resolves
            // outside.
            String basePath = baseDir.getCanonicalPath() + File.separator;
            if (file.getCanonicalPath().startsWith(basePath)) {
                return file;
            }
        } catch (IOException e) {
            LogUtil2.error("RingSettingActivity", "getRingtoneFile IOException");
        }
        return null;
    }

    private void download(String url) {
        final File ringtoneFile = getRingtoneFile();
        // A null file means the song name resolved outside ringtoneDir, so nothing is downloaded.
        if (ringtoneFile == null) {
            ThemeHelper.showToast(RingSettingActivity.this, R.string.ringtone_fail);
            finishActivitySafely(RingSettingActivity.this, RingSettingActivity.this);
            return;
        }
        Downloader2 downloader = new Downloader2();
        // A single request thread is used for this download.
        downloader.configRequestThreadPoolSize(1);
        downloadHandler = downloader.download(url, ringtoneFile.getPath(), true, false,
                new DownloadCallback2<File>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Building the dialog also assigns progressText and progressBar, which
                        // onLoading needs.
                        progressDialog = createProgressDialog(RingSettingActivity.this);
                        ThemeHelper.setTransparencyType(progressDialog);
                        progressDialog.show();
                    }

                    @Override
                    public void onCancelled() {
                        super.onCancelled();
                        // Deletes the partial file so checkFileExitst does not later report it as
                        // present.
                        File tempFile = ringtoneFile;
                        if (tempFile.exists() && !tempFile.delete()) {
                            LogUtil2.error("RingSettingActivity", "delelte ring file faile ");
                        }
                        finishActivitySafely(RingSettingActivity.this, RingSettingActivity.this);
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                        // Integer percent: 512000 of 1024000 bytes gives 50, which the percent
                        // formatter shows as 50% after dividing by 100.0.
                        int progress = (int) (current * 100L / total);
                        // The views are null until onStart has built the progress dialog.
                        if (progressText != null && progressBar != null) {
                            NumberFormat percentInstance = NumberFormat.getPercentInstance();
                            progressText.setText(percentInstance.format(progress / 100.0));
                            progressBar.setProgress(progress);
                        }
                    }

                    @Override
                    public void onSuccess(DownloadResult<File> result) {
                        if (result != null) {
                            // Registers the downloaded file by its canonical path; a null result
                            // skips registration, but the activity still finishes.
                            setRingtone(FileUtil2.getFileCanonicalPath(result.data));
                        }
                        finishActivitySafely(RingSettingActivity.this, RingSettingActivity.this);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg, String orgMsg, Integer errorCode) {
                        ThemeHelper.showToast(RingSettingActivity.this, R.string.http_error);
                        finishActivitySafely(RingSettingActivity.this, RingSettingActivity.this);
                    }
                });
    }

    /**
     * Wraps finish so a BadParcelableException or any other exception while finishing is logged
     * instead of thrown.
     */
    private void finishActivity(Activity activity) {
        try {
            activity.finish();
        } catch (BadParcelableException e) {
            LogUtil2.error("RingSettingActivity", "finishActivity BadParcelableException ");
        } catch (Exception e) {
            LogUtil2.error("RingSettingActivity", "finishActivity Exception ");
        }
    }

    /**
     * Digest-style header value with a fresh random nonce and a creation timestamp on each call.
     */
    private String getAuthorization() {
        StringBuffer authorizationPrefix = new StringBuffer("Digest username=YOUR_USERNAME");
        authorizationPrefix.append(",nonce=").append(getUuid())
                .append(",created=").append(getCreateUuidTime())
                .append(",response=YOUR_RESPONSE_KEY");
        return authorizationPrefix.toString();
    }

    /**
     * The row carries the canonical path, the file name as title and a generic audio MIME type.
     * Each known type sets exactly one of the ringtone, notification or alarm flags, with music
     * off. An unknown type such as -1 sets no flags and only logs.
     */
    private ContentValues getContentValues(File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, FileUtil2.getFileCanonicalPath(file));
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        if (ringtoneType == RingtoneManager.TYPE_RINGTONE) {
            values.put(MediaStore.Audio.Media.IS_RINGTONE, Boolean.TRUE);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, Boolean.FALSE);
            values.put(MediaStore.Audio.Media.IS_ALARM, Boolean.FALSE);
            values.put(MediaStore.Audio.Media.IS_MUSIC, Boolean.FALSE);
        } else if (ringtoneType == TYPE_RINGTONE2) {
            values.put(MediaStore.Audio.Media.IS_RINGTONE, Boolean.TRUE);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, Boolean.FALSE);
            values.put(MediaStore.Audio.Media.IS_ALARM, Boolean.FALSE);
            values.put(MediaStore.Audio.Media.IS_MUSIC, Boolean.FALSE);
        } else if (ringtoneType == RingtoneManager.TYPE_NOTIFICATION) {
            values.put(MediaStore.Audio.Media.IS_RINGTONE, Boolean.FALSE);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, Boolean.TRUE);
            values.put(MediaStore.Audio.Media.IS_ALARM, Boolean.FALSE);
            values.put(MediaStore.Audio.Media.IS_MUSIC, Boolean.FALSE);
        } else if (ringtoneType == RingtoneManager.TYPE_ALARM) {
            values.put(MediaStore.Audio.Media.IS_RINGTONE, Boolean.FALSE);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, Boolean.FALSE);
            values.put(MediaStore.Audio.Media.IS_ALARM, Boolean.TRUE);
            values.put(MediaStore.Audio.Media.IS_MUSIC, Boolean.FALSE);
        } else {
            LogUtil2.info("RingSettingActivity", "getContentValues other");
        }
        return values;
    }

    /**
     * Current time as yyyy-MM-dd'T'HH:mm:ss, computed in GMT+8, with a literal Z appended.
     */
    private String getCreateUuidTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return dateFormat.format(new Date());
    }

    /**
     * Returns whatever handleJson yields: a file URL, a server message, or null. If a put throws,
     * the partly filled JSON is still sent.
     */
    private String getRingtontUrl() {
        if (ringToneBean == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("contentCode", ringToneBean.getContentId());
            json.put("contentType", ringToneBean.getContenttype());
        } catch (JSONException e) {
            LogUtil2.error("RingSettingActivity", "getRingtontUrl JSONException : " + LogUtil2.printException(e));
        }
        return sendPostRequest(json.toString());
    }

    /**
     * Comma-separated key=value list, e.g. "model=…,screen=1080*2340,brand=…". The one system
     * property fills both rom and magic; if it is absent, the literal text "null" is appended.
     */
    private String getUserAgent() {
        StringBuffer userAgent = new StringBuffer(16);
        String magicVersion = SystemPropertiesEx.get("ro.build.version.magic", null);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        userAgent.append("model=").append(Build.MODEL).append(",screen=")
                .append(metrics.widthPixels).append("*").append(metrics.heightPixels)
                .append(",brand=").append(Build.BRAND)
                .append(",rom=").append(magicVersion).append(",magic=")
                .append(magicVersion).append(",os=").append(Build.VERSION.RELEASE);
        return userAgent.toString();
    }

    private String getUuid() {
        // A 32-character hex string: a random UUID with its dashes removed.
        return UUID.randomUUID().toString().trim().replaceAll("-", "");
    }

    // Returns the file URL on success, otherwise the server's result message.
    private String handleJson(String data) {
        // An empty body, from a non-200 response or a failed request, gives null, which
        // getUrlAndDownload reports as a network error.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        JSONObject json;
        try {
            json = new JSONObject(data);
            JSONObject resultJson = json.optJSONObject("result");
            // A body with no "result" object, or invalid JSON, falls through to null.
            if (resultJson != null) {
                String code = resultJson.optString("resultCode");
                // Only the code "000000" counts as success, and the URL is read from the top-level
                // "fileURL", not from "result"; a missing field gives "", which the caller treats
                // as a network error.
                if (!TextUtils.isEmpty(code) && "000000".equals(code)) {
                    return json.optString("fileURL");
                }
                // The caller shows this message as a toast, because it does not start with "http".
                return resultJson.optString("resultMessage");
            }
        } catch (JSONException e) {
            LogUtil2.error("RingSettingActivity", "handleJson JSONException : " + LogUtil2.printException(e));
        }
        return null;
    }

    /** Whether the ringtone of the activity's bean is already saved under ringtoneDir. */
    static boolean hasLocalRingFile(RingSettingActivity activity) {
        return activity.checkFileExitst();
    }

    /**
     * Package-level accessors that let helper classes and listeners read or replace the bean and
     * dialogs held by an activity.
     */
    static RingToneBean getRingToneBean(RingSettingActivity activity) {
        return activity.ringToneBean;
    }

    static Dialog getTrafficDialog(RingSettingActivity activity) {
        return activity.trafficDialog;
    }

    static Dialog getConfirmDialog(RingSettingActivity activity) {
        return activity.confirmDialog;
    }

    /**
     * Disconnects first, then closes each non-null stream in its own try, so one failing close
     * does not skip the others; null arguments are allowed.
     */
    private void releaseSource(HttpURLConnection conn, BufferedReader reader, OutputStream output, InputStream input) {
        if (conn != null) {
            conn.disconnect();
        }
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                LogUtil2.error("RingSettingActivity", "releaseSource responseReader.close() : " + e);
            }
        }
        if (output != null) {
            try {
                output.close();
            } catch (IOException e) {
                LogUtil2.error("RingSettingActivity", "releaseSource outputStream.close() : " + e);
            }
        }
        if (input != null) {
            try {
                input.close();
            } catch (IOException e) {
                LogUtil2.error("RingSettingActivity", "releaseSource inputStream.close() " + e);
            }
        }
    }

    static void setTrafficDialog(RingSettingActivity activity, Dialog dialog) {
        activity.trafficDialog = dialog;
    }

    /**
     * Returns RESULT_OK with resultUri as the intent data; setRingtone calls it only after storing
     * a non-null URI.
     */
    private void setResult() {
        Intent intent = new Intent();
        intent.setData(resultUri);
        setResult(Activity.RESULT_OK, intent);
    }

    /**
     * Builds the dialog but does not show it. Continue starts getUrlAndDownload; Cancel, or
     * cancelling the dialog through onCancel, finishes the activity.
     */
    private Dialog showDataTrafficDialog() {
        AlertDialog.Builder trafficDialogBuilder = new AlertDialog.Builder(this);
        trafficDialogBuilder.setMessage(R.string.data_traffic_message);
        trafficDialogBuilder.setPositiveButton(R.string.download_continue,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        getUrlAndDownload();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    finish();
                } catch (BadParcelableException e) {
                    LogUtil2.error("RingSettingActivity", "showDataTrafficDialog BadParcelableException");
                } catch (Exception e) {
                    LogUtil2.error("RingSettingActivity", "showDataTrafficDialog Exception");
                }
            }
        });
        AlertDialog trafficDialog = trafficDialogBuilder.create();
        trafficDialog.setOnCancelListener(this);
        return trafficDialog;
    }

    /**
     * Stores the layout's text and bar in fields for onLoading to update. The dialog is cancelable
     * by back and by touching outside, and either goes through onCancel to finish the activity.
     */
    private Dialog showPregressDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.download_progress_dialog, null);
        progressText = (TextView) view.findViewById(R.id.download_progress_text);
        progressBar = (ProgressBar) view.findViewById(R.id.download_progress);
        ImageView cancelButton = (ImageView) view.findViewById(R.id.download_progress_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (v == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Cancelling an unfinished download leads to onCancelled, which deletes the file
                // and finishes; once the state is SUCCESS the icon just finishes the activity.
                if (downloadHandler != null && downloadHandler.getState() != DownloadHandler.State.SUCCESS) {
                    downloadHandler.cancel();
                } else {
                    try {
                        finish();
                    } catch (BadParcelableException e) {
                        LogUtil2.error("RingSettingActivity", "showPregressDialog BadParcelableException");
                    } catch (Exception e) {
                        LogUtil2.error("RingSettingActivity", "showPregressDialog Exception");
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        AlertDialog.Builder progressBuilder = new AlertDialog.Builder(this).setView(view);
        AlertDialog progressDialog = progressBuilder.create();
        progressDialog.setOnCancelListener(this);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        return progressDialog;
    }

    static boolean isRingtoneFileExists(RingSettingActivity activity) {
        return activity.checkFileExitst();
    }

    /**
     * Package-level bridges that give inner callbacks and helper classes access to the private
     * download, finish, request and dialog-building methods.
     */
    static void startDownload(RingSettingActivity activity, String url) {
        activity.download(url);
    }

    static void finishActivitySafely(RingSettingActivity activity, Activity target) {
        activity.finishActivity(target);
    }

    static String requestRingtoneUrl(RingSettingActivity activity) {
        return activity.getRingtontUrl();
    }

    static Dialog createTrafficDialog(RingSettingActivity activity) {
        return activity.showDataTrafficDialog();
    }

    static Dialog createProgressDialog(RingSettingActivity activity) {
        return activity.showPregressDialog();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Submits a task through MainThreadPoster that requests the download URL, then either
     * downloads it or reports the reply and finishes.
     */
    public void getUrlAndDownload() {
        MainThreadPoster.submit(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                try {
                    String url = requestRingtoneUrl(RingSettingActivity.this);
                    if (!TextUtils.isEmpty(url)) {
                        // The "http" prefix, which also matches "https", separates a download URL
                        // from a server message returned by handleJson.
                        if (url.startsWith("http")) {
                            startDownload(RingSettingActivity.this, url);
                        } else {
                            // what=1 carries the server message and what=0 the network-error text;
                            // ToastHandler shows either one, whatever the code. The activity
                            // finishes right after posting because there is nothing to download.
                            Message dialogMsg = handler.obtainMessage(1, url);
                            handler.sendMessage(dialogMsg);
                            finish();
                        }
                    } else {
                        Message msg = handler.obtainMessage(0, getString(R.string.net_error));
                        handler.sendMessage(msg);
                        finish();
                    }
                } catch (BadParcelableException e) {
                    LogUtil2.error("RingSettingActivity", "RingSettingActivity getUrlAndDownload run BadParcelableException");
                } catch (Exception e) {
                    LogUtil2.error("RingSettingActivity", "RingSettingActivity getUrlAndDownload run Exception");
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        try {
            finish();
        } catch (BadParcelableException e) {
            LogUtil2.error("RingSettingActivity", "RingSettingActivity onCancel BadParcelableException");
        } catch (Exception e) {
            LogUtil2.error("RingSettingActivity", "RingSettingActivity onCancel Exception");
        }
    }

    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ringsetting_activity);
        // With no intent the method returns before any dialog is shown.
        if (getIntent() == null) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        SafeIntent intent = new SafeIntent(getIntent());
        try {
            Serializable data = intent.getSerializableExtra(KEY_RINGTONE_DATA);
            if (data instanceof RingToneBean) {
                ringToneBean = (RingToneBean) data;
            }
            category = intent.getStringExtra("app_category");
            subCategory = intent.getStringExtra("app_sub_category");
            ringtoneType = intent.getIntExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, -1);
            targetUri = (Uri) intent.getParcelableExtra("ring_target_uri");
        } catch (BadParcelableException e) {
            LogUtil2.error("RingSettingActivity", "onCreate BadParcelableException");
        } catch (IllegalStateException e) {
            LogUtil2.error("RingSettingActivity", "onCreate IllegalStateException");
        } catch (Exception e) {
            LogUtil2.error("RingSettingActivity", "RingSettingActivityonCreate Exception ");
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.ringtone_dialog_title);
        alertDialogBuilder.setMessage(R.string.ringtone_dialog_message);
        // The button behaviour lives in MainDialogClickListener and RingSettingExitListener, which
        // both receive this activity.
        alertDialogBuilder.setPositiveButton(R.string.ring_positive_label, new MainDialogClickListener(this))
                .setNegativeButton(R.string.cancel, new RingSettingExitListener(this));
        AlertDialog confirmDialog = alertDialogBuilder.create();
        confirmDialog.setOnCancelListener(this);
        // Kept in the field so onDestroy can cancel it and getConfirmDialog can expose it.
        this.confirmDialog = confirmDialog;
        ThemeHelper.setTransparencyType(this.confirmDialog);
        this.confirmDialog.show();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected final void onDestroy() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.cancel();
            confirmDialog = null;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
            progressDialog = null;
        }
        if (trafficDialog != null && trafficDialog.isShowing()) {
            trafficDialog.cancel();
            trafficDialog = null;
        }
        if (downloadHandler != null && downloadHandler.getState() != DownloadHandler.State.SUCCESS) {
            downloadHandler.cancel();
        }
        ThemeRingtoneAidlUtils.unBindService(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    /**
     * The parameter is the JSON request body, written as UTF-8; the endpoint is fixed. A non-200
     * code or an exception leaves the buffer empty or partial, and handleJson then yields null.
     */
    public String sendPostRequest(@NonNull String url) {
        BufferedReader responseReader = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        HttpURLConnection conn = null;
        StringBuffer responseBuffer = new StringBuffer(16);
        try {
            // The store path has no host in the code; it is resolved against the app's server base.
            URL urlObj = new URL(new URL(HitopHelper.getBaseUrl()), "/music-play-service/v1/service/file/download/bycontentcode");
            URLConnection urlConnection = NBSInstrumentation.openConnection(urlObj.openConnection());
            if (urlConnection instanceof HttpURLConnection) {
                conn = (HttpURLConnection) urlConnection;
            }
            // A connection that is not HTTP returns null without sending anything.
            if (conn == null) {
                releaseSource(conn, responseReader, outputStream, inputStream);
                return null;
            }
            // Connect timeout of 5000 ms; the body is sent with POST as JSON, with no caching.
            conn.setConnectTimeout(5000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            conn.setRequestProperty("User-Agent", getUserAgent());
            conn.setRequestProperty("Authorization", getAuthorization());
            outputStream = conn.getOutputStream();
            outputStream.write(url.getBytes("UTF-8"));
            outputStream.flush();
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                inputStream = conn.getInputStream();
                responseReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                // Reads the UTF-8 response in 4096-character chunks until end of stream.
                char[] byteBuffer = new char[4096];
                int size;
                while ((size = responseReader.read(byteBuffer)) != -1) {
                    responseBuffer.append(byteBuffer, 0, size);
                }
            }
        } catch (IllegalStateException e) {
            LogUtil2.error("RingSettingActivity", "sendPostRequest IllegalStateException");
        } catch (Exception e) {
            LogUtil2.error("RingSettingActivity", "sendPostRequest Exception");
        } finally {
            // Runs on every exit path after the connection is obtained, releasing whatever was
            // opened.
            releaseSource(conn, responseReader, outputStream, inputStream);
        }
        return handleJson(responseBuffer.toString());
    }

    /**
     * Looks up an existing MediaStore row by its data path. A match is updated, and its URI is
     * built from the row id; otherwise a new row is inserted. Every database or resource exception
     * is logged and leaves resultUri unchanged.
     */
    public void setRingtone(String path) {
        File ringtoneFile = new File(path);
        ContentValues values = getContentValues(ringtoneFile);
        Cursor cursor = null;
        try {
            // getContentUriForPath picks the audio content URI that suits this file's location.
            Uri ringUri = MediaStore.Audio.Media.getContentUriForPath(FileUtil2.getFileCanonicalPath(ringtoneFile));
            cursor = getContentResolver().query(ringUri, null, MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null);
            Uri newUri;
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                // The query uses a null projection, and column 0 of the first row is parsed as the
                // row id for the appended URI.
                String id = cursor.getString(0);
                getContentResolver().update(ringUri, values, MediaStore.MediaColumns.DATA + "=?", new String[]{path});
                newUri = ContentUris.withAppendedId(ringUri, Long.parseLong(id));
            } else {
                newUri = getContentResolver().insert(ringUri, values);
            }
            if (newUri != null) {
                resultUri = newUri;
                // The new URI is applied as the ringtone only when
                // RingtoneHelper.whetherToClickEffect approves the category pair; otherwise it is
                // only returned to the caller.
                if (RingtoneHelper.whetherToClickEffect(category, subCategory)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("RINGTYPE", ringtoneType);
                    bundle.putString("appCategory", category);
                    bundle.putString("StringappSubCategory", subCategory);
                    bundle.putBoolean("isFollowSystem", false);
                    bundle.putString("videoTitel", null);
                    RingtoneHelper.setRingtoneUri(this, newUri, targetUri, bundle);
                }
                setResult();
            } else {
                // A null URI shows a failure toast and sets no result, so the caller receives the
                // default result.
                ThemeHelper.showToast(getApplicationContext(), R.string.ringtone_fail);
            }
        } catch (Resources.NotFoundException e) {
            LogUtil2.error("RingSettingActivity", "makeText NotFoundException");
        } catch (SQLiteException e) {
            LogUtil2.error("RingSettingActivity", "setRingtone SQLiteException");
        } catch (SQLException e) {
            LogUtil2.error("RingSettingActivity", "setRingtone SQLException");
        } catch (IllegalStateException e) {
            LogUtil2.error("RingSettingActivity", "setRingtone IllegalStateException");
        } catch (OperationCanceledException e) {
            LogUtil2.error("RingSettingActivity", "setRingtone OperationCanceledException");
        } catch (Exception e) {
            LogUtil2.error("RingSettingActivity", "setRingtone Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
