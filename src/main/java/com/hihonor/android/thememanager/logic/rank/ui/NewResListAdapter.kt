/*
 * Binds rank list rows (ItemSlot) for theme, wallpaper and font resources. Each bound row loads a
 * cover chosen by resource type and screen orientation, may show a free-claim try button, and
 * posts an exposure report. Row clicks and try-button clicks both go through startActivity. It
 * stamps source page, free-claim type and 1-based position on the item info, opens the matching
 * preview screen, and sends a click report. isFreeReceiveShow, margin and moduleName come from
 * setters and are read only at the next bind or click.
 */
package com.hihonor.android.thememanager.logic.rank.ui

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.adsdk.oversea.adapter.R
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.FontInfo
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.PowerThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.common.ThemeNavigator
import com.hihonor.android.thememanager.common.WallPaperInfo
import com.hihonor.android.thememanager.entity.PreviewImageNew
import com.hihonor.android.thememanager.entity.ThemeImageNew
import com.hihonor.android.thememanager.hitop.mate.ItemSlot
import com.hihonor.android.thememanager.stats.SortRankFromBean
import com.hihonor.android.thememanager.vip.manager.VipManager
import com.hihonor.themes.imageloader.loadImage
import unnamed.AIMagicClickInfo
import unnamed.LogUtil
import unnamed.MainThreadPoster
import unnamed.RankPageChangeListener
import unnamed.ScreenUtils
import unnamed.ThemeItemViewBinder

/**
 * The constructor resType picks the cover logic in convert, while startActivity dispatches on each
 * item's own resType.
 */
