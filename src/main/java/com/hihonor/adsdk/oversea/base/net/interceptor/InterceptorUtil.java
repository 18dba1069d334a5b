/*
 * Helpers for the network interceptors. One recognises ad-serving endpoints by URL substring; the
 * other builds a local JSON error `Response` without making a network call.
 */
package com.hihonor.adsdk.oversea.base.net.interceptor;

import android.text.TextUtils;

import com.hihonor.adsdk.oversea.base.api.PairJoiner;
import com.hihonor.adsdk.oversea.common.log.Logger2;

import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class InterceptorUtil {
    private static final String TAG = "InterceptorUtil";
    private static final String ERROR_TEMPLATE = "{\"code\": %d,\"message\": %s}";
    private static final String JSON_MEDIA_TYPE = "application/json; charset=utf-8";

    /**
     * Matching is by substring anywhere in the URL, so the paths may appear under any host or with
     * a query string. A null or empty URL returns false.
     */
    public static boolean isAdsRequest(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        return url.contains("/api/ad-media/v2/sdk/ads")
                || url.contains("/api/ad-media/v1/sdk/ext/app-list")
                || url.contains("/api/ad-media/v2/sdk/search/ads")
                || url.contains("/api/ad-media/v1/sdk/batch/ads")
                || url.contains("/api/ad-media/v1/sdk/batch/search/ads");
    }

    public static Response buildErrorResponse(int code, String message, Request request) {
        // The message is inserted without quoting, so message must already be a JSON value. For
        // example, code=500 and message="\"timeout\"" give {"code": 500,"message": "timeout"}.
        // Locale.ENGLISH keeps the digits ASCII.
        String format = String.format(Locale.ENGLISH, ERROR_TEMPLATE, code, message);
        Logger2.warn(TAG,
                PairJoiner.joinPair("getErrorResponse error:", format));
        // `ResponseBody.create` with a String encodes it using the media type's charset, UTF-8
        // here.
        ResponseBody body = ResponseBody.create(MediaType.parse(JSON_MEDIA_TYPE), format);

        // The status code and reason phrase come straight from the arguments. Attaching the
        // caller's request makes the fabricated response look like the reply to that call.
        return new Response.Builder()
                .protocol(Protocol.HTTP_1_1)
                .code(code)
                .request(request)
                .body(body)
                .message(message)
                .build();
    }
}
