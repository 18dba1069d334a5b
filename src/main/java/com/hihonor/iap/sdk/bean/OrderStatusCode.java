/*
 * Declares integer status codes as public static final int constants, with no methods or state.
 * The outer class uses 0, -1, 500 and 1002, runs inside 10200–10650, 80001–80110, 200023–200025
 * and 600010–600101, and the single value 800010. The nested NetWorkErrorCode class holds 32
 * codes, each formed by writing its index after the digits of ORDER_STATE_ERROR_INTERNAL_ERROR
 * (80109): index 7 gives 801097 and index 15 gives 8010915. Every value in the file is distinct,
 * so each code maps back to exactly one name.
 */
package com.hihonor.iap.sdk.bean;

import androidx.annotation.Keep;

/**
 * Compile-time constants are copied into each calling class when that class is compiled, so a
 * changed value only takes effect in callers after they are recompiled. The constants also work as
 * switch case labels, where a repeated value would stop compilation. NetWorkErrorCode is an inner
 * class, yet its constants are reached as OrderStatusCode.NetWorkErrorCode.NAME without an
 * instance because they are constant fields.
 */
@Keep
public class OrderStatusCode {
    // Called successfully
    public static final int ORDER_STATE_SUCCESS = 0;

    // Failed to be called
    public static final int ORDER_STATE_FAIL = -1;

    /**
     * 80001 differs from ORDER_STATE_FAIL (-1), so a check against ORDER_STATE_SUCCESS alone
     * treats it like any other non-zero code.
     */
    public static final int ORDER_STATE_CANCEL = 80001;

    // Failed to be called
    public static final int ORDER_STATE_ERROR = 10409;

    // Has Pay
    public static final int ORDER_STATE_PRODUCT_REPEAT = 10501;

    // Internal error
    public static final int ORDER_STATE_ERROR_INTERNAL_ERROR = 80109;

    // error sign
    public static final int ORDER_STATE_SIGN_ERROR = 10204;

    /**
     * Sits next to ORDER_STATE_SIGN_ERROR (10204); together with 10200–10203, declared further
     * down, it forms the unbroken run 10200–10205.
     */
    public static final int ORDER_STATE_TIMESTAMP_ERROR = 10205;

    // server error
    public static final int ORDER_STATE_ERROR_SERVICE_ERROR = 500;

    /**
     * 1002 and the 500 above are the only outer codes below 10000 other than 0 and -1.
     */
    public static final int ORDER_STATE_REQUEST_ERROR = 1002;

    /**
     * 10500 pairs with ORDER_STATE_PRODUCT_REPEAT (10501) to form the 105xx run.
     */
    public static final int ORDER_STATE_PRODUCT_NULL = 10500;

    /**
     * Belongs with the 600010–600016 run declared near the end of the class; 600101 is the only
     * other 600xxx value.
     */
    public static final int ORDER_STATE_WRONG_LOGIN_ACCOUNT = 600017;

    // "HNID NOT Activated"
    public static final int ORDER_STATE_HNID_NOT_ACTIVATED = 80002;

    //"HNID NOT Installed"
    public static final int ORDER_STATE_HNID_NOT_INSTALLED = 80003;

    //"HNID NOT Login"
    public static final int ORDER_STATE_HNID_NOT_LOGIN = 80005;

    //"HNID version is too old"
    public static final int ORDER_STATE_HNID_TOO_OLD = 80004;

    //"IAP SDK version is too old"
    public static final int ORDER_STATUS_IAP_SDK_TOO_OLD = 80007;

    /**
     * 80006 fills the gap between ORDER_STATE_HNID_NOT_LOGIN (80005) and
     * ORDER_STATUS_IAP_SDK_TOO_OLD (80007). It is one of only two constants named with
     * ORDER_STATUS_ rather than ORDER_STATE_, so a search by prefix must include both forms.
     */
    public static final int ORDER_STATUS_ERROR_API_RESP = 80006;

    //"Quick Pay is not supported."
    public static final int ORDER_QUICK_PAYMENT_NOT_SUPPORTED_ERROR = 80013;

    //"Quick Pay internal error"
    public static final int ORDER_QUICK_PAYMENT_INTERNAL_ERROR = 80012;

    //"The user has not paid"
    public static final int ORDER_QUICK_PAYMENT_UNPAID = 80011;

    //"Quick Pay/SUBS transaction canceled"
    public static final int ORDER_QUICK_PAYMENT_CANCEL = 800010;

    //"Quick Pay/SUBS transaction failed"
    public static final int ORDER_QUICK_PAYMENT_PAY_FAIL = 80009;

