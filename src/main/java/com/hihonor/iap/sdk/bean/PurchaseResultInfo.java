/*
 * Holds the outcome of a payment as three strings: the order information, its signature and the
 * name of the signing algorithm. The class only stores and returns them; nothing here checks the
 * signature against the info.
 */
package com.hihonor.iap.sdk.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class PurchaseResultInfo implements Serializable {
    private static final long serialVersionUID = 2984436016022214229L;

    /**
     * 生成的签名串
     */
    private String purchaseProductInfoSig;

    /**
     * 生成签名的算法
     */
    private String sigAlgorithm;

    /**
     * 付款成功后返回的订单信息
     */
    private String purchaseProductInfo;

    /**
     * get
     */
    public String getPurchaseProductInfo() {
        return purchaseProductInfo;
    }

    public String getPurchaseProductInfoSig() {
        return purchaseProductInfoSig;
    }

    public String getSigAlgorithm() {
        return sigAlgorithm;
    }

    /**
     * set
     */
    public void setPurchaseProductInfo(String purchaseProductInfo) {
        this.purchaseProductInfo = purchaseProductInfo;
    }

    public void setPurchaseProductInfoSig(String purchaseProductInfoSig) {
        this.purchaseProductInfoSig = purchaseProductInfoSig;
    }

    public void setSigAlgorithm(String sigAlgorithm) {
        this.sigAlgorithm = sigAlgorithm;
    }

    @Override
    public String toString() {
        // Prints the algorithm first and the signature last, an order that differs from the field
        // declarations. Null fields show as null inside the quotes.
        return "PurchaseResultInfo{" +
                "sigAlgorithm='" + sigAlgorithm + '\'' +
                ", purchaseProductInfo='" + purchaseProductInfo + '\'' +
                ", purchaseProductInfoSig='" + purchaseProductInfoSig + '\'' +
                '}';
    }
}
