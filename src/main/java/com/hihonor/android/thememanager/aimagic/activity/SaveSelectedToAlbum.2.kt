package com.hihonor.android.thememanager.aimagic.activity

import com.hihonor.android.thememanager.aimagic.utils.AICloudShareUtils

/**
 * Suspend function, so callers must invoke it from a coroutine.
 */
internal suspend fun saveSelectedToAlbum(
    activity: AiProductDetailActivity,
    selectedPaths: List<String>
) {
    AICloudShareUtils.saveToAlbum(activity, selectedPaths)
}
