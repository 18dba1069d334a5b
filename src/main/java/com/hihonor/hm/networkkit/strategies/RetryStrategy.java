/*
 * Retries an OkHttp call inside one interceptor step, choosing a retry mode for each failed
 * response or thrown exception and sleeping a mode-specific delay between attempts. proceed drives
 * the loop: each attempt goes through chain.proceed, then verify asks the optional RetryVerifier
 * and falls back to the status-code and exception-class maps, storing the chosen mode, the
 * Retry-After header and the attempt cap in instance fields. getDelay reads those fields to
 * compute the wait, and retryReport sends a tracking event for each retry. Configuration comes
 * from a RetryPolicy2 or a JSON object through updateConfig, and initStrategies fills the maps in
 * the context constructors. Mode, cap and counters live in fields, so one instance keeps this
 * state from one proceed call to the next.
 */
package com.hihonor.hm.networkkit.strategies;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.google.auto.service.AutoService;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.BufferedSource;

import org.json.JSONObject;

import unnamed.BaseStrategy;
import unnamed.RetryPolicy2;
import unnamed.RetryVerifier;
import unnamed.ResponseVerifier;
import unnamed.JsonItemFactory;
import unnamed.AppLogger;
import unnamed.CodedException2;
import unnamed.TrackEvent;
import unnamed.SafeDateUtil;
import unnamed.ReportManager;
import unnamed.HttpLogUtils;

@SuppressWarnings({"PMD.ProtectedMemberInFinalClass", "PMD.ThreadSafeProperties",
    "PMD.NullAssignment"})
@AutoService(JsonItemFactory.class)
public class RetryStrategy extends BaseStrategy {

    // Each mode except IGNORE selects a delay formula in getDelay; IGNORE means no retry, and
    // verify never stores it.
    public enum RetryMode {
        /** 固定时间重试 */
        FIXED,
        /** 逐渐增加延迟重试 */
        INC,
        /** 指数退避重试 */
        EXP,
        /** 立即重试 */
        IMM,
        /** 随机延迟重试 */
        RAND,
        /** 忽略 */
        IGNORE,
        /** 限速重试 */
        LIMITING
    }

    public static final String STRATEGY_NAME = "retry";
    private static final String TAG = "RetryStrategy";
    private static final String KEY_RETRY_MAXIMUM_ATTEMPTS = "maximumAttempts";
    private static final String KEY_RETRY_BASE_DELAY_TIME = "baseDelayTimeMs";
    private static final String KEY_RETRY_INCREMENT_DELAY = "incrementDelayMs";
    // Working cap while in IMM mode; proceed restores expectedMaximumAttempts after the immediate
    // retry has run.
    private final int IMM_MAXIMUM_ATTEMPTS = 1;
    // Overwritten by every verify call that asks for a retry; it starts as EXP and is not reset
    // between requests, so getDelay and the deprecated adapter read the latest stored value.
    private RetryMode retryMode = RetryMode.EXP;
    private static final int MS_1000 = 1000;
    private static final String EVENT_ID_RETRY = "885601010008";
    public static final String EVENT_DATA_SERVER_URL = "server_url";
    public static final String EVENT_DATA_RETRY_MODE = "retry_mode";
    public static final String EVENT_DATA_RETRY_NUM = "retry_times";
    public static final String EVENT_DATA_RETRY_DELAY_TIME = "retry_delay_time";
    public static final String EVENT_DATA_STATUS_CODE = "status_code";
    private static final String RFC_1123_DATE_TIME = "EEE, dd MMM yyyy HH:mm:ss z";
    private static final String ISO_DATE_TIME = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    private static final String RETRY_AFTER_KEY = "Retry-After";

