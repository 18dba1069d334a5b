/*
 * Wraps four cloud calls for image-to-video generation: querying templates, getting an upload URL
 * and uploading an image, creating a generation task, and polling a task. Each public entry point
 * runs its inner method through record, which times it. Each inner method builds a JSON body with
 * a shared device block, sends it through a freshly built cloud link client, and passes the raw
 * response to parseData. A typed parser then reads the bizData or resources section. The expected
 * order is uploadPic first, then genVideo with the uploaded image's URI, then repeated queryVideo
 * with the returned task id. The only shared mutable state is the cached custom model string
 * behind synchronized accessors.
 */
package com.hihonor.mcs.intelligence.visionkit.data.videogenerate;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.hihonor.intellianalytics.unifiedaccess.http.HttpUtils;
import com.hihonor.intellianalytics.utils.EnvironmentUtil;
import com.hihonor.intellianalytics.utils.terminal.DeviceUtil;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.imagestylize.TemplateItem;
import com.hihonor.mcs.intelligence.visionkit.data.videogenerate.template.CardExtraConfig;
import com.hihonor.mcs.intelligence.visionkit.data.videogenerate.template.SkuInfo;
import com.hihonor.mcs.intelligence.visionkit.data.videogenerate.template.VideoCardInfo;
import com.hihonor.mcs.intelligence.visionkit.data.videogenerate.template.VideoTemplate;
import com.hihonor.mcs.intelligence.visionkit.data.videogenerate.template.VideoTemplateItem;
import com.hihonor.mcs.intelligence.visionkit.data.videogenerate.video.VideoGenResult;
import com.hihonor.mcs.intelligence.visionkit.data.videogenerate.video.VideoOrderInfo;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.util.CloudParamUtil;
import com.hihonor.mcs.intelligence.visionkit.util.CloudRspUtil;
import com.hihonor.mcs.intelligence.visionkit.utils.BitmapUtils;
import com.hihonor.mcs.intelligence.visionkit.utils.GsonUtil;
import com.dorbebex.cloudLink.net.call.client.HosCloudLinkCallClient;
import com.dorbebex.cloudLink.net.call.request.HosCloudLinkHmopRequest;
import com.dorbebex.cloudLink.net.call.response.HosCloudLinkResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

import unnamed.CommonHelper;

/**
 * Static helper with no instances; every result is a VisionResult whose code is 0 on success, and
 * failures keep the code produced at the earliest failing stage.
 */
public class VideoGenerateCloudUtil {
    /**
     * 没有免费权益
     */
    public static final int NO_FREE_RIGHTS = 19001;

    /**
     * 原图上传消息处理失败
     */
    public static final int UPLOAD_MESSAGE_ERROR = 19002;

    /**
     * 视频生成失败
     */
    public static final int VIDEO_GENERATE_FAIL = 19003;

    /**
     * 应用ID
     */
    public static final String AGENT_APP_ID = "YOUR_APP_ID";


    /**
     * Log tag for every VisionLog call in this class; parseData passes its own literal tag to
     * CommonHelper instead.
     */
    private static final String TAG = "VideoCloudUtil";

    /**
     * Tag set on every cloud link client built here, so all four calls share the same client
     * configuration.
     */
    private static final String CLOUD_LINK_TAG = "media_yoyo_assistant";

    /**
     * api版本
     */
    private static final String API_VERSION = "v2";

    /**
     * 应用标识
     */
    private static final String AGENT_CP_ID = "YOUR_CP_ID";

    /**
     * 视频生成接入的原子能力
     */
    private static final String VIDEO_GENERATE_BIZ_CODE = "ics_biz_video_generate";

    /**
     * 视频任务查询接入的原子能力
     */
    private static final String VIDEO_QUERY_BIZ_CODE = "ics_biz_video_task_detail";

    /**
     * 图片上传接口接入的原子能力
     */
    private static final String VIDEO_UPLOAD_BIZ_CODE = "ics_biz_video_upload_url";

    /**
     * 视频模板查询接入的原子能力
     */
    private static final String VIDEO_TEMPLATE_BIZ_CODE = "ics_biz_video_multi_query";

    /**
     * 模型
     */
    private static final String DEMO_MODEL = "DEMO";

    /**
     * 模型
     */
    private static String model;

    /**
     * 压缩质量
     */
    private static final int QUALITY = 95;

    /**
     * Marks "no resize"; uploadPicInner compares the calScale result against it exactly, so only a
     * computed factor of exactly 1.0 skips resizing.
     */
    private static final double DEFAULT_SCALE = 1.0;

    /**
     * 图片分辨率放缩目标分辨率(最短边放缩至1080)
     */
    private static final double RESIZE_SIZE = 1080;

    /**
     * 查询视频模板信息
     *
     * @param parameter 请求参数
     * @return 视频模板
     */
    public static VisionResult<VideoTemplate> queryTemplate(VideoTemplateParamter parameter) {
        // The lambda defers the work so record can time the whole request, including network time
        // and parsing.
        return record(() -> queryTemplateInner(parameter), "queryTemplate");
    }

