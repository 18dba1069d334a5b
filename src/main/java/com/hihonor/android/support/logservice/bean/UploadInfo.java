package com.hihonor.android.support.logservice.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * Where one slice of a log file is uploaded: the storage URL, the HTTP method (PUT when none is
 * given) and the headers the storage wants with it.
 */
public class UploadInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String uploadUrl;

    private String method;

    private Map<String, String> headers;

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
