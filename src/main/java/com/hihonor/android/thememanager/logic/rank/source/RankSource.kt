/*
 * Builds the ranking sections of a theme store page: it prepares server requests, fetches each
 * resource type, and turns the replies into display-ready ranking data. countRequestList first
 * produces one RequestData per ranking type, and a remote* method sends each one to RankApi on the
 * IO dispatcher, returning null on any failure. The matching on*ToRankData method then converts
 * the reply into a RankData whose items carry a title, a preview image, two price strings and the
 * source info object. sortRankList finally reduces the collected rankings to at most one local,
 * one default and one paid or member ranking, in that order. The only state is the
 * DefaultCountSource passed in, which builds the requests and the per-item info objects.
 */
package com.hihonor.android.thememanager.logic.rank.source

import unnamed.ErrorLogger
import android.app.Application
import android.content.res.Resources
import android.text.TextUtils
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.apply.resource.AppliedResManager
import com.hihonor.android.thememanager.capability.impl.FeatureFlagsUtils
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.ModuleInfo
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.common.WallPaperInfo
import com.hihonor.android.thememanager.hitop.mate.AODData
import com.hihonor.android.thememanager.hitop.mate.FontData
import com.hihonor.android.thememanager.hitop.mate.IconData
import com.hihonor.android.thememanager.hitop.mate.LiveWallData
import com.hihonor.android.thememanager.hitop.mate.MultiResourceData
import com.hihonor.android.thememanager.hitop.mate.RequestData
import com.hihonor.android.thememanager.hitop.mate.ThemeData
import com.hihonor.android.thememanager.hitop.mate.WallData
import com.hihonor.android.thememanager.hitop.mate.WallList
import com.hihonor.android.thememanager.hitop.mate.WidgetData
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager
import com.hihonor.android.thememanager.logic.rank.api.RankApi
import com.hihonor.android.thememanager.logic.rank.mate.RankData
import com.hihonor.android.thememanager.logic.rank.mate.RankItemData
import com.hihonor.android.thememanager.logic.share.DefaultCountSource
import com.hihonor.android.thememanager.logic.task.source.TaskRecordSource
import com.hihonor.android.thememanager.mvvm.bean.SecondTabBean
import com.hihonor.android.thememanager.settingspersonalization.manager.OverseaCustomManager
import com.hihonor.android.thememanager.support.server.ResourceDataManager
import com.hihonor.android.thememanager.systemsetting.LocalPresetWallPaperDataHelper
import com.hihonor.android.thememanager.vip.manager.VipManager
import com.hihonor.common.engine.CommonEngine
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.CommonUtils2
import unnamed.FlagLogger
import unnamed.HitopHelper
import unnamed.LogHelper
import unnamed.LogUtil2

private const val TAG = "Box"
/**
 * ONLINE is only used as the first argument of countRequestDataByType; DEFAULT, CHARGE, MEMBER and
 * LOCAL are ranking type codes that end up in RankData.requestType and are matched again by
 * onRankTitle and sortRankList, so their values must stay in step with those matches.
 */
private const val ONLINE = "1002"
private const val DEFAULT = "4"
private const val CHARGE = "3"
private const val MEMBER = "7"
private const val LOCAL = "2"

/**
 * Rank数据源
 */
class RankSource(private val countSource: DefaultCountSource) {

    /**
     * 获取Rank接口
     */
    private val api: RankApi
        get() = RetrofitClient.create(RankApi::class.java)


    /**
     * Fallback used by onWallToRankData when no preset wallpaper replaces a server entry: it
     * appends one item built from the server entry and the WallPaperInfo that countSource derived
     * from it.
     */
    @Suppress("LongMethod")
    private fun addRankItemData(
        rank: RankData,
        it: WallList,
        app: Application,
        info: WallPaperInfo,
        data: WallData
    ) {
        // Both preview fields get the same coverUrl, because a server wallpaper here has no
        // separate image for folded or landscape layouts.
        rank.list.add(
            RankItemData().apply {
                id = it.resId
                resType = rank.resType
                requestType = rank.requestType
                title = onTitle(app, it.title)
                preview = info.coverUrl
                previewInFoldOrLand = info.coverUrl
                // onPrice always returns two strings, so indexes 0 and 1 are safe; index 1 is an
                // empty string when only one price is shown.
                val price = onPrice(app, it.price, it.actualPrice, data.symbol)
                subText = price[0]
                subMoney = price[1]
                subItem = info
            }
        )
    }

