/*
 * Collects the SDK's shared constants as fields of one interface and its nested interfaces. As
 * interface members, every field is implicitly public static final and every nested interface
 * implicitly static, so values are read as Constants.Group.NAME without any instance. Nothing here
 * has behaviour: the groups hold plain ints and Strings, such as HTTP header names, API paths,
 * preference keys, event keys and numeric code sets. Each initializer is a constant expression, so
 * its value is inlined into any class that reads it at compile time, and changing a value means
 * rebuilding those classes too. Groups have no type of their own, so an int or String from one
 * group is accepted wherever another group's value is expected.
 */
package com.hihonor.adsdk.oversea.base;

/**
 * 常量存放处
 */
public interface Constants {

    /**
     * 操作系统名称
     */
    String OS_NAME = "android";

    /**
     * RequestParam appKey
     */
    String APP_KEY = "YOUR_APP_KEY";

    /**
     * 状态码
     */
    interface StatusCodes {

        /**
         * = 0
         */
        int STATUS_SUCCESS = 0;

        /**
         * = 1
         */
        int STATUS_FAILED = 1;

        /**
         * = 2
         */
        int STATUS_PENDING = 2;

        /**
         * = 3
         */
        int STATUS_UNKNOWN = 3;
    }

    /**
     * 协议号
     */
    interface ProtocolVersion {
        /**
         * Held as a String, not an int, so callers must compare it with equals; "2".equals(2) is
         * false because the int is boxed to an Integer, which never equals a String.
         */
        String VERSION_2 = "2";
    }

    /**
     * 位置类型
     */
    interface PositionType {
        /**
         * The values 9, 10, 11 and 16 are not contiguous, so a range test such as 9 <= v && v <=
         * 16 would also accept 12 through 15; membership has to be checked value by value.
         */
        int POSITION_9 = 9;
        int POSITION_10 = 10;
        int POSITION_11 = 11;
        int POSITION_16 = 16;
    }

    /**
     * key / value switch
     */
    interface Switch2 {
        /**
         * 开关 关闭
         */
        String SWITCH_OFF = "0";

        /**
         * 开关 打开
         */
        String SWITCH_ON = "1";
    }

    /**
     * key / value toggle
     */
    interface Toggle {
        /**
         * 开关 关闭
         */
        String TOGGLE_OFF = "0";

        /**
         * 开关 打开
         */
        String TOGGLE_ON = "1";
    }

    /**
     * ad platform name
     */
    interface AdPlatformName {

        /** honor ad */
        String PLATFORM_HN = "hn";

        /**
         * CSJ ad
         */
        String PLATFORM_CSJ = "csj";

        /**
         * 优量汇 ad
         */
        String PLATFORM_YLH = "ylh";

        /**
         * mediation ad
         */
        String PLATFORM_MEDIATION = "mediation";

        /**
         * admob ad
         */
        String PLATFORM_ADMOB = "admob";

        /**
         * yandex ad
         */
        String PLATFORM_YANDEX = "yandex";
    }

    /**
     * response Code
     */
    interface ResponseCode {
        /**
         * code 1000 status
         */
        String CODE_THOUSAND = "1000";

        /**
         * code -1 status
         */
        String CODE_MINUS_ONE = "-1";

        /**
         * code 0 status
         */
        String CODE_ZERO = "0";

        /**
         * code 1 status
         */
        String CODE_ONE = "1";

        /**
         * code 2 status
         */
        String CODE_TWO = "2";

        /**
         * code 50 status
         */
        String CODE_FIFTY = "50";

        /**
         * code 51 status
         */
        String CODE_FIFTY_ONE = "51";
    }

    /**
     * 布尔型标志：是/否
     */
    interface BoolFlag {
        /**
         * 否
         */
        String FLAG_FALSE = "0";

        /**
         * 是
         */
        String FLAG_TRUE = "1";
    }

    /**
     * 加载状态
     */
    interface LoadState2 {
        /**
         * STATE_UNKNOWN is -1, below the other two states, so it never collides with them; an int
         * field left at Java's default of 0 reads as STATE_IDLE, not as STATE_UNKNOWN.
         */
        int STATE_UNKNOWN = -1;
        int STATE_IDLE = 0;
        int STATE_LOADING = 1;
    }

