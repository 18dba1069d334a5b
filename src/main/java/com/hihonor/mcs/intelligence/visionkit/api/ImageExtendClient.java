/*
 * Sends an image and its extend margins to a cloud service and turns the generated image into an
 * ImageExtendResult. getClient records the business name and a normalised isAuthorization flag in
 * the shared extraInfo map, and openInner later reads that flag to allow or refuse opening.
 * process fills in the call-chain info and a token, then hands off to the inherited process.
 * processInner chooses one of two request paths from the device region property. The domestic path
 * uploads one resized image with the margins nested in a token-bearing body and downloads the
 * result from a URL; the other path uploads a mask and an origin image and decodes a base64
 * result.
 */
package com.hihonor.mcs.intelligence.visionkit.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessAuthType;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessByteRequest;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessContext;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessResponse;
import com.hihonor.intellianalytics.utils.terminal.DeviceUtil;
import com.hihonor.mcs.intelligence.visionkit.cloud.AntiReplayCloudManager;
import com.hihonor.mcs.intelligence.visionkit.data.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.imageextenddata.ImageExtendParameter;
import com.hihonor.mcs.intelligence.visionkit.data.imageextenddata.ImageExtendResult;
import com.hihonor.mcs.intelligence.visionkit.exception.ConcurrentCallException;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.util.CloudParamUtil;
import com.hihonor.mcs.intelligence.visionkit.util.CloudRspUtil;
import com.hihonor.mcs.intelligence.visionkit.util.ExtendUtil;
import com.hihonor.mcs.intelligence.visionkit.utils.BitmapUtils;
import com.hihonor.mcs.intelligence.visionkit.utils.GsonUtil;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import unnamed.CommonHelper;

/**
 * ImageExtendClient
 */
@NBSInstrumented
public class ImageExtendClient extends VisionCloudClient<ImageExtendParameter, ImageExtendResult> {
    private static final String TAG = "ImageExtendClient";

    /**
     * Endpoint for the domestic request built in processResultCN.
     */
    private static final String PATH = "/aicloud/data-analysis/ida-cv-scheduler/cv-thirdparty/ai-style-extension/extension";
    /**
     * Endpoint for the overseas request built in upLoadResultOVS.
     */
    private static final String PATH_OVS = "/aicloud/data-analysis/ida-cv-scheduler-oversea/cv-thirdparty/v1/ai-style-extension/extension";

    /**
     * Read once when the class loads. An unset property falls back to "CN", so such devices take
     * the domestic path in processInner.
     */
    private static final boolean ISCHINA = TextUtils.equals(SystemPropertiesEx.get("ro.product.locale.region", "CN"),
            "CN");

    /**
     * Set per client by getClient. Only the overseas request sends it, as the "business" header.
     */
    private String mBusinessName = "";

    /**
     * The same map given to the superclass; openInner reads its "isAuthorization" entry, which
     * getClient always stores as a Boolean.
     */
    private Map<Object, Object> mExtraInfo;

    /**
     * Cleared by openInner and set by closeInner.
     */
    private boolean isUnbind = false;

    /**
     * Longest side in pixels that the overseas path sends without downscaling in processInner.
     */
    private static final int MAX_LENGTH = 2048;

    protected ImageExtendClient(Context context, Map<Object, Object> extraInfo) {
        super(context, extraInfo);
        mExtraInfo = extraInfo;
    }

    /**
     * Packs the five geometry values under the JSON keys the service reads. The domestic body
     * nests this map under "extension", while the overseas request sends it as the whole metadata
     * body.
     */
    @NonNull
    private static HashMap<String, Object> getExtendMap(ImageExtendParameter param) {
        HashMap<String, Object> extendMap = new HashMap<>();
        extendMap.put("top", param.getTop());
        extendMap.put("bottom", param.getBottom());
        extendMap.put("left", param.getLeft());
        extendMap.put("right", param.getRight());
        extendMap.put("rotateAngle", param.getRotateAngle());
        return extendMap;
    }

