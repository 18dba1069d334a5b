/*
 * Renders GroupItem rows as a nested menu: a row with child items is an expand toggle, and a row
 * without them is an on/off switch. Each bind of a parent row builds a child DialogSelectAdapter
 * with isFirstItem false and the same onItemSelected, so clicks at any depth reach one callback.
 * Clicks change the GroupItem in place and do not redraw by themselves, so rows show the new state
 * only after a rebind such as updateData.
 */
package com.hihonor.android.support.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.hihonor.android.support.R
import com.hihonor.android.support.bean.GroupItem
import com.hihonor.android.support.databinding.SupportSelectItemBinding
import com.hihonor.android.support.utils.AccessibilityUtils

@SuppressLint("NotifyDataSetChanged")
class DialogSelectAdapter(
    private val context: Context,
    private val isFirstItem: Boolean,
    private var groupItems: List<GroupItem>,
    private val onItemSelected: (GroupItem, Boolean) -> Unit
) : RecyclerView.Adapter<DialogSelectAdapter.GroupViewHolder>() {


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        val item = groupItems[position]
        // Only SupportSelectItemBinding is inflated in onCreateViewHolder, so this check holds and
        // smart-casts binding for the accesses below.
        if (holder.binding is SupportSelectItemBinding) {
            val binding = holder.binding
            binding.itemTitle.text = item.title

            if (!item.childItems.isNullOrEmpty()) {
                // 显示二级列表时，展开按钮
                binding.itemExpand.setImageResource(
                    if (item.isExpanded) R.drawable.support_ic_up else R.drawable.support_ic_down
                )

                // The layout manager and child adapter are replaced on every bind, so a recycled
                // row never shows the children of the item it held before.
                binding.secondItem.layoutManager = LinearLayoutManager(context)
                binding.secondItem.adapter =
                    DialogSelectAdapter(
                        context,
                        false,
                        item.childItems!!,
                        onItemSelected
                    )
                // 根据展开状态显示或隐藏二级列表
                binding.secondItem.visibility = if (item.isExpanded) View.VISIBLE else View.GONE
                binding.secondItem.itemAnimator = null
                // The spoken text pairs the title, passed through singleSpeechNumber, with the
                // expanded or collapsed string, matching the arrow icon set above.
                binding.root.contentDescription = if (item.isExpanded) {
                    item.title?.let { AccessibilityUtils.singleSpeechNumber(it) } + context.getString(R.string.support_accessibility_expanded)
                } else {
                    item.title?.let { AccessibilityUtils.singleSpeechNumber(it) } + context.getString(R.string.support_accessibility_collapsed)
                }
            } else {
                // 处理选中状态
                binding.itemExpand.setImageResource(
                    if (item.isSelect) R.drawable.support_ic_on else R.drawable.support_ic_off
                )

                // 隐藏二级列表 RecyclerView
                binding.secondItem.visibility = View.GONE
                binding.root.contentDescription = if (item.isSelect) {
                    item.title?.let { AccessibilityUtils.singleSpeechNumber(it) } + context.getString(R.string.support_accessibility_selected)
                } else {
                    item.title?.let { AccessibilityUtils.singleSpeechNumber(it) } + context.getString(R.string.support_accessibility_not_selected)
                }
            }
            // Child adapters are always created with isFirstItem false, so every title below the
            // top level draws at 0.6 alpha.
            if (!isFirstItem) {
                binding.itemTitle.alpha = 0.6f // 比一级标题更透明
            } else {
                binding.itemTitle.alpha = 0.9f // 一级标题正常透明度
            }

            // 处理点击事件
            binding.root.setOnClickListener {
                // 切换展开状态
                if (!item.childItems.isNullOrEmpty()) {
                    // The flag lives on the GroupItem, so it survives view recycling and is read
                    // at the next bind; false tells onItemSelected that this was an expand toggle,
                    // not a selection.
                    item.isExpanded = !item.isExpanded
                    onItemSelected(item, false)
                    if (item.isExpanded) {
                        AccessibilityUtils.broadcastContent(
                            item.title + context.getString(R.string.support_accessibility_expanded),
                            context
                        )
                    } else {
                        AccessibilityUtils.broadcastContent(
                            item.title + context.getString(R.string.support_accessibility_collapsed),
                            context
                        )
                    }

                } else {
                    // Only this item's isSelect flips, and nothing here clears other items; the
                    // true argument marks the call as a selection change.
                    item.isSelect = !item.isSelect
                    onItemSelected(item, true)

                }
            }
        }


    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val binding = SupportSelectItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GroupViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return groupItems.size
    }

    /**
     * Swaps the list reference and rebinds all rows, which also rebuilds every nested child
     * adapter.
     */
    fun updateData(items: List<GroupItem>) {
        groupItems = items
        notifyDataSetChanged()
    }

    inner class GroupViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
}