    // Holds the policy parsed by initConfig; it stays null when parsing throws, and only the JSON
    // constructor reads it.
    private RetryPolicy2 mConfig;
    private long baseDelayTimeMs = 100;
    private long incrementDelayMs = 50;
    // Configured cap from updateConfig; maximumAttempts below is the working cap, which
    // setMaximumAttempts and applyExponentialBackoff reset from this value.
    private int expectedMaximumAttempts = 3;
    // Number of retries after the first send, so proceed makes up to maximumAttempts + 1 calls;
    // with 3, attempts 0 to 3 are allowed.
    private int maximumAttempts = 3;
    private final int RANDOM_DELAY_BOUND = 2000;
    // Raw Retry-After header of the last response judged retryable; it is null when an exception
    // caused the retry, and LIMITING then falls back to baseDelayTimeMs.
    private String retryAfter;
    private Context mContext;

    private RetryVerifier mRetryVerifier;
    // Attempt index at which the downgrade check also fires; -1 turns this trigger off, leaving
    // only the final attempt.
    private int changeRetryWayAt = -1;
    private boolean enableHttpsDowngrade2Http = false;

    // Keyed by HTTP status code or by the code of a CodedException2; a missing key yields null,
    // which verify treats as no retry.
    private HashMap<Integer, RetryMode> httpRetryStrategies = new HashMap<>();
    // Looked up by the exception's exact class, so a subclass does not inherit its parent's entry:
    // an IOException subclass not listed here yields null and, without a verifier answer, is
    // rethrown.
    private HashMap<Class<? extends Throwable>, RetryMode> exceptionStrategies = new HashMap<>();
    private final String EVENT_DATA_RETRY_VERSION = "retry_strategy_version";

    /**
     * retry times in a request
     */
    private int retryAttemptNum = 0;

    // Adapts a boolean ResponseVerifier to the mode-based interface: true maps to whatever
    // retryMode holds at verify time, while false or a null verifier maps to null so the maps
    // decide.
    @Deprecated
    public RetryStrategy setVerifier(ResponseVerifier verifier) {
        mRetryVerifier = new RetryVerifier() {
            @Override
            public RetryMode verify(Response response, Throwable e) {
                if (verifier == null) {
                    return null;
                }
                return verifier.verify(response, e) ? retryMode : null;
            }
        };
        return this;
    }

    // Replaces any verifier set before, including one wrapped by the deprecated overload; null
    // leaves the decision to the maps.
    public RetryStrategy setVerifier(RetryVerifier verifier) {
        mRetryVerifier = verifier;
        return this;
    }

    // Public no-argument constructor, as ServiceLoader requires for AutoService; it skips
    // initStrategies and report registration, so both maps start empty and the fields keep their
    // initial values.
    public RetryStrategy() {
    }

    // Delegates with a null policy, which the two-argument constructor swaps for a default
    // RetryPolicy2.
    public RetryStrategy(Context context) {
        this(context, (RetryPolicy2) null);
    }

    // Keys absent from the JSON keep RetryPolicy2 defaults; a parse failure leaves mConfig null
    // and the fallback below applies.
    public RetryStrategy(Context context, JSONObject jsonObject) {
        this.mContext = context;
        initConfig(jsonObject);
        initStrategies();
        // 配置解析失败时使用默认配置
        updateConfig(mConfig != null ? mConfig : new RetryPolicy2());
        addStrategyReportInfo();
    }

    // A null policy is replaced by a default one, since updateConfig needs a non-null argument.
    public RetryStrategy(Context context, RetryPolicy2 retryPolicy) {
        this.mContext = context;
        RetryPolicy2 policy = retryPolicy == null ? new RetryPolicy2() : retryPolicy;
        initStrategies();
        updateConfig(policy);
        addStrategyReportInfo();
    }

    // Releases the previous response before it is replaced; any failure while closing is logged
    // and swallowed so the retry continues.
    private void closeResponse(Response response) {
        try {
            if (response != null && response.body() != null) {
                response.close();
                AppLogger.d(TAG, "关闭Response流");
            }
        } catch (Exception e) {
            AppLogger.e(TAG, "关闭Response流失败");
        }
    }

