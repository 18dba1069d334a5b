/*
 * Base for access methods that send an HTTP POST on a shared thread pool and wait for it with a
 * caller-given timeout in milliseconds. Each public entry rejects an empty base URL, logs the
 * trace id, joins base URL and path, and submits a private worker. The worker picks the HttpUtils
 * call by request type, reads the body and closes the response in every case. The three entries
 * differ in what they return: a JSON string with body and HTTP code, an IntelliAccessInnerRsp, or
 * an IntelliAccessInnerRsp built while reporting download progress to a callback. Subclasses
 * supply only the log tag and share the header set and the token-holder singleton.
 */
package com.hihonor.intellianalytics.unifiedaccess.base;

import android.text.TextUtils;

import com.hihonor.intellianalytics.unifiedaccess.access.FormDataRequest;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessByteRequest;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessFileRequest;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessInnerRsp;
import com.hihonor.intellianalytics.unifiedaccess.auth.data.AccessTokenInfoHolder;
import com.hihonor.intellianalytics.unifiedaccess.DeviceHeaders;
import com.hihonor.intellianalytics.unifiedaccess.bean.AbstractStatusCallback;
import com.hihonor.intellianalytics.unifiedaccess.bean.ProgressStatus;
import com.hihonor.intellianalytics.unifiedaccess.LogMessageBuilder;
import com.hihonor.intellianalytics.unifiedaccess.http.HttpUtils;
import com.hihonor.intellianalytics.unifiedaccess.url.AccessUrlManager;
import com.hihonor.intellianalytics.utils.ThreadPoolExecutorUtil;
import com.hihonor.intellianalytics.utils.log.RunLog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringBuilderHelper;
import unnamed.StringHelper;

/**
 * 接入方法基类
 */
public abstract class AbstractAccessMethod {

    /**
     * Size of the char buffer used when postSyncV2 reads a response body.
     */
    private static final int RECV_BUF_SIZE = 1024 * 8;
    private static final String RESP_BODY = "respBody";
    private static final String HTTP_CODE = "httpCode";
    /**
     * Error code reported through the status callback when a download gets no usable response or
     * fails with an IOException.
     */
    private static final int DOWNLOAD_FAILED = 107;

    public final DeviceHeaders commonAccessHeaders = new DeviceHeaders();
    public AccessTokenInfoHolder accessTokenInfoHolder = AccessTokenInfoHolder.getInstance();

    /**
     * 获取 LogTag
     *
     * @return logTag
     */
    public abstract String getLogTag();

