/*
 * Tracks which tagged item views inside RecyclerViews are on screen and sends their exposures to
 * ExposureReporter. gatherMain or gatherMainRank walks the visible positions of the given lists,
 * recursing into nested lists, and collects candidate views with their orientation. process then
 * reads each view's AIMagicClickInfo tag, judges visibility, and moves entries between containerA
 * (on screen, with a start time) and containerB (left the screen, with a fixed duration). The
 * exposure methods flush these maps to the reporter and clear them. isRankFmMode is set before
 * each gather and read by logicVisibleView, and executeOperation throttles work onto a background
 * coroutine.
 */
package com.hihonor.android.thememanager.analytics.utils

import android.graphics.Rect
import android.os.SystemClock
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.hihonor.android.magicui.view.MateLanternView
import com.hihonor.android.magicui.view.MateRatioImageView
import com.hihonor.android.magicui.view.MateSquareView
import com.hihonor.android.magicui.view.banner.MateBannerView
import com.hihonor.android.magicui.view.cross.CrossLooperLayoutManager
import com.hihonor.android.magicui.view.host.NestedScrollableHost
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.entity.MateGraphicView
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AIMagicClickInfo
import unnamed.LogHelper
import unnamed.LogUtil
import unnamed.MiscHelper
import unnamed.ScreenUtils

object MainExposureUtil {
    /**
     * Entries currently judged visible, keyed by the info object's hashCode; exposureStart is
     * stamped when an entry is first added, and a later visible pass does not reset it.
     */
    private val containerA = ConcurrentHashMap<Int, AIMagicClickInfo>()
    /**
     * Entries that were in containerA and then failed a visibility check; their exposureTime was
     * fixed at that moment, so flushing later does not lengthen it.
     */
    private val containerB = ConcurrentHashMap<Int, AIMagicClickInfo>()

    /**
     * 浏览曝光事件 recyclerView
     */
    fun viewBrowseExposure(page: String?) {
        // Only containerA is reported, with durations measured up to now; clearData then also
        // empties containerB without reporting it.
        runCatching {
            for ((_, value) in containerA) {
                value.exposureTime = System.currentTimeMillis() - value.exposureStart
                ExposureReporter.getInstance().normalResBrowseExposure(value, page)
            }
            clearData()
        }.onFailure { e ->
            LogHelper.logConcat("viewExposure CauseException : ", LogUtil.printException(e), "MainExposureUtil")
        }
    }

    /**
     * 滑动曝光事件 recyclerView
     */
    fun scrollBrowseExposure(page: String?) {
        // Reports only items that already left the screen; containerA is untouched, so items still
        // on screen keep accumulating time.
        try {
            for ((_, value) in containerB) {
                ExposureReporter.getInstance().normalResBrowseExposure(value, page)
            }
            containerB.clear()
        } catch (e: Throwable) {
            LogHelper.logConcat("scrollExposure CauseException : ", LogUtil.printException(e), "MainExposureUtil")
        }
    }

    /**
     * 浏览曝光事件
     */
    fun viewExposure(page: String?) {
        try {
            for ((_, value) in containerA) {
                value.exposureTime = System.currentTimeMillis() - value.exposureStart
                ExposureReporter.getInstance().normalResExposure(value, page)
            }
            clearData()
        } catch (e: Throwable) {
            LogHelper.logConcat("viewExposure CauseException : ", LogUtil.printException(e), "MainExposureUtil")
        }
    }

    /**
     * Same flow as viewExposure(page), but each entry goes out as a landing-page exposure carrying
     * form.
     */
    fun viewExposure(page: String?, form: String?) {
        try {
            for ((_, value) in containerA) {
                value.exposureTime = System.currentTimeMillis() - value.exposureStart
                ExposureReporter.getInstance().normalLandingPageExposure(value, page, form)
            }
            clearData()
        } catch (e: Throwable) {
            LogHelper.logConcat("viewExposure CauseException : ", LogUtil.printException(e), "MainExposureUtil")
        }
    }

