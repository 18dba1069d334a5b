/*
 * Runs image segmentation on the on-device vision engine through the binder client it extends.
 * Callers check getAvailability, build a client with getClient, call open, then call
 * doImageSegment as often as needed, then close. A doImageSegment call before a successful open
 * gets no engine answer and returns code 101. getClient and every instance method refuse the main
 * thread.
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
import com.hihonor.mcs.intelligence.visionkit.data.processingservice.segment.data.SolutionExtraParameter;
import com.hihonor.mcs.intelligence.visionkit.data.processingservice.segment.data.SolutionSegmentResult;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.utils.BitmapUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Cuts the subject (or the region of the given points) out of an image on the device's vision
 * engine; the answer holds the mask bytes.</p>
 */
public class ImageSegmentSolution extends VisionBinderClient {
    private static final String TAG = "ImageSegmentSolution";
    /**
     * Upper limit for keepAliveTime: getClient lowers larger requests, e.g. 120 becomes 60, while
     * smaller or negative values pass unchanged.
     */
    private static final int MAX_KEEP_ALIVE_TIME = 60;
    /**
     * Milliseconds that open waits for the service binding to connect.
     */
    private static final int PREPARE_WAIT_TIME = 5 * 1000;
    private static final int MAX_SEGMENT_TIME = 10 * 1000;
    private static final String ENGINE_NAME = "image_segment_engine";

    private ImageSegmentSolution(Context context, int keepAliveTime, Map<Object, Object> params) {
        super(context, ENGINE_NAME, keepAliveTime, params);
    }

    public static FeatureAbility getAvailability(@NonNull Context context) {
        FeatureAbility ability = EngineInfoUtil.getAvailability(context, ENGINE_NAME);
        VisionLog.info(TAG, "getAvailability,code = " + ability);
        return ability;
    }

    @Nullable
    public static ImageSegmentSolution getClient(@NonNull Context context, int keepAliveTime,
            @NonNull String businessName, @Nullable Map<String, Object> params) {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        keepAliveTime = Math.min(keepAliveTime, MAX_KEEP_ALIVE_TIME);
        // The caller's map is copied, so adding businessName never changes it. businessName is put
        // last, so it replaces any entry of that name in params, and the base client later sends
        // each String-keyed entry as a string.
        Map<Object, Object> extra = new HashMap<>();
        if (params != null) {
            extra.putAll(params);
        }
        extra.put("businessName", businessName);
        return new ImageSegmentSolution(context, keepAliveTime, extra);
    }

    /**
     * Segments the image with the parameters. Invalid input gives code 200; no answer from the
     * engine gives 101.
     */
    public VisionResult<SolutionSegmentResult> doImageSegment(VisionImage image, SolutionExtraParameter parameter) {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        if (!BitmapUtils.checkImageValid(image) || parameter == null) {
            return new VisionResult<>(200, null);
        }
        // The engine gets an ARGB_8888 bitmap, which may be a converted copy, while origin_width
        // and origin_height come from the caller's bitmap.
        Bitmap targetBitmap = getTargetBitmap(image);
        if (targetBitmap == null || targetBitmap.getWidth() == 0 || targetBitmap.getHeight() == 0) {
            VisionLog.error(TAG, "target bitmap is null");
            return new VisionResult<>(200, null);
        }
        Bundle input = new Bundle();
        input.putInt("origin_width", image.getBitmap().getWidth());
        input.putInt("origin_height", image.getBitmap().getHeight());
        input.putParcelable("bitmap_input", targetBitmap);
        // Parameters are added after the fixed keys, so a parameter that writes one of those keys
        // overrides it.
        parameter.putToBundle(input);
        Bundle result = process(input, MAX_SEGMENT_TIME);
        // A null result means the engine isn't open or the binder call failed; an empty one means
        // the engine sent nothing back. Both map to 101.
        if (result == null || result.isEmpty()) {
            return new VisionResult<>(101, null);
        }
        return new SolutionSegmentResult().convertToVisionResult(result);
    }

    public int open() {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        // The Bundle carries no parameters of its own; the base client adds the engine name,
        // keepAliveTime and the extra info, and waits up to PREPARE_WAIT_TIME for the binding.
        return super.open(new Bundle(), PREPARE_WAIT_TIME);
    }

    public void close() {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        super.close(new Bundle());
    }
}
