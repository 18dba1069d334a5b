/*
 * Fetches image agent configuration from a cloud endpoint and parses it into ImageAgentConfigInfo
 * objects. loadDataFromCloud builds a body with businessId, initialises the VoiceAccessService
 * singleton, sends a synchronous PKI request with trace and version headers, and passes the
 * response to handleCloudResponse. That method checks the transport code, then the body's own
 * "code" field, and then turns the "data" array into config objects through convertJsonArrayToList
 * and its two helpers. Each failure it checks is logged and returns null.
 */
package com.hihonor.mcs.intelligence.visionkit.operationcloudconfig;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.operationcloudconfig.data.ImageAgentConfigInfo;
import com.hihonor.mcs.intelligence.visionkit.operationcloudconfig.utils.JsonUtil;
import com.hihonor.mcs.intelligence.visionkit.utils.AppUtil;
import com.hihonor.mcs.intelligence.visionkit.utils.GsonUtil;
import com.hihonor.voiceaccess.VoiceAccessAuthType;
import com.hihonor.voiceaccess.VoiceAccessConf;
import com.hihonor.voiceaccess.VoiceAccessService;
import com.hihonor.voiceaccess.access.VoiceAccessContext;
import com.hihonor.voiceaccess.access.VoiceAccessResponse;
import com.hihonor.voiceaccess.utils.terminal.DeviceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

public class QueryVisionCloudConfigUtils {
    private static final String TAG = "QueryVisionCloudConfigUtils";

    private static final String URL_PATH = "/aicloud/voice-operations-service/api/v1/config/launch";

    private static final String TRACE_ID_KEY = "x-trace-id";

    private static final int TIME_OUT = 5000;

    /**
     * Applies each configKey/configValue entry in order, so a later entry with the same key
     * overwrites an earlier one. Only "isAgentSupport" (true only for the exact string "true") and
     * "extraData" are recognised; other keys are logged and skipped. An entry whose configValue
     * lookup returns null resets both fields. For example, [{isAgentSupport "true"}, {extraData
     * with no value}] ends with isAgentSupport false and extraData null.
     */
    private static void convertConfigsData(JsonArray configsArray, ImageAgentConfigInfo imageAgentConfigInfo) {
        for (int index = 0; index < configsArray.size(); index++) {
            JsonElement configElement = configsArray.get(index);
            String configKey = JsonUtil.getString(configElement, "configKey");
            JsonElement configValue = JsonUtil.getJsonElement(configElement, "configValue");
            if (configValue == null) {
                imageAgentConfigInfo.isAgentSupport = false;
                imageAgentConfigInfo.extraData = null;
                continue;
            }
            if (TextUtils.equals(configKey, "isAgentSupport")) {
                imageAgentConfigInfo.isAgentSupport = TextUtils.equals(configValue.getAsString(), "true");
            } else if (TextUtils.equals(configKey, "extraData")) {
                VisionLog.debug(TAG, "convertExtraData: " + configValue.getAsString());
                imageAgentConfigInfo.extraData = configValue.getAsString();
            } else {
                VisionLog.warn(TAG, "not support configKeyValue: " + configKey + ", configValue: " + configValue);
            }
        }
    }

    /**
     * Collects each element's "deviceModel" string in array order. A missing or empty array leaves
     * deviceModels unchanged, and each element must be a JSON object because getAsJsonObject is
     * called on it.
     */
    private static void convertDeviceModelData(JsonObject item, ImageAgentConfigInfo imageAgentConfigInfo) {
        JsonArray deviceModelsArray = JsonUtil.getJsonArray(item, "deviceModels");
        if (deviceModelsArray == null || deviceModelsArray.isEmpty()) {
            return;
        }

        List<String> deviceModelsData = new ArrayList<>();
        for (int index = 0; index < deviceModelsArray.size(); index++) {
            JsonElement modelElement = deviceModelsArray.get(index);
            String modelValue = JsonUtil.getString(modelElement.getAsJsonObject(), "deviceModel");
            deviceModelsData.add(modelValue);
        }
        imageAgentConfigInfo.deviceModels = deviceModelsData;
    }

    /**
     * Returns empty for a null or empty array so the caller can treat it as no configuration.
     * Otherwise it builds one ImageAgentConfigInfo per element, filling firstLevel, device models
     * and configs where present.
     */
    private static Optional<List<ImageAgentConfigInfo>> convertJsonArrayToList(JsonArray data) {
        if (data == null || data.isEmpty()) {
            return Optional.empty();
        }

        List<ImageAgentConfigInfo> configList = new ArrayList<>();
        for (int index = 0; index < data.size(); index++) {
            JsonObject item = data.get(index).getAsJsonObject();
            if (item == null) {
                continue;
            }
            ImageAgentConfigInfo imageAgentConfigInfo = new ImageAgentConfigInfo();
            imageAgentConfigInfo.firstLevel = JsonUtil.getString(item, "firstLevel");

            convertDeviceModelData(item, imageAgentConfigInfo);

            JsonArray configs = JsonUtil.getJsonArray(item, "configs");
            if (configs != null) {
                convertConfigsData(configs, imageAgentConfigInfo);
            }
            configList.add(imageAgentConfigInfo);
        }
        return Optional.of(configList);
    }

