package com.misadex.pendant.exception

/**
 * pendant 异常
 */
class PendantException(message: String) : Exception(message)
