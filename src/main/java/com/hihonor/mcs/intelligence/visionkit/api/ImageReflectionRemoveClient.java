/*
 * Sends one bitmap to a cloud reflection-removal service and turns the reply into a VisionResult
 * holding the cleaned bitmap and a reflection type. processInner encodes the bitmap, builds the
 * gateway context (PKI auth, regional path, timeout, optional auth V2, headers), has
 * generateMateDataParams serialize the body metadata, and uploads the bytes synchronously as a
 * single file. The reply is checked in layers: the transport response, the JSON body, the body
 * code, then the image data, and each failure returns an error code with a null payload.
 * getRemoveReflectionType then combines the caller's requested flags with the glassCode and
 * glassesCode the service reports.
 */
package com.hihonor.mcs.intelligence.visionkit.api;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessAuthType;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessService;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessByteRequest;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessContext;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessResponse;
import com.hihonor.mcs.intelligence.visionkit.cloud.AntiReplayCloudManager;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.imagereflectionremove.ImageReflectionRemoveParameter;
import com.hihonor.mcs.intelligence.visionkit.data.imagereflectionremove.ImageReflectionRemoveRes;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.util.CloudParamUtil;
import com.hihonor.mcs.intelligence.visionkit.util.CloudRspUtil;
import com.hihonor.mcs.intelligence.visionkit.utils.GsonUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.KindDispatcher;
import unnamed.CommonHelper;

/**
 * 封装图像反光去除的请求参数、请求云侧和解析结果
 */
