/*
 * Binds the keyword label section. It rebuilds a flow layout with one inflated button per label,
 * and a tap on a button reports that label to the listener as a one-element label list.
 */
package com.hihonor.android.thememanager.search.provider

import android.view.LayoutInflater
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.android.magicui.view.FlowLayout
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.search.entity.LabelListEntity
import com.hihonor.uikit.hwbutton.widget.HwButton
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
class LabelProvider : BaseProvider<LabelListEntity, BaseViewHolder>() {
    override fun viewType(): Int {
        return 1
    }

    override fun layout(): Int {
        return R.layout.fragment_synthesis_search_label
    }

    override fun convert(helper: BaseViewHolder, item: LabelListEntity, position: Int) {
        helper.setText(R.id.tv_category_bar_title, R.string.dynamic_keyword_search)
        val labelLayout: FlowLayout = helper.getView(R.id.layout_labels)
        val labelList = item.list
        // Cleared before adding, because a reused holder would otherwise keep the previous item's
        // buttons and show duplicates.
        labelLayout.removeAllViews()
        // A null list leaves the section with its title and no buttons.
        if (labelList == null) {
            return
        }
        for (labelEntity in labelList) {
            val labelName = labelEntity.tagName
            // Inflated with attachToRoot false, so the button is added to the layout only once, by
            // addView below.
            val labelTv = LayoutInflater.from(mContext).inflate(
                R.layout.magicui_button_tab_item, labelLayout, false
            ) as HwButton
            labelTv.text = labelName
            labelTv.setOnClickListener {
                NBSActionInstrumentation.onClickEventEnter(it)
                // Wraps only the tapped label, so the listener sees a list of size one.
                listeners?.onClickListener(LabelListEntity(mutableListOf(labelEntity)))
                NBSActionInstrumentation.onClickEventExit()
            }
            labelLayout.addView(labelTv)
        }
    }
}
