/*
 * Runs image-composition requests against a remote engine through the VisionBinderClient base
 * class, which supplies open, process and close. A caller gets an instance from getClient, calls
 * open, then generalCompose or screenCompose as often as needed, and finally close. Every public
 * method except getAvailability refuses to run on the main thread. Both compose methods share one
 * pipeline: checkDetectParams rejects bad bitmaps, faces, masks or scale with code 200. A builder
 * then packs the bitmap, the mask bytes through shared memory and a parcelable parameter object
 * into a Bundle tagged with a CropRules value. CompositionResult converts the engine's reply
 * Bundle.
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
import com.hihonor.mcs.intelligence.visionkit.data.composition.CompositionResult;
import com.hihonor.mcs.intelligence.visionkit.data.composition.CropRules;
import com.hihonor.mcs.intelligence.visionkit.data.composition.ImageCompositionParam;
import com.hihonor.mcs.intelligence.visionkit.data.composition.ScreenCompositionParam;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.utils.BitmapUtils;
import com.hihonor.mcs.intelligence.visionkit.utils.SharedMemoryUtil;

import java.util.Map;

import unnamed.CommonHelper;
import unnamed.DispatchAdapter;

public class ImageCompositionDetector extends VisionBinderClient {
    private static final String TAG = "ImageCompositionDetector";

    private static final String ENGINE_NAME = "image_composition_engine";

    /**
     * Timeout handed to super.open; DETECT_WAIT_TIME below plays the same role for super.process.
     */
    private static final int PREPARE_WAIT_TIME = 5000;

    private static final int DETECT_WAIT_TIME = 5000;

    /**
     * Upper bound applied to keepAlive in getClient; smaller values, including zero or negatives,
     * pass through unchanged.
     */
    private static final int MAX_KEEP_ALIVE_TIME = 60;

    private static final String DEFAULT_MODEL_VERSION = "";

    /**
     * Screen composition rejects a bitmap whose shorter side is below this value.
     */
    private static final int SCREEN_COMPOSE_MIN_BITMAP_SIZE = 360;

    /**
     * General composition needs the shorter side at least this large and the longer side at least
     * IMAGE_COMPOSE_MAX_BITMAP_SIZE, so 720x960 passes while 700x1200 fails on its shorter side.
     */
    private static final int IMAGE_COMPOSE_MIN_BITMAP_SIZE = 720;

    private static final int IMAGE_COMPOSE_MAX_BITMAP_SIZE = 960;

    /**
     * Private, so instances come only from getClient; after the base constructor runs, the engine
     * name, default model version and the resource_info key are passed to DispatchAdapter together
     * with the inherited baseBundle.
     */
    private ImageCompositionDetector(Context context, int keepAlive, Map<Object, Object> clientExtraInfos) {
        super(context, ENGINE_NAME, keepAlive, clientExtraInfos);
        DispatchAdapter.putResourceInfo(ENGINE_NAME, DEFAULT_MODEL_VERSION,
            "resource_info", baseBundle);
    }

    /**
     * Static query that needs no client or open call; it returns the ability reported by
     * EngineInfoUtil and only logs it.
     */
    public static FeatureAbility getAvailability(@NonNull Context context) {
        FeatureAbility engineAvailability = EngineInfoUtil.getAvailability(context, ENGINE_NAME);
        CommonHelper.logAbility("getAvailability,code = ", engineAvailability, TAG);
        return engineAvailability;
    }

    @Nullable
    public static ImageCompositionDetector getClient(@NonNull Context context, int keepAlive,
        @NonNull String businessName, @NonNull Map<Object, Object> value) {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        // A request of 120 becomes 60.
        if (keepAlive > MAX_KEEP_ALIVE_TIME) {
            keepAlive = MAX_KEEP_ALIVE_TIME;
        }
        // The caller's own map becomes the client's extra info, so the businessName entry it gains
        // here stays visible to the caller.
        value.put("businessName", businessName);
        return new ImageCompositionDetector(context, keepAlive, value);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * Must precede the compose calls; returns the status code of the base open, which is sent an
     * empty Bundle.
     */
    public int open() {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        return super.open(new Bundle(), PREPARE_WAIT_TIME);
    }

    public void close() {
        if (isMainThread()) {
            // Unlike the other methods, the main-thread case throws the exception built by
            // CommonHelper.warnException.
            throw CommonHelper.warnException(TAG, "don't call this method in main thread");
        }
        Bundle closeBundle = new Bundle();
        super.close(closeBundle);
    }

    /**
     * faces, image (the mask bytes) and scale are all required: a null faces array, null mask or
     * null scale fails validation, while an empty mask is accepted and simply not sent.
     */
    public VisionResult<CompositionResult> generalCompose(@NonNull VisionImage visionImage, int[] faces,
        byte[] image, String scale, int color, int borderSize) {
        VisionLog.info(TAG, "start imageComposition detect");
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        if (!BitmapUtils.checkImageValid(visionImage)) {
            return CommonHelper.errorResult(TAG, "visionImage or bitmap is null or bitmap recycled",
                200, null);
        }
        Bitmap imageBitmap = visionImage.getBitmap();
        // A non-zero code is returned as-is with no payload, before anything reaches the engine.
        int code = checkDetectParams(imageBitmap, faces, image, scale, false);
        if (code != 0) {
            return new VisionResult<>(code, null);
        }
        Bundle inputData = buildImageComposInputData(imageBitmap, faces, image, scale, color, borderSize);
        Bundle outputData = super.process(inputData, DETECT_WAIT_TIME);
        return new CompositionResult().convertToVisionResult(outputData);
    }

    public VisionResult<CompositionResult> screenCompose(@NonNull VisionImage visionImage,
        @NonNull ScreenCompositionParam screenCompositionParam) {
        VisionLog.info(TAG, "start screenComposition detect");
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        // A null parameter object is caught here and reported with code 200 instead of failing at
        // the getters below.
        if (!BitmapUtils.checkImageValid(visionImage) || screenCompositionParam == null) {
            return CommonHelper.errorResult(TAG, "visionImage or screenCompositionParam is null",
                200, null);
        }
        Bitmap imageBitmap = visionImage.getBitmap();
        // Passing true selects the screen size rule, where only the shorter side is checked,
        // against 360.
        int code = checkDetectParams(imageBitmap, screenCompositionParam.getFaceRect(),
            screenCompositionParam.getImageMask(), screenCompositionParam.getScale(), true);
        if (code != 0) {
            return new VisionResult<>(code, null);
        }
        Bundle inputData = buildScreenComposInputData(imageBitmap, screenCompositionParam.getImageMask(),
            screenCompositionParam);
        Bundle outputData = super.process(inputData, DETECT_WAIT_TIME);
        return new CompositionResult().convertToVisionResult(outputData);
    }

    private Bundle buildScreenComposInputData(Bitmap image,
        byte[] maskImage, ScreenCompositionParam screenCompositionParam) {
        Bundle data = new Bundle();
        data.putParcelable("bitmap_input", image);
        // maskImage is non-null here because checkDetectParams rejects a null mask; a zero-length
        // mask leaves imageSegmentInputByteArray out of the Bundle.
        if (maskImage.length > 0) {
            SharedMemoryUtil.putBytesToBundle(data, "imageSegmentInputByteArray", maskImage);
        } else {
            VisionLog.warn(TAG, "mask image size is < 0");
        }
        // The mask has already been copied into the Bundle, so it is cleared on the parameter
        // object before that object is parcelled as the screen input info.
        screenCompositionParam.setImageMask(null);
        data.putParcelable("screenCompositionInputInfo", screenCompositionParam);
        // task_feature selects the cropping rule for the engine; the general path sends
        // CROP_RULES_NORMAL instead.
        data.putInt("task_feature", CropRules.CROP_RULES_SCREEN.getRule());
        VisionLog.debug(TAG, "getScreenCompositionBundle method execute completed");
        return data;
    }

    private Bundle buildImageComposInputData(Bitmap image, int[] faces, byte[] maskImage, String scale, int color,
        int borderSize) {
        Bundle data = new Bundle();
        data.putParcelable("bitmap_input", image);
        if (maskImage.length > 0) {
            SharedMemoryUtil.putBytesToBundle(data, "imageSegmentInputByteArray", maskImage);
        } else {
            VisionLog.warn(TAG, "mask image size is < 0");
        }
        data.putParcelable("imageCompositionInputInfo",
            new ImageCompositionParam(faces, scale, color, borderSize));
        data.putInt("task_feature", CropRules.CROP_RULES_NORMAL.getRule());
        VisionLog.debug(TAG, "getImageCompositionBundle method execute completed");
        return data;
    }

    /**
     * Returns 0 when all inputs pass and 200 otherwise. Each boolean is true when its input fails,
     * and any true flag logs all four and rejects the call.
     */
    private int checkDetectParams(Bitmap imageBitmap, int[] faces, byte[] maskImage, String scale, boolean isScreen) {
        boolean isImageSizeSatisfied;
        boolean isFacesValid;
        boolean isMaskImageSizeValid;
        boolean isScaleValid;
        int minWidthAndHeight = Math.min(imageBitmap.getWidth(), imageBitmap.getHeight());
        int maxWidthAndHeight = Math.max(imageBitmap.getWidth(), imageBitmap.getHeight());
        if (isScreen) {
            isImageSizeSatisfied = minWidthAndHeight < SCREEN_COMPOSE_MIN_BITMAP_SIZE;
        } else {
            // Negated so the flag is true unless both the shorter-side and longer-side minimums
            // are met.
            isImageSizeSatisfied = !(minWidthAndHeight >= IMAGE_COMPOSE_MIN_BITMAP_SIZE &&
                maxWidthAndHeight >= IMAGE_COMPOSE_MAX_BITMAP_SIZE);
        }
        isFacesValid = faces == null;
        if (maskImage == null) {
            isMaskImageSizeValid = true;
        } else if (maskImage.length != 0) {
            // A non-empty mask must hold one byte per pixel: a 1000x800 bitmap needs exactly
            // 800000 bytes, and any other length fails.
            isMaskImageSizeValid = maskImage.length != imageBitmap.getWidth() * imageBitmap.getHeight();
        } else {
            // an empty mask is allowed
            isMaskImageSizeValid = false;
        }
        isScaleValid = scale == null;
        if (isImageSizeSatisfied || isFacesValid || isMaskImageSizeValid || isScaleValid) {
            VisionLog.error(TAG, DispatchAdapter.buildFlagMessage("checkDetectParams failed = image: ", "; faces: ",
                "; maskImage: ", isImageSizeSatisfied, isFacesValid).append(isMaskImageSizeValid)
                .append("; scale: ").append(isScaleValid).toString());
            return 200;
        }
        return 0;
    }
}
