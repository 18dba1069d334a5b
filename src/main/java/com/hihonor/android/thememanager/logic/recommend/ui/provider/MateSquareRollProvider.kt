/*
 * Supplies one recommend-page row type (13 or 14 only) that shows a titled header and a nested
 * GridLayoutManager list of Slot cells drawn as MateSquareView. onCount works out the shared cell
 * width, mateWidth, from the device type, screen or page width and card wrapping; refresh clears
 * marginWidth so the next onCount recomputes it. The outer convert binds the header, then
 * configures the nested RecyclerView through onDecoration and onAdapter, whose
 * MateSquareRollAdapter sizes and fills each cell from that shared state. Both levels also accept
 * SparseArray payloads so that a partial rebind touches only the changed parts.
 */
package com.hihonor.android.thememanager.logic.recommend.ui.provider

import com.hihonor.android.thememanager.R
import android.content.Context
import android.graphics.Rect
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.magicui.box.clickable
import com.hihonor.android.magicui.box.gone
import com.hihonor.android.magicui.box.magicNormalTitleMargin
import com.hihonor.android.magicui.box.magicNormalTitleMarginBottom
import com.hihonor.android.magicui.box.visible
import com.hihonor.android.magicui.view.MateSquareView
import com.hihonor.android.thememanager.analytics.ExposureScroller
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.core.recommend.base.PageConstants
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.hihonor.uikit.hwtextview.widget.HwTextView

import kotlin.math.ceil

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import unnamed.AIMagicClickInfo
import unnamed.BindResultReporter
import unnamed.GlideImageUtils
import unnamed.ScreenUtils2
import unnamed.ThemeConfigDao
import unnamed.MultiTypeHandler

/**
 * Holds per-provider layout state (deviceType, appPage, the shared decoration) that is reused by
 * every row this provider binds; onListener receives the row type, the outer row position and a
 * cell position.
 */
