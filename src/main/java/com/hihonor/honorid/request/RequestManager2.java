/*
 * Sends account-server requests with a bounded retry loop, either inline through sendRequestSync
 * or on a fixed pool of 12 threads through sendRequestAsync. sendRequestWithRetry counts attempts
 * and turns thrown exceptions into response codes, sendRequest checks network and throttling
 * before the HTTP call, and handleResponseCode parses a 200 body, follows a 307, records a 429 or
 * retries. On a 200, service-token responses may chain one more auth request, and an expired
 * session triggers getNewSession, which sends a fresh ServiceTokenRequest and then replays the
 * original request. All this recursion runs on the calling thread, so the per-thread TGC flag set
 * in getNewSession reaches the nested request's handleResponseOk.
 */
package com.hihonor.honorid.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.hihonor.honorid.core.data.HonorAccount;
import com.hihonor.honorid.core.exception.TokenInvalidatedException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.Headers;
import okhttp3.Response;

import org.xmlpull.v1.XmlPullParserException;

import unnamed.AccountCache;
import unnamed.CommonHelper;
import unnamed.CountrySiteRequest;
import unnamed.GlobalConfigDownloader;
import unnamed.LogUtil3;
import unnamed.MagicProvider;
import unnamed.OpLogReporter;
import unnamed.OpLogRequest;
import unnamed.SiteIdUtil;
import unnamed.SystemUtil;
import unnamed.ServiceTokenRequest;
import unnamed.ThrottlingManager;

/**
 * Holds no instance state; the only shared state is the thread pool and the per-thread flag.
 */
public final class RequestManager2 {
    /**
     * Kept per pool thread. getNewSession sets it so that the next ServiceTokenRequest response it
     * triggers also runs autoCheckSession. handleResponseOk clears it.
     */
    private static final ThreadLocal<Boolean> TGC_FROM_SESSION_EXPIRED = new ThreadLocal<Boolean>();

    /**
     * 最多开12个线程，额外的线程放到队列中，追加请求时从队列头取出线程；如果需要执行的线程多于12个，超过线程池规模的线程会排队等待。
     */
    private static final ExecutorService threadPool = Executors.newFixedThreadPool(12);

    /**
     * Returns at once; the result reaches resultHandler from a pool thread, and nothing is sent
     * when resultHandler is null.
     */
    public static void sendRequestAsync(Context context, Request2 request, String cookie, Handler resultHandler) {
        LogUtil3.info("RequestManager", "Start sendRequestAsyn, request name is:"
                + MagicProvider.toLogText(request.getRequestName()), true);
        // A non-positive site id is replaced by one derived from the cookie before the request is
        // queued.
        if (request.getSiteId() <= 0) {
            LogUtil3.info("RequestManager", "Invalid siteID, start setGlobalSiteId.", true);
            int siteid = SiteIdUtil.getSiteId(context, cookie);
            request.setGlobalSiteId(context, siteid);
        }

        RequestThread thread = new RequestThread(context, request, resultHandler, cookie);
        threadPool.execute(thread);
    }

    /**
     * Closes the operation log of the attempt just made: it stamps the end time, reports it and
     * resets it for the next attempt.
     */
    private static void prepareRequest(Context context, Request2 request) {
        // Operation-log requests are skipped so that reporting a log does not produce another log,
        // and 1007 (no network) attempts are not reported.
        if (!(request instanceof OpLogRequest) && request.getResponseCode() != 1007) {
            request.setEndTime(MagicProvider.getCurrentTime());
            OpLogReporter.report(request.getOpLog(context), context);
            request.resetOpLog();
        }
    }

    /**
     * Runs only when a global config download is needed and the request is neither a
     * CountrySiteRequest nor an OpLogRequest; a failed download or IOException leaves the request
     * untouched.
     */
    private static void retryAfterGlobalDownload(Context context, Request2 request, String cookie,
            int startFromTimes, int startSiteId, boolean bSync) {
        if (shouldDownloadGlobal(context, request)) {
            LogUtil3.info("RequestManager", "Download global from sendRequestSyn.", true);
            try {
                // 下载global文件
                boolean download = GlobalConfigDownloader.download(context, null);
                if (download) {
                    LogUtil3.info("RequestManager", "Start to request again after refresh global.", true);

                    // Sets the site id again with its current value so that it is resolved against
                    // the freshly downloaded global config.
                    request.setGlobalSiteId(context, request.getSiteId());

                    // The nested attempt keeps the attempt count, restarts the site index at 0 and
                    // passes the incoming value through as gotoSiteTimes.
                    sendRequestWithRetry(context, request, cookie, startFromTimes, 0, startSiteId, bSync);
                }
            } catch (IOException ex) {
                LogUtil3.error("RequestManager", "IOException when download global.", true);
            }
        }

    }

