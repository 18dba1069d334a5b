/*
 * Generates short videos in the cloud from a picture, and looks up generation results and video
 * templates. generateVideo logs the parameter and hands it to the inherited process. The
 * overridden processInner uploads the picture first, then asks for a video using the uploaded
 * file's URI. openInner sets up the shared HosCloudLink singleton. queryVideo and
 * queryVideoTemplate do not use that path: each validates its own parameter and calls
 * VideoGenerateCloudUtil directly, returning code 2107 when the input is invalid.
 */
package com.hihonor.mcs.intelligence.visionkit.api;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.intellianalytics.utils.terminal.DeviceUtil;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.videogenerate.VideoGenerateCloudUtil;
import com.hihonor.mcs.intelligence.visionkit.data.videogenerate.VideoGenerateParamter;
import com.hihonor.mcs.intelligence.visionkit.data.videogenerate.VideoQueryParamter;
import com.hihonor.mcs.intelligence.visionkit.data.videogenerate.VideoTemplateParamter;
import com.hihonor.mcs.intelligence.visionkit.data.videogenerate.VideoUploadResult;
import com.hihonor.mcs.intelligence.visionkit.data.videogenerate.template.VideoTemplate;
import com.hihonor.mcs.intelligence.visionkit.data.videogenerate.video.VideoGenResult;
import com.hihonor.mcs.intelligence.visionkit.data.videogenerate.video.VideoOrderInfo;
import com.hihonor.mcs.intelligence.visionkit.exception.ConcurrentCallException;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.util.CloudParamUtil;
import com.dorbebex.cloudLink.api.HosCloudLink;

import java.util.Map;

import unnamed.CommonHelper;

/**
 * Uploads the picture to the cloud and then requests a video to be generated from it.
 */
public class VideoGenerateClient extends VisionCloudClient<VideoGenerateParamter, VideoOrderInfo> {
    /**
     * Log tag, also returned by getTag and passed to CommonHelper.errorResult.
     */
    private static final String TAG = "VideoGenerateClient";

    /**
     * construction
     *
     * @param context context
     * @param params params
     */
    private VideoGenerateClient(Context context, Map<Object, Object> params) {
        // Private, so callers can only get instances through getClient.
        super(context, params);
    }

    /**
     * VideoGenerateClient instance must be obtained using this way
     *
     * @param context context
     * @param params params
     * @return return VideoGenerateClient instance
     */
    public static VideoGenerateClient getClient(Context context, Map<Object, Object> params) {
        // Each call builds a new client; nothing is cached or shared between calls.
        return new VideoGenerateClient(context, params);
    }

    /**
     * 短视频生成
     *
     * @param sessionId 业务id
     * @param parameter 短视频生成参数
     * @return VisionResult<VideoOrderInfo> 返回VisionResult<VideoOrderInfo>任务id，默认0表示成功，其他表示失败，VideoOrderInfo包含订单id。
     * @throws ConcurrentCallException Not allowed to call this interface in concurrency.
     */
    public VisionResult<VideoOrderInfo> generateVideo(@NonNull String sessionId, @NonNull VideoGenerateParamter parameter)
            throws ConcurrentCallException {
        VisionLog.debug(TAG, "process: " + parameter);
        // The inherited process is what can raise ConcurrentCallException, so the declared
        // exception comes from there, not from this method.
        return super.process(sessionId, parameter);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected boolean needInitIntelliAccessService() {
        // Returns false because this client reaches the cloud through HosCloudLink rather than the
        // intelli-access service.
        return false;
    }

    /**
     * 初始化云端连接
     */
    @Override
    protected int openInner() {
        // Configures the process-wide HosCloudLink instance with the debug flag from
        // CloudParamUtil, this client's context and the device UDID. It reports 0 whatever init
        // does.
        HosCloudLink.getInstance()
                .setDebugMode(CloudParamUtil.isHosSdkDebugged())
                .withContext(mContext)
                .setUDID(DeviceUtil.getUdid())
                .init();
        return 0;
    }

    @Override
    protected VisionResult<VideoOrderInfo> processInner(@NonNull String sessionId,
                                                        @NonNull VideoGenerateParamter parameter) {
        // The upload must succeed before generation, because genVideo needs the URI of the
        // uploaded file.
        VisionResult<VideoUploadResult> picResult = VideoGenerateCloudUtil.uploadPic(sessionId, parameter, mContext);
        if (picResult.getResultCode() != 0) {
            // An upload failure is passed through with its own code and a null result, so a result
            // code of 5 reaches the caller unchanged as VisionResult(5, null).
            return new VisionResult<VideoOrderInfo>(picResult.getResultCode(), null);
        }
        // Only reached with a zero upload code, where the upload result is expected to carry the
        // file URI.
        return VideoGenerateCloudUtil.genVideo(parameter, picResult.getResult().getFileUri());
    }

    /**
     * 根据任务ID查询短视频结果。
     *
     * @param parameter VideoQueryParamter
     * @return VisionResult<VideoGenResult> 返回VisionResult<VideoGenResult>任务id，默认0表示成功，其他表示失败，VideoGenResult包含订单信息。
     */
    public VisionResult<VideoGenResult> queryVideo(@NonNull VideoQueryParamter parameter) {
        if (!parameter.isInputValid()) {
            // Invalid input never reaches the cloud; the caller gets code 2107 with a null result.
            return CommonHelper.errorResult(TAG, "queryVideo input invalid", 2107, null);
        }
        // Logs the session and task ids so a query can be matched with the generateVideo call that
        // produced the task.
        VisionLog.info(TAG, parameter.getSessionId() + " query taskId is " + parameter.getTaskId());
        return VideoGenerateCloudUtil.queryVideo(parameter);
    }

    /**
     * 短视频模板查询
     *
     * @param parameter 短视频模板查询参数
     * @return VisionResult<VideoTemplate> 返回VisionResult<VideoTemplate>任务id，默认0表示成功，其他表示失败，VideoTemplate包含短视频模板信息。
     */
    public VisionResult<VideoTemplate> queryVideoTemplate(@NonNull VideoTemplateParamter parameter) {
        if (!parameter.isInputValid()) {
            // Same 2107 rule as queryVideo, applied to the template query's own validation.
            return CommonHelper.errorResult(TAG, "queryVideoTemplate input invalid", 2107, null);
        }
        VisionLog.info(TAG, parameter.getSessionId() + " query template.");
        return VideoGenerateCloudUtil.queryTemplate(parameter);
    }
}
