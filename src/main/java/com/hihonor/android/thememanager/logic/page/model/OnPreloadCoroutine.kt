package com.hihonor.android.thememanager.logic.page.model

import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.hitop.mate.SlotSort
import com.hihonor.android.thememanager.logic.recommend.source.RecommendSource

/**
 * @see PageModel.onPreload
 */
internal suspend fun PageModel.onPreloadCoroutine(
    app: ThemeManagerApp,
    deviceType: DeviceType,
    recommendSource: RecommendSource,
    switch: Boolean,
    slotSort: SlotSort
) = onLoadsItem(app, deviceType, recommendSource, switch, slotSort.target)
