/*
 * Lists the states a product's action button can show.
 */
package com.hihonor.android.thememanager.aimagic.vm

/**
 * 商品按钮的状态
 */
enum class ProductState {
    DOWNLOAD, DOWNLOADING_RESUME, DOWNLOADING_PAUSE, APPLY, UPDATE, LOADING
}
