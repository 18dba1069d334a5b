package com.hihonor.android.thememanager.logic.recommend.ui.provider

import com.hihonor.android.thememanager.common.redPoint.RedPointType
import com.hihonor.android.thememanager.hitop.mate.Slot
import unnamed.StringFormatter

/**
 * Red-point id built from targetId, targetUrl and title joined by "_"; changing any of them gives
 * a new id.
 */
private fun Slot.getCustomId() = RedPointType.LANTERN_SLOT.concatName(
    StringFormatter.concat(
        targetId,
        "_",
        targetUrl,
        "_",
        title
    )
)
