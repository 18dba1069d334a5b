/*
 * Collects the shared names and codes for talking to the theme ContentProvider. These cover its
 * authority and URIs, the bundle keys and call-method names, the resource types, the paging
 * defaults and the error codes. The URI constants are built from AUTHORITY at compile time, so
 * changing AUTHORITY moves every URI with it.
 */
package com.hihonor.android.thememanager.support

object Constants {
    const val AUTHORITY = "com.hihonor.android.thememanager.ThemeCallContentProvider"

    const val URI = "content://$AUTHORITY"

    const val RESOURCE_URI = "$URI/resource"

    const val THUMBNAIL_URI = "$URI/thumbnail"

    const val KEY_TAG = "tag"
    const val KEY_URI_PARAM_CODE = "code"
    const val KEY_URI_PARAM_HITOP_ID = "hiTopId"
    const val KEY_URI_PARAM_COLLECTION_ID = "collectionId"
    const val KEY_URI_PARAM_RESOURCE_URI = "resourceUri"
    const val KEY_RESOURCE_TYPE = "key_resource_type"
    const val KEY_PACKAGE_NAME = "key_package_name"
    const val KEY_HITOP_ID = "key_hitop_id"
    const val KEY_COLLECTION_ID = "key_collection_id"
    const val KEY_DOWNLOAD_RESULT = "key_download_result"
    const val KEY_DOWNLOAD_THUMBNAIL_RESULT = "key_download_result"
    const val KEY_QUERY_RESULT = "key_query_result"
    const val ERROR_CODE = "error_code"
    const val ERROR_MSG = "error_msg"
    const val KEY_CURSOR = "cursor"
    const val KEY_CHARGE_FLAG = "charge_flag"
    const val KEY_PAGE_SIZE = "page_size"
    /**
     * Paging starts at cursor 0 and returns 9 items when no page size is supplied.
     */
    const val START_CURSOR = 0
    const val DEFAULT_PAGE_SIZE = 9

    const val KEY_LOCAL_FILE_URI = "key_local_file_uri"

    /**
     * These are method names for ContentProvider.call, not URI paths.
     */
    const val METHOD_QUERY_THEME_DATA = "query_theme_resource"
    const val METHOD_DOWNLOAD_THEME_RESOURCE = "download_theme_resource"
    const val METHOD_DOWNLOAD_THEME_THUMBNAIL = "download_theme_thumbnail"
    const val RESOURCE_TYPE_WALLPAPER = 1
    const val RESOURCE_TYPE_MAGIC_LOCK_SCREEN = 2
    const val RESOURCE_TYPE_THEME = 4
    const val RESOURCE_TYPE_PRESET_THEME = 104
    const val RESOURCE_TYPE_MAGIC_CUSTOM = 105
    const val SUPPORT_RESOURCE_TYPE = 3
    /**
     * Update flags are the strings "1" and "0", not integers, so compare them as text.
     */
    const val UPDATE_FLAG_NEW = "1"
    const val UPDATE_FLAG_NONE = "0"

    /**
     * The codes group by leading digits: 10xxx covers agreement and network problems, 20xxx mostly
     * covers argument and permission checks, and 30xxx covers cloud and download failures.
     */
    object ErrorCode {
        /**
         * 成功（或获取成功）
         */
        const val SUCCESS = 0
        const val NOT_SIGN_AGREEMENT = 10001
        const val NETWORK_ERROR = 10002
        const val ILLEGAL_ARGUMENT_TYPE = 20001
        const val ILLEGAL_ARGUMENT_CHARGE_FLAG = 20002
        const val ILLEGAL_ARGUMENT_CURSOR = 20003
        const val ILLEGAL_ARGUMENT_PAGE_SIZE = 20004
        const val ILLEGAL_ARGUMENT_NONE = 20005
        const val ILLEGAL_ARGUMENT_COLLECTION_ID_ERROR = 20007
        const val ILLEGAL_ARGUMENT_HITOP_ID_ERROR = 20008
        const val ILLEGAL_ARGUMENT_RESOURCE_NONE = 20009
        const val ILLEGAL_ARGUMENT_PACKAGE_NAME_ERROR = 20010
        const val ERROR_GRANT_PERMISSION_FAILED = 20011
        const val RESULT_ERROR_CLOUD = 30001
        const val RESULT_ERROR_DOWNLOAD_ERROR = 30002
    }
}
