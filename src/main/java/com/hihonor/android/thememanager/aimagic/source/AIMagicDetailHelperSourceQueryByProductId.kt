/*
 * Looks up a stored template theme by resource type and product id; a null id returns null without
 * querying.
 */
package com.hihonor.android.thememanager.aimagic.source

import com.hihonor.android.arch.room.mate.TemplateTheme

internal suspend fun AIMagicDetailHelperSource.queryByProductId(productId: String?, resType: Int): TemplateTheme? {
    if (productId == null) {
        return null
    }
    return templateThemeDao.queryByProductId(resType, productId)
}