    //"Quick Pay/SUBS transaction succeeded"
    public static final int ORDER_QUICK_PAYMENT_PAY_SUCCESS = 80008;

    //orders placed too frequently
    public static final int ORDER_STATE_FREQUENT_PURCHASES = 80110;

    //service server error
    public static final int ORDER_STATE_UP_SERVER_ERROR = 10307;

    //Other exceptions
    public static final int ORDER_STATE_OTHER_ERROR = 10305;

    //authentication response failed
    public static final int ORDER_STATE_AUTH_RESPONSE_FAILURE = 10304;

    //authentication fails
    public static final int ORDER_STATE_AUTH_FAILURE = 10301;

    //server parsing error
    public static final int ORDER_STATE_PARSE_ERROR = 10300;

    //server verification failed
    public static final int ORDER_STATE_VERIFY_FAILED = 10408;

    //product not exist
    public static final int ORDER_STATE_PRODUCT_NOT_EXIST_ERROR = 10407;

    /**
     * 10406 completes the run 10400–10409, every number of which is declared in this class.
     */
    public static final int ORDER_STATE_UN_CONSUME_ERROR = 10406;

    //database saving failed
    public static final int ORDER_STATE_DATABASE_SAVE_ERROR = 10405;

    //invalid package
    public static final int ORDER_STATE_PACKAGE_NAME_ERROR = 10404;

    //app package not found
    public static final int ORDER_STATE_PACKAGE_NAME_NULL = 10402;

    //App ID not found
    public static final int ORDER_STATE_APP_ID_NULL = 10401;

    //App name not found
    public static final int ORDER_STATE_APP_NAME_NULL = 10400;

    /**
     * Declared out of order: by value, 10403 sits between ORDER_STATE_PACKAGE_NAME_NULL (10402)
     * and ORDER_STATE_PACKAGE_NAME_ERROR (10404).
     */
    public static final int ORDER_STATE_APP_TYPE_NULL = 10403;

    /**
     * 80101 starts an unbroken run up to 80108 over the next constants, just below
     * ORDER_STATE_ERROR_INTERNAL_ERROR (80109) and ORDER_STATE_FREQUENT_PURCHASES (80110), which
     * are declared earlier.
     */
    public static final int ORDER_STATE_ERROR_BIND_SERVICE = 80101;

    public static final int ORDER_STATE_ERROR_SERVICE_DISCONNECTED = 80102;

    public static final int ORDER_STATE_ERROR_SERVICE_TIME_OUT = 80103;

    public static final int ORDER_STATE_ERROR_SERVICE_ARGUMENTS_INVALID = 80104;

    public static final int ORDER_STATE_ERROR_SERVICE_BINDING = 80105;

    public static final int ORDER_STATE_ERROR_SERVICE_INVALID = 80106;

    // not support IAP service.
    public static final int ORDER_STATE_ERROR_SERVICE_DISABLED = 80107;

    /**
     * 80108 closes the run; the next value, 80109, is ORDER_STATE_ERROR_INTERNAL_ERROR, whose
     * digits begin every NetWorkErrorCode value. Because that nested class appends its index
     * rather than adding it, 801099 is followed by 8010910. Its codes therefore form no continuous
     * range, and a min–max test over them would also match unrelated numbers.
     */
    public static final int ORDER_STATE_ERROR_SERVICE_MISSING = 80108;

    /**
     * 10200–10203 are declared out of numeric order, as 10203, 10201, 10202, 10200.
     */
    public static final int ORDER_STATE_APP_NOT_FOUND = 10203;

    public static final int ORDER_STATE_APP_ERROR = 10201;

    public static final int ORDER_STATE_SIGN_NULL = 10202;

    public static final int ORDER_STATE_APP_NULL = 10200;

    /**
     * 10250 stands alone between the 102xx run and the 103xx codes.
     */
    public static final int ORDER_STATE_AUTH_EXCEED_LIMIT = 10250;

    // invalid authorization header
    public static final int ORDER_STATE_INVALID_AUTH_HEADER = 10306;

    /**
     * Each of these names ends with its own value, and the run covers 10600–10617 without gaps
     * before jumping to 10650.
     */
    public static final int ORDER_STATE_ANTI_ADDICTION_10600 = 10600;

    public static final int ORDER_STATE_ANTI_ADDICTION_10601 = 10601;

    public static final int ORDER_STATE_ANTI_ADDICTION_10602 = 10602;

    public static final int ORDER_STATE_ANTI_ADDICTION_10603 = 10603;

    public static final int ORDER_STATE_ANTI_ADDICTION_10604 = 10604;

    public static final int ORDER_STATE_ANTI_ADDICTION_10605 = 10605;

