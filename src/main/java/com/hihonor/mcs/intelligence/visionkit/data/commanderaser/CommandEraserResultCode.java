/*
 * Defines the string codes a network service can return for the eraser feature and maps them, and
 * integer cloud SDK codes, onto integer vision result codes. convertNetWorkCodeToVisionCode
 * matches the string constants one by one, and cloudCodeConvertToVisionResultCode matches two
 * fixed integer ranges. Each method falls back to a single default code for anything not listed.
 * Both methods are static, keep no state and can be called in any order.
 */
package com.hihonor.mcs.intelligence.visionkit.data.commanderaser;

import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;

/**
 * eraser error code define
 *
 */
public class CommandEraserResultCode {

    /**
     * Log tag used by the cloud code conversion to label its trace line.
     */
    public static final String TAG = "CommandEraserResultCode";

    /**
     * service return success
     */
    public static final String NETWORK_SUCCESS = "0";

    /**
     * parameter invalid
     */
    public static final String NETWORK_PARAMETER_INVALID = "101114001001";

    /**
     * file analysis failed
     */
    public static final String NETWORK_FILE_PARSING_FAILED = "101114001002";

    /**
     * internal service abnormal
     */
    public static final String NETWORK_MODEL_RUN_ERROR = "101114001003";

    /**
     * external service abnormal
     */
    public static final String NETWORK_MICROSERVICE_EXCEPTION = "101114001004";

    /**
     * external microservice request error
     */
    public static final String NETWORK_EXTERNAL_REQUEST = "101114001005";

    /**
     * authentication signature failure
     */
    public static final String NETWORK_AUTH_SIGN_FAILED = "101114001007";

    /**
     * identify timeout
     */
    public static final String NETWORK_IDENTIFY_TIMEOUT = "101114001011";

    /**
     * client context layer error
     */
    public static final String NETWORK_CLIENT_CONTEXT_ERROR = "101114001012";

    /**
     * file invalid
     */
    public static final String NETWORK_FILE_INVALID = "101114001013";

    /**
     * image processing error
     */
    public static final String NETWORK_PROCESS_IMAGE_ERROR = "101114001015";

    /**
     * caller identity verification error
     */
    public static final String NETWORK_CALLER_IDENTIFY_ERROR = "101114001016";

    /**
     * uploading to OBS error
     */
    public static final String NETWORK_UPLOAD_OBS_ERROR = "101114001017";

    /**
     * image too large
     */
    public static final String NETWORK_IMAGE_TOO_LARGE = "101114001018";

    /**
     * image format error
     */
    public static final String NETWORK_IMAGE_FORMAT_ERROR = "101114001019";

    /**
     * request exceeded limit
     */
    public static final String NETWORK_REQUEST_EXCEEDED_LIMIT = "101114001020";

    /**
     * unknown error
     */
    public static final String NETWORK_UNKNOWN_ERROR = "101114001024";

    /**
     * image sensitive
     */
    public static final String NETWORK_IMAGE_SENSITIVE_ERROR = "101114001026";

    /**
     * frequency controlled
     */
    public static final String NETWORK_USER_FREQUENCY_CONTROL_ERROR = "101114001027";

    /**
     * large model error
     */
    public static final String NETWORK_LARGE_MODEL_ERROR = "101114001028";

    /**
     * large model service error
     */
    public static final String NETWORK_LARGE_MODEL_SERVICE_ERROR = "101114001029";

    /**
     * tripartite service error
     */
    public static final String NETWORK_TRIPARTITE_ERROR = "101114001030";

    /**
     * algorithm service timeout
     */
    public static final String ALGORITHMIC_TIME_OUT = "101114001041";

    /**
     * no passers-by found
     */
    public static final String NETWORK_NO_PASSERS_BY = "101114001035";

    /**
     * no instance box error
     */
    public static final String NETWORK_NO_INSTANCE_BOX_ERROR = "101114001044";

    /**
     * invalid mask error
     */
    public static final String NETWORK_INVALID_MASK_ERROR = "101114001045";

    /**
     * unknown cause network exception
     */
    public static final String NETWORK_ERROR_UNKNOWN = "unknown";

    /**
     * service unavailable
     */
    public static final String NETWORK_SERVICE_UNAVAILABLE = "101103100104";

    /**
     * backend service error
     */
    public static final String NETWORK_BACKEND_ERROR = "101103100102";

