/*
 * Sends one bitmap to a cloud image-enhancement service and turns the reply into an enhanced
 * VisionImage. getClient stores an authorization flag and the business name in the extraInfo map
 * that the instance keeps, and openInner accepts the client only when that flag is present and not
 * false. enhanceImage fixes a session id and hands the parameters to the base process method.
 * processInner encodes the bitmap, describes it in JSON metadata with an upscaling factor, and
 * uploads both synchronously through the PKI-authenticated gateway. parseResponse turns transport,
 * body, code and image failures into result codes.
 */
package com.hihonor.mcs.intelligence.visionkit.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessAuthType;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessService;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessByteRequest;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessContext;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessResponse;
import com.hihonor.mcs.intelligence.visionkit.cloud.AntiReplayCloudManager;
import com.hihonor.mcs.intelligence.visionkit.data.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.imageenhance.ClientContext;
import com.hihonor.mcs.intelligence.visionkit.data.imageenhance.ImgEnhanceParameter;
import com.hihonor.mcs.intelligence.visionkit.data.imageenhance.ImgEnhanceResult;
import com.hihonor.mcs.intelligence.visionkit.data.imageenhance.InputEnhanceInfo;
import com.hihonor.mcs.intelligence.visionkit.data.imageenhance.ProcessEnhanceParams;
import com.hihonor.mcs.intelligence.visionkit.exception.ConcurrentCallException;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.util.CloudParamUtil;
import com.hihonor.mcs.intelligence.visionkit.util.CloudRspUtil;
import com.hihonor.mcs.intelligence.visionkit.utils.BitmapUtils;
import com.hihonor.mcs.intelligence.visionkit.utils.GsonUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CommonHelper;

/**
 * Image Enhance Client
 */
public class ImageEnhanceClient extends VisionCloudClient<ImgEnhanceParameter, ImgEnhanceResult> {
    private static final String TAG = "ImageEnhanceClient";

    /**
     * Chosen when IS_CHINA is true; PATH_OVS below serves every other region.
     */
    private static final String PATH = "/aicloud/data-analysis/ida-cv-scheduler/cv-serving/v1/image-enhance";

    private static final String PATH_OVS = "/aicloud/data-analysis/ida-cv-scheduler-oversea/" +
            "cv-serving/v1/image-enhance";

    /**
     * 60 * 1000 = 60000, passed to setTimeOut on the request context.
     */
    private static final int REQUEST_TIMEOUT = 60 * 1000;

    /**
     * Limit for the longest edge after upscaling; calculateUpscalingFactor picks the largest of 4
     * or 2 that keeps the edge within it, else 1.
     */
    private static final int IMG_SIZE_FACTOR = 4096;

    private static final int UPSCALING_FACTOR_ONE = 1;

    private static final int UPSCALING_FACTOR_TWO = 2;

    private static final int UPSCALING_FACTOR_FOUR = 4;

    /**
     * Read once when the class loads, so a later change to the region property is not seen by this
     * class; only the exact value "CN" selects PATH.
     */
    private static final boolean IS_CHINA = "CN".equals(SystemPropertiesEx.get("ro.product.locale.region"));

    /**
     * The same map object that getClient filled, kept for the business-name header and the
     * authorization check in openInner.
     */
    private Map<Object, Object> mExtraInfo;

