/*
 * Defines the integer result codes of the eraser flow and three converters that map other code
 * sets into them. convertVisionEngineCode rewrites a few engine codes and passes all others
 * through unchanged. convertCloudSdkCode maps codes from the nested IntelligentAccessCode set and
 * falls back to CLOUD_SDK_ERROR. convertCloudErrorCode maps string codes from the nested
 * CloudErrorCode set and falls back to CLOUD_ERROR. The values fall in bands: 0 for success, 1001
 * to 1017 mostly for targets of the cloud converter, 2001 to 2029 for plugin and local processing,
 * and 3001 and 30002 to 30004 for client and SDK errors.
 */
package com.hihonor.mcs.intelligence.visionkit.data.imageeraser;

/**
 * 错误码
 */
public class EraserResultCode {
    /**
     * 成功
     */
    public static final int RESULT_SUCCESS = 0;


    /**
     * 请求智能权益引擎码值封装
     */

    class IntelligentAccessCode {
        /**
         * 鉴权失败
         */
        public static final int AUTH_FAILED = 400000;

        /**
         * 鉴别未初始化，需要进行初始化
         */
        public static final int UN_INIT = 400001;

        /**
         * 智能权益引擎请求失败
         */
        public static final int REQUEST_FAILED = 300002;

        /**
         * 网络错误
         */
        public static final int INTERNET_STATE_ERROR = 300003;

        /**
         * 鉴权失败-鉴权值无效
         */
        public static final int AUTH_VALUE_INVALID = 400003;

        /**
         * 鉴权失败-证书链验证异常
         */
        public static final int AUTH_CERTIFICATE_CHAIN_INVALID = 400004;

        /**
         * 鉴权失败-网络错误
         */
        public static final int AUTH_INTERNET_STATE_ERROR = 400002;

        private IntelligentAccessCode() {
        }
    }

    /**
     * 输入参数错误
     */
    public static final int INPUT_PARAMETER_INVALID = 1001;
    /**
     * 服务器处理失败，特殊场景处理不了
     */
    public static final int SERVER_PROCESS_FAILED = 1002;
    /**
     * 模型服务器处理失败
     */
    public static final int MODEL_SERVER_PROCESS_FAILED = 1003;
    /**
     * 微服务内部异常
     */
    public static final int MICRO_SERVER_INTERNAL_EXCEPTION = 1004;
    /**
     * 外部请求失败
     */
    public static final int EXTERNAL_REQUEST_FAILED = 1005;
    /**
     * 生图超时
     */
    public static final int TIME_OUT_IMAGE_IDENTIFY = 1006;
    /**
     * context数据结构不对
     */
    public static final int CLIENT_CONTEXT_STRUCTURE_ERROR = 1007;
    /**
     * 文件无效
     */
    public static final int FILE_INVALID_ERROR = 1008;
    /**
     * 生图识别失败
     */
    public static final int GEN_IMAGE_IDENTIFY_FAILED = 1009;
    /**
     * 未知结果码
     */
    public static final int UNKNOWN = 1010;

    /**
     * Returned by convertCloudErrorCode for CloudErrorCode.BACKEND_SERVICE_ERROR.
     */
    public static final int BACKEND_SERVICE_ERROR = 1011;
    /**
     * 超过消除次数上限
     */
    public static final int MAX_ERASER_LIMITED = 1012;
    /**
     * 服务端其他错误
     */
    public static final int CLOUD_ERROR = 1013;
    /**
     * 谷歌消除失败
     */
    public static final int GOOGLE_ERASER_FAILED = 1014;
    /**
     * 太多请求
     */
    public static final int TOO_MANY_REQUESTS = 1015;
    /**
     * 服务器错误
     */
    public static final int SERVER_INNER_ERROR = 1016;
    /**
     * 鉴权签名失败
     */
    public static final int AUTH_SIGN_FAILED = 1017;

