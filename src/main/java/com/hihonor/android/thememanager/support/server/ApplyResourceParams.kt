/*
 * Apply-resource parameters with the resource type resolved and title, designer and package name
 * non-null.
 */
package com.hihonor.android.thememanager.support.server

internal data class ApplyResourceParams(
        val resourceType: ResourceType,
        val title: String,
        val designer: String,
        val serviceId: Int?,
        val pkgName: String, // 应用应用类型的包名
        val tag: String?
)
