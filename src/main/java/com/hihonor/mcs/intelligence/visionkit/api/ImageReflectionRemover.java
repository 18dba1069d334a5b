/*
 * Exposes on-device reflection removal through a binder client bound to reflection_remove_engine.
 * getClient caps the keep-alive and records the business name; the constructor copies an
 * isAuthorization flag into the base bundle and registers resource info for the engine. process
 * and processWithReflectionType share the same input steps (image check, bitmap bundle, merged
 * extra info with a call-chain fallback) and then call the parent process with DETECT_WAIT_TIME.
 * The first reads the bitmap itself, while the second hands the output bundle to
 * ImageReflectionRemoveResult. getClient and every public instance method throw
 * IllegalThreadStateException on the main thread.
 */
package com.hihonor.mcs.intelligence.visionkit.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.mcs.intelligence.visionkit.core.EngineInfoUtil;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.mcs.intelligence.visionkit.core.VisionBinderClient;
import com.hihonor.mcs.intelligence.visionkit.data.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.imagereflectionremove.ImageReflectionRemoveResult;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.utils.BitmapUtils;

import java.util.HashMap;
import java.util.Map;

import unnamed.DispatchAdapter;
import unnamed.CommonHelper;

/**
 * 图片反光去除能力，提供反光去除的处理接口
 */
@SuppressLint("RestrictedApi")
public class ImageReflectionRemover extends VisionBinderClient {
    private static final String TAG = "ImageReflectionRemover";

    /**
     * Upper bound for keepAlive: larger values passed to getClient become 60, while smaller ones,
     * negatives included, are kept as given.
     */
    private static final int MAX_KEEP_ALIVE_TIME = 60;

    private static final String ENGINE_NAME = "reflection_remove_engine";

    /**
     * Wait passed to the parent open; DETECT_WAIT_TIME below is the wait passed to each processing
     * call.
     */
    private static final int PREPARE_WAIT_TIME = 10000;

    private static final int DETECT_WAIT_TIME = 60000;

    /**
     * isAuthorization is true only when extInfo is non-null, holds the key and maps it to a
     * Boolean. A null map, a missing key or a value of another type (for example the string
     * "true") gives false. The flag is written into baseBundle before resource info is registered
     * against that same bundle.
     */
    protected ImageReflectionRemover(Context context, int keepAlive, Map<Object, Object> extInfo) {
        super(context, ENGINE_NAME, keepAlive, extInfo);
        boolean isAuthorization = (extInfo != null && extInfo.containsKey("isAuthorization")
                && extInfo.getOrDefault("isAuthorization", false) instanceof Boolean)
                ? (Boolean) extInfo.getOrDefault("isAuthorization", false)
                : false;
        baseBundle.putBoolean("isAuthorization", isAuthorization);
        DispatchAdapter.putResourceInfo(ENGINE_NAME, "", "resource_info", baseBundle);
    }

    /**
     * 获取图片反光去除功能的能力
     *
     * @param context 应用上下文 用于连接服务
     * @return ability 能力的可用状态
     */
    public static FeatureAbility getAvailability(@NonNull Context context) {
        FeatureAbility ability = EngineInfoUtil.getAvailability(context, ENGINE_NAME);
        CommonHelper.logAbility("getAvailability,code = ", ability, TAG);
        return ability;
    }

    /**
     * 获取图片反光去除的实例对象
     *
     * @param context 应用上下文 用于连接服务
     * @param keepAlive 保活时长，超过60时取60
     * @param businessName SDK使用方的业务标识
     * @param extInfo 扩展信息
     * @return ImageReflectionRemover 返回图片反光去除的实例对象
     */
    public static ImageReflectionRemover getClient(@NonNull Context context, int keepAlive,
        @NonNull String businessName, @NonNull Map<Object, Object> extInfo) {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        keepAlive = keepAlive > MAX_KEEP_ALIVE_TIME ? MAX_KEEP_ALIVE_TIME : keepAlive;
        // This writes into the caller's map, and the same map goes on to the constructor, so
        // extInfo must be modifiable.
        extInfo.put("businessName", businessName);
        return new ImageReflectionRemover(context, keepAlive, extInfo);
    }

