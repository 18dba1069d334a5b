/*
 * Binds recommendation slots into a staggered grid of MateGraphicView cards. It picks a view type
 * for each position from a cached device type, then draws rank, category, collect or normal cards
 * with price, tags, preview image and report data. getItemViewType or onAttachedToRecyclerView
 * fills deviceType and isDark lazily, onItem reads them, and onDetachedFromRecyclerView clears
 * them so the next attach computes them again. A mask is shown on single items and removed from
 * all of them through string payloads that convertPayloads handles without a full rebind.
 */
package com.hihonor.android.thememanager.logic.recommend.ui.provider

import com.hihonor.android.thememanager.common.setMagicBackgroundResource
import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.android.arch.adapter.AsyncListAdder
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.analytics.helper.ImageErrorEvent
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.FontInfo
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.PowerThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.core.recommend.base.PageConstants
import com.hihonor.android.thememanager.entity.MateGraphicView
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.themes.imageloader.loadImage
import com.hihonor.themes.imageloader.onImageLoadListener
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.AIMagicClickInfo
import unnamed.GlideImageUtils
import unnamed.HttpUtils
import unnamed.LogUtil
import unnamed.ScreenUtils
import kotlin.jvm.JvmStatic

/**
 * onListener gets a code, a value and the holder position. targetId picks the page-specific rules
 * in getCurDeviceType and getItemViewType. sceneId must be exactly 0 for the rank divider, and
 * tabId and tabTitle only go into report data.
 */
