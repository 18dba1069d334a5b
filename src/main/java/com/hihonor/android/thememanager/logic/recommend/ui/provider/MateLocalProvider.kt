/*
 * Renders one row made of a title above a horizontal RecyclerView of Slot cards, with card width
 * chosen from the device type, the screen width and the number of slots. convert first recomputes
 * the card width through onCount, then pads the title, attaches one shared item decoration and
 * creates or updates the inner MateLocalAdapter. convertPayloads does a partial rebind driven by
 * the keys of a SparseArray payload. The inner adapter reads the provider's mutable fields
 * (mateWidth, screen, line, deviceType, needShowSpecialPre) when each card binds, so those fields
 * must be set before the inner list binds. refresh clears marginWidth so that the next onCount
 * recomputes the width.
 */
package com.hihonor.android.thememanager.logic.recommend.ui.provider

import com.hihonor.android.thememanager.R
import android.content.Context
import android.graphics.Rect
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.FontInfo
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.entity.MateGraphicView
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.AIMagicClickInfo
import unnamed.BindResultReporter
import unnamed.GlideImageUtils
import unnamed.LogUtil2
import unnamed.ThemeConfigDao
import unnamed.ThemeItemViewBinder
import unnamed.LogConcatHelper

/**
 * pool is shared by every inner RecyclerView this provider fills; onListener receives the view
 * type, the outer row position and the clicked card's position.
 */