    // Negative delays, such as a LIMITING date already past, are clamped to 0; SystemClock.sleep
    // blocks the calling thread and does not throw on interrupt.
    public void waitBeforeRetry(int retryAttempt) {
        long delay = Math.max(0, getDelay(retryAttempt));
        AppLogger.d(TAG, "重试预计延时: " + delay + "ms, 当前重试模式为" + retryMode);
        SystemClock.sleep(delay);
    }

    // Rebuilds an https request with scheme http and port 80, keeping path, query, headers, method
    // and body; a non-https request is returned as the same object.
    public Request changeRequest2HTTP(@NonNull Request originalRequest) {
        if (originalRequest.isHttps()) {
            AppLogger.d(TAG, "interceptRequest: 重试策略调整为http");
            HttpUrl httpUrl = originalRequest
                    .url()
                    .newBuilder()
                    .scheme("http")
                    .port(80)
                    .build();

            Request newRequest = new Request.Builder()
                    .url(httpUrl)
                    .headers(originalRequest.headers())
                    .method(originalRequest.method(), originalRequest.body())
                    .build();

            AppLogger.d(TAG, "changeRequest2HTTP: 重试策略调整为http "
                    + "调整后：" + newRequest.url().toString());
            return newRequest;
        } else {
            AppLogger.d(TAG, "changeRequest2HTTP: 请求为http,重试策略不调整 调整前："
                    + originalRequest.url());
            return originalRequest;
        }
    }

    // Called from verify after a mode is stored: IMM caps the loop at one retry, any other mode
    // restores the configured cap.
    private void setMaximumAttempts() {
        if (retryMode == RetryMode.IMM) {
            maximumAttempts = IMM_MAXIMUM_ATTEMPTS;
        } else {
            maximumAttempts = expectedMaximumAttempts;
        }
        AppLogger.d(TAG, "retryMode:" + retryMode + " maximumAttempts:" + maximumAttempts);
    }

    // Used at most once per proceed call, after the immediate retry, to switch to EXP and restore
    // the configured cap.
    private void applyExponentialBackoff() {
        retryMode = RetryMode.EXP;
        maximumAttempts = expectedMaximumAttempts;
    }

    private void setRetryMode(RetryMode mode, String retryAfter) {
        retryMode = mode;
        this.retryAfter = retryAfter;
    }

    // retryAttempt is the index of the attempt that just failed, so attempt 0 in EXP with base 100
    // waits 100 ms. IGNORE reaches the default branch and throws.
    private long getDelay(int retryAttempt) {
        long delayTime;
        switch (retryMode) {
            case IMM:
                delayTime = 0;
                break;
            case FIXED:
                delayTime = calculateFixedDelay();
                break;
            case INC:
                delayTime = calculateIncrementalDelay(retryAttempt);
                break;
            case EXP:
                delayTime = calculateExponentialDelay(retryAttempt);
                break;
            case RAND:
                delayTime = calculateRandomDelay();
                break;
            case LIMITING:
                delayTime = calculateLimitingDelay();
                break;
            default:
                throw new IllegalArgumentException("Invalid retry mode: " + retryMode);
        }
        return delayTime;
    }

    // Tries retryAfter as an RFC 1123 date, then as an ISO-style date ending in Z, then as whole
    // seconds; "120" gives 120000 ms, while null or "abc" makes Long.parseLong throw and yields
    // baseDelayTimeMs.
    private long calculateLimitingDelay() {
        long delay;
        try {
            final Date absoluteTime = parseAbsoluteTime(retryAfter);
            if (absoluteTime != null) {
                // 解析成功且是绝对时间 (HTTP-Date)
                delay = calculateAbsoluteDelay(absoluteTime);
            } else {
                // 尝试解析 ISO 8601 绝对时间
                final Date isoTime = parseIsoTime(retryAfter);
                if (isoTime != null) {
                    // 解析成功且是ISO绝对时间
                    delay = calculateAbsoluteDelay(isoTime);
                } else {
                    // 如果不是绝对时间，则假定为相对时间 (秒)
                    delay = parseRelativeTime(retryAfter);
                }
            }
        } catch (NumberFormatException e) {
            AppLogger.e(TAG, "解析失败，无法确定是绝对时间还是相对时间: " + retryAfter + "，使用默认重试间隔");
            delay = baseDelayTimeMs;
        }
        return delay;
    }