    /**
     * Each request gets a fresh UUID trace id plus system and ROM version headers. The app version
     * code and package headers are added only when context is non-null.
     */
    private static HashMap<String, String> getHeadParams(Context context, String pkgName) {
        HashMap<String, String> headParams = new HashMap<>();
        String requestId = UUID.randomUUID().toString();
        headParams.put(TRACE_ID_KEY, requestId);
        String mainVersion = DeviceUtil.getRomVersion();
        headParams.put("x-sys-version", DeviceUtil.getSysVersion());
        headParams.put("x-sys-detail-version", mainVersion);
        if (context == null) {
            VisionLog.error(TAG, "getHeadParams: context is null");
            return headParams;
        }
        long versionCode = AppUtil.getVersionCode(context, pkgName);
        headParams.put("x-app-version-code", String.valueOf(versionCode));
        headParams.put("x-app-pkg", pkgName);
        VisionLog.info(TAG, "realCallConfig headParams: " + GsonUtil.toJson(headParams));
        return headParams;
    }

    private static List<ImageAgentConfigInfo> handleCloudResponse(VoiceAccessResponse response) {
        if (response == null) {
            VisionLog.error(TAG, "loadDataFromCloud.onFail");
            return null;
        }
        VisionLog.debug(TAG, "loadDataFromCloud commentConfig response: " + response.toString() +
                ", responseBody: " + response.getResponseBody());
        // Code 103 is only logged separately as a no-match at info level; like every other
        // non-zero code, it yields null.
        if (response.getCode() == 103) {
            VisionLog.info(TAG, "loadDataFromCloud no match code: " +
                    response.getCode());
            return null;
        }
        if (response.getCode() != 0) {
            VisionLog.info(TAG, "loadDataFromCloud commentConfig response: " + response.toString() +
                    ", responseBody: " + response.getResponseBody());
            return null;
        }
        String responseBody = response.getResponseBody();
        if (!TextUtils.isEmpty(responseBody)) {
            JsonObject json = JsonUtil.parseJson(responseBody);
            String code = JsonUtil.getString(json, "code");
            // An unparsable body or a "code" other than "0" gives null. For example,
            // {"code":"0","data":[...]} passes and {"code":"1"} does not.
            if (json == null || !"0".equals(code)) {
                VisionLog.error(TAG, "responseBody is error " + responseBody);
                return null;
            }
            Optional<List<ImageAgentConfigInfo>> configListOptional = convertJsonArrayToList(JsonUtil.getJsonArray(json, "data"));
            if (!configListOptional.isPresent()) {
                VisionLog.error(TAG, "configListOptional return empty !");
                return null;
            }
            VisionLog.debug(TAG, "commentConfig get configs: " + GsonUtil.toJson(configListOptional.get()));
            return configListOptional.get();
        } else {
            VisionLog.error(TAG, "responseBody is empty");
            return null;
        }
    }

    /**
     * loadDataFromCloud
     *
     * @param context  context
     * @param pkgName  pkgName
     * @param filePkgName filePkgName
     * @return List<ImageAgentConfigInfo>
     */
    public static List<ImageAgentConfigInfo> loadDataFromCloud(Context context, String pkgName, String filePkgName) {
        VisionLog.info(TAG, "loadDataFromCloud: begin loading");
        if (context == null) {
            VisionLog.error(TAG, "loadDataFromCloud context is null");
            return null;
        }
        JsonObject requestBody = new JsonObject();
        // filePkgName is sent as businessId, while pkgName only feeds the app headers.
        requestBody.addProperty("businessId", filePkgName);
        VisionLog.debug(TAG, "loadDataFromCloud requestBody: " + requestBody);
        // The service singleton is initialised again with gateway setting 3 on each call, before
        // the request context is built.
        VoiceAccessConf conf = new VoiceAccessConf.Builder(context)
                .setRequestGateWay(3).build();
        VoiceAccessService.getInstance().init(conf);
        VoiceAccessContext.Builder builder = new VoiceAccessContext.Builder(VoiceAccessAuthType.PKI);
        builder.setRequestGateWay("voiceGateway");
        builder.setPath(URL_PATH);
        builder.setHeaders(getHeadParams(context, pkgName));
        builder.setTimeOut(TIME_OUT);
        VoiceAccessContext voiceAccessContext = new VoiceAccessContext(builder);
        VoiceAccessResponse response = VoiceAccessService.getInstance().requestSync(voiceAccessContext, requestBody.toString());
        return handleCloudResponse(response);
    }
}