    /**
     * 图片反光去除
     *
     * @param inputImage 输入图片
     * @param extInfo 扩展信息
     * @return inputImage 包含结果码和输出图片的结果实例
     */
    public VisionResult<VisionImage> process(VisionImage inputImage, Map<Object, Object> extInfo) {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        // An invalid image stops here with 200, before any bundle or service work.
        if (!BitmapUtils.checkImageValid(inputImage)) {
            return new VisionResult<VisionImage>(200, null);
        }
        // getBundle returns null when no target bitmap can be made and an empty bundle when the
        // image has no bitmap; both cases end with 200.
        Bundle input = getBundle(inputImage);
        if (input == null || input.isEmpty()) {
            return new VisionResult<>(200, null);
        }
        // Extra info is copied into a new map so the call-chain default below never writes into
        // the caller's map.
        HashMap<Object, Object> args = new HashMap<>();
        if (extInfo != null && !extInfo.isEmpty()) {
            args.putAll(extInfo);
        }
        // The cast requires any supplied call-chain value to be a String; a value of another type
        // throws ClassCastException. A missing or empty value is replaced by the app's package
        // name.
        if (TextUtils.isEmpty((String) args.getOrDefault("visionengine_call_chain_info", ""))) {
            // 如果端上没有设置callChainInfo信息，设置为原有配置
            args.put("visionengine_call_chain_info", this.appContext.getPackageName());
        }
        input.putSerializable("process_extra_info_key", args);
        // If the output bundle has no resultCode it reads as 101 and is reported as a failure.
        Bundle output = super.process(input, DETECT_WAIT_TIME);
        int resultCode = output.getInt("resultCode", 101);
        if (resultCode != 0) {
            VisionLog.error(TAG, "image reflection remove failed, code: " + resultCode);
            return new VisionResult<VisionImage>(resultCode, null);
        }
        // The result bitmap is read only after code 0.
        Bitmap resultBitMap = output.getParcelable("image_reflection_remove_result");
        VisionImage outputImage = VisionImage.fromBitmap(resultBitMap);
        return new VisionResult<VisionImage>(resultCode, outputImage);
    }

    /**
     * 图片反光去除并返回反光类型
     *
     * @param inputImage 输入图片
     * @param extInfo 扩展信息
     * @return ImageReflectionRemoveResult 包含结果码、输出图片和反光类型的结果实例
     */
    public VisionResult<ImageReflectionRemoveResult> processWithReflectionType(VisionImage inputImage,
        Map<Object, Object> extInfo) {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        if (!BitmapUtils.checkImageValid(inputImage)) {
            return new VisionResult<ImageReflectionRemoveResult>(200, null);
        }
        Bundle input = getBundle(inputImage);
        if (input == null || input.isEmpty()) {
            return new VisionResult<>(200, null);
        }
        HashMap<Object, Object> args = new HashMap<>();
        if (extInfo != null && !extInfo.isEmpty()) {
            args.putAll(extInfo);
        }
        if (TextUtils.isEmpty((String) args.getOrDefault("visionengine_call_chain_info", ""))) {
            // 如果端上没有设置callChainInfo信息，设置为原有配置
            args.put("visionengine_call_chain_info", this.appContext.getPackageName());
        }
        input.putSerializable("process_extra_info_key", args);
        // Same preparation as process; the output bundle, result code included, is interpreted by
        // ImageReflectionRemoveResult.
        Bundle output = super.process(input, DETECT_WAIT_TIME);
        ImageReflectionRemoveResult imageReflectionRemoveResult = new ImageReflectionRemoveResult();
        return imageReflectionRemoveResult.convertToVisionResult(output);
    }

    /**
     * Packs the target bitmap and its width and height into a new bundle. The size keys hold the
     * dimensions of the bitmap returned by getTargetBitmap, not those of the input bitmap.
     */
    @Nullable
    private Bundle getBundle(VisionImage inputImage) {
        Bundle input = new Bundle();
        if (inputImage == null) {
            VisionLog.info(TAG, "image is null");
            return input;
        }
        Bitmap inputBitmap = inputImage.getBitmap();
        if (inputBitmap != null) {
            VisionLog.info(TAG, "getBitmap in");
            Bitmap targetBitmap = getTargetBitmap(inputImage);
            if (targetBitmap == null) {
                VisionLog.error(TAG, "inputBitmap getTargetBitmap is null");
                return null;
            }
            input.putInt("origin_width", targetBitmap.getWidth());
            input.putInt("origin_height", targetBitmap.getHeight());
            input.putParcelable("input_image_key", targetBitmap);
        } else {
            VisionLog.info(TAG, "inputBitmap is null");
        }
        return input;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * Opens the engine with an empty bundle and PREPARE_WAIT_TIME and returns the parent's result
     * code.
     */
    public int open() {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        return super.open(new Bundle(), PREPARE_WAIT_TIME);
    }

    /**
     * Close and cancel both pass the parent a log bundle built from the tag and a message.
     */
    public void close() {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        super.close(DispatchAdapter.logInfoToBundle(TAG, "imageReflectionRemover close"));
    }

    public int cancel() {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        return super.cancel(DispatchAdapter.logInfoToBundle(TAG, "imageReflectionRemover cancel start"));
    }
}
