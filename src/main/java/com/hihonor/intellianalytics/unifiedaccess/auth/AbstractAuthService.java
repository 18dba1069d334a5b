/*
 * Gets and caches access tokens per gateway. auth uses the token in accessTokenInfoHolder while it
 * is valid. Otherwise one thread at a time reloads the stored copy and, if that is also stale,
 * calls the subclass's executeAuthRequest. It parses the reply and stores the token with an expiry
 * moved five minutes earlier. In PRECONNECT mode for the data platform gateway, a heartbeat GET is
 * fired on a pool thread to warm the connection. A failed auth reports a certificate failure when
 * isCertInvalid is set, otherwise a plain auth failure.
 */
package com.hihonor.intellianalytics.unifiedaccess.auth;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hihonor.intellianalytics.unifiedaccess.auth.data.AccessTokenAuthResp;
import com.hihonor.intellianalytics.unifiedaccess.base.AbstractAccessMethod;
import com.hihonor.intellianalytics.unifiedaccess.ConnectMode;
import com.hihonor.intellianalytics.unifiedaccess.LogMessageBuilder;
import com.hihonor.intellianalytics.unifiedaccess.http.HttpUtils;
import com.hihonor.intellianalytics.unifiedaccess.url.AccessUrlManager;
import com.hihonor.intellianalytics.utils.ThreadPoolExecutorUtil;
import com.hihonor.intellianalytics.utils.log.RunLog;
import com.hihonor.intellianalytics.utils.tools.GsonUtils;

import java.io.IOException;
import java.util.Optional;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/** 统一接入-鉴权抽象类定义 */
public abstract class AbstractAuthService extends AbstractAccessMethod {
    /** 证书是否无效 */
    public boolean isCertInvalid = false;
    /** 鉴权路径 */
    public static final String AUTH = "/aicloud/auth/v1/token/get";
    public static final String AUTHV2 = "/aicloud/auth/v2/token/get";
    public static final String CHALLENGE = "/aicloud/auth/v1/challenge/get";
    /** 鉴权超时时间 */
    public static final long POST_TIME_OUT = 10000;

    /** 额外加的线程时间 */
    private static final long ADDITIONAL_THREAD_TIME = 500;

    /** DP平台心跳接口 */
    private static final String DP_HEARTBEAT = "/aicloud/heartbeat";

    /** 响应参数 token */
    public static final String RESP_BODY = "respBody";

    /** 提前5分钟更新token */
    private static final long FIVE_MINUTE_2_SECONDS = 60L * 5L;

    /** 秒转为毫秒 */
    private static final long SECONDS_2_MILL = 1000L;

    /**
     * One fair permit means only one thread refreshes at a time. Waiters give up after
     * POST_TIME_OUT + ADDITIONAL_THREAD_TIME = 10500 ms, which is slightly longer than the auth
     * request timeout.
     */
    private final Semaphore lock = new Semaphore(1, true);

    /**
     * 检测 token 是否有效
     *
     * @param gateWay 请求方
     * @return true token 有效
     */
    private boolean checkAccessToken(String gateWay, boolean enableTokenV2, ConnectMode connectMode) {
        // Fast path without the lock. Only this branch and the stored-copy branch trigger
        // preConnect.
        if (accessTokenInfoHolder.isTokenValid(gateWay)) {
            preConnect(gateWay, connectMode);
            return true;
        } else {
            try {
                RunLog.d(getLogTag(), "The token expires before requesting authentication");
                // If the wait times out, no refresh is tried. The recheck below still succeeds
                // when another thread stored a token in the meantime.
                if (lock.tryAcquire(POST_TIME_OUT + ADDITIONAL_THREAD_TIME, TimeUnit.MILLISECONDS)) {
                    // Another thread may have refreshed and stored a token while this one waited,
                    // so the stored copy is checked before calling the cloud again.
                    if (checkAccessTokenBySp(gateWay)) {
                        lock.release();
                        preConnect(gateWay, connectMode);
                        return true;
                    }

                    RunLog.i(getLogTag(), "begin requesting cloud authentication");
                    updateAccessTokenInfo(gateWay, enableTokenV2);
                    lock.release();
                }
            } catch (InterruptedException e) {
                RunLog.e(getLogTag(), "checkAccessToken InterruptedException", e);
            }

            // Shared by the timeout, interrupt and refresh paths. A token that became valid here
            // is returned without preConnect.
            if (accessTokenInfoHolder.isTokenValid(gateWay)) {
                return true;
            }
            RunLog.w(getLogTag(), "The token expires after requesting authentication");
            return false;
        }
    }

