/*
 * Shows the trial history list as time-grouped sections on top of the shared online list fragment.
 * setData rebuilds the adapter from the full raw itemSlots list, and addData appends one more
 * page. Both turn raw slots into grouped items with TimeGroupHelper before handing them to the
 * adapter. The load-more listener calls handleLoadMore, which reads paging cursors from the last
 * raw slot, writes them into the shared request body and asks the view model for the next page.
 */
package com.hihonor.android.thememanager.logic.trialhistory.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.databinding.ResListFragmentBinding
import com.hihonor.android.thememanager.hitop.mate.ItemSlot
import com.hihonor.android.thememanager.logic.trialhistory.adapter.TrialHistoryAdapter
import com.hihonor.android.thememanager.logic.trialhistory.mate.TrialHistoryItem
import com.hihonor.android.thememanager.logic.trialhistory.utils.TimeGroupHelper
import com.hihonor.android.thememanager.mvvm.list.BaseOnlineChildAttachChangeListener
import com.hihonor.android.thememanager.mvvm.list.BaseOnlineListFragment
import com.hihonor.android.thememanager.mvvm.list.ListViewModel
import com.hihonor.android.thememanager.utils.ThemeShowInfoUtils
import unnamed.AIMagicClickInfo
import unnamed.BundleUtils
import unnamed.CollectionUtils
import unnamed.LogUtil
import unnamed.PageTracker

/**
 * 试用历史列表Fragment
 * 继承自BaseOnlineListFragment，复用列表逻辑
 */
class TrialHistoryListFragment : BaseOnlineListFragment() {

    companion object {
        private const val TAG = "TrialHistoryListFragment"
        private const val CAUSE_HISTORY = "CAUSE_HISTORY" // 用于日志快速定位

        /**
         * Each instance gets a fresh argument bundle holding the resType string and a showInfo int
         * looked up for this page.
         */
        fun newInstance(): TrialHistoryListFragment {
            return TrialHistoryListFragment().apply {
                arguments = BundleUtils.newStringBundle("resType", "1019").apply {
                    // 设置历史页面的展示信息
                    putInt("showInfo", ThemeShowInfoUtils.getShowInfo("9"))
                }
            }
        }
    }

    /**
     * This is set only in createResListAdapter and stays null until then, so every use goes
     * through a safe call.
     */
    private var trialHistoryAdapter: TrialHistoryAdapter? = null

    /**
     * 初始化
     */
    override fun initData() {
        LogUtil.info(TAG, "$CAUSE_HISTORY initData start")
        super.initData()

        // 调试：检查adapter是否为空
        LogUtil.info(TAG, "$CAUSE_HISTORY initData end, trialHistoryAdapter is null: ${trialHistoryAdapter == null}")

        // 设置加载更多监听器
        if (trialHistoryAdapter != null) {
            trialHistoryAdapter?.setOnLoadMoreListener(
                { handleLoadMore() },
                (binding as ResListFragmentBinding).recyclerView
            )
        }
    }

    /**
     * This ignores the class argument and returns the ListViewModel from the given fragment's
     * store, so repeated calls for the same fragment share one instance.
     */
    override fun <T : ViewModel> createViewModel(fragment: Fragment, cls: Class<T>?): T {
        LogUtil.info(TAG, "$CAUSE_HISTORY createViewModel")
        @Suppress("UNCHECKED_CAST")
        return ViewModelProvider(fragment).get(ListViewModel::class.java) as T
    }

    /**
     * 创建列表适配器
     */
    override fun createResListAdapter(): BaseQuickAdapter<ItemSlot, BaseViewHolder>? {
        // The adapter starts empty; its rows arrive through setData and addData.
        val spanCount = ThemeHelper.listSpanCount(requireContext(), resType)
        trialHistoryAdapter = TrialHistoryAdapter(
            ArrayList(),
            spanCount,
            getShowInfo()
        )
        @Suppress("UNCHECKED_CAST")
        return trialHistoryAdapter as BaseQuickAdapter<ItemSlot, BaseViewHolder>
    }

    /**
     * 设置数据
     */
    override fun setData() {
        LogUtil.info(TAG, "$CAUSE_HISTORY setData() CALLED! itemSlots size: ${itemSlots?.size ?: 0}")
        // The update is deferred until the RecyclerView is idle, so data is not swapped during
        // scroll or layout. Any exception is logged and swallowed, which leaves the previous list
        // on screen.
        runWhenRecyclerViewIdle {
            try {
                refreshHeader()

                val currentItemSlots = itemSlots
                val hasData = !CollectionUtils.isEmpty(currentItemSlots)

                // 根据数据是否为空展示内容或空状态
                if (hasData) {
                    // 将ItemSlot分组后设置到adapter
                    val groupedItems = TimeGroupHelper.groupByTime(currentItemSlots!!)
                    LogUtil.info(TAG, "$CAUSE_HISTORY setData, groupedItems size: ${groupedItems.size}")
                    // setNewData replaces every row with groups built from all raw slots, so rows
                    // appended earlier by addData are rebuilt rather than kept.
                    trialHistoryAdapter?.setNewData(groupedItems)
                    showContent()

                    // 判断是否还有更多数据，并设置加载更多状态
                    val currentSize = currentItemSlots.size
                    // The raw slot count is compared, not the grouped count, because grouped items
                    // include headers. With a pageSize of 20, 20 slots enable load more and 12 end
                    // it.
                    val hasMoreData = currentSize >= pageSize

                    if (hasMoreData) {
                        // 有更多数据，启用加载更多
                        trialHistoryAdapter?.setEnableLoadMore(true)
                    } else {
                        // 没有更多数据，结束加载更多
                        trialHistoryAdapter?.loadMoreEnd(true)
                    }

                    // 滚动到列表顶部
                    (binding as ResListFragmentBinding).recyclerView.scrollToPosition(0)
                } else {
                    // A null or empty itemSlots list shows the empty state without clearing the
                    // adapter.
                    showNoResources()
                }
            } catch (e: Exception) {
                LogUtil.error(TAG, "$CAUSE_HISTORY setData error", e)
            }
        }
    }

