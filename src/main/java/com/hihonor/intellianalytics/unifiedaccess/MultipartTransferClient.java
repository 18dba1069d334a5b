/*
 * Downloads files over HTTP, optionally as concurrent byte-range chunks, and uploads in-memory
 * byte streams to Tencent COS as either one put or a multipart upload, returning presigned GET
 * URLs. Uploads first fetch temporary COS credentials from a gateway through
 * IntelligentAccessService after a PKI auth call, then build a CosXmlSimpleService from them.
 * Every transfer registers a TransferContext in a static map keyed by task or session id through
 * addNewCtx, updates it with the futures, connection or abort request in flight, and removes it
 * when finished. cancel and isCanceled read the same map, and worker steps stop once their context
 * is missing or canceled.
 */
package com.hihonor.intellianalytics.unifiedaccess;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.intellianalytics.unifiedaccess.access.AccessCodeDesc;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessByteRequest;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessContext;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessResponse;
import com.hihonor.intellianalytics.unifiedaccess.auth.IntelligentAccessAuthResp;
import com.hihonor.intellianalytics.unifiedaccess.bean.CosParam;
import com.hihonor.intellianalytics.unifiedaccess.bean.CustomPresignedUrlRequest;
import com.hihonor.intellianalytics.unifiedaccess.bean.ITransferCallback;
import com.hihonor.intellianalytics.unifiedaccess.bean.MultiPartTransferConfig;
import com.hihonor.intellianalytics.unifiedaccess.bean.ObsDownloadResult;
import com.hihonor.intellianalytics.unifiedaccess.bean.ObsFileInfo;
import com.hihonor.intellianalytics.unifiedaccess.bean.ObsUploadResult;
import com.hihonor.intellianalytics.unifiedaccess.bean.ProgressStatus;
import com.hihonor.intellianalytics.unifiedaccess.bean.TransferContext;
import com.hihonor.intellianalytics.utils.EnvironmentUtil;
import com.hihonor.intellianalytics.utils.MultipartTransferThreadPool;
import com.hihonor.intellianalytics.utils.log.RunLog;
import com.hihonor.intellianalytics.utils.tools.GsonUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.object.AbortMultiUploadRequest;
import com.tencent.cos.xml.model.object.CompleteMultiUploadRequest;
import com.tencent.cos.xml.model.object.InitMultipartUploadRequest;
import com.tencent.cos.xml.model.object.InitMultipartUploadResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.cos.xml.model.object.UploadPartRequest;
import com.tencent.cos.xml.model.object.UploadPartResult;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;

/**
 * MultipartTransferClient
 */
@NBSInstrumented
public class MultipartTransferClient {
    private static final String TAG = "MultipartTransferClient";
    /**
     * Credential endpoint path used when IS_CHINA_VERSION is true; getAsContext picks the oversea
     * path below otherwise.
     */
    private static final String GET_COS_CRED_ADDRESS =
            "/aicloud/data-analysis/ida-cv-scheduler/cv-serving/v1/info/get-cos-credentials";
    private static final String GET_COS_CRED_ADDRESS_OVERSEA =
            "/aicloud/data-analysis/ida-cv-scheduler-oversea/cv-serving/v1/info/get-cos-credentials";
    /**
     * Passed to IntelligentAccessContext.setTimeOut for the credential request built in
     * getAsContext.
     */
    private static final int GET_COS_TIME_OUT = 10000;
    /**
     * Lower bound on the download chunk size in calculateChunks and the divisor in convertToMb.
     */
    private static final int ONE_MB = 1024 * 1024;
    /**
     * Fallback wait in milliseconds used only by downloadSingleFileWithTimeout when config.timeOut
     * is zero or negative; the upload path uses param.timeOut as given.
     */
    private static final int DEFAULT_TRANSFER_TIME_OUT = 60 * 1000;
    /**
     * Read once when the class loads; it chooses which credential endpoint path getAsContext
     * sends.
     */
    public static final boolean IS_CHINA_VERSION = "CN"
            .equals(SystemPropertiesEx.get("ro.product.locale.region"));
    /**
     * Lifetime passed with the signing start time to every presigned URL request in genSignedUrl.
     */
    private static final int URL_VALID_TIME = 14400;
    /**
     * Default download chunk size of 2 MiB, used when the config's maxTrunkSize is zero or
     * negative.
     */
    private static final int MAX_DOWNLOAD_TRUNK_SIZE = 1024 * 1024 * 2;
    /**
     * Both timeouts are in milliseconds, as HttpURLConnection expects, and apply to each attempt
     * separately.
     */
    private static final int CONNECTION_TIME_OUT = 5000;
    private static final int READ_TIME_OUT = 30000;
    private static final int RECV_BUF_SIZE = 8 * 1024;
    /**
     * Retry loops run while the counter is <= MAX_RETRY, so each chunk download and each part
     * upload gets at most two attempts.
     */
    private static final int MAX_RETRY = 1;
    /**
     * Shared by all instances and threads; every access happens under the class lock, through
     * static synchronized methods or synchronized(MultipartTransferClient.class) blocks.
     */
    private static final Map<String, TransferContext> TRANS_CTX_MAP = new HashMap<>();
    /**
     * Only read by updateCosParam, which sends it as the credential request body and merges it
     * into the returned CosParam.
     */
    private MultiPartTransferConfig mMultiPartTransferConfig;
    private Context mContext;

    /**
     * MultipartTransferClient 构造
     *
     * @param context context
     * @param config  config
     */
    public MultipartTransferClient(@NonNull Context context,
            @NonNull MultiPartTransferConfig config) {
        mContext = context;
        mMultiPartTransferConfig = config;
    }

    /**
     * 创建 IntelligentAccessConf
     *
     * @param context context
     * @return IntelligentAccessConf
     */
    @NonNull
    public static IntelligentAccessConf createIntelliAccessConf(@NonNull Context context) {
        return new IntelligentAccessConf.Builder(context)
                .setRequestGateWay(2)
                .setIsAuthV2(true)
                .build();
    }

    /**
     * 获取消息
     *
     * @param jsonObject jsonObject
     * @return JsonElement
     */
    @NonNull
    public static JsonElement getResponseMessage(@NonNull JsonObject jsonObject) {
        return jsonObject.get("message");
    }

