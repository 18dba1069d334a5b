/*
 * Loads pages of online resources and turns the responses into UI models. loadDataList fills in a
 * missing page size on the request, then picks a request by the numeric resource type.
 * transDataToSlot and transFromData take such a response and choose a parser by its runtime class.
 * The object keeps no state of its own, but addPageSize writes to the request bean the caller
 * passes in.
 */
package com.hihonor.android.thememanager.mvvm

import android.content.res.Resources
import com.hihonor.android.arch.box.Box
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.DeviceTypeUtil
import com.hihonor.android.thememanager.common.FontInfo
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.MagicBabyInfo
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.WallPaperInfo
import com.hihonor.android.thememanager.hitop.NetHelper
import com.hihonor.android.thememanager.hitop.UIDataHelper
import com.hihonor.android.thememanager.hitop.entity.res.GetAodBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetAodRspBean
import com.hihonor.android.thememanager.hitop.entity.res.GetFontBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetFontRspBean
import com.hihonor.android.thememanager.hitop.entity.res.GetIconBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetIconRspBean
import com.hihonor.android.thememanager.hitop.entity.res.GetLiveWallpaperBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetLiveWallpaperRspBean
import com.hihonor.android.thememanager.hitop.entity.res.GetMagicBabyBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetMagicBabyRspBean
import com.hihonor.android.thememanager.hitop.entity.res.GetMagicLockScreenRspBean
import com.hihonor.android.thememanager.hitop.entity.res.GetMultiResourceBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetMultiResourceRspBean
import com.hihonor.android.thememanager.hitop.entity.res.GetRecommendMultiResBean
import com.hihonor.android.thememanager.hitop.entity.res.GetResBaseBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetRingToneBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetRingToneRspBean
import com.hihonor.android.thememanager.hitop.entity.res.GetThemeBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetThemeRspBean
import com.hihonor.android.thememanager.hitop.entity.res.GetVideoRingtoneBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetVideoRingtoneRspBean
import com.hihonor.android.thememanager.hitop.entity.res.GetWallpaperBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetWallpaperRspBean
import com.hihonor.android.thememanager.hitop.entity.res.GetWidgetBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetWidgetRspBean
import com.hihonor.android.thememanager.hitop.entity.res.ResBaseRspBean
import com.hihonor.android.thememanager.hitop.entity.res.VideoRingtoneBean
import com.hihonor.android.thememanager.hitop.mate.ItemSlot
import com.hihonor.android.thememanager.logic.browse.SlotBrowseHistoryManager
import unnamed.HitopHelper

object OnlineDataRepository {
    /**
     * Fills in pageSize only when it is zero or negative, so a caller's explicit value is kept.
     * For example, pageSize "0" with resType "4" becomes the font pagination length as a string,
     * while resType "1" gets the theme pagination length. Both fields must parse as integers or
     * toInt throws NumberFormatException.
     */
    private fun addPageSize(reqBean: GetResBaseBodyBean) {
        var pageSize = reqBean.pageSize.toInt()
        if (pageSize <= 0) {
            val pageLength = ThemeHelper.getThemePaginationLength()
            pageSize = pageLength
            // Types 2 and 4 use the font page length. Every other type uses the theme page length.
            if (reqBean.resType.toInt() == 2 || reqBean.resType.toInt() == 4) {
                pageSize = ThemeHelper.getFontPaginationLength()
            }
            reqBean.pageSize = pageSize.toString()
        }
    }

    /**
     * A null bean gives a new empty list. Otherwise the bean's own resourceList is returned as is.
     */
    private fun handleVideoRingToneFromBean(bean: GetVideoRingtoneRspBean?): List<VideoRingtoneBean> {
        val list: MutableList<VideoRingtoneBean> = ArrayList()
        if (bean == null) {
            return list
        }
        return bean.resourceList
    }

