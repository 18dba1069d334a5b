/*
 * Drives camera algorithm capabilities, identified by a uuid, on the camera_algo_wrap_engine
 * through a single process channel. The request key chip_algorithm_detect_func selects the
 * operation: 3 for prepare, 1 for detect and 2 for release. A typical order is getClient, open,
 * prepareAbility, detect repeatedly, releaseAbility, then close. Every method except
 * getAvailability and getTag throws on the main thread. An empty uuid in prepare or release and a
 * null input in detect return 200. A missing reply gives 101 for prepare and release but -1 for
 * detect.
 */
package com.hihonor.mcs.intelligence.visionkit.api;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.mcs.intelligence.visionkit.core.EngineInfoUtil;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.mcs.intelligence.visionkit.core.VisionBinderClient;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.cameraalgowrap.CameraAlgoWrapInput;
import com.hihonor.mcs.intelligence.visionkit.data.cameraalgowrap.CameraAlgoWrapResult;
import com.hihonor.mcs.intelligence.visionkit.data.cameraalgowrap.util.TransObjectBundleUtil;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;

import java.util.Map;

import unnamed.CommonHelper;
import unnamed.DispatchAdapter;

/**
 * <p>The Camera Algorithm Framework prepares, runs and releases camera algorithm capabilities
 * identified by a uuid on the vision engine.</p>
 */
public class CameraAlgoWrapDetector extends VisionBinderClient {
    private static final String TAG = "CameraAlgoWrapDetector";
    private static final int MAX_KEEP_ALIVE_TIME = 60;
    private static final String ENGINE_NAME = "camera_algo_wrap_engine";
    /**
     * Single wait value shared by open and every process call.
     */
    private static final int WAIT_TIME = 10 * 1000;

    private CameraAlgoWrapDetector(Context context, int keepAliveTime, Map<Object, Object> params) {
        super(context, ENGINE_NAME, keepAliveTime, params);
        DispatchAdapter.putResourceInfo(ENGINE_NAME, "", "resource_info", baseBundle);
    }

    /**
     * <p>Obtains functions that can be used on the current device.</p>
     *
     * @param context the context
     * @return the feature ability, {@link FeatureAbility} for details
     */
    public static FeatureAbility getAvailability(@NonNull Context context) {
        FeatureAbility ability = EngineInfoUtil.getAvailability(context, ENGINE_NAME);
        CommonHelper.logAbility("getAvailability,code = ", ability, TAG);
        return ability;
    }

    /**
     * Gets the camera detector.
     *
     * @param context the context
     * @return the camera detector.
     */
    @Nullable
    public static CameraAlgoWrapDetector getClient(@NonNull Context context, int keepAliveTime,
                                                   @NonNull String businessName, @NonNull Map<Object,Object> params) {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        // For example, 90 becomes 60; smaller values pass unchanged.
        keepAliveTime = keepAliveTime > MAX_KEEP_ALIVE_TIME ? MAX_KEEP_ALIVE_TIME : keepAliveTime;
        // Unlike BlockDetector, there is no null check here, so a null map throws
        // NullPointerException.
        params.put("businessName", businessName);
        return new CameraAlgoWrapDetector(context, keepAliveTime, params);
    }

    /**
     * <p>Release the connection resources</p>
     *
     */
    public void close() {
        if (isMainThread()) {
            throw CommonHelper.warnException(TAG, "don't call this method in main thread");
        }
        super.close(new Bundle());
    }

    /**
     * prepare the cameraAlgo engine.
     *
     * @param uuid uuid.
     * @param funcCode funcCode.
     * @return prepare result code.
     */
    public int prepareAbility(String uuid, int funcCode) {
        // Sends funcCode as detect_type with operation 3. The result code is read from resultCode,
        // which defaults to 101 if the reply lacks that key.
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        if (TextUtils.isEmpty(uuid)) {
            VisionLog.error(TAG, "uuid is empty when prepareAbility.");
            return 200;
        }
        Bundle requestBundle = new Bundle();
        requestBundle.putInt("detect_type", funcCode);
        requestBundle.putString("chip_algorithm_uuid", uuid);
        requestBundle.putInt("chip_algorithm_detect_func", 3);
        Bundle result = process(requestBundle, WAIT_TIME);
        if (result != null) {
            return result.getInt("resultCode", 101);
        }
        return 101;
    }

    /**
     * A non-empty image buffer makes TransObjectBundleUtil build the bundle. Otherwise an empty
     * bundle carries only the routing keys. The uuid is not checked here, unlike in prepare and
     * release.
     */
    private Bundle getDetectBundle(String uuid, int functionCode, CameraAlgoWrapInput cameraMoveInput) {
        Bundle inputBundle = new Bundle();
        boolean hasDetectInput = cameraMoveInput.getImageBuffer() != null && cameraMoveInput.getImageBuffer().length > 0;
        if (hasDetectInput) {
            inputBundle = TransObjectBundleUtil.putCameraMoveInput(cameraMoveInput);
        }
        inputBundle.putInt("detect_type", functionCode);
        inputBundle.putString("chip_algorithm_uuid", uuid);
        inputBundle.putInt("chip_algorithm_detect_func", 1);
        return inputBundle;
    }

    /**
     * release the engine.
     *
     * @param uuid uuid.
     * @return engine result code.
     */
    public int releaseAbility(String uuid) {
        // Release carries only the uuid and operation 2, with no detect_type; a missing reply or
        // missing resultCode gives 101.
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        if (TextUtils.isEmpty(uuid)) {
            VisionLog.error(TAG, "uuid is empty when releaseAbility.");
            return 200;
        }
        Bundle requestBundle = new Bundle();
        requestBundle.putString("chip_algorithm_uuid", uuid);
        requestBundle.putInt("chip_algorithm_detect_func", 2);
        Bundle result = process(requestBundle, WAIT_TIME);
        if (result != null) {
            return result.getInt("resultCode", 101);
        }
        return 101;
    }

    /**
     * <p>Obtains results from camera wrap.</p>
     *
     * @param uuid detect uuid
     * @param functionCode 功能号
     * @param cameraMoveInput 识别入参
     * @return the VisionResult of CameraAlgoWrapResult object.
     */
    public VisionResult<CameraAlgoWrapResult> detect(String uuid, int functionCode,
                                                     CameraAlgoWrapInput cameraMoveInput) {
        VisionLog.info(TAG, "start detect");
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        if (cameraMoveInput == null) {
            return CommonHelper.errorResult(TAG, "cameraMoveInput is null.", 200, null);
        }
        Bundle inputBundle = getDetectBundle(uuid, functionCode, cameraMoveInput);
        Bundle result = process(inputBundle, WAIT_TIME);
        // Stays -1 when the engine gives no reply.
        int resultCode = -1;
        CameraAlgoWrapResult cameraMoveResult = null;
        if (result != null) {
            // Bundle.getInt defaults to 0, so a reply without resultCode reads as code 0.
            resultCode = result.getInt("resultCode");
            // The result object is parsed whatever the code is, so a nonzero code can come with
            // data.
            cameraMoveResult = TransObjectBundleUtil.getCameraMoveResultFromBundle(result);
        } else {
            VisionLog.error(TAG, "detect fail.");
        }
        return new VisionResult<>(resultCode, cameraMoveResult);
    }

    /**
     * <p>Connect to the Visionkit</p>
     *
     * @return the code of connecting to Visionkit.
     * @see #close()
     */
    public int open() {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        return super.open(new Bundle(), WAIT_TIME);
    }

    @Override
    protected String getTag() {
        return TAG;
    }
}