    /**
     * 创建一个ImageExtendClient对象
     *
     * @param context 应用上下文
     * @param businessName 使用方的业务名
     * @param extraInfo 客户端信息
     * @return ImageExtendClient对象
     */
    public static ImageExtendClient getClient(@NonNull Context context, @NonNull String businessName,
                                              @NonNull Map<Object, Object> extraInfo) {
        // Opening does blocking setup, so it is refused on the main thread with an exception
        // rather than an error code.
        if (VisionCloudClient.isMainThread()) {
            throw new IllegalThreadStateException("don't call open in main thread");
        }

        // Only a real Boolean counts, so a missing key or a value such as the String "true" leaves
        // the flag false, and openInner then returns 2118.
        boolean isAuthorization = false;
        if (extraInfo != null && extraInfo.containsKey("isAuthorization")) {
            Object runFlag = extraInfo.getOrDefault("isAuthorization", false);
            if (runFlag instanceof Boolean) {
                isAuthorization = (boolean) runFlag;
            }
        }
        // Writes into the caller's map, so the caller sees these two entries afterwards; the
        // Boolean stored here is what openInner checks.
        extraInfo.put("businessName", businessName);
        extraInfo.put("isAuthorization", isAuthorization);
        ImageExtendClient client = new ImageExtendClient(context, extraInfo);
        // Set after construction because the constructor does not take the name; only
        // upLoadResultOVS reads it.
        client.mBusinessName = businessName;
        return client;
    }

    /**
     * 上传图片进行生图（国内）
     *
     * @param parameter ImageExtendParameter
     * @param resizeBitmap 待上传的bitmap
     * @param token token
     * @return VisionResult
     */
    private VisionResult<ImageExtendResult> processResultCN(ImageExtendParameter parameter, Bitmap resizeBitmap,
                                                            String token) {
        VisionLog.info(TAG, "processResultCN start");
        // The unified header carries the token and call-chain info, with "ai_extention" as the
        // ability tag.
        Map<String, String> header = CloudParamUtil.genUnifiedHeader(mContext, token, parameter.getCallChainInfo(),
                "ai_extention");
        header.put("Accept", "*/*");
        VisionLog.debug(TAG, "header: " + header);

        // Both cloud paths use the same PKI auth, gateway, anti-replay auth-V2 switch and a 60000
        // ms timeout; they differ only in path and headers.
        IntelligentAccessContext.Builder accessContext = new IntelligentAccessContext.Builder(
                IntelligentAccessAuthType.PKI).setRequestGateWay("dataPlatformGateway")
                .setIsAuthV2(AntiReplayCloudManager.getInstance().isSupportAuthV2()).setHeaders(header).setPath(PATH)
                .setTimeOut(60000);
        // Only one file goes up on this path, and the server applies the margins itself from the
        // "extension" metadata.
        List<IntelliAccessByteRequest.FileBytesInfo> fileBytes = CloudParamUtil.transFileBytesBy(resizeBitmap,
                80, "AIExtend.jpg");
        String requestBody = createBodyParam(token, parameter);
        IntelliAccessByteRequest byteRequest = new IntelliAccessByteRequest.Builder().setFileBytesInfoList(fileBytes)
                .setMetaData(requestBody).build();
        // The upload is synchronous and blocks the calling thread for up to the 60 s timeout.
        IntelligentAccessResponse intelliAccessRsp = intelliAccessService.uploadBytesSync(accessContext.build(),
                byteRequest);
        // The byte streams are closed once the upload returns and before parsing, because the
        // response no longer needs them.
        CloudParamUtil.closeBytesOutStreams(fileBytes);
        // resizeBitmap is passed as the source so the parser can copy its metadata and recycle it
        // when it is a resized copy.
        return parseResponseCN(intelliAccessRsp, parameter, resizeBitmap);
    }

