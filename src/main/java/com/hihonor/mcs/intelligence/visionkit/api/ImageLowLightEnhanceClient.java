/*
 * Sends one bitmap to a cloud low-light enhancement service and turns the reply into a decoded
 * bitmap result. process checks its inputs, fills the image and call-chain info into the parameter
 * object, picks a request id and then delegates to the inherited process. processInner builds
 * headers and a PKI access context, packs the bitmap as file bytes plus a small JSON metadata
 * body, and uploads them synchronously. parseResponse then maps the transport code, the cloud
 * "code" field and the base64 "imageData" field onto a VisionResult code and payload. The only
 * instance state is isUnbind, which openInner clears and closeInner sets.
 */
package com.hihonor.mcs.intelligence.visionkit.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessAuthType;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessByteRequest;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessContext;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessResponse;
import com.hihonor.mcs.intelligence.visionkit.cloud.AntiReplayCloudManager;
import com.hihonor.mcs.intelligence.visionkit.data.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.imagelowlightenhance.ImageLowLightEnhanceParam;
import com.hihonor.mcs.intelligence.visionkit.data.imagelowlightenhance.ImageLowLightEnhanceResult;
import com.hihonor.mcs.intelligence.visionkit.exception.ConcurrentCallException;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.util.CloudParamUtil;
import com.hihonor.mcs.intelligence.visionkit.util.CloudRspUtil;
import com.hihonor.mcs.intelligence.visionkit.utils.BitmapUtils;
import com.hihonor.mcs.intelligence.visionkit.utils.GsonUtil;

import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CommonHelper;

