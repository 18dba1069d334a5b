/*
 * Plain response holder for a signature check: creation time, error code and text, and a validity
 * flag.
 */
package com.hihonor.privacy.ams.common.model;

import java.time.LocalDateTime;

/**
 * 用户基础返回信息
 */
public class BaseResponse {
    /**
     * 签名创建时间
     */
    private LocalDateTime createTime;

    /**
     * 错误码
     */
    private Integer errorCode;

    /**
     * 错误描述
     */
    private String errorMessage;

    /**
     * 签名有效性，true-有效，false-无效
     */
    private boolean valid = true;

    /**
     * @return createTime
     */
    public LocalDateTime getCreateTime() {
        return createTime;
    }

    /**
     * @return errorCode
     */
    public Integer getErrorCode() {
        // Boxed Integer that is null when no code was set, so unboxing it to int without a check
        // would throw.
        return errorCode;
    }

    /**
     * @return errorMessage
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * @return valid
     */
    public boolean isValid() {
        // Starts true on a new instance, so it reads as valid unless setValid(false) is called or
        // the field is otherwise set.
        return valid;
    }

    /**
     * @param createTime createTime
     */
    public void setCreateTime(LocalDateTime createTime) {
        this.createTime = createTime;
    }

    /**
     * @param errorCode errorCode
     */
    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * @param errorMessage errorMessage
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * @param valid valid
     */
    public void setValid(boolean valid) {
        this.valid = valid;
    }

}
