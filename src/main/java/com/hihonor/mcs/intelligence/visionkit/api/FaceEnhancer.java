/*
 * Client for a combined face solution engine that offers face detection, quality scoring and
 * enhancement. The FaceEnhanceConfig found in the client map is read once in the constructor and
 * fixed in two final fields, which decide which requests this instance accepts. Each processing
 * method checks the thread, checks those flags, validates the image, and then builds a Bundle
 * holding the parameters, the bitmap, an is_need_face_detect flag and a process type: 2 for
 * quality, 4 for enhancement and 6 for the combined run. The Bundle is sent through process. The
 * overloads that take a face list fall back to the list-free overloads when the list is null or
 * empty. getAvailability gathers the abilities of this engine, FaceDetector and
 * FaceEnhanceDetector into one map.
 */
package com.hihonor.mcs.intelligence.visionkit.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.mcs.intelligence.visionkit.core.EngineInfoUtil;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.mcs.intelligence.visionkit.core.VisionBinderClient;
import com.hihonor.mcs.intelligence.visionkit.data.ClientInfo;
import com.hihonor.mcs.intelligence.visionkit.data.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.faceenhance.FaceData;
import com.hihonor.mcs.intelligence.visionkit.data.faceenhance.FaceEnhanceConfig;
import com.hihonor.mcs.intelligence.visionkit.data.faceenhance.FaceEnhanceParameter;
import com.hihonor.mcs.intelligence.visionkit.data.faceenhance.FaceEnhanceResult;
import com.hihonor.mcs.intelligence.visionkit.data.faceenhance.FaceEvaluationResult;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DispatchAdapter;
import unnamed.CommonHelper;

/**
 * 超级人像美颜客户端类
 *
 */
public class FaceEnhancer extends VisionBinderClient {
    private static final String TAG = "FaceEnhancer";

    /**
     * Together with the next three constants, this forms the key set of the map returned by
     * getAvailability.
     */
    public static final String FACE_DETECT_FEATURE = "face_detect_feature";

    public static final String FACE_ENHANCE_FEATURE = "face_enhance_feature";

    public static final String FACE_QUALITY_FEATURE = "face_quality_feature";

    public static final String FACE_ENHANCE_SOLUTION_FEATURE = "face_enhance_solution_feature";

    /**
     * Used only for the availability lookup; the constructor registers resource info under the
     * client id instead.
     */
    private static final String ENGINE_NAME = "face_enhance_solution_engine";

    private static final int MAX_KEEP_ALIVE_TIME = 60;

    private static final int PREPARE_WAIT_TIME = 5000;

    /**
     * 人脸检测请求等待时间
     */
    private static final int DETECT_WAIT_TIME = 5000;

    /**
     * 美颜请求等待时间
     */
    private static final int ENHANCE_WAIT_TIME = 5000;

    /**
     * Final and set once in the constructor (false when no config was supplied); the list-free
     * methods refuse to run without it, because the engine must then find the faces itself.
     */
    private final boolean mIsNeedFaceDetect;

    /**
     * Feature type from the config (0 when none was supplied); it is given to
     * FaceEnhanceConfig.isNeedQualityDetect and isNeedEnhance to decide which requests are
     * allowed.
     */
    private final int mProcessType;

    private FaceEnhancer(Context context, int timeout, Map<Object, Object> param) {
        super(context, ENGINE_NAME, timeout, param);
        // Read from the inherited baseBundle after the super constructor has run; it may be null,
        // which the client id fallback below handles.
        ClientInfo clientInfo = baseBundle.getParcelable("client_info");
        Object object = param.get("face_enhance_config");
        // instanceof also covers a missing key or a null value, so both final fields are assigned
        // exactly once on every path.
        if (object instanceof FaceEnhanceConfig) {
            FaceEnhanceConfig enhanceConfig = (FaceEnhanceConfig) object;
            mIsNeedFaceDetect = enhanceConfig.isNeedFaceDetect();
            mProcessType = enhanceConfig.getFeatureType();
        } else {
            VisionLog.error(TAG, "enhanceConfigObj is null");
            mProcessType = 0;
            mIsNeedFaceDetect = false;
        }
        // With no ClientInfo, an empty client id is passed on to DispatchAdapter.
        String clientId = clientInfo != null ? clientInfo.getClientId() : "";
        DispatchAdapter.putResourceInfo(clientId, "", "resource_info", baseBundle);
    }

