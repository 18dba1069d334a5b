/*
 * Deletes template records for a product id and resource type; a null id returns null without any
 * query.
 */
package com.hihonor.android.thememanager.aimagic.source

/**
 * 根据 产品 id 删除记录
 */
suspend fun AIMagicDetailHelperSource.deleteByProductId(productId: String?, resType: Int): Int? {
    if (productId == null) {
        return null
    }
    return templateThemeDao.deleteByProductId(resType, productId)
}
