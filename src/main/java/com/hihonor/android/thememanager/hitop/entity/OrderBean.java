/*
 * Groups three nested beans used around a purchase: InitPayBean and OrderInfo extend BaseResponse
 * and map server replies, while OrderRequest is a Serializable request body. OrderInfo also holds
 * the order result codes, split between int codes and String codes with an "E" prefix, so code
 * handling a result must compare against the constant of the matching type. OrderRequest starts
 * with orderSource and orderType set to 1 rather than 0, and its constants give values for
 * orderType. The outer class has no fields or methods and serves only as a namespace.
 */
package com.hihonor.android.thememanager.hitop.entity;

import com.google.gson.annotations.SerializedName;
import com.hihonor.android.thememanager.vip.data.RiskInfo;

import java.io.Serializable;

public class OrderBean {

    /**
     * Adds a single repeatFlag to BaseResponse.
     */
    public static class InitPayBean extends BaseResponse {
        /**
         * A repeatFlag equal to REPEAT_BUY (1) marks the case the constant names; a reply without
         * the key leaves repeatFlag at 0, which never matches.
         */
        public static final int REPEAT_BUY = 1;

        @SerializedName("repeatFlag")
        private int repeatFlag;

        public int getRepeatFlag() {
            return this.repeatFlag;
        }

        public void setRepeatFlag(int repeatFlag) {
            this.repeatFlag = repeatFlag;
        }
    }

    public static class OrderInfo extends BaseResponse {
        /**
         * The result codes come in two families, String codes and int codes; a String code never
         * equals an int code, so each must be tested against constants of the same type.
         */
        public static final String ORDER_ERROR_COIN_EXCHANGE_REFRESH = "E00020013";
        public static final String ORDER_ERROR_COIN_NOT_ENOUGH = "E00020003";
        public static final int ORDER_ERROR_CREATE = 10003;
        public static final String ORDER_ERROR_DEDUCTING_COINS = "E00020015";
        public static final int ORDER_ERROR_PAYED2FREE = 10010;
        public static final String ORDER_ERROR_PREVIOUS_PAID_SUCCESSFULLY = "E00020016";
        public static final int ORDER_ERROR_PRICE_CHANGE = 10002;
        public static final int ORDER_ERROR_RECENT2MANY = 10008;
        public static final int ORDER_ERROR_REPEAT_BUY = 10001;
        public static final int ORDER_ERROR_RES = 1000;
        public static final String ORDER_ERROR_SERVER_RESPONSE_TIMEOUT = "E00020017";
        /**
         * ORDER_ERROR_SERVICE stands far above the other int codes, which lie between 1000 and
         * 10010.
         */
        public static final int ORDER_ERROR_SERVICE = 99999999;
        public static final int ORDER_ERROR_UN_SUPPORT_TRIAL = 10007;
        /**
         * ORDER_SUCCESS is 0, the default of an unset int, so an int code field left at its
         * default matches it.
         */
        public static final int ORDER_SUCCESS = 0;
        /**
         * PAYED_NETWORK_ERROR and SEND_PRODUCT_FAILED are negative, so they cannot clash with
         * ORDER_SUCCESS or any positive code listed here.
         */
        public static final int PAYED_NETWORK_ERROR = -2;
        public static final int SEND_PRODUCT_FAILED = -3;
        /**
         * Prices are doubles here, while OrderRequest carries originPrice as a String, so moving a
         * price between the two needs a conversion.
         */
        private double actualPrice;
        private String country;
        private String currency;
        private String designerId;
        private String devUnionId;
        private String hitopId;
        @SerializedName("orderId")
        private String orderId;
        private double originPrice;
        private String resName;
        private int resType;
        /**
         * status is an int and stays 0 when the reply omits it.
         */
        private int status;
        private String symbol;
        private String userId;

        public double getActualPrice() {
            return this.actualPrice;
        }

        public String getCountry() {
            return this.country;
        }

        public String getCurrency() {
            return this.currency;
        }

        public String getDesignerId() {
            return this.designerId;
        }

        public String getDevUnionId() {
            return this.devUnionId;
        }

        public String getHitopId() {
            return this.hitopId;
        }

        public String getOrderId() {
            return this.orderId;
        }

        public double getOriginPrice() {
            return this.originPrice;
        }

        public String getResName() {
            return this.resName;
        }

        public int getResType() {
            return this.resType;
        }

        public int getStatus() {
            return this.status;
        }

        public String getSymbol() {
            return this.symbol;
        }

        public String getUserId() {
            return this.userId;
        }

