/*
 * Extends ItemInfo with a notification-skip flag and holds the storage directory and table name
 * plus key names used for stored sprite theme entries.
 */
package com.hihonor.android.thememanager.common

import com.hihonor.android.thememanager.app.ThemeManagerApp
import java.io.File
import unnamed.StringFormatter

/**
 * MobileSpriteInfo
 */
class MobileSpriteInfo : ItemInfo() {

    /**
     * Starts false, so notification is not skipped unless a caller sets it.
     */
    var isSkipSpriteNotification = false

    /**
     * mobileSpriteDir is built once, on first companion access, from the inner storage path plus
     * "Honor" and "mobileSprite", and ends with a separator.
     */
    companion object {
        /**
         * 移动端潮玩主题存放路径
         */
        val mobileSpriteDir: String = StringFormatter.join(ThemeHelper.getInnerSdcardPath(
            ThemeManagerApp.getApp()
        ), "Honor", File.separator, "mobileSprite", File.separator)

        /**
         * 移动端潮玩主题保存数据的表名
         */
        const val TABLE_NAME = "mobileSpriteInfo"

        /**
         * 保存潮玩主题的种类字段
         */
        const val MOBIL_SPRITE_THEME = "mobileSprite"

        /**
         * 语言
         */
        const val LANGUAGE = "language"

        /**
         * 支持的语言
         */
        const val LANGUAGE_NAMES = "languageNames"

        /**
         * json文件路径
         */
        const val JSON_FILE_PATH = "jsonFilePath"

        /**
         * iconPath
         */
        const val ICON_PATH = "iconPath"

        /**
         * 预览路径
         */
        const val PREVIEW_PATH = "previewPath"
    }
}
