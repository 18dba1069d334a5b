/*
 * Gathers shared constants for the message center: a log tag, server result codes, database name
 * and version, key names for message and group fields, read-status values, and keys describing a
 * message fetch and the device.
 */
package com.hihonor.hm.msgcenter.constants

/**
 * constants
 */
object Constants {
    const val TAG = "MsgCenterManager"
    const val REQ_SUCCESS = "truss.success"
    const val EVENT_ID_FETCH = "885602020001"
    const val MSG_CENTER_SERVICE_NAME = "com.hihonor.hm.msgcenter"
    const val DATABASE_NAME = "MsgCenterDb"
    const val DATABASE_VERSION = 200
    const val MSG_GROUP_ID = "groupId"
    const val MSG_NAME = "msgName"
    const val MSG_CONTENT = "msgContent"
    /**
     * MSG_ID and GROUP_ID are both "id", and MSG_STATUS and GROUP_STATUS are both "status"; the
     * prefix only tells which entity a key is used for, not a distinct string.
     */
    const val MSG_ID = "id"
    const val MSG_READ_STATUS = "mReadStatus"
    const val MSG_LAST_UPDATE_DATE = "lastUpdateDate"
    const val MSG_URL = "msgUrl"
    const val MSG_URL_NAME = "msgUrlName"
    const val MSG_TEMP_ID = "msgTempId"
    const val MSG_STATUS = "status"
    const val MSG_LAYOUT = "msgLayout"
    const val MSG_LAYOUT_CONTENT = "msgLayoutContent"
    const val SOURCE_ICON_NAME = "sourceIconName"
    const val SOURCE_ICON = "sourceIcon"
    /**
     * Read status is the string "0" for unread and "1" for read, not a number or boolean, so
     * comparisons must use these string values.
     */
    const val STATUS_UNREAD = "0"
    const val STATUS_READ = "1"
    const val GROUP_SORT = "groupSort"
    const val GROUP_STATUS = "status"
    const val GROUP_NAME = "groupName"
    const val GROUP_DESC = "groupDesc"
    const val GROUP_ID = "id"
    const val GROUP_INDEX = "groupIndex"
    const val GROUP_CODE = "groupCode"
    const val GROUP_MSG_CATEGRE = "msgCategre"
    const val GROUP_APP_ID = "appId"
    const val GROUP_CREATION_DATE = "createDate"
    const val GROUP_CREATED_BY = "createBy"
    const val GROUP_LAST_UPDATED_BY = "lastUpdatedBy"
    const val GROUP_LAST_UPDATE_DATE = "lastUpdateDate"
    const val GROUP_ICON = "groupIcon"
    const val TRACK_HOST = "TRACKHOST"
    /**
     * HTTP_OK is the numeric HTTP status 200, while REQ_SUCCESS and REQ_TOKEN_INVALID are string
     * codes, so transport and service results are checked against different constants.
     */
    const val HTTP_OK = 200
    const val REQ_TOKEN_INVALID = "token.invalid"
    const val KEY_APP_NAME = "fetch_message_app_name"
    const val KEY_FETCH_ENTITY_TYPE = "fetch_message_entity_type"
    const val KEY_FETCH_LIST_TYPE = "fetch_message_list_type"
    const val KEY_NETWORK_CODE = "fetch_network_code"
    const val KEY_SERVICE_CODE = "fetch_service_code"
    const val KEY_FETCH_ERROR_MESSAGE = "fetch_error_message"
    const val KEY_ANDROID_VERSION = "android_version"
    const val KEY_MAGIC_VERSION = "magic_os_version"
    const val KEY_MODEL = "model"
    const val KEY_MSG_CENTER_SDK_VERSION = "msgcenter_sdk_version"
    const val KEY_START_REQ_TIME = "start_req_time"
    const val KEY_END_REQ_TIME = "end_req_time"
    const val KEY_LAST_SUCCEED_TIME = "last_succeed_fetch_time"
    const val READ_STATUS_FROM_JSON = "read"
    const val UID: String = "uid"
}