    /**
     * 上传图片进行生图（海外）
     *
     * @param parameter ImageExtendParameter
     * @param bitmap 待上传的bitmap
     * @param token token
     * @return VisionResult
     */
    private VisionResult<ImageExtendResult> upLoadResultOVS(ImageExtendParameter parameter, Bitmap bitmap,
                                                            String token) {
        VisionLog.info(TAG, "upLoadResultOVS start");
        Bitmap[] bitmaps;
        // A positive angle selects the rotated mask builder; an angle of zero or below uses the
        // unrotated one.
        if (parameter.getRotateAngle() > 0) {
            bitmaps = ExtendUtil.getRotateExtendMask(bitmap, parameter);
        } else {
            bitmaps = ExtendUtil.getExtendMaskNoRotate(bitmap, parameter);
        }
        // Exactly two bitmaps are required: index 0 is uploaded as the mask and index 1 as the
        // origin image.
        if (bitmaps == null || bitmaps.length != 2) {
            return CommonHelper.errorResult(TAG, "bitmaps is null or length != 2", 101,
                    null);
        }
        Map<String, String> header = CloudParamUtil.genUnifiedHeader(mContext, token, parameter.getCallChainInfo(),
                "ai_extention");
        // The country comes from the JVM default locale, not from the region property behind
        // ISCHINA.
        Locale locale = Locale.getDefault();
        header.put("x-udid", DeviceUtil.getUdid());
        header.put("issue_country", locale.getCountry());
        header.put("business", mBusinessName);
        header.put("packageName", mContext.getPackageName());
        VisionLog.debug(TAG, "header: " + header);

        IntelligentAccessContext.Builder accessContext = new IntelligentAccessContext.Builder(
                IntelligentAccessAuthType.PKI).setRequestGateWay("dataPlatformGateway")
                .setIsAuthV2(AntiReplayCloudManager.getInstance().isSupportAuthV2()).setHeaders(header).setPath(PATH_OVS)
                .setTimeOut(60000);

        // The order is fixed: the mask is added first and the origin second, each under its own
        // file name.
        List<IntelliAccessByteRequest.FileBytesInfo> fileBytes = new ArrayList<>();
        fileBytes.addAll(CloudParamUtil.transFileBytesBy(bitmaps[0], 80, "maskImage.jpg"));
        fileBytes.addAll(CloudParamUtil.transFileBytesBy(bitmaps[1], 80, "originImage.jpg"));

        HashMap<String, Object> extendMap = getExtendMap(parameter);
        // Unlike the domestic body, this metadata holds only the geometry map, with no token
        // fields from CloudParamUtil.
        String requestBody = GsonUtil.toJson(extendMap);
        VisionLog.debug(getTag(), "requestBody is " + requestBody);
        IntelliAccessByteRequest byteRequest = new IntelliAccessByteRequest.Builder().setFileBytesInfoList(fileBytes)
                .setMetaData(requestBody).build();
        IntelligentAccessResponse intelliAccessRsp = intelliAccessService.uploadBytesSync(accessContext.build(),
                byteRequest);
        CloudParamUtil.closeBytesOutStreams(fileBytes);
        // The unmasked, possibly downscaled bitmap is passed so the parser can compare it with the
        // caller's bitmap before recycling it.
        return parseResponseOVS(intelliAccessRsp, parameter, bitmap);
    }

    /**
     * 生图parameter拼装方法
     *
     * @param token Token
     * @param param ImageExtendParameter
     * @return String
     */
    private String createBodyParam(String token, ImageExtendParameter param) {
        // The base map already holds the token-derived fields, and the geometry is added as a
        // nested object so it does not mix with them.
        Map<String, Object> bodyParams = CloudParamUtil.getRequestBodyWithExtendParam(mContext, token);
        bodyParams.put("extension", getExtendMap(param));
        String requestBody = GsonUtil.toJson(bodyParams);
        VisionLog.debug(getTag(), "requestBody is " + requestBody);
        return requestBody;
    }

