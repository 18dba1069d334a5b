/*
 * Converts between the legacy Bundle format used by older client apps and the current parameter
 * objects. Incoming Bundles are read with the old keys into unchecked resource-data or download
 * parameters. Results go back either under the old error_code and error_msg keys or as query
 * parameters on a status callback Uri. The old numeric resource type becomes a call method name,
 * with any other type left null, and nothing here validates the values.
 */
package com.hihonor.android.thememanager.support.server

import android.net.Uri
import android.os.Bundle

/**
 *使用老数据格式名称保持老应用兼容
 */

object CompatManager {

    /**
     * Missing keys fall back to defaults: type 0, collection id null, charge flag -1, page size 9
     * and cursor 0. For example, an empty Bundle gives a null call method, type 0 and page size 9.
     */
    fun parseOldParamsForResourceData(params: Bundle): ResourceDataParamsNoCheck {
        val oldResourceType = params.getInt(KEY_RESOURCE_TYPE)
        val oldCollectionId = params.getString(KEY_COLLECTION_ID)
        val chargeFlag = params.getInt(KEY_CHARGE_FLAG, -1)
        val pageSize = params.getInt(KEY_PAGE_SIZE, DEFAULT_PAGE_SIZE)
        val cursor = params.getInt(KEY_CURSOR, START_CURSOR)

        // map the old resource type to the call method name
        val callMethod = oldResourceType.let { type ->
            when (type) {
                RESOURCE_TYPE_WALLPAPER -> "galleryWallpaper"
                RESOURCE_TYPE_MAGIC_LOCK_SCREEN -> "magicLockScreen"
                else -> null
            }
        }
        return ResourceDataParamsNoCheck(callMethod, null, oldResourceType,
                oldCollectionId, chargeFlag, pageSize, cursor)
    }

    fun parseOldParamsForDownload(params: Bundle): DownloadParamsNoCheck {
        val oldResourceType = params.getInt(KEY_RESOURCE_TYPE)
        val oldCollectionId = params.getString(KEY_COLLECTION_ID)
        val oldHiTopId = params.getString(KEY_HITOP_ID)
        val oldTag = params.getString(KEY_TAG)
        val oldPackageName = params.getString(KEY_PACKAGE_NAME)

        // map the old resource type to the call method name
        val callMethod = oldResourceType.let { type ->
            when (type) {
                RESOURCE_TYPE_WALLPAPER -> "galleryWallpaper"
                RESOURCE_TYPE_MAGIC_LOCK_SCREEN -> "magicLockScreen"
                // Theme type 4 also yields null, so the method name alone cannot tell it from an
                // unknown type; the raw type is still passed on.
                RESOURCE_TYPE_THEME -> null
                else -> null
            }
        }

        // The arguments are positional and must follow the constructor order of
        // DownloadParamsNoCheck; the slots that have no legacy key get null or false.
        return DownloadParamsNoCheck(callMethod, oldResourceType,
                oldCollectionId, null, oldHiTopId, oldPackageName, oldTag, null, false, null,  null)
    }

    /**
     * The result string is stored only when it is non-null, so a missing key_query_result means
     * there is no data.
     */
    fun oldResultForResourceData(bundle: Bundle, code: Int, message: String?, data: String?) {
        bundle.putInt(ERROR_CODE, code)
        bundle.putString(ERROR_MSG, message)
        if (data != null) bundle.putString(KEY_QUERY_RESULT, data)
    }

    fun oldResultForDownload(bundle: Bundle, code: Int, message: String?) {
        bundle.putInt(ERROR_CODE, code)
        bundle.putString(ERROR_MSG, message)
    }