    /**
     * 错误类型
     */
    interface ErrorType {
        /**
         * ERROR_UNKNOWN is -1 while ERROR_NONE is 0, the default of an int field, so an error code
         * that was never assigned compares equal to ERROR_NONE.
         */
        int ERROR_UNKNOWN = -1;
        int ERROR_NONE = 0;
        int ERROR_ONE = 1;
        int ERROR_TWO = 2;
        int ERROR_THREE = 3;
        /**
         * ERROR_TIMEOUT continues the run at 4, so the group covers -1 through 4 without gaps;
         * ErrorType2 repeats exactly these six values.
         */
        int ERROR_TIMEOUT = 4;
    }

    /**
     * 开关标志 (0关，1开)
     */
    interface Flag4 {
        /**
         * These ints use 0 and 1, while Switch2, Toggle and BoolFlag use the Strings "0" and "1";
         * an int flag and a String switch holding the same digit never match under equals, because
         * the boxed Integer is not a String.
         */
        int OPT_OFF = 0;
        int OPT_ON = 1;
    }

    /**
     * view type
     */
    interface ViewType {
        /**
         * The values run 0 to 4 with no gaps, and VIEW_NONE is 0, the same as an int field's
         * default value.
         */
        int VIEW_NONE = 0;
        int VIEW_BANNER = 1;
        int VIEW_TWO = 2;
        int VIEW_THREE = 3;
        int VIEW_FOUR = 4;
    }

    /**
     * All seven TriState groups hold the same three values 0, 1 and 2; since they are plain ints,
     * a constant from one group compiles wherever another is expected, and only the group name
     * tells them apart.
     */
    interface TriState {
        int STATE_0 = 0;
        int STATE_1 = 1;
        int STATE_2 = 2;
    }

    interface TriState2 {
        int STATE_0 = 0;
        int STATE_1 = 1;
        int STATE_2 = 2;
    }

    /**
     * STEP_0 to STEP_5 match StepType2 value for value.
     */
    interface StepType {
        int STEP_0 = 0;
        int STEP_1 = 1;
        int STEP_2 = 2;
        int STEP_3 = 3;
        int STEP_4 = 4;
        int STEP_5 = 5;
    }

    interface TriState3 {
        int STATE_0 = 0;
        int STATE_1 = 1;
        int STATE_2 = 2;
    }

    /**
     * 开关标志 (0关，1开)
     */
    interface Flag7 {
        int FLAG_OFF = 0;
        int FLAG_ON = 1;
    }

    /**
     * Kept as the Strings "1" and "2", so they are matched with equals; Integer.parseInt turns
     * them into 1 and 2 if a numeric form is needed.
     */
    interface AdsCloneApp {
        String ADSCLONEPP_CODE_ONE = "1";
        String ADSCLONEPP_CODE_TWO = "2";
    }

    /**
     * The values are 0, 1, 2, 3 and 5, with 4 skipped, so treating the group as a contiguous 0 to
     * 5 range would wrongly admit 4.
     */
    interface StateCode {
        int CODE_0 = 0;
        int CODE_1 = 1;
        int CODE_2 = 2;
        int CODE_3 = 3;
        int CODE_5 = 5;
    }

    /**
     * Mode, Mode2 and Mode3 each define only 1 and 2; 0, the default of an int, belongs to none of
     * them.
     */
    interface Mode {
        int MODE_1 = 1;
        int MODE_2 = 2;
    }

    /**
     * 错误码
     */
    interface ErrorCode4 {
        /**
         * Declared out of numeric order, which has no effect on the values. ERR_CODE_111 equals
         * ErrorCode5.ERR_111 and ERR_CODE_10003 equals AdRequestCode.CODE_10003, so a bare int
         * cannot show which group it came from.
         */
        int ERR_CODE_10006 = 10006;
        int ERR_CODE_10004 = 10004;
        int ERR_CODE_111 = 111;
        int ERR_CODE_401 = 401;
        int ERR_CODE_10003 = 10003;
        /**
         * The only negative code in this group.
         */
        int ERR_CODE_MINUS_3 = -3;
    }

    /**
     * Has 0, 1 and 3 but no 2; OptionType2 repeats the same three values.
     */
    interface OptionType {
        int OPTION_0 = 0;
        int OPTION_1 = 1;
        int OPTION_3 = 3;
    }

    /**
     * String pair with the same digits as Switch2, Toggle, BoolFlag and Flag2.
     */
    interface EnableState {
        String DISABLED = "0";
        String ENABLED = "1";
    }

