/*
 * Sends one bitmap to a cloud clothing-wrinkle-removal service and returns the processed bitmap.
 * processInner first validates the image. It then builds a PKI gateway context with a
 * region-specific path, unified headers and optional auth v2, and uploads the bitmap at quality 95
 * together with a JSON metadata body through one synchronous uploadBytesSync call. The reply is
 * checked in layers: the transport code, then the JSON body's "code", then a non-empty
 * data.imageUrl. Only after all three pass is the image downloaded from that URL. Every failure
 * returns a VisionResult with a null payload and an error code.
 */
package com.hihonor.mcs.intelligence.visionkit.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessAuthType;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessByteRequest;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessContext;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessResponse;
import com.hihonor.mcs.intelligence.visionkit.cloud.AntiReplayCloudManager;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.imageclothingwrinklesremove.ImageClothingWrinklesRemoveParameter;
import com.hihonor.mcs.intelligence.visionkit.data.imageclothingwrinklesremove.ImageClothingWrinklesRemoveResult;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.util.CloudParamUtil;
import com.hihonor.mcs.intelligence.visionkit.util.CloudRspUtil;
import com.hihonor.mcs.intelligence.visionkit.utils.BitmapUtils;
import com.hihonor.mcs.intelligence.visionkit.utils.GsonUtil;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import unnamed.CommonHelper;

/**
 * Image Clothing Wrinkles Remove Client
 */
public class ImageClothingWrinklesRemoveClient
        extends VisionCloudClient<ImageClothingWrinklesRemoveParameter, ImageClothingWrinklesRemoveResult> {
    /**
     * Name attached to the uploaded image bytes.
     */
    private static final String PICTURE_NAME = "clothingWrinklesRemove.jpg";
    /**
     * The path is chosen by IS_CHINA_VERSION in processInner; the two paths differ only in the
     * scheduler segment.
     */
    private static final String PATH_CH =
            "/aicloud/data-analysis/ida-cv-scheduler/cv-thirdparty/v1/clothing-wrinkles-remove";
    private static final String PATH_OVERSEA =
            "/aicloud/data-analysis/ida-cv-scheduler-oversea/cv-thirdparty/v1/clothing-wrinkles-remove";

    @Override
    protected String getTag() {
        return "ImageClothingWrinklesRemoveClient";
    }

    @Override
    protected VisionResult<ImageClothingWrinklesRemoveResult> processInner(@NonNull String requestId,
                                                                           @NonNull ImageClothingWrinklesRemoveParameter para) {
        Bitmap bitmap = para.bitmap;
        // An invalid bitmap is rejected with 2107 before any header, body or network work is done.
        if (!BitmapUtils.checkImageValid(bitmap)) {
            return CommonHelper.errorResult(getTag(), "bitmap is not valid", 2107, null);
        }

        // The timeout here is a fixed 60000 ms (one minute) and does not read customizedTimeOut.
        IntelligentAccessContext.Builder contextBuilder =
                new IntelligentAccessContext.Builder(IntelligentAccessAuthType.PKI)
                        .setRequestGateWay("dataPlatformGateway")
                        .setPath(IS_CHINA_VERSION ? PATH_CH : PATH_OVERSEA)
                        .setTimeOut(60000L);
        // Auth v2 is switched on only when the anti-replay manager reports support; otherwise the
        // builder keeps its default.
        if (AntiReplayCloudManager.getInstance().isSupportAuthV2()) {
            contextBuilder.setIsAuthV2(true);
        }
        // Headers carry the request id, the caller's call-chain info and the method name
        // "clothing-wrinkles-remove".
        Map<String, String> headers =
                CloudParamUtil.genUnifiedHeader(mContext, requestId, para.callChainInfo, "clothing-wrinkles-remove");
        contextBuilder.setHeaders(headers);

        Map<String, Object> requestBody = CloudParamUtil.getRequestBodyWithExtendParam(mContext, requestId);
        List<IntelliAccessByteRequest.FileBytesInfo> fileBytesInfoList =
                CloudParamUtil.transFileBytesBy(bitmap, 95, PICTURE_NAME);
        String metaData = GsonUtil.toJson(requestBody);

        VisionLog.debug(getTag(), "requestBody is " + metaData);
        IntelliAccessByteRequest req = new IntelliAccessByteRequest.Builder()
                .setFileBytesInfoList(fileBytesInfoList)
                .setMetaData(metaData)
                .build();
        IntelligentAccessResponse result =
                intelliAccessService.uploadBytesSync(contextBuilder.build(), req);
        // The upload streams are closed before any result check, so every return below runs after
        // they are released.
        CloudParamUtil.closeBytesOutStreams(fileBytesInfoList);
        if (result == null) {
            return CommonHelper.errorResult(getTag(), "response is null", 3103, null);
        }
        // Any non-zero transport code becomes 3103, whatever its value.
        if (result.getCode() != 0) {
            return new VisionResult<>(3103, null);
        }

        ImageClothingWrinklesRemoveResult wrinklesRemoveResult = new ImageClothingWrinklesRemoveResult();
        // A body that is not a JSON object yields 2119.
        Optional<JsonObject> jsonObjectOptional = GsonUtil.fromJson(result.getResponseBody(), JsonObject.class);
        if (!jsonObjectOptional.isPresent()) {
            return CommonHelper.errorResult(getTag(), "response parse failed", 2119, null);
        }
        // A missing "code" defaults to "3103", so it fails the string comparison with "0" and is
        // treated as a service error.
        String responseCode = CloudRspUtil.getJsonString(jsonObjectOptional.get(), "code",
                String.valueOf(3103));
        String message = CloudRspUtil.getJsonString(jsonObjectOptional.get(), "message", "");
        if (!String.valueOf(0).equals(responseCode)) {
            VisionLog.error(getTag(), "request is not success, code is " + responseCode + ",message is " + message);
            // Service-side codes are mapped to vision-kit codes before returning.
            int visionKitErrorCode = CloudRspUtil.microServiceCodeTransform(responseCode);
            return new VisionResult<>(visionKitErrorCode, null);
        }
        JsonObject data = jsonObjectOptional.get().getAsJsonObject("data");
        String imageUrl = CloudRspUtil.getJsonString(data, "imageUrl", "");

        // A success reply without an imageUrl is still a failure (3103).
        if (TextUtils.isEmpty(imageUrl)) {
            VisionLog.warn(getTag(), "get imageUrl is null");
            return new VisionResult<>(3103, null);

        }
        // The download's own non-zero code is passed through unchanged with a null payload.
        VisionResult<Bitmap> imgResult = CloudRspUtil.downloadImgIgnoreRegion(imageUrl);
        if (imgResult.getResultCode() != 0) {
            return new VisionResult<>(imgResult.getResultCode(), null);
        }
        wrinklesRemoveResult.resultBitmap = imgResult.getResult();
        return new VisionResult<>(0, wrinklesRemoveResult);
    }

    protected ImageClothingWrinklesRemoveClient(Context context, Map<Object, Object> options) {
        super(context, options);
    }

    /**
     * A new client is built on every call; nothing is cached.
     */
    public static ImageClothingWrinklesRemoveClient getClient(Context context, Map<Object, Object> options) {
        return new ImageClothingWrinklesRemoveClient(context, options);
    }
}
