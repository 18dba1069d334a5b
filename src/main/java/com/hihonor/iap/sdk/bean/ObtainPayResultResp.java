/*
 * Carries the fields of one pay-result response as plain strings, plus an object form of the
 * purchase product data. purchaseProductInfo holds that data as a string and productInfo holds it
 * as a PurchaseProductInfo object. Nothing here converts one into the other, so callers must set
 * both to keep them in step. The accessors do no checking, and every field starts null.
 */
package com.hihonor.iap.sdk.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ObtainPayResultResp implements Serializable {
    private String purchaseProductInfo;

    /**
     * Marked transient, so Java serialization skips it: after an instance is written and read
     * back, productInfo is null while purchaseProductInfo still has its string.
     */
    private transient PurchaseProductInfo productInfo;

    private String dataSig; // 数据签名

    private String sigAlgorithm; // 数据签名算法

    private String ipsErrorCode;

    private String tradeDescription;

    /**
     * Both amount fields are strings; no parsing or formatting happens in this class.
     */
    private String actualPayCash;

    private String actualPayCashDisplay;

    private String channelCode;

    public String getActualPayCash() {
        return actualPayCash;
    }

    public String getActualPayCashDisplay() {
        return actualPayCashDisplay;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getDataSig() {
        return dataSig;
    }

    public String getIpsErrorCode() {
        return ipsErrorCode;
    }

    public PurchaseProductInfo getProductInfo() {
        return productInfo;
    }

    public String getPurchaseProductInfo() {
        return purchaseProductInfo;
    }

    public String getSigAlgorithm() {
        return sigAlgorithm;
    }

    public String getTradeDescription() {
        return tradeDescription;
    }

    public void setActualPayCash(String actualPayCash) {
        this.actualPayCash = actualPayCash;
    }

    public void setActualPayCashDisplay(String actualPayCashDisplay) {
        this.actualPayCashDisplay = actualPayCashDisplay;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setDataSig(String dataSig) {
        this.dataSig = dataSig;
    }

    public void setIpsErrorCode(String ipsErrorCode) {
        this.ipsErrorCode = ipsErrorCode;
    }

    public void setProductInfo(PurchaseProductInfo productInfo) {
        this.productInfo = productInfo;
    }

    public void setPurchaseProductInfo(String purchaseProductInfo) {
        this.purchaseProductInfo = purchaseProductInfo;
    }

    public void setSigAlgorithm(String sigAlgorithm) {
        this.sigAlgorithm = sigAlgorithm;
    }

    public void setTradeDescription(String tradeDescription) {
        this.tradeDescription = tradeDescription;
    }

    @Override
    public String toString() {
        // Includes productInfo through its own toString, or as null when unset, along with every
        // other field unchanged.
        return "ObtainPayResultResp{" + "purchaseProductInfo='" + purchaseProductInfo + '\'' + ", productInfo=" + productInfo + ", dataSig='" + dataSig + '\'' + ", sigAlgorithm='" + sigAlgorithm + '\'' + ", ipsErrorCode='" + ipsErrorCode + '\'' + ", tradeDescription='" + tradeDescription + '\'' + ", actualPayCash='" + actualPayCash + '\'' + ", actualPayCashDisplay='" + actualPayCashDisplay + '\'' + ", channelCode='" + channelCode + '\'' + '}';
    }
}
