/*
 * Drives on-device video frame interpolation through the bound engine named by ENGINE_NAME.
 * Instances come from getClient, which caps the keep-alive time and writes businessName into the
 * caller's config map. videoInsertFrame validates the parameter and measures the source video's
 * frame rate from its metadata. It rejects rates outside a minimum and maximum bound, then sends
 * the parameter in a Bundle to the inherited process and returns the engine's result code.
 * getClient, open, videoInsertFrame, cancel and close all throw IllegalThreadStateException when
 * called on the main thread. getAvailability and getEngineVersion do not check the thread.
 */
package com.hihonor.mcs.intelligence.visionkit.api;

import unnamed.KindDispatcher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.mcs.intelligence.visionkit.core.EngineInfoUtil;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.mcs.intelligence.visionkit.core.VisionBinderClient;
import com.hihonor.mcs.intelligence.visionkit.data.videogenerator.DownsampleInfo;
import com.hihonor.mcs.intelligence.visionkit.data.videogenerator.InterpolationInfo;
import com.hihonor.mcs.intelligence.visionkit.data.videogenerator.VideoInterpolationParameter;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.utils.VideoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import unnamed.CommonUtils2;
import unnamed.DispatchAdapter;

/**
 * 视频插帧对外接口<br>
 * VideoGenerator instance must be gotten by {@link #getClient} function.
 */
@SuppressLint("RestrictedApi")
public class VideoGenerator extends VisionBinderClient {

    private static final String TAG = "VideoGenerator";

    private static final String ENGINE_NAME = "video_generator_solution_engine";

    /**
     * Upper bound for keepSessionAliveTime; larger values are clamped in getClient before reaching
     * the superclass.
     */
    private static final int MAX_KEEP_ALIVE_TIME = 60;

    /**
     * Wait limit passed to the inherited open.
     */
    private static final int DEFAULT_WAIT_TIME = 10000;

    /**
     * Wait limit for the interpolation call, longer than the open wait.
     */
    private static final int INSERT_FRAME_WAIT_TIME = 30000;

    /**
     * Default bounds on the input video's frame rate. A positive getMinValidFPS or getMaxValidFPS
     * replaces the matching bound.
     */
    private static final int MIN_VIDEO_FRAME_RATE = 24;
    private static final int MAX_VIDEO_FRAME_RATE = 90;

    /**
     * Bundle key that carries the parameter's identify threshold to the engine.
     */
    private static final String IDENTIFY_THRESHOLD = "identifyThreshold";

    private VideoGenerator(Context context, int keepSessionAliveTime, Map<Object, Object> configs) {
        super(context, ENGINE_NAME, keepSessionAliveTime, configs);
    }

    /**
     * 校验视频插帧参数
     *
     * @param videoInterpolationParameter 视频插帧参数
     * @return 校验结果
     */
    private static boolean checkVFIParam(VideoInterpolationParameter videoInterpolationParameter) {
        // Checks run in order and stop at the first failure, logging the reason and returning
        // false; the overlap scan is done last.
        if (videoInterpolationParameter == null) {
            VisionLog.error(TAG, "videoInterpolationParameter is null");
            return false;
        }

        if (TextUtils.isEmpty(videoInterpolationParameter.getVideoPath())) {
            VisionLog.error(TAG, "videoPath is empty");
            return false;
        }

        // The start must be strictly before the end, so start 0 with end 0 is rejected, while 0 to
        // 1 passes.
        if (videoInterpolationParameter.getStartTimeStamp() < 0 || videoInterpolationParameter.getEndTimeStamp() < 0
                || videoInterpolationParameter.getStartTimeStamp() >= videoInterpolationParameter.getEndTimeStamp()) {
            VisionLog.error(TAG, "startTimeStamp or endTimeStamp is invalid");
            return false;
        }

        if (videoInterpolationParameter.getFramerate() <= 0) {
            VisionLog.error(TAG, "framerate is invalid");
            return false;
        }

        // A bit rate of 0 is accepted; only negative values fail.
        if (videoInterpolationParameter.getBitRate() < 0) {
            VisionLog.error(TAG, "bitRate is invalid");
            return false;
        }

        if (videoInterpolationParameter.getOutputWidth() <= 0 || videoInterpolationParameter.getOutputHeight() <= 0) {
            VisionLog.error(TAG, "outputWidth or outputHeight is invalid");
            return false;
        }

        // Output needs at least one target: either a file descriptor or a non-empty save path.
        if (videoInterpolationParameter.getFileDescriptor() == null
                && TextUtils.isEmpty(videoInterpolationParameter.getSaveVideoPath())) {
            VisionLog.error(TAG, "FD and savevideopath is invalid");
            return false;
        }

        if (isOverlap(videoInterpolationParameter.getInterpolationConfigs(),
                videoInterpolationParameter.getDownsampleInfos())) {
            VisionLog.error(TAG, "interpolationConfigs and downsampleInfos has overlap");
            return false;
        }

        return true;
    }

