/*
 * Holds one payment option's settings as a serializable bean: display and ordering values, amount
 * bounds with their page strings, bank and card details, instalment options, marketing text and
 * cashier grey settings. Every field has a getter, but only isAvailable has a setter, so the other
 * values can't be changed through this class's methods. Two flags, enabled and isAvailable, start
 * true. The rest start at Java defaults, so numbers read 0, other flags false, and strings and the
 * list null until filled.
 */
package com.hihonor.iap.sdk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping a member changes that ID, and objects written before the change can then no
 * longer be read back.
 */
public class PayTool implements Serializable {
    /**
     * Starts true, unlike enablePeriodFlag and enablePwdFree, so isEnabled reports true for a tool
     * unless this field is later given false.
     */
    private boolean enabled = true;
    private int sort;
    private String iscommon;
    /**
     * This bound and limitAmount below are long values that read 0 when never set; nothing in the
     * class compares them with each other or with any amount.
     */
    private long lowAmount;
    private String lowAmountPage;
    private long limitAmount;
    private String limitAmountPage;
    private int enabledType;
    private String description;
    private int commonSort;
    // 银行编码
    private String bankCode;
    // 银行类型
    private String bankType;
    // 银行大类排序
    private int bankTypeSort;
    // 银行名称
    private String bankName;
    // 银行名称别名
    private String bankNameAlias;
    // 银行logo
    private String bankIcon;
    private String marketCopy;
    // 银行卡种类中文名称
    private String cardTypeCn;
    // 语言区域
    private String propLan;
    // 银行卡种类
    private String cardType;
    // 已绑卡的卡号后四位
    private String lastFourCardNo;
    // 活动图标
    private String activityIcon;
    // 活动营销语
    private String activityWord;
    private String marketLinkContent;
    private String activityWordFirst;
    private List<Integer> instList;
    // 最大分期数
    private int maxInstNum;
    // 该标志为标记是否允许使用周期签约功能
    private boolean enablePeriodFlag;
    // 该标志为了标识在cashier中能否显示
    private boolean isAvailable = true;
    private String region;
    // 查询交易状态最多查询次数
    private int queryTradeStatusMaxCount;
    // 路由指定灰度状态
    private String cashierRoutStatus;
    // 指定灰度类型
    private String cashierGreyType;
    // 灰度用户名单
    private String cashierGreyUser;
    // 灰度范围
    private int cashierGreyPercent;
    // 灰度状态
    private int cashierGreyStatus;
    // 免密是否可用
    private boolean enablePwdFree;

    public String getActivityIcon() {
        return activityIcon;
    }

    public String getActivityWord() {
        return activityWord;
    }

    public String getActivityWordFirst() {
        return activityWordFirst;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankIcon() {
        return bankIcon;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankNameAlias() {
        return bankNameAlias;
    }

    public String getBankType() {
        return bankType;
    }

    public int getBankTypeSort() {
        return bankTypeSort;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCardTypeCn() {
        return cardTypeCn;
    }

    public int getCashierGreyPercent() {
        return cashierGreyPercent;
    }

    public int getCashierGreyStatus() {
        return cashierGreyStatus;
    }

    public String getCashierGreyType() {
        return cashierGreyType;
    }

    public String getCashierGreyUser() {
        return cashierGreyUser;
    }

    public String getCashierRoutStatus() {
        return cashierRoutStatus;
    }

    /**
     * channelCode is declared further down, between the getters. Instance fields behave the same
     * wherever they sit, so it reads null until set.
     */
    public String getChannelCode() {
        return channelCode;
    }

    public int getCommonSort() {
        return commonSort;
    }

    public String getDescription() {
        return description;
    }

    public boolean getEnablePwdFree() {
        return enablePwdFree;
    }

    // 扣款通道编码
    private String channelCode;

    public int getEnabledType() {
        return enabledType;
    }

    /**
     * Hands back the stored list itself, so it is null when none was set, and any change a caller
     * makes to it shows in this object.
     */
    public List<Integer> getInstList() {
        return instList;
    }

    public boolean getIsAvailable() {
        return isAvailable;
    }

    public String getIscommon() {
        return iscommon;
    }

    public String getLastFourCardNo() {
        return lastFourCardNo;
    }

    public long getLimitAmount() {
        return limitAmount;
    }

    public String getLimitAmountPage() {
        return limitAmountPage;
    }

    public long getLowAmount() {
        return lowAmount;
    }

    public String getLowAmountPage() {
        return lowAmountPage;
    }

    public String getMarketCopy() {
        return marketCopy;
    }

    public String getMarketLinkContent() {
        return marketLinkContent;
    }

    public int getMaxInstNum() {
        return maxInstNum;
    }

    public String getPropLan() {
        return propLan;
    }

    public int getQueryTradeStatusMaxCount() {
        return queryTradeStatusMaxCount;
    }

    public String getRegion() {
        return region;
    }

    public int getSort() {
        return sort;
    }

    public boolean isEnablePeriodFlag() {
        return enablePeriodFlag;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * This is the only setter in the class. It overwrites isAvailable with no check and touches no
     * other flag, so enabled and enablePeriodFlag keep their own values.
     */
    public void setIsAvailable(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    @Override
    public String toString() {
        // Lists all 38 fields in its own order rather than declaration order. Strings are wrapped
        // in single quotes, so an unset one prints as 'null', and instList prints through the
        // list's own toString.
        return "PayTool{" + "bankCode='" + bankCode + '\'' + ", bankType='" + bankType + '\'' + ", bankName='"
            + bankName + '\'' + ", bankNameAlias='" + bankNameAlias + '\'' + ", bankIcon='" + bankIcon + '\''
            + ", marketCopy='" + marketCopy + '\'' + ", cardTypeCn='" + cardTypeCn + '\'' + ", propLan='"
            + propLan + '\'' + ", cardType='" + cardType + '\'' + ", lastFourCardNo='" + lastFourCardNo + '\''
            + ", activityIcon='" + activityIcon + '\'' + ", activityWord='" + activityWord + '\''
            + ", marketLinkContent='" + marketLinkContent + '\'' + ", enabled=" + enabled + ", sort=" + sort
            + ", iscommon='" + iscommon + '\'' + ", lowAmount=" + lowAmount + ", lowAmountPage='" + lowAmountPage
            + '\'' + ", limitAmount=" + limitAmount + ", limitAmountPage='" + limitAmountPage + '\''
            + ", enabledType=" + enabledType + ", description='" + description + '\'' + ", commonSort="
            + commonSort + ", channelCode='" + channelCode + '\'' + ", bankTypeSort=" + bankTypeSort
            + ", activityWordFirst='" + activityWordFirst + '\'' + ", instList=" + instList + ", maxInstNum="
            + maxInstNum + ", region='" + region + '\'' + ", queryTradeStatusMaxCount="
            + queryTradeStatusMaxCount + ", enablePeriodFlag=" + enablePeriodFlag + ", cashierRoutStatus='"
            + cashierRoutStatus + '\'' + ", cashierGreyType='" + cashierGreyType + '\'' + ", cashierGreyUser='"
            + cashierGreyUser + '\'' + ", cashierGreyPercent=" + cashierGreyPercent + ", cashierGreyStatus="
            + cashierGreyStatus + ", enablePwdFree=" + enablePwdFree + ", isAvailable=" + isAvailable + '}';
    }
}
