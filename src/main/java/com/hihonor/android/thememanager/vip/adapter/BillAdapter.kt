/*
 * Shows bill groups as a list in which each row is a date header with a container of bill entries
 * below it. onCreateDefViewHolder inflates the header layout for each row. convert then fills the
 * header and changes the container's child count to match the group's bills, reusing existing
 * child views before inflating new ones. bindBillData fills each entry and sets its click handler.
 * The click handler calls whatever callback setOnBillItemClickListener stored most recently.
 */
package com.hihonor.android.thememanager.vip.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.android.thememanager.databinding.ItemBillBinding
import com.hihonor.android.thememanager.databinding.ItemDateHeaderBinding
import com.hihonor.android.thememanager.utils.HnStringUtil
import com.hihonor.android.thememanager.vip.data.BillGroup
import com.hihonor.android.thememanager.vip.data.VipResSaved
import com.hihonor.android.thememanager.vip.data.VipResourceItem
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.GlideImageUtils
import unnamed.LogUtil
import unnamed.StringHelper

@NBSInstrumented
class BillAdapter : BaseQuickAdapter<BillGroup, BaseViewHolder>(2131559241) {

    /**
     * Read when a click happens, not when a row is bound, so a listener set after binding still
     * receives clicks on rows already shown.
     */
    private var onItemClickListener: ((VipResourceItem) -> Unit)? = null

    private val Tag = "BillAdapter"

    override fun convert(holder: BaseViewHolder, item: BillGroup) {
        try {
            // If the header view has no binding, the row is left as it was and nothing is filled
            // in.
            val headerBinding = DataBindingUtil.getBinding<ItemDateHeaderBinding?>(holder.itemView) ?: return
            headerBinding.dateText.text = item.dateHeader

            val billsContainer = headerBinding.billsContainer
            val childCount = billsContainer.childCount
            val billsCount = item.bills.size

            // Remove views left over from a larger group
            if (childCount > billsCount) {
                // For example, with 5 children and 3 bills, this removes the views at indices 3
                // and 4. Indices 0 to 2 are reused below.
                billsContainer.removeViews(billsCount, childCount - billsCount)
            }

            // Bind data to views
            item.bills.forEachIndexed { index, bill ->
                val billBinding: ItemBillBinding
                // Children below the original count are reused. For example, with 2 children and 4
                // bills, indices 0 and 1 are rebound and indices 2 and 3 are inflated.
                if (index < childCount) {
                    val view = billsContainer.getChildAt(index)
                    billBinding = DataBindingUtil.getBinding<ItemBillBinding>(view) ?: run {
                        // Binds an existing child that has no binding attached yet.
                        ItemBillBinding.bind(view).also { view.tag = it }
                    }
                } else {
                    // Inflate new view if needed
                    billBinding = ItemBillBinding.inflate(
                        LayoutInflater.from(holder.itemView.context),
                        billsContainer,
                        false
                    )
                    // New entries are appended in index order, so the child at each position
                    // matches bills[index].
                    billsContainer.addView(billBinding.root)
                }
                bindBillData(billBinding, bill, item.symbol)
            }
        } catch (e: Exception) {
            // Any exception stops binding for this row and is only logged. Entries after the
            // failing one keep whatever data they had before.
            LogUtil.error(Tag, e.toString())
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindBillData(binding: ItemBillBinding, bill: VipResourceItem, symbol: String) {
        LogUtil.info(Tag, bill.toString())
        // Only an isAvailable value of exactly 1 counts as available. Any other value dims the
        // entry to 0.38 and shows the status image.
        binding.contentLayout.alpha = if (bill.isAvailable == 1) 1.0f else 0.38f
        binding.statusImage.visibility = if (bill.isAvailable == 1){
            View.GONE
        }else{
            View.VISIBLE
        }
        binding.timeText.text = bill.resName
        binding.titleText.text = StringHelper.concat(symbol, bill.actualPrice)
        // Looks up resType in VipResSaved.resMap for a string resource. If there is no entry, the
        // raw resType number is shown instead.
        binding.amountText.text = VipResSaved.resMap[bill.resType]?.let { resId ->
            HnStringUtil.getString(resId)
        } ?: bill.resType.toString()

        GlideImageUtils.setImageView(binding.iconImage, bill.previewFileUrl, 0, 0)

        // Each bind replaces the listener on the view, so a reused view reports the bill it now
        // shows. The callback is wrapped in instrumentation enter and exit calls.
        binding.root.setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            onItemClickListener?.invoke(bill)
            NBSActionInstrumentation.onClickEventExit()
        }
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Create the header binding
        val binding = ItemDateHeaderBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return BaseViewHolder(binding.root)
    }

    fun setOnBillItemClickListener(listener: (VipResourceItem) -> Unit) {
        onItemClickListener = listener
    }
}
