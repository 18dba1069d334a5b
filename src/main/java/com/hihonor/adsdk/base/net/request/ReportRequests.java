package com.hihonor.adsdk.base.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.adsdk.base.BuildConfig;
import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.init.HnAdConfig;
import com.hihonor.adsdk.base.net.RequestConfig;
import com.hihonor.adsdk.common.log.AdLogger;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Builds what a request to the ads server is sent with: the JSON body and the request's headers
 * (twin of the overseas SDK's RequestBuilder).
 */
public final class ReportRequests {
    private static final String TAG = "ReportRequests";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private ReportRequests() {
    }

    /**
     * A null body is sent as an empty JSON object.
     */
    public static RequestBody createRequestBody(String json) {
        return RequestBody.create(JSON, json == null ? "{}" : json);
    }

    /**
     * The headers name the media (app id, package), the SDK version and the request.
     */
    public static RequestConfig buildRequestConfig(Context context, String path, String json, String requestId) {
        Map<String, String> headers = new LinkedHashMap<>();
        HnAdConfig config = HnAds.get().getCfg();
        if (config != null && !TextUtils.isEmpty(config.getAppId())) {
            headers.put("x-app-id", config.getAppId());
        }
        if (context != null) {
            headers.put("x-pkg-name", context.getPackageName());
        }
        headers.put("x-sdk-version", BuildConfig.SDK_VERSION);
        if (!TextUtils.isEmpty(requestId)) {
            headers.put("x-request-id", requestId);
        }
        AdLogger.info(TAG, "request " + path + ", body length " + (json == null ? 0 : json.length()));
        return new RequestConfig(headers);
    }
}
