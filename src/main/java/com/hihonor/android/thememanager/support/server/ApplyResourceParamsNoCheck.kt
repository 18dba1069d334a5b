/*
 * Raw apply-resource parameters: the resource type is still an int, and every other field is
 * nullable.
 */
package com.hihonor.android.thememanager.support.server

internal data class ApplyResourceParamsNoCheck(
        val resourceType: Int,
        val title: String?,
        val designer: String?,
        val serviceId: Int?,
        val pkgName: String?, // 应用应用类型的包名
        val tag: String?
)
