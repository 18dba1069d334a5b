/*
 * Binds the type-5 show-tile row of a SlotList. When display is true, the row wraps its content
 * and shows a caption: a fixed search string if fromSearch, otherwise the slot list's title,
 * hidden on system-setting-like pages. Otherwise the row collapses to one pixel high with its
 * caption cleared and gone. fromSearch is a var, so changing it affects every later bind.
 */
package com.hihonor.android.thememanager.logic.recommend.ui.provider

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.hihonor.android.magicui.box.clickable
import com.hihonor.android.magicui.box.dp
import com.hihonor.android.magicui.box.gone
import com.hihonor.android.magicui.box.isNull
import com.hihonor.android.magicui.box.visible
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.core.recommend.base.PageConstants
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.hitop.mate.SlotList

internal class MateFlowProvider(var fromSearch: Boolean = false) : BaseItemProvider<SlotList, BaseViewHolder>() {

    override fun viewType(): Int = 5

    override fun layout(): Int = R.layout.item_mate_show_tile

    override fun convert(holder: BaseViewHolder, mate: SlotList, position: Int) {

        // display is a nullable Boolean, so both null and false take the collapsed branch.
        if (mate.display == true) {
            holder.itemView.clickable()
            (holder.itemView as FrameLayout).run {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            val textView = holder.getView<TextView>(R.id.tv_profile_device_model)
            if (fromSearch) {
                textView.layoutParams = (textView.layoutParams as FrameLayout.LayoutParams).apply {
                    height = 52.dp.toInt()
                    marginStart = 24.dp.toInt()
                    marginEnd = 24.dp.toInt()
                }
                textView.setPadding(0, 0, 0, 0)
                textView.text = ThemeHelper.getString(R.string.search_recomended)
            } else {
                // A null title sets null text, which clears any caption left from a recycled row.
                textView.text = if (mate.title.isNull()) null else mate.title
            }

            if (PageConstants.isSystemSettingLikePage(mate.appPage)) {
                textView.gone()
            } else {
                textView.visible()
            }
        } else {
            val tvText = holder.getView<TextView>(R.id.tv_profile_device_model)
            // Clearing the text keeps a recycled view from carrying a stale caption.
            tvText.text = null
            tvText.gone()
            (holder.itemView as FrameLayout).run {
                // A height of 1 rather than WRAP_CONTENT keeps the row in the list while showing
                // almost nothing.
                layoutParams.height = 1
            }
        }
    }
}