class NewResListAdapter(
    private val resType: Int,
    private val isVipArea: Boolean,
    private val isOpenFreeClaimSwitch: Boolean,
    private val sPage: String,
    private var rankType: String?,
    private val showInfo: Int
) : BaseQuickAdapter<ItemSlot, BaseViewHolder>(null), BaseQuickAdapter.OnItemClickListener {
    /**
     * This is the first gate in isShownFreeReceiveButton; it is false until
     * setIsFreeReceiveShow(true), so no try button shows before then.
     */
    private var isFreeReceiveShow = false
    /**
     * This value is applied as both start and end margin of the try button, only when the button
     * is shown.
     */
    private var margin = 0
    /**
     * The wallpaper preview receives this value; null or empty falls back to "both_wallpaper".
     */
    private var moduleName: String? = null

    init {
        // The layout is fixed once at construction from the fold-landscape state; this instance
        // does not switch layouts later.
        mLayoutResId = if (DeviceBox.isFoldLand()) {
            R.layout.item_rank_list_fold_right
        } else {
            R.layout.item_rank_list_fold
        }
        // Whole-row clicks reach onItemClick, which opens the preview without the free-receive
        // dialog.
        setOnItemClickListener(this)
    }

    override fun convert(helper: BaseViewHolder, item: ItemSlot) {
        val itemInfo = item.info
        val itemInfoLayout = helper.itemView.findViewById<PreviewImageNew>(R.id.item_info_layout)
        val updatePointLayout =
            helper.itemView.findViewById<ImageView>(R.id.hai_preview_special_icon)
        val tryBtn = helper.itemView.findViewById<View>(R.id.item_try_iv_free)
        val previewImg = itemInfoLayout.findViewById<ThemeImageNew>(R.id.theme_image_new)

        // 设置预览图圆角
        previewImg.setCornerRadius(ThemeItemViewBinder.getImageCorner(recyclerView))

        val itemName = helper.itemView.findViewById<TextView>(R.id.item_name)
        val lookAllTv = helper.itemView.findViewById<View>(R.id.show_all_tv)
        // Holders are reused between items, so each bind sets these views explicitly instead of
        // relying on their previous state.
        itemInfoLayout.visibility = View.VISIBLE
        itemName.visibility = View.VISIBLE

        ThemeItemViewBinder.setTextVisibility(showInfo, lookAllTv, null, false)
        ThemeItemViewBinder.setTitleMaxLine(itemName)
        itemName.setTextColor(
            mContext.resources.getColor(
                com.hihonor.dataupdate.R.color.magic_color_text_primary,
                mContext.theme
            )
        )
        itemName.text = item.title
        itemInfoLayout.setItemInfo(itemInfo)
        // Only for resType 3 is the special icon's visibility set; for other types it keeps
        // whatever state the holder already had.
        if (resType == 3) {
            updatePointLayout.visibility =
                if (PowerThemeHelper.isPowerThemeOn(mContext)) View.VISIBLE else View.GONE
        }
        // 设置免费领取按钮
        tryBtn.setOnClickListener(View.OnClickListener { v: View? ->
            // 点击试用
            startActivity(helper.itemView, item, helper.layoutPosition, true)
        })
        // The same check feeds freeClaimType in getSortRankFromBean, so the reported "0"/"1"
        // matches the visible button.
        if (isShownFreeReceiveButton(itemInfo)) {
            tryBtn.visibility = View.VISIBLE
            val lp =
                tryBtn.layoutParams as ConstraintLayout.LayoutParams
            lp.marginStart = margin
            lp.marginEnd = margin
        } else {
            tryBtn.visibility = View.GONE
        }
        // Each branch casts item.info to the class its type expects; an info of another class
        // makes the cast throw.
        when (resType) {
            2 -> {
                val wallInfo = itemInfo as WallPaperInfo
                previewImg.loadImage(wallInfo.coverUrl, 0, 0)
            }

            5 -> previewImg.loadImage(item.preview, 0, 0)
            1, 3, 90 -> {
                // This is true only when the item's own resType is 1 and its serviceId is
                // negative. For example, serviceId -1 loads getCoverPath(resType) instead of
                // coverUrl.
                val themeCover =
                    item.resType == 1 && itemInfo.serviceId < 0
                val themeInfo = itemInfo as ThemeInfo
                previewImg.loadImage(
                    if (themeCover) themeInfo.getCoverPath(
                        resType
                    ) else themeInfo.coverUrl,
                    0,
                    0
                )
            }

            4 -> {
                val fontInfo = itemInfo as FontInfo
                // Portrait and fold-landscape both use the vertical icon; coverUrl is used only in
                // landscape on a device that is not fold-landscape.
                val url = if (ScreenUtils.isLandMode()) {
                    if (DeviceBox.isFoldLand()) {
                        fontInfo.verticalIconUrl
                    } else {
                        fontInfo.coverUrl
                    }
                } else {
                    fontInfo.verticalIconUrl
                }
                previewImg.loadImage(url, 0, 0)
            }

            91 -> {
                val themeInfo = itemInfo as ThemeInfo
                // This follows the same orientation rule as fonts, with defaultCover in place of
                // the vertical icon.
                val cover = if (ScreenUtils.isLandMode()) {
                    if (DeviceBox.isFoldLand()) {
                        themeInfo.defaultCover
                    } else {
                        themeInfo.coverUrl
                    }
                } else {
                    themeInfo.defaultCover
                }
                previewImg.loadImage(cover, 0, 0)
            }

            else -> {}
        }
        val aiMagicClickInfo = AIMagicClickInfo().apply {
            setAlgoTraceId(itemInfo.algoTraceId)
            setResFileId(itemInfo.resId)
            setResId(itemInfo.getServiceId().toString())
            setResRecommendType(itemInfo.resRecommendType)
            setResTitle(itemInfo.title)
            setAlgoId(itemInfo.algoId)
            setResType(itemInfo.onlineResType.toString())
            setDisplayMode(showInfo.toString())
        }
        // The exposure report carries an empty clickType, since no click happened; the position is
        // 1-based.
        val sortRankFromBean = getSortRankFromBean(itemInfo, helper.layoutPosition, "")
        // The report is handed to MainThreadPoster instead of running inside convert; its
        // arguments are captured above.
        MainThreadPoster.post {
            ExposureReporter.getInstance().resItemExposure(
                aiMagicClickInfo,
                1,
                sPage,
                sortRankFromBean
            )
        }
    }

    /**
     * freeClaimType: "0" 表示展示免费领取按钮，"1" 表示不展示
     */
    private fun getSortRankFromBean(
        itemInfo: ItemInfo,
        layoutPosition: Int,
        clickType: String
    ): SortRankFromBean {
        // For example, layoutPosition 0 becomes position "1". freeClaimType "0" means the button
        // is shown.
        return SortRankFromBean(
            freeClaimType = if (isShownFreeReceiveButton(itemInfo)) "0" else "1",
            position = layoutPosition.plus(1).toString(),
            sourcePage = sPage,
            clickType = clickType
        )
    }

    /**
     * Hides a fixed-id child of the clicked view if it is visible. A null view does nothing, and a
     * RuntimeException is logged and swallowed so the click flow goes on.
     */
    private fun hideUpdatePoint(view: View?) {
        try {
            view?.let {
                val hide: View? = it.findViewById(2131365557)
                if (hide?.visibility == View.VISIBLE) {
                    hide.visibility = View.GONE
                }
            }
        } catch (e: RuntimeException) {
            LogUtil.error(TAG, "hideUpdatePoint")
        }
    }

    /**
     * 是否展示购买按钮
     */
    private fun isBuyBtnShow(itemInfo: ItemInfo?): Boolean {
        // A null info never shows the buy button.
        if (itemInfo != null) {
            // A price of 0.0 or below counts as owned; for example, a free item never gets a buy
            // button.
            val isOwn: Boolean = !(itemInfo.actualPrice > 0.0)
            val isPayed: Boolean = itemInfo.getPayed()
            // In the VIP area, a VIP resource needs the user to be VIP as well as not owning or
            // having paid for it; a non-VIP user sees no buy button for it.
            if (isVipArea) {
                val vip: Boolean = VipManager.isVipUser()
                val vipResource: Boolean = itemInfo.isVipResouce()
                return ((!vipResource && !isOwn && !isPayed) // 专区非会员资源，未拥有且未购买，显示购买按钮
                        || (vipResource && !isOwn && !isPayed && vip)) // 专区会员资源，会员用户未拥有且未购买，显示购买按钮
            } else {
                // 非专区资源，显示购买按钮
                return !isOwn && !isPayed
            }
        }
        return false
    }

    /**
     * 是否展示免费试用
     */
    private fun isShownFreeReceiveButton(itemInfo: ItemInfo): Boolean {
        LogUtil.info(
            TAG,
            "isFreeReceiveShow = " + isFreeReceiveShow +
                    " isBuyBtnShow(info) = " + isBuyBtnShow(itemInfo) +
                    " duringIncentive = " + itemInfo.duringIncentive()
        )
        // All four must hold: the adapter flag, the switch, no incentive in progress, and a
        // visible buy button. Evaluation stops at the first false.
        return isFreeReceiveShow && isOpenFreeClaimSwitch && !itemInfo.duringIncentive() && isBuyBtnShow(
            itemInfo
        )
    }

    private fun startActivity(
        v: View?,
        item: ItemSlot,
        position: Int,
        isOpenFreeReceiveDialog: Boolean = false
    ) {
        LogUtil.info(TAG, "startActivity isOpenFreeReceiveDialog = $isOpenFreeReceiveDialog")
        val itemInfo = item.info
        // 点击类型：打开免费领取弹框为 "9"，否则为 "8"
        val freeClaimType = if (isOpenFreeReceiveDialog) "9" else "8"
        // The "9"/"8" value goes into clickType; the bean's freeClaimType still comes from the
        // button check, "0" or "1".
        val sortRankFromBean = getSortRankFromBean(itemInfo, position, freeClaimType)
        // These setters change the item info object in the list, so the values stay on it after
        // the click.
        itemInfo.setSourcePage(sPage)
        itemInfo.setFreeClaimType(sortRankFromBean.freeClaimType)
        itemInfo.setPosition(sortRankFromBean.position)
        // Dispatch uses the item's own resType, unlike convert; 90 and 91 also open the theme
        // preview.
        when (item.resType) {
            2, 5 -> {
                val rsList = ArrayList<WallPaperInfo>()
                LogUtil.info(TAG, "click wallpaper item:$resType")
                // Passes every wallpaper info in the current data, in list order, to the preview;
                // entries of other classes are skipped.
                data.forEach {
                    if (it.info is WallPaperInfo) {
                        rsList.add(it.info as WallPaperInfo)
                    }
                }
                // If the clicked info is not a WallPaperInfo, nothing opens, but the click is
                // still reported below.
                if (itemInfo is WallPaperInfo) {
                    // 未设置模块名时使用 both_wallpaper
                    val module = if (TextUtils.isEmpty(moduleName)) {
                        "both_wallpaper"
                    } else {
                        moduleName!!
                    }
                    ThemeNavigator.startWallpaperPrewActivity(
                        mContext,
                        itemInfo,
                        rsList,
                        module,
                        isOpenFreeReceiveDialog
                    )
                    LogUtil.info(TAG, "commonList item click wallPaperInfo")
                }
            }

            1, 3, 90, 91 -> {
                LogUtil.info(TAG, "commonList item click theme, type=" + item.resType)
                ThemeNavigator.startThemePrewActivity(
                    mContext,
                    itemInfo as ThemeInfo,
                    isOpenFreeReceiveDialog
                )
            }

            4 -> {
                LogUtil.info(TAG, "commonList item click font")
                ThemeNavigator.startFontPreviewActivity(
                    mContext,
                    itemInfo as FontInfo,
                    isOpenFreeReceiveDialog
                )
            }

            else -> {}
        }
        hideUpdatePoint(v)
        val aiMagicClickInfo = AIMagicClickInfo.buildFromItemInfo(itemInfo)
        // This local copy may be remapped; the rankType field itself is not changed.
        var rankType: String? = this.rankType
        if (RankPageChangeListener.isLocalRankType(this.rankType)) {
            val success =
                ExposureReporter.buildRankMsgFromRankType(resType.toString(), rankType)
            // The first mapped entry replaces rankType. A null result, an empty array or a null
            // first entry keeps the original value.
            rankType = if (success != null) {
                (if (success.isEmpty()) rankType else success[0]) ?: rankType
            } else {
                rankType
            }
        }
        // The same resolved rankType serves as both module id and ad id.
        aiMagicClickInfo.setModuleId(rankType)
        aiMagicClickInfo.setAdId(rankType)
        aiMagicClickInfo.setDisplayMode(showInfo.toString())

        ClickReportHelper.getInstance().normalClick(
            aiMagicClickInfo,
            null,
            1,
            sPage,
            sortRankFromBean,
            false,
            false
        )
    }

    companion object {
        private const val TAG = "NewResListAdapter"
    }

    /**
     * Reads the entry from the adapter's data at the clicked position; null or non-ItemSlot
     * entries are ignored.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, v: View?, position: Int) {
        val list = adapter?.data
        if (list != null) {
            val sInfo = list[position]
            if (sInfo != null && sInfo is ItemSlot) {
                startActivity(v, sInfo, position)
            }
        }
    }

    /**
     * Rows that are already bound keep their try-button state until they are bound again.
     */
    fun setIsFreeReceiveShow(isFreeReceiveShow: Boolean) {
        this.isFreeReceiveShow = isFreeReceiveShow
    }

    fun setMargin(margin: Int) {
        this.margin = margin
    }

    /**
     * This value is read when a wallpaper is clicked; null or empty selects "both_wallpaper".
     */
    fun setModuleName(moduleName: String?) {
        this.moduleName = moduleName
    }
}
