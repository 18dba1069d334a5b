package com.hihonor.android.arch.room.mate

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One AI creation task (template theme) and the files made for it; spareStrOne holds the user id.
 * Columns and their order follow the TemplateTheme table of AppDatabase version 11.
 */
@Entity(tableName = "TemplateTheme")
data class TemplateTheme(
    @PrimaryKey
    var taskId: String,
    var templateType: Int = 0,
    var templateResType: Int = 0,
    var templateResId: String? = null,
    var productId: String? = null,
    var templateTitle: String? = null,
    var templateBriefInfo: String? = null,
    var productBriefInfo: String? = null,
    var packagePath: String? = null,
    var allAIWallpaperNameArray: String? = null,
    var deleteAIWallpaperNameArray: String? = null,
    var homeWallpaperName: String? = null,
    var unlockWallpaperName: String? = null,
    var productPicLocalCount: Int = 0,
    var productPicOnlineCount: Int = 0,
    var genStatus: Int = 0,
    var generatePreviewFilesUrl: String? = null,
    @ColumnInfo(defaultValue = "0")
    var timeStamp: Int = 0,
    var templateHitopId: String? = null,
    var genResSubtype: Int = 1,
    var homeWallpaperFileType: Int = 1,
    var unlockWallpaperFileType: Int = 1,
    var spareStrOne: String? = null,
    var spareStrTwo: String? = null,
    var spareNumOne: Int = 0,
    var spareNumTwo: Int = 0
) {
    /**
     * A new task as the AI cloud tour starts it: task id, generation type, resource type and id,
     * template hitop id and resource subtype.
     */
    constructor(
        themeTaskId: String,
        aiGenType: Int,
        genResType: Int,
        genResId: String?,
        hitopId: String?,
        genResSubType: Int
    ) : this(
        taskId = themeTaskId,
        templateType = aiGenType,
        templateResType = genResType,
        templateResId = genResId,
        templateHitopId = hitopId,
        genResSubtype = genResSubType
    )

    /**
     * Whether the server holds more pictures of this product than are stored here (an update to fetch).
     */
    fun isUpdateAble(): Boolean = productPicLocalCount < productPicOnlineCount
}
