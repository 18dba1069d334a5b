/*
 * Sends one bitmap to a cloud telephoto-portrait service and turns the reply into a VisionResult.
 * processInner builds signed request headers and an access context, encodes the image into file
 * bytes, and attaches JSON metadata from createBodyParam. It then uploads everything synchronously
 * through intelliAccessService. parseResponse checks the reply in layers (transport, JSON, service
 * code, data, support flag) and maps each failure to its own local code; only a fully successful
 * reply yields a decoded bitmap with code 0.
 */
package com.hihonor.mcs.intelligence.visionkit.api;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessAuthType;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessByteRequest;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessContext;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessResponse;
import com.hihonor.mcs.intelligence.visionkit.cloud.AntiReplayCloudManager;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.telephotoportrait.TelephotoPortraitData;
import com.hihonor.mcs.intelligence.visionkit.data.telephotoportrait.TelephotoPortraitResult;
import com.hihonor.mcs.intelligence.visionkit.data.telephotoportrait.TelephotoportraitCloudData;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.util.CloudParamUtil;
import com.hihonor.mcs.intelligence.visionkit.util.CloudRspUtil;
import com.hihonor.mcs.intelligence.visionkit.utils.GsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import unnamed.CommonHelper;
import unnamed.ExceptionLogger2;

/**
 * 长焦人像云端客户端实现类
 */
public class TelephotoPortraitClient extends VisionCloudClient<TelephotoPortraitData, TelephotoPortraitResult> {
    private static final String TAG = "TelephotoPortraitClient";

    /**
     * Gateway path that every request from this client is sent to.
     */
    private static final String PATH = "/aicloud/data-analysis/ida-cv-scheduler/cv-serving/v1/image-beautify/telephotoportrait";

    protected TelephotoPortraitClient(Context context, Map<Object, Object> abilityMap) {
        super(context, abilityMap);
    }

    @NonNull
    public static TelephotoPortraitClient getClient(Context context, Map<Object, Object> ability) {
        return new TelephotoPortraitClient(context, ability);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected VisionResult<TelephotoPortraitResult> processInner(@NonNull String taskId,
            @NonNull TelephotoPortraitData input) {
        // 组装header
        Map<String, String> headers = CloudParamUtil.genUnifiedHeader(mContext, taskId,
                mContext.getPackageName(), "telephotoportrait");
        // Headers carry the task id, the calling package and the feature name; they are logged at
        // debug level.
        VisionLog.debug(TAG, "header: " + headers);

        // 构建请求参数
        IntelligentAccessContext intelligentAccessContext = new IntelligentAccessContext.Builder(
                IntelligentAccessAuthType.PKI).setRequestGateWay("dataPlatformGateway").setIsAuthV2(
                AntiReplayCloudManager.getInstance().isSupportAuthV2()).setHeaders(headers).setPath(PATH).setTimeOut(
                60000L).build();

        // 使用jpg格式
        List<IntelliAccessByteRequest.FileBytesInfo> fileBytesInfos = CloudParamUtil.transFileBytesBy(input.bitmap,
                95, "telephotoPortrait.jpg");
        // If the bitmap yields no file bytes, the method returns code 200 without calling the
        // cloud.
        if (fileBytesInfos == null || fileBytesInfos.isEmpty()) {
            return CommonHelper.errorResult(getTag(), "fileBytesInfos is null or empty", 200, null);
        }
        String requestBody = createBodyParam(input);
        IntelliAccessByteRequest intelliAccessByteRequest = new IntelliAccessByteRequest.Builder().setFileBytesInfoList(
                fileBytesInfos).setMetaData(requestBody).build();

        IntelligentAccessResponse uploadBytesSync;
        try {
            // The byte streams are closed in finally, so they are released even when the upload
            // throws; the exception itself still propagates.
            uploadBytesSync = intelliAccessService.uploadBytesSync(intelligentAccessContext,
                    intelliAccessByteRequest);
        } finally {
            CloudParamUtil.closeBytesOutStreams(fileBytesInfos);
        }
        return parseResponse(uploadBytesSync);
    }

    private VisionResult<TelephotoPortraitResult> parseResponse(IntelligentAccessResponse response) {
        // A null response and a non-zero transport code both give 3103.
        if (response == null) {
            return CommonHelper.errorResult(getTag(), "response is null", 3103, null);
        }
        if (response.getCode() != 0) {
            return new VisionResult<>(3103, null);
        }
        VisionLog.debug(TAG, "response body: " + response.getResponseBody());
        // A body that does not parse as a JSON object gives 2119.
        Optional<JsonObject> rootJsonObject = GsonUtil.fromJson(response.getResponseBody(), JsonObject.class);
        if (!rootJsonObject.isPresent()) {
            VisionLog.error(getTag(), "response parse failed. " + response.getResponseBody());
            return new VisionResult<>(2119, null);
        }
        // A missing service code defaults to "3103", which does not equal "0", so it goes through
        // the same error mapping as any other failure code.
        String code = CloudRspUtil.getJsonString(rootJsonObject.get(), "code", String.valueOf(3103));
        if (!String.valueOf(0).equals(code)) {
            String failMsg = ExceptionLogger2.concatToBuilder("request is not success, code is ", code, ",msg is ")
                    .append(rootJsonObject.get().toString()).toString();
            VisionLog.error(getTag(), failMsg);
            // 将云端返回的错误码转换为本地错误码
            int errorCode = CloudRspUtil.microServiceCodeTransform(code);
            return new VisionResult<>(errorCode, null);
        }

        // A missing data field is read as an empty string; if it does not parse into cloud data,
        // the result is 2119.
        Optional<TelephotoportraitCloudData> dataInfoOpt = GsonUtil.fromJson(
                CloudRspUtil.getJsonString(rootJsonObject.get(), "data", ""),
                TelephotoportraitCloudData.class);
        if (!dataInfoOpt.isPresent()) {
            VisionLog.error(getTag(), "response parse failed. " + response.getResponseBody());
            return new VisionResult<>(2119, null);
        }
        TelephotoportraitCloudData dataInfo = dataInfoOpt.get();
        VisionLog.info(TAG, "cloud cost time: " + dataInfo.timeCost);

        // Even a successful service code can report the image as unsupported; the unsupported type
        // is mapped to its own local error code.
        if (!dataInfo.isSupport) {
            int errorCode = CloudRspUtil.telephotoPortraitUnsupportedTransform(dataInfo.unSupportType);
            VisionLog.error(getTag(),
                    "unsupported telephoto portrait, reason is " + dataInfo.unSupportType + "|" + errorCode);
            return new VisionResult<>(errorCode, null);
        }

        TelephotoPortraitResult result = new TelephotoPortraitResult(dataInfo.transImageStr2Bitmap());
        return new VisionResult<>(0, result);
    }

    private String createBodyParam(TelephotoPortraitData input) {
        HashMap<String, Object> requestBody = new HashMap<>();
        // Produces JSON shaped as {"format":…, "size":…, "algoPara":{"aspectRatio":…}}, where
        // input.algoPara is nested under the key aspectRatio.
        requestBody.put("format", input.format);
        requestBody.put("size", input.size);
        HashMap<String, Object> algoParams = new HashMap<>();
        algoParams.put("aspectRatio", input.algoPara);
        requestBody.put("algoPara", algoParams);
        String requestBodyStr = GsonUtil.toJson(requestBody);
        VisionLog.debug(getTag(), "requestBody is " + requestBodyStr);
        return requestBodyStr;
    }
}
