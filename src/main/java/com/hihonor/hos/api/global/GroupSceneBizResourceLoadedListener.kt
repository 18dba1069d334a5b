package com.hihonor.hos.api.global

/**
 * Result of a group scene biz resource request: the resource json, or a status code (256 not
 * initialized or no result, 260, 768 no network, else the remote code) with its message.
 */
interface GroupSceneBizResourceLoadedListener {
    fun onCommonResLoaded(result: String)

    fun onCommonResFailed(statusCode: Int, errMsg: String?)
}
