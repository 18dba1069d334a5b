/*
 * An IOException subtype that carries only a message string.
 */
package com.wx.desktop.common.network.http.exception

import java.io.IOException

class SecurityProtocolException(msg: String) : IOException(msg)