    /**
     * process inner
     *
     * @param sessionId sessionId
     * @param params params
     * @return VisionResult
     */
    @Override
    protected VisionResult<ImgEnhanceResult> processInner(@NonNull String sessionId,
                                                          @NonNull ImgEnhanceParameter params) {
        // Two sizes are in play: the metadata carries originalWidth and originalHeight from the
        // parameters, while the upscaling factor is computed from the bitmap's current dimensions.
        Bitmap bitmap = params.visionImage.getBitmap();
        ByteArrayOutputStream outputStream = CloudParamUtil.bitmapToByteArray(bitmap,
                CloudParamUtil.formatTrans(params.imageFormat));
        // A null stream from the encoder ends the call with 2107 before any network work.
        if (outputStream == null) {
            return CommonHelper.errorResult(TAG, "ByteArrayOutputStream is null", 2107, null);
        }

        // The extension follows the format code: 1 gives a .png name, and any other value gives a
        // .jpg name. The same name labels both the metadata entry and the uploaded bytes.
        String imgName = "enhanceImage.jpg";
        if (params.imageFormat == 1) {
            imgName = "enhanceImage.png";
        }
        // The byte count is the encoded stream's size, and the last argument is an empty string.
        InputEnhanceInfo inputEnhanceInfo = new InputEnhanceInfo(imgName, params.imageFormat,
                outputStream.size(), params.originalWidth, params.originalHeight, "");
        VisionLog.info(TAG, "enhance info " + inputEnhanceInfo.toString());

        List<InputEnhanceInfo> inputEnhanceInfoList = new ArrayList<InputEnhanceInfo>();
        inputEnhanceInfoList.add(inputEnhanceInfo);
        int upscalingFactor = calculateUpscalingFactor(bitmap.getWidth(), bitmap.getHeight());
        ProcessEnhanceParams requestParams = new ProcessEnhanceParams("GeneralImageEnhance",
                String.valueOf(upscalingFactor));
        ClientContext clientContext = new ClientContext(inputEnhanceInfoList, requestParams);
        String metaDataStr = GsonUtil.toJson(clientContext);
        List<IntelliAccessByteRequest.FileBytesInfo> fileBytesInfoList = new ArrayList<>();
        fileBytesInfoList.add(new IntelliAccessByteRequest.FileBytesInfo(imgName, outputStream));

        // The business name comes from extraInfo, falling back to an empty string when the map is
        // null or lacks the key.
        Map headers = CloudParamUtil.genUnifiedHeader(this.mContext, sessionId,
                mExtraInfo != null ? (String) mExtraInfo.getOrDefault("businessName", "") : "",
                "image_enhance");
        VisionLog.debug(TAG, "header: " + headers);

        String path = IS_CHINA ? PATH : PATH_OVS;
        // Support for v2 authentication is queried from AntiReplayCloudManager on every call
        // rather than cached here.
        IntelligentAccessContext intelligentAccessContext = new IntelligentAccessContext.
                Builder(IntelligentAccessAuthType.PKI).setRequestGateWay("dataPlatformGateway")
                .setPath(path).setTimeOut(REQUEST_TIMEOUT).setHeaders(headers).setIsAuthV2(
                        AntiReplayCloudManager.getInstance(mContext).isSupportAuthV2()).build();
        IntelliAccessByteRequest request = new IntelliAccessByteRequest.Builder()
                .setFileBytesInfoList(fileBytesInfoList).setMetaData(metaDataStr).build();
        // The upload is synchronous, and its response goes straight to parseResponse, which also
        // covers a null response.
        IntelligentAccessResponse response = IntelligentAccessService.getInstance()
                .uploadBytesSync(intelligentAccessContext, request);
        return parseResponse(response);
    }

    /**
     * Keeps its own reference to extraInfo in addition to passing it to the base class.
     */
    protected ImageEnhanceClient(Context context, Map<Object, Object> extraInfo) {
        super(context, extraInfo);

        this.mExtraInfo = extraInfo;
    }

