/*
 * Adds a sub code, kept as text, to the shared video report for JS-side reports.
 */
package com.hihonor.adsdk.jssdk.js.bean.request;

import androidx.annotation.Keep;

import com.hihonor.adsdk.base.bean.VideoReportBean;

/**
 * js 传递的视频数据类
 */
@Keep
public class JSVideoReportBean extends VideoReportBean {
    /**
     * Defaults to "0", so a report that never sets it still carries a value.
     */
    private String subCode = "0";

    public String getSubCode() {
        return subCode;
    }

    public void setSubCode(String subCode) {
        this.subCode = subCode;
    }
}