    /**
     * 转换显示金额
     *
     * @return 返回显示金额的数组,0下标是第一个显示的金额,1下标是第二个显示的金额
     */
    @Suppress("ComplexMethod")
    private fun onPrice(
        app: Application,
        price: String?,
        actualPrice: String?,
        symbol: String?
    ): Array<String> {
        // Both inputs are trimmed first, so a value made only of spaces is passed to Box.isNull
        // already trimmed. Return rules, traced with price "¥12.00": an actual price of "6" gives
        // [12 shown, 6 shown]; "0" gives [12 shown, free text]; "15" or a missing actual price
        // gives [12 shown, ""]. A missing price, or one that counts to 0, keeps the default [free
        // text, ""].
        val oldPrice = price?.trim()
        val fPrice = actualPrice?.trim()
        // Default result; every branch below either replaces it completely or leaves it, so free
        // items never get a second string.
        var result = arrayOf(app.getString(R.string.s_free), "")
        if (!Box.isNull(oldPrice)) {
            if (!Box.isNull(fPrice)) { // 新旧价格都有
                // onCountPrice clamps negative or unparsable values to 0.0, so oPrice and nPrice
                // are never negative here.
                val oPrice = onCountPrice(oldPrice!!)
                val nPrice = onCountPrice(fPrice!!)
                // An original price of 0 means the item is shown as free, whatever the actual
                // price says.
                if (oPrice > 0) { // 大于0要参与展示
                    if (nPrice < oPrice) { // 新旧价格显示规则
                        // An actual price below 0.01 counts as free, so the second string becomes
                        // the free text instead of a formatted zero.
                        result = if (nPrice >= 0.01) {
                            if (Box.isNull(symbol)) {
                                arrayOf(
                                    ThemeHelper.getDisplayPay(oPrice),
                                    ThemeHelper.getDisplayPay(nPrice)
                                )
                            } else {
                                arrayOf(
                                    ThemeHelper.getDisplayPay(
                                        oPrice,
                                        symbol!!
                                    ),
                                    ThemeHelper.getDisplayPay(nPrice, symbol)
                                )
                            }
                        } else {
                            // When the reply has no currency symbol, ThemeHelper.getDisplayPay is
                            // called without one and formats the amount by itself.
                            if (Box.isNull(symbol)) {
                                arrayOf(
                                    ThemeHelper.getDisplayPay(oPrice),
                                    app.getString(R.string.s_free)
                                )
                            } else {
                                arrayOf(
                                    ThemeHelper.getDisplayPay(oPrice, symbol!!),
                                    app.getString(R.string.s_free)
                                )
                            }
                        }
                    } else { // 按照旧价格显示
                        // The actual price is equal to or above the original price, so no discount
                        // is shown; only the original price appears.
                        result = if (Box.isNull(symbol)) {
                            arrayOf(ThemeHelper.getDisplayPay(oPrice), "")
                        } else {
                            arrayOf(ThemeHelper.getDisplayPay(oPrice, symbol!!), "")
                        }
                    }
                }
            } else { // 旧的有 但是新的没有
                // Same single-price rule as the no-discount branch above: only a positive original
                // price replaces the free default.
                val oPrice = onCountPrice(oldPrice!!)
                if (oPrice > 0) { // 大于0要参与展示
                    result = if (Box.isNull(symbol)) {
                        arrayOf(ThemeHelper.getDisplayPay(oPrice), "")
                    } else {
                        arrayOf(ThemeHelper.getDisplayPay(oPrice, symbol!!), "")
                    }
                }
            }
        }
        // The array is newly created on each branch, so callers may keep it without sharing it
        // with other items.
        return result
    }

    /**
     * Looks up preset custom wallpapers by file path and builds an item from the first match only.
     * It returns null when the path is empty, nothing matches, or the chosen image path is empty,
     * which makes onWallToRankData fall back to the server entry.
     */
    private fun getRankItemDataByPresetCustomWallpaperPath(
        app: Application,
        wallpaperPath: String?,
        rank: RankData
    ): RankItemData? {
        if (TextUtils.isEmpty(wallpaperPath)) {
            LogUtil2.info(TAG, "getRankItemDataByPresetWallpaperTitle fileName is empty")
            return null
        }
        // The third argument is passed as null; only the first entry of the returned list is used
        // even if several match.
        val list = WallPaperInfo.getPresetCustomWallpapersByPath(app, wallpaperPath, null)
        if (list.isNotEmpty()) {
            val wallpaperInfo = list[0]
            // The package file is preferred for the preview, but only when its path is set and the
            // file exists on disk; otherwise the plain wallpaper path is used. Example:
            // packagePath set but file deleted gives wallpaperPath.
            val pic =
                if (Box.isEmpty(wallpaperInfo.packagePath) || !File(wallpaperInfo.packagePath).exists()) {
                    wallpaperInfo.wallpaperPath
                } else {
                    wallpaperInfo.packagePath
                }
            if (!TextUtils.isEmpty(pic)) {
                LogUtil2.debug(
                    TAG, "getRankItemDataByWallpaperTitle wallpaperInfo: " + wallpaperInfo +
                            "  pic: " + pic
                )
                val rankItemData = RankItemData().apply {
                    id = wallpaperInfo.resId
                    resType = rank.resType
                    requestType = rank.requestType
                    title = onTitle(app, wallpaperInfo.title)
                    preview = pic
                    previewInFoldOrLand = pic
                    subItem = wallpaperInfo
                }
                return rankItemData
            }
        }
        return null
    }

    /**
     * Same image choice and null rules as the custom-path lookup, but the match comes from
     * LocalPresetWallPaperDataHelper by file name; onWallToRankData calls it with the server
     * entry's associationId when localResourceFlag is 2.
     */
    private fun getRankItemDataByPresetWallpaperFileName(
        app: Application,
        fileName: String?,
        rank: RankData
    ): RankItemData? {
        if (TextUtils.isEmpty(fileName)) {
            LogUtil2.info(TAG, "getRankItemDataByPresetWallpaperTitle fileName is empty")
            return null
        }
        // Only the first preset with this file name becomes an item; any others are ignored.
        val list: List<WallPaperInfo> =
            LocalPresetWallPaperDataHelper.getPresetWallPaperInfoListByFileName(fileName)
        if (list.isNotEmpty()) {
            val wallpaperInfo = list[0]
            val pic =
                if (Box.isEmpty(wallpaperInfo.packagePath) || !File(wallpaperInfo.packagePath).exists()) {
                    wallpaperInfo.wallpaperPath
                } else {
                    wallpaperInfo.packagePath
                }
            if (!TextUtils.isEmpty(pic)) {
                LogUtil2.debug(
                    TAG, "getRankItemDataByWallpaperTitle wallpaperInfo: " + wallpaperInfo +
                            "  pic: " + pic
                )
                val rankItemData = RankItemData().apply {
                    id = wallpaperInfo.resId
                    resType = rank.resType
                    requestType = rank.requestType
                    title = onTitle(app, wallpaperInfo.title)
                    preview = pic
                    previewInFoldOrLand = pic
                    subItem = wallpaperInfo
                }
                return rankItemData
            }
        }
        return null
    }

