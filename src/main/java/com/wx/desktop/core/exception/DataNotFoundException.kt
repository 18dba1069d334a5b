/*
 * Defines a not-found exception with fixed code 30005; Java callers may omit the cause.
 */
package com.wx.desktop.core.exception

import com.misadex.exception.CodedException

class DataNotFoundException @JvmOverloads constructor(message: String, cause: Throwable? = null) : CodedException(30005, message, cause)