    /**
     * Turns the request's remaining tries into a starting count: getRequestTimes() of 3 gives 0
     * and up to three attempts (0→1→2→3), while 1 gives 2, so the only attempt is preceded by a
     * global config check.
     */
    public static Bundle sendRequestSync(Context context, Request2 request, String cookie) {
        sendRequestWithRetry(context, request, cookie, 3 - request.getRequestTimes(), 0, 0, false);

        Bundle responseBundle = request.getResponseBundle();
        // Result data is merged only when HTTP succeeded and the server's result code is 0;
        // otherwise the caller gets the response bundle alone.
        if (200 == request.getResponseCode()) {
            if (0 == request.getResultCode()) {
                responseBundle.putAll(request.getResultBundle());
            }
        }
        return responseBundle;
    }

    /**
     * Count 2 marks the last allowed attempt, so a global config refresh (and possibly a nested
     * attempt) is tried before it; 3 or more ends the loop.
     */
    private static boolean shouldRetry(Context context, Request2 request, String cookie, int startFromTimes,
            int startSiteId, boolean bSync) {
        if (startFromTimes == 2) {
            LogUtil3.info("RequestManager", "Will check and download global file.", true);
            retryAfterGlobalDownload(context, request, cookie, startFromTimes, startSiteId, bSync);
            return true;
        } else if (startFromTimes >= 3) {
            LogUtil3.info("RequestManager", "exceed max request try time", true);
            return false;
        }
        return true;
    }

    /**
     * Runs after a 200 body has been parsed and the session cookie stored; any
     * TokenInvalidatedException propagates to sendRequestWithRetry, which records code 3000.
     */
    private static void handleResponseOk(Request2 request, int startSiteId, Context context, String cookie,
            int startFromTimes, int gotoSiteTimes, boolean bSync) throws TokenInvalidatedException {
        LogUtil3.info("RequestManager", "handleResponseOK ==", true);

        boolean isAuth = request instanceof ServiceTokenRequest;

        if (isAuth) {
            LogUtil3.info("RequestManager", "handleResponseOK instanceof ServiceTokenAuthRequest ", true);

            // May start a nested session request before the account is updated below.
            doAnotherServiceTokenRequest(request, startSiteId, context, cookie, startFromTimes, gotoSiteTimes, bSync);

            if (((ServiceTokenRequest) request).needUpdateAccount()) {
                // When bSync is true (a nested auth request from doAnotherServiceTokenRequest),
                // the account is saved only on the first hop, where gotoSiteTimes is 1.
                if (!bSync || gotoSiteTimes == 1) {
                    updateHonorAccount(request, context);
                }
            }
        }

        // Ordinary requests are always checked for token and session expiry.
        if (!isAuth) {
            LogUtil3.info("RequestManager",
                    "handleResponseOK not instanceof ServiceTokenAuthRequest ", true);

            autoCheckSession(context, request, cookie, startFromTimes, startSiteId, gotoSiteTimes, bSync);
        } else if (Boolean.TRUE.equals(TGC_FROM_SESSION_EXPIRED.get())) {
            LogUtil3.info("RequestManager", "handleResponseOK isTGCFromSessionExpired ", true);
            setTgcFromSessionExpired(false);
            autoCheckSession(context, request, cookie, startFromTimes, startSiteId, gotoSiteTimes, bSync);
        }
    }

    /**
     * Same as handleError but keeps the exception message as the recorded detail instead of the
     * tag.
     */
    private static void handleErrorWithDetail(Request2 request, int startFromTimes, String errorTag, int errorCode,
            String errorDetail) {
        LogUtil3.error("RequestManager", errorTag, true);
        request.setResponseCode(errorCode);
        request.recordResult(startFromTimes, errorCode, errorDetail);
    }