    /**
     * 获取超级人像美颜及其各子能力的可用性
     *
     * @param context 上下文
     * @return 各能力名称到其可用性的映射
     */
    public static Map<String, FeatureAbility> getAvailability(@NonNull Context context) {
        // A new map is built on every call and receives four entries, one under each public
        // feature constant.
        Map<String, FeatureAbility> allAbilityResult = new HashMap<>();
        FeatureAbility enhancerAbility = EngineInfoUtil.getAvailability(context, ENGINE_NAME);
        CommonHelper.logAbility("get solution featureAvailability, ability = ", enhancerAbility, TAG);
        allAbilityResult.put(FACE_ENHANCE_SOLUTION_FEATURE, enhancerAbility);

        // FaceDetector.getAbility is queried twice, once per key; the value from this call is
        // stored under this class's own FACE_DETECT_FEATURE key.
        FeatureAbility faceDetectAbility = FaceDetector.getAbility(context).get(FACE_DETECT_FEATURE);
        CommonHelper.logAbility("get faceDetectAbility = ", faceDetectAbility, TAG);
        allAbilityResult.put(FACE_DETECT_FEATURE, faceDetectAbility);

        // The value read under FaceDetector's quality key is stored under FACE_QUALITY_FEATURE, so
        // callers see this class's key names only.
        FeatureAbility qualityAbility = FaceDetector.getAbility(context).get(FaceDetector.FACE_QUALITY_DETECT_FEATURE);
        CommonHelper.logAbility("get faceQualityAbility = ", qualityAbility, TAG);
        allAbilityResult.put(FACE_QUALITY_FEATURE, qualityAbility);

        FeatureAbility enhanceAbility = FaceEnhanceDetector.getAvailability(context);
        CommonHelper.logAbility("get faceEnhanceAbility= ", enhanceAbility, TAG);
        allAbilityResult.put(FACE_ENHANCE_FEATURE, enhanceAbility);
        return allAbilityResult;
    }

    /**
     * 创建获取超级人像美颜客户端
     *
     * @param context       上下文
     * @param timeout       FaceEnhancer的保活时间，超过60时取60
     * @param businessName  业务名称，不能为空
     * @param param         客户端参数
     *
     * @return 返回相应的美颜客户端，可能为null
     */
    @Nullable
    public static FaceEnhancer getClient(@NonNull Context context, int timeout, @NonNull String businessName, @NonNull Map<Object, Object> param) {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        // Clamped as in the other clients; unlike FaceEnhanceDetector, no serviceNameKey is added
        // here, so the map's own routing entries are kept.
        timeout = timeout <= MAX_KEEP_ALIVE_TIME ? timeout : MAX_KEEP_ALIVE_TIME;
        param.put("businessName", businessName);
        return new FaceEnhancer(context, timeout, param);
    }

