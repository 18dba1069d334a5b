/*
 * Shows trial-history records in a grid where date headers and resource cards share one adapter.
 * Item type 0 inflates a header layout that only shows its time group, and type 1 inflates a card
 * layout chosen once from the fold-landscape state. Binding a card fills its preview, title, price
 * and flags through bindOnlineMultiResView, stores click-report data on the view, posts a bind
 * report and installs a click handler. A click on an available item reports the click and opens
 * the preview screen that matches its resType. When attached to a GridLayoutManager, headers take
 * a full row while cards take one column.
 */
package com.hihonor.android.thememanager.logic.trialhistory.adapter

import unnamed.ErrorLogger4
import android.annotation.SuppressLint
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
import com.hihonor.android.thememanager.common.ItemInfo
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
import com.hihonor.android.thememanager.utils.ThemeToastUtils
import com.hihonor.themes.imageloader.loadImage
import com.hihonor.uikit.hwtextview.widget.HwTextView
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import unnamed.AIMagicClickInfo
import unnamed.BindResultReporter
import unnamed.ClickEventReporter
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.MainThreadPoster
import unnamed.ThemeItemViewBinder

@NBSInstrumented
class TrialHistoryAdapter(
    data: MutableList<TrialHistoryItem>,
    private val spanCount: Int,
    private val showInfo: Int = 0
) :
    BaseMultiItemQuickAdapter<TrialHistoryItem, BaseViewHolder>(data) {
    companion object {
        private const val TAG = "TrialHistoryAdapter"
    }

    /**
     * The layout is picked only when the adapter is built, so a later change in the fold-landscape
     * state does not switch layouts for this adapter.
     */
    init {
        addItemType(0, R.layout.layout_trial_history_header)
        addItemType(1, if (DeviceBox.isFoldLand()) R.layout.layout_item_multi_res_online_land
        else R.layout.layout_item_multi_res_online)
    }

    override fun convert(vh: BaseViewHolder, item: TrialHistoryItem) {
        when (item) {
            is TrialHistoryItem.Header -> bindHeaderView(vh, item)
            is TrialHistoryItem.Content -> bindContentView(vh, item)
        }
    }

    private fun bindContentView(vh: BaseViewHolder, item: TrialHistoryItem.Content) {
        item.itemSlot.let {
            bindOnlineMultiResView(
                mContext, recyclerView, vh.itemView,
                it, it.resType, showInfo
            )
            // showInfo is both passed to the binder as displayStyle and written onto the info, and
            // the same value is later used as the click report's displayMode.
            it.info.showNameOrPrice = showInfo

            AIMagicClickInfo.saveReportToView(
                it.info,
                vh.itemView,
                vh.adapterPosition,
                item.slotTitle
            )

            // The bind report is posted to the main thread instead of being sent inside convert,
            // so it runs after this bind finishes.
            MainThreadPoster.post {
                BindResultReporter.reportBindResult(it.info, TAG, it.resType.toString())
            }
            vh.itemView.setOnClickListener {
                // adapterPosition is read when the click happens, not at bind time, so the
                // reported position follows later inserts or removals.
                handleItemClick(item, vh, vh.adapterPosition)
            }
        }
    }

    private fun bindHeaderView(vh: BaseViewHolder, headerData: TrialHistoryItem.Header) {
        vh.setText(R.id.tv_time, headerData.timeGroup)
    }

    private fun handleItemClick(item: TrialHistoryItem.Content, holder: BaseViewHolder, position: Int) {
        val itemSlot = item.itemSlot
        val info: ItemInfo = itemSlot.info
        val resType: Int = itemSlot.resType
        val title = info.title
        LogUtil2.info(TAG, "handleItemClick position=$position, resType=$resType, title=$title")

        // Items whose isAvailable is not 1 only show a toast and are neither reported nor opened;
        // the bind shows the upcoming flag for the same case.
        if (info.isAvailable != 1) {
            ThemeToastUtils.show(mContext.getString(R.string.item_not_support))
            return
        }
        ClickEventReporter.reportClickResult(info, position, "resList", info.subType, info.resId)
        // The click report uses whatever object is tagged on the card under this key, and it is
        // sent only when that object is an AIMagicClickInfo.
        val tag = holder.itemView.getTag(R.id.hw_view_tag_da_bean_key)
        if (tag is AIMagicClickInfo) {
            tag.displayMode = showInfo.toString()
            val report = ClickReportHelper.getInstance()
            report.normalClick(tag, "try_history_click", 1, null, null, false, false)
        }
        // Each resType accepts just one info class, so a type that does not match, such as resType
        // 4 whose info is not a FontInfo, opens nothing and logs nothing. Only the unlisted types
        // reach the else branch.
        when (resType) {
            1, 3, 90, 91 -> if (info is ThemeInfo) {
                ThemeNavigator.startThemePrewActivity(mContext, info)
            }

            2, 5 -> {
                if (info is WallPaperInfo) {
                    ThemeNavigator.startWallpaperPrewActivity(mContext, info, null, null)
                }
            }

            4 -> {
                if (info is FontInfo) {
                    ThemeNavigator.startFontPreviewActivity(mContext, info)
                }
            }

            94 -> {
                if (info is MagicBabyInfo) {
                    ThemeNavigator.startMagicBabyPreviewActivity(mContext, info)
                }
            }

            else -> ErrorLogger4.logNumberAfter(resType, "handleItemClick unknown resType=", TAG)
        }
    }

    /**
     * title, newFlag and updateFlag are used without null checks, as is colorful for resType 3, so
     * both card layouts must contain these ids; pType and upcoming may be absent.
     */
    @SuppressLint("SuspiciousIndentation")
    fun bindOnlineMultiResView(
        context: Context, recyclerView: RecyclerView?, rootView: View,
        itemSlot: ItemSlot, data_Type: Int, displayStyle: Int
    ) {
        val info = itemSlot.info
        val previewImage =
            rootView.findViewById<PreviewImage>(R.id.item_bg)
        val imageView =
            previewImage.findViewById<ThemeImage>(R.id.item_image)
        imageView.setCornerRadius(ThemeItemViewBinder.getImageCorner(recyclerView))
        val title =
            rootView.findViewById<TextView>(com.hihonor.adsdk.oversea.adapter.R.id.item_name)
        val price =
            rootView.findViewById<TextView>(R.id.item_price)
        val priceIn = rootView.findViewById<TextView>(R.id.item_price_in)

        //更新标识
        val updateFlag =
            rootView.findViewById<ImageView>(R.id.update_flag_image)
        val newFlag = rootView.findViewById<ImageView>(R.id.new_flag_image)
        val pType = rootView.findViewById<HwTextView>(R.id.ml_top2_tip)
        val colorful = rootView.findViewById<ImageView>(R.id.is_colorful_image)
        val upcoming = rootView.findViewById<ImageView>(R.id.upcoming_flag_image)
        // Hides the upcoming marker for available items (isAvailable == 1) and shows it for all
        // others.
        upcoming?.visibility = if (info.isAvailable == 1) View.GONE else View.VISIBLE
        if (pType != null) {
            val tagTitle = MateTagTitleHelper.getTitle(context, itemSlot.resType)
            // The type tag is shown only when MateTagTitleHelper returns a non-empty title for
            // this resType; otherwise it is hidden.
            if (!TextUtils.isEmpty(tagTitle)) {
                pType.visibility = View.VISIBLE
                pType.text = tagTitle
            } else {
                pType.visibility = View.GONE
            }
        }
        previewImage.visibility = View.VISIBLE

        title.visibility = View.VISIBLE
        ThemeItemViewBinder.setTitleMaxLine(title)
        newFlag.visibility = View.VISIBLE

        title.setTextColor(
            context.resources.getColor(
                com.hihonor.dataupdate.R.color.magic_color_text_primary,
                context.theme
            )
        )
        title.text = itemSlot.title
        ThemeItemViewBinder.setPayText(itemSlot, price, priceIn)
        previewImage.setItemInfo(info)
        // Cards in this list are never drawn as the current item.
        imageView.setCurrent(false)
        updateFlag.visibility = if (info.isUpdateable()) View.VISIBLE else View.GONE
        val coverUrl = info.coverUrl
        // 1, 2, 90 and 91 load the cover. 3 also loads the cover and shows the colorful flag when
        // the power theme is on. 4 loads the cover in landscape and otherwise the vertical icon. 5
        // goes through the cropping binder, and any other type loads no image here.
        when (itemSlot.resType) {
            1, 2 -> imageView.loadImage(
                info.coverUrl, 0, 0
            )

            3 -> {
                imageView.loadImage(info.coverUrl, 0, 0)
                colorful.visibility =
                    if (PowerThemeHelper.isPowerThemeOn(mContext)) View.VISIBLE else View.GONE
            }

            4 -> if (info is FontInfo) {
                imageView.loadImage(
                    if (ThemeHelper.isLandMode()) info.coverUrl else info.verticalIconUrl,
                    0, 0
                )
            }

            5 -> {
                ThemeItemViewBinder.setSimpleShouldCropImage(true,
                    imageView, itemSlot, 0, 0, false)
            }

            90, 91 -> imageView.loadImage(info.coverUrl, 0, 0)
            else -> {}
        }
        // Any exception from this lookup or from the visibility call is caught, so the rest of the
        // bound card stays as set above.
        try {
            val txtInSmallContainer = rootView.findViewById<View>(2131364354)
            val txtInBigContainer = rootView.findViewById<View>(2131364566)

            ThemeItemViewBinder.setTextVisibility(
                displayStyle,
                txtInSmallContainer, txtInBigContainer, false
            )
        } catch (e: Exception) {
            LogHelper.n("bindSimpleThemeView: ", LogUtil2.printException(e), TAG)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val layoutManager = recyclerView.layoutManager
        // 针对 GridLayoutManager 进行附加逻辑处理
        if (layoutManager is GridLayoutManager) {
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Uses the grid's own spanCount. With 3 columns a header at any position
                    // returns 3 and fills its row, while each card returns 1, so three cards share
                    // a row.
                    return if (getItemViewType(position) == 0) {
                        layoutManager.spanCount
                    } else {
                        1
                    }
                }
            }
        }
    }
}
