package com.hihonor.iap.sdk.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Part of the purchase service's answer: the subscription's agreement and its IAP order, which
 * the VIP centre hands back when it cancels the subscription.
 */
@Keep
public class Subscription implements Serializable {
    private static final long serialVersionUID = 1L;

    private String agreementNo;

    private String subIapOrderNo;

    public String getAgreementNo() {
        return agreementNo;
    }

    public void setAgreementNo(String agreementNo) {
        this.agreementNo = agreementNo;
    }

    public String getSubIapOrderNo() {
        return subIapOrderNo;
    }

    public void setSubIapOrderNo(String subIapOrderNo) {
        this.subIapOrderNo = subIapOrderNo;
    }
}
