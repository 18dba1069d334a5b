/*
 * Holds the data for a limited-free resource push and fills in its missing display details. addMsg
 * looks up a title and preview paths in local stores on the IO dispatcher, picking the store by
 * resType. addMsgForOldLimitList runs addMsg over oldLimitList and sorts the result by
 * RES_TYPE_SORT_ORDER. flattenToDetailMap keys the details of a ResObj by hitopId, and toLimitData
 * turns one detail into a LimitData.
 */
package com.hihonor.android.thememanager.overallretentiondialog.data

import android.text.TextUtils
import com.hihonor.android.arch.room.mate.ResObj
import com.hihonor.android.arch.room.mate.ResourceDetail
import com.hihonor.android.thememanager.common.DownloadInfo
import com.hihonor.android.thememanager.common.FontInfo
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.magicbaby.MagicBabyHelper
import com.hihonor.android.thememanager.overallretentiondialog.manager.ArrivedDataControl
import com.hihonor.android.thememanager.overallretentiondialog.manager.ArrivedPushManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.LogUtil2

/**
 * pushType is the only property without a default, so every construction must supply it.
 */
data class PushData(
    var userId: String? = null,
    var newLimitData : List<LimitData>? = null,
    var oldLimitList : List<LimitData>? = null,
    var saveTime : Long? = null,
    var pushType: ArrivedPushManager.PushType,
    var dialogType: ArrivedPushManager.DialogType? = null,//限免弹框类型
    var pushPopType : PushPopType = PushPopType.TYPE_POP,//消息的展示策略：弹框显示还是仅消息横条
    var recycleFrom : RecycleFrom = RecycleFrom.APP,
    var traceId : String? = "",
    var triggerFrom : String? = null
)

// Resource types listed in display order; unknown types go last
val RES_TYPE_SORT_ORDER = listOf(90, 91, 3, 4, 1, 5, 2, 94)

/**
 * A non-empty title returns the receiver as is, so no preview lookup runs even if its preview
 * fields are empty.
 */
suspend fun LimitData.addMsg(): LimitData = if (!TextUtils.isEmpty(this.title)) {
    this
} else {
    // The locals start from the current values, so an unmatched resType or a null lookup result
    // leaves those fields unchanged in the copy.
    var title1 = this.title
    var previewUrl1 = this.previewurl
    var previewUrl2 = this.previewurl2
    withContext(Dispatchers.IO) {
        when (this@addMsg.resType) {
            1 -> {
                val entity = ThemeInfo.getThemeInfoDB(null, null, 0, this@addMsg.serviceId)
                entity?.let {
                    title1 = it.title
                    it.previewInstalledPath?.let { path ->
                        previewUrl1 = path.plus("preview_unlock_0.jpg")
                        previewUrl2 = path.plus("preview_widget_0.jpg")
                    }
                }
            }
            3 -> {
                val entity = ThemeInfo.getThemeInfoDB(null, null, 3, this@addMsg.serviceId)
                entity?.let {
                    title1 = it.title
                    it.previewInstalledPath?.let { path ->
                        previewUrl1 = path.plus("preview_aod_0.jpg")
                    }
                }
            }
            91 -> {
                val entity = ThemeInfo.getThemeInfoDB(null, null, 91, this@addMsg.serviceId)
                entity?.let {
                    title1 = it.title
                    it.previewInstalledPath?.let { path ->
                        previewUrl1 = path.plus("preview_icons_0.jpg")
                    }
                }
            }
            // Wallpaper types 2 and 5 share one download query.
            2, 5 -> {
                val entity = DownloadInfo.querySingleDownloadWallpaperInfo(this@addMsg.serviceId)
                entity?.let {
                    title1 = it.title
                    previewUrl1 = ArrivedDataControl.wallpaperPreview(it)
                }
            }
            4 -> {
                val entity = FontInfo.getFontInfoById(this@addMsg.serviceId.toString())
                entity?.let {
                    title1 = it.title
                    // Prefers a path ending in preview_fonts_0.jpg, ignoring case, and otherwise
                    // takes the first path. For ["a/x.jpg", "b/PREVIEW_FONTS_0.JPG"] this gives
                    // the second path; a null or empty list gives null.
                    previewUrl1 = it.fontPreviewPath?.filter { path ->
                        path.endsWith("preview_fonts_0.jpg", true)
                    }?.ifEmpty {
                        it.fontPreviewPath?.take(1)
                    }?.firstOrNull()
                }
            }
            94 -> {
                // Type 94 is only looked up for a positive serviceId, and its title is left as it
                // was.
                if (this@addMsg.serviceId > 0) {
                    previewUrl1 = MagicBabyHelper.findMagicBabyPreview(this@addMsg.serviceId)
                    title1 = this@addMsg.title
                } else {
                    LogUtil2.warn("HwLog", "useless magicBaby")
                }
            }
        }
    }
    this.copy(
        title = title1,
        previewurl = previewUrl1,
        previewurl2 = previewUrl2,
    )
}

suspend fun PushData.addMsgForOldLimitList(): PushData {
    val oldLimitList = this.oldLimitList
    if (oldLimitList.isNullOrEmpty()) {
        // Returns a copy even when there is nothing to enrich, so callers always get a new object.
        return this.copy()
    }
    // Each addMsg call suspends in turn. sortedBy is stable, and a type missing from the order
    // list maps to MAX_VALUE, so resTypes [2, 7, 90] sort to [90, 2, 7].
    val sortedOldLimitList = oldLimitList.map { it.addMsg() }
        .sortedBy { RES_TYPE_SORT_ORDER.indexOf(it.resType).takeIf { index -> index != -1 } ?: Integer.MAX_VALUE }
    return this.copy(
        oldLimitList = sortedOldLimitList,
    )
}

fun ResObj.flattenToDetailMap(): Map<String, ResourceDetail> {
    val map = mutableMapOf<String, ResourceDetail>()
    // A later entry with the same hitopId overwrites an earlier one, so font wins over theme on a
    // collision.
    theme?.let { detail -> detail.hitopId?.let { map[it] = detail } }
    icon?.let { detail -> detail.hitopId?.let { map[it] = detail } }
    aod?.let { detail -> detail.hitopId?.let { map[it] = detail } }
    homeWallpaper?.let { detail -> detail.hitopId?.let { map[it] = detail } }
    unlockWallpaper?.let { detail -> detail.hitopId?.let { map[it] = detail } }
    widget?.let { detail -> detail.hitopId?.let { map[it] = detail } }
    font?.let { detail -> detail.hitopId?.let { map[it] = detail } }
    return map
}

fun ResourceDetail.toLimitData(): LimitData? {
    // Returns null when hitopId is missing or not an integer, such as "abc". A missing resType
    // becomes -1, which sorts last and matches no branch in addMsg.
    return LimitData(
        resType = this.resType ?: -1,
        serviceId = this.hitopId?.toIntOrNull() ?: return null,
        title = this.title,
        previewurl = this.previewurl,
        previewurl2 = this.previewurl2,
    )
}
