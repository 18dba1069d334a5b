/*
 * Extends IOException with no code, so IOException handlers catch it; Java callers must pass the
 * cause, since there is no @JvmOverloads.
 */
package com.wx.desktop.core.exception

import java.io.IOException

class NetworkErr(message: String, cause: Throwable? = null) : IOException(message, cause)
