/*
 * Runs the live photo erase workflow: uploading a cover and video, segmenting frames, submitting
 * the erase, querying its result and downloading the output. It combines a native mask library,
 * loaded once in a static block, with PKI-authenticated synchronous cloud calls and a multipart
 * upload. Frame segmentation wraps a cloud call between native pre- and post-processing, and each
 * call returns an UpdateSegPara that the next frame's FrameSegPara carries back in. The erase
 * submit and the result query are keyed by the session id. Each public operation returns a
 * VisionResult whose code is 0 on success and a numeric error code otherwise, tagged with the
 * session or trace id. No method enforces the order of the stages.
 */
package com.hihonor.mcs.intelligence.visionkit.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessAuthType;
import com.hihonor.intellianalytics.unifiedaccess.MultipartTransferClient;
import com.hihonor.intellianalytics.unifiedaccess.access.AccessCodeDesc;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessByteRequest;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessContext;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessResponse;
import com.hihonor.intellianalytics.unifiedaccess.bean.MultiPartTransferConfig;
import com.hihonor.intellianalytics.unifiedaccess.bean.ObsUploadResult;
import com.hihonor.intellianalytics.utils.EnvironmentUtil;
import com.hihonor.intellianalytics.utils.log.RunLog;
import com.hihonor.mcs.intelligence.visionkit.cloud.AntiReplayCloudManager;
import com.hihonor.mcs.intelligence.visionkit.data.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.livephotoeraser.FrameSegPara;
import com.hihonor.mcs.intelligence.visionkit.data.livephotoeraser.LivePhotoDownloadResult;
import com.hihonor.mcs.intelligence.visionkit.data.livephotoeraser.LivePhotoEraseQueryResult;
import com.hihonor.mcs.intelligence.visionkit.data.livephotoeraser.LivePhotoEraseResult;
import com.hihonor.mcs.intelligence.visionkit.data.livephotoeraser.LivePhotoEraseTool;
import com.hihonor.mcs.intelligence.visionkit.data.livephotoeraser.LivePhotoEraseUrlParam;
import com.hihonor.mcs.intelligence.visionkit.data.livephotoeraser.LivePhotoFrameSegResult;
import com.hihonor.mcs.intelligence.visionkit.data.livephotoeraser.LivePhotoSpecs;
import com.hihonor.mcs.intelligence.visionkit.data.livephotoeraser.LivePhotoUploadParameter;
import com.hihonor.mcs.intelligence.visionkit.data.livephotoeraser.LivePhotoUploadResult;
import com.hihonor.mcs.intelligence.visionkit.data.livephotoeraser.UpdateSegPara;
import com.hihonor.mcs.intelligence.visionkit.data.livephotoeraser.cloudinoutdata.ImageSegClientContext;
import com.hihonor.mcs.intelligence.visionkit.data.livephotoeraser.cloudinoutdata.ImageSegResponseData;
import com.hihonor.mcs.intelligence.visionkit.data.livephotoeraser.cloudinoutdata.LivePhotoEraseQueryRsp;
import com.hihonor.mcs.intelligence.visionkit.data.livephotoeraser.cloudinoutdata.LivePhotoEraseResQueryClientContext;
import com.hihonor.mcs.intelligence.visionkit.data.livephotoeraser.cloudinoutdata.LivePhotoSegEraseClientContext;
import com.hihonor.mcs.intelligence.visionkit.data.livephotoeraser.cloudinoutdata.LivePhotoSegEraseRsp;
import com.hihonor.mcs.intelligence.visionkit.data.livephotoeraser.cloudinoutdata.LivePhotoUploadClientContext;
import com.hihonor.mcs.intelligence.visionkit.data.livephotoeraser.nativedata.CircleSegPostProcessRes;
import com.hihonor.mcs.intelligence.visionkit.data.livephotoeraser.nativedata.CircleSegPreProcessRes;
import com.hihonor.mcs.intelligence.visionkit.data.visionriskcontrol.VisionGenSecCheckResultList;
import com.hihonor.mcs.intelligence.visionkit.data.visionriskcontrol.VisionGenSecInfoInputList;
import com.hihonor.mcs.intelligence.visionkit.data.visionriskcontrol.VisionRiskControlType;
import com.hihonor.mcs.intelligence.visionkit.exception.ConcurrentCallException;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.operationcloudconfig.QueryVisionCloudConfigUtils;
import com.hihonor.mcs.intelligence.visionkit.operationcloudconfig.data.ImageAgentConfigInfo;
import com.hihonor.mcs.intelligence.visionkit.util.CloudParamUtil;
import com.hihonor.mcs.intelligence.visionkit.utils.BitmapUtils;
import com.hihonor.mcs.intelligence.visionkit.utils.GsonUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import unnamed.CommonHelper;
import unnamed.CompositeCallbacks;
import unnamed.KindDispatcher;

/**
 * Subclass of VisionCloudClient that implements processInner for the erase-by-URL request and adds
 * the other operations as public methods. Apart from the inherited context and access service,
 * instances share only the static JNI flag. Each method builds its own request data, so no call
 * depends on fields left by an earlier call.
 */
