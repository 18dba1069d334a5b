/*
 * Sends a bitmap to a cloud color-enhancement service and turns the reply into an array of
 * enhanced bitmaps with their enhance types. processInner builds the gateway context with
 * customizedTimeOut, which the constructor defaults to 60000. It uploads the bitmap at quality 95
 * with the whole ColorEnhanceData serialized as metadata, and closes the upload streams in a
 * finally block. resolveRsp checks the transport code and parses the body. parseResponseBody then
 * walks the JSON and writes its outcome into a shared AtomicInteger code and AtomicReference
 * result, which start at 3103 and null. Any early return in that walk therefore leaves a failure
 * result. The static get/extract pairs each read one named member from a JsonObject.
 */
package com.hihonor.mcs.intelligence.visionkit.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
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
import com.hihonor.mcs.intelligence.visionkit.data.colorenhance.ColorEnhanceData;
import com.hihonor.mcs.intelligence.visionkit.data.colorenhance.ColorEnhanceResult;
import com.hihonor.mcs.intelligence.visionkit.data.colorenhance.ColorEnhanceResultData;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.util.CloudParamUtil;
import com.hihonor.mcs.intelligence.visionkit.util.CloudRspUtil;
import com.hihonor.mcs.intelligence.visionkit.utils.GsonUtil;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.CommonHelper;
import unnamed.JsonMappingFunction;
import unnamed.ResponseCodeMapper;

/**
 * 图像颜色增强
 */
public class ImageColorEnhanceClient extends VisionCloudClient<ColorEnhanceData, ColorEnhanceResult> {
    /**
     * The path is selected by IS_CHINA_VERSION in processInner; ADDRESS below is used for China
     * builds.
     */
    private static final String OVERSEA_ADDRESS =
            "/aicloud/data-analysis/ida-cv-scheduler-oversea/cv-serving/v1/image-beautify/colorEnhance";

    private static final String TAG = "ImageColorEnhanceClient";

    private static final String ADDRESS =
            "/aicloud/data-analysis/ida-cv-scheduler/cv-serving/v1/image-beautify/colorEnhance";

    /**
     * Compression quality passed to transFileBytesBy for the uploaded image.
     */
    private static final int QUALITY = 95;
    private static final String FILE_NAME = "origin.jpg";
    /**
     * Method name sent in the unified headers.
     */
    private static final String METHOD = "color-enhance";

    /**
     * The constructor is private, so instances come only from getClient. A configured timeout of 0
     * or more is kept as given.
     */
    private ImageColorEnhanceClient(Context context, Map<Object, Object> options) {
        super(context, options);
        // Falls back to one minute when no timeout was configured.
        customizedTimeOut = customizedTimeOut < 0 ? 60000 : customizedTimeOut;
    }

    @Override
    protected VisionResult<ColorEnhanceResult> processInner(@NonNull String requestId,
        @NonNull ColorEnhanceData para) {
        IntelligentAccessContext.Builder builder =
            new IntelligentAccessContext.Builder(IntelligentAccessAuthType.PKI).setRequestGateWay(
                "dataPlatformGateway").setPath(IS_CHINA_VERSION ? ADDRESS : OVERSEA_ADDRESS).setTimeOut(customizedTimeOut);
        // The header's call-chain field is filled from para.colorEnhancePara.businessName.
        Map<String, String> headers =
            CloudParamUtil.genUnifiedHeader(mContext, requestId, para.colorEnhancePara.businessName, METHOD);
        builder.setHeaders(headers);
        if (AntiReplayCloudManager.getInstance().isSupportAuthV2()) {
            builder.setIsAuthV2(true);
        }
        // The upload format comes from para.format converted by formatTrans, while the file name
        // stays origin.jpg.
        List<IntelliAccessByteRequest.FileBytesInfo> fileBytesInfoList = CloudParamUtil.transFileBytesBy(para.bitmap,
            QUALITY, FILE_NAME, CloudParamUtil.formatTrans(para.format));
        try {
            // The entire parameter object becomes the metadata and is logged at info level.
            String metaData = GsonUtil.toJson(para);
            VisionLog.info(TAG, "client context: " + metaData);
            IntelliAccessByteRequest req = new IntelliAccessByteRequest.Builder().setFileBytesInfoList(fileBytesInfoList)
                .setMetaData(metaData)
                .build();
            IntelligentAccessResponse result =
                IntelligentAccessService.getInstance().uploadBytesSync(builder.build(), req);
            return resolveRsp(result);
        } catch (IllegalStateException | JsonSyntaxException exception) {
            VisionLog.error(TAG, "catch Exception:" + exception.getMessage());
            return new VisionResult<>(3103, null);
        } finally {
            // The streams are closed on every path, including success, error returns and
            // exceptions.
            CloudParamUtil.closeBytesOutStreams(fileBytesInfoList);
        }
    }

