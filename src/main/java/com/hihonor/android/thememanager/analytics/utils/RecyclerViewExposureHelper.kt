/*
 * Reports list items the first time they become fully visible inside a RecyclerView. Scroll events
 * drive checkAndReportExposure, which reads the visible position range from the layout manager and
 * picks bound items whose whole bounds lie inside the list. Each picked item's key goes into
 * exposedItems, and the batch is handed to the callback in a background coroutine that waits for
 * the previous batch. When a child detaches, its key is removed so it can be reported again.
 * Pausing cancels the pending batch, and destroy unregisters the listeners and drops the callback.
 */
package com.hihonor.android.thememanager.analytics.utils

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.hihonor.android.thememanager.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AIMagicClickInfo
import unnamed.CommonHelper
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.LogUtil2

/**
 * RecyclerView 曝光检测辅助类
 * 统一封装检测、通知和清空逻辑，方便各页面使用
 * 
 * 使用方式：
 * 1. 在 Activity/Fragment onCreate() 中创建：RecyclerViewExposureHelper(rv, RecyclerViewExposureHelper.AI_AGGREGATION)
 * 2. 实现 OnExposureCallback 接口的 onExposure(yl) 方法
 * 3. 可选：调用 setPaused(true) 暂停检测
 * 4. 可选：调用 clearExposedItems() 清空已曝光项
 * 5. 在 onDestroy() 中调用 destroy() 释放资源
 *
 * 关键设计：
 * - 当子项被移出屏幕时（onChildViewDetachedFromWindow）
 *   → 从 exposedItems 移除 → 再次可见时能重新曝光
 */
