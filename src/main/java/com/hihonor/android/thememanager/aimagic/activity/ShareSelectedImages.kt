/*
 * Hands the chosen image paths and target platform to the image-sharing utility, along with the
 * activity.
 */
package com.hihonor.android.thememanager.aimagic.activity

import com.hihonor.android.thememanager.aimagic.utils.AICloudShareUtils

internal fun shareSelectedImages(
    activity: AiProductDetailActivity,
    selectedPaths: List<String>,
    sharePlatform: AICloudShareUtils.SharePlatform
) {
    AICloudShareUtils.shareImage(activity, selectedPaths, sharePlatform)
}
