/*
 * Wraps one SELF service reply as a status code, a description and a typed payload. Plain
 * accessors are used, with no checks.
 */
package com.hihonor.android.support.net.self;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * SELF服务
 * @param <T> 泛型
 */
@Keep
public class BaseResp <T> implements Serializable {

    public static final int NULL_BODY = -1;

    /**
     * A boxed Integer, so a missing code stays null instead of becoming 0; compare it with equals.
     */
    private Integer code;

    private String desc;

    private T data;

    public Integer getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getDesc() {
        return desc;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public String toString() {
        // A null payload prints as data= with nothing after it, instead of data=null.
        return "BaseResp{"
                + "code=" + code + ", "
                + "desc='" + desc + '\'' + ", "
                + "data=" + (data == null ? "" : data.toString())
                + '}';
    }
}