    /**
     * 检查SP中更新的token是否是有效
     *
     * @param gateWay 网关
     * @return true表示token有效
     */
    private boolean checkAccessTokenBySp(String gateWay) {
        RunLog.i(getLogTag(), "loadFromSp_key : " + gateWay);
        // Loading the stored copy into the holder is what lets the following isTokenValid see a
        // token written by another thread.
        accessTokenInfoHolder.loadFromSp(gateWay);
        return accessTokenInfoHolder.isTokenValid(gateWay);
    }

    /**
     * 请求网关的心跳接口进行预连接
     *
     * @param gateWay 网关
     */
    private void doPreConnect(String gateWay) {
        // No URL is configured for the gateway, so there is nothing to warm and the heartbeat is
        // skipped.
        String accessUrl = AccessUrlManager.getInstance().getAccessUrl(gateWay);
        if (TextUtils.isEmpty(accessUrl)) {
            RunLog.e(getLogTag(), "accessUrl is empty when preConnect.");
            return;
        }

        try {
            // The response is only logged and then closed to release the connection. A null
            // response logs code -1.
            Response response = HttpUtils.getInstance().get(accessUrl + DP_HEARTBEAT);
            RunLog.d(
                    getLogTag(),
                    "preConnect result code is "
                            + Optional.ofNullable(response).map(Response::code).orElse(-1));
            Optional.ofNullable(response).ifPresent(Response::close);
        } catch (IOException e) {
            RunLog.e(
                    getLogTag(),
                    LogMessageBuilder.create("preConnect IOException:").append(e.getMessage()).toString());
        }
    }

    /**
     * 解析返回的 tokenData 信息
     *
     * @param respBody 后台返回的数据
     * @return 返回 tokenData 信息
     */
    @Nullable
    private AccessTokenAuthResp.TokenData parseTokenDataBy(String respBody) {
        Gson gson = GsonUtils.createInstanceByDefault();
        // A malformed body throws JsonSyntaxException, which updateAccessTokenInfo catches.
        AccessTokenAuthResp accessTokenAuthResp = gson.fromJson(respBody, AccessTokenAuthResp.class);
        if (accessTokenAuthResp == null) {
            RunLog.e(getLogTag(), "isInvalidAuthResp: auth resp is null!");
            return null;
        }

        // Success is the string "0". Any other code, including a missing one, yields null and
        // leaves the cached token unchanged.
        if (!"0".equals(accessTokenAuthResp.getCode())) {
            RunLog.e(
                    getLogTag(),
                    LogMessageBuilder.create("updateAccessTokenInfo code is: ")
                            .append(accessTokenAuthResp.getCode())
                            .toString());
            return null;
        }
        return accessTokenAuthResp.getData();
    }

    /**
     * 如果是预连接，则执行
     *
     * @param gateWay 网关
     */
    private void preConnect(String gateWay, ConnectMode connectMode) {
        // The heartbeat runs only for PRECONNECT and exactly the gateway name
        // "dataPlatformGateway". It runs on the pool, so auth never waits for it.
        if (ConnectMode.PRECONNECT.equals(connectMode) && "dataPlatformGateway".equals(gateWay)) {
            ThreadPoolExecutorUtil.getInstance()
                    .getThreadPool()
                    .execute(() -> doPreConnect(gateWay));
        }
    }

