/*
 * Maps error codes from the cloud segmentation path onto the SDK's integer result codes.
 * convertCloudErrorCode takes the string code of a service or network reply and switches on the
 * constants declared below it. convertCloudSdkCode maps the cloud SDK's integer codes into a
 * separate range. Both methods are static, keep no state and log the incoming code before
 * converting it, and the private constructor keeps the class from being instantiated.
 */
package com.hihonor.mcs.intelligence.visionkit.data.imagesegmentcloud;

import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;

import unnamed.ExceptionLogger2;

/**
 * 分割云端错误码类。
 *
 *
 */
public class SegmentCloudResultCode {
    /**
     * 错误码转换log的TAG。
     */
    private static final String TAG = "SegmentCloudResultCode";

    /**
     * 云测错误码转换至Sdk错误码
     */
    public static int convertCloudErrorCode(String code) {
        // The raw code is logged before any mapping, so a code that falls to the default still
        // shows up in the log.
        VisionLog.info(TAG, "convert cloud code  to visionResultCode, cloud err code is " + code);
        int returnCode;
        // Java's String switch calls hashCode on code, so a null code throws NullPointerException
        // instead of reaching the default. The case labels are allowed because every constant is a
        // compile-time String.
        switch (code) {
            // "0" is the only string that maps to success, returning 0.
            case NETWORK_SUCCESS:
                returnCode = 0;
                break;
            // Service codes do not advance in step with the results: 101114001011 for identify
            // timeout gives 1006, while 101114001007 for auth sign failure gives 1022. Each pair
            // must be read from its own case.
            case NETWORK_PARAMETER_INVALID:
                returnCode = 1001;
                break;
            case NETWORK_FILE_PARSING_FAILED:
                returnCode = 1002;
                break;
            case NETWORK_MODEL_RUN_ERROR:
                returnCode = 1003;
                break;
            case NETWORK_MICROSERVICE_EXCEPTION:
                returnCode = 1004;
                break;
            case NETWORK_EXTERNAL_REQUEST:
                returnCode = 1005;
                break;
            case NETWORK_IDENTIFY_TIMEOUT:
                returnCode = 1006;
                break;
            case NETWORK_CLIENT_CONTEXT_ERROR:
                returnCode = 1007;
                break;
            case NETWORK_FILE_INVALID:
                returnCode = 1008;
                break;
            case NETWORK_PROCESS_IMAGE_ERROR:
                returnCode = 1009;
                break;
            case NETWORK_CALLER_IDENTIFY_ERROR:
                returnCode = 1010;
                break;
            case NETWORK_UPLOAD_OBS_ERROR:
                returnCode = 1013;
                break;
            case NETWORK_IMAGE_TOO_LARGE:
                returnCode = 1014;
                break;
            case NETWORK_IMAGE_FORMAT_ERROR:
                returnCode = 1015;
                break;
            // Request limit exceeded maps to 1023, after the 1017 to 1022 range assigned further
            // down.
            case NETWORK_REQUEST_EXCEEDED_LIMIT:
                returnCode = 1023;
                break;
            // The two network-layer codes map to 1012 and 1024, out of order with the
            // service-layer cases around them.
            case NETWORK_BACKEND_ERROR:
                returnCode = 1012;
                break;
            case NETWORK_SERVICE_UNAVAILABLE:
                returnCode = 1024;
                break;
            case NETWORK_UNKNOWN_ERROR:
                returnCode = 1016;
                break;
            case NETWORK_AUTH_SIGN_FAILED:
                returnCode = 1022;
                break;
            // The literal string "unknown" gets its own result, 1011, distinct from the 1033 that
            // the default gives any other unrecognised code.
            case NETWORK_ERROR_UNKNOWN:
                returnCode = 1011;
                break;
            case NETWORK_TRIPARTITE_ERROR:
                returnCode = 1021;
                break;
            case NETWORK_LARGE_MODEL_SERVICE_ERROR:
                returnCode = 1020;
                break;
            case NETWORK_LARGE_MODEL_ERROR:
                returnCode = 1019;
                break;
            case NETWORK_USER_FREQUENCY_CONTROL_ERROR:
                returnCode = 1018;
                break;
            case NETWORK_IMAGE_SENSITIVE_ERROR:
                returnCode = 1017;
                break;
            // The algorithm rate-limiting and timeout codes map to 1028 and 1030.
            case ALGORITHMIC_CURRENT_LIMITING:
                returnCode = 1028;
                break;
            case ALGORITHMIC_TIME_OUT:
                returnCode = 1030;
                break;
            // Any other string gives 1033.
            default:
                returnCode = 1033;
        }
        return returnCode;
    }

    /**
     * 服务层错误码:参数非法
     */
    public static final String NETWORK_PARAMETER_INVALID = "101114001001";

    /**
     * 服务层错误码:文件解析失败
     */
    public static final String NETWORK_FILE_PARSING_FAILED = "101114001002";

    /**
     * 服务层错误码:模型运行错误
     */
    public static final String NETWORK_MODEL_RUN_ERROR = "101114001003";

    /**
     * 服务层错误码:微服务异常
     */
    public static final String NETWORK_MICROSERVICE_EXCEPTION = "101114001004";