    /**
     * 释放超级人像美颜客户端
     */
    public void close() {
        if (isMainThread()) {
            throw CommonHelper.warnException(TAG, "don't call this method in main thread");
        }
        super.close(new Bundle());
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * 链接引擎
     *
     * @return 对应的errcode
     */
    public int open() {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        return super.open(new Bundle(), PREPARE_WAIT_TIME);
    }

    /**
     * 人脸检测及人脸质量分
     *
     * @param visionImage       输入的图片，包含Bitmap信息
     * @param inputParam        输入算法参数，为null时，使用默认参数，详情见 {@link FaceEnhanceParameter}
     * @return 处理结果，详情见 {@link FaceEnhanceResult}
     */
    public VisionResult<FaceEnhanceResult> qualityAnalyze(@NonNull VisionImage visionImage, FaceEnhanceParameter inputParam) {
        // Requires both the face-detect flag and quality support from the config, since the engine
        // has to find the faces itself.
        VisionLog.info(TAG, "start faceEnhance detect no faceInfo");
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }

        boolean isNeedQualityDetect = FaceEnhanceConfig.isNeedQualityDetect(mProcessType);
        // Example: a client built with isNeedFaceDetect false gets code 200 and a null result
        // here, even for a valid image.
        if (!mIsNeedFaceDetect || !isNeedQualityDetect) {
            VisionLog.error(TAG, "init no faceDetect or no quality detect " + mIsNeedFaceDetect + "; " + isNeedQualityDetect);
            return new VisionResult<>(200, null);
        }

        if (!BitmapUtils.checkImageValid(visionImage)) {
            return CommonHelper.errorResult(TAG, "visionImage is null", 200, null);
        }
        Bitmap targetBitmap = visionImage.getBitmap();
        if (inputParam == null) {
            VisionLog.warn(TAG, "inputParams is null and use default params");
            inputParam = new FaceEnhanceParameter();
        }
        Bundle input = inputParam.convertToBundle();
        input.putParcelable("face_enhance_bitmap", targetBitmap);
        // true tells the engine to detect faces itself, because no face list is sent; type 2 asks
        // for quality scoring.
        input.putBoolean("is_need_face_detect", true);
        input.putInt("face_enhance_process_type", 2);
        Bundle output = super.process(input, DETECT_WAIT_TIME);
        return new FaceEnhanceResult().convertToVisionResult(output);
    }

    /**
     * 人像质量分
     *
     * @param visionImage       输入的图片，包含Bitmap信息
     * @param faceInfoList      需要进行质量评估的参数
     * @param inputParam        输入算法参数，为null时，使用默认参数，详情见 {@link FaceEnhanceParameter}
     * @return 处理结果，详情见 {@link FaceEnhanceResult}
     */
    public VisionResult<FaceEnhanceResult> qualityAnalyze(@NonNull VisionImage visionImage, List<FaceData> faceInfoList,
                                                          FaceEnhanceParameter inputParam) {
        VisionLog.info(TAG, "start faceEnhance detect have faceInfo");
        // A null or empty list goes to the list-free overload, which also requires
        // mIsNeedFaceDetect, so a client built without face detection gets code 200 and null back.
        if (faceInfoList == null || faceInfoList.isEmpty()) {
            VisionLog.info(TAG, "faceInfo is null!");
            return qualityAnalyze(visionImage, inputParam);
        }
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }

        boolean isNeedQualityDetect = FaceEnhanceConfig.isNeedQualityDetect(mProcessType);
        // The face-detect flag is not checked on this path, because the caller provides the faces.
        if (!isNeedQualityDetect) {
            return CommonHelper.errorResult(TAG, "init no quality detect", 200, null);
        }

