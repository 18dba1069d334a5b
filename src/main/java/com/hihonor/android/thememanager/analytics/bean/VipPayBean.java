/*
 * Carries eight String values, each behind a plain getter and setter with no checks. There is no
 * constructor beyond the default, so all fields start null.
 */
package com.hihonor.android.thememanager.analytics.bean;

import androidx.annotation.Keep;

@Keep
public class VipPayBean {
    private String currentVipState;
    private String errMsg;
    /**
     * isPayStart and vipPayResult are Strings rather than booleans, so an unset value reads as
     * null.
     */
    private String isPayStart;
    private String networkType;
    private String productNo;
    private String source;
    /**
     * The error code and errMsg are separate fields, set independently; nothing ties one to the
     * other.
     */
    private String vipPayErrorCode;
    private String vipPayResult;

    public String getCurrentVipState() {
        return currentVipState;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getIsPayStart() {
        return isPayStart;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getProductNo() {
        return productNo;
    }

    public String getSource() {
        return source;
    }

    public String getVipPayErrorCode() {
        return vipPayErrorCode;
    }

    public String getVipPayResult() {
        return vipPayResult;
    }

    public void setCurrentVipState(String currentVipState) {
        this.currentVipState = currentVipState;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setIsPayStart(String isPayStart) {
        this.isPayStart = isPayStart;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setVipPayErrorCode(String vipPayErrorCode) {
        this.vipPayErrorCode = vipPayErrorCode;
    }

    public void setVipPayResult(String vipPayResult) {
        this.vipPayResult = vipPayResult;
    }
}
