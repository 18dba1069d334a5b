/*
 * Builds GetMultiResourceRspBean.MultiResourceBean records from ThemeInfo, WallPaperInfo, FontInfo
 * and MagicBabyInfo objects. convertMultiInfoToItemSlot is the entry point for a generic ItemInfo.
 * It picks a converter from the rescType code plus a safe cast, and returns null when either does
 * not fit. Each converter fills a new bean with the shared price, designer, size, URL, hash and
 * tag fields. It sets a fixed or derived resType and stamps browseTime with the clock at the
 * moment of conversion, not with any time held by the source.
 */
package com.hihonor.android.thememanager.logic.browse.helper

import com.hihonor.android.thememanager.common.FontInfo
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.MagicBabyInfo
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.common.WallPaperInfo
import com.hihonor.android.thememanager.hitop.entity.res.GetMultiResourceRspBean
import unnamed.LogUtil2

object BrowseDataHelper {
    
    /**
     * resType comes from subType. The values 3, 90 and 91 pass through unchanged, and every other
     * value becomes 1; for example, subType 7 yields resType 1. The result depends only on
     * subType, not on the rescType that convertMultiInfoToItemSlot dispatched on.
     */
    fun convertThemeInfoToItemSlot(themeInfo: ThemeInfo): GetMultiResourceRspBean.MultiResourceBean {
        val resType = when {
            themeInfo.subType == 3 -> 3
            themeInfo.subType == 90 -> 90
            themeInfo.subType == 91 -> 91
            else -> 1
        }
        
        return GetMultiResourceRspBean.MultiResourceBean().apply {
            hitopId = themeInfo.serviceId.toString()
            resId = themeInfo.appId
            title = themeInfo.title
            // this. is needed because the local val resType shadows the bean property inside
            // apply. Without it the assignment would target the local val, which does not compile.
            this.resType = resType
            price = themeInfo.price.toString()
            actualPrice = themeInfo.actualPrice.toString()
            downloadCount = themeInfo.downloadCount
            designerName = themeInfo.designer
            designerId = themeInfo.designerId
            briefInfo = themeInfo.briefInfo
            version = themeInfo.version
            size = themeInfo.size
            previewFilesUrl = themeInfo.onlinePreviewUrls
            fileUrl = themeInfo.downloadUrl
            hash = themeInfo.hashCodeValue
            tagList = themeInfo.tagList
            // browseTime is the conversion time as a decimal millisecond string, so converting the
            // same ThemeInfo twice gives different values.
            browseTime = System.currentTimeMillis().toString()
            isVailable = themeInfo.isAvailable.toString()
            aodType = themeInfo.aodType

            liveEnginePackageName = themeInfo.livePackageName
            liveEngineMinVer = themeInfo.liveMinVersion
            liveEngineName = themeInfo.liveTitle

            widgetCardList = themeInfo.onlineWidgetCardInfoList
            localResourceFlag = themeInfo.localResourceFlag
            defaultTitle = themeInfo.defaultTitle
            // The Boolean flag is stored as the integer 1 for true and 0 for false, the same as in
            // the other converters.
            isSpecialEncrypt = if (themeInfo.isSpecialEncrypt) 1 else 0

            status = themeInfo.orderStatus
            productId = themeInfo.productId
        }
    }
    
    /**
     * resType is always 2 here, including for items that convertMultiInfoToItemSlot routes from
     * rescType 5.
     */
    fun convertWallPaperInfoToItemSlot(wallPaperInfo: WallPaperInfo): GetMultiResourceRspBean.MultiResourceBean {
        return GetMultiResourceRspBean.MultiResourceBean().apply {
            hitopId = wallPaperInfo.serviceId.toString()
            resId = wallPaperInfo.resId
            title = wallPaperInfo.title
            resType = 2
            price = wallPaperInfo.price.toString()
            actualPrice = wallPaperInfo.actualPrice.toString()
            downloadCount = wallPaperInfo.downloadCount
            designerName = wallPaperInfo.designer
            designerId = wallPaperInfo.designerId
            briefInfo = wallPaperInfo.briefInfo
            version = wallPaperInfo.version
            size = wallPaperInfo.size
            // Only null triggers the fallback, and an empty onlinePreviewUrlList is kept as it is.
            // A null list is replaced by a one-element list holding coverUrl, which may itself be
            // null given the String? element type.
            if (wallPaperInfo.onlinePreviewUrlList != null) {
                previewFilesUrl = wallPaperInfo.onlinePreviewUrlList
            } else {
                val urlList = ArrayList<String?>()
                urlList.add(wallPaperInfo.coverUrl)
                previewFilesUrl = urlList
            }
            fileUrl = wallPaperInfo.downloadUrl
            hash = wallPaperInfo.hashCodeValue
            tagList = wallPaperInfo.tagList
            browseTime = System.currentTimeMillis().toString()
            isVailable = wallPaperInfo.isAvailable.toString()
            localResourceFlag = wallPaperInfo.localResourceFlag
            defaultTitle = wallPaperInfo.defaultTitle
            isSpecialEncrypt = if (wallPaperInfo.isSpecialEncrypt) 1 else 0

            status = wallPaperInfo.orderStatus
            vipOnly = wallPaperInfo.vipOnly

            sound = wallPaperInfo.soundMode
        }
    }
    
