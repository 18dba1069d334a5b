/*
 * Client for a bound face detection engine where the caller chooses feature packages such as
 * region-only, poster, keypoint, quality or outline detection. getClient caps the keep-alive time,
 * expands the combined FACE_DETECT_FEATURE_ALL entry and registers one resource per feature in the
 * base bundle. The caller then opens, detects and closes. detect puts the bitmap in shared memory
 * with its size, earlier faces, requested features and old boxes, calls the engine with a 1000 ms
 * limit, frees the memory and converts each returned Bundle into a Face.
 */
package com.hihonor.mcs.intelligence.visionkit.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SharedMemory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.mcs.intelligence.visionkit.core.EngineInfoUtil;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.mcs.intelligence.visionkit.core.VisionBinderClient;
import com.hihonor.mcs.intelligence.visionkit.data.ResourceInfo;
import com.hihonor.mcs.intelligence.visionkit.data.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.face.Face;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.utils.BitmapUtils;
import com.hihonor.mcs.intelligence.visionkit.utils.VectorTools;
import com.hihonor.mcs.intelligence.visionkit.utils.VisionSharedMemoryUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * 人脸关键点检测类
 *
 */
@SuppressLint("RestrictedApi")
public class FaceDetector extends VisionBinderClient {

    /**
     * 人脸检测特征包：只检测人脸区域(不检测五官等)
     */
    public static final String FACE_DETECT_FEATURE = "face_detect_feature";

    /**
     * 人脸检测特征包：检测人脸区域(也检测海报)
     */
    public static final String FACE_POSTER_DETECT_FEATURE =
            "face_poster_detect_feature";

    /**
     * 人脸检测特征包：检测人脸区域(也检测海报)和关键点检测（矫正）
     */
    public static final String FACE_DETECT_FEATURE_ALL = "face_detect_feature_all";

    /**
     * 人脸检测特征包：检测人脸区域(也检测海报)、关键点检测（矫正）、lab映射人脸
     */
    public static final String FACE_FEATURE_EXTRACT_FEATURE =
            "face_feature_extract_feature";

    /**
     * 人脸检测特征包：检测人脸质量
     */
    public static final String FACE_QUALITY_DETECT_FEATURE =
            "face_quality_detect_feature";

    /**
     * 人脸检测特征包：只返回人脸框
     */
    public static final String FACE_ONLY_OUTLINE_FEATURE =
            "face_outline_detect_only_feature";

    private static final String FACE_LANDMARK_DETECT_FEATURE =
            "face_landmark_detect_feature";

    public static final String FACE_ATTRIBUTE_RGA_DETECT_FEATURE =
            "face_attribute_RGA_detect_feature";

    private static final String FACE_ATTRIBUTE_EMB_DETECT_FEATURE =
            "face_attribute_EMB_detect_feature";

    private static final String TAG = "FaceDetector";

    // 默认空字符串
    private static final String DEFAULT_VERSION = "";

    // 最长保持能力 60 分钟
    private static final int MAX_KEEP_ALIVE_TIME = 60;

    // 单次任务最长超时时间 1s
    private static final int DEFAULT_PROCESS_TIME = 1000;

    // 默认准备时间 5秒
    private static final int DEFAULT_PREPARE_TIME = 5000;

    // 共享内存名
    private static final String SHARE_MEMORY_NAME = "face_detect_share_memory";

    // 获取特征包版本号的键
    private static final String FEATURE_VERSION_KEY = "face_detect_engine_feature_version";

    // 引擎对外公开的算法名
    private static final String FEATURE_NAME = "face_detect_engine";

    /**
     * Each requested feature name becomes a ResourceInfo with an empty version, and the list goes
     * into baseBundle under "resource_info_list".
     */
    private FaceDetector(Context context, String featureName,
            int keepAliveTime, List<String> detectFeatures, Map<Object, Object> extra) {
        super(context, featureName, keepAliveTime, extra);
        ArrayList<ResourceInfo> resourceInfos = new ArrayList<>();

        // 绑定资源 用于检测人脸资源的集合
        detectFeatures.forEach(feature -> resourceInfos.add(new ResourceInfo(feature, DEFAULT_VERSION)));

        // 资源包集合放入 bundle
        baseBundle.putParcelableArrayList("resource_info_list", resourceInfos);
    }

