/*
 * Builds the list's top spacer item for view type -1 and draws no content of its own. When
 * isOpenLocalService is true, the item is full width and as tall as
 * WindowManager.onMainTotalTopHeight. Otherwise it shrinks to 1 pixel.
 */
package com.hihonor.android.thememanager.logic.recommend.ui.provider

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.hitop.mate.SlotList

class MateTopProvider(isOpenLocalService: Boolean) : BaseItemProvider<SlotList, BaseViewHolder>() {
    private val isNeedDisplay = isOpenLocalService

    override fun layout(): Int {
        return 0
    }

    override fun viewType(): Int {
        return -1
    }

    override fun convert(holder: BaseViewHolder, mate: SlotList, position: Int) {
        val context = holder.itemView.context
        val totalHeight = WindowManager.onMainTotalTopHeight(context)
        val heightPx = if (isNeedDisplay) totalHeight else 1
        holder.itemView.let { view ->
            if (view.layoutParams == null) {
                view.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, heightPx
                )
            } else {
                view.layoutParams.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = heightPx
                }
            }
        }
    }
}
