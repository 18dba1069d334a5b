package com.hihonor.mcs.intelligence.visionkit.data;

/**
 * VisionConstants
 */
public class VisionConstants {
    // Algorithmic time out exception
    /**
     * ALGORITHMIC_TIME_OUT
     */
    public static final String ALGORITHMIC_TIME_OUT = "101114001041";

    // Network constant
    /**
     * NETWORK_SUCCESS
     */
    public static final String NETWORK_SUCCESS = "0";

    /**
     * CLOUD_RESPONSE_CODE
     */
    public static final String CLOUD_RESPONSE_CODE = "code";

    /**
     * CLOUD_RESPONSE_MSG
     */
    public static final String CLOUD_RESPONSE_MSG = "message";

    /**
     * CLOUD_RESPONSE_DATA
     */
    public static final String CLOUD_RESPONSE_DATA = "data";

    /**
     * NETWORK_ERROR_UNKNOWN
     */
    public static final String NETWORK_ERROR_UNKNOWN = "unknown";

    /**
     * NETWORK_MICROSERVICE_EXCEPTION
     */
    public static final String NETWORK_MICROSERVICE_EXCEPTION = "101114001004";

    /**
     * NETWORK_PARAMETER_INVALID
     */
    public static final String NETWORK_PARAMETER_INVALID = "101114001001";

    /**
     * NETWORK_CLIENT_CONTEXT_ERROR
     */
    public static final String NETWORK_CLIENT_CONTEXT_ERROR = "10114001012";

    /**
     * NETWORK_SERVICE_UNAVAILABLE
     */
    public static final String NETWORK_SERVICE_UNAVAILABLE = "101103100104";

    /**
     * NETWORK_SERVICE_DISPATCH_ERROR
     */
    public static final String NETWORK_SERVICE_DISPATCH_ERROR = "101114001003";

    /**
     * NETWORK_BACKEND_ERROR
     */
    public static final String NETWORK_BACKEND_ERROR = "101103100102";

    /**
     * NETWORK_UNKNOWN_ERROR
     */
    public static final String NETWORK_UNKNOWN_ERROR = "101114001024";

    /**
     * NETWORK_AUTH_SIGN_FAILED
     */
    public static final String NETWORK_AUTH_SIGN_FAILED = "101114001007";

    /**
     * NETWORK_PROCESS_IMAGE_ERROR
     */
    public static final String NETWORK_PROCESS_IMAGE_ERROR = "101114001015";

    /**
     * NETWORK_MODEL_RUN_ERROR
     */
    public static final String NETWORK_MODEL_RUN_ERROR = "101114001003";

    /**
     * NETWORK_TRAFFIC_CONTROL
     */
    public static final String NETWORK_TRAFFIC_CONTROL = "101114001022";

    /**
     * NETWORK_LARGE_MODEL_ERROR
     */
    public static final String NETWORK_LARGE_MODEL_ERROR = "101114001028";

    /**
     * NETWORK_LARGE_MODEL_SERVICE_ERROR
     */
    public static final String NETWORK_LARGE_MODEL_SERVICE_ERROR = "101114001029";

    /**
     * NETWORK_CALLER_IDENTIFY_ERROR
     */
    public static final String NETWORK_CALLER_IDENTIFY_ERROR = "101114001016";

    /**
     * NETWORK_FILE_PARSING_FAILED
     */
    public static final String NETWORK_FILE_PARSING_FAILED = "101114001002";

    /**
     * NETWORK_FILE_INVALID
     */
    public static final String NETWORK_FILE_INVALID = "101114001013";

    /**
     * NETWORK_IMAGE_PORN
     */
    public static final String NETWORK_IMAGE_PORN = "101114001026";

    /**
     * NETWORK_IDENTIFY_TIMEOUT
     */
    public static final String NETWORK_IDENTIFY_TIMEOUT = "101114001011";

    /**
     * NETWORK_IMAGE_TOO_LARGE
     */
    public static final String NETWORK_IMAGE_TOO_LARGE = "101114001018";

    /**
     * NETWORK_IMAGE_FORMAT_ERROR
     */
    public static final String NETWORK_IMAGE_FORMAT_ERROR = "101114001019";

    /**
     * PARSE_GSON_EXCEPTION
     */
    public static final String PARSE_GSON_EXCEPTION = "101114001012";

    /**
     * NETWORK_IMAGE_SENSITIVE_ERROR
     */
    public static final String NETWORK_IMAGE_SENSITIVE_ERROR = "101114001026";

    /**
     * CLOUD_AVOIDING_SPECIAL_SCENE
     */
    public static final String CLOUD_AVOIDING_SPECIAL_SCENE = "101114001042";

    /**
     * NETWORK_REQUEST_EXCEEDED_LIMIT
     */
    public static final String NETWORK_REQUEST_EXCEEDED_LIMIT = "101114001020";

    /**
     * NETWORK_UPLOAD_OBS_ERROR
     */
    public static final String NETWORK_UPLOAD_OBS_ERROR = "101114001017";

    /**
     * NETWORK_FILE_TOO_LARGE
     */
    public static final String NETWORK_FILE_TOO_LARGE = "101114001023";

    /**
     * NETWORK_NOT_SUPPORT_STYLE 该风格暂不支持
     */
    public static final String NETWORK_NOT_SUPPORT_STYLE = "101114001032";

