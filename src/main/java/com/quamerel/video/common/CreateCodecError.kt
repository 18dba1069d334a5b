/*
 * Exception type that carries a message and the underlying cause.
 */
package com.quamerel.video.common

class CreateCodecError(msg: String, cause: Throwable) : Exception(msg, cause)
