/*
 * Sends the template list request. It builds a JSON body from the media ID, the SDK version, the
 * optional ad unit type and the optional local version string, adds identity headers, and enqueues
 * the call, so the result arrives through the given ApiCallback. Failures while preparing or
 * enqueuing reach the callback as onException with the code "REQUEST_ERROR". A static helper
 * builds the "id:version" list that callers pass in as the local version string.
 */
package com.hihonor.adsdk.base.template.cache;

import android.text.TextUtils;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.bean.DynamicTemplateInfo;
import com.hihonor.adsdk.base.net.ApiCallback;
import com.hihonor.adsdk.base.net.NetworkClient2;
import com.hihonor.adsdk.common.log.AdLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import unnamed.CommonHelper;

/**
 * 模板列表请求类
 * 负责调用模板列表接口，获取模板列表。
 */
public class TemplateListRequest {

    private static final String LOG_TAG = "TemplateListRequest";

    /**
     * JSON 媒体类型，用于 RequestBody 序列化
     */
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * 请求模板列表
     *
     * @param adUnitType            广告单元类型，可为空
     * @param localTemplateVersions 本地模板版本信息，格式：id1:version1,id2:version2，可为空
     * @param callback              请求回调
     */
    public void requestTemplateList(String adUnitType, String localTemplateVersions, ApiCallback<TemplateListResp> callback) {
        try {
            String requestBody = buildRequestBody(adUnitType, localTemplateVersions);

            // The call is enqueued, so this method returns before any response, and the outcome
            // reaches the callback asynchronously.
            RequestBody body = RequestBody.create(requestBody, JSON_MEDIA_TYPE);

            // 调用服务接口，请求数据 (AdsApi holds the path /api/ad-media/v1/template/list)
            NetworkClient2.getInstance().getApiService().fetchTemplateList(buildHeaders(), body).enqueue(callback);
        } catch (Exception e) {
            AdLogger.logError(LOG_TAG, CommonHelper.appendExceptionMessage(e, new StringBuilder("requestTemplateList error: ")));
            // With a null callback, a preparation failure is only logged.
            if (callback != null) {
                callback.onException("REQUEST_ERROR", e);
            }
        }
    }

    /**
     * The media's identity headers, as the oversea twin's RequestBuilder sends them.
     */
    private Map<String, String> buildHeaders() {
        Map<String, String> headers = new HashMap<>();
        // A missing config or context throws here; because buildHeaders runs inside
        // requestTemplateList's try, that becomes onException.
        headers.put("x-app-id", HnAds.get().getCfg().getAppId());
        headers.put("x-pkg-name", HnAds.get().getContext().getPackageName());
        headers.put("x-sdk-version", "1.0.43.310");
        return headers;
    }

    /**
     * 构建请求体 JSON
     *
     * @param adUnitType            广告单元类型
     * @param localTemplateVersions 本地模板版本信息，格式：id1:version1,id2:version2
     * @return 请求体 JSON 字符串
     */
    private String buildRequestBody(String adUnitType, String localTemplateVersions) {
        // Any failure while building falls back to "{}", so the request is still sent, with an
        // empty JSON object as its body.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mediaId", HnAds.get().getCfg().getAppId());

            // Empty optional values are left out of the JSON rather than sent as empty strings.
            if (!TextUtils.isEmpty(adUnitType)) {
                jsonObject.put("adUnitType", adUnitType);
            }
            jsonObject.put("sdkVersion", "1.0.43.310");
            if (!TextUtils.isEmpty(localTemplateVersions)) {
                jsonObject.put("localTemplateVersions", localTemplateVersions);
            }

            return jsonObject.toString();
        } catch (Exception e) {
            AdLogger.logError(LOG_TAG, CommonHelper.appendExceptionMessage(e, new StringBuilder("buildRequestBodyJson error: ")));
            return "{}";
        }
    }

    /**
     * 构建本地模板版本信息字符串
     *
     * @param templateInfoList 模板信息列表
     * @return 版本信息字符串，格式：id1:version1,id2:version2
     */
    public static String buildTemplateVersions(List<DynamicTemplateInfo> templateInfoList) {
        // Null or empty input gives an empty string, which buildRequestBody then leaves out of the
        // body.
        if (templateInfoList == null || templateInfoList.isEmpty()) {
            return "";
        }

        StringBuilder versions = new StringBuilder();
        for (int i = 0; i < templateInfoList.size(); i++) {
            DynamicTemplateInfo templateInfo = templateInfoList.get(i);
            // A comma goes before every entry except the first, so templates A at version 2 and B
            // at version 5 give "A:2,B:5".
            if (i > 0) {
                versions.append(",");
            }
            versions.append(templateInfo.getTemplateId()).append(":").append(templateInfo.getVersion());
        }
        return versions.toString();
    }

}