    /**
     * 计算视频帧率
     *
     * @param videoPath 视频路径
     * @return 视频帧率
     */
    private static int computeVideoFrameRate(String videoPath) {
        // Both metadata values are read before the emptiness check, so an empty path still
        // triggers the two lookups.
        String frameCount = VideoUtils.getVideoInfo(videoPath, MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT);
        String videoDuration = VideoUtils.getVideoInfo(videoPath, MediaMetadataRetriever.METADATA_KEY_DURATION);
        VisionLog.info(TAG, "video path：" + videoPath + ";frameCount：" + frameCount + ";duration：" + videoDuration);
        if (TextUtils.isEmpty(videoPath) || TextUtils.isEmpty(frameCount) || TextUtils.isEmpty(videoDuration)) {
            VisionLog.error(TAG, "videoPath or frameCount or videoDuration is null");
            // Returning 0 makes videoInsertFrame report 15010, because its minimum rate is always
            // positive.
            return 0;
        }
        // Frames divided by duration in seconds, truncated: 300 frames over 10000 ms gives 300 /
        // 10.0 = 30.
        return (int) (Double.parseDouble(frameCount) / (Double.parseDouble(videoDuration) / 1000));
    }

    /**
     * 检测能力是否可用
     *
     * @param context context
     * @return 是否可用
     */
    @Deprecated
    public static com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility getAvailability(@NonNull Context context) {
        // Reports SUPPORT only when both the solution engine and VideoFrameInterpolate report
        // SUPPORT. Any other combination gives UN_SUPPORT.
        FeatureAbility videogeneratorAbility = EngineInfoUtil.getAvailability(context, ENGINE_NAME);
        FeatureAbility frameinterpolateAbility = VideoFrameInterpolate.getAbility(context);
        VisionLog.info(TAG, "solution ability: " + videogeneratorAbility + ";frameinterpolate ability: " + frameinterpolateAbility);
        if (videogeneratorAbility == FeatureAbility.SUPPORT && frameinterpolateAbility == FeatureAbility.SUPPORT) {
            return FeatureAbility.SUPPORT;
        }
        return FeatureAbility.UN_SUPPORT;
    }

    /**
     * 获取VideoGenerator实例<br>
     * It is not allowed to be called in the main thread.
     *
     * @param context context
     * @return VideoGenerator instance
     */
    @Nullable
    public static VideoGenerator getClient(@NonNull Context context, int keepSessionAliveTime,
                                           @NonNull String businessName,
                                           @NonNull Map<Object, Object> configs) {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        // Only values above the cap change, so 120 becomes 60; smaller values, including zero or
        // negative ones, pass through unchanged.
        if (keepSessionAliveTime > MAX_KEEP_ALIVE_TIME) {
            keepSessionAliveTime = MAX_KEEP_ALIVE_TIME;
        }
        // Mutates the caller's map, overwriting any existing businessName entry.
        configs.put("businessName", businessName);
        return new VideoGenerator(context, keepSessionAliveTime, configs);
    }

    /**
     * 获取插件版本号
     *
     * @param context context
     * @return 插件版本号
     */
    @Nullable
    public static String getEngineVersion(@NonNull Context context) {
        // May be null; the value is logged and returned as is.
        String engineVersion = EngineInfoUtil.getPluginEngineVersionInfo(context, ENGINE_NAME);
        KindDispatcher.logVisionInfo("get engine version: ", engineVersion, TAG);
        return engineVersion;
    }

    /**
     * 校验插帧点和降帧点是否有重叠
     *
     * @param interpolationInfos list of {@link InterpolationInfo}
     * @param downsampleInfos    list of {@link DownsampleInfo}
     * @return true if overlap exists
     */
    private static boolean isOverlap(List<InterpolationInfo> interpolationInfos,
                                     List<DownsampleInfo> downsampleInfos) {
        // With either list null or empty, no overlap is reported, even if intervals within the
        // other list overlap each other.
        if (interpolationInfos == null || interpolationInfos.isEmpty() ||
                downsampleInfos == null || downsampleInfos.isEmpty()) {
            return false;
        }
        List<Pair<Long, Long>> pairs = new ArrayList<>();
        for (int i = 0; i < interpolationInfos.size(); i++) {
            // A null entry counts as an overlap, so checkVFIParam rejects the parameter.
            if (interpolationInfos.get(i) != null) {
                pairs.add(new Pair<>(interpolationInfos.get(i).getStartIFTime(), interpolationInfos.get(i).getEndIFTime()));
            } else {
                VisionLog.error(TAG, "interpolationConfigs is null");
                return true;
            }
        }

        for (int i = 0; i < downsampleInfos.size(); i++) {
            if (downsampleInfos.get(i) != null) {
                pairs.add(new Pair<>(downsampleInfos.get(i).getDownsampleST(), downsampleInfos.get(i).getDownsampleET()));
            } else {
                VisionLog.error(TAG, "downsampleInfos is null");
                return true;
            }
        }

        // Both kinds of interval are merged and sorted by start. Overlaps between two
        // interpolation ranges, or two downsample ranges, are therefore caught as well.
        Collections.sort(pairs, new Comparator<Pair<Long, Long>>() {
            @Override
            public int compare(Pair<Long, Long> o1, Pair<Long, Long> o2) {
                return Long.compare(o1.first, o2.first);
            }
        });

        // After sorting, only neighbours need comparing. Touching intervals [0,100] and [100,200]
        // pass, while [0,150] and [100,200] overlap because 150 > 100.
        for (int i = 0; i < pairs.size() - 1; i++) {
            if (pairs.get(i).second > pairs.get(i + 1).first) {
                return true;
            }
        }
        return false;
    }