    interface TriState4 {
        int STATE_0 = 0;
        int STATE_1 = 1;
        int STATE_2 = 2;
    }

    /**
     * 广告类别
     */
    interface ScreenType {
        /**
         * TYPE_1 to TYPE_12 run without gaps, so a check 1 <= v && v <= 12 covers exactly the
         * declared values, and 0 is not among them.
         */
        int TYPE_1 = 1;
        int TYPE_2 = 2;
        int TYPE_3 = 3;
        int TYPE_4 = 4;
        int TYPE_5 = 5;
        int TYPE_6 = 6;
        int TYPE_7 = 7;
        int TYPE_8 = 8;
        int TYPE_9 = 9;
        int TYPE_10 = 10;
        int TYPE_11 = 11;
        int TYPE_12 = 12;
    }

    /**
     * Runs from -2 up to 1; the two negative values lie below ZERO and ONE.
     */
    interface ResultState {
        int STATE_MINUS_TWO = -2;
        int STATE_MINUS_ONE = -1;
        int STATE_ZERO = 0;
        int STATE_ONE = 1;
    }

    /**
     * 布尔型标志：是/否 (0否，1是)
     */
    interface Flag12 {
        /**
         * 否
         */
        int FLAG_NO = 0;

        /**
         * 是
         */
        int FLAG_YES = 1;
    }

    /**
     * 请求类型
     */
    interface RequestType {

        /** none */
        int REQUEST_NONE = 0;

        /**
         * The request codes 1001 and 1002 sit far from REQUEST_NONE's 0, and nothing is defined
         * between them.
         */
        int REQUEST_1001 = 1001;

        int REQUEST_1002 = 1002;
    }

    /**
     * 上报的 Message Keys
     */
    interface MessageKeys {
        /**
         * command
         */
        String KEY_COMMAND = "command";

        /**
         * code
         */
        String KEY_CODE = "code";

        /**
         * Msg信息
         */
        String KEY_MSG = "msg";

        /**
         * deeplink
         */
        String KEY_DEEP_LINK = "deepLink";

        /**
         * 包名
         */
        String KEY_PKG_NAME = "pkgName";
    }

    /**
     * 开关标志 (0关，1开)
     */
    interface Flag14 {
        int FLAG_OFF = 0;
        int FLAG_ON = 1;
    }

    /**
     * 命令定义
     */
    interface Command {
        /**
         * ACQUIRE_ADS is 0, which is also an int field's default, so an unassigned command
         * compares equal to it.
         */
        int ACQUIRE_ADS = 0;
    }

    /**
     * Digit strings "0" to "4"; compare them with equals, since == on Strings tests identity and
     * only succeeds when both sides are the same interned literal.
     */
    interface StringCodes {
        String CODE_0 = "0";
        String CODE_1 = "1";
        String CODE_2 = "2";
        String CODE_3 = "3";
        String CODE_4 = "4";
    }

    /**
     * The values are "1", "2", "3" and then "6", so "4" and "5" are not members.
     */
    interface StringTypes {
        String TYPE_1 = "1";
        String TYPE_2 = "2";
        String TYPE_3 = "3";
        String TYPE_6 = "6";
    }

    /**
     * Param key
     */
    interface ParamKeys {

        /**
         * keywords
         */
        String KEY_KEYWORDS = "keywords";

        /**
         * 目标包名
         */
        String KEY_TARGET_PKG = "targetPkgName";
    }

    /**
     * 广告事件Key
     */
    interface HnDotKey {
        /**
         * Event keys are upper-case and hyphen-separated; String comparison is case-sensitive, so
         * each key has to be reproduced exactly as written, spelling included, for equals to
         * match.
         */
        String MEDIA_ADS_REQ = "MEDIA-ADS-REQ";
        String MEDIA_ADS_FAILED = "MEDIA-ADS-FAILED";
        String SDK_RETRUN_CACHEADS = "SDK-RETRUN-CACHEADS";
        String SDK_ADS_REQ = "SDK-ADS-REQ";
        String ADS_QRY_RESULT = "ADS-QRY-RESULT";
        String ADUNIT_IMP_FAILED = "ADUNIT-IMP-FAILED";
    }

    /**
     * FLAG_ZERO and FLAG_ONE carry the same 0 and 1 as the many groups that call them FLAG_OFF and
     * FLAG_ON; only the names differ.
     */
    interface Flag18 {
        int FLAG_ZERO = 0;
        int FLAG_ONE = 1;
    }

