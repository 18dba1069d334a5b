/*
 * Sends authenticated requests to a cloud gateway and turns the outcome into an
 * IntelligentAccessResponse code. Each call first gets a token from
 * IntelligentAccessService.authSync, using the auth type the subclass returns from getAuthType. It
 * then posts the body with the unified headers plus the caller's headers. String, form-data, byte
 * and file bodies go through the postSyncV2 pipeline; byte uploads with a status callback go
 * through postSync. A reply whose JSON code marks the token as rejected makes
 * accessTokenInfoHolder store an empty token for that gateway. createWsClient reuses the same
 * token and header steps to open a WebSocket.
 */
package com.hihonor.intellianalytics.unifiedaccess.access;

import android.text.TextUtils;

import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessAuthType;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessService;
import com.hihonor.intellianalytics.unifiedaccess.ConnectMode;
import com.hihonor.intellianalytics.unifiedaccess.auth.AuthCodeDesc;
import com.hihonor.intellianalytics.unifiedaccess.auth.IntelligentAccessAuthResp;
import com.hihonor.intellianalytics.unifiedaccess.base.AbstractAccessMethod;
import com.hihonor.intellianalytics.unifiedaccess.bean.AbstractStatusCallback;
import com.hihonor.intellianalytics.unifiedaccess.ws.WebSocketProxy;
import com.hihonor.intellianalytics.utils.log.RunLog;
import com.hihonor.intellianalytics.utils.tools.GsonUtils;

import java.util.Map;
import java.util.Optional;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/** 基于智能分析云服务鉴权封装的请求类 */
public abstract class AbstractAccessService extends AbstractAccessMethod {
    /**
     * Stored as both the wall-clock and the elapsed expiry time when a cloud rejection blanks the
     * gateway's token.
     */
    private static final long TOKEN_EXPIRED_TIME = -1;
    private static final String RESP_BODY = "respBody";
    private static final String HTTP_CODE = "httpCode";

    /**
     * Compared as strings with CommonCloudResponseBody.getCode(); a reply with either code counts
     * as a token rejection.
     */
    private static final String INVALID_TOKEN_CODE = "101103100200";
    private static final String AUTH_FAILED_CODE = "101112100105";

    /**
     * Outcomes: an empty token sends nothing and returns GET_CERT_FAILED_OF_PKI or AUTH_FAILED. No
     * reply gives ACCESS_FAILED with httpCode left at 0 and no body. A rejection code in the body
     * gives ACCESS_FAILED, and anything else gives ACCESS_SUCCESS. So ACCESS_SUCCESS only means a
     * reply arrived without a rejection code, and callers must still check httpCode and the body.
     */
    private IntelligentAccessResponse executeRequestSyncWith(final IntelligentAccessContext intelligentHttpRequest,
                                                             final Object requestBody) {
        String gateway = intelligentHttpRequest.getRequestGateWay();
        IntelligentAccessAuthResp intelligentAccessAuthResp = IntelligentAccessService.getInstance()
                .authSync(getAuthType(), gateway, intelligentHttpRequest.isAuthV2(), ConnectMode.DEFAULT);
        String token = intelligentAccessAuthResp.getAccessToken();
        if (TextUtils.isEmpty(token)) {
            // Only the PKI certificate failure gets its own code; every other auth failure
            // collapses into AUTH_FAILED.
            if (AuthCodeDesc.GET_CERT_FAILED_OF_PKI.getCode() == intelligentAccessAuthResp.getCode()) {
                return new IntelligentAccessResponse(AccessCodeDesc.GET_CERT_FAILED_OF_PKI);
            }
            return new IntelligentAccessResponse(AccessCodeDesc.AUTH_FAILED);
        }

        // The gateway is resolved to a base URL through getAccessUrl, and the context's path and
        // timeout are passed through unchanged.
        Optional<IntelliAccessInnerRsp> intelliAccessInnerRspOptional =
                postSyncV2(
                        getAccessUrl(gateway),
                        intelligentHttpRequest.getPath(),
                        intelligentHttpRequest.getTimeOut(),
                        genHttpHeaders(intelligentHttpRequest.getHeaders(), token),
                        requestBody);
        if (!intelliAccessInnerRspOptional.isPresent()) {
            return new IntelligentAccessResponse(AccessCodeDesc.ACCESS_FAILED);
        }
        IntelliAccessInnerRsp intelliAccessInnerRsp = intelliAccessInnerRspOptional.get();
        // A token rejection overwrites the cached token for this gateway and returns ACCESS_FAILED
        // with the cloud body.
        if (isAccessResponseTokenExpired(intelliAccessInnerRsp.respBody)) {
            RunLog.w(getLogTag(), "cloud token expired and clear native token");
            // The expiry times are stored along with the emptied token, and the gateway is the
            // key, so only this gateway's token is affected.
            accessTokenInfoHolder.putAndStoreToSp("", TOKEN_EXPIRED_TIME, TOKEN_EXPIRED_TIME, gateway);
            return new IntelligentAccessResponse(AccessCodeDesc.ACCESS_FAILED, intelliAccessInnerRsp.respBody,
                    intelliAccessInnerRsp.httpCode);
        }
        return new IntelligentAccessResponse(AccessCodeDesc.ACCESS_SUCCESS, intelliAccessInnerRsp.respBody,
                intelliAccessInnerRsp.httpCode);
    }