    /**
     * These extractors return the raw member, or null when the key is absent, leaving conversion
     * to the caller.
     */
    private static JsonElement extractCode(JsonObject obj) {
        return obj.get("code");
    }

    private static JsonElement extractMessage(JsonObject obj) {
        return obj.get("message");
    }

    private static JsonElement extractTimeCost(JsonObject obj) {
        return obj.get("timeCost");
    }

    /**
     * Each public getter delegates to its private extractor and adds no checks.
     */
    public static JsonElement getColorEnhanceRsp(JsonObject obj) {
        return extractColorEnhanceRsp(obj);
    }

    private static JsonElement extractColorEnhanceRsp(JsonObject obj) {
        return obj.get("colorEnhanceRsp");
    }

    private static JsonElement extractColorEnhanceData(JsonObject obj) {
        return obj.get("colorEnhanceData");
    }

    private static JsonElement extractEnhancedImage(JsonObject obj) {
        return obj.get("enhancedImage");
    }

    private static JsonElement extractEnhanceType(JsonObject obj) {
        return obj.get("enhanceType");
    }

    private static void logBodyError() {
        VisionLog.error(TAG, "rsp body is error");
    }

    /**
     * The outcome travels through code and result rather than a return value. Only the
     * service-error path and the final success path write code, so the other early returns leave
     * the caller's 3103 and a null result.
     */
    private static void parseResponseBody(AtomicInteger code, AtomicReference result, JsonObject body) {
        // The chain falls back to "" when any step yields null, and "" fails the "0" comparison
        // below, so a body without a usable code counts as an error.
        String errorCode = (String) Optional.of(body)
            .map(new ResponseCodeMapper(19))
            .map(new JsonMappingFunction(17))
            .orElse("");
        if (!String.valueOf(0).equals(errorCode)) {
            // JSON null is filtered out before string conversion, and the message is used only for
            // logging.
            String message = (String) Optional.of(body)
                .map(new ResponseCodeMapper(21))
                .filter(element -> !((JsonElement) element).isJsonNull())
                .map(new JsonMappingFunction(17))
                .orElse("");

            // Only code is set here; result stays null.
            code.set(CloudRspUtil.microServiceCodeTransform(errorCode));
            VisionLog.error(TAG, "request cloud error code = " + errorCode + ", message: " + message);
            return;
        }

        // A missing "data" member gives null, and the method returns with code still 3103.
        JsonObject data = body.getAsJsonObject("data");
        if (data == null) {
            VisionLog.error(TAG, "data is empty");
            return;
        }

        // timeCost is both logged and copied to costTime; it is "" when absent.
        String timeCost = (String) Optional.of(data)
            .map(new JsonMappingFunction(11))
            .map(new JsonMappingFunction(17))
            .orElse("");
        VisionLog.info(TAG, "timeCost = " + timeCost);
        String imageResult = (String) Optional.of(data)
            .map(new ResponseCodeMapper(22))
            .map(new JsonMappingFunction(17))
            .orElse("");
        Optional<JsonObject> imageArray = GsonUtil.fromJson(imageResult, JsonObject.class);
        if (!imageArray.isPresent()) {
            VisionLog.error(TAG, "imageReusltOpt is null");
            return;
        }
        // The array defaults to an empty JsonArray, so a missing list reaches the size-0 branch
        // and leaves code at 3103.
        JsonArray array = (JsonArray) Optional.ofNullable(imageArray.get())
            .map(new JsonMappingFunction(12))
            .map(new ResponseCodeMapper(23))
            .orElse(new JsonArray());
        if (array == null || array.size() == 0) {
            VisionLog.error(TAG, "imageResultList size is 0");
            return;
        }
        VisionLog.info(TAG, "imageResultList = " + array.size());
        ColorEnhanceResultData[] colorEnhanceDataArray = new ColorEnhanceResultData[array.size()];
        for (int i = 0; i < array.size(); i++) {
            JsonElement maskElement = array.get(i);
            JsonObject colorEnhanced = maskElement.getAsJsonObject();
            String enhancedImage = (String) Optional.of(colorEnhanced)
                .map(new JsonMappingFunction(9))
                .map(new JsonMappingFunction(17))
                .orElse("");
            // enhanceType falls back to -1 when it cannot be read.
            int enhanceType = (Integer) Optional.of(colorEnhanced)
                .map(new ResponseCodeMapper(20))
                .map(new JsonMappingFunction(10))
                .orElse(-1);
            // An entry with an empty enhancedImage leaves its slot null. For example, three
            // entries whose second image is empty produce [data, null, data] while code still
            // becomes 0.
            if (!TextUtils.isEmpty(enhancedImage)) {
                Bitmap enhanceBitmap = CloudRspUtil.transImageStr2Bitmap(enhancedImage);
                ColorEnhanceResultData tempData = new ColorEnhanceResultData();
                colorEnhanceDataArray[i] = tempData;
                tempData.enhanceType = enhanceType;
                tempData.enhancedImage = enhanceBitmap;
            }
        }
        // The result is set before code 0, and only after every entry has been processed.
        ColorEnhanceResult tempResult = new ColorEnhanceResult();
        tempResult.colorEnhanceData = colorEnhanceDataArray;
        tempResult.costTime = timeCost;
        result.set(tempResult);
        code.set(0);
    }