public class ImageLowLightEnhanceClient
    extends VisionCloudClient<ImageLowLightEnhanceParam, ImageLowLightEnhanceResult>
{
    /**
     * Used as the log tag and as the tag passed to CommonHelper error results.
     */
    private static final String TAG = "ImageLowLightEnhanceClient";

    private static final String PATH =
        "/aicloud/data-analysis/ida-cv-scheduler/cv-serving/v1/image-low-light-enhance";

    /**
     * Cleared by openInner and set by closeInner; closeInner is the only place in this class that
     * reads it.
     */
    private boolean isUnbind = false;

    protected ImageLowLightEnhanceClient(Context context, Map<Object, Object> config)
    {
        super(context, config);
    }

    public static ImageLowLightEnhanceClient getClient(Context context, Map<Object, Object> config)
    {
        return new ImageLowLightEnhanceClient(context, config);
    }

    @Override
    protected int openInner()
    {
        isUnbind = false;
        return 0;
    }

    @Override
    protected void closeInner()
    {
        // A second close while already unbound returns early, so repeated closes are no-ops.
        if (isUnbind) {
            return;
        }

        isUnbind = true;
    }

    @Override
    protected String getTag()
    {
        return TAG;
    }

    @Override
    protected VisionResult<ImageLowLightEnhanceResult> processInner(@NonNull String requestId,
        @NonNull ImageLowLightEnhanceParam param)
    {
        // The header map carries the request id, the call-chain info set by process, and the
        // method name "image-low-light-enhance".
        Map<String, String> headers = CloudParamUtil.genUnifiedHeader(
            mContext, requestId, param.getCallChainInfo(), "image-low-light-enhance");
        VisionLog.debug(TAG, "header: " + headers);

        // The timeout is 60000 ms, which is 60 seconds, and the auth-v2 flag comes from the
        // AntiReplayCloudManager singleton.
        IntelligentAccessContext.Builder builder = new IntelligentAccessContext.Builder(IntelligentAccessAuthType.PKI)
            .setRequestGateWay("dataPlatformGateway")
            .setIsAuthV2(AntiReplayCloudManager.getInstance().isSupportAuthV2())
            .setHeaders(headers).setPath(PATH).setTimeOut(60000L);

        // process sets this image on the param only when the param reports its input as invalid,
        // so a valid param keeps its own image.
        Bitmap bitmap = param.getVisionImage().getBitmap();

        List<IntelliAccessByteRequest.FileBytesInfo> fileBytesInfoList;
        IntelligentAccessResponse intelligentAccessResponse;

        // The bitmap is packed with the value 95 under a ".jpg" file name, and the resulting
        // streams must be closed after the upload.
        fileBytesInfoList = CloudParamUtil.transFileBytesBy(bitmap, 95,
            "AILowLightEnhance.jpg");

        // The metadata records the bitmap's in-memory byte count; for example, a 1000x1000
        // ARGB_8888 bitmap gives 4,000,000.
        String metaData = createBodyParam(bitmap);

        IntelliAccessByteRequest intelliBytesRequest =
            new IntelliAccessByteRequest.Builder().setFileBytesInfoList(fileBytesInfoList)
                .setMetaData(metaData).build();
        // There is no catch here, so an exception from the upload still propagates to the caller
        // after the finally block closes the streams.
        try {
            intelligentAccessResponse =
                intelliAccessService.uploadBytesSync(builder.build(), intelliBytesRequest);
        }
        finally {
            // Releases the byte streams built above once the upload call has returned or thrown.
            CloudParamUtil.closeBytesOutStreams(fileBytesInfoList);
        }

        return parseResponse(intelligentAccessResponse);
    }

    private VisionResult<ImageLowLightEnhanceResult> parseResponse(
        IntelligentAccessResponse intelligentAccessResponse)
    {
        // A null response gives error code 3103 with no result.
        if (intelligentAccessResponse == null) {
            return CommonHelper.errorResult(
                TAG, "getTargetLocSegmentResult fail,response is null", 3103, null);
        }

        // A non-zero transport code is translated by rspCodeTransform and returned with a null
        // payload, before the body is ever read.
        if (intelligentAccessResponse.getCode() != 0) {
            VisionLog.error(TAG, "response " + GsonUtil.toJson(intelligentAccessResponse));
            return new VisionResult<>(
                CloudRspUtil.rspCodeTransform(intelligentAccessResponse.getCode()), null);
        }

        VisionLog.info(TAG, "ImageLowLightEnhanceClient response, code:"
            + intelligentAccessResponse.getCode() + "; msg:"
            + intelligentAccessResponse.getDesc() + "; body:"
            + intelligentAccessResponse.getResponseBody());

        // The default 101 is what is returned when a JSON exception jumps to the catch block,
        // together with a null result.
        int rspCode = 101;
        ImageLowLightEnhanceResult lowLightEnhanceResult = null;
        try {
            Optional<JsonObject> jsonObjOptional = GsonUtil.fromJson(
                intelligentAccessResponse.getResponseBody(), JsonObject.class);
            // A body that is not a JSON object, or not parseable, yields code 101.
            if (jsonObjOptional == null || !jsonObjOptional.isPresent()) {
                VisionLog.error(TAG, "parse response fail.");
                return new VisionResult<>(101,
                    lowLightEnhanceResult);
            }

            JsonObject jsonObject = jsonObjOptional.get();
            // A missing "code" becomes "", which fails the "0" check below and is mapped as a
            // cloud error.
            String cloudCode =
                Optional.ofNullable(jsonObject.get("code")).map(JsonElement::getAsString)
                    .orElse("");
            // Only the exact string "0" counts as success; any other value, such as "" or an error
            // number, is passed to microServiceCodeTransform and returned with a null payload.
            if (!String.valueOf(0).equals(cloudCode)) {
                String message =
                    Optional.ofNullable(jsonObject.get("message")).filter(element -> !element.isJsonNull())
                        .map(JsonElement::getAsString)
                        .orElse("Unknown error");

                VisionLog.error(TAG, "request cloud error message: " + message
                    + "; cloudCode: " + cloudCode);

                rspCode = CloudRspUtil.microServiceCodeTransform(cloudCode);
                return new VisionResult<>(rspCode, null);
            }

            // A "data" key that is absent or explicitly JSON null gives code 101.
            if (!jsonObject.has("data") || jsonObject.get("data").isJsonNull()) {
                VisionLog.error(TAG, "response data is null");
                return new VisionResult<>(101,
                    lowLightEnhanceResult);
            }

            JsonObject dataJson = jsonObject.getAsJsonObject("data");
            String timeCost =
                Optional.ofNullable(dataJson.get("timeCost")).map(JsonElement::getAsString)
                    .orElse("");
            VisionLog.info(TAG, "imageLowLightEnhance time cost: " + timeCost);

            // The Gson object is re-serialized and re-parsed as an org.json JSONObject because
            // jsonStringToBitmap reads org.json types.
            Bitmap bitmapResult = jsonStringToBitmap(new JSONObject(dataJson.toString()), "imageData");
            // A missing, undecodable or recycled bitmap all give code 101.
            if (bitmapResult == null || bitmapResult.isRecycled()) {
                VisionLog.error(TAG, "bitmapResult is null");
                return new VisionResult<>(101,
                    lowLightEnhanceResult);
            }

            lowLightEnhanceResult = new ImageLowLightEnhanceResult(bitmapResult);
            // Code 0 is set only after a usable bitmap has been wrapped in the result.
            rspCode = 0;
        }
        catch (JsonSyntaxException | JSONException e) {
            VisionLog.error(TAG, "JsonSyntaxException happened when parse cloud response.");
        }

        return new VisionResult<>(rspCode, lowLightEnhanceResult);
    }

    public VisionResult<ImageLowLightEnhanceResult> process(String requestId, VisionImage visionImage,
        ImageLowLightEnhanceParam lowLightEnhanceParam, Map<Object, Object> config)
        throws ConcurrentCallException
    {
        // A null param or a null image returns code 200 before any network work.
        if (lowLightEnhanceParam == null) {
            return CommonHelper.errorResult(
                TAG, "lowLightEnhanceParam is null", 200, null);
        }

        if (visionImage == null) {
            return CommonHelper.errorResult(
                TAG, "visionImage is null", 200, null);
        }

        // The supplied visionImage is applied only when the param's own input is not valid;
        // otherwise it is ignored.
        if (!lowLightEnhanceParam.isInputValid()) {
            lowLightEnhanceParam.setVisionImage(visionImage);
        }

        // config must be non-null, and a non-String value under this key would fail the cast.
        String callMsg =
            (String) config.getOrDefault("visionengine_call_chain_info", "");
        // With no call-chain info in config, the app's package name is used instead.
        if (TextUtils.isEmpty(callMsg)) {
            lowLightEnhanceParam.setCallChainInfo(mContext.getPackageName());
        }
        else {
            lowLightEnhanceParam.setCallChainInfo(
                (String) config.getOrDefault("visionengine_call_chain_info", ""));
        }

        // A null or empty requestId is replaced by a random UUID string.
        return super.process(TextUtils.isEmpty(requestId) ? UUID.randomUUID()
            .toString() : requestId, lowLightEnhanceParam);
    }

    /**
     * Builds the upload metadata as format 0 plus the bitmap byte size; if put throws, the error
     * is logged and whatever was already added is still returned.
     */
    private String createBodyParam(Bitmap bitmap)
    {
        JSONObject bodyJson = new JSONObject();
        try {
            bodyJson.put("format", 0);
            bodyJson.put("size", (long) bitmap.getByteCount());
        }
        catch (JSONException e) {
            VisionLog.error(TAG, "createBodyParam error: " + e.getMessage());
        }
        return bodyJson.toString();
    }

    /**
     * Reads a base64 string field and decodes it into an ARGB_8888 bitmap, returning null when the
     * field is missing, empty, or fails to decode.
     */
    private Bitmap jsonStringToBitmap(JSONObject jsonObject, String fieldName)
    {
        Bitmap bitmap = null;
        if (jsonObject == null || !jsonObject.has(fieldName)) {
            VisionLog.error(TAG, "jsonArrayToList:" + fieldName + " is null");
            return bitmap;
        }

        try {
            String imageBase64 = jsonObject.getString(fieldName);
            byte[] cloudRspImgBytes = Base64.getDecoder().decode(imageBase64);
            if (cloudRspImgBytes == null || cloudRspImgBytes.length == 0) {
                VisionLog.warn(TAG, "cloudRspImgBytes is null");
                return null;
            }

            // Integer division truncates the size for the log line; for example, 2,500 bytes is
            // logged as 2 KB.
            int responseByteSize = cloudRspImgBytes.length / 1024;
            VisionLog.info(TAG, "download responseSize:" + responseByteSize + " KB");

            Optional<Bitmap> bitmapOptional =
                BitmapUtils.decodeByteArray(cloudRspImgBytes, Bitmap.Config.ARGB_8888);
            // An empty Optional from the decoder leaves bitmap null, and the caller then treats
            // that as failure.
            if (bitmapOptional.isPresent()) {
                bitmap = bitmapOptional.get();
            }
        }
        catch (JSONException e) {
            VisionLog.error(TAG, "jsonArrayToList:" + e.getMessage());
        }

        return bitmap;
    }
}
