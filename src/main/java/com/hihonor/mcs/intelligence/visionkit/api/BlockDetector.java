/*
 * Recognises text paragraphs in an image by sending a bitmap over a binder connection to the
 * block_detect_engine. The expected order is getClient on a worker thread, then open, then
 * textBlockDetect as often as needed, then close. textBlockDetect validates the image and packs
 * the target bitmap with the original dimensions into a Bundle. It calls process with a 10000 wait
 * and converts the reply through Text.convertToVisionResult. It returns 200 for invalid input and
 * 101 when the engine gives nothing back.
 */
package com.hihonor.mcs.intelligence.visionkit.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.mcs.intelligence.visionkit.core.EngineInfoUtil;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.mcs.intelligence.visionkit.core.VisionBinderClient;
import com.hihonor.mcs.intelligence.visionkit.data.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.text.Text;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.utils.BitmapUtils;

import java.util.Map;

import unnamed.CommonHelper;
import unnamed.DispatchAdapter;

/**
 * <p>This API allows you to recognise text paragraphs (blocks) from documents or images.</p>
 */
public class BlockDetector extends VisionBinderClient {
    private static final String TAG = "BlockDetector";
    /**
     * Upper bound for keepAliveTime; getClient clamps larger values down to it.
     */
    private static final int MAX_KEEP_ALIVE_TIME = 60;
    /**
     * Wait passed to open.
     */
    private static final int PREPARE_WAIT_TIME = 5 * 1000;
    /**
     * Wait passed to process for each detection.
     */
    private static final int MAX_OCR_DETECT_TIME = 10 * 1000;
    private static final String ENGINE_NAME = "block_detect_engine";

    private BlockDetector(Context context, int keepAliveTime, Map<Object,Object> params) {
        super(context, ENGINE_NAME, keepAliveTime, params);
        // Registers resource info for the engine in baseBundle with an empty model version.
        DispatchAdapter.putResourceInfo(ENGINE_NAME, "", "resource_info", baseBundle);
    }

    /**
     * <p>Obtains functions that can be used on the current device.</p>
     *
     * @param context the context
     * @return the feature ability, {@link FeatureAbility} for details
     */
    public static FeatureAbility getAvailability(@NonNull Context context) {
        FeatureAbility ablity = EngineInfoUtil.getAvailability(context, ENGINE_NAME);
        CommonHelper.logAbility("getAvailability,code = ", ablity, TAG);
        return ablity;
    }

    @Nullable
    public static BlockDetector getClient(@NonNull Context context, int keepAliveTime, @NonNull String businessName, @NonNull Map<Object, Object> params) {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        // For example, 120 becomes 60; values of 60 or less, including negative ones, pass
        // unchanged.
        keepAliveTime = keepAliveTime > MAX_KEEP_ALIVE_TIME ? MAX_KEEP_ALIVE_TIME : keepAliveTime;
        // A null map is tolerated here; businessName is then not recorded.
        if (params != null) {
            params.put("businessName", businessName);
        }
        return new BlockDetector(context, keepAliveTime, params);
    }

    /**
     * Obtains the per-paragraph text from the input image object and its position information.This is a synchronous API.
     *
     * @param image the image companied in {@link VisionImage}
     * @return the VisionResult of Text object.
     */
    public VisionResult<Text> textBlockDetect(VisionImage image) {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        if (!BitmapUtils.checkImageValid(image)) {
            return new VisionResult<>(200, null);
        }
        Bundle inputBundle = getBundle(image);
        // A target bitmap that is null or has a zero dimension also yields 200.
        if (inputBundle == null) {
            return new VisionResult<>(200, null);
        }
        Bundle result = process(inputBundle, MAX_OCR_DETECT_TIME);
        // A null or empty reply from the engine is reported as 101.
        if (result == null || result.isEmpty()) {
            return new VisionResult<>(101, null);
        }
        Text text = new Text();
        return text.convertToVisionResult(result);
    }

    @Nullable
    private Bundle getBundle(VisionImage image) {
        // bitmap input
        Bundle bundle = new Bundle();
        // origin_width and origin_height come from the original image bitmap, while the bitmap
        // sent is the one from getTargetBitmap, so the two sizes can differ.
        Bitmap targetBitmap = getTargetBitmap(image);
        if (targetBitmap == null || targetBitmap.getWidth() == 0 || targetBitmap.getHeight() == 0) {
            VisionLog.error(TAG, "target bitmap is null");
            return null;
        }
        bundle.putInt("origin_width", image.getBitmap().getWidth());
        bundle.putInt("origin_height", image.getBitmap().getHeight());
        bundle.putParcelable("bitmap_input", targetBitmap);
        VisionLog.debug(TAG, "target bitmap is " + targetBitmap.getWidth() + " * " + targetBitmap.getHeight());
        return bundle;
    }

    /**
     * <p>Release the connection resources</p>
     *
     * @see #open()
     */
    public void close() {
        if (isMainThread()) {
            throw CommonHelper.warnException(TAG, "don't call this method in main thread");
        }
        // The main-thread check above throws the exception built by warnException instead of an
        // IllegalThreadStateException.
        super.close(new Bundle());
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * <p>Connect to the Visionkit</p>
     *
     * @return the result code of connecting to the Visionkit
     * @see #close()
     */
    public int open() {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        return super.open(new Bundle(), PREPARE_WAIT_TIME);
    }
}
