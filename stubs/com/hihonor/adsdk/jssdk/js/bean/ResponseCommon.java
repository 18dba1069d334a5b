// Stand-in for the ads JS bridge's common response bean (com.hihonor.adsdk.jssdk.js.bean): call type,
// response type, code, message and data, serialised to JSON for the page.
package com.hihonor.adsdk.jssdk.js.bean;

public class ResponseCommon {
    private String callType;
    private String respType;
    private int code;
    private String message;
    private Object data;

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public String getRespType() {
        return respType;
    }

    public void setRespType(String respType) {
        this.respType = respType;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
