/*
 * Sends a piece of text to a cloud risk-control service and reduces the answer to ACCEPT or
 * REJECT. riskDetect hands the request ID and data to the inherited process. The overridden
 * processInner builds a PKI request with unified headers and a 20-second timeout, posts the JSON
 * body made by getContent through IntelligentAccessService.requestSync, and passes the response to
 * getRiskResult. getRiskResult checks the transport code, then the service code in the body, then
 * data.identifyCode, and returns a separate result code for each stage that fails.
 */
package com.hihonor.mcs.intelligence.visionkit.api;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessAuthType;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessService;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessContext;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessResponse;
import com.hihonor.mcs.intelligence.visionkit.cloud.AntiReplayCloudManager;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.textrisk.TextRiskData;
import com.hihonor.mcs.intelligence.visionkit.exception.ConcurrentCallException;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.util.CloudParamUtil;
import com.hihonor.mcs.intelligence.visionkit.util.CloudRspUtil;
import com.hihonor.mcs.intelligence.visionkit.utils.GsonUtil;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import unnamed.KindDispatcher;
import unnamed.CommonHelper;

/**
 * 文本风控
 *
 */
public class TextRiskDetector extends VisionCloudClient<TextRiskData, String> {
    /**
     * 文本风控识别-通过
     */
    public static final String RISK_CODE_ACCEPT = "ACCEPT";

    /**
     * 文本风控识别-拒绝
     */
    public static final String RISK_CODE_REJECT = "REJECT";

    private static final String TAG = "TextRiskDetector";

    private static final String TEXT_RISK_URL = "/aicloud/data-analysis/ida-cv-scheduler/cv-serving/v1/text-risk-control";

    /**
     * 20 seconds, given to the request builder as its timeout.
     */
    private static final long TIMEOUT_MILLIS = 20 * 1000;

    /**
     * Sent in the unified headers; when it is empty, TAG is sent instead.
     */
    private String mBusinessName;

    protected TextRiskDetector(Context context, String businessName, Map<Object, Object> processInfoMap) {
        super(context, processInfoMap);
        mBusinessName = businessName;
    }

