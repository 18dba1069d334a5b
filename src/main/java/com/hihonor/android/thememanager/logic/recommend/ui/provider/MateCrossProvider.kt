/*
 * Binds one row of a parent list that shows an optional title, an optional "more" link and a
 * horizontal carousel of slot cards. onCount works out the card width, spacing and margins from
 * the screen and device type and caches them in fields. convert and convertPayloads pass those
 * sizes to the carousel's CrossLooperLayoutManager, and the inner adapter uses mateWidth for every
 * card. onAdapter builds the inner adapter the first time and afterwards diffs new lists into it.
 * The itemView tag keeps the last bound slotId so the row can tell when it is rebound to a
 * different slot. Clicks reach onListener as (viewType, row position, card position), with -1 as
 * the third value for the "more" link.
 */
package com.hihonor.android.thememanager.logic.recommend.ui.provider

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.hihonor.android.magicui.box.clickable
import com.hihonor.android.magicui.box.dimen
import com.hihonor.android.magicui.box.dimens
import com.hihonor.android.magicui.box.getScreenWidth
import com.hihonor.android.magicui.box.gone
import com.hihonor.android.magicui.box.magicNormalTitleMargin
import com.hihonor.android.magicui.box.magicNormalTitleMarginBottom
import com.hihonor.android.magicui.box.magicSpace
import com.hihonor.android.magicui.box.visible
import com.hihonor.android.magicui.view.cross.CrossLooperLayoutManager
import com.hihonor.android.magicui.view.cross.MateCrossView
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.analytics.ExposureScroller
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.FontInfo
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.PowerThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.entity.MateGraphicView
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.dataupdate.R
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.hihonor.uikit.hwtextview.widget.HwTextView

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import unnamed.BindResultReporter
import unnamed.GlideImageUtils
import unnamed.LogUtil2
import unnamed.AIMagicClickInfo

/**
 * pool is attached to each carousel's inner RecyclerView so carousels in different rows reuse card
 * views. onListener gets this provider's viewType, the row's layoutPosition, and either a card
 * position or -1 for the "more" link.
 */
