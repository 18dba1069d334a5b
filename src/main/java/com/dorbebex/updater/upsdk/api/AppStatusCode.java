package com.dorbebex.updater.upsdk.api;

import androidx.annotation.Keep;

/**
 * 状态码
 *
 */
@Keep
public interface AppStatusCode {
    /**
     * 默认状态
     */
    int STATUS_NONE = -1;
    /**
     * 下载初始化
     */
    int DOWNLOAD_INIT = 2002;
    /**
     * 下载等待
     */
    int DOWNLOAD_WAIT = 2009;
    /**
     * 下载开始
     */
    int DOWNLOAD_START = 2003;
    /**
     * 下载暂停
     */
    int DOWNLOAD_PAUSE = 2007;
    /**
     * 下载进行中
     */
    int DOWNLOAD_RUNNING = 2004;
    /**
     * 下载成功
     */
    int DOWNLOAD_SUCCESS = 2005;
    /**
     * 下载失败
     */
    int DOWNLOAD_FAIL = 2006;
    /**
     * 下载取消
     */
    int DOWNLOAD_CANCEL = 2008;
    /**
     * 安装中
     */
    int INSTALL_RUNNING = 2011;
    /**
     * 安装成功
     */
    int INSTALL_SUCCESS = 2012;
    /**
     * 安装失败
     */
    int INSTALL_FAIL = 2013;
}