public class ImageReflectionRemoveClient extends
    VisionCloudClient<ImageReflectionRemoveParameter, ImageReflectionRemoveRes> {
    /**
     * Gateway path used when IS_CHINA_VERSION is false; PATH_CH below is used when it is true.
     */
    private static final String PATH_OVERSEA =
        "/aicloud/data-analysis/ida-cv-scheduler-oversea/cv-serving/v1/image-reflection-remove";

    private static final String PATH_CH =
        "/aicloud/data-analysis/ida-cv-scheduler/cv-serving/v1/image-reflection-remove";

    /**
     * File name given to the single uploaded part; its .jpg suffix matches the FORMAT_JPG value
     * sent in the metadata.
     */
    private static final String PICTURE_NAME = "reflectionRemove.jpg";

    private static final int SUPPORT = 1;

    // 反光去除类型：未处理
    private static final int REMOVE_REFLECTION_TYPE_NONE = 0;

    // 反光去除类型：去除玻璃反光
    private static final int REMOVE_REFLECTION_TYPE_GLASS = 1;

    // 反光去除类型：去除眼镜反光
    private static final int REMOVE_REFLECTION_TYPE_GLASSES = 2;

    // 反光去除类型：玻璃和眼镜反光都去除
    private static final int REMOVE_REFLECTION_TYPE_ALL = 3;

    /**
     * Sent as format in the request metadata, next to the byte size of the same encoded stream.
     */
    private static final int FORMAT_JPG = 0;

    /**
     * 新建图片反光去除的实例
     *
     * @param context 应用上下文，用于获取服务和发起请求
     * @param extInfo 扩展字段
     */
    protected ImageReflectionRemoveClient(Context context, Map<Object, Object> extInfo) {
        super(context, extInfo);
    }

    /**
     * 获取图片反光去除的实例对象
     *
     * @param context 应用上下文，用于获取服务和发起请求
     * @param extInfo 扩展字段
     * @return 返回图片反光去除的实例对象
     */
    public static ImageReflectionRemoveClient getClient(Context context, Map<Object, Object> extInfo) {
        return new ImageReflectionRemoveClient(context, extInfo);
    }

    /**
     * Runs the whole request on the calling thread, since uploadBytesSync waits for the reply (the
     * context below sets a 60000 ms timeout). The same encoded stream is used twice: its size goes
     * into the metadata and its bytes become the uploaded file, so it must not change between
     * those two steps.
     */
    @Override
    protected VisionResult<ImageReflectionRemoveRes> processInner(@NonNull String tag,
        @NonNull ImageReflectionRemoveParameter parameter) {
        // Without a stream there is nothing to upload, so the call ends with code 101 before any
        // gateway setup is done.
        ByteArrayOutputStream outputStream = CloudParamUtil.bitmapToByteArray(parameter.bitmap);
        if (outputStream == null) { // 输入图像为空时返回请求错误
            return CommonHelper.errorResult(getTag(), "outputStream is null", 101, null);
        }

        // 设置接口统一网关请求参数
        IntelligentAccessContext.Builder builder = new IntelligentAccessContext.Builder(IntelligentAccessAuthType.PKI)
            .setRequestGateWay("dataPlatformGateway")
            .setPath((IS_CHINA_VERSION) ? PATH_CH : PATH_OVERSEA)
            .setTimeOut(60000L);
        // 设置反重放header参数
        if (AntiReplayCloudManager.getInstance().isSupportAuthV2()) {
            // Auth V2 is switched on only when the anti-replay manager reports support; otherwise
            // the builder keeps its default.
            builder.setIsAuthV2(true);
        }

        // Headers carry the tag, the caller's callChainInfo and the same service name that ends
        // both gateway paths.
        builder.setHeaders(CloudParamUtil.genUnifiedHeader(mContext, tag,
            parameter.callChainInfo, "image-reflection-remove"));

        // 设置接口统一网关请求body参数，参数名为key，参数值为value
        String metaData = generateMateDataParams(tag, outputStream, parameter);

        // Exactly one file part is uploaded, named PICTURE_NAME and wrapping the encoded stream.
        ArrayList<IntelliAccessByteRequest.FileBytesInfo> uploadFileBytesInfoList = new ArrayList<>();
        uploadFileBytesInfoList.add(new IntelliAccessByteRequest.FileBytesInfo(PICTURE_NAME, outputStream));
        try {
            // 调用接口统一网关的同步请求素材类AI服务
            IntelliAccessByteRequest request = new IntelliAccessByteRequest.Builder()
                    .setFileBytesInfoList(uploadFileBytesInfoList)
                    .setMetaData(metaData)
                    .build();
            IntelligentAccessResponse response =
                    IntelligentAccessService.getInstance().uploadBytesSync(builder.build(), request);
            if (response == null) { // 接口返回结果为空时，返回云侧异常
                VisionLog.error(getTag(), "response is null");
                return new VisionResult<>(3103, null);
            }
            // A non-zero transport code is mapped straight to 3103 without reading the body,
            // unlike the body-level code below, which is translated.
            if (response.getCode() != 0) {
                return new VisionResult<>(3103, null);
            }

            // 解析接口返回结果的主体部分，即body部分
            Optional<JsonObject> responseResult = GsonUtil.fromJson(response.getResponseBody(), JsonObject.class);
            if (!responseResult.isPresent()) { // 接口返回结果主体部分为空时，返回响应结果解析失败
                VisionLog.error(getTag(), "response parse failed");
                return new VisionResult<>(2119, null);
            }
            // The body code is read as a string and compared with "0"; when the field is absent,
            // the fallback "3103" makes that check fail, so a body with no code is never taken as
            // success.
            String code =
                    CloudRspUtil.getJsonString(responseResult.get(), "code", String.valueOf(3103));
            String msg = CloudRspUtil.getJsonString(responseResult.get(), "message", "");

            // 响应结果码非云侧成功回码，返回转换后的云侧错误码
            if (!String.valueOf(0).equals(code)) {
                VisionLog.error(getTag(), "request is not success, code is " + code + ",message is " + msg);
                // Service-side codes are translated into this library's result codes instead of
                // being passed through.
                int visionCode = CloudRspUtil.microServiceCodeTransform(code);
                return new VisionResult<>(visionCode, null);
            }

            // 解析响应参数
            JsonObject data = responseResult.get().getAsJsonObject("data");
            // An empty imageData is a failure even when the body code was "0", so code 0 is
            // returned only with a non-empty image string.
            String imageData = CloudRspUtil.getJsonString(data, "imageData", "");
            if (TextUtils.isEmpty(imageData)) {
                VisionLog.warn(getTag(), "get imageData is null");
                return new VisionResult<>(3103, null);
            }

            // glassCode 玻璃是否有反光 0-有 1-无
            int glassCode = CloudRspUtil.getJsonInt(data, "glassCode", 0);
            // glassesCode 眼镜是否有反光 0-有 1-无
            int glassesCode = CloudRspUtil.getJsonInt(data, "glassesCode", 0);

            // 封装响应结果
            ImageReflectionRemoveRes imageReflectionRemoveRes = new ImageReflectionRemoveRes();
            // The image string is converted back into a Bitmap, and the type is worked out from
            // the requested flags as well as from the service codes.
            imageReflectionRemoveRes.resultBitmap = CloudRspUtil.transImageStr2Bitmap(imageData);
            imageReflectionRemoveRes.removeReflectionType =
                getRemoveReflectionType(parameter, glassCode, glassesCode);
            return new VisionResult<>(0, imageReflectionRemoveRes);
        } catch (IllegalStateException | JsonSyntaxException e) {
            VisionLog.error(getTag(), "catch Exception:" + e.getMessage());
        }
        return new VisionResult<>(3103, null);
    }

    /**
     * Builds the JSON metadata string: the common base parameters, then the format and byte size,
     * then the four caller options packed as a nested JSON string under extraInfo. If building the
     * nested object throws, the error is logged and the map is still serialized with whatever
     * entries were added before the failure.
     */
    private String generateMateDataParams(String tag, ByteArrayOutputStream outputStream,
        ImageReflectionRemoveParameter parameter) {
        // 设置接口统一网关请求body参数，参数名为key，参数值为value，基础参数
        Map<String, Object> mateDataParams = CloudParamUtil.getRequestBodyWithExtendParam(mContext, tag);
        try {
            // 设置接口统一网关请求body参数，参数名为key，参数值为value，必选参数
            mateDataParams.put("format", FORMAT_JPG);
            mateDataParams.put("size", outputStream.size());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("glassRemove", parameter.glassRemove);
            jsonObject.put("glassesRemove", parameter.glassesRemove);
            jsonObject.put("glassRemovedCount", parameter.glassRemovedCount);
            jsonObject.put("glassesRemovedCount", parameter.glassesRemovedCount);
            // extraInfo is stored as a JSON string, not an object, so it appears in the serialized
            // body as an escaped string value.
            mateDataParams.put("extraInfo", jsonObject.toString());
            mateDataParams.put("isNewProcess", true);
        } catch (JSONException e) {
            VisionLog.error(getTag(), "generateCloudRequestParams exception:" + e.getMessage());
        }
        String requestParams = GsonUtil.toJson(mateDataParams);
        KindDispatcher.logVisionInfo("uploadFileBytesSync request cloud param:", requestParams, getTag());
        return requestParams;
    }

    /**
     * Maps the requested flags and the per-target codes (0 meaning reflection found) to one type
     * constant. With one flag set, only that target's code counts. With both set, each target that
     * had reflection adds to the result. Example: both flags true, glassCode 1 and glassesCode 0
     * gives REMOVE_REFLECTION_TYPE_GLASSES (2); glassCode 0 and glassesCode 0 gives
     * REMOVE_REFLECTION_TYPE_ALL (3).
     */
    private int getRemoveReflectionType(ImageReflectionRemoveParameter parameter, int glassCode, int glassesCode) {
        // 单选场景处理
        if (parameter.glassRemove && !parameter.glassesRemove) {
            return (glassCode == 0) ? REMOVE_REFLECTION_TYPE_GLASS : REMOVE_REFLECTION_TYPE_NONE;
        } else if (!parameter.glassRemove && parameter.glassesRemove) {
            return (glassesCode == 0) ? REMOVE_REFLECTION_TYPE_GLASSES : REMOVE_REFLECTION_TYPE_NONE;
        }

        // 多选场景处理
        if (parameter.glassRemove) {
            if (glassCode == 0 && glassesCode == 0) {
                return REMOVE_REFLECTION_TYPE_ALL;
            }
            if (glassCode == 0) {
                return REMOVE_REFLECTION_TYPE_GLASS;
            }
            if (glassesCode == 0) {
                return REMOVE_REFLECTION_TYPE_GLASSES;
            }
        }
        return REMOVE_REFLECTION_TYPE_NONE;
    }

    /**
     * Tag used for every log line and error result in this client.
     */
    @Override
    protected String getTag() {
        return "ImageReflectionRemoveClient";
    }
}