    /**
     * The body carries the caller's query and privacy switches, a fixed business code, a device
     * block, and a queryCondition block built from route, rights and product types.
     */
    private static VisionResult<VideoTemplate> queryTemplateInner(VideoTemplateParamter parameter) {
        JsonObject body = new JsonObject();
        body.addProperty("qrySwitch", parameter.getQrySwitch());
        body.addProperty("privacySwitch", parameter.getPrivacySwitch());
        body.addProperty("bizCode", "aiVideoYoYo");

        JsonObject device = new JsonObject();
        device.addProperty("udid", DeviceUtil.getUdid());
        device.addProperty("betaFlag", CloudParamUtil.getLogType());
        // userId is added only when non-empty, so anonymous requests send just the device udid and
        // beta flag.
        if (!TextUtils.isEmpty(parameter.getUserId())) {
            device.addProperty("userId", parameter.getUserId());
        }
        body.add("device", device);

        JsonObject queryCondition = new JsonObject();
        queryCondition.addProperty("routeType", parameter.getRouteType());
        queryCondition.addProperty("rightsType", parameter.getRightsType());
        queryCondition.addProperty("productType", parameter.getProductType());
        body.add("queryCondition", queryCondition);
        // 以下为网络请求
        HosCloudLinkCallClient.Builder builder = new HosCloudLinkCallClient.Builder();
        // A new client is built on every call, so nothing is kept between requests apart from what
        // the builder does with the tag.
        HosCloudLinkCallClient callClient = builder.setTag(CLOUD_LINK_TAG).build();

        HosCloudLinkHmopRequest.Builder requestBuilder = new HosCloudLinkHmopRequest.Builder();
        // The session id doubles as the request id. A custom model is sent only for demo builds,
        // and it comes from the cached value or the device name.
        HosCloudLinkHmopRequest request = requestBuilder.setApiVersion(API_VERSION)
                .setBizCode(VIDEO_TEMPLATE_BIZ_CODE)
                .setBodyParam(body.toString())
                .setRequestId(parameter.getSessionId())
                .setTimeout(parameter.getTimeout())
                .setCustomModel(CloudParamUtil.isDemoVersion() ? genCustomModel() : null)
                .build();

        // execute() runs synchronously on the calling thread, so callers must not invoke this on a
        // thread that may not block on network I/O.
        return parseTemplates(parseData(callClient.newCall(request).execute()));
    }

    /**
     * 查询OBS地址
     *
     * @param sessionId session
     * @param parameter 参数
     * @return OBS地址
     */
    private static VisionResult<VideoUploadResult> queryUploadObsUrl(String sessionId, VideoGenerateParamter parameter) {
        // Private because uploadPicInner is its only caller; it is still timed on its own,
        // separately from the upload that follows.
        return record(() -> queryUploadObsUrlInner(sessionId, parameter), "queryUploadObsUrl");
    }

    /**
     * The fixed app id, business code and file suffix tell the server which kind of object URL to
     * issue for this image.
     */
    private static VisionResult<VideoUploadResult> queryUploadObsUrlInner(String sessionId, VideoGenerateParamter parameter) {
        JsonObject body = new JsonObject();
        body.addProperty("appId", AGENT_APP_ID);
        body.addProperty("bizCode", "aiVideoYoYo");
        // The suffix is lowercased before sending, matching how compressBitmap and getTypeBy treat
        // it, so "JPG" and "jpg" are handled alike.
        body.addProperty("suffix", parameter.getSufix().toLowerCase());

        JsonObject device = new JsonObject();
        device.addProperty("udid", DeviceUtil.getUdid());
        device.addProperty("betaFlag", CloudParamUtil.getLogType());
        if (!TextUtils.isEmpty(parameter.getUserId())) {
            device.addProperty("userId", parameter.getUserId());
        }
        body.add("device", device);

        // 以下为网络请求
        HosCloudLinkCallClient.Builder builder = new HosCloudLinkCallClient.Builder();
        HosCloudLinkCallClient callClient = builder.setTag(CLOUD_LINK_TAG).build();

        HosCloudLinkHmopRequest.Builder requestBuilder = new HosCloudLinkHmopRequest.Builder();
        HosCloudLinkHmopRequest request = requestBuilder.setApiVersion(API_VERSION)
                .setBizCode(VIDEO_UPLOAD_BIZ_CODE)
                .setBodyParam(body.toString())
                .setRequestId(sessionId)
                .setTimeout(parameter.getTimeout())
                .setCustomModel(CloudParamUtil.isDemoVersion() ? genCustomModel() : null)
                .build();

        // The result holds the upload URL that uploadPicInner PUTs the image to; parseObsUrl
        // rejects results that VideoUploadResult reports as illegal.
        return parseObsUrl(parseData(callClient.newCall(request).execute()));
    }