        public void setActualPrice(double actualPrice) {
            this.actualPrice = actualPrice;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setDesignerId(String designerId) {
            this.designerId = designerId;
        }

        public void setDevUnionId(String devUnionId) {
            this.devUnionId = devUnionId;
        }

        public void setHitopId(String hitopId) {
            this.hitopId = hitopId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOriginPrice(double originPrice) {
            this.originPrice = originPrice;
        }

        public void setResName(String resName) {
            this.resName = resName;
        }

        public void setResType(int resType) {
            this.resType = resType;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    public static class OrderRequest implements Serializable {
        /**
         * ORDER_TYPE_IAP_PAY is 1, ORDER_TYPE_GOLD_COIN 2 and ORDER_TYPE_TIME_LIMITED 4; no
         * constant uses 3.
         */
        public static final int ORDER_TYPE_GOLD_COIN = 2;
        public static final int ORDER_TYPE_IAP_PAY = 1;
        public static final int ORDER_TYPE_TIME_LIMITED = 4;
        private String aoFeatureExtra;
        private int chargeFlag;
        /**
         * costCoins is a long, wider than the int fields, so coin amounts above Integer.MAX_VALUE
         * fit without overflow.
         */
        private long costCoins;
        private String currency;
        private String deviceInfo;
        private String engineVersion;
        private String hitopId;
        private String liveWPFeatureList;
        /**
         * orderSource defaults to 1, and no constant here names that value.
         */
        private int orderSource = 1;
        /**
         * orderType defaults to 1, which equals ORDER_TYPE_IAP_PAY, so a request built without
         * setOrderType counts as that type; any other type must be set explicitly.
         */
        private int orderType = 1;
        /**
         * originPrice is a String here, unlike the double originPrice in OrderInfo.
         */
        private String originPrice;
        private String personalRecommendFlag;
        private String resId;
        private int resType;
        /**
         * riskInfo is a RiskInfo object held by reference; it stays null unless setRiskInfo is
         * called.
         */
        private RiskInfo riskInfo;
        private String sign;
        private int specialFeature;
        private String udid;
        private String userId;

        public String getAoFeatureExtra() {
            return this.aoFeatureExtra;
        }

        public int getChargeFlag() {
            return this.chargeFlag;
        }

        public long getCostCoins() {
            return this.costCoins;
        }

        public String getCurrency() {
            return this.currency;
        }

        public String getDeviceInfo() {
            return this.deviceInfo;
        }

        public String getEngineVersion() {
            return this.engineVersion;
        }

        public String getHitopId() {
            return this.hitopId;
        }

        public String getLiveWPFeatureList() {
            return this.liveWPFeatureList;
        }

        public int getOrderSource() {
            return this.orderSource;
        }

        public int getOrderType() {
            return this.orderType;
        }

        public String getOriginPrice() {
            return this.originPrice;
        }

        public String getPersonalRecommendFlag() {
            return this.personalRecommendFlag;
        }

        public String getResId() {
            return this.resId;
        }

        public int getResType() {
            return this.resType;
        }

        public RiskInfo getRiskInfo() {
            return this.riskInfo;
        }

        public String getSign() {
            return this.sign;
        }

        public int getSpecialFeature() {
            return this.specialFeature;
        }

        public String getUdid() {
            return this.udid;
        }

        public String getUserId() {
            return this.userId;
        }

        public void setAoFeatureExtra(String aoFeatureExtra) {
            this.aoFeatureExtra = aoFeatureExtra;
        }

        public void setChargeFlag(int chargeFlag) {
            this.chargeFlag = chargeFlag;
        }

        public void setCostCoins(long costCoins) {
            this.costCoins = costCoins;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setDeviceInfo(String deviceInfo) {
            this.deviceInfo = deviceInfo;
        }

        public void setEngineVersion(String engineVersion) {
            this.engineVersion = engineVersion;
        }

        public void setHitopId(String hitopId) {
            this.hitopId = hitopId;
        }

        public void setLiveWPFeatureList(String liveWPFeatureList) {
            this.liveWPFeatureList = liveWPFeatureList;
        }

        public void setOrderSource(int orderSource) {
            this.orderSource = orderSource;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public void setOriginPrice(String originPrice) {
            this.originPrice = originPrice;
        }

        public void setPersonalRecommendFlag(String personalRecommendFlag) {
            this.personalRecommendFlag = personalRecommendFlag;
        }

        public void setResId(String resId) {
            this.resId = resId;
        }

        public void setResType(int resType) {
            this.resType = resType;
        }

        public void setRiskInfo(RiskInfo riskInfo) {
            this.riskInfo = riskInfo;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setSpecialFeature(int specialFeature) {
            this.specialFeature = specialFeature;
        }

        public void setUdid(String udid) {
            this.udid = udid;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
