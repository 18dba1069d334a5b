/*
 * Defines a rejection exception whose code comes from the caller, not a fixed value.
 */
package com.wx.desktop.core.exception

import com.misadex.exception.CodedException

class ReqRejectErr @JvmOverloads constructor(code: Int, message: String, cause: Throwable? = null) : CodedException(code, message, cause)
