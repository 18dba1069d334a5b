/*
 * Client for the on-device image extend engine, reached through the VisionBinderClient base class.
 * process checks the image and the extend parameter, packs the bitmap, the four margins and the
 * rotation into a Bundle, and adds a session id and call-chain info. It then sends the Bundle
 * through the inherited binder process, waiting up to one minute, and converts the returned Bundle
 * into a VisionResult. The constructor copies the isAuthorization flag and the engine's resource
 * info into the inherited baseBundle. getClient and the instance calls open, close, cancel and
 * process refuse to run on the main thread.
 */
package com.hihonor.mcs.intelligence.visionkit.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.mcs.intelligence.visionkit.core.EngineInfoUtil;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.mcs.intelligence.visionkit.core.VisionBinderClient;
import com.hihonor.mcs.intelligence.visionkit.data.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.imageextend.ImageExtendParameter;
import com.hihonor.mcs.intelligence.visionkit.data.imageextend.ImageExtendResult;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.utils.BitmapUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import unnamed.CommonHelper;
import unnamed.DispatchAdapter;
import unnamed.KindDispatcher;

/**
 * 图像扩展
 */
@SuppressLint("RestrictedApi")
public class ImageExtender extends VisionBinderClient {
    /**
     * Upper bound in milliseconds for one process call through the binder.
     */
    private static final int DETECT_WAIT_TIME = 60 * 1000;

    /**
     * Upper bound in milliseconds for open.
     */
    private static final int PREPARE_WAIT_TIME = 10 * 1000;

    /**
     * Engine key used for availability, version lookup, construction and resource info.
     */
    private static final String ENGINE_NAME = "image_extend_engine";

    // 最大1024字节*1024字节*5
    private static final int IMAGE_MAX_SIZE = 1024 * 1024 * 5;

    private static final String TAG = "ImageExtender";

    // 能力最大存活时长
    private static final int MAX_KEEP_ALIVE_TIME = 60;

    /**
     * 创建图片扩展client
     *
     * @param context 客户端App Context
     * @param keepAliveTime 能力存活时长，超过上限时取上限
     * @param businessName 使用方的业务名
     * @param extraInfo 客户端信息
     * @return ImageExtender
     */
    @Nullable
    public static ImageExtender getClient(@NonNull Context context, int keepAliveTime,
                                          @NonNull String businessName,
                                          @NonNull Map<Object, Object> extraInfo) {
        // Unlike getAvailability and getEngineVersion, creating a client is refused on the main
        // thread.
        if (VisionBinderClient.isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }

        // Only the upper end is limited: 120 becomes 60, while zero or negative values pass
        // through unchanged.
        if (keepAliveTime > MAX_KEEP_ALIVE_TIME) {
            keepAliveTime = MAX_KEEP_ALIVE_TIME;
        }
        // Writes into the caller's map, which then goes to the constructor and the base class.
        extraInfo.put("businessName", businessName);
        return new ImageExtender(context, ENGINE_NAME, keepAliveTime, extraInfo);
    }

    /**
     * getAvailability
     * 说明：获取能力支持和能力引擎可用性情况
     *
     * @param context 客户端App Context
     * @return AbilityCode (能力支持以及能力引擎可用性code)
     */
    public static FeatureAbility getAvailability(@NonNull Context context) {
        // Asks EngineInfoUtil about this engine by name and logs the result before returning it.
        FeatureAbility code = EngineInfoUtil.getAvailability(context, ENGINE_NAME);
        CommonHelper.logAbility("getAvailability,code = ", code, TAG);
        return code;
    }

    /**
     * 获取引擎版本
     *
     * @param context 客户端App Context
     * @return engineVersion
     */
    @Nullable
    public static String getEngineVersion(@NonNull Context context) {
        // May be null when no version is known; it is logged before being returned.
        String version = EngineInfoUtil.getPluginEngineVersionInfo(context, ENGINE_NAME);
        KindDispatcher.logVisionInfo("get engine version: ", version, TAG);
        return version;
    }

    /**
     * 对图片进行扩展。
     * 功能：对输入的图片进行扩展，扩展部分作为output返回
     *
     * @param inputImage       待扩展的VisionImage。
     * @param imageExtendParam 扩展参数
     * @return VisionResult
     */
    public VisionResult<ImageExtendResult> process(VisionImage inputImage,
                                                   ImageExtendParameter imageExtendParam) {
        // No extra map is given, so the call-chain info defaults to the app's package name.
        return process(inputImage, imageExtendParam, null);
    }

