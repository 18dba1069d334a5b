/*
 * Wraps a card-recognition engine reached through VisionBinderClient. Static methods report engine
 * availability and model version, and getClient builds an instance whose params carry the scene
 * key and the VLM sub-service name. A caller opens the engine, calls recognizeCard as often as
 * needed, then closes it. Every public method throws IllegalThreadStateException when called on
 * the main thread. recognizeCard packs the bitmap into a Bundle through shared memory, sends it
 * with a 10-second limit, and turns the reply's result code and three string fields into a
 * VisionResult holding HhCardInformation.
 */
package com.hihonor.mcs.intelligence.visionkit.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.SharedMemory;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.mcs.intelligence.visionkit.core.EngineInfoUtil;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.mcs.intelligence.visionkit.core.ServiceManager;
import com.hihonor.mcs.intelligence.visionkit.core.VisionBinderClient;
import com.hihonor.mcs.intelligence.visionkit.data.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.vlm.HhCardInformation;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.utils.BitmapUtils;
import com.hihonor.mcs.intelligence.visionkit.utils.VisionSharedMemoryUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import unnamed.DispatchAdapter;

/**
 * 名片识别初始化类
 */
@SuppressLint("RestrictedApi")
public class HhCardRecognize extends VisionBinderClient {
    private static final String TAG = "HhCardRecognize";

    /**
     * Timeout in milliseconds that recognizeCard passes to process for each request.
     */
    private static final int DEFAULT_PROCESS_TIME = 10000;

    private static final int DEFAULT_PREPARE_TIME = 20000;

    /**
     * Wait in milliseconds that open passes to the base class when loading the engine.
     */
    private static final int PREPARE_WAIT_TIME = 5000;

    /**
     * Key that getModelVersion asks EngineInfoUtil.getFeatureVersion for.
     */
    private static final String HH_MODEL_VISION = "hh_model_version";

    /**
     * Upper bound in seconds that getClient applies to the requested keep-alive time.
     */
    private static final int MAX_KEEP_ALIVE_TIME = 60;

    /**
     * 共享内存名
     */
    public static final String SHARE_MEMORY_NAME = "hh_card_recognize_share_memory";

    /**
     * Private, so instances come only from getClient, which fills params before this constructor
     * runs.
     */
    private HhCardRecognize(Context context, String serviceName, int keepAliveTime, Map<Object, Object> params) {
        super(context, serviceName, keepAliveTime, params);
    }

