/*
 * An exception that carries an int error code and a message that can be extended afterwards. The
 * codes are grouped by thousands: 1xxx for parsing and loading, 2xxx for preloading, 3xxx for
 * resource download and 4xxx for plugin download. getMessage and toString read the extended
 * message, while the message given to the superclass stays as constructed.
 */
package com.hihonor.hm.h5.container;

import androidx.annotation.NonNull;

import unnamed.KindDispatcher;

/**
 * H5 异常类，用于描述在H5容器运行时可能遇到的各种错误类型。
 */
public class H5Exception extends Exception {
    /**
     * Boxed Integer constants; they are unboxed when stored in the int errorCode.
     */
    public static final Integer UNKNOWN_ERROR = 1000;
    public static final Integer PARAM_PARSE_ERROR = 1001;
    public static final Integer LOAD_LOCAL_PLUGIN_ERROR = 1002;
    public static final Integer LOAD_REMOTE_URL_ERROR = 1003;

    public static final Integer PRELOAD_URL_ERROR = 2001;
    public static final Integer PRELOAD_URL_TIMEOUT = 2002;
    public static final Integer PRELOAD_CREATE_WEBVIEW_ERROR = 2003;

    public static final Integer RESOURCE_EXIST_ERROR = 3001;
    public static final Integer NOT_IN_RANGE_OF_TYPE_ERROR = 3002;
    public static final Integer DOWNLOAD_RESOURCE_ERROR = 3003;

    public static final Integer DOWNLOAD_H5_PLUGIN_ERROR = 4001;

    /**
     * Not final, because appendErrorInfo replaces it.
     */
    private final int errorCode;
    private String errorMessage;

    /**
     * 使用错误码和错误信息构造异常实例。
     *
     * @param errorCode    错误码，标识错误类型
     * @param errorMessage 错误信息，描述具体错误内容
     */
    public H5Exception(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * 仅使用错误信息构造异常实例，默认错误码为 UNKNOWN_ERROR。
     *
     * @param errorMessage 错误信息，描述具体错误内容
     */
    public H5Exception(String errorMessage) {
        super(errorMessage);
        // Unboxes UNKNOWN_ERROR, so the code is 1000.
        this.errorCode = UNKNOWN_ERROR;
        this.errorMessage = errorMessage;
    }

    /**
     * 追加错误详情。
     *
     * @param errorExtra 附加错误信息
     * @return 自身实例，可用于链式调用
     */
    public H5Exception appendErrorInfo(String errorExtra) {
        // Builds from the current message, a newline and bracket prefix, the extra text and a
        // closing bracket; the result replaces errorMessage, so repeated calls stack up.
        errorMessage = KindDispatcher.appendAll(new StringBuilder(), errorMessage, "\n[", errorExtra, "]");
        return this;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * 获取异常对应的消息体。
     *
     * @return 具体的错误信息字符串
     */
    @Override
    public String getMessage() {
        // Overridden so appended details appear; the Throwable detail message keeps the original
        // text.
        return errorMessage;
    }

    @NonNull
    @Override
    public String toString() {
        // e.g. new H5Exception(3003, "x").toString() gives "3003:x".
        return errorCode + ":" + errorMessage;
    }
}
