package com.dorbebex.updater.upsdk.api;

import unnamed.DownloadListener2;

import androidx.annotation.Keep;

/**
 * Kept by name so code shrinking does not rename or strip these methods, which implementing apps
 * override as a public callback contract. Every download and install event passes an
 * AppStatusInfo; only onServiceShutdown receives no status object.
 */
@Keep
public interface UpdateListener extends Callback, DownloadListener2 {

    /**
     * 下载开始
     *
     * @param updateInfo 更新信息
     */
    void onDownloadStart(AppStatusInfo updateInfo);

    /**
     * 下载进度变化
     *
     * @param updateInfo 更新信息
     */
    void onDownloadProgress(AppStatusInfo updateInfo);

    /**
     * 下载暂停
     *
     * @param updateInfo 更新信息
     */
    void onDownloadPause(AppStatusInfo updateInfo);

    /**
     * 下载完成
     *
     * @param updateInfo 更新信息
     */
    void onDownloadSuccess(AppStatusInfo updateInfo);

    /**
     * 下载失败
     *
     * @param updateInfo 更新信息
     */
    void onDownloadFail(AppStatusInfo updateInfo);

    /**
     * 下载等待
     *
     * @param updateInfo 更新信息
     */
    void onDownloadWaiting(AppStatusInfo updateInfo);


    /**
     * 安装过程开始
     *
     * @param updateInfo 更新信息
     */
    void onInstallStart(AppStatusInfo updateInfo);

    /**
     * 安装成功
     *
     * @param updateInfo 更新信息
     */
    void onInstallSuccess(AppStatusInfo updateInfo);

    /**
     * 安装失败
     *
     * @param updateInfo 更新信息
     */
    void onInstallFail(AppStatusInfo updateInfo);

    /**
     * 下载安装取消
     *
     * @param updateInfo 更新信息
     */
    void onDownloadInstallCancel(AppStatusInfo updateInfo);

    /**
     * Service Shut down
     */
    void onServiceShutdown();

}
