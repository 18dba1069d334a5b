/*
 * Converts the string result codes sent back by the cloud image-extend service into the integer
 * result codes given to callers. The nested class holds the known cloud strings as constants. The
 * static method compares the incoming string against each constant and returns a fixed integer.
 * Any string that matches no constant falls to 101, the same value ImageExtendResult starts with.
 */
package com.hihonor.mcs.intelligence.visionkit.data.imageextend;

public class ImageExtendResultCode {

    /**
     * 云端结果码转换为返回码
     * @param cloudResultCode 云端结果码
     * @return resultCode
     */
    public static int convertCloudErrorCode(String cloudResultCode) {
        // A String switch compares by equals on the argument, so a null cloudResultCode throws
        // NullPointerException before any case is checked. Case order does not affect the result
        // because every constant is distinct.
        switch (cloudResultCode) {
            case CloudResultCode.NETWORK_SINGLE_DAY_LIMIT:
                return 1025;
            case CloudResultCode.NETWORK_PARAMETER_INVALID:
                return 1001;
            case CloudResultCode.NETWORK_FILE_PARSING_FAILED:
                return 1002;
            case CloudResultCode.NETWORK_MODEL_RUN_ERROR:
                return 1003;
            case CloudResultCode.NETWORK_UPLOAD_OBS_ERROR:
                return 1013;
            case CloudResultCode.NETWORK_IMAGE_LARGE_ERROR:
                return 1014;
            case CloudResultCode.NETWORK_IMAGE_FORMAT_ERROR:
                return 1015;
            case CloudResultCode.NETWORK_IMAGE_SENSITIVE_ERROR:
                return 1017;
            // The cloud's own unknown-error string gets its own code, 1016, which is separate from
            // the 101 that unrecognised strings get.
            case CloudResultCode.NETWORK_UNKNOWN_ERROR:
                return 1016;
            case CloudResultCode.NETWORK_USER_FREQUENCY_CONTROL_ERROR:
                return 1018;
            case CloudResultCode.NETWORK_LARGE_MODEL_ERROR:
                return 1019;
            case CloudResultCode.NETWORK_LARGE_MODEL_SERVICE_ERROR:
                return 1020;
            case CloudResultCode.NETWORK_TRIPARTITE_ERROR:
                return 1021;
            case CloudResultCode.NETWORK_SIGNATURE_VERIFY_FAIL:
                return 1211;
            case CloudResultCode.NETWORK_SUCCESS:
                return 0;
            // Any value not listed above ends here, for example a code the cloud adds later such
            // as "101114001099".
            default:
                return 101;
        }
    }

    /**
     * These constants are compile-time String constants, which is what allows them as case labels
     * in the switch and as static fields in this non-static inner class.
     */
    class CloudResultCode {
        /**
         * 成功结果码
         */
        public static final String NETWORK_SUCCESS = "0";
        /**
         * 参数不合法
         */
        public static final String NETWORK_PARAMETER_INVALID = "101114001001";
        /**
         * 文件解析失败
         */
        public static final String NETWORK_FILE_PARSING_FAILED = "101114001002";
        /**
         * 云侧模型运行错误
         */
        public static final String NETWORK_MODEL_RUN_ERROR = "101114001003";
        /**
         * 上传obs错误
         */
        public static final String NETWORK_UPLOAD_OBS_ERROR = "101114001017";
        /**
         * 图片过大
         */
        public static final String NETWORK_IMAGE_LARGE_ERROR = "101114001018";
        /**
         * 图片格式有误
         */
        public static final String NETWORK_IMAGE_FORMAT_ERROR = "101114001019";
        /**
         * 云侧敏感错误
         */
        public static final String NETWORK_IMAGE_SENSITIVE_ERROR = "101114001026";
        /**
         * 用户访问频率限制错误
         */
        public static final String NETWORK_USER_FREQUENCY_CONTROL_ERROR = "101114001027";
        /**
         * 云侧大模型错误
         */
        public static final String NETWORK_LARGE_MODEL_ERROR = "101114001028";
        /**
         * 云侧大模型服务错误
         */
        public static final String NETWORK_LARGE_MODEL_SERVICE_ERROR = "101114001029";
        /**
         * 第三方服务异常
         */
        public static final String NETWORK_TRIPARTITE_ERROR = "101114001030";
        /**
         * 验签失败
         */
        public static final String NETWORK_SIGNATURE_VERIFY_FAIL = "101114001031";
        /**
         * 单日次数限制错误
         */
        public static final String NETWORK_SINGLE_DAY_LIMIT = "101114001034";
        /**
         * 未知错误
         */
        public static final String NETWORK_UNKNOWN_ERROR = "101114001024";

        /**
         * As an inner class, an instance can only be made through an enclosing
         * ImageExtendResultCode, but the switch only reads the static constants and never needs
         * one.
         */
        public CloudResultCode() {
        }
    }
}
