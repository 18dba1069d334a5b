/*
 * Base for list screens that take their data from a BaseCustomViewModel and may have a
 * swipe-refresh layout. The first load and each pull-to-refresh both call viewModel.refresh().
 * observeData connects the view model's LiveData to the spinner and to the three hooks that
 * subclasses can override. Subclasses provide the view model and, if they want pull-to-refresh,
 * the layout.
 */
package com.hihonor.android.thememanager.core.recommend.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout
import unnamed.LogHelper
import androidx.viewbinding.ViewBinding

abstract class BaseCustomFragment<VB : ViewBinding, VM : BaseCustomViewModel<*>> : BaseFragment<VB>(),
    HwSwipeRefreshLayout.Callback {

    companion object{

        private const val TAG = "BaseCustomFragment"
    }

    protected abstract val viewModel: VM

    /**
     * Null by default, which skips all swipe-refresh setup.
     */
    protected open val swipeRefreshLayout: HwSwipeRefreshLayout?
        get() = null

    protected open val recyclerView: RecyclerView?
        get() = null

    /**
     * Defaults to recyclerView. If this is null, the layout still gets the callback but no content
     * view.
     */
    protected open val swipeRefreshContentView: View?
        get() = recyclerView

    override fun needToWait(): Boolean = true

    protected override fun initView() {
        initSwipeRefresh()
    }

    /**
     * Lets pulling always start a refresh.
     */
    override fun isEnabled(): Boolean {
        return true
    }

    override fun onRefreshStart() {
        LogHelper.logMessage("onRefreshStart: ", this::class.simpleName, "BaseCustomFragment")
        viewModel.refresh()
    }

    override fun onScrollUp() {
    }

    protected override fun loadData() {
        LogHelper.logMessage("loadData: ", this::class.simpleName, TAG)
        viewModel.refresh()
    }

    override fun observeData() {
        viewModel.refreshing.observe(viewLifecycleOwner) {
            // Only false ends the spinner; true leaves the layout unchanged.
            if (!it) {
                swipeRefreshLayout?.notifyRefreshStatusEnd()
            }
        }
        viewModel.dataList.observe(viewLifecycleOwner) {
            // A null list is passed on as an empty list, so overrides never get null.
            onDataChanged(it.orEmpty())
        }
        viewModel.empty.observe(viewLifecycleOwner) {
            onEmptyChanged(it)
        }
        viewModel.loadMoreEnd.observe(viewLifecycleOwner) {
            // Only true calls onLoadMoreEnd; false is ignored.
            if (it) {
                onLoadMoreEnd()
            }
        }
    }

    protected open fun onDataChanged(data: List<*>) {
    }

    protected open fun onEmptyChanged(isEmpty: Boolean) {
    }

    protected open fun onLoadMoreEnd() {
    }

    private fun initSwipeRefresh() {
        swipeRefreshLayout?.let { refreshLayout ->
            swipeRefreshContentView?.let { refreshLayout.setContentView(it) }
            refreshLayout.setCallback(this)
        }
    }
}