    /**
     * converting network error codes
     *
     * @param networkErrorCode error code
     * @return error code
     */
    public static int convertNetWorkCodeToVisionCode(String networkErrorCode) {
        // Every listed case sets this value; the default branch returns directly instead, so the
        // value is read only after a match.
        int resultCode;
        // A switch on a String calls hashCode on the argument first, so a null code throws
        // NullPointerException instead of reaching the default. Matching uses equals, so the text
        // must be exact; for example " 0" with a leading space falls to the default.
        switch (networkErrorCode) {
            // Only the success code maps to 0; every other listed code maps to a nonzero value.
            case NETWORK_SUCCESS:
                resultCode = 0;
                break;
            case NETWORK_PARAMETER_INVALID:
                resultCode = 1001;
                break;
            case NETWORK_FILE_PARSING_FAILED:
                resultCode = 1002;
                break;
            case NETWORK_MODEL_RUN_ERROR:
                resultCode = 1003;
                break;
            case NETWORK_MICROSERVICE_EXCEPTION:
                resultCode = 1004;
                break;
            case NETWORK_EXTERNAL_REQUEST:
                resultCode = 1005;
                break;
            // The mapped values do not follow the order of the string suffixes: suffix 007 becomes
            // 1022 while suffix 011 below becomes 1006, so each pair has to be read from the
            // switch rather than derived.
            case NETWORK_AUTH_SIGN_FAILED:
                resultCode = 1022;
                break;
            case NETWORK_IDENTIFY_TIMEOUT:
                resultCode = 1006;
                break;
            case NETWORK_CLIENT_CONTEXT_ERROR:
                resultCode = 1007;
                break;
            case NETWORK_FILE_INVALID:
                resultCode = 1008;
                break;
            case NETWORK_PROCESS_IMAGE_ERROR:
                resultCode = 1009;
                break;
            case NETWORK_CALLER_IDENTIFY_ERROR:
                resultCode = 1010;
                break;
            case NETWORK_UPLOAD_OBS_ERROR:
                resultCode = 1013;
                break;
            case NETWORK_IMAGE_TOO_LARGE:
                resultCode = 1014;
                break;
            case NETWORK_IMAGE_FORMAT_ERROR:
                resultCode = 1015;
                break;
            case NETWORK_REQUEST_EXCEEDED_LIMIT:
                resultCode = 1023;
                break;
            // There are two unknown cases: this numeric unknown code yields 1016, while the
            // literal string "unknown" further down yields 1011.
            case NETWORK_UNKNOWN_ERROR:
                resultCode = 1016;
                break;
            case NETWORK_IMAGE_SENSITIVE_ERROR:
                resultCode = 1017;
                break;
            case NETWORK_USER_FREQUENCY_CONTROL_ERROR:
                resultCode = 1018;
                break;
            case NETWORK_SERVICE_UNAVAILABLE:
                resultCode = 1024;
                break;
            case NETWORK_LARGE_MODEL_ERROR:
                resultCode = 1019;
                break;
            case NETWORK_LARGE_MODEL_SERVICE_ERROR:
                resultCode = 1020;
                break;
            case NETWORK_TRIPARTITE_ERROR:
                resultCode = 1021;
                break;
            // Matches the literal text "unknown", not a numeric code.
            case NETWORK_ERROR_UNKNOWN:
                resultCode = 1011;
                break;
            // Listed out of suffix order: ALGORITHMIC_TIME_OUT ends in 041 and maps to 1030.
            case ALGORITHMIC_TIME_OUT:
                resultCode = 1030;
                break;
            // These three eraser-specific results map into the 13000 range (13006, 13002, 13003)
            // rather than the 1000 range used above.
            case NETWORK_NO_PASSERS_BY:
                resultCode = 13006;
                break;
            case NETWORK_NO_INSTANCE_BOX_ERROR:
                resultCode = 13002;
                break;
            case NETWORK_INVALID_MASK_ERROR:
                resultCode = 13003;
                break;
            // NETWORK_BACKEND_ERROR and NETWORK_SERVICE_UNAVAILABLE use a different prefix from
            // the other codes and map to 1012 and 1024.
            case NETWORK_BACKEND_ERROR:
                resultCode = 1012;
                break;
            // Any string not listed returns 101 at once; for example "101114001006" has no
            // constant and yields 101.
            default:
                return 101;
        }
        return resultCode;
    }

    /**
     * converting cloud error codes
     *
     * @param cloudCode error code
     * @return error code
     */
    public static int cloudCodeConvertToVisionResultCode(int cloudCode) {
        // Every input is logged before conversion, including codes that fall to the default.
        VisionLog.info(TAG, "cloud sdk code convert to visionResultCode, cloud err code is " + cloudCode);
        int visionErrCode;
        // Unlike the string mapping, these cases are raw integer literals with no named constants
        // in this class.
        switch (cloudCode) {
            // Codes 300000 to 300009 map one to one onto 3101 to 3110, that is cloudCode - 300000
            // + 3101; for example 300004 gives 3105.
            case 300000:
                visionErrCode = 3101;
                break;
            case 300001:
                visionErrCode = 3102;
                break;
            case 300002:
                visionErrCode = 3103;
                break;
            case 300003:
                visionErrCode = 3104;
                break;
            case 300004:
                visionErrCode = 3105;
                break;
            case 300005:
                visionErrCode = 3106;
                break;
            case 300006:
                visionErrCode = 3107;
                break;
            case 300007:
                visionErrCode = 3108;
                break;
            case 300008:
                visionErrCode = 3109;
                break;
            case 300009:
                visionErrCode = 3110;
                break;
            // Codes 400000 to 400004 map onto 3001 to 3005, that is cloudCode - 400000 + 3001; for
            // example 400002 gives 3003.
            case 400000:
                visionErrCode = 3001;
                break;
            case 400001:
                visionErrCode = 3002;
                break;
            case 400002:
                visionErrCode = 3003;
                break;
            case 400003:
                visionErrCode = 3004;
                break;
            case 400004:
                visionErrCode = 3005;
                break;
            // Any other value yields 2101, including 300010 and 400005, which lie just past the
            // listed ranges.
            default:
                visionErrCode = 2101;
        }
        return visionErrCode;
    }

}
