/*
 * Tracks which search-page items are on screen and reports their exposure through
 * ExposureReporter. gatherMain walks a set of RecyclerViews and collects candidate item views with
 * their layout orientation, then hands them to process. process sorts each view's AIMagicClickInfo
 * tag into three shared maps: exposedItems (exposure started), proposalItems (exposed and still
 * visible in the latest pass) and reportedItems (ready to send). scrollExposure and its
 * search-proposal variant send reportedItems together with the exposed items not confirmed in
 * proposalItems, while viewExposure sends everything in exposedItems and then empties all three
 * maps. executeOperation throttles work to one run per gatherInterval, and the report methods at
 * the end turn an appPage code into a tab page name before delegating.
 */
package com.hihonor.android.thememanager.analytics.helper

import android.graphics.Rect
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.hihonor.android.magicui.view.MateLanternView
import com.hihonor.android.magicui.view.MateRatioImageView
import com.hihonor.android.magicui.view.MateSquareView
import com.hihonor.android.magicui.view.banner.MateBannerView
import com.hihonor.android.magicui.view.cross.CrossLooperLayoutManager
import com.hihonor.android.magicui.view.host.NestedScrollableHost
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.entity.MateGraphicView

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import unnamed.AIMagicClickInfo
import unnamed.ErrorLogger
import unnamed.LogUtil
import unnamed.ScreenUtils

object SearchPageReportHelper {

    private const val TAG = "SearchReportHelper"

    /**
     * Job started by the last accepted executeOperation call; the next call cancels it, and a
     * throttled call also sets it to null.
     */
    private var pendingJob: Job? = null

    /**
     * uptimeMillis of the last accepted executeOperation call; it starts at 0, so the first call
     * runs once uptime reaches gatherInterval.
     */
    private var lastRunTime = 0L

    /**
     * Items whose exposure has started, keyed by AIMagicClickInfo.hashCode(). An entry gets
     * exposureStart on entry and leaves when process sees it go invisible, when a scroll report
     * flushes it, when the size correction drops it, or on clearData.
     */
    private val exposedItems = ConcurrentHashMap<Int, AIMagicClickInfo>()

    /**
     * Items ready to send. process fills it when an exposed item turns invisible, and the scroll
     * reports add unconfirmed exposed items; both scroll reports and clearData empty it.
     */
    private val reportedItems = ConcurrentHashMap<Int, AIMagicClickInfo>()

    /**
     * Exposed items seen visible again in the latest process pass. process clears it at the start
     * of each pass that finds tagged views, and scroll reports keep these entries in exposedItems.
     */
    private val proposalItems = ConcurrentHashMap<Int, AIMagicClickInfo>()

    /**
     * Visibility test that gatherMain passes to process.
     */
    private val visibleCheck: (View, Int, Boolean) -> Boolean = ::logicVisibleView

    // 上报频率时间Ms
    private val gatherInterval = AgreeRepo.readGatherIntervalValue()

    /**
     * Monitor for lastRunTime and pendingJob in executeOperation; process synchronizes on the
     * object itself instead.
     */
    private val lock = Any()

    /**
     * Lower screen bound used by the non-waterfall check in logicVisibleView, read once when the
     * object is initialized.
     */
    private val screenHeight = ScreenUtils.getScreenWidthAndHeight()[0]

    /**
     * Pixel margin subtracted from the lower threshold in logicVisibleView.
     */
    private val bottomMask = ScreenUtils.dp2px(0f)

    /**
     * Pixel margin added to the upper threshold for a view's bottom edge in logicVisibleView.
     */
    private val topMask = ScreenUtils.dp2px(96f)

    /**
     * Random UUID string set by onInit and reset to empty by onDestroy; only this object can
     * change it.
     */
    var searchReportId: String = ""
        private set

    /**
     * Runs block at most once per gatherInterval, e.g. with 500 ms and a last run at 1000, a call
     * at 1300 is dropped and a call at 1600 runs; dropped blocks are never retried later.
     */
    fun executeOperation(block: () -> Unit) {
        synchronized(lock) {
            val now = SystemClock.uptimeMillis()
            if (now - lastRunTime >= gatherInterval) {
                // 满足条件
                lastRunTime = now
                // Each accepted run replaces the previous job, so at most one launched block is
                // referenced at a time.
                pendingJob?.cancel() // 取消之前的 pending

                // A new CoroutineScope on Dispatchers.Default is built per run; pendingJob is the
                // only handle kept to it.
                pendingJob = CoroutineScope(Dispatchers.Default).launch {
                    block()
                }
            } else {
                // 不满足 → 不执行
                pendingJob?.cancel()
                // A throttled call also cancels the job that is still pending, so a burst of calls
                // can leave nothing running.
                pendingJob = null
            }
        }
    }

