/*
 * Pairs an integer error code with a list of string parameters, mapped by protostuff under tags 1
 * and 2 with plain accessors.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.io.Serializable;
import java.util.List;

@Keep
public class ErrorMsgProto implements Serializable {

    @Tag(1)
    private int errorCode;

    @Tag(2)
    private List<String> params;

    public int getErrorCode() {
        return this.errorCode;
    }

    /**
     * Returns the stored list itself, so changes by the caller show up in this object; null if
     * never set.
     */
    public List<String> getParams() {
        return this.params;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setParams(List<String> params) {
        this.params = params;
    }

    @Override
    public String toString() {
        return "ErrorMsgProto{" + "params=" + params + ", errorCode=" + errorCode + '}';
    }
}
