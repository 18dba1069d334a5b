/*
 * Times each request and sends one tracking event per call, on success and on failure, with the
 * request nonce, URL, status code, cost in milliseconds, network type and client tag. The
 * x-client-tag header is read and then stripped before the request goes out. On success the
 * response body is copied and parsed for a business error code. On failure the exception is
 * tracked and then rethrown unchanged, so callers see the same error.
 */
package quaviZa;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.dorbebex.cloudLink.baseUtils.CloudLog;
import com.dorbebex.cloudLink.util.BaseUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import unnamed.NetworkUtils;

@SuppressLint("MoshiDetector")
public class ReporterInterceptor implements Interceptor {
    private static final String TAG = "ReporterInterceptor->";

    public final Gson gson = new Gson();
    /**
     * Adds biz_error_code only when the JSON errorCode is present and is not the string "1". A
     * missing field, a non-JSON body or any read error leaves the map untouched and never fails
     * the request.
     */
    private void initBizDataCode(Response response, LinkedHashMap<String, String> paramsMap) {
        try {
            // peekBody copies the bytes, so the caller can still read the body of the returned
            // Response after this parsing.
            ResponseBody responseBody = response.peekBody(Long.MAX_VALUE);
            MediaType contentType = responseBody.contentType();
            Charset charset = null;
            if (contentType != null) {
                charset = contentType.charset(StandardCharsets.UTF_8);
            }
            // Falls back to UTF-8 when there is no content type at all; a content type without a
            // charset already yields UTF-8 from the call above.
            if (charset == null) {
                charset = StandardCharsets.UTF_8;
            }
            BufferedSource source = responseBody.source();
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.getBuffer();
            String responseStr = buffer.readString(charset);
            ErrorCodeData errorCodeData = null;
            try {
                errorCodeData = gson.fromJson(responseStr , ErrorCodeData.class);
            } catch (Exception e) {
                CloudLog.e(TAG, "error:" + e.getMessage());
            }
            // "1" stands for no error: a body of {"errorCode":"1"} or {} adds nothing, while
            // {"errorCode":"E12"} adds E12.
            String code = "1";
            if (errorCodeData != null && errorCodeData.getErrorCode() != null) {
                code = errorCodeData.getErrorCode();
            }
            if (!TextUtils.equals(code, "1")) {
                paramsMap.put("biz_error_code", code);
            }
        } catch (Exception e) {
            CloudLog.e(TAG, "getBizDataCode error:" + e.getMessage());
        }

    }

    @Override
    @NonNull
    public Response intercept(@NonNull Chain chain) throws IOException {
        CloudLog.d(TAG, " intercept");
        final Context context = BaseUtil.getContext();
        // The start time is taken before proceed, so cost_time covers the rest of the chain, the
        // network round trip and the body peek.
        final long startNs = System.nanoTime();
        Request request = chain.request();
        Headers headers = request.headers();
        String clientTag = headers.get("x-client-tag");
        String requestNonce = headers.get("x-request-nonce");
        CloudLog.i(TAG, "clientTag:[" + clientTag + "]");
        // The headers were captured above, so the tag is still reported as media_tag after
        // removal; when the header is absent, media_tag is put as null.
        if (headers.names().contains("x-client-tag")) {
            request = request.newBuilder().headers(headers).removeHeader("x-client-tag").build();
        }
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("request_id", requestNonce == null ? "" : requestNonce);
        paramsMap.put("request_url", request.url().toString());
        try {
            Response response = chain.proceed(request);
            initBizDataCode(response, paramsMap);
            int code = response.code();
            long timeCost = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
            String net = NetworkUtils.getNetworkType(context);
            paramsMap.put("response_code", String.valueOf(code));
            paramsMap.put("cost_time", String.valueOf(timeCost));
            paramsMap.put("net", net);
            paramsMap.put("media_tag", clientTag);
            TrackManager.getInstance().trackEvent(1, "889602010001", paramsMap);
            return response;
        } catch (Exception e) {
            CloudLog.e(TAG, "error:" + e.getMessage());
            long timeCost = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
            // Connectivity is checked only on the failure path, where it is reported as
            // net_connect 1 or 0.
            String netConnect = NetworkUtils.isNetworkConnected(context) ? "1" : "0";
            String net = NetworkUtils.getNetworkType(context);
            String code = e.getClass().getSimpleName();
            String msg = e.getMessage();
            paramsMap.put("response_code", "-1");
            paramsMap.put("cost_time", String.valueOf(timeCost));
            paramsMap.put("net_connect", netConnect);
            paramsMap.put("net", net);
            paramsMap.put("exception_name", code);
            paramsMap.put("exception_message", msg == null ? "" : msg);
            paramsMap.put("media_tag", clientTag);
            TrackManager.getInstance().trackEvent(1, "889602010001", paramsMap);
            throw e;
        }
    }
}
