/*
 * Parameters for loading an image into an HwImageView: target, source, width, corner radius and
 * blur.
 */
package com.hihonor.android.thememanager.overallretentiondialog.data

import com.hihonor.uikit.hwimageview.widget.HwImageView

data class ImageParamsBean(
    val targetView: HwImageView?,
    val url: Any?,
    val width: Int?,
    val cornerRadius: Int = 0,
    var blur: Int = 0,
)
