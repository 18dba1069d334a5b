/*
 * Feeds the browse history grid: date group headers (item type 0) span the whole row, and content
 * cards (item type 1) each take one cell. convert dispatches each TrialHistoryItem by subtype.
 * Content binding fills the card through bindOnlineMultiResView, attaches report data to the view
 * and sets a click listener. A click logs and reports, then opens the preview screen chosen by the
 * slot's resType; a wallpaper click also passes every wallpaper slot currently in the adapter. The
 * showInfo value given at construction sets name or price display on every card and is reported as
 * the display mode on click.
 */
package com.hihonor.android.thememanager.logic.browse.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.adsdk.oversea.adapter.R
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.FontInfo
import com.hihonor.android.thememanager.common.MagicBabyInfo
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.common.WallPaperInfo
import com.hihonor.android.thememanager.common.ThemeNavigator
import com.hihonor.android.thememanager.common.PowerThemeHelper
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.entity.MateTagTitleHelper
import com.hihonor.android.thememanager.entity.PreviewImage
import com.hihonor.android.thememanager.entity.ThemeImage
import com.hihonor.android.thememanager.hitop.mate.ItemSlot
import com.hihonor.android.thememanager.logic.trialhistory.mate.TrialHistoryItem
import com.hihonor.themes.imageloader.loadImage
import com.hihonor.uikit.hwtextview.widget.HwTextView
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.AIMagicClickInfo
import unnamed.BindResultReporter
import unnamed.ClickEventReporter
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.LogHelper
import unnamed.MainThreadPoster
import unnamed.StringBuilderHelper
import unnamed.ThemeItemViewBinder

