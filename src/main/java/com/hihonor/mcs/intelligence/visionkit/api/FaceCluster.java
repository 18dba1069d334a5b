/*
 * Client for a bound face clustering engine that either clusters face features or computes album
 * group features. getClient caps the keep-alive time, records the business name in extraInfo and
 * registers the one "face_cluster_engine" resource in the base bundle. Callers then open, call
 * cluster or calculateGroupFeature, and close. Each call serialises the input into shared memory,
 * sends a Bundle naming the action, and releases that memory after the engine returns. open,
 * close, getClient and both processing calls throw IllegalThreadStateException on the main thread.
 */
package com.hihonor.mcs.intelligence.visionkit.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.SharedMemory;

import androidx.annotation.NonNull;

import com.hihonor.mcs.intelligence.visionkit.core.EngineInfoUtil;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.mcs.intelligence.visionkit.core.VisionBinderClient;
import com.hihonor.mcs.intelligence.visionkit.data.ResourceInfo;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.cluster.FaceClusterData;
import com.hihonor.mcs.intelligence.visionkit.data.cluster.FaceClusterResult;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.tool.FaceGsonUtil;
import com.hihonor.mcs.intelligence.visionkit.utils.VisionSharedMemoryUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

/**
 * 人脸归类服务
 *
 */
@SuppressLint("RestrictedApi")
public class FaceCluster extends VisionBinderClient {

    /**
     * 触发聚类动作
     */
    public static final String DETECT_CLUSTER = "action_detect_cluster";

    /**
     * 触发相册建模动作
     */
    public static final String DETECT_ALBUM = "action_album";

    private static final String TAG = "FaceCluster";

    // 默认空字符串
    private static final String DEFAULT_VERSION = "";

    private static final String FEATURE_VERSION_KEY = "face_cluster_engine_feature_version";

    // 等待聚类的最长时间
    private static final int MAX_CLUSTER_WAIT_TIME = 900000;

    // 最长保持能力 60 分钟
    private static final int MAX_KEEP_ALIVE_TIME = 60;

    private static final String DEFAULT_FEATURE = "face_cluster_engine";

    // 默认准备时间 5秒
    private static final int DEFAULT_PREPARE_TIME = 5000;

    /**
     * 打开作聚类服务
     *
     * @return 结果码
     */
    public int open() {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        // Waits up to DEFAULT_PREPARE_TIME (5000 ms) for the engine to prepare; the int returned
        // is the engine's result code.
        return super.open(new Bundle(), DEFAULT_PREPARE_TIME);
    }

    /**
     * 人脸聚类
     *
     * @param input 入参
     * @return 返回聚类结果
     */
    public VisionResult<FaceClusterResult> cluster(@NonNull FaceClusterData input) {
        return cluster(input, false);
    }

    /**
     * 人脸相册建模
     *
     * @param input 入参
     * @return 返回建模结果
     */
    public VisionResult<FaceClusterResult> calculateGroupFeature(@NonNull FaceClusterData input) {
        return cluster(input, true);
    }

    /**
     * 关闭聚类服务
     */
    public void close() {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        super.close(new Bundle());
    }

    /**
     * 获取算法支持能力
     *
     * @param context 上下文
     * @return 人脸聚类能力参数， 参考 {@link FeatureAbility}
     */
    public static FeatureAbility getAbility(@NonNull Context context) {
        return EngineInfoUtil.getAvailability(context, DEFAULT_FEATURE);
    }

    /**
     * 人脸聚类提供version的获取接口
     *
     * @param context 上下文
     * @return 引擎和模型版本号
     */
    public static Map<String, String> getFeatureVersion(@NonNull Context context) {
        return EngineInfoUtil.getFeatureVersion(context, FEATURE_VERSION_KEY);
    }

    /**
     * 获取算法能力
     *
     */
    @Override
    public Bundle getEngineAbility() {
        return super.getEngineAbility();
    }

