/*
 * Packs log files and attachments into a zip archive in the external cache, slices it, and
 * registers the file with the upload service. It then sends each slice to the storage target the
 * server returns and reports completion. doInBackground runs these steps in order and records the
 * outcome in a map as "result", "info" and sometimes "msg"; a failed step returns early with
 * "fail". Once the archive exists it is cleared on every return path, and also in onCancelled.
 * onPostExecute passes the map's values to the held activity if that activity is still alive. The
 * setters must be called before execute so their values reach the requests.
 */
package com.hihonor.android.support.task.feedback.log;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.hihonor.android.support.R;
import com.hihonor.android.support.SupportSDK;
import com.hihonor.android.support.bean.Device;
import com.hihonor.android.support.bean.FunctionConfig;
import com.hihonor.android.support.bean.NewUploadParams;
import com.hihonor.android.support.bean.TLogVo;
import com.hihonor.android.support.callback.UserCallback;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.logservice.bean.CreateFileRequest;
import com.hihonor.android.support.logservice.bean.CreateFileRequest.PatchUploadInfo;
import com.hihonor.android.support.logservice.bean.FileInfo;
import com.hihonor.android.support.logservice.bean.UploadInfo;
import com.hihonor.android.support.logservice.service.UploadService;
import com.hihonor.android.support.logservice.utils.AppLogUtils;
import com.hihonor.android.support.logservice.utils.LogCollector;
import com.hihonor.android.support.net.self.BaseResp;
import com.hihonor.android.support.ui.BaseActivity;
import com.hihonor.android.support.utils.SignUtils;
import com.hihonor.android.support.utils.ToolKit;
import com.hihonor.android.support.utils.common.StringUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import unnamed.CommonUtils2;
import unnamed.ExceptionLogger2;

/**
 * log upload task. Operations such as compression, file creation, file
 * transfer and notification are involved.
 *
 */
@SuppressLint("StaticFieldLeak")
public class LogUploadTask extends AsyncTask<Void, String, Map<String, String>> implements Parcelable {
    /**
     * define the Log prefix
     */
    public static final String TAG = "LogUploadTask";

    /**
     * Handed unchanged to the collector's archive step.
     */
    private List<File> logFiles;


    /**
     * attachment uris mapped to their local files
     */
    private Map<Uri, File> attachMap;

    /**
     * Weak, so the task does not keep an activity alive. onPostExecute checks that it is still set
     * and not destroyed.
     */
    private WeakReference<BaseActivity> activityHolder;

    /**
     * Created only in doInBackground. onCancelled checks it for null because cancellation can come
     * before the archive exists.
     */
    private LogCollector collector;

    /**
     * Wall-clock start of doInBackground in milliseconds; written to and read from the parcel.
     */
    private long startTime;

    /**
     * Archive size in bytes from the collector. The final log shows it in mebibytes, e.g. 3145728
     * / 1048576 = 3.0M.
     */
    private long fileSize;

    /**
     * Set by setUploadParams. It travels with the description in the TLogVo sent at completion.
     */
    private long occurredTime;

    /**
     * Optional. When set, its model goes into the create request, and the device is passed to the
     * device-log listener.
     */
    private Device selectDevice;

    private String probDes;

    /**
     * Needed for the cache directory, version info and the package-name resource. A null value
     * fails the task with "compress fail."
     */
    private Context applicationContext;

    /**
     * When set, the create request carries its operation type, and completion uses notifyReport
     * instead of notifySucc.
     */
    private NewUploadParams newUploadParams;

    /**
     * Read once in the constructor, so a later change of user is not seen by this task.
     */
    private UserCallback userInfo;

    /**
     * constructor function
     *
     * @param context        context of application
     * @param uploadActivity activity that shows the upload result
     * @param logFiles       specified log dir
     * @param attachmentUris the attachment
     */
    public LogUploadTask(Context context, BaseActivity uploadActivity,
                         List<File> logFiles, Map<Uri, File> attachmentUris) {
        this.logFiles = logFiles;
        this.attachMap = attachmentUris;
        this.activityHolder = new WeakReference<>(uploadActivity);
        this.applicationContext = context;
        this.userInfo = SupportSDK.getUserInfo();
    }

