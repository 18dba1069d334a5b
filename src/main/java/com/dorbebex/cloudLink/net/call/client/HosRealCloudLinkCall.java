/*
 * Sends a HosCloudLinkHmopRequest to the server, routing bizCode "boothConfig" to the space-config
 * API and every other bizCode to the general query API. execute runs on the caller's thread, while
 * enqueue posts the same work to the IoThreadPool executor and sends code 200 to onResponse and
 * any other code to onFailure. Both first run NetRequestHelper.checkLegal and stop with its
 * response when it is non-null. The handle methods make a blocking Retrofit call for the client's
 * tag and fold the HTTP status, body code and messages into a HosCloudLinkResponse. The execute
 * wrappers turn thrown exceptions into codes 1000, 1003, 1004 or 1005, and requests of other
 * types, cancel and request only log.
 */
package com.dorbebex.cloudLink.net.call.client;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonIOException;
import com.dorbebex.cloudLink.baseUtils.CloudLog;
import com.dorbebex.cloudLink.net.call.request.HosCloudLinkHmopRequest;
import com.dorbebex.cloudLink.net.call.request.HosCloudLinkRequest;
import com.dorbebex.cloudLink.net.call.request.HosCloudLinkSseRequest;
import com.dorbebex.cloudLink.net.call.response.HosCloudLinkResponse;
import com.dorbebex.cloudLink.net.call.response.HosResponseForBooth;
import com.dorbebex.cloudLink.net.call.response.HosResultResponse;
import com.dorbebex.cloudLink.net.exception.NetRequestException;

import quaviZa.BoothConfigInfo;
import quaviZa.DeviceInfoStore;
import quaviZa.DnsTokenManager;
import quaviZa.HmopApi;
import quaviZa.IoThreadPool;
import quaviZa.JsonUtil2;
import quaviZa.NetRequestHelper;
import quaviZa.NetWorkManager;
import quaviZa.RequestParams;
import quaviZa.SpaceConfigApi;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 网络请求的真实调动
 */
public class HosRealCloudLinkCall implements HosCloudLinkCall {
    private static final String TAG = "HosRealCloudLinkCall->";
    /**
     * Request this call runs; only HosCloudLinkHmopRequest instances are sent, other types are
     * only logged.
     */
    private final HosCloudLinkRequest mRequest;
    /**
     * Supplies the tag that selects the Retrofit client and headers, and the DNS token saved for
     * that tag before each request.
     */
    private final HosCloudLinkCallClient mClient;

    public HosRealCloudLinkCall(HosCloudLinkCallClient client, HosCloudLinkRequest request) {
        this.mRequest = request;
        this.mClient = client;
    }

    /**
     * Runs the booth-config request on the IoThreadPool executor, so the callback is invoked on
     * that worker thread; a null callback makes the task return before any request is sent.
     */
    private void enqueueBoothConfigRequest(HosCloudLinkCallback callback) {
        IoThreadPool.getExecutor().execute(() -> {
            CloudLog.i(TAG, "execute callback: " + (callback == null));
            if (callback == null) {
                return;
            }

            HosCloudLinkResponse response = executeBoothConfigRequest();
            // Only code 200 counts as success; for example an HTTP 404 reaches onFailure with code
            // 404, and a caught timeout arrives with code 1003.
            if (response.getCode() == 200) {
                callback.onResponse(response);
            } else {
                callback.onFailure(new NetRequestException(response.getMessage(), response.getCode(),
                        response.getData()));
            }
        });
    }

    /**
     * Same threading and dispatch as enqueueBoothConfigRequest; a body code other than 200 inside
     * an HTTP 200 still goes to onFailure, with the header and data JSON passed as the exception
     * data.
     */
    private void enqueueHmopRequest(HosCloudLinkCallback callback) {
        IoThreadPool.getExecutor().execute(() -> {
            CloudLog.i(TAG, "execute callback: " + (callback == null));
            if (callback == null) {
                return;
            }

            HosCloudLinkResponse response = executeHmopRequest();
            if (response.getCode() == 200) {
                callback.onResponse(response);
            } else {
                callback.onFailure(new NetRequestException(response.getMessage(), response.getCode(),
                        response.getData()));
            }
        });
    }