    /**
     * 开关标志 (0关，1开)
     */
    interface Flag22 {
        int FLAG_OFF = 0;
        int FLAG_ON = 1;
    }

    /**
     * Categories run 1 to 7 with no gaps, and 0 is not a member.
     */
    interface Category {
        int CATEGORY_1 = 1;
        int CATEGORY_2 = 2;
        int CATEGORY_3 = 3;
        int CATEGORY_4 = 4;
        int CATEGORY_5 = 5;
        int CATEGORY_6 = 6;
        int CATEGORY_7 = 7;
    }

    interface StepType2 {
        int STEP_0 = 0;
        int STEP_1 = 1;
        int STEP_2 = 2;
        int STEP_3 = 3;
        int STEP_4 = 4;
        int STEP_5 = 5;
    }

    /**
     * Stage and Stage2 both cover 0 to 4.
     */
    interface Stage {
        int STAGE_0 = 0;
        int STAGE_1 = 1;
        int STAGE_2 = 2;
        int STAGE_3 = 3;
        int STAGE_4 = 4;
    }

    interface TriState5 {
        int STATE_0 = 0;
        int STATE_1 = 1;
        int STATE_2 = 2;
    }

    /**
     * 布尔型标志 (0否，1是)
     */
    interface Flag11 {
        /**
         * 是
         */
        int FLAG_ONE_VALUE = 1;

        /**
         * 否
         */
        int FLAG_ZERO_VALUE = 0;
    }

    /**
     * 任务类型
     */
    interface TaskType {
        /**
         * Defines -1, 1 and 2 but no 0, so an int left at its default matches none of the task
         * types.
         */
        int TASK_TYPE_DEFAULT = -1;
        int TASK_TYPE_ONE = 1;
        int TASK_TYPE_TWO = 2;
    }

    /**
     * 位标志，ALL 为其余各位之和
     */
    interface BitFlag {
        /**
         * Each named bit is a distinct power of two, so flags combine with | and are tested with
         * &; for example, BIT_1 | BIT_4 is 5, and 5 & BIT_2 is 0, so BIT_2 is not set.
         */
        int NONE = 0;
        int BIT_1 = 1;
        int BIT_2 = 2;
        int BIT_4 = 4;
        /**
         * ALL is 1 | 2 | 4 = 7, so (v & ALL) == ALL holds only when all three bits are set;
         * keeping ALL the sum of the other bits means it must grow if a bit of 8 is added.
         */
        int ALL = 7;
    }

    /**
     * 开关标志 (0关，1开)
     */
    interface Flag20 {
        int FLAG_OFF = 0;
        int FLAG_ON = 1;
    }

    /**
     * 开关标志 (0关，1开)
     */
    interface Flag16 {
        int FLAG_OFF = 0;
        int FLAG_ON = 1;
    }

    /**
     * 任务优先级
     */
    interface TaskPriority {
        /**
         * The numbers rise with the names, -1 < 1 < 2, so sorting by the raw int in ascending
         * order puts NORMAL first; no priority uses 0.
         */
        int TASK_PRIORITY_NORMAL = -1;
        int TASK_PRIORITY_HIGH = 1;
        int TASK_PRIORITY_HIGHER = 2;
    }

    interface Order {
        /**
         * Same -1, 1 and 2 pattern as TaskType and TaskPriority.
         */
        int ORDER_DEFAULT = -1;
        int ORDER_FIRST = 1;
        int ORDER_SECOND = 2;
    }

    /**
     * 开关标志 (0关，1开)
     */
    interface Flag6 {
        int FLAG_OFF = 0;
        int FLAG_ON = 1;
    }

    interface TriState6 {
        int STATE_0 = 0;
        int STATE_1 = 1;
        int STATE_2 = 2;
    }

    /**
     * internalType的值
     */
    interface InternalType {
        /**
         * DEFAULT is -1, outside the 0 to 2 span of the others, whereas EXTERNAL takes 0, the
         * value an uninitialized int field already holds.
         */
        int DEFAULT = -1;
        int EXTERNAL = 0;
        int SDK_NET = 1;
        int FAMILY = 2;
    }

    interface Flag9 {
        int VALUE_0 = 0;
        int VALUE_1 = 1;
    }

    /**
     * 开关标志 (0关，1开)
     */
    interface Flag17 {
        int FLAG_OFF = 0;
        int FLAG_ON = 1;
    }

