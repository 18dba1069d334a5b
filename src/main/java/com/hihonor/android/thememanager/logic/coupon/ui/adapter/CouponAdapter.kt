/*
 * Binds each CouponData item into a CouponView row of a BaseQuickAdapter list, building the row
 * view in code, not from a layout. convert does a full bind of every field, while convertPayloads
 * updates only the red point or open state when a partial refresh is requested. A click on a row
 * passes its current position to onListener.
 */
package com.hihonor.android.thememanager.logic.coupon.ui.adapter

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.android.magicui.view.coupon.CouponView
import com.hihonor.android.thememanager.logic.coupon.mate.CouponData
import unnamed.LogUtil2
import unnamed.ThemeConfigDao

/**
 * index goes to every row's onMode. isRTL is a default argument, so it is read once when the
 * adapter is built and used for every bind after that.
 */
class CouponAdapter(
    val index: Int,
    val onListener: (Int) -> Unit,
    private val isRTL: Boolean = ThemeConfigDao.isRtlLayout(),
) : BaseQuickAdapter<CouponData, BaseViewHolder>(0) {
    /**fill Data Into ViewHolder*/
    override fun convert(holder: BaseViewHolder, mate: CouponData) {
        (holder.itemView as CouponView).apply {
            onBg(isRTL)//OnBg Data
            onMode(index)
            onUnit(mate.symbol, mate.symbolLeft, isRTL)
            onTitle(mate.couponName)
            onButton(mate.button)
            onTime(mate.validTimeDesc)
            // The last callback stores the reported ellipsis state on the item before it updates
            // the arrow, so a later full bind restores the same arrow.
            onText(mate.couponDesc, { onArrow(mate.ellipsis) }) {
                mate.ellipsis = it
                onArrow(it)
            }
            onMoneyAndName(
                mate.couponType, mate.money, mate.validCondition,
                mate.couponTypeName, mate.remainAmountPattern
            )
            onOpen(mate.open)
            onRedPoint(mate.isNew)
            // The position is read when the click happens, so a row that has moved since binding
            // still reports its current index.
            setOnClickListener { onListener(holder.layoutPosition) }
        }
    }

    override fun convertPayloads(holder: BaseViewHolder, mate: CouponData?, payloads: MutableList<Any>) {
        // Only the first payload is read, and any later ones are ignored.
        if (payloads.isNotEmpty()) {
            val payload = payloads.first()
            LogUtil2.info("CouponAdapter", "convertPayloads: payload=$payload, payload type=${payload?.javaClass?.simpleName}")

            when (payload) {
                is Map<*, *> -> {
                    LogUtil2.info("CouponAdapter", "convertPayloads: is Map, keys=${payload.keys}")
                    if (payload.containsKey("redPoint") && mate != null) {
                        // A missing or non-Boolean value counts as true, so {"redPoint": null}
                        // shows the point. The update also needs a non-null item, even though it
                        // does not read the item.
                        val redPoint = (payload["redPoint"] as? Boolean) ?: true
                        LogUtil2.info("CouponAdapter", "convertPayloads: redPoint from payload = $redPoint")
                        (holder.itemView as CouponView).apply {
                            onRedPoint(redPoint)
                        }
                    }
                    if (payload.containsKey("open")) {
                        val open = payload["open"] as? Boolean
                        // Unlike redPoint, a non-Boolean "open" value is skipped rather than given
                        // a default.
                        if (open != null) {
                            (holder.itemView as CouponView).apply {
                                onOpen(open)
                            }
                        }
                    }
                }
                is Boolean -> {
                    (holder.itemView as CouponView).onOpen(payload)
                }
                is String -> {
                    // This form takes no value and re-applies the item's own isNew flag.
                    if (payload == "redPoint") {
                        if (mate != null) {
                            (holder.itemView as CouponView).onRedPoint(mate.isNew)
                        }
                    }
                }
            }
        }
    }

    /**Create A View or Child Create */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Every bind casts itemView to CouponView, which holds only because the view is built
        // here.
        return createBaseViewHolder(CouponView(parent.context))
    }
}