class MateSquareRollProvider(
    val type: Int,
    private val pool: RecyclerView.RecycledViewPool,
    val onListener: (Int, Int, Int) -> Unit,
    private var deviceType: DeviceType,
    private val isWrapInCard: Boolean = false
) : MagicBaseItemProvider<SlotList, BaseViewHolder>(), ProviderRefresh {
    /**
     * The override below returns false for every device type and the class is final, so this flag
     * stays false and every preview lookup receives false.
     */
    private var needShowSpecialPre = needShowSpecialPre(deviceType)

    init {
        // Only the two square roll view types are supported
        if (type != 13 && type != 14) {
            throw Throwable("此类型暂不支持")
        }
    }

    /**
     * The row type passed in, which the init check limits to 13 or 14.
     */
    override fun viewType(): Int = type

    override fun layout(): Int = R.layout.module_item_square_roll

    override fun needShowSpecialPre(deviceType: DeviceType): Boolean = false

    /**
     * Skips recomputation only while marginWidth is non-zero and both the device type and the
     * screen width are unchanged; refresh zeroes marginWidth to force the next call through.
     */
    override fun onCount(context: Context, checkDeviceType: DeviceType) {
        val newScreen = Box.getScreenWidth()
        if (marginWidth != 0 && this.deviceType == checkDeviceType && screen == newScreen) {
            return
        }
        changeDeviceType(checkDeviceType)
        titleHeight = Box.dimen(context, R.dimen.module_common_item_text_margin)
        // marginHeight is reset here, so the top offset the decoration gives to non-first items in
        // a group is 0 after every recompute.
        marginHeight = 0
        marginWidth = Box.magicMargin(context)
        space = Box.magicSpace(context).toInt()
        screen = newScreen
        // On system-setting-like pages in expanded state or on a pad, the page width replaces the
        // screen width; appPage comes from the last bound SlotList.
        if (PageConstants.isSystemSettingLikePage(appPage) && (ScreenUtils2.isExpandState() || DeviceBox.isPad())) {
            screen = Box.getPageWidth()
        }
        if (isWrapInCard) {
            // Removes the card's wrap margin from both sides, e.g. a 1080 px width with a 24 px
            // wrap margin leaves 1032 px.
            screen -= Box.magicWrapMargin(context) * 2
        }
        // Phones and pad portrait pass 1 for type 13 and 2 for type 14; fold portrait type 13 and
        // most pad landscape cases instead use the fixed width_182 dimension.
        when (this.deviceType) {
            DeviceType.PhonePort, DeviceType.PhoneLand -> {
                mateWidth = calculateWidth(context, screen, itemCount, if (type == 13) {
                    1
                } else {
                    2
                })
            }

            DeviceType.FoldPort, DeviceType.FoldLand -> {
                mateWidth = if (type == 13) {
                    if (this.deviceType == DeviceType.FoldPort) {
                        calculateFixWidth(Box.dimens(context, R.dimen.width_182).toInt(), itemCount, 1)
                    } else {
                        calculateWidth(context, screen, itemCount, 1)
                    }
                } else {
                    calculateWidth(context, screen, itemCount, 2)
                }
            }

            DeviceType.PadPort -> {
                mateWidth = if (type == 13) {
                    calculateWidth(context, screen, itemCount, 1)
                } else {
                    calculateWidth(context, screen, itemCount, 2)
                }
            }

            DeviceType.PadLand -> {
                // Only type 14 on a system-setting-like page keeps the computed width in pad
                // landscape; everything else there uses the fixed dimension.
                mateWidth = if (PageConstants.isSystemSettingLikePage(appPage) && type == 14) {
                    calculateWidth(context, screen, itemCount, 2)
                } else {
                    calculateFixWidth(Box.dimens(context, R.dimen.width_182).toInt(), itemCount, 1)
                }
            }
        }
    }

    /**
     * Keeps deviceType and needShowSpecialPre in step, since cell binding reads both.
     */
    private fun changeDeviceType(deviceType: DeviceType) {
        this.deviceType = deviceType
        needShowSpecialPre = needShowSpecialPre(deviceType)
    }

    /**
     * Created lazily by onDecoration and shared by every nested RecyclerView this provider binds.
     */
    private var rollDecoration: RecyclerView.ItemDecoration? = null

    /**
     * Zeroing marginWidth defeats the early return in onCount, so the width is rebuilt for the new
     * device type on the next count.
     */
    override fun refresh(context: Context, checkDeviceType: DeviceType) {
        changeDeviceType(checkDeviceType)
        marginWidth = 0
    }

    /**
     * position is a lambda so that a recycled outer holder can point the cells at its current row;
     * onAdapter replaces it on every rebind.
     */
    inner class MateSquareRollAdapter(
        var position: () -> Int
    ) : BaseQuickAdapter<Slot, BaseViewHolder>(0) {
        var slotList: SlotList? = null


        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return createBaseViewHolder(MateSquareView(parent.context))
        }

        /**
         * Maps device class and row type to the code given to onMateType: phone 1 or 0, fold 2 or
         * 1, pad 4 or 3, for types 13 and 14 respectively.
         */
        private fun countType(): Int {
            return when (deviceType) {
                DeviceType.PhonePort, DeviceType.PhoneLand -> {
                    if (type == 13) {
                        1
                    } else {
                        0
                    }

                }

                DeviceType.FoldPort, DeviceType.FoldLand -> {
                    if (type == 13) {
                        2
                    } else {
                        1
                    }

                }

                DeviceType.PadPort, DeviceType.PadLand -> {
                    if (type == 13) {
                        4
                    } else {
                        3
                    }

                }
            }
        }

        override fun convert(h: BaseViewHolder, slot: Slot) {
            // Counts against the full SlotList size, which may exceed the truncated list that
            // onAdapter actually gives this adapter.
            countAll(slotList?.list?.size ?: 0, deviceType, h)
            val v = (h.itemView as MateSquareView).apply {
                val oldParams = this.layoutParams
                // Existing params are changed in place rather than replaced, so a params object
                // already set by the parent is kept; only a view without params gets new
                // ViewGroup.LayoutParams.
                if (oldParams == null) {
                    this.layoutParams = ViewGroup.LayoutParams(mateWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                } else {
                    oldParams.width = mateWidth
                    oldParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }.apply {
                onMateType(countType())
            }.apply {
                // The preview depends on whether targetType is the string "5" and on
                // needShowSpecialPre, which is always false here.
                val source = slot.getPreviewInDiffDeviceType(
                    slot.targetType == "5",
                    needShowSpecialPre
                )
                GlideImageUtils.simple(
                    onMatePic(), source
                )
                onMateTitle(slot.title)
            }
            v.setOnClickListener {
                // Reports the row type, the outer row position read at click time and this cell's
                // layout position.
                onListener(type, position(), h.layoutPosition)
            }
            AIMagicClickInfo.saveReportDataToViewWithPosition(v, slot, slotList, type, h.layoutPosition)
            v.onDisplayModelCtrl(slotList?.displayMode)
            // Launched as a coroutine so binding does not wait for the report.
            GlobalScope.launch { BindResultReporter.reportBindResult(slot, "MateSquareRollProvider") }
        }

        /**
         * Width, cell type and click listener are reapplied on every partial bind; the SparseArray
         * keys then choose what to redraw (2 the title, 1 the preview image) and any other key is
         * ignored.
         */
        override fun convertPayloads(h: BaseViewHolder, slot: Slot, payloads: List<Any?>) {
            val v = (h.itemView as MateSquareView).apply {
                val oldParams = this.layoutParams
                if (oldParams == null) {
                    this.layoutParams = ViewGroup.LayoutParams(mateWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                } else {
                    oldParams.width = mateWidth
                    oldParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }.apply {
                onMateType(countType())
            }.apply {
                setOnClickListener {
                    onListener(type, position(), h.layoutPosition)
                }
            }
            // With no payload only the layout, type and listener above are refreshed.
            if (payloads.isNotEmpty()) {
                // The payload is the value that getChangePayload in onAdapter returns from
                // Slot.diff.
                val tmp = payloads.first() as SparseArray<Any?>
                for (i in 0 until (tmp.size())) {
                    val key = tmp.keyAt(i)
                    val value = tmp.valueAt(i)
                    when (key) {
                        2 -> {
                            v.onMateTitle(slot.title)
                        }
                        1 -> {
                            val source = slot.getPreviewInDiffDeviceType(
                                slot.targetType == "5",
                                needShowSpecialPre
                            )
                            GlideImageUtils.simple(
                                v.onMatePic(), source
                            )
                        }
                    }
                }
            }
        }

    }

    private var titleHeight = 0

    /**
     * 高度边距
     */
    private var marginHeight = 0

    /**
     * Shows at most localRow × localColumn slots, e.g. 2 rows × 4 columns caps a 10-item list to
     * its first 8 entries.
     */
    private fun onAdapter(
        rv: RecyclerView,
        mate: SlotList,
        diff: Boolean = false,
        position: () -> Int
    ) {
        val maxSize = mate.localRow * mate.localColumn
        val realList = if (mate.list!!.size > maxSize) {
            mate.list!!.subList(0, maxSize)
        } else {
            mate.list!!
        }
        // First bind of this nested list: a new adapter is built and attached to the shared pool,
        // and the exposure scroll listener is added only here, so rebinding never stacks another
        // listener.
        if (rv.adapter == null) {
            MateSquareRollAdapter(position).also { adapter ->
                adapter.slotList = mate
                // The pool is set only when it differs, because setting a pool discards the
                // current one.
                if (rv.recycledViewPool != pool) rv.setRecycledViewPool(pool)
                adapter.setNewData(realList)
                rv.adapter = adapter
                rv.addOnScrollListener(ExposureScroller())
            }
        } else {
            (rv.adapter as MateSquareRollAdapter).also { adapter ->
                adapter.slotList = mate
                // A reused holder may now sit at another outer position, so the lambda is
                // refreshed before any cell is rebound.
                adapter.position = position
                // Pushes the latest mateWidth to cells already on screen before the diff, since
                // unchanged cells are not rebound.
                updateAdapterItemWidth(rv)
                // A diff runs when forced by the payload path or when the list differs by element
                // equality; otherwise the adapter is left as is.
                if (diff || adapter.data != realList) {
                    adapter.setNewDiffData(object : BaseQuickDiffCallback<Slot>(realList) {
                        override fun areItemsTheSame(oldItem: Slot, newItem: Slot): Boolean {
                            return oldItem.isSameObject(newItem)
                        }

                        override fun areContentsTheSame(oldItem: Slot, newItem: Slot): Boolean {
                            return oldItem.hasSameContent(newItem)
                        }

                        // This value becomes the payload read by
                        // MateSquareRollAdapter.convertPayloads.
                        override fun getChangePayload(oldItem: Slot, newItem: Slot): Any? {
                            return oldItem.diff(newItem)
                        }
                    })
                }
            }
        }
    }

    /**
     * Adds the shared decoration only when it is not already at index 0, so repeated binds of the
     * same RecyclerView do not add it again.
     */
    private fun onDecoration(rv: RecyclerView) {
        if (rollDecoration == null) {
            rollDecoration = object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val isRtl = ThemeConfigDao.isRtlLayout()
                    val layoutManager = parent.layoutManager as GridLayoutManager
                    val spanCount = layoutManager.spanCount
                    // Items are taken in groups of spanCount positions; e.g. 7 items with
                    // spanCount 2 give ceil(3.5) = 4 groups starting at 0, 2, 4 and 6.
                    val rowCount = ceil(layoutManager.itemCount.toDouble() / spanCount.toDouble()).toInt()
                    val itemPosition = parent.getChildAdapterPosition(view)
                    val index = itemPosition % spanCount
                    // The first item of each group gets no top offset; the others get marginHeight
                    // on top, with space on both sides.
                    if (index == 0) {
                        outRect.set(space, 0, space, 0)
                    } else {
                        outRect.set(space, marginHeight, space, 0)
                    }
                    // edgPosition is the first position of the item's group, e.g. item 5 with
                    // spanCount 2 has index 1 and edgPosition 4.
                    val edgPosition = itemPosition - index
                    // The first group gets marginWidth added on its leading side and the last
                    // group on its trailing side, with left and right swapped in RTL; with a
                    // single group only the leading branch runs.
                    if (edgPosition == 0) {
                        if (isRtl) {
                            outRect.right = space + marginWidth
                        } else {
                            outRect.left = space + marginWidth
                        }
                    } else if (edgPosition == (rowCount - 1) * spanCount) {
                        if (isRtl) {
                            outRect.left = space + marginWidth
                        } else {
                            outRect.right = space + marginWidth
                        }
                    }

                }
            }
        }
        if (rv.itemDecorationCount <= 0 || rv.getItemDecorationAt(0) != rollDecoration) {
            rv.addItemDecoration(rollDecoration!!)
        }
    }

    /**
     * Set from each bound SlotList and read by onCount's page check, so it reflects the most
     * recently bound row.
     */
    private var appPage: Int? = 0
    override fun convert(h: BaseViewHolder, mate: SlotList, position: Int) {
        appPage = mate.appPage ?: 0
        // The outer row counts with the column count, while each cell bind counts with the list
        // size.
        countAll(mate.localColumn, deviceType, h)
        h.itemView.clickable()
        (h.getView<HwTextView>(R.id.module_common_item_title)).also { tv ->
            val topPadding = tv.paddingTop
            tv.setPaddingRelative(
                tv.context.magicNormalTitleMargin(), topPadding,
                tv.context.magicNormalTitleMargin(), tv.context.magicNormalTitleMarginBottom()
            )
        }.apply {
            val tv = this
            val more = h.getView<HwTextView>(R.id.module_common_item_more)
            val img = h.getView<HwImageView>(R.id.module_common_item_img_more)
            val line = h.getView<View>(R.id.module_common_item_layout)
            // The more link, arrow and header layout are shown only when both display and
            // localMore are true; otherwise they are all hidden so a recycled header cannot keep
            // stale state.
            if (mate.display == true) {
                tv.text = mate.title
                tv.visible()
                if (mate.localMore == true) {
                    more.text = h.itemView.context.getString(R.string.module_common_item_title_more)
                    more.contentDescription = "${mate.title},${h.itemView.context.getString(R.string.module_common_item_title_more)}"
                    // A header click passes -1 in place of a cell position, which sets it apart
                    // from a cell click.
                    val click = View.OnClickListener { onListener(type, h.layoutPosition, -1) }
                    more.setOnClickListener(click)
                    line.setOnClickListener(click)
                    line.visible()
                    more.visible()
                    img.visible()
                } else {
                    img.gone()
                    more.gone()
                    line.gone()
                }
            } else {
                tv.gone()
                img.gone()
                more.gone()
                line.gone()
            }
        }
        (h.getView<RecyclerView>(R.id.module_common_item_rv)).apply {
            if (isWrapInCard) {
                // In a card this nested list does not take part in nested scrolling.
                isNestedScrollingEnabled = false
            }
            setHasFixedSize(true)
            (layoutManager as GridLayoutManager).spanCount = mate.localRow
            onDecoration(this)
            onAdapter(this, mate, position = { h.layoutPosition })
        }
    }

    /**
     * Keys in the first payload's SparseArray pick the update: 0 the title, 1 the title and more
     * link, 3 the more link alone, 2 the nested grid with a forced diff; other keys do nothing.
     */
    override fun convertPayloads(
        h: BaseViewHolder,
        mate: SlotList,
        position: Int,
        payloads: MutableList<Any?>,
    ) {
        countAll(mate.localColumn, deviceType, h)
        if (payloads.isNotEmpty()) {
            val tmp = payloads.first() as SparseArray<Any?>
            for (i in 0 until tmp.size()) {
                val key = tmp.keyAt(i)
                val value = tmp.valueAt(i)
                when (key) {
                    0 -> {
                        h.getView<HwTextView>(R.id.module_common_item_title).apply {
                            if (mate.display == true) {
                                text = mate.title
                                visible()
                            } else {
                                gone()
                            }
                        }
                    }
                    // Same header logic as in convert, except that the more link's content
                    // description is left as it was.
                    1 -> {
                        h.getView<HwTextView>(R.id.module_common_item_title).apply {
                            val more = h.getView<HwTextView>(R.id.module_common_item_more)
                            val img = h.getView<HwImageView>(R.id.module_common_item_img_more)
                            val line = h.getView<View>(R.id.module_common_item_layout)
                            if (mate.display == true) {
                                text = mate.title
                                visible()
                                if (mate.localMore == true) {
                                    more.text = h.itemView.context.getString(R.string.module_common_item_title_more)
                                    val click = View.OnClickListener { onListener(type, h.layoutPosition, -1) }
                                    more.setOnClickListener(click)
                                    line.setOnClickListener(click)
                                    line.visible()
                                    more.visible()
                                    img.visible()
                                } else {
                                    img.gone()
                                    more.gone()
                                    line.gone()
                                }
                            } else {
                                gone()
                                img.gone()
                                more.gone()
                                line.gone()
                            }
                        }
                    }
                    3 -> {
                        h.getView<HwTextView>(R.id.module_common_item_more).apply {
                            val img = h.getView<HwImageView>(R.id.module_common_item_img_more)
                            val line = h.getView<View>(R.id.module_common_item_layout)
                            if (mate.display == true) {
                                if (mate.localMore == true) {
                                    text = h.itemView.context.getString(R.string.module_common_item_title_more)
                                    val click = View.OnClickListener { onListener(type, h.layoutPosition, -1) }
                                    setOnClickListener(click)
                                    line.setOnClickListener(click)
                                    line.visible()
                                    visible()
                                    img.visible()
                                } else {
                                    img.gone()
                                    gone()
                                    line.gone()
                                }
                            } else {
                                img.gone()
                                gone()
                                line.gone()
                            }
                        }
                    }
                    2 -> {
                        h.getView<RecyclerView>(R.id.module_common_item_rv).apply {
                            (layoutManager as GridLayoutManager).spanCount = mate.localRow
                            onDecoration(this)
                            // Passes diff = true so the nested adapter diffs even when its list
                            // compares equal.
                            onAdapter(this, mate, true) { h.layoutPosition }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only holders attached to the RecyclerView are found; cells bound later get mateWidth in
     * their own convert.
     */
    private fun updateAdapterItemWidth(rv: RecyclerView) {
        val adapter = rv.adapter as? MateSquareRollAdapter ?: return
        for (pos in 0 until adapter.data.size) {
            val viewHolder = rv.findViewHolderForAdapterPosition(pos) as? BaseViewHolder ?: continue
            val view = viewHolder.itemView as? MateSquareView ?: continue
            view.layoutParams?.width = mateWidth
        }
    }
}
