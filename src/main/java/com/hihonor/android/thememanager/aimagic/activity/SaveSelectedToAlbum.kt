/*
 * Both functions pass the selected paths and the calling activity to
 * AICloudShareUtils.saveToAlbum.
 */
package com.hihonor.android.thememanager.aimagic.activity

import com.hihonor.android.thememanager.aimagic.utils.AICloudShareUtils

/**
 * 保存选中项到相册
 */
suspend fun AICloudTourDetailActivity.saveSelectedToAlbum(selectedPaths: List<String>) {
    AICloudShareUtils.saveToAlbum(this, selectedPaths)
}

/**
 * Variant for AiProductDetailActivity, taken as a parameter rather than a receiver.
 */
internal suspend fun saveSelectedToAlbum(
    activity: AiProductDetailActivity,
    selectedPaths: List<String>
) {
    AICloudShareUtils.saveToAlbum(activity, selectedPaths)
}