    fun loadDataList(getResBaseBodyBean: GetResBaseBodyBean): ResBaseRspBean<*>? {
        // resType is read before addPageSize runs, and each branch casts the bean to the subclass
        // that matches its type. If the bean's class and its resType disagree, that cast throws
        // ClassCastException.
        val resourceType = getResBaseBodyBean.resType.toInt()
        addPageSize(getResBaseBodyBean)
        // Every request in this method is sent with this same cache policy.
        val cache = Const.Cache.NET_ELSE_CACHE
        return when (resourceType) {
            1 ->
                NetHelper.getThemeList(getResBaseBodyBean as GetThemeBodyBean, null, cache)

            2 ->
                NetHelper.getWallpaperInfo(getResBaseBodyBean as GetWallpaperBodyBean, null, cache)

            3 ->
                NetHelper.getAodList(getResBaseBodyBean as GetAodBodyBean, null, cache)

            4 ->
                NetHelper.getFontInfo(getResBaseBodyBean as GetFontBodyBean, null, cache)

            5 ->
                NetHelper.getLiveWallpaper(getResBaseBodyBean as GetLiveWallpaperBodyBean, null, cache)

            95 ->
                NetHelper.getRingtoneList(getResBaseBodyBean as GetRingToneBodyBean, null, cache)

            90 ->
                NetHelper.getWidgetList(getResBaseBodyBean as GetWidgetBodyBean, null, cache)

            91 ->
                NetHelper.getIconList(getResBaseBodyBean as GetIconBodyBean, null, cache)

            // Unlike the other requests, this call takes no middle null argument.
            96 ->
                NetHelper.getVideoRingtoneList(getResBaseBodyBean as GetVideoRingtoneBodyBean, cache)

            94 ->
                NetHelper.getMagicBabyList(getResBaseBodyBean as GetMagicBabyBodyBean, null, cache)

            // These multi-resource types use a safe cast, so a bean of another class yields null
            // instead of a request.
            1005,
            1006,
            1008,
            1009,
            1017,
            1018 -> {
                // 复制请求体，并以真实资源类型发起请求
                (getResBaseBodyBean as? GetMultiResourceBodyBean)?.let {
                    // The copy leaves the caller's bean unchanged, e.g. still resType 1005, so
                    // dispatching that bean again still reaches this branch, while the request
                    // itself goes out with realResType.
                    val copyBean = Box.deepCopy(it)
                    copyBean.resType = it.realResType
                    NetHelper.getMultiResourceList(copyBean, null, cache)
                }
            }

            // Same copy-and-retype step as the multi-resource types, but sent to the
            // try-multi-resource request.
            1019 -> {
                (getResBaseBodyBean as? GetMultiResourceBodyBean)?.let {
                    val copyBean = Box.deepCopy(it)
                    copyBean.resType = it.realResType
                    NetHelper.getTryMultiResourceList(copyBean, null, cache)
                }
            }

            // Type 1020 reads browse-history records synchronously instead of calling NetHelper. A
            // bean that is not a GetMultiResourceBodyBean is passed on as null.
            1020 -> {
                val allRecords = SlotBrowseHistoryManager.instance
                    .getAllRecordsSync(getResBaseBodyBean as? GetMultiResourceBodyBean)
                allRecords
            }

            else -> {
                // Unknown resource types give null, and the caller gets no response.
                null
            }
        }
    }

