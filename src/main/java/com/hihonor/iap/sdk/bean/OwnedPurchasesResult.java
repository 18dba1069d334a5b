package com.hihonor.iap.sdk.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the account's owned purchases: each purchase as its JSON text (a PurchaseProductInfo)
 * and the token that asks for the next page.
 */
@Keep
public class OwnedPurchasesResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private String continueToken;
    private List<String> purchaseList;

    public String getContinueToken() {
        return continueToken;
    }

    public void setContinueToken(String continueToken) {
        this.continueToken = continueToken;
    }

    public List<String> getPurchaseList() {
        return purchaseList;
    }

    public void setPurchaseList(List<String> purchaseList) {
        this.purchaseList = purchaseList;
    }

    @Override
    public String toString() {
        return "OwnedPurchasesResult{continueToken=" + continueToken + ", purchaseList="
                + (purchaseList == null ? 0 : purchaseList.size()) + "}";
    }
}
