/*
 * Static helpers that prepare and check calls made through the cloud link client, holding no state
 * between calls. Two builders assemble request objects from host app details (package name,
 * installed-app hash, version code) and device data; buildRequestParams also normalizes the path,
 * query and body taken from a HosCloudLinkHmopRequest. checkLegal runs its checks before a call
 * and returns an error response or null. The rest make a random request id, copy response headers
 * into JSON, wrap a string as a JSON body and read a body back to text.
 */
package quaviZa;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.hihonor.secure.android.common.sign.HiPkgSignManager;
import com.dorbebex.cloudLink.baseUtils.CloudLog;
import com.dorbebex.cloudLink.net.call.client.HosCloudLinkCallClient;
import com.dorbebex.cloudLink.net.call.request.HosCloudLinkHmopRequest;
import com.dorbebex.cloudLink.net.call.response.HosCloudLinkResponse;
import com.dorbebex.cloudLink.net.call.response.HosResultResponse;
import com.dorbebex.cloudLink.util.BaseUtil;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;
import unnamed.NetworkUtils;

@SuppressLint("MoshiDetector")
public class NetRequestHelper {

    private static final String TAG = "NetRequestHelper->";

    private static final String JSON_TYPE = "application/json; charset=UTF-8";

    /**
     * Builds booth config parameters from the host package, its installed-app hash, its version
     * code and the same fixed number used in buildRequestParams, plus device data from DeviceUtils
     * and DeviceInfoStore; the last field is the empty JSON object {}.
     */
    public static BoothConfigInfo buildBoothConfigRequestParams() {
        Context context = BaseUtil.getContext();

        String pkgName = HostAppInfo.getHostPkgName();
        String cloudAppId = HiPkgSignManager.getInstalledAppHash(context, pkgName);
        long versionCode = HostAppInfo.getHostVersionCode(pkgName);

        AccessInfo accessInfo = new AccessInfo(versionCode, pkgName, cloudAppId, 90020303L);

        BoothConfigDeviceInfo deviceInfo = new BoothConfigDeviceInfo(DeviceUtils.getOsv(), DeviceInfoStore.getHonorOAid());

        BoothConfigInfo request = new BoothConfigInfo(accessInfo, deviceInfo, "{}");

        return request;
    }

    /**
     * 生成请求参数
     *
     * @param request request
     * @return RequestParams
     */
    public static RequestParams buildRequestParams(HosCloudLinkHmopRequest request) {

        Context context = BaseUtil.getContext();

        String pkgName = HostAppInfo.getHostPkgName();
        String cloudAppId = HiPkgSignManager.getInstalledAppHash(context, pkgName);
        long versionCode = HostAppInfo.getHostVersionCode(pkgName);

        AccessInfo accessInfo = new AccessInfo(versionCode, pkgName, cloudAppId, 90020303L);

        // build DeviceInfo2 参数
        DeviceInfo2 deviceInfo = new DeviceInfo2(DeviceUtils.getOsv());

        // An empty path becomes null and one leading slash is dropped: /v1/items becomes v1/items,
        // while //x only becomes /x.
        String pathParams = request.getPathParam();
        if (TextUtils.isEmpty(pathParams)) {
            pathParams = null;
        } else if (pathParams.charAt(0) == '/') {
            pathParams = pathParams.substring(1);
        }

        String queryParams = request.getQueryParam();
        // The query is parsed only to test emptiness; a non-empty query is passed on as the
        // original JSON text, not as the map.
        Map<String, String> queryMap = JsonUtil2.jsonToMapUnSafe(queryParams);
        if (queryMap.isEmpty()) {
            queryParams = null;
        }

        String bodyParam = request.getBodyParam();
        // A body string is parsed into a generic object only when non-empty; otherwise the body is
        // null.
        Object bodyData = !TextUtils.isEmpty(bodyParam) ? JsonUtil2.jsonToObjectUnSafe(bodyParam) : null;

        RequestParams requestParams;
        requestParams = new RequestParams(accessInfo, deviceInfo, bodyData, request.getBizCode(), request.getApiVersion(), pathParams, queryParams);

        CloudLog.d(TAG, "requestParams: %s", requestParams);
        // This JSON is built only for the debug log; the object itself is returned.
        String requestParamsJson = new Gson().toJson(requestParams, RequestParams.class);
        CloudLog.d(TAG, "toJson: %s", requestParamsJson);

        return requestParams;
    }