    /**
     * 获取文本风控识别客户端
     *
     * @param context      上下文
     * @param businessName 业务类型
     * @param processInfoMap  保留字段
     * @return 文本风控识别客户端
     */
    @NonNull
    public static TextRiskDetector getClient(@NonNull Context context, @NonNull String businessName,
            @NonNull Map<Object, Object> processInfoMap) {
        return new TextRiskDetector(context, businessName, processInfoMap);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * 文本风控识别
     * 注意：该方法内部进行了网络请求操作，不要在主线程直接使用
     *
     * @param request 请求ID，为空时自动生成
     * @param textRiskData   请求参数
     * @return 结果包含响应码、RISK_CODE_ACCEPT (通过) 或者 RISK_CODE_REJECT (拒绝)
     * @throws ConcurrentCallException 并发调用异常
     */
    public VisionResult<String> riskDetect(@NonNull String request, @NonNull TextRiskData textRiskData)
            throws ConcurrentCallException {
        KindDispatcher.logVisionInfo("riskDetect start: ", request, TAG);
        // ConcurrentCallException is declared because the inherited process can throw it; this
        // class never throws it itself.
        return super.process(request, textRiskData);
    }

    @Override
    protected VisionResult<String> processInner(@NonNull String requestId,
            @NonNull TextRiskData idPhotoBean) {

        // Example: a null or empty requestId becomes a random UUID string, so the headers carry a
        // non-empty request ID in both cases.
        String request = TextUtils.isEmpty(requestId) ? UUID.randomUUID().toString() : requestId;

        // 1. 构建请求参数
        IntelligentAccessContext.Builder builder =
                new IntelligentAccessContext.Builder(IntelligentAccessAuthType.PKI)
                        .setRequestGateWay("dataPlatformGateway")
                        .setPath(TEXT_RISK_URL)
                        .setTimeOut(TIMEOUT_MILLIS)
                        .setHeaders(CloudParamUtil.genUnifiedHeader(mContext, request,
                                !TextUtils.isEmpty(mBusinessName) ? mBusinessName : TAG, "text-risk-control"));

        // Auth V2 is switched on only when AntiReplayCloudManager reports support; otherwise the
        // builder keeps its default.
        boolean isV2 = AntiReplayCloudManager.getInstance().isSupportAuthV2();
        if (isV2) {
            builder.setIsAuthV2(true);
        }

        // 2.请求云侧，并发网络请求
        IntelligentAccessResponse response = null;
        // An IllegalStateException from requestSync is logged and swallowed. response then stays
        // null, and getRiskResult turns that into code 3103.
        try {
            response = IntelligentAccessService.getInstance()
                    .requestSync(builder.build(), getContent(idPhotoBean));
        } catch (IllegalStateException e) {
            VisionLog.error(TAG, "processInner fail,exception:" + e.getMessage());
        }

        // 3.解析结果并返回
        return getRiskResult(response);
    }

    /**
     * The body is a JSON object with two fields: text, taken from textRiskBean.text, and
     * businessID, taken from riskCheck.
     */
    private String getContent(TextRiskData textRiskBean) {
        JsonObject content = new JsonObject();
        content.addProperty("text", textRiskBean.text);
        content.addProperty("businessID", textRiskBean.riskCheck);
        return GsonUtil.toJson(content);
    }

    private VisionResult<String> getRiskResult(IntelligentAccessResponse response) {
        // A null response, including the swallowed-exception case, returns code 3103 with no data.
        if (response == null) {
            return CommonHelper.errorResult(TAG, "fetch id photo fail,response is null",
                    3103, null);
        }
        int errCode = 2101;
        String riskReult = "";
        // A non-zero transport code is translated by rspCodeTransform and returned without reading
        // the body.
        if (response.getCode() != 0) {
            errCode = response.getCode();
            return new VisionResult<>(CloudRspUtil.rspCodeTransform(errCode), null);
        }

        try {
            // Gson returns null for an empty body, and that case is reported as 2101.
            JsonObject responseJson = new Gson().fromJson(response.getResponseBody(), JsonObject.class);
            if (responseJson == null) {
                VisionLog.error(TAG, "parse response fail.");
                return new VisionResult<>(2101, null);
            }

            // 获取微服务返回code，判断调用微服务是否成功
            String cloudCode = Optional.of(responseJson)
                    .map(data -> codeElement(data)).map(JsonElement::getAsString)
                    .orElse("");

            if (!String.valueOf(0).equals(cloudCode)) {
                // message may be absent or JSON null; in both cases it falls back to an empty
                // string for the log line.
                String cloudMessage = Optional.of(responseJson)
                        .map(data -> messageElement(data)).filter(e -> !e.isJsonNull())
                        .map(JsonElement::getAsString)
                        .orElse("");
                VisionLog.error(TAG, "request cloud error code: " + cloudCode + ", message: "
                        + cloudMessage);
                // The service code string is translated by microServiceCodeTransform, separately
                // from the transport-code translation above.
                return new VisionResult<>(CloudRspUtil.microServiceCodeTransform(cloudCode), null);
            }

            // A missing data object and an empty identifyCode each end with 2101 and no value.
            JsonObject resultJson = responseJson.getAsJsonObject("data");
            if (resultJson == null) {
                VisionLog.error(TAG, "data is null");
                return new VisionResult<>(2101, null);
            }

            String detectResult = Optional.of(resultJson)
                    .map(json -> identifyCodeElement(json)).map(JsonElement::getAsString)
                    .orElse("");

            if (TextUtils.isEmpty(detectResult)) {
                VisionLog.error(TAG, "detect result is null");
                return new VisionResult<>(2101, null);
            }

            // Only a case-insensitive match on ACCEPT passes. Any other non-empty value, for
            // example REVIEW or reject, becomes REJECT.
            riskReult = RISK_CODE_ACCEPT.equalsIgnoreCase(detectResult)
                    ? RISK_CODE_ACCEPT
                    : RISK_CODE_REJECT;
            errCode = 0;

        } catch (JsonSyntaxException e) {
            // Malformed JSON ends with code 2101 and an empty result string rather than null,
            // unlike the early returns above.
            VisionLog.error(TAG, "JsonSyntaxException happened when parse cloud response.");
            errCode = 2101;
        }

        // On success this returns code 0 with ACCEPT or REJECT; after a parse exception it returns
        // 2101 with an empty string.
        return new VisionResult<>(errCode, riskReult);
    }

    /**
     * These helpers return null when the key is absent; Optional.map then yields empty, and the
     * callers fall back to an empty string.
     */
    private static JsonElement codeElement(JsonObject cloudResp) {
        return cloudResp.get("code");
    }

    private static JsonElement messageElement(JsonObject cloudResp) {
        return cloudResp.get("message");
    }

    private static JsonElement identifyCodeElement(JsonObject cloudResp) {
        return cloudResp.get("identifyCode");
    }
}