    /**
     * 对返回结果进行处理
     *
     * @param response IntelligentAccessResponse
     * @param param ImageExtendParameter
     * @param sourceBitmap 原图
     * @return VisionResult
     */
    private VisionResult<ImageExtendResult> parseResponseCN(IntelligentAccessResponse response,
                                                            ImageExtendParameter param, Bitmap sourceBitmap) {
        // A null response, a non-zero transport code and a missing image URL all map to 3103. A
        // JSON parse failure or a missing "data" object maps to 2119.
        if (response == null) {
            return CommonHelper.errorResult(getTag(), "response is null", 3103, null);
        }

        // A transport failure is decided here without reading the body's own code; the body is
        // only logged.
        int code = response.getCode();
        if (code != 0) {
            VisionLog.error(TAG,
                    new StringBuilder().append("response code: ").append(code).append(";body: ")
                            .append(response.getResponseBody()).toString());
            return new VisionResult<>(3103, null);
        }
        String body = response.getResponseBody();
        VisionLog.debug(TAG, "response body: " + body);
        Optional<JsonObject> bodyOpt = GsonUtil.fromJson(body, JsonObject.class);
        if (!bodyOpt.isPresent()) {
            VisionLog.error(TAG, "response parse failed. " + body);
            return new VisionResult<>(2119, null);
        }

        // 返回结果码，0：成功
        String resCode = CloudRspUtil.getJsonString(bodyOpt.get(), "code", String.valueOf(
                3103));
        // When the body has no "code" the default "3103" is used. That fails this test, and the
        // code is passed through imgStyleCodeTransform like any server error code.
        if (!String.valueOf(0).equals(resCode)) { // 生图失败，转换结果码后返回
            VisionLog.error(TAG, CommonHelper.concatThree("request is not success, code is ", resCode, ",msg is ").
                    append(bodyOpt.get()).toString());
            int resultCode = CloudRspUtil.imgStyleCodeTransform(resCode);
            return new VisionResult<>(resultCode, null);
        }

        // Gson returns null here when "data" is absent, which the next check turns into 2119.
        JsonObject dataJson = bodyOpt.get().getAsJsonObject("data");
        if (dataJson == null) {
            return CommonHelper.errorResult(TAG, "data is null", 2119, null);
        }

        // An absent "image" key becomes the empty string, so it fails the emptiness check below
        // instead of throwing.
        String imgUrl = Optional.ofNullable(dataJson.get("image"))
                .map(JsonElement::getAsString).orElse("");
        if (TextUtils.isEmpty(imgUrl)) {
            return CommonHelper.errorResult(getTag(), "imageUrl is empty. ",
                    3103, null);
        }

        // The download runs synchronously on the calling thread; a null or zero-length result is
        // reported as 1213.
        byte[] resultImage = CloudRspUtil.downloadImg(imgUrl);
        if (resultImage == null || resultImage.length == 0) {
            return CommonHelper.errorResult(TAG, "image download fail. ",
                    1213, null);
        }
        // Bytes that do not decode give a null Bitmap, which maps to 3103.
        Bitmap imageBitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(resultImage, 0,
                resultImage.length);
        if (imageBitmap == null || imageBitmap.isRecycled()) {
            return CommonHelper.errorResult(getTag(), "imageBitmap is null or isRecycled",
                    3103, null);
        }
        // Copies the metadata of the image that was sent onto the generated one, so the result
        // matches the input.
        BitmapUtils.updateResultImageMetadataByClientImage(sourceBitmap, imageBitmap);

        ImageExtendResult result = new ImageExtendResult();
        result.setExtendImage(VisionImage.fromBitmap(imageBitmap));
        result.setResultCode(0);

        // Recycled only on success, and only when getResizeBitmap made a new bitmap; the caller's
        // own bitmap from the VisionImage is left alone.
        if (sourceBitmap != param.getVisionImage().getBitmap()) {
            sourceBitmap.recycle();
        }
        return new VisionResult<>(0, result);
    }

