package com.hihonor.hos.api.appdownload.callback

/**
 * Result of an app download, recall or install request: the remote code and message, with the
 * remote data when there is any (9002 when the remote callback brought no result).
 */
interface IDownOrRecallCallback {
    fun onResult(code: Int, msg: String?, data: String? = null)
}
