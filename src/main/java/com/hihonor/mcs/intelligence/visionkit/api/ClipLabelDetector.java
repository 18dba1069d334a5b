/*
 * Detects clip labels for a batch of images over a binder connection to the feature-extract
 * sub-service. getClient lists the model versions the engine reports and returns null unless the
 * requested version is among them. The constructor registers that version as resource info.
 * clipLabelDetect sends the batch as a parcelable list, scales its wait with the batch size and
 * reads a result code and a label list from the reply. open and close bracket its use, and every
 * method except getAvailability and getTag rejects calls on the main thread.
 */
package com.hihonor.mcs.intelligence.visionkit.api;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.mcs.intelligence.visionkit.core.EngineInfoUtil;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.mcs.intelligence.visionkit.core.ServiceManager;
import com.hihonor.mcs.intelligence.visionkit.core.VisionBinderClient;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.clipLabel.ClipLabelDetectInfo;
import com.hihonor.mcs.intelligence.visionkit.data.clipLabel.ClipLabelResult;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.CommonHelper;
import unnamed.DispatchAdapter;
import unnamed.ExceptionLogger2;

/**
 * Detects clip labels of images through the vision engine.
 */
public class ClipLabelDetector extends VisionBinderClient {
    private static final String TAG = "ClipLabelDetector";

    private static final int MAX_KEEP_ALIVE_TIME = 60;

    private static final int MAX_PREPARE_AWAIT_TIME = 5 * 1000;

    /**
     * Wait allowed per input item; the total wait is this value times the list size.
     */
    private static final int MAX_DETECT_AWAIT_TIME = 100;

    private static final String ENGINE_NAME = "clip_label_detect_engine";

    /**
     * Largest batch accepted by clipLabelDetect; larger batches return 200 without contacting the
     * engine.
     */
    private static final int MAX_VECTORS_SIZE = 200;

    /**
     * modelVersion is recorded in baseBundle along with the engine name.
     */
    protected ClipLabelDetector(Context context, int keepAliveTime, String modelVersion,
                                Map<Object,Object> params) {
        super(context, ENGINE_NAME, keepAliveTime, params);
        DispatchAdapter.putResourceInfo(ENGINE_NAME, modelVersion, "resource_info", baseBundle);
    }

    /**
     * <p>Obtains functions that can be used on the current device.</p>
     *
     * @param context the context
     * @return the feature ability, {@link FeatureAbility} for details
     */
    public static FeatureAbility getAvailability(@NonNull Context context) {
        FeatureAbility ablity = EngineInfoUtil.getAvailability(context, ENGINE_NAME);
        CommonHelper.logAbility("feature ability is ", ablity, TAG);
        return ablity;
    }

    @Nullable
    public static ClipLabelDetector getClient(@NonNull Context context, int keepAliveTime, @NonNull String modelVersion,
                                              @NonNull String businessName, @NonNull Map<Object, Object> params) {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        List<String> versionList = getModelVersion(context);
        VisionLog.info(TAG, "input model version: " + modelVersion);
        // List.contains uses exact string equality, so a version must match one the engine reports
        // character for character.
        if (!versionList.contains(modelVersion)) {
            return null;
        }
        keepAliveTime = keepAliveTime > MAX_KEEP_ALIVE_TIME ? MAX_KEEP_ALIVE_TIME : keepAliveTime;
        // Routes the connection to the feature-extract sub-service.
        params.put("serviceNameKey", ServiceManager.VisionSubService.VISION_FEATURE_EXTRACT_SERVICE);
        params.put("businessName", businessName);
        return new ClipLabelDetector(context, keepAliveTime, modelVersion, params);
    }

    /**
     * Asks the engine info for the versions listed under getClipLabelModelVersion; getClient
     * relies on this list.
     */
    public static List<String> getModelVersion(@NonNull Context context) {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        List<String> modelVersions =
                EngineInfoUtil.getModelVersion(context, "getClipLabelModelVersion");
        VisionLog.info(TAG, "available versions: " + modelVersions);
        return modelVersions;
    }

    /**
     * Image clip label detect
     *
     * @param clipLabelDetectInfoList image info
     * @return clip label results
     */
    public VisionResult<List<ClipLabelResult>> clipLabelDetect(
        @NonNull ArrayList<ClipLabelDetectInfo> clipLabelDetectInfoList) {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        int size = clipLabelDetectInfoList == null ? 0 : clipLabelDetectInfoList.size();
        ExceptionLogger2.logInt(size, "input size is ", TAG);
        if (size > MAX_VECTORS_SIZE) {
            return new VisionResult<>(200, null);
        }
        Bundle requestBundle = new Bundle();
        requestBundle.putParcelableArrayList("bundle_key_clip_detect_info", clipLabelDetectInfoList);
        // For example, 50 items give 50 × 100 = 5000, and the 200-item maximum gives 20000.
        int wait = clipLabelDetectInfoList.size() * MAX_DETECT_AWAIT_TIME;
        Bundle resultBundle = process(requestBundle, wait);
        if (resultBundle == null) {
            return CommonHelper.errorResult(TAG, "result bundle is null.", 101, null);
        }
        // The reply's parcelable ClipLabelResult items need this class loader to be unmarshalled.
        resultBundle.setClassLoader(getClass().getClassLoader());
        int vkErrorCode = resultBundle.getInt("resultCode");
        ExceptionLogger2.logInt(vkErrorCode, "detect result code is ", TAG);
        // A nonzero code comes back with null data. Code 0 returns the list, which is null if the
        // reply lacks the result key.
        if (vkErrorCode != 0) {
            return new VisionResult<>(vkErrorCode, null);
        }
        ArrayList<ClipLabelResult> data = resultBundle.getParcelableArrayList("bundle_key_clip_label_result");
        return new VisionResult<>(vkErrorCode, data);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * Connect to the Visionkit
     *
     * @return the result code of connecting to the Visionkit
     * @see #close()
     */
    public int open() {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        return super.open(new Bundle(), MAX_PREPARE_AWAIT_TIME);
    }

    /**
     * <p>Release resources<p>
     *
     * @see #open()
     */
    public void close() {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        // Unlike the other detectors, a main-thread call here throws IllegalThreadStateException
        // directly.
        super.close(new Bundle());
    }
}
