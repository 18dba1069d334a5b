/*
 * Download and install states, each mapped to an integer status code.
 */
package com.hihonor.gamecenter.exdownload.utils

/**
 * Declaration order differs from code order, since PAUSE_ALL(100) follows FAILED(109), so ordinal
 * comparisons do not follow the status values.
 */
enum class DownloadStatus(val status: Int) {

    NONE(0),

    /**
     *  等待下载
     */
    WAITING(102),

    /**
     *  开始下载中
     */
    START(104),

    /**
     *  下载中
     */
    DOWNLOADING(105),

    /**
     *  暂停下载
     */
    PAUSED(106),

    /**
     *  取消下载
     */
    CANCELED(107),

    /**
     *  下载完成
     */
    COMPLETED(108),

    /**
     *  下载异常
     */
    FAILED(109),

    /**
     *  停止下载
     */
    PAUSE_ALL(100),

    /**
     *  待下载
     */
    PEND(200),

    /**
     *  安装中
     */
    INSTALLING(300),

    /**
     *  已安装
     */
    INSTALLED(301),

    /**
     *  安装失败
     */
    INSTALL_FAILED(302),

    /**
     *  待更新
     */
    UPDATE(303),

    ONSHUTDOWN(10001);
}
