/*
 * Defines a permission-denied exception with fixed code 30008 and an optional cause.
 */
package com.wx.desktop.core.exception

import com.misadex.exception.CodedException

class NoPermissionException @JvmOverloads constructor(message: String, cause: Throwable? = null) : CodedException(30008, message, cause)