    /**
     * Single-item variant of the title lookup: it takes the first preset wallpaper with this title
     * and guards against a null list and a null first entry. onWallToRankData uses the multi-item
     * variant below instead.
     */
    private fun getRankItemDataByWallpaperTitle(
        app: Application,
        wallpaperTitle: String?,
        rank: RankData
    ): RankItemData? {
        if (TextUtils.isEmpty(wallpaperTitle)) {
            LogUtil2.info(TAG, "getRankItemDataByWallpaperTitle wallpaperTitle is empty")
            return null
        }
        val list: List<WallPaperInfo>? =
            WallPaperInfo.getPresetWallpapersByTitle(app, wallpaperTitle, null)
        // A null list and an empty list are handled alike: both lead to the null return at the
        // end.
        if (list != null && list.isNotEmpty()) {
            val wallpaperInfo = list[0]
            if (wallpaperInfo != null) {
                val pic =
                    if (Box.isEmpty(wallpaperInfo.packagePath) || !File(wallpaperInfo.packagePath).exists()) {
                        wallpaperInfo.wallpaperPath
                    } else {
                        wallpaperInfo.packagePath
                    }
                if (!TextUtils.isEmpty(pic)) {
                    LogUtil2.debug(
                        TAG, "getRankItemDataByWallpaperTitle wallpaperInfo: " + wallpaperInfo +
                                "  pic: " + pic
                    )
                    val rankItemData = RankItemData().apply {
                        id = wallpaperInfo.resId
                        resType = rank.resType
                        requestType = rank.requestType
                        title = onTitle(app, wallpaperInfo.title)
                        preview = pic
                        previewInFoldOrLand = pic
                        subItem = wallpaperInfo
                    }
                    return rankItemData
                }
            }
        }
        return null
    }

    /**
     * Builds one item for every preset wallpaper matching the title, skipping those without any
     * usable image path. It returns null both for an empty title and when no item survives, never
     * an empty list. For example, three matches where one has no image gives a list of two.
     */
    private fun getRankItemsDataByWallpaperTitle(
        app: Application,
        wallpaperTitle: String?,
        rank: RankData
    ): List<RankItemData>? {
        val result = ArrayList<RankItemData>()
        if (TextUtils.isEmpty(wallpaperTitle)) {
            LogUtil2.info(TAG, "getRankItemsDataByWallpaperTitle wallpaperTitle is empty")
            return null
        }
        val list: List<WallPaperInfo>? =
            WallPaperInfo.getPresetWallpapersByTitle(app, wallpaperTitle, null)
        if (list != null && list.isNotEmpty()) {
            // Each match gets its own item, so a single server entry can turn into several ranking
            // items in onWallToRankData.
            for (wallpaperInfo in list) {
                val pic =
                    if (Box.isEmpty(wallpaperInfo.packagePath) || !File(wallpaperInfo.packagePath).exists()) {
                        wallpaperInfo.wallpaperPath
                    } else {
                        wallpaperInfo.packagePath
                    }
                if (!TextUtils.isEmpty(pic)) {
                    LogUtil2.debug(
                        TAG, "getRankItemsDataByWallpaperTitle wallpaperInfo: " + wallpaperInfo +
                                "  pic: " + pic
                    )
                    val rankItemData = RankItemData().apply {
                        id = wallpaperInfo.resId
                        resType = rank.resType
                        requestType = rank.requestType
                        title = onTitle(app, wallpaperInfo.title)
                        preview = pic
                        previewInFoldOrLand = pic
                        subItem = wallpaperInfo
                    }
                    result.add(rankItemData)
                }
            }
        }
        // Collapsing an empty result to null lets the caller test only one case before falling
        // back to the server entry.
        return if (result.isEmpty()) {
            null
        } else {
            result
        }
    }

    /**
     * 计算金额
     */
    private fun onCountPrice(num: String): Double {
        // Parses a price string into a non-negative number. The whole string is tried first, then
        // the string without its first character, so one leading currency sign is tolerated.
        // Examples: "12.5" gives 12.5, "¥12.5" gives 12.5, "-3" gives 0.0, and "abc" gives 0.0
        // because neither parse succeeds.
        return (num.toDoubleOrNull() ?: (num.substring(1).trim().toDoubleOrNull() ?: 0.0)).let {
            // Zero and negative results are both reported as 0.0, which onPrice treats as free.
            if (it <= 0.0) {
                0.0
            } else {
                it
            }
        }
    }

    /**
     * 预览图计算
     */
    private fun onPreview(deviceType: DeviceType, resType: Int, info: ThemeInfo): String {
        // Chooses the preview image from the cover preview list by device type and resource type,
        // falling back to coverUrl whenever no cover of the wanted type exists.
        val coverPreviewList = ThemeHelper.getCoverPreviewList(info)
        // Branches are tested in order, so a PadLand device always takes the type 1 cover even for
        // resTypes listed in the second branch. In the second branch a type 2 cover is tried
        // first, then a type 0 cover; any other resType uses coverUrl directly.
        when {
            (deviceType == DeviceType.PadLand || resType == 2 || resType == 4 || resType == 91) -> {
                val coverPreviews =
                    coverPreviewList.filter { cover -> cover?.type == 1 }
                return if (coverPreviews.isNullOrEmpty()) {
                    info.coverUrl
                } else {
                    coverPreviews[0].cover
                }
            }
            resType == 1 || resType == 3 || resType == 5 || resType == 90 -> {
                var coverPreviews =
                    coverPreviewList.filter { cover -> cover?.type == 2 }
                // Retried with type 0 only when no type 2 cover was found, so a type 2 cover
                // always wins when both exist.
                if (coverPreviews.isNullOrEmpty()) {
                    coverPreviews =
                        coverPreviewList.filter { cover -> cover?.type == 0 }
                }
                return if (coverPreviews.isNullOrEmpty()) {
                    info.coverUrl
                } else {
                    coverPreviews[0].cover
                }
            }
            else -> {
                return info.coverUrl
            }
        }
    }

