package com.hihonor.mcs.intelligence.visionkit.data.livephotoeraser;

/**
 * 实况编辑服务返回结果
 *
 */
public class LivePhotoEraseResultCode {
    /**
     * FRAME_IMG_IDENTIFY_IMAGE_REJECT
     */
    public static final int FRAME_IMG_IDENTIFY_IMAGE_REJECT = 20001;

    /**
     * COVER_IMG_IDENTIFY_IMAGE_REJECT
     */
    public static final int COVER_IMG_IDENTIFY_IMAGE_REJECT = 20002;

    /**
     * VIDEO_IDENTIFY_IMAGE_REJECT
     */
    public static final int VIDEO_IDENTIFY_IMAGE_REJECT = 20003;

    /**
     * ERASER_GEN_COVER_IMAGE_IDENTIFY_FAILED
     */
    public static final int ERASER_GEN_COVER_IMAGE_IDENTIFY_FAILED = 20004;

    /**
     * ERASER_GEN_VIDEO_IDENTIFY_FAILED
     */
    public static final int ERASER_GEN_VIDEO_IDENTIFY_FAILED = 20005;

    /**
     * ERASER_RESULT_ALL_IDENTIFY_FAILED
     */
    public static final int ERASER_RESULT_ALL_IDENTIFY_FAILED = 20006;

    /**
     * VIDEO_ERASE_QUERY_CLOUD_ALOG_ERROR
     */
    public static final int VIDEO_ERASE_QUERY_CLOUD_ALOG_ERROR = 20202;

    /**
     * VIDEO_ERASE_CLOUD_MASK_JSON_ERROR
     */
    public static final int VIDEO_ERASE_CLOUD_MASK_JSON_ERROR = 20101;

    /**
     * VIDEO_ERASE_CLIENT_PARAMS_INVALID
     */
    public static final int VIDEO_ERASE_CLIENT_PARAMS_INVALID = 20102;

    /**
     * VIDEO_ERASE_CLOUD_MODEL_ERROR
     */
    public static final int VIDEO_ERASE_CLOUD_MODEL_ERROR = 20103;

    /**
     * VIDEO_ERASE_CLOUD_UNKNOWN
     */
    public static final int VIDEO_ERASE_CLOUD_UNKNOWN = 20104;

    /**
     * VIDEO_ERASE_CLOUD_ERROR
     */
    public static final int VIDEO_ERASE_CLOUD_ERROR = 20105;

    /**
     * VIDEO_ERASE_CHECK_DATA_FAILED
     */
    public static final int VIDEO_ERASE_CHECK_DATA_FAILED = 20106;

    /**
     * VIDEO_ERASE_DATA_NOT_RECEIVED
     */
    public static final int VIDEO_ERASE_DATA_NOT_RECEIVED = 20107;

    /**
     * VIDEO_ERASE_QUERY_INPUT_ERROR
     */
    public static final int VIDEO_ERASE_QUERY_INPUT_ERROR = 20201;

    /**
     * VIDEO_ERASE_QUERY_OPERATION_PENDING
     */
    public static final int VIDEO_ERASE_QUERY_OPERATION_PENDING = 20203;

    /**
     * VIDEO_ERASE_QUERY_OPERATION_DOING
     */
    public static final int VIDEO_ERASE_QUERY_OPERATION_DOING = 20204;

    /**
     * VIDEO_ERASE_QUERY_UNKNOWN
     */
    public static final int VIDEO_ERASE_QUERY_UNKNOWN = 20205;

    /**
     * VIDEO_ERASE_QUERY_ERROR
     */
    public static final int VIDEO_ERASE_QUERY_ERROR = 20206;

    /**
     * IMG_OBS_PATH_CHECK_FAILED
     */
    public static final int IMG_OBS_PATH_CHECK_FAILED = 20301;

    /**
     * VIDEO_OBS_PATH_CHECK_FAILED
     */
    public static final int VIDEO_OBS_PATH_CHECK_FAILED = 20302;

    /**
     * DOWNLOAD_COVER_FRAME_FAILED
     */
    public static final int DOWNLOAD_COVER_FRAME_FAILED = 20303;

    /**
     * DOWNLOAD_VIDEO_FILE_FAILED
     */
    public static final int DOWNLOAD_VIDEO_FILE_FAILED = 20304;

    /**
     * DOWNLOAD_ALL_FILE_FAILED
     */
    public static final int DOWNLOAD_ALL_FILE_FAILED = 20305;

    /**
     * SEG_CLOUD_HUMAN_MASK_BYTES_ERROR
     */
    public static final int SEG_CLOUD_HUMAN_MASK_BYTES_ERROR = 20011;

    /**
     * SEG_CLOUD_HUMAN_MASK_BITMAP_ERROR
     */
    public static final int SEG_CLOUD_HUMAN_MASK_BITMAP_ERROR = 20012;

    /**
     * SEG_CLOUD_MASK_JSON_ERROR
     */
    public static final int SEG_CLOUD_MASK_JSON_ERROR = 20013;

    /**
     * SEG_CLOUD_IMAGE_CODE_BITMAP_ERROR
     */
    public static final int SEG_CLOUD_IMAGE_CODE_BITMAP_ERROR = 20014;

    /**
     * SEG_CLIENT_PARAMS_INVALID
     */
    public static final int SEG_CLIENT_PARAMS_INVALID = 20015;

    /**
     * SEG_CLOUD_MODEL_ERROR
     */
    public static final int SEG_CLOUD_MODEL_ERROR = 20016;

    /**
     * SEG_CLOUD_UNKNOWN
     */
    public static final int SEG_CLOUD_UNKNOWN = 20017;

    /**
     * SEG_CLOUD_ERROR
     */
    public static final int SEG_CLOUD_ERROR = 20018;

    /**
     * SEG_CLOUD_BODY_EDIT_ERROR
     */
    public static final int SEG_CLOUD_BODY_EDIT_ERROR = 20019;

    /**
     * SEG_RESULT_NO_OBJECT
     */
    public static final int SEG_RESULT_NO_OBJECT = 20020;
}
