/*
 * Pairs an Android Intent with the order info, signature and signature algorithm that go with it,
 * stored and read through plain setters and getters.
 */
package com.hihonor.iap.sdk.bean;

import android.content.Intent;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class ProductOrderIntentResult {
    private Intent intent;

    private String orderInfo;
    private String signature;
    private String signatureAlgorithm;

    /**
     * getter
     */
    public Intent getIntent() {
        return intent;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getSignature() {
        return signature;
    }

    public String getSignatureAlgorithm() {
        return signatureAlgorithm;
    }

    /**
     * setter
     */
    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSignatureAlgorithm(String signatureAlgorithm) {
        this.signatureAlgorithm = signatureAlgorithm;
    }

    @NonNull
    @Override
    public String toString() {
        // Leaves the Intent out and always returns a non-null string. Null fields print as the
        // word null.
        return "ProductOrderIntentResult{" +
                "orderInfo='" + orderInfo + '\'' +
                ", signature='" + signature + '\'' +
                ", signatureAlgorithm='" + signatureAlgorithm + '\'' +
                '}';
    }
}