    /**
     * MICROSERVICE_INTERVAL_ERROR
     */
    public static final String MICROSERVICE_INTERVAL_ERROR = "100100100105";

    /**
     * MICROSERVICE_DEVICE_FREQUENCY_CONTROL_ERROR
     */
    public static final String MICROSERVICE_DEVICE_FREQUENCY_CONTROL_ERROR = "101114001034";

    /**
     * MICROSERVICE_TRAFFIC_CONTROL_ERROR
     */
    public static final String MICROSERVICE_TRAFFIC_CONTROL_ERROR = "101114001046";

    /**
     * NETWORK_EXTERNAL_REQUEST
     */
    public static final String NETWORK_EXTERNAL_REQUEST = "101114001005";

    /**
     * NETWORK_TRIPARTITE_ERROR
     */
    public static final String NETWORK_TRIPARTITE_ERROR = "101114001030";

    /**
     * NETWORK_SIGNATURE_VERIFY_FAIL
     */
    public static final String NETWORK_SIGNATURE_VERIFY_FAIL = "101114001031";

    /**
     * NETWORK_USER_FREQUENCY_CONTROL_ERROR
     */
    public static final String NETWORK_USER_FREQUENCY_CONTROL_ERROR = "101114001027";

    /**
     * BK_BLUR_NO_DIFF
     */
    public static final String BK_BLUR_NO_DIFF = "101115001002";

    /**
     * BK_BLUR_NO_OBJECTS
     */
    public static final String BK_BLUR_NO_OBJECTS = "101115001001";


    /**
     * TRY_OFF_FAILED
     */
    public static final String TRY_OFF_FAILED = "101118001003";

    /**
     * TRY_OFF_AREA_IS_INVALUABLE
     */

    public static final String TRY_OFF_AREA_IS_INVALUABLE = "101118001004";

    /**
     * TRY_ON_MULTIPLE_PEOPLE_FOUND
     */
    public static final String TRY_ON_MULTIPLE_PEOPLE_FOUND = "101118001005";

    /**
     * TRY_ON_NO_PERSON_FOUND
     */
    public static final String TRY_ON_NO_PERSON_FOUND = "101118001006";

    /**
     * CALL_OPEN_ERR_MSG
     */
    public static final String CALL_OPEN_ERR_MSG = "don't call open in main thread";

    /**
     * CALL_CLOSE_ERR_MSG
     */
    public static final String CALL_CLOSE_ERR_MSG = "don't call close in main thread";

    /**
     * CALL_PROCESS_ERR_MSG
     */
    public static final String CALL_PROCESS_ERR_MSG = "don't call process in main thread";

    /**
     * CALL_CANCEL_ERR_MSG
     */
    public static final String CALL_CANCEL_ERR_MSG = "don't call cancel in main thread";

    /*
     * 用于超时参数设置
     */
    /**
     * CUSTOMIZED_TIME_OUT
     */
    public static final String CUSTOMIZED_TIME_OUT = "customized_time_out";

    /*
     *（云侧）照片不符合上传要求。
     */

    /**
     * PORTRAIT_PHOTO_REJECT 人像证件照，云侧照片不符合上传要求。
     */
    public static final String PORTRAIT_PHOTO_REJECT = "101118001001";

    /**
     * CLOTHING_PHOTO_REJECT 服饰美型和试衣，云侧照片不符合上传要求。
     */
    public static final String CLOTHING_PHOTO_REJECT = "101118001002";

    /**
     * TELEPHOTO_PORTRAIT_NOT_SUPPORT_MULTIPLE_PEOPLE 长焦人像：多人场景
     */
    public static final int TELEPHOTO_PORTRAIT_NOT_SUPPORT_MULTIPLE_PEOPLE = 20001;

    /**
     * TELEPHOTO_PORTRAIT_NOT_SUPPORT_NO_BODY 长焦人像：没有人体
     */
    public static final int TELEPHOTO_PORTRAIT_NOT_SUPPORT_NO_BODY = 20002;

    /**
     * TELEPHOTO_PORTRAIT_NOT_SUPPORT_INSUFFICIENT_DEPTH 长焦人像：深度不足
     */
    public static final int TELEPHOTO_PORTRAIT_NOT_SUPPORT_INSUFFICIENT_DEPTH = 20003;

    /**
     * TELEPHOTO_PORTRAIT_NOT_SUPPORT_ATTACH 长焦人像：切图不佳
     */
    public static final int TELEPHOTO_PORTRAIT_NOT_SUPPORT_ATTACH = 20004;

    /**
     * TELEPHOTO_PORTRAIT_NOT_SUPPORT_NO_PORTRAITS 长焦人像：没有人像
     */
    public static final int TELEPHOTO_PORTRAIT_NOT_SUPPORT_NO_PORTRAITS = 20005;

    /**
     * ANIMAL_DETECT_NO_FACE 没有检测到人脸
     */
    public static final String ANIMAL_DETECT_NO_FACE = "101117001001";

    /**
     * CLOUD_STYLE_STICKER_NO_OBJECTS 云侧风格化贴纸没有检测到主体
     */
    public static final String CLOUD_STYLE_STICKER_NO_OBJECTS = "101119001001";

    /**
     * CLOUD_STYLE_NO_FACE_DETECTED 云侧风格化没有检测到人脸
     */
    public static final String CLOUD_STYLE_NO_FACE_DETECTED = "101119001002";
}
