/*
 * Holds a user's login state as 59 public fields under protostuff tags 1 to 59, read and written
 * directly with no accessors. Three of the fields hold order records of the nested
 * ChargeOrderDetail type. A field missing from the decoded message keeps its Java default: 0,
 * false or null.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

@Keep
public class LoginInfoProtoOut {

    /**
     * Public and mutable: any holder of the object can change a field, and reading one makes no
     * copy.
     */
    @Tag(1)
    public int userID;

    @Tag(2)
    public int roleID;

    @Tag(3)
    public String age;

    @Tag(4)
    public int sex;

    @Tag(5)
    public int gold;

    @Tag(6)
    public int money;

    @Tag(7)
    public boolean isScreen;

    @Tag(8)
    public boolean isPaper;

    @Tag(9)
    public boolean isGua;

    @Tag(10)
    public boolean isCallShow;

    @Tag(11)
    public boolean isSelf;

    @Tag(12)
    public boolean isClose;

    @Tag(13)
    public int serverID;

    @Tag(14)
    public int loginDay;

    @Tag(15)
    public int loginState;

    @Tag(16)
    public boolean isChangePhone;

    @Tag(17)
    public boolean isSuperUser;

    @Tag(18)
    public boolean isReloadWeb;

    @Tag(19)
    public int webVersion;

    @Tag(20)
    public int monthType;

    @Tag(21)
    public int monthLeftTime;

    @Tag(22)
    public boolean isMonthContinue;

    @Tag(23)
    public int monthOverDay;

    @Tag(24)
    public boolean showPushPaper;

    @Tag(25)
    public int monthChoiceRole;

    @Tag(26)
    public boolean isOpenMonth;

    @Tag(27)
    public boolean isLeHua;

    @Tag(28)
    public int lastOwnRoleID;

    @Tag(29)
    public boolean isQuarterContinue;

    @Tag(30)
    public boolean isYearContinue;

    /**
     * Inside this class the simple name ChargeOrderDetail resolves to the nested class below, not
     * the top-level class of the same name in this package, so this field carries int order IDs
     * and times.
     */
    @Tag(31)
    public ChargeOrderDetail monthOrder;

    @Tag(32)
    public ChargeOrderDetail quarterOrder;

    @Tag(33)
    public ChargeOrderDetail yearOrder;

    @Tag(34)
    public int energy;

    @Tag(35)
    public boolean isOldMonth;

    @Tag(36)
    public boolean isNewPlayer;

    @Tag(37)
    public int vipLevel;

    @Tag(38)
    public int energyTop;

    @Tag(39)
    public int diamondDailyTop;

    @Tag(40)
    public int energyExchangeFunc;

    @Tag(41)
    public int energySpeedCount;

    @Tag(42)
    public int walletMoney;

    @Tag(43)
    public boolean isShowWallet;

    @Tag(44)
    public boolean isGetSteps;

    @Tag(45)
    public String ip;

    @Tag(46)
    public boolean isThemeGuide;

    @Tag(47)
    public int playerType;

    @Tag(48)
    public boolean autoDownloadResource;

    @Tag(49)
    public int cardWindowCount;

    @Tag(50)
    public int lastCardWindowTime;

    @Tag(51)
    public int singleDrawPrice;

    @Tag(52)
    public int tenDrawPrice;

    @Tag(53)
    public int pageShowCount;

    @Tag(54)
    public int pageShowDelayTime;

    @Tag(55)
    public boolean isAutoClearResource;

    @Tag(56)
    public int userType;

    @Tag(57)
    public int isNewLoginUser;

    @Tag(58)
    public int webPort;

    /**
     * The last tag in use is 59; a new field needs an unused number so existing encoded data still
     * decodes.
     */
    @Tag(59)
    public String session;

    /**
     * Leaves every field at its default; nothing is set up here.
     */
    public LoginInfoProtoOut() {

    }


    /**
     * Static, so it can be built without an outer instance; its orderID and chargeTime are int,
     * where the top-level ChargeOrderDetail uses long.
     */
    @Keep
    public static class ChargeOrderDetail {

        @Tag(1)
        public int orderID;

        @Tag(2)
        public int money;

        @Tag(3)
        public int chargeTime;


    }

}