    /**
     * The first argument is stored as the attempt index in the request's result record; callers
     * pass the site index there.
     */
    private static void handleError(Request2 request, int startFromTimes, String errorTag, int errorCode) {
        LogUtil3.error("RequestManager", errorTag, true);
        request.setResponseCode(errorCode);
        request.recordResult(startFromTimes, errorCode, errorTag);
    }

    /**
     * Reads the whole body and decodes it as UTF-8; a missing response or body gives an empty
     * string, which sendRequest passes on to parsing.
     */
    private static String readBody(Response httpResponse) throws IOException {
        String body = "";
        if (httpResponse != null) {
            if (httpResponse.body() != null) {
                byte[] b = httpResponse.body().bytes();
                body = new String(b, "UTF-8");
            }
        }

        return body;
    }

    /**
     * Only the final branch retries; a 429 is recorded and the attempt ends, and a 200 with a null
     * body does nothing further.
     */
    private static void handleResponseCode(Response httpResponse, Request2 request, int startFromTimes, int responseCode,
            Context context, String cookie, int startSiteId, Headers headers, String responseXMLContent,
            int gotoSiteTimes, boolean bSync) throws TokenInvalidatedException, IOException, XmlPullParserException {
        if (200 == responseCode) {
            if (responseXMLContent != null) {
                LogUtil3.info("RequestManager", "parse response start", true);

                // URL-type requests carry form-style content; every other type is parsed as XML.
                if (Request2.RequestType.URLType.equals(request.getRequestType())) {
                    request.parseUrlContent(responseXMLContent);
                } else {
                    request.parseXmlContent(responseXMLContent);
                }

                // An empty detail marks this site attempt as successful.
                request.recordResult(startSiteId, 200, "");
                LogUtil3.info("RequestManager", "parse response end", true);

                // 成功解析，获取Cookie并记录

                String srcCookie = "";

                // With several Set-Cookie headers, the last one containing JSESSIONID wins; if
                // none contains it, the cookie stays empty and nothing is saved.
                if (MagicProvider.isMultiCookieEnabled(context)) {
                    List<String> headerArr = headers.values("Set-Cookie");

                    for (String header : headerArr) {
                        if (header.contains("JSESSIONID")) {
                            srcCookie = header;
                        }
                    }
                } else {
                    if (headers != null) {
                        srcCookie = headers.get("Set-Cookie");
                    }
                }

                saveSessionCookie(context, request, srcCookie);
                handleResponseOk(request, startSiteId, context, cookie, startFromTimes, gotoSiteTimes, bSync);
            }
        } else if (307 == responseCode) {
            handleRedirect(httpResponse, request, startFromTimes, context, cookie, startSiteId, gotoSiteTimes, bSync);
        } else if (429 == responseCode) {
            // Stores the server's limit so that isThrottled refuses matching requests before they
            // reach the network.
            recordThrottle(headers);
        } else {
            // Any other status, such as 500, is recorded and the request is sent again with the
            // same counters, so it still uses up one of the three attempts.
            request.recordResult(startSiteId, responseCode, "other code");
            sendRequestWithRetry(context, request, cookie, startFromTimes, startSiteId, gotoSiteTimes, bSync);
        }
    }

    /**
     * Caches the cookie under the service token, which only a successful ServiceTokenRequest with
     * a non-empty token provides; other request types never save a cookie.
     */
    private static void saveSessionCookie(Context context, Request2 request, String srcCookie) {
        if (!TextUtils.isEmpty(srcCookie) && (0 == request.getResultCode())) {
            String stValue = null;
            if (request instanceof ServiceTokenRequest) {
                stValue = ((ServiceTokenRequest) request).getServiceToken();
            }

            if (!TextUtils.isEmpty(stValue)) {
                AccountCache.getInstance(context).saveCookie(stValue, srcCookie);
            }

        }
    }

    /**
     * These two result codes mean the stored token itself is no longer valid, so a new session
     * cannot be fetched with it.
     */
    private static boolean isTokenExpired(Request2 request) {
        return 70002015 == request.getResultCode()
                || 70002016 == request.getResultCode();
    }

