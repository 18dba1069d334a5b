/*
 * Key names for the string-to-string maps that analytics reports carry. Each constant is an
 * implicit public static final String and is written into the map exactly as spelled, so a changed
 * value becomes a different field on the receiving side. Most keys are lower snake_case, but some
 * are upper case or camelCase and must be kept as they are. ReportCommonFilter fills a fixed
 * subset of these keys on each fill call, and the nested ReportExtraKeys holds camelCase names for
 * a separate set of extra fields.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.constant;

/**
 * 上报字段key常量
 */
public interface ReportParamKeys {
    /**
     * Set by ReportCommonFilter.fill to its eventId argument. It sets T next to it, either to a
     * formatted timestamp or to an empty string when no date format is available.
     */
    String EVENT_ID = "event_id";
    String T = "t";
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
    String T15 = "t15";
    /**
     * Joined names such as t13_t6 and t10_callEnd are keys in their own right; nothing in this
     * code derives them from the single keys.
     */
    String T13_T6 = "t13_t6";
    String T10_CALL_END = "t10_callEnd";
    /**
     * This key mixes camelCase and underscores, and keys are matched as exact strings, so its case
     * must not be normalised.
     */
    String CALL_END_ON_RESULT = "callEnd_onResult";
    String P = "p";
    String S = "s";
    String ID = "id";

    // 公共上报字段
    // 请求的唯一ID
    String REQUEST_ID = "request_id";
    // 广告类型
    String AD_TYPE = "ad_type";
    String LOAD_TYPE = "load_type";
    // Sdk版本号
    String SDK_VERSION_CODE = "sdk_version_code";
    String SDK_VERSION_NAME = "sdk_version_name";
    // app包名
    String APP_PACKAGE = "app_package";
    // 媒体ID
    String MEDIA_ID = "media_id";
    // 广告单元ID
    String ADUNIT_ID = "adunit_id";
    String APPKEY_IS_NULL = "appkey_is_null";
    // 系统OAID
    String OAID = "oaid";
    String HW_OAID_LIMIT = "hw_oaid_limit";
    String HN_OAID_LIMIT = "hn_oaid_limit";
    String THIRD_APP_ID = "third_app_id";
    String THIRD_AD_UNIT_ID = "third_ad_unit_id";
    String THIRD_PLATFORM_ID = "third_platform_id";
    // 应用版本号
    String APP_VERSION = "app_version";
    // rom版本号
    String ROM_VERSION = "rom_version";
    // 系统版本
    String OS_VERSION = "os_version";
    // 物品位置
    String ITEM_POS = "item_pos";
    // 请求状态
    String REQUEST_STATUS = "request_status";
    // 广告数目
    String AD_COUNT = "ad_count";
    // 渠道信息
    String CHANNEL_INFO = "channel_info";
    // 错误码
    String ERROR_CODE = "error_code";
    // 错误描述
    String ERROR_MSG = "error_msg";
    String ERROR_TYPE = "error_type";
    String TIME_OUT_MESSAGE = "time_out_message";
    // 广告ID
    String AD_ID = "ad_id";
    /**
     * ReportCommonFilter always writes "4" under this key, taken from its SDK_TYPE_VALUE constant.
     */
    String SDK_TYPE = "sdk_type";
    /**
     * Unlike most keys, this value is upper case and identical to the constant name, and it is
     * sent that way.
     */
    String AD_FILTERING_LIST = "AD_FILTERING_LIST";
    // 广告在广告列表的位置
    String INDEX = "index";
    String COUNT = "count";
    String MEDIA_REQUEST_ID = "media_request_id";
    String MULTIPLE_REQUESTS_ID = "multiple_requests_id";
    String IS_CACHE = "is_cache";
    String SDK_CHANNEL = "sdk_channel";
    String CODE_1 = "code_1";
    String STAGE = "stage";
    String RESULT = "result";
    String LANGUAGE = "language";
    String COST_TIME = "cost_time";
    String CODE = "code";
    String MSG = "msg";
    String CITY = "city";
    String GEO = "geo";
    String ADDRESS = "address";
    String COUNTRY_CODE = "country_code";
    // 媒体广告类型
    String MEDIA_AD_TYPE = "media_ad_type";


