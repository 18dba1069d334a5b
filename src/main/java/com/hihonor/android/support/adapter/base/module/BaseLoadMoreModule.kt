package com.hihonor.android.support.adapter.base.module

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.hihonor.android.support.adapter.base.BaseQuickAdapter
import com.hihonor.android.support.adapter.base.listener.OnLoadMoreListener
import com.hihonor.android.support.adapter.base.viewholder.BaseViewHolder
import unnamed.ChevronClickDelegate
import unnamed.DeferredDispatchRunnable

/**
 * Paging of an adapter: a footer row after the data that asks the listener for the next page
 * when it comes into view, and shows whether a page is loading, failed (tap to retry) or was
 * the last one.
 */
open class BaseLoadMoreModule(private val baseQuickAdapter: BaseQuickAdapter<*, *>) {
    enum class LoadMoreStatus { Complete, Loading, Fail, End }

    private var loadMoreListener: OnLoadMoreListener? = null

    var loadMoreStatus = LoadMoreStatus.Complete
        private set

    /** Starts loading as soon as the footer is bound; when false, only a tap on it does. */
    var isAutoLoadMore = true

    /** Footer position counted from the end at which the next page is already requested. */
    var preLoadNumber = 1

    var isEnableLoadMore = false
        set(value) {
            val had = hasLoadMoreView()
            field = value
            val has = hasLoadMoreView()
            if (had && !has) {
                baseQuickAdapter.notifyItemRemoved(loadMoreViewPosition)
            } else if (!had && has) {
                loadMoreStatus = LoadMoreStatus.Complete
                baseQuickAdapter.notifyItemInserted(loadMoreViewPosition)
            }
        }

    /** Position of the footer: right after the data. */
    val loadMoreViewPosition: Int
        get() = baseQuickAdapter.data.size

    fun setOnLoadMoreListener(listener: OnLoadMoreListener?) {
        loadMoreListener = listener
        isEnableLoadMore = true
    }

    fun hasLoadMoreView(): Boolean = loadMoreListener != null && isEnableLoadMore && baseQuickAdapter.data.isNotEmpty()

    /** Called when the row at position is bound: asks for the next page once the footer is near. */
    fun autoLoadMore(position: Int) {
        if (!isAutoLoadMore || !hasLoadMoreView() || loadMoreStatus != LoadMoreStatus.Complete) {
            return
        }
        if (position < baseQuickAdapter.itemCount - preLoadNumber) {
            return
        }
        loadMore()
    }

    private fun loadMore() {
        loadMoreStatus = LoadMoreStatus.Loading
        if (loadMoreListener == null) return
        val recyclerView = baseQuickAdapter.recyclerViewOrNull
        if (recyclerView != null) {
            recyclerView.post(DeferredDispatchRunnable(this, 17))
        } else {
            triggerLoadMore(this)
        }
    }

    fun loadMoreComplete() {
        if (!hasLoadMoreView()) return
        loadMoreStatus = LoadMoreStatus.Complete
        baseQuickAdapter.notifyItemChanged(loadMoreViewPosition)
    }

    @JvmOverloads
    fun loadMoreEnd(gone: Boolean = false) {
        if (!hasLoadMoreView()) return
        loadMoreStatus = LoadMoreStatus.End
        if (gone) {
            isEnableLoadMore = false
        } else {
            baseQuickAdapter.notifyItemChanged(loadMoreViewPosition)
        }
    }

    fun loadMoreFail() {
        if (!hasLoadMoreView()) return
        loadMoreStatus = LoadMoreStatus.Fail
        baseQuickAdapter.notifyItemChanged(loadMoreViewPosition)
    }

    internal fun createFooter(parent: ViewGroup): BaseViewHolder {
        val view = TextView(parent.context).apply {
            gravity = Gravity.CENTER
            minHeight = (48 * parent.resources.displayMetrics.density).toInt()
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val holder = BaseViewHolder(view)
        view.setOnClickListener(ChevronClickDelegate(this, 3))
        return holder
    }

    internal fun bindFooter(holder: BaseViewHolder) {
        (holder.itemView as TextView).text = when (loadMoreStatus) {
            LoadMoreStatus.Complete, LoadMoreStatus.Loading -> "Loading…"
            LoadMoreStatus.Fail -> "Loading failed, tap to retry"
            LoadMoreStatus.End -> "No more"
        }
    }

    companion object {
        /** The listener is asked for the next page (posted to the list when it is attached). */
        @JvmStatic
        fun triggerLoadMore(module: BaseLoadMoreModule) {
            module.loadMoreListener?.onLoadMore()
        }

        /** A tap on the footer: after a failed page, or when pages load only on a tap, asks for the next one. */
        @JvmStatic
        fun onLoadMoreClick(module: BaseLoadMoreModule, view: View) {
            if (module.loadMoreStatus == LoadMoreStatus.Fail || (module.loadMoreStatus == LoadMoreStatus.Complete && !module.isAutoLoadMore)) {
                module.loadMore()
                module.baseQuickAdapter.notifyItemChanged(module.loadMoreViewPosition)
            }
        }
    }
}
