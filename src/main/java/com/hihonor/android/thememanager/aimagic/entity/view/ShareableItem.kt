/*
 * Describes one item to share: its path, video flag, bitmap and mark path.
 */
package com.hihonor.android.thememanager.aimagic.entity.view

import android.graphics.Bitmap

data class ShareableItem(
    val path: String,
    val isVideo: Boolean = false,
    val videoBitmap: Bitmap? = null,
    val markPath: String? = null
)
