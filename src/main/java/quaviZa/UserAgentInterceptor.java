/*
 * Rewrites every outgoing request. It adds a fixed set of device and host-app headers, makes sure
 * a request nonce is present, replaces the User-Agent, and moves routing fields from the JSON body
 * into the URL. buildHeaderMap collects the headers and intercept settles the nonce. It then reads
 * the body, strips bizCode, apiVersion, pathParam and queryParam, and rebuilds the request with
 * the trimmed JSON. The x-must-udid-check header only switches on the device-id headers and is
 * removed before sending.
 */
package quaviZa;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dorbebex.cloudLink.baseUtils.CloudLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import unnamed.CommonHelper;
import unnamed.AppInfoUtils;

@SuppressLint("NetworkAddressDetector")
public class UserAgentInterceptor implements Interceptor {
    private static final String TAG = "ParamCheckInterceptor->";

    /**
     * Built lazily by getDefaultUA and reused for the life of this interceptor.
     */
    public String defaultUserAgent;

    private String getBrand() {
        String brand = DeviceUtils.getBrand();
        // A null or empty brand falls back to a fixed brand string, so x-brand and the default UA
        // never carry an empty brand.
        return TextUtils.isEmpty(brand) ? "HONOR" : brand;
    }

    private String getDefaultUA() {
        if (defaultUserAgent == null) {
            defaultUserAgent = getBrand() + " " + getModel() + " " +
                    getRomVersion() + " com.dorbebex.cloudLink/9.0.20.303";
        }
        return defaultUserAgent;
    }

    @NonNull
    private static String getDeviceType() {
        return DeviceUtils.getDeviceType();
    }

    @NonNull
    private String getHostPackageName() {
        return HostAppInfo.getHostPkgName();
    }

    @NonNull
    private String getHostVersionCode() {
        return String.valueOf(HostAppInfo.getHostVersionCode(HostAppInfo.getHostPkgName()));
    }

    private String getHostVersionName() {
        return HostAppInfo.getHostVersionName(HostAppInfo.getHostPkgName());
    }

    private String getModel() {
        return DeviceUtils.getModel();
    }

    private String getRequestId() {
        String requestId = UUID.randomUUID().toString();
        CloudLog.d(TAG, "request nonce: " + requestId);
        return requestId;
    }

    private String getRomVersion() {
        return DeviceUtils.getMagicUiVersion();
    }

    private String getUserAgent() {
        try {
            String property = System.getProperty("http.agent");
            // Uses the platform http.agent property with the SDK token appended; the brand, model
            // and ROM default is used only when that property is absent or reading it throws.
            return property != null ? property.concat("  com.dorbebex.cloudLink/9.0.20.303"): getDefaultUA();
        } catch (Exception e) {
            CloudLog.e(TAG, "getUserAgent error: " + e.getMessage());
            return getDefaultUA();
        }
    }

    private boolean isNeedUdId(Request request) {
        final String header = request.headers().get("x-must-udid-check");
        CloudLog.i("ParamCheckInterceptor->", "isNeed Id: " + header);
        // Only the exact uppercase value TRUE turns on the id headers; true in lowercase or a
        // missing header does not.
        return "TRUE".equals(header);
    }