    // Any parse exception, including one caused by a null input, becomes null so the caller moves
    // on to the next format.
    private static Date parseAbsoluteTime(String retryAfter) {
        try {
            // HTTP-Date 是 RFC 822, updated by RFC 1123 格式
            return SafeDateUtil.getSafeDateFormat(RFC_1123_DATE_TIME).parse(retryAfter);
        } catch (Exception e) {
            return null;
        }
    }

    private static Date parseIsoTime(String retryAfter) {
        try {
            // ISO 8601 格式
            return SafeDateUtil.getSafeDateFormat(ISO_DATE_TIME).parse(retryAfter);
        } catch (Exception e) {
            return null;
        }
    }

    // The result is negative for a past date; waitBeforeRetry clamps that to 0.
    private static long calculateAbsoluteDelay(Date targetDate) {
        final long now = System.currentTimeMillis();
        final long targetTime = targetDate.getTime();
        return targetTime - now;
    }

    // Reached only after both date parses fail; a NumberFormatException thrown here is caught by
    // calculateLimitingDelay.
    private static long parseRelativeTime(String retryAfter) {
        final long relativeTime = Long.parseLong(retryAfter);
        return relativeTime * MS_1000;
    }

    // Adds a uniform value from 0 to 1999 ms, so with base 100 the wait lies between 100 and 2099
    // ms.
    private long calculateRandomDelay() {
        int randomDelay = new Random().nextInt(RANDOM_DELAY_BOUND);
        return baseDelayTimeMs + randomDelay;
    }

    // Doubles per attempt: with base 100, attempts 0, 1, 2 and 3 wait 100, 200, 400 and 800 ms.
    private long calculateExponentialDelay(int retryAttempt) {
        return (long) Math.pow(2, retryAttempt) * baseDelayTimeMs;
    }

    // Grows linearly: with base 100 and increment 50, attempt 2 waits 200 ms.
    private long calculateIncrementalDelay(int retryAttempt) {
        return baseDelayTimeMs + incrementDelayMs * retryAttempt;
    }

    private long calculateFixedDelay() {
        return baseDelayTimeMs;
    }

