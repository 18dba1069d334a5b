/*
 * Load-more footer for the adapter library's lists; it points the library at a custom layout and
 * that layout's loading, failed and end views.
 */
package com.hihonor.android.thememanager.entity

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.hihonor.android.thememanager.R

open class CustomLoadMore : LoadMoreView() {

    var paddingBottom: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.layout_more_item_series
    }

    override fun getLoadingViewId(): Int {
        return R.id.load_more_loading_view_seires
    }

    override fun getLoadFailViewId(): Int {
        return R.id.load_more_load_fail_view_seires
    }

    override fun getLoadEndViewId(): Int {
        return R.id.load_more_load_end_view_seires
    }

    /**
     * Padding is applied only to an item that has no bottom padding yet, and the call also zeroes
     * left, top and right; setting paddingBottom back to zero leaves earlier padding in place.
     */
    override fun convert(holder: BaseViewHolder?) {
        super.convert(holder)
        if (holder?.itemView != null && holder.itemView.paddingBottom == 0 && paddingBottom != 0) {
            holder.itemView.setPadding(0, 0, 0, paddingBottom)
        }
    }
}
