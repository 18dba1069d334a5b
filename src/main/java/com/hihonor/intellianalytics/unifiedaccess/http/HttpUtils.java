/*
 * Sends synchronous HTTP GET, POST and PUT requests through one OkHttp client, which a lazily
 * created singleton builds, and wraps file lists, byte buffers, form fields and JSON strings into
 * request bodies. The multipart senders assemble a form body and pass it to post. post returns the
 * raw Response, or null when no client exists; the multipart wrappers also return null on empty
 * input or a caught IOException. When headers carry x-trace-id, get, post and put register their
 * Call in a shared map under a lock, so cancel can abort it or mark it canceled before it starts.
 * The callback variant of post instead hands the Call to the meter listener and WebSocketProxy for
 * progress reporting.
 */
package com.hihonor.intellianalytics.unifiedaccess.http;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.intellianalytics.unifiedaccess.access.FormDataRequest;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessByteRequest;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessFileRequest;
import com.hihonor.intellianalytics.unifiedaccess.bean.AbstractStatusCallback;
import com.hihonor.intellianalytics.unifiedaccess.CallContext;
import com.hihonor.intellianalytics.unifiedaccess.NetworkClientFactory;
import com.hihonor.intellianalytics.unifiedaccess.ws.WebSocketProxy;
import com.hihonor.intellianalytics.utils.log.RunLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import unnamed.FileBytesPartConsumer;
import unnamed.ColorMapConsumer;
import unnamed.MultipartConsumer;

/**
 * Http发送工具类
 */
public class HttpUtils {
    private static final String TAG = "HttpUtils";

    // TCP连接的超时时间，60s
    private static final long DEFAULT_CONNECTION_TIME_OUT = 1000 * 60;

    // 写入的超时时间，60s
    private static final long DEFAULT_WRITE_TIME_OUT = 1000 * 60;

    // 读取的超时时间，100s
    private static final long DEFAULT_READ_TIME_OUT = 10000 * 10;

    /**
     * Shared client assigned by the private constructor, which only getInstance calls; every
     * request method checks it for null before use.
     */
    private static OkHttpClient sOkHttpClient;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile HttpUtils instance;
    private static final int MAX_KEEP_ALIVE_TIME = 50;
    /**
     * Given to the client at construction, so it sees events of every call; the callback variant
     * of post attaches per-call callbacks to it.
     */
    private NetworkMeterEventListener listener = new NetworkMeterEventListener();
    /**
     * Maps a trace id to its CallContext, which holds either the running Call, so cancel can abort
     * it, or a canceled flag left by a cancel that came before the request started. Entries are
     * removed when a request finishes or is refused, and when cancel aborts a call.
     */
    private final ConcurrentHashMap<String, CallContext> callCtxMap = new ConcurrentHashMap<>();

    /**
     * 保持活跃的较大空闲socket数量
     */
    private static final int ALIVE_TIME = 5;

    /**
     * 获取HttpUtils实例
     *
     * @return httpUtils
     */
    public static HttpUtils getInstance() {
        if (instance == null) {
            synchronized (HttpUtils.class) {
                if (instance == null) {
                    // The default path allows 5 kept-alive sockets.
                    instance = new HttpUtils(5);
                }
            }
        }
        return instance;
    }

    /**
     * 获取HttpUtils实例
     *
     * @param maxKeepAliveSocket 最大长连接的socket数量
     * @return 获取HttpUtils实例
     */
    public static HttpUtils getInstance(int maxKeepAliveSocket) {
        // The argument only takes effect on the call that creates the instance; later calls return
        // the existing instance whatever value they pass.
        if (instance == null) {
            synchronized (HttpUtils.class) {
                if (instance == null) {
                    instance = new HttpUtils(maxKeepAliveSocket);
                }
            }
        }
        return instance;
    }

    /**
     * 基于OkHttp的get的同步请求
     *
     * @param url 接口地址
     * @return okhttp的返回Response，客户端未初始化时返回null
     * @throws IOException Exception
     */
    public Response get(String url) throws IOException {
        // Null means the factory produced no client, so callers must handle a null Response as
        // well as an IOException.
        if (null == sOkHttpClient) {
            RunLog.e(TAG, "sOkHttpClient is null when get");
            return null;
        }

        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        Call call = sOkHttpClient.newCall(request);
        return call.execute();
    }

