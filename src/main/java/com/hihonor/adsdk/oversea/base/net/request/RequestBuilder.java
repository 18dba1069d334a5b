package com.hihonor.adsdk.oversea.base.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.adsdk.oversea.base.BuildConfig;
import com.hihonor.adsdk.oversea.base.HnAds;
import com.hihonor.adsdk.oversea.base.grs.GrsManager;
import com.hihonor.adsdk.oversea.base.init.HnAdConfig;
import com.hihonor.adsdk.oversea.base.net.AdRequestInfo;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Builds what a request to the ads server is sent with: the JSON body and the request's URL and
 * headers.
 */
public final class RequestBuilder {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private RequestBuilder() {
    }

    /**
     * A null body is sent as an empty JSON object.
     */
    public static RequestBody createJsonBody(String json) {
        return RequestBody.create(JSON, json == null ? "{}" : json);
    }

    /**
     * The headers name the media (app id, package), the SDK version and the request; "x-gaid"
     * carries its placeholder, which AdsHeaderInterceptor replaces with the advertising id.
     */
    public static AdRequestInfo createRequestInfo(Context context, String path, String json, String requestId) {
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
        headers.put("x-gaid", "x-gaid");
        String base = GrsManager.getInstance().getAdsAddress();
        String url = base == null ? path : trimEndSlash(base) + path;
        return new AdRequestInfo(url, headers);
    }

    private static String trimEndSlash(String base) {
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }
}
