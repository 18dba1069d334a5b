package com.wx.desktop.core.httpapi.model

/**
 * 热修复
 */
data class TinkerPatch (
    var patchVersion: String?,
    var url: String?
)