    /**
     * A null response gives 3103; a non-zero transport code is mapped through rspCodeTransform
     * instead of being fixed at 3103.
     */
    private VisionResult<ColorEnhanceResult> resolveRsp(IntelligentAccessResponse response) throws JsonSyntaxException {
        if (response == null) {
            return CommonHelper.errorResult(TAG, "response is null", 3103, null);
        }
        if (response.getCode() != 0) {
            VisionLog.error(TAG, "IntelligentAccessResponse code = " + response.getCode());
            return new VisionResult<>(CloudRspUtil.rspCodeTransform(response.getCode()), null);
        }
        AtomicInteger code = new AtomicInteger(3103);
        AtomicReference<ColorEnhanceResult> result = new AtomicReference<>();
        Optional<JsonObject> responseObjOpt = GsonUtil.fromJson(response.getResponseBody(), JsonObject.class);

        if (responseObjOpt.isPresent()) {
            parseResponseBody(code, result, responseObjOpt.get());
        } else {
            // A body that cannot be parsed returns 3103 with a null result.
            logBodyError();
        }
        return new VisionResult<>(code.get(), result.get());
    }

    public static JsonElement getEnhancedImage(JsonObject object) {
        return extractEnhancedImage(object);
    }

    public static JsonElement getColorEnhanceData(JsonObject object) {
        return extractColorEnhanceData(object);
    }

    public static JsonElement getMessage(JsonObject object) {
        return extractMessage(object);
    }

    public static JsonElement getEnhanceType(JsonObject object) {
        return extractEnhanceType(object);
    }

    public static JsonElement getTimeCost(JsonObject object) {
        return extractTimeCost(object);
    }

    public static JsonElement getCode(JsonObject object) {
        return extractCode(object);
    }

    /**
     * A new client is created on every call.
     */
    public static ImageColorEnhanceClient getClient(Context context, Map<Object, Object> options) {
        return new ImageColorEnhanceClient(context, options);
    }

    @Override
    protected String getTag() {
        return TAG;
    }
}