    /**
     * 开关标志 (0关，1开)
     */
    interface Flag {
        int FLAG_OFF = 0;
        int FLAG_ON = 1;
    }

    /**
     * Http header keys
     */
    interface HttpHeaders2 {
        /**
         * Header names are all lower case with an x- prefix. HTTP treats header names
         * case-insensitively, but String.equals does not, so a lookup of these names in a plain
         * map must use the same case.
         */
        String HEADER_APP_VERSION = "x-app-version";
        String HEADER_OAID = "x-oaid";
        String HEADER_GAID = "x-gaid";
        String HEADER_OAID_HONOR = "x-oaid-honor";
        String HEADER_PKG_NAME = "x-pkg-name";
        String HEADER_RA_NONCE = "x-ra-nonce";
        String HEADER_RA_TIMESTAMP = "x-ra-timestamp";
        String HEADER_REQUEST_ID = "x-request-id";
        String HEADER_SIGN_TYPE = "x-sign-type";
        String HEADER_SP_ID = "x-sp-id";
        String HEADER_TOKEN = "x-token";
        String HEADER_VISIT_MARK = "x-visit-mark";
        String HEADER_DYEING_TAG = "x-dyeing-tag";
    }

    interface TriState7 {
        int STATE_0 = 0;
        int STATE_1 = 1;
        int STATE_2 = 2;
    }

    /**
     * Levels run from -1 to 2 with no gaps.
     */
    interface Level {
        int LEVEL_MINUS_ONE = -1;
        int LEVEL_0 = 0;
        int LEVEL_1 = 1;
        int LEVEL_2 = 2;
    }

    /**
     * Only 0 and 2 are defined, so a test against 1 never matches a member of this group.
     */
    interface Flag5 {
        int VALUE_0 = 0;
        int VALUE_2 = 2;
    }

    interface Flag13 {
        int VALUE_0 = 0;
        int VALUE_1 = 1;
    }

    interface Flag8 {
        int VALUE_0 = 0;
        int VALUE_1 = 1;
    }

    /**
     * 开关标志 (0关，1开)
     */
    interface Flag10 {
        int FLAG_OFF = 0;
        int FLAG_ON = 1;
    }

    /**
     * TripleType, TripleType2 and TripleType3 all hold 1, 2 and 3.
     */
    interface TripleType {
        int TYPE_1 = 1;
        int TYPE_2 = 2;
        int TYPE_3 = 3;
    }

    interface OptionType2 {
        int OPTION_0 = 0;
        int OPTION_1 = 1;
        int OPTION_3 = 3;
    }

    /**
     * CONFIG_INFO 参数相关
     */
    interface ConfigInfo {

        /**
         * 0
         */
        int NO_FIRST_HAS_ALLOWED_AD = 0;

        /**
         * 1
         */
        int HAS_FIRST_NO_ALLOWED_AD = 1;

        /**
         * 2
         */
        int ALL_NOT_SUPPORTED = 2;

        /**
         * 3
         */
        int ONLY_FIRST_SUPPORTED = 3;
    }

    /**
     * TriValue and TriValue2 both hold -1, 0 and 1.
     */
    interface TriValue {
        int VALUE_MINUS_ONE = -1;
        int VALUE_ZERO = 0;
        int VALUE_ONE = 1;
    }

    interface Stage2 {
        int STAGE_0 = 0;
        int STAGE_1 = 1;
        int STAGE_2 = 2;
        int STAGE_3 = 3;
        int STAGE_4 = 4;
    }

    interface ErrorType2 {
        int ERROR_MINUS_ONE = -1;
        int ERROR_0 = 0;
        int ERROR_1 = 1;
        int ERROR_2 = 2;
        int ERROR_3 = 3;
        int ERROR_4 = 4;
    }

    interface TriValue2 {
        int VALUE_MINUS_ONE = -1;
        int VALUE_ZERO = 0;
        int VALUE_ONE = 1;
    }

    /**
     * sdk 属性信息
     */
    interface SdkInfo {

        /**
         * sdk名字
         */
        String SDK_NAME_AD_PLATFORM = "AdPlatform";

        /**
         * artifactId
         */
        String SDK_ARTIFACT_ID = "ad-platform-sdk";

