/*
 * Defines the fourth callback contract by extending DownloadInstallV3Listener, restating each
 * inherited callback and adding onDownloadInstallCallback. That callback delivers a task ID with
 * an android.os.Bundle instead of fixed typed parameters. Every callback declared here is
 * abstract, so an implementer must supply each one, including both overloads of every status
 * event.
 */
package com.hihonor.dlinstall;

import android.os.Bundle;

/**
 * v4版下载安装过程监听接口
 *
 */
public interface DownloadInstallV4Listener extends DownloadInstallV3Listener {
    /**
     * Redeclaring an inherited method without a body keeps it abstract in this interface, even if
     * a parent interface supplied a default, so implementers cannot skip it.
     */
    @Override
    void onDownloadFail(int taskId, String packageName, int errorCode, String errorDetail);

    @Override
    void onDownloadFail(int taskId, String packageName, int errorCode, String errorDetail,
            int connectStatus);

    /**
     * 下载安装回调
     *
     * @param v4TaskId v4 内部ID
     * @param bundle 回调数据
     */
    void onDownloadInstallCallback(int v4TaskId, Bundle bundle);

    @Override
    void onDownloadPause(int taskId, String packageName);

    @Override
    void onDownloadPause(int taskId, String packageName, long downloadedSize, long totalSize,
            int connectStatus);

    @Override
    void onDownloadProgress(int taskId, String packageName, long downloadedSize, long totalSize,
            float progress);

    @Override
    void onDownloadProgress(int taskId, String packageName, long downloadedSize, long totalSize,
            float progress, int connectStatus);

    @Override
    void onDownloadStart(int taskId, String packageName);

    @Override
    void onDownloadStart(int taskId, String packageName, long downloadedSize, long totalSize,
            int connectStatus);

    @Override
    void onDownloadSuccess(int taskId, String packageName);

    @Override
    void onDownloadSuccess(int taskId, String packageName, int versionCode);

    @Override
    void onDownloadWaiting(int taskId, String packageName);

    @Override
    void onDownloadWaiting(int taskId, String packageName, long downloadedSize, long totalSize,
            int status, int connectStatus);

    /**
     * onFailResult takes the same parameter types as onInstallFail, so an implementation can tell
     * the two failure reports apart only by which method is invoked.
     */
    @Override
    void onFailResult(int taskId, String packageName, int errorCode, String errorDetail);

    @Override
    void onInstallFail(int taskId, String packageName, int errorCode, String errorDetail);

    @Override
    void onInstallStart(int taskId, String packageName);

    @Override
    void onInstallSuccess(int taskId, String packageName);

    @Override
    void onServiceShutdown();

    @Override
    void onTrafficDownload(int taskId, String packageName);
}