    /**
     * Views are collected into a map keyed by View, so a view reached twice is stored once with
     * the last orientation seen; any Throwable is logged and not rethrown.
     */
    fun gatherMain(
        recyclerViewList: Array<RecyclerView>,
        needCheckRV: Boolean = true,
        recommendWaterFall: Boolean = false,
        searchModuleId: String = ""
    ) {
        try {
            val map = mutableMapOf<View, Int>()
            for (rv in recyclerViewList) {
                gatherChild(rv, map, needCheckRV)
            }
            process(map, visibleCheck, recommendWaterFall, needCheckRV, searchModuleId)
        } catch (e: Throwable) {
            ErrorLogger.logError("gatherMain : ", e.message, TAG)
        }
    }

    /**
     * 获取元素范围
     */
    private fun linerRange(layoutManager: LinearLayoutManager): IntArray {
        // With no items, both calls return RecyclerView.NO_POSITION (-1), so the loop in
        // gatherChild probes only position -1, where findViewByPosition yields null.
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        return intArrayOf(first, last)
    }

    /**
     * 获取元素范围
     */
    private fun staggerRange(layoutManager: StaggeredGridLayoutManager): IntArray {
        // 返回上半段坐标中最小值的索引和下半段中最大值的索引
        val firsts = IntArray(layoutManager.spanCount)
        // Each span reports its own first and last visible position; e.g. firsts [4, 3] and lasts
        // [9, 10] give the range 3..10.
        val lasts = IntArray(layoutManager.spanCount)
        layoutManager.findFirstVisibleItemPositions(firsts)
        layoutManager.findLastVisibleItemPositions(lasts)
        // The ?: 0 fallback only applies to an empty array.
        val min = firsts.minOrNull() ?: 0
        val max = lasts.maxOrNull() ?: 0

        return intArrayOf(min, max)
    }

    /**
     * 获取元素范围
     */
    private fun crossRange(layoutManager: CrossLooperLayoutManager): IntArray {
        // Treats the attached child count as the position range: 3 children scan positions 0..2,
        // and 0 children give 0..-1, an empty loop.
        return intArrayOf(0, layoutManager.childCount - 1)
    }

    /**
     * 收集Child
     */
    private fun gatherChild(
        recyclerView: RecyclerView?,
        viewList: MutableMap<View, Int>,
        needCheckRV: Boolean = true
    ) {
        // When needCheckRV is false, hidden RecyclerViews are scanned too.
        if (needCheckRV && !visibleRV(recyclerView)) {
            return
        }
        val range: IntArray
        var orientation = -1
        val layoutManager = recyclerView?.layoutManager
        when (layoutManager) {
            is LinearLayoutManager -> {
                orientation = layoutManager.orientation
                range = linerRange(layoutManager)
            }

            is StaggeredGridLayoutManager -> {
                orientation = layoutManager.orientation
                range = staggerRange(layoutManager)
            }

            is CrossLooperLayoutManager -> {
                // 0 is the horizontal orientation value in RecyclerView's layout managers.
                orientation = 0
                range = crossRange(layoutManager)
            }

            else -> {
                // An unknown layout manager gives range 0..0 with orientation -1, so position 0 is
                // still probed.
                range = IntArray(2)
                LogUtil.warn(TAG, "empty branch")
            }
        }
        val start = range[0]
        val endInclusive = range[1]
        // Inclusive range, so both the first and last visible positions are checked.
        for (i in start..endInclusive) {
            calculation(i, layoutManager, orientation, viewList, needCheckRV)
        }
    }

    private fun visibleRV(recyclerView: RecyclerView?): Boolean {
        var result = false
        recyclerView?.apply {
            val rect = Rect()
            // getLocalVisibleRect returns false when no part of the view is visible on screen.
            val hasVisibleRect: Boolean = this.getLocalVisibleRect(rect)
            if (this.visibility == View.VISIBLE && hasVisibleRect) {
                result = true
            }
        }
        // A null RecyclerView yields false.
        return result
    }