    // Returns the last response when no retry is wanted or attempts run out, and throws when the
    // last attempt ended in an exception. The loop test re-reads maximumAttempts on every pass
    // because verify may change it mid-loop, and retryMode and maximumAttempts carry over from the
    // previous call since they are not reset on entry.
    @NonNull
    @Override
    public Response proceed(
            @NonNull Interceptor.Chain chain,
            @NonNull Request request
    ) throws IOException {
        // 重试状态
        int retryAttempt = 0;
        // Reset per call because the registered report provider reads this field.
        retryAttemptNum = 0;
        boolean performedImmediateRetries = false;
        int statusCode = 0;
        Response response = null;
        IOException exception = null;

        // Attempt 0 is the first send, so the loop allows maximumAttempts retries after it.
        while (retryAttempt < maximumAttempts + 1) {
            try {
                if (retryAttempt > 0) {
                    retryAttemptNum = retryAttempt;
                    AppLogger.d(TAG, "开始第" + retryAttempt + "次重试");
                }

                // Fires when the enable flag is set, the request is not https, and this attempt is
                // either the changeRetryWayAt index or the final one.
                if (((changeRetryWayAt != -1
                        && retryAttempt == changeRetryWayAt)
                        || retryAttempt == maximumAttempts)
                        && enableHttpsDowngrade2Http && !request.isHttps()) {
                    // https请求不降级为明文http
                    request = changeRequest2HTTP(request);
                }
                AppLogger.d(TAG, "不需要降级为http");

                // On the first pass response is null and nothing is closed.
                closeResponse(response);
                // 执行请求
                response = chain.proceed(request);
                statusCode = response.code();
                // 根据 response 验证是否需要重试
                if (response.isSuccessful()) {
                    // A 2xx without a body, with an unknown content encoding, or whose peeked body
                    // is judged not retryable ends the loop and is returned still open.
                    AppLogger.d(TAG, "成功响应 " + response.code());
                    // 成功请求，需要进一步匹配业务码，判断是否进行重试
                    if (!HttpHeaders.hasBody(response)
                            || HttpLogUtils.bodyHasUnknownEncoding(response.headers())
                            || !shouldRetryResponse(response)) {
                        AppLogger.d(TAG, "成功响应不进行重试");
                        break;
                    }
                } else {
                    AppLogger.d(TAG, "错误响应 " + response.code());
                    // A non-2xx response is retried only when verify finds a mode other than
                    // IGNORE; with the default maps a 404 has no entry and ends the loop.
                    if (!verify(response, null)) {
                        AppLogger.d(TAG, "错误响应不进行重试");
                        break;
                    }
                    // 需要重试
                }
            } catch (Exception e) {
                // Any exception, runtime ones included, closes the pending response and is kept as
                // an IOException for the final throw; a non-IOException is wrapped with its
                // message only.
                closeResponse(response);
                exception = e instanceof IOException
                        ? (IOException) e : new IOException(e.getMessage());
                AppLogger.e(TAG, "检测到异常：" + e.getClass());
                if (!verify(null, e)) {
                    AppLogger.e(TAG, "该异常无需进行重试: " + e);
                    if (retryAttemptNum != 0) {
                        AppLogger.d(TAG, "当前请求重试次数: " + retryAttemptNum);
                    }
                    // A non-retryable exception leaves at once with its original type, not the
                    // wrapped copy.
                    throw e;
                }
                // Cleared so that, if attempts run out after this exception, the stored exception
                // is thrown rather than a closed response returned.
                response = null;
            }

            // Only attempts after the first that were themselves judged retryable are reported,
            // because the break and throw paths above skip this point.
            if (retryAttempt != 0) {
                retryReport(request.url().toString(), retryAttempt, statusCode);
            }

            // 处理重试流程（等待 + 模式切换）
            waitBeforeRetry(retryAttempt);

            // The wait above used the index of the attempt that just failed, so the first retry
            // after attempt 0 in EXP waits baseDelayTimeMs.
            retryAttempt++;

            // After attempt 0 maps to IMM, the cap becomes 1 and the wait is 0; retryAttempt then
            // becomes 1 and this switches to EXP with the configured cap, so with 3, attempts 1 to
            // 3 follow with backoff unless verify picks another mode. performedImmediateRetries
            // limits the switch to once per call.
            if (retryMode == RetryMode.IMM && retryAttempt > 0 && !performedImmediateRetries) {
                AppLogger.d(TAG, "立即重试失败, 使用指数退避");
                applyExponentialBackoff();
                performedImmediateRetries = true;
            }
        }
        if (retryAttemptNum != 0) {
            AppLogger.d(TAG, "当前请求重试次数: " + retryAttemptNum);
        }

        // 最终返回结果或异常
        if (response == null) {
            // The generic IOException covers a loop that never ran, as with a negative
            // maximumAttempts.
            throw exception != null ? exception : new IOException("重试失败, 无法执行请求");
        }
        return response;
    }

    // A response with no exception is looked up by status code, otherwise the exception decides;
    // every caller passes exactly one of the two.
    private RetryMode getRetryMode(Response response, Throwable e) {
        AppLogger.d(TAG, "开始错误码校验");
        return response != null && e == null
                ? httpRetryStrategies.get(response.code()) : getExceptionRetryMode(e);
    }

    // A CodedException2 is matched against the HTTP map by its own code, so the codes it carries
    // share entries with status codes; other exceptions use the exact-class map.
    private RetryMode getExceptionRetryMode(Throwable e) {
        if (e instanceof CodedException2) {
            int code = ((CodedException2) e).getCode();
            AppLogger.d(TAG, "异常封装错误码为" + code);
            return httpRetryStrategies.get(code);
        }
        return exceptionStrategies.get(e.getClass());
    }

