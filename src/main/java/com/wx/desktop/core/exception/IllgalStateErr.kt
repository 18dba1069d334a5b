/*
 * Defines a state-error exception with fixed code 10009; the cause is optional from Kotlin and
 * Java.
 */
package com.wx.desktop.core.exception

import com.misadex.exception.CodedException

class IllgalStateErr @JvmOverloads constructor(message: String, cause: Throwable? = null) : CodedException(10009, message, cause)