class MateLocalProvider(
    private val pool: RecyclerView.RecycledViewPool,
    val onListener: (Int, Int, Int) -> Unit,
    private var deviceType: DeviceType
) : ProviderRefresh, BaseItemProvider<SlotList, BaseViewHolder>() {
    /**
     * Maximum title line count, reloaded from ThemeItemViewBinder on every convert and passed to
     * each card title.
     */
    private var line:Int = 1
    private var marginWidth = 0
    /**
     * Card width in pixels, set by onCount and read by the inner adapter for each card's layout
     * width; calculateWidth compares new values against it to detect a change.
     */
    private var mateWidth = 0
    /**
     * Slot count of the row last bound; it selects which of the two Box width calls calculateWidth
     * uses.
     */
    private var count = 0
    private var needShowSpecialPre = false
    /**
     * Becomes true when calculateWidth produces a width that differs from the previous one, which
     * makes onAdapter replace the data instead of diffing it, so every card rebinds at the new
     * width.
     */
    private var needForceRefresh = false
    /**
     * Screen width used in the last recomputation; a different width triggers a new one.
     */
    private var screen = 0

    /**
     * Created lazily once and reused for every row, so onDecoration can detect it by identity.
     */
    private var decoration: RecyclerView.ItemDecoration? = null

    init {
        // With the override below this is always false; it still goes through the function so that
        // changeDeviceType keeps it in sync.
        needShowSpecialPre = needShowSpecialPre(deviceType)
    }

    override fun layout(): Int = R.layout.mine_theme_module_remote

    override fun viewType(): Int = 0

    /**
     * Returns false for every device type, so card previews are always requested with
     * needShowSpecialPre false.
     */
    override fun needShowSpecialPre(deviceType: DeviceType): Boolean {
        return false
    }

    override fun convert(holder: BaseViewHolder, mate: SlotList, position: Int) {
        line = ThemeItemViewBinder.getMaxLine()
        count = mate.list?.size ?: 0
        // Reset before onCount so that only a width change found during this bind forces a full
        // data replace.
        needForceRefresh = false

        // Zeroing marginWidth makes onCount's first condition true, so every full bind recomputes
        // the width.
        marginWidth = 0

        onCount(holder.itemView.context,deviceType)

        holder.setText(R.id.phoneList_title_name, mate.title)
        val title: View = holder.getView(R.id.phoneList_title_name)
        // The same margin is applied to both the start and the end, and relative padding follows
        // RTL layout.
        title.setPaddingRelative(
            Box.magicNormalTitleMargin(title.context),
            title.paddingTop,
            Box.magicNormalTitleMargin(title.context),title.paddingBottom)

        val recycler: RecyclerView = holder.getView(R.id.phoneList_recycler)
        recycler.setHasFixedSize(true)
        onDecoration(recycler)
        // The lambda is evaluated when a card is clicked, so it returns the row's current
        // layoutPosition rather than the position at bind time.
        onAdapter(recycler,mate, needForceRefresh = needForceRefresh, inputPosition = { holder.layoutPosition })
    }

    /**
     * Only the first payload is read. Key 0 rebinds the title and key 2 rebinds the inner list;
     * other keys do nothing. The width is not recomputed here, so cards keep the mateWidth from
     * the last onCount.
     */
    override fun convertPayloads(holder: BaseViewHolder, mate: SlotList, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            val payload = payloads.first() as SparseArray<*>
            for (index in 0 until payload.size()) {
                val key = payload.keyAt(index)
                val value = payload.valueAt(index)
                when (key) {
                    0 -> holder.setText(R.id.phoneList_title_name, mate.title)

                    2 -> {
                        val recycler: RecyclerView = holder.getView(R.id.phoneList_recycler)
                        onDecoration(recycler)
                        // diff is true, so setNewDiffData runs even when the list is equal;
                        // needForceRefresh keeps its default of false.
                        onAdapter(recycler,mate,true, inputPosition = { holder.layoutPosition })
                    }
                }
            }
        }
    }

    /**
     * Recomputes only when marginWidth is 0, the device type changed or the screen width changed.
     * Example: PhonePort with 5 slots gives 5 > 3, so magicItemRentWith(context, screen, 3) is
     * used; with 2 slots, magicItemWith(context, screen, 3) is used.
     */
    override fun onCount(context: Context, checkDeviceType: DeviceType){
        val width = Box.getScreenWidth()
        if (marginWidth == 0 || deviceType != checkDeviceType || screen != width) {
            changeDeviceType(checkDeviceType)
            screen = width
            // The when has no else branch, so these two groups cover every DeviceType: three cards
            // per row for the first group and four for the second.
            mateWidth = when (deviceType) {
                DeviceType.PhonePort,
                DeviceType.PhoneLand,
                DeviceType.PadPort -> {
                    calculateWidth(context, screen, count, 3)
                }
                DeviceType.FoldLand,
                DeviceType.FoldPort,
                DeviceType.PadLand -> {
                    calculateWidth(context, screen, count, 4)
                }
            }
            LogUtil2.info(
                "MateLocalProvider",
                "width-->${mateWidth}" + "  screen-->${screen}" +
                        "  deviceType-->${deviceType}"
            )
        }
    }

    /**
     * Clears marginWidth so the next onCount recomputes even when the screen width and device type
     * are unchanged.
     */
    override fun refresh(context: Context, checkDeviceType: DeviceType){
        changeDeviceType(checkDeviceType)
        marginWidth = 0
    }

    /**
     * Besides returning the width, it sets needForceRefresh when the width differs from mateWidth.
     * This comparison works only because mateWidth still holds the old value until the caller
     * assigns the result.
     */
    private fun calculateWidth(context: Context, screen: Int, count: Int, maxCount:Int):Int{
        val width: Int = if (count > maxCount) {
            Box.magicItemRentWith(context, screen, maxCount)
        } else {
            Box.magicItemWith(context, screen, maxCount)
        }
        if (width != mateWidth) {
            needForceRefresh = true
        }
        return width
    }

    private fun changeDeviceType(newDeviceType: DeviceType){
        this.deviceType = newDeviceType
        needShowSpecialPre = needShowSpecialPre(newDeviceType)
    }

    /**
     * The first bind creates the adapter, attaches the shared pool and sets the data. On later
     * binds a forced refresh replaces the data outright; otherwise the position lambda is swapped
     * for the new row and a diff runs if it is requested or the list differs.
     */
    private fun onAdapter(
        recycler: RecyclerView,
        data: SlotList,
        diff: Boolean = false,
        needForceRefresh: Boolean = false,
        inputPosition: () -> Int
    ) {
        val adapter: MateLocalAdapter
        if (recycler.adapter == null) {
            adapter = MateLocalAdapter(
                position = inputPosition
            )
            // Compared first so that an inner recycler already using the shared pool does not have
            // it set again.
            if (recycler.recycledViewPool != pool) {
                recycler.setRecycledViewPool(pool)
            }
            adapter.setNewData(data.list)
            recycler.adapter = adapter
        } else {
            adapter = recycler.adapter as MateLocalAdapter
            if (needForceRefresh) {
                adapter.setNewData(data.list)
            } else {
                adapter.position = inputPosition
                // != on lists compares their elements, so an equal list with diff false causes no
                // update at all.
                if (diff || adapter.data != data.list) {
                    // Item identity comes from isSameObject and content from hasSameContent.
                    // Slot.diff builds the SparseArray that the inner convertPayloads reads as
                    // keys 1 and 2.
                    adapter.setNewDiffData(object : BaseQuickDiffCallback<Slot>(data.list) {
                        override fun areItemsTheSame(old: Slot, new: Slot): Boolean =
                            old.isSameObject(new)

                        override fun areContentsTheSame(old: Slot, new: Slot): Boolean =
                            old.hasSameContent(new)

                        override fun getChangePayload(old: Slot, new: Slot): SparseArray<Any>? =
                            old.diff(new)

                    })
                }
            }
        }
    }

    private fun onDecoration(recycler: RecyclerView) {
        if (decoration == null) {
            decoration = object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // RTL is read at every offset call, so a change in direction takes effect at
                    // the next layout.
                    val isRTL = ThemeConfigDao.isRtlLayout()
                    val position = parent.getChildAdapterPosition(view)
                    // The first card gets the leading-edge rect and the last card the trailing
                    // one, with the sides swapped in RTL. For a one-card list, position 0 matches
                    // the first branch, so only the leading rect applies.
                    when {
                        // 第一个
                        position == 0 -> {
                            if(isRTL) {
                                Box.magicOutRectRight(recycler.context, outRect)
                            } else {
                                Box.magicOutRectLeft(recycler.context, outRect)
                            }
                        }
                        // 最后一个
                        position == parent.adapter!!.itemCount - 1 -> {
                            if(isRTL) {
                                Box.magicOutRectLeft(recycler.context, outRect)
                            } else {
                                Box.magicOutRectRight(recycler.context, outRect)
                            }
                        }
                        else -> {
                            Box.magicOutRect(recycler.context, outRect)
                        }
                    }
                }
            }
        }
        // The decoration is added only when none exists or index 0 holds a different one, which
        // stops rebinds from stacking copies.
        if (recycler.itemDecorationCount <= 0
            || recycler.getItemDecorationAt(0) != decoration
        ) recycler.addItemDecoration(decoration!!)
    }

    /**
     * Because it is an inner class, every bind reads the provider's current fields. position
     * returns the outer row position when a card is clicked.
     */
    inner class MateLocalAdapter(var position: () -> Int) :
        BaseQuickAdapter<Slot, BaseViewHolder>(0) {
        /**
         * Views are built in code as MateGraphicView, so layout id 0 passed above is never
         * inflated.
         */
        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return createBaseViewHolder(MateGraphicView(parent.context))
        }

        override fun convert(h: BaseViewHolder, s: Slot) {
            val mate = h.itemView as MateGraphicView
            // -2 is WRAP_CONTENT. The width is always overwritten, so views taken from the shared
            // pool never keep another row's width.
            if (mate.layoutParams == null) {
                mate.layoutParams = ViewGroup.LayoutParams(mateWidth, -2)
            } else {
                mate.layoutParams.width = mateWidth
                mate.layoutParams.height = -2
            }


            LogConcatHelper.info(
                "width-->", mateWidth, "  screen-->", screen, "MateLocalProvider"
            )

            mate.onMateType(1)

            mate.onMateRadio(
                if (deviceType == DeviceType.PadLand)
                    1
                else 0
            )
            mate.setMagicBackgroundResource(deviceType, 3)
            // The boolean passed is whether targetType equals "5".
            GlideImageUtils.simple(
                mate.onMatePic(),
                s.getPreviewInDiffDeviceType(
                    s.targetType == "5",
                    needShowSpecialPre = needShowSpecialPre
                ), true
            )

            mate.onMateTitle(s.title, line, line)

            // A card is selected only when its localData is a ThemeInfo or FontInfo that reports
            // isCurrent; any other type, or null, gives false.
            mate.onMateSelect(when (val localData = s.localData) {
                is ThemeInfo -> localData.isCurrent()
                is FontInfo -> localData.isCurrent()
                else -> false
            })
            // position() and h.layoutPosition are read at click time, so the positions reported
            // are current ones.
            mate.setOnClickListener{
                onListener(viewType(), position(), h.layoutPosition)
            }
            AIMagicClickInfo.saveReportDataToViewWithPosition(mate, s, null, 10, h.layoutPosition)
            // Runs in GlobalScope, so the bind does not wait for the report to finish.
            GlobalScope.launch {
                BindResultReporter.reportBindResult(s, "MateLocalProvider")
            }
        }

        /**
         * The size, radio, selection, background and click listener are always rebound; the image
         * (key 1) and title (key 2) are rebound only when the first payload contains their keys.
         */
        override fun convertPayloads(h: BaseViewHolder, s: Slot, payloads: MutableList<Any>) {
            val mate = h.itemView as MateGraphicView
            if (mate.layoutParams == null) {
                mate.layoutParams = ViewGroup.LayoutParams(mateWidth, -2)
            } else {
                mate.layoutParams.width = mateWidth
                mate.layoutParams.height = -2
            }
            LogConcatHelper.info(
                "width-->", mateWidth, "  screen-->", screen, "MateLocalProvider"
            )
            mate.onMateRadio(
                if (deviceType == DeviceType.PadLand)
                    1
                else 0
            )

            mate.onMateSelect(when (val localData = s.localData) {
                is ThemeInfo -> localData.isCurrent()
                is FontInfo -> localData.isCurrent()
                else -> false
            })
            mate.setMagicBackgroundResource(deviceType, 3)
            mate.setOnClickListener {
                onListener(viewType(), position(), h.layoutPosition)
            }

            if (payloads.isNotEmpty()) {
                val payload = payloads.first() as SparseArray<*>
                for (index in 0 until payload.size()) {
                    val key = payload.keyAt(index)
                    val value = payload.valueAt(index)
                    when (key) {
                        1 -> GlideImageUtils.simple(
                            mate.onMatePic(),
                            s.getPreviewInDiffDeviceType(
                                s.targetType == "5",
                                needShowSpecialPre = needShowSpecialPre
                            ), true
                        )

                        2 -> mate.onMateTitle(s.title, line)
                    }
                }
            }
        }
    }
}
