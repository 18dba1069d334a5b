package com.hihonor.iap.sdk.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Request to stop the renewal of one subscription: the agreement and the subscription's IAP order,
 * with the kind of cancel.
 */
@Keep
public class CancelSubscriptionResultReq implements Serializable {
    private static final long serialVersionUID = 1L;

    private int cancelType;
    private String agreementNo;
    private String iapOrderNo;

    public int getCancelType() {
        return cancelType;
    }

    public void setCancelType(int cancelType) {
        this.cancelType = cancelType;
    }

    public String getAgreementNo() {
        return agreementNo;
    }

    public void setAgreementNo(String agreementNo) {
        this.agreementNo = agreementNo;
    }

    public String getIapOrderNo() {
        return iapOrderNo;
    }

    public void setIapOrderNo(String iapOrderNo) {
        this.iapOrderNo = iapOrderNo;
    }
}
