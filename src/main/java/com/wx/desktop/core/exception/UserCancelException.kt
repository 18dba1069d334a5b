/*
 * Defines a user-cancellation exception with fixed code 10030 and never a cause.
 */
package com.wx.desktop.core.exception

import com.misadex.exception.CodedException

class UserCancelException(message: String) : CodedException(10030, message, null)