    /**
     * 获取对象
     *
     * @param context 应用上下文
     * @param idleTime 保持时间, 单位为分钟
     * @param businessName 业务名
     * @param detectFeatures 需求特征包（常见是人脸检测和人脸关键点）
     * @param extraInfo 扩展参数
     * @return 人脸检测服务
     */
    @Nullable
    public static FaceDetector getClient(@NonNull Context context, int idleTime,
            @NonNull String businessName, @NonNull List<String> detectFeatures,
            @NonNull HashMap<Object, Object> extraInfo) {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        // A null or empty feature list yields null instead of a client, so callers must check the
        // return value.
        if (detectFeatures == null || detectFeatures.isEmpty()) {
            return null;
        }
        // Idle time is capped at MAX_KEEP_ALIVE_TIME minutes: 120 becomes 60, while 10 stays 10.
        int keepAliveTime = Math.min(idleTime, MAX_KEEP_ALIVE_TIME);
        if (extraInfo != null) {
            extraInfo.put("businessName", businessName);
        }
        // The caller's feature list is changed in place before the constructor sees it, so
        // afterwards it no longer holds FACE_DETECT_FEATURE_ALL.
        replaceFaceDetectFeatureAll(detectFeatures);
        return new FaceDetector(context, FEATURE_NAME, keepAliveTime,
                detectFeatures, extraInfo);
    }

    /**
     * 打开人脸检测功能
     *
     * @return 结果码
     */
    public int open() {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        // Waits up to DEFAULT_PREPARE_TIME (5000 ms) for preparation and returns the engine's
        // result code.
        return super.open(new Bundle(), DEFAULT_PREPARE_TIME);
    }

    /**
     * 执行人脸检测
     *
     * @param input 入参
     * @param oldFaces 输入的人脸列表，可为 null
     * @param detectFeature 需求特征包
     * @param oldFaces2 旧的人脸框
     * @return 返回检测结果列表
     */
    public VisionResult<List<Face>> detect(@NonNull VisionImage input, List<Face> oldFaces,
            List<String> detectFeature, @NonNull HashMap<String, Rect> oldFaces2) {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        // An invalid image, a null bitmap, a null oldFaces2 or a failed shared-memory allocation
        // returns code 200 without calling the engine.
        Optional<Bundle> inputBundle = processInputData(input, oldFaces, detectFeature, oldFaces2);
        if (!inputBundle.isPresent()) {
            VisionLog.warn(TAG, "param is error");
            return new VisionResult<>(200, null);
        }
        Bundle bundle = inputBundle.get();
        // Names the calling API method in the request bundle as "detect".
        bundle.putString("invoking_api_method", "detect");
        Bundle detectBundle = super.process(bundle, DEFAULT_PROCESS_TIME);
        // The shared memory written by processInputData is fetched back through "input_image_key"
        // and released before the reply is inspected.
        SharedMemory shareMemory = bundle.getParcelable("input_image_key");
        VisionSharedMemoryUtil.releaseMemory(shareMemory);
        VisionResult<List<Face>> result = new VisionResult<>();
        // A null reply and an engine code of 101 both end the call with code 101 and no list. A
        // missing "outPut_face_detect" list also forces 101, whatever code the engine reported.
        if (detectBundle == null) {
            VisionLog.warn(TAG, "face detect bundle result is null");
            result.setResultCode(101);
            return result;
        }
        int resultCode = detectBundle.getInt("resultCode");
        result.setResultCode(resultCode);

        if (resultCode == 101) {
            VisionLog.warn(TAG, "face detect result failed");
            return result;
        }
        List<Bundle> resultList = detectBundle.getParcelableArrayList("outPut_face_detect");
        VisionLog.info(TAG, "resultList: " + resultList);
        if (resultList == null) {
            VisionLog.warn(TAG, "face detect result list is null");
            result.setResultCode(101);
            return result;
        }
        List<Face> detectResultList = new ArrayList<>(resultList.size());

        // 拼装返回的人脸结果
        for (int i = 0; i < resultList.size(); i++) {
            VisionResult<Face> faceVisionResult = new Face().convertToVisionResult(resultList.get(i));
            if (faceVisionResult.getResult() != null) {
                detectResultList.add(faceVisionResult.getResult());
            }
        }
        result.setResult(detectResultList);
        return result;
    }

