/*
 * Base progress callback that timestamps the upload, tagging and download stages as progress
 * reports arrive and logs how long each took. onProgress stores the latest status, updates the
 * stage timestamps and then hands the status to the subclass. An ERROR report or onFinished turns
 * the timestamps into durations and a latency line, which is logged under the subclass tag. Once
 * setCanceled(true) is called, later progress and finish reports are dropped.
 */
package com.hihonor.intellianalytics.unifiedaccess.bean;

import com.hihonor.intellianalytics.unifiedaccess.LogMessageBuilder;
import com.hihonor.intellianalytics.utils.log.RunLog;

import unnamed.CommonUtils2;

/**
 * 上传下载回调抽象类
 */
public abstract class AbstractStatusCallback implements IStatusCallback {

    // 是否取消回调
    public boolean isCanceled = false;
    // 上传开始时间
    public long uploadStartTime = -1;
    // 上传结束时间
    public long uploadEndTime = -1;
    // 打标开始时间
    public long algoStartTime = -1;
    // 打标完成时间
    public long algoEndTime = -1;
    // 下载开始时间
    public long downStartTime = -1;
    // 下载完成时间
    public long downEndTime = -1;
    // 上传时间
    public long uploadTime;
    // 打标时间
    public long algoTime;
    // 下载时间
    public long downloadTime;
    // 耗时信息
    public String latency = "";

    public ProgressStatus status;

    /**
     * Start times are set only on the first report of a stage, while end times move on every
     * report of it, so a duration runs from the first to the last report of that stage. For
     * example, UPLOADING reports at 1000 and 1800 ms give an uploadTime of 800.
     */
    private void updateTime(ProgressStatus status) {
        if (uploadStartTime == -1 && status.stage == ProgressStatus.Stage.UPLOADING) {
            uploadStartTime = System.currentTimeMillis();
        }

        if (status.stage == ProgressStatus.Stage.UPLOADING) {
            uploadEndTime = System.currentTimeMillis();
        }

        if (algoStartTime == -1 && status.stage == ProgressStatus.Stage.ALGO_PROCESSING) {
            algoStartTime = System.currentTimeMillis();
        }

        if (status.stage == ProgressStatus.Stage.ALGO_PROCESSING) {
            algoEndTime = System.currentTimeMillis();
        }

        if (downStartTime == -1 && status.stage == ProgressStatus.Stage.DOWNLOADING) {
            downStartTime = System.currentTimeMillis();
        }

        if (status.stage == ProgressStatus.Stage.DOWNLOADING) {
            downEndTime = System.currentTimeMillis();
        }

        if (status.stage == ProgressStatus.Stage.ERROR) {
            showLatency();
        }
    }

    /**
     * 获取tag标签
     *
     * @return String
     */
    public abstract String getTag();

    /**
     * A stage that was never reported keeps -1 in both of its stamps, so its duration comes out as
     * -1.
     */
    private void showLatency() {
        uploadTime = uploadStartTime != -1 &&
            uploadEndTime != -1 ? uploadEndTime - uploadStartTime : -1;
        algoTime = algoStartTime != -1 &&
            algoEndTime != -1 ? algoEndTime - algoStartTime : -1;
        downloadTime = downStartTime != -1 &&
            downEndTime != -1 ? downEndTime - downStartTime : -1;
        latency = LogMessageBuilder.start("uploadTime = ")
            .append(uploadTime).append(", ").append("algoTime = ").append(algoTime).append(", ")
            .append("downloadTime = ").append(downloadTime).toString();
        RunLog.i(getTag(), latency);
    }

    @Override
    public void onProgress(ProgressStatus status) {
        // cancel后不需要显示打标进度和结果
        if (isCanceled) {
            return;
        }
        this.status = status;

        updateTime(status);

        onProgressImpl(status);
    }

    /**
     * Durations are recomputed here, so latency reflects every report seen up to the finish, and
     * the subclass receives the content combined with that latency text.
     */
    @Override
    public void onFinished(String content) {
        if (isCanceled) {
            return;
        }
        showLatency();

        onFinishedImpl(CommonUtils2.concatTwo(content, "\n")
            .append(latency)
            .append("\n").toString());
    }

    /**
     * setCanceled
     *
     * @param canceled isCanceled
     */
    public void setCanceled(Boolean canceled) {
        // Because the parameter is a boxed Boolean, unboxing a null argument throws
        // NullPointerException.
        isCanceled = canceled;
    }
}