    /**
     * 能力查询
     *
     * @param context 上下文
     * @return 能力结果 FeatureAbility
     */
    public static FeatureAbility getAbility(@NonNull Context context) {
        if (VisionBinderClient.isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        // Uses the same engine name that getClient passes to the constructor, so availability and
        // the client refer to one engine.
        return EngineInfoUtil.getAvailability(context, "hh_recognize_card_engine");
    }

    /**
     * HhCardRecognition能力调用实例
     *
     * @param context        上下文
     * @param keepAliveTime  保活时间，单位：秒，最大60秒。
     * @param visionSceneKey 配置识别类型
     * @param params        初始化能力的参数，保留入参
     * @return HhCardRecognize实例
     */
    public static HhCardRecognize getClient(@NonNull Context context, int keepAliveTime,
        @NonNull String visionSceneKey, @NonNull HashMap<Object, Object> params) {
        if (VisionBinderClient.isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        // Caps only from above: 120 becomes 60, while 30 or a negative value passes through
        // unchanged.
        int time = Math.min(keepAliveTime, MAX_KEEP_ALIVE_TIME);
        // The caller's map is modified: these two entries are added to it and remain after the
        // call returns.
        params.put("businessName", visionSceneKey);
        params.put("serviceNameKey", ServiceManager.VisionSubService.VISION_VLM_SERVICE);
        return new HhCardRecognize(context, "hh_recognize_card_engine", time, params);
    }

    /**
     * 获取引擎当前版本号
     *
     * @param context 上下文
     * @return Optional<String>,成功返回具体的值；失败，返回空
     */
    public static Optional<String> getModelVersion(@NonNull Context context) {
        if (VisionBinderClient.isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        Map<String, String> infoMap = EngineInfoUtil.getFeatureVersion(context, HH_MODEL_VISION);
        // An empty map gives an empty Optional; otherwise the first value the map's iteration
        // yields is returned, whatever its key.
        return infoMap.isEmpty() ? Optional.empty() : infoMap.values().stream().findFirst();
    }

    /**
     * Returns empty when the image fails validation, the scene is empty, or the bitmap cannot be
     * placed in shared memory; recognizeCard maps all three cases to code 200.
     */
    private Optional<Bundle> processInputData(VisionImage visionImage, String imageScene, Map<Object, Object> extraInfo) {
        VisionLog.info(TAG, "processInputData start");

        if (!BitmapUtils.checkImageValid(visionImage)) {
            VisionLog.error(TAG, "image is invalid when processInputData");
            return Optional.empty();
        }
        if (TextUtils.isEmpty(imageScene)) {
            VisionLog.error(TAG, "image scene is invalid when processInputData");
            return Optional.empty();
        }
        Bundle bundle = new Bundle();
        if (extraInfo != null) {
            HashMap<Object, Object> finalExtraInfo = new HashMap<>(extraInfo);
            bundle.putSerializable("key_scene_info_extra_info", finalExtraInfo);
        }
        bundle.putString("key_scene_info_extra_info", imageScene);
        Bitmap imageBitmap = visionImage.getBitmap();
        // 将bitmap及尺寸写入bundle
        SharedMemory shareMemory =
            VisionSharedMemoryUtil.putBitmapAndSizeToBundle(bundle, imageBitmap, "bitmap_input", SHARE_MEMORY_NAME,
                false);
        // A null handle means the bitmap was not stored, so there is nothing the engine could read
        // and the request is abandoned.
        if (shareMemory == null) {
            return Optional.empty();
        }
        return Optional.of(bundle);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * 引擎加载接口，需要在非主线程调用。
     *
     * @return 结果码
     */
    public int open() {
        if (VisionBinderClient.isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        // Loads with an empty Bundle and waits up to PREPARE_WAIT_TIME.
        return super.open(new Bundle(), PREPARE_WAIT_TIME);
    }

    /**
     * 回收引擎，释放资源。
     */
    public void close() {
        if (VisionBinderClient.isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        // Passes a bundle built from the tag and the word "close" to the base close.
        super.close(DispatchAdapter.logInfoToBundle(TAG, "close"));
    }

    /**
     * 名片识别接口
     *
     * @param visionImage 包含位图对象的 {@linkplain VisionImage VisionImage}
     * @param imageScene  图像类型
     * @param extraInfo   扩展字段
     * @return 识别结果 {@linkplain VisionResult<HhCardInformation> VisionResult }, 包括结果码及名片信息
     */
    public VisionResult<HhCardInformation> recognizeCard(@NonNull VisionImage visionImage, String imageScene,
        Map<Object, Object> extraInfo) {
        if (VisionBinderClient.isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        // Input building comes first, so an invalid image or scene returns 200 without any call to
        // the engine.
        Optional<Bundle> input = this.processInputData(visionImage, imageScene, extraInfo);
        if (!input.isPresent()) {
            return new VisionResult<>(200, null);
        }
        // A null reply is reported as 101.
        BaseBundle rsp = super.process(input.get(), DEFAULT_PROCESS_TIME);
        if (rsp == null) {
            return new VisionResult<>(101, null);
        }
        // Frees the shared memory that processInputData stored under "bitmap_input", now that the
        // engine has replied.
        VisionSharedMemoryUtil.releaseMemory(input.get().getParcelable("bitmap_input"));
        int rspCode = rsp.getInt("resultCode");
        VisionResult<HhCardInformation> result = new VisionResult<>();
        result.setResultCode(rspCode);
        // Only code 0 is parsed; any other engine code is returned unchanged with a null result.
        if (rspCode == 0) {
            String data = rsp.getString("key_scene_info_output");
            String version = rsp.getString("bundle_key_model_version");
            String resultType = rsp.getString("key_scene_info_result_type");
            // Success needs all three strings. If any is null or empty, the code is downgraded to
            // 101 and the result stays null.
            if(TextUtils.isEmpty(data) || TextUtils.isEmpty(version) || TextUtils.isEmpty(resultType)){
                result.setResultCode(101);
            }else {
                HhCardInformation cardInformation = new HhCardInformation(data, resultType, version);
                result.setResult(cardInformation);
            }
        }
        return result;
    }
}
