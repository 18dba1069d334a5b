/*
 * Holds the auth token returned by an auth-code check response.
 */
package com.wx.desktop.core.httpapi.response

data class AuthCodeCheckResponse(
        val authToken: String
)
