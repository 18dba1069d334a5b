/*
 * Client for the on-device pose tracking engine, reached through VisionBinderClient by sending
 * request Bundles and reading back result Bundles. Each request is built by
 * CommonUtils2.createBundle with the function name chip_algorithm_detect_func and a selector: 0
 * for getVersion, 1 for detection and 3 for reset. Each reply carries a resultCode that is checked
 * before any payload is read. Detection puts the YUV frame into shared memory through the bundle
 * and decodes the returned int bitmask into a list of PoseTrackerResult values. getClient caps the
 * keep-alive time at 60, and every public instance method refuses to run on the main thread.
 */
package com.hihonor.mcs.intelligence.visionkit.api;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.mcs.intelligence.visionkit.core.EngineInfoUtil;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.mcs.intelligence.visionkit.core.VisionBinderClient;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.posetracker.PoseTrackerResult;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.utils.VisionSharedMemoryUtil;

import java.util.ArrayList;
import java.util.Map;

import unnamed.CommonHelper;
import unnamed.CommonUtils2;
import unnamed.DispatchAdapter;

public class PoseTracker extends VisionBinderClient {
    /**
     * Passed to the base class calls: DETECT_WAIT_TIME for detection, PREPARE_WAIT_TIME for open,
     * getVersion and reset.
     */
    private static final int DETECT_WAIT_TIME = 5000;

    private static final int PREPARE_WAIT_TIME = 5000;

    /**
     * RESULT_VALID is the single bit shifted left by each INDEX_ constant, so each INDEX_ value is
     * a bit position in the detection mask.
     */
    private static final int RESULT_VALID = 1;

    /**
     * Also reused as the selector that marks a bundle as a detection request.
     */
    private static final int INDEX_JUDGE = 1;

    private static final int INDEX_NO_HUMAN = 2;

    private static final int INDEX_LOOKING_AROUND = 3;

    private static final int INDEX_LOOKING_DOWN = 4;

    private static final int INDEX_LOOKING_UP = 5;

    private static final int INDEX_YAWNING = 6;

    private static final int INDEX_SLEEPY = 7;

    private static final int INDEX_NEED_FRAME = 8;

    private static final String TAG = "PoseTracker";

    private static final String ENGINE_NAME = "pose_tracker_engine";

    /**
     * Upper bound for keepAliveTime in getClient; larger values are clamped to it.
     */
    private static final int MAX_KEEP_ALIVE_TIME = 60;

    @Override
    protected String getTag() {
        return TAG;
    }

    private PoseTracker(Context context, int keepAliveTime, Map<Object, Object> map) {
        super(context, ENGINE_NAME, keepAliveTime, map);
        // Registers resource info for this engine into the inherited baseBundle.
        DispatchAdapter.putResourceInfo("pose_tracker_engine", "", "resource_info", baseBundle);
    }

    private Bundle buildDetectBundle(byte[] sourceBytes, int frameWidth, int frameHeight,
            int rotateDegree) {
        // build detect bundle
        Bundle detectBundle = CommonUtils2
                .createBundle(INDEX_JUDGE, "chip_algorithm_detect_func");
        // The shared-memory name is suffixed with this object's hashCode, which ties the stored
        // frame to this instance.
        VisionSharedMemoryUtil.putBytesToBundle(detectBundle,
                "pose_tracker_detection_bytes_yuv" + hashCode(), "pose_tracker_detection_bytes_yuv",
                sourceBytes);
        // Height, width and rotation go in as plain ints, and rotateDegree is sent without a range
        // check.
        detectBundle.putInt("pose_tracker_detection_bytes_height", frameHeight);
        detectBundle.putInt("pose_tracker_detection_bytes_width", frameWidth);

        detectBundle.putInt("pose_tracker_detection_bytes_rotation", rotateDegree);

        return detectBundle;
    }

    public static FeatureAbility getAvailability(@NonNull Context context) {
        FeatureAbility ability = EngineInfoUtil.getAvailability(context, ENGINE_NAME);
        CommonHelper.logAbility("getAvailability,code = ", ability, TAG);
        return ability;
    }

    @Nullable
    public static PoseTracker getClient(@NonNull Context context, int keepAliveTime,
        @NonNull String taskUuid, @NonNull Map<Object, Object> engineSpecificConfig) {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        // Example: 120 becomes 60 while 30 stays 30; values of 60 or below, zero and negatives
        // included, pass unchanged.
        int realKeepTime = (keepAliveTime > MAX_KEEP_ALIVE_TIME) ? MAX_KEEP_ALIVE_TIME : keepAliveTime;
        // The caller's map is changed in place: businessName is set to taskUuid, replacing any
        // earlier value, and the same map goes to the base constructor.
        engineSpecificConfig.put("businessName", taskUuid);
        return new PoseTracker(context, realKeepTime, engineSpecificConfig);
    }

    public void close() {
        if (isMainThread()) {
            throw CommonHelper.warnException(TAG, "don't call this method in main thread");
        }
        super.close(new Bundle());
    }

    public VisionResult<String> getVersion() {
        VisionLog.info(TAG, "start get version");
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }

