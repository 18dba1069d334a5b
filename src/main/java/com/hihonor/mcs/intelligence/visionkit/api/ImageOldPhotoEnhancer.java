/*
 * Uploads prebuilt file bytes and a JSON parameter object to a cloud old-photo enhancement
 * service, then builds an OldPhotoEnhanceResult from the reply. oldPhotoEnhance delegates to the
 * inherited process. processInner builds a PKI context with a 45 second timeout, serializes the
 * parameter with Gson, uploads synchronously, and closes the data's byte streams in all cases.
 * getEnhanceResult checks the transport response, then handleCloudResponse walks the JSON tree,
 * writing a status code into a shared AtomicInteger and image fields into a shared result object.
 * The status starts at 3103 and becomes 0 only when a non-empty base64 image decodes to a bitmap.
 */
package com.hihonor.mcs.intelligence.visionkit.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessAuthType;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessByteRequest;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessContext;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessResponse;
import com.hihonor.mcs.intelligence.visionkit.data.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.oldphotoenhance.OldPhotoEnhanceData;
import com.hihonor.mcs.intelligence.visionkit.data.oldphotoenhance.OldPhotoEnhanceResult;
import com.hihonor.mcs.intelligence.visionkit.exception.ConcurrentCallException;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.util.CloudParamUtil;
import com.hihonor.mcs.intelligence.visionkit.util.CloudRspUtil;
import com.hihonor.mcs.intelligence.visionkit.utils.GsonUtil;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.CommonHelper;

public class ImageOldPhotoEnhancer extends VisionCloudClient<OldPhotoEnhanceData, OldPhotoEnhanceResult>
{
    private static final String OLD_PHOTO_ENHANCE_URL = "/aicloud/data-analysis/ida-cv-scheduler/cv-serving/v1"
            + "/image-oldphoto-enhance";

    /**
     * Sent as the method name in the unified headers.
     */
    private static final String METHOD = "oldphoto-enhance";

    /**
     * 45 * 1000 gives 45000 ms.
     */
    private static final long TIME_OUT = 45 * 1000L;

    /**
     * Private, so instances come only from getClient.
     */
    private ImageOldPhotoEnhancer(Context context, Map<Object, Object> config)
    {
        super(context, config);
    }

    /**
     * ImageOldPhotoEnhancer client工厂方法
     *
     * @param context 上下文句柄，不能为null
     * @param config  配置参数
     * @return 模型client句柄
     */
    public static ImageOldPhotoEnhancer getClient(@NonNull Context context, @NonNull Map<Object, Object> config)
    {
        return new ImageOldPhotoEnhancer(context, config);
    }

    @Override
    protected String getTag()
    {
        return "ImageOldPhotoEnhancer";
    }

    /**
     * Static helper that reports through its arguments: it updates imageTaskStatus and fills
     * result, and uses the instance only for its log tag.
     */
    private static void handleCloudResponse(ImageOldPhotoEnhancer imageOldPhotoEnhancer, AtomicInteger imageTaskStatus,
        OldPhotoEnhanceResult result, JsonObject responseRoot)
    {
        // A missing "code" becomes "", which then takes the error branch.
        String cloudCode = Optional.of(responseRoot)
                .map(e -> e.get("code"))
                .map(JsonElement::getAsString).orElse("");

        // On any code other than "0", the status is set from microServiceCodeTransform and the
        // result is left unfilled.
        if (!String.valueOf(0).equals(cloudCode)) {
            String cloudMsg = Optional.of(responseRoot)
                    .map(e -> e.get("message"))
                    .filter(e -> !e.isJsonNull())
                    .map(JsonElement::getAsString).orElse("");
            imageTaskStatus.set(CloudRspUtil.microServiceCodeTransform(cloudCode));
            VisionLog.error(imageOldPhotoEnhancer.getTag(), "request cloud error message: " + cloudMsg + ", code: " + cloudCode);
            return;
        }

        // If "data" is absent, getAsJsonObject returns null and the status stays at its initial
        // 3103.
        JsonObject data = responseRoot.getAsJsonObject("data");
        if (data == null) {
            VisionLog.error(imageOldPhotoEnhancer.getTag(), "data is null");
            return;
        }

        // "imageCode" holds the base64 image; if it is missing it becomes "", which is handled
        // below as an empty result.
        String base64 = Optional.of(data)
                .map(e -> e.get("imageCode"))
                .map(JsonElement::getAsString).orElse("");

        // format and faceNum are read but not used
        int format = Optional.of(data)
                .map(e -> e.get("format"))
                .map(JsonElement::getAsInt).orElse(0);

        int faceNum = Optional.of(data)
                .map(e -> e.get("faceNum"))
                .map(JsonElement::getAsInt).orElse(0);

        int isColor = Optional.of(data)
                .map(e -> e.get("isColor"))
                .map(JsonElement::getAsInt).orElse(0);

        String costTime = Optional.of(data)
                .map(e -> e.get("costTime"))
                .map(JsonElement::getAsString).orElse("");
        VisionLog.info(imageOldPhotoEnhancer.getTag(), "costTime = " + costTime);

        // An empty string or a failed decode only logs, so the status stays 3103.
        if (!TextUtils.isEmpty(base64)) {
            Bitmap bitmapResult = CloudRspUtil.transImageStr2Bitmap(base64);
            if (bitmapResult != null) {
                // This is the only place the status becomes 0, and it happens together with
                // setting the image and color flag.
                imageTaskStatus.set(0);
                result.setEnhancedImage(VisionImage.fromBitmap(bitmapResult));
                result.setIsColor(isColor);
            }
            else {
                VisionLog.error(imageOldPhotoEnhancer.getTag(), "image trans bitmap fail.");
            }
        }
        else {
            VisionLog.error(imageOldPhotoEnhancer.getTag(), "image result is null");
        }
    }

