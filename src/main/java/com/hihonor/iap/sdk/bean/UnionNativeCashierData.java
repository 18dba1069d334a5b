/*
 * Holds the data for one cashier payment page as a Serializable value object: order identity,
 * amounts, currency, coupons, points, the last payment choice, signing fields and the available
 * payment tools. Most fields are only read back through getters. Only billAddress,
 * overlayCouponsSwitch and wxSubscriptionFlag can be changed through a method of this class, so
 * every other value is assigned without going through these methods. Amounts, prices and times are
 * kept as strings, and the class does no parsing, arithmetic or validation on any of them.
 * toString prints a chosen subset of the fields.
 */
package com.hihonor.iap.sdk.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 融合收银台数据
 */
public class UnionNativeCashierData implements Serializable {

    /**
     * 产品编码
     */
    private String productCode;

    /**
     * 产品类型
     */
    private String productType;

    /**
     * 区域码
     */
    private String regionCode;

    /**
     * 业务日期
     */
    private String bizOrderDate;

    /**
     * 业务订单号
     */
    private String bizOrderNo;

    /**
     * 商户交易号
     */
    private String outTradeNo;

    /**
     * 交易描述
     */
    private String tradeDescription;

    /**
     * 订单类型
     */
    private String orderType;

    /**
     * 支付类型
     */
    private String payType;

    /**
     * 过期时间
     */
    private String expiryTime;

    /**
     * 主序列指定充值
     */
    private String designatePi;


    /**
     * 应用版本
     */
    private String appVersion;

    /**
     * 续费金额
     */
    private String renewalAmount;

    /**
     * 货币
     */
    private String currency;

    /**
     * 币符号
     */
    private String currencySymbol;


    /**
     * 用户类型
     */
    private String customerType;

    /**
     * 展示的价格金额
     */
    private String pageAmountShow;

    /**
     * 展示的金额及货币
     */
    private String pageAmountAndCurrencyShow;

    /**
     * 折扣后的金额
     */
    private String discountedTradeAmount;

    /**
     * 用券后的金额
     */
    private String couponDiscountedTradeAmount;

    /**
     * 订单金额
     */
    private String tradeAmount;

    /**
     * 语言
     */
    private String lan;

    /**
     * 请求时间
     */
    private String requestTime;

    /**
     * 区域
     */
    private String region;

    /**
     * 免密类型
     */
    private String freePayType;

    /**
     * 上一次支付的银行编码
     */
    private String lastPayBankCode;

    /**
     * 上一次支付的银行类型
     */
    private String lastPayBankType;

    /**
     * 上一次支付的渠道编码
     */
    private String lastPayChannelCode;

    /**
     * 风控信息
     */
    private String riskInfo;

    /**
     * 使用优惠券列表
     */
    private List<CouponInfo> couponList;

    /**
     * 积分
     */
    private PointsInfo pointsInfo;

    /**
     * 支付工具的数量提示
     */
    private String payToolNumShow;

    /**
     * 签名类型
     */
    private String signType;

    /**
     * 签名
     */
    private String sign;

    /**
     * 商品名
     */
    private String subject;

    /**
     * 商品描述
     */
    private String goods;

    /**
     * 字符集
     */
    private String charset;

    /**
     * 协议版本号
     */
    private String version;

    /**
     * 通知 URL
     */
    private String notifyUrl;

    /**
     * 会员 id
     */
    private String memberId;

    /**
     * 商户号
     */
    private String merchantNo;

    /**
     * 用户编号
     */
    private String customerNo;


    /**
     * 订单信息
     */
    private String orderInfo;

    /**
     * 交易协议参数
     */
    private String tradeAgreementParam;

    /**
     * HTTP 表单
     */
    private String httpForm;


    /**
     * 订单扩展字段
     */
    private String orderExtParam;


    /**
     * 付款渠道
     */
    private Map<String, List<PayTool>> payToolsMap;

    /**
     * Flat list of payment tools kept beside the keyed payToolsMap and payTools maps; nothing in
     * this class builds it from either map or keeps the three consistent, so each is stored and
     * returned on its own.
     */
    private List<PayTool> payToolsList;

