/*
 * Holds three request values, an int productType, a continuationToken string and an optional
 * subscriptionStatus, that are set and read with no validation.
 */
package com.hihonor.iap.sdk.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.io.Serializable;

@Keep
public class OwnedPurchasesReq implements Serializable {
    private static final long serialVersionUID = -8189526181691968684L;

    private int productType;

    private String continuationToken;
    /**
     * A boxed Integer, so null (the default) stays distinct from 0; productType, by contrast, is a
     * primitive that starts at 0.
     */
    private Integer subscriptionStatus;

    public String getContinuationToken() {
        return continuationToken;
    }

    public int getProductType() {
        return productType;
    }

    public Integer getSubscriptionStatus() {
        return subscriptionStatus;
    }

    public void setContinuationToken(String continuationToken) {
        this.continuationToken = continuationToken;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setSubscriptionStatus(Integer subscriptionStatus) {
        this.subscriptionStatus = subscriptionStatus;
    }

    @NonNull
    @Override
    public String toString() {
        // Leaves subscriptionStatus out of the output.
        return "OwnedPurchasesReq{" + "productType=" + productType + ", continuationToken='" + continuationToken
                + '\'' + '}';
    }
}
