/*
 * Binds ranked resource slots into a list and sends taps on them to preview screens, reporting an
 * exposure event for each bind and a click event for each tap. The constructor's resType picks
 * which cover URL convert loads and which title label it shows, while each slot's own resType
 * picks the preview screen in startActivity. convert fills the preview frame and rank badge and
 * then loads one image; for resType 3 it also rounds the stroke overlay through
 * setAodStrokeCorner, which walks nested layer drawables via setLayerDrawableCorner. moduleName,
 * set through setModuleName, only affects wallpaper previews.
 */
package com.hihonor.android.thememanager.logic.rank.ui

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.FontInfo
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.common.ThemeNavigator
import com.hihonor.android.thememanager.common.WallPaperInfo
import com.hihonor.android.thememanager.entity.MateTagTitleHelper
import com.hihonor.android.thememanager.entity.PreviewImageSubRanking
import com.hihonor.android.thememanager.entity.ThemeImageSubRanking
import com.hihonor.android.thememanager.hitop.mate.ItemSlot
import com.hihonor.themes.imageloader.loadImage
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.hihonor.uikit.hwtextview.widget.HwTextView
import unnamed.AIMagicClickInfo
import unnamed.LogUtil
import unnamed.MainThreadPoster
import unnamed.ScreenUtils
import unnamed.ThemeItemViewBinder

/**
 * resType is fixed for the adapter and matched against literal type codes in convert; rankType is
 * only written to the log.
 */