    /**
     * 获取对象
     *
     * @param context 应用上下文
     * @param idleTime 保持时间, 单位为分钟
     * @param businessName 业务名
     * @param extraInfo 扩展参数
     * @return 人脸聚类服务
     */
    public static FaceCluster getClient(@NonNull Context context, int idleTime,
            @NonNull String businessName, @NonNull HashMap<Object, Object> extraInfo) {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        // Idle times above the cap are cut down: 90 becomes 60, while 30 stays 30.
        int keepAliveTime = Math.min(idleTime, MAX_KEEP_ALIVE_TIME);
        if (extraInfo != null) {
            // businessName travels inside the caller's own map, so that map is changed in place.
            extraInfo.put("businessName", businessName);
        }
        return new FaceCluster(context, DEFAULT_FEATURE, keepAliveTime, extraInfo);
    }

    private FaceCluster(Context context, String featureName,
            int keepAliveTime, Map<Object, Object> extra) {
        super(context, featureName, keepAliveTime, extra);
        ArrayList<ResourceInfo> resourceInfos = new ArrayList<>();
        ResourceInfo resourceInfo = new ResourceInfo(DEFAULT_FEATURE, DEFAULT_VERSION);
        resourceInfos.add(resourceInfo);
        // The clustering resource, with an empty version, is stored in baseBundle, the bundle held
        // by the base client.
        baseBundle.putParcelableArrayList("resource_info_list", resourceInfos);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    private VisionResult<FaceClusterResult> cluster(
            @NonNull FaceClusterData input, boolean isGroupFeature) {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        VisionLog.info(TAG, String.format(Locale.ROOT, "cluster start; isAlbum: %s", isGroupFeature));
        Optional<Bundle> inputBundle = processClusterInputData(input, isGroupFeature);
        // Invalid input or a failed shared-memory allocation returns result code 200 without
        // calling the engine.
        if (!inputBundle.isPresent()) {
            VisionLog.warn(TAG, "cluster process cluster input data is null");
            VisionResult<FaceClusterResult> result = new VisionResult<>();
            result.setResultCode(200);
            return result;
        }
        Bundle baseResult = super.process(inputBundle.get(), MAX_CLUSTER_WAIT_TIME);
        // The shared memory is looked up again through its input key and released once process has
        // returned, whatever the engine answered.
        SharedMemory shareMemory =
                inputBundle.get().getParcelable("input_face_cluster_key");
        VisionSharedMemoryUtil.releaseMemory(shareMemory);
        // The result code and payload are read out of the returned Bundle by
        // FaceClusterResult.convertToVisionResult.
        VisionResult<FaceClusterResult> result = new FaceClusterResult().convertToVisionResult(baseResult);
        return result;
    }

    private Optional<Bundle> processClusterInputData(FaceClusterData input, boolean isGroupFeature) {
        if (!checkDataValid(input)) {
            VisionLog.warn(TAG, "face cluster data is empty");
            return Optional.empty();
        }
        // If serialisation yields nothing, null is passed on to putBytesToSharedMemory; a null
        // shared memory then ends the call with an empty Optional.
        Optional<byte[]> listBytes = FaceGsonUtil.toBytes(input);
        SharedMemory sharedMemory = VisionSharedMemoryUtil.putBytesToSharedMemory(TAG,
                listBytes.orElse(null));
        if (sharedMemory == null) {
            VisionLog.warn(TAG, "share memory is null");
            return Optional.empty();
        }
        Bundle inputBundle = new Bundle();
        inputBundle.putParcelable("input_face_cluster_key", sharedMemory);
        // 标记为聚类或相册建模
        String function = isGroupFeature ? DETECT_ALBUM : DETECT_CLUSTER;
        inputBundle.putString("input_function_key", function);
        return Optional.of(inputBundle);
    }

    private boolean checkDataValid(FaceClusterData input) {
        // Rejects null input and input whose face feature list is empty.
        return input != null && input.getFaceFeature().size() != 0;
    }
}
