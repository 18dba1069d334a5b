/*
 * Carries one progress report: the transfer stage, a custom error code, a completion percentage
 * and an optional tagging sub-stage name. The constructors differ only in which fields they set.
 * Fields a constructor skips keep their Java defaults, so code is 0, percent is 0 and algoSubStage
 * is null.
 */
package com.hihonor.intellianalytics.unifiedaccess.bean;

/**
 * 获取上传下载进度
 */
public class ProgressStatus {
    public Stage stage;
    public long code; // 错误码，自定义
    public int percent; // 完成百分比
    public String algoSubStage;

    public ProgressStatus(Stage stage) {
        this.stage = stage;
    }

    public ProgressStatus(Stage stage, int percent) {
        this.stage = stage;
        this.code = 0;
        this.percent = percent;
    }

    public ProgressStatus(Stage stage, long code, int percent) {
        this.stage = stage;
        this.code = code;
        this.percent = percent;
    }

    public ProgressStatus(Stage stage, long code, String algoSubStage, int percent) {
        this.stage = stage;
        this.code = code;
        this.algoSubStage = algoSubStage;
        this.percent = percent;
    }

    public String getAlgoSubStage() {
        return algoSubStage;
    }

    public long getCode() {
        return code;
    }

    public int getPercent() {
        return percent;
    }

    public Stage getStage() {
        return stage;
    }

    public void setAlgoSubStage(String string) {
        this.algoSubStage = string;
    }

    public void setCode(long code) {
        this.code = code;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setStage(Stage stage) {
        this.stage = stage;
    }

    /**
     * Stage 阶段 UPLOADING 正在上传 ALGO_PROCESSING 正在打标 DOWNLOADING 正在下载 ERROR 错误 FINISHED 已完成
     */
    public enum Stage {
        /**
         * AbstractStatusCallback times UPLOADING, ALGO_PROCESSING and DOWNLOADING and prints the
         * latency on ERROR, while TransferContext.cancel acts only on UPLOADING and DOWNLOADING.
         */
        UPLOADING, ALGO_PROCESSING, DOWNLOADING, ERROR, FINISHED
    }

}