@NBSInstrumented
class BrowseHistoryAdapter(data: MutableList<TrialHistoryItem>, 
    private val showInfo: Int = 0) : BaseMultiItemQuickAdapter<TrialHistoryItem, BaseViewHolder>(data) {

    companion object {
        private const val TAG: String = "BrowseHistoryAdapter"
    }

    /**
     * The card layout is chosen once, when the adapter is built, from DeviceBox.isFoldLand(); if
     * that state changes later, this adapter keeps the layout it started with.
     */
    init {
        addItemType(0, R.layout.item_browse_history_header_big)
        addItemType(1, 
            if (DeviceBox.isFoldLand()) R.layout.item_channel_online_product_theme_card_simple_big 
            else R.layout.item_channel_online_product_theme_card_simple_wrap)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GridLayoutManager) {
            // Replaces any lookup the grid already had. With a spanCount of 3, a header returns 3
            // and fills its row, while each card returns 1, so three cards share a row.
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // headers take the whole row
                    return if (this@BrowseHistoryAdapter.getItemViewType(position) == 0) 
                        layoutManager.spanCount else 1
                }
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: TrialHistoryItem) {
        when (item) {
            is TrialHistoryItem.Header -> bindHeaderView(holder, item)
            is TrialHistoryItem.Content -> bindContentView(holder, item)
        }
    }

    private fun bindHeaderView(baseViewHolder: BaseViewHolder, header: TrialHistoryItem.Header) {
        baseViewHolder.setText(R.id.browse_history_date_group_title, header.timeGroup)
    }

    private fun bindContentView(baseViewHolder: BaseViewHolder, content: TrialHistoryItem.Content) {
        val itemSlot = content.itemSlot
        // The same showInfo goes to the view binder and to the info object, so every card in one
        // adapter uses one display setting.
        bindOnlineMultiResView(mContext, recyclerView, baseViewHolder.itemView, itemSlot, itemSlot.resType, showInfo)
        val info = itemSlot.info
        info.setShowNameOrPrice(showInfo)
        AIMagicClickInfo.saveReportToView(itemSlot.info, baseViewHolder.itemView, baseViewHolder.adapterPosition, content.slotTitle)
        MainThreadPoster.post {
            BindResultReporter.reportBindResult(info, TAG, itemSlot.resType.toString())
        }
        // A new listener replaces the old one on each bind. adapterPosition is read at click time,
        // so the reported position follows the item after moves; it is RecyclerView.NO_POSITION
        // (-1) if the item was removed before the click.
        baseViewHolder.itemView.setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            handleItemClick(content, baseViewHolder, baseViewHolder.adapterPosition)
            NBSActionInstrumentation.onClickEventExit()
        }
    }

    private fun handleItemClick(item: TrialHistoryItem.Content, holder: BaseViewHolder, position: Int) {
        val itemSlot = item.itemSlot
        val themeInfo = itemSlot.info
        val resType = itemSlot.resType
        LogHelper.appendAndLog(
            StringBuilderHelper.concat("handleItemClick position=", position, ", resType=", resType, ", title="),
            themeInfo.title,
            TAG)

        // The tag may hold an AIMagicClickInfo; for null or any other value the normal click
        // report is skipped, but the ClickEventReporter call and the navigation below still run.
        val aiMagicClickInfo = holder.itemView.getTag(R.id.card_click_report_tag_id)
        if (aiMagicClickInfo is AIMagicClickInfo) {
            aiMagicClickInfo.setDisplayMode(showInfo.toString())
            ClickReportHelper.getInstance()
                .normalClick(aiMagicClickInfo, "browse_history_click", 1)
        }
        
        ClickEventReporter.reportClickResult(
            themeInfo,
            position,
            "resList",
            themeInfo.subType,
            itemSlot.resType.toString())
        
        // Each branch opens a preview only when the info object has the class that branch expects.
        // A mismatched class opens nothing and logs nothing, while a resType with no branch is
        // logged as unknown.
        when (resType) {
            1 -> { // 主题
                if (themeInfo is ThemeInfo) {
                    ThemeNavigator.startThemePrewActivity(mContext, themeInfo)
                }
            }
            3 -> {
                if (themeInfo is ThemeInfo) {
                    ThemeNavigator.startThemePrewActivity(mContext, themeInfo)
                }
            }          
            4 -> { // 字体
                if (themeInfo is FontInfo) {
                    ThemeNavigator.startFontPreviewActivity(mContext, themeInfo)
                }
            }       
            90,91 -> {
                if (themeInfo is ThemeInfo) {
                    ThemeNavigator.startThemePrewActivity(mContext, themeInfo)
                }
            }       
            2,5 -> {
                if (themeInfo is WallPaperInfo) {
                    // The swipe list is rebuilt from the adapter's current data on each click and
                    // keeps its order. With data [header, wallpaper A, theme B, wallpaper C], the
                    // header is dropped and B fails the resType and WallPaperInfo test, so the
                    // preview gets [A, C]. The clicked wallpaper is passed separately.
                    val trialHistoryContentList = getData()
                        .filterIsInstance<TrialHistoryItem.Content>()
                        .map { it.itemSlot }
                    // only wallpaper slots are offered for swiping in the preview
                    val wallpaperList = trialHistoryContentList.map {
                        val slotInfo = it.info
                        when {
                            ((it.resType == 2 || it.resType == 5) && slotInfo is WallPaperInfo) -> slotInfo
                            else -> null
                        }
                    }.mapNotNull {  it }
                    ThemeNavigator.startWallpaperPrewActivity(mContext, themeInfo, ArrayList(wallpaperList), null)
                }
            }
            94 -> {
                if (themeInfo is MagicBabyInfo) {
                    ThemeNavigator.startMagicBabyPreviewActivity(mContext, themeInfo)
                }
            }
            else -> ErrorLogger4.logNumberAfter(resType, "handleItemClick unknown resType=", TAG)
        }
    }

    /**
     * Fills one card view from an ItemSlot. Recycled views may still hold state from a previous
     * item, so it first resets the current marker, the visibility of the preview, title, corner
     * mark and tag, and the title colour. It then sets the title, pay texts and update badge,
     * loads the cover picked by slot.resType, and applies showInfo to the appraise and privilege
     * views.
     */
    fun bindOnlineMultiResView(context: Context, recyclerView: RecyclerView?, convertView: View, slot: ItemSlot, resType: Int, showInfo: Int) {
        var i: Int
        var i2: Int
        var str: String?
        var themeInfo = slot.info
        themeInfo.clearCurrent()
        var previewImage = convertView.findViewById<PreviewImage>(R.id.preview_frame)
        var themeImage = previewImage.findViewById<ThemeImage>(R.id.slot_image)
        themeImage.setCornerRadius(ThemeItemViewBinder.getImageCorner(recyclerView))
        var textView = convertView.findViewById<TextView>(R.id.item_name)
        var textView2 = convertView.findViewById<TextView>(R.id.vip_free_tv)
        var textView3 = convertView.findViewById<TextView>(R.id.vip_tv)
        var imageView2 = convertView.findViewById<ImageView>(R.id.item_update)
        var small = convertView.findViewById<ImageView>(R.id.corner_mark)
        var smallLabel = convertView.findViewById<HwTextView>(R.id.theme_card_top_label)
        var powerTheme = convertView.findViewById<ImageView>(R.id.power_theme_tag)
        themeImage.setCurrent(false)
        // findViewById returns null when the inflated layout has no such view, hence the check.
        // The label is hidden when MateTagTitleHelper returns an empty or null title.
        if (smallLabel != null) {
            var title = MateTagTitleHelper.getTitle(context, slot.resType)
            if (TextUtils.isEmpty(title)) {
                smallLabel.setVisibility(View.GONE)
            } else {
                smallLabel.setVisibility(View.VISIBLE)
                smallLabel.setText(title)
            }
        }
        // Restores views that a recycled card may have hidden.
        previewImage.setVisibility(View.VISIBLE)
        textView.setVisibility(View.VISIBLE)
        ThemeItemViewBinder.setTitleMaxLine(textView)
        small.setVisibility(View.VISIBLE)
        // The power theme tag starts hidden; only the type 3 branch may show it.
        powerTheme?.setVisibility(View.GONE)
        textView.setTextColor(context.getResources().getColor(com.hihonor.dataupdate.R.color.magic_color_text_primary, context.getTheme()))
        textView.setText(slot.title)
        ThemeItemViewBinder.setPayText(slot, textView2, textView3)
        previewImage.setItemInfo(themeInfo)
        // 0 and 8 are View.VISIBLE and View.GONE, so the update badge shows only for updateable
        // items.
        if (themeInfo.isUpdateable()) {
            i = 0
        } else {
            i = 8
        }
        imageView2.setVisibility(i)
        var str3 = themeInfo.getCoverUrl()
        val resType2 = slot.resType
        when (resType2) {
            1,2 -> {
                str = themeInfo.getCoverUrl()
                themeImage.loadImage(str, 0, 0)
            }
            3 -> {
                str = themeInfo.getCoverUrl()
                themeImage.loadImage(str, 0, 0)
                // The tag shows only when PowerThemeHelper.isPowerThemeOn reports true; every
                // other type keeps the GONE state set above.
                i2 = if (PowerThemeHelper.isPowerThemeOn(mContext)) 0 else 8
                powerTheme.setVisibility(i2)
            }
            // For FontInfo, land mode uses the cover URL and other modes use the vertical icon
            // URL; a font slot whose info is another class loads no image.
            4 -> if (themeInfo is FontInfo) {
                if (ThemeHelper.isLandMode()) {
                    str = themeInfo.getCoverUrl()
                } else {
                    str = themeInfo.getVerticalIconUrl()
                }
                themeImage.loadImage(str, 0, 0)
            }
            // Both cases load slot.preview rather than the cover URL; only a WallPaperInfo also
            // turns off cropping for the image.
            5 -> if (themeInfo is WallPaperInfo) {
                str = slot.preview
                themeImage.loadImage(str, 0, 0)
                ThemeItemViewBinder.setSimpleShouldCropImage(false, themeImage, slot, 0,0, false)
            } else {
                str = slot.preview
                themeImage.loadImage(str, 0, 0)
            }
            90,91 -> {
                str = themeInfo.getCoverUrl()
                themeImage.loadImage(str, 0, 0)
            }
            // str3 starts as the cover URL and is replaced only here. An info object that is not a
            // MagicBabyInfo therefore falls back to its cover URL, and a null URL clears the image
            // instead of loading one.
            94 -> {
                if (themeInfo is MagicBabyInfo) {
                    str3 = themeInfo.getMagicBabyCoverUrl()
                }
                if (str3 != null) {
                    themeImage.loadImage(str3, 0, 0)
                } else {
                    themeImage.setImageDrawable(null)
                }
            }
        }
        // A failure in setTextVisibility is logged and swallowed, so the rest of the card stays
        // bound.
        try {
            ThemeItemViewBinder.setTextVisibility(showInfo, convertView.findViewById(R.id.item_appraise), convertView.findViewById(R.id.item_privilege), false)
        } catch (e: Exception) {
            ErrorLogger.logConcat("bindSimpleThemeView: ", ErrorLogger4.printException(e), TAG)
        }
    }
}
