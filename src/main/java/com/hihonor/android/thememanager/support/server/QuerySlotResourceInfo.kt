/*
 * Downloads a slot's preview image to a content URL and wraps it, together with the slot's id,
 * target type, title and target id, into a WidgetResourceInfo.
 */
package com.hihonor.android.thememanager.support.server

import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.WidgetResourceInfo

internal suspend fun querySlotResourceInfo(
    app: ThemeManagerApp,
    previewUrl: String,
    childSlot: Slot
): WidgetResourceInfo? {
    val contentUrl = SlotDataManager.downloadImageToContentUrl(app, previewUrl)
    // A null content URL makes the whole result null.
    return contentUrl?.let {
        // hitopId is preferred, and localId is used when it is null.
        WidgetResourceInfo(childSlot.hitopId ?: childSlot.localId, childSlot.targetType, childSlot.title, childSlot.targetId, it)
    }
}
