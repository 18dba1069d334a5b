/*
 * Sends one or two images to a cloud service for an outfit change, either try-off or try-on, and
 * returns the generated picture as a bitmap. Callers get an instance through getClient and call
 * process, which supplies a random session id when none is given and then hands off to the base
 * class, while processInner does the request work. processInner shrinks both input bitmaps to at
 * most 2048 pixels on the longer side and checks and JPEG-encodes the ones the chosen type needs.
 * It then builds headers and a PKI access context with a method name, path and timeout that depend
 * on the type, uploads synchronously and passes the reply to parseCloudResponse. After parsing it
 * closes the encoded byte streams and recycles only the bitmaps that resizing created.
 */
package com.hihonor.mcs.intelligence.visionkit.api;

import android.annotation.SuppressLint;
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
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.outfitchange.OutfitChangeClientParam;
import com.hihonor.mcs.intelligence.visionkit.data.outfitchange.OutfitChangeResult;
import com.hihonor.mcs.intelligence.visionkit.data.outfitchange.OutfitChangeType;
import com.hihonor.mcs.intelligence.visionkit.exception.ConcurrentCallException;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.util.CloudParamUtil;
import com.hihonor.mcs.intelligence.visionkit.util.CloudRspUtil;
import com.hihonor.mcs.intelligence.visionkit.utils.BitmapUtils;
import com.hihonor.mcs.intelligence.visionkit.utils.GsonUtil;

import java.util.ArrayList;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import unnamed.CommonHelper;
import unnamed.ConcatLogger;

public class OutfitChangeClientV2 extends VisionCloudClient<OutfitChangeClientParam, OutfitChangeResult> {
    /**
     * Timeout given to the access context for try-on requests; try-on allows three times as long
     * as try-off (60000 against 20000).
     */
    private static final int TRY_ON_REQUEST_TIME_OUT = 60000;

    private static final int TRY_OFF_REQUEST_TIME_OUT = 20000;

    private static final String TAG = "OutfitChangeClientV2";

