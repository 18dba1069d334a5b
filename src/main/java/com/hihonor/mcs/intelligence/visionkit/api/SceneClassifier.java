package com.hihonor.mcs.intelligence.visionkit.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.hihonor.mcs.intelligence.visionkit.core.EngineInfoUtil;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.mcs.intelligence.visionkit.core.ServiceManager;
import com.hihonor.mcs.intelligence.visionkit.core.VisionBinderClient;
import com.hihonor.mcs.intelligence.visionkit.data.ClientInfo;
import com.hihonor.mcs.intelligence.visionkit.data.ResourceInfo;
import com.hihonor.mcs.intelligence.visionkit.data.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.sceneclassify.SceneInfo;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.utils.BitmapUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CommonHelper;
import unnamed.DispatchAdapter;

/**
 * The scene classification engine classifies an image into a list of scenes.<br>
 */
@SuppressLint("RestrictedApi")
public class SceneClassifier extends VisionBinderClient {
    private static final String ENGINE_NAME = "scene_classify_engine";
    private static final int PREPARE_WAIT_TIME = 5000;
    private static final int DETECT_WAIT_TIME = 5000;
    private static final int MAX_KEEP_ALIVE_TIME = 60;
    private static final String TAG = "SceneClassifier";
    private static final String DEFAULT_MODEL_VERSION = "";

    /**
     * This constructor is protected, unlike the other clients. Resource info is built from the
     * client id in client_info, and without client_info the baseBundle gets no resource_info.
     */
    protected SceneClassifier(Context context, int keepAliveTime,
            Map<Object, Object> extra) {
        super(context, ENGINE_NAME, keepAliveTime, extra);
        ClientInfo info = (ClientInfo)baseBundle.getParcelable("client_info");
        if (info != null) {
            baseBundle.putParcelable("resource_info",
                    new ResourceInfo(info.getClientId(), DEFAULT_MODEL_VERSION));
            VisionLog.info(TAG, "clientId: " + info.getClientId());
        }
    }

    /**
     * Get the algorithm package status.
     *
     * @param context Indicates the context.
     * @return FeatureAbility The information service status object is returned.
     */
    public static FeatureAbility getAvailability(@NonNull Context context) {
        FeatureAbility ability = EngineInfoUtil.getAvailability(context, ENGINE_NAME);
        CommonHelper.logAbility("getAvailability,code = ", ability, TAG);
        return ability;
    }

    /**
     * Create an SceneClassifier{@link SceneClassifier } instance.
     *
     * @param context Indicates the context.
     * @param keepAliveTime The maximum idle time of the processing module in seconds.
     *        If the value exceeds 60s, 60s is adopted.
     * @param businessName Indicates the incoming business name.
     * @param otherExtraInfo Indicates the map of otherExtraInfo.
     * @return SceneClassifier The scene classifier client interface.
     * @throws IllegalThreadStateException The thread running state exception is thrown.
     * @see SceneClassifier
     */
    @NonNull
    public static SceneClassifier getClient(@NonNull Context context, int keepAliveTime,
            @NonNull String businessName, @NonNull Map<Object, Object> otherExtraInfo) {
        if (VisionBinderClient.isMainThread()) {
            throw new IllegalThreadStateException(
                    "don't call vision api in main thread");
        }
        int correctedTime = keepAliveTime > MAX_KEEP_ALIVE_TIME ? MAX_KEEP_ALIVE_TIME : keepAliveTime;
        // Both the sub-service key and businessName are written into the caller's own map, so a
        // null map throws here.
        otherExtraInfo.put("serviceNameKey",
                ServiceManager.VisionSubService.VISION_SCENE_CLASSIFY_SERVICE);
        otherExtraInfo.put("businessName", businessName);
        return new SceneClassifier(context, correctedTime, otherExtraInfo);
    }

    /**
     * Returns null when the caller's image or the target bitmap fails validation. The target
     * bitmap is checked separately from the caller's image.
     */
    private Bundle processInputData(VisionImage image, Map<Object, Object> extraInfo) {
        VisionLog.info(TAG, "processInputData start");
        if (!BitmapUtils.checkImageValid(image)) {
            VisionLog.error(TAG, "image is invalid when processInputData");
            return null;
        }
        Bitmap targetBitmap = getTargetBitmap(image);
        if (!BitmapUtils.checkImageValid(targetBitmap)) {
            VisionLog.error(TAG, "targetBitmap is invalid when processInputData");
            return null;
        }
        Bundle function = new Bundle();
        function.putParcelable("bitmap_input", targetBitmap);
        function.putString("input_function_key", "sceneInfoClassifyMethod");
        VisionLog.debug(TAG, "target bitmap is " + targetBitmap.getWidth() + " * "
                + targetBitmap.getHeight());
        if (extraInfo != null) {
            // The map is copied into a HashMap because putSerializable needs a Serializable and
            // the Map interface is not one. The copy also freezes the entries at call time, and
            // its keys and values must be serializable when the bundle is parceled.
            function.putSerializable("key_scene_info_extra_info", new HashMap<>(extraInfo));
        }
        return function;
    }

    /**
     * Identify the list of scenarios.
     *
     * @param image Indicates the image image to be classified.
     * @param extraInfo extraInfo
     * @return The list of SceneInfo results is returned after the recognition is complete.
     * @throws IllegalThreadStateException This method cannot be executed in the main
     *                                     thread. Otherwise, the thread running status exception is thrown.
     * @see VisionResult
     * @see SceneInfo
     */
    public VisionResult<List<SceneInfo>> classify(@NonNull VisionImage image,
                                                  Map<Object, Object> extraInfo) {
        if (VisionBinderClient.isMainThread()) {
            throw new IllegalThreadStateException(
                    "don't call vision api in main thread");
        }
        Bundle function = processInputData(image, extraInfo);
        if (function == null) {
            return new VisionResult<>(200, null);
        }
        // Waits up to 5000 ms for the reply.
        Bundle returnData = super.process(function, PREPARE_WAIT_TIME);
        if (returnData == null) {
            // A null reply gives code 101, which differs from the 200 used for rejected input.
            return new VisionResult<>(101,
                    null);
        }
        // Without the app's class loader the bundle cannot unparcel the SceneInfo list.
        returnData.setClassLoader(getClass().getClassLoader());
        List<SceneInfo> sceneInfoList =
                returnData.getParcelableArrayList("key_scene_info_array_result");
        // Bundle.getInt returns 0 when resultCode is missing, whereas RegionSplitter defaults to
        // -1.
        return new VisionResult<>(returnData.getInt("resultCode"),
                sceneInfoList);
    }

    /**
     * Destroy the scene classifier client.
     *
     * @throws IllegalThreadStateException This method cannot be executed in the main thread.
     */
    public void close() {
        if (VisionBinderClient.isMainThread()) {
            throw new IllegalThreadStateException(
                    "don't call vision api in main thread");
        }
        // This sends a logging bundle rather than an empty one, and on the main thread it throws
        // directly instead of through warnException.
        super.close(DispatchAdapter.logInfoToBundle(TAG, "close"));
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    public int open() {
        if (VisionBinderClient.isMainThread()) {
            throw new IllegalThreadStateException(
                    "don't call vision api in main thread");
        }
        return super.open(new Bundle(), PREPARE_WAIT_TIME);
    }
}
