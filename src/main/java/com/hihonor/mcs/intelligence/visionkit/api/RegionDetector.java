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
import com.hihonor.mcs.intelligence.visionkit.data.visionlayout.VisionLayoutInfo;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.utils.BitmapUtils;

import java.util.Map;

import unnamed.CommonHelper;
import unnamed.DispatchAdapter;

/**
 * The UI area detecting engine detects UI widgets or areas in an image.<br>
 */
public class RegionDetector extends VisionBinderClient {
    private static final String ENGINE_NAME = "vision_layout_engine";
    private static final int PREPARE_WAIT_TIME = 5000;
    private static final int DETECT_WAIT_TIME = 1000;
    private static final int MAX_KEEP_ALIVE_TIME = 60;
    private static final String TAG = "RegionDetector";

    private RegionDetector(Context context, int keepAliveTime,
            Map<Object, Object> extraInfo) {
        super(context, ENGINE_NAME, keepAliveTime, extraInfo);
        DispatchAdapter.putResourceInfo(ENGINE_NAME, "", "resource_info", baseBundle);
    }

    /**
     * Get the algorithm package status.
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
     * Sends the bitmap as a Parcelable under bitmap_input. Callers must pass checkImageValid
     * first, because image.getBitmap() is dereferenced before any null test.
     */
    @Nullable
    private Bundle getBundle(VisionImage image) {
        Bundle baseBundle = new Bundle();
        // The origin size is recorded from the caller's bitmap before getTargetBitmap, so the
        // engine gets the original size even when the bitmap sent has a different size.
        baseBundle.putInt("origin_width", image.getBitmap().getWidth());
        baseBundle.putInt("origin_height", image.getBitmap().getHeight());
        Bitmap temp = getTargetBitmap(image);
        if (temp == null) {
            VisionLog.error(TAG, "target bitmap is null");
            return null;
        }
        baseBundle.putParcelable("bitmap_input", temp);
        VisionLog.debug(TAG, "target bitmap is " + temp.getWidth() + " * " + temp.getHeight());
        return baseBundle;
    }

    /**
     * Create an Detector{@link RegionDetector } instance.
     *
     * @param ctx The context object.
     * @param keepAliveTime The maximum idle time of the processing module in seconds.
     *        If the value exceeds 60s, 60s is adopted.
     * @param businessName The name of the business.
     * @param otherExtraInfo Indicates the map of otherExtraInfo.
     * @return RegionDetector The Detector client interface.
     * @throws IllegalThreadStateException A running thread exception occurred.
     * @see RegionDetector
     */
    @Nullable
    public static RegionDetector getClient(@NonNull Context ctx, int keepAliveTime,
            @NonNull String businessName, @NonNull Map<Object, Object> otherExtraInfo) {
        if (VisionBinderClient.isMainThread()) {
            throw new IllegalThreadStateException(
                    "don't call vision api in main thread");
        }
        // Only values above 60 are clamped, so zero or negative values reach the base client
        // unchanged.
        int correctedTime = keepAliveTime > MAX_KEEP_ALIVE_TIME ? MAX_KEEP_ALIVE_TIME : keepAliveTime;
        // A null map is passed on to the base client without businessName.
        if (otherExtraInfo != null) {
            otherExtraInfo.put("businessName", businessName);
        }
        return new RegionDetector(ctx, correctedTime, otherExtraInfo);
    }

    /**
     * Detects regions and classifies them.
     *
     * @param image Indicates the image VisionImage to be recognized.
     * @return VisionResult The collection of classified UI area attributes is
     *         returned after the recognition is complete.
     * @throws IllegalThreadStateException This method cannot be executed in the main thread.
     * @see VisionResult
     * @see VisionLayoutInfo
     */
    public VisionResult<VisionLayoutInfo> classifyRegion(VisionImage image) {
        if (VisionBinderClient.isMainThread()) {
            throw new IllegalThreadStateException(
                    "don't call vision api in main thread");
        }
        // An invalid image gets code 200 without the engine being called.
        if (!BitmapUtils.checkImageValid(image)) {
            return new VisionResult<>(200, null);
        }
        Bundle bundle = getBundle(image);
        if (bundle == null) {
            return new VisionResult<>(200, null);
        }
        // classify_region picks the mode: 1 here classifies regions, 2 in onlyDetectRegion skips
        // classification, and detect sends no key at all.
        bundle.putInt("classify_region", 1);
        Bundle extra = super.process(bundle, DETECT_WAIT_TIME);
        return new VisionLayoutInfo().convertToVisionResult(extra);
    }

    /**
     * Releases algorithmic resource computing resources.
     *
     * @throws IllegalThreadStateException This method cannot be executed in the main thread.
     */
    public void close() {
        if (VisionBinderClient.isMainThread()) {
            throw CommonHelper.warnException(TAG, "don't call this method in main thread");
        }
        super.close(new Bundle());
    }

    /**
     * Detects the UI region layout.
     *
     * @param image Indicates the image VisionImage to be recognized.
     * @return VisionResult The array of UI area attributes is returned after the recognition is complete.
     * @throws IllegalThreadStateException This method cannot be executed in the main thread.
     * @see VisionResult
     * @see VisionLayoutInfo
     */
    public VisionResult<VisionLayoutInfo> detect(VisionImage image) {
        if (VisionBinderClient.isMainThread()) {
            throw new IllegalThreadStateException(
                    "don't call vision api in main thread");
        }
        if (!BitmapUtils.checkImageValid(image)) {
            return new VisionResult<>(200, null);
        }
        Bundle bundle = getBundle(image);
        if (bundle == null) {
            return new VisionResult<>(200, null);
        }

        // This request differs from classifyRegion and onlyDetectRegion only by the missing
        // classify_region key.
        Bundle extra = super.process(bundle, DETECT_WAIT_TIME);
        return new VisionLayoutInfo().convertToVisionResult(extra);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * Detects only the region, no classification is performed.
     *
     * @param image Indicates the image VisionImage to be recognized.
     * @return VisionResult The array of region attributes is
     *         returned after the recognition is complete.
     * @throws IllegalThreadStateException This method cannot be executed in the main thread.
     * @see VisionResult
     * @see VisionLayoutInfo
     */
    public VisionResult<VisionLayoutInfo> onlyDetectRegion(VisionImage image) {
        if (VisionBinderClient.isMainThread()) {
            throw new IllegalThreadStateException(
                    "don't call vision api in main thread");
        }
        if (!BitmapUtils.checkImageValid(image)) {
            return new VisionResult<>(200, null);
        }
        Bundle bundle = getBundle(image);
        if (bundle == null) {
            return new VisionResult<>(200, null);
        }
        bundle.putInt("classify_region", 2);
        Bundle extra = super.process(bundle, DETECT_WAIT_TIME);
        return new VisionLayoutInfo().convertToVisionResult(extra);
    }

    /**
     * Prepares the engine, waiting up to 5000 ms. It must not run on the main thread.
     */
    public int open() {
        if (VisionBinderClient.isMainThread()) {
            throw new IllegalThreadStateException(
                    "don't call vision api in main thread");
        }
        return super.open(new Bundle(), PREPARE_WAIT_TIME);
    }
}