    /**
     * 涂抹区域大小无效
     */
    public static final int MASK_SIZE_INVALID = 2002;
    /**
     * 插件内部异常
     */
    public static final int PLUGIN_INTERNAL_EXCEPTION = 2003;
    /**
     * 智能权益网络连接失败
     */
    public static final int INTERNET_STATE_ERROR = 2004;
    /**
     * 消除专属服务权限不足
     */
    public static final int INTELLIGENT_ACCESS_SERVICE_PERMISSION_LACK = 2005;
    /**
     * token过期
     */
    public static final int TOKEN_EXPIRE = 2006;
    /**
     * 上传文件失败
     */
    public static final int UPLOAD_FILE_FAILED = 2007;
    /**
     * 网络超时
     */
    public static final int NETWORK_TIMEOUT = 2008;
    /**
     * 插件内参数异常
     */
    public static final int PLUGIN_INTERNAL_PARAMS_INVALID = 2009;
    /**
     * 插件加载失败
     */
    public static final int PLUGIN_LIBRARY_LOAD_FAILED = 2010;
    /**
     * Returned by convertVisionEngineCode for engine code 102.
     */
    public static final int CLIENT_TIMEOUT = 2011;
    /**
     * Returned by convertVisionEngineCode for engine code 200.
     */
    public static final int CLIENT_EXCEPTION = 2013;
    /**
     * 变形失败
     */
    public static final int BODY_EDIT_ERROR = 2014;
    /**
     * 人体掩码为空
     */
    public static final int HUMAN_MASK_EMPTY_ERROR = 2015;
    // 本地预分割部分异常
    public static final int SEGMENT_PRE_INVALID = 2016;
    // 本地后分割部分异常
    public static final int SEGMENT_POST_INVALID = 2017;
    // 本地inpainting前处理异常
    public static final int INPAINTING_PRE_INVALID = 2018;
    // 本地后inpainting后处理异常
    public static final int INPAINTING_POST_INVALID = 2019;

    public static final int CLIENT_CALL_INVALID = 2020;

    /**
     * Fallback of convertCloudSdkCode for any code it does not list.
     */
    public static final int CLOUD_SDK_ERROR = 2021;

    public static final int CLOUD_SDK_AUTH_ERROR = 2022;

    /**
     * Returned by convertCloudSdkCode for IntelligentAccessCode.REQUEST_FAILED.
     */
    public static final int CLOUD_SDK_REQUEST_FAILED = 2011;

    // 掩码json解析失败
    public static final int CLOUD_MASK_JSON_ERROR = 2025;

    // 修复json解析失败
    public static final int CLOUD_REPAIR_JSON_ERROR = 2027;

    // 客户端参数无效
    public static final int CLIENT_PARAMS_INVALID = 3001;

    // Sdk内部错误
    /**
     * 内部参数异常
     */
    public static final int INTERNAL_PARAMS_ERROR = 30003;
    /**
     * 客户端取消
     */
    public static final int CLIENT_CANCEL = 30002;
    /**
     * 结果bitmap为null
     */
    public static final int ERASER_RESULT_BITMAP_INVALID = 30004;

    // 掩码结果为空
    public static final int SOLUTION_MASK_RESULT_EMPTY = 2028;

    // 修复结果为空
    public static final int SOLUTION_REPAIR_RESULT_EMPTY = 2029;

    //掩码处理异常
    public static final int HUMAN_MASK_BYTES_ERROR = 2023;

    public static final int HUMAN_MASK_BITMAP_ERROR = 2024;

    public static final int IMAGE_CODE_BITMAP_ERROR = 2026;

    /**
     * 图像识别拒绝
     */
    public static final int IDENTIFY_IMAGE_REJECT = 2001;

    /**
     * Raw string codes from the cloud side, matched exactly and case-sensitively by
     * convertCloudErrorCode; each constant shares its name with the int code it maps to.
     */
    class CloudErrorCode {
        // 输入参数错误
        public static final String INPUT_PARAMETER_INVALID = "101114001001";
        // 服务器处理失败，特殊场景处理不了
        public static final String SERVER_PROCESS_FAILED = "101114001002";
        // 模型服务器处理失败
        public static final String MODEL_SERVER_PROCESS_FAILED = "101114001003";
        // 微服务内部异常
        public static final String MICRO_SERVER_INTERNAL_EXCEPTION = "101114001004";
        // 外部请求失败
        public static final String EXTERNAL_REQUEST_FAILED = "101114001005";
        // 生图超时
        public static final String TIME_OUT_IMAGE_IDENTIFY = "101114001011";
        // context数据结构不对
        public static final String CLIENT_CONTEXT_STRUCTURE_ERROR = "101114001012";
        // 文件无效
        public static final String FILE_INVALID_ERROR = "101114001013";
        // 生图识别失败
        public static final String GEN_IMAGE_IDENTIFY_FAILED = "101114001014";
        // 鉴权签名失败
        public static final String AUTH_SIGN_FAILED = "101114001007";
        public static final String BACKEND_SERVICE_ERROR = "101103100102";
        // 超过消除次数上限
        public static final String MAX_ERASER_LIMITED = "101114001020";
        // 谷歌消除失败
        public static final String GOOGLE_ERASER_FAILED = "101114001021";
        // 太多请求
        public static final String TOO_MANY_REQUESTS = "101114001022";
        // 服务器错误
        public static final String SERVER_INNER_ERROR = "101103100104";

        private CloudErrorCode() {
        }
    }

    private EraserResultCode(){
    }