    // Adds URL, mode, attempt number, delay and status code to the report info and sends one
    // event; failures are only logged so reporting cannot stop the loop. The delay comes from a
    // fresh getDelay call, so under RAND it is a new random draw, and statusCode keeps the last
    // seen value, or 0 if every attempt threw.
    private void retryReport(String strUrl, int retryNum, int statusCode) {
        try {
            final Map<String, Object> map = ReportManager.getInstance().getReportInfo(mContext);
            map.put(EVENT_DATA_SERVER_URL, strUrl);
            map.put(EVENT_DATA_RETRY_MODE, retryMode.name());
            map.put(EVENT_DATA_RETRY_NUM, retryNum);
            map.put(EVENT_DATA_RETRY_DELAY_TIME, getDelay(retryNum));
            map.put(EVENT_DATA_STATUS_CODE, statusCode);
            final TrackEvent event = new TrackEvent(EVENT_ID_RETRY, "", map);
            ReportManager.getInstance().onEvent(event);
        } catch (Exception e) {
            AppLogger.e(TAG, e.toString());
        }
    }

    // The provider reads retryAttemptNum when report info is collected, so it reflects the most
    // recent proceed call on this instance.
    private void addStrategyReportInfo() {
        ReportManager.getInstance().addReportInfoProvider(() -> {
            HashMap<String, Object> map = new HashMap<>();
            map.put(EVENT_DATA_RETRY_VERSION, "1.9.6");
            map.put(EVENT_DATA_RETRY_NUM, retryAttemptNum);
            return map;
        });
    }

    // Reads only the three known keys; a wrong value type or a null jsonObject throws, is logged,
    // and leaves mConfig null.
    private void initConfig(JSONObject jsonObject) {
        try {
            RetryPolicy2 policy = new RetryPolicy2();
            if (jsonObject.has(KEY_RETRY_BASE_DELAY_TIME)) {
                policy.setBaseDelayTimeMs(jsonObject.getLong(KEY_RETRY_BASE_DELAY_TIME));
            }
            if (jsonObject.has(KEY_RETRY_INCREMENT_DELAY)) {
                policy.setIncrementDelayMs(jsonObject.getLong(KEY_RETRY_INCREMENT_DELAY));
            }
            if (jsonObject.has(KEY_RETRY_MAXIMUM_ATTEMPTS)) {
                policy.setMaximumAttempts(jsonObject.getInt(KEY_RETRY_MAXIMUM_ATTEMPTS));
            }
            mConfig = policy;
        } catch (Exception e) {
            AppLogger.e(TAG, "init RetryStrategy error:" + e.getMessage());
        }
    }

