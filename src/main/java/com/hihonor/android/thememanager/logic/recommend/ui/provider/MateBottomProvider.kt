/*
 * Supplies a bottom spacer row with no layout resource. It only sizes its item view to full width
 * and to WindowManager's main total bottom height.
 */
package com.hihonor.android.thememanager.logic.recommend.ui.provider

import android.view.ViewGroup

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.hitop.mate.SlotList

class MateBottomProvider : BaseItemProvider<SlotList, BaseViewHolder>() {
    override fun viewType(): Int = -2
    override fun layout(): Int = 0

    override fun convert(holder: BaseViewHolder, mate: SlotList, postion: Int) {
        val context = holder.itemView.context
        val height = WindowManager.onMainTotalBottomHeight(context)
        // A fresh view may have no layout params, so new ones are created; otherwise the existing
        // params are changed in place and keep their type.
        if (holder.itemView.layoutParams == null) {
            val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            holder.itemView.setLayoutParams(lp)
        } else {
            val lp = holder.itemView.layoutParams
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = height
        }
    }

}