    /**
     * 取消任务
     *
     * @param sessionId 任务sessionId
     * @return 结果码
     */
    public int cancel(String sessionId) {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        VisionLog.info(TAG, "videogenerator cancel sessionId：" + sessionId);
        Bundle params = new Bundle();
        // With an empty or null sessionId the key is left out and an empty Bundle is sent.
        if (!TextUtils.isEmpty(sessionId)) {
            params.putString("clientSessionId", sessionId);
        }
        return super.cancel(params);
    }

    public void close() {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        super.close(DispatchAdapter.logInfoToBundle(TAG, "close"));
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    public int open() {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        Bundle requestParams = new Bundle();
        // Sends no request options, only the DEFAULT_WAIT_TIME limit.
        return super.open(requestParams, DEFAULT_WAIT_TIME);
    }

    /**
     * 视频插帧
     * @param videoInterpolationParameter 视频插帧参数
     * @param configs 通用参数
     * @return 视频插帧结果
     */
    public int videoInsertFrame(VideoInterpolationParameter videoInterpolationParameter, Map<Object, Object> configs) {
        VisionLog.info(TAG, "videoGenerator...");
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        // Start of the timing reported in the final log line, which includes validation and the
        // frame-rate probe.
        long startTime = System.currentTimeMillis();
        if (!checkVFIParam(videoInterpolationParameter)) {
            // Parameter validation failures all share code 15001; the specific reason only appears
            // in the log.
            return 15001;
        }
        int minFrameRate = MIN_VIDEO_FRAME_RATE;
        // Only a positive override counts. A video at 20 fps fails the default 24 but passes with
        // getMinValidFPS of 15.
        if (videoInterpolationParameter.getMinValidFPS() > 0) {
            minFrameRate = videoInterpolationParameter.getMinValidFPS();
        }
        int videoInputFrameRate = computeVideoFrameRate(videoInterpolationParameter.getVideoPath());
        if (videoInputFrameRate < minFrameRate) {
            VisionLog.error(TAG, "video's frameRate " + videoInputFrameRate + " below " + minFrameRate);
            // Below the minimum gives 15010, above the maximum gives 15009, so callers can tell
            // the two cases apart.
            return 15010;
        }

        int maxFrameRate = MAX_VIDEO_FRAME_RATE;
        if (videoInterpolationParameter.getMaxValidFPS() > 0) {
            maxFrameRate = videoInterpolationParameter.getMaxValidFPS();
        }
        if (videoInputFrameRate > maxFrameRate) {
            VisionLog.error(TAG, "video's frameRate " + videoInputFrameRate + " higher than " + maxFrameRate);
            return 15009;
        }
        Bundle params = new Bundle();
        params.putParcelable("videoInterpolationParameter", videoInterpolationParameter);
        params.putString("invoking_api_method", "videoInsertFrame");
        params.putInt(IDENTIFY_THRESHOLD, videoInterpolationParameter.getIdentifyThreshold());
        if (configs != null && !configs.isEmpty()) {
            // Only a non-empty String clientSessionId is forwarded; values of any other type are
            // ignored.
            Object sessionId = configs.getOrDefault("clientSessionId", "");
            if (sessionId instanceof String) {
                VisionLog.info(TAG, "sessionId: " + sessionId);
                if (!TextUtils.isEmpty((String) sessionId)) {
                    params.putString("clientSessionId", (String) sessionId);
                }
            }
        }
        Bundle result = super.process(params, INSERT_FRAME_WAIT_TIME);
        // A result Bundle without resultCode is reported as 101.
        int code = result.getInt("resultCode", 101);
        long endTime = System.currentTimeMillis();
        VisionLog.info(TAG, "videoGenerator resultCode: " + code + " cost: " + (endTime - startTime) + "ms");
        return code;
    }
}