    String REWARD_SOURCE = "reward_source";
    /**
     * dataType is camelCase while the neighbouring data_source is snake_case; they are different
     * keys.
     */
    String DATA_TYPE = "dataType";
    String DATA_SOURCE = "data_source";
    String ERR_BODY = "err_body";
    String DETAIL_TYPE = "detail_type";
    String CLICK_TYPE = "click_type";
    String SWITCH_SHAKE = "switch_shake";
    String TYPE = "type";
    String TYPE_1 = "type_1";
    String TYPE_2 = "type_2";
    String DEVELOPERS_EXTRA_JSON = "developers_extra_json";
    String BUTTON = "button";
    String ACTION_TYPE = "action_type";
    String SCENES = "scenes";
    /**
     * SCENES_LIST has the same value as SCENES, so both constants address one map entry, and a put
     * through either replaces what the other stored.
     */
    String SCENES_LIST = "scenes";
    String DN_COMPONENT_STYLE = "dn_component_style";

    String AGG_AD_INIT_RESULT = "agg_ad_init_result";

    String CLICK_SUB_TYPE = "click_sub_type";
    String SHOW_TIME = "show_time";
    String SET_TIME = "set_time";
    String CLOSED_ACTION = "closed_action";
    String DP_METHOD = "dp_method";
    String REWARD_EVENT = "reward_event";
    String REWARD_ACTION = "reward_action";

    /**
     * The ad timeout group uses upper-case values except ad_out_max_sensor, which is lower case;
     * each one must be sent with its exact case.
     */
    String AD_OUT_TIME_CLOUD = "AD_OUT_TIME_CLOUD";
    String AD_OUT_TIME_MEDIA = "AD_OUT_TIME_MEDIA";
    String AD_OUT_TIME_OUT_CURRENT_TIME = "AD_OUT_TIME_OUT_CURRENT_TIME";
    String AD_OUT_TIME_DECISION = "AD_OUT_TIME_DECISION";
    String AD_OUT_MAX_SENSOR = "ad_out_max_sensor";
    String AD_OUT_TIME_REQ_TIME = "AD_OUT_TIME_REQ_TIME";
    String AD_OUT_TIME_RES_TIME = "AD_OUT_TIME_RES_TIME";
    String AD_OUT_TIME_CONSUME_CLOUD = "AD_OUT_TIME_CONSUME_CLOUD";
    String AD_OUT_TIME_CONSUME_CLIENT = "AD_OUT_TIME_CONSUME_CLIENT";


    String IS_AD_EXPIRED = "is_ad_expired";
    String AD_EXPIRATION_TIME = "ad_expiration_time";

    String PROVIDER = "provider";
    String TASK_NAME = "task_name";
    String THREAD_NAME = "thread_name";
    String TASK_EXECUTE_TIME = "task_execute_time";
    String TASK_EXECUTE_LIMIT = "task_execute_limit";
    String TASK_WAIT_TIME = "task_wait_time";
    String TASK_WAIT_LIMIT = "task_wait_limit";

    String SHAKE_DURATION = "shake_duration";
    String SHAKE_MODE = "shake_mode";
    String SHAKE_ANGLE = "shake_angle";
    String SHAKE_ACC = "shake_acc";
    String AXIS_ANGLE_X = "axis_angle_x";
    String AXIS_ANGLE_Y = "axis_angle_y";
    String AXIS_ANGLE_Z = "axis_angle_z";
    String EXCEPTION_MESSAGE = "exception_message";
    String EXCEPTION_CLASS_NAME = "exception_class_name";

    /**
     * ReportCommonFilter puts this key before any other common field, so in a fresh map it comes
     * first in insertion order.
     */
    String GAID = "gaid";

    String DELETE_TYPE = "delete_type";
    String UNINSTALLE_FILTER = "uninstalle_filter";
    String INSTALL_LIST = "install_list";
    String INSTALL_LIST_PERMISSION = "install_list_permission";
    String LOCATION_PERMISSION = "location_permission";
    String MODEL = "model";
    String PHONE_MEMORY_SIZE = "phone_memory_size";
    String IS_RECOMMEND = "is_recommend";
    /**
     * ReportCommonFilter fills package_name and package_version_code from ReportAppInfo.
     * package_version_name is not among the fields it writes.
     */
    String PACKAGE_NAME = "package_name";
    String PACKAGE_VERSION_CODE = "package_version_code";
    String PACKAGE_VERSION_NAME = "package_version_name";


    String SORT = "sort";