    /**
     * Replays the original request after a new session, first moving it to the cached account's
     * site domain when that domain's host differs from the request URL's.
     */
    private static void handleRequestAgain(Context context, Request2 request, String cookie, int startFromTimes,
            int startSiteId, int gotoSiteTimes, boolean bSync) {
        LogUtil3.info("RequestManager", "handleRequestAgain start.", true);
        HonorAccount ssLoginBackResult = AccountCache.getInstance(context).getAccount();
        if (ssLoginBackResult != null) {
            String siteDomain = ssLoginBackResult.getSiteDomain();

            if (!isSameHost(request.getUrl(context), siteDomain)) {
                StringBuilder sb = CommonHelper.concatThree("https://", siteDomain, "/AccountServer");
                sb.append(request.getUriPath());
                request.setUrl(sb.toString());
                request.setSiteDomain(siteDomain);
            }
        }

        sendRequestWithRetry(context, request, cookie, startFromTimes, startSiteId, gotoSiteTimes, bSync);
    }

    /**
     * The throttle key is built from the Client-Id, PKG and INTERFACE headers, with Limit-Time
     * giving the duration; a response without headers records nothing.
     */
    private static void recordThrottle(Headers headers) {
        if (headers == null) {
            return;
        }
        ThrottlingManager.getInstance().addThrottlingStrategy(headers.get("Client-Id"),
                headers.get("PKG"), headers.get("INTERFACE"), headers.get("Limit-Time"));
    }

    /**
     * Looks up throttling by this app's package name and the URL path; a null context or a
     * malformed or empty URL leaves that part empty.
     */
    private static boolean isThrottled(String url, Context context) {
        String path = "";
        String pkg = "";
        if (context != null) {
            pkg = context.getPackageName();
        }
        try {
            if (!TextUtils.isEmpty(url)) {
                URL url2 = new URL(url);
                path = url2.getPath();
            }
        } catch (MalformedURLException e) {
            LogUtil3.error("RequestManager", "throttleCheck->MalformedURLException", true);
        }

        return ThrottlingManager.getInstance().isThrottled("", pkg, path);
    }

    /**
     * Saves the account data from a ServiceTokenRequest's result bundle; the caller must pass that
     * request type, or the cast fails.
     */
    private static void updateHonorAccount(Request2 request, Context context) {
        LogUtil3.info("RequestManager", "updateHnAccount start.", true);
        boolean save = false;
        ServiceTokenRequest serviceTokenRequest =
                (ServiceTokenRequest) request;
        Bundle htAccountBackResult = serviceTokenRequest.getResultBundle();
        save = serviceTokenRequest.saveAccount(htAccountBackResult, context);
        if (save) {
            LogUtil3.info("RequestManager", new StringBuilder().append("HonorAccount save:").append(save).toString(),
                    true);
        }
    }

    /**
     * Closes the current operation log, saves the account and drops the cached session before
     * asking for a new one.
     */
    private static void doAnotherServiceTokenRequest(Request2 request, int startSiteId, Context context,
            String cookie, int startFromTimes, int gotoSiteTimes, boolean bSync)
            throws TokenInvalidatedException {
        LogUtil3.info("RequestManager", "doAnotherSTAuthRequest start.", true);

        // The gotoSiteTimes limit allows one chained request: the nested call runs with
        // gotoSiteTimes 1 and so cannot chain again.
        if (((ServiceTokenRequest) request).needAnotherAuth() && gotoSiteTimes < 1) {
            prepareRequest(context, request);
            updateHonorAccount(request, context);
            AccountCache.getInstance(context).clearSession();
            getNewSession(context, cookie, request, startFromTimes, startSiteId, gotoSiteTimes + 1, true);
        }
    }

    /**
     * Country-site and operation-log requests never trigger the download, even when the config
     * needs refreshing.
     */
    private static boolean shouldDownloadGlobal(Context context, Request2 request) {
        if (!GlobalConfigDownloader.isDownloadNeeded(context)) {
            return false;
        } else if (!(request instanceof CountrySiteRequest) && !(request instanceof OpLogRequest)) {
            LogUtil3.info("RequestManager", "should download global.", true);
            return true;
        }
        return false;
    }

