package com.hihonor.dlinstall;

/**
 * V2版下载安装 回调监听接口
 *
 */
public interface DownloadInstallV2Listener extends DownloadInstallListener {
    /**
     * Redeclared from DownloadInstallListener with the same signature, so the contract is
     * unchanged. Nothing here has a default body, so an implementer must write both this and the
     * five-argument overload that adds connectStatus.
     */
    @Override
    void onDownloadFail(int taskId, String packageName, int errorCode, String errorDetail);

    @Override
    void onDownloadPause(int taskId, String packageName);

    /**
     * The plain progress overload stays abstract next to the variant that adds connectStatus, so
     * every implementation supplies both bodies.
     */
    @Override
    void onDownloadProgress(int taskId, String packageName, long downloadedSize, long totalSize,
            float progress);

    /**
     * onDownloadStart, onDownloadPause and onDownloadWaiting each keep the two-argument form from
     * the parent. Each also has a form below that adds byte counts and connectStatus.
     */
    @Override
    void onDownloadStart(int taskId, String packageName);

    @Override
    void onDownloadWaiting(int taskId, String packageName);

    @Override
    void onInstallStart(int taskId, String packageName);

    /**
     * Unlike the download callbacks, onInstallSuccess gets no extended overload in this interface.
     */
    @Override
    void onInstallSuccess(int taskId, String packageName);

    /**
     * 开始请求下载
     *
     * @param taskId v2 内部ID
     * @param packageName 应用包名
     * @param downloadedSize 已下载大小
     * @param totalSize 总大小
     * @param connectStatus connectStatus 开始请求下载回调，连接状态
     */
    void onDownloadStart(int taskId, String packageName, long downloadedSize, long totalSize,
            int connectStatus);

    /**
     * 下载进度数据回调
     *
     * @param taskId v2 内部ID
     * @param packageName 应用包名
     * @param downloadedSize 已下载大小(单位：byte)
     * @param totalSize 总大小(单位：byte)
     * @param progress 当前进度
     * @param connectStatus 下载进度回调，连接状态
     */
    void onDownloadProgress(int taskId, String packageName, long downloadedSize, long totalSize,
            float progress, int connectStatus);

    /**
     * 下载失败回调
     *
     * @param v2TaskId v2 内部ID
     * @param packageName 失败包名
     * @param errorCode 异常失败错误码
     * @param errorDetail 具体错误消息
     * @param connectStatus 下载失败回调，连接状态
     */
    void onDownloadFail(int v2TaskId, String packageName, int errorCode, String errorDetail,
            int connectStatus);

    /**
     * 下载暂停回调
     *
     * @param v2TaskId v2 内部ID
     * @param packageName 暂停包名
     * @param downloadedSize 已下载大小(单位：byte)
     * @param totalSize 总大小(单位：byte)
     * @param connectStatus 下载暂停回调，连接状态
     */
    void onDownloadPause(int v2TaskId, String packageName, long downloadedSize, long totalSize,
            int connectStatus);

    /**
     * 等待下载回调
     *
     * @param v2TaskId v2 内部ID
     * @param packageName 等待包名
     * @param downloadedSize 已下载大小(单位：byte)
     * @param totalSize 总大小(单位：byte)
     * @param status 等待状态
     * @param connectStatus 等待下载回调，连接状态
     */
    void onDownloadWaiting(int v2TaskId, String packageName, long downloadedSize, long totalSize,
            int status, int connectStatus);

    /**
     * 消耗数据流量回调
     *
     * @param v2TaskId v2 内部ID
     * @param packageName 消耗数据流量包名
     */
    void onTrafficDownload(int v2TaskId, String packageName);

    /**
     * 下载成功回调
     *
     * @param v2TaskId v2 内部ID
     * @param packageName 下载完成包名
     */
    @Override
    void onDownloadSuccess(int v2TaskId, String packageName);

    /**
     * 下载内容包自身安装失败回调
     *
     * @param v2TaskId v2 内部ID
     * @param packageName 下载完成包名
     * @param errorCode 异常失败错误码
     * @param errorDetail 具体错误消息
     */
    @Override
    void onInstallFail(int v2TaskId, String packageName, int errorCode, String errorDetail);

    /**
     * 服务结束回调
     */
    @Override
    void onServiceShutdown();

    /**
     * 下载成功回调，返回应用的版本信息
     *
     * @param v2TaskId v2 内部ID
     * @param packageName 下载完成包名
     * @param versionCode 应用版本
     */
    void onDownloadSuccess(int v2TaskId, String packageName, int versionCode);
}
