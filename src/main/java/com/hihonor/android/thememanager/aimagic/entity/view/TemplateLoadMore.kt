/*
 * Footer for a paged template list: it picks the loading view by a first-entry flag, stretches its
 * bottom padding, and calls onShow on one load status. The flag comes from the constructor, and
 * setFirstNot turns it off for later binds.
 */
package com.hihonor.android.thememanager.aimagic.entity.view

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.hihonor.android.thememanager.R
import unnamed.Logger

class TemplateLoadMore(
    private var _isFirstIn : Boolean,
    val onShow: () -> Unit = {}
) : LoadMoreView() {

    companion object {
        const val TAG = "TemplateLoadMore_TAG"
    }

    var paddingBottom = 0

    /**
     * 获取是否是第一次进入AIGC功能列表
     */
    fun isFirstIn() = _isFirstIn

    override fun getLayoutId(): Int {
        return R.layout.item_load_more_aimagic_template_home
    }

    override fun getLoadingViewId(): Int {
        // The first-entry loading view is used until setFirstNot clears the flag.
        return if (_isFirstIn) R.id.first_loading_view else R.id.load_more_loading_view
    }

    override fun getLoadEndViewId(): Int {
        return R.id.load_more_load_end_view
    }

    override fun getLoadFailViewId(): Int {
        return R.id.load_more_load_fail_view
    }

    override fun convert(holder: BaseViewHolder?) {
        super.convert(holder)
        holder?.itemView?.paddingTop?.let {
            if(paddingBottom != 0) {
                // The bottom padding is the top padding plus paddingBottom. For example, a top of
                // 12 and paddingBottom of 30 give 42. It is recomputed from the top on each bind,
                // so it never accumulates.
                holder?.itemView?.setPadding(0, it, 0, paddingBottom + it)
            }
        }
        // This runs on every bind while the status is 4, so onShow can fire more than once.
        if (loadMoreStatus == 4) {
            onShow.invoke()
        }
        (holder?.itemView as? ViewGroup)?.let {
            it.findViewById<View>(R.id.first_loading_view)?.visibility = if (_isFirstIn && loadMoreStatus == STATUS_LOADING) View.VISIBLE else View.GONE
        }
    }

    fun setFirstNot() {
        _isFirstIn = false
        Logger.debug(TAG , "setFirstNot")
    }

}