class RecyclerViewExposureHelper(
    private val recyclerView: RecyclerView,
    private val markType: Int
) {
    companion object {
        //ai聚合
        const val AI_AGGREGATION: Int = 1
        //ai我的创作
        const val AI_MY_CREATION: Int = 2
        private const val TAG = "RVExposureHelper"
        /**
         * Item views must carry an AIMagicClickInfo under this tag id, or they are neither
         * reported nor cleared.
         */
        val TAG_RES_ID: Int = R.id.tag_ai_aggregation_click_info
    }

    /**
     * Keys of items already handed to the callback. A key stays here until its view detaches,
     * clearExposedItems runs or the helper is destroyed.
     */
    private val exposedItems = mutableSetOf<String>()

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // Runs on every scroll delta, so items are reported while the list is still moving, not
        // only when it stops.
        override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
            checkAndReportExposure()
        }

        override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                checkAndReportExposure()
            }
        }
    }

    /**
     * Latest report job. Each new job joins the one before it, so callbacks arrive in batch order.
     */
    private var exposureJob: Job? = null

    private var exposureCallback: OnExposureCallback? = null

    private var isPaused = false

    // 监听子项 detach，实现重复曝光
    private val childAttachStateListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
        }

        override fun onChildViewDetachedFromWindow(view: View) {
            // Removing the key lets the item be reported again when it scrolls back into view.
            clearExposureState(view)
        }
    }

    /**
     * Listeners are active from construction, so destroy must be called to remove them.
     */
    init {
        recyclerView.addOnChildAttachStateChangeListener(childAttachStateListener)
        recyclerView.addOnScrollListener(scrollListener)
    }

    private fun buildUniqueKey(yl: AIMagicClickInfo): String {
        // With AI_MY_CREATION and a null or empty productId, the key falls back to
        // CommonHelper.concat of templateResId and position. Other mark types use the object's
        // hashCode string.
        return when(markType) {
            AI_AGGREGATION -> {
                yl.templateResId?.takeIf { it.isNotEmpty() } ?: yl.hashCode().toString()
            }
            AI_MY_CREATION -> {
                yl.productId?.takeIf { it.isNotEmpty() } ?: CommonHelper.concat(yl.templateResId, yl.position)
            }
            else -> {
                yl.hashCode().toString()
            }
        }
    }

    /**
     * 清除已曝光状态（用于 detach 时）
     */
    private fun clearExposureState(view: View) {
        try {
            // Views without the tag are ignored.
            val yl = view.getTag(TAG_RES_ID) as? AIMagicClickInfo ?: return
            val uniqueKey = buildUniqueKey(yl)
            exposedItems.remove(uniqueKey)
            LogUtil2.debug(TAG, "clearExposureState removed: $uniqueKey")
        } catch (e: Exception) {
            ErrorLogger.logError("clearExposureState error: ", e.message, TAG)
        }
    }
    
    /**
     * 获取 LayoutManager 的第一个可见项位置
     */
    private fun findFirstVisibleItemPosition(layoutManager: RecyclerView.LayoutManager): Int {
        return when (layoutManager) {
            is LinearLayoutManager -> layoutManager.findFirstVisibleItemPosition()
            is GridLayoutManager -> layoutManager.findFirstVisibleItemPosition()
            is StaggeredGridLayoutManager -> {
                // Staggered layouts report one first position per span, and the smallest is used.
                // For example, spans [4, 3] give 3.
                val positions = IntArray(layoutManager.spanCount)
                layoutManager.findFirstVisibleItemPositions(positions)
                positions.minOrNull() ?: RecyclerView.NO_POSITION
            }
            else -> RecyclerView.NO_POSITION
        }
    }

    /**
     * 获取 LayoutManager 的最后一个可见项位置
     */
    private fun findLastVisibleItemPosition(layoutManager: RecyclerView.LayoutManager): Int {
        return when (layoutManager) {
            is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
            is GridLayoutManager -> layoutManager.findLastVisibleItemPosition()
            is StaggeredGridLayoutManager -> {
                // The largest last position across spans is used. For example, spans [9, 10] give
                // 10.
                val positions = IntArray(layoutManager.spanCount)
                layoutManager.findLastVisibleItemPositions(positions)
                positions.maxOrNull() ?: RecyclerView.NO_POSITION
            }
            else -> RecyclerView.NO_POSITION
        }
    }

    /**
     * 检测可见区域，上报未曝光的项（异步）
     * 当 isPaused 为 true 时跳过检测
     */
    fun checkAndReportExposure() {
        if (isPaused) {
            LogUtil2.debug(TAG, "checkAndReportExposure skipped: isPaused = $isPaused")
            return
        }
        
        // A detached list has no meaningful layout, so nothing is checked until it is attached
        // again.
        if (!recyclerView.isAttachedToWindow) {
            LogUtil2.debug(TAG, "checkAndReportExposure skipped: not attached to window")
            return
        }
        
        // 上一个异步任务完成后再上报本批
        val previousJob = exposureJob

        // Without a layout manager, or with an unsupported one that yields NO_POSITION below,
        // nothing is reported.
        val layoutManager = recyclerView.layoutManager ?: return
        
        // 同步获取布局边界信息
        val firstPos = findFirstVisibleItemPosition(layoutManager)
        val lastPos = findLastVisibleItemPosition(layoutManager)
        LogUtil2.debug(TAG, "checkAndReportExposure: firstPos = $firstPos, lastPos = $lastPos")
        if (firstPos == RecyclerView.NO_POSITION || lastPos == RecyclerView.NO_POSITION) {
            return
        }

        // 获取 RecyclerView 的可见区域边界
        val rvTop = 0
        // Child top, left, bottom and right are relative to the RecyclerView itself, so the
        // viewport spans 0 to width and 0 to height.
        val rvBottom = recyclerView.height
        val rvLeft = 0
        val rvRight = recyclerView.width

        // 同步遍历可见项，筛选出需要上报的 yl
        val itemsToReport = mutableListOf<Pair<Int, AIMagicClickInfo>>()
        
        for (position in firstPos..lastPos) {
            // Positions in range that have no bound holder are skipped.
            val viewHolder = recyclerView.findViewHolderForAdapterPosition(position) ?: continue
            val itemView = viewHolder.itemView

            // 判断 itemView 是否在可见区域内（完整显示）
            val itemTop = itemView.top
            val itemBottom = itemView.bottom
            val itemLeft = itemView.left
            val itemRight = itemView.right

            // Only fully visible items count. With a height of 1000, an item spanning 900 to 1100
            // waits until it is entirely on screen.
            val isFullyVisible = itemTop >= rvTop && itemBottom <= rvBottom &&
                    itemLeft >= rvLeft && itemRight <= rvRight

            if (isFullyVisible) {
                // 获取埋点数据
                val yl = itemView.getTag(TAG_RES_ID) as? AIMagicClickInfo ?: continue
                val uniqueKey = buildUniqueKey(yl)
                val alreadyExposed = exposedItems.contains(uniqueKey)
                
                LogUtil2.debug(TAG, "checkAndReportExposure: position = $position, uniqueKey = $uniqueKey, alreadyExposed = $alreadyExposed")

                // 去重判断
                if (exposedItems.contains(uniqueKey)) {
                    continue
                }

                // 记录已上报
                exposedItems.add(uniqueKey)
                // The key is recorded when the item is selected, not when the callback runs. If
                // the job is cancelled, the item stays marked until it detaches or the set is
                // cleared.
                itemsToReport.add(position to yl)
            }
        }
        LogUtil2.debug(TAG, "checkAndReportExposure: itemsToReport size = ${itemsToReport.size}")

        if (itemsToReport.isEmpty()) {
            return
        }

        // 异步批量上报曝光
        exposureJob = CoroutineScope(Dispatchers.Default).launch {
            // Waiting for the earlier batch keeps reports in order even though each batch gets its
            // own coroutine.
            previousJob?.join()
            try {
                itemsToReport.forEach { (position, yl) ->
                    exposureCallback?.onExposure(yl)
                    LogUtil2.debug(TAG, "reportExposure position = $position, templateResId = ${yl.templateResId}")
                }
            } catch (e: Exception) {
                // An exception from the callback stops the rest of this batch. Those items remain
                // marked as exposed.
                ErrorLogger.logError("checkAndReportExposure error: ", e.message, TAG)
            }
        }
    }

    /**
     * 清空已曝光的项（需要重新曝光时调用）
     */
    fun clearExposedItems() {
        exposedItems.clear()
    }

    /**
     * 销毁资源，在 Activity/Fragment onDestroy 中调用
     */
    fun destroy() {
        // Cancelling the job stops any pending callbacks before the callback reference is dropped.
        exposureJob?.cancel()
        exposureJob = null
        recyclerView.removeOnChildAttachStateChangeListener(childAttachStateListener)
        recyclerView.removeOnScrollListener(scrollListener)
        exposedItems.clear()
        exposureCallback = null
    }

    /**
     * 设置暴光回调，在 Activity/Fragment onCreate 中调用
     */
    fun setExposureCallback(callback: OnExposureCallback) {
        this.exposureCallback = callback
    }

    /**
     * 设置暂停状态，暂停后不进行曝光检查
     */
    fun setPaused(paused: Boolean) {
        this.isPaused = paused
        // Cancelling on pause drops the batch in flight. Its items stay marked as exposed.
        if (paused) {
            exposureJob?.cancel()
            exposureJob = null
        }
    }

}