    /**
     * compress, slice and upload the logs
     */
    @Override
    protected Map<String, String> doInBackground(final Void... voids) {
        Log.i(TAG, "UPLOAD_TASK_START");
        Map<String, String> result = new HashMap<>(3);
        startTime = System.currentTimeMillis();

        // Without a user there is no token to authorise the create call, so the task fails before
        // touching any files.
        if (userInfo == null) {
            result.put("result", "fail");
            result.put("info", "UserInfo is null");
            return result;
        }

        String accessToken = userInfo.getAccessToken();
        String userId = userInfo.getUserId();
        FunctionConfig config = CoreManager.config;
        // A blank app code or key is treated the same as a missing config.
        if (config == null || StringUtils.isBlank(config.getAppCode()) || StringUtils.isBlank(config.getAppKey())) {
            result.put("result", "fail");
            result.put("info", "Config is null. Can't get AppKey and Appcode.");
            return result;
        }
        String appCode = config.getAppCode();
        String appKey = config.getAppKey();
        // This base name is reused for the zip name sent to the server and for the relation id.
        String fileName = AppLogUtils.generatorLogFileName(this.applicationContext);

        List<PatchUploadInfo> patchUploadInfos;
        if (null == applicationContext) {
            result.put("result", "fail");
            result.put("info", "compress fail.");
            return result;
        }

        collector = new LogCollector(this.applicationContext.getExternalCacheDir(), fileName);
        // Logs and attachments are archived before zip() compresses them and slice() splits the
        // zip. The slices' local paths come back as PatchUploadInfo entries, or null on failure.
        patchUploadInfos = collector.archiveLog(this.logFiles).archiveAttach(this.attachMap, applicationContext)
                                    .zip().slice();

        fileSize = collector.getFileSize();

        Log.i(TAG, "FILE_ARCHIVE_FINISH");
        // slicing failed, upload fail.
        if (patchUploadInfos == null) {
            // The partial archive is removed before returning, since the final cleanup below is
            // never reached on this path.
            collector.clearCacheLogArchive();
            result.put("result", "fail");
            result.put("info", "slice fail.");
            return result;
        }
        // record of this upload for the server
        TLogVo uploadBesInfo = new TLogVo(this.probDes, occurredTime);

        final String FILE_ZIP_SUFFIX = ".zip";

        String uniqueRelationId = "";
        // The relation id is the SHA-256 of the zip name only when isSupportOcean holds. Otherwise
        // an empty string is sent.
        boolean isSupportOcean = isSupportOcean(config.getCountryCode(), config.getAppCode());
        if (isSupportOcean) {
            uniqueRelationId = ToolKit.getSha256Val(fileName + FILE_ZIP_SUFFIX);
        }

        CreateFileRequest createFileRequest = new CreateFileRequest();
        setCreateFileRequestData(fileName, patchUploadInfos, uniqueRelationId, createFileRequest);

        UploadService service = new UploadService();
        // The reply carries the file flag and one upload target per slice. Code 0 means success;
        // any other code or a null reply fails the task, with the server's description in "msg".
        final BaseResp<FileInfo> response = service.createFile(appCode, appKey, userId, accessToken, createFileRequest);
        Log.i(TAG, "CREATE_FILE_FINISH");
        if (response != null && Integer.valueOf(0).equals(response.getCode())) {
            uploadAndNotifyAfterCreate(result, accessToken, userId, config, patchUploadInfos, uploadBesInfo,
                                       uniqueRelationId, service, response);
        } else {
            Log.e(TAG, "file create fail. " + (response == null ? "" : response.getDesc()));
            result.put("result", "fail");
            result.put("info", "create file fail.");
            result.put("msg", response == null ? "" : response.getDesc());
        }
        // Runs after both the success and the failure branch, so local slices are deleted only
        // once uploading has ended.
        collector.clearCacheLogArchive();
        Log.i(TAG, "UPLOAD_TASK_FINISH");
        Log.i(TAG, "UPLOAD_FILE_SIZE:" + ((double) fileSize / (1024 * 1024)) + "M");
        return result;// if onPostExecute, param is result
    }

