/*
 * String keys naming preview images: a cover, numbered covers, and the first unlock and widget
 * previews.
 */
package com.hihonor.android.thememanager.support.server

object PreviewImageType {
    const val COVER = "cover"

    const val COVER_1 = "cover_1"
    const val COVER_2 = "cover_2"
    const val UNLOCK_0 = "preview_unlock_0" // 解锁效果预览第0张

    const val WIDGET_0 = "preview_widget_0" // 服务卡预览第0张

}