@NBSInstrumented
class MateFlowAdapter(
    val onListener: (Int, Int, Int) -> Unit,
    var targetId: Int,
    var tabId: String? = null,
    var tabTitle: String? = null,
    var sceneId: Int? = null
) :
    BaseQuickAdapter<Slot, BaseViewHolder>(0) {
    private var countType: Int? = null
    /**
     * Null until first computed. While null, getItemViewType computes it, and onItem and
     * convertPayloads skip the magic background.
     */
    private var deviceType: DeviceType? = null
    /**
     * Setting null detaches this adapter from the current differ and drops it. Setting a differ
     * makes this adapter its callback, unless it is already the current one and still has a
     * callback.
     */
    var differ: AsyncListAdder<Slot>? = null
        set(value) {
            if (value == null) {
                field?.let {
                    it.callback = null
                    field = null
                }
            } else {
                // The second check re-attaches when the same differ has lost its callback.
                if (value != field || value.callback == null) {
                    value.callback = this
                    field = value
                }
            }
        }
    /**
     * While true, position 0 on a phone gets view type 1. Changing it does not notify the list.
     */
    private var isShowPlaceHolder = true
    /**
     * Cached power-theme state, where null means not yet read. It only affects items whose
     * targetType is "3".
     */
    private var isDark: Boolean? = null
    /**
     * Key and value are both the position, so masking one position twice keeps a single entry.
     */
    private val maskMap = mutableMapOf<Int, Int>()

    override fun convert(holder: BaseViewHolder, item: Slot) {
        onItem(holder, item)
    }

    /**
     * Only the first payload is checked. The show payload reveals the mask and sets its background
     * for the current device and span count, and the dismiss payload hides it. Any other payload,
     * or none, hides the mask and rebinds with isDiff true, which keeps the card type and click
     * listener from the earlier full bind.
     */
    override fun convertPayloads(holder: BaseViewHolder, item: Slot, payloads: List<Any>) {
        val itemView = holder.itemView as MateGraphicView
        if (payloads.isNotEmpty()) {
            if (payloads[0] is String && payloads[0] == SHOW_MASK_PAYLOAD) {
                Box.visible(itemView.binding.maskLayout)
                val type = deviceType
                if (type != null) {
                    val layoutManager = recyclerView.layoutManager as StaggeredGridLayoutManager
                    itemView.binding.maskIV.setMagicBackgroundResource(
                        type,
                        layoutManager.spanCount
                    )
                }
            } else if (payloads[0] is String && payloads[0] == DISMISS_MASK_PAYLOAD) {
                Box.gone(itemView.binding.maskLayout)
            } else {
                Box.gone(itemView.binding.maskLayout)
                onItem(holder, item, true)
            }
        } else {
            Box.gone(itemView.binding.maskLayout)
            onItem(holder, item, true)
        }
    }

    /**
     * Clearing the long-click listener lets onItem, which binds only when none is present, bind it
     * again for the next item.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        holder.itemView.setOnLongClickListener(null)
    }

    /**
     * On the system setting theme page in float or multi-window mode, the type comes from pad,
     * fold state and orientation. For example, an unfolded non-pad in landscape gives FoldLand. On
     * other pages these modes fall back to PadPort or PhonePort whatever the orientation. Outside
     * these modes DeviceBox decides.
     */
    private fun getCurDeviceType(context: Context?): DeviceType {
        if (targetId == PageConstants.SYSTEM_SETTING_THEME_PAGE_ID) {
            return if (ScreenUtils.isFloatWindowMode(context) || ScreenUtils.isMultiWindowMode(context)) {
                if (DeviceBox.isPad()) {
                    if (ScreenUtils.isLandMode()) DeviceType.PadLand else DeviceType.PadPort
                } else {
                    if (ScreenUtils.isExpandState()) {
                        if (ScreenUtils.isLandMode()) DeviceType.FoldLand else DeviceType.FoldPort
                    } else {
                        if (ScreenUtils.isLandMode()) DeviceType.PhoneLand else DeviceType.PhonePort
                    }
                }
            } else {
                DeviceBox.getDeviceType()
            }
        }

        return if (ScreenUtils.isFloatWindowMode(context) || ScreenUtils.isMultiWindowMode(context)) {
            if (DeviceBox.isPad()) DeviceType.PadPort else DeviceType.PhonePort
        } else {
            DeviceBox.getDeviceType()
        }
    }

    private fun getSpanCount(): Int {
        val layoutManager = recyclerView.layoutManager
        // A missing or non-staggered layout manager counts as one span.
        return if (layoutManager is StaggeredGridLayoutManager) layoutManager.spanCount else 1
    }

    /**
     * sceneId must be exactly 0, so null fails. hotRankVo needs a non-empty id, name and ranking.
     */
    private fun isShowDivideRank(resType: String?, sceneId: Int?, item: Slot): Boolean {
        return sceneId == 0 &&
                HttpUtils.isNotBaBySingleRes(resType) &&
                item.hotRankVo != null &&
                !TextUtils.isEmpty(item.hotRankVo?.rankId) &&
                !TextUtils.isEmpty(item.hotRankVo?.rankName) &&
                !TextUtils.isEmpty(item.hotRankVo?.ranking)
    }

    private fun needShowSpecialPre(type: Int): Boolean {
        return MateGraphicView.needShowSpecialPre(type)
    }

    /**
     * Full bind of one card. isDiff true skips setResType and the click listener. Rank cards stop
     * early, and other cards get picture, stroke, selection, tags, price or title, report data,
     * background, image, display mode and click wiring.
     */
    private fun onItem(holder: BaseViewHolder, item: Slot, isDiff: Boolean = false) {
        LogUtil.debug(TAG, "onItem convert pos:${holder.layoutPosition}")
        val itemView = holder.itemView as MateGraphicView
        Box.gone(itemView.binding.maskLayout)
        // Reuses the existing params object and only creates plain ViewGroup params when there are
        // none.
        itemView.layoutParams?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        } ?: run {
            itemView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        if (!isDiff) {
            setResType(item, itemView)
            itemView.setOnClickListener { view ->
                NBSActionInstrumentation.onClickEventEnter(view)
                // layoutPosition is read when the click happens, so it stays correct after items
                // move.
                onListener(5, 0, holder.layoutPosition)
                NBSActionInstrumentation.onClickEventExit()
            }
        }
        // View types 1, 2, 4 and 5 pass through, and 3 or any other type maps to 0.
        itemView.onMateRadio(
            when (holder.itemViewType) {
                1 -> 1
                2 -> 2
                4 -> 4
                5 -> 5
                else -> 0
            }
        )
        // Rank cards get only rank content and report data. The picture, price, image, long-click
        // and child click ids are not bound for them.
        if (isRank(item)) {
            itemView.onMateRank(
                item,
                View.OnClickListener { view ->
                    NBSActionInstrumentation.onClickEventEnter(view)
                    onListener(5, 0, holder.layoutPosition)
                    NBSActionInstrumentation.onClickEventExit()
                }
            )
            AIMagicClickInfo.saveReportDataToViewWithPosition(
                itemView,
                item,
                targetId,
                5,
                tabId,
                tabTitle,
                holder.layoutPosition
            )
            return
        }
        Box.visible(itemView.onMatePic())

        // Read here when attach had no context to read it.
        if (isDark == null) {
            isDark = PowerThemeHelper.isPowerThemeOn(itemView.context)
        }
        val dark = if (item.targetType == "3") {
            // Set just above whenever it was null, so it is not null here.
            isDark!!
        } else {
            false
        }
        // Uses DeviceBox directly instead of the cached deviceType, which may differ in windowed
        // modes.
        itemView.onMateStroke(dark, DeviceBox.getDeviceType(), getSpanCount())

        itemView.onMateSelect(
            when (val info = item.localData) {
                is ThemeInfo -> info.currentAndNoTrial()
                is FontInfo -> info.isCurrent
                else -> false
            }
        )
        itemView.renderMateResTag(item, targetId, true)

        // Null unless localData is an ItemInfo. The sell-point click only reports code 501 when it
        // is present.
        val rescType = (item.localData as? ItemInfo)?.rescType
        val showDivideRank = isShowDivideRank(rescType?.toString(), sceneId, item)
        // A type-0 card gets a sell-point tab or price. A type-0 card with targetType "94" gets
        // only a title. Any other card type has its tab and price cleared.
        if (itemView.getTypes() == 0 && item.targetType != "94") {
            if (showDivideRank) {
                itemView.onMateSellPointTab(item) {
                    if (rescType != null) {
                        onListener(501, rescType, holder.layoutPosition)
                    }
                }
            } else {
                itemView.onMateSellPointTab(null)
                itemView.onMatePriceSub(
                    item.localText,
                    item.localSubText,
                    vipContent(itemView.context, item),
                    MateGraphicView.Size.NORMAL
                )
            }
            // Control binding is only on for targetType "1".
            itemView.onMateControl(
                bindControl = item.targetType == "1",
                data = item.localData
            )
        } else if (itemView.getTypes() == 0) {
            itemView.onMateSellPointTab(null)
            itemView.onMateMagicBabyTitle(
                item.title,
                MateGraphicView.Size.NORMAL
            )
        } else {
            itemView.onMateSellPointTab(null)
            itemView.onMatePriceSub(null, null, null, MateGraphicView.Size.NORMAL)
        }
        // Placeholder cards describe the picture and report with code 18. Others set read content
        // and report with code 5.
        if (item.isPlaceholCard == "1") {
            itemView.onMatePic().contentDescription = item.title ?: ""
            AIMagicClickInfo.saveReportDataToViewWithPosition(
                itemView,
                item,
                targetId,
                18,
                tabId,
                tabTitle,
                holder.layoutPosition
            )
        } else {
            itemView.setReadContent(item.title ?: "")
            AIMagicClickInfo.saveReportDataToViewWithPosition(
                itemView,
                item,
                targetId,
                5,
                tabId,
                tabTitle,
                holder.layoutPosition
            )
        }
        val type = deviceType
        if (type != null) {
            val layoutManager = recyclerView.layoutManager as StaggeredGridLayoutManager
            itemView.setMagicBackgroundResource(type, layoutManager.spanCount)
        }
        // An item with no target id, resType or targetType and an empty preview shows the failure
        // drawable and no load is attempted.
        if (Box.isNull(item.targetId) &&
            Box.isNull(item.resType) &&
            Box.isNull(item.targetType) &&
            Box.isEmpty(item.preview)
        ) {
            itemView.onMatePic().loadImage(R.drawable.image_load_failed)
        } else {
            val preview = item.getPreviewInDiffDeviceType(
                isLiveWall = item.targetType == "5",
                needShowSpecialPre = needShowSpecialPre(holder.itemViewType)
            )
            // Only load errors are reported, tagged "flow". Start and success do nothing.
            GlideImageUtils.simpleWitheListener(itemView.onMatePic(), preview, object : onImageLoadListener {
                override fun onStart() {
                }

                override fun onError(error: String?) {
                    ImageErrorEvent.reportImageErrorEvent(preview, "flow", error)
                }

                override fun onSuccess(
                    request: ImageRequest?,
                    result: SuccessResult?
                ) {
                }
            })
        }
        // The preview is computed again with the same arguments as for the image load. The price
        // background is hidden while the rank divider shows.
        itemView.setTabBg(
            item.getPreviewInDiffDeviceType(
                isLiveWall = item.targetType == "5",
                needShowSpecialPre = needShowSpecialPre(holder.itemViewType)
            ),
            item.previewFilesColor,
            isShowPriceBg = !showDivideRank
        )

        itemView.onDisplayModeCtrl(item.displayModeCtrl)
        val displayModeCtrl = item.displayModeCtrl
        val slotListId = item.pvual
        val itemTitle = item.title
        val price = item.localText
        val priceLine = item.localSubText

        LogUtil.debug(
            "onDisplayModeCtrl",
            "flow displayMode:$displayModeCtrl " +
                    ",slotListId:$slotListId " +
                    ",title:$itemTitle " +
                    ",price:$price" +
                    " , " +
                    "$priceLine"
        )

        // Long-click is bound only when the adapter has a listener and the view has none.
        onItemLongClickListener?.let {
            if (!holder.itemView.hasOnLongClickListeners()) {
                bindViewClickListener(holder)
            }
        }
        // Registers these child ids for the base adapter's child-click callbacks.
        holder.addOnClickListener(
            R.id.cl_item_parent,
            R.id.v_bg_transfer,
            R.id.img_more_operation,
            R.id.v_end_occlusion
        )
    }

    /**
     * The checks run in order. They cannot overlap, because each needs a different resType.
     */
    private fun setResType(item: Slot, itemView: MateGraphicView) {
        if (isRank(item)) {
            itemView.onMateType(5)
        } else if (isCategory(item)) {
            itemView.onMateType(3)
        } else if (isCollect(item)) {
            itemView.onMateType(4)
        } else {
            itemView.onMateType(0)
        }
    }

    /**
     * Returns text only when the sub text is blank and VIP is supported. A VIP resource gets the
     * hand-selected text. Otherwise a localText that differs from magic_access gets vip_resource,
     * and a matching one gets null.
     */
    private fun vipContent(c: Context, item: Slot): String? {
        return if (item.localSubText.isNullOrBlank() &&
            AgreeRepo.isSupportVip()
        ) {
            val localMate = item.localData as? ItemInfo
            if (localMate?.isVipResouce == true) {
                c.getString(R.string.mvip_hand_selected)
            } else if (item.localText != c.getString(R.string.magic_access)) {
                c.getString(R.string.vip_resource)
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * Sends the dismiss payload to every masked position, then forgets them.
     */
    fun dismissMask() {
        for (number in maskMap.values) {
            notifyItemChanged(number, DISMISS_MASK_PAYLOAD)
        }
        maskMap.clear()
    }

    /**
     * Only base type 0 is rewritten. Order matters: phone placeholder at position 0 gives 1, a
     * system-setting-like page on a non-pad gives 5, and otherwise onCountRatio decides. For
     * example, PadPort at position 0 gives ratio 0, which maps to 3.
     */
    override fun getItemViewType(position: Int): Int {
        var type = super.getItemViewType(position)
        if (type == 0) {
            if (deviceType == null) {
                val context = mContext ?: ActivityMgr.getLastActivity()
                deviceType = getCurDeviceType(context)
            }

            type = if ((deviceType == DeviceType.PhonePort ||
                        deviceType == DeviceType.PhoneLand) &&
                position == 0 &&
                isShowPlaceHolder
            ) {
                1
            } else if (PageConstants.isSystemSettingLikePage(targetId) &&
                (deviceType != DeviceType.PadLand && deviceType != DeviceType.PadPort)
            ) {
                LogUtil.debug(
                    TAG,
                    "[RATIO_DEBUG] \u7011\u5e03\u6d41 pos=$position targetId=$targetId deviceType=$deviceType -> 9:18(5)"
                )
                5
            } else {
                // onCountRatio gives 1 for PadLand and 0 otherwise, so its other outcome here is
                // 3.
                val raType = when (onCountRatio(deviceType)) {
                    1 -> 1
                    2 -> 2
                    5 -> 5
                    else -> 3
                }
                countType = raType
                raType
            }
        }

        return type
    }

    /**
     * Recomputes the type and refreshes the whole list only when it changed. A change in isDark
     * alone does not trigger a refresh.
     */
    fun notifyDeviceType() {
        val oldType = deviceType
        setDeviceType()
        if (oldType != deviceType) {
            notifyDataSetChanged()
        }
    }

    /**
     * Records the position so that dismissMask can clear it later.
     */
    fun notifyItemByPosition(position: Int) {
        maskMap[position] = position
        notifyItemChanged(position, SHOW_MASK_PAYLOAD)
    }

    /**
     * Prefers the RecyclerView's own context when computing the first device type.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (deviceType == null) {
            val context = recyclerView.context ?: mContext ?: ActivityMgr.getLastActivity()
            deviceType = getCurDeviceType(context)
            context?.let {
                isDark = PowerThemeHelper.isPowerThemeOn(it)
            }
        }
    }

    /**
     * Every view type uses the same view class, and onItem applies the differences through
     * onMateRadio.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return createBaseViewHolder(MateGraphicView(parent.context))
    }

    /**
     * Clearing differ through its setter also removes this adapter as its callback.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        deviceType = null
        isDark = null
        differ = null
    }

    /**
     * Always recomputes. isDark keeps its old value when no context is found.
     */
    fun setDeviceType() {
        val context = mContext ?: ActivityMgr.getLastActivity()
        deviceType = getCurDeviceType(context)
        context?.let {
            isDark = PowerThemeHelper.isPowerThemeOn(it)
        }
    }

    fun setShowPalaceHolder(isShowPlaceHolder: Boolean) {
        this.isShowPlaceHolder = isShowPlaceHolder
    }

    companion object {
        const val TAG = "MateFlowAdapter"
        @SuppressLint("HardCodeDetector")
        const val SHOW_MASK_PAYLOAD: String = "show_mask_payload"

        @SuppressLint("HardCodeDetector")
        const val DISMISS_MASK_PAYLOAD: String = "dismiss_mask_payload"

        @JvmStatic
        fun isRank(item: Slot): Boolean {
            return item.recommendResultType == 4 && "1002" == item.resType
        }

        @JvmStatic
        fun isCollect(item: Slot): Boolean {
            return item.recommendResultType == 2 && "1000" == item.resType
        }

        @JvmStatic
        fun isCategory(item: Slot): Boolean {
            return item.recommendResultType == 3 && "1001" == item.resType
        }

        @JvmStatic
        fun isPlaceHolderCollect(item: Slot): Boolean {
            // replaceTargetPos must be non-empty and not "-1".
            return !TextUtils.isEmpty(item.replaceTargetPos) && item.replaceTargetPos != "-1" && "1000" == item.resType
        }

        @JvmStatic
        fun isPlaceHolderCategory(item: Slot): Boolean {
            return !TextUtils.isEmpty(item.replaceTargetPos) && item.replaceTargetPos != "-1" && "1001" == item.resType
        }

        @JvmStatic
        fun onCountRatio(deviceType: DeviceType?): Int {
            return when (deviceType) {
                DeviceType.PadLand -> 1
                else -> 0
            }
        }
    }
}
