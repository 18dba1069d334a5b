/*
 * Defines a RuntimeException that carries an integer error code, such as those in AppErrCodes,
 * with its message and optional cause.
 */
package com.misadex.exception

open class CodedException @JvmOverloads constructor(
    val code: Int,
    override val message: String,
    cause: Throwable? = null,
) : RuntimeException(message, cause) {

    override fun toString(): String {
        return "CodedException(code=$code, $message) super=${super.toString()}"
    }
}
