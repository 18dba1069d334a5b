/*
 * Contract for applied-resource models: load the current resource, compare an item with it, check
 * application, plus shared log constants.
 */
package com.hihonor.android.thememanager.apply.resource.model

import com.hihonor.android.thememanager.common.ItemInfo

interface IBaseModel {
    companion object {
        const val TAG = "appliedRes"
        const val ANDROID = "Android"
        const val DEFAULT = "Default"
    }

    fun getCurrentRes()

    fun checkEqualDetail(itemInfo: ItemInfo?): Boolean

    fun isCurrentResApplied(itemInfo: ItemInfo?): Boolean
}
