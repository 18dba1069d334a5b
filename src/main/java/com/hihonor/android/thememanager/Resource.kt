package com.hihonor.android.thememanager

/**
 * 描述：资源模型
 */
data class Resource(val kind: ResourceKind, val onlineType: Int, val name: String)