    /**
     * Records the 307, then resends the request to the Location header's URL with unchanged
     * counters; without that header the attempt ends.
     */
    private static void handleRedirect(Response httpResponse, Request2 request, int startFromTimes, Context context,
            String cookie, int startSiteId, int gotoSiteTimes, boolean bSync) {
        request.recordResult(startSiteId, 307, "SC_TEMPORARY_REDIRECT");
        Headers headers = httpResponse.headers();
        String newUrl = "";
        if (headers != null) {
            newUrl = headers.get("location");
        }

        // 判断地址是否为空，如果不为空则保存并发送请求
        if (!TextUtils.isEmpty(newUrl)) {
            request.setUrl(newUrl);
            sendRequestWithRetry(context, request, cookie, startFromTimes, startSiteId, gotoSiteTimes, bSync);
        }
    }

    // 自动续期检查
    private static void autoCheckSession(Context context, Request2 request, String cookie,
            int startFromTimes, int startSiteId, int gotoSiteTimes, boolean bSync)
            throws TokenInvalidatedException {
        LogUtil3.info("RequestManager", "autoCheck start.", true);
        // Expiry is checked only when the caller supplied a cookie; without one, expired-session
        // codes are left in the result as they are.
        if (!TextUtils.isEmpty(cookie)) {
            // token 过期
            if (isTokenExpired(request)) {
                LogUtil3.info("RequestManager", "autoCheck start. isTokenOutOfDate", true);
                // Thrown rather than recovered, since renewal needs a valid token.
                throw new TokenInvalidatedException("token is invalidated");
            }

            // sid过期后，重新获取sid
            if (isSidExpired(request)) {
                LogUtil3.info("RequestManager", "autoCheck start. isSIDOutOfDate", true);
                // 70001101 marks an expired session: the current log is closed and the cached
                // session dropped before a new one is fetched.
                prepareRequest(context, request);

                LogUtil3.info("RequestManager", "user session is out of date.", true);
                AccountCache.getInstance(context).clearSession();
                getNewSession(context, cookie, request, startFromTimes, startSiteId, gotoSiteTimes, bSync);
            }
        }
    }

    private static boolean isSidExpired(Request2 request) {
        return 70001101 == request.getResultCode();
    }

    /**
     * Builds the new ServiceTokenRequest from the cached account; without a cached service token
     * it throws TokenInvalidatedException instead of sending.
     */
    private static void getNewSession(Context context, String cookie, Request2 request, int startFromTimes,
            int startSiteId, int gotoSiteTimes, boolean bSync) throws TokenInvalidatedException {
        LogUtil3.info("RequestManager", "getNewSession start.", true);

        String userName = "";
        String serviceToken = "";
        String cookieName = "";
        String tgc = "";

        HonorAccount htAccountBackResult = AccountCache.getInstance(context).getAccount();
        if (htAccountBackResult != null) {
            serviceToken = htAccountBackResult.getServiceToken();
            userName = htAccountBackResult.getUserName();
            cookieName = htAccountBackResult.getCookieName();
            tgc = htAccountBackResult.getTgc();
        }

        if (TextUtils.isEmpty(serviceToken)) {
            LogUtil3.info("RequestManager", "getNewSession end = TokenInvalidatedException", true);
            throw new TokenInvalidatedException("token is null");
        }

        // Marks this thread so that handleResponseOk of the nested ServiceTokenRequest also runs
        // autoCheckSession on it.
        setTgcFromSessionExpired(true);

        int siteId = SiteIdUtil.getSiteId(context, cookie);

        ServiceTokenRequest stAuthRequest = new ServiceTokenRequest(
                context, userName, serviceToken, siteId, cookieName, tgc);

        // The auth request starts its own attempt count at 0, independent of the original
        // request's.
        sendRequestWithRetry(context, stAuthRequest, cookie, 0, 0, gotoSiteTimes, bSync);

        // The original request takes the auth request's HTTP status, so a failed renewal shows as
        // the original's failure.
        request.setResponseCode(stAuthRequest.getResponseCode());

        if (stAuthRequest.getResponseCode() == HttpURLConnection.HTTP_OK) {
            if ((stAuthRequest.getResultCode() == 70002015)
                    || (stAuthRequest.getResultCode() == 70002016)) {
                // An expired token during renewal is reported on the original request as 3000, the
                // same code as a thrown TokenInvalidatedException.
                request.setResponseCode(3000);
            }
        }

        // Replays the original only when its own result bundle holds responseCode 200 (a missing
        // key reads as 0) and the auth result code is 0.
        if ((HttpURLConnection.HTTP_OK == request.getResultBundle().getInt("responseCode"))
                && (stAuthRequest.getResultCode() == 0)) {
            handleRequestAgain(context, request, cookie, startFromTimes, startSiteId, gotoSiteTimes, bSync);
        }

        LogUtil3.info("RequestManager", "getNewSession end", true);
    }