    /**
     * 执行表单数据同步请求
     *
     * @param intelligentHttpRequest 接入方请求体
     * @param fdRequest {@link FormDataRequest}
     * @return 返回 {@link IntelligentAccessResponse} 表示 HTTP 请求结果
     */
    public IntelligentAccessResponse execute(final IntelligentAccessContext intelligentHttpRequest,
                                             final FormDataRequest fdRequest) {
        // FormDataRequest is passed as Object, so overload resolution picks the two-argument
        // postSyncV2 pipeline.
        return executeRequestSyncWith(intelligentHttpRequest, fdRequest);
    }

    /**
     * 执行基于byte数组的同步请求
     *
     * @param intelligentHttpRequest 接入方请求体
     * @param intelliAccessByteRequest {@link IntelliAccessByteRequest}
     * @return 返回 {@link IntelligentAccessResponse}
     */
    public IntelligentAccessResponse executeUploadBytes(final IntelligentAccessContext intelligentHttpRequest,
                                                        final IntelliAccessByteRequest intelliAccessByteRequest) {
        return executeRequestSyncWith(intelligentHttpRequest, intelliAccessByteRequest);
    }

    /**
     * Same steps and result mapping as the two-argument version, except that the body and callback
     * go to postSync instead of postSyncV2.
     */
    private IntelligentAccessResponse executeRequestSyncWith(
            final IntelligentAccessContext intelligentHttpRequest,
            final Object requestBody, final AbstractStatusCallback callback) {
        String gateWay = intelligentHttpRequest.getRequestGateWay();
        IntelligentAccessAuthResp intelligentAccessAuthResp = IntelligentAccessService.getInstance()
                .authSync(getAuthType(), gateWay, intelligentHttpRequest.isAuthV2(), ConnectMode.DEFAULT);
        String token = intelligentAccessAuthResp.getAccessToken();
        if (TextUtils.isEmpty(token)) {
            if (AuthCodeDesc.GET_CERT_FAILED_OF_PKI.getCode() == intelligentAccessAuthResp.getCode()) {
                return new IntelligentAccessResponse(AccessCodeDesc.GET_CERT_FAILED_OF_PKI);
            }
            return new IntelligentAccessResponse(AccessCodeDesc.AUTH_FAILED);
        }

        Optional<IntelliAccessInnerRsp> intelliAccessInnerRspOptional =
                postSync(
                        getAccessUrl(gateWay),
                        intelligentHttpRequest.getPath(),
                        intelligentHttpRequest.getTimeOut(),
                        genHttpHeaders(intelligentHttpRequest.getHeaders(), token),
                        requestBody,
                        callback);
        if (!intelliAccessInnerRspOptional.isPresent()) {
            return new IntelligentAccessResponse(AccessCodeDesc.ACCESS_FAILED);
        }
        IntelliAccessInnerRsp intelliAccessInnerRsp = intelliAccessInnerRspOptional.get();
        if (isAccessResponseTokenExpired(intelliAccessInnerRsp.respBody)) {
            RunLog.w(getLogTag(), "cloud token expired and clear native token");
            accessTokenInfoHolder.putAndStoreToSp("", TOKEN_EXPIRED_TIME, TOKEN_EXPIRED_TIME, gateWay);
            return new IntelligentAccessResponse(
                    AccessCodeDesc.ACCESS_FAILED,
                    intelliAccessInnerRsp.respBody,
                    intelliAccessInnerRsp.httpCode);
        }
        return new IntelligentAccessResponse(
                AccessCodeDesc.ACCESS_SUCCESS,
                intelliAccessInnerRsp.respBody,
                intelliAccessInnerRsp.httpCode);
    }

    /**
     * 执行同步请求
     *
     * @param intelligentHttpRequest 接入方请求体
     * @param body 请求体
     * @return 返回 {@link IntelligentAccessResponse} 表示 HTTP 请求结果
     */
    public IntelligentAccessResponse execute(final IntelligentAccessContext intelligentHttpRequest,
                                             final String body) {
        // The raw string body takes the same postSyncV2 path as the form-data, byte and file
        // overloads.
        return executeRequestSyncWith(intelligentHttpRequest, body);
    }

