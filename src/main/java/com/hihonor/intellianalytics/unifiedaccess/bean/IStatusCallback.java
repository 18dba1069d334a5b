package com.hihonor.intellianalytics.unifiedaccess.bean;

/**
 * Progress and end of an upload that the cloud processes and answers: the SDK reports each stage
 * to onProgress and the answer to onFinished; an implementation's own handling goes in the Impl
 * methods.
 */
public interface IStatusCallback {
    void onProgress(ProgressStatus status);

    void onFinished(String content);

    void onProgressImpl(ProgressStatus status);

    void onFinishedImpl(String content);
}