    /**
     * The method name goes into the unified headers and the path selects the cloud endpoint;
     * processInner picks each pair with the same try-off test.
     */
    private static final String METHOD_TRY_OFF = "outfit-change-tryoff";
    private static final String METHOD_TRY_ON = "outfit-change-tryon";
    private static final String PATH_TRY_OFF = "/aicloud/data-analysis/ida-cv-scheduler/cv-serving/v1/outfit-change-tryoff";
    private static final String PATH_TRY_ON = "/aicloud/data-analysis/ida-cv-scheduler/cv-serving/v1/outfit-change-tryon";

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected VisionResult<OutfitChangeResult> processInner(@NonNull String sessionId,
        @NonNull OutfitChangeClientParam param) {
        VisionLog.info(getTag(), "start ai clothes....");

        // type is an int compared against OutfitChangeType values; only the try-off and try-on
        // values lead to a request.
        int type = param.type;
        String method;
        int timeOut;
        String path;
        Bitmap oriBitmap = param.oriBitmap;
        VisionLog.debug(getTag(), "start resize origin Bitmap");
        // Both images are resized before the type is checked, so a try-off call also resizes the
        // origin image even though only the reference is uploaded; a null or recycled input comes
        // back as null.
        Bitmap resizeOriBitmap = resizeBitmap(oriBitmap);
        Bitmap refBitmap = param.refBitmap;
        VisionLog.debug(getTag(), "start resize reference Bitmap");
        Bitmap resizeRefBitmap = resizeBitmap(refBitmap);

        ArrayList<IntelliAccessByteRequest.FileBytesInfo> fileBytesInfoList = new ArrayList<>();
        // Try-off uploads only the reference image, as referImg.jpg at JPEG quality 95; an invalid
        // reference ends the call with 2107 before any network traffic.
        if (type == OutfitChangeType.TYPE_TRY_OFF.getType()) {
            VisionLog.info(getTag(), "try off enter...");
            if (!BitmapUtils.checkImageValid(resizeRefBitmap)) {
                return CommonHelper
                    .errorResult(getTag(), "resizeRefBitmap is error", 2107, null);
            }
            fileBytesInfoList.add(CloudParamUtil
                .transFileByteFromBitmap(resizeRefBitmap, 95, "referImg.jpg", Bitmap.CompressFormat.JPEG));
        } else if (type == OutfitChangeType.TYPE_TRY_ON.getType()) {
            // Try-on requires a valid origin image (originImage.jpg) and adds the reference only
            // when it is valid; a bad reference is logged and the request still goes out with the
            // origin image alone.
            VisionLog.info(getTag(), "try on enter...");
            if (!BitmapUtils.checkImageValid(resizeOriBitmap)) {
                return CommonHelper
                    .errorResult(getTag(), "resizeOriBitmap is error", 2107, null);
            }
            fileBytesInfoList.add(CloudParamUtil
                .transFileByteFromBitmap(resizeOriBitmap, 95, "originImage.jpg", Bitmap.CompressFormat.JPEG));
            if (BitmapUtils.checkImageValid(resizeRefBitmap)) {
                fileBytesInfoList.add(CloudParamUtil
                    .transFileByteFromBitmap(resizeRefBitmap, 95, "referImg.jpg", Bitmap.CompressFormat.JPEG));
            } else {
                VisionLog.warn(getTag(), "refImage checkImageValid failed!");
            }
        } else {
            // Any other type value is rejected with 2107 and no request is made.
            VisionLog.error(getTag(), "type=" + type + " is invalid!");
            return new VisionResult<>(2107, null);
        }

        // Every type that reaches this point is try-off or try-on, so these three tests pick the
        // try-off constants for try-off and the try-on constants otherwise.
        method = (type == OutfitChangeType.TYPE_TRY_OFF.getType()) ? METHOD_TRY_OFF : METHOD_TRY_ON;
        timeOut = (type == OutfitChangeType.TYPE_TRY_OFF.getType()) ? TRY_OFF_REQUEST_TIME_OUT : TRY_ON_REQUEST_TIME_OUT;
        path = (type == OutfitChangeType.TYPE_TRY_OFF.getType()) ? PATH_TRY_OFF : PATH_TRY_ON;

        // Headers carry the session id, the caller's call chain info and the method name chosen
        // above.
        Map<String, String> headers =
            CloudParamUtil.genUnifiedHeader(mContext, sessionId, param.callChainInfo, method);
        IntelligentAccessContext.Builder builder = new IntelligentAccessContext.Builder(IntelligentAccessAuthType.PKI)
            .setRequestGateWay("dataPlatformGateway").setIsAuthV2(AntiReplayCloudManager.getInstance().isSupportAuthV2())
            .setHeaders(headers).setTimeOut(timeOut).setPath(path);
        if (AntiReplayCloudManager.getInstance().isSupportAuthV2()) {
            builder.setIsAuthV2(true);
        }
        // The metadata part is the whole parameter object serialized to JSON by GsonUtil; the
        // image bytes travel separately in fileBytesInfoList.
        String requestBody = createBodyParam(param);
        VisionLog.info(getTag(), "requestSync start traceID: " + sessionId);
        IntelliAccessByteRequest request = new IntelliAccessByteRequest.Builder()
            .setFileBytesInfoList(fileBytesInfoList).setMetaData(requestBody).build();
        // The original, unresized origin bitmap is passed on, so the result image's metadata is
        // updated from the caller's own image rather than from a scaled copy.
        VisionResult<OutfitChangeResult> rspResult =
            parseCloudResponse(intelliAccessService.uploadBytesSync(builder.build(), request), oriBitmap);
        // The encoded byte streams are closed only after the synchronous upload and the parsing
        // have finished with the request.
        CloudParamUtil.closeBytesOutStreams(fileBytesInfoList);

        // Reference inequality means resizeBitmap made a new bitmap, so the caller's own bitmaps
        // are never recycled here; for a 1000x800 input resizeBitmap returns the same object and
        // nothing is recycled.
        if (resizeOriBitmap != null && oriBitmap != resizeOriBitmap) {
            VisionLog.info(getTag(), "recycle resize ori bitmap");
            BitmapUtils.recycleBitmap(resizeOriBitmap);
        }
        if (resizeRefBitmap != null && refBitmap != resizeRefBitmap) {
            VisionLog.info(getTag(), "recycle resize ref bitmap");
            BitmapUtils.recycleBitmap(resizeRefBitmap);
        }
        return rspResult;

    }

