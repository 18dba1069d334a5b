/*
 * Wraps a list of ConfigDetail entries under protostuff tag 1, with one getter, one setter and a
 * toString.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.io.Serializable;
import java.util.List;

@Keep
public class GlobalConfigProtoOut implements Serializable {

    @Tag(1)
    private List<ConfigDetail> details;


    public List<ConfigDetail> getDetails() {
        return this.details;
    }

    /**
     * Keeps the caller's list reference as is; null is allowed.
     */
    public void setDetails(List<ConfigDetail> details) {
        this.details = details;
    }

    @Override
    public String toString() {
        return "GlobalConfigProtoOut{" + "details=" + details + '}';
    }
}