    /**
     * 创建榜数据结构
     */
    private fun onRankTitle(app: Application, rankType : String?): String {
        // The title depends only on rankType, so every on*ToRankData method gives the same ranking
        // the same title whatever its resource type.
        return when(rankType) {
            // CHARGE ranks use the paid list title. Null, DEFAULT and unknown types get the
            // default title.
            CHARGE -> {
                app.getString(R.string.charge_ranklist)
            }
            // MEMBER and LOCAL each get their own title string; these match the extra ids that
            // countRequestList may add.
            MEMBER -> {
                app.getString(R.string.s_rank_member_title)
            }
            LOCAL -> {
                app.getString(R.string.s_rank_local_title)
            }
            else -> {
                app.getString(R.string.s_rank_default_title)
            }
        }

    }

    /**
     * 标题计算
     */
    private fun onTitle(app: Application, title: String?): String {
        // Returns an empty string for a title that Box.isNull rejects, otherwise the title itself,
        // optionally converted by ModuleInfo for Chinese locales.
        var themeName = ""
        if (Box.isNull(title)) {
            return themeName
        }
        themeName = title ?: ""
        val locale = app.resources.configuration.locale
        val lang = locale.toString()
        // Chinese is detected either by a region-qualified locale such as zh_CN or by the bare
        // Chinese locale; other languages return the title unchanged.
        if (lang.contains("zh_") || locale == Locale.CHINESE) {
            val moduleInfo = ModuleInfo.CUST_MODULE_INFO
            // 繁体优先显示时不做台湾定制转换
            if ((moduleInfo == null || !moduleInfo.isHkMoHantDisplay) && moduleInfo != null && moduleInfo.isCustThemeDisplayTw) {
                // The conversion only runs when CUST_MODULE_INFO exists, isHkMoHantDisplay is
                // false and isCustThemeDisplayTw is true; if getTwString returns null, the
                // original title is kept.
                themeName = moduleInfo.getTwString(themeName) ?: themeName
            }
        }
        return themeName
    }

    /**
     * 转化接口请求数据
     */
    suspend fun countRequestList(app : Application): List<RequestData> {
        // The item count per ranking is 3 for phone layouts and portrait pads, and 4 for folded
        // layouts and landscape pads; it is passed as the size of every request.
        val size = when(DeviceBox.getDeviceType()) {
            DeviceType.PhonePort, DeviceType.PhoneLand, DeviceType.PadPort -> {
                3
            }
            DeviceType.FoldPort, DeviceType.FoldLand, DeviceType.PadLand -> {
                4
            }
        }
        // DEFAULT is always requested first, so every request list holds at least two entries:
        // DEFAULT plus either MEMBER or CHARGE.
        val ids = arrayListOf<String>().apply {
            add(DEFAULT)
        }

        // Member selection must be open and the user must be a VIP for MEMBER to replace CHARGE;
        // sortRankList repeats this test, and both must agree or the paid ranking is dropped
        // there.
        val isOpenMemberSelection = AgreeRepo.isOpenMemberSelection()

        if (isOpenMemberSelection && VipManager.isVipUser()) {
            ids.add(MEMBER)
        } else {
            ids.add(CHARGE)
        }
        val isVipUser = VipManager.isVipUser()
        FlagLogger.appendFlagAndLog(
            StringBuilder("countRequestList isVipUser= ").append(isVipUser).append(" ids= ").append(ids)
                .append(" isOpenMemberSelection= "),
            isOpenMemberSelection,
            TAG
        )

        // LOCAL is added last and only when local payment is supported. Example: a VIP user with
        // member selection open and local pay gives ids [DEFAULT, MEMBER, LOCAL].
        if (IncentiveCommonManager.isSupportLocalPay()) {
            ids.add(LOCAL)
        }

        // The task record state is read once and shared by all requests built below.
        val taskRecordSource = TaskRecordSource()
        val isOpenTaskRecord = taskRecordSource.isContentOpen()
        val list = arrayListOf<RequestData>()
        // One RequestData per id, in the same order as ids, each with ONLINE as its first argument
        // and the device-dependent size.
        ids.forEach {
            val requestData : RequestData = countSource.countRequestDataByType(ONLINE, it, size, z = isOpenTaskRecord)
            list.add(requestData)
        }
        return list
    }

    /**
     * 转换全局Tab
     */
    fun countTab(app: Application): List<SecondTabBean> {
        // The tab list comes entirely from SecondTabBean.buildDefaultTab and does not depend on
        // any server reply.
        return SecondTabBean.buildDefaultTab(app)
    }

