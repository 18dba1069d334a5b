package com.wx.desktop.core.webconnector;

import unnamed.CompositeCallbacks;

/**
 * 网络请求超时异常
 * <p>
 * 使用 Java 原生异常，不依赖第三方库。
 * </p>
 *
 */
public class WebConnectorTimeoutException extends Exception {

    private final short expectedCode;

    /**
     * 构造超时异常
     *
     * @param expectedCode 期望的响应协议码
     */
    public WebConnectorTimeoutException(short expectedCode) {
        // The message includes the protocol code that was awaited without an answer.
        super(CompositeCallbacks.formatIntSuffix(expectedCode, "Network timeout for expected code: "));
        this.expectedCode = expectedCode;
    }

    /**
     * 获取期望的响应协议码
     *
     * @return 协议码
     */
    public short getExpectedCode() {
        return expectedCode;
    }
}
