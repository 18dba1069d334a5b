/*
 * Defines an internal-error exception that always passes the fixed code 30007 to CodedException.
 */
package com.wx.desktop.core.exception

import com.misadex.exception.CodedException

class AppInternalErr @JvmOverloads constructor(message: String, cause: Throwable? = null) : CodedException(30007, message, cause)