    /**
     * AOD转换成RankData
     */
    fun onAODToRankData(app: Application, deviceType: DeviceType, target: Int, rankType : String?, data: AODData?): RankData? {
        // Shared pattern of every on*ToRankData method: it returns null when the reply is missing,
        // not successful, or has a null or empty resource list. Otherwise it returns a RankData
        // whose list may still be empty if every entry fails the resId and cover check.
        if (data != null && data.isSuccess) {
            data.resourceList?.apply {
                if (isNotEmpty()) {
                    val rankData = RankData()
                    // The currently applied AOD resource is read once per conversion and passed to
                    // countSource for each entry.
                    val appliedRes = AppliedResManager.getInstance().getCurrentAodRes()
                    rankData.title = onRankTitle(app, rankType)
                    rankData.resType = target
                    rankData.requestType = rankType
                    forEach {
                        val info = countSource.countAODInfoByData(data, it, appliedRes)
                        // Entries without a resId or without a cover URL in the derived info are
                        // skipped instead of being shown as blank cards.
                        if (!Box.isEmpty(it.resId) && !Box.isEmpty(info.coverUrl)) {
                            rankData.list.add(
                                RankItemData().apply {
                                    id = it.resId
                                    resType = rankData.resType
                                    requestType = rankData.requestType
                                    title = onTitle(app, it.title)
                                    // AOD previews go through onPreview, so the chosen image
                                    // depends on the device type and on target as resType.
                                    preview = onPreview(deviceType, target, info)
                                    val price = onPrice(app, it.price, it.actualPrice, data.symbol)
                                    subText = price[0]
                                    subMoney = price[1]
                                    subItem = info
                                }
                            )
                        }
                    }
                    // The return from inside apply leaves the whole function, so the null below is
                    // reached only when the conditions above fail.
                    return rankData
                }
            }
        }
        return null
    }

    /**
     * 字体转换成RankData
     */
    fun onFontToRankData(app: Application, target: Int, rankType : String?, data: FontData?): RankData? {
        // Converts a font reply with the same null and filtering rules as the AOD conversion,
        // using the currently applied font resource when building each info object.
        if (data != null && data.isSuccess) {
            data.resourceList?.apply {
                if (isNotEmpty()) {
                    val rankData = RankData()
                    rankData.title = onRankTitle(app, rankType)
                    rankData.resType = target
                    rankData.requestType = rankType
                    val appliedRes = AppliedResManager.getInstance().getCurrentFontRes()
                    forEach {
                        val info =
                            countSource.countFontInfoByData(
                                data, it,
                                appliedRes
                            )
                        if (!Box.isEmpty(it.resId) && !Box.isEmpty(info.coverUrl)) {
                            rankData.list.add(
                                RankItemData().apply {
                                    id = it.resId
                                    resType = rankData.resType
                                    requestType = rankData.requestType
                                    title = onTitle(app, it.title)
                                    // Fonts use coverUrl directly instead of onPreview, and
                                    // previewInFoldOrLand is left unset.
                                    preview = info.coverUrl
                                    val price = onPrice(app, it.price, it.actualPrice, data.symbol)
                                    subText = price[0]
                                    subMoney = price[1]
                                    subItem = info
                                }
                            )
                        }
                    }
                    return rankData
                }
            }
        }
        return null
    }


    /**
     * 图标转换成RankData
     */
    fun onIconToRankData(app: Application, deviceType: DeviceType, target: Int, rankType : String?, data: IconData?): RankData? {
        // Converts an icon reply like the AOD conversion, using the applied icon resource and
        // picking previews through onPreview with the given device type and target.
        if (data != null && data.isSuccess) {
            data.resourceList?.apply {
                if (isNotEmpty()) {
                    val rankData = RankData()
                    rankData.title = onRankTitle(app, rankType)
                    rankData.resType = target
                    rankData.requestType = rankType
                    val appliedRes = AppliedResManager.getInstance().getCurrentIconRes()
                    forEach {
                        val info =
                            countSource.countIconInfoByData(
                                data, it,
                                appliedRes
                            )
                        if (!Box.isEmpty(it.resId) && !Box.isEmpty(info.coverUrl)) {
                            rankData.list.add(
                                RankItemData().apply {
                                    id = it.resId
                                    resType = rankData.resType
                                    requestType = rankData.requestType
                                    title = onTitle(app, it.title)
                                    preview = onPreview(deviceType, target, info)
                                    val price = onPrice(app, it.price, it.actualPrice, data.symbol)
                                    subText = price[0]
                                    subMoney = price[1]
                                    subItem = info
                                }
                            )
                        }
                    }
                    return rankData
                }
            }
        }
        return null
    }

    /**
     * 动态壁纸转换成RankData
     */
    fun onLiveWallToRankData(
        app: Application,
        target: Int,
        rankType : String?,
        data: LiveWallData?
    ): RankData? {
        // Converts a live wallpaper reply; no applied resource is passed, since
        // countLiveWallInfoByData takes only the reply and the entry.
        if (data != null && data.isSuccess) {
            data.resourceList?.apply {
                if (isNotEmpty()) {
                    val rankData = RankData()
                    rankData.title = onRankTitle(app, rankType)
                    rankData.resType = target
                    rankData.requestType = rankType
                    forEach {
                        val info =
                            countSource.countLiveWallInfoByData(data, it)
                        if (!Box.isEmpty(it.resId) && !Box.isEmpty(info.coverUrl)) {
                            rankData.list.add(
                                RankItemData().apply {
                                    id = it.resId
                                    resType = rankData.resType
                                    requestType = rankData.requestType
                                    title = onTitle(app, it.title)
                                    preview = info.coverUrl
                                    // Live wallpapers are the only type here that fill the folded
                                    // or landscape preview from a separate field of the info.
                                    previewInFoldOrLand = info.coverUrlInFoldedOrLand
                                    val price = onPrice(app, it.price, it.actualPrice, data.symbol)
                                    subText = price[0]
                                    subMoney = price[1]
                                    subItem = info
                                }
                            )
                        }
                    }
                    return rankData
                }
            }
        }
        return null
    }

