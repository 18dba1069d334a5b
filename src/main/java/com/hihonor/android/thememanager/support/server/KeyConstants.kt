/*
 * Holds the string keys the server classes use to read request Bundles and build results, grouped
 * loosely by feature. Each one is a compile-time const, so call sites inline its value, and
 * changing a string changes which Bundle entry is read or written.
 */
package com.hihonor.android.thememanager.support.server

object KeyConstants {

    /**
     * Read with Bundle.getInt in EffectiveThemeStatusServer, where an absent entry yields 0.
     */
    const val KEY_RESOURCE_TYPE = "resource_type"

    /**
     * Same string as KEY_RESOURCE_TYPE, so both names address the same Bundle entry.
     */
    const val RES_TYPE = "resource_type"

    const val KEY_CODE = "code"

    const val KEY_MSG = "msg"

    const val KEY_DATA = "data"

    /**
     * KEY_TYPE, KEY_MOD and KEY_SMOD are read together by EffectiveThemeStatusServer and combined
     * into one product id.
     */
    const val KEY_TYPE = "type"

    const val KEY_MOD = "mod"

    const val KEY_SMOD = "smod"

    const val KEY_SERVICE_ID_LIST = "service_id_list"

    const val KEY_SERVICE_ID = "service_id"

    const val KEY_TITLE = "title"

    const val KEY_DESIGNER = "designer"

    const val KEY_PAGE_SIZE = "page_size"

    const val KEY_PAGE_NUM = "page_num"

    const val KEY_REPORT_TYPE = "report_type"

    const val KEY_POSITION = "report_position"

    const val KEY_BUSINESS = "business"

    const val KEY_TAG = "tag"

    // 下载keys
    const val KEY_DOWNLOAD_KEYS = "download_keys"

    // 当前任务进度
    const val KEY_PROGRESS = "progress"

    // 需要显示进度展示的key
    const val KEY_PROGRESS_ENABLE = "progress_enable"

    const val KEY_REFRESH = "refresh"

    const val KEY_NEED_VIP = "need_vip"
    /**
     * Differs from SLOT_ID ("slotId"), so a value stored under one is not found under the other.
     */
    const val KEY_SLOT_ID = "slot_id"

    const val KEY_ENABLE_PERMISSION_CHECK = "enable_permission_check"
    const val KEY_ENABLE_TIMEOUT_CHECK = "enable_timeout_check"
    const val KEY_ENABLE_FORWARD_OLD_METHOD = "enable_forward_old_method"
    const val KEY_OLD_METHOD_FORWARD = "old_method_forward"
    const val KEY_ACTION = "action"
    const val KEY_TIMEOUT = "timeout"
    const val KEY_CALLBACK = "callback"

    const val SPRITE_RESULT_CODE = "sprite_result_code"
    const val SPRITE_RESULT = "sprite_result"

    // 主题应用状态返回 imageUrl
    const val KEY_IMAGE_URL = "image_url"

    const val KEY_SP_KEY = "sp_key"

    // 支持请求的最小版本
    const val KEY_MIN_SUPPORT_VERSION = "min_support_version"
    const val KEY_VIDEO_RING_PATH = "video_ring_path"

    const val KEY_IS_CIYUAN_DYNAMIC_WP = "is_ciyuan_dynamic_wp"

    // 语音精灵是否有预览数据
    const val HAS_SPRITE_DATA = "has_sprite_data"

    // 来电秀应用后是否阻止启动来电秀选择页面
    const val KEY_SKIP_LOADS_ITEM = "skip_loads_item"

    // 是否通知桌面状态更新
    const val KEY_NOTIFY_LAUNCHER_STATUS = "key_notify_launcher_status"

    // 预加载图片被保护的时长
    const val KEY_MAX_PRE_IMAGE_LIFECYCLE = "max_pre_image_lifecycle"

    // 预加载图片存储的最大值
    const val KEY_MAX_PRE_IMAGE_CACHE_SIZE = "max_pre_image_size"

    // 语音精灵展示过期值
    const val KEY_SHOW_SPRITE_EXPIRED_LOADING = "sprite_expired_loading"

    // 合集id
    const val KEY_COLLECTION_ID = "collection_id"

    // 收费标识
    const val KEY_CHARGE_FLAG = "charge_flag"

    // 推荐、榜单 游标
    const val KEY_CURSOR = "cursor"

    // 榜单 游标
    const val KEY_RANK_CURSOR = "rankCursor"

    const val KEY_HI_TOP_ID = "hi_top_id"

    // 归属与桌面图标的关联的主题包名
    const val KEY_PACKAGE_NAME = "package_name"

    const val KEY_AUTHOR = "author"
    const val KEY_MAP = "map"

    /**
     * From here some values switch to camelCase, so a key cannot be derived from its constant name
     * by lowercasing.
     */
    const val KEY_IS_REPORT_NOW = "isReportNow"

    // 主题VIP应用场景：用户身份
    const val KEY_ADD_USER_TYPE = "addUserType"

    // 桌面需要获取摆件
    const val KEY_NEED_GET_SLOT = "needGetSlot"

    const val KEY_KEEP_UNLOCK = "isKeepUnlock"

    // 是否可更新标记位
    const val KEY_UPDATEABLE = "isUpdateable"

    const val RELATION_MENU_ID = "relationMenuId"

    // slotId 的新key
    const val SLOT_ID = "slotId"

    /**
     * These two values carry the key_ prefix inside the string itself, unlike most keys above.
     */
    const val KEY_WALLPAPER_THUMBNAIL_TYPE = "key_wallpaper_thumbnail_type"
    const val KEY_WALLPAPER_THUMBNAIL_RES = "key_wallpaper_thumbnail_res"

    const val KEY_KEY = "key"

    const val KEY_PATH = "path"

    const val KEY_VERSION = "version"
}
