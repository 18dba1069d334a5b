/*
 * Collects the handles of an in-flight transfer so that one cancel call can stop it. Callers fill
 * it through the constructors, the builder or the public fields, and update stage as the transfer
 * moves on. cancel sets the volatile isCanceled flag and then acts by stage: for an upload it
 * cancels the upload futures and aborts the multipart upload on the storage service, and for a
 * download it cancels the download future and disconnects the HTTP connection. print gives a
 * one-line summary for logs and tolerates a null context.
 */
package com.hihonor.intellianalytics.unifiedaccess.bean;

import com.hihonor.intellianalytics.unifiedaccess.LogMessageBuilder;
import com.hihonor.intellianalytics.utils.log.RunLog;
import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.object.AbortMultiUploadRequest;

import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

/**
 * 传输过程上下文，用于cancel取消上传下载
 */

public class TransferContext {

    /**
     * CosXmlSimpleService，用于取消分块上传
     */
    public CosXmlSimpleService cosXmlSimpleService;

    /**
     * HttpURLConnection，取消文件流下载
     */
    public HttpURLConnection urlConnection;

    /**
     * 取消分块上传的请求
     */
    public AbortMultiUploadRequest abortMultiUploadRequest;

    /**
     * 上传future
     */
    public Future uploadFuture;

    /**
     * 分块上传子任务的future
     */
    public List<CompletableFuture<Void>> subUploadFutures;
    /**
     * 下载future
     */
    public Future downloadFuture;

    /**
     * The flag is volatile so that a cancel made on one thread is visible to other threads reading
     * it.
     */
    public volatile boolean isCanceled = false;

    /*传输的阶段*/
    public ProgressStatus.Stage stage;

    public TransferContext() {
    }

    public TransferContext(boolean isCanceled) {
        this.isCanceled = isCanceled;
    }


    private TransferContext(Builder builder) {
        cosXmlSimpleService = builder.cosXmlSimpleService;
        urlConnection = builder.urlConnection;
        abortMultiUploadRequest = builder.abortMultiUploadRequest;
        uploadFuture = builder.uploadFuture;
        subUploadFutures = builder.subUploadFutures;
        downloadFuture = builder.downloadFuture;
        stage = builder.stage;
        isCanceled = builder.isCanceled;
    }

    /**
     * newBuilder
     *
     * @return Builder
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Both steps run when their handles are present: cancel(true) interrupts the download thread,
     * and disconnect closes the underlying connection, which the interrupt alone does not do.
     */
    private void cancelDownload() {
        // 关闭下载线程
        if (downloadFuture != null) {
            downloadFuture.cancel(true);
        }

        if (urlConnection != null) {
            urlConnection.disconnect();
        }
    }

    /**
     * Cancels the parent upload first, then each multipart sub-task, then asks the service to
     * abort the multipart upload so that the parts already uploaded are discarded on the server;
     * null entries in the sub-task list are skipped.
     */
    private void cancelUpload() {
        // 取消上传线程
        if (uploadFuture != null) {
            uploadFuture.cancel(true);
        }

        if (subUploadFutures != null && !subUploadFutures.isEmpty()) {
            for (CompletableFuture<Void> subUploadFuture : subUploadFutures) {
                if (subUploadFuture != null) {
                    subUploadFuture.cancel(true);
                }
            }
        }
        if (abortMultiUploadRequest != null && cosXmlSimpleService != null) {
            try {
                // A failed abort is only logged, so these two exception types do not propagate out
                // of cancel.
                cosXmlSimpleService.abortMultiUpload(abortMultiUploadRequest);
            } catch (CosXmlClientException | CosXmlServiceException ignore) {
                RunLog.e("TransferContext", LogMessageBuilder.start("abortMultiUpload exception ")
                    .append(ignore.getMessage()).toString());
            }
        }
    }


    /**
     * Print Context
     *
     * @param context context
     * @return 打印
     */
    public static String print(TransferContext context) {
        if (context == null) {
            return "context is null ";
        }
        return LogMessageBuilder.start("stage :").append(context.stage)
            .append(", ")
            .append("is canceled: ")
            .append(context.isCanceled).toString();
    }

    /**
     * 按当前阶段取消上传或下载
     */
    public void cancel() {
        // The flag is set before the stage check, so a context with no stage, or one in
        // ALGO_PROCESSING, ERROR or FINISHED, is marked cancelled without any handle being
        // touched.
        isCanceled = true;
        if (stage == null) {
            return;
        }
        if (stage == ProgressStatus.Stage.UPLOADING) {
            cancelUpload();
        } else if (stage == ProgressStatus.Stage.DOWNLOADING) {
            cancelDownload();
        }
    }

    /**
     * Builder 建造者
     */
    public static class Builder {
        private CosXmlSimpleService cosXmlSimpleService;
        private HttpURLConnection urlConnection;
        private AbortMultiUploadRequest abortMultiUploadRequest;
        public Future uploadFuture;
        public List<CompletableFuture<Void>> subUploadFutures;
        public Future downloadFuture;
        private boolean isCanceled = false;
        private ProgressStatus.Stage stage;


        public Builder cosXmlSimpleService(CosXmlSimpleService val) {
            cosXmlSimpleService = val;
            return this;
        }

        public Builder urlConnection(HttpURLConnection val) {
            urlConnection = val;
            return this;
        }

        public Builder abortMultiUploadRequest(AbortMultiUploadRequest val) {
            abortMultiUploadRequest = val;
            return this;
        }

        public Builder uploadFuture(Future val) {
            uploadFuture = val;
            return this;
        }

        /**
         * Arrays.asList wraps the varargs array in a fixed-size list; calling this with no
         * arguments gives an empty list, which cancelUpload skips.
         */
        public Builder subUploadFuture(CompletableFuture<Void>... val) {
            subUploadFutures = Arrays.asList(val);
            return this;
        }

        public Builder downloadFuture(Future val) {
            downloadFuture = val;
            return this;
        }

        public Builder stage(ProgressStatus.Stage val) {
            stage = val;
            return this;
        }

        /**
         * A context built with this set to true starts out marked cancelled, but cancel() must
         * still be called to stop its futures and connections.
         */
        public Builder isCanceled(boolean val) {
            isCanceled = val;
            return this;
        }

        /**
         * Copies every builder field, including stage and isCanceled, into a new context, so
         * reusing the builder makes several contexts share the same futures and sub-future list.
         */
        public TransferContext build() {
            return new TransferContext(this);
        }
    }
}