    String CLICK_TIMES = "click_times";
    String JUMP_TIMES = "jump_times";
    /**
     * ReportCommonFilter fills screen_height and screen_width with the DeviceUtils values, turned
     * into strings by concatenating an empty string.
     */
    String SCREEN_HEIGHT = "screen_height";
    String SCREEN_WIDTH = "screen_width";
    String MAGICUI_VERSION = "magicui_version";
    String BRAND_TYPE = "brand_type";
    String TIME_CHAIN = "time_chain";
    String EX_TIME = "ex_time";
    String URL_TYPE = "url_type";
    String ABTEST_ID = "abtest_id";
    String MEDIA_EXT = "media_ext";
    String DATA_COUNT = "data_count";
    String SORT_TYPE = "sort_type";
    String SORT_RESULT = "sort_result";
    String EVENT_TIME = "event_time";
    String THIRD_AD_LEVEL = "THIRD_AD_LEVEL";
    /**
     * FLAG_ONE holds the value "1" rather than a field name, even though it sits among the keys.
     */
    String FLAG_ONE = "1";
    String PROMOTION_PURPOSE = "promotion_purpose";

    String INSTALL_TYPE = "install_type";
    String START_TYPE = "start_type";
    /**
     * Filled by ReportCommonFilter with the DeviceUtils network type as a string, alongside
     * language, install_type, is_recommend and sdk_type.
     */
    String NETWORK_TYPE = "network_type";
    String SUPPORT_APP_DATA = "support_app_data";
    String SUPPORT_UNLOCK_FREE = "support_unlock_free";
    String AUTO_OPEN = "auto_open";
    String TRACKURL = "trackurl";
    String TRACK_EVENT = "track_event";
    String OPER_TYPE = "oper_type";
    String KEY_TERMS = "key_terms";
    String BUTTON_DOWNLOAD_MODE = "button_download_mode";
    String GRAPHIC_DOWNLOAD_MODE = "graphic_download_mode";
    String LOAD_URL = "load_url";
    String LOAD_ACTION = "load_action";
    String TOTAL_START_TIME = "total_start_time";
    String TRACK_RECORD_ID = "track_record_id";
    String FOLD_STATUS = "fold_status";
    String RESERVE_STATE = "reserve_state";
    String FOLD_ASSETS = "fold_assets";
    String MAIN_PAGE = "main_page";
    String LANDING_PAGE_TYPE = "landing_page_type";
    String NEW_LANDING_PAGE_TYPE = "new_landing_page_type";
    String PKG_TYPE = "pkg_type";
    String PLAY_ACTION = "play_action";
    String PLAYER_SOURCE = "player_source";
    String WECHAT_VERSION = "wechat_version";
    String WECHAT_SDK_VERSION = "wechat_sdk_version";
    String AD_PLAYER_TYPE = "ad_player_type";
    String START_TO_RELEASE_TIME = "start_to_release_time";
    String PREPARE_TIME = "prepare_time";
    String PLAY_PROGRESS = "play_progress";
    String RESUME_TIME = "resume_time";
    String CURRENT_SECOND = "current_second";
    String CURRENT_PERCENT = "current_percent";
    String BUFFER_PERCENT = "buffer_percent";
    String BUFFER_POSITION = "buffer_position";
    String START_PICTURE_IN_PICTURE = "start_picture_in_picture";
    //渲染类型
    String RENDER_TYPE = "render_type";
    //TCP预建联结果
    String PRELOAD_TCP_STATUS = "preload_tcp_status";
    String RESOURCE_CACHE_FINISH = "resource_cache_finish";

    /**
     * grsCostTime is camelCase, unlike the snake_case cost_time key above.
     */
    String GRS_COST_TIME = "grsCostTime";

    /**
     * Nested interfaces are implicitly public and static, so these are reached as
     * ReportParamKeys.ReportExtraKeys. Several repeat outer keys in camelCase, such as
     * currentSecond beside current_second, and the two spellings are different keys.
     */
    interface ReportExtraKeys {
        String SCENE = "scene";
        String ELEMENT_POSITION = "elementPosition";
        String COMPONENT_POSITION = "componentPosition";
        String CURRENT_SECOND = "currentSecond";
        String RESUME_TIME = "resumeTime";
        String CLICK_SUB_TYPE = "clickSubType";
        String CURRENT_PERCENT = "currentPercent";
        String DP_METHOD = "dpMethod";
        String DP_TYPE = "dpType";
        String INSTALL_TYPE = "installType";
    }
}