    /**
     * 更新 HttpClient 的 token 信息
     *
     * @param enableTokenV2 是否适用用v2版本的认证
     * @param gateWay 请求的域名，ex：dataPlatformGateway
     */
    private synchronized void updateAccessTokenInfo(String gateWay, boolean enableTokenV2) {
        // Synchronized on the instance in addition to the semaphore held by checkAccessToken. Each
        // early return leaves the old token in the holder.
        try {
            Optional<String> resultOptional = executeAuthRequest(gateWay, enableTokenV2);
            if (!resultOptional.isPresent()) {
                RunLog.e(getLogTag(), "result of post request is empty");
                return;
            }

            // The auth result is a JSON wrapper whose respBody string holds the cloud reply. If
            // respBody is missing, JSONException is caught below.
            JSONObject postResult = new JSONObject(resultOptional.get());
            final String respBody = postResult.getString(RESP_BODY);
            AccessTokenAuthResp.TokenData tokenData = parseTokenDataBy(respBody);
            if (tokenData == null) {
                RunLog.e(getLogTag(), "tokenData is null when request success");
                return;
            }

            final String accessToken = tokenData.getAccessToken();
            if (TextUtils.isEmpty(accessToken)) {
                RunLog.e(getLogTag(), "accessToken is empty when request success");
                return;
            }

            // The expiry is in seconds and reduced by 300. For example, 3600 becomes 3300, and
            // 3,300,000 ms is added to both wall-clock time and elapsedRealtime. An expiry under
            // 300 gives a time already in the past.
            long expireTime = tokenData.getExpireTime() - FIVE_MINUTE_2_SECONDS;
            long expireSystemTime = expireTime * SECONDS_2_MILL + System.currentTimeMillis();
            long expireElapsedTime = expireTime * SECONDS_2_MILL + SystemClock.elapsedRealtime();
            accessTokenInfoHolder.putAndStoreToSp(accessToken, expireSystemTime, expireElapsedTime,
                    gateWay);
            RunLog.i(getLogTag(), "putAndStoreToSp:" + gateWay
                    + "; expireSystemTime:" + expireSystemTime
                    + "; expireElapsedTime:" + expireElapsedTime);
        } catch (JsonSyntaxException | JSONException e) {
            RunLog.e(
                    getLogTag(),
                    LogMessageBuilder.create("updateAccessTokenInfo: ")
                            .append(e.getClass().getSimpleName())
                            .toString(),
                    e);
        }
    }

    /**
     * 执行同步鉴权操作，其中包含鉴权结果
     *
     * @param gateWay 平台
     * @return {@link IntelligentAccessAuthResp}
     */
    public IntelligentAccessAuthResp auth(final String gateWay, final boolean enableTokenV2,
                                          final ConnectMode connectMode) {
        if (checkAccessToken(gateWay, enableTokenV2, connectMode)) {
            // checkAccessToken returned true only after isTokenValid, so the holder has token info
            // for this gateway.
            String token = accessTokenInfoHolder.getTokenInfo(gateWay).getToken();
            return new IntelligentAccessAuthResp(
                    AuthCodeDesc.AUTH_SUCCESS, token, genUnifiedHttpHeaders(token));
        }
        // A token failure is reported as a certificate failure only while isCertInvalid is true.
        if (isCertInvalid) {
            return new IntelligentAccessAuthResp(AuthCodeDesc.GET_CERT_FAILED_OF_PKI);
        }
        return new IntelligentAccessAuthResp(AuthCodeDesc.AUTH_FAILED);
    }

    /**
     * 同步执行鉴权
     *
     * @param gateWay 平台
     * @return {@link Optional<String>} 鉴权返回的结果
     */
    public abstract Optional<String> executeAuthRequest(final String gateWay, final boolean enableTokenV2);
}
