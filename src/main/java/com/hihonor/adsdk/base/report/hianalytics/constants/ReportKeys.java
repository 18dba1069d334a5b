/*
 * Collects the string keys that ad event reports store their values under, with a nested ExtraKeys
 * group of camel-case names. Most values are lower snake_case, but some are upper case or camel
 * case, so code that reads or writes a report has to match the exact string rather than the
 * constant name. A few constants share one string, such as COST_TIME and COST_TIME_2, which makes
 * them interchangeable as keys. The video report classes write item_pos, msg, type, player_source,
 * play_action, ad_player_type and the buffering and start timings under these keys.
 */
package com.hihonor.adsdk.base.report.hianalytics.constants;

/**
 * 广告事件上报常量
 */
public interface ReportKeys {

    /**
     * The one-letter constants T, P and S hold the lower-case strings "t", "p" and "s". They are
     * separate from T1 to T15 further down, which carry a number suffix.
     */
    String T = "t";

    String P = "p";

    String S = "s";

    String ID = "id";

    String TIME_CHAIN = "time_chain";

    /**
     * COST_TIME_2 further down holds the same "cost_time" string, so either constant addresses one
     * entry.
     */
    String COST_TIME = "cost_time";

    String SUPPORT_UNLOCK_FREE = "support_unlock_free";

    String START_PICTURE_IN_PICTURE = "start_picture_in_picture";

    String LOAD_URL = "load_url";

    String DEVELOPERS_EXTRA_JSON = "developers_extra_json";

    /**
     * The video reports fill this from VideoReportBean.getPlayerSource(), converted with
     * String.valueOf.
     */
    String PLAYER_SOURCE = "player_source";

    String ERROR_TYPE = "error_type";

    /**
     * Written by VideoStartReport from the bean's getVideoStarDuration().
     */
    String PREPARE_TIME = "prepare_time";

    /**
     * Written by VideoStartReport as SystemClock.elapsedRealtime() minus PlayTrace.startRealtime,
     * taken at the moment the report object is built.
     */
    String TOTAL_START_TIME = "total_start_time";

    String START_TO_RELEASE_TIME = "start_to_release_time";

    String BUFFER_POSITION = "buffer_position";

    String BUFFER_PERCENT = "buffer_percent";

    String PRELOAD_TCP_STATUS = "preload_tcp_status";
    String BRAND_TYPE = "brand_type";

    String SAME_SHOW = "same_show";
    String SORT_TYPE = "sort_type";
    String SORT_RESULT = "sort_result";

    String AD_COUNT = "ad_count";

    /**
     * Plain key "code". MacroKeys.CODE is the separate token "__CODE__", and CODE_1 below is the
     * separate key "code_1".
     */
    String CODE = "code";

    /**
     * 媒体侧传入的合作伙伴ID
     */
    String THIRD_APP_ID = "third_app_id";

    /**
     * The AD_OUT_TIME_* keys and AD_FILTERING_LIST use upper-case values equal to their own
     * constant names, unlike the snake_case keys around them, so a lookup must use that exact
     * casing.
     */
    String AD_OUT_TIME_CLOUD = "AD_OUT_TIME_CLOUD";
    String AD_OUT_TIME_MEDIA = "AD_OUT_TIME_MEDIA";
    String AD_OUT_TIME_DECISION = "AD_OUT_TIME_DECISION";
    String AD_OUT_TIME_CONSUME_CLOUD = "AD_OUT_TIME_CONSUME_CLOUD";
    String AD_OUT_TIME_CONSUME_CLIENT = "AD_OUT_TIME_CONSUME_CLIENT";
    String AD_OUT_TIME_REQ_TIME = "AD_OUT_TIME_REQ_TIME";
    String AD_OUT_TIME_RES_TIME = "AD_OUT_TIME_RES_TIME";
    String AD_OUT_TIME_OUT_CURRENT_TIME = "AD_OUT_TIME_OUT_CURRENT_TIME";

    /**
     * Holds camel-case variants of several top-level keys. ReportKeys.INSTALL_TYPE is
     * "install_type" but ReportKeys.ExtraKeys.INSTALL_TYPE is "installType", and the same split
     * holds for CLICK_SUB_TYPE, DP_METHOD, RESUME_TIME, CURRENT_PERCENT and CURRENT_SECOND. Inside
     * ExtraKeys the simple name resolves to the nested constant, so the outer one needs the
     * ReportKeys prefix there.
     */
    interface ExtraKeys {
        String COMPONENT_POSITION = "componentPosition";
        String ELEMENT_POSITION = "elementPosition";
        String INSTALL_TYPE = "installType";
        String CLICK_SUB_TYPE = "clickSubType";
        String DP_TYPE = "dpType";
        String SCENE = "scene";