    private static boolean isSameHost(String hostUrl, String siteDomain) {
        boolean result = false;
        URL baseUrl = null;
        // An empty domain counts as a match, so handleRequestAgain keeps the current URL; an empty
        // or malformed request URL counts as a mismatch.
        if (TextUtils.isEmpty(siteDomain)) {
            LogUtil3.info("RequestManager", "siteDomain is null.", true);
            result = true;
        } else if (TextUtils.isEmpty(hostUrl)) {
            LogUtil3.info("RequestManager", "hostUrl is null.", true);
        } else {
            try {
                baseUrl = new URL(hostUrl);
                URL hostUrl2 = new URL("https://" + siteDomain + "/AccountServer");

                result = (baseUrl.getHost().equals(hostUrl2.getHost()))
                        && (baseUrl.getPort() == hostUrl2.getPort());
            } catch (MalformedURLException e) {
                LogUtil3.error("RequestManager",
                        new StringBuilder().append("host utl exception:").append(e.getClass().getSimpleName())
                                .toString(), true);
            }
        }
        LogUtil3.info("RequestManager", "result:" + result, true);
        LogUtil3.info("RequestManager", new StringBuilder().append("init hostUrl:").append(hostUrl).toString(), false);
        LogUtil3.info("RequestManager", new StringBuilder().append("siteDomain:").append(siteDomain).toString(), false);
        return result;
    }

    /**
     * The value is stored per thread, so the synchronized modifier does not make it visible to
     * other threads.
     */
    private static synchronized void setTgcFromSessionExpired(boolean tgcFromSessionExpired) {
        TGC_FROM_SESSION_EXPIRED.set(tgcFromSessionExpired);
    }

    /**
     * Returns true when the attempt ends here with a preset code (1007 no network, 429 throttled,
     * 1001 HTML body), so the caller skips closing the log; false means the response went through
     * handleResponseCode.
     */
    private static boolean sendRequest(Context context, Request2 request, String cookie,
            int startFromTimes, int startSiteId, int gotoSiteTimes, boolean bSync)
            throws TokenInvalidatedException, IOException, XmlPullParserException {
        LogUtil3.info("RequestManager", "sendRequest", true);
        if (!SystemUtil.isNetworkAvailable(context)) {
            LogUtil3.info("RequestManager", "networkIsAvaiable", true);
            request.setResponseCode(1007);
            return true;
        }

        String url = request.getUrl(context);
        LogUtil3.info("RequestManager", "request url : " + url, false);

        // Throttled requests never reach the network; error code 56 explains the 429 to the
        // caller.
        if (isThrottled(url, context)) {
            request.setResponseCode(429);
            request.errorCode = 56;
            request.errorDesc = "Throttling causes the access server return error";
            return true;
        }
        // May throw; the caller turns each exception type into its own response code.
        Response httpResponse = HttpUtil.execute(context, request, cookie);
        Headers headers = httpResponse.headers();
        int responseCode = httpResponse.code();

        LogUtil3.info("RequestManager", "HttpUtil.excute1 end = " + responseCode, true);
        // 读取服务器返回的xml内容
        String responseXMLContent = readBody(httpResponse);

        LogUtil3.info("RequestManager", "responseXMLContent : " + responseXMLContent, false);
        // 判断服务器端是否返回异常
        if (!TextUtils.isEmpty(responseXMLContent) && responseXMLContent.contains("<html")) {
            // A body containing <html is a web page, not the XML or URL content the parsers
            // expect, so it is rejected as 1001 without parsing.
            request.setResponseCode(1001);
            request.recordResult(startSiteId, 1001,
                    "UNSUPPORTED_ENCODING_EXCEPTION");
            LogUtil3.info("RequestManager", "sendRequest UNSUPPORTED_ENCODING_EXCEPTION", true);
            return true;
        }

        request.setResponseCode(responseCode);

        handleResponseCode(httpResponse, request, startFromTimes, responseCode, context, cookie,
                startSiteId, headers, responseXMLContent, gotoSiteTimes, bSync);
        // False lets sendRequestWithRetry close this attempt's operation log.
        return false;
    }

