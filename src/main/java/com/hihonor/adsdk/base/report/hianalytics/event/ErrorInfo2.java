package com.hihonor.adsdk.base.report.hianalytics.event;

/**
 * An error to report: its code and message, as ErrorReport sends them ("error_code", "msg").
 */
public class ErrorInfo2 {
    private String errorCode;

    private String errorMsg;

    public ErrorInfo2() {
    }

    public ErrorInfo2(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