        String RESUME_TIME = "resumeTime";

        String CURRENT_PERCENT = "currentPercent";

        String CURRENT_SECOND = "currentSecond";

        String DP_METHOD = "dpMethod";
    }

    String AD_FILTERING_LIST = "AD_FILTERING_LIST";

    /**
     * T1 to T14 are numbered keys with the values "t1" to "t14". T15 follows after
     * REUSE_CONNECTION and FIRST_AD_REQUEST, and T13_T6 names the combined key "t13_t6".
     */
    String T1 = "t1";
    String T2 = "t2";
    String T3 = "t3";
    String T4 = "t4";
    String T5 = "t5";
    String T6 = "t6";
    String T7 = "t7";
    String T8 = "t8";
    String T9 = "t9";
    String T10 = "t10";
    String T11 = "t11";
    String T12 = "t12";
    String T13 = "t13";
    String T14 = "t14";
    String T13_T6 = "t13_t6";
    /**
     * These two mix cases ("t10_callEnd", "callEnd_onResult"), so the exact string must be kept
     * when matching them.
     */
    String T10_CALL_END = "t10_callEnd";
    String CALL_END_ON_RESULT = "callEnd_onResult";
    /**
     * 建连时间上报相关字段
     */
    String REUSE_CONNECTION = "reuse_connection";
    String FIRST_AD_REQUEST = "first_ad_request";
    String T15 = "t15";

    String LOCATION_PERMISSION = "location_permission";
    String INSTALL_LIST_PERMISSION = "install_list_permission";
    String HW_OAID_LIMIT = "hw_oaid_limit";

    String HN_OAID_LIMIT = "hn_oaid_limit";


    String LOAD_ACTION = "load_action";

    String REWARD_EVENT = "reward_event";

    String PLAY_ACTION = "play_action";

    /**
     * 卡顿净下发次数
     */
    String BUFFER_TIMES = "buffer_times";

    /**
     * 是否建立成功连成功， 或重连成功
     */
    String BC = "bc";

    /**
     * 建连超时时间
     */
    String CTOUT = "ctout";

    /**
     * 获取首帧头时间
     */
    String FRHBT = "frhbt";

    /**
     * 获取首帧体时间
     */
    String FRBBT = "frbbt";

    /**
     * 播放追踪信息
     */
    String PTRACE = "ptrace";

    /**
     * These are the snake_case counterparts of ExtraKeys.CURRENT_SECOND and
     * ExtraKeys.CURRENT_PERCENT, which hold "currentSecond" and "currentPercent".
     */
    String CURRENT_SECOND = "current_second";
    String CURRENT_PERCENT = "current_percent";

    String SCENES = "scenes";

    String RESUME_TIME = "resume_time";

    /**
     * VideoReport sets this on every video report. The value comes from the bean's player type, or
     * from PlayerVersion.getPlayerType() when the bean is null.
     */
    String AD_PLAYER_TYPE = "ad_player_type";

    String WECHAT_VERSION = "wechat_version";

    String WECHAT_SDK_VERSION = "wechat_sdk_version";

    /**
     * Only the VideoBufferReport constructor that takes playProgress writes this key.
     */
    String PLAY_PROGRESS = "play_progress";

    String REWARD_ACTION = "reward_action";

    String LANDING_PAGE_TYPE = "landing_page_type";

    String NEW_LANDING_PAGE_TYPE = "new_landing_page_type";

    String UNINSTALLE_FILTER = "uninstalle_filter";

    /**
     * Differs from both ExtraKeys.INSTALL_TYPE ("installType") and MacroKeys.INSTALL_TYPE
     * ("__INSTALL_TYPE__").
     */
    String INSTALL_TYPE = "install_type";

    String AD_OUT_MAX_SENSOR = "ad_out_max_sensor";

    String SDK_CHANNEL = "sdk_channel";

    String MAIN_PAGE = "main_page";

    String JUMP_TIMES = "jump_times";

    String CLICK_TIMES = "click_times";

    String DETAIL_TYPE = "detail_type";

    String TRACK_EVENT = "track_event";

    String TRACK_RECORD_ID = "track_record_id";

    String START_TYPE = "start_type";

    String URL_TYPE = "url_type";

    /**
     * TRACKURL further down is a separate key, "trackurl" with no underscore, so the two do not
     * collide.
     */
    String TRACK_URL = "track_url";