    /**
     * 滑动曝光事件
     */
    fun scrollExposure(page: String?) {
        try {
            for ((_, value) in containerB) {
                ExposureReporter.getInstance().normalResExposure(value, page)
            }
            containerB.clear()
        } catch (e: Throwable) {
            LogHelper.logConcat("scrollExposure CauseException : ", LogUtil.printException(e), "MainExposureUtil")
        }
    }

    /**
     * Landing-page variant of scrollExposure; as there, only containerB is flushed and cleared.
     */
    fun scrollExposure(page: String?, form: String?) {
        try {
            for ((_, value) in containerB) {
                ExposureReporter.getInstance().normalLandingPageExposure(value, page, form)
            }
            containerB.clear()
        } catch (e: Throwable) {
            LogHelper.logConcat("scrollExposure CauseException : ", LogUtil.printException(e), "MainExposureUtil")
        }
    }

    private fun clearData() {
        containerA.clear()
        containerB.clear()
    }

    private const val TAG = "MainExposureUtil"
    private var lastRunTime = 0L
    private var pendingJob: Job? = null
    /**
     * Read once when the object is first used; later changes to the stored interval are not seen.
     */
    private val INTERVAL = AgreeRepo.readGatherIntervalValue()
    private var isRankFmMode = false
    private val lock = Any()
    /**
     * Default check passed to process by gatherMainInternal; process also accepts other checks
     * from callers.
     */
    private val visibleCheck: (view: View, orientation: Int, recommendWaterFall: Boolean) -> Boolean = ::logicVisibleView
    private val screenHeight = ScreenUtils.getScreenWidthAndHeight()[0]
    /**
     * Pixel margins used by logicVisibleView; rankTopMask replaces topMask while isRankFmMode is
     * true.
     */
    private val bottomMask = ScreenUtils.dp2px(64f)
    private val topMask = ScreenUtils.dp2px(96f)
    private val rankTopMask = ScreenUtils.dp2px(120f)

    /**
     * Accepts a block only if at least INTERVAL ms of uptime have passed since the last accepted
     * one. Then it cancels the previous job and launches the block on Dispatchers.Default.
     * Otherwise it drops the new block and cancels any pending job. Example with INTERVAL 500:
     * calls at 1000, 1200 and 1600 run, drop (and cancel the 1000 job if still running), and run,
     * since lastRunTime only moves on accepted calls.
     */
    fun executeOperation(block: () -> Unit) {
        synchronized(lock) {
            val currentTime = SystemClock.uptimeMillis()
            val elapsed = currentTime - lastRunTime

            if (elapsed >= INTERVAL) {
                lastRunTime = currentTime
                pendingJob?.cancel()
                pendingJob = CoroutineScope(Dispatchers.Default).launch {
                    block()
                }
            } else {
                pendingJob?.cancel() // 丢弃未开始的任务
                pendingJob = null
            }
        }
    }

    private fun gatherMainInternal(
        recyclerViewList: Array<out RecyclerView>,
        needCheckRV: Boolean,
        recommendWaterFall: Boolean,
        screenAnalyzer: Boolean = false,
    ) {
        try {
            // LinkedHashMap keeps the order in which views were found; a view found twice keeps
            // its first position but its latest orientation.
            val viewList = LinkedHashMap<View, Int>()
            for (recyclerView in recyclerViewList) {
                gatherChild(recyclerView, viewList, needCheckRV, screenAnalyzer)
            }
            process(viewList, visibleCheck, recommendWaterFall, needCheckRV)
        } catch (e: Throwable) {
            // Any failure while walking or processing is only logged with its message, so that
            // pass records no exposure changes.
            LogHelper.logConcat("gatherMain : ", e.message, "MainExposureUtil")
        }
    }

    fun gatherMain(recyclerViewList: Array<out RecyclerView>, needCheckRV: Boolean = true, recommendWaterFall: Boolean = false, screenAnalyzer: Boolean = false) {
        // Reset here because the flag stays set after a gatherMainRank call and would otherwise
        // change the top margin for this pass.
        isRankFmMode = false
        gatherMainInternal(recyclerViewList, needCheckRV, recommendWaterFall, screenAnalyzer)
    }