        /**
         * SDK ids are kept as digit strings; each is below Integer.MAX_VALUE of 2147483647 (for
         * example 900000703), so Integer.parseInt accepts every one of them.
         */
        String SDK_ID_900000703 = "900000703";

        String SDK_ID_900000702 = "900000702";

        String SDK_ID_900000704 = "900000704";

        String SDK_ID_900000196 = "900000196";
    }

    interface Flag15 {
        int VALUE_0 = 0;
        int VALUE_1 = 1;
    }

    /**
     * Codes run from 0 to 6 with no gaps.
     */
    interface ErrCode {
        int CODE_ZERO = 0;
        int CODE_ONE = 1;
        int CODE_TWO = 2;
        int CODE_THREE = 3;
        int CODE_FOUR = 4;
        int CODE_FIVE = 5;
        int CODE_SIX = 6;
    }

    /**
     * Holds the same 0 to 3 as StatusCodes3 and as StatusCodes, which gives those values names.
     */
    interface StatusCodes2 {
        int STATUS_0 = 0;
        int STATUS_1 = 1;
        int STATUS_2 = 2;
        int STATUS_3 = 3;
    }

    interface TripleType3 {
        int TYPE_1 = 1;
        int TYPE_2 = 2;
        int TYPE_3 = 3;
    }

    /**
     * TYPE_3 is declared before TYPE_2, but the values still run 1 to 5 without gaps.
     */
    interface OrderType {
        int TYPE_1 = 1;
        int TYPE_3 = 3;
        int TYPE_2 = 2;
        int TYPE_4 = 4;
        int TYPE_5 = 5;
    }

    /**
     * NONE and DEFAULT are both 0, so a switch statement cannot list both as case labels, because
     * they would be duplicates, and a value of 0 matches either name.
     */
    interface MixedState {
        int NONE = 0;
        int STATE_1 = 1;
        int DEFAULT = 0;
        int STATE_2 = 2;
        int STATE_3 = 3;
        int STATE_4 = 4;
    }

    interface Mode2 {
        int MODE_1 = 1;
        int MODE_2 = 2;
    }

    interface Flag25 {
        int VALUE_0 = 0;
        int VALUE_1 = 1;
    }

    /**
     * 错误码
     */
    interface ErrorCode5 {
        /**
         * Two separate runs, 0 to 6 and 107 to 111, with nothing defined in between.
         */
        int ERR_0 = 0;
        int ERR_1 = 1;
        int ERR_2 = 2;
        int ERR_3 = 3;
        int ERR_4 = 4;
        int ERR_5 = 5;
        int ERR_6 = 6;
        int ERR_107 = 107;
        int ERR_108 = 108;
        int ERR_109 = 109;
        int ERR_110 = 110;
        int ERR_111 = 111;
    }

    /**
     * 包名
     */
    interface BlockedPackages {

        /**
         * 百度搜索APP
         */
        String PKG_BAIDU_SEARCHBOX = "com.baidu.searchbox";

        /**
         * 支付宝
         */
        String PKG_ALIPAY = "com.eg.android.AlipayGphone";

        /**
         * 微信
         */
        String PKG_WECHAT = "com.tencent.mm";

        /**
         * Google Play Store
         */
        String PKG_PLAY_STORE = "com.android.vending";
    }

    interface TripleType2 {
        int TYPE_1 = 1;
        int TYPE_2 = 2;
        int TYPE_3 = 3;
    }

    /**
     * 错误码
     */
    interface ErrorCode3 {
        /**
         * Values jump from 9 to 12, 14 and then 108 to 110, so 10, 11 and 13 are absent; 108 to
         * 110 coincide with ErrorCode5's ERR_108 to ERR_110.
         */
        int ERR_J0 = 0;
        int ERR_J1 = 1;
        int ERR_J2 = 2;
        int ERR_J3 = 3;
        int ERR_J4 = 4;
        int ERR_J5 = 5;
        int ERR_J6 = 6;
        int ERR_J7 = 7;
        int ERR_J8 = 8;
        int ERR_J9 = 9;
        int ERR_J12 = 12;
        int ERR_J14 = 14;
        int ERR_J108 = 108;
        int ERR_J109 = 109;
        int ERR_J110 = 110;
    }