    /**
     * True when the app code equals the oversea package-name resource; otherwise true only for
     * country code "CN". A null context, a null app code or an exception while reading the
     * resource all fall back to the country check.
     */
    private boolean isSupportOcean(String countryCode, String appCode) {
        try {
            final String uniqueRelationId = this.applicationContext == null ? null
                                                                            : this.applicationContext.getString(
                                                                                R.string.smart_space_oversea_package_name);
            if (this.applicationContext != null && uniqueRelationId.equals(appCode)) {
                return true;
            }
        } catch (Exception e) {
            ExceptionLogger2.logException(e, new StringBuilder("isSupportOcean error = "), TAG);
        }
        return Objects.equals(countryCode, "CN");
    }

    /**
     * Final step after all slices are sent. Without new upload parameters it calls notifySucc with
     * the file flag and the TLogVo. With them it copies the flag into the parameters and calls
     * notifyReport with a signed header and the fixed "user" argument. Only code 0 marks the task
     * a success.
     */
    private void notifyUploadSuccess(Map<String, String> result, String accessToken, String userId,
                                     FunctionConfig config, TLogVo uploadBesInfo, UploadService service,
                                     FileInfo createFileInfo) {
        BaseResp<Object> finalRes;
        if (newUploadParams == null) {
            final String fileUniqueFlag = createFileInfo.getFileUniqueFlag();
            finalRes = service.notifySucc(config.getAppCode(), userId, accessToken, fileUniqueFlag, uploadBesInfo);
        } else {
            String jwt = SignUtils.authHeader(config.getAppCode(), config.getAppKey());
            newUploadParams.setFileUniqueFlag(createFileInfo.getFileUniqueFlag());
            finalRes = service.notifyReport(jwt, config.getAppCode(), accessToken, userId, "user", newUploadParams);
        }
        Log.i(TAG, "NOTIFY_UPLOAD_END_FINISH");
        if (finalRes == null || !Integer.valueOf(0).equals(finalRes.getCode())) {
            Log.e(TAG, "notifySucc fail. " + (finalRes == null ? "" : finalRes.getDesc()));
            result.put("result", "fail");
            result.put("msg", finalRes == null ? "" : finalRes.getDesc());
            result.put("info", "Notify failed.");
        } else {
            result.put("result", "success");
            result.put("info", "File uploaded successfully.");
        }
    }

    /**
     * Fills the create request with the zip name, total size, slice count and slice size, the
     * slice list, model and software versions, and the relation id.
     */
    private void setCreateFileRequestData(String fileName, List<PatchUploadInfo> patchUploadInfos,
                                          String uniqueRelationId, CreateFileRequest createFileRequest) {
        // With a beta tag, the name is built from the base name, "_", the tag and ".zip". Without
        // one it is the base name plus ".zip".
        if (!TextUtils.isEmpty(CoreManager.betaTag)) {
            createFileRequest.setFileName(
                CommonUtils2.concatTwo(fileName, "_").append(CoreManager.betaTag).append(".zip").toString());
        } else {
            createFileRequest.setFileName(fileName + ".zip");
        }
        createFileRequest.setFileSize(collector.getFileSize());
        createFileRequest.setModel(AppLogUtils.getModel());
        // The selected device's model is sent only when both the device and its model exist. The
        // local model above is set in every case.
        if (selectDevice != null && selectDevice.getDeviceModel() != null) {
            createFileRequest.setDeviceModel(selectDevice.getDeviceModel());
        }
        createFileRequest.setAppVersion(AppLogUtils.appVersionWithPkgName(this.applicationContext));
        createFileRequest.setMagicVersion(AppLogUtils.getMagicUIVer());
        createFileRequest.setRomVersion(AppLogUtils.getSystemRomVer());
        createFileRequest.setSystemVersion(AppLogUtils.getSystemVer());
        createFileRequest.setPatchNum(collector.getPatchPolicyNum());
        createFileRequest.setPatchSize(collector.getPatchPolicySize());
        createFileRequest.setPatchUploadInfoList(patchUploadInfos);
        createFileRequest.setUniqueRelationId(uniqueRelationId);
        // operationType is sent only in the new-upload-parameters flow.
        if (newUploadParams != null) {
            createFileRequest.setOperationType(newUploadParams.getOperationType());
        }
    }

