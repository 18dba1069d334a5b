/*
 * Passes product-state updates to the product detail handler only while the UI state is product
 * detail; otherwise they are just logged.
 */
package com.hihonor.android.thememanager.aimagic.activity

import com.hihonor.android.thememanager.aimagic.vm.ProductState
import com.hihonor.android.thememanager.aimagic.vm.UiState
import unnamed.LogUtil

internal fun AiProductDetailActivity.onProductStateChanged(productState: ProductState) {
    LogUtil.info("AiProductDetailActivity_TAG", "productState: $productState")
    if (viewModel.uiState.value == UiState.PRODUCT_DETAIL) {
        handleProductDetail(productState)
    }
}