    private OutfitChangeClientV2(Context context, Map<Object, Object> params) {
        super(context, params);
    }

    /**
     * The full serialized body is written to the debug log as well as returned.
     */
    private String createBodyParam(OutfitChangeClientParam outfitChangeClientParam) {
        String requestBody = GsonUtil.toJson(outfitChangeClientParam);
        VisionLog.debug(getTag(), "requestBody is " + requestBody);
        return requestBody;
    }

    /**
     * Each call creates a new client; with the constructor private, this is the way to build one.
     */
    public static OutfitChangeClientV2 getClient(@NonNull Context context, @NonNull Map<Object, Object> params) {
        return new OutfitChangeClientV2(context, params);

    }

    public VisionResult<OutfitChangeResult> process(String sessionId, OutfitChangeClientParam param,
        Map<Object, Object> params)
        throws ConcurrentCallException {
        VisionLog.info(TAG, "process start outfit change 【tryoff】 or 【tryon】...");
        // TextUtils.isEmpty is true for both null and "", so either one is replaced by a fresh
        // random UUID before the base class runs.
        boolean sessionIdEmpty = TextUtils.isEmpty(sessionId);
        if (sessionIdEmpty) {
            sessionId = UUID.randomUUID().toString();
            ConcatLogger.logConcat("gen new sessionId: ", sessionId, TAG);
        }
        return super.process(sessionId, param);
    }

