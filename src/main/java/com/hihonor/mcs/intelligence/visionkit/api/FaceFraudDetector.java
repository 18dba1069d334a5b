/*
 * Client for a face anti-recapture engine. getClient clamps the keep-alive time, records the
 * business name, and sets the fraud sub-service key unless the map's face_fraud_is_main_process
 * entry is true. The four detection methods share one flow: a main-thread check, image validation,
 * then getBundle (bitmap plus a copy of extraInfo), then process with a 1000 ms wait, and finally
 * reading resultCode and the result from the reply Bundle. faceFraudDetect returns a single float
 * score. The visionFaceDetect variants add a function key and read a parcelable list under one
 * shared result key, in the V1, V2 or V3 data type.
 */
package com.hihonor.mcs.intelligence.visionkit.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.mcs.intelligence.visionkit.core.EngineInfoUtil;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.mcs.intelligence.visionkit.core.ServiceManager;
import com.hihonor.mcs.intelligence.visionkit.core.VisionBinderClient;
import com.hihonor.mcs.intelligence.visionkit.data.PresetModelVersionInfo;
import com.hihonor.mcs.intelligence.visionkit.data.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.facefraud.FaceFraudData;
import com.hihonor.mcs.intelligence.visionkit.data.facefraud.FaceFraudDataV2;
import com.hihonor.mcs.intelligence.visionkit.data.facefraud.FaceFraudDataV3;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DispatchAdapter;
import unnamed.CommonHelper;

/**
 * 人脸防翻拍客户端类
 *
 */
@SuppressLint("RestrictedApi")
public class FaceFraudDetector extends VisionBinderClient {
    private static final String TAG = "FaceFraudDetector";

    private static final String ENGINE_NAME = "face_fraud_engine";

    private static final int PREPARE_WAIT_TIME = 5000;

    /**
     * 检测请求等待时间
     */
    private static final int DETECT_WAIT_TIME = 1000;

    private static final int MAX_KEEP_ALIVE_TIME = 60;

    private FaceFraudDetector(Context context, int timeout, Map<Object, Object> param) {
        super(context, ENGINE_NAME, timeout, param);
        // Runs after the super constructor, passing the engine name, an empty model version and
        // the "resource_info" key along with the inherited baseBundle.
        DispatchAdapter.putResourceInfo(ENGINE_NAME, "", "resource_info", baseBundle);
    }

    /**
     * 获取人脸防翻拍能力的可用性
     *
     * @param context 上下文
     * @return 人脸防翻拍能力的可用性
     */
    public static FeatureAbility getAvailability(@NonNull Context context) {
        FeatureAbility code = EngineInfoUtil.getAvailability(context, ENGINE_NAME);
        CommonHelper.logAbility("getAvailability,code = ", code, TAG);
        return code;
    }

    /**
     * 创建获取检测客户端
     *
     * @param context       上下文
     * @param timeout       FaceFraudDetector的保活时间，超过60时取60
     * @param businessName  业务名称，不能为空
     * @param param         客户端参数
     *
     * @return 返回相应的检测客户端，可能为null
     */
    @Nullable
    public static FaceFraudDetector getClient(@NonNull Context context, int timeout, @NonNull String businessName, @NonNull Map<Object, Object> param) {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }

        timeout = timeout <= MAX_KEEP_ALIVE_TIME ? timeout : MAX_KEEP_ALIVE_TIME;
        param.put("businessName", businessName);