    // Keys are exact exception classes and integer codes, and a later put for the same key
    // replaces the mode; a 503, for example, maps to LIMITING, so its Retry-After header sets the
    // wait.
    private void initStrategies() {
        // io exception
        exceptionStrategies.put(IOException.class, RetryMode.EXP);
        // timeout exception
        exceptionStrategies.put(TimeoutException.class, RetryMode.EXP);
        exceptionStrategies.put(SocketTimeoutException.class, RetryMode.EXP);
        exceptionStrategies.put(SQLException.class, RetryMode.EXP);
        exceptionStrategies.put(NoRouteToHostException.class, RetryMode.FIXED);

        // ignore
        exceptionStrategies.put(NullPointerException.class, RetryMode.IGNORE);
        exceptionStrategies.put(SSLException.class, RetryMode.IGNORE);
        exceptionStrategies.put(ConnectException.class, RetryMode.IGNORE);
        exceptionStrategies.put(InterruptedIOException.class, RetryMode.IGNORE);
        exceptionStrategies.put(UnknownHostException.class, RetryMode.IGNORE);

        // 5xx
        httpRetryStrategies.put(500, RetryMode.EXP);
        httpRetryStrategies.put(504, RetryMode.EXP);
        // 请求超时
        httpRetryStrategies.put(408, RetryMode.EXP);

        httpRetryStrategies.put(502, RetryMode.INC);
        httpRetryStrategies.put(429, RetryMode.LIMITING);
        httpRetryStrategies.put(503, RetryMode.LIMITING);

        // 业务错误码
        httpRetryStrategies.put(10001001, RetryMode.EXP);
        httpRetryStrategies.put(10002004, RetryMode.EXP);
        httpRetryStrategies.put(10002005, RetryMode.EXP);
        httpRetryStrategies.put(10002006, RetryMode.EXP);
        httpRetryStrategies.put(10004001, RetryMode.EXP);
        httpRetryStrategies.put(10004002, RetryMode.EXP);
        httpRetryStrategies.put(10004003, RetryMode.EXP);
        httpRetryStrategies.put(10005001, RetryMode.EXP);

        httpRetryStrategies.put(10000000, RetryMode.IGNORE);
        httpRetryStrategies.put(10001003, RetryMode.IGNORE);
        httpRetryStrategies.put(10001004, RetryMode.IGNORE);
        httpRetryStrategies.put(10003001, RetryMode.IGNORE);
        httpRetryStrategies.put(10003002, RetryMode.IGNORE);
        httpRetryStrategies.put(10003003, RetryMode.IGNORE);
        httpRetryStrategies.put(10005599, RetryMode.IGNORE);

        // 业务错误码立即重试
        httpRetryStrategies.put(10009001, RetryMode.IMM);
    }

    /**
     * Set the enableHttpsDowngrade2Http parameter.
     *
     * @param enableHttpsDowngrade2Http whether to enable http downgrade (an https request is never resent over http)
     */
    public void setEnableHttpsDowngrade2Http(boolean enableHttpsDowngrade2Http) {
        this.enableHttpsDowngrade2Http = enableHttpsDowngrade2Http;
    }

    /**
     * Set the changeRetryWayAt parameter.
     *
     * @param changeRetryWayAt the retry attempt at which to change retry way
     */
    public void setChangeRetryWayAt(int changeRetryWayAt) {
        this.changeRetryWayAt = changeRetryWayAt;
    }

    /**
     * Set the exception retry strategy.
     *
     * @param exceptionStrategies a map of exception retry strategies
     * @return the same instance of RetryStrategy
     */
    public RetryStrategy setExceptionStrategies(
            HashMap<Class<? extends Throwable>, RetryMode> exceptionStrategies
    ) {
        // Stores the caller's map itself, so later add calls and outside changes write into the
        // same map, and the defaults are dropped.
        this.exceptionStrategies = exceptionStrategies;
        return this;
    }

    /**
     * Set the http retry strategy.
     *
     * @param httpRetryStrategies a map of http retry strategies
     * @return the same instance of RetryStrategy
     */
    public RetryStrategy setHttpRetryStrategies(
            HashMap<Integer, RetryMode> httpRetryStrategies
    ) {
        // Replaces the defaults entirely; a code missing from the new map gets no retry unless the
        // verifier answers.
        this.httpRetryStrategies = httpRetryStrategies;
        return this;
    }

    /**
     * Add a new exception retry strategy.
     *
     * @param exceptionClass the class of exception
     * @param mode           the retry mode
     * @return the same instance of RetryStrategy
     */
    public RetryStrategy addExceptionStrategy(
            Class<? extends Throwable> exceptionClass,
            RetryMode mode
    ) {
        // A class already present has its mode replaced; matching stays exact-class.
        exceptionStrategies.put(exceptionClass, mode);
        return this;
    }

    /**
     * Add a new http retry strategy.
     *
     * @param code the http status code
     * @param mode the retry mode
     * @return the same instance of RetryStrategy
     */
    public RetryStrategy addHttpRetryStrategy(int code, RetryMode mode) {
        httpRetryStrategies.put(code, mode);
        return this;
    }