    public static final int ORDER_STATE_ANTI_ADDICTION_10606 = 10606;

    public static final int ORDER_STATE_ANTI_ADDICTION_10607 = 10607;

    public static final int ORDER_STATE_ANTI_ADDICTION_10608 = 10608;

    public static final int ORDER_STATE_ANTI_ADDICTION_10609 = 10609;

    public static final int ORDER_STATE_ANTI_ADDICTION_10610 = 10610;

    public static final int ORDER_STATE_ANTI_ADDICTION_10611 = 10611;

    public static final int ORDER_STATE_ANTI_ADDICTION_10612 = 10612;

    public static final int ORDER_STATE_ANTI_ADDICTION_10613 = 10613;

    public static final int ORDER_STATE_ANTI_ADDICTION_10614 = 10614;

    public static final int ORDER_STATE_ANTI_ADDICTION_10615 = 10615;

    public static final int ORDER_STATE_ANTI_ADDICTION_10616 = 10616;

    public static final int ORDER_STATE_ANTI_ADDICTION_10617 = 10617;

    /**
     * 10650 is the only one of these codes outside 10600–10617; no constant in this class uses
     * 10618–10649.
     */
    public static final int ORDER_STATE_ANTI_ADDICTION_10650 = 10650;

    /**
     * Opens the run 200023–200025, the only 200xxx values in the class.
     */
    public static final int ORDER_STATE_DISABLE_PAYMENT = 200023;

    /**
     * ORDER_STATE_SERVICE_OFFLINE：Service Offline
     */
    public static final int ORDER_STATE_SERVICE_OFFLINE = 200024;

    /**
     * 200025 ends the 200xxx run; above it the outer class uses only 600010–600017, 600101 and
     * 800010.
     */
    public static final int ORDER_STATE_CHECK_ACCOUNT_VERSION_UPDATE = 200025;

    /**
     * [600010] The sending rate of verification codes is limited.
     */
    public static final int ORDER_STATE_CAPTCHA_RATE_LIMIT_EXCEED = 600010;

    /**
     * [600011] The verification code has expired and a new verification code needs to be obtained.
     */
    public static final int ORDER_STATE_CAPTCHA_EXPIRED = 600011;

    /**
     * [600012] The authentication code is locked.
     */
    public static final int ORDER_STATE_VERIFY_CAPTCHA_LOCK = 600012;

    /**
     * [600013] Verification code verification failed.
     */
    public static final int ORDER_STATE_VERIFY_CAPTCHA_FAIL = 600013;

    /**
     * [600014] The verification code fails to be sent.
     */
    public static final int ORDER_STATE_CAPTCHA_SEND_ERROR = 600014;

    /**
     * [600015] The token has expired.
     */
    public static final int ORDER_STATE_TOKEN_EXPIRED = 600015;

    /**
     * [600016] The authentication code type is incorrect.
     */
    public static final int ORDER_STATE_VERIFY_TYPE_INPUT_ERRORS = 600016;

    /**
     * [600101] Failed to query the card list
     */
    public static final int ORDER_STATE_QUERY_CARD_LIST_ERROR = 600101;

    /**
     * no network 或 time out
     */
    public class NetWorkErrorCode {
        /**
         * ORDER_STATE_ERROR_INTERNAL_ERROR
         */
        public static final int ORDER_STATE_ERROR_INTERNAL_ERROR_1 = 801091;

        /**
         * ORDER_STATE_ERROR_INTERNAL_ERROR
         */
        public static final int ORDER_STATE_ERROR_INTERNAL_ERROR_2 = 801092;

        /**
         * ORDER_STATE_ERROR_INTERNAL_ERROR
         */
        public static final int ORDER_STATE_ERROR_INTERNAL_ERROR_3 = 801093;

        /**
         * ORDER_STATE_ERROR_INTERNAL_ERROR
         */
        public static final int ORDER_STATE_ERROR_INTERNAL_ERROR_4 = 801094;

        /**
         * ORDER_STATE_ERROR_INTERNAL_ERROR
         */
        public static final int ORDER_STATE_ERROR_INTERNAL_ERROR_5 = 801095;

        /**
         * ORDER_STATE_ERROR_INTERNAL_ERROR
         */
        public static final int ORDER_STATE_ERROR_INTERNAL_ERROR_6 = 801096;

        /**
         * ORDER_STATE_ERROR_INTERNAL_ERROR
         */
        public static final int ORDER_STATE_ERROR_INTERNAL_ERROR_7 = 801097;

        /**
         * ORDER_STATE_ERROR_INTERNAL_ERROR
         */
        public static final int ORDER_STATE_ERROR_INTERNAL_ERROR_8 = 801098;

