package com.hihonor.android.thememanager.overallretentiondialog.data

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * 资源信息
 *
 */
@Parcelize
data class ResourceInfo(var resType: Int? = null, // 资源类型
                        var expireTime: String? = null, // 资源过期时间
                        var resId: String? = null, // 资源id
                        var hitopId: String? = null // 资源id
) : Parcelable