    /**
     * 支付页展示的折扣价
     */
    private String discountedTradePrice;

    /**
     * 支付页展示的用券后价格
     */
    private String couponDiscountedTradePrice;


    /**
     * 订阅标识
     */
    private boolean wxSubscriptionFlag;

    /**
     * 是否开启优惠券叠加能力
     */
    private boolean overlayCouponsSwitch;

    /**
     * 服务端 JWT
     */
    private String serverJwt;

    /**
     * SDK 配置
     */
    private String sdkConfig;

    /**
     * 账单地址
     */
    private String billAddress;

    /**
     * 支付渠道信息
     */
    private Map<String, List<PayTool>> payTools;

    /**
     * 卡令牌信息
     */
    private Map<String, List<CardTokenVO>> cardTokens;

    /**
     * 商户错误订单返回链接
     */
    private String errorBackUrl;
    /**
     * 商户错误返回链接
     */
    private String errorReturnUrl;
    /**
     * 支付来源
     */
    private String paySource;

    /**
     * Each getter returns its field as stored: a field that was never assigned comes back as null,
     * or as false for the two boolean flags.
     */
    public String getAppVersion() {
        return appVersion;
    }

    public String getBillAddress() {
        return billAddress;
    }

    public String getBizOrderDate() {
        return bizOrderDate;
    }

    public String getBizOrderNo() {
        return bizOrderNo;
    }

    /**
     * Returns the live map, not a copy, so changes a caller makes to the map or its lists are seen
     * by this object and by every later caller; the same holds for couponList, payTools,
     * payToolsMap and payToolsList.
     */
    public Map<String, List<CardTokenVO>> getCardTokens() {
        return cardTokens;
    }

    public String getCharset() {
        return charset;
    }

    /**
     * No relation between tradeAmount, discountedTradeAmount and this value is checked here; a
     * coupon amount larger than the trade amount, for example, is returned unchanged.
     */
    public String getCouponDiscountedTradeAmount() {
        return couponDiscountedTradeAmount;
    }

    public String getCouponDiscountedTradePrice() {
        return couponDiscountedTradePrice;
    }

