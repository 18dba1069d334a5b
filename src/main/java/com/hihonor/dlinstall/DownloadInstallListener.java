/*
 * Receives a download-install task's events, each with the task id and package name: the download
 * waiting, starting, progressing, pausing, succeeding or failing, then the install starting,
 * succeeding or failing. A service shutdown carries neither id nor name.
 */
package com.hihonor.dlinstall;

/**
 * 下载安装 回调监听接口
 *
 */
public interface DownloadInstallListener {
    void onDownloadFail(int taskId, String packageName, int errorCode, String errorDetail);

    void onDownloadPause(int taskId, String packageName);

    void onDownloadProgress(int taskId, String packageName, long downloadedSize, long totalSize, float progress);

    void onDownloadStart(int taskId, String packageName);

    void onDownloadSuccess(int taskId, String packageName);

    void onDownloadWaiting(int taskId, String packageName);

    void onInstallFail(int taskId, String packageName, int errorCode, String errorDetail);

    void onInstallStart(int taskId, String packageName);

    void onInstallSuccess(int taskId, String packageName);

    void onServiceShutdown();
}