    /**
     * Tolerates null and logs rather than rethrows an IOException, so it can run in finally blocks
     * without hiding the original result.
     */
    private void close(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            RunLog.e(getLogTag(), "close: close IOException", e);
        }
    }

    /**
     * Returns null or empty input unchanged. After a trailing slash is dropped, it keeps the text
     * from the last slash onward, slash included. For example, "a/b/c/" becomes "a/b/c", the last
     * slash is at index 3, and the result is "/c". Input with no slash comes back whole.
     */
    private String getLastPathSegment(String path) {
        if (path == null || path.isEmpty()) {
            return path;
        }
        String newPath = path;
        if (newPath.endsWith("/")) {
            // 去掉末尾的 "/"
            newPath = StringHelper.trimEnds(0, 1, newPath);
        }
        int index = newPath.lastIndexOf('/');
        if (index >= 0) {
            newPath = newPath.substring(index);
        }
        return newPath;
    }

    /**
     * Picks the HttpUtils call from the runtime type of request: a String is sent as JSON, the
     * other three types as file upload, byte download or form data. Any other type, null included,
     * is logged and yields an empty Optional rather than an exception.
     */
    private Optional<Response> invokePost(
            String accessUrl, Map<String, String> headers, Object request) throws IOException {
        if (request instanceof String) {
            // 普通的json请求
            return Optional.ofNullable(
                            HttpUtils.getInstance().post(accessUrl, headers, (String) request));
        } else if (request instanceof IntelliAccessFileRequest) {
            // 文件上传请求
            return Optional.ofNullable(HttpUtils.getInstance().postFiles(accessUrl,
                    headers, (IntelliAccessFileRequest) request));
        } else if (request instanceof IntelliAccessByteRequest) {
            // 文件下载请求
            return Optional.ofNullable(HttpUtils.getInstance().postBytes(accessUrl, headers,
                    (IntelliAccessByteRequest) request));
        } else if (request instanceof FormDataRequest) {
            // form表单请求
            return Optional.ofNullable(HttpUtils.getInstance().postFormData(accessUrl,
                    headers, (FormDataRequest) request));
        }
        RunLog.w(getLogTag(), "unsupported request type when invokePost");
        return Optional.empty();
    }

    /**
     * Wraps the body text and status code as a JSON string with keys respBody and httpCode. The
     * result stays null, giving an empty Optional, when there is no response, no body, or an
     * IOException or JSONException.
     */
    private Optional<String> postSync(String accessUrl, Map<String, String> headers, Object request) {
        Response response = null;
        String result = null;

        try {
            Optional<Response> optResponse = invokePost(accessUrl, headers, request);
            response = optResponse.orElse(null);
            if (response != null) {
                RunLog.i(getLogTag(),
                        "post complete, response: protocol=" + response.protocol() + ", code=" + response.code() + ", message=" + response.message()
                                + " path=" + getLastPathSegment(accessUrl));

                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put(RESP_BODY, responseBody.string());
                    jsonObj.put(HTTP_CODE, response.code());
                    result = jsonObj.toString();
                }
            }
        } catch (IOException | JSONException e) {
            RunLog.e(getLogTag(), "postSync " + e.getClass().getSimpleName(), e);
        } finally {
            // Runs on every path, including after an exception, so the response and its connection
            // are released.
            close(response);
        }

        return Optional.ofNullable(result);
    }

    /**
     * Same flow as the JSON variant, but the body is read as characters into an
     * IntelliAccessInnerRsp carrying the status code. Only IOException is caught here.
     */
    private Optional<IntelliAccessInnerRsp> postSyncV2(String accessUrl, Map<String, String> headers, Object request) {
        Response response = null;
        IntelliAccessInnerRsp result = null;

        try {
            Optional<Response> optResponse = invokePost(accessUrl, headers, request);
            response = optResponse.orElse(null);
            if (response != null) {
                RunLog.i(getLogTag(),
                        "post complete, response: protocol=" + response.protocol() + ", code=" + response.code() + ", message=" + response.message()
                                + " path=" + getLastPathSegment(accessUrl));

                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    // 打印输入流结果
                    RunLog.d(getLogTag(),
                            "read input stream start, length = " + responseBody.contentLength());
                    // 读取输入流内容
                    try (BufferedReader br = new BufferedReader(
                            new InputStreamReader(new BufferedInputStream(responseBody.byteStream())))) {
                        StringBuilder responseStr = new StringBuilder();
                        int readChars;
                        char[] buff = new char[RECV_BUF_SIZE];

                        // Reads until end of stream, appending only the readChars actually filled,
                        // since the last chunk is usually shorter than the buffer.
                        while ((readChars = br.read(buff, 0, RECV_BUF_SIZE)) != -1) {
                            responseStr.append(buff, 0, readChars);
                        }
                        result = new IntelliAccessInnerRsp(response.code(), responseStr.toString());
                    }
                }
            }
        } catch (IOException e) {
            RunLog.e(getLogTag(), "postSync " + e.getClass().getSimpleName(), e);
        } finally {
            close(response);
        }

        return Optional.ofNullable(result);
    }

    /**
     * This callback-aware overload handles only byte download requests. Any other type is logged
     * and yields an empty Optional.
     */
    private Optional<Response> invokePost(String accessUrl, Map<String, String> headers,
            Object request, AbstractStatusCallback statusCallback) throws IOException {
        String accessUrlTotal = accessUrl;
        if (request instanceof IntelliAccessByteRequest) {
            // 文件下载请求
            return Optional.ofNullable(HttpUtils.getInstance()
                    .postBytes(accessUrlTotal, headers, (IntelliAccessByteRequest) request, statusCallback));
        }
        RunLog.w(getLogTag(), "unsupported request type when invokePost");
        return Optional.empty();
    }

    /**
     * Download worker that reports progress: 0 before reading, a percentage after each chunk when
     * the length is known, then 100 at the end. A missing response or body, or an IOException,
     * reports an ERROR stage with DOWNLOAD_FAILED and returns an empty Optional.
     */
    private Optional<IntelliAccessInnerRsp> postSync(String accessUrl, Map<String, String> headers,
            Object request, AbstractStatusCallback statusCallback) {
        Response response = null;
        IntelliAccessInnerRsp result = null;

        try {
            Optional<Response> optResponse = invokePost(accessUrl, headers, request, statusCallback);
            response = optResponse.orElse(null);
            // 打印输入流结果
            if (response != null && response.body() != null) {
                ResponseBody responseBody = response.body();
                int progressPercent;
                // contentLength is -1 when the server gives no length, which turns off per-chunk
                // progress below.
                int size = (int) responseBody.contentLength();
                RunLog.d(getLogTag(),
                        "read input stream start, length = " + size);
                statusCallback.onProgress(
                        new ProgressStatus(ProgressStatus.Stage.DOWNLOADING, 0L, "", 0));
                // 读取输入流内容
                try (BufferedInputStream bis = new BufferedInputStream(responseBody.byteStream())) {
                    ByteArrayOutputStream responseStr = new ByteArrayOutputStream();
                    int nRead = 0;
                    int totalRead = 0;
                    byte[] buffer = new byte[1024 * 8];
                    while ((nRead = bis.read(buffer)) != -1) {
                        // The bytes are collected and decoded to UTF-8 once, after the loop.
                        responseStr.write(buffer, 0, nRead);
                        // Skipping sizes of zero or less avoids dividing by zero.
                        if (size > 0) {
                            totalRead += nRead;
                            // 更新进度
                            progressPercent = (int) Math.min(100, totalRead * 100L / size);
                            ProgressStatus progressStatus = new ProgressStatus(
                                    ProgressStatus.Stage.DOWNLOADING, 0L, "", progressPercent);
                            statusCallback.onProgress(progressStatus);
                        }
                    }
                    statusCallback.onProgress(
                            new ProgressStatus(ProgressStatus.Stage.DOWNLOADING, 0L, "", 100));
                    result = new IntelliAccessInnerRsp(response.code(),
                            new String(responseStr.toByteArray(), StandardCharsets.UTF_8));
                }
            } else {
                statusCallback.onProgress(new ProgressStatus(ProgressStatus.Stage.ERROR, DOWNLOAD_FAILED, "", 0));
            }
        } catch (IOException e) {
            statusCallback.onProgress(new ProgressStatus(ProgressStatus.Stage.ERROR, DOWNLOAD_FAILED, "", 0));
            RunLog.e(getLogTag(), "postSync " + e.getClass().getSimpleName(), e);
        } finally {
            close(response);
        }

        return Optional.ofNullable(result);
    }

    /**
     * 向指定url发送post请求，并同步获取结果。
     *
     * @param accessUrl endPoint url
     * @param path          path
     * @param timeout       请求超时时间
     * @param headers       请求头
     * @param requestData   请求数据
     * @return 请求结果
     */
    public Optional<IntelliAccessInnerRsp> postSyncV2(String accessUrl, String path, long timeout,
            Map<String, String> headers, Object requestData) {
        if (TextUtils.isEmpty(accessUrl)) {
            RunLog.e(getLogTag(), "postSync: postSync url should not be empty");
            return Optional.empty();
        }
        String logTag = getLogTag();
        StringBuilder logBuilder = LogMessageBuilder.begin("trace id: ");
        StringBuilderHelper.appendAll(logBuilder, headers.get("x-trace-id"), ", accessUrl: ", accessUrl, ", path: ");
        RunLog.i(logTag, logBuilder.append(getLastPathSegment(path))
                .append(", timeOut: ").append(timeout).toString());
        final String fullAccessUrl = accessUrl + path;
        Future<Optional<IntelliAccessInnerRsp>> future = ThreadPoolExecutorUtil.getInstance()
                .getThreadPool().submit(() -> postSyncV2(fullAccessUrl, headers, requestData));
        try {
            return future.get(timeout, TimeUnit.MILLISECONDS);
        } catch (TimeoutException | ExecutionException | InterruptedException e) {
            RunLog.e(getLogTag(),
                    LogMessageBuilder.begin("postSync ").append(e.getClass().getSimpleName())
                            .toString(), e);
        }
        return Optional.empty();
    }

    /**
     * 向指定url发送post请求，并同步获取结果。
     *
     * @param accessUrl endPoint url
     * @param path          path
     * @param timeout       请求超时时间
     * @param headers       请求头
     * @param requestData   请求数据
     * @return 请求结果
     */
    public Optional<String> postSync(String accessUrl, String path, long timeout,
            Map<String, String> headers, Object requestData) {
        // Same validation, logging, URL joining and timed wait as postSyncV2. Only the worker
        // differs: it yields the JSON string with respBody and httpCode.
        if (TextUtils.isEmpty(accessUrl)) {
            RunLog.e(getLogTag(), "postSync: postSync url should not be empty");
            return Optional.empty();
        }
        String logTag = getLogTag();
        StringBuilder logBuilder = LogMessageBuilder.begin("trace id: ");
        StringBuilderHelper.appendAll(logBuilder, headers.get("x-trace-id"), ", accessUrl: ", accessUrl, ", path: ");
        RunLog.i(logTag, logBuilder.append(getLastPathSegment(path))
                .append(", timeOut: ").append(timeout).toString());
        final String fullAccessUrl = accessUrl + path;
        Future<Optional<String>> future = ThreadPoolExecutorUtil.getInstance().getThreadPool()
                .submit(() -> postSync(fullAccessUrl, headers, requestData));
        try {
            return future.get(timeout, TimeUnit.MILLISECONDS);
        } catch (TimeoutException | ExecutionException | InterruptedException e) {
            RunLog.e(getLogTag(),
                    LogMessageBuilder.begin("postSync ").append(e.getClass().getSimpleName())
                            .toString(), e);
        }
        return Optional.empty();
    }

    /**
     * 向指定url发送post请求，并同步获取结果。
     *
     * @param accessUrl   请求url
     * @param path            path
     * @param timeout         请求超时时间
     * @param headers         请求头
     * @param requestData     请求数据
     * @param statusCallback  状态回调
     * @return 请求结果
     */
    public Optional<IntelliAccessInnerRsp> postSync(String accessUrl, String path, long timeout,
            Map<String, String> headers, Object requestData, AbstractStatusCallback statusCallback) {
        if (TextUtils.isEmpty(accessUrl)) {
            RunLog.e(getLogTag(), "postSync: postSync url should not be empty");
            return Optional.empty();
        }
        String logTag = getLogTag();
        StringBuilder logBuilder = LogMessageBuilder.begin("trace id: ");
        StringBuilderHelper.appendAll(logBuilder, headers.get("x-trace-id"), ", accessUrl: ", accessUrl, ", path: ");
        RunLog.i(logTag, logBuilder.append(getLastPathSegment(path))
                .append(", timeOut: ").append(timeout).toString());
        final String fullAccessUrl = accessUrl + path;
        // Writes the base URL into the caller's header map before submitting, so the map must be
        // mutable and the caller sees the added entry.
        headers.put("accessUrl", accessUrl);
        Future<Optional<IntelliAccessInnerRsp>> future = ThreadPoolExecutorUtil.getInstance()
                .getThreadPool().submit(() -> postSync(fullAccessUrl, headers, requestData, statusCallback));
        try {
            return future.get(timeout, TimeUnit.MILLISECONDS);
        } catch (TimeoutException | ExecutionException | InterruptedException e) {
            // On timeout, failure or interrupt, marks the callback canceled before returning an
            // empty Optional.
            statusCallback.setCanceled(true);
            RunLog.e(getLogTag(),
                    LogMessageBuilder.begin("postSync ").append(e.getClass().getSimpleName())
                            .toString(), e);
        }
        return Optional.empty();
    }

    /**
     * 生成默认的请求头
     *
     * @param token token
     * @return 默认请求头
     */
    public Map<String, String> genUnifiedHttpHeaders(String token) {
        // The x-token value is written into the map returned by getHeaders. A token "abc" gives
        // "Bearer abc", and a null token gives "Bearer null" through string concatenation.
        Map<String, String> headers = this.commonAccessHeaders.getHeaders();
        headers.put("x-token", "Bearer " + token);
        return headers;
    }

    /**
     * 获取当前正在使用的网关地址
     *
     * @return 当前请求的网关地址
     */
    public String getAccessUrl(String uuid) {
        // Resolves the gateway for uuid through the AccessUrlManager singleton.
        return AccessUrlManager.getInstance().getAccessUrl(uuid);
    }

}