    /**
     * 转换引擎调用的码值
     *
     * @param engineCode 引擎调用的码值
     * @return int 自定义的码值
     */
    public static int convertVisionEngineCode(int engineCode) {
        // Four engine codes collapse to PLUGIN_INTERNAL_EXCEPTION; for example 103 becomes 2003.
        if (engineCode == -1 || engineCode == 101 || engineCode == 103 || engineCode == 500) {
            return PLUGIN_INTERNAL_EXCEPTION;
        }
        if (engineCode == 102) {
            return CLIENT_TIMEOUT;
        }
        if (engineCode == 200) {
            return CLIENT_EXCEPTION;
        }
        if (engineCode == 105) {
            return CLIENT_CANCEL;
        }
        // Any code not listed above is returned as is, so 0 stays RESULT_SUCCESS, and an unlisted
        // value such as 7 comes back as 7 whether or not it matches a code defined here.
        return engineCode;
    }

    /**
     * 转换智能权益调用的码值
     *
     * @param intelligentCode 智能权益调用的码值
     * @return int 自定义的内部的码值
     */
    public static int convertCloudSdkCode(int intelligentCode) {
        // Maps 300003 and 400002 both to INTERNET_STATE_ERROR (2004), and 400000, 400001, 400003
        // and 400004 to INTELLIGENT_ACCESS_SERVICE_PERMISSION_LACK (2005); any other value,
        // including a success value such as 0, becomes CLOUD_SDK_ERROR (2021).
        switch (intelligentCode) {
            case IntelligentAccessCode.REQUEST_FAILED:
                return EraserResultCode.CLOUD_SDK_REQUEST_FAILED;
            case IntelligentAccessCode.INTERNET_STATE_ERROR:
                return EraserResultCode.INTERNET_STATE_ERROR;
            case IntelligentAccessCode.AUTH_FAILED:
            case IntelligentAccessCode.UN_INIT:
            case IntelligentAccessCode.AUTH_VALUE_INVALID:
            case IntelligentAccessCode.AUTH_CERTIFICATE_CHAIN_INVALID:
                return INTELLIGENT_ACCESS_SERVICE_PERMISSION_LACK;
            case IntelligentAccessCode.AUTH_INTERNET_STATE_ERROR:
                return INTERNET_STATE_ERROR;
            default:
                return CLOUD_SDK_ERROR;
        }
    }

    /**
     * 转换云侧返回的错误码
     *
     * @param cloudErrorCode 云侧返回的错误码
     * @return int 自定义的内部的码值
     */
    public static int convertCloudErrorCode(String cloudErrorCode) {
        // A switch on a String throws NullPointerException for null, so callers must pass a
        // non-null code; matching is exact, so for example "101114001001" maps to 1001.
        switch (cloudErrorCode){
            case CloudErrorCode.INPUT_PARAMETER_INVALID:
                return (INPUT_PARAMETER_INVALID);
            case CloudErrorCode.SERVER_PROCESS_FAILED:
                return (SERVER_PROCESS_FAILED);
            case CloudErrorCode.MODEL_SERVER_PROCESS_FAILED:
                return (MODEL_SERVER_PROCESS_FAILED);
            case CloudErrorCode.MICRO_SERVER_INTERNAL_EXCEPTION:
                return (MICRO_SERVER_INTERNAL_EXCEPTION);
            case CloudErrorCode.EXTERNAL_REQUEST_FAILED:
                return (EXTERNAL_REQUEST_FAILED);
            case CloudErrorCode.TIME_OUT_IMAGE_IDENTIFY:
                return (TIME_OUT_IMAGE_IDENTIFY);
            case CloudErrorCode.CLIENT_CONTEXT_STRUCTURE_ERROR:
                return (CLIENT_CONTEXT_STRUCTURE_ERROR);
            case CloudErrorCode.FILE_INVALID_ERROR:
                return (FILE_INVALID_ERROR);
            case CloudErrorCode.GEN_IMAGE_IDENTIFY_FAILED:
                return (GEN_IMAGE_IDENTIFY_FAILED);
            case CloudErrorCode.AUTH_SIGN_FAILED:
                return (AUTH_SIGN_FAILED);
            case CloudErrorCode.BACKEND_SERVICE_ERROR:
                return (BACKEND_SERVICE_ERROR);
            case CloudErrorCode.MAX_ERASER_LIMITED:
                return (MAX_ERASER_LIMITED);
            case CloudErrorCode.GOOGLE_ERASER_FAILED:
                return (GOOGLE_ERASER_FAILED);
            case CloudErrorCode.TOO_MANY_REQUESTS:
                return (TOO_MANY_REQUESTS);
            case CloudErrorCode.SERVER_INNER_ERROR:
                return (SERVER_INNER_ERROR);
            // Any unlisted string code, including an empty one, maps to CLOUD_ERROR (1013).
            default:
                return CLOUD_ERROR;
        }
    }
}