    override fun createChildAttachChangeListener(): BaseOnlineChildAttachChangeListener {
        return object : BaseOnlineChildAttachChangeListener() {
            override fun doExposure() {
                // 空实现
            }

            /**
             * Each child exposure is reported together with the page PageTracker currently holds.
             */
            override fun onChildViewExposure(data: AIMagicClickInfo) {
                val page = PageTracker.getInstance().getPage()
                ExposureReporter.getInstance().normalResExposure(data, page)
            }
        }
    }

    /**
     * 添加数据
     */
    override fun addData(addedItemSlots: List<ItemSlot>?) {
        LogUtil.info(TAG, "$CAUSE_HISTORY addData, list size: ${addedItemSlots?.size ?: 0}")
        runWhenRecyclerViewIdle {
            // 添加到原始数据以维持全局状态
            if (!CollectionUtils.isEmpty(addedItemSlots)) {
                // The full raw list is kept because handleLoadMore takes its cursors from the last
                // element.
                if (itemSlots == null) {
                    itemSlots = ArrayList()
                }
                itemSlots?.addAll(addedItemSlots!!)

                // 将ItemSlot分组后添加到adapter
                val groupedItems = TimeGroupHelper.groupByTime(addedItemSlots!!)

                // 检查时间分组合并，防止重复头部
                val currentData = trialHistoryAdapter?.data
                // 提取所有头部项的列表并获取最后一个头部项
                val lastHeader = currentData?.filterIsInstance<TrialHistoryItem.Header>()?.lastOrNull()
                // Only the boundary between pages is checked. If the last existing header and the
                // first new item are headers of the same time group, the new header is dropped so
                // its items continue under the existing section.
                val firstNewItem = groupedItems.firstOrNull()
                LogUtil.info(TAG, "$CAUSE_HISTORY addData: lastHeader=${lastHeader?.timeGroup}, firstNewItem=${firstNewItem}")

                // 检查时间分组是否重复
                if (lastHeader != null && firstNewItem is TrialHistoryItem.Header &&
                    lastHeader.timeGroup == firstNewItem.timeGroup
                ) {
                    LogUtil.info(TAG, "$CAUSE_HISTORY addData: remove duplicate header ${firstNewItem.timeGroup}")
                    // This relies on groupByTime returning a mutable list.
                    groupedItems.removeAt(0)
                }
                trialHistoryAdapter?.addData(groupedItems)
            }

            // 根据是否有更多数据来调用结束或完成
            val hasMoreData = addedItemSlots != null && addedItemSlots.size >= pageSize
            // This applies the same full-page rule as setData. A null, empty or short page, for
            // example 5 slots with a pageSize of 20, ends loading. A full page calls
            // loadMoreComplete so the next scroll to the bottom fires handleLoadMore again.
            if (hasMoreData) {
                trialHistoryAdapter?.loadMoreComplete()
            } else {
                trialHistoryAdapter?.loadMoreEnd(true)
            }
        }
    }

    /**
     * 处理加载更多逻辑
     * 游标有效且请求体存在时更新请求体并加载下一页，否则结束加载
     */
    private fun handleLoadMore() {
        LogUtil.info(TAG, "$CAUSE_HISTORY handleLoadMore")
        // With no slots every default below applies, and the cursor of -1 ends loading.
        val lastItemSlot = itemSlots?.lastOrNull()

        // 提取下一页需要的游标信息
        val cursor = lastItemSlot?.info?.cursor ?: -1
        // Example: an aiCursor of 4 on the last slot is sent as "5". Values of 0 or -1 are sent as
        // "0".
        val aiCursor = lastItemSlot?.info?.aiCursor ?: -1
        val rankCursor = lastItemSlot?.info?.rankCursor ?: 0 // 历史列表使用0作为初始排名
        val pageNum = lastItemSlot?.info?.pageNum ?: 1 // 历史列表使用1作为初始页码

        LogUtil.info(TAG, "$CAUSE_HISTORY handleLoadMore cursor=$cursor, aiCursor=$aiCursor")

        // 1. 检查游标是否有效
        if (cursor != -1) {
            // 2. 更新请求体参数，准备加载下一页
            getResBaseBodyBean?.let { body ->
                body.aiCursor = if (aiCursor > 0) (aiCursor + 1).toString() else "0"
                // The request body is mutated in place, so the same object carries these cursors
                // into later requests.
                body.cursor = cursor.toString()
                body.rankCursor = rankCursor
                body.pageNum = pageNum

                // 3. 请求体参数更新后，再启动数据加载
                viewModel.startLoadData(body)
                // Returning here skips loadMoreEnd. The next page then arrives through addData.
                return
            }
        }

        // 游标无效或请求体为空，结束加载
        trialHistoryAdapter?.loadMoreEnd(true)
    }
}
