package com.hihonor.hos.api.global

/**
 * Result of a booth config request: the config json, or a status code (256 not initialized or no
 * result, 768 no network, else the remote code).
 */
interface BoothConfigListener {
    fun onBoothConfigLoaded(result: String)

    fun onBothConfigFailed(statusCode: Int)
}