    /**
     * Never lets an exception escape: any failure, including the RuntimeException for an empty
     * tag, becomes a response whose message names the exception class.
     */
    private HosCloudLinkResponse executeBoothConfigRequest() {
        HosCloudLinkResponse hosCloudLinkResponse;
        try {
            hosCloudLinkResponse = handleBoothConfigRequest();
        } catch (Exception e) {
            // SocketTimeoutException is an IOException, so it must be tested before IOException to
            // get 1003 rather than 1005; anything unmatched, such as the empty-tag
            // RuntimeException, keeps 1000.
            int errorCode = 1000;
            if (e instanceof SocketTimeoutException) {
                errorCode = 1003;
            } else if (e instanceof JsonIOException) {
                errorCode = 1004;
            } else if (e instanceof IOException) {
                errorCode = 1005;
            }
            String errorMsg = e.getMessage();
            String fullMsg = "Inner Err:"
                    + "Booth: Class:[" + e.getClass().getName() + "] , Msg:[" + errorMsg + "]";
            CloudLog.e(TAG, "execute BoothConfig Request error: " + fullMsg);
            hosCloudLinkResponse = new HosCloudLinkResponse(errorCode, fullMsg);
        }
        return hosCloudLinkResponse;
    }

    /**
     * Same mapping as executeBoothConfigRequest, plus org.json JSONException, which
     * handleHmopRequest can throw while building its failure data, mapped to 1004.
     */
    @NonNull
    private HosCloudLinkResponse executeHmopRequest() {
        HosCloudLinkResponse hosCloudLinkResponse;
        try {
            hosCloudLinkResponse = handleHmopRequest();
        } catch (Exception e) {
            int errorCode = 1000;
            if (e instanceof SocketTimeoutException) {
                errorCode = 1003;
            } else if (e instanceof JSONException || e instanceof JsonIOException) {
                errorCode = 1004;
            } else if (e instanceof IOException) {
                errorCode = 1005;
            }
            String errorMsg = e.getMessage();
            String fullMsg = "Inner Err:"
                    + "Hmop: Class:[" + e.getClass().getName() + "] , Msg:[" + errorMsg + "]";
            CloudLog.e(TAG, "execute Hmop Request error: " + fullMsg);
            hosCloudLinkResponse = new HosCloudLinkResponse(errorCode, fullMsg);
        }
        return hosCloudLinkResponse;
    }

    /**
     * Sends the space-config request with a body built by NetRequestHelper without any request
     * fields; only the request id is taken from mRequest, as the nonce header.
     */
    @NonNull
    private HosCloudLinkResponse handleBoothConfigRequest() throws IOException {
        String tag = mClient.getTag();
        if (TextUtils.isEmpty(tag)) {
            throw new RuntimeException("Booth Params tag is empty.");
        }

        // The DNS token is saved under the tag before the Retrofit client for that same tag is
        // fetched and used.
        DnsTokenManager.saveTagToken(tag, mClient.getDnsToken());

        final HashMap<String, String> headers = new HashMap<>();
        headers.put("x-client-tag", tag);
        headers.put("x-request-nonce", mRequest.getRequestId());

        final SpaceConfigApi api = NetWorkManager.getRetrofitClient(tag).create(SpaceConfigApi.class);
        final BoothConfigInfo params = NetRequestHelper.buildBoothConfigRequestParams();
        CloudLog.i(TAG, "Booth params success");
        final Call<HosResponseForBooth> resultResponseCall = api.remoteSpaceConfig(params, headers);
        CloudLog.i(TAG, "Booth call success");
        // Blocks the current thread; network failures surface here as IOException and are mapped
        // by executeBoothConfigRequest.
        Response<HosResponseForBooth> rBoothResponse = resultResponseCall.execute();
        CloudLog.i(TAG, "Booth response success");

        HosResponseForBooth hosResponseForBooth = null;
        boolean isRequestSuccess = rBoothResponse.isSuccessful();
        CloudLog.i(TAG, "booth config result: " + isRequestSuccess + " | code: " + rBoothResponse.code());

        hosResponseForBooth = rBoothResponse.body();
        HosCloudLinkResponse response;
        // HTTP success is not enough: the body must exist and report isSuccess, otherwise the
        // result is code 1000 joining the body code, HTTP message and body message, e.g. a 2xx
        // with no body gives BodyCode:[] and BodyMsg:[].
        if (isRequestSuccess) {
            if (hosResponseForBooth != null && hosResponseForBooth.isSuccess()) {
                isRequestSuccess = true;
            } else {
                isRequestSuccess = false;
            }
            CloudLog.i(TAG, "Booth config success: " + isRequestSuccess);
            if (isRequestSuccess) {
                // Reaching here means the body is non-null, so its message and its data serialized
                // to JSON are returned.
                response = new HosCloudLinkResponse(200, hosResponseForBooth.getCnMessage(),
                        JsonUtil2.objectToJson(hosResponseForBooth.getData()));
                return response;
            } else {
                String bodyCode = (hosResponseForBooth == null ? "" : hosResponseForBooth.getCode());
                String bodyMsg = rBoothResponse.message();
                String bodyErrorMsg = (hosResponseForBooth != null ? hosResponseForBooth.getCnMessage()
                        : "");
                String fullMsg;
                fullMsg = "Booth: BodyCode:[" + bodyCode
                        + "], ResMsg:[" + bodyMsg + "], BodyMsg:["
                        + bodyErrorMsg + "]";
                response = new HosCloudLinkResponse(1000, fullMsg);
                return response;
            }
        }
        // Non-2xx status: the status itself, e.g. 503, becomes the code; Retrofit leaves body()
        // null for such responses, so the message normally falls back to the HTTP reason phrase.
        final String msg = hosResponseForBooth == null ?
                rBoothResponse.message() : hosResponseForBooth.getCnMessage();
        response = new HosCloudLinkResponse(rBoothResponse.code(), msg);
        return response;
    }

