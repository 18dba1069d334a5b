/*
 * Defines the string constants shared across the IAP framework; nothing is computed here, and
 * every value is matched elsewhere as an exact string.
 */
package com.hihonor.iap.framework.data;

public class Constants {
    /**
     * Action string for a token-related activity; it must equal the action declared by the
     * activity that is meant to receive it.
     */
    public static final String IAP_PURCHASE_TOKEN_ACTIVITY_ACTION = "com.hihonor.iap.IAPPURCHASE_TOKEN_ACTIVITY";
    /**
     * Keys in the "x-iap-" form, plus "access-token", are matched byte for byte, so changing a
     * value breaks any reader that still uses the old text.
     */
    public static final String CORE_VERSION_CODE = "x-iap-coreVersionCode";
    public static final String SDK_VERSION_CODE = "x-iap-sdkVersionCode";
    public static final String SDK_VERSION_NAME = "x-iap-sdkVersionName";
    public static final String CP_ID = "x-iap-cpid";
    public static final String APP_ID = "x-iap-appid";
    public static final String CHARSET = "x-iap-charset";
    public static final String LANGUAGE = "x-iap-language";
    public static final String REGION = "x-iap-region";
    public static final String UU_ID = "x-iap-uuid";
    public static final String PACKAGE_NAME = "x-iap-packageName";
    public static final String CERTIFICATE_FINGERPRINT = "x-iap-certFingerprint";
    public static final String AT = "access-token";
    /**
     * PIX is the shared prefix of the four type tags below, but those tags are written out in full
     * rather than built from PIX, so changing PIX alone leaves them unchanged.
     */
    public static final String PIX = "iap_core_";
    public static final String BOOLEAN = "iap_core_boolean";
    public static final String FLOAT = "iap_core_float";
    public static final String INT = "iap_core_int";
    public static final String STRING = "iap_core_string";
    public static final String RESULT_API_EXCEPTION = "result_api_exception";
    public static final String RESULT_BUNDLE = "result_bundle";
    public static final String TRACEID = "traceId";
    public static final String IAP_HEADER = "iap_header";
    public static final String IAP_BODY = "iap_body";
    public static final String WITH_PRICE = "price";
    public static final String HONOR_DEVICE = "x-iap-honorDevice";
    public static final String MESSAGE_BODY_DATA = "message_body_data";
    /**
     * The inside and outside values are the strings "1" and "0", not ints, so they must be
     * compared with equals.
     */
    public static final String HONOR_DEVICE_INSIDE = "1";
    public static final String HONOR_DEVICE_OUTSIDE = "0";
}