    /**
     * Sends each slice to the target at the same index in the create response. It notifies the
     * server only if no slice fails.
     */
    private void uploadAndNotifyAfterCreate(Map<String, String> result, String accessToken, String userId,
                                            FunctionConfig config,
                                            List<PatchUploadInfo> patchUploadInfos, TLogVo uploadBesInfo,
                                            String uniqueRelationId, UploadService service,
                                            BaseResp<FileInfo> response) {
        // The device-log listener is told the device and relation id as soon as the file is
        // created, before any slice is sent.
        if (SupportSDK.getNotifyUploadDeviceLog() != null) {
            SupportSDK.getNotifyUploadDeviceLog().result(selectDevice, uniqueRelationId);
        }

        boolean isAllSliceUploaded = true;
        FileInfo createFileInfo = response.getData();

        String operateResult = null;
        List<UploadInfo> uploadInfoList = createFileInfo.getUploadInfoList();

        if (null != uploadInfoList) {
            for (int i = 0; i < uploadInfoList.size(); i++) {
                UploadInfo uploadInfo = uploadInfoList.get(i);
                PatchUploadInfo patchUploadInfo = patchUploadInfos.get(i);
                operateResult = UploadService.uploadToFarService(new File(patchUploadInfo.getFilePath()), uploadInfo);
                // The first slice not answered with "ok" stops the loop, and that answer goes into
                // "msg". For example, with three slices and a failure on the second, the third is
                // never sent.
                if (null == operateResult || !"ok".equals(operateResult)) {
                    isAllSliceUploaded = false;
                    break;
                }
            }
        }

        Log.i(TAG, "SLICE_UPLOAD_FINISH");
        if (isAllSliceUploaded) {
            notifyUploadSuccess(result, accessToken, userId, config, uploadBesInfo, service, createFileInfo);
        } else {
            Log.e(TAG, "upload slice fail.");
            result.put("result", "fail");
            result.put("info", "File upload failed.");
            result.put("msg", operateResult);
        }
    }

    /**
     * AsyncTask calls this instead of onPostExecute after cancellation, so the archive is removed
     * here and the activity is not updated.
     */
    @Override
    protected void onCancelled(Map<String, String> result) {
        Log.i(TAG, "upload task canceled.");
        if (collector != null) {
            collector.clearCacheLogArchive();
            Log.i(TAG, "clear archive file after upload task canceled.");
        }
    }

    /**
     * Finally, after uploading the log, display the task results on the screen
     *
     * @param result a HashMap containing some upload information
     */
    @Override
    protected void onPostExecute(Map<String, String> result) {
        Gson gson = new Gson();
        // The whole outcome map, including any server message, is written to the log as JSON.
        Log.i(TAG, gson.toJson(result));
        super.onPostExecute(result);
        // By now the reference may be cleared or the activity destroyed. Only a live activity gets
        // the outcome values, as a list, with null as the second argument.
        if (activityHolder.get() != null && !activityHolder.get().isDestroyed()) {
            activityHolder.get().viewUpdate(Arrays.asList(result.values().toArray()), null);
        }
    }

    /**
     * progress callback on the main thread
     *
     */
    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing the order on one side
     * alone misreads the parcel.
     */
    protected LogUploadTask(Parcel in) {
        startTime = in.readLong();
        fileSize = in.readLong();
        occurredTime = in.readLong();
        probDes = in.readString();
        newUploadParams = in.readParcelable(NewUploadParams.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        parcel.writeLong(startTime);
        parcel.writeLong(fileSize);
        parcel.writeLong(occurredTime);
        parcel.writeString(probDes);
        parcel.writeParcelable(newUploadParams, i);
    }

    /**
     * Rebuilds tasks from a parcel through the protected constructor.
     */
    public static final Creator<LogUploadTask> CREATOR = new Creator<LogUploadTask>() {
        @Override
        public LogUploadTask createFromParcel(Parcel in) {
            return new LogUploadTask(in);
        }

        @Override
        public LogUploadTask[] newArray(int size) {
            return new LogUploadTask[size];
        }
    };

    /**
     * @param activity activity that shows the upload result
     */
    public void setActivityHolder(BaseActivity activity) {
        // Replaces the weak reference so that a different activity receives the outcome in
        // onPostExecute.
        activityHolder = new WeakReference<>(activity);
    }

    public void setNewUploadParams(NewUploadParams uploadParams) {
        this.newUploadParams = uploadParams;
    }

    /**
     * @param device       selected device
     * @param occurredTime time the problem occurred
     * @param des          problem description
     */
    public void setUploadParams(Device device, long occurredTime, String des) {
        this.selectDevice = device;
        this.occurredTime = occurredTime;
        this.probDes = des;
    }
}