    /**
     * 计算当前元素是否满足上报条件
     */
    private fun calculation(
        position: Int,
        layoutManager: RecyclerView.LayoutManager?,
        orientation: Int,
        viewList: MutableMap<View, Int>,
        needCheckRV: Boolean = true
    ) {
        if (layoutManager != null) {
            // findViewByPosition returns null for positions not laid out, which lands in the else
            // branch.
            val view = layoutManager.findViewByPosition(position)
            // Branches are tried in order, so a view matching one of the leaf types is recorded
            // and never reaches the container branches below.
            when (view) {
                is MateBannerView -> {
                    viewList[view] = orientation
                }
                is MateLanternView -> {
                    viewList[view] = orientation
                }
                is MateGraphicView -> {
                    viewList[view] = orientation
                }
                is MateSquareView -> {
                    viewList[view] = orientation
                }
                is RecyclerView -> {
                    gatherChild(view, viewList, needCheckRV)
                }
                is ConstraintLayout -> {
                    // The ConstraintLayout is recorded itself, and its RecyclerView children,
                    // direct or one level inside a NestedScrollableHost, are scanned recursively.
                    viewList[view] = orientation
                    val childCount = view.childCount
                    for (index in 0 until childCount) {
                        val childView = view.getChildAt(index)
                        if (childView is RecyclerView) {
                            gatherChild(childView, viewList, needCheckRV)
                        } else if (childView is NestedScrollableHost) {
                            for (j in 0 until childView.childCount) {
                                val child = childView.getChildAt(j)
                                if (child is RecyclerView) {
                                    gatherChild(child, viewList, needCheckRV)
                                }
                            }
                        }
                    }
                }
                is NestedScrollableHost -> {
                    // A NestedScrollableHost is not recorded itself; only its direct RecyclerView
                    // children are scanned.
                    for (i in 0 until view.childCount) {
                        val child = view.getChildAt(i)
                        if (child is RecyclerView) {
                            gatherChild(child, viewList, needCheckRV)
                        }
                    }
                }
                is FrameLayout -> {
                    for (i in 0 until view.childCount) {
                        val child = view.getChildAt(i)
                        if (child is NestedScrollableHost) {
                            for (childIndex in 0 until child.childCount) {
                                val child1 = child.getChildAt(childIndex)
                                if (child1 is RecyclerView) {
                                    gatherChild(child1, viewList, needCheckRV)
                                }
                            }
                        } else if (child is MateRatioImageView) {
                            // Records the FrameLayout, not the image child, so the tag is read
                            // from the FrameLayout in process.
                            viewList[view] = orientation
                        }
                    }
                }
                else -> {
                    LogUtil.info(TAG, "unUse branch")
                }
            }
        }
    }

    /**
     * 处理
     */
    fun process(
        listView: Map<View, Int>?,
        logicVisibleView: (View, Int, Boolean) -> Boolean,
        recommendWaterFall: Boolean = false,
        needCheckRV: Boolean = true,
        searchModuleId: String?,
    ) {
        // Holds the visibility result per tagged item for this pass; only views carrying an
        // AIMagicClickInfo tag count.
        val visibleItems = mutableMapOf<AIMagicClickInfo, Boolean>()
        LogUtil.debug(TAG, "process listView.size = ${listView?.size}")
        listView?.forEach { (view, orientation) ->
            // tag = 2131362234 为AIMagicClickInfo
            val tag = view.getTag(2131362234)
            if (tag is AIMagicClickInfo) {
                // 逻辑可见
                visibleItems[tag] = logicVisibleView(view, orientation, recommendWaterFall)
            }
        }
        LogUtil.debug(TAG, "process visibleItems.size = ${visibleItems.size}")
        if (visibleItems.isEmpty()) {
            // With no tagged views, the shared maps are left untouched, so proposalItems from the
            // previous pass survives.
            return
        }
        // proposalItems is rebuilt on every pass that has tagged views.
        proposalItems.clear()
        visibleItems.forEach { (item, isVisible) ->
            val identityHashCode = item.hashCode()
            if (!TextUtils.isEmpty(searchModuleId)) {
                // A non-empty searchModuleId overwrites the item's value; null or empty leaves it
                // unchanged.
                item.searchModuleId = searchModuleId
            }
            // This monitor is the object itself, which is separate from the lock used by
            // executeOperation.
            synchronized(this) {
                if (isVisible) {
                    if (!exposedItems.containsKey(identityHashCode)) {
                        // 1. 从不可见 → 可见：记录起始曝光时间
                        item.exposureStart = System.currentTimeMillis()
                        exposedItems[identityHashCode] = item
                    } else {
                        // 2. 可见且持续存在：曝光时间仍持续累加（不结束曝光）
                        proposalItems[identityHashCode] = item
                    }
                } else {
                    // 3. 可见 → 不可见：结束曝光并计算总曝光时间
                    exposedItems[identityHashCode]?.let {
                        // Duration in milliseconds, e.g. exposureStart 10000 and now 12500 give
                        // 2500. Items that are invisible and were never exposed are ignored.
                        it.exposureTime = System.currentTimeMillis() - it.exposureStart
                        reportedItems[identityHashCode] = it
                        exposedItems.remove(identityHashCode)
                        proposalItems.remove(identityHashCode)
                    }
                }
            }
        }
        // 纠错逻辑
        if (needCheckRV && exposedItems.size > 30) {
            val diffV = mutableMapOf<AIMagicClickInfo, Boolean>()
            visibleItems.forEach { (k, v) ->
                if (v) {
                    diffV[k] = v
                }
            }
            // Matching uses AIMagicClickInfo equality on the values, not the hash-code keys.
            exposedItems.entries.removeIf { !diffV.keys.contains(it.value) }
        }
    }