    /**
     * Declared as 27 to 34 first, then 1 to 26 and 35 to 38; taken together, the values cover 1 to
     * 38 with none missing.
     */
    interface EventId {
        int EVENT_27 = 27;
        int EVENT_28 = 28;
        int EVENT_29 = 29;
        int EVENT_30 = 30;
        int EVENT_31 = 31;
        int EVENT_32 = 32;
        int EVENT_33 = 33;
        int EVENT_34 = 34;
        int EVENT_1 = 1;
        int EVENT_2 = 2;
        int EVENT_3 = 3;
        int EVENT_4 = 4;
        int EVENT_5 = 5;
        int EVENT_6 = 6;
        int EVENT_7 = 7;
        int EVENT_8 = 8;
        int EVENT_9 = 9;
        int EVENT_10 = 10;
        int EVENT_11 = 11;
        int EVENT_12 = 12;
        int EVENT_13 = 13;
        int EVENT_14 = 14;
        int EVENT_15 = 15;
        int EVENT_16 = 16;
        int EVENT_17 = 17;
        int EVENT_18 = 18;
        int EVENT_19 = 19;
        int EVENT_20 = 20;
        int EVENT_21 = 21;
        int EVENT_22 = 22;
        int EVENT_23 = 23;
        int EVENT_24 = 24;
        int EVENT_25 = 25;
        int EVENT_26 = 26;
        int EVENT_35 = 35;
        int EVENT_36 = 36;
        int EVENT_37 = 37;
        int EVENT_38 = 38;
    }

    interface Tier {
        int TIER_1 = 1;
        int TIER_2 = 2;
        int TIER_3 = 3;
        int TIER_4 = 4;
    }

    /**
     * PHASE_2 is declared last, but the values still cover 0 to 5.
     */
    interface PhaseType {
        int PHASE_0 = 0;
        int PHASE_1 = 1;
        int PHASE_3 = 3;
        int PHASE_4 = 4;
        int PHASE_5 = 5;
        int PHASE_2 = 2;
    }

    interface StatusCodes3 {
        int STATUS_0 = 0;
        int STATUS_1 = 1;
        int STATUS_2 = 2;
        int STATUS_3 = 3;
    }

    /**
     * 开关标志 (0关，1开)
     */
    interface Flag3 {
        int FLAG_OFF = 0;
        int FLAG_ON = 1;
    }

    /**
     * 错误码
     */
    interface ErrorCode2 {
        /**
         * Starts at 4 and leaves gaps at 7, 8, 16 to 33, 36 and 37; only the listed numbers are
         * members.
         */
        int ERR_E4 = 4;
        int ERR_E5 = 5;
        int ERR_E6 = 6;
        int ERR_E9 = 9;
        int ERR_E10 = 10;
        int ERR_E11 = 11;
        int ERR_E12 = 12;
        int ERR_E13 = 13;
        int ERR_E14 = 14;
        int ERR_E15 = 15;
        int ERR_E34 = 34;
        int ERR_E35 = 35;
        int ERR_E38 = 38;
        int ERR_E39 = 39;
        int ERR_E40 = 40;
    }

    /**
     * FLAG_ONE is declared before FLAG_ZERO; the order of declaration has no effect on the values.
     */
    interface Flag24 {
        int FLAG_ONE = 1;
        int FLAG_ZERO = 0;
    }

    /**
     * 开关标志 (0关，1开)
     */
    interface Flag19 {
        int FLAG_OFF = 0;
        int FLAG_ON = 1;
    }

    /**
     * 本地存储的 key
     */
    interface PrefKeys {
        /**
         * The key names are all distinct, which each store needs. KEY_SDK_INIT_INFO with
         * KEY_SDK_INIT_TIME, and KEY_SEC_INFO_STR with KEY_SEC_INFO_TIME, pair a value key with a
         * _time key of the same stem, while this first key lacks the key_ prefix of the rest.
         */
        String KEY_REPORT_INSTALLED_TIME = "report_installed_time";
        String KEY_SDK_INIT_INFO = "key_sdk_init_info";
        String KEY_SDK_INIT_TIME = "key_sdk_init_time";
        String KEY_SEC_INFO_STR = "key_sec_info_str";
        String KEY_SEC_INFO_TIME = "key_sec_info_time";
        String KEY_AD_PRE_LOAD_NUM = "key_ad_pre_load_num";
    }

    /**
     * 开关标志 (0关，1开)
     */
    interface Flag21 {
        int FLAG_OFF = 0;
        int FLAG_ON = 1;
    }

    /**
     * 开关标志 (0关，1开)
     */
    interface Flag23 {
        int FLAG_OFF = 0;
        int FLAG_ON = 1;
    }