    String TRACK_EVENT_TYPE = "track_event_type";

    String AUTO_OPEN = "auto_open";

    String ABTEST_ID = "abtest_id";

    String DATA_SOURCE = "data_source";

    String MULTIPLE_REQUESTS_ID = "multiple_requests_id";

    String SUPPORT_APP_DATA = "support_app_data";

    String CODE_1 = "code_1";

    String REQUEST_STATUS = "request_status";

    /**
     * Holds the same "scenes" string as SCENES, so both constants address one entry.
     */
    String SCENES_2 = "scenes";

    String RESERVE_STATE = "reserve_state";

    String ACTION_TYPE = "action_type";

    String OPER_TYPE = "oper_type";

    String DELETE_TYPE = "delete_type";

    String PROMOTION_PURPOSE = "promotion_purpose";

    String FOLD_STATUS = "fold_status";

    String PKG_TYPE = "pkg_type";

    String FOLD_ASSETS = "fold_assets";

    String ADDRESS = "address";

    String MEDIA_EXT = "media_ext";

    String GEO = "geo";

    String TASK_NAME = "task_name";

    String PROVIDER = "provider";

    String TASK_WAIT_TIME = "task_wait_time";

    /**
     * One of the few camel-case values at the top level: "dataType", not "data_type".
     */
    String DATA_TYPE = "dataType";

    String TASK_EXECUTE_TIME = "task_execute_time";

    String KEY_TERMS = "key_terms";

    String TASK_WAIT_LIMIT = "task_wait_limit";

    String INDEX = "index";

    String TASK_EXECUTE_LIMIT = "task_execute_limit";

    String BUTTON_DOWNLOAD_MODE = "button_download_mode";

    String THREAD_NAME = "thread_name";

    String GRAPHIC_DOWNLOAD_MODE = "graphic_download_mode";

    String RESOURCE_CACHE_FINISH = "resource_cache_finish";

    String TITLE_DESC_DOWNLOAD_MODE = "title_desc_download_mode";

    String IS_VIDEO_COVER = "is_video_cover";

    String ICON_DOWNLOAD_MODE = "icon_download_mode";

    String IMAGE_LOAD_TYPE = "image_load_type";

    String CLICK_AREA = "click_area";

    String IS_AD_EXPIRED = "is_ad_expired";

    String RESULT = "result";

    String AD_EXPIRATION_TIME = "ad_expiration_time";

    String SORT = "sort";

    String SHAKE_MODE = "shake_mode";

    String DATA_COUNT = "data_count";

    String SHAKE_ANGLE = "shake_angle";

    String EVENT_TIME = "event_time";

    String SHAKE_ACC = "shake_acc";

    String COUNT = "count";

    String SHAKE_DURATION = "shake_duration";

    String STAGE = "stage";

    String AXIS_ANGLE_X = "axis_angle_x";

    String RENDER_TYPE = "render_type";

    String AXIS_ANGLE_Y = "axis_angle_y";

    String SET_TIME = "set_time";

    String AXIS_ANGLE_Z = "axis_angle_z";

    String SHOW_TIME = "show_time";

    String IS_CACHE = "is_cache";

    String CLOSED_ACTION = "closed_action";

    String CHANNEL_REPORT = "channel_report";

    String DN_COMPONENT_STYLE = "dn_component_style";

    String SHOW_AREA = "show_area";

    String DP_METHOD = "dp_method";

    String VIBRATION_REMINDER = "vibration_reminder";

    String REWARD_SOURCE = "reward_source";

    String TRIGGER_AREA = "trigger_area";

    String PACKAGE_NAME = "package_name";

    String PACKAGE_VERSION_CODE = "package_version_code";

    String PACKAGE_VERSION_NAME = "package_version_name";

    String EXCEPTION_MESSAGE = "exception_message";

    String EXCEPTION_CLASS_NAME = "exception_class_name";

    String MODEL = "model";

    String SCREEN_WIDTH = "screen_width";

    String SCREEN_HEIGHT = "screen_height";

    String OS_VERSION = "os_version";

    String NETWORK_TYPE = "network_type";

    String LANGUAGE = "language";

    String MAGICUI_VERSION = "magicui_version";

    String ROM_VERSION = "rom_version";

    /**
     * The video reports put a stage number here: 0 for play, 1 for start, 3 for buffering and 4
     * for stop.
     */
    String TYPE = "type";

    String TRACKURL = "trackurl";

    /**
     * The video reports store the whole VideoReportBean, serialized by JsonUtils.toJson, under
     * this key.
     */
    String MSG = "msg";

