package com.hihonor.mcs.intelligence.visionkit.api;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SharedMemory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.mcs.intelligence.visionkit.core.EngineInfoUtil;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.mcs.intelligence.visionkit.core.VisionBinderClient;
import com.hihonor.mcs.intelligence.visionkit.data.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.utils.BitmapUtils;
import com.hihonor.mcs.intelligence.visionkit.utils.VisionSharedMemoryUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.CommonHelper;
import unnamed.DispatchAdapter;

/**
 * Screen Area Segmentation Engine Provide area splitting services.<br>
 */
public class RegionSplitter extends VisionBinderClient {
    private static final String ENGINE_NAME = "vision_split_engine";
    private static final int PREPARE_WAIT_TIME = 5000;
    private static final int DETECT_WAIT_TIME = 1000;
    private static final int MAX_KEEP_ALIVE_TIME = 60;
    private static final String TAG = "RegionSplitter";

    private RegionSplitter(Context context, int keepAliveTime,
                Map<Object, Object> extra) {
        super(context, ENGINE_NAME, keepAliveTime, extra);
        DispatchAdapter.putResourceInfo(ENGINE_NAME, "", "resource_info", baseBundle);
    }

    /**
     * Get the algorithm package status.
     *
     * @param context Indicates the context.
     * @return Get algorithm engine availability object.
     */
    public static FeatureAbility getAvailability(@NonNull Context context) {
        FeatureAbility ability = EngineInfoUtil.getAvailability(context, ENGINE_NAME);
        CommonHelper.logAbility("getAvailability,code = ", ability, TAG);
        return ability;
    }

    /**
     * The image goes through shared memory rather than inline. The region is stored in the bundle
     * under region_splitter_client_image, and the caller must release it after processing. Returns
     * null when no region could be created.
     */
    @Nullable
    private Bundle getBundle(VisionImage image) {
        Bundle extra = new Bundle();
        SharedMemory sharedMemoryImage = VisionSharedMemoryUtil.putBitmapAndSizeToBundle(extra,
                image.getBitmap(), "region_splitter_client_image",
                "region_splitter_client_image", false);
        if (sharedMemoryImage == null) {
            VisionLog.error(TAG, "sharedMemoryImage is invalid when splitLongScreenshot");
            return null;
        }
        return extra;
    }

    /**
     * Create an RegionSplitter instance.
     *
     * @param ctx The context object.
     * @param keepAliveTime The maximum idle time of the processing module in seconds.
     *        If the value exceeds 60s, 60s is adopted.
     * @param businessName Indicates the incoming business name.
     * @param otherExtraInfo Indicates the map of otherExtraInfo.
     * @return RegionSplitter
     */
    @Nullable
    public static RegionSplitter getClient(@NonNull Context ctx, int keepAliveTime,
                @NonNull String businessName, @NonNull Map<Object, Object> otherExtraInfo) {
        if (VisionBinderClient.isMainThread()) {
            throw new IllegalThreadStateException(
                    "don't call vision api in main thread");
        }
        // Only values above 60 are clamped.
        int correctedTime = keepAliveTime > MAX_KEEP_ALIVE_TIME? MAX_KEEP_ALIVE_TIME : keepAliveTime;
        if (otherExtraInfo != null) {
            otherExtraInfo.put("businessName", businessName);
        }
        return new RegionSplitter(ctx, correctedTime, otherExtraInfo);
    }

    /**
     * Release algorithm resources and computing resources.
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

    public int open() {
        if (VisionBinderClient.isMainThread()) {
            throw new IllegalThreadStateException(
                    "don't call vision api in main thread");
        }
        return super.open(new Bundle(), PREPARE_WAIT_TIME);
    }

    /**
     * Split Long Screenshots.
     *
     * @param image Indicates the image VisionImage to be checked.
     * @return VisionResult The split region attributes array is
     *         returned after the split is complete.
     * @throws IllegalThreadStateException This method cannot be executed in the main thread.
     * @see VisionResult
     * @see Rect
     */
    public VisionResult<List<Rect>> splitLongScreenshot(VisionImage image) {
        if (VisionBinderClient.isMainThread()) {
            throw new IllegalThreadStateException(
                    "don't call vision api in main thread");
        }
        // An invalid image gets code 200 before any shared memory is allocated.
        if (!BitmapUtils.checkImageValid(image)) {
            return new VisionResult<>(200, null);
        }
        Bundle inputInfo = getBundle(image);
        if (inputInfo == null) {
            return new VisionResult<>(200, null);
        }
        // The engine reads the shared region during this call, so the region is released only
        // afterwards.
        Bundle resultInfo = super.process(inputInfo, DETECT_WAIT_TIME);
        SharedMemory inputInfoMemory = inputInfo.getParcelable("region_splitter_client_image");
        // Released before the null check so both outcomes free it. It is read back from the
        // request bundle because getBundle returns only the bundle.
        VisionSharedMemoryUtil.releaseMemory(inputInfoMemory);
        if (resultInfo == null) {
            // A null reply gives code 101, which differs from the 200 used for rejected input.
            return new VisionResult<>(101,
                    null);
        }
        // The code is -1 when the reply has no resultCode, and the list is null when the reply
        // carries none.
        int errorCode = resultInfo.getInt("resultCode", -1);
        ArrayList<Rect> array = resultInfo.getParcelableArrayList("region_splitter_result");
        return new VisionResult<>(errorCode, array);
    }
}