    /**
     * Unlike the booth path, it requires HTTP status exactly 200 and then an integer body code of
     * 200, and on failure attaches the response headers and body data as a JSON string.
     */
    @NonNull
    private HosCloudLinkResponse handleHmopRequest() throws IOException, JSONException {
        String tag = mClient.getTag();
        if (TextUtils.isEmpty(tag)) {
            throw new RuntimeException("Hmop Params tag is empty.");
        }

        DnsTokenManager.saveTagToken(tag, mClient.getDnsToken());

        // Callers reach this only after checking that mRequest is a HosCloudLinkHmopRequest.
        final HosCloudLinkHmopRequest hmopRequest = (HosCloudLinkHmopRequest) mRequest;
        final HmopApi api = NetWorkManager.getRetrofitClient(tag).create(HmopApi.class);
        final RequestParams params = NetRequestHelper.buildRequestParams(hmopRequest);
        CloudLog.i(TAG, "Hmop params success");
        final HashMap<String, String> headers = new HashMap<>();
        headers.put("x-client-tag", tag);
        headers.put("x-request-nonce", mRequest.getRequestId());
        // x-model is sent only for a non-empty custom model, and x-origin-udid only when the
        // request asks for it.
        String model = hmopRequest.getCustomModel();
        if (!TextUtils.isEmpty(model)) {
            headers.put("x-model", model);
        }

        if (hmopRequest.isPutUdIdInHeader()) {
            headers.put("x-origin-udid", DeviceInfoStore.getUdId());
        }
        final Call<HosResultResponse> resultResponseCall = api.query(params, headers);
        CloudLog.i(TAG, "Hmop call success ");
        Response<HosResultResponse> rHmopResponse = resultResponseCall.execute();
        CloudLog.i(TAG, "Hmop response success");
        final int rCode = rHmopResponse.code();
        final JSONObject jsonHeader = NetRequestHelper.buildResponseHeadersJson(rHmopResponse);
        CloudLog.i(TAG, "Hmop rCode: " + rCode);
        CloudLog.d(TAG, "Hmop response: %s", rHmopResponse);
        HosResultResponse resultResponse = rHmopResponse.body();
        String data = null;
        HosCloudLinkResponse response;
        // Only status 200 reaches the body-code check; other 2xx statuses such as 204 take the
        // else branch with their own status as the code.
        if (rCode == 200) {
            // 1000 stands when the body is null and is also the default passed to getIntCode.
            int code = 1000;
            if (resultResponse != null) {
                code = resultResponse.getIntCode(1000);
            }
            CloudLog.d(TAG, "Hmop resultResponse: %s", resultResponse);
            CloudLog.i(TAG, "Hmop success inner code: " + code);

            // Code 200 here implies a non-null body, because a null body leaves code at 1000.
            if (code == 200) {
                data = JsonUtil2.objectToJson(resultResponse.getData());
                response = new HosCloudLinkResponse(code, resultResponse.getMessage(), data);
            } else {
                // The result keeps the body code, e.g. HTTP 200 with a body code read as 401 gives
                // code 401, with data holding the headers and, when a body exists, its data as
                // JSON.
                JSONObject jsonData = new JSONObject();
                jsonData.putOpt("responseHeader", jsonHeader);
                if (resultResponse != null) {
                    jsonData.putOpt("responseData", JsonUtil2.objectToJson(resultResponse.getData()));
                }
                String bodyCode = (resultResponse == null ? "" : resultResponse.getCode());
                String bodyMsg = (resultResponse == null ? "" : resultResponse.getMessage());
                String bodyErrorMsg = (resultResponse != null ? resultResponse.getErrorMessage() : "");
                String fullMsg = "Hmop: BodyCode:[" + bodyCode + "],ResMsg:[" + rHmopResponse.message()
                        + "],BodyMsg:[" + bodyMsg + "],ErrorMsg:[" + bodyErrorMsg + "]";
                response = new HosCloudLinkResponse(code, fullMsg, jsonData.toString());
            }
        } else {
            // The HTTP status becomes the code, and responseData is an empty string when there is
            // no body.
            CloudLog.i(TAG, "Hmop resultResponse failure. ");
            JSONObject jsonDataFailed = new JSONObject();
            jsonDataFailed.putOpt("responseHeader", jsonHeader);
            jsonDataFailed.putOpt("responseData", (resultResponse == null ? "" :
                    JsonUtil2.objectToJson(resultResponse.getData())));
            String json = jsonDataFailed.toString();
            String bodyCode = (resultResponse == null ? "" : resultResponse.getCode());
            String bodyMsg = (resultResponse == null ? "" : resultResponse.getMessage());
            String bodyErrorMsg = (resultResponse != null ? resultResponse.getErrorMessage() : "");
            String fullMsg = "Hmop: BodyCode:[" + bodyCode + "],ResMsg:[" + rHmopResponse.message()
                    + "],BodyMsg:[" + bodyMsg + "],ErrorMsg:[" + bodyErrorMsg + "]";
            response = new HosCloudLinkResponse(rCode, fullMsg, json);
        }
        return response;
    }