    /**
     * calculate upscaling factor
     *
     * @param bitmapWidth bitmapWidth
     * @param bitmapHeight bitmapHeight
     * @return int
     */
    private int calculateUpscalingFactor(int bitmapWidth, int bitmapHeight) {
        // Only edges up to 4096 can be upscaled. For a 1000-pixel longest edge, 4000 fits, giving
        // 4. For 1500, 6000 is too large but 3000 fits, giving 2. For 3000, neither fits and 4096
        // / 3000 gives 1, and any edge above 4096 keeps 1.
        int maxEdgeLength = Math.max(bitmapWidth, bitmapHeight);
        int factor = UPSCALING_FACTOR_ONE;
        if (maxEdgeLength <= IMG_SIZE_FACTOR) {
            if (maxEdgeLength * UPSCALING_FACTOR_FOUR <= IMG_SIZE_FACTOR) {
                factor = UPSCALING_FACTOR_FOUR;
            } else if (maxEdgeLength * UPSCALING_FACTOR_TWO <= IMG_SIZE_FACTOR) {
                factor = UPSCALING_FACTOR_TWO;
            } else {
                // This branch is reached only for edges from 2049 to 4096, where integer division
                // always yields 1; a zero edge takes the factor-4 branch, so the division never
                // sees zero.
                factor = IMG_SIZE_FACTOR / maxEdgeLength;
            }
        }
        return factor;
    }

