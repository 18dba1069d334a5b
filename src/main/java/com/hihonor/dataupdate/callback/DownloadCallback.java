package com.hihonor.dataupdate.callback;

/**
 * Progress and end of a version download.
 */
public interface DownloadCallback {
    void onDownloadProgress(int percent);

    void onSpaceNotEnough(long packageNeedSpaceSize, long remainSpaceSize);

    void downloadResult(boolean isSuccess, int retCode, String errorMsg);
}