    /**
     * The attempt count rises by one per attempt and stops the loop once it reaches 3; the site
     * index alternates so that each attempt after the first closes the previous attempt's log.
     */
    private static void sendRequestWithRetry(Context context, Request2 request, String cookie, int startFromTimes,
            int startSiteId, int gotoSiteTimes, boolean bSync) {
        LogUtil3.info("RequestManager",
                new StringBuilder().append("sendRequestSyn: ").append(request.getClass().getSimpleName())
                        .append(" -- startFromTimes: ").append(startFromTimes).toString(), false);

        // gotoSiteTimes is passed in shouldRetry's startSiteId slot, so a global refresh restarts
        // with the session-hop count it had.
        if (shouldRetry(context, request, cookie, startFromTimes, gotoSiteTimes, bSync)) {
            // IO异常时记录递增前的值
            int previousSiteId = startSiteId;
            startFromTimes += 1;
            startSiteId = startSiteId + 1;
            // From 0 the index becomes 1 with nothing reported; from 1 it would become 2, so the
            // previous attempt's log is closed and the index stays at 1.
            if (startSiteId > 1) {
                prepareRequest(context, request);
                startSiteId = 1;
            }

            LogUtil3.info("RequestManager", new StringBuilder().append("startFromTimes1::=").append(startFromTimes)
                    .toString(), true);
            request.setStartTime(MagicProvider.getCurrentTime());

            try {
                if (sendRequest(context, request, cookie, startFromTimes, startSiteId, gotoSiteTimes, bSync)) {
                    return;
                }
            } catch (SSLPeerUnverifiedException vex) {
                // SSLPeerUnverifiedException and UnsupportedEncodingException are IOException
                // subclasses, so catching them first gives them their own codes and no retry.
                LogUtil3.info("RequestManager", "exception::=" + vex.getMessage(), true);
                handleError(request, startSiteId, vex.getClass().getSimpleName(), 3008);
            } catch (UnsupportedEncodingException vex) {
                LogUtil3.info("RequestManager", "exception::=" + vex.getMessage(), true);
                handleError(request, startSiteId, vex.getClass().getSimpleName(),
                        1001);
            } catch (IllegalArgumentException vex) {
                LogUtil3.info("RequestManager", "exception::=" + vex.getMessage(), true);
                handleError(request, startSiteId, vex.getClass().getSimpleName(),
                        1002);
            } catch (IllegalStateException vex) {
                LogUtil3.info("RequestManager", "exception::=" + vex.getMessage(), true);
                handleError(request, startSiteId, vex.getClass().getSimpleName(),
                        1003);
            } catch (IOException vex) {
                LogUtil3.info("RequestManager", "exception::=" + vex.getMessage(), true);
                handleError(request, previousSiteId, vex.getClass().getSimpleName(), 1005);
                // Only IOException leads to another attempt, with the already incremented count,
                // so repeated network failures stop after the third attempt.
                sendRequestWithRetry(context, request, cookie, startFromTimes, startSiteId, gotoSiteTimes, bSync);
            } catch (XmlPullParserException vex) {
                LogUtil3.info("RequestManager", "exception::=" + vex.getMessage(), true);
                handleError(request, startSiteId, vex.getClass().getSimpleName(),
                        1006);
            } catch (TokenInvalidatedException vex) {
                LogUtil3.info("RequestManager", "exception::=" + vex.getMessage(), true);
                handleErrorWithDetail(request, startSiteId, "TokenInvalidatedException",
                        3000, vex.getMessage());
            } catch (NullPointerException ex) {
                LogUtil3.info("RequestManager", "exception::=" + ex.getMessage(), true);

                handleErrorWithDetail(request, startSiteId, ex.getClass().getSimpleName(),
                        3001, ex.getMessage());
            } catch (Exception vex) {
                // 不可预期异常
                LogUtil3.info("RequestManager", "exception::=" + vex.getMessage(), true);
            }

            // Reached after every completed attempt, caught exception or nested retry, closing
            // this attempt's log.
            prepareRequest(context, request);
        }
    }

}
