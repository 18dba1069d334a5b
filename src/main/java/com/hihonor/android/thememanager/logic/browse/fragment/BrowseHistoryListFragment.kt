/*
 * Shows browse history as a paged list in which items are grouped under time headers. The first
 * page arrives through setData and each later page through addData. Both are deferred until the
 * recycler view is idle, then turned into header and content rows by
 * BrowseTimeGroupHelper.groupByTime for BrowseHistoryAdapter. Load more takes the cursor of the
 * last content row, puts it in the request body and asks the view model for the next page. Scroll,
 * resume and pause hooks report exposure to MainExposureUtil.
 */
package com.hihonor.android.thememanager.logic.browse.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.android.thememanager.analytics.utils.MainExposureUtil
import com.hihonor.android.thememanager.databinding.ResListFragmentBinding
import com.hihonor.android.thememanager.hitop.mate.ItemSlot
import com.hihonor.android.thememanager.logic.browse.adapter.BrowseHistoryAdapter
import com.hihonor.android.thememanager.logic.browse.helper.BrowseTimeGroupHelper
import com.hihonor.android.thememanager.logic.trialhistory.mate.TrialHistoryItem
import com.hihonor.android.thememanager.mvvm.list.BaseOnlineChildAttachChangeListener
import com.hihonor.android.thememanager.mvvm.list.BaseOnlineListFragment
import com.hihonor.android.thememanager.mvvm.list.ListViewModel
import com.hihonor.android.thememanager.utils.ThemeShowInfoUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.BundleUtils
import unnamed.CollectionUtils
import unnamed.LogHelper
import unnamed.LogUtil

class BrowseHistoryListFragment : BaseOnlineListFragment() {
    private var browseHistoryAdapter: BrowseHistoryAdapter? = null

    /**
     * When scrolling settles to idle, a page-level exposure is reported once. Every scroll
     * callback in between also gathers item exposure through executeOperation.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                MainExposureUtil.scrollBrowseExposure("browse_history_page")
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            MainExposureUtil.executeOperation { gatherScrollExposure() }
        }
    }

    /**
     * className is ignored, and the result is always a ListViewModel scoped to the given fragment,
     * cast to T.
     */
    override fun <T : ViewModel> createViewModel(fragment: Fragment, className: Class<T>?): T {
        LogUtil.info(TAG, "createViewModel")
        val model = ViewModelProvider(fragment).get(ListViewModel::class.java)
        return model as T
    }

    override fun createResListAdapter(): BaseQuickAdapter<ItemSlot, BaseViewHolder>? {
        // The adapter is kept in a field so the paging and grouping code can reach it. It starts
        // with an empty list.
        browseHistoryAdapter = BrowseHistoryAdapter(ArrayList(), showInfo)
        return browseHistoryAdapter as BaseQuickAdapter<ItemSlot, BaseViewHolder>
    }

    override fun createChildAttachChangeListener(): BaseOnlineChildAttachChangeListener? {
        return null
    }

    override fun initData() {
        LogUtil.info(TAG, "initData start")
        super.initData()
        // Load more and the scroll listener are both attached to the same recycler view held by
        // the binding.
        browseHistoryAdapter?.setOnLoadMoreListener({ handleLoadMore() },
            (binding as ResListFragmentBinding).recyclerView)
        (binding as ResListFragmentBinding).recyclerView.addOnScrollListener(scrollListener)
    }

    /**
     * Replaces the whole list with the first page. A null or empty page shows the no-resources
     * state instead. Any exception is only logged, so the adapter keeps whatever it held before.
     */
    private fun runSetData() {
        try {
            refreshHeader()
            val itemSlots = itemSlots
            if (itemSlots == null || CollectionUtils.isEmpty(itemSlots)) {
                showNoResources()
            } else {
                val groupedItems = BrowseTimeGroupHelper.groupByTime(itemSlots)
                LogUtil.info(TAG, "setData, groupedItems size: " + groupedItems.size)
                browseHistoryAdapter?.setNewData(groupedItems)
                showContent()
                // Exposure is gathered 300 ms later on lifecycleScope, so it is cancelled if the
                // fragment's lifecycle ends first.
                lifecycleScope.launch {
                    delay(300)
                    MainExposureUtil.gatherMain(arrayOf<RecyclerView>((binding as ResListFragmentBinding).recyclerView),
                        false)
                }
                // The raw item count is compared, not the grouped rows, because headers add extra
                // rows. With pageSize 20, a page of 12 items ends paging, while a page of 20
                // enables load more.
                if (itemSlots.size < pageSize) {
                    browseHistoryAdapter?.loadMoreEnd(true)
                } else {
                    browseHistoryAdapter?.setEnableLoadMore(true)
                }
                (binding as ResListFragmentBinding).recyclerView.scrollToPosition(0)
            }
        } catch (e: Exception) {
            LogUtil.error(TAG, "setData error", e)
        }
    }