    fun gatherMainRank(recyclerViewList: Array<out RecyclerView>, needCheckRV: Boolean = true, recommendWaterFall: Boolean = false) {
        isRankFmMode = true
        gatherMainInternal(recyclerViewList, needCheckRV, recommendWaterFall)
    }

    /**
     * With recommendWaterFall, more than half of the measured height must be locally visible,
     * using integer percent: height 400 with 201 px shown gives 50 and fails, 204 px gives 51 and
     * passes. Otherwise the view is rejected only when both a top test and a bottom test hold. The
     * top test holds when the top sits at or below screenHeight minus half the height minus
     * bottomMask, or within half the height of the top. The bottom test holds when the bottom is
     * within half the height plus the top mask, or at or past screenHeight.
     */
    fun logicVisibleView(view: View, orientation: Int, recommendWaterFall: Boolean): Boolean {
        if (recommendWaterFall) {
            val rect = Rect()
            view.getLocalVisibleRect(rect)
            val height = rect.height()
            if ((height * 100) / view.measuredHeight <= 50) {
                return false
            }
        } else {
            val rect = Rect()
            view.getGlobalVisibleRect(rect)
            // Example if bottomMask were 150 px: screenHeight 2000, height 400, top 1700 meets
            // 1700 >= 1650, bottom 2100 >= 2000, so the view counts as not visible.
            if ((rect.top >= screenHeight - view.measuredHeight / 2 - bottomMask || rect.top <= view.measuredHeight / 2) &&
                (
                    rect.bottom <= view.measuredHeight / 2 + (
                        if (isRankFmMode) rankTopMask else {
                                topMask
                            }
                        ) || rect.bottom >= screenHeight
                    )
            ) {
                return false
            }
        }
        return true
    }

    /**
     * 分析View位于哪一页
     * @param view 要分析的View
     * @param screenHeight 屏幕高度
     * @param scrollOffset RecyclerView的滚动偏移量
     * @return 页码(从0开始)
     */
    private fun analyzeViewPosition(view: View, screenHeight: Int, scrollOffset: Int, recyclerViewTop: Int): Int {
        // Page is the view's distance from the list top plus scroll offset, divided by the list's
        // visible height: top 1500, list top 200, offset 3000, height 1800 gives 4300 / 1800 = 2.
        val rect = Rect()
        view.getGlobalVisibleRect(rect)

        // A zero page height would divide by zero, so it maps to page 0, the same value as an
        // invisible view.
        if (screenHeight == 0) return 0

        val isVisible = rect.height() > 0 && rect.width() > 0

        if (isVisible) {
            val pageNumber = (rect.top - recyclerViewTop + scrollOffset) / screenHeight
            return pageNumber
        }

        return 0 // 不可见
    }

    private fun gatherChild(
        recyclerView: RecyclerView?,
        viewList: MutableMap<View, Int>,
        needCheckRV: Boolean = true,
        screenAnalyzer: Boolean = false,
        screenIndex: Int? = -1,
    ) {
        // With needCheckRV false even an unseen list is walked; otherwise a null, hidden or fully
        // clipped list adds nothing.
        val ok = if (needCheckRV) visibleRV(recyclerView) else true
        if (!ok) return
        var range = intArrayOf(0, 0)
        var orientation: Int

        // Orientation is stored with every view found at this level; an unknown layout manager
        // leaves range 0..0 and orientation -1.
        when (val manager = recyclerView?.layoutManager) {
            is LinearLayoutManager -> {
                range = linerRange(manager)
                orientation = manager.orientation
            }
            is StaggeredGridLayoutManager -> {
                range = staggerRange(manager)
                orientation = manager.orientation
            }
            is CrossLooperLayoutManager -> {
                range = crossRange(manager)
                orientation = 0
            }
            else -> {
                LogUtil.warn("MainExposureUtil", "empty branch")
                orientation = -1
            }
        }
        // 计算 RecyclerView 的滚动偏移量
        var scrollOffset = 0
        var screenHeight = 0
        var recyclerViewTop = 0
        // The list's on-screen height serves as page height for analyzeViewPosition; without
        // screenAnalyzer these stay 0 and are not used.
        if (screenAnalyzer) {
            val rect = Rect()
            recyclerView?.getGlobalVisibleRect(rect)
            screenHeight = rect.height()
            scrollOffset = recyclerView?.computeVerticalScrollOffset() ?: 0
            recyclerViewTop = rect.top
            LogHelper.logTwoInts("gatherChild screenHeight: ", screenHeight, " scrollOffset: ", scrollOffset, "MainExposureUtil")
        }
        // The range is inclusive at both ends, so the last visible position is visited too.
        for (i in range[0]..range[1]) {
            calculation(
                i, recyclerView?.layoutManager, orientation, viewList, needCheckRV,
                screenAnalyzer,
                screenIndex ?: -1,
                screenHeight, scrollOffset, recyclerViewTop,
            )
        }
    }