    /**
     * 对返回结果进行处理
     *
     * @param response IntelligentAccessResponse
     * @param param ImageExtendParameter
     * @param originalBitmap 原图
     * @return VisionResult
     */
    private VisionResult<ImageExtendResult> parseResponseOVS(IntelligentAccessResponse response,
                                                             ImageExtendParameter param, Bitmap originalBitmap) {
        // Follows the same checks and codes as parseResponseCN. The difference is that the image
        // arrives as base64 in data.imageCode instead of as a URL to download.
        if (response == null) {
            return CommonHelper.errorResult(getTag(), "response is null", 3103, null);
        }

        int code = response.getCode();
        if (code != 0) {
            VisionLog.error(TAG,
                    new StringBuilder().append("response code: ").append(code).append(";body: ")
                            .append(response.getResponseBody()).toString());
            return new VisionResult<>(3103, null);
        }
        String body = response.getResponseBody();
        VisionLog.debug(TAG, "response body: " + body);
        Optional<JsonObject> bodyOpt = GsonUtil.fromJson(body, JsonObject.class);
        if (!bodyOpt.isPresent()) {
            VisionLog.error(TAG, "response parse failed. " + body);
            return new VisionResult<>(2119, null);
        }

        // 返回结果码，0：成功
        String resCode = CloudRspUtil.getJsonString(bodyOpt.get(), "code", String.valueOf(
                3103));
        if (!String.valueOf(0).equals(resCode)) { // 生图失败，转换结果码后返回
            VisionLog.error(TAG, CommonHelper.concatThree("request is not success, code is ", resCode, ",msg is ").
                    append(bodyOpt.get()).toString());
            int resultCode = CloudRspUtil.imgStyleCodeTransform(resCode);
            return new VisionResult<>(resultCode, null);
        }

        JsonObject dataJson = bodyOpt.get().getAsJsonObject("data");
        if (dataJson == null) {
            return CommonHelper.errorResult(TAG, "data is null", 2119, null);
        }

        // An absent "imageCode" key becomes "", which fails the emptiness check and returns 3103.
        String base64 = Optional.ofNullable(dataJson.get("imageCode"))
                .map(JsonElement::getAsString).orElse("");
        if (TextUtils.isEmpty(base64)) {
            return CommonHelper.errorResult(getTag(), "imageBase64 is empty.",
                    3103, null);
        }

        // A string that does not decode yields null and is reported as 3103.
        Bitmap resultBitmap = ExtendUtil.base64ToBitmap(base64);
        if (resultBitmap == null || resultBitmap.isRecycled()) {
            return CommonHelper.errorResult(getTag(), "resultBitmap is null or isRecycled",
                    3103, null);
        }
        BitmapUtils.updateResultImageMetadataByClientImage(originalBitmap, resultBitmap);

        ImageExtendResult result = new ImageExtendResult();
        result.setExtendImage(VisionImage.fromBitmap(resultBitmap));
        result.setResultCode(0);

        // Recycled only on success, and only when a MAX_LENGTH downscale made a new bitmap; the
        // caller's bitmap is left alone.
        if (originalBitmap != param.getVisionImage().getBitmap()) {
            originalBitmap.recycle();
        }
        return new VisionResult<>(0, result);
    }

