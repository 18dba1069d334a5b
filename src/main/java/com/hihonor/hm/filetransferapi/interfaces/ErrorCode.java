package com.hihonor.hm.filetransferapi.interfaces;

/**
 * 传输错误码定义
 */
public @interface ErrorCode {
    //网络相关错误

    /**
     * 网络不可用错误码
     */
    int NETWORK_UNAVAILABLE = 1001;
    /**
     * 网络切换
     */
    int NETWORK_SWITCH = 1002;
    /**
     * 网络超时
     */
    int NETWORK_TIMEOUT = 1003;

    // 服务器错误
    /**
     * 服务器错误
     */
    int SERVER_ERROR = 2001;
    /**
     * 服务器不可用
     */
    int SERVER_UNAVAILABLE = 2002;
    /**
     * 文件未找到
     */
    int FILE_NOT_FOUND = 2003;

    // 存储错误
    /**
     * 存储空间不足
     */
    int STORAGE_FULL = 3001;
    /**
     * 存储权限被拒绝
     */
    int STORAGE_PERMISSION_DENIED = 3002;

    // 传输错误
    /**
     * 下载中断
     */
    int DOWNLOAD_INTERRUPTED = 4001;
    /**
     * 无效URL
     */
    int INVALID_URL = 4002;
    /**
     * 文件校验失败
     */
    int FILE_CHECK_FAILED = 4003;

    // 其他错误
    /**
     * 未知错误
     */
    int UNKNOWN_ERROR = 9001;
}