    /**
     * A(c)=A 和 C 的差集
     * scrollExposure  产生A(c) 以及，强化B
     */
    fun scrollExposure(page: String?, showNameOrPrice: Int = 0) {
        try {
            // Exposed items not confirmed visible by the last pass; e.g. exposed {1, 2, 3} with
            // proposals {2} moves 1 and 3 to reportedItems, and 2 stays exposed with its original
            // exposureStart.
            val diffAC = exposedItems.filter { !proposalItems.containsKey(it.key) }
            reportedItems.putAll(diffAC)
            diffAC.forEach { key, data ->
                exposedItems.remove(key, data)
            }
            reportedItems.forEach {
                // displayMode is set on every item sent, including entries already queued by
                // process.
                it.value.displayMode = showNameOrPrice.toString()
                ExposureReporter.getInstance().normalResExposure(it.value, page)
            }
            LogUtil.debug(TAG, "scrollExposure containerB.size= ${reportedItems.size}" +
                    ",containerC.size= ${proposalItems.size} diffAC.size= ${diffAC.size}" +
                    ",page=$page")
            // Both maps are emptied after sending, so the next pass starts from exposedItems
            // alone.
            reportedItems.clear()
            // 重置C容器
            proposalItems.clear()
        } catch (e: Throwable) {
            ErrorLogger.logError("scrollExposure CauseException : ", LogUtil.printException(e), TAG)
        }
    }

    /**
     * A(c)=A 和 C 的差集
     * scrollExposure  产生A(c) 以及，强化B
     */
    fun scrollExposureForSearchProposal(page: String?) {
        try {
            // Same split as scrollExposure, but items are sent without setting displayMode.
            val diffAC = exposedItems.filter { !proposalItems.containsKey(it.key) }
            reportedItems.putAll(diffAC)
            diffAC.forEach { key, data ->
                exposedItems.remove(key, data)
            }
            reportedItems.forEach {
                ExposureReporter.getInstance().normalResExposureForSearchProposal(it.value, page)
            }
            reportedItems.clear()
            // 重置C容器
            proposalItems.clear()
        } catch (e: Throwable) {
            ErrorLogger.logError("scrollExposureForSearchProposal CauseException : ", LogUtil.printException(e), TAG)
        }
    }


    /**
     * 逻辑可见view
     */
    fun logicVisibleView(
        view: View,
        orientation: Int,
        recommendWaterFall: Boolean,
    ): Boolean {
        val rect = Rect()
        // Waterfall mode requires more than half of the view's height to be visible, using integer
        // math: with measuredHeight 400, 201 visible pixels give 50 and fail, while 204 give 51
        // and pass.
        if (recommendWaterFall) {// 推荐判断
            view.getLocalVisibleRect(rect)
            if (rect.height() * 100 / view.measuredHeight <= 50) {
                return false
            }
        } else {// 其他信息流判断
            view.getGlobalVisibleRect(rect)
            // Hidden only when the top edge lies in the lower half-height band or near the top,
            // and the bottom edge lies near the top or at or below the screen bottom. With
            // screenHeight 2000 and height 400, top 1900 and bottom 2000 fail, while top 800 and
            // bottom 1200 pass.
            if ((rect.top >= screenHeight - view.measuredHeight / 2 - bottomMask
                        || rect.top <= view.measuredHeight / 2)
                && (rect.bottom <= view.measuredHeight / 2 + topMask
                        || rect.bottom >= screenHeight)
            ) {
                return false
            }
        }
        return true
    }


