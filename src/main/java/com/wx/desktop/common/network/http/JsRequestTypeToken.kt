/*
 * Gson type token for a map from string keys to string values.
 */
package com.wx.desktop.common.network.http

import com.google.gson.reflect.TypeToken

internal class JsRequestTypeToken : TypeToken <Map<String, String>> ()