    /**
     * Update the configuration of the RetryStrategy.
     *
     * @param retryPolicy the new configuration
     * @return the same instance of RetryStrategy
     */
    public RetryStrategy updateConfig(@NonNull RetryPolicy2 retryPolicy) {
        // Resets the working cap too, so an update discards any IMM cap left from an earlier
        // request.
        expectedMaximumAttempts = retryPolicy.getMaximumAttempts();
        maximumAttempts = expectedMaximumAttempts;
        baseDelayTimeMs = retryPolicy.getBaseDelayTimeMs();
        incrementDelayMs = retryPolicy.getIncrementDelayMs();
        return this;
    }

    /**
     * Get the name of the strategy.
     *
     * @return The name of the strategy.
     */
    @Override
    public String getName() {
        return STRATEGY_NAME;
    }

    /**
     * Build a JsonItemFactory from the given context and JSON object.
     *
     * @param context The context to use.
     * @param object  The JSON object to use.
     * @return A JsonItemFactory instance.
     */
    @Override
    public JsonItemFactory build(Context context, JSONObject object) {
        // Builds a fresh instance from the JSON, with its own maps and report provider; the
        // receiver's state is not used.
        return new RetryStrategy(context, object);
    }

    // Asks the verifier first; a null answer, or no verifier, falls back to the maps, while a
    // verifier answering IGNORE blocks that fallback. A mode other than IGNORE is stored with the
    // response's Retry-After header and the matching cap, and true is returned; otherwise state is
    // left unchanged and false is returned.
    private boolean verify(Response response, Throwable e) {
        RetryMode representedMode = null;
        if (mRetryVerifier != null) {
            representedMode = mRetryVerifier.verify(response, e);
            AppLogger.d(TAG, "业务校验返回RetryMode: " + representedMode);
        }
        if (representedMode == null) {
            // 未配置校验器或者不进行校验
            representedMode = getRetryMode(response, e);
        }
        final boolean hasRetryMode = representedMode != null && representedMode != RetryMode.IGNORE;
        if (hasRetryMode) {
            final String retryAfterValue = response == null ? null : response.header(RETRY_AFTER_KEY);
            setRetryMode(representedMode, retryAfterValue);
            setMaximumAttempts();
        } else {
            AppLogger.d(TAG, "校验结果为无需重试");
        }
        return hasRetryMode;
    }

    /**
     * 检查response数据进行判断，是否进行重试
     *
     * @param response 成功的响应
     * @return true 需要重试 false 无需重试
     * @throws IOException 读取响应体失败
     */
    private boolean shouldRetryResponse(Response response) throws IOException {
        final ResponseBody body = response.body();
        // A null body or a streaming response is not inspected and counts as no retry.
        if (body == null || HttpLogUtils.isStreamResponse(response)) {
            return false;
        }

        // 检查 byteCount
        final BufferedSource bufferedSource = body.source();
        // Buffers up to the check size without consuming it, so the caller still reads the body
        // from the start; a non-plaintext prefix means no retry.
        bufferedSource.request(HttpLogUtils.PLAINTEXT_CHECK_BYTE_COUNT);
        if (!HttpLogUtils.isPlaintext(bufferedSource.getBuffer())) {
            AppLogger.e(TAG, "[interceptor] response body is NOT plaintext");
            return false;
        }
        // 克隆响应确保原始响应的数据不被消耗掉
        final ResponseBody test = response.peekBody(Long.MAX_VALUE);
        final Response cloneResponse = response.newBuilder().body(test).build();
        // verify sees the copy's 2xx status; the default maps have no 2xx entry, so a retry here
        // needs an added entry or a verifier that reads the body.
        final boolean shouldRetry = verify(cloneResponse, null);
        AppLogger.d(TAG, "[interceptor] response body check done, shouldRetry: " + shouldRetry);
        // Closes only the copy; the original response stays open for proceed to return.
        cloneResponse.close();
        return shouldRetry;
    }
}