        if (!BitmapUtils.checkImageValid(visionImage)) {
            return CommonHelper.errorResult(TAG, "visionImage is null", 200, null);
        }
        Bitmap targetBitmap = visionImage.getBitmap();
        if (inputParam == null) {
            VisionLog.warn(TAG, "inputParams is null and use default params");
            inputParam = new FaceEnhanceParameter();
        }
        Bundle input = inputParam.convertToBundle();
        // The list is copied into an ArrayList, so any List implementation is accepted.
        input.putParcelableArrayList("face_data_list", (ArrayList<? extends Parcelable>) new ArrayList<>(faceInfoList));
        input.putParcelable("face_enhance_bitmap", targetBitmap);
        // false because the faces come from faceInfoList and not from detection by the engine.
        input.putBoolean("is_need_face_detect", false);
        input.putInt("face_enhance_process_type", 2);
        Bundle output = super.process(input, DETECT_WAIT_TIME);
        return new FaceEnhanceResult().convertToVisionResult(output);
    }

    /**
     * 人像美颜
     *
     * @param visionImage       输入的图片，包含Bitmap信息
     * @param faceInfoList      需要进行人像美颜的参数
     * @param inputParam        输入算法参数，为null时，使用默认参数，详情见 {@link FaceEnhanceParameter}
     * @return 美颜结果，详情见 {@link FaceEnhanceResult}
     */
    public VisionResult<FaceEnhanceResult> enhanceFace(@NonNull VisionImage visionImage, List<FaceEvaluationResult> faceInfoList,
                                                       FaceEnhanceParameter inputParam) {
        VisionLog.info(TAG, "start enhanceFace have faceInfo");
        // The fallback overload is stricter: it needs face detection, quality and enhancement all
        // enabled in the config.
        if (faceInfoList == null || faceInfoList.isEmpty()) {
            VisionLog.info(TAG, "faceInfo is null!");
            return enhanceFace(visionImage, inputParam);
        }
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }

        // Only enhancement support is required, because the caller already supplies the evaluated
        // faces.
        boolean isNeedEnhance = FaceEnhanceConfig.isNeedEnhance(mProcessType);
        if (!isNeedEnhance) {
            return CommonHelper.errorResult(TAG, "init no enhance detect", 200, null);
        }

        if (!BitmapUtils.checkImageValid(visionImage)) {
            return CommonHelper.errorResult(TAG, "visionImage is null", 200, null);
        }

        Bitmap targetBitmap = visionImage.getBitmap();
        if (inputParam == null) {
            VisionLog.warn(TAG, "inputParams is null and use default params");
            inputParam = new FaceEnhanceParameter();
        }
        Bundle input = inputParam.convertToBundle();
        input.putParcelableArrayList("face_evaluation_result_list",
                (ArrayList<? extends Parcelable>) new ArrayList<>(faceInfoList));
        input.putParcelable("face_enhance_bitmap", targetBitmap);
        input.putBoolean("is_need_face_detect", false);
        // Type 4 is sent without detection, and the request waits ENHANCE_WAIT_TIME, not
        // DETECT_WAIT_TIME.
        input.putInt("face_enhance_process_type", 4);
        Bundle output = super.process(input, ENHANCE_WAIT_TIME);
        return new FaceEnhanceResult().convertToVisionResult(output);
    }

    /**
     * 人脸检测、质量分及人像美颜
     *
     * @param visionImage       输入的图片，包含Bitmap信息
     * @param inputParam        输入算法参数，为null时，使用默认参数，详情见 {@link FaceEnhanceParameter}
     * @return 美颜结果，详情见 {@link FaceEnhanceResult}
     */
    public VisionResult<FaceEnhanceResult> enhanceFace(@NonNull VisionImage visionImage, FaceEnhanceParameter inputParam) {
        VisionLog.info(TAG, "start enhanceFace no faceInfo");
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }

        boolean isNeedQualityDetect = FaceEnhanceConfig.isNeedQualityDetect(mProcessType);
        boolean isNeedEnhance = FaceEnhanceConfig.isNeedEnhance(mProcessType);
        // All three flags must hold: the engine detects faces, scores them and enhances them in a
        // single request.
        if (!mIsNeedFaceDetect || !isNeedQualityDetect || !isNeedEnhance) {
            VisionLog.error(TAG, "init no faceDetect or or no quality detect or no enhance detect " + mIsNeedFaceDetect
                    + "; " + isNeedQualityDetect + "; " + isNeedEnhance);
            return new VisionResult<>(200, null);
        }

        if (!BitmapUtils.checkImageValid(visionImage)) {
            return CommonHelper.errorResult(TAG, "visionImage is null", 200, null);
        }
        Bitmap targetBitmap = visionImage.getBitmap();
        if (inputParam == null) {
            VisionLog.warn(TAG, "inputParams is null and use default params");
            inputParam = new FaceEnhanceParameter();
        }
        Bundle input = inputParam.convertToBundle();
        input.putParcelable("face_enhance_bitmap", targetBitmap);
        input.putBoolean("is_need_face_detect", true);
        // Type 6 together with is_need_face_detect true asks for the full pipeline; the wait is
        // DETECT_WAIT_TIME, which has the same 5000 ms value as ENHANCE_WAIT_TIME.
        input.putInt("face_enhance_process_type", 6);
        Bundle output = super.process(input, DETECT_WAIT_TIME);
        return new FaceEnhanceResult().convertToVisionResult(output);
    }
}
