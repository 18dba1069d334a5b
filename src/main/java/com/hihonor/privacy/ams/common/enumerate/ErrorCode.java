/*
 * Fixed set of error kinds, each pairing an integer code with a Chinese message that callers read
 * through getCode and getMessage.
 */
package com.hihonor.privacy.ams.common.enumerate;

/**
 * 错误码
 *
 */
public enum ErrorCode {

    /**
     * 请求成功
     */
    SUCCESS(0, "成功", "Success."),
    /**
     * 输入参数为空
     */
    EMPTY_PARAMETER(10000, "参数为空", "Empty parameter."),
    /**
     * 输入参数无效
     */
    INVALID_PARAMETER(10001, "无效参数", "Invalid parameter."),

    /**
     * 参数解析异常
     */
    PARAMETER_PARSING_ERROR(10004, "参数解析异常", "Parameter parsing error."),

    /**
     * 参数校验签名异常
     */
    PARAMETER_SIGN_VALID_ERROR(20001, "参数校验签名异常", "Parameter valid sign error."),

    /**
     * http请求异常
     */
    HTTP_RESPONSE_ERROR(20001, "http请求响应异常", "Http response error."),

    /**
     * 初始URL更新方法错误
     */
    INIT_UPDATE_ERROR(30000, "URL更新方法错误", "The URL update method is incorrect."),

    /**
     * 初始SDK失败
     */
    INIT_ERROR(9999, "SDK初始化失败", "Failed to initialize SDK.");

    private final int code;
    private final String message;

    ErrorCode(int code, String message, String englishMessage) {
        this.code = code;
        this.message = message;
    }

    /**
     * Copied into AmsSdkException.code by its ErrorCode constructors. SUCCESS is 0, the same value
     * an exception carries when it is built without an ErrorCode.
     */
    public int getCode() {
        return code;
    }

    /**
     * Returns the second constructor argument, the Chinese text, which AmsSdkException(ErrorCode)
     * uses as its message.
     */
    public String getMessage() {
        return message;
    }
}
