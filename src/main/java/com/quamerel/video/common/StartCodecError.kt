/*
 * Exception type that carries a message and the underlying cause.
 */
package com.quamerel.video.common

class StartCodecError(msg: String, cause: Throwable) : Exception(msg, cause)