    /**
     * Maps the reply to a result code in this order: a null response gives 3103 and a nonzero
     * transport code goes through rspCodeTransform; an unparsable body or missing data gives 101,
     * a body code other than "0" goes through outFitChangeCodeTransform, and a JsonSyntaxException
     * gives 2101. A non-empty imageCode yields code 0 with a decoded bitmap, while an empty one
     * yields -1 with a result whose image is null.
     */
    public static VisionResult<OutfitChangeResult> parseCloudResponse(IntelligentAccessResponse response,
        Bitmap oriBitmap) {
        if (response == null) {
            String errMsg = "Response is null";
            return CommonHelper.errorResult(TAG, errMsg, 3103, null);
        }
        if (response.getCode() == 0) {
            OutfitChangeResult result = new OutfitChangeResult();
            try {
                Optional<JsonObject> rspJsonOptional = GsonUtil.fromJson(response.getResponseBody(), JsonObject.class);
                if (!rspJsonOptional.isPresent()) {
                    VisionLog.error(TAG, "Parse response fail " + GsonUtil.toJson(response));
                    return new VisionResult<>(101, null);
                } else {
                    JsonObject rspJson = rspJsonOptional.get();
                    // A missing code becomes "", which fails the "0" test below and is passed to
                    // outFitChangeCodeTransform as it is; a numeric 0 and the string "0" both read
                    // as "0" through getAsString.
                    String code = Optional.ofNullable(rspJson.get("code"))
                        .map(JsonElement::getAsString)
                        .orElse("");
                    if (!String.valueOf(0).equals(code)) {
                    // A missing or JSON-null message falls back to "Unknown error"; the message is
                    // only logged, not returned.
                    String msg = Optional.ofNullable(rspJson.get("message"))
                        .filter(element -> !element.isJsonNull())
                        .map(JsonElement::getAsString)
                        .orElse("Unknown error");
                        VisionLog.error(TAG, "Cloud error - code:" + code + " msg:" + msg);
                    return new VisionResult<>(CloudRspUtil.outFitChangeCodeTransform(code),
                        null);
                    } else {
                        // data must be present and not JSON null; otherwise the call returns 101
                        // without building a result.
                        if (!rspJson.has("data") || rspJson.get("data").isJsonNull()) {
                            VisionLog.error(TAG, "response data is null");
                            return new VisionResult<>(101, null);
                        }else {
                            JsonObject dataJson = rspJson.getAsJsonObject("data");
                            if (dataJson == null) {
                                VisionLog.error(TAG, "Response data is null");
                                return new VisionResult<>(101, null);
                            }
                            // costTime is read only for the log and defaults to "".
                            String costTime = Optional.ofNullable(dataJson.get("costTime"))
                                .map(JsonElement::getAsString)
                                .orElse("");
                            VisionLog.info(TAG, "AI clothing time cost: " + costTime);
                            String resultImgBase64 = Optional.ofNullable(dataJson.get("imageCode"))
                                .map(JsonElement::getAsString)
                                .orElse("");
                        // An empty imageCode still runs the metadata update with a null bitmap and
                        // returns the result object, with resultImg null, under code -1.
                        if (resultImgBase64 == null || resultImgBase64.isEmpty()) {
                            VisionLog.warn(TAG, "getResultImage fail resultImgBase64 is null");
                            Bitmap resultBitmap = null;
                            BitmapUtils.updateResultImageMetadataByClientImage(oriBitmap, resultBitmap);
                            result.resultImg = resultBitmap;
                            return new VisionResult<>(-1, result);
                        } else {
                            // The imageCode string is decoded into a bitmap, which then takes
                            // metadata from the caller's original image.
                            Bitmap resultBitmap = CloudRspUtil.transImageStr2Bitmap(resultImgBase64);
                            BitmapUtils.updateResultImageMetadataByClientImage(oriBitmap, resultBitmap);
                            result.resultImg = resultBitmap;
                            return new VisionResult<>(0, result);
                            }
                        }
                    }
                }
            } catch (JsonSyntaxException e) {
                // A JSON syntax error while reading the body maps to 2101 with no data.
                VisionLog.error(TAG, "Parse error: " + e.getMessage());
                return new VisionResult<OutfitChangeResult>(2101, null);
            }
        } else {
            // Any nonzero access-layer code logs the whole response and is converted by
            // rspCodeTransform.
            VisionLog.error(TAG, "Response error: " + GsonUtil.toJson(response));
            return new VisionResult<OutfitChangeResult>(CloudRspUtil.rspCodeTransform(response.getCode()), null);
        }
    }

    @SuppressLint("RestrictedApi")
    private Bitmap resizeBitmap(Bitmap bitmap) {
        // Null or recycled input yields null, so processInner must expect null for either image.
        if (bitmap == null || bitmap.isRecycled()) {
            VisionLog.warn(getTag(), "bitmap is null or recycled");
            return null;
        }
        // 获取原始图片的分辨率
        final int MAX_SIDE_LIMIT = 2048;
        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();
        VisionLog.debug(getTag(), "originalWidth: " + originalWidth + " originalHeight: " + originalHeight);
        // The longer side decides the scale; an image whose longer side is 2048 or less, including
        // exactly 2048, is returned unchanged as the same object.
        int maxSide = Math.max(originalWidth, originalHeight);
        if (maxSide <= MAX_SIDE_LIMIT) {
            VisionLog.info(getTag(), "no need resize");
            return bitmap;
        }
        // 计算缩放比例
        float scaleFactor = MAX_SIDE_LIMIT * 1f / maxSide;
        // 按比例缩放
        int newWidth = Math.round(originalWidth * scaleFactor);
        // Example: 4000x3000 gives scaleFactor 2048/4000 = 0.512, so newWidth is 2048 and
        // newHeight is round(1536.0) = 1536. The 1f makes the division floating point, where
        // integer division would give 0, and the aspect ratio is kept up to rounding.
        int newHeight = Math.round(originalHeight * scaleFactor);
        return BitmapUtils.resizeByOpencv(bitmap, newWidth, newHeight);
    }
}