    /**
     * Null when no coupon list was assigned, so callers that iterate it need a null check first.
     */
    public List<CouponInfo> getCouponList() {
        return couponList;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getCustomerNo() {
        return customerNo;
    }

    public String getCustomerType() {
        return customerType;
    }

    public String getDesignatePi() {
        return designatePi;
    }

    public String getDiscountedTradeAmount() {
        return discountedTradeAmount;
    }

    public String getDiscountedTradePrice() {
        return discountedTradePrice;
    }

    public String getErrorBackUrl() {
        return errorBackUrl;
    }

    public String getErrorReturnUrl() {
        return errorReturnUrl;
    }

    public String getExpiryTime() {
        return expiryTime;
    }

    public String getFreePayType() {
        return freePayType;
    }

    public String getGoods() {
        return goods;
    }

    public String getHttpForm() {
        return httpForm;
    }

    public String getLan() {
        return lan;
    }

    public String getLastPayBankCode() {
        return lastPayBankCode;
    }

    public String getLastPayBankType() {
        return lastPayBankType;
    }

    public String getLastPayChannelCode() {
        return lastPayChannelCode;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getOrderExtParam() {
        return orderExtParam;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getPageAmountAndCurrencyShow() {
        return pageAmountAndCurrencyShow;
    }

    public String getPageAmountShow() {
        return pageAmountShow;
    }

    public String getPaySource() {
        return paySource;
    }

    public String getPayToolNumShow() {
        return payToolNumShow;
    }

    /**
     * payTools and payToolsMap share a type but are separate fields; reading one never returns
     * data stored in the other.
     */
    public Map<String, List<PayTool>> getPayTools() {
        return payTools;
    }

    public List<PayTool> getPayToolsList() {
        return payToolsList;
    }

    /**
     * Java serialization of this object succeeds only if the list and map implementations behind
     * these fields, and the CouponInfo, PointsInfo, PayTool and CardTokenVO objects they hold, are
     * themselves serializable.
     */
    public Map<String, List<PayTool>> getPayToolsMap() {
        return payToolsMap;
    }

    public String getPayType() {
        return payType;
    }

    public PointsInfo getPointsInfo() {
        return pointsInfo;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductType() {
        return productType;
    }

    public String getRegion() {
        return region;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getRenewalAmount() {
        return renewalAmount;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public String getRiskInfo() {
        return riskInfo;
    }

    public String getSdkConfig() {
        return sdkConfig;
    }

    public String getServerJwt() {
        return serverJwt;
    }

    public String getSign() {
        return sign;
    }

    public String getSignType() {
        return signType;
    }

    public String getSubject() {
        return subject;
    }

    public String getTradeAgreementParam() {
        return tradeAgreementParam;
    }

    public String getTradeAmount() {
        return tradeAmount;
    }

    public String getTradeDescription() {
        return tradeDescription;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Primitive flag, so it is false until setOverlayCouponsSwitch(true) is called, and unlike the
     * String fields it can never be null.
     */
    public boolean isOverlayCouponsSwitch() {
        return overlayCouponsSwitch;
    }

    public boolean isWxSubscriptionFlag() {
        return wxSubscriptionFlag;
    }

    /**
     * Replaces the stored bill address without any check, so passing null clears it.
     */
    public void setBillAddress(String billAddress) {
        this.billAddress = billAddress;
    }

    public void setOverlayCouponsSwitch(boolean overlayCouponsSwitch) {
        this.overlayCouponsSwitch = overlayCouponsSwitch;
    }

    public void setWxSubscriptionFlag(boolean wxSubscriptionFlag) {
        this.wxSubscriptionFlag = wxSubscriptionFlag;
    }

    /**
     * Marked NonNull because string concatenation always yields a String, even when every field is
     * null.
     */
    @NonNull
    @Override
    public String toString() {
        // Builds the text by plain concatenation: null fields print as the word null, and
        // couponList and pointsInfo are rendered through their own toString. Fields such as
        // subject, goods, sign, serverJwt, payTools and cardTokens are not included, so a new
        // field shows up here only when it is added by hand.
        return "UnionNativeCashierData{" +
                ", productCode='" + productCode + '\'' +
                ", regionCode='" + regionCode + '\'' +
                ", bizOrderDate='" + bizOrderDate + '\'' +
                ", tradeDescription='" + tradeDescription + '\'' +
                ", orderType='" + orderType + '\'' +
                ", payType='" + payType + '\'' +
                ", expiryTime='" + expiryTime + '\'' +
                ", designatePi='" + designatePi + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", renewalAmount='" + renewalAmount + '\'' +
                ", currency='" + currency + '\'' +
                ", currencySymbol='" + currencySymbol + '\'' +
                ", customerType='" + customerType + '\'' +
                ", pageAmountShow='" + pageAmountShow + '\'' +
                ", pageAmountAndCurrencyShow='" + pageAmountAndCurrencyShow + '\'' +
                ", discountedTradeAmount='" + discountedTradeAmount + '\'' +
                ", tradeAmount='" + tradeAmount + '\'' +
                ", lan='" + lan + '\'' +
                ", requestTime='" + requestTime + '\'' +
                ", region='" + region + '\'' +
                ", freePayType='" + freePayType + '\'' +
                ", lastPayBankCode='" + lastPayBankCode + '\'' +
                ", lastPayBankType='" + lastPayBankType + '\'' +
                ", lastPayChannelCode='" + lastPayChannelCode + '\'' +
                ", couponList=" + couponList +
                ", pointsInfo=" + pointsInfo +
                ", payToolNumShow='" + payToolNumShow + '\'' +
                ", version='" + version + '\'' +
                ", charset='" + charset + '\'' +
                ", couponDiscountedTradeAmount='" + couponDiscountedTradeAmount + '\'' +
                ", discountedTradePrice='" + discountedTradePrice + '\'' +
                ", couponDiscountedTradePrice='" + couponDiscountedTradePrice + '\'' +
                '}';
    }
}
