/*
 * Sends a bitmap to a cloud background-blur service and turns the JSON reply into a BkBlurResult.
 * processInner builds a PKI-authenticated request context and a byte upload of the encoded image,
 * with the serialized BkBlurData as metadata, then uploads it synchronously and passes the
 * response to resolveRsp. resolveRsp and handleResponseBody then check the reply layer by layer:
 * the transport code, the body code, the data object and the nested blurRes JSON. They write into
 * a shared AtomicInteger status and AtomicReference result, which start at 3103 and null, so any
 * layer that stops early leaves that failure code; a fully parsed blurRes is the path that sets
 * status 0 with a result.
 */
package com.hihonor.mcs.intelligence.visionkit.api;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessAuthType;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessService;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessByteRequest;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessContext;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessResponse;
import com.hihonor.mcs.intelligence.visionkit.cloud.AntiReplayCloudManager;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.bkblur.BkBlurData;
import com.hihonor.mcs.intelligence.visionkit.data.bkblur.BkBlurResult;
import com.hihonor.mcs.intelligence.visionkit.data.bkblur.BlurImages;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.util.CloudParamUtil;
import com.hihonor.mcs.intelligence.visionkit.util.CloudRspUtil;
import com.hihonor.mcs.intelligence.visionkit.utils.BitmapUtils;
import com.hihonor.mcs.intelligence.visionkit.utils.GsonUtil;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.CommonHelper;

/**
 * <p> background blurring.</p>
 */
public class BKBlurClient extends VisionCloudClient<BkBlurData, BkBlurResult> {

    /**
     * Also returned by getTag.
     */
    private static final String TAG = "BKBlurClient";

    /**
     * cloud method
     */
    private static final String METHOD = "background-blur";

    /**
     * 默认请求超时时长，国内45s
     */
    private static final int DEFAULT_REQUEST_TIMEOUT_CN = 45000;
    /**
     * Quality passed when the bitmap is encoded for upload, on the usual 0 to 100 scale.
     */
    private static final int QUALITY = 95;
    /**
     * File name attached to the uploaded image bytes.
     */
    private static final String FILE_NAME = "origin.jpg";

    /**
     * service address
     */
    private static final String ADDRESS =
            "/aicloud/data-analysis/ida-cv-scheduler/cv-serving/v1/image-beautify/background-blur";

    /**
     * oversea system
     */
    private static final String OVERSEA_ADDRESS =
            "/aicloud/data-analysis/ida-cv-scheduler-oversea/cv-serving/v1/image-beautify/background-blur";

    /**
     * Only a negative customizedTimeOut left by the superclass is replaced: 45000 on the China
     * version and 60000 otherwise. Zero or positive values are kept as they are.
     */
    private BKBlurClient(Context context, Map<Object, Object> cloudExtensionParam) {
        super(context, cloudExtensionParam);
        // init customizedTimeOut
        if (customizedTimeOut < 0) {
            if (IS_CHINA_VERSION) {
                customizedTimeOut = DEFAULT_REQUEST_TIMEOUT_CN;
            } else {
                customizedTimeOut = 60000;
            }
        }
    }

    /**
     * These readers are used as Optional.map steps: JsonObject.get returns null for a missing key,
     * which turns the Optional empty and lets orElse supply "".
     */
    private static JsonElement readTimeCost(JsonObject jsonObject) {
        return jsonObject.get("timeCost");
    }

    private static JsonElement readCode(JsonObject jsonObject) {
        return jsonObject.get("code");
    }

    private static JsonElement readMessage(JsonObject jsonObject) {
        return jsonObject.get("message");
    }

    private static JsonElement readBlurRes(JsonObject jsonObject) {
        return jsonObject.get("blurRes");
    }

    /**
     * Copies metadata from the client's original bitmap onto one result bitmap; an entry whose
     * holder or bitmap is null is skipped.
     */
    private static void applyImageMetadata(Bitmap originBitmap, String format, BlurImages blurImages) {
        if (blurImages == null || blurImages.bitmap == null) {
            return;
        }
        BitmapUtils.updateResultImageMetadataByClientImage(originBitmap, blurImages.bitmap);
    }

    /**
     * Called with the data object, so timeCost is read from there, not from the outer body.
     * transImage2Bitmap runs before the metadata pass, which skips entries whose bitmap is still
     * null. The result is published first and status 0 is set last.
     */
    private static void handleBlurResult(
            JsonObject responseBodyJsonObject, Bitmap originBitmap, AtomicReference<BkBlurResult> taskResult,
            AtomicInteger statusCode, BkBlurResult blurResult) {
        // print execute time
        String timeCost = Optional.of(responseBodyJsonObject).map(BKBlurClient::readTimeCost)
                .map(JsonElement::getAsString).orElse("");
        VisionLog.info(TAG, "micro service execute time is " + timeCost);
        blurResult.transImage2Bitmap();
        blurResult.blurImagesMap.forEach((key, val) -> {
            applyImageMetadata(originBitmap, key, val);
        });
        taskResult.set(blurResult);
        statusCode.set(0);
    }

    private static void logEmptyResult() {
        VisionLog.error(TAG, "blurResult is empty");
    }