    String ERR_BODY = "err_body";

    String INSTALL_LIST = "install_list";

    String CITY = "city";

    String IS_RECOMMEND = "is_recommend";

    String SDK_TYPE = "sdk_type";

    String PHONE_MEMORY_SIZE = "phone_memory_size";

    String EX_TIME = "ex_time";

    /**
     * 广告点击区域(type=1)
     */
    String TYPE_1 = "type_1";

    /**
     * 广告点击行为(按钮、label)
     */
    String TYPE_2 = "type_2";
    String EVENT_ID = "event_id";

    /**
     * A value rather than a key: the string "1".
     */
    String VALUE_ONE = "1";

    String MEDIA_AD_TYPE = "media_ad_type";

    String AD_TYPE = "ad_type";

    String LOAD_TYPE = "load_type";

    String ADUNIT_ID = "adunit_id";

    String SWITCH_SHAKE = "switch_shake";

    String REQUEST_ID = "request_id";


    String CLICK_TYPE = "click_type";

    String CLICK_SUB_TYPE = "click_sub_type";


    String MEDIA_REQUEST_ID = "media_request_id";

    /**
     * The video reports fill this with String.valueOf(baseAd.getSequence()).
     */
    String ITEM_POS = "item_pos";

    String BUTTON = "button";

    String AD_ID = "ad_id";

    String APP_PACKAGE = "app_package";

    String APP_VERSION = "app_version";

    String CHANNEL_INFO = "channel_info";

    String THIRD_PLATFORM_ID = "third_platform_id";

    String TIME_OUT_MESSAGE = "time_out_message";

    String ERROR_CODE = "error_code";

    String ERROR_MSG = "error_msg";

    String MEDIA_ID = "media_id";

    /**
     * This is the lower-case key "gaid", while the macro form is MacroKeys.GAID, "__GAID__". OAID
     * below pairs the same way with MacroKeys.OAID.
     */
    String GAID = "gaid";

    String OAID = "oaid";

    String COUNTRY_CODE = "country_code";

    String SDK_VERSION_CODE = "sdk_version_code";

    String SDK_VERSION_NAME = "sdk_version_name";

    /**
     * 为 cost_time
     */
    String COST_TIME_2 = "cost_time";

    /**
     * 互动形象    弹屏曝光次数上限
     */
    String INTERACT_EXPOSURE_LIMIT = "interact_exposure_limit";

    /**
     * 互动形象    弹屏曝光次数
     */
    String INTERACT_EXPOSURE_TIMES = "interact_exposure_times";

    /**
     * 互动形象    弹屏间隔
     */
    String INTERACT_DISPLAY_INTERVAL = "interact_display_interval";

    /**
     * 互动形象    弹屏间隔限制
     */
    String INTERACT_DISPLAY_INTERVAL_LIMIT = "interact_display_interval_limit";

    /**
     * 是否契约屏幕
     */
    String IS_CONTRACT = "is_contract";

    /**
     * 延时显示像素点区域
     */
    String SHOW_EFFECT_AREA = "show_effect_area";

    /**
     * 延时显示时间点
     */
    String SHOW_EFFECT_TIME = "show_effect_time";

    /**
     * 本次行为数据大小
     */
    String BEHAVIOR_DATA_SIZE = "behavior_data_size";

    /**
     * 缓存的行为数据总和
     */
    String MAX_USER_DATA_SIZE = "max_user_data_size";

    /**
     * 主机host
     */
    String HOST = "host";
    /**
     * 缓存ttl
     */
    String TTL = "ttl";

    /**
     * appkey是否为空
     */
    String APPKEY_IS_NULL = "appkey_is_null";

    /**
     * 快应用广告子类型
     */
    String AD_SUB_TYPE = "ad_sub_type";

    /**
     * 广告小程序信息
     */
    String MINI_PROGRAM_EXT_DATA = "mini_program_ext_data";

    /**
     * 应用ID  app ID
     */
    String APP_ID = "app_id";

    /**
     * 快应用类型   quick_app_type
     */
    String QUICK_APP_TYPE = "quick_app_type";

    /**
     * rpk包的名称 （含后缀名）    rpk_package
     */
    String RPK_PACKAGE = "rpk_package";

    /**
     * 广告特殊边框标识   ad_special
     */
    String AD_SPECIAL = "ad_special";

    /**
     *   模板id  ad_dynamic_template_id
     */
    String AD_DYNAMIC_TEMPLATE_ID = "ad_dynamic_template_id";
}
