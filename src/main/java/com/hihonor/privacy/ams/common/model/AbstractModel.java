/*
 * Base for request models. checkAndSign signs the model's JSON plus its JWT, then validates the
 * marked fields. requestBody sends that JSON with a UTF-8 JSON media type. The sign field is
 * itself marked @NotBlank, so validation runs only after signing.
 */
package com.hihonor.privacy.ams.common.model;

import com.hihonor.privacy.ams.common.annotation.NotBlank;
import com.hihonor.privacy.ams.common.enumerate.ErrorCode;
import com.hihonor.privacy.ams.common.exception.AmsSdkException;
import com.hihonor.privacy.ams.common.utils.GsonUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import unnamed.CommonUtil;
import unnamed.SignUtil;

/**
 * 基础模型信息
 */
public class AbstractModel {
    private static final MediaType JSON_MEDIA = MediaType.parse("application/json; charset=utf-8");

    /**
     * 是否转义
     */
    private Boolean escape = Boolean.FALSE;

    /**
     * jwt-token验证
     */
    private String jwtToken;

    /**
     * 请求签名
     */
    @NotBlank
    private String sign;

    /**
     * 签名&字段校验
     */
    public void checkAndSign() throws AmsSdkException {
        // A null or blank token adds nothing to the signed text, so a model without a token is
        // signed over its JSON alone.
        String jwt = CommonUtil.isBlank(this.getJwtToken()) ? "" : this.getJwtToken();
        // The JSON is serialized before setSign runs, so the new sign is never part of its own
        // input.
        String signStr = this.toJsonString() + jwt;
        this.setSign(SignUtil.generateSign(signStr));

        // A non-blank result becomes the exception message under INVALID_PARAMETER. A blank result
        // lets the method return normally.
        String validationStr = CommonUtil.validationObject(this);
        if (CommonUtil.isNotBlank(validationStr)) {
            throw new AmsSdkException(ErrorCode.INVALID_PARAMETER, validationStr);
        }
    }

    public Boolean getEscape() {
        return escape;
    }

    public String getJwtToken() {
        return jwtToken;
    }

    public String getSign() {
        return sign;
    }

    public RequestBody requestBody() {
        return RequestBody.create(this.toJsonString(), JSON_MEDIA);
    }

    public void setEscape(Boolean escape) {
        this.escape = escape;
    }

    public void setJwtToken(String jwtToken) {
        this.jwtToken = jwtToken;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String toJsonString() {
        return GsonUtil.toJson(this);
    }

    public String  toJsonStringWithHeader() {
        return GsonUtil.toJsonWithHeader(this);
    }
}
