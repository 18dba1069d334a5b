/*
 * Shows each FeedBackList reason as one HwTextView row, with its text built from a formatted
 * string resource. Partial refreshes only change the row's selected state and leave its text
 * alone.
 */
package com.hihonor.android.thememanager.logic.recommend.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.logic.label.entity.FeedBackList
import com.hihonor.uikit.hwtextview.widget.HwTextView

/**
 * 内容举报原因选择页面的Adapter
 */
class FeedBackAdapter :
    BaseQuickAdapter<FeedBackList, BaseViewHolder>(R.layout.feedback_selector_list_item) {
    /**
     * If the row's root view is not an HwTextView, no text is set; a null item formats an empty
     * name.
     */
    override fun convert(holder: BaseViewHolder, item: FeedBackList?) {
        // 将原因名称显示到条目的ItemView上
        (holder.itemView as? HwTextView)?.text =
            mContext.getString(R.string.feedback_content_alter_box, item?.name ?: "")
    }

    /**
     * A null item clears the selection rather than keeping the previous state.
     */
    override fun convertPayloads(helper: BaseViewHolder, item: FeedBackList?, payloads: List<Any?>) {
        // 部分刷新的方法 setSelected 选中的item方法
        helper.itemView.isSelected = item?.isSelected ?: false
    }
}