    /**
     * 主题转换成RankData
     */
    @Suppress("CyclomaticComplexMethod")
    fun onThemeToRankData(app: Application, deviceType: DeviceType, target: Int, rankType : String?, data: ThemeData?): RankData? {
        // Converts a theme reply. For entries flagged as local resources, a preset theme found by
        // defaultTitle replaces the server-derived info when it has a usable cover; otherwise the
        // info comes from countSource as for other types.
        if (data != null && data.isSuccess) {
            data.resourceList?.apply {
                if (isNotEmpty()) {
                    val rankData = RankData()
                    val appliedRes = AppliedResManager.getInstance().getCurrentThemeRes()
                    rankData.title = onRankTitle(app, rankType)
                    rankData.resType = target
                    rankData.requestType = rankType
                    forEach {
                        var info: ThemeInfo? = null
                        // The preset lookup runs only for localResourceFlag 1 with a non-empty
                        // defaultTitle; every other entry goes straight to countThemeInfoByData.
                        if (it.localResourceFlag == 1 && !TextUtils.isEmpty(it.defaultTitle)) {
                            val list = ThemeHelper.getPresetThemesByTitle(
                                ThemeManagerApp.app, it
                                    .defaultTitle
                            )
                            if (list != null && list.isNotEmpty()) {
                                info = list[0]
                                // The applied-state marking is done on the preset info before it
                                // is used, and only the first preset with this title is
                                // considered.
                                AppliedResManager.getInstance().setThemeEqual(appliedRes, info)
                                HitopHelper.addBigThemeMark(info)
                                // The cover path falls back to oldCoverPathUpdate when it is empty
                                // or the file does not exist; if both are empty the preset is
                                // dropped.
                                var picParh = info.coverPath
                                if (Box.isEmpty(picParh) || !CommonUtils2.fileExists(picParh)) {
                                    picParh = info.oldCoverPathUpdate
                                }
                                // hitopId is converted with toInt, so it must hold a plain integer
                                // string when present.
                                val hitopId = it.hitopId
                                if (hitopId != null) {
                                    info.favServiceId = hitopId.toInt()
                                }

                                // The preset title follows the system locale, while the item title
                                // below still comes from the server entry through onTitle.
                                val currentLocale = Resources.getSystem().configuration.locale
                                info.title = info.getTitle(currentLocale)

                                // A preset without any cover path is discarded by setting info to
                                // null, which sends the entry to the server-based info below.
                                if (!TextUtils.isEmpty(picParh)) {
                                    info.coverUrl = picParh
                                } else {
                                    info = null
                                }
                            } else {
                                info = null
                            }
                        }
                        // Reached both for non-local entries and for local entries whose preset
                        // lookup failed, so info is never null after this block.
                        if (info == null) {
                            info = countSource.countThemeInfoByData(
                                data, it,
                                appliedRes
                            )
                        }
                        if (!Box.isEmpty(it.resId) && !Box.isEmpty(info.coverUrl)) {
                            rankData.list.add(
                                RankItemData().apply {
                                    id = it.resId
                                    resType = rankData.resType
                                    requestType = rankData.requestType
                                    // The resId and cover check uses the preset info when one was
                                    // found, so a preset cover can make an entry visible even if
                                    // the server gave none.
                                    title = onTitle(app, it.title)
                                    preview = onPreview(deviceType, target, info)
                                    val price = onPrice(app, it.price, it.actualPrice, data.symbol)
                                    subText = price[0]
                                    subMoney = price[1]
                                    subItem = info
                                }
                            )
                        }
                    }
                    return rankData
                }
            }
        }
        return null
    }

    /**
     * 壁纸转换成RankData
     */
    fun onWallToRankData(app: Application, target: Int, rankType : String?, data: WallData?): RankData? {
        // Converts a wallpaper reply. Each entry that passes the resId and cover check is replaced
        // by preset wallpapers according to localResourceFlag, and falls back to the server entry
        // through addRankItemData when no preset is found.
        if (data != null && data.isSuccess) {
            data.resourceList?.apply {
                if (isNotEmpty()) {
                    val rankData = RankData()
                    rankData.title = onRankTitle(app, rankType)
                    rankData.resType = target
                    rankData.requestType = rankType
                    forEach {
                        val info =
                            countSource.countWallInfoByData(data, it)
                        // The check uses the server-derived info, so an entry with no server cover
                        // is skipped even if a matching preset wallpaper exists locally.
                        if (!Box.isEmpty(it.resId) && !Box.isEmpty(info.coverUrl)) {
                            when (it.localResourceFlag) {
                                // Flag 1 matches presets by defaultTitle and may add several items
                                // for one server entry.
                                1 -> {
                                    LogUtil2.debug(TAG, "onWallToRankData data.resourceList localResourceFlag == 1: $it")
                                    val localRankItemDataList = getRankItemsDataByWallpaperTitle(app, it.defaultTitle, rankData)
                                    if (localRankItemDataList != null && localRankItemDataList.isNotEmpty()) {
                                        rankData.list.addAll(localRankItemDataList)
                                    } else {
                                        addRankItemData(rankData, it, app, info, data)
                                    }
                                }
                                // Flag 2 matches one preset by file name, taken from
                                // associationId.
                                2 -> {
                                    val localRankItemData =
                                        getRankItemDataByPresetWallpaperFileName(
                                            app,
                                            it.associationId,
                                            rankData
                                        )
                                    if (localRankItemData != null) {
                                        rankData.list.add(localRankItemData)
                                    } else {
                                        addRankItemData(rankData, it, app, info, data)
                                    }
                                    LogUtil2.debug(
                                        TAG,
                                        "convertSlot localResourceFlag == 2 " + it +
                                            ", localRankItemData = " + localRankItemData
                                    )
                                }
                                // Flag 3 matches one preset custom wallpaper by path, also taken
                                // from associationId; a miss is logged as a warning before the
                                // fallback.
                                3 -> {
                                    val localRankItemData =
                                        getRankItemDataByPresetCustomWallpaperPath(
                                            app,
                                            it.associationId,
                                            rankData
                                        )
                                    if (localRankItemData != null) {
                                        rankData.list.add(localRankItemData)
                                    } else {
                                        addRankItemData(rankData, it, app, info, data)
                                        LogUtil2.warn(TAG, "convertSlot localResourceFlag == 3" + "  localRankItemData is null$it")
                                    }
                                    LogUtil2.debug(TAG, "convertSlot localResourceFlag == 3 $it")
                                }
                                else -> {
                                    // Any other flag value, including 0, shows the server entry as
                                    // it is.
                                    addRankItemData(rankData, it, app, info, data)
                                }
                            }
                        }
                    }
                    return rankData
                }
            }
        }
        return null
    }