        // getOrDefault returns FALSE only when the key is absent; a key mapped to null yields
        // null, which the next line treats as false, and a value that is not a Boolean throws
        // ClassCastException at this cast.
        Boolean isMainProcess = (Boolean) param.getOrDefault("face_fraud_is_main_process", Boolean.FALSE);
        // Only an explicit true leaves serviceNameKey unset in the map; absent, null and false all
        // set the fraud sub-service key.
        if (isMainProcess == null || !isMainProcess) {
            VisionLog.debug(TAG, "isMainProcess: " + isMainProcess);
            param.put("serviceNameKey", ServiceManager.VisionSubService.VISION_FACE_FRAUD_SERVICE);
        }
        return new FaceFraudDetector(context, timeout, param);
    }

    /**
     * 获取引擎预置模型版本
     *
     * @param context 上下文
     * @return 预置模型版本信息，可能为null
     */
    @Deprecated
    @Nullable
    public static PresetModelVersionInfo getPresetModelVersionInfo(@NonNull Context context) {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        // An empty Optional from EngineInfoUtil becomes null, which is what the @Nullable return
        // allows.
        PresetModelVersionInfo presetModelVersionInfo = EngineInfoUtil.getPresetModelVersionInfo(context, ENGINE_NAME,
                        "DFD")
                .orElse(null);
        VisionLog.info(TAG, "getPresetModelVersionInfo: " + presetModelVersionInfo);
        return presetModelVersionInfo;
    }

    @Nullable
    private Bundle getBundle(VisionImage visionImage, Map<Object, Object> extraInfo) {
        Bundle input = new Bundle();
        Bitmap targetBitmap = getTargetBitmap(visionImage);
        if (targetBitmap == null) {
            VisionLog.error(TAG, "TargetBitmap is null");
            return null;
        }
        input.putParcelable("input_image_key", targetBitmap);
        if (extraInfo != null) {
            // extraInfo is copied into a HashMap so the Bundle gets a Serializable value whatever
            // Map type the caller passed; a null extraInfo leaves the key out.
            input.putSerializable("face_fraud_extraInfo", new HashMap<>(extraInfo));
        }
        VisionLog.debug(TAG, "target bitmap is " + targetBitmap.getWidth() + " * " + targetBitmap.getHeight());
        return input;
    }

    /**
     * 释放检测客户端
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
     * 进行人脸防翻拍处理后的结果
     *
     * @param visionImage       用来进行人脸防翻拍的VisionImage
     * @param extraInfo         额外输入参数，可为null
     * @return 结果码及防翻拍分数
     */
    public VisionResult<Float> faceFraudDetect(VisionImage visionImage, Map<Object, Object> extraInfo) {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        // BitmapUtils validation runs first, and getBundle's null check covers the bitmap
        // extraction; both failures give code 200 with a null score.
        if (!BitmapUtils.checkImageValid(visionImage)) {
            return new VisionResult<>(200, null);
        }
        Bundle input = getBundle(visionImage, extraInfo);
        if (input == null) {
            return new VisionResult<>(200, null);
        }
        Bundle output = super.process(input, DETECT_WAIT_TIME);
        // Bundle.getFloat and getInt return 0 for missing keys, so a reply without a score yields
        // 0.0f with whatever resultCode came back, or 0 if that is missing too.
        float fraudScore = output.getFloat("face_fraud_result");
        int resultCode = output.getInt("resultCode");
        return new VisionResult<>(resultCode, fraudScore);
    }

    /**
     * 视觉计算——人脸防翻拍算法。
     *
     * @param visionImage       需要检测的图像信息，包含Bitmap信息。
     * @param extraInfo         检测可选输入参数集合，可为null。
     * @return 结果码及{@link FaceFraudData}列表形式的检测结果。
     */
    public VisionResult<List<FaceFraudData>> visionFaceDetect(VisionImage visionImage, Map<Object, Object> extraInfo) {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        if (!BitmapUtils.checkImageValid(visionImage)) {
            return new VisionResult<>(200, null);
        }
        Bundle input = getBundle(visionImage, extraInfo);
        if (input == null) {
            return new VisionResult<>(200, null);
        }
        // This function key selects the V1 result format; faceFraudDetect sends no function key
        // and reads a float instead.
        input.putString("input_function_key", "faceFraudVisionFaceDetectMethod");
        Bundle output = super.process(input, DETECT_WAIT_TIME);
        // Setting the class loader lets the Bundle unparcel FaceFraudData objects; a missing
        // result key makes results null.
        output.setClassLoader(this.getClass().getClassLoader());
        ArrayList<FaceFraudData> results = output.getParcelableArrayList("key_face_fraud_info_array_result");
        int statusCode = output.getInt("resultCode");
        return new VisionResult<>(statusCode, results);
    }

    /**
     * 视觉计算——人脸防翻拍算法。
     *
     * @param visionImage       需要检测的图像信息，包含Bitmap信息。
     * @param extraInfo         检测可选输入参数集合，可为null。
     * @return 结果码及{@link FaceFraudDataV2}列表形式的检测结果。
     */
    public VisionResult<List<FaceFraudDataV2>> visionFaceDetectV2(VisionImage visionImage, Map<Object, Object> extraInfo) {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        if (!BitmapUtils.checkImageValid(visionImage)) {
            return new VisionResult<>(200, null);
        }
        Bundle input = getBundle(visionImage, extraInfo);
        if (input == null) {
            return new VisionResult<>(200, null);
        }
        // Same request as visionFaceDetect except for this function key, and the reply list under
        // the shared key is read as FaceFraudDataV2.
        input.putString("input_function_key", "faceFraudVisionFaceDetectMethodV2");
        Bundle output = super.process(input, DETECT_WAIT_TIME);
        output.setClassLoader(this.getClass().getClassLoader());
        ArrayList<FaceFraudDataV2> results = output.getParcelableArrayList("key_face_fraud_info_array_result");
        int statusCode = output.getInt("resultCode");
        return new VisionResult<>(statusCode, results);
    }

    /**
     * 视觉计算——人脸防翻拍算法。
     *
     * @param visionImage       需要检测的图像信息，包含Bitmap信息。
     * @param extraInfo         检测可选输入参数集合，可为null。
     * @return 结果码及{@link FaceFraudDataV3}列表形式的检测结果。
     */
    public VisionResult<List<FaceFraudDataV3>> visionFaceDetectV3(VisionImage visionImage, Map<Object, Object> extraInfo) {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        if (!BitmapUtils.checkImageValid(visionImage)) {
            return new VisionResult<>(200, null);
        }
        Bundle input = getBundle(visionImage, extraInfo);
        if (input == null) {
            return new VisionResult<>(200, null);
        }
        // The V3 function key; the reply is read under the same result key as V1 and V2, so only
        // the function key decides which data type the engine returns.
        input.putString("input_function_key", "faceFraudVisionFaceDetectMethodV3");
        Bundle output = super.process(input, DETECT_WAIT_TIME);
        output.setClassLoader(this.getClass().getClassLoader());
        ArrayList<FaceFraudDataV3> results = output.getParcelableArrayList("key_face_fraud_info_array_result");
        int statusCode = output.getInt("resultCode");
        return new VisionResult<>(statusCode, results);
    }

}
