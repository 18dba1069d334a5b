package com.hihonor.hos.api.common.model

/**
 * Answer of a hos call: the remote code and message, and the remote data when there is any.
 */
data class HosResponse(val code: Int, val message: String?, val data: String? = null)
