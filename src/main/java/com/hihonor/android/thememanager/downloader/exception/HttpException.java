/*
 * Checked exception for download HTTP failures that can carry an integer code along with the usual
 * message and cause.
 */
package com.hihonor.android.thememanager.downloader.exception;

/**
 * exception of download
 */
public class HttpException extends Exception {
    private static final long serialVersionUID = 1L;
    /**
     * Stays 0 when a constructor without a code is used, so getExceptionCode returns 0 for those.
     */
    private int exceptionCode;

    public HttpException() {
        super();
    }

    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    public HttpException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public HttpException(Throwable throwable) {
        super(throwable);
    }

    public HttpException(int exceptionCode) {
        super();
        this.exceptionCode = exceptionCode;
    }

    public HttpException(int exceptionCode, String detailMessage) {
        super(detailMessage);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(int exceptionCode, String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(int exceptionCode, Throwable throwable) {
        super(throwable);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