    /**
     * Handles one adapter position: optionally stamps the screen page on the item's tag, then adds
     * the view as a candidate or descends into lists nested in it.
     */
    private fun calculation(
        i: Int,
        layoutManager: RecyclerView.LayoutManager?,
        orientation: Int,
        viewList: MutableMap<View, Int>,
        needCheckRV: Boolean = true,
        screenAnalyzer: Boolean = false,
        screenIndex: Int = -1,
        screenHeight: Int,
        scrollOffset: Int,
        recyclerViewTop: Int,
    ) {
        LogUtil.info(TAG, "screenAnalyzer: $screenAnalyzer screenPage: $screenIndex")
        if (layoutManager == null) return
        val view = layoutManager.findViewByPosition(i)
        if (view == null) {
            LogUtil.info(TAG, "unUse branch")
            return
        }
        view.let {
            var analyzeViewPosition = -1
            if (screenAnalyzer) {
                // Adding 1 makes pages start at 1 for the tag; this value is also passed as
                // screenIndex to nested gathers, where it is only logged.
                analyzeViewPosition = it.let { view -> analyzeViewPosition(view, screenHeight, scrollOffset, recyclerViewTop) + 1 }
                if (analyzeViewPosition > 0) {
                    val tag = it.getTag(R.id.ai_magicClick_tag)
                    if (tag != null) {
                        (tag as? AIMagicClickInfo)?.run {
                            this.screenPage = analyzeViewPosition.toString()
                        }
                    }
                    MiscHelper.logLong(analyzeViewPosition.toLong(), "tag screenPage: ", TAG)
                }
            }
            when {
                it is MateBannerView -> {
                    LogUtil.info(TAG, "unUse branch")
                }

                it is MateLanternView || it is MateGraphicView || it is MateSquareView -> {
                    viewList.put(it, orientation)
                }

                it is RecyclerView -> {
                    gatherChild(it, viewList, needCheckRV, screenAnalyzer, analyzeViewPosition)
                }

                // The layout itself is a candidate, and lists among its direct children or one
                // level inside a NestedScrollableHost child are walked too.
                it is ConstraintLayout -> {
                    viewList.put(it, orientation)
                    for (child in it.children) {
                        when (child) {
                            is RecyclerView -> {
                                gatherChild(child, viewList, needCheckRV, screenAnalyzer, analyzeViewPosition)
                            }

                            is NestedScrollableHost -> {
                                for (child1 in child.children) {
                                    if (child1 is RecyclerView) {
                                        gatherChild(child1, viewList, needCheckRV, screenAnalyzer, analyzeViewPosition)
                                    }
                                }
                            }
                        }
                    }
                }

                it is NestedScrollableHost -> {
                    for (child in it.children) {
                        if (child is RecyclerView) {
                            gatherChild(child, viewList, needCheckRV, screenAnalyzer, analyzeViewPosition)
                        }
                    }
                }

                // The FrameLayout itself, not the image, becomes the candidate; repeated puts for
                // several image children leave one entry.
                it is FrameLayout -> {
                    for (child in it.children) {
                        if (child is NestedScrollableHost) {
                            for (child1 in child.children) {
                                if (child1 is RecyclerView) {
                                    gatherChild(child1, viewList, needCheckRV, screenAnalyzer, analyzeViewPosition)
                                }
                            }
                        } else if (child is MateRatioImageView) {
                            viewList.put(it, orientation)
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
     * Views without an AIMagicClickInfo tag are skipped. If two views carry the same info object,
     * the later view's result wins.
     */
    fun process(
        listView: Map<View, Int>?,
        logicVisibleView: (view: View, orientation: Int, recommendWaterFall: Boolean) -> Boolean,
        recommendWaterFall: Boolean = false,
        needCheckRV: Boolean = true,
    ) {
        val viewMap = LinkedHashMap<AIMagicClickInfo, Boolean>()

        listView?.forEach { (child, orientation) ->
            val tag = child.getTag(R.id.ai_magicClick_tag)
            if (tag != null) {
                (tag as? AIMagicClickInfo)?.run {
                    viewMap[this] = logicVisibleView(child, orientation, recommendWaterFall)
                }
            }
        }

        if (viewMap.isEmpty()) return

        for (obj: MutableMap.MutableEntry<AIMagicClickInfo, Boolean> in viewMap) {
            val p: AIMagicClickInfo = obj.key
            val result: Boolean = obj.value
            val code = p.hashCode()
            // Locks on the object itself, a different monitor from lock in executeOperation.
            synchronized(this) {
                if (result) {
                    if (!containerA.containsKey(code)) {
                        p.exposureStart = System.currentTimeMillis()
                        containerA.put(code, p)
                    }
                } else {
                    // An item never recorded as visible is ignored here, so containerB only
                    // receives items that had a start time.
                    val containsKey: AIMagicClickInfo? = containerA.get(code)
                    if (containsKey != null) {
                        containsKey.exposureTime = System.currentTimeMillis() - containsKey.exposureStart
                        containerB.put(code, containsKey)
                        containerA.remove(code)
                    }
                }
            }
        }
        // The size cap below applies only when lists are checked for visibility.
        if (!needCheckRV) return
        // containerA 超过 30 条时，移除本次不可见的资源
        val containerASize: Int = containerA.size
        // Above 30 entries, every containerA entry not judged visible in this pass is dropped
        // without moving to containerB, so scroll reports never include it.
        if (containerASize <= 30) return

        val filteredMap: LinkedHashMap<AIMagicClickInfo, Boolean> = LinkedHashMap<AIMagicClickInfo, Boolean>(
            viewMap.filterTo(LinkedHashMap<AIMagicClickInfo, Boolean>()) { it.value },
        )

        val visibleKeys: Set<AIMagicClickInfo> = filteredMap.keys
        // Matches on the info objects' equals, while the maps key on hashCode.
        containerA.entries.removeIf { element: MutableMap.MutableEntry<Int, AIMagicClickInfo> ->
            !visibleKeys.contains(element.value)
        }
    }

    private fun visibleRV(recyclerView: RecyclerView?): Boolean {
        return if (recyclerView != null) {
            val rect = Rect()
            // getLocalVisibleRect returns false when no part of the view is visible, so the list
            // must be both VISIBLE and partly unclipped.
            val success = recyclerView.getLocalVisibleRect(rect)
            return recyclerView.visibility == View.VISIBLE && success
        } else {
            false
        }
    }

    private fun linerRange(manager: LinearLayoutManager): IntArray {
        return intArrayOf(manager.findFirstVisibleItemPosition(), manager.findLastVisibleItemPosition())
    }

    private fun staggerRange(manager: StaggeredGridLayoutManager): IntArray {
        val firstArray = IntArray(manager.spanCount)
        val lastArray = IntArray(manager.spanCount)
        manager.findFirstVisibleItemPositions(firstArray)
        manager.findLastVisibleItemPositions(lastArray)
        // Covers all spans: smallest first position to largest last position; an empty span array
        // falls back to 0.
        return intArrayOf(firstArray.minOrNull() ?: 0, lastArray.maxOrNull() ?: 0)
    }

    /**
     * Walks indices 0 to childCount - 1, the number of views currently attached to the manager.
     */
    private fun crossRange(manager: CrossLooperLayoutManager) = intArrayOf(0, manager.childCount - 1)

    fun getScreenPage(serviceId: String): String {
        // Returns "" when no visible entry has this resId; if several match, which one is found
        // follows the map's unordered iteration.
        return containerA.values.firstOrNull { it.resId == serviceId }?.screenPage ?: ""
    }
}