    /**
     * Performs no checks of its own and passes the request straight to the inherited process.
     */
    public VisionResult<OldPhotoEnhanceResult> oldPhotoEnhance(
        @NonNull String requestId,
        @NonNull OldPhotoEnhanceData data) throws ConcurrentCallException
    {
        return super.process(requestId, data);
    }

    private VisionResult<OldPhotoEnhanceResult> getEnhanceResult(IntelligentAccessResponse response)
    {
        // Created up front so the lambda below can fill it, and it is returned even when the
        // status shows failure.
        OldPhotoEnhanceResult result = new OldPhotoEnhanceResult();
        if (response == null) {
            return CommonHelper.errorResult(getTag(), "response is null", 3103, null);
        }
        // A non-zero transport code is translated by rspCodeTransform and returned with a null
        // result.
        if (response.getCode() != 0) {
            int cloudRspCode = response.getCode();
            VisionLog.error(getTag(), "response code is not 0,code=" + cloudRspCode);
            return new VisionResult<>(CloudRspUtil.rspCodeTransform(cloudRspCode), null);
        }
        // Stays 3103 if the body does not parse into a JSON object, because the ifPresent callback
        // then never runs.
        AtomicInteger imageTaskStatus = new AtomicInteger(3103);

        GsonUtil.fromJson(response.getResponseBody(), JsonObject.class).ifPresent(responseRoot ->
                handleCloudResponse(this, imageTaskStatus, result, responseRoot));
        return new VisionResult<>(imageTaskStatus.get(), result);
    }

    @Override
    protected VisionResult<OldPhotoEnhanceResult> processInner(@NonNull String requestId,
        @NonNull OldPhotoEnhanceData oldPhotoEnhanceParam)
    {
        IntelligentAccessResponse intelligentAccessResponse;

        // The headers carry the request id, the data's call message, and METHOD.
        IntelligentAccessContext intelligentAccessContext =
            new IntelligentAccessContext.Builder(IntelligentAccessAuthType.PKI)
                .setRequestGateWay("dataPlatformGateway")
                .setPath(OLD_PHOTO_ENHANCE_URL).setTimeOut(TIME_OUT)
                .setHeaders(CloudParamUtil.genUnifiedHeader(mContext, requestId,
                    oldPhotoEnhanceParam.getCallMsg(), METHOD)).build();
        try {
            Gson gson = new Gson();
            // The parameter object is sent as JSON metadata next to the data's file bytes.
            String jsonString = gson.toJson(oldPhotoEnhanceParam.getParameter());
            IntelliAccessByteRequest intelliAccessByteRequest =
                new IntelliAccessByteRequest.Builder()
                    .setFileBytesInfoList(oldPhotoEnhanceParam.getFileBytesInfoList())
                    .setMetaData(jsonString).build();
            intelligentAccessResponse = intelliAccessService.uploadBytesSync(
                intelligentAccessContext, intelliAccessByteRequest);
        }
        catch (IllegalStateException e) {
            VisionLog.error(getTag(), "uploadBytesSync fail,exception:" + e.getMessage());
            intelligentAccessResponse = null;
        }
        finally {
            // The byte streams belong to the passed-in data object and are closed here whether the
            // upload succeeded or threw, so this call consumes them.
            CloudParamUtil.closeBytesOutStreams(oldPhotoEnhanceParam.getFileBytesInfoList());
        }

        // A null response is only logged here; getEnhanceResult turns it into an error result.
        if (intelligentAccessResponse == null) {
            VisionLog.info(getTag(), "intelligentAccessResponse is null");
        }
        VisionLog.info(getTag(), "intelligentAccessResponse = " + intelligentAccessResponse);
        return getEnhanceResult(intelligentAccessResponse);
    }
}