    override fun setData() {
        val itemSlots = itemSlots
        LogUtil.info(TAG, "setData() CALLED! itemSlots size: " + (itemSlots?.size ?: 0))
        // The rebuild runs only once the recycler view is idle, so the adapter is not swapped in
        // the middle of a scroll.
        runWhenRecyclerViewIdle { runSetData() }
    }

    override fun addData(items: MutableList<ItemSlot>?) {
        LogUtil.info(TAG, "addData, list size: " + (items?.size ?: 0))
        runWhenRecyclerViewIdle { runAddData(items) }
    }

    private fun handleLoadMore() {
        LogUtil.info(TAG, "handleLoadMore")
        // Trailing headers are skipped, so the cursor always comes from the last real item.
        val lastContent = browseHistoryAdapter?.data
            ?.filterIsInstance<TrialHistoryItem.Content>()?.lastOrNull()
        val cursor: Int = lastContent?.itemSlot?.info?.cursor ?: -1
        LogHelper.logCursor(cursor, "handleLoadMore cursor=", TAG)
        val bodyBean = getResBaseBodyBean
        // A cursor of -1 means there is no content row or no cursor. In that case, or when there
        // is no request body, loading ends instead of sending a request.
        if (cursor != -1 && bodyBean != null) {
            bodyBean.cursor = cursor.toString()
            viewModel.startLoadData(bodyBean)
        } else {
            browseHistoryAdapter?.loadMoreEnd(true)
        }
    }

    override fun enableExposed(): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()
        MainExposureUtil.executeOperation { gatherOnResumeExposure() }
    }

    /**
     * Appends a later page to the list. If the page's first row is a header for the same time
     * group as the last existing header, that header is dropped. For example, if the earlier page
     * ended under group X and the new page starts with header X, its items simply continue under
     * the existing X header.
     */
    private fun runAddData(list: MutableList<ItemSlot>?) {
        if (!CollectionUtils.isEmpty(list)) {
            val groupedItems = BrowseTimeGroupHelper.groupByTime(list!!)
            val currentData = browseHistoryAdapter?.data
            // 检查新数据的第一个元素是否是 Header
            val lastHeader = currentData?.filterIsInstance<TrialHistoryItem.Header>()?.lastOrNull()
            val firstNewItem = groupedItems.firstOrNull()

            LogUtil.info(TAG, "addData: lastHeader=${lastHeader?.timeGroup}, firstNewItem=$firstNewItem")

            if (lastHeader != null && firstNewItem is TrialHistoryItem.Header &&
                lastHeader.timeGroup == firstNewItem.timeGroup
            ) {
                LogUtil.info(TAG, "addData: remove duplicate header ${firstNewItem.timeGroup}")
                groupedItems.removeAt(0)
            }

            browseHistoryAdapter?.addData(groupedItems)
        }

        // A null, empty or short page ends paging for good. A full page, where size >= pageSize,
        // only completes the current load-more round.
        if (list != null && list.size >= pageSize) {
            browseHistoryAdapter?.loadMoreComplete()
        } else {
            browseHistoryAdapter?.loadMoreEnd(true)
        }
    }

    private fun gatherOnResumeExposure() {
        MainExposureUtil.gatherMain(arrayOf<RecyclerView>((binding as ResListFragmentBinding).recyclerView), false)
    }

    private fun gatherScrollExposure() {
        MainExposureUtil.gatherMain(arrayOf<RecyclerView>((binding as ResListFragmentBinding).recyclerView), false,
            true)
    }

    override fun onPause() {
        super.onPause()
        MainExposureUtil.viewBrowseExposure("browse_history_page")
    }
    companion object {
        private const val TAG = "BrowseHistoryListFragment"

        fun newInstance(): BrowseHistoryListFragment {
            val fragment = BrowseHistoryListFragment()
            // The arguments bundle carries the resource type and a showInfo value taken from
            // ThemeShowInfoUtils.
            val bundle = BundleUtils.newStringBundle("resType", "1020")
            bundle.putInt("showInfo", ThemeShowInfoUtils.getShowInfo("8"))
            fragment.arguments = bundle
            return fragment
        }
    }
}