    /**
     * 生成一个uuid
     *
     * @return 返回一个uuid.string
     */
    public static String getRequestId() {
        // A random type-4 UUID in the 36-character hyphenated form, new on each call.
        String response = UUID.randomUUID().toString();
        CloudLog.d(TAG, "getRequestId nonce: %s", response);
        return response;
    }

    /**
     * 通过Retrofit.Response构建返回的头信息
     *
     * @param response Retrofit.Response
     * @return 返回 Json
     */
    public static JSONObject buildResponseHeadersJson(Response<HosResultResponse> response) throws JSONException {
        Headers headers = response.headers();

        JSONObject responseHeaders = new JSONObject();

        // Headers are copied by index; JSONObject.putOpt replaces an existing key, so for a
        // repeated header name only the last value remains.
        int size = headers.size();
        for (int i = 0; i < size; i++) {
            responseHeaders.putOpt(headers.name(i), headers.value(i));
        }

        return responseHeaders;
    }

    /**
     * 网络框架请求前检查参数
     *
     * @param data data
     * @param request request
     * @return 参数不合法时返回错误响应，合法时返回null
     */
    @Nullable
    public static HosCloudLinkResponse checkLegal(@NonNull HosCloudLinkCallClient data, @NonNull HosCloudLinkHmopRequest request) {
        // check whether connet network
        if (!NetworkUtils.isNetworkConnected(BaseUtil.getContext())) {
            // Checks run in this order and the first failure wins: no network gives 1002, then an
            // empty apiVersion, bizCode, requestId or client tag each give 1001, so offline with
            // an empty bizCode returns 1002.
            return new HosCloudLinkResponse(1002, "network is not connected.");
        } else if (TextUtils.isEmpty(request.getApiVersion())) {
            // api version is valid
            return new HosCloudLinkResponse(1001, "apiVersion is null.");
        } else if (TextUtils.isEmpty(request.getBizCode())) {
            // bizcode is valid
            return new HosCloudLinkResponse(1001, "bizCode is null.");
        } else if (TextUtils.isEmpty(request.getRequestId())) {
            // requestid is valid
            return new HosCloudLinkResponse(1001, "requestId is null.");
        } else {
            // tag is valid
            String tag = data.getTag();
            if (TextUtils.isEmpty(tag)) {
                return new HosCloudLinkResponse(1001, "tag is null.");
            } else {
                // null means every check passed and the call may go ahead.
                return null;
            }
        }
    }

    /**
     * create request body with json type
     *
     * @param params params
     * @return RequestBody
     */
    public static RequestBody createJsonRequestBody(String params) {
        // TextUtils.isEmpty is true for null as well, so both null and an empty string become the
        // empty object {}.
        String paramData = TextUtils.isEmpty(params) ? "{}" : params;
        MediaType mediaType = MediaType.Companion.parse(JSON_TYPE);
        return RequestBody.Companion.create(paramData, mediaType);
    }

    /**
     * 读取body
     *
     * @param requestBody RequestBody
     * @return 返回body的字符串
     */
    public static String readBody(RequestBody requestBody) {
        String bodyStr = "";
        try {
            // The body is written into an in-memory okio buffer and decoded with the charset named
            // in its content type, or UTF-8 when none is named or there is no type.
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            Charset charset = StandardCharsets.UTF_8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
                if (charset == null) {
                    charset = StandardCharsets.UTF_8;
                }
            }
            bodyStr = buffer.readString(charset);
        } catch (Exception e) {
            // Any failure is only logged and the method returns an empty string, so an empty
            // result can mean an empty body or a failed read.
            CloudLog.e(TAG, " readBody error: " + e.getMessage());
        }

        return bodyStr;
    }
}