    /**
     * 关闭人脸检测服务
     *
     * @see #getClient(Context, int, String, List, HashMap)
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
     * @param context 应用上下文
     * @return 各特征包的能力
     */
    public static Map<String, FeatureAbility> getAbility(@NonNull Context context) {
        // Reports availability for each feature package of the "face_detect_engine" engine.
        return EngineInfoUtil.getMulAvailability(context, FEATURE_NAME);
    }

    /**
     * 人脸检测提供version的获取接口
     *
     * @param context 上下文
     * @return 引擎和模型版本号
     */
    public static Map<String, String> getFeatureVersion(@NonNull Context context) {
        return EngineInfoUtil.getFeatureVersion(context, FEATURE_VERSION_KEY);
    }

    /**
     * 计算人脸相似度
     *
     * @param firstVector 人脸特征数据1
     * @param secondVector 人脸特征数据2
     * @return 返回相似度
     */
    public static float calculateSimilarity(
            List<Float> firstVector, List<Float> secondVector) {
        // Delegates to VectorTools, which defines the scale and meaning of the score.
        return VectorTools.calculateSimilarity(firstVector, secondVector);
    }

    /**
     * Checks run in order: image validity, then oldFaces, then the bitmap; the first failure
     * returns an empty Optional.
     */
    private Optional<Bundle> processInputData(VisionImage visionImage, List<Face> inFaces,
            List<String> detectFeature, HashMap<String, Rect> oldFaces) {
        if (!BitmapUtils.checkImageValid(visionImage)) {
            VisionLog.warn(TAG, "param  vision image is error");
            return Optional.empty();
        }
        if (oldFaces == null) {
            VisionLog.warn(TAG, "param old faces is null");
            return Optional.empty();
        }
        Bitmap input = visionImage.getBitmap();
        if (input == null) {
            VisionLog.error(TAG, "bitmap is null");
            return Optional.empty();
        }
        Bundle inputBundle = new Bundle();

        // 传入底图，大小，key
        SharedMemory sharedMemory =
                VisionSharedMemoryUtil.putBitmapAndSizeToBundle(inputBundle, input,
                        "input_image_key", SHARE_MEMORY_NAME, false);
        if (sharedMemory == null) {
            VisionLog.warn(TAG, "share memory is null");
            return Optional.empty();
        }
        // 传入宽高
        inputBundle.putInt("fix_width", input.getWidth());
        inputBundle.putInt("fix_height", input.getHeight());
        // List<Face> -> ArrayList<Bundle> 传入人脸框
        if (inFaces != null && !inFaces.isEmpty()) {
            ArrayList<Bundle> inputFaceList = new ArrayList<>(inFaces.size());
            inFaces.forEach(face -> inputFaceList.add(face.convertToBundle()));
            inputBundle.putParcelableArrayList("input_face_key", inputFaceList);
        }
        // detectFeature is expanded in place here as well, so it must be a non-null, mutable list,
        // and the caller sees the change.
        replaceFaceDetectFeatureAll(detectFeature);
        // 传入需求特征包
        inputBundle.putStringArrayList("input_detect_feature",
                new ArrayList<>(detectFeature));

        // 传入旧框
        inputBundle.putSerializable("input_extra_info", oldFaces);

        return Optional.of(inputBundle);
    }

    /**
     * 将 FACE_DETECT_FEATURE_ALL 替换为海报检测和人脸检测特征包
     *
     * @param detectFeature 需求特征包
     */
    private static void replaceFaceDetectFeatureAll(List<String> detectFeature) {
        // ["face_detect_feature_all", "face_landmark_detect_feature"] becomes
        // ["face_landmark_detect_feature", "face_poster_detect_feature", "face_detect_feature"].
        // Entries already present are not added twice, and the list must support add and remove.
        if (detectFeature.contains(FACE_DETECT_FEATURE_ALL)) {
            VisionLog.info(TAG, "feature contain FACE_DETECT_FEATURE_ALL");
            if (!detectFeature.contains(FACE_POSTER_DETECT_FEATURE)) {
                detectFeature.add(FACE_POSTER_DETECT_FEATURE);
            }
            if (!detectFeature.contains(FACE_DETECT_FEATURE)) {
                detectFeature.add(FACE_DETECT_FEATURE);
            }
            detectFeature.remove(FACE_DETECT_FEATURE_ALL);
        }
    }

    @Override
    protected String getTag() {
        return TAG;
    }
}
