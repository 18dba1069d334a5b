/*
 * Client for a face-enhancement engine reached through VisionBinderClient. The static
 * getAvailability queries the engine named by ENGINE_NAME, and getClient clamps the keep-alive
 * time and adds routing entries to the caller's map before constructing the client. open,
 * enhanceFace and close then act on that instance, and each of them throws when called on the main
 * thread. enhanceFace packs the parameters, an optional face list and the bitmap into one Bundle,
 * sends it through process with a 5000 ms wait, and converts the reply Bundle into a VisionResult.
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
import com.hihonor.mcs.intelligence.visionkit.core.ServiceManager;
import com.hihonor.mcs.intelligence.visionkit.core.VisionBinderClient;
import com.hihonor.mcs.intelligence.visionkit.data.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.faceenhance.FaceEnhanceParameter;
import com.hihonor.mcs.intelligence.visionkit.data.faceenhance.FaceEnhanceResult;
import com.hihonor.mcs.intelligence.visionkit.data.faceenhance.FaceEvaluationResult;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.DispatchAdapter;
import unnamed.CommonHelper;

/**
 * 人脸美颜客户端类
 *
 */
public class FaceEnhanceDetector extends VisionBinderClient {
    private static final String TAG = "FaceEnhanceDetector";

    /**
     * Used both to look up availability and as the resource key that the constructor hands to
     * DispatchAdapter.
     */
    private static final String ENGINE_NAME = "face_enhance_engine";

    private static final int PREPARE_WAIT_TIME = 5000;

    /**
     * 美颜请求等待时间
     */
    private static final int ENHANCE_WAIT_TIME = 5000;

    private static final String DEFAULT_MODEL_VERSION = "";

    /**
     * Upper bound for the keep-alive timeout in getClient; only larger values are clamped, so 120
     * becomes 60 while 0 or -5 pass through unchanged.
     */
    private static final int MAX_KEEP_ALIVE_TIME = 60;

    private FaceEnhanceDetector(Context context, int timeout, Map<Object, Object> param) {
        super(context, ENGINE_NAME, timeout, param);
        // Runs after the super constructor, so it gets the baseBundle that VisionBinderClient
        // holds for this client, together with the engine name and the empty model version.
        DispatchAdapter.putResourceInfo(ENGINE_NAME, DEFAULT_MODEL_VERSION, "resource_info", baseBundle);
    }

    /**
     * 获取美颜能力的可用性
     *
     * @param context 上下文
     * @return 美颜能力的可用性
     */
    public static FeatureAbility getAvailability(@NonNull Context context) {
        FeatureAbility code = EngineInfoUtil.getAvailability(context, ENGINE_NAME);
        CommonHelper.logAbility("getAvailability,code = ", code, TAG);
        return code;
    }

    /**
     * 创建获取美颜客户端
     *
     * @param context       上下文
     * @param timeout       FaceEnhanceDetector的保活时间，超过60时取60
     * @param businessName  业务名称，不能为空
     * @param param         客户端参数
     *
     * @return 返回相应的美颜客户端，可能为null
     */
    @Nullable
    public static FaceEnhanceDetector getClient(@NonNull Context context, int timeout, @NonNull String businessName, @NonNull Map<Object, Object> param) {
        // The check comes before any write to param, so a call on the main thread leaves the
        // caller's map untouched.
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        // Example: timeout 90 gives 60, and timeout 30 stays 30.
        timeout = timeout <= MAX_KEEP_ALIVE_TIME ? timeout : MAX_KEEP_ALIVE_TIME;
        // These writes change the caller's own map and replace any existing values under these
        // keys; the same map object is then passed to the super constructor.
        param.put("businessName", businessName);
        param.put("serviceNameKey", ServiceManager.VisionSubService.VISION_FACE_ENHANCE_SERVICE);
        return new FaceEnhanceDetector(context, timeout, param);
    }

    /**
     * 释放美颜客户端
     */
    public void close() {
        if (isMainThread()) {
            // Unlike the other methods, close throws whatever exception CommonHelper.warnException
            // builds, not an IllegalThreadStateException created here.
            throw CommonHelper.warnException(TAG, "don't call this method in main thread");
        }
        super.close(new Bundle());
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
        // Sends an empty Bundle and waits up to PREPARE_WAIT_TIME; the int error code from the
        // base class is returned as is.
        return super.open(new Bundle(), PREPARE_WAIT_TIME);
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
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }

        // An invalid image ends the call with code 200 and a null payload before any Bundle is
        // built or any request is sent.
        if (!BitmapUtils.checkImageValid(visionImage)) {
            return CommonHelper.errorResult(TAG, "visionImage is null", 200, null);
        }

        Bitmap targetBitmap = visionImage.getBitmap();
        // A null parameter object is replaced with a default FaceEnhanceParameter, so
        // convertToBundle below always has a receiver.
        if (inputParam == null) {
            VisionLog.warn(TAG, "inputParams is null and use default params");
            inputParam = new FaceEnhanceParameter();
        }
        Bundle input = inputParam.convertToBundle();
        // A null list is passed through as null. Any other list is copied into an ArrayList.
        input.putParcelableArrayList("face_evaluation_result_list", (ArrayList<? extends Parcelable>)
                (faceInfoList == null ? null : new ArrayList<FaceEvaluationResult>(faceInfoList)));
        input.putParcelable("face_enhance_bitmap", targetBitmap);
        // Uses the same process type value (4) that FaceEnhancer sends when enhancing with a
        // caller-supplied face list.
        input.putInt("face_enhance_process_type", 4);
        Bundle output = super.process(input, ENHANCE_WAIT_TIME);
        // A fresh FaceEnhanceResult turns the reply Bundle into the typed result on each call.
        return new FaceEnhanceResult().convertToVisionResult(output);
    }


    @Override
    protected String getTag() {
        return TAG;
    }
}
