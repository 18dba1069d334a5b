package com.hihonor.mcs.intelligence.visionkit.data.livephotoeraser;

/**
 * 实况编辑服务
 *
 */
public class LivePhotoEraseConstants {
    /**
     * 上传视频链接
     */
    public static final String LIVE_PHOTO_UPLOAD_URL = "/aicloud/data-analysis/ida-cv-scheduler/cv-serving/v1/livephoto-upload";

    /**
     * 实况编辑查询链接
     */
    public static final String LIVE_PHOTO_ERASE_QUERY_URL = "/aicloud/data-analysis/ida-cv-scheduler/cv-serving/v1/livephoto-erase-query";

    /**
     * 实况视频分割擦除链接
     */
    public static final String LIVE_PHOTO_VIDEO_SEG_ERASE_URL = "/aicloud/data-analysis/ida-cv-scheduler/cv-serving/v1/livephoto-video-seg-erase";

    /**
     * 安全审核接口链接
     */
    public static final String VISION_GEN_SECURITY_CHECK_URL = "/aicloud/data-analysis/ida-cv-scheduler/cv-serving/v1/vision-gen-input-security-check";

    /**
     * 图像交互人体分割method_name
     */
    public static final String IMAGE_SEG_METHOD_NAME = "image-interactive-human-seg";

    /**
     * 图像交互人体分割接口链接
     */
    public static final String IMAGE_INTERACTIVE_HUMAN_SEG_URL = "/aicloud/data-analysis/ida-cv-scheduler/cv-serving/v1/image-interactive-human-seg";

    /**
     * 上传文件method_name
     */
    public static final String LIVE_PHOTO_UPLOAD_METHOD_NAME = "livephoto-upload";

    /**
     * 查询method_name
     */
    public static final String LIVE_PHOTO_ERASE_QUERY_METHOD_NAME = "livephoto-erase-query";

    /**
     * 视频分割擦除method_name
     */
    public static final String LIVE_PHOTO_VIDEO_SEG_ERASE_METHOD_NAME = "livephoto-video-seg-erase";

    /**
     * 安全审核接口
     */
    public static final String VISION_GEN_SECURITY_CHECK_METHOD_NAME = "vision-gen-security-check";

    /**
     * KEY_VIDEO_URL
     */
    public static final String KEY_VIDEO_URL = "VIDEO_URL";

    /**
     * KEY_FRAME_NUM
     */
    public static final String KEY_FRAME_NUM = "FRAME_NUM";

    /**
     * KEY_SEX_CONFIDENCE
     */
    public static final String KEY_SEX_CONFIDENCE = "SEX_CONFIDENCE";

    /**
     * KEY_SEC_TYPE
     */
    public static final String KEY_SEC_TYPE = "SEC_TYPE";

    /**
     * KEY_EXTRA_INFO
     */
    public static final String KEY_EXTRA_INFO = "EXTRA_INFO";

    /**
     * KEY_COVER_IMG_URL
     */
    public static final String KEY_COVER_IMG_URL = "COVER_IMG_URL";

    /**
     * KEY_FRAME_INDEX
     */
    public static final String KEY_FRAME_INDEX = "FRAME_INDEX";

    /**
     * KEY_COVER_IMG_INDEX
     */
    public static final String KEY_COVER_IMG_INDEX = "COVER_IMG_INDEX";

    /**
     * KEY_HUMAN_MASK
     */
    public static final String KEY_HUMAN_MASK = "HUMAN_MASK";

    /**
     * KEY_OBJECT_MASK
     */
    public static final String KEY_OBJECT_MASK = "OBJECT_MASK";

    /**
     * KEY_SESSION_ID
     */
    public static final String KEY_SESSION_ID = "SESSION_ID";

    /**
     * KEY_CALL_CHAIN_INFO
     */
    public static final String KEY_CALL_CHAIN_INFO = "CALL_CHAIN_INFO";

    /**
     * KEY_CIRCLE_SEG_ERASE_PARAMS
     */
    public static final String KEY_CIRCLE_SEG_ERASE_PARAMS = "CIRCLE_SEG_ERASE_PARAMS";

    /**
     * KEY_HUMAN_NUM
     */
    public static final String KEY_HUMAN_NUM = "HUMAN_NUM";

    /**
     * KEY_OBJECT_NUM
     */
    public static final String KEY_OBJECT_NUM = "OBJECT_NUM";

    /**
     * KEY_NOT_SELECT_HUMAN_MASK
     */
    public static final String KEY_NOT_SELECT_HUMAN_MASK = "NOT_SELECT_HUMAN_MASK";

    /**
     * KEY_NOT_SELECT_HUMAN_NUM
     */
    public static final String KEY_NOT_SELECT_HUMAN_NUM = "NOT_SELECT_HUMAN_NUM";

    /**
     * 下载实况的sessionId
     */
    public static final String DOWNLOAD_LIVE_SESSION_ID = "download_live_sessionId";
}