    /**
     * 基于OkHttp的带请求头的get的同步请求
     *
     * @param url     接口地址
     * @param headers 请求头
     * @return okhttp的返回Response，客户端未初始化或请求已取消时返回null
     * @throws IOException 异常
     */
    public Response get(String url, Map<String, String> headers) throws IOException {
        if (null == sOkHttpClient) {
            RunLog.e(TAG, "sOkHttpClient is null  when get with header");
            return null;
        }

        Request.Builder builder = new Request.Builder()
                .url(url);
        // Null headers are allowed here, unlike in post and put; entries with a null key or value
        // are skipped rather than passed to OkHttp.
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.addHeader(entry.getKey(), entry.getValue());
                }
            }
        }

        Request request = builder.get().build();
        final Call call = sOkHttpClient.newCall(request);
        // An empty trace id turns off cancellation tracking, and the method then only executes the
        // call.
        final String traceId = headers == null ? "" : headers.getOrDefault("x-trace-id", "");
        try {
            if (!TextUtils.isEmpty(traceId)) {
                // Locked on this instance, as cancel is, so checking the canceled flag and
                // publishing the Call happen atomically with respect to a concurrent cancel.
                synchronized (this) {
                    CallContext cc = getCallContext(traceId);
                    // A cancel that arrived before this request started left this flag, so the
                    // request is dropped without reaching the network.
                    if (cc.canceled) {
                        RunLog.d(TAG, traceId + " already canceled.");
                        callCtxMap.remove(traceId);
                        return null;
                    }
                    // getCallContext may have returned a fresh context that is not yet in the map,
                    // so it is stored explicitly.
                    cc.call = call;
                    callCtxMap.put(traceId, cc);
                }
            }
            // If cancel runs during execute, it cancels this Call, and OkHttp then makes execute
            // throw an IOException.
            return call.execute();
        } finally {
            // Runs on every exit, including the early null return and exceptions, so a finished
            // trace id leaves no entry; a later cancel with the same id then only records a flag.
            rmCallCtx(traceId);
        }
    }

    /**
     * 通过文件列表上报文件
     *
     * @param url 接口地址
     * @param headers 请求头
     * @param dataFiles  需要上传的文件
     * @return okhttp的返回Response
     */
    public Response postFiles(String url, Map<String, String> headers, IntelliAccessFileRequest dataFiles) {
        MultipartBody.Builder
                requestBodyBuilder = new MultipartBody.Builder();
        requestBodyBuilder.setType(MultipartBody.FORM);

        // 添加文件部分
        List<File> files = dataFiles.getFiles();
        // The file list is required, and dataFiles must not be null because getFiles is called on
        // it unconditionally.
        if (null == files || files.isEmpty()) {
            RunLog.e(TAG, "upload files failed when files empty");
            return null;
        }

        // Each file is handed to a consumer built over the same builder before the metadata part
        // is appended.
        files.forEach(new ColorMapConsumer(requestBodyBuilder, 3));
        return postMultipartBodyWith(url, headers, dataFiles.getMetaData(), requestBodyBuilder);
    }

    /**
     * 上传Bytes文件
     *
     * @param url            地址
     * @param headers        请求头
     * @param dataBytesFiles 传入的bytes文件列表
     * @return okhttp的返回Response
     */
    public Response postBytes(String url, Map<String, String> headers, IntelliAccessByteRequest dataBytesFiles) {
        MultipartBody.Builder
                requestBodyBuilder = new MultipartBody.Builder();
        requestBodyBuilder.setType(MultipartBody.FORM);

        // Data byte parts are mandatory: a null or empty list aborts the upload with null. The
        // metadata file list below is optional, so its false result is ignored.
        if (!addMultipartFileBy(requestBodyBuilder, dataBytesFiles.getFileBytesInfoList(), "dataFile")) {
            RunLog.e(TAG, "upload files failed when fileBytesList empty");
            return null;
        }

        addMultipartFileBy(requestBodyBuilder, dataBytesFiles.getMetaDataFileList(), "metaData");
        return postMultipartBodyWith(url, headers, dataBytesFiles.getMetaData(), requestBodyBuilder);
    }

    /**
     * Adds clientContext only when metadata is non-empty, then sends. An IOException is logged and
     * becomes a null return, so a null result can mean either a failed request or a missing
     * client.
     */
    private Response postMultipartBodyWith(String url,
                                           Map<String, String> headers,
                                           String metaData,
                                           MultipartBody.Builder requestBodyBuilder) {
        if (!TextUtils.isEmpty(metaData)) {
            requestBodyBuilder.addFormDataPart("clientContext", metaData);
        }

        MultipartBody multipartBody = requestBodyBuilder.build();
        RunLog.d(TAG, "post : url is: " + url);
        Response response = null;
        try {
            response = post(url, headers, multipartBody);
        } catch (IOException e) {
            RunLog.e(TAG, "postMultipartBody IOException:" + e.toString());
        }
        return response;
    }

    /**
     * 以字符串作为请求体的post同步请求
     *
     * @param url       接口路径
     * @param headers   请求头，content-type为空时使用json类型
     * @param jsonData  请求体内容
     * @return okhttp的返回Response
     * @throws IOException 异常
     */
    public Response post(String url, Map<String, String> headers, String jsonData) throws IOException {
        // Looked up under the exact key content-type; when it is absent or empty, JSON with UTF-8
        // is used. headers must not be null here or in the RequestBody overload.
        String contentTypeValue = headers.get("content-type");
        String jsonConentType = TextUtils.isEmpty(contentTypeValue) ? "application/json;charset=utf-8" : contentTypeValue;

        RequestBody body = RequestBody.create(MediaType.parse(jsonConentType), jsonData);

        RunLog.d(TAG, "post : url is: " + url);
        return post(url, headers, body);
    }

    /**
     * 基于OkHttp的post的同步请求
     *
     * @param url     接口路径
     * @param headers 请求头
     * @param body    请求体
     * @return okhttp的返回Response
     * @throws IOException 异常
     */
    public Response post(String url, Map<String, String> headers, RequestBody body) throws IOException {
        if (null == sOkHttpClient) {
            RunLog.e(TAG, "sOkHttpClient is null when post");
            return null;
        }

        Request.Builder builder = new Request.Builder()
                .url(url);
        // Each header is added separately, so one that OkHttp rejects with
        // IllegalArgumentException is logged and left out while the rest are still sent.
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            try {
                builder.addHeader(entry.getKey(), entry.getValue());
            } catch (IllegalArgumentException e) {
                RunLog.e(TAG, "post IllegalArgumentException occurs", e);
            }
        }

        Request request = builder.post(body).build();
        final Call call = sOkHttpClient.newCall(request);
        // Same trace-id handling as get: refused if already canceled, otherwise registered for
        // cancel and removed in finally.
        final String traceId = headers.getOrDefault("x-trace-id", "");
        try {
            if (!TextUtils.isEmpty(traceId)) {
                synchronized (this) {
                    CallContext cc = getCallContext(traceId);
                    if (cc.canceled) {
                        RunLog.d(TAG, traceId + " already canceled.");
                        callCtxMap.remove(traceId);
                        return null;
                    }
                    cc.call = call;
                    callCtxMap.put(traceId, cc);
                }
            }
            return call.execute();
        } finally {
            rmCallCtx(traceId);
        }
    }

    /**
     * 上传Bytes文件，并通过回调通知进度
     *
     * @param url      接口地址
     * @param headers  请求头
     * @param body     传入的bytes文件列表
     * @param callback 状态回调
     * @return okhttp的返回Response
     */
    public Response postBytes(String url,
                              Map<String, String> headers,
                              IntelliAccessByteRequest body,
                              AbstractStatusCallback callback) {
        // Builds the same parts as the callback-free postBytes, but adds clientContext itself
        // because the wrapper below takes a finished body.
        MultipartBody.Builder
                requestBodyBuilder = new MultipartBody.Builder();
        requestBodyBuilder.setType(MultipartBody.FORM);

        if (!addMultipartFileBy(requestBodyBuilder, body.getFileBytesInfoList(), "dataFile")) {
            RunLog.e(TAG, "upload files failed when fileBytesList empty");
            return null;
        }
        addMultipartFileBy(requestBodyBuilder, body.getMetaDataFileList(), "metaData");

        String metaData = body.getMetaData();
        if (!TextUtils.isEmpty(metaData)) {
            requestBodyBuilder.addFormDataPart("clientContext", metaData);
        }

        MultipartBody multipartBody = requestBodyBuilder.build();
        return postMultipartBodyWith(url, headers, multipartBody, callback);
    }

    /**
     * Same IOException-to-null handling as the other wrapper, for the progress-reporting post.
     */
    private Response postMultipartBodyWith(String url,
                                           Map<String, String> headers,
                                           MultipartBody multipartBody,
                                           AbstractStatusCallback callback) {
        RunLog.d(TAG, "post : url is: " + url);
        Response response = null;
        try {
            response = post(url, headers, multipartBody, callback);
        } catch (IOException e) {
            RunLog.e(TAG, "postMultipartBody IOException:" + e.toString());
        }
        return response;
    }

    /**
     * 基于OkHttp的post的同步请求，并通过回调通知进度
     *
     * @param url      接口路径
     * @param headers  headers
     * @param body     请求体
     * @param callback 异步回调
     * @return okhttp的返回Response
     * @throws IOException 异常
     */
    public Response post(String url,
                         Map<String, String> headers,
                         RequestBody body,
                         AbstractStatusCallback callback) throws IOException {
        if (null == sOkHttpClient) {
            RunLog.e(TAG, "sOkHttpClient is null when post");
            return null;
        }

        Request.Builder builder = new Request.Builder()
                .url(url);

        // This variant does no trace-id registration, so cancel only stores a flag for its trace
        // id and does not reach this Call.
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            try {
                builder.addHeader(entry.getKey(), entry.getValue());
            } catch (IllegalArgumentException e) {
                RunLog.e(TAG, "post IllegalArgumentException occurs");
            }
        }

        // Written into the caller's map after the headers were copied to the builder, so it is not
        // sent with the request and only reaches queryProg below. The map must be mutable. A
        // missing android_id or x-trace-id shows up as the text null in the value.
        headers.put("query-prog-id",
                headers.get("android_id")
                        + "-" + headers.get("x-trace-id"));

        Request request = builder.post(body).build();
        final Call call = sOkHttpClient.newCall(request);

        // With a callback, the Call, the callback and the WebSocketProxy query result go to the
        // listener before execute, so this call's events can be reported; without one the call
        // runs plain.
        if (null != callback) {
            listener.setCallBack(call, callback, WebSocketProxy.getInstance().queryProg(call, headers, callback));
        }

        return call.execute();
    }

    private HttpUtils(int maxKeepAliveSocket) {
        // Caps the socket count at MAX_KEEP_ALIVE_TIME: a request for 80 gives 50, and one for 5
        // stays 5.
        int maxAliveSocket = Math.min(maxKeepAliveSocket, MAX_KEEP_ALIVE_TIME);
        sOkHttpClient = NetworkClientFactory.getInstance().createHttpClient(maxAliveSocket, listener);
    }

    public static void addFilePart(MultipartBody.Builder builder, File file) {
        // A null file adds nothing; otherwise the part is named dataFile and carries the file's
        // own name.
        if (file != null) {
            builder.addFormDataPart("dataFile", file.getName(),
                    RequestBody.create(MediaType.parse("multipart/form-data"), file));
        }
    }

    private boolean addMultipartFileBy(MultipartBody.Builder builder,
                                       List<IntelliAccessByteRequest.FileBytesInfo> fileBytesInfoList,
                                       String dataPrams) {
        // Returns false on a null or empty list so callers know no part was attempted; true only
        // means the list had entries.
        if (null == fileBytesInfoList || fileBytesInfoList.isEmpty()) {
            RunLog.w(TAG, "addMultipartFileBy and fileBytesInfoList empty when dataPrams is " + dataPrams);
            return false;
        }

        fileBytesInfoList.forEach(new FileBytesPartConsumer(2, builder, dataPrams));
        return true;
    }

    public static void addByteArrayPart(MultipartBody.Builder builder,
                                        String dataPrams,
                                        IntelliAccessByteRequest.FileBytesInfo
                                                fileBytesInfo) {
        // Skips the entry when it is null, has no byte stream or has an empty file name; otherwise
        // the stream's bytes are copied into the part at this point.
        if (fileBytesInfo == null) {
            return;
        }
        ByteArrayOutputStream byteArrayOutputStream = fileBytesInfo.getByteArrayOutputStream();
        if (null != byteArrayOutputStream && !TextUtils.isEmpty(fileBytesInfo.getFileName())) {
            builder.addFormDataPart(dataPrams, fileBytesInfo.getFileName(),
                    RequestBody.
                            create(MediaType.parse("multipart/form-data"),
                                    byteArrayOutputStream.toByteArray()));
        }
    }

    @NonNull
    private CallContext getCallContext(String traceId) {
        // Returns the stored context or a new one without storing it, so callers that need it kept
        // must put it into callCtxMap themselves.
        CallContext cc = callCtxMap.get(traceId);
        if (null == cc) {
            cc = new CallContext();
        }
        return cc;
    }

    private void rmCallCtx(String traceId) {
        // Empty trace ids are never registered, so there is nothing to remove.
        if (!TextUtils.isEmpty(traceId)) {
            callCtxMap.remove(traceId);
        }
    }

    public boolean cancel(String traceId) {
        synchronized (this) {
            // Under the same lock as the senders, so a request has either already registered and
            // gets canceled, or has not registered yet and will see the flag.
            CallContext cc = getCallContext(traceId);

            // Returns true only when a live Call was found and canceled. False means a flag was
            // stored for a request that has not started or has already finished; the flag stays
            // until a request with the same trace id consumes it.
            if (cc.call != null) {
                cc.call.cancel();
                callCtxMap.remove(traceId);
                RunLog.d(TAG, traceId + " canceled.");
                return true;
            } else {
                // 请求尚未发起，记录取消标记，发起时直接返回
                cc.canceled = true;
                callCtxMap.put(traceId, cc);
                RunLog.d(TAG, traceId + " not start yet.");
            }

            return false;
        }
    }

    /**
     * Closes the idle connections in the shared client's pool; calls in flight keep theirs.
     */
    public void evictAll() {
        if (null == sOkHttpClient) {
            RunLog.e(TAG, "sOkHttpClient is null when evictAll");
            return;
        }

        sOkHttpClient.connectionPool().evictAll();
    }

    /**
     * Exposes the shared client, which is null if the factory returned none.
     */
    public OkHttpClient getsOkHttpClient() {
        return sOkHttpClient;
    }


    /**
     * 基于OkHttp的post的同步请求
     *
     * @brief 提供http post请求，参数可以支持textPram和filePram
     *
     * @param url     接口路径
     * @param headers 请求头
     * @param body    提供的文本参数
     * @return okhttp的返回Response
     */
    public Response postFormData(String url, Map<String, String> headers, FormDataRequest body) {
        // Validation is left to FormDataRequest.isValid; an invalid request returns null without
        // building a body.
        boolean valid = FormDataRequest.isValid(body);
        if (!valid) {
            RunLog.e(TAG, "postBytes formDataRequest is invalid");
            return null;
        }
        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder();
        requestBodyBuilder.setType(MultipartBody.FORM);

        // Each fdMap entry is handed to a consumer built over the shared builder.
        body.fdMap.forEach(new MultipartConsumer(requestBodyBuilder, 0));

        MultipartBody multipartBody = requestBodyBuilder.build();
        RunLog.d(TAG, "post : url is: " + url);
        Response response = null;
        try {
            // Sent through the plain post, so trace-id cancellation applies; an IOException
            // becomes a null return.
            response = post(url, headers, multipartBody);
        } catch (IOException e) {
            RunLog.e(TAG, "postMultipartBody IOException:" + e.toString());
        }
        return response;
    }

    /**
     * Same flow as the RequestBody post but with PUT: null without a client, rejected headers
     * skipped, and trace-id registration for cancel.
     */
    public Response put(String url, Map<String, String> headers, RequestBody body) throws IOException {
        if (null == sOkHttpClient) {
            RunLog.e(TAG, "sOkHttpClient is null when put");
            return null;
        }

        Request.Builder builder = new Request.Builder().url(url);

        // 添加请求头
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            try {
                builder.addHeader(entry.getKey(), entry.getValue());
            } catch (IllegalArgumentException e) {
                RunLog.e(TAG, "illegal argument exception occurs when put " + e.getMessage());
            }
        }
        Request request = builder.put(body).build();
        final Call call = sOkHttpClient.newCall(request);
        final String traceId = headers.getOrDefault("x-trace-id", "");
        try {
            if (!TextUtils.isEmpty(traceId)) {
                synchronized (this) {
                    CallContext cc = getCallContext(traceId);
                    if (cc.canceled) {
                        RunLog.d(TAG, traceId + " already canceled.");
                        callCtxMap.remove(traceId);
                        return null;
                    }
                    cc.call = call;
                    callCtxMap.put(traceId, cc);
                }
            }
            return call.execute();
        } finally {
            rmCallCtx(traceId);
        }
    }
}
