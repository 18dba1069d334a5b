/*
 * Carries the result back to callers: a code and description taken from AccessCodeDesc, plus,
 * depending on the constructor, the response body and HTTP status. Fields not passed in keep their
 * defaults, so httpCode is 0 and responseBody is null on failures built from the code alone. The
 * public micro-service and download fields are set directly by whoever fills them.
 * CommonCloudResponseBody is the JSON shape that AbstractAccessService parses to detect a
 * token-rejection code.
 */
package com.hihonor.intellianalytics.unifiedaccess.access;

import com.hihonor.intellianalytics.unifiedaccess.bean.ObsDownloadResult;
import com.hihonor.intellianalytics.unifiedaccess.LogMessageBuilder;

import java.util.List;

/** 智能云请求响应结果类 */
public class IntelligentAccessResponse {
    /** 接入响应code */
    private int code;
    /** 接入响应描述 */
    private String desc;
    /** 请求响应 */
    public String responseBody;
    /** 微服务返回码及描述 */
    public String microServiceCode;
    public String microServiceMsg;
    /** http code */
    private int httpCode;
    /** 多文件下载的情况 */
    public List<ObsDownloadResult> obsDownloadResultList;

    /**
     * 根据入参构造对象返回
     *
     * @param accessCodeDesc {@link AccessCodeDesc}
     */
    public IntelligentAccessResponse(final AccessCodeDesc accessCodeDesc) {
        code = accessCodeDesc.getCode();
        desc = accessCodeDesc.getDesc();
    }

    /**
     * 根据入参构造对象返回
     *
     * @param accessCodeDesc {@link AccessCodeDesc}
     * @param responseBody 请求后台服务返回结果
     */
    public IntelligentAccessResponse(final AccessCodeDesc accessCodeDesc, final String responseBody) {
        code = accessCodeDesc.getCode();
        desc = accessCodeDesc.getDesc();
        this.responseBody = responseBody;
    }

    /**
     * 根据入参构造对象返回
     *
     * @param accessCodeDesc {@link AccessCodeDesc}
     * @param responseBody 请求后台服务返回结果
     * @param httpCode 请求后台服务返回HTTP code
     */
    public IntelligentAccessResponse(final AccessCodeDesc accessCodeDesc, final String responseBody, final int httpCode) {
        code = accessCodeDesc.getCode();
        desc = accessCodeDesc.getDesc();
        this.responseBody = responseBody;
        this.httpCode = httpCode;
    }

    /**
     * 根据入参构造对象返回
     *
     * @param accessCodeDesc {@link AccessCodeDesc}
     * @param httpCode 请求后台服务返回HTTP code
     */
    public IntelligentAccessResponse(final AccessCodeDesc accessCodeDesc, final int httpCode) {
        code = accessCodeDesc.getCode();
        desc = accessCodeDesc.getDesc();
        this.httpCode = httpCode;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getResponseBody() {
        return responseBody;
    }

    /**
     * Returns this, so a body can be attached in a chained call after construction.
     */
    public IntelligentAccessResponse setResponseBody(String responseBody) {
        this.responseBody = responseBody;
        return this;
    }

    @Override
    public String toString() {
        // Only code and desc are printed, so the response body never reaches logs through
        // toString.
        return LogMessageBuilder.create("code: ").append(code).append(", message: ").append(desc).toString();
    }

    /**
     * 智能云通用响应码响应体
     */
    public static class CommonCloudResponseBody {
        /**
         * Kept as a string, so cloud codes are matched with equals rather than as numbers.
         */
        private String code;
        private String message;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
