package com.hihonor.hos.api.global

/**
 * Result of a common (recommended) resource request: the resource json, or a status code (256 not
 * initialized or no result, 768 no network, else the remote code).
 */
interface RecommendResListener {
    fun onCommonResLoaded(result: String)

    fun onCommonResFailed(statusCode: Int)
}