    public HashMap<String, String> buildHeaderMap(Request request) {
        HashMap<String, String> map = CommonHelper.singletonMap("Content-Type", "application/json; charset=UTF-8");
        // x-model is added only when the request has none or an empty one, so a model the caller
        // set is kept; the other headers are always added.
        if (TextUtils.isEmpty(request.headers().get("x-model"))) {
            map.put("x-model", getModel());
        }
        map.put("x-brand", getBrand());
        map.put("x-app-version-name", getHostVersionName());
        map.put("x-app-version-code", getHostVersionCode());
        map.put("x-rom-version", getRomVersion());
        map.put("x-country", AppInfoUtils.getCountry());
        map.put("x-language", AppInfoUtils.getLanguage());
        map.put("x-timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("x-device-type", getDeviceType());
        // Always the fixed GMT+8 zone, not the device zone; TimeZone normalizes the ID, so the
        // header reads GMT+08:00.
        map.put("x-time-zone", TimeZone.getTimeZone("GMT+8").getID());
        map.put("x-app-pkg", getHostPackageName());
        if(isNeedUdId(request)) {
            map.put("x-origin-udid", DeviceInfoStore.getUdId());
            map.put("x-origin-devicecode", DeviceInfoStore.getDeviceId());
        }
        return map;
    }

    @Override
    @NonNull
    public Response intercept(@NonNull Chain chain) throws IOException {
        CloudLog.d(TAG, "intercept");
        Request request = chain.request();
        HashMap<String, String> headerMap = buildHeaderMap(request);
        // Three cases: a missing nonce header gets a fresh UUID, an empty one is removed and
        // replaced by a UUID, and a non-empty one is left as the caller set it. The removal
        // matters because the later addAll appends rather than replaces, which would keep the
        // empty value next to the new one.
        if (request.headers().names().contains("x-request-nonce")) {
            if (TextUtils.isEmpty(request.header("x-request-nonce"))) {
                request = request.newBuilder().removeHeader("x-request-nonce").build();
                headerMap.put("x-request-nonce", getRequestId());
            }
        } else {
            headerMap.put("x-request-nonce", getRequestId());
        }
        Request.Builder newBuilder = request.newBuilder();
        HttpUrl.Builder urlBuilder = request.url().newBuilder();
        String content_data = NetRequestHelper.readBody(request.body());
        try {
            // Example: for a request to host h with path /base and body
            // {"bizCode":"a","apiVersion":"v1","pathParam":"p","k":1}, the URL becomes
            // /base/a/v1/p and the body sent is {"k":1}. bizCode and apiVersion must both be
            // non-empty for any segment to be added, so pathParam alone is ignored.
            JSONObject json = new JSONObject(content_data);
            String bizCode = json.optString("bizCode");
            String apiVersion = json.optString("apiVersion");
            String pathParam = json.optString("pathParam");
            String queryParam = json.optString("queryParam");
            json.remove("bizCode");
            json.remove("apiVersion");
            json.remove("pathParam");
            json.remove("queryParam");
            urlBuilder.scheme(request.url().scheme())
                    .host(request.url().host())
                    .port(request.url().port());
            if (!TextUtils.isEmpty(bizCode) && !TextUtils.isEmpty(apiVersion)){
                urlBuilder.addPathSegment(bizCode)
                        .addPathSegment(apiVersion);
                if (!TextUtils.isEmpty(pathParam)) {
                    urlBuilder.addPathSegment(pathParam);
                }
            }
            if (!TextUtils.isEmpty(queryParam)){
                // queryParam is itself a JSON string turned into a map; each entry becomes one
                // query parameter, appended after any that the URL already has.
                Map<String, String> queryParamMap = JsonUtil2.jsonToMap(queryParam);
                if (!queryParamMap.isEmpty()) {
                    Iterator<Map.Entry<String, String>> queryParamIterator = queryParamMap.entrySet().iterator();
                    while (queryParamIterator.hasNext()){
                        Map.Entry<String, String> queryParamEntry = queryParamIterator.next();
                        urlBuilder.addQueryParameter(queryParamEntry.getKey(), queryParamEntry.getValue());
                    }
                } else {
                    CloudLog.e(TAG, "queryParamMap empty.");
                }
            }
            content_data = json.toString();
        } catch (Exception e) {
            CloudLog.e(TAG, "intercept error: " + e.getMessage());
        }
        // Headers.Builder.addAll appends to the existing headers and does not replace same-named
        // ones.
        Headers headers = request.headers().newBuilder()
                .addAll(Headers.Companion.of(headerMap))
                .build();
        // headers() replaces everything on newBuilder with the merged list, then User-Agent is
        // swapped and the udid flag is stripped. The body is rebuilt from content_data under the
        // original HTTP method.
        request = newBuilder.headers(headers)
                .removeHeader("User-Agent")
                .addHeader("User-Agent", getUserAgent())
                .removeHeader("x-must-udid-check")
                .url(urlBuilder.build())
                .method(request.method(), NetRequestHelper.createJsonRequestBody(content_data))
                .build();
        return chain.proceed(request);
    }
}