    /**
     * This follows the same copy as the wallpaper converter, with some differences. resType is 4,
     * and previewFilesUrl is taken directly with no fallback. verticalIconUrl goes into
     * previewFiles, and no sound value is set.
     */
    fun convertFontInfoToItemSlot(fontInfo: FontInfo): GetMultiResourceRspBean.MultiResourceBean {
        return GetMultiResourceRspBean.MultiResourceBean().apply {
            hitopId = fontInfo.serviceId.toString()
            resId = fontInfo.resId
            title = fontInfo.title
            resType = 4
            price = fontInfo.price.toString()
            actualPrice = fontInfo.actualPrice.toString()
            downloadCount = fontInfo.downloadCount
            designerName = fontInfo.designer
            designerId = fontInfo.designerId
            briefInfo = fontInfo.briefInfo
            version = fontInfo.version
            size = fontInfo.size
            previewFilesUrl = fontInfo.previewFilesUrl
            fileUrl = fontInfo.downloadUrl
            hash = fontInfo.hashCodeValue
            tagList = fontInfo.tagList
            browseTime = System.currentTimeMillis().toString()
            isVailable = fontInfo.isAvailable.toString()
            localResourceFlag = fontInfo.localResourceFlag
            defaultTitle = fontInfo.defaultTitle
            isSpecialEncrypt = if (fontInfo.isSpecialEncrypt) 1 else 0

            status = fontInfo.orderStatus
            vipOnly = fontInfo.vipOnly

            previewFiles = fontInfo.verticalIconUrl
        }
    }

    /**
     * 解析一个 Info 为对应的 Data。
     * @param itemInfo 待解析的 ItemInfo
     */
    fun convertMultiInfoToItemSlot(itemInfo: ItemInfo?): GetMultiResourceRspBean.MultiResourceBean? {
        // A null input returns null before anything is logged.
        itemInfo ?: return null
        LogUtil2.info("convertMultiInfoToItemSlot", "itemInfo.rescType: ${itemInfo.rescType}")
        // The cast is checked separately from the code. An ItemInfo with rescType 4 that is not a
        // FontInfo yields null, as does any code outside the listed ones.
        val slotData = when (itemInfo.rescType) {
            1, 3, 90, 91 -> {
                (itemInfo as? ThemeInfo)?.let { convertThemeInfoToItemSlot(it) }  // 主题类资源
            }
            2, 5 -> {
                (itemInfo as? WallPaperInfo)?.let { convertWallPaperInfoToItemSlot(it) }  // 壁纸
            }
            4 -> {
                (itemInfo as? FontInfo)?.let { convertFontInfoToItemSlot(it) }  // 字体

            }
            94 -> {
                (itemInfo as? MagicBabyInfo)?.let { convertMagicBabyInfoToItemSlot(it) }  // 魔法宝贝
            }
            else -> null
        }
        return slotData
    }

    /**
     * resId is taken from hitopId, while the bean's hitopId comes from serviceId; the other
     * converters take resId from resId or appId. resType is fixed at 94, and previewFilesUrl uses
     * detailPreviewUrlList with no fallback.
     */
    fun convertMagicBabyInfoToItemSlot(magicbabyInfo: MagicBabyInfo): GetMultiResourceRspBean.MultiResourceBean {
        return GetMultiResourceRspBean.MultiResourceBean().apply {
            hitopId = magicbabyInfo.serviceId.toString()
            resId = magicbabyInfo.hitopId
            title = magicbabyInfo.title
            resType = 94
            price = magicbabyInfo.price.toString()
            actualPrice = magicbabyInfo.actualPrice.toString()
            downloadCount = magicbabyInfo.downloadCount
            designerName = magicbabyInfo.designer
            designerId = magicbabyInfo.designerId
            briefInfo = magicbabyInfo.briefInfo
            version = magicbabyInfo.version
            size = magicbabyInfo.size
            fileUrl = magicbabyInfo.downloadUrl
            hash = magicbabyInfo.hashCodeValue
            tagList = magicbabyInfo.tagList
            browseTime = System.currentTimeMillis().toString()
            isVailable = magicbabyInfo.isAvailable.toString()
            localResourceFlag = magicbabyInfo.localResourceFlag
            previewFilesUrl = magicbabyInfo.detailPreviewUrlList
            defaultTitle = magicbabyInfo.defaultTitle
            isSpecialEncrypt = if (magicbabyInfo.isSpecialEncrypt) 1 else 0

            status = magicbabyInfo.orderStatus
            vipOnly = magicbabyInfo.vipOnly
        }
    }
}
