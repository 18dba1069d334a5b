/*
 * Binds DetailInfoEntity rows into a list, with one layout per item type registered at
 * construction. Only info rows are bound, and dividers show their layout as it is. The designer
 * row is styled and made clickable, and it forwards taps to the listener set through
 * setDesignerClickListener. Other info rows are reset, so recycled views lose the designer
 * styling.
 */
package com.hihonor.android.thememanager.detail

import android.content.res.ColorStateList
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.dataupdate.R
import com.hihonor.uikit.hwtextview.widget.HwTextView

class MultiDetailInfoAdapter(data: List<DetailInfoEntity>) :
    BaseMultiItemQuickAdapter<DetailInfoEntity, BaseViewHolder>(data) {
    private var designerClick: IDesignerClickListener? = null
    private var changeDesignerColor = false
    override fun convert(holder: BaseViewHolder, info: DetailInfoEntity) {
        if (holder.itemViewType == DetailInfoEntity.TYPE_DETAIL_INFO) {
            holder.setText(R.id.info_content, info.detailInfo)
            if (info.infoType == DetailInfoEntity.TYPE_INFO_DESIGNER) {
                val tv: HwTextView = holder.getView(R.id.info_content)
                // Saves the view's original colors in its tag once, so a recycled view later bound
                // to a non-designer row can restore them.
                if (tv.getTag(R.id.info_content) == null) {
                    tv.setTag(R.id.info_content, tv.textColors)
                }
                if (changeDesignerColor) {
                    tv.setTextColor(
                        tv.resources.getColor(
                            R.color.magic_color_text_primary,
                            null
                        )
                    )
                } else {
                    tv.setTextColor(tv.resources.getColor(R.color.magic_accent, null))
                }
                tv.setOnClickListener {
                    designerClick?.onDesignerClick()
                }
            } else {
                val tv: HwTextView = holder.getView(R.id.info_content)
                (tv.getTag(R.id.info_content) as? ColorStateList)?.let { tv.setTextColor(it) }
                // Clearing the listener alone leaves the view clickable, so clickability is reset
                // as well.
                tv.setOnClickListener(null)
                tv.isClickable = false
            }
        }
    }

    /**
     * Affects only rows bound after the call; it does not refresh rows already shown.
     */
    fun setChangeDesignerColor(changeColor: Boolean) {
        changeDesignerColor = changeColor
    }

    fun setDesignerClickListener(designerClickListener: IDesignerClickListener? = null) {
        this.designerClick = designerClickListener
    }

    init {
        addItemType(DetailInfoEntity.TYPE_DETAIL_INFO, R.layout.item_detail_info)
        addItemType(DetailInfoEntity.TYPE_DETAIL_DIVIDER, R.layout.item_detail_divider)
    }
}
