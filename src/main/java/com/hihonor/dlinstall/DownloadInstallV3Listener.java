/*
 * Defines the third callback contract for download-and-install events by extending
 * DownloadInstallV2Listener, restating every inherited callback and adding onFailResult for
 * install failures. Each redeclaration is abstract with the same signature, so an implementer must
 * supply the V2 set plus onFailResult; the @Override tags make the compiler confirm that a
 * matching parent method still exists. Status events come in pairs of overloads: a short form, and
 * a long form that adds byte sizes and a connectStatus int. An implementer must provide both
 * forms.
 */
package com.hihonor.dlinstall;

/**
 * V3版下载安装 回调监听接口
 *
 */
public interface DownloadInstallV3Listener extends DownloadInstallV2Listener {
    @Override
    void onDownloadFail(int taskId, String packageName, int errorCode, String errorDetail);

    @Override
    void onDownloadFail(int taskId, String packageName, int errorCode, String errorDetail,
            int connectStatus);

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
     * 下载内容包自身安装失败回调,服务端替换返回回调
     *
     * @param v2TaskId v2 内部ID
     * @param packageName 下载完成包名
     * @param errorCode 异常失败错误码
     * @param errorDetail 具体错误消息
     */
    void onFailResult(int v2TaskId, String packageName, int errorCode, String errorDetail);

    /**
     * The parameter name here (taskId) differs from the V2 declaration (v2TaskId); Java ignores
     * parameter names when matching overrides.
     */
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
