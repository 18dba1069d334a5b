package com.hihonor.android.thememanager.hitop.mate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 图标品类分类信息bean
 */
@Parcelize
data class IconCategory(
    /**
     * 品类ID
     */
    var categoryId: String? = null,

    /**
     * 品类图标
     */
    var picUrl: String? = null,

    /**
     * 品类名称
     */
    var categoryName: String? = null,
) : Parcelable