    /**
     * Widget转换成RankData
     */
    fun onWidgetToRankData(app: Application, deviceType: DeviceType, target: Int, rankType : String?, data: WidgetData?): RankData? {
        // Converts a widget reply with the same rules as the icon conversion;
        // countWidgetInfoByData takes no applied resource, and previews go through onPreview.
        if (data != null && data.isSuccess) {
            data.resourceList?.apply {
                if (isNotEmpty()) {
                    val rankData = RankData()
                    rankData.title = onRankTitle(app, rankType)
                    rankData.resType = target
                    rankData.requestType = rankType
                    forEach {
                        val info =
                            countSource.countWidgetInfoByData(data, it)
                        if (!Box.isEmpty(it.resId) && !Box.isEmpty(info.coverUrl)) {
                            rankData.list.add(
                                RankItemData().apply {
                                    id = it.resId
                                    resType = rankData.resType
                                    requestType = rankData.requestType
                                    title = onTitle(app, it.title)
                                    preview = onPreview(deviceType, target, info)
                                    val price = onPrice(app, it.price, it.actualPrice, data.symbol)
                                    subText = price[0]
                                    subMoney = price[1]
                                    subItem = info
                                }
                            )
                        }
                    }
                    return rankData
                }
            }
        }
        return null
    }

    /**
     * 请求AODList数据
     */
    suspend fun remoteAOD(data: RequestData): AODData? {
        // Every remote* method runs the call on the IO dispatcher and turns any exception thrown
        // inside runCatching into a logged error and a null result, so callers only check for
        // null. The AOD request prefers the cache and uses the network only otherwise.
        return withContext(Dispatchers.IO) {
            runCatching {
                api.getAODList(
                    data,
                    Const.Cache.CACHE_ELSE_NET
                )
            }.getOrElse {
                ErrorLogger.logError("netDispose - ", AODData::class.simpleName, " - ", it.message)
                null
            }
        }
    }

    /**
     * 请求FontList数据
     */
    suspend fun remoteFont(data: RequestData): FontData? {
        // Same IO and null-on-failure rules as remoteAOD, with the same cache-first policy.
        return withContext(Dispatchers.IO) {
            runCatching {
                api.getFontList(
                    data,
                    Const.Cache.CACHE_ELSE_NET
                )
            }.getOrElse {
                ErrorLogger.logError("netDispose - ", FontData::class.simpleName, " - ", it.message)
                null
            }
        }
    }


    /**
     * 请求IconList数据
     */
    suspend fun remoteIcon(data: RequestData): IconData? {
        // Same IO and null-on-failure rules as remoteAOD, with the same cache-first policy.
        return withContext(Dispatchers.IO) {
            runCatching {
                api.getIconList(
                    data,
                    Const.Cache.CACHE_ELSE_NET
                )
            }.getOrElse {
                ErrorLogger.logError("netDispose - ", IconData::class.simpleName, " - ", it.message)
                null
            }
        }
    }

    /**
     * 请求LiveWall数据
     */
    suspend fun remoteLiveWall(data: RequestData): LiveWallData? {
        // Same IO and null-on-failure rules as remoteAOD, with the same cache-first policy.
        return withContext(Dispatchers.IO) {
            runCatching {
                api.getLiveWallList(
                    data,
                    Const.Cache.CACHE_ELSE_NET
                )
            }.getOrElse {
                ErrorLogger.logError("netDispose - ", LiveWallData::class.simpleName, " - ", it.message)
                null
            }
        }
    }

    /**
     * 请求MultiResList数据
     */
    suspend fun remoteMultiResource(requestData: RequestData): MultiResourceData? {
        // Fills capability data, engine version and feature flags into the caller's request object
        // before sending it, so the caller's RequestData is changed. These lines run outside
        // runCatching, so an exception from them is not turned into null.
        return withContext(Dispatchers.IO) {
            requestData.let {
                val aoFeatureData = ResourceDataManager.getCapabilityData()
                it.aoFeatureExtra = aoFeatureData
                val liveWpFeatureData = ResourceDataManager.getLiveWPCapabilityData()
                it.liveWPFeatureList = liveWpFeatureData
                it.engineVersion = CommonEngine.getMocoolEngineVersion(ThemeManagerApp.app)
                it.apkFeatureFlags = FeatureFlagsUtils.specialFeature(ThemeManagerApp.app)
                LogHelper.logWithValue("remoteMultiResource() aoFeatureExtra=", it.aoFeatureExtra, TAG)
            }
            runCatching {
                // Unlike the other requests, this one tries the network first and uses the cache
                // only when the network call does not succeed.
                api.getRecommendMultiResList(
                    requestData,
                    Const.Cache.NET_ELSE_CACHE
                )
            }.getOrElse {
                ErrorLogger.logError("netDispose - ", MultiResourceData::class.simpleName, " - ", it.message)
                null
            }
        }
    }