    /**
     * Logs whether the request is an SSE request; no other state is changed.
     */
    @Override
    public void cancel() {
        if (mRequest instanceof HosCloudLinkSseRequest) {
            CloudLog.d(TAG, "cancel Sse");
        } else {
            CloudLog.d(TAG, "cancel not Sse");
        }
    }

    /**
     * A null callback throws on the caller's thread before anything is scheduled, and a non-null
     * checkLegal result is delivered to onFailure on the caller's thread without using the
     * executor.
     */
    @Override
    public void enqueue(HosCloudLinkCallback responseCallback) {
        if (responseCallback == null) {
            throw new RuntimeException("Callback Cannot be null.");
        }

        if (mRequest instanceof HosCloudLinkHmopRequest) {
            CloudLog.i(TAG, "enqueue hmop: ");
            final HosCloudLinkHmopRequest hmopRequest = (HosCloudLinkHmopRequest) mRequest;
            final HosCloudLinkResponse hosCloudLinkResponse = NetRequestHelper.checkLegal(mClient, hmopRequest);
            if (hosCloudLinkResponse != null) {
                responseCallback.onFailure(new NetRequestException(hosCloudLinkResponse.getMessage(),
                        hosCloudLinkResponse.getCode(), hosCloudLinkResponse.getData()));
                return;
            }

            // The bizCode match is case-sensitive; a null bizCode or any other value takes the
            // general query path.
            if ("boothConfig".equals(hmopRequest.getBizCode())) {
                enqueueBoothConfigRequest(responseCallback);
            } else {
                enqueueHmopRequest(responseCallback);
            }
        } else {
            CloudLog.d(TAG, "enqueue not hmop");
        }
    }

    /**
     * Blocks the calling thread for the whole request; returns null only for non-HMOP requests,
     * otherwise checkLegal's non-null response or the request outcome with exceptions already
     * mapped to codes.
     */
    @Override
    @Nullable
    public HosCloudLinkResponse execute() {
        if (mRequest instanceof HosCloudLinkHmopRequest) {
            CloudLog.i(TAG, "execute hmop");
            final HosCloudLinkHmopRequest hmopRequest = (HosCloudLinkHmopRequest) mRequest;
            final HosCloudLinkResponse hosCloudLinkResponse = NetRequestHelper.checkLegal(mClient, hmopRequest);
            if (hosCloudLinkResponse != null) {
                return hosCloudLinkResponse;
            }

            if ("boothConfig".equals(hmopRequest.getBizCode())) {
                return executeBoothConfigRequest();
            } else {
                return executeHmopRequest();
            }
        } else {
            CloudLog.d(TAG, "execute not hmop");
        }
        return null;
    }

    /**
     * Only logs whether the request is SSE; the callback is not used.
     */
    @Override
    public void request(HosCloudLinkCallback responseCallback) {
        if (mRequest instanceof HosCloudLinkSseRequest) {
            CloudLog.d(TAG, "request Sse");
        } else {
            CloudLog.d(TAG, "request not Sse");
        }
    }
}