    /**
     * 执行基于byte数组的同步请求
     *
     * @param intelligentContext 智能体统一接入的基本请求上下文请求体
     * @param byteRequest {@link IntelliAccessByteRequest}
     * @param callback {@link AbstractStatusCallback}
     * @return 返回 {@link IntelligentAccessResponse}
     */
    public IntelligentAccessResponse executeUploadBytes(final IntelligentAccessContext intelligentContext,
                                                        final IntelliAccessByteRequest byteRequest, final AbstractStatusCallback callback) {
        // Three arguments select the callback pipeline, so the upload goes through postSync with
        // this callback.
        return executeRequestSyncWith(intelligentContext, byteRequest, callback);
    }

    /**
     * 生成所有的请求头，包含 Android 统一接入框架自己的请求头
     *
     * @param requestHttpHeaders 接入方传递的请求头
     * @param token 智能体统一接入框架鉴权返回的 token
     * @return 返回最终所有的请求头
     */
    private Map<String, String> genHttpHeaders(Map<String, String> requestHttpHeaders, String token) {
        // Unified headers are added first, then the caller's headers are put over them. On a key
        // clash the caller's value wins. requestHttpHeaders must not be null, or the loop throws
        // NullPointerException.
        Map<String, String> httpHeaders = genUnifiedHttpHeaders(token);
        for (Map.Entry<String, String> entry : requestHttpHeaders.entrySet()) {
            httpHeaders.put(entry.getKey(), entry.getValue());
        }

        return httpHeaders;
    }

    /**
     * 判断本次智能云通用返回中的 json body 体的 token 是否过期
     *
     * @param responseBody http 请求 body
     * @return true 表示本地或云端 token 过期
     */
    private boolean isAccessResponseTokenExpired(String responseBody) {
        // A body that yields no parsed object counts as not expired, so non-JSON replies never
        // clear the token.
        IntelligentAccessResponse.CommonCloudResponseBody commonCloudResponseBody =
                GsonUtils.parseStrToObject(responseBody, IntelligentAccessResponse.CommonCloudResponseBody.class)
                        .orElse(null);
        return commonCloudResponseBody != null
                && (INVALID_TOKEN_CODE.equals(commonCloudResponseBody.getCode())
                || AUTH_FAILED_CODE.equals(commonCloudResponseBody.getCode()));
    }

    /**
     * 创建WebSocket客户端
     */
    public Optional<WebSocket> createWsClient(final IntelligentAccessContext intelligentContext,
                                              final WebSocketListener webSocketListener) {
        // Gets a token the same way as the HTTP pipelines, then builds the WebSocket upgrade
        // request with the same merged headers.
        String gateWay = intelligentContext.getRequestGateWay();
        IntelligentAccessAuthResp intelligentAccessAuthResp = IntelligentAccessService.getInstance()
                .authSync(getAuthType(), gateWay, intelligentContext.isAuthV2(), ConnectMode.DEFAULT);
        String token = intelligentAccessAuthResp.getAccessToken();
        // Only a PKI certificate failure stops here. Other auth failures carry on and build the
        // request with the empty token in the headers.
        if (TextUtils.isEmpty(token) && AuthCodeDesc.GET_CERT_FAILED_OF_PKI.getCode() == intelligentAccessAuthResp.getCode()) {
            return Optional.empty();
        }
        String wsTempUrl = getAccessUrl(gateWay).replace("https", "wss");
        // The ws path is joined directly, so it must start with "/" unless the base URL ends with
        // one.
        String url = wsTempUrl + intelligentContext.getWsPath();
        RunLog.i(getLogTag(), "ws url is " + url);
        Headers headers = Headers.of(genHttpHeaders(intelligentContext.getHeaders(), token));
        Request request = new Request.Builder().url(url).headers(headers).build();
        // Optional.of needs a non-null socket from the proxy, or it throws NullPointerException.
        return Optional.of(WebSocketProxy.getInstance().createWsClient(request, webSocketListener));
    }

    /**
     * 执行文件上传同步请求
     *
     * @param intelligentHttpRequest 接入方请求体
     * @param intelliAccessFileRequest {@link IntelliAccessFileRequest}
     * @return 返回 {@link IntelligentAccessResponse} 表示 HTTP 请求结果
     */
    public IntelligentAccessResponse executeUploadFiles(final IntelligentAccessContext intelligentHttpRequest,
                                                        final IntelliAccessFileRequest intelliAccessFileRequest) {
        // File uploads follow the same postSyncV2 pipeline and response mapping as the other
        // two-argument overloads.
        return executeRequestSyncWith(intelligentHttpRequest, intelliAccessFileRequest);
    }

    /**
     * Read on every call and passed to authSync, so each subclass gets its tokens under its own
     * auth type.
     */
    public abstract IntelligentAccessAuthType getAuthType();
}