    /**
     * Appends collection id, serviceId as hiTopId, code, message and tag to baseUri. For example,
     * code 0 with message ok gives baseUri?collectionId=…&hiTopId=…&code=0&message=ok&tag=….
     */
    fun oldStatusCallbackForDownload(code: Int, message: String?, params: DownloadParams, baseUri: String, resourceUri: String?): Uri {
        val uriBuilder = Uri.parse(baseUri)
                .buildUpon()
                .appendQueryParameter(KEY_URI_PARAM_COLLECTION_ID, params.collectionId)
                .appendQueryParameter(KEY_URI_PARAM_HITOP_ID, params.serviceId)
                .appendQueryParameter(KEY_URI_PARAM_CODE, code.toString())
                .appendQueryParameter(KEY_URI_PARAM_MESSAGE, message)
                .appendQueryParameter(KEY_TAG, params.tag)
        // When resourceUri is null, the callback Uri has no resourceUri parameter at all.
        if (resourceUri != null) {
            uriBuilder.appendQueryParameter(KEY_URI_PARAM_RESOURCE_URI, resourceUri)
        }
        return uriBuilder.build()
    }

    //老应用兼容信息
    private const val URI = "content://com.hihonor.android.thememanager.ThemeCallContentProvider"
    /**
     * Content Uris for older apps, built on the theme call provider authority.
     */
    const val THUMBNAIL_URI = "$URI/thumbnail"
    const val RESOURCE_URI = "$URI/resource"

    private const val KEY_RESOURCE_TYPE = "key_resource_type"
    private const val KEY_COLLECTION_ID = "key_collection_id"
    private const val KEY_CHARGE_FLAG = "charge_flag"
    private const val KEY_PAGE_SIZE = "page_size"
    private const val KEY_CURSOR = "cursor"

    private const val RESOURCE_TYPE_WALLPAPER = 1
    private const val RESOURCE_TYPE_MAGIC_LOCK_SCREEN = 2
    private const val RESOURCE_TYPE_THEME = 4
    private const val DEFAULT_PAGE_SIZE = 9
    private const val START_CURSOR = 0

    private const val KEY_QUERY_RESULT = "key_query_result"
    private const val ERROR_CODE = "error_code"
    private const val ERROR_MSG = "error_msg"

    private const val KEY_HITOP_ID = "key_hitop_id"
    private const val KEY_TAG = "tag"
    private const val KEY_PACKAGE_NAME = "key_package_name"

    private const val KEY_LOCAL_FILE_URI = "key_local_file_uri"

    private const val SUCCESS = 0

    private const val KEY_URI_PARAM_COLLECTION_ID = "collectionId"
    private const val KEY_URI_PARAM_HITOP_ID = "hiTopId"
    private const val KEY_URI_PARAM_CODE = "code"
    private const val KEY_URI_PARAM_RESOURCE_URI = "resourceUri"
    private const val KEY_URI_PARAM_MESSAGE = "message"

    private const val RESULT_ERROR_CLOUD = 30001
    private const val RESULT_ERROR_DOWNLOAD_ERROR = 30002

    //下载参数异常
    private const val ILLEGAL_ARGUMENT_TYPE = 20001
    private const val ILLEGAL_ARGUMENT_CHARGE_FLAG = 20002
    private const val ILLEGAL_ARGUMENT_CURSOR = 20003
    private const val ILLEGAL_ARGUMENT_PAGE_SIZE = 20004
    private const val ILLEGAL_ARGUMENT_NONE = 20005
    private const val ILLEGAL_ARGUMENT_COLLECTION_ID_ERROR = 20007
    private const val ILLEGAL_ARGUMENT_HITOP_ID_ERROR = 20008
    private const val ILLEGAL_ARGUMENT_RESOURCE_NONE = 20009
    private const val ILLEGAL_ARGUMENT_PACKAGE_NAME_ERROR = 20010

    private const val ERROR_GRANT_PERMISSION_FAILED = 20011


    //签署协议异常
    /**
     * 无网络 / 服务端错误
     */
    private const val NETWORK_ERROR = 10002

    /**
     * 未签署协议
     */
    private const val NOT_SIGN_AGREEMENT = 10001
}