    /**
     * 上传图片
     *
     * @param sessionId 会话ID
     * @param parameter 上传参数
     * @param appContext appContext信息
     * @return 上传结果
     */
    public static VisionResult<VideoUploadResult> uploadPic(String sessionId,
                                                            VideoGenerateParamter parameter,
                                                            Context appContext) {
        // On success the returned result is the upload-URL result from the first step, not
        // anything read from the PUT response.
        return record(() -> uploadPicInner(sessionId, parameter, appContext), "uploadPic");
    }

    /***
     * 上传图片核心逻辑
     * @param sessionId 会话ID
     * @param parameter 上传参数
     * @param appContext appContext信息
     * @return 上传结果
     */
    private static VisionResult<VideoUploadResult> uploadPicInner(String sessionId,
                                                                  VideoGenerateParamter parameter,
                                                                  Context appContext) {
        // Step one: get the upload URL. Any non-zero code, whether from the network, a server
        // status or parsing, is returned unchanged before the bitmap is touched.
        VisionResult<VideoUploadResult> visionResult = queryUploadObsUrl(sessionId, parameter);
        if (visionResult.getResultCode() != 0) {
            return visionResult;
        }
        //如果图片分辨率大于1080原始图片进行放缩操作
        Bitmap zoomBitmap = parameter.getBitmap();
        // For example, a 3000x4000 bitmap gives a scale of 1080/3000 = 0.36 and is resized to
        // 1080x1440. A 800x1200 bitmap keeps scale 1.0 and is uploaded as is.
        double scale = calScale(zoomBitmap);
        if (scale != DEFAULT_SCALE) {
            VisionLog.debug(TAG, "scale is :" + scale);
            // The int casts truncate, so the shorter side lands at 1080 or one pixel below it when
            // the product is fractional.
            Bitmap resultBitmap = BitmapUtils.resizeByOpencv(zoomBitmap,
                    (int)(zoomBitmap.getWidth() * scale), (int)(zoomBitmap.getHeight() * scale));
            // If resizing yields an invalid bitmap, the original is used instead, so a failed
            // resize still uploads at full size.
            if (BitmapUtils.checkImageValid(resultBitmap)) {
                zoomBitmap = resultBitmap;
            }
        }

        String sufix = parameter.getSufix();
        byte[] srcImgBytes;
        // The try-with-resources closes the byte stream once the bytes are copied out. For
        // ByteArrayOutputStream that close has no effect on the array already taken.
        try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
            //图片的位图数据写入字节流
            srcImgBytes = compressBitmap(zoomBitmap, sufix, outputStream);
            VisionLog.debug(TAG, "compress bytes size is :" + srcImgBytes.length);
        } catch (IOException e) {
            VisionLog.error(TAG, "IOException happened when upload file:" + e.getMessage());
            return new VisionResult<>(2101, null);
        } finally {
            // Only the resized copy is recycled, and only after compression has copied its pixels
            // into srcImgBytes. The caller's bitmap is never recycled here.
            if (zoomBitmap != parameter.getBitmap() && BitmapUtils.checkImageValid(zoomBitmap)) {
                zoomBitmap.recycle();
            }
        }
        Response execute = null;
        try {
            // The MIME type comes from the suffix through getTypeBy, so an unknown suffix is
            // uploaded as application/octet-stream.
            RequestBody body = RequestBody.create(srcImgBytes, MediaType.parse(getTypeBy(sufix)));
            // HttpUtils depends on the global application context, so it is set from the caller's
            // context only when nothing is set yet, never overwriting an existing one.
            if (EnvironmentUtil.getAppContext() == null) {
                EnvironmentUtil.setAppContext(appContext);
            }
            // Sends an HTTP PUT of the compressed bytes to the server-issued URL, with no extra
            // headers.
            execute = HttpUtils.getInstance().put(visionResult.getResult().getUploadUrl(),
                    new HashMap<>(), body);
            // A null response and a non-2xx status are both mapped to 3103, the same code used
            // when the PUT throws.
            if (execute == null || !execute.isSuccessful()) {
                VisionLog.error(TAG, "upload file error:" + (execute == null ? "response is null" : execute.code()));
                //上传文件失败
                return new VisionResult<>(3103, null);
            }
            // Returning visionResult hands back the upload URL data, so the caller can pass its
            // URI to genVideo.
            return visionResult;
        } catch (IOException e) {
            VisionLog.error(TAG, "IOException happened when upload file:" + e.getMessage());
            return new VisionResult<>(3103, null);
        } finally {
            // Closes the response on every path after the PUT, including the error returns, so the
            // connection is released.
            if (execute != null) {
                execute.close();
            }
        }
    }

    /**
     * 计算放缩倍数
     *
     * @param zoomBitmap 原始图片
     * @return 放缩系数
     */
    private static double calScale(Bitmap zoomBitmap) {
        // A null or recycled bitmap returns 1.0, so uploadPicInner skips resizing and goes
        // straight to compression.
        double scale = DEFAULT_SCALE;
        if (zoomBitmap == null || zoomBitmap.isRecycled()) {
            return scale;
        }
        int width = zoomBitmap.getWidth();
        int height = zoomBitmap.getHeight();
        // Images whose shorter side is under 1080 are never upscaled. Any image reaching the
        // division has both sides at least 1080, so the factor is at most 1.0.
        if (Math.min(width, height) < RESIZE_SIZE) {
            return DEFAULT_SCALE;
        }
        if (height > 0 && width > 0) {
            //最短边放缩到1080
            scale = RESIZE_SIZE / (height > width ? width : height);
        }
        return scale;
    }

    /**
     * Writes into the caller's stream and returns its bytes, which reflect only this call because
     * uploadPicInner passes a fresh stream.
     */
    private static byte[] compressBitmap(Bitmap resizeBitmap, String sufix, ByteArrayOutputStream outputStream) {
        // Matching is case-insensitive. png and webp keep their formats, jpg and jpeg give JPEG,
        // and any other suffix is also encoded as JPEG at quality 95.
        String lowerSufix = sufix.toLowerCase();
        switch (lowerSufix) {
            case "png":
                resizeBitmap.compress(Bitmap.CompressFormat.PNG, QUALITY, outputStream);
                break;
            case "jpg":
                resizeBitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, outputStream);
                break;
            case "jpeg":
                resizeBitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, outputStream);
                break;
            case "webp":
                resizeBitmap.compress(Bitmap.CompressFormat.WEBP, QUALITY, outputStream);
                break;
            default:
                resizeBitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, outputStream);
        }
        return outputStream.toByteArray();
    }

    /**
     * 生成视频
     *
     * @param parameter 请求参数
     * @return 视频生成任务编号
     */
    public static VisionResult<VideoOrderInfo> genVideo(@NonNull VideoGenerateParamter parameter, String obsUrl) {
        // obsUrl should be the image URI from a successful uploadPic. The returned VideoOrderInfo
        // is what a later queryVideo uses to find the task.
        return record(() -> genVideoInner(parameter, obsUrl), "genVideo");
    }

    /**
     * The body sets the fixed business code, caller-chosen payment and order data, the device
     * block, a skuInfo block and a single images object.
     */
    private static VisionResult<VideoOrderInfo> genVideoInner(@NonNull VideoGenerateParamter parameter, String obsUrl) {
        JsonObject body = new JsonObject();

        body.addProperty("bizCode", "aiVideoYoYo");
        body.addProperty("cpId", parameter.getCpId());
        body.addProperty("appId", parameter.getAppId());
        body.addProperty("payMode", parameter.getPayMode());
        body.addProperty("orderType", parameter.getOrderType());

        JsonObject device = new JsonObject();
        device.addProperty("udid", DeviceUtil.getUdid());
        device.addProperty("betaFlag", CloudParamUtil.getLogType());
        if (!TextUtils.isEmpty(parameter.getUserId())) {
            device.addProperty("userId", parameter.getUserId());
        }
        body.add("device", device);

        JsonObject skuInfo = new JsonObject();
        skuInfo.addProperty("productMngtType", parameter.getProductMngtType());
        skuInfo.addProperty("skuId", parameter.getSkuId());
        skuInfo.addProperty("currency", parameter.getCurrency());
        body.add("skuInfo", skuInfo);

        JsonObject images = new JsonObject();
        // A new random imageId is generated on each call, so retrying the same upload sends a
        // different image id.
        images.addProperty("imageId", UUID.randomUUID().toString());
        images.addProperty("imageUri", obsUrl);
        body.add("images", images);

        JsonObject videoParam = new JsonObject();
        videoParam.addProperty("business", "aiVideoYoYo");
        // Only one branch applies. The image_to_video template gets fixed output settings (16:9, 5
        // s, 1080p, 24 fps, mp4). A newYearVideo category with non-empty audio sends only that
        // audio. Everything else sends the prompt.
        if ("image_to_video".equalsIgnoreCase(parameter.getTemplateId())) {
            videoParam.addProperty("aspectRatio", "16:9");
            videoParam.addProperty("videoLength", 5);
            videoParam.addProperty("resolution", "1080p");
            videoParam.addProperty("frameRate", 24);
            videoParam.addProperty("fileFormat", "mp4");
        } else if ("newYearVideo".equalsIgnoreCase(parameter.getCategoryName())
                && !TextUtils.isEmpty(parameter.getAudio())) {
            videoParam.addProperty("audio", parameter.getAudio());
        } else {
            videoParam.addProperty("prompt", parameter.getPrompt());
        }

        // videoParam is added as a JSON string, not a nested object, so the server gets its fields
        // escaped inside one string value.
        body.addProperty("videoParam", videoParam.toString());
        // 以下为网络请求
        HosCloudLinkCallClient.Builder builder = new HosCloudLinkCallClient.Builder();
        HosCloudLinkCallClient callClient = builder.setTag(CLOUD_LINK_TAG).build();

        HosCloudLinkHmopRequest.Builder requestBuilder = new HosCloudLinkHmopRequest.Builder();
        HosCloudLinkHmopRequest request = requestBuilder.setApiVersion(API_VERSION)
                .setBizCode(VIDEO_GENERATE_BIZ_CODE)
                .setBodyParam(body.toString())
                .setRequestId(parameter.getSessionId())
                .setCustomModel(CloudParamUtil.isDemoVersion() ? genCustomModel() : null)
                .setTimeout(parameter.getTimeout())
                .build();

        // The chain is the same as for templates: execute, parseData for status and JSON, then
        // bizData mapped to VideoOrderInfo.
        return parseVideoGenTaskId(parseData(callClient.newCall(request).execute()));
    }

    /**
     * 查询视频信息
     *
     * @param parameter 请求参数
     * @return 视频生成结果
     */
    public static VisionResult<VideoGenResult> queryVideo(VideoQueryParamter parameter) {
        // Callers poll with this; each call is a single synchronous request with no retry or
        // waiting.
        return record(() -> queryVideoInner(parameter), "queryVideo");
    }

    /**
     * Only the task id, app id and device block are sent; no image or template data is needed to
     * read a task's status.
     */
    private static VisionResult<VideoGenResult> queryVideoInner(VideoQueryParamter parameter) {
        JsonObject body = new JsonObject();

        body.addProperty("taskId", parameter.getTaskId());
        body.addProperty("appId", parameter.getAppId());

        JsonObject device = new JsonObject();
        device.addProperty("udid", DeviceUtil.getUdid());
        device.addProperty("betaFlag", CloudParamUtil.getLogType());
        if (!TextUtils.isEmpty(parameter.getUserId())) {
            device.addProperty("userId", parameter.getUserId());
        }
        body.add("device", device);
        // 以下为网络请求
        HosCloudLinkCallClient.Builder builder = new HosCloudLinkCallClient.Builder();
        HosCloudLinkCallClient callClient = builder.setTag(CLOUD_LINK_TAG).build();

        HosCloudLinkHmopRequest.Builder requestBuilder = new HosCloudLinkHmopRequest.Builder();
        HosCloudLinkHmopRequest request = requestBuilder.setApiVersion(API_VERSION)
                .setBizCode(VIDEO_QUERY_BIZ_CODE)
                .setBodyParam(body.toString())
                .setRequestId(parameter.getSessionId())
                .setCustomModel(CloudParamUtil.isDemoVersion() ? genCustomModel() : null)
                .setTimeout(parameter.getTimeout())
                .build();
        // Returns whatever VideoGenResult holds for the task; judging whether the video is
        // finished is left to the caller.
        return parseVideoResult(parseData(callClient.newCall(request).execute()));
    }

    /**
     * Common first parsing stage. A null response gives 3103, a non-200 code is converted through
     * CloudRspUtil using the server message, unparseable or null data gives 2101, and otherwise
     * the code is 0 with the parsed JSON object.
     */
    private static VisionResult<JsonObject> parseData(HosCloudLinkResponse response) {
        if (response == null) {
            return CommonHelper.errorResult("VideoCloudUtil", "get response fail, response is null",
                    3103, null);
        } else if (response.getCode() != 200) {
            return new VisionResult<>(CloudRspUtil.hosRspCodeTransform(
                    response.getCode(), response.getMessage()), null);
        }

        JsonObject result = null;
        try {
            // The response data is expected to be a JSON object string. A parse exception is only
            // logged, so execution falls through to the null check below.
            result = GsonUtil.getInstance().fromJson(response.getData(), JsonObject.class);
        } catch (JsonParseException e) {
            VisionLog.error(TAG, "JsonParseException happened when parse response data.");
        }
        if (result == null || result.isJsonNull()) {
            VisionLog.error(TAG, "parse response data fail.");
            // On this branch result is null, so callers get code 2101 with no payload.
            return new VisionResult<>(2101, result);
        }
        return new VisionResult<>(0, result);
    }

    /**
     * Returns a non-null VideoTemplate on every path, even on failure, so callers can read the
     * result without a null check and must rely on the code.
     */
    private static VisionResult<VideoTemplate> parseTemplates(VisionResult<JsonObject> visionResult) {
        VideoTemplate videoTemplate = new VideoTemplate();
        if (visionResult.getResultCode() != 0 || visionResult.getResult() == null) {
            VisionLog.error(TAG, "parseTemplates fail.");
            return new VisionResult<>(visionResult.getResultCode(), videoTemplate);
        }

        try {
            Gson gson = GsonUtil.getInstance();
            // bizData is optional. When present, its freeQuota object becomes the base
            // VideoTemplate. If freeQuota is missing, Gson maps the null element to null and the
            // method fails with 2101.
            JsonObject bizDataObject = visionResult.getResult().getAsJsonObject("bizData");
            if (bizDataObject != null) {
                JsonObject freeQuotaObject = bizDataObject.getAsJsonObject("freeQuota");
                videoTemplate = gson.fromJson(freeQuotaObject, VideoTemplate.class);
                if (videoTemplate == null) {
                    VisionLog.error(TAG, "videoTemplate parse fail.");
                    return new VisionResult<>(2101, videoTemplate);
                }
            }

            // A response with no resources section succeeds with only the quota data and no
            // template list.
            JsonObject resultObject = visionResult.getResult().getAsJsonObject("resources");
            if (resultObject == null) {
                return new VisionResult<>(0, videoTemplate);
            }

            // Each serviceList entry becomes one VideoTemplateItem. Entries lacking a first SKU or
            // a materialContent card are skipped with a log, not treated as errors.
            JsonArray svcListObject = resultObject.getAsJsonArray("serviceList");
            List<VideoTemplateItem> videoTemplates = new ArrayList<>();
            List<TemplateItem.TagInfos> tagInfos = new ArrayList<>();

            // 点击次数与业务码在缺省时沿用上一个模板的值
            int currentTemplateClickCount = 0;
            String currentTemplateBizCode = "";
            if (svcListObject != null) {
                for (int i = 0; i < svcListObject.size(); i++) {
                    JsonObject serviceJsonObj = svcListObject.get(i).getAsJsonObject();

                    JsonObject businessInfoJsonObj = serviceJsonObj.getAsJsonObject("businessInfo");
                    JsonArray skuInfoListJsonArr = businessInfoJsonObj == null ? null
                            : businessInfoJsonObj.getAsJsonArray("skuInfoList");
                    if (skuInfoListJsonArr == null || skuInfoListJsonArr.size() < 1) {
                        VisionLog.error(TAG, "skuInfoList is empty.");
                        continue;
                    }
                    // Only the first element of skuInfoList is used; any further SKUs are ignored.
                    SkuInfo skuInfo = gson.fromJson(skuInfoListJsonArr.get(0), SkuInfo.class);
                    if (skuInfo == null) {
                        VisionLog.error(TAG, "skuInfo is empty.");
                        continue;
                    }
                    JsonObject staticCardInfoJsonObj = serviceJsonObj.getAsJsonObject("staticCardInfo");
                    JsonObject videoCardInfoJsonObj = staticCardInfoJsonObj == null ? null
                            : staticCardInfoJsonObj.getAsJsonObject("materialContent");
                    // Gson returns null for a missing materialContent, which triggers the skip
                    // below. That also guarantees videoCardInfoJsonObj is non-null when
                    // extractTagInfos runs.
                    VideoCardInfo videoCardInfo = gson.fromJson(videoCardInfoJsonObj, VideoCardInfo.class);
                    if (videoCardInfo == null) {
                        VisionLog.error(TAG, "videoCardInfo is empty.");
                        continue;
                    }
                    // Fields missing or JSON null in the card or baseInfo become "", so item
                    // fields set from them are never null.
                    String onlineDate = getStringOrDefault(videoCardInfoJsonObj, "onlineDate", "");
                    // extraConfig is a JSON string nested inside the card. It is parsed into
                    // CardExtraConfig when non-empty and also stored raw on the item below.
                    String extraConfig = getStringOrDefault(videoCardInfoJsonObj, "extraConfig", "");
                    if (!TextUtils.isEmpty(extraConfig)) {
                        CardExtraConfig cardExtraConfig = gson.fromJson(extraConfig, CardExtraConfig.class);
                        if (cardExtraConfig != null) {
                            videoCardInfo.setCardExtraConfig(cardExtraConfig);
                        }
                    }
                    String originalImage = getStringOrDefault(videoCardInfoJsonObj, "originalImage", "");
                    // 解析 "tagInfos" 数组中的 "tagName" 和 "tagCode" 值
                    tagInfos = extractTagInfos(videoCardInfoJsonObj);
                    JsonObject baseInfoJsonObj = serviceJsonObj.getAsJsonObject("baseInfo");
                    String materialId = getStringOrDefault(baseInfoJsonObj, "materialId", "");
                    String materialFormat = getStringOrDefault(baseInfoJsonObj, "materialFormat", "");
                    String newTags = getStringOrDefault(videoCardInfoJsonObj, "newTags", "");

                    JsonObject launchInfoJsonObject = serviceJsonObj.getAsJsonObject("launchInfo");
                    // A non-null JsonObject is never JSON null, so only the first condition
                    // decides whether bizCode and click count are refreshed.
                    if (launchInfoJsonObject != null && !launchInfoJsonObject.isJsonNull()) {
                        currentTemplateBizCode = getStringOrDefault(launchInfoJsonObject, "bizCode", "");
                        JsonArray classifyArray = launchInfoJsonObject.getAsJsonArray("classifyInfo");
                        if (classifyArray != null && !classifyArray.isEmpty()) {
                            for (int jsonIndex = 0; jsonIndex < classifyArray.size(); jsonIndex++) {
                                JsonObject classifyInfo = classifyArray.get(jsonIndex).getAsJsonObject();
                                String classifyCode = getStringOrDefault(classifyInfo, "classifyCode", "");
                                String classifyValue = getStringOrDefault(classifyInfo, "classifyValue", "");
                                // The first templateClickCount entry with a parseable value wins
                                // and stops the scan. A non-numeric value is logged and the scan
                                // continues with later entries.
                                if ("templateClickCount".equalsIgnoreCase(classifyCode) && !TextUtils.isEmpty(classifyValue)) {
                                    try {
                                        currentTemplateClickCount = Integer.parseInt(classifyValue);
                                        break;
                                    } catch (NumberFormatException e) {
                                        VisionLog.error(TAG, "NumberFomatException happen when parse templateClickCount.");
                                    }
                                }
                            }
                        }
                    }

                    VideoTemplateItem videoTemplateItem = new VideoTemplateItem(skuInfo, videoCardInfo);
                    videoTemplateItem.templateClickCount = currentTemplateClickCount;
                    videoTemplateItem.materialId = materialId;
                    videoTemplateItem.materialFormat = materialFormat;
                    videoTemplateItem.bizCode = currentTemplateBizCode;
                    videoTemplateItem.extraConfig = extraConfig;
                    videoTemplateItem.onlineDate = onlineDate;
                    videoTemplateItem.newTags = newTags;
                    videoTemplateItem.originalImage = originalImage;
                    videoTemplateItem.tagInfos = tagInfos;
                    videoTemplates.add(videoTemplateItem);
                }
            }

            // If every entry was skipped, or serviceList was absent, the response counts as a
            // failure (2101) even though quota data may have been parsed.
            if (videoTemplates.isEmpty()) {
                VisionLog.error(TAG, "videoTemplate parse fail.");
                return new VisionResult<>(2101, videoTemplate);
            }
            videoTemplate.setVideoTemplates(videoTemplates);
        } catch (JsonParseException e) {
            VisionLog.error(TAG, "JsonParseException happened when parse cloud response.");
            return new VisionResult<>(2101, videoTemplate);
        }

        return new VisionResult<>(0, videoTemplate);
    }

    /**
     * Maps bizData into VideoUploadResult. A parse exception, a missing bizData (Gson yields null)
     * or a result whose isIllegal() is true all become 2101.
     */
    private static VisionResult<VideoUploadResult> parseObsUrl(VisionResult<JsonObject> visionResult) {
        if (visionResult.getResultCode() != 0 || visionResult.getResult() == null) {
            VisionLog.error(TAG, "parseObsUrl fail.");
            return new VisionResult<>(visionResult.getResultCode(), null);
        }

        VideoUploadResult uploadResult = null;
        try {
            JsonObject bizDataObject = visionResult.getResult().getAsJsonObject("bizData");

            uploadResult = GsonUtil.getInstance().fromJson(bizDataObject, VideoUploadResult.class);
        } catch (JsonParseException e) {
            VisionLog.error(TAG, "JsonParseException happened when parse cloud response.");
        }
        if (uploadResult == null || uploadResult.isIllegal()) {
            VisionLog.error(TAG, "parse uploadResult fail.");
            // uploadResult may be non-null here when it was rejected as illegal, so a 2101 result
            // can still carry a payload.
            return new VisionResult<>(2101, uploadResult);
        }
        return new VisionResult<>(0, uploadResult);
    }

    /**
     * Same pattern as parseObsUrl without a validity check: any non-null VideoOrderInfo mapped
     * from bizData counts as success.
     */
    private static VisionResult<VideoOrderInfo> parseVideoGenTaskId(VisionResult<JsonObject> visionResult) {
        if (visionResult.getResultCode() != 0 || visionResult.getResult() == null) {
            VisionLog.error(TAG, "parseVideoGenTaskId fail.");
            return new VisionResult<>(visionResult.getResultCode(), null);
        }

        VideoOrderInfo videoOrderInfo = null;
        try {
            JsonObject bizDataObject = visionResult.getResult().getAsJsonObject("bizData");

            videoOrderInfo = GsonUtil.getInstance().fromJson(bizDataObject, VideoOrderInfo.class);
        } catch (JsonParseException e) {
            VisionLog.error(TAG, "JsonParseException happened when parse cloud response.");
        }
        if (videoOrderInfo == null) {
            VisionLog.error(TAG, "parse video order info fail.");
            // videoOrderInfo is always null on this branch, so the 2101 result carries no payload.
            return new VisionResult<>(2101, videoOrderInfo);
        }
        return new VisionResult<>(0, videoOrderInfo);
    }

    /**
     * A non-null VideoGenResult from bizData is success; its contents, such as task status, are
     * not checked here.
     */
    private static VisionResult<VideoGenResult> parseVideoResult(VisionResult<JsonObject> visionResult) {
        if (visionResult.getResultCode() != 0 || visionResult.getResult() == null) {
            VisionLog.error(TAG, "parseVideoResult fail.");
            return new VisionResult<>(visionResult.getResultCode(), null);
        }

        VideoGenResult videoGenResult = null;
        try {
            JsonObject bizDataObject = visionResult.getResult().getAsJsonObject("bizData");

            videoGenResult = GsonUtil.getInstance().fromJson(bizDataObject, VideoGenResult.class);
        } catch (JsonParseException e) {
            VisionLog.error(TAG, "JsonParseException happened when parse cloud response.");
        }
        if (videoGenResult == null) {
            VisionLog.error(TAG, "parse video result fail.");
            return new VisionResult<>(2101, videoGenResult);
        }
        return new VisionResult<>(0, videoGenResult);
    }

    /**
     * 根据图片格式获取图片的MIME类型，控制返回示例为"image/jpeg"
     *
     * @param imageSuffix 图片后缀
     * @return 图片MIME类型
     */
    private static String getTypeBy(String imageSuffix) {
        // Case-insensitive; jpg and jpeg share one type. The suffix must be non-null because
        // toLowerCase is called on it directly.
        VisionLog.debug(TAG, "pic sufix is " + imageSuffix);
        String lowerSufix = imageSuffix.toLowerCase();
        switch (lowerSufix) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "bmp":
                return "image/bmp";
            case "webp":
                return "image/webp";
            case "svg":
                return "image/svg+xml";
            default:
                // 如果无法识别后缀，返回默认的二进制流类型
                return "application/octet-stream";
        }
    }

    /**
     * Returns the default for a null object, a missing key or an explicit JSON null. A present
     * value is converted with getAsString, which handles primitives.
     */
    private static String getStringOrDefault(JsonObject jsonObject, String key, String defaultValue) {
        if (jsonObject != null && jsonObject.has(key) && !jsonObject.get(key).isJsonNull()) {
            return jsonObject.get(key).getAsString();
        } else {
            return defaultValue;
        }
    }

    /**
     * Builds one TagInfos per element of the tagInfos array, using "" for a missing code or name.
     * A missing tagInfos key gives an empty list, never null.
     */
    private static List<TemplateItem.TagInfos> extractTagInfos(JsonObject jsonObject) {
        List<TemplateItem.TagInfos> result = new ArrayList<>();

        if (jsonObject.has("tagInfos")) {
            JsonArray tagInfoArray = jsonObject.getAsJsonArray("tagInfos");

            if (tagInfoArray != null) {
                for (int i = 0; i < tagInfoArray.size(); i++) {
                    JsonObject tagObject = tagInfoArray.get(i).getAsJsonObject();

                    // getAsJsonObject never returns null, so each array element is added, and an
                    // element that is not an object throws instead.
                    if (tagObject != null) {
                        String tagCode = getStringOrDefault(tagObject, "tagCode", "");
                        String tagName = getStringOrDefault(tagObject, "tagName", "");

                        result.add(new TemplateItem.TagInfos(tagCode, tagName));
                    }
                }
            }
        }

        return result;
    }

    /**
     * Runs the call on the current thread, logs the elapsed wall-clock milliseconds under the
     * method name, and returns the result unchanged. Exceptions are not caught, so nothing is
     * logged when one is thrown.
     */
    private static VisionResult record(Callable callable, String methodName) {
        long start = System.currentTimeMillis();
        VisionResult result = callable.call();
        VisionLog.debug(TAG, methodName + " cost time is " + (System.currentTimeMillis() - start) + "ms");
        return result;
    }

    /**
     * A local interface rather than java.util.concurrent.Callable, so call() declares no checked
     * exception and the inner methods can be passed as plain lambdas.
     */
    @FunctionalInterface
    private interface Callable {
        VisionResult call();
    }

    /**
     * Example: a device name "abc-x1" gives "ABC-DEMO", which is cached. A null or empty name, or
     * one starting with "-" (empty first segment), returns null without caching, so later calls
     * try again.
     */
    private static String genCustomModel() {
        String currentConfig = getModel();
        if (!TextUtils.isEmpty(currentConfig)) {
            return currentConfig;
        }
        String deviceName = CloudParamUtil.getDeviceName();
        if (!TextUtils.isEmpty(deviceName)) {
            String[] arrays = deviceName.split("-");
            if (arrays.length > 0 && !TextUtils.isEmpty(arrays[0])) {
                currentConfig = arrays[0].toUpperCase() + "-" + DEMO_MODEL;
                setModel(currentConfig);
                return currentConfig;
            }
        }
        return null;
    }

    /**
     * Reads and writes of the cached model share the class lock. The check in genCustomModel and
     * the later set are separate locked steps, but threads racing there derive the same value from
     * the device name.
     */
    private synchronized static String getModel() {
        return model;
    }

    private synchronized static void setModel(String model) {
        VideoGenerateCloudUtil.model = model;
    }
}