    /**
     * 处理A的上报，清理A,B,C
     */
    fun viewExposure(page: String?, showNameOrPrice: Int = 0) {
        try {
            exposedItems.forEach {
                // Each exposure is closed at the current time, so an item still on screen is
                // measured up to this call.
                it.value.exposureTime = System.currentTimeMillis() - it.value.exposureStart
                it.value.displayMode = showNameOrPrice.toString()
                ExposureReporter.getInstance().normalResExposure(it.value, page)
            }
            LogUtil.debug(
                TAG, "viewExposure containerA.size= ${exposedItems.size},page=$page"
            )
            // All three maps are emptied, so the next process pass treats every visible item as
            // newly exposed.
            clearData()
        } catch (e: Throwable) {
            ErrorLogger.logError("viewExposure CauseException : ", LogUtil.printException(e), TAG)
        }
    }

    /**
     * 搜索建议词--处理A的上报，清理A,B,C
     */
    fun viewExposureForSearchProposal(page: String?) {
        try {
            exposedItems.forEach {
                // Same as viewExposure, but items are sent without setting displayMode.
                it.value.exposureTime = System.currentTimeMillis() - it.value.exposureStart
                ExposureReporter.getInstance().normalResExposureForSearchProposal(it.value, page)
            }
            clearData()
        } catch (e: Throwable) {
            ErrorLogger.logError("viewExposureForSearchProposal CauseException : ", LogUtil.printException(e), TAG)
        }
    }

    private fun clearData() {
        exposedItems.clear()
        reportedItems.clear()
        proposalItems.clear()
    }

    fun onInit() {
        // A new id is made on each call, replacing any earlier one.
        searchReportId = UUID.randomUUID().toString()
        LogUtil.info(TAG, "onInit()")
    }

    fun onDestroy() {
        searchReportId = ""
        LogUtil.info(TAG, "onDestroy()")
    }

    fun reportSearchTabExposure(appPage: Int) {
        val tabPageName = getSearchTabPageName(appPage)
        ExposureReporter.getInstance().searchPageTabExposure(tabPageName)
    }

    fun reportSearchAcExposure(appPage: Int) {
        val tabPageName = getSearchTabPageName(appPage)
        ExposureReporter.getInstance().searchPageExposure(tabPageName)
    }

    fun reportModuleExposure(appPage: Int, moduleId: String) {
        val tabPageName = getSearchTabPageName(appPage)
        ExposureReporter.getInstance().searchPageTabModuleExposure(tabPageName, moduleId)
    }

    fun reportSearchResExposure(
        appPage: Int, moduleId: String, resId: String, artificialId: String?, position: String
    ) {
        val tabPageName = getSearchTabPageName(appPage)
        ExposureReporter.getInstance().reportSearchResExposure(tabPageName, moduleId, resId, artificialId, position)
    }

    fun reportSearchResClick(appPage: Int, moduleId: String, resId: String, artificialId: String?) {
        val tabPageName = getSearchTabPageName(appPage)
        ExposureReporter.getInstance().reportSearchResClick(tabPageName, moduleId, resId, artificialId)
    }

    fun reportSearchTabClick(appPage: Int) {
        val tabPageName = getSearchTabPageName(appPage)
        ClickReportHelper.getInstance().searchPageTabClick(tabPageName)
    }

    /**
     * Any code not listed maps to an empty string, which is still passed to the reporter by the
     * callers above.
     */
    fun getSearchTabPageName(appPage: Int): String {
        return when (appPage) {
            2200 -> {
                "search_page_synthesis"
            }

            2210 -> {
                "search_page_theme"
            }

            2220 -> {
                "search_page_wallpaper"
            }

            2230 -> {
                "search_page_aod"
            }

            2240 -> {
                "search_page_font"
            }

            2250 -> {
                "search_page_live_wallpaper"
            }

            2290 -> {
                "search_page_widget"
            }

            2291 -> {
                "search_page_icon"
            }

            2292 -> {
                "search_page_ringtone"
            }

            2293 -> {
                "search_page_video_ringtone"
            }

            else -> {
                ""
            }
        }
    }
}