    /**
     * The locale comes from the system Resources configuration, so it is the device locale. The
     * first branch whose class matches the response is used. A null response, or a class with no
     * branch, returns an empty list.
     */
    fun transDataToSlot(resBaseRspBean: ResBaseRspBean<*>?): List<ItemSlot> {
        val configuration = Resources.getSystem().configuration
        val locale = configuration.locale
        val slots = mutableListOf<ItemSlot>()

        if (resBaseRspBean is GetLiveWallpaperRspBean) {
            // Only live wallpapers and multi-resource items need the device type for conversion.
            val deviceType = DeviceTypeUtil.getDeviceType()
            val list = WallPaperInfo.parseLiveWallPaperList(resBaseRspBean, null)
            list.forEach {
                slots.add(UIDataHelper.convertLiveWallPaperInfoToItemSlot(it, locale, deviceType))
            }
        } else if (resBaseRspBean is GetWallpaperRspBean) {
            val list = WallPaperInfo.parseWallPaperList(resBaseRspBean, null)
            list.forEach {
                // A wallpaper flagged local (1) can expand into several slots. Any other flag
                // gives at most one slot, and null conversion results are skipped in both cases.
                if (it.localResourceFlag == 1) {
                    val localSlots = UIDataHelper.convertWallPaperInfoToLocalItemSlots(it, locale)
                    localSlots?.let { s -> slots.addAll(s) }
                } else {
                    val itemSlot = UIDataHelper.convertWallPaperInfoToItemSlot(it, locale)
                    itemSlot?.let { s -> slots.add(s) }
                }
            }
        } else if (resBaseRspBean is GetFontRspBean) {
            val list = FontInfo.parseFontInfoList(resBaseRspBean, null)
            list.forEach {
                slots.add(UIDataHelper.convertFontInfoToItemSlot(it, locale))
            }
        } else if (resBaseRspBean is GetThemeRspBean) {
            val list = HitopHelper.handThemeDataFromBean(resBaseRspBean)
            list.forEach {
                slots.add(UIDataHelper.convertThemeInfoToItemSlot(it, locale))
            }
        } else if (resBaseRspBean is GetMultiResourceRspBean) {
            val deviceType = DeviceTypeUtil.getDeviceType()
            // Items whose conversion returns null are dropped, so the slot count can be lower than
            // the item count.
            val list = HitopHelper.handleMultiDataFromBean(resBaseRspBean)
            list.forEach {
                val itemSlot = UIDataHelper.convertMultiInfoToItemSlot(it, locale, deviceType)
                itemSlot?.let { i -> slots.add(i) }
            }
        } else if (resBaseRspBean is GetRingToneRspBean) {
            val list = HitopHelper.handleRingToneFromBean(resBaseRspBean)
            list.forEach {
                // Each ringtone gets the response's cursor copied onto it. It is then wrapped in a
                // slot with resType 95 and an empty ItemInfo, since ringtones carry their data in
                // the ringTone field.
                it.cursor = resBaseRspBean.cursor
                val slot = ItemSlot(
                    resType = 95,
                    info = ItemInfo(),
                    ringTone = it
                )
                slots.add(slot)
            }
        } else if (resBaseRspBean is GetVideoRingtoneRspBean) {
            val list = handleVideoRingToneFromBean(resBaseRspBean)
            list.forEach {
                // Same wrapping as ringtones, but with resType 96 and the videoRingtone field.
                it.cursor = resBaseRspBean.cursor
                val slot = ItemSlot(
                    resType = 96,
                    info = ItemInfo(),
                    videoRingtone = it
                )
                slots.add(slot)
            }
        } else if (resBaseRspBean is GetMagicBabyRspBean) {
            val list = MagicBabyInfo.parseMagicBabyInfoList(resBaseRspBean, null)
            // The parsed list may be null, and the safe call then adds nothing.
            list?.forEach {
                slots.add(UIDataHelper.convertMagicBabyInfoToItemSlot(it, locale))
            }
        }
        return slots
    }

    /**
     * 从传入的响应体bean转换为UI实体类{@link ItemInfo}集;
     * @param resBaseRspBean    响应体类型
     * @return UI类型{@link ItemInfo}集
     */
    fun transFromData(
        resBaseRspBean: ResBaseRspBean<*>?,
        pageSize: Int = 0,
        isLocalResourceFlag: Boolean = true
    ): List<ItemInfo> {
        // Starts empty, so a null response or an unmatched class returns an empty list. The
        // response classes handled here differ from those in transDataToSlot: AOD, widget, icon,
        // magic lock screen and recommended multi-resource responses are only converted here.
        var list: List<ItemInfo> = ArrayList()
        if (resBaseRspBean is GetAodRspBean) {
            list = HitopHelper.handThemeDataFromBean(resBaseRspBean)
        } else if (resBaseRspBean is GetWidgetRspBean) {
            list = HitopHelper.handThemeDataFromBean(resBaseRspBean)
        } else if (resBaseRspBean is GetIconRspBean) {
            list = HitopHelper.handThemeDataFromBean(resBaseRspBean
            )
        } else if (resBaseRspBean is GetFontRspBean) {
            val it = resBaseRspBean
            list = FontInfo.parseFontInfoList(it, null)
        } else if (resBaseRspBean is GetWallpaperRspBean) {
            list = WallPaperInfo.parseWallPaperList(resBaseRspBean, null)
        } else if (resBaseRspBean is GetLiveWallpaperRspBean) {
            list = WallPaperInfo.parseLiveWallPaperList(resBaseRspBean, null)
        } else if (resBaseRspBean is GetThemeRspBean) {
            // isLocalResourceFlag affects only theme responses. Every other branch ignores it.
            list = HitopHelper.handThemeDataFromBean(resBaseRspBean, isLocalResourceFlag)
        } else if (resBaseRspBean is GetMagicBabyRspBean) {
            list = MagicBabyInfo.parseMagicBabyInfoList(resBaseRspBean, null)
        } else if (resBaseRspBean is GetMagicLockScreenRspBean) {
            list = HitopHelper.handleMagicLockScreenInfo(resBaseRspBean)
        } else if (resBaseRspBean is GetRecommendMultiResBean) {
            // pageSize is used only by this branch, and its default of 0 goes through unchanged
            // when callers omit it.
            list = HitopHelper
                .handRecommendMultiDataFromBean(resBaseRspBean, pageSize)
        }
        return list
    }
}