class SubRankingResListAdapter(private val resType: Int, private var rankType: String?) :
    BaseQuickAdapter<ItemSlot, BaseViewHolder>(null),
    BaseQuickAdapter.OnItemClickListener {
    /**
     * Passed as the module name to the wallpaper preview; when null or empty, "both_wallpaper" is
     * sent instead.
     */
    private var moduleName: String? = null

    fun setModuleName(moduleName: String?) {
        this.moduleName = moduleName
    }

    init {
        // The item layout is picked once, at construction, from DeviceBox.isFoldLand(), so a later
        // change of that state does not change the layout this adapter inflates.
        this.mLayoutResId = (if (DeviceBox.isFoldLand()) 2131559667 else 2131559666)
        // Registering the adapter itself makes BaseQuickAdapter call onItemClick below for each
        // tapped item.
        setOnItemClickListener(this)
    }

    protected override fun convert(holder: BaseViewHolder, slot: ItemSlot) {
        LogUtil.info(
            TAG,
            "convert resType = " + this.resType + ",rankType = " + this.rankType
        )
        val itemInfo = slot.info
        val previewImageSubRanking =
            holder.itemView.findViewById<PreviewImageSubRanking>(R.id.item_image_framebg)
        val themeImageSubRanking = previewImageSubRanking.findViewById<ThemeImageSubRanking>(
            R.id.theme_image_sub_ranking
        )
        // The radius is read from the hosting RecyclerView and reused for the cover image and, for
        // type 3, for the stroke overlay, so both get the same rounding.
        val radius = ThemeItemViewBinder.getImageCorner(
            getRecyclerView()
        )
        themeImageSubRanking.setCornerRadius(radius)
        val imAodStroke = holder.itemView.findViewById<HwImageView>(R.id.item_image)
        val txtTitle: TextView? = holder.itemView.findViewById<HwTextView>(2131365484)
        val rankImg: HwImageView? =
            holder.itemView.findViewById<HwImageView>(2131363799)
        previewImageSubRanking.setVisibility(View.VISIBLE)
        previewImageSubRanking.setItemInfo(itemInfo)
        // A rankMarkResource of -1 hides the rank badge; any other value is used as the badge
        // image and shows it.
        if (themeImageSubRanking.rankMarkResource != -1) {
            rankImg?.setImageResource(themeImageSubRanking.rankMarkResource)
            rankImg?.setVisibility(View.VISIBLE)
        } else {
            rankImg?.setVisibility(View.GONE)
        }
        val label = MateTagTitleHelper.getTitle(this.mContext, this.resType)
        // An empty label hides the title view through Box.gone instead of setting empty text.
        if (label.length > 0) {
            txtTitle?.setText(label)
        } else if (txtTitle != null) {
            Box.gone(txtTitle)
        }
        when (this.resType) {
            1, 3, 90 -> {
                // A theme slot with a negative service id loads its cover via getCoverPath
                var drawOldCover = false
                // The old-cover path also needs the slot's own resType to be 1, so in this branch
                // a slot of type 3 or 90 loads coverUrl even when its service id is negative.
                if (slot.resType == 1) {
                    if (itemInfo.serviceId < 0) {
                        drawOldCover = true
                    }
                }
                val itemInfo2 = slot.info as ThemeInfo
                if (this.resType == 3) {
                    imAodStroke.setVisibility(View.VISIBLE)

                    setAodStrokeCorner(imAodStroke, radius.toFloat())
                }
                // getCoverPath is given the adapter's resType, not the slot's.
                themeImageSubRanking.loadImage(
                    (if (drawOldCover) itemInfo2.getCoverPath(
                        this.resType
                    ) else itemInfo2.coverUrl), 0, 0
                )
            }

            2 -> {
                val itemInfo3 = slot.info as WallPaperInfo
                themeImageSubRanking.loadImage(
                    itemInfo3.getCoverUrl(),
                    0,
                    0
                )
            }

            4 -> {
                val itemInfo4 = slot.info as FontInfo
                // The plain cover is used only in landscape on a non-fold-land device; portrait,
                // and landscape on a fold-land device, both load the vertical icon.
                themeImageSubRanking.loadImage(
                    (if (ScreenUtils.isLandMode()) (if (DeviceBox.isFoldLand()) itemInfo4.getVerticalIconUrl() else itemInfo4.getCoverUrl()) else itemInfo4.getVerticalIconUrl()),
                    0,
                    0
                )
            }

            // Type 5 loads slot.preview directly, without casting slot.info.
            5 -> themeImageSubRanking.loadImage(
                slot.preview,
                0,
                0
            )

            91 -> {
                val itemInfo5 = slot.info as ThemeInfo
                // Same choice as for fonts: getCoverUrl only in landscape on a non-fold-land
                // device, getDefaultCover in every other case.
                themeImageSubRanking.loadImage(
                    (if (ScreenUtils.isLandMode()) (if (DeviceBox.isFoldLand()) itemInfo5.getDefaultCover() else itemInfo5.getCoverUrl()) else itemInfo5.getDefaultCover()),
                    0,
                    0
                )
            }
        }
        // An exposure event is built on every bind, so a rebind of the same item reports it again.
        val exposureEventInfo = AIMagicClickInfo()
        exposureEventInfo.setAlgoTraceId(itemInfo.algoTraceId)
        exposureEventInfo.setResFileId(itemInfo.resId)
        exposureEventInfo.setResId(itemInfo.serviceId.toString())
        exposureEventInfo.setResRecommendType(itemInfo.resRecommendType)
        exposureEventInfo.setResTitle(itemInfo.title)
        exposureEventInfo.setAlgoId(itemInfo.algoId)
        exposureEventInfo.setResType(itemInfo.onlineResType.toString())
        exposureEventInfo.divideRankId = (itemInfo.rankId)
        exposureEventInfo.divideRankName = (itemInfo.rankName)
        // Both position fields carry the holder's layout position as it is, so the first item is
        // reported as "0", while the click report adds one.
        exposureEventInfo.divideRankPosition = (holder.layoutPosition.toString())
        exposureEventInfo.setPosition(holder.layoutPosition.toString())
        // The report is handed to MainThreadPoster rather than sent inline while binding.
        MainThreadPoster.post {
            ExposureReporter.getInstance().resItemExposure(exposureEventInfo, 1, "", null)
        }
    }

    private fun setAodStrokeCorner(
        aodStroke: HwImageView,
        cornerRadius: Float
    ) {
        // Negative, NaN and infinite radii are rejected before the background is touched.
        if (cornerRadius < 0 || cornerRadius.isNaN() || cornerRadius.isInfinite()) {
            LogUtil.error(
                TAG,
                "setAodStrokeCorner failed: invalid cornerRadius = $cornerRadius"
            )
            return
        }
        try {
            val background = aodStroke.getBackground()
            if (background == null) {
                LogUtil.error(TAG, "setAodStrokeCorner failed: background is null")
                return
            }
            if (background is GradientDrawable) {
                // GradientDrawable takes eight values, an x and y radius for each of the four
                // corners, so one radius gives equal round corners.
                background.cornerRadii = floatArrayOf(
                    cornerRadius, cornerRadius,
                    cornerRadius, cornerRadius,
                    cornerRadius, cornerRadius,
                    cornerRadius, cornerRadius
                )
            } else if (background is LayerDrawable) {
                setLayerDrawableCorner(background, cornerRadius)
            } else {
                // Other drawable types stay unchanged, and the early return also skips invalidate.
                LogUtil.error(
                    TAG,
                    "setAodStrokeCorner failed: unsupported background type: " + background.javaClass.getSimpleName()
                )
                return
            }
            // Redraws the view only after a radius was actually applied.
            aodStroke.invalidate()
        } catch (e: Exception) {
            LogUtil.error(
                TAG,
                "setAodStrokeCorner failed: " + e.message,
                e
            )
        }
    }

    private fun setLayerDrawableCorner(
        layerDrawable: LayerDrawable,
        cornerRadius: Float
    ) {
        val layerCount = layerDrawable.getNumberOfLayers()
        // Every GradientDrawable layer gets the radius, nested LayerDrawables are handled by
        // recursion, and any other layer type is left as it is.
        for (i in 0..<layerCount) {
            val layer: Drawable? = layerDrawable.getDrawable(i)
            if (layer is GradientDrawable) {
                layer.cornerRadii = floatArrayOf(
                    cornerRadius, cornerRadius,
                    cornerRadius, cornerRadius,
                    cornerRadius, cornerRadius,
                    cornerRadius, cornerRadius
                )
            } else if (layer is LayerDrawable) {
                setLayerDrawableCorner(layer, cornerRadius)
            }
        }
    }

    private fun startActivity(
        view: View?,
        data: ItemSlot,
        position: Int,
        isOpenFreeReceiveDialog: Boolean = false
    ) {
        LogUtil.info(
            TAG,
            "startActivity isOpenFreeReceiveDialog = " + isOpenFreeReceiveDialog
        )
        val itemInfo = data.info
        // Navigation follows the slot's own resType; 91 opens the theme preview here, while
        // convert gives 91 its own cover branch.
        when (data.resType) {
            1, 3, 90, 91 -> {
                LogUtil.info(TAG, "commonList item click theme, type=" + data.resType)
                ThemeNavigator.startThemePrewActivity(
                    this.mContext,
                    itemInfo as ThemeInfo,
                    isOpenFreeReceiveDialog
                )
            }

            4 -> {
                LogUtil.info(TAG, "commonList item click font")
                ThemeNavigator.startFontPreviewActivity(
                    this.mContext,
                    itemInfo as FontInfo,
                    isOpenFreeReceiveDialog
                )
            }

            2, 5 -> {
                // A type 2 or 5 slot whose info is not a WallPaperInfo opens nothing, though the
                // click below is still reported.
                if (itemInfo is WallPaperInfo) {
                    ThemeNavigator.startWallpaperPrewActivity(
                        this.mContext,
                        itemInfo,
                        null,
                        if (TextUtils.isEmpty(this.moduleName)) "both_wallpaper" else this.moduleName!!,
                        isOpenFreeReceiveDialog
                    )
                    LogUtil.info(TAG, "commonList item click wallPaperInfo")
                }
            }
        }
        // The click is reported for every tap, including slot types that matched no branch above.
        val exposureEventInfo = AIMagicClickInfo.buildFromItemInfo(itemInfo)
        exposureEventInfo.setDivideRankId(itemInfo.rankId)
        exposureEventInfo.setDivideRankName(itemInfo.rankName)
        // The click position is one-based: a tap at adapter position 0 is reported as "1".
        exposureEventInfo.setDivideRankPosition((position + 1).toString())
        exposureEventInfo.position = (position + 1).toString()
        ClickReportHelper.getInstance().normalClick(
            exposureEventInfo,
            null,
            1,
            "",
            null,
            false,
            false
        )
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // A null adapter, a null element or an element that is not an ItemSlot ends the click
        // without navigating or reporting.
        val data = adapter?.data ?: return
        val info = data[position] ?: return
        if (info !is ItemSlot) {
            return
        }
        // Taps from the list always open the preview with isOpenFreeReceiveDialog left false.
        startActivity(view, info, position)
    }

    companion object {
        private const val TAG = "SubRankingResListAdapter_TAG"
    }
}