    /**
     * The code is compared as a string, so both JSON 0 and "0" pass. A missing code becomes "",
     * fails the check and is mapped through bkBlurCodeTransform like any other error. JsonNull
     * messages are filtered out because getAsString on JsonNull throws.
     */
    private static void handleResponseBody(
            AtomicInteger statusCode, Bitmap originBitmap, AtomicReference<BkBlurResult> reference,
            JsonObject responseBodyJsonObject) {
        // print error code
        String strErrorCode = Optional.of(responseBodyJsonObject).map(BKBlurClient::readCode)
                .map(JsonElement::getAsString).orElse("");
        if (!String.valueOf(0).equals(strErrorCode)) {
            String message = Optional.of(responseBodyJsonObject).map(BKBlurClient::readMessage)
                    .filter(element -> !element.isJsonNull())
                    .map(JsonElement::getAsString).orElse("");
            statusCode.set(CloudRspUtil.bkBlurCodeTransform(strErrorCode));
            VisionLog.error(TAG, "request cloud error code = "
                    + strErrorCode + ", message: " + message);
            return;
        }

        // An absent data object leaves the status at 3103 with a null result.
        JsonObject dataJsonObject = responseBodyJsonObject.getAsJsonObject("data");
        if (dataJsonObject != null) {
            // blurRes holds a second JSON document as a string and is parsed again into
            // BkBlurResult. If that parse yields nothing, only an error is logged and the status
            // stays 3103.
            String blurRes = Optional.of(dataJsonObject).map(BKBlurClient::readBlurRes)
                    .map(JsonElement::getAsString).orElse("");
            VisionLog.debug(TAG, blurRes);
            Optional<BkBlurResult> blurResultOptional = GsonUtil.fromJson(blurRes, BkBlurResult.class);
            if (blurResultOptional.isPresent()) {
                BkBlurResult blurResult = blurResultOptional.get();
                handleBlurResult(dataJsonObject, originBitmap, reference, statusCode, blurResult);
                return;
            }
            logEmptyResult();
        } else {
            VisionLog.error(TAG, "data is empty");
        }
    }

    private static void logBodyError() {
        VisionLog.error(TAG, "rsp body is error");
    }

    /**
     * A null response gives 3103. A nonzero transport code is mapped by rspCodeTransform without
     * reading the body. Only code 0 leads to body parsing, whose JsonSyntaxException propagates to
     * processInner's catch.
     */
    private VisionResult<BkBlurResult> resolveRsp(IntelligentAccessResponse responseBytes,
            Bitmap bitmap) throws JsonSyntaxException {
        if (responseBytes == null) {
            return CommonHelper.errorResult(TAG, "response is null", 3103, null);
        }
        if (responseBytes.getCode() != 0) {
            VisionLog.error(TAG, "IntelligentAccessResponse code = " + responseBytes.getCode());
            return new VisionResult<>(CloudRspUtil.rspCodeTransform(responseBytes.getCode()), null);
        }
        // Default failure code, returned unless a later step overwrites it.
        AtomicInteger statusCode = new AtomicInteger(3103);
        AtomicReference<BkBlurResult> reference = new AtomicReference<>();
        Optional<JsonObject> responseBodyJsonObjectOptional = GsonUtil.fromJson(responseBytes.getResponseBody(), JsonObject.class);
        if (responseBodyJsonObjectOptional.isPresent()) {
            JsonObject responseBodyJsonObject = responseBodyJsonObjectOptional.get();
            handleResponseBody(statusCode, bitmap, reference, responseBodyJsonObject);
        } else {
            logBodyError();
        }
        return new VisionResult<>(statusCode.get(), reference.get());
    }

    /**
     * The path is chosen by IS_CHINA_VERSION, and the auth v2 flag is set only when the
     * anti-replay manager reports support. IllegalStateException and JsonSyntaxException from
     * upload or parsing become status 3103 with no result.
     */
    @Override
    protected VisionResult<BkBlurResult> processInner(@NonNull String requestId, @NonNull BkBlurData blurData) {
        IntelligentAccessContext.Builder builder = new IntelligentAccessContext.Builder(IntelligentAccessAuthType.PKI)
                .setRequestGateWay("dataPlatformGateway")
                .setPath(IS_CHINA_VERSION ? ADDRESS : OVERSEA_ADDRESS)
                .setTimeOut(customizedTimeOut)
                .setHeaders(CloudParamUtil.genUnifiedHeader(mContext, requestId,
                        blurData.callerMsg, METHOD));
        if (AntiReplayCloudManager.getInstance().isSupportAuthV2()) {
            builder.setIsAuthV2(true);
        }

        // Built before the try block so the finally clause can close these streams once the upload
        // and parsing are done.
        List<IntelliAccessByteRequest.FileBytesInfo> fileBytesInfo = CloudParamUtil.transFileBytesBy(
                blurData.bitmap, QUALITY, FILE_NAME, CloudParamUtil.formatTrans(blurData.format));

        try {
            String blurDataJson = GsonUtil.toJson(blurData);
            VisionLog.info(TAG, "client context: " + blurDataJson);
            IntelliAccessByteRequest byteRequest = new IntelliAccessByteRequest.Builder()
                    .setFileBytesInfoList(fileBytesInfo).setMetaData(blurDataJson)
                    .build();
            IntelligentAccessResponse responseBytes =
                    IntelligentAccessService.getInstance().uploadBytesSync(builder.build(), byteRequest);
            return resolveRsp(responseBytes, blurData.bitmap);
        } catch (IllegalStateException | JsonSyntaxException e) {
            VisionLog.error(TAG, "catch Exception:" + e.getMessage());
            return new VisionResult<>(3103, null);
        } finally {
            // Runs on success and on caught exceptions, after resolveRsp has finished with the
            // response.
            CloudParamUtil.closeBytesOutStreams(fileBytesInfo);
        }
    }

    /**
     * Gets the BKBlurClient.
     *
     * @param context the context
     * @return the BKBlurClient
     */
    @NonNull
    public static BKBlurClient getClient(Context context, Map<Object, Object> cloudExtensionParam) {
        // Each call builds a new client; nothing is cached.
        return new BKBlurClient(context, cloudExtensionParam);
    }

    @Override
    protected String getTag() {
        return TAG;
    }
}