    /**
     * 对图片进行扩展。
     * 功能：对输入的图片进行扩展，扩展部分作为output返回
     *
     * @param inputImage       待扩展的VisionImage。
     * @param imageExtendParam 扩展参数
     * @param extra            额外参数extra
     * @return VisionResult
     */
    public VisionResult<ImageExtendResult> process(VisionImage inputImage,
                                                   ImageExtendParameter imageExtendParam,
                                                   Map<Object, Object> extra) {
        VisionLog.info(TAG, "imageExtender process start");
        if (VisionBinderClient.isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        // Image and parameter checks both run before any Bundle is built, and each failure returns
        // 200.
        if (!BitmapUtils.checkImageValid(inputImage)) {
            return CommonHelper.errorResult(TAG, "VisionImage is illegal",
                    200, null);
        }

        // checkDetectParams is called on the parameter and also given it as its argument.
        if (imageExtendParam == null || !imageExtendParam.checkDetectParams(imageExtendParam)) {
            return CommonHelper.errorResult(TAG, "ImageExtendParameter is illegal",
                    200, null);
        }

        // 把inputImage和扩展参数转换成Bundle
        Bundle inputBundle = getBundle(inputImage, imageExtendParam);
        if (inputBundle.isEmpty()) {
            return CommonHelper.errorResult(TAG, "inputBundle is illegal",
                    200, null);
        }
        // A new session id is made for every call, so two calls never share one.
        String sessionId = UUID.randomUUID().toString();
        inputBundle.putString("clientSessionId", sessionId);

        // extra is copied into a new map, so the caller's map is not changed by the default added
        // below.
        HashMap<Object, Object> info = new HashMap<>();
        if (extra != null && !extra.isEmpty()) {
            info.putAll(extra);
        }

        // The value is cast to String, so a non-String call-chain entry in extra fails here.
        if (TextUtils.isEmpty((String) info.getOrDefault("visionengine_call_chain_info", ""))) {
            info.put("visionengine_call_chain_info", appContext.getPackageName());
        }
        // Sent as a Serializable HashMap under "process_extra_info_key" with the rest of the
        // input.
        inputBundle.putSerializable("process_extra_info_key", info);
        // Blocks for up to DETECT_WAIT_TIME while the engine works.
        Bundle outputBundle = super.process(inputBundle, DETECT_WAIT_TIME);

        return new ImageExtendResult().convertToVisionResult(outputBundle);
    }

    /**
     * The keys written here are what the engine reads: the image under "input_image_key", four
     * float margins and an int rotation angle.
     */
    private Bundle getBundle(VisionImage inputimage, ImageExtendParameter imageExtendparam) {
        Bundle inputBundle = new Bundle();

        // The inherited getTargetBitmap supplies the Parcelable form of the image.
        Parcelable inputParcelable = getTargetBitmap(inputimage);
        inputBundle.putParcelable("input_image_key", inputParcelable);

        inputBundle.putFloat("imageExtendTop", imageExtendparam.getTop());
        inputBundle.putFloat("imageExtendBottom", imageExtendparam.getBottom());
        inputBundle.putFloat("imageExtendLeft", imageExtendparam.getLeft());
        inputBundle.putFloat("imageExtendRight", imageExtendparam.getRight());
        inputBundle.putInt("imageExtendRotateAngle",
                imageExtendparam.getRotateAngle());
        return inputBundle;
    }

    /**
     * 引擎open方法
     *
     * @return VisionResult code info.
     */
    public int open() {
        if (VisionBinderClient.isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        // open sends an empty Bundle and waits up to PREPARE_WAIT_TIME.
        Bundle bundle = new Bundle();
        return super.open(bundle, PREPARE_WAIT_TIME);
    }

    /**
     * 描述：关闭client端资源。
     * 使用约束：创建client后，如果不再使用图像扩展能力，建议尽早调用close接口，尽快释放资源。
     */
    public void close() {
        if (VisionBinderClient.isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        // The close Bundle carries the tag and the "close" log info built by DispatchAdapter.
        Bundle bundle = DispatchAdapter.logInfoToBundle(TAG, "close");
        super.close(bundle);
    }

    /**
     * 工作状态取消接口。
     *
     * @return VisionResult code info.
     */
    public int cancel() {
        VisionLog.info(TAG, "imageExtender cancel start");
        if (VisionBinderClient.isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        // Cancel carries no arguments beyond an empty Bundle.
        Bundle bundle = new Bundle();
        return super.cancel(bundle);
    }

    /**
     * getTag
     *
     * @return TAG
     */
    @Override
    protected String getTag() {
        return TAG;
    }

    protected ImageExtender(Context context, String engineName, int keepAliveTime,
                            Map<Object, Object> extraInfo) {
        super(context, engineName, keepAliveTime, extraInfo);
        // Only a Boolean true enables authorization; a missing or non-Boolean value stays false.
        boolean isAuthorization = false;
        if (extraInfo != null && extraInfo.containsKey("isAuthorization")) {
            Object runFlag = extraInfo.getOrDefault("isAuthorization", false);
            if (runFlag instanceof Boolean) {
                isAuthorization = (boolean) runFlag;
            }
        }
        // Stored in the inherited baseBundle so the flag goes along with the engine's requests.
        baseBundle.putBoolean("isAuthorization", isAuthorization);
        // Adds this engine's resource info to the same baseBundle.
        DispatchAdapter.putResourceInfo(ENGINE_NAME, "", "resource_info", baseBundle);
    }
}