@SuppressLint("RestrictedApi")
public class LivePhotoEraserClient extends
    VisionCloudClient<LivePhotoEraseUrlParam, LivePhotoEraseResult> {
    /**
     * Timeout of 20 seconds used for the erase submit, the erase query and the frame segmentation
     * requests.
     */
    private static final long TIMEOUT_MILLIS = 20000;

    /**
     * Timeout of 20 seconds for the security-check request that livePhotoUpload sends after the
     * multipart upload.
     */
    private static final long IMAGE_FILE_RISK_TIMEOUT_MILLIS = 20000;

    /**
     * Timeout for the multipart upload of cover and video. It is cast to int when passed to
     * MultiPartTransferConfig, which is lossless because 60000 fits easily.
     */
    private static final long UPLOAD_LIVE_TIMEOUT_MILLIS = 60000;

    private static final String TAG = "LivePhotoEraserClient";

    /**
     * Base names of the three mask files sent with each erase entry. buildMaskFileBytesInfo
     * combines each with the entry index through CompositeCallbacks.formatIntSuffix, and
     * processMaskBitmap appends MASK_IMG_FORMAT_PNG.
     */
    private static final String HUMAN_MASK_IMG = "humanMaskImage";

    private static final String OBJECT_MASK_IMG = "objectMaskImage";

    private static final String NOT_SELECT_HUMAN_MASK_IMG = "notSelectHumanMaskImage";

    private static final String MASK_IMG_FORMAT = ".jpg";

    /**
     * Extension appended to mask file names, matching MASK_COMPRESSFORMAT so that the name agrees
     * with the encoded bytes.
     */
    private static final String MASK_IMG_FORMAT_PNG = ".png";

    private static final long MAX_TRUNK_SIZE = 1024 * 1024;

    private static final long MIN_SLICE_SIZE = 1024 * 1024;

    /**
     * JPEG quality for the cover image, the traced frame mask and the original frame uploads.
     */
    private static final int QUALITY = 95;

    /**
     * Quality passed with PNG mask encoding; Android ignores the quality value for PNG, which is
     * lossless, so mask pixel values survive encoding.
     */
    private static final int MASK_QUALITY = 100;

    /**
     * Inclusive lower bound on LivePhotoUploadParameter.frameNum, checked in livePhotoUpload
     * together with MAX_FRAME_NUM: 15 and 210 pass, while 14 or 211 return 2107.
     */
    private static final int MIN_FRAME_NUM = 15;

    private static final int MAX_FRAME_NUM = 210;

    /**
     * Native library that provides segmentPreProcess, segmentPostProcess and
     * filterNotSelectHumanMask.
     */
    private static final String JNI_NAME = "CVMaskProcessorJNI";

    /**
     * Written once by the static initializer and shared by all instances. While it is false,
     * open() and livePhotoFrameCircleSeg return 2102 instead of reaching the native methods.
     */
    private static volatile boolean isLoadJniLib;

    static {
        // Runs once when the class is initialised. UnsatisfiedLinkError is caught, so the class
        // still loads and callers get an error code instead of a crash. The native methods must
        // not be called while the flag is false, because they would throw UnsatisfiedLinkError.
        VisionLog.info(TAG, "enter init jni static");
        try {
            // 加载jni
            System.loadLibrary(JNI_NAME);
            VisionLog.info(TAG, "load jni successfully");
            isLoadJniLib = true;
        } catch (UnsatisfiedLinkError e) {
            VisionLog.error(TAG, "WARNING: could not load library CVMaskProcessorJNI! url: "
                + e.getMessage());
            isLoadJniLib = false;
        }
    }

    /**
     * JPEG format paired with QUALITY for the frame, traced-mask and cover uploads.
     */
    private final Bitmap.CompressFormat COMPRESSFORMAT = Bitmap.CompressFormat.JPEG;

    /**
     * PNG format paired with MASK_QUALITY for the instance-mask uploads built by
     * processMaskBitmap.
     */
    private final Bitmap.CompressFormat MASK_COMPRESSFORMAT = Bitmap.CompressFormat.PNG;

    /**
     * Private, so instances come only from getClient; the parameter map is handed to
     * VisionCloudClient as is.
     */
    private LivePhotoEraserClient(Context appContext, Map<Object, Object> params) {
        super(appContext, params);
    }

    /**
     * Returns a new instance on every call; no client is cached here.
     */
    public static LivePhotoEraserClient getClient(Context context, Map<Object, Object> params) {
        return new LivePhotoEraserClient(context, params);
    }

    /**
     * 获取实况擦除配置
     * @param context 上下文
     * @return VisionResult 实况擦除配置信息
     */
    public static VisionResult<LivePhotoSpecs> getSpecs(Context context) {
        // Every path returns result code 0. A null or empty record list, an unparsable extraData
        // and a list without a livePhotoEraseConfigList record all yield a default-constructed
        // LivePhotoSpecs.
        VisionLog.info(TAG, "LivePhotoEraseConfigHelper init start **********************");
        // Fetches cloud config records under a fixed package key and config name; a null return is
        // handled the same as an empty list.
        List<ImageAgentConfigInfo> imageAgentConfigInfos =
            QueryVisionCloudConfigUtils.loadDataFromCloud(
                context, "com.hihonor.magicvoice", "LivePhotoEraseConfig");

        if (imageAgentConfigInfos == null || imageAgentConfigInfos.isEmpty()) {
            VisionLog.warn(TAG, "imageAgentConfigInfos: is empty");
            return new VisionResult<>(0, new LivePhotoSpecs());
        }

        // 兜底值
        LivePhotoSpecs livePhotoSpecs = new LivePhotoSpecs();
        // Scans in list order and returns at the first record whose firstLevel matches, so a
        // second matching record is never read.
        for (int index = 0; index < imageAgentConfigInfos.size(); index++) {
            ImageAgentConfigInfo imageAgentConfigInfo = imageAgentConfigInfos.get(index);
            if (TextUtils.equals(imageAgentConfigInfo.firstLevel, "livePhotoEraseConfigList")) {
                // 实况擦除配置
                String extraDataStr = imageAgentConfigInfo.extraData;
                VisionLog.info(TAG, "get extraDataStr:" + extraDataStr);
                // extraData holds the specs as JSON; an empty Optional from GsonUtil.fromJson is
                // replaced by defaults rather than failing the call.
                Optional<LivePhotoSpecs> livePhotoSpecsOpt =
                    GsonUtil.fromJson(extraDataStr, LivePhotoSpecs.class);
                if (!livePhotoSpecsOpt.isPresent()) {
                    VisionLog.error(TAG, "livePhotoSpecsOpt is not present and use default value");
                    livePhotoSpecsOpt = Optional.of(new LivePhotoSpecs());
                }
                return new VisionResult<>(0, livePhotoSpecsOpt.get());
            }
        }
        // Reached only when records exist but none has firstLevel livePhotoEraseConfigList.
        VisionLog.warn(TAG, "use default value livePhotoSpecs " + livePhotoSpecs.toString());
        return new VisionResult<>(0, livePhotoSpecs);
    }

    /**
     * Called by livePhotoEraseUrl after validation, with the session id as traceID. It sends JSON
     * metadata and the mask PNGs in one uploadBytesSync call, then turns the reply into a
     * LivePhotoEraseResult. An IllegalStateException leaves cloudRsp null, and that null is passed
     * on to parseEraseResCloudRsp unchanged.
     */
    @Override
    protected VisionResult<LivePhotoEraseResult> processInner(
        @NonNull String traceID, @NonNull LivePhotoEraseUrlParam params) {
        VisionLog.info(getTag(), "start processInner of livePhotoEraseUrl");
        // 1、组装clientContext
        String requestBody = buildSegEraseClientContext(params);

        // Request to the video seg-erase endpoint; the unified headers carry the trace id, the
        // caller's callChainInfo and the operation name.
        IntelligentAccessContext.Builder builder =
            new IntelligentAccessContext.Builder(IntelligentAccessAuthType.PKI)
                .setRequestGateWay("dataPlatformGateway")
                .setPath("/aicloud/data-analysis/ida-cv-scheduler/cv-serving/v1/livephoto-video-seg-erase")
                .setTimeOut(TIMEOUT_MILLIS)
                .setHeaders(CloudParamUtil.genUnifiedHeader(mContext, traceID,
                    params.callChainInfo, "livephoto-video-seg-erase"));

        // Version-2 auth is enabled only when AntiReplayCloudManager reports support; otherwise
        // the builder's default applies. Every cloud call in this class repeats this check.
        if (AntiReplayCloudManager.getInstance().isSupportAuthV2()) {
            builder.setIsAuthV2(true);
        }

        // 2、读取文件流
        List<IntelliAccessByteRequest.FileBytesInfo> fileBytesInfos =
            buildMaskFileBytesInfo(params.circleSegEraseParas);

        // 3、调用端云的uploadBytesSync接口
        IntelligentAccessResponse cloudRsp = null;
        try {
            VisionLog.info(TAG, "uploadBytesSync start traceID: " + traceID);
            // Metadata and mask files travel in one request; the file order is the order built by
            // buildMaskFileBytesInfo.
            IntelliAccessByteRequest intelliAccessByteRequest =
                new IntelliAccessByteRequest.Builder().setMetaData(requestBody)
                    .setFileBytesInfoList(fileBytesInfos)
                    .build();

            cloudRsp =
                intelliAccessService.uploadBytesSync(builder.build(), intelliAccessByteRequest);
        } catch (IllegalStateException e) {
            VisionLog.error(TAG, "uploadBytesSync fail,exception:" + e.getMessage());
        } finally {
            // Runs on success, failure and exception alike, so the byte streams created for the
            // masks are closed before the reply is parsed.
            CloudParamUtil.closeBytesOutStreams(fileBytesInfos);
        }

        // 4、解析结果并构造返回数据
        return parseEraseResCloudRsp(traceID, cloudRsp);
    }

    /**
     * Serialises the erase request. It holds the cover and video URLs, the cover frame index, and
     * a video type derived from the video URL by LivePhotoEraseTool.extractVideoFormat. It also
     * holds one SegEraseMaskInfo per CircleSegErasePara, with its frame index, the three instance
     * counts and the security fields.
     */
    private String buildSegEraseClientContext(LivePhotoEraseUrlParam params) {
        LivePhotoSegEraseClientContext livePhotoSegEraseClientContext =
            new LivePhotoSegEraseClientContext();
        livePhotoSegEraseClientContext.imageUrl = params.coverImgUrl;
        livePhotoSegEraseClientContext.videoUrl = params.videoURL;
        livePhotoSegEraseClientContext.coverIndex = params.coverImgIndex;
        livePhotoSegEraseClientContext.videoType =
            LivePhotoEraseTool.extractVideoFormat(params.videoURL);
        livePhotoSegEraseClientContext.extraInfo = params.extraInfo;
        ArrayList<LivePhotoSegEraseClientContext.SegEraseMaskInfo> segEraseMaskInfoList =
            new ArrayList<>();
        // Produces one metadata entry per para, in list order.
        for (LivePhotoEraseUrlParam.CircleSegErasePara circleSegErasePara : params.circleSegEraseParas) {
            LivePhotoSegEraseClientContext.SegEraseMaskInfo segEraseMaskInfo =
                new LivePhotoSegEraseClientContext.SegEraseMaskInfo();
            segEraseMaskInfo.frameIndex = circleSegErasePara.frameIndex;
            segEraseMaskInfo.humanInstanceNum = circleSegErasePara.humanNum;
            segEraseMaskInfo.objectInstanceNum = circleSegErasePara.objectNum;
            segEraseMaskInfo.notSelectedHumanInstanceNum = circleSegErasePara.notSelectHumanNum;
            segEraseMaskInfo.imageSecType = circleSegErasePara.secType;
            segEraseMaskInfo.sexLabelConfidence = circleSegErasePara.sexLabelConfidence;
            segEraseMaskInfoList.add(segEraseMaskInfo);
        }
        livePhotoSegEraseClientContext.segEraseMaskInfoList = segEraseMaskInfoList;

        String clientContext = GsonUtil.toJson(livePhotoSegEraseClientContext);
        KindDispatcher.logVisionInfo("clientContext: ", clientContext, getTag());
        return clientContext;
    }

    /**
     * Builds the segmentation metadata. secType and sexLabelConfidence come from
     * segPara.updateSegPara, the values returned by a previous segmentation, so each request
     * carries forward what the cloud reported last time. extraInfo is always empty.
     */
    private String buildFrameCircleSegClientContext(FrameSegPara para, String imageUrl) {
        ImageSegClientContext imageSegClientContext = new ImageSegClientContext();
        imageSegClientContext.eraseType = para.eraseType;
        imageSegClientContext.imageSecType = para.updateSegPara.secType;
        imageSegClientContext.sexLabelConfidence = para.updateSegPara.sexLabelConfidence;
        imageSegClientContext.imageUrl = imageUrl;
        imageSegClientContext.extraInfo = "";

        String clientContext = GsonUtil.toJson(imageSegClientContext);
        KindDispatcher.logVisionInfo("clientContext: ", clientContext, TAG);
        return clientContext;
    }

    /**
     * Serialises the session id and the video's frame size, duration and frame rate for the
     * multipart upload metadata. extraInfo is always empty, and frameNum, videoPath and
     * coverImgIndex are not part of this body.
     */
    private String buildUploadVideoClientContext(LivePhotoUploadParameter livePhotoUploadPara) {
        LivePhotoUploadClientContext clientContext = new LivePhotoUploadClientContext();
        clientContext.sessionID = livePhotoUploadPara.sessionID;
        clientContext.frameHeight = livePhotoUploadPara.frameHeight;
        clientContext.frameWidth = livePhotoUploadPara.frameWidth;
        clientContext.duration = livePhotoUploadPara.duration;
        clientContext.frameRate = livePhotoUploadPara.frameRate;
        clientContext.extraInfo = "";

        String json = GsonUtil.toJson(clientContext);
        VisionLog.debug(TAG, "clientContext: " + json);
        return json;
    }

    /**
     * Builds the two-entry security-check request. Entry 0 is the cover URL with objectType 0 and
     * the IMAGE_ERASER_UPLOAD code; entry 1 is the video URL with objectType 1 and the
     * VIDEO_GEN_OUTPUT code. Both carry the cover frame index. parseVisionRiskControlResponse
     * reads the reply by these same positions, so the insertion order here must stay as it is.
     */
    private String buildVisionRiskControlClientContext(
        String coverUrl, String videoUrl, int livephotoCoverIdx) {
        VisionGenSecInfoInputList.VisionGenSecInfo imageSecInfo =
            new VisionGenSecInfoInputList.VisionGenSecInfo();
        imageSecInfo.objectUrl = coverUrl;
        imageSecInfo.objectType = 0;
        imageSecInfo.businessSecType = VisionRiskControlType.IMAGE_ERASER_UPLOAD.getCode();
        imageSecInfo.livephotoCoverIdx = livephotoCoverIdx;
        imageSecInfo.businessType = -1;

        VisionGenSecInfoInputList.VisionGenSecInfo videoSecInfo =
            new VisionGenSecInfoInputList.VisionGenSecInfo();
        videoSecInfo.objectUrl = videoUrl;
        videoSecInfo.objectType = 1;
        videoSecInfo.businessSecType = VisionRiskControlType.VIDEO_GEN_OUTPUT.getCode();
        videoSecInfo.livephotoCoverIdx = livephotoCoverIdx;
        videoSecInfo.businessType = 0;

        VisionGenSecInfoInputList visionGenSecInfoInputList = new VisionGenSecInfoInputList();
        visionGenSecInfoInputList.visionGenSecInfoList.add(imageSecInfo);
        visionGenSecInfoInputList.visionGenSecInfoList.add(videoSecInfo);
        String json = GsonUtil.toJson(visionGenSecInfoInputList);

        VisionLog.debug(TAG, "clientContext: " + json);
        return json;
    }

    /**
     * Adds up to three PNG files per non-null entry, in the order human, object, not-selected
     * human. The index starts at 1 and advances only for non-null entries: for [null, a, b], a's
     * files use index 1 and b's use index 2. A null or empty list gives an empty file list, and a
     * null mask inside an entry just omits that file.
     */
    private List<IntelliAccessByteRequest.FileBytesInfo> buildMaskFileBytesInfo(
        List<LivePhotoEraseUrlParam.CircleSegErasePara> circleSegErasePara) {
        List<IntelliAccessByteRequest.FileBytesInfo> fileBytesInfos = new ArrayList<>();
        if (circleSegErasePara == null || circleSegErasePara.isEmpty()) {
            VisionLog.error(getTag(), "circleSegEraseParas is empty");
            return fileBytesInfos;
        }
        int index = 1;
        for (LivePhotoEraseUrlParam.CircleSegErasePara para : circleSegErasePara) {
            if (para == null) {
                VisionLog.error(getTag(), "CircleSegErasePara is null");
                continue;
            }
            // 人物Mask
            processMaskBitmap(
                para.humanInstanceMask,
                CompositeCallbacks.formatIntSuffix(index, HUMAN_MASK_IMG),
                fileBytesInfos);
            // 物体Mask
            processMaskBitmap(
                para.objectInstanceMask,
                CompositeCallbacks.formatIntSuffix(index, OBJECT_MASK_IMG),
                fileBytesInfos);
            // 未框选人物
            processMaskBitmap(
                para.notSelectHumanInstanceMask,
                CompositeCallbacks.formatIntSuffix(index, NOT_SELECT_HUMAN_MASK_IMG),
                fileBytesInfos);
            index += 1;
        }
        return fileBytesInfos;
    }

    /**
     * Appends one PNG file for the mask, or nothing. A null mask, a null bitmap, or a resize that
     * returns null or a recycled bitmap only logs and returns, so the caller's list is shorter but
     * the request still goes out.
     */
    private void processMaskBitmap(
        VisionImage mask, String maskName, List<IntelliAccessByteRequest.FileBytesInfo> intelliAccessByteRequestList) {
        if (mask == null || mask.getBitmap() == null) {
            VisionLog.error(getTag(), maskName + " mask is null");
            return;
        }

        Bitmap maskBitmap = mask.getBitmap();
        // 根据原始大小计算目标大小
        int maskWidth = maskBitmap.getWidth();
        int maskHeight = maskBitmap.getHeight();
        // LivePhotoEraseTool.calculateTargetSize returns {width, height}, read here by position.
        int[] targetSize = LivePhotoEraseTool.calculateTargetSize(maskWidth, maskHeight);
        int targetWidth = targetSize[0];
        int targetHeight = targetSize[1];
        VisionLog.info(getTag(), " mask srcSize = " + maskWidth + "x" + maskHeight
            + ", targetSize = " + targetWidth + "x" + targetHeight);
        // 调用opencv缩放图片至目标大小
        Bitmap resizedBitmap = BitmapUtils.resizeByOpencv(maskBitmap, targetWidth, targetHeight);
        if (resizedBitmap == null || resizedBitmap.isRecycled()) {
            VisionLog.error(getTag(), maskName + " resizeByOpencv fail");
            return;
        }
        LivePhotoEraseTool.logBitmapInfo(resizedBitmap, getTag());
        // 转换成ARGB_8888格式并写入fileBytesInfos
        Bitmap argb8888Bitmap = resizedBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // Encodes the mutable ARGB_8888 copy rather than resizedBitmap, so the uploaded PNG uses
        // that pixel config whatever config resizeByOpencv returned, under the name maskName plus
        // .png.
        IntelliAccessByteRequest.FileBytesInfo maskFileByte = CloudParamUtil.transFileByteFromBitmap(
            argb8888Bitmap,
            MASK_QUALITY,
            CommonHelper.concat(maskName, MASK_IMG_FORMAT_PNG),
            MASK_COMPRESSFORMAT);
        intelliAccessByteRequestList.add(maskFileByte);
    }

    /**
     * Maps the security-check reply onto the prepared upload result. A nonzero code from
     * parseCloudResponse is passed through, and a missing body or a list whose size is not exactly
     * 2 gives 1013. A cover objectSecType of -2 gives 20002, checked before the video, where -2
     * gives 20003. Otherwise uploadResult is returned with code 0.
     */
    private VisionResult<LivePhotoUploadResult> parseVisionRiskControlResponse(
        String traceID, IntelligentAccessResponse response, LivePhotoUploadResult uploadResult) {
        VisionLog.info(TAG, "parseUploadLiveCloudResponse start");
        VisionResult<VisionGenSecCheckResultList> cloudResult =
            LivePhotoEraseTool.parseCloudResponse(response, VisionGenSecCheckResultList.class);

        if (cloudResult.getResultCode() != 0) {
            VisionLog.error(TAG, "parseUploadLiveCloudResponse fail");
            return new VisionResult<>(cloudResult.getResultCode(), traceID, null);
        }

        VisionGenSecCheckResultList responseData = cloudResult.getResult();
        if (responseData == null
            || responseData.visionGenSecCheckResultList == null
            || responseData.visionGenSecCheckResultList.size() != 2) {
            VisionLog.error(TAG, "VisionGenSecInfoInputList responseData is error "
                + GsonUtil.toJson(responseData));
            return new VisionResult<>(1013, traceID, null);
        }

        // Position 0 is the cover and position 1 the video, matching the order in
        // buildVisionRiskControlClientContext.
        int imageSecType = responseData.visionGenSecCheckResultList.get(0).objectSecType;
        int videoSecType = responseData.visionGenSecCheckResultList.get(1).objectSecType;
        if (imageSecType == -2) {
            VisionLog.error(TAG, "responseData imageSecType reject " + GsonUtil.toJson(responseData));
            return new VisionResult<>(20002, traceID, null);
        }
        if (videoSecType == -2) {
            VisionLog.error(TAG, "responseData videoSecType reject " + GsonUtil.toJson(responseData));
            return new VisionResult<>(20003, traceID, null);
        }

        return new VisionResult<>(0, traceID, uploadResult);
    }

    /**
     * Checks run in a fixed order. A nonzero parse code is passed through, then a null body gives
     * 2101, imageSecType -2 gives 20001, nonBodyEdit false gives 20019, segStatusCode 1 gives
     * 20020 and segStatusCode 2 gives 20016. Of these failures, only segStatusCode 1 still returns
     * a LivePhotoFrameSegResult, holding just updateSegPara with the cloud's image URL and
     * security fields.
     */
    private VisionResult<LivePhotoFrameSegResult> parseCircleSegCloudResponse(
        FrameSegPara segPara, IntelligentAccessResponse response, int oriWidth, int oriHeight) {
        VisionLog.info(TAG, "parseCircleSegCloudResponse start");
        VisionResult<ImageSegResponseData> cloudResult =
            LivePhotoEraseTool.parseCloudResponse(response, ImageSegResponseData.class);
        if (cloudResult.getResultCode() != 0) {
            VisionLog.error(TAG, "parseCircleSegCloudResponse fail");
            return new VisionResult<>(cloudResult.getResultCode(), segPara.sessionId, null);
        }

        ImageSegResponseData responseData = cloudResult.getResult();
        if (responseData == null) {
            VisionLog.error(TAG, "parseCircleSegCloudResponse responseData is null");
            return new VisionResult<>(2101, segPara.sessionId, null);
        }
        VisionLog.info(TAG, "parseCircleSegCloudResponse costTime: " + responseData.costTime
            + "; responseInfo " + responseData.toString());
        if (responseData.imageSecType == -2) {
            VisionLog.error(TAG, "parseCircleSegCloudResponse cloud risk check fail "
                + responseData.imageSecType);
            return new VisionResult<>(
                20001, segPara.sessionId, null);
        }
        // nonBodyEdit must be true to go on; false ends the call with 20019 before segStatusCode
        // is looked at.
        if (!responseData.nonBodyEdit) {
            VisionLog.error(TAG, "parseCircleSegCloudResponse cloud risk "
                + "【nonBodyEdit】 check fail");
            return new VisionResult<>(
                20019, segPara.sessionId,
                null);
        }
        if (responseData.segStatusCode == 1) {
            VisionLog.error(TAG, "parseCircleSegCloudResponse segStatusCode fail no object: "
                + GsonUtil.toJson(responseData));
            LivePhotoFrameSegResult frameSegResult = new LivePhotoFrameSegResult();
            UpdateSegPara updateSegPara = new UpdateSegPara();
            updateSegPara.secType = responseData.imageSecType;
            updateSegPara.imageUrl = responseData.imageUrl;
            updateSegPara.sexLabelConfidence = responseData.sexLabelConfidence;
            frameSegResult.updateSegPara = updateSegPara;
            return new VisionResult<>(
                20020, segPara.sessionId,
                frameSegResult);
        }
        if (responseData.segStatusCode == 2) {
            VisionLog.error(
                TAG,
                "parseCircleSegCloudResponse circle seg error " + responseData.segStatusMessage);
            return new VisionResult<>(
                20016, segPara.sessionId, null);
        }
        // From here segStatusCode is neither 1 nor 2. If the traced mask cannot be decoded, the
        // result carries a null mask but the instance masks are still processed and the code stays
        // 0.
        LivePhotoFrameSegResult frameSegResult = new LivePhotoFrameSegResult();
        // trace seg bitmap
        // base64转byte
        byte[] maskBytes = Base64.decode(responseData.maskCode, Base64.NO_PADDING);
        Optional<Bitmap> bitmapOpt = BitmapUtils.decodeByteArray(
            maskBytes, Bitmap.Config.ALPHA_8);
        if (!bitmapOpt.isPresent()) {
            VisionLog.error(TAG, "bitmapOpt fail");
            frameSegResult.mask = null;
        } else {
            Bitmap maskBitmap = bitmapOpt.get();
            if (maskBitmap != null) {
                VisionLog.info(TAG, "resizeBefore maskBitmap.getWidth() = "
                    + maskBitmap.getWidth() + " oriHeight = " + maskBitmap.getHeight());
                // Scales the mask back to the width and height of the caller's curFrameMask, so
                // the returned mask lines up with the input whatever size the cloud returned.
                maskBitmap = BitmapUtils.resizeBitmap(
                    maskBitmap, oriWidth, oriHeight, Bitmap.Config.ALPHA_8);
                VisionLog.info(TAG, "resizeAfter maskBitmap.getWidth() = "
                    + maskBitmap.getWidth() + " oriHeight = " + maskBitmap.getHeight());
                frameSegResult.mask = VisionImage.fromBitmap(maskBitmap);
            } else {
                VisionLog.error(TAG, "bitmapOpt fail");
            }
        }

        // post process instance mask
        UpdateSegPara updateSegPara = new UpdateSegPara();
        // These are the same fields as in the segStatusCode 1 branch. On the next call,
        // livePhotoFrameCircleSeg reads imageUrl from segPara.updateSegPara and uploads the frame
        // only when it is null.
        updateSegPara.secType = responseData.imageSecType;
        updateSegPara.imageUrl = responseData.imageUrl;
        updateSegPara.sexLabelConfidence = responseData.sexLabelConfidence;
        frameSegResult.updateSegPara = updateSegPara;
        // Runs after updateSegPara is set and fills the three instance masks and counts on the
        // same result object.
        postProcessInstanceMask(
            segPara, oriWidth, oriHeight, responseData, frameSegResult);
        return new VisionResult<>(0, segPara.sessionId, frameSegResult);
    }

    /**
     * Decodes the human, object and not-selected-human masks from base64 into ALPHA_8 bitmaps.
     * Native segmentPostProcess merges each with the matching mask held in segPara, at the traced
     * mask's original size. A null native result falls back to the raw decoded mask with count -1.
     * The human step must run before the not-selected step, which filters against
     * frameSegResult.humanInstanceMask.
     */
    private void postProcessInstanceMask(
        FrameSegPara segPara,
        int oriWidth,
        int oriHeight,
        ImageSegResponseData responseData,
        LivePhotoFrameSegResult frameSegResult) {
        VisionLog.info(TAG, "postProcessInstanceMask start");
        // humanInstanceMask
        byte[] humanMaskCodeBytes = Base64.decode(responseData.humanMaskCode, Base64.NO_PADDING);
        VisionLog.info(TAG, "humanMaskCodeBytes " + humanMaskCodeBytes.length);
        Optional<Bitmap> humanMaskOpt =
            BitmapUtils.decodeByteArray(humanMaskCodeBytes, Bitmap.Config.ALPHA_8);
        Bitmap humanInstanceMaskREsult = humanMaskOpt.orElse(null);
        Bitmap srcHumanMask =
            segPara.humanInstanceMask != null ? segPara.humanInstanceMask.getBitmap() : null;
        // Scales the segPara mask with filter off (nearest-neighbour sampling, so mask values stay
        // unblended) to the decoded mask's size, so both bitmaps given to the native merge match.
        // For example, a 1080x1440 segPara mask and a 540x720 decoded mask give a 540x720 scaled
        // copy. If either bitmap is null, no scaling happens.
        if (humanInstanceMaskREsult != null
            && srcHumanMask != null
            && (humanInstanceMaskREsult.getWidth() != srcHumanMask.getWidth()
                || humanInstanceMaskREsult.getHeight() != srcHumanMask.getHeight())) {
            srcHumanMask =
                Bitmap.createScaledBitmap(
                    srcHumanMask,
                    humanInstanceMaskREsult.getWidth(),
                    humanInstanceMaskREsult.getHeight(),
                    false);
        }
        // The first argument is the segPara mask, which may be null, and the second is the newly
        // decoded one; oriWidth and oriHeight are the traced mask's size.
        CircleSegPostProcessRes humanMaskMergeRes =
            segmentPostProcess(
                srcHumanMask,
                humanInstanceMaskREsult,
                oriWidth,
                oriHeight);
        if (humanMaskMergeRes != null) {
            frameSegResult.humanInstanceMask = VisionImage.fromBitmap(humanMaskMergeRes.instanceMask);
            frameSegResult.humanNum = humanMaskMergeRes.instanceNum;
            VisionLog.info(TAG, "frameSegResult.humanNum = "
                + frameSegResult.humanNum);
        } else {
            VisionLog.error(TAG, "segmentPostProcess humanInstanceMask fail");
            // Falls back to the decoded mask, which is null if decoding failed, and marks the
            // failure with humanNum -1, as the public javadoc describes.
            frameSegResult.humanInstanceMask = VisionImage.fromBitmap(humanInstanceMaskREsult);
            frameSegResult.humanNum = -1;
        }
        // objectInstanceMask
        byte[] objectMaskCodeBytes = Base64.decode(responseData.objectMaskCode, Base64.NO_PADDING);
        VisionLog.info(TAG, " objectMaskCodeBytes " + objectMaskCodeBytes.length);
        // Same decode, scale-to-match and merge as for humans, writing objectInstanceMask and
        // objectNum, with -1 on merge failure.
        Bitmap srcObjectMask =
            segPara.objectInstanceMask != null ? segPara.objectInstanceMask.getBitmap() : null;
        Optional<Bitmap> objectMaskOpt =
            BitmapUtils.decodeByteArray(objectMaskCodeBytes, Bitmap.Config.ALPHA_8);
        Bitmap objectInsMask = objectMaskOpt.orElse(null);
        if (objectInsMask != null
            && srcObjectMask != null
            && (objectInsMask.getWidth() != srcObjectMask.getWidth()
                || objectInsMask.getHeight() != srcObjectMask.getHeight())) {
            srcObjectMask =
                Bitmap.createScaledBitmap(
                    srcObjectMask,
                    objectInsMask.getWidth(),
                    objectInsMask.getHeight(),
                    false);
        }
        CircleSegPostProcessRes objectInstanceMaskREsult =
            segmentPostProcess(
                srcObjectMask,
                objectInsMask,
                oriWidth,
                oriHeight);
        if (objectInstanceMaskREsult != null) {
            frameSegResult.objectInstanceMask = VisionImage.fromBitmap(objectInstanceMaskREsult.instanceMask);
            frameSegResult.objectNum = objectInstanceMaskREsult.instanceNum;
            VisionLog.info(TAG, "frameSegResult.objectNum = "
                + frameSegResult.objectNum);
        } else {
            VisionLog.error(TAG, "segmentPostProcess objectInstanceMask fail");
            frameSegResult.objectInstanceMask = VisionImage.fromBitmap(objectInsMask);
            frameSegResult.objectNum = -1;
        }

        // notSelectHumanMask
        if (TextUtils.isEmpty(responseData.notSelectHumanMaskCode)) {
            // An empty or null not-selected code ends processing here, so
            // notSelectHumanInstanceMask and notSelectHumanNum keep whatever
            // LivePhotoFrameSegResult starts them with.
            VisionLog.warn(TAG, "not select human judge result empty");
            return;
        }
        byte[] notSelectHumanMaskCodeBytes =
            Base64.decode(responseData.notSelectHumanMaskCode, Base64.NO_PADDING);
        VisionLog.info(TAG, "notSelectHumanMaskCodeBytes " + notSelectHumanMaskCodeBytes.length);
        Optional<Bitmap> notSelectHumanMaskOpt =
            BitmapUtils.decodeByteArray(notSelectHumanMaskCodeBytes, Bitmap.Config.ALPHA_8);
        Bitmap notSelectHumanInstanceMaskREsult = notSelectHumanMaskOpt.orElse(null);
        Bitmap srcnotSelectHumanMask =
            segPara.notSelectHumanInstanceMask != null
                ? segPara.notSelectHumanInstanceMask.getBitmap()
                : null;
        if (notSelectHumanInstanceMaskREsult != null
            && srcnotSelectHumanMask != null
            && (notSelectHumanInstanceMaskREsult.getWidth() != srcnotSelectHumanMask.getWidth()
                || notSelectHumanInstanceMaskREsult.getHeight()
                    != srcnotSelectHumanMask.getHeight())) {
            srcnotSelectHumanMask =
                Bitmap.createScaledBitmap(
                    srcnotSelectHumanMask,
                    notSelectHumanInstanceMaskREsult.getWidth(),
                    notSelectHumanInstanceMaskREsult.getHeight(),
                    false);
        }
        CircleSegPostProcessRes notSelectHumanMaskMergeRes =
            segmentPostProcess(
                srcnotSelectHumanMask,
                notSelectHumanInstanceMaskREsult,
                oriWidth,
                oriHeight);
        if (notSelectHumanMaskMergeRes != null) {
            // A second native pass filters the merged not-selected mask against the human result
            // assigned above; this is why the human step has to come first.
            CircleSegPostProcessRes notSelectHumanMaskFilterRes =
                filterNotSelectHumanMask(
                    notSelectHumanMaskMergeRes.instanceMask,
                    frameSegResult.humanInstanceMask.getBitmap());
            if (notSelectHumanMaskFilterRes != null) {
                frameSegResult.notSelectHumanInstanceMask =
                    VisionImage.fromBitmap(notSelectHumanMaskFilterRes.instanceMask);
                frameSegResult.notSelectHumanNum = notSelectHumanMaskFilterRes.instanceNum;
                VisionLog.info(
                    TAG,
                    "frameSegResult.not select humanNum = "
                        + notSelectHumanMaskFilterRes.instanceNum);
            } else {
                VisionLog.error(TAG, "segmentPostProcess notSelectHumanMaskFilterRes fail");
                // Both failure branches fall back to the decoded not-selected mask with count -1,
                // matching the human and object fallbacks.
                frameSegResult.notSelectHumanInstanceMask =
                    VisionImage.fromBitmap(notSelectHumanInstanceMaskREsult);
                frameSegResult.notSelectHumanNum = -1;
            }
        } else {
            VisionLog.error(TAG, "segmentPostProcess notSelectHumanMaskMergeRes fail");
            frameSegResult.notSelectHumanInstanceMask =
                VisionImage.fromBitmap(notSelectHumanInstanceMaskREsult);
            frameSegResult.notSelectHumanNum = -1;
        }
    }

    /**
     * Failure codes in order: a nonzero parse code is passed through, a null body gives 20101,
     * imageSecType -2 gives 20002 and videoSecType -2 gives 20003. Otherwise
     * getEraseStatusResultCode translates the erase status, and the translated value is both the
     * result's resultCode and the VisionResult code. A nonzero status therefore still returns the
     * result with estimatedTime filled in.
     */
    private VisionResult<LivePhotoEraseResult> parseEraseResCloudRsp(
        String traceID, IntelligentAccessResponse response) {
        VisionLog.info(TAG, "parseEraseResCloudRsp start");
        VisionResult<LivePhotoSegEraseRsp> cloudResult =
            LivePhotoEraseTool.parseCloudResponse(response, LivePhotoSegEraseRsp.class);

        if (cloudResult.getResultCode() != 0) {
            VisionLog.error(TAG, "parseEraseResCloudRsp fail");
            return new VisionResult<>(cloudResult.getResultCode(), traceID, null);
        }

        LivePhotoSegEraseRsp responseData = cloudResult.getResult();
        if (responseData == null) {
            VisionLog.error(TAG, "LivePhotoSegEraseRsp responseData is null");
            return new VisionResult<>(20101, traceID, null);
        }
        VisionLog.info(TAG, "LivePhotoSegEraseRsp " + GsonUtil.toJson(responseData));
        if (responseData.imageSecType == -2) {
            VisionLog.error(TAG, "parseEraseResCloudRsp videoSecType fail");
            return new VisionResult<>(
                20002, traceID, null);
        }
        if (responseData.videoSecType == -2) {
            VisionLog.error(TAG, "parseEraseResCloudRsp imageSecType fail");
            return new VisionResult<>(
                20003, traceID, null);
        }

        LivePhotoEraseResult responseCode = new LivePhotoEraseResult();
        responseCode.resultCode =
            LivePhotoEraseTool.getEraseStatusResultCode(responseData.eraseStatusCode);
        responseCode.estimatedTime = responseData.estimatedTime;
        return new VisionResult<>(responseCode.resultCode, traceID, responseCode);
    }

    // 请求参数组装
    private String buildEraseResQueryClientContext(String sessionId) {
        // The query body carries only the session id, with an empty second constructor argument.
        LivePhotoEraseResQueryClientContext livePhotoEraseResQueryClientContext =
            new LivePhotoEraseResQueryClientContext(sessionId, "");
        String requestBody = GsonUtil.toJson(livePhotoEraseResQueryClientContext);
        KindDispatcher.logVisionInfo("eraseResQuery clientContext: ", requestBody, TAG);
        return requestBody;
    }

    /**
     * A nonzero parse code is passed through and a null body gives 20205. convertQueryResultCode
     * translates the query status. Codes other than 0 and 20204 are logged with the full reply,
     * but every translated code is returned together with the cover and video URLs copied from the
     * reply.
     */
    private VisionResult<LivePhotoEraseQueryResult> parseEraseResQueryCloudRsp(
        String traceID, IntelligentAccessResponse response) {
        VisionLog.info(TAG, "parseEraseResQueryCloudRsp start");
        VisionResult<LivePhotoEraseQueryRsp> cloudResult =
            LivePhotoEraseTool.parseCloudResponse(response, LivePhotoEraseQueryRsp.class);
        if (cloudResult.getResultCode() != 0) {
            VisionLog.error(TAG, "parseEraseResQueryCloudRsp fail");
            return new VisionResult<>(cloudResult.getResultCode(), traceID, null);
        }

        LivePhotoEraseQueryRsp responseData = cloudResult.getResult();
        if (responseData == null) {
            VisionLog.error(TAG, "responseData is null");
            return new VisionResult<>(20205, traceID, null);
        }
        VisionLog.info(TAG, "parseEraseResQueryCloudRsp costTime " + responseData.costTime);
        int resultCode = LivePhotoEraseTool.convertQueryResultCode(responseData.queryStatusCode);
        if (resultCode != 0
            && resultCode != 20204) {
            VisionLog.error(TAG, "LivePhotoEraseQueryRsp " + GsonUtil.toJson(responseData));
        }

        LivePhotoEraseQueryResult livePhotoEraseQueryResult = new LivePhotoEraseQueryResult();
        livePhotoEraseQueryResult.resultCode = resultCode;
        livePhotoEraseQueryResult.coverImgUrl = responseData.coverImageUrl;
        livePhotoEraseQueryResult.videoUrl = responseData.videoUrl;

        return new VisionResult<>(resultCode, traceID, livePhotoEraseQueryResult);
    }

    /**
     * 获取实况擦除结果
     *
     * @param sessionId 入参
     * @param livePhotoEraseQueryPara 入参参数
     * @return 实况擦除结果
     */
    public VisionResult<LivePhotoEraseQueryResult> livePhotoEraseQuery(
        String sessionId, Bundle livePhotoEraseQueryPara) {
        // sessionId serves as the trace id in the header, the logs and the returned VisionResult,
        // and callChainInfo is sent empty. An empty sessionId returns 2107 before any request is
        // built.
        VisionLog.info(TAG, "start livePhotoEraseQuery.");
        if (TextUtils.isEmpty(sessionId)) {
            return CommonHelper.errorResult(getTag(), "sessionId input invalid",
                2107, null);
        }

        // 1、组装clientContext
        String requestBody = buildEraseResQueryClientContext(sessionId);
        if (TextUtils.isEmpty(requestBody)) {
            VisionLog.error(TAG, "requestBody is null");
            return new VisionResult<>(2107, sessionId, null);
        }

        IntelligentAccessContext.Builder builder =
            new IntelligentAccessContext.Builder(IntelligentAccessAuthType.PKI)
                .setRequestGateWay("dataPlatformGateway")
                .setPath("/aicloud/data-analysis/ida-cv-scheduler/cv-serving/v1/livephoto-erase-query")
                .setTimeOut(TIMEOUT_MILLIS)
                .setHeaders(CloudParamUtil.genUnifiedHeader(mContext, sessionId, "", "livephoto-erase-query"));

        if (AntiReplayCloudManager.getInstance().isSupportAuthV2()) {
            builder.setIsAuthV2(true);
        }

        // 2、调用端云的requestSync接口
        IntelligentAccessResponse cloudRsp = null;
        try {
            VisionLog.info(TAG, "requestSync start traceID: " + sessionId);
            // Here an IllegalStateException is only logged, and the null response is then parsed
            // like any other reply.
            cloudRsp = intelliAccessService.requestSync(builder.build(), requestBody);
        } catch (IllegalStateException e) {
            VisionLog.error(TAG, "uploadBytesSync fail,exception:" + e.getMessage());
        }
        // 3、解析结果并构造返回数据
        return parseEraseResQueryCloudRsp(sessionId, cloudRsp);
    }

    /**
     * 擦除实况图
     *
     * @param param 入参参数
     * @param extra 扩展参数
     * @return 实况擦除结果
     */
    public VisionResult<LivePhotoEraseResult> livePhotoEraseUrl(
        LivePhotoEraseUrlParam param,  Bundle extra) throws ConcurrentCallException {
        // A null param or one failing isInputValid returns 2107 through CommonHelper.errorResult
        // without any network call. Otherwise param.sessionID becomes the trace id for
        // processInner.
        VisionLog.info(getTag(), "start livePhotoEraseUrl");

        // 1、入参校验
        if (param == null || !param.isInputValid()) {
            return CommonHelper.errorResult(getTag(), "livePhotoEraseUrl input invalid",
                2107, null);
        }

        return processInner(param.sessionID, param);
    }

    /**
     * 根据视频帧和圈选mask，生成视频帧的实例分割mask
     * @param frame 视频中的一帧
     * @param curFrameMask 当前帧的圈选mask
     * @param segPara 当前片段的实例分割入参，startPoint \ endPoint 用于前处理，updateSegPara 为上次分割的更新数据
     * @param extra 扩展参数
     * @return 视频帧实例分割结果，humanNum 人体mask数量（处理失败返回-1）
     *      objectNum 物体mask数量（处理失败返回-1）
     *      updateSegPara 更新segPara
     */
    public VisionResult<LivePhotoFrameSegResult> livePhotoFrameCircleSeg(
        VisionImage frame, VisionImage curFrameMask, FrameSegPara segPara, Bundle extra) {
        // The JNI flag is checked first, then the mask, then segPara. The first two checks tag
        // their 2102 or 2107 result with segPara's session id only when segPara is non-null. The
        // frame itself may be null; preprocessing then receives a null frame, and only the traced
        // mask can be uploaded.
        VisionLog.info(TAG, "start livePhotoFrameCircleSeg.");
        if (!isLoadJniLib) {
            VisionLog.error(TAG, "livePhotoFrameCircleSeg load jni fail.");
            return new VisionResult<>(2102, segPara != null ? segPara.sessionId : null, null);
        }
        if (curFrameMask == null || curFrameMask.getBitmap() == null) {
            VisionLog.error(getTag(), "curFrameMask input invalid");
            return new VisionResult<>(
                2107, segPara != null ? segPara.sessionId : null, null);
        }
        // 1、入参校验
        if (segPara == null) {
            VisionLog.error(getTag(), "segPara is null");
            return new VisionResult<>(2107, null, null);
        }
        if (!segPara.isInputValid()) {
            VisionLog.error(getTag(), "segPara input invalid");
            return new VisionResult<>(2107, segPara.sessionId, null);
        }
        // 2、调用过局部前处理接口preProcess
        // frame 图像可能会非argb888，统一转换成ARGB8888
        Bitmap curFrameILiveBitmap =
            frame != null && frame.getBitmap() != null
                ? frame.getBitmap().copy(Bitmap.Config.ARGB_8888, true)
                : null;
        // mask 图像转换成ARGB8888后进行前处理
        Bitmap traceBitmap = curFrameMask.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
        // The frame and mask are new ARGB_8888 mutable copies, so the native preprocessing works
        // on copies and not on the caller's bitmaps.
        LivePhotoEraseTool.logBitmapInfo(traceBitmap, "LivePhotoEraserClient");
        // The traced mask's size is kept for scaling every returned mask back to it in
        // parseCircleSegCloudResponse and postProcessInstanceMask.
        int oriWidth = traceBitmap.getWidth();
        int oriHeight = traceBitmap.getHeight();
        VisionLog.info(TAG, "livePhotoFrameCircleSeg oriWidth = " + oriWidth
            + " oriHeight = " + oriHeight);
        // Box corners are truncated to int pixels before the native call; for example (10.9, 20.2)
        // becomes (10, 20).
        PointF startPoint = segPara.startPoint;
        PointF endPoint = segPara.endPoint;
        CircleSegPreProcessRes segPreProcessREs =
            segmentPreProcess(
                curFrameILiveBitmap,
                traceBitmap,
                (int) startPoint.x,
                (int) startPoint.y,
                (int) endPoint.x,
                (int) endPoint.y);
        // 校验segPreProcessREs
        if (segPreProcessREs == null) {
            VisionLog.error(TAG, "segmentPreProcess fail");
            return new VisionResult<>(
                2101, segPara.sessionId, null);
        }
        // curFrameImg may be null and matters only when the frame must be uploaded; the processed
        // mask is required, and its absence gives 2101.
        Bitmap curFrameBitmap = segPreProcessREs.curFrameImg;
        Bitmap traceBitmapResult = segPreProcessREs.curFrameMask;
        if (traceBitmapResult == null) {
            VisionLog.error(TAG, "traceBitmap is null");
            return new VisionResult<>(
                2101, segPara.sessionId, null);
        }
        // 3、调用端云接口
        // 3.1 组装clientContext
        // 获取imageUrl
        String imageUrl = segPara.updateSegPara.imageUrl;
        // A non-null imageUrl from the previous result goes into the metadata, and the frame is
        // not uploaded. When it is null, the processed frame is added below as originImage.jpg if
        // it exists.
        VisionLog.debug(TAG, "imageUrl = " + imageUrl);

        String requestBody = buildFrameCircleSegClientContext(segPara, imageUrl);
        if (TextUtils.isEmpty(requestBody)) {
            VisionLog.error(TAG, "requestBody is null");
            return new VisionResult<>(
                2107, segPara.sessionId, null);
        }

        // 3.2 读取文件流
        List<IntelliAccessByteRequest.FileBytesInfo> intelliAccessByteRequestList =
            new ArrayList<>();

        // maskFrameFileByte
        IntelliAccessByteRequest.FileBytesInfo maskFrameFileByte =
            CloudParamUtil.transFileByteFromBitmap(
                traceBitmapResult,
                QUALITY,
                "trackImage.jpg",
                COMPRESSFORMAT);
        // The traced mask is always the first file, trackImage.jpg, encoded as JPEG at QUALITY.
        intelliAccessByteRequestList.add(maskFrameFileByte);

        // imageUrl为空时上传原图
        if (imageUrl == null && curFrameBitmap != null) {
            VisionLog.info(TAG, "imageUrl is null and use originImage");
            // The frame and mask must be the same size. For example, a 1080x1440 frame with a
            // 1080x1439 mask returns 2107 before any network call.
            if (curFrameBitmap.getWidth() != traceBitmapResult.getWidth()
                || curFrameBitmap.getHeight() != traceBitmapResult.getHeight()) {
                VisionLog.error(TAG, "curFrameBitmap.size != traceBitmap.size "
                    + curFrameBitmap.getWidth() + " " + curFrameBitmap.getHeight()
                    + " " + traceBitmapResult.getWidth() + " "
                    + traceBitmapResult.getHeight());
                return new VisionResult<>(
                    2107, segPara.sessionId, null);
            } else {
                IntelliAccessByteRequest.FileBytesInfo curFrameFileByte =
                    CloudParamUtil.transFileByteFromBitmap(
                        curFrameBitmap,
                        QUALITY,
                        "originImage.jpg",
                        COMPRESSFORMAT);
                intelliAccessByteRequestList.add(curFrameFileByte);
            }
        }
        // 3.3 调用端云的uploadBytesSync接口
        IntelligentAccessContext.Builder builder =
            new IntelligentAccessContext.Builder(IntelligentAccessAuthType.PKI)
                .setRequestGateWay("dataPlatformGateway")
                .setPath("/aicloud/data-analysis/ida-cv-scheduler/cv-serving/v1/image-interactive-human-seg")
                .setTimeOut(TIMEOUT_MILLIS)
                .setHeaders(CloudParamUtil.genUnifiedHeader(mContext, segPara.sessionId,
                    segPara.callChainInfo, "image-interactive-human-seg"));

        if (AntiReplayCloudManager.getInstance().isSupportAuthV2()) {
            builder.setIsAuthV2(true);
        }
        IntelligentAccessResponse cloudRsp = null;
        try {
            VisionLog.info(TAG, "uploadBytesSync start traceID: " + segPara.sessionId);
            IntelliAccessByteRequest intelliAccessByteRequest =
                new IntelliAccessByteRequest.Builder()
                    .setMetaData(requestBody)
                    .setFileBytesInfoList(intelliAccessByteRequestList)
                    .build();

            cloudRsp =
                intelliAccessService.uploadBytesSync(builder.build(), intelliAccessByteRequest);
        } catch (IllegalStateException e) {
            VisionLog.error(TAG, "uploadBytesSync fail,exception:" + e.getMessage());
        } finally {
            // Closes the file streams whether the upload succeeded or threw, before the reply is
            // parsed.
            CloudParamUtil.closeBytesOutStreams(intelliAccessByteRequestList);
        }

        // 4、解析结果并构造返回数据
        return parseCircleSegCloudResponse(segPara, cloudRsp, oriWidth, oriHeight);
    }

    /**
     * 实况下载
     *
     * @param coverImgUrl 入参
     * @param videoURL 入参
     * @param coverImgPath 入参
     * @param videoPath 入参
     * @param extra 扩展参数
     * @return 实况下载结果
     */
    public VisionResult<LivePhotoDownloadResult> livePhotoDownload(
        String coverImgUrl, String videoURL, String coverImgPath, String videoPath, Bundle extra) {
        // The session id comes only from extra's download_live_sessionId, defaults to empty, and
        // only tags results and logs. Validation order: empty video URL gives 20302, empty cover
        // URL gives 20301, then an empty video or cover path gives 2107.
        VisionLog.info(TAG, "start livePhotoDownload.");

        String sessionId = "";
        if (extra != null && extra.containsKey("download_live_sessionId")) {
            sessionId = extra.getString("download_live_sessionId", "");
            KindDispatcher.logVisionInfo("download sessionID ", sessionId, TAG);
        } else {
            VisionLog.warn(TAG, "sessionID is empty");
        }

        // 1、入参校验
        if (TextUtils.isEmpty(videoURL)) {
            VisionLog.error(TAG, "videoUrl input invalid");
            return new VisionResult<>(20302, sessionId, null);
        }
        if (TextUtils.isEmpty(coverImgUrl)) {
            VisionLog.error(TAG, "coverImgUrl input invalid");
            return new VisionResult<>(20301, sessionId, null);
        }
        if (TextUtils.isEmpty(videoPath)) {
            VisionLog.error(TAG, "videoPath input invalid");
            return new VisionResult<>(2107, sessionId, null);
        }
        if (TextUtils.isEmpty(coverImgPath)) {
            VisionLog.error(TAG, "coverImgPath input invalid");
            return new VisionResult<>(2107, sessionId, null);
        }
        // Both codes start at -1, so a download that throws leaves its code nonzero. For example,
        // a saved cover (0) and a video IOException (-1) give an overall 20305. The video is still
        // attempted when the cover fails.
        int responseCodeCoverImg = -1;
        int responseCodeVideo = -1;
        // download coverImg
        try (InputStream inputStream = LivePhotoEraseTool.downloadFileFromOBS(coverImgUrl)) {
            VisionLog.info(TAG, "get coverImgOBS stream success");
            File coverImg = new File(coverImgPath);
            responseCodeCoverImg =
                LivePhotoEraseTool.saveFile(coverImg, inputStream);
            // Collapses any nonzero saveFile return into 20305; try-with-resources closes the
            // stream in every case.
            responseCodeCoverImg =
                responseCodeCoverImg == 0 ? 0 : 20305;
        } catch (IOException e) {
            VisionLog.error(TAG, "download image File fail: " + e.getMessage());
        }

        try (InputStream inputStream = LivePhotoEraseTool.downloadFileFromOBS(videoURL)) {
            VisionLog.info(TAG, "get videoOBS stream success");
            File video = new File(videoPath);
            responseCodeVideo =
                LivePhotoEraseTool.saveFile(video, inputStream);
            responseCodeVideo =
                responseCodeVideo == 0 ? 0 : 20305;
        } catch (IOException e) {
            VisionLog.error(TAG, "download video File fail: " + e.getMessage());
        }

        // The result is 0 only when both files were saved; the result object carries the same code
        // as the VisionResult.
        int responseCode = (responseCodeCoverImg == 0
            && responseCodeVideo == 0)
            ? 0
            : 20305;

        LivePhotoDownloadResult res = new LivePhotoDownloadResult();
        res.resultCode = responseCode;
        return new VisionResult<>(responseCode, sessionId, res);
    }

    /**
     * 实况上传
     *
     * @param cover 主页显示的封面图
     * @param livePhotoUploadPara 输入参数
     * @param extra 扩展参数
     * @return 实况上传结果
     */
    public VisionResult<LivePhotoUploadResult> livePhotoUpload(
        VisionImage cover, LivePhotoUploadParameter livePhotoUploadPara, Bundle extra) {
        // Validates the input, uploads the cover JPEG and the video file in one multipart
        // transfer, then sends both returned URLs to the security check. The caller receives the
        // URLs only if that check passes. Upload failures, missing URLs, a thrown check request
        // and a malformed check reply all give 1013.
        VisionLog.info(TAG, "start livePhotoUpload.");

        // 1、入参校验
        if (cover == null || cover.getBitmap() == null) {
            VisionLog.error(TAG, "coverImg input invalid");
            return new VisionResult<>(
                2107, livePhotoUploadPara != null ? livePhotoUploadPara.sessionID : null, null);
        }
        if (livePhotoUploadPara == null || !livePhotoUploadPara.isInputValid()) {
            return CommonHelper.errorResult(getTag(), "uploadPara input invalid",
                2107, null);
        }
        // Frame count must lie within MIN_FRAME_NUM to MAX_FRAME_NUM inclusive.
        if (livePhotoUploadPara.frameNum < MIN_FRAME_NUM || livePhotoUploadPara.frameNum > MAX_FRAME_NUM) {
            VisionLog.error(TAG, "frameNum is error " + livePhotoUploadPara.frameNum);
            return new VisionResult<>(
                2107, livePhotoUploadPara.sessionID, null);
        }
        VisionLog.info(TAG, "uploadParams " + GsonUtil.toJson(livePhotoUploadPara));
        // 2.1 组装clientContext
        String requestBody = buildUploadVideoClientContext(livePhotoUploadPara);
        if (TextUtils.isEmpty(requestBody)) {
            VisionLog.error(TAG, "requestBody is null");
            return new VisionResult<>(
                2107, livePhotoUploadPara.sessionID, null);
        }

        // 2.2 读取文件流
        List<IntelliAccessByteRequest.FileBytesInfo> intelliAccessByteRequestList =
            new ArrayList<>();
        // The cover is encoded as coverImage.jpg and added first, and the video read from
        // videoPath is added second as video.mp4. The upload results are read back in this order.
        IntelliAccessByteRequest.FileBytesInfo imageFileByte =
            CloudParamUtil.transFileByteFromBitmap(
                cover.getBitmap(),
                QUALITY,
                "coverImage.jpg",
                COMPRESSFORMAT);
        intelliAccessByteRequestList.add(imageFileByte);
        IntelliAccessByteRequest.FileBytesInfo videoFileByte =
            CloudParamUtil.readFileToByteStream(livePhotoUploadPara.videoPath, "video.mp4");
        intelliAccessByteRequestList.add(videoFileByte);
        VisionLog.info(TAG, "uploadBytesSync start traceID: " + livePhotoUploadPara.sessionID);
        IntelliAccessByteRequest intelliAccessByteRequest =
            new IntelliAccessByteRequest.Builder()
                .setMetaData(requestBody)
                .setFileBytesInfoList(intelliAccessByteRequestList)
                .build();
        // Configures the multipart client with the name livephotoerase and the 60-second timeout.
        // The client is built with the context from EnvironmentUtil.getAppContext, not mContext.
        MultiPartTransferConfig analyticsConfig =
            new MultiPartTransferConfig("livephotoerase",
                (int) UPLOAD_LIVE_TIMEOUT_MILLIS, true,
                0L, 0L, true);
        MultipartTransferClient client =
            new MultipartTransferClient(EnvironmentUtil.getAppContext(), analyticsConfig);

        // Synchronous upload; the returned list is checked below to hold exactly two entries, all
        // successful.
        List<ObsUploadResult> uploadResults = client.uploadToObs(
            intelliAccessByteRequest, null);
        // 3、解析上传结果
        // 网络错误，端云错误均返回此错误码
        if (!checkUploadSuccess(uploadResults) || uploadResults.size() != 2) {
            // checkUploadSuccess runs before size(), so a null list never reaches it; any failed
            // file or a count other than 2 gives 1013.
            RunLog.e(TAG, "file upload failed " + GsonUtil.toJson(uploadResults));
            return new VisionResult<>(
                1013, livePhotoUploadPara.sessionID, null);
        }
        // Index 0 is the cover and index 1 the video, in the order the files were added to the
        // request.
        ObsUploadResult obsUploadResultImg = uploadResults.get(0);
        VisionLog.info(TAG, "obsUploadResultImg Info " + obsUploadResultImg.fileName + "; "
            + obsUploadResultImg.uploadTime + "; " + obsUploadResultImg.uploadSize);
        ObsUploadResult obsUploadResultVideo = uploadResults.get(1);
        VisionLog.info(TAG, "obsUploadResultVideo Info " + obsUploadResultVideo.fileName + "; "
            + obsUploadResultVideo.uploadTime + "; " + obsUploadResultVideo.uploadSize);
        // Both URLs must be non-empty because they are the objects sent to the security check.
        if (TextUtils.isEmpty(obsUploadResultImg.url) || TextUtils.isEmpty(obsUploadResultVideo.url)) {
            VisionLog.error(TAG, "obsUploadResultImg url is empty or obsUploadResultVideo url "
                + "is empty");
            return new VisionResult<>(
                1013, livePhotoUploadPara.sessionID, null);
        }

        // 4、 调用送审
        IntelligentAccessContext.Builder builder =
            new IntelligentAccessContext.Builder(IntelligentAccessAuthType.PKI)
                .setRequestGateWay("dataPlatformGateway")
                .setPath("/aicloud/data-analysis/ida-cv-scheduler/cv-serving/v1/vision-gen-input-security-check")
                .setTimeOut(IMAGE_FILE_RISK_TIMEOUT_MILLIS)
                .setHeaders(CloudParamUtil.genUnifiedHeader(mContext, livePhotoUploadPara.sessionID,
                    livePhotoUploadPara.callChainInfo, "vision-gen-security-check"));

        if (AntiReplayCloudManager.getInstance().isSupportAuthV2()) {
            builder.setIsAuthV2(true);
        }
        // The security-check body is built from the two uploaded URLs and the cover frame index.
        String str = buildVisionRiskControlClientContext(obsUploadResultImg.url,
            obsUploadResultVideo.url, livePhotoUploadPara.coverImgIndex);

        IntelligentAccessResponse cloudRsp = null;
        // Here an IllegalStateException returns 1013 at once instead of passing a null response to
        // the parser.
        try {
            VisionLog.info(TAG, "requestRiskControl start traceID: " + livePhotoUploadPara.sessionID);
            cloudRsp = intelliAccessService.requestSync(builder.build(), str);
        } catch (IllegalStateException e) {
            VisionLog.error(TAG, "requestRiskControl fail,exception:" + e.getMessage());
            return new VisionResult<>(
                1013, livePhotoUploadPara.sessionID, null);
        }

        // Prepared as a success with both URLs. parseVisionRiskControlResponse returns it only
        // when the check passes; otherwise the caller gets a null result with the check's code.
        LivePhotoUploadResult res = new LivePhotoUploadResult();
        res.coverImgUrl = obsUploadResultImg.url;
        res.videoUrl = obsUploadResultVideo.url;
        res.resultCode = 0;

        return parseVisionRiskControlResponse(livePhotoUploadPara.sessionID, cloudRsp, res);
    }

    /**
     * jni 加载成功时打开客户端
     *
     * @return 接口是否成功
     */
    @Override
    public int open() {
        // Returns 2102 without opening when the native library failed to load; otherwise defers to
        // VisionCloudClient.open.
        if (!isLoadJniLib) {
            VisionLog.error(TAG, "LivePhotoEraserClient load process jni fail.");
            return 2102;
        }
        return super.open();
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * Native preprocessing of the frame and traced mask, given the selection box corners in
     * pixels. A null return is treated as 2101 by livePhotoFrameCircleSeg.
     */
    private native CircleSegPreProcessRes segmentPreProcess(
        Bitmap liveImage,
        Bitmap mask,
        int boxStartPointW,
        int boxStartPointH,
        int boxEndPointW,
        int boxEndPointH);

    /**
     * Native merge of the mask held in segPara with a newly decoded one at originW by originH. It
     * returns a mask and an instance count, and postProcessInstanceMask treats null as failure.
     */
    private native CircleSegPostProcessRes segmentPostProcess(
        Bitmap instanceBitmap, Bitmap maskBitmap, int originW, int originH);

    /**
     * Native filter of the merged not-selected-human mask against the human instance mask; a null
     * return is treated as failure and gives count -1.
     */
    private native CircleSegPostProcessRes filterNotSelectHumanMask(
        Bitmap notSelectHumanInstanceMask, Bitmap humanInstanceMaskBitmap);

    /**
     * Returns false for a null or empty list, for any null entry, and for any entry whose
     * resultCode is not ACCESS_SUCCESS; it returns true only when every entry succeeded.
     */
    private boolean checkUploadSuccess(List<ObsUploadResult> uploadResults) {
        if (uploadResults == null || uploadResults.isEmpty()) {
            VisionLog.error(TAG, "uploadResults is empty");
            return false;
        }
        for (ObsUploadResult result : uploadResults) {
            if (result == null) {
                return false;
            }
            if (result.resultCode != AccessCodeDesc.ACCESS_SUCCESS.getCode()) {
                return false;
            }
        }
        return true;
    }
}