    /**
     * 请求ThemeList数据
     */
    suspend fun remoteTheme(data: RequestData): ThemeData? {
        // Adds the same capability, engine and feature fields as remoteMultiResource to the
        // caller's request, then asks cache-first for the theme list.
        return withContext(Dispatchers.IO) {
            data.let {
                val aoFeatureData = ResourceDataManager.getCapabilityData()
                it.aoFeatureExtra = aoFeatureData
                val liveWpFeatureData = ResourceDataManager.getLiveWPCapabilityData()
                it.liveWPFeatureList = liveWpFeatureData
                it.engineVersion = CommonEngine.getMocoolEngineVersion(ThemeManagerApp.app)
                it.apkFeatureFlags = FeatureFlagsUtils.specialFeature(ThemeManagerApp.app)
                LogHelper.logWithValue("remoteTheme() aoFeatureExtra=", it.aoFeatureExtra, TAG)
            }
            runCatching {
                api.getThemeList(
                    data,
                    Const.Cache.CACHE_ELSE_NET
                )
            }.getOrElse {
                ErrorLogger.logError("netDispose - ", ThemeData::class.simpleName, " - ", it.message)
                null
            }
        }
    }

    /**
     * 请求WallList数据
     */
    suspend fun remoteWall(data: RequestData): WallData? {
        // In the overseas scene the request is extended with wallpaper sort and custom wallpaper
        // fields before a cache-first request is sent.
        return withContext(Dispatchers.IO) {
            //海外定制特例逻辑
            data.let {
                // The extra fields are set only when the sort flag is non-empty; the log line runs
                // in either case within the overseas scene.
                if(OverseaCustomManager.isOverseaScene()){
                    val flag =  OverseaCustomManager.getHnWallpaperSort(ThemeManagerApp.app)
                    if(flag.isNotEmpty()){
                        it.hnDelCustWallpaperFlag =  OverseaCustomManager.checkCustWallpaperCanDel(ThemeManagerApp.app)
                        it.hnWallpaperSort = flag
                        it.hnShowCustWallpaperPreview = OverseaCustomManager.getHnShowCustWallpaperPreviewList(ThemeManagerApp.app)
                    }
                    LogUtil2.info(TAG, "remoteWal(): hnDelCustWallpaperFlag=${it.hnDelCustWallpaperFlag},hnWallpaperSort=${it.hnWallpaperSort}")
                }
            }
            runCatching {
                api.getWallList(data, Const.Cache.CACHE_ELSE_NET)
            }.getOrElse {
                ErrorLogger.logError("netDispose - ", WallData::class.simpleName, " - ", it.message)
                null
            }
        }
    }

    /**
     * 请求Widget数据
     */
    suspend fun remoteWidget(data: RequestData): WidgetData? {
        return withContext(Dispatchers.IO) {
            runCatching {
                // Here the engine version is set inside runCatching, so a failure while reading it
                // also ends in a null result.
                data.let {
                    it.engineVersion = CommonEngine.getMocoolEngineVersion(ThemeManagerApp.app)
                }
                api.getWidget(
                    data,
                    Const.Cache.CACHE_ELSE_NET
                )
            }.getOrElse {
                ErrorLogger.logError("netDispose - ", WidgetData::class.simpleName, " - ", it.message)
                null
            }
        }
    }


    /**
     * 列表中推荐数据的排序
     *
     */
    fun sortRankList(list: MutableList<RankData>): MutableList<RankData> {
        // Reduces the list in place and returns the same instance. The order becomes LOCAL, then
        // DEFAULT, then MEMBER or CHARGE, keeping only the last ranking of each type and dropping
        // all others. Example: [CHARGE a, DEFAULT b, DEFAULT c, LOCAL d] for a non-VIP user
        // becomes [d, c, a].
        val localRankList = mutableListOf<RankData>()
        for(local in list) {
            if(local.requestType == LOCAL) {
                localRankList.add(local)
            }
        }
        val freeRankList = mutableListOf<RankData>()
        for(free in list) {
            if(free.requestType == DEFAULT) {
                freeRankList.add(free)
            }
        }
        val payRankList = mutableListOf<RankData>()
        // Only MEMBER or only CHARGE rankings are kept, chosen by the same test as
        // countRequestList; rankings of the other paid type are discarded.
        if (AgreeRepo.isOpenMemberSelection() && VipManager.isVipUser()) {
            for(member in list) {
                if(member.requestType == MEMBER) {
                    payRankList.add(member)
                }
            }
        } else {
            for(pay in list) {
                if(pay.requestType == CHARGE) {
                    payRankList.add(pay)
                }
            }

        }
        // The list is cleared only after all three groups are copied out, since the groups are
        // read from it.
        list.clear()
        if(localRankList.isNotEmpty()) {
            // Empty groups add nothing, so the result holds between zero and three rankings.
            list.add(localRankList.last())
        }
        if(freeRankList.isNotEmpty()) {
            list.add(freeRankList.last())
        }
        if(payRankList.isNotEmpty()) {
            list.add(payRankList.last())
        }
        return list
    }
}
