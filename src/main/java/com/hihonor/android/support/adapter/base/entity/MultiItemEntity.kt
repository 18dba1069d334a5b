package com.hihonor.android.support.adapter.base.entity

/**
 * An item that tells the adapter which view type it is shown with.
 */
interface MultiItemEntity {
    val itemType: Int
}