    /**
     * 服务层错误码:对外请求错误
     */
    public static final String NETWORK_EXTERNAL_REQUEST = "101114001005";

    /**
     * 服务层错误码:鉴权签名失败
     */
    public static final String NETWORK_AUTH_SIGN_FAILED = "101114001007";

    /**
     * 服务层错误码:识别超时
     */
    public static final String NETWORK_IDENTIFY_TIMEOUT = "101114001011";

    /**
     * 服务层错误码:客户端上下文错误
     */
    public static final String NETWORK_CLIENT_CONTEXT_ERROR = "101114001012";

    /**
     * 服务层错误码:文件无效
     */
    public static final String NETWORK_FILE_INVALID = "101114001013";

    /**
     * 服务层错误码:处理图片异常
     */
    public static final String NETWORK_PROCESS_IMAGE_ERROR = "101114001015";

    /**
     * 服务层错误码:调用者识别错误
     */
    public static final String NETWORK_CALLER_IDENTIFY_ERROR = "101114001016";

    /**
     * 服务层错误码:上传OBS错误
     */
    public static final String NETWORK_UPLOAD_OBS_ERROR = "101114001017";

    /**
     * 服务层错误码:图片过大
     */
    public static final String NETWORK_IMAGE_TOO_LARGE = "101114001018";

    /**
     * 服务层错误码:图片格式错误
     */
    public static final String NETWORK_IMAGE_FORMAT_ERROR = "101114001019";

    /**
     * 服务层错误码:请求次数超限
     */
    public static final String NETWORK_REQUEST_EXCEEDED_LIMIT = "101114001020";

    /**
     * 服务层错误码:未知错误
     */
    public static final String NETWORK_UNKNOWN_ERROR = "101114001024";

    /**
     * 服务层错误码:图片敏感
     */
    public static final String NETWORK_IMAGE_SENSITIVE_ERROR = "101114001026";

    /**
     * 服务层错误码:用户请求频率控制错误
     */
    public static final String NETWORK_USER_FREQUENCY_CONTROL_ERROR = "101114001027";

    /**
     * 服务层错误码:云端返回的请求大模型错误
     */
    public static final String NETWORK_LARGE_MODEL_ERROR = "101114001028";

    /**
     * 服务层错误码:模型请求服务错误
     */
    public static final String NETWORK_LARGE_MODEL_SERVICE_ERROR = "101114001029";

    /**
     * 服务层错误码:云端请求三方错误
     */
    public static final String NETWORK_TRIPARTITE_ERROR = "101114001030";

    /**
     * 服务层错误码：请求算法限流
     */
    public static final String ALGORITHMIC_CURRENT_LIMITING = "101114001022";

    /**
     * 服务层错误码：请求算法超时
     */
    public static final String ALGORITHMIC_TIME_OUT = "101114001041";

    /**
     * 网络层错误码:后台错误
     */
    public static final String NETWORK_BACKEND_ERROR = "101103100102";

    /**
     * 网络层错误码:服务不可用
     */
    public static final String NETWORK_SERVICE_UNAVAILABLE = "101103100104";

    /**
     * 网络层错误码:请求成功
     */
    public static final String NETWORK_SUCCESS = "0";

    /**
     * 网络层错误码:默认错误码
     */
    public static final String NETWORK_ERROR_UNKNOWN = "unknown";

    /**
     * 云端sdkResultCode转ability apiResultCode
     *
     *
     * @param serviceErrorCode 云端的ResultCode
     * @return ability的apiResultCode
     */
    public static int convertCloudSdkCode(int serviceErrorCode) {
        int code;
        // The incoming code goes to ExceptionLogger2 with a message and TAG before conversion,
        // even when it is 0.
        ExceptionLogger2.logWithCode(serviceErrorCode,
                "cloud sdk code convert to visionResultCode, cloud sdk code is ", TAG);
        // Success returns 0 at once, so the switch never sees 0 and only failures can reach its
        // default.
        if (serviceErrorCode == 0) {
            return 0;
        }
        // Codes 300000 through 300009 map in order onto 3101 through 3110; for example, 300004
        // gives 3105.
        switch (serviceErrorCode) {
            case 300000:
                code = 3101;
                break;
            case 300001:
                code = 3102;
                break;
            case 300002:
                code = 3103;
                break;
            case 300003:
                code = 3104;
                break;
            case 300004:
                code = 3105;
                break;
            case 300005:
                code = 3106;
                break;
            case 300006:
                code = 3107;
                break;
            case 300007:
                code = 3108;
                break;
            case 300008:
                code = 3109;
                break;
            case 300009:
                code = 3110;
                break;
            // Codes 400000 through 400004 map in order onto 3001 through 3005, so 400002 gives
            // 3003.
            case 400000:
                code = 3001;
                break;
            case 400001:
                code = 3002;
                break;
            case 400002:
                code = 3003;
                break;
            case 400003:
                code = 3004;
                break;
            case 400004:
                code = 3005;
                break;
            // Any other nonzero code, such as 300010 or a negative value, gives 2101.
            default:
                code = 2101;
        }
        return code;
    }

    /**
     * Private, so the class serves only as a holder of static constants and converters.
     */
    private SegmentCloudResultCode() {
    }
}