    interface Mode3 {
        int MODE_1 = 1;
        int MODE_2 = 2;
    }

    /**
     * Members are 0 to 6, 9 to 12, 14 and 15; 7, 8 and 13 are not defined.
     */
    interface OperationType {
        int OP_0 = 0;
        int OP_1 = 1;
        int OP_2 = 2;
        int OP_3 = 3;
        int OP_4 = 4;
        int OP_5 = 5;
        int OP_6 = 6;
        int OP_9 = 9;
        int OP_10 = 10;
        int OP_11 = 11;
        int OP_12 = 12;
        int OP_14 = 14;
        int OP_15 = 15;
    }

    /**
     * 请求结果码
     */
    interface AdRequestCode {
        /**
         * Runs from -1 to 5, then jumps to 103 and to 10000 through 10003; CODE_10003 shares its
         * value with ErrorCode4.ERR_CODE_10003.
         */
        int CODE_MINUS_ONE = -1;
        int CODE_ZERO = 0;
        int CODE_ONE = 1;
        int CODE_TWO = 2;
        int CODE_THREE = 3;
        int CODE_FOUR = 4;
        int CODE_FIVE = 5;
        int CODE_103 = 103;
        int CODE_10000 = 10000;
        int CODE_10001 = 10001;
        int CODE_10002 = 10002;
        int CODE_10003 = 10003;
    }

    /**
     * 开关标志 ("0"关，"1"开)
     */
    interface Flag2 {
        /**
         * String form of the 0/1 flags, with the same digits as Switch2, Toggle, BoolFlag and
         * EnableState.
         */
        String FLAG_OFF = "0";
        String FLAG_ON = "1";
    }

    /**
     * 广告过期状态
     */
    interface AdinfoExpired {
        /**
         * NOT_EXPIRED ("0") and FALSE ("2") are different strings, so a check against one never
         * matches the other.
         */
        String ADINFO_EXPIRED_NOT_EXPIRED = "0";
        String ADINFO_EXPIRED_TRUE = "1";
        String ADINFO_EXPIRED_FALSE = "2";
    }

    /**
     * Digit strings "0" to "3", matched with equals, as with the other String groups.
     */
    interface StringState {
        String STATE_0 = "0";
        String STATE_1 = "1";
        String STATE_2 = "2";
        String STATE_3 = "3";
    }

    /**
     * The values do not follow the ordinal names: FIRST, FOURTH and FIFTH are 1, while SECOND,
     * THIRD and SIXTH are 0, so a name's position says nothing about its value.
     */
    interface DefaultSwitch {
        int FIRST = 1;
        int SECOND = 0;
        int THIRD = 0;
        int FOURTH = 1;
        int FIFTH = 1;
        int SIXTH = 0;
    }

    /**
     * API路径常量
     */
    interface ApiPaths {

        /**
         * 初始化接口
         */
        String PATH_INIT = "/api/ad-media/v1/sdk/init";

        /**
         * 弃用广告接口
         */
        @Deprecated
        String PATH_ADS_DEPRECATED = "/api/ad-media/v1/sdk/ads";

        /**
         * 广告接口
         */
        String PATH_ADS = "/api/ad-media/v2/sdk/ads";

        /**
         * Every path begins with "/" and carries no scheme or host.
         */
        String PATH_WORKFLOW = "/api/ad-bizlog/v1/media/workflow";

        String PATH_APP_LIST = "/api/ad-media/v1/sdk/ext/app-list";

        /**
         * Versions are set per path, not per group: PATH_SEARCH_ADS uses v2 while
         * PATH_BATCH_SEARCH_ADS uses v1.
         */
        String PATH_SEARCH_ADS = "/api/ad-media/v2/sdk/search/ads";

        String PATH_ADS_CLONE_APPS = "/api/ad-media/v2/sdk/ads-cloneapps";

        String PATH_BATCH_ADS = "/api/ad-media/v1/sdk/batch/ads";

        String PATH_BATCH_SEARCH_ADS = "/api/ad-media/v1/sdk/batch/search/ads";

        String PATH_GET_ADS_INFO = "/api/ad-media/v1/sdk/getAdsInfo";

        /**
         * Unlike the ad-media paths, this one sits under ad-tracking and has no sdk segment.
         */
        String PATH_EMPTY_EVENTS = "/api/ad-tracking/v1/emptyevents";
    }
}