    /**
     * getClient
     *
     * @param context context
     * @param businessName businessName
     * @param extraInfo extraInfo
     * @return ImageEnhanceClient
     */
    @Nullable
    public static ImageEnhanceClient getClient(@NonNull Context context, @NonNull String businessName,
                                               @NonNull Map<Object, Object> extraInfo) {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call open in main thread");
        }
        // Only a real Boolean counts: a String "true", for example, leaves the flag false, and the
        // flag is always written back as a Boolean.
        boolean isAuthorization = false;
        if (extraInfo != null && extraInfo.containsKey("isAuthorization")) {
            Object object = extraInfo.getOrDefault("isAuthorization", false);
            if (object instanceof Boolean) {
                isAuthorization = (boolean) object;
            }
        }
        extraInfo.put("isAuthorization", isAuthorization);
        extraInfo.put("businessName", businessName);
        return new ImageEnhanceClient(context, extraInfo);
    }

    /**
     * open inner
     *
     * @return int
     */
    @Override
    protected int openInner() {
        // Returns 2118 when the flag is absent or false; for a map filled by getClient and not
        // changed afterwards, only a caller-supplied Boolean true gets through.
        if (mExtraInfo == null || !mExtraInfo.containsKey("isAuthorization")) {
            VisionLog.error(TAG, "no authorization");
            return 2118;
        }

        Object object = mExtraInfo.getOrDefault("isAuthorization", false);
        if (object instanceof Boolean && !((boolean) object)) {
            VisionLog.error(TAG, "isAuthorization:" + object);
            return 2118;
        }
        return 0;
    }

    /**
     * Checks go from the transport to the payload: a null response gives 1011, a transport code is
     * translated by rspCodeTransform, an empty body or unparseable JSON gives 2119, a body code is
     * translated by imgEnhanceCodeTransform, then empty data, empty imageCode or an invalid bitmap
     * give 101.
     */
    private VisionResult<ImgEnhanceResult> parseResponse(IntelligentAccessResponse response) {
        if (response == null) {
            return CommonHelper.errorResult(TAG, "response is null", 1011, null);
        }
        int respCode = response.getCode();
        if (respCode != 0) {
            VisionLog.error(getTag(), new StringBuilder().append("request is not success, code is ").append(respCode)
                    .append(",msg is ").append(response.getResponseBody()).toString());
            return new VisionResult<ImgEnhanceResult>(CloudRspUtil.rspCodeTransform(respCode), null);
        }

        String responseBody = response.getResponseBody();
        if (responseBody == null || responseBody.isEmpty()) {
            return CommonHelper.errorResult(TAG, "responseBody is null", 2119, null);
        }

        int resultCode = 0;
        ImgEnhanceResult imgEnhanceResult = new ImgEnhanceResult();
        try {
            Optional<JsonObject> imgEnhanceOptional = GsonUtil.fromJson(
                    response.getResponseBody(), JsonObject.class);
            if (!imgEnhanceOptional.isPresent()) {
                VisionLog.error(getTag(), "response parse failed. " + response.getResponseBody());
                return new VisionResult<ImgEnhanceResult>(2119, null);
            }

            // A body without "code" defaults to "3103", so it is treated as a failure and
            // translated rather than read as success.
            String code = CloudRspUtil.getJsonString(imgEnhanceOptional.get(), "code",
                    String.valueOf(3103));
            if (!String.valueOf(0).equals(code)) {
                VisionLog.error(getTag(), new StringBuilder().append("request is not success, code is ").append(code)
                        .append(",msg is ").append(imgEnhanceOptional.get().toString()).toString());
                return new VisionResult<ImgEnhanceResult>(CloudRspUtil.imgEnhanceCodeTransform(code), null);
            }

            // The "data" value is read as a string and then parsed again as its own JSON object.
            String responseData = CloudRspUtil.getJsonString(imgEnhanceOptional.get(), "data", "");
            if (TextUtils.isEmpty(responseData)) {
                VisionLog.error(TAG, new StringBuilder().append("responseData is null").toString());
                return new VisionResult<ImgEnhanceResult>(101, null);
            }
            // getString throws JSONException when "imageCode" is missing. The catch
            // then turns the result into code 2119.
            JSONObject dataJsonObject = new JSONObject(responseData);
            String repairImageCode = dataJsonObject.getString("imageCode");
            if (TextUtils.isEmpty(repairImageCode)) {
                VisionLog.error(TAG, new StringBuilder().append("imageCode is null").toString());
                return new VisionResult<ImgEnhanceResult>(101, null);
            }
            // The image code is decoded into a Bitmap, which must pass checkImageValid before it
            // becomes outImage.
            Bitmap repairBitmap = CloudRspUtil.transImageStr2Bitmap(repairImageCode);
            if (!BitmapUtils.checkImageValid(repairBitmap)) {
                VisionLog.error(TAG, new StringBuilder().append("repairBitmapList is null").toString());
                return new VisionResult<ImgEnhanceResult>(101, null);
            }
            imgEnhanceResult.outImage = VisionImage.fromBitmap(repairBitmap);
            // This runs after outImage is set. A missing "format" is logged as empty and does not
            // change the result code.
            VisionLog.info(TAG, "response img format " + dataJsonObject.optString("format"));
        } catch (JSONException e) {
            // Unlike the earlier failures, which return a null payload, this path keeps the
            // ImgEnhanceResult object. The exception can only come from parsing data or reading
            // imageCode, so outImage stays as the constructor left it.
            resultCode = 2119;
            VisionLog.error(TAG, new StringBuilder().append("parse responseBody: 【")
                    .append(responseBody).append("】 error: ").append(e.getMessage()).toString());
        }

        // On success this returns 0 with outImage filled.
        return new VisionResult<ImgEnhanceResult>(resultCode, imgEnhanceResult);
    }

    /**
     * enhance image
     *
     * @param parameter ImgEnhanceParameter
     * @param requestAttr requestAttr
     * @return VisionResult<ImgEnhanceResult>
     * @throws ConcurrentCallException
     */
    public VisionResult<ImgEnhanceResult> enhanceImage(@NonNull ImgEnhanceParameter parameter,
                                                       HashMap<String, Object> requestAttr)
            throws ConcurrentCallException {
        VisionLog.info(TAG, new StringBuilder().append("enhance image...").toString());
        // An empty or null sessionId is replaced by a random UUID, so each such call gets its own
        // session.
        String sessionId = TextUtils.isEmpty(parameter.sessionId) ? UUID.randomUUID().toString() :
                parameter.sessionId;
        // This overwrites the caller's parameter object, so any extraInfo already set on it is
        // replaced by requestAttr, which may be null.
        parameter.extraInfo = requestAttr;
        // The base process call runs with the chosen session id, and any ConcurrentCallException
        // from it passes to the caller.
        return super.process(sessionId, parameter);
    }

    @Override
    protected String getTag() {
        return TAG;
    }
}
