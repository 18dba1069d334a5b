package com.hihonor.mcs.intelligence.visionkit.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.mcs.intelligence.visionkit.core.EngineInfoUtil;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.mcs.intelligence.visionkit.core.VisionBinderClient;
import com.hihonor.mcs.intelligence.visionkit.data.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.data.VisionImageMetadata;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.qualityinspect.ImageQuality;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.utils.BitmapUtils;
import com.hihonor.mcs.intelligence.visionkit.utils.BundleParamsUtil;
import com.hihonor.mcs.intelligence.visionkit.utils.SharedMemoryUtil;

import java.util.Map;

import unnamed.CommonHelper;
import unnamed.DispatchAdapter;

/**
 * Quality Inspector Engine, used to obtain the clarity and shaking scores of images.<br>
 */
public class QualityInspector extends VisionBinderClient {
    private static final String ENGINE_NAME = "quality_inspect_engine";
    /**
     * PREPARE_WAIT_TIME bounds open() and DETECT_WAIT_TIME bounds each detection call, both in
     * milliseconds.
     */
    private static final int PREPARE_WAIT_TIME = 5000;
    private static final int DETECT_WAIT_TIME = 1000;
    /**
     * This is the upper bound used by getClient for keepAliveTime in seconds.
     */
    private static final int MAX_KEEP_ALIVE_TIME = 60;
    private static final String TAG = "QualityInspector";
    /**
     * This limit is checked against the pixel count (width * height), not the byte length. A 640 x
     * 480 frame has 307200 pixels and goes inline as a 460800-byte NV12 array, while 640 x 481
     * goes through shared memory.
     */
    private static final int MAX_BYTE_SIZE = 307200;

    private QualityInspector(Context context, int keepAliveTime,
                Map<Object, Object> extra) {
        super(context, ENGINE_NAME, keepAliveTime, extra);
        DispatchAdapter.putResourceInfo(ENGINE_NAME, "", "resource_info", baseBundle);
    }

    /**
     * Gets the algorithm package status.
     *
     * @param context Indicates the context.
     * @return FeatureAbility Information service status object
     */
    public static FeatureAbility getAvailability(@NonNull Context context) {
        FeatureAbility ability = EngineInfoUtil.getAvailability(context, ENGINE_NAME);
        CommonHelper.logAbility("getAvailability,code = ", ability, TAG);
        return ability;
    }

    /**
     * Builds the request for one frame. Raw bytes are used over the bitmap when both are present
     * and the format is accepted; otherwise the bitmap is used. Returns null for a null image, for
     * bytes in an unaccepted format with no bitmap, or when no target bitmap can be made.
     */
    @Nullable
    private Bundle getBundle(VisionImage image, boolean isLastFrame, int imageQualityInspectFunc) {
        Bundle baseBundle = new Bundle();
        if (image == null) {
            return null;
        }
        // 1 selects the shake score, 0 the clarity
        if (imageQualityInspectFunc == 1) {
            // Clarity requests never carry is_last_frame.
            baseBundle.putBoolean("is_last_frame", isLastFrame);
        }
        baseBundle.putInt("image_quality_inspect_func", imageQualityInspectFunc);
        if ((image.getByteArray() != null && image.getByteArray().length > 0)
                            && judgementFormat(image.getMetadata())) {
            byte[] temp = image.getByteArray();
            if (image.getMetadata() != null) {
                baseBundle.putInt("origin_width", image.getMetadata().getWidth());
                baseBundle.putInt("origin_height", image.getMetadata().getHeight());
                // NV21 bytes are reordered to NV12. The other accepted format is sent unchanged.
                if (image.getMetadata().getFormat() == ImageFormat.NV21) {
                    temp = BundleParamsUtil.nv21ToNv12(image.getByteArray());
                }
                if (image.getMetadata().getWidth() * image.getMetadata().getHeight() > MAX_BYTE_SIZE) {
                    SharedMemoryUtil.putBytesToBundle(
                            baseBundle, "image_quality_share_memory", temp);
                } else {
                    baseBundle.putByteArray("input_image_byte_key", temp);
                }
                return baseBundle;
            }
        } else if (image.getBitmap() != null) {
            VisionLog.info(TAG, "getBitmap in");
            // On this path the origin size is taken from the target bitmap, not from the caller's
            // bitmap.
            Bitmap bitmap = getTargetBitmap(image);
            if (bitmap == null) return null;
            baseBundle.putInt("origin_width", bitmap.getWidth());
            baseBundle.putInt("origin_height", bitmap.getHeight());
            // Bitmap input always ends up as NV12, going through NV21 first.
            byte[] imageBytes = BitmapUtils.bitmapToNv21(
                    bitmap, bitmap.getWidth(), bitmap.getHeight());
            byte[] nv12 = BundleParamsUtil.nv21ToNv12(imageBytes);
            // The pixel-count threshold is the same as on the byte path, e.g. 640 x 480 stays
            // inline.
            if (bitmap.getWidth() * bitmap.getHeight() > MAX_BYTE_SIZE) {
                SharedMemoryUtil.putBytesToBundle(baseBundle, "image_quality_share_memory", nv12);
            } else {
                baseBundle.putByteArray("input_image_byte_key", nv12);
            }
            return baseBundle;
        }
        return null;
    }

