/*
 * Holds the fixed keys, table and column names, defaults and SDK identity values used by the
 * config database, request and reporting code. The constants carry no behaviour of their own.
 * RemoteConfigDatabase appends an app id to mDatabaseName, so each app id gets its own database
 * file.
 */
package com.hihonor.hm.remoteconfig

internal object Constants {
    internal const val ADDRESS_KEY = "REMOTECONFIG"
    internal const val KEY_MAGIC_VERSION = "magic_os_version"
    /**
     * These three column names appear in the raw SQL of the migrations, so renaming one changes
     * which columns those statements touch.
     */
    internal const val COLUMN_CONFIG_KEY = "configKey"
    internal const val COLUMN_CONFIG_VALUE = "configValue"
    internal const val COLUMN_GROUP_NAME = "groupName"
    /**
     * Room needs a migration for every step up to this number, and RemoteConfigDatabase supplies 1
     * to 2 and 2 to 3, so raising it needs a new migration there.
     */
    internal const val mDatabaseVersion = 3
    internal const val mDatabaseName = "RemoteConfig.db"
    internal const val mTableName = "RemoteConfigs"
    internal const val TRACK_KEY = "TRACKHOST"
    internal const val TAG = "RemoteConfigManager"
    internal const val KEY_ANDROID_VERSION = "android_version"
    internal const val KEY_MODEL = "model"
    internal const val KEY_REMOTE_CONFIG_SDK_VERSION = "remote_config_sdk_version"
    internal const val KEY_FETCH_CONFIG_APP_NAME = "fetch_config_app_name"
    internal const val KEY_IS_CONFIG_FROM_CACHE = "is_config_from_cache"
    internal const val KEY_START_REQ_TIME = "start_req_time"
    internal const val KEY_END_REQ_TIME = "end_req_time"
    internal const val KEY_FETCH_CONFIG_NET_STATUS_CODE = "fetch_config_net_status_code"
    internal const val KEY_FETCH_CONFIG_SERVICE_CODE = "fetch_config_service_code"
    internal const val KEY_FETCH_CONFIG_ERROR_MESSAGE = "fetch_config_error_message"
    internal const val EVENT_ID_FETCH = "885605010001"
    internal const val REMOTE_CONFIG_SERVER_NAME = "com.hihonor.hm.remoteConfig"
    internal const val DEFAULT_CACHE_DURATION = 1800000
    internal const val RESPONSE_SUCCESS = 0

    /**
     * The literal exceeds the Int range, so Kotlin types this constant as Long.
     */
    internal const val sdkVersion = 100000000000
    internal const val sdkPlatform = "Android"
    internal const val sdkName = "remote-config-sdk"

    internal const val SP_KEY_CACHE_VERSION = "cacheVersion"
    internal const val SP_KEY_LAST_REQ_TIME = "last-request-timestamp"
    internal const val SP_KEY_AAID = "aaid"
    internal const val SP_KEY_MD5 = "remoteconfig-params-md5"

}