    /**
     * Shrinks the image only when ExtendUtil says the extended size needs it. Both sides are
     * scaled by the same ratio and floored: with a ratio of 0.5, 3001x2000 becomes 1500x1000.
     * Otherwise the same object is returned, and the recycle check in parseResponseCN relies on
     * that identity.
     */
    private Bitmap getResizeBitmap(ImageExtendParameter parameter, Bitmap bitmap) {
        ExtendUtil.Dimension dimensionAfterExtend = ExtendUtil.getDimensionAfterExtend(parameter, bitmap);
        if (dimensionAfterExtend != null && dimensionAfterExtend.isCheckSide()) { //降低图片尺寸
            bitmap = BitmapUtils.resizeByOpencv(bitmap,
                    (int) Math.floor(bitmap.getWidth() * dimensionAfterExtend.getRatio()),
                    (int) Math.floor(bitmap.getHeight() * dimensionAfterExtend.getRatio()));
        }
        return bitmap;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected int openInner() {
        // A missing key is refused, and so is a Boolean false. Because getClient always stores a
        // Boolean, a client it creates opens only when the flag was true.
        if (mExtraInfo != null && mExtraInfo.containsKey("isAuthorization")) {
            Object runFlag = mExtraInfo.getOrDefault("isAuthorization", false);
            if (runFlag instanceof Boolean && !(boolean) runFlag) {
                VisionLog.error(TAG, "isAuthorization:" + runFlag);
                return 2118;
            }
        } else {
            VisionLog.error(TAG, "no authorization");
            return 2118;
        }
        // A successful open clears the flag that closeInner sets.
        isUnbind = false;
        return 0;
    }

    @Override
    protected void closeInner() {
        // A second close returns at once, so repeated calls leave the flag set.
        if (isUnbind) {
            return;
        }
        isUnbind = true;
    }

    @Override
    protected VisionResult<ImageExtendResult> processInner(@NonNull String key,
                                                           @NonNull ImageExtendParameter parameter) {
        // The bitmap comes from the VisionImage that process attached to the parameter; a missing
        // bitmap returns 200.
        Bitmap bitmap = parameter.getVisionImage().getBitmap();
        if (bitmap == null) {
            return CommonHelper.errorResult(TAG, "bitmap is Null", 200, null);
        }
        // The domestic path resizes by the extension ratio, while the other path caps the longest
        // side at MAX_LENGTH. The key received here is passed on as the request token.
        if (ISCHINA) {
            return processResultCN(parameter, getResizeBitmap(parameter, bitmap), key);
        }
        if (ExtendUtil.isBitmapLongerThanMaxValue(bitmap, MAX_LENGTH)) {
            // The scale is applied to both sides with rounding; for example a scale of 0.5 on
            // 4096x3072 gives 2048x1536.
            float scale = BitmapUtils.getScaleBySideLength(bitmap.getWidth(),
                    bitmap.getHeight(), MAX_LENGTH);
            bitmap = BitmapUtils.resizeByOpencv(bitmap,
                    Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale));
        }
        return upLoadResultOVS(parameter, bitmap, key);
    }

    /**
     * 客户端调用接口
     *
     * @param token token，为空时随机生成
     * @param visionImage 输入的VisionImage
     * @param parameter ImageExtendParameter
     * @param extra extra
     * @return VisionResult
     */
    public VisionResult<ImageExtendResult> process(@NonNull String token, VisionImage visionImage,
                                                   ImageExtendParameter parameter, Map<Object, Object> extra)
            throws ConcurrentCallException {
        VisionLog.info(TAG, "process::image expand start.");
        // The image is attached first so that isInputValid and, later, processInner can reach it
        // through the parameter.
        parameter.setVisionImage(visionImage);
        if (!parameter.isInputValid()) {
            return new VisionResult<>(200, null);
        }

        // extra must not be null, and its call-chain entry must be a String or the cast fails. An
        // empty or missing entry falls back to the app's package name.
        if (TextUtils.isEmpty((String) extra.getOrDefault("visionengine_call_chain_info", ""))) {
            parameter.setCallChainInfo(mContext.getPackageName());
        } else {
            parameter.setCallChainInfo(
                    (String) extra.getOrDefault("visionengine_call_chain_info", ""));
        }

        // An empty token is replaced by a random UUID, so every request carries a non-empty token.
        token = TextUtils.isEmpty(token) ? UUID.randomUUID().toString() : token;
        // Hands off to the inherited two-argument process, which declares ConcurrentCallException.
        return process(token, parameter);
    }
}