class MateCrossProvider(
    private val pool: RecyclerView.RecycledViewPool,
    val onListener: (itemType: Int, position: Int, headerPosition: Int) -> (Unit),
    private var deviceType: DeviceType,
    private val isWrapInCard:Boolean = false// 是否需要包一层卡片
) : BaseItemProvider<SlotList, BaseViewHolder>(), ProviderRefresh, MoveProvider {

    /**
     * Screen width that the cached sizes were computed for; onCount compares it with the current
     * width to notice a resize.
     */
    private var screen = 0
    private var verSpace = 0
    private var mateWidth = 0
    private var margin = 0
    /**
     * Twice the magic space. It also serves as the "not computed yet" marker: onCount recomputes
     * everything while it is 0, and refresh sets it back to 0.
     */
    private var space = 0
    /**
     * needShowSpecialPre is overridden below to return false for every device type, so this stays
     * false and the preview is always chosen with that flag off.
     */
    private var needShowSpecialPre = needShowSpecialPre(deviceType)

    /**
     * Keeps deviceType and the flag derived from it in step. Both onCount and refresh change the
     * device type only through this method.
     */
    private fun changeDeviceType(deviceType: DeviceType) {
        this.deviceType = deviceType
        needShowSpecialPre = needShowSpecialPre(deviceType)
    }

    override fun layout(): Int = R.layout.item_mate_one

    /**
     * The same 15 is passed as the first argument of every onListener call made here, and as the
     * literal type in the click report data.
     */
    override fun viewType(): Int = 15

    override fun needShowSpecialPre(deviceType: DeviceType): Boolean = false

    /**
     * Cheap on most binds: it recomputes only when sizes were never computed or were cleared by
     * refresh, when the device type differs, or when the screen width changed. Example for a fold:
     * with screen 1000, marginDimens 24 and magicSpace 12, the width is (1000 − 48 − 48) / 3 =
     * 301.33, and toInt gives 301.
     */
    override fun onCount(context: Context, checkDeviceType: DeviceType) {
        val currentScreen = getScreenWidth()
        if (space == 0 || deviceType != checkDeviceType || screen != currentScreen) {
            changeDeviceType(checkDeviceType)
            screen = currentScreen
            verSpace = context.dimen(R.dimen.magic_dimens_element_vertical_middle_2)
            val magicSpace = context.magicSpace()
            space = magicSpace * 2
            val marginDimens = context.dimens(R.dimen.magic_dimens_element_vertical_middle_2)
            margin = marginDimens.toInt()
            // deviceType has already been replaced by checkDeviceType in changeDeviceType, so the
            // width matches the new type.
            mateWidth = when (deviceType) {
                DeviceType.PhonePort, DeviceType.PhoneLand -> {
                    context.dimens(2131165543)
                }

                DeviceType.FoldPort, DeviceType.FoldLand -> {
                    // three cards share the width left after both margins and the gaps
                    (screen - marginDimens * 2 - magicSpace * 4) / 3f
                }

                DeviceType.PadLand -> {
                    context.dimens(R.dimen.magic_dimens_element_card_width_large_3)
                }

                DeviceType.PadPort -> {
                    context.dimens(R.dimen.magic_dimens_element_card_width_large_4)
                }
            }.toInt()
        }
    }

    /**
     * Forces the next onCount, which runs at the start of every convert, to recompute all sizes
     * even if the device type and screen width have not changed.
     */
    override fun refresh(context: Context, checkDeviceType: DeviceType) {
        changeDeviceType(checkDeviceType)
        space = 0
    }

    /**
     * Recomputes sizes if needed, lays out the title and "more" link, sets up the nested carousel,
     * and then hands the slot list to onAdapter.
     */
    override fun convert(holder: BaseViewHolder, mate: SlotList, position: Int) {
        val context = holder.itemView.context
        onCount(context, deviceType)
        holder.itemView.clickable()
        with(holder) {
            (getView<HwTextView>(R.id.tvTitle)).apply {
                setPaddingRelative(
                    this.context.magicNormalTitleMargin(),
                    paddingTop,
                    this.context.magicNormalTitleMargin(),
                    this.context.magicNormalTitleMarginBottom()
                )
            }
            val more = getView<HwTextView>(R.id.tvMore)
            val imageView = getView<HwImageView>(R.id.ivMore)
            val moreContainer = getView<View>(R.id.more_container)
            val recyclerView = getView<MateCrossView>(R.id.rvRecycler)
            // display and localMore are nullable; null is treated as false, so the header parts
            // are hidden.
            if (mate.display == true) {
                getView<HwTextView>(R.id.tvTitle).apply {
                    text = mate.title
                    visible()
                }
                if (mate.localMore == true) {
                    more.apply {
                        text = holder.itemView.context.getString(R.string.more_str)
                        contentDescription = mate.title + "," + holder.itemView.context.getString(R.string.more_str)
                    }
                    val onClickListener = View.OnClickListener {
                        // -1 tells the listener that the "more" link was clicked, not a card.
                        onListener(viewType(), layoutPosition, -1)
                    }
                    more.setOnClickListener(onClickListener)
                    moreContainer.setOnClickListener(onClickListener)
                    moreContainer.visible()
                    more.visible()
                    imageView.visible()
                } else {
                    imageView.gone()
                    more.gone()
                    moreContainer.gone()
                }
            } else {
                getView<HwTextView>(R.id.tvTitle).gone()
                imageView.gone()
                more.gone()
                moreContainer.gone()
            }
            // The pool is set only when it differs, so a rebind does not replace the pool on a
            // carousel that already has it.
            if (recyclerView.recycler.recycledViewPool != pool) {
                recyclerView.recycler.setRecycledViewPool(pool)
            }
            recyclerView.recycler.isNestedScrollingEnabled = false
            (recyclerView.recycler.layoutManager as CrossLooperLayoutManager).onInit(
                screen, space, verSpace, margin, mateWidth
            )
            // it is the card position reported by the carousel, forwarded as the third argument.
            recyclerView.itemListener = {
                onListener(viewType(), layoutPosition, it)
            }
            recyclerView.lifecycleListener = lifecycleListener(recyclerView)
            // The tag is compared before it is overwritten. If a recycled row now shows a
            // different slotId, onAdapter resets the layout manager and forces a diff. If the slot
            // is the same, the diff runs only when the list itself changed.
            val sameSlot = holder.itemView.tag == mate.slotId
            holder.itemView.tag = mate.slotId
            onAdapter(recyclerView, mate, !sameSlot)
        }
    }

    /**
     * Only the first payload is read. It must be a SparseArray whose keys say what changed: 0
     * title, 1 title and "more" link, 2 new card list, 3 "more" link only. Other keys are ignored,
     * and an empty payload list updates nothing here.
     */
    override fun convertPayloads(
        holder: BaseViewHolder,
        mate: SlotList,
        position: Int,
        payloads: List<Any>
    ) {
        if (payloads.isNotEmpty()) {
            // The cast is unchecked; a first payload of any other type throws ClassCastException
            // when it is read.
            val bundle: SparseArray<out Any> = payloads.first() as SparseArray<out Any>
            for (i in 0 until bundle.size()) {
                when (bundle.keyAt(i)) {
                    // title only
                    0 -> holder.getView<HwTextView>(R.id.tvTitle).apply {
                        if (mate.display == true) {
                            text = mate.title
                            visible()
                        } else {
                            gone()
                        }
                    }

                    // title and "more" entry
                    1 -> {
                        val title = holder.getView<HwTextView>(R.id.tvTitle)
                        val more = holder.getView<HwTextView>(R.id.tvMore)
                        val arrow = holder.getView<HwImageView>(R.id.ivMore)
                        val moreContainer = holder.getView<View>(R.id.more_container)
                        if (mate.display == true) {
                            title.text = mate.title
                            title.visible()
                            if (mate.localMore == true) {
                                more.text = holder.itemView.context.getString(R.string.more_str)
                                val onClickListener = View.OnClickListener {
                                    onListener(viewType(), holder.layoutPosition, -1)
                                }
                                more.setOnClickListener(onClickListener)
                                moreContainer.setOnClickListener(onClickListener)
                                moreContainer.visible()
                                more.visible()
                                arrow.visible()
                            } else {
                                arrow.gone()
                                more.gone()
                                moreContainer.gone()
                            }
                        } else {
                            title.gone()
                            arrow.gone()
                            more.gone()
                            moreContainer.gone()
                        }
                    }

                    // new list data
                    2 -> {
                        (holder.getView<MateCrossView>(R.id.rvRecycler).apply {
                            (recycler.layoutManager as CrossLooperLayoutManager).onInit(
                                screen, space, verSpace, margin, mateWidth
                            )
                            itemListener = {
                                onListener(viewType(), holder.layoutPosition, it)
                            }
                            // Qualified because inside apply the receiver is the MateCrossView.
                            // Unqualified, the name would resolve to the view's lifecycleListener
                            // property, not the provider's lifecycleListener(...) method.
                            lifecycleListener = this@MateCrossProvider.lifecycleListener(this)
                            // Key 2 always passes true, so the layout manager is reset and the
                            // diff runs even if the list looks equal.
                            onAdapter(this, mate, true)
                        })
                    }

                    // "more" entry only
                    3 -> {
                        // Same logic as the "more" part of key 1, but the title is left untouched.
                        val more = holder.getView<HwTextView>(R.id.tvMore)
                        val arrow = holder.getView<HwImageView>(R.id.ivMore)
                        val moreContainer = holder.getView<View>(R.id.more_container)
                        if (mate.display == true) {
                            if (mate.localMore == true) {
                                more.text = holder.itemView.context.getString(R.string.more_str)
                                val onClickListener = View.OnClickListener {
                                    onListener(viewType(), holder.layoutPosition, -1)
                                }
                                more.setOnClickListener(onClickListener)
                                moreContainer.setOnClickListener(onClickListener)
                                moreContainer.visible()
                                more.visible()
                                arrow.visible()
                            } else {
                                arrow.gone()
                                more.gone()
                                moreContainer.gone()
                            }
                        } else {
                            arrow.gone()
                            more.gone()
                            moreContainer.gone()
                        }
                    }
                }
            }
        }
    }

    /**
     * Two paths. On first use, the carousel gets a new adapter and one ExposureScroller; adding
     * the scroller only here keeps scroll listeners from piling up on rebinds. Later calls reuse
     * the adapter and diff the new list into it. diff forces a layout reset and a diff.
     */
    private fun onAdapter(banner: MateCrossView, mate: SlotList, diff: Boolean = false) {
        val bannerLayoutManager = banner.recycler.layoutManager as CrossLooperLayoutManager
        if (banner.recycler.adapter == null) {
            bannerLayoutManager.onResetInit()
            // slotList is set before the data so the first convert calls can already read the
            // parent list.
            banner.recycler.adapter = MateCrossAdapter().apply {
                slotList = mate
                setNewData(mate.list)
            }
            banner.recycler.addOnScrollListener(ExposureScroller(1000L))
        } else {
            val adapter = (banner.recycler.adapter as MateCrossAdapter)
            adapter.slotList = mate
            if (diff) bannerLayoutManager.onResetInit()
            // Without a forced diff, nothing is redrawn when the adapter's data equals the new
            // list by List equality.
            if (diff || adapter.data != mate.list) adapter.setNewDiffData(object : BaseQuickDiffCallback<Slot>(mate.list) {
                // Identity, content equality and the change payload are all delegated to Slot. The
                // SparseArray from diff is what the inner convertPayloads reads, where key 1
                // reloads the preview image.
                override fun areItemsTheSame(oldItem: Slot, newItem: Slot): Boolean {
                    return oldItem.isSameObject(newItem)
                }

                override fun areContentsTheSame(oldItem: Slot, newItem: Slot): Boolean {
                    return oldItem.hasSameContent(newItem)
                }

                override fun getChangePayload(oldItem: Slot, newItem: Slot): SparseArray<Any>? {
                    return oldItem.diff(newItem)
                }
            })
        }
    }

    /**
     * Inner class so each bind reads the provider's current mateWidth, deviceType and
     * needShowSpecialPre. Layout id 0 is not used, because onCreateDefViewHolder builds each
     * MateGraphicView in code.
     */
    private inner class MateCrossAdapter :
        BaseQuickAdapter<Slot, BaseViewHolder>(0) {
        /**
         * The SlotList the cards belong to, used for display mode, logging and click report data;
         * onAdapter replaces it before every data update.
         */
        var slotList: SlotList? = null

        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return createBaseViewHolder(MateGraphicView(parent.context))
        }

        override fun convert(holder: BaseViewHolder, slot: Slot) {
            val mateView = (holder.itemView as MateGraphicView)
            // The width is reset on every bind because cards come from the shared pool and may
            // keep a width set for another row or device type.
            if (mateView.layoutParams == null) {
                mateView.layoutParams = ViewGroup.LayoutParams(mateWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            } else {
                mateView.layoutParams.width = mateWidth
                mateView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            mateView.apply {
                onMateType(0)
                // The stroke is shown only for targetType "3" while the power theme is on.
                onMateStroke(slot.targetType == "3" && PowerThemeHelper.isPowerThemeOn(context))
                renderMateResTag(slot, slot.fragmentTabId)
                val text = slot.localText
                val subText = slot.localSubText
                onMatePriceSub(text, subText, vipContent(context, slot), MateGraphicView.Size.SMALL)
                // Selected means a ThemeInfo that is current and not a trial, or a FontInfo that
                // is current; any other local data is never shown as selected.
                onMateSelect(
                    when (val localData = slot.localData) {
                        is ThemeInfo -> {
                            localData.currentAndNoTrial()
                        }

                        is FontInfo -> {
                            localData.isCurrent()
                        }

                        else -> {
                            false
                        }
                    }
                )
                // The control is enabled only for targetType "1".
                onMateControl(slot.targetType == "1", slot.localData)
                GlideImageUtils.simple(
                    onMatePic(),
                    slot.getPreviewInDiffDeviceType(slot.targetType == "5", needShowSpecialPre)
                )
                // Stores click report data on the view using the card's current layoutPosition and
                // the parent slotList.
                AIMagicClickInfo.saveReportDataToViewWithPosition(
                    this, slot, slotList, 15, holder.layoutPosition
                )
                setMagicBackgroundResource(deviceType, 3)
                setTabBg(slot.getPreviewInDiffDeviceType(slot.targetType == "5", needShowSpecialPre), slot.previewFilesColor)
                onDisplayModeCtrl(slotList?.displayMode)
                LogUtil2.debug(
                    "onDisplayModeCtrl",
                    "displayMode:${slotList?.displayMode} ,slotListId:${slotList?.slotId} ,title:${slot.title} ,price:${slot.localText} , ${slot.localSubText} , type:MateCrossProvider"
                )
                // Runs in GlobalScope, so the bind report is not tied to this view or its
                // lifecycle and is not waited for.
                GlobalScope.launch { BindResultReporter.reportBindResult(slot, "MateCrossProvider") }
            }
        }

        /**
         * Repeats the full bind except for the image load, the click report data, the background
         * and the bind report. The preview is reloaded only when payload key 1 is present, so
         * other partial updates keep the current picture.
         */
        override fun convertPayloads(holder: BaseViewHolder, slot: Slot, payloads: MutableList<Any>) {
            val mateView = (holder.itemView as MateGraphicView)
            if (mateView.layoutParams == null) {
                mateView.layoutParams = ViewGroup.LayoutParams(mateWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            } else {
                mateView.layoutParams.width = mateWidth
                mateView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            mateView.apply {
                onMateType(0)
                onMateStroke(slot.targetType == "3" && PowerThemeHelper.isPowerThemeOn(context))
                val text = slot.localText
                val subText = slot.localSubText
                onMatePriceSub(text, subText, vipContent(context, slot), MateGraphicView.Size.SMALL)
                renderMateResTag(slot, slot.fragmentTabId)
                onMateSelect(
                    when (val localData = slot.localData) {
                        is ThemeInfo -> {
                            localData.currentAndNoTrial()
                        }

                        is FontInfo -> {
                            localData.isCurrent()
                        }

                        else -> {
                            false
                        }
                    }
                )
                setTabBg(slot.getPreviewInDiffDeviceType(slot.targetType == "5", needShowSpecialPre), slot.previewFilesColor)
                onDisplayModeCtrl(slotList?.displayMode)
                LogUtil2.debug(
                    "onDisplayModeCtrl",
                    "displayMode:${slotList?.displayMode} ,slotListId:${slotList?.slotId} ,title:${slot.title} ,price:${slot.localText} , ${slot.localSubText} ,type:MateCrossProvider"
                )
            }
            if (payloads.isNotEmpty()) {
                // As in the outer convertPayloads, only the first payload is read, and it is cast
                // to SparseArray.
                val payload = payloads.first() as SparseArray<*>
                for (i in 0 until payload.size()) {
                    when (payload.keyAt(i)) {
                        // preview image changed
                        1 -> GlideImageUtils.simple(
                            mateView.onMatePic(),
                            slot.getPreviewInDiffDeviceType(slot.targetType == "5", needShowSpecialPre)
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns a VIP label only when the slot has no sub text and the VIP feature is supported. A
     * VIP resource gets the single-material string. Any other slot gets the general VIP string,
     * unless its localText equals the loading string. In every other case it returns null.
     */
    private fun vipContent(context: Context, slot: Slot) = when {
        slot.localSubText.isNullOrBlank() && AgreeRepo.isSupportVip() -> {
            when {
                (slot.localData as? ItemInfo)?.isVipResouce() == true -> {
                    context.getString(R.string.str_mine_vip_single_material)
                }

                slot.localText != context.getString(R.string.loading) -> context.getString(R.string.str_mine_vip)
                else -> null
            }
        }

        else -> null
    }
}
