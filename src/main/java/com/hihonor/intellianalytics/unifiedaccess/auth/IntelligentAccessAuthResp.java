package com.hihonor.intellianalytics.unifiedaccess.auth;

import java.util.HashMap;
import java.util.Map;

/**
 * Outcome of a gateway authentication: the code and its description and, on success, the access
 * token with the headers built from it.
 */
public class IntelligentAccessAuthResp {
    private final int code;
    private final String desc;
    private final String accessToken;
    private final Map<String, String> headers;

    public IntelligentAccessAuthResp(AuthCodeDesc codeDesc) {
        this(codeDesc, "", new HashMap<>());
    }

    public IntelligentAccessAuthResp(AuthCodeDesc codeDesc, String accessToken, Map<String, String> headers) {
        this.code = codeDesc.getCode();
        this.desc = codeDesc.getDesc();
        this.accessToken = accessToken;
        this.headers = headers;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