        /**
         * ORDER_STATE_ERROR_INTERNAL_ERROR
         */
        public static final int ORDER_STATE_ERROR_INTERNAL_ERROR_9 = 801099;

        /**
         * ORDER_STATE_ERROR_INTERNAL_ERROR
         */
        public static final int ORDER_STATE_ERROR_INTERNAL_ERROR_10 = 8010910;

        /**
         * ORDER_STATE_ERROR_INTERNAL_ERROR
         */
        public static final int ORDER_STATE_ERROR_INTERNAL_ERROR_11 = 8010911;

        /**
         * ORDER_STATE_ERROR_INTERNAL_ERROR
         */
        public static final int ORDER_STATE_ERROR_INTERNAL_ERROR_12 = 8010912;

        /**
         * ORDER_STATE_ERROR_INTERNAL_ERROR
         */
        public static final int ORDER_STATE_ERROR_INTERNAL_ERROR_13 = 8010913;

        /**
         * ORDER_STATE_ERROR_INTERNAL_ERROR
         */
        public static final int ORDER_STATE_ERROR_INTERNAL_ERROR_14 = 8010914;

        /**
         * ORDER_STATE_ERROR_INTERNAL_ERROR
         */
        public static final int ORDER_STATE_ERROR_INTERNAL_ERROR_15 = 8010915;

        /**
         * ORDER_STATE_ERROR_INTERNAL_ERROR
         */
        public static final int ORDER_STATE_ERROR_INTERNAL_ERROR_16 = 8010916;

        /**
         * ORDER_STATE_ERROR_INTERNAL_ERROR
         */
        public static final int ORDER_STATE_ERROR_INTERNAL_ERROR_17 = 8010917;

        /**
         * ORDER_STATE_ERROR_INTERNAL_ERROR
         */
        public static final int ORDER_STATE_ERROR_INTERNAL_ERROR_18 = 8010918;

        /**
         * ORDER_STATE_ERROR_INTERNAL_ERROR
         */
        public static final int ORDER_STATE_ERROR_INTERNAL_ERROR_19 = 8010919;

        /**
         * ORDER_STATE_ERROR_INTERNAL_ERROR
         */
        public static final int ORDER_STATE_ERROR_INTERNAL_ERROR_20 = 8010920;

        /**
         * ORDER_STATE_ERROR_INTERNAL_ERROR
         */
        public static final int ORDER_STATE_ERROR_INTERNAL_ERROR_21 = 8010921;

        /**
         * ORDER_STATE_ERROR_INTERNAL_ERROR
         */
        public static final int ORDER_STATE_ERROR_INTERNAL_ERROR_22 = 8010922;

        /**
         * ORDER_STATE_ERROR_INTERNAL_ERROR
         */
        public static final int ORDER_STATE_ERROR_INTERNAL_ERROR_23 = 8010923;

        /**
         * ORDER_STATE_ERROR_INTERNAL_ERROR
         */
        public static final int ORDER_STATE_ERROR_INTERNAL_ERROR_24 = 8010924;

        /**
         * ORDER_STATE_ERROR_INTERNAL_ERROR
         */
        public static final int ORDER_STATE_ERROR_INTERNAL_ERROR_25 = 8010925;

        /**
         * ORDER_STATE_ERROR_INTERNAL_ERROR
         */
        public static final int ORDER_STATE_ERROR_INTERNAL_ERROR_26 = 8010926;

        /**
         * ORDER_STATE_ERROR_INTERNAL_ERROR
         */
        public static final int ORDER_STATE_ERROR_INTERNAL_ERROR_27 = 8010927;

        /**
         * ORDER_STATE_ERROR_INTERNAL_ERROR
         */
        public static final int ORDER_STATE_ERROR_INTERNAL_ERROR_28 = 8010928;

        /**
         * ORDER_STATE_ERROR_INTERNAL_ERROR
         */
        public static final int ORDER_STATE_ERROR_INTERNAL_ERROR_29 = 8010929;

        /**
         * ORDER_STATE_ERROR_INTERNAL_ERROR
         */
        public static final int ORDER_STATE_ERROR_INTERNAL_ERROR_30 = 8010930;

        /**
         * ORDER_STATE_ERROR_INTERNAL_ERROR
         */
        public static final int ORDER_STATE_ERROR_INTERNAL_ERROR_31 = 8010931;

        /**
         * ORDER_STATE_ERROR_INTERNAL_ERROR
         */
        public static final int ORDER_STATE_ERROR_INTERNAL_ERROR_32 = 8010932;

    }
}