        // Selector 0 asks the engine for its version string.
        Bundle version_bundle = CommonUtils2.createBundle(0, "chip_algorithm_detect_func");
        BaseBundle bundle = super.process(version_bundle,
                PREPARE_WAIT_TIME);
        // A null reply bundle yields -1 with null data.
        if (bundle == null) {
            return CommonHelper
                    .errorResult(TAG, "plugin version onResult callback bundle is null.",
                            -1, null);
        }
        // A missing resultCode reads as 0, the default of Bundle.getInt, and counts as success.
        int code = bundle.getInt("resultCode");
        if (code != 0) {
            VisionLog.error(TAG, "get poseTracker version fail, error:" + code);
            return new VisionResult<String>(code, null);
        }
        String version = bundle.getString("pose_tracker_get_version");
        VisionLog.debug(TAG, "version:" + version);
        return new VisionResult<String>(code, version);
    }

    public int open() {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }

        return super.open(new Bundle(), PREPARE_WAIT_TIME);
    }

    public VisionResult<ArrayList<PoseTrackerResult>> poseTrack(byte[] sourceBytes, int frameWidth,
                                                                int frameHeight, int rotateDegree) {
        VisionLog.info(TAG, "start poseTracker Detect no angle of device placement");
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        // Null or empty frames and non-positive sizes return 200 without contacting the engine.
        if (sourceBytes == null || sourceBytes.length == 0 || frameHeight <= 0 || frameWidth <= 0) {
            VisionLog.warn(TAG, "input params illegal.");
            return new VisionResult<ArrayList<PoseTrackerResult>>(200, null);
        }

        Bundle detect_bundle = buildDetectBundle(sourceBytes, frameWidth, frameHeight, rotateDegree);
        return getPoseTrackResult(detect_bundle);
    }

    public VisionResult<Boolean> reset() {
        VisionLog.info(TAG, "start reset");
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }

        // Selector 3 asks for a reset; a missing pose_tracker_reset key reads as false.
        Bundle reset_bundle = CommonUtils2.createBundle(3, "chip_algorithm_detect_func");
        BaseBundle bundle = super.process(reset_bundle,
                PREPARE_WAIT_TIME);
        if (bundle == null) {
            return CommonHelper
                    .errorResult(TAG, "plugin version onResult callback bundle is null.",
                            -1, null);
        }
        int code = bundle.getInt("resultCode");
        if (code != 0) {
            VisionLog.error(TAG, "reset fail, error:" + code);
            return new VisionResult<Boolean>(code, null);
        }
        boolean reset_ret = bundle.getBoolean("pose_tracker_reset",false);
        VisionLog.debug(TAG, "reset result:" + reset_ret);
        return new VisionResult<Boolean>(code, reset_ret);
    }

    /**
     * Handles a null bundle and resultCode the same way as getVersion but passes DETECT_WAIT_TIME;
     * only a zero code leads to decoding the mask.
     */
    private VisionResult<ArrayList<PoseTrackerResult>> getPoseTrackResult(Bundle detect_bundle) {
        BaseBundle bundle = super.process(detect_bundle,
                DETECT_WAIT_TIME);
        if (bundle == null) {
            return CommonHelper
                    .errorResult(TAG, "resultBundle is null.", -1, null);
        }
        int code = bundle.getInt("resultCode");
        if (code != 0) {
            VisionLog.error(TAG, "resultCode is " + code);
            return new VisionResult<ArrayList<PoseTrackerResult>>(code, null);
        }

        // A missing mask reads as 0, which has the judge bit clear and so decodes to a single
        // ERROR entry.
        int mask = bundle.getInt("pose_tracker_detect_result", 0);
        VisionLog.info(TAG, "result:" + mask);

        VisionResult<ArrayList<PoseTrackerResult>> visionResult = new VisionResult<ArrayList<PoseTrackerResult>>(
                code, getPoseTrackResult(mask));

        return visionResult;
    }

    /**
     * States are added in ascending bit order from 2 to 8, and bit 0 and bits above 8 are ignored.
     * For example, mask 138 (bits 1, 3 and 7) gives [LOOKING_AROUND, SLEEPY], mask 4 lacks bit 1
     * and gives [ERROR], and mask 2 gives an empty list.
     */
    private ArrayList<PoseTrackerResult> getPoseTrackResult(int mask) {
        ArrayList<PoseTrackerResult> result = new ArrayList<PoseTrackerResult>();

        // each bit of the mask flags one state; the judge bit marks the result as valid
        if ((mask & (RESULT_VALID << INDEX_JUDGE)) == 0) {
            result.add(PoseTrackerResult.ERROR);
        } else {
            if ((mask & (RESULT_VALID << INDEX_NO_HUMAN)) != 0) {
                result.add(PoseTrackerResult.NO_HUMAN);
            }

            if ((mask & (RESULT_VALID << INDEX_LOOKING_AROUND)) != 0) {
                result.add(PoseTrackerResult.LOOKING_AROUND);
            }

            if ((mask & (RESULT_VALID << INDEX_LOOKING_DOWN)) != 0) {
                result.add(PoseTrackerResult.LOOKING_DOWN);
            }

            if ((mask & (RESULT_VALID << INDEX_LOOKING_UP)) != 0) {
                result.add(PoseTrackerResult.LOOKING_UP);
            }

            if ((mask & (RESULT_VALID << INDEX_YAWNING)) != 0) {
                result.add(PoseTrackerResult.YAWNING);
            }

            if ((mask & (RESULT_VALID << INDEX_SLEEPY)) != 0) {
                result.add(PoseTrackerResult.SLEEPY);
            }

            if ((mask & (RESULT_VALID << INDEX_NEED_FRAME)) != 0) {
                result.add(PoseTrackerResult.NEED_FRAME);
            }
        }
        return result;
    }
}