    /**
     * 获取code
     *
     * @param jsonObject jsonObject
     * @return JsonElement
     */
    @NonNull
    public static JsonElement getResponseCode(@NonNull JsonObject jsonObject) {
        return jsonObject.get("code");
    }

    /**
     * Fetches one URL, or one inclusive byte range when chunk is non-null, and returns the full
     * body only when the byte count read matches the expected size; null means the task was
     * canceled, the status was not retryable, or both attempts failed.
     */
    private static byte[] downloadChunk(@NonNull String taskId, @NonNull String url,
            @Nullable ObsFileInfo.Chunk chunk) throws UnsupportedOperationException {
        // Chunk 0 marks a whole-file download; the number only appears in log lines.
        int chunkNumber = chunk == null ? 0 : chunk.chunkNumber;
        int retryCnt = 0;
        HttpURLConnection conn = null;
        while (retryCnt <= MAX_RETRY) {
            try {
                URL urlObj = new URL(url);
                conn = (HttpURLConnection) NBSInstrumentation.openConnection(urlObj.openConnection());
                // Stores this connection in the task's context so cancellation can reach it; if
                // the context is gone or canceled, the loop stops and null is returned.
                if (!updateDownloadCtx(taskId, null, conn)) {
                    break;
                }
                // Range bounds are inclusive, so a chunk from 0 to 2097151 asks for exactly
                // 2097152 bytes.
                if (chunk != null) {
                    conn.setRequestProperty("Range",
                            "bytes=" + chunk.start + "-" + chunk.end);
                }
                conn.setConnectTimeout(CONNECTION_TIME_OUT);
                conn.setReadTimeout(READ_TIME_OUT);
                conn.setRequestMethod("GET");
                int responseCode = conn.getResponseCode();
                RunLog.i(TAG, "download chunk number " + chunkNumber
                        + " retries: " + retryCnt + ", code: " + responseCode);

                // A ranged request must get 206; any other status throws
                // UnsupportedOperationException, which the IOException catch does not handle, so
                // it leaves the method and signals downloadFileByMultipart to fall back to a
                // whole-file download.
                if (chunk != null && responseCode != HttpURLConnection.HTTP_PARTIAL) {
                    throw new UnsupportedOperationException("server not support range download");
                }
                if (responseCode == HttpURLConnection.HTTP_PARTIAL
                        || responseCode == HttpURLConnection.HTTP_OK) {
                    try (InputStream is = conn.getInputStream();
                            ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
                        long size = 0;
                        // Expected length is the Content-Length for a whole file, or end - start +
                        // 1 for a chunk, for example 4999999 - 4194304 + 1 = 805696.
                        long totalSize =
                                chunk == null ? conn.getContentLength() : (chunk.end
                                        - chunk.start + 1);
                        byte[] buffer = new byte[RECV_BUF_SIZE];
                        int byteRead;
                        while ((byteRead = is.read(buffer)) != -1) {
                            bos.write(buffer, 0, byteRead);
                            size += byteRead;
                        }
                        // This exact-size check guarantees copyChunkData can copy end - start + 1
                        // bytes from the returned array.
                        if (size == totalSize) {
                            return bos.toByteArray();
                        }
                        RunLog.e(TAG,
                                "chunk number " + chunkNumber + " download fail,"
                                        + " totalRead: " + size + ", expectedSize: " + totalSize);
                        // A short read is thrown as IOException so the catch below counts it as a
                        // retry.
                        throw new IOException("download chunk not complete");
                    }
                }
                // Only 5xx statuses are retried; any other status, such as 404, ends the loop and
                // returns null.
                if (responseCode >= HttpURLConnection.HTTP_INTERNAL_ERROR) {
                    retryCnt++;
                } else {
                    break;
                }
            } catch (IOException e) {
                RunLog.e(TAG, "chunk number " + chunkNumber + " download fail, "
                        + "+ e: " + e.getCause() + ", retry");
                // Network errors and incomplete reads share the same retry budget as 5xx
                // responses.
                retryCnt++;
            } finally {
                // Each attempt disconnects its own connection, whether it returned data, threw or
                // looped.
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        return null;
    }

    /**
     * Single GET without a Range header; a null body is reported as ACCESS_FAILED with the file
     * URL kept.
     */
    private static ObsDownloadResult downloadFile(@NonNull String taskId,
            @NonNull ObsFileInfo obsFileInfo) {
        byte[] downloadedData = downloadChunk(taskId, obsFileInfo.fileUrl, null);
        AccessCodeDesc codeDesc = downloadedData == null
                ? AccessCodeDesc.ACCESS_FAILED : AccessCodeDesc.ACCESS_SUCCESS;
        return new ObsDownloadResult(downloadedData, obsFileInfo.fileUrl, codeDesc.getCode());
    }

    /**
     * Downloads every chunk in chunkList on the shared pool and assembles them into one array of
     * fileSize bytes; chunkList must already hold the ranges from calculateChunks.
     */
    private static ObsDownloadResult downloadFileByMultipart(@NonNull String taskId,
            @NonNull ObsFileInfo obsFileInfo) {
        // Flags written from pool threads: isSuccess drops to false when any chunk returns null,
        // isSupportRange drops to false when any chunk saw a non-206 reply.
        AtomicBoolean isSuccess = new AtomicBoolean(true);
        AtomicBoolean isSupportRange = new AtomicBoolean(true);
        // Chunks cover disjoint ranges of this array, so the parallel copies need no lock.
        byte[] byteArray = new byte[obsFileInfo.fileSize];
        List<CompletableFuture<Void>> downloadCFList = new ArrayList<>();
        obsFileInfo.chunkList.forEach(trunk -> {
            CompletableFuture<Void> uploadCF = CompletableFuture
                    .supplyAsync(
                            () -> downloadChunk(taskId, obsFileInfo.fileUrl, trunk),
                            MultipartTransferThreadPool.getThreadPool())
                    .exceptionally((throwable) -> handleRangeUnsupported(isSupportRange, throwable))
                    .thenAccept((data) -> copyChunkData(byteArray, trunk, isSuccess, data));
            downloadCFList.add(uploadCF);
        });
        RunLog.i(TAG, "thread pool status: "
                + MultipartTransferThreadPool.getThreadPool().toString());
        try {
            // Blocks the calling thread until every chunk future has completed.
            CompletableFuture
                    .allOf(downloadCFList.toArray(new CompletableFuture[0]))
                    .join();
        } catch (Exception e) {
            RunLog.e(TAG, "downloadFileByMultipart fail, e: " + e.getCause());
            return new ObsDownloadResult(null, obsFileInfo.fileUrl,
                    AccessCodeDesc.ACCESS_FAILED.getCode());
        }
        // When the server ignored Range, all chunk results are discarded and the file is fetched
        // again in one request.
        if (!isSupportRange.get()) {
            return downloadFile(taskId, obsFileInfo);
        }
        // One missing chunk makes the whole file fail; partial arrays are never returned.
        return isSuccess.get() ? new ObsDownloadResult(byteArray, obsFileInfo.fileUrl,
                AccessCodeDesc.ACCESS_SUCCESS.getCode())
                : new ObsDownloadResult(null, obsFileInfo.fileUrl,
                AccessCodeDesc.ACCESS_FAILED.getCode());
    }

    /**
     * downloadFromObs
     *
     * @param taskId           taskId
     * @param obsFileInfos     obsFileInfos
     * @param downloadConfig   downloadConfig
     * @param iTransferCallback iTransferCallback
     * @return List<ObsDownloadResult>
     */
    public static List<ObsDownloadResult> downloadFromObs(@NonNull String taskId,
            @Nullable List<ObsFileInfo> obsFileInfos, @NonNull MultiPartTransferConfig downloadConfig,
            @Nullable ITransferCallback iTransferCallback) {
        // Returns one result per input entry in input order, or an empty list when the input or
        // config is missing or the task id is already in the context map.
        List<ObsDownloadResult> resultList = new ArrayList<>();
        if (obsFileInfos == null || obsFileInfos.isEmpty() || downloadConfig == null) {
            RunLog.e(TAG,
                    "downloadFromObs fail, obsFileInfos is null or empty or config is null");
            return resultList;
        }
        RunLog.i(TAG,
                new StringBuilder().append(taskId).append(" downloadFromObs start, obsFileInfos size: ")
                        .append(obsFileInfos.size())
                        .append(", need timeout: ")
                        .append(downloadConfig.needTimeOut)
                        .append(", timeout: ")
                        .append(downloadConfig.timeOut)
                        .append(", max trunk size: ")
                        .append(downloadConfig.maxTrunkSize)
                        .toString());
        // Fails when any context already exists for this id, including a placeholder left by an
        // earlier cancel, and then nothing is downloaded.
        if (!addNewCtx(taskId, ProgressStatus.Stage.DOWNLOADING)) {
            return resultList;
        }

        for (ObsFileInfo obsFileInfo : obsFileInfos) {
            if (obsFileInfo == null) {
                RunLog.e(TAG, "downloadFromObs fail, obsFileInfo is null, continue");
                resultList.add(new ObsDownloadResult(null, null,
                        AccessCodeDesc.ACCESS_FAILED.getCode()));
                continue;
            }
            // A null or empty URL yields a failure result whose URL is also null.
            if (TextUtils.isEmpty(obsFileInfo.fileUrl)) {
                RunLog.e(TAG, "downloadFromObs fail, fileUrl is null, continue");
                resultList.add(new ObsDownloadResult(null, null,
                        AccessCodeDesc.ACCESS_FAILED.getCode()));
                continue;
            }
            long startTime = System.currentTimeMillis();
            // needTimeOut chooses between a bounded wait on a pool thread and a download on the
            // calling thread.
            ObsDownloadResult result = downloadConfig.needTimeOut
                    ? downloadSingleFileWithTimeout(taskId, obsFileInfo, downloadConfig)
                    : downloadSingleFileWithOutTimeout(taskId, obsFileInfo, downloadConfig);
            // Size and time are measured here for every file, so failed downloads report size 0
            // and the time spent failing.
            result.downloadSize = result.byteArray == null ? 0 : result.byteArray.length;
            result.downloadTime = System.currentTimeMillis() - startTime;
            RunLog.i(TAG,
                    "downloadFromObs end, fileSize: " + result.downloadSize + ", cost: "
                            + result.downloadTime);
            resultList.add(result);
        }
        // Removing the context ends the task; later isCanceled calls for this id return true and
        // later cancel calls leave a placeholder.
        synchronized (MultipartTransferClient.class) {
            TRANS_CTX_MAP.remove(taskId);
        }
        return resultList;
    }

    /**
     * A positive fileSize enables chunked download; zero or negative sizes, meaning size unknown,
     * use a single GET.
     */
    private static ObsDownloadResult downloadSingleFileWithOutTimeout(@NonNull String taskId,
            @NonNull ObsFileInfo obsFileInfo, @NonNull MultiPartTransferConfig config) {

        ObsDownloadResult result;
        if (obsFileInfo.fileSize > 0) {
            // Overwrites any chunkList the caller set on obsFileInfo.
            obsFileInfo.chunkList = calculateChunks(obsFileInfo.fileSize, config);
            RunLog.i(TAG, GsonUtils.createInstanceByDefault().toJson(obsFileInfo));
            result = downloadFileByMultipart(taskId, obsFileInfo);
        } else {
            result = downloadFile(taskId, obsFileInfo);
        }
        return result;
    }

    /**
     * Runs the download on the shared pool and waits at most the configured time, cancelling the
     * worker on timeout or error.
     */
    private static ObsDownloadResult downloadSingleFileWithTimeout(@NonNull String taskId,
            @NonNull ObsFileInfo obsFileInfo, @NonNull MultiPartTransferConfig config) {
        Future<ObsDownloadResult> downloadFuture =
                MultipartTransferThreadPool.getThreadPool()
                        .submit(() -> downloadSingleFileWithOutTimeout(taskId, obsFileInfo, config));
        // Stores the future in the task's context so a cancel can reach it; a missing or canceled
        // context returns failure without waiting.
        if (!updateDownloadCtx(taskId, downloadFuture, null)) {
            return new ObsDownloadResult(null, obsFileInfo.fileUrl,
                    AccessCodeDesc.ACCESS_FAILED.getCode());
        }
        try {
            int configTimeout = config.timeOut;
            long timeout = configTimeout > 0 ? configTimeout : DEFAULT_TRANSFER_TIME_OUT;
            return downloadFuture.get(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException
                | RejectedExecutionException | CancellationException e) {
            // cancel(true) interrupts the worker thread; failure results keep the file URL but
            // carry no data.
            downloadFuture.cancel(true);
            RunLog.e(TAG, "downloadWithTimeout fail, e: " + e.getCause());
            return new ObsDownloadResult(null, obsFileInfo.fileUrl,
                    AccessCodeDesc.ACCESS_FAILED.getCode());
        }
    }

    /**
     * handleRangeUnsupported
     *
     * @param isSupportRange isSupportRange
     * @param throwable throwable
     * @return byte[]
     */
    public static byte[] handleRangeUnsupported(AtomicBoolean isSupportRange, Throwable throwable) {
        // Exceptions reaching exceptionally are wrapped in a CompletionException, so the real
        // UnsupportedOperationException is found through getCause.
        if (throwable.getCause() instanceof UnsupportedOperationException) {
            isSupportRange.set(false);
        }
        // Always returns null, so copyChunkData treats the chunk as failed.
        return null;
    }

    /**
     * copyChunkData
     *
     * @param byteArray byteArray
     * @param trunk     trunk
     * @param isSuccess isSuccess
     * @param data      data
     */
    public static void copyChunkData(byte[] byteArray, ObsFileInfo.Chunk trunk,
            AtomicBoolean isSuccess, byte[] data) {
        // Copies data into its slot; for a chunk from 2097152 to 4194303 that is 2097152 bytes
        // written starting at index 2097152.
        if (data != null) {
            int trunkLen = trunk.end - trunk.start + 1;
            System.arraycopy(data, 0, byteArray, trunk.start, trunkLen);
        } else {
            isSuccess.set(false);
        }
    }

    private static List<ObsFileInfo.Chunk> calculateChunks(int fileSize,
            @NonNull MultiPartTransferConfig config) {
        // Splits fileSize into consecutive chunks of at least 1 MiB: with maxTrunkSize 0 and
        // fileSize 5000000 the size is 2097152, giving chunks 0-2097151, 2097152-4194303 and
        // 4194304-4999999 numbered 1 to 3; a maxTrunkSize of 512 KiB is raised to 1 MiB.
        long trunkSize = config.maxTrunkSize;
        int chunkSize = Math.max(trunkSize > 0 ? (int) trunkSize : MAX_DOWNLOAD_TRUNK_SIZE, ONE_MB);
        List<ObsFileInfo.Chunk> result = new ArrayList<>();
        // number of chunks, rounded up
        int numChunks = (fileSize + chunkSize - 1) / chunkSize;
        for (int i = 0; i < numChunks; i++) {
            int start = i * chunkSize;
            // Only the last chunk is shortened, clamped to the final byte index.
            int end = Math.min(start + chunkSize - 1, fileSize - 1);
            result.add(new ObsFileInfo.Chunk(start, end, i + 1));
        }
        return result;
    }

    /**
     * uploadToObs
     *
     * @param byteRequest   byteRequest
     * @param iTransferCallback iTransferCallback
     * @return List<ObsUploadResult>
     */
    public List<ObsUploadResult> uploadToObs(IntelliAccessByteRequest byteRequest,
            ITransferCallback iTransferCallback) {
        // Uploads each file in order, returning one result per entry; missing request data gives
        // an empty list and failed credentials give a single GET_CERT_FAILED_OF_COS result.
        List<ObsUploadResult> results = new ArrayList<>();

        if (byteRequest == null || byteRequest.getFileBytesInfoList() == null) {
            RunLog.e(TAG, "uploadToObs fail, byteRequest is null or fileBytesInfoList is null");
            return results;
        }
        // Credentials and a new COS service are fetched on every call, and the shared CosParam is
        // reused for every file in this request.
        Pair<CosParam, CosXmlSimpleService> pair = updateCosParam();
        if (pair.first == null || pair.second == null) {
            results.add(new ObsUploadResult("", AccessCodeDesc.GET_CERT_FAILED_OF_COS.getCode()));
            return results;
        }
        CosParam param = pair.first;
        CosXmlSimpleService service = pair.second;
        // A missing sessionId gets a random UUID, written back to the request so the caller can
        // cancel by it.
        byteRequest.sessionId = byteRequest.sessionId == null
                ? UUID.randomUUID().toString() : byteRequest.sessionId;
        RunLog.i(TAG, "uploadToObs start, fileBytesInfoList size: "
                + byteRequest.getFileBytesInfoList().size()
                + ", client: " + hashCode()
                + ", sessionId: " + byteRequest.sessionId);
        // As for downloads, any existing context under this session id, including a cancel
        // placeholder, stops the upload before any file is sent.
        if (!addNewCtx(byteRequest.sessionId, ProgressStatus.Stage.UPLOADING)) {
            return results;
        }
        for (IntelliAccessByteRequest.FileBytesInfo fileInfo : byteRequest.getFileBytesInfoList()) {
            if (fileInfo == null) {
                RunLog.e(TAG, "uploadToObs fail, fileBytesInfo is null, continue");
                // A null entry still gets a result, keeping results aligned with the input list.
                results.add(new ObsUploadResult(""));
                continue;
            }
            if (fileInfo.getByteArrayOutputStream() == null) {
                RunLog.e(TAG, "uploadToObs fail, ByteArrayOutputStream is null, continue");
                results.add(new ObsUploadResult(fileInfo.getFileName()));
                continue;
            }
            long startTime = System.currentTimeMillis();
            ObsUploadResult result = param.needTimeout
                    ? uploadSingleFileWithTimeout(byteRequest.sessionId, fileInfo, service, param)
                    : uploadSingleFileWithoutTimeOut(byteRequest.sessionId, fileInfo, service, param);
            // fileSize was set from the byte array length by whichever upload helper ran.
            result.uploadSize = fileInfo.fileSize;
            result.uploadTime = System.currentTimeMillis() - startTime;
            results.add(result);
            RunLog.i(TAG,
                    "uploadToObs end, fileName: " + fileInfo.getFileName()
                            + ", fileSize: " + fileInfo.fileSize + ", cost: " + result.uploadTime);
        }
        // Dropping the context makes isCanceled return true for this id, which stops any part
        // retries still pending.
        synchronized (MultipartTransferClient.class) {
            TRANS_CTX_MAP.remove(byteRequest.sessionId);
        }
        return results;
    }

    /**
     * Runs the chosen upload on the shared pool and waits up to param.timeOut milliseconds,
     * cancelling the worker on any failure.
     */
    private ObsUploadResult uploadSingleFileWithTimeout(@NonNull String taskId,
            @NonNull IntelliAccessByteRequest.FileBytesInfo fileInfo, @NonNull CosXmlSimpleService service,
            @NonNull CosParam param) {
        Future<ObsUploadResult> downloadFuture =
                MultipartTransferThreadPool.getThreadPool()
                        .submit(() -> uploadSingleFileWithoutTimeOut(taskId, fileInfo, service,
                                param));
        // Registers the future in the session's context; a missing or canceled context returns a
        // failure result without waiting.
        if (!updateUploadCtx(taskId, null, null, downloadFuture, null)) {
            return new ObsUploadResult(fileInfo.getFileName());
        }
        try {
            return downloadFuture.get(param.timeOut, TimeUnit.MILLISECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException
                | RejectedExecutionException | CancellationException e) {
            // Failure results carry only the file name and no URL.
            downloadFuture.cancel(true);
            RunLog.e(TAG, "uploadWithTimeout fail, fileName: "
                    + fileInfo.getFileName() + ", e: " + e.getCause());
            return new ObsUploadResult(fileInfo.getFileName());
        }
    }

    /**
     * uploadSingleFileWithoutTimeOut
     *
     * @param taskId   taskId
     * @param fileInfo fileInfo
     * @param service  service
     * @param param    param
     * @return ObsUploadResult
     */
    private ObsUploadResult uploadSingleFileWithoutTimeOut(@NonNull String taskId,
            @NonNull IntelliAccessByteRequest.FileBytesInfo fileInfo, @NonNull CosXmlSimpleService service,
            @NonNull CosParam param) {
        // supportMultiPart comes from the credential response and chooses between a multipart
        // upload and a single put.
        return param.supportMultiPart
                ? uploadSingleFileByMultipart(taskId, fileInfo, service, param)
                : uploadSingleFile(fileInfo, service, param);
    }

    /**
     * Puts the whole file as one object under a freshly generated name and returns a presigned GET
     * URL for it; any exception gives a result holding only the file name.
     */
    private ObsUploadResult uploadSingleFile(IntelliAccessByteRequest.FileBytesInfo fileInfo,
            CosXmlSimpleService service, CosParam param) {
        RunLog.i(TAG, "uploadSingleFile, fileName: "
                + fileInfo.getFileName() + ", client: " + hashCode());
        // cosPath lives in the shared CosParam, so it must be set for this file before
        // genSignedUrl reads it.
        param.cosPath = param.dir + genUnifiedFileName(fileInfo.getFileName());
        byte[] fileBytes = fileInfo.getByteArrayOutputStream().toByteArray();
        fileInfo.fileSize = fileBytes.length;
        PutObjectRequest putObjectRequest = new PutObjectRequest(param.bucket, param.cosPath, fileBytes);
        try {
            service.putObject(putObjectRequest);
            String url = genSignedUrl(service, param);
            RunLog.i(TAG, fileInfo.getFileName() + " upload url = " + url);
            return new ObsUploadResult(url, fileInfo.getFileName());
        } catch (Exception e) {
            RunLog.e(TAG, "uploadSingleFile"
                    + fileInfo.getFileName() + " fail, e: " + e.getCause());
            return new ObsUploadResult(fileInfo.getFileName());
        }
    }

    /**
     * Signs a GET URL for param.bucket and param.cosPath, so it must run after cosPath is set for
     * the uploaded file.
     */
    private String genSignedUrl(CosXmlSimpleService service, CosParam param)
            throws CosXmlClientException {
        CustomPresignedUrlRequest presignedUrlRequest =
                new CustomPresignedUrlRequest(param.bucket, param.cosPath);
        presignedUrlRequest.setRequestMethod("GET");
        // serverTime is in milliseconds and is divided down to seconds, for example 5000 ms
        // becomes 5.
        presignedUrlRequest.setCustomKeyTime(param.serverTime / 1000, URL_VALID_TIME);
        return service.getPresignedURL(presignedUrlRequest);
    }

    /**
     * Starts a multipart upload, sends fixed-size parts concurrently, collects one eTag per part
     * number, then completes the upload and signs a URL; if starting the upload fails it falls
     * back to uploadSingleFile.
     */
    private ObsUploadResult uploadSingleFileByMultipart(@NonNull String taskId,
            @NonNull IntelliAccessByteRequest.FileBytesInfo fileInfo, @NonNull CosXmlSimpleService service,
            @NonNull CosParam param) {
        param.cosPath = param.dir + genUnifiedFileName(fileInfo.getFileName());
        InitMultipartUploadResult initUploadResult;
        try {
            initUploadResult = service.initMultipartUpload(new InitMultipartUploadRequest(param.bucket,
                    param.cosPath));
        } catch (CosXmlClientException | CosXmlServiceException e) {
            RunLog.e(TAG, "initMultipartUpload fail, e: "
                    + e.getCause() + ", switch to normal upload");
            return uploadSingleFile(fileInfo, service, param);
        }
        // uploadId is stored in the shared CosParam, where every part request and any abort read
        // it.
        param.uploadId = initUploadResult.initMultipartUpload.uploadId;
        byte[] fileBytes = fileInfo.getByteArrayOutputStream().toByteArray();
        Map<Integer, String> concurrentEtagMap = new ConcurrentHashMap<>();

        int fileBytesLen = fileBytes.length;
        fileInfo.fileSize = fileBytesLen;
        // Part size comes from the credential response merged with the config; for a 2.5 MiB file
        // and 1 MiB parts the loop makes parts of 1, 1 and 0.5 MiB numbered 1 to 3.
        int length = (int) param.maxTrunkSize;
        RunLog.d(TAG, "uploadByMultipart, fileName: "
                + fileInfo.getFileName() + ", uploadId: "
                + param.uploadId + ", byte len = " + fileBytesLen
                + ", chunk size = " + length + ", client: "
                + hashCode());
        int partNumber = 0;
        int transferredBytes = 0;
        List<CompletableFuture<Void>> subUploadFutures = new ArrayList<>();
        while (transferredBytes < fileBytesLen) {
            int remainingBytes = fileBytesLen - transferredBytes;
            // Each part gets its own copy, so pool threads never share a buffer.
            byte[] partBytes = new byte[Math.min(length, remainingBytes)];
            System.arraycopy(fileBytes, transferredBytes, partBytes, 0, partBytes.length);
            partNumber++;
            transferredBytes += partBytes.length;

            // The effectively-final copy pins this part's number for the lambdas below.
            int finalPartNumber = partNumber;

            Supplier<String> sCallable = () -> uploadPartOn(this,
                    taskId, service, param, partBytes, finalPartNumber);
            CompletableFuture<Void> uploadCF = CompletableFuture.supplyAsync(sCallable,
                            MultipartTransferThreadPool.getThreadPool())
                    .thenAccept(value -> {
                        // An empty eTag means both attempts failed or the task was canceled; the
                        // whole multipart upload is then aborted, and the eTag count check below
                        // reports the file as failed.
                        if (!TextUtils.isEmpty(value)) {
                            concurrentEtagMap.put(finalPartNumber, value);
                        } else {
                            abortMultiPartUpload(service, param.bucket,
                                    param.cosPath, param.uploadId);
                        }
                    });
            subUploadFutures.add(uploadCF);
        }
        // Records service, upload target and part futures in the context after every part is
        // queued, so a cancel can abort the multipart upload.
        if (!updateUploadCtx(taskId, service, param, null, subUploadFutures)) {
            return new ObsUploadResult(fileInfo.getFileName());
        }
        RunLog.d(TAG, "thread pool status: " + MultipartTransferThreadPool.getThreadPool().toString());
        try {
            // Waits for every part; an exception thrown by the eTag handler or abort surfaces here
            // as a failed file.
            CompletableFuture
                    .allOf(subUploadFutures.toArray(new CompletableFuture[0]))
                    .join();
        } catch (Exception e) {
            RunLog.e(TAG, "uploadByMultipart fail, uploadId: "
                    + param.uploadId + ", e: " + e.getCause());
            return new ObsUploadResult(fileInfo.getFileName());
        }
        // Every part number from 1 to partNumber must have an eTag before the upload can be
        // completed.
        if (concurrentEtagMap.size() != partNumber) {
            RunLog.e(TAG,
                    "uploadByMultipart fail, uploadId: " + param.uploadId
                            + ", eTags size: " + concurrentEtagMap.size()
                            + ", partNumber: " + partNumber
                            + String.format(Locale.ROOT, ", eTags: %s", concurrentEtagMap.toString())
            );
            return new ObsUploadResult(fileInfo.getFileName());
        }
        // url is null when completion or signing fails, and the result then carries the name with
        // a null URL.
        String url = combineAndGenSignedUrl(service, param, fileInfo.getFileName(),
                concurrentEtagMap);
        return new ObsUploadResult(url, fileInfo.getFileName());
    }

    /**
     * Asks COS to join the uploaded parts using the part-number-to-eTag map, then signs a GET URL;
     * any failure is logged and null is returned.
     */
    private String combineAndGenSignedUrl(CosXmlSimpleService service, CosParam param,
            String fileName, Map<Integer, String> eTagList) {
        try {
            CompleteMultiUploadRequest completeMultiUploadRequest =
                    new CompleteMultiUploadRequest(param.bucket, param.cosPath, param.uploadId, eTagList);
            service.completeMultiUpload(completeMultiUploadRequest);
            String url = genSignedUrl(service, param);
            RunLog.d(TAG, fileName + " upload url = " + url);
            return url;
        } catch (Exception e) {
            RunLog.e(TAG, "completeMultiUpload fail, e: " + e.getCause());
            return null;
        }
    }

    /**
     * genUnifiedFileName
     *
     * @param fileName fileName
     * @return String
     */
    private static String genUnifiedFileName(String fileName) {
        // Keeps the last name segment and extension and inserts a random UUID: "photo.backup.jpg"
        // becomes "backup_<uuid>.jpg", "readme" becomes "readme_<uuid>", and an empty name becomes
        // just the UUID.
        String hash = UUID.randomUUID().toString();
        if (TextUtils.isEmpty(fileName)) {
            return hash;
        }
        // String.split drops trailing empty pieces, so "." yields no pieces and returns the bare
        // UUID, while "a." yields one piece and becomes "a_<uuid>".
        String[] stringArray = fileName.split("\\.");
        if (stringArray.length == 0) {
            return hash;
        }
        if (stringArray.length == 1) {
            return new StringBuilder().append(stringArray[0]).append("_").append(hash).toString();
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(stringArray[stringArray.length - 2]).append("_")
                .append(hash).append(".");
        return stringBuilder.append(stringArray[stringArray.length - 1]).toString();
    }

    /**
     * Converts a byte count to mebibytes, for example 1572864 gives 1.5.
     */
    private static float convertToMb(long v) {
        return ((float) v) / ONE_MB;
    }

    /**
     * uploadPartOn
     *
     * @param client client
     * @param taskId taskId
     * @param cosXmlSimpleService cosXmlSimpleService
     * @param cosParam cosParam
     * @param partBytes partBytes
     * @param finalPartNumber finalPartNumber
     * @return String
     */
    public static String uploadPartOn(@NonNull MultipartTransferClient client, @NonNull String taskId,
            @NonNull CosXmlSimpleService cosXmlSimpleService, @NonNull CosParam cosParam, byte[] partBytes,
            @NonNull int finalPartNumber) {
        // Static entry point used by the part-upload supplier; it forwards to the given client's
        // uploadSinglePart.
        return client.uploadSinglePart(taskId, cosXmlSimpleService, cosParam, partBytes, finalPartNumber);
    }

    /**
     * Uploads one part with at most two attempts and returns its eTag, or null when both attempts
     * fail or the task is canceled.
     */
    private String uploadSinglePart(@NonNull String taskId, @NonNull CosXmlSimpleService service, @NonNull CosParam param,
            @Nullable byte[] partBytes, @NonNull int partNum) {
        String eTag = null;
        for (int retryCnt = 0; eTag == null && retryCnt <= MAX_RETRY; retryCnt++) {
            // Checked before each attempt; a context already removed also counts as canceled, so
            // retries stop once the task has ended.
            if (isCanceled(taskId)) {
                break;
            }
            try {
                UploadPartResult result = service.uploadPart(new UploadPartRequest(param.bucket,
                        param.cosPath, partNum, partBytes, param.uploadId));
                RunLog.d(TAG, "uploadByMultipart success, uploadId: " + param.uploadId
                        + ", partNumber: " + partNum + " eTag: " + result.eTag);
                // A null eTag from COS leaves the loop running for another attempt.
                eTag = result.eTag;
            } catch (Exception e) {
                RunLog.e(TAG, "uploadByMultipart fail, e: "
                        + e.getCause() + "uploadId: " + param.uploadId
                        + ", partNumber: " + partNum + ", retry: "
                        + retryCnt);
            }
        }
        return eTag;
    }

    /**
     * Fetches fresh credentials and builds an HTTPS COS client for their region; both pair members
     * are null when the config is missing or the credentials are invalid.
     */
    private Pair<CosParam, CosXmlSimpleService> updateCosParam() {
        RunLog.i(TAG, "init::start , client: " + hashCode());
        if (mContext == null || mMultiPartTransferConfig == null) {
            RunLog.e(TAG, "init::context or multiPartTransferConfig is null");
            return new Pair<>(null, null);
        }
        CosParam cosParam = getCosCredentials(mContext, mMultiPartTransferConfig);
        if (cosParam == null || !cosParam.isValid()) {
            RunLog.e(TAG, "init::mCosParam is invalid");
            return new Pair<>(null, null);
        }
        // Sizes the shared transfer pool from the credential response before any transfer runs on
        // it.
        MultipartTransferThreadPool.initThreadPool(cosParam.coreThreadSize);
        CosXmlServiceConfig config =
                new CosXmlServiceConfig.Builder()
                        .setRegion(cosParam.region)
                        .isHttps(true)
                        .builder();

        // The provider always returns the same temporary secret id, key and token, valid from
        // serverTime in seconds until expiredTime.
        BasicLifecycleCredentialProvider credentialProvider =
                new BasicLifecycleCredentialProvider() {
                    @Override
                    public QCloudLifecycleCredentials fetchNewCredentials() {
                        return new SessionQCloudCredentials(
                                cosParam.tmpSecretId,
                                cosParam.tmpSecretKey,
                                cosParam.sessionToken,
                                cosParam.serverTime / 1000,
                                cosParam.expiredTime);
                    }
                };
        CosXmlSimpleService service = new CosXmlSimpleService(
                EnvironmentUtil.getAppContext(), config, credentialProvider);
        return new Pair<>(cosParam, service);
    }

    /**
     * Sends an abort for the multipart upload; failures are only logged, so callers continue
     * either way.
     */
    private void abortMultiPartUpload(@NonNull CosXmlSimpleService service,
            @NonNull String bucket, @NonNull String cosPath, @NonNull String uploadId) {
        RunLog.i(TAG, "abortMultiPartUpload, bucket: " + bucket + ", cosPath: " + cosPath
                + ", uploadId: " + uploadId);
        AbortMultiUploadRequest abortMultiUploadRequest = new AbortMultiUploadRequest(bucket,
                cosPath, uploadId);
        try {
            service.abortMultiUpload(abortMultiUploadRequest);
        } catch (Exception e) {
            RunLog.e(TAG, "abortMultiPartUpload fail, e: " + e.getCause());
        }
    }


    /**
     * getCosCredentials
     *
     * @param context context
     * @param config config
     * @return CosParam
     */
    private static CosParam getCosCredentials(@NonNull Context context,
            @Nullable MultiPartTransferConfig config) {
        // Authenticates, posts the config as JSON to the credential endpoint, checks both the
        // transport code and the "code" field in the body, then parses "data" into a CosParam.
        long startTime = System.currentTimeMillis();
        if (!initIntelliAccessService(context)) {
            return null;
        }
        if (config == null) {
            // A null config is replaced by one naming the default directory, so the request body
            // is never empty.
            config = new MultiPartTransferConfig("cv_cos_default_dir");
        }
        IntelligentAccessContext accessCtx = getAsContext();
        IntelligentAccessResponse response = IntelligentAccessService.getInstance()
                .requestSync(accessCtx, GsonUtils.parseObjectToStr(config).get());
        if (response == null) {
            RunLog.e(TAG, "get cos cred fail, response is null or code is not success");
            return null;
        }
        // The transport code must equal ACCESS_SUCCESS before the body is parsed.
        if (response.getCode() != AccessCodeDesc.ACCESS_SUCCESS.getCode()) {
            RunLog.e(TAG, "get cos cred fail, code:" + response.getCode());
            return null;
        }
        Optional<JsonObject> jsonObjectOpt = GsonUtils.parseStrToObject(
                response.getResponseBody(), JsonObject.class);
        if (!jsonObjectOpt.isPresent()) {
            RunLog.e(TAG, "get cos cred fail, jsonObjectOpt is not present");
            return null;
        }
        // A missing "code" member maps to an empty Optional and ends as "", which never matches
        // the success code.
        String code = jsonObjectOpt
                .map(MultipartTransferClient::getResponseCode)
                .map(JsonElement::getAsString)
                .orElse("");
        if (!String.valueOf(AccessCodeDesc.ACCESS_SUCCESS.getCode()).equals(code)) {
            String message = jsonObjectOpt
                    .map(MultipartTransferClient::getResponseMessage)
                    .map(JsonElement::getAsString)
                    .orElse("");
            RunLog.e(TAG, "request cos cred code= " + code + ", message: " + message);
            return null;
        }
        JsonObject jsonObject = jsonObjectOpt.get();
        JsonObject data = jsonObject.getAsJsonObject("data");
        CosParam cosParam = GsonUtils.createInstanceByDefault().fromJson(data, CosParam.class);
        // Merges the client-side config into the parsed parameters.
        cosParam.updateMultiPartTransferConfig(config);
        // When the response carries no positive server time the device clock is used, which
        // becomes the start time for signed URLs and credentials.
        cosParam.serverTime = cosParam.serverTime > 0
                ? cosParam.serverTime : System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        RunLog.i(
                TAG, "cost time: " + (endTime - startTime)
                        + ", cos param: " + cosParam.toString());
        return cosParam;
    }

    /**
     * Re-initializes the shared access service and runs a PKI auth each time credentials are
     * requested; a null or non-success auth reply stops the fetch.
     */
    private static boolean initIntelliAccessService(Context context) {
        IntelligentAccessService.getInstance().init(createIntelliAccessConf(context));
        IntelligentAccessAuthResp authResp = IntelligentAccessService.getInstance()
                .authSync(IntelligentAccessAuthType.PKI);
        if (authResp == null) {
            RunLog.e(TAG, "auth fail, authResp is null");
            return false;
        }
        if (authResp.getCode() != AccessCodeDesc.ACCESS_SUCCESS.getCode()) {
            RunLog.e(TAG, "auth fail, code:" + authResp.getCode());
            return false;
        }
        return true;
    }

    /**
     * Builds the PKI-authenticated request context for the data platform gateway with the
     * region-specific path and fresh headers.
     */
    private static IntelligentAccessContext getAsContext() {
        return new IntelligentAccessContext.Builder(IntelligentAccessAuthType.PKI)
                .setRequestGateWay("dataPlatformGateway")
                .setPath(IS_CHINA_VERSION ? GET_COS_CRED_ADDRESS : GET_COS_CRED_ADDRESS_OVERSEA)
                .setTimeOut(GET_COS_TIME_OUT)
                .setHeaders(genUnifiedHeader(EnvironmentUtil.getAppContext(),
                        String.valueOf(System.currentTimeMillis())))
                .build();
    }

    /**
     * Headers keep insertion order; the trace id is the current time in milliseconds as text, and
     * android_id is left out when empty.
     */
    private static Map<String, String> genUnifiedHeader(Context context, String traceId) {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("x-trace-id", traceId);
        headers.put("deviceType", getDeviceTypeInner());
        String timeZoneID = TimeZone.getDefault().getID();
        headers.put("time_zone", timeZoneID);
        headers.put("x-beta-flag", getLogTypeInner());
        String androidId = getAndroidId(context);
        if (TextUtils.isEmpty(androidId)) {
            RunLog.w(TAG, "androidId is empty");
        } else {
            headers.put("android_id", androidId);
        }
        return headers;
    }

    /**
     * Maps the build characteristics property to a device label: "tablet" gives "pad", "TV" gives
     * "TV", and every other value, including a missing one, gives "phone".
     */
    private static String getDeviceTypeInner() {
        String deviceType = SystemPropertiesEx.get("ro.build.characteristics", "phone");
        if ("default".equalsIgnoreCase(deviceType)) {
            return "phone";
        } else if ("tablet".equalsIgnoreCase(deviceType)) {
            return "pad";
        } else if ("TV".equalsIgnoreCase(deviceType)) {
            return "TV";
        } else {
            return "phone";
        }
    }

    /**
     * Sends "1" when the user-type property is "5" or "3" and "0" for anything else, including a
     * missing property.
     */
    private static String getLogTypeInner() {
        String logSystemType = SystemPropertiesEx.get("ro.logsystem.usertype", "0");
        if ("5".equals(logSystemType) || "3".equals(logSystemType)) {
            return "1";
        } else {
            return "0";
        }
    }

    /**
     * A null context yields "" so genUnifiedHeader skips the android_id header.
     */
    private static String getAndroidId(Context context) {
        if (context == null) {
            RunLog.e(TAG, "context is null");
            return "";
        }
        return Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
    }

    /**
     * updateDownloadCtx
     * @param taskId taskId
     * @param future future
     * @param urlConnection urlConnection
     * @return boolean
     */
    public static synchronized boolean updateDownloadCtx(@NonNull String taskId,
            @Nullable Future<ObsDownloadResult> future,
            @Nullable HttpURLConnection urlConnection) {
        // Any null or canceled context makes the caller stop its transfer.
        TransferContext ctx = TRANS_CTX_MAP.get(taskId);
        if (ctx == null || ctx.isCanceled) {
            RunLog.i(TAG, "update download ctx failed");
            return false;
        }
        // A null future keeps the stored one, while the connection is always overwritten, so
        // passing null clears it.
        ctx.downloadFuture = future == null ? ctx.downloadFuture : future;
        ctx.urlConnection = urlConnection;
        return true;
    }

    public static synchronized boolean updateUploadCtx(@NonNull String taskId,
        @Nullable CosXmlSimpleService cosXmlSimpleService, @Nullable CosParam cosParam,
        @Nullable Future<ObsUploadResult> future,
        @Nullable List<CompletableFuture<Void>> subUploadFutures) {
        // Any null or canceled context makes the caller stop its upload.
        TransferContext ctx = TRANS_CTX_MAP.get(taskId);
        if (ctx == null || ctx.isCanceled) {
            RunLog.i(TAG, "update upload ctx failed");
            return false;
        }
        // Part futures and service are overwritten on every call, so a call with nulls clears
        // them.
        ctx.subUploadFutures = subUploadFutures;
        ctx.cosXmlSimpleService = cosXmlSimpleService;
        ctx.uploadFuture = future == null ? ctx.uploadFuture : future;
        // An abort request is stored only when a CosParam is given, built from its bucket, cosPath
        // and uploadId at that moment.
        if (cosParam != null) {
            ctx.abortMultiUploadRequest = new AbortMultiUploadRequest(cosParam.bucket,
                    cosParam.cosPath, cosParam.uploadId);
        }
        return true;
    }

    public static synchronized boolean addNewCtx(@NonNull String taskId,
            @NonNull ProgressStatus.Stage stage) {
        // Any existing entry is removed and the start refused, so a cancel made before the start
        // consumes the start and the id becomes free for a later attempt.
        TransferContext transferContext = TRANS_CTX_MAP.remove(taskId);
        RunLog.d(TAG, taskId + " start, " + TransferContext.print(transferContext) + ", stage: " + stage);
        if (transferContext != null) {
            return false;
        }
        TRANS_CTX_MAP.put(taskId,
                TransferContext.builder().stage(stage).build());
        return true;
    }

    /**
     * Cancelling an id that has no context stores a canceled placeholder, so the next addNewCtx
     * for that id refuses to start; otherwise the live context's own cancel runs.
     */
    public static synchronized void cancel(@NonNull String taskId) {
        TransferContext ctx = TRANS_CTX_MAP.get(taskId);
        if (ctx == null) {
            RunLog.i(TAG, taskId + " not start yet.");
            TRANS_CTX_MAP.put(taskId, new TransferContext(true));
        } else {
            RunLog.i(TAG, "cancel " + taskId + ", stage = " + ctx.stage);
            ctx.cancel();
        }
    }

    /**
     * Missing contexts count as canceled, so work stops both after explicit cancellation and after
     * the task has finished.
     */
    public static synchronized boolean isCanceled(@NonNull String taskId) {
        TransferContext ctx = TRANS_CTX_MAP.get(taskId);
        return ctx == null || ctx.isCanceled;
    }
}
