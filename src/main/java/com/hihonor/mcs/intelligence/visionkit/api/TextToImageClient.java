/*
 * Calls a cloud text-to-image service and parses its reply into a TextToImageResult. processInner
 * builds a PKI request with a 60-second timeout and unified headers carrying the parameter's
 * call-chain info. It adds the TextToImageReq under t2iParam to the common request body and sends
 * it synchronously through the inherited intelliAccessService. It then checks, in order, the
 * transport code, the body parse, the service code and the data parse, and returns early with a
 * stage-specific code on the first failure. The public static successResult and parseFailureResult
 * helpers build the two final outcomes.
 */
package com.hihonor.mcs.intelligence.visionkit.api;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessAuthType;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessContext;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessResponse;
import com.hihonor.mcs.intelligence.visionkit.cloud.AntiReplayCloudManager;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.texttoimage.TextToImageParam;
import com.hihonor.mcs.intelligence.visionkit.data.texttoimage.TextToImageReq;
import com.hihonor.mcs.intelligence.visionkit.data.texttoimage.TextToImageResult;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.util.CloudParamUtil;
import com.hihonor.mcs.intelligence.visionkit.util.CloudRspUtil;
import com.hihonor.mcs.intelligence.visionkit.utils.GsonUtil;

import java.util.Map;
import java.util.Optional;

import unnamed.CommonHelper;

/**
 * 文本生成图像客户端
 *
 */
public class TextToImageClient extends VisionCloudClient<TextToImageParam, TextToImageResult> {
    private static final String URL_PATH = "/aicloud/data-analysis/ida-cv-scheduler/cv-thirdparty/v1/image-workshop/t2i";

    protected TextToImageClient(Context context, Map<Object, Object> processInfoMap) {
        super(context, processInfoMap);
    }

    /**
     * 获取文本生成图像客户端
     *
     * @param context   context
     * @param processInfoMap 附加参数
     * @return TextToImageClient
     */
    public static TextToImageClient getClient(Context context, Map<Object, Object> processInfoMap) {
        return new TextToImageClient(context, processInfoMap);
    }

    @Override
    protected String getTag() {
        return "TextToImageClient";
    }

    @Override
    protected VisionResult<TextToImageResult> processInner(@NonNull String requestId,
            @NonNull TextToImageParam bean) {
        IntelligentAccessContext.Builder builder =
                new IntelligentAccessContext.Builder(IntelligentAccessAuthType.PKI);
        builder.setPath(URL_PATH)
                .setTimeOut(60 * 1000L)
                .setRequestGateWay("dataPlatformGateway")
                .setHeaders(CloudParamUtil.genUnifiedHeader(mContext, requestId,
                        bean.getCallChainInfo(), "t2i"));

        // Auth V2 is set only when AntiReplayCloudManager reports support for it.
        boolean isV2 = AntiReplayCloudManager.getInstance().isSupportAuthV2();
        if (isV2) {
            builder.setIsAuthV2(true);
        }
        TextToImageReq textToImageReq = bean.getTextToImageReq();
        // t2iParam is added to the map returned by CloudParamUtil, and the whole map is then
        // serialized as the request body.
        Map<String, Object> map = CloudParamUtil.getRequestBodyWithExtendParam(mContext, requestId);
        map.put("t2iParam", textToImageReq);
        String toJson = GsonUtil.toJson(map);
        VisionLog.debug(getTag(), "requestBody is " + toJson);
        final IntelligentAccessResponse response =
                intelliAccessService.requestSync(builder.build(), toJson);
        // A null response and a non-zero transport code both end as 3103; the transport code
        // itself is not translated here.
        if (response == null) {
            return CommonHelper.errorResult(getTag(), "response is null",
                    3103, null);
        } else if (response.getCode() != 0) {
            return new VisionResult<>(3103, null);
        }
        // 解析请求结果
        Optional<JsonObject> jsonResult = GsonUtil.fromJson(response.getResponseBody(), JsonObject.class);
        // A body that cannot be parsed into a JsonObject yields 2119.
        if (!jsonResult.isPresent()) {
            return CommonHelper.errorResult(getTag(), "response parse failed",
                    2119, null);
        }
        // A missing code defaults to the string 3103. That is not "0", so it takes the error path
        // through microServiceCodeTransform.
        String code = CloudRspUtil.getJsonString(jsonResult.get(), "code",
                String.valueOf(3103));
        String errorMsg = CloudRspUtil.getJsonString(jsonResult.get(), "message", "");
        if (!String.valueOf(0).equals(code)) {
            VisionLog.error(getTag(), "request is not success, code is " + code
                    + ",message is " + errorMsg);
            int errCode = CloudRspUtil.microServiceCodeTransform(code);
            return new VisionResult<>(errCode, null);
        }

        // data is read as a string and parsed a second time into TextToImageResult. A successful
        // parse is wrapped with code 0; an empty Optional yields 2119.
        return GsonUtil.fromJson(CloudRspUtil.getJsonString(jsonResult.get(), "data", ""),
                        TextToImageResult.class)
                .map(TextToImageClient::successResult)
                .orElseGet(TextToImageClient::parseFailureResult);
    }

    private static VisionResult buildSuccess(TextToImageResult data) {
        return new VisionResult<>(0, data);
    }

    private static VisionResult buildFailure() {
        return new VisionResult<>(2119, null);
    }

    /**
     * Public static wrappers that return a raw VisionResult; processInner uses them as method
     * references for the two outcomes of the data parse.
     */
    public static VisionResult successResult(TextToImageResult textToImageResult) {
        return buildSuccess(textToImageResult);
    }

    public static VisionResult parseFailureResult() {
        return buildFailure();
    }
}