    /**
     * Create a QualityInspector{@link QualityInspector } instance.
     *
     * @param context Indicates the context.
     * @param keepAliveTime The maximum idle time of the processing module in seconds.
     *        If the value exceeds 60s, 60s is adopted.
     * @param businessName Indicates the incoming business name.
     * @param features Indicates the map of otherExtraInfo.
     * @return QualityInspector The inspector client interface.
     * @throws IllegalThreadStateException The thread running state exception is thrown.
     */
    @Nullable
    public static QualityInspector getClient(@NonNull Context context, int keepAliveTime,
                @NonNull String businessName, @NonNull Map<Object, Object> features) {
        if (VisionBinderClient.isMainThread()) {
            throw new IllegalThreadStateException(
                    "don't call vision api in main thread");
        }
        // Only values above 60 are clamped. Zero and negative values pass through unchanged.
        int correctedTime = keepAliveTime > MAX_KEEP_ALIVE_TIME ? MAX_KEEP_ALIVE_TIME : keepAliveTime;
        // This writes businessName into the caller's own map, and a null map throws
        // NullPointerException here.
        features.put("businessName", businessName);
        return new QualityInspector(context, correctedTime, features);
    }

    /**
     * Only NV21 and format 1048594 may take the raw byte path. Null metadata sends the image to
     * the bitmap path instead.
     */
    private boolean judgementFormat(VisionImageMetadata metadata) {
        if (metadata == null) {
            return false;
        }
        return metadata.getFormat() == ImageFormat.NV21 || metadata.getFormat() == 1048594;
    }

    /**
     * Destroy the quality inspector client.
     *
     * @throws IllegalThreadStateException This method cannot be executed in the main thread.
     */
    public void close() {
        if (VisionBinderClient.isMainThread()) {
            throw CommonHelper.warnException(TAG, "don't call this method in main thread");
        }
        super.close(new Bundle());
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * Obtains the image clarity score.
     *
     * @param image Indicates the image VisionImage to be checked.
     * @return VisionResult The check result is returned after the detection is complete.
     * @throws IllegalThreadStateException This method cannot be executed in the main thread.
     * @see VisionResult
     * @see ImageQuality
     */
    public VisionResult<ImageQuality> getVideoClarity(VisionImage image) {
        if (VisionBinderClient.isMainThread()) {
            throw new IllegalThreadStateException(
                    "don't call vision api in main thread");
        }
        // An invalid image gets code 200 without the engine being called.
        if (!BitmapUtils.checkImageAllValid(image)) {
            return new VisionResult<>(200, null);
        }
        Bundle bundle = getBundle(image, false, 0);
        if (bundle == null) {
            return new VisionResult<>(200, null);
        }
        Bundle extra = super.process(bundle, DETECT_WAIT_TIME);
        return new ImageQuality().convertToVisionResult(extra);
    }

    /**
     * Gets the image-shaking  score and a warning code.
     *
     * @param image Indicates the image VisionImage to be checked.
     * @param lastFrame Indicates whether it is the last frame.<br>
     * @return VisionResult The check result is returned after the detection is complete.
     * @throws IllegalThreadStateException This method cannot be executed in the main thread.
     * @see VisionResult
     * @see ImageQuality
     */
    public VisionResult<ImageQuality> getVideoShakeScore(VisionImage image, boolean lastFrame) {
        if (VisionBinderClient.isMainThread()) {
            throw new IllegalThreadStateException(
                    "don't call vision api in main thread");
        }
        if (!BitmapUtils.checkImageAllValid(image)) {
            return new VisionResult<>(200, null);
        }
        Bundle bundle = getBundle(image, lastFrame, 1);
        if (bundle == null) {
            return new VisionResult<>(200, null);
        }
        Bundle extra = super.process(bundle, DETECT_WAIT_TIME);
        return new ImageQuality().convertToVisionResult(extra);
    }

    /**
     * Prepares the engine, waiting up to 5000 ms, and returns the base client's code. It must not
     * run on the main thread.
     */
    public int open() {
        if (VisionBinderClient.isMainThread()) {
            throw new IllegalThreadStateException(
                    "don't call vision api in main thread");
        }
        return super.open(new Bundle(), PREPARE_WAIT_TIME);
    }
}
