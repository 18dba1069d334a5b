/*
 * Tracks how far the user has scrolled down a rank list and reports that depth for exposure. The
 * scroll listener is added in initData and removed in onDestroyView. Each time the list comes to
 * rest, it finds the highest position that is at least half visible. That position goes to
 * ExposureReporter only when it differs from the last one sent. While scrolling, it also asks
 * MainExposureUtil to gather rank exposure over the recycler view. The child-attach exposure
 * callback is left empty, so depth is reported only through the scroll path.
 */
package com.hihonor.android.thememanager.logic.rank.fm

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.analytics.utils.MainExposureUtil
import com.hihonor.android.thememanager.databinding.ResListFragmentBinding
import com.hihonor.android.thememanager.mvvm.list.BaseOnlineChildAttachChangeListener
import com.hihonor.android.thememanager.mvvm.list.BaseOnlineListFragment
import com.hihonor.android.thememanager.mvvm.list.ListViewModel
import com.hihonor.android.thememanager.utils.ThemeShowInfoUtils
import unnamed.AIMagicClickInfo
import unnamed.LogUtil2
import unnamed.OnlineChildExposureListener
import unnamed.PageTracker

class RankListFragment : BaseOnlineListFragment() {
    /**
     * Last position sent to the depth report; -1 means none yet, so the first valid exposed
     * position is always sent. The shown code never resets it.
     */
    private var lastReportedExposedPos = -1

    private val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // 0 is RecyclerView.SCROLL_STATE_IDLE, so depth is measured once the list stops, not
            // on every frame of a fling.
            if (newState == 0) {
                MainExposureUtil.scrollExposure(PageTracker.getInstance().getPage())
                val lastExposedPos: Int = findLastExposedPosition(recyclerView)
                if (lastExposedPos != -1) {
                    reportIfChanged(lastExposedPos)
                }
                resListState()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Every scroll callback hands the rank gather for this fragment's recycler view to
            // MainExposureUtil.executeOperation.
            MainExposureUtil.executeOperation {
                MainExposureUtil.gatherMainRank(arrayOf((binding as ResListFragmentBinding).recyclerView))
            }
            resListState()
        }
    }

    /**
     * Full pixel area of the item; an unmeasured view gives 0, which findLastExposedPosition
     * skips.
     */
    private fun computeTotalArea(item: View): Int {
        return item.getWidth() * item.getHeight()
    }

    private fun computeVisibleArea(item: View, recyclerView: RecyclerView): Int {
        // Clips the item's parent-relative bounds to the recycler view's box. Example: top -40 and
        // bottom 160 in a list 1000 high leaves 160 - 0 = 160 visible rows, and an item fully
        // off-screen gives 0 through the outer max.
        val height: Int = Math.max(0, Math.min(recyclerView.getHeight(), item.getBottom()) - Math.max(0, item.getTop()))
        return Math.max(0, Math.min(recyclerView.getWidth(), item.getRight()) - Math.max(0, item.getLeft())) * height
    }

    /**
     * Returns -1 when the layout manager isn't a GridLayoutManager, when nothing is visible, or
     * when no item reaches half visibility. Example: an item 200 high with 100 visible passes
     * (100*2 >= 200), but with 99 visible it fails.
     */
    fun findLastExposedPosition(recyclerView: RecyclerView): Int {
        val layoutManager: RecyclerView.LayoutManager? = recyclerView.getLayoutManager()
        if (layoutManager !is GridLayoutManager) {
            return -1
        }
        val gridLayoutManager: GridLayoutManager = layoutManager
        var lastExposedPosition: Int = -1
        val firstVisibleItemPosition: Int = gridLayoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition: Int = gridLayoutManager.findLastVisibleItemPosition()
        if (!(firstVisibleItemPosition == -1 || lastVisibleItemPosition == -1 || firstVisibleItemPosition > lastVisibleItemPosition)) {
            // The scan runs upward and each qualifying item overwrites the one before it, so the
            // result is the last exposed position, not the first.
            for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
                val view: View? = gridLayoutManager.findViewByPosition(i)
                if (view != null) {
                    val visibleArea: Int = computeVisibleArea(view, recyclerView)
                    val totalArea: Int = computeTotalArea(view)
                    // An item counts as exposed when at least half of it is visible
                    if (totalArea > 0 && visibleArea * 2 >= totalArea) {
                        lastExposedPosition = i
                    }
                }
                if (i == lastVisibleItemPosition) {
                    break
                }
            }
        }
        return lastExposedPosition
    }

    fun reportIfChanged(newExposedPos: Int) {
        // -1 and a repeat of the last sent position are dropped. Moving to any other depth,
        // shallower or deeper, is reported again.
        if (newExposedPos != -1 && newExposedPos != this.lastReportedExposedPos) {
            this.lastReportedExposedPos = newExposedPos
            val newExposedPosStr: String = Integer.toString(newExposedPos)
            LogUtil2.debug(TAG, "Last exposed position: " + newExposedPos)
            ExposureReporter.getInstance().rankPageDepthExposure(PageTracker.getInstance().getPage(), newExposedPosStr)
        }
    }

    /**
     * Ignores modelClass and always returns a ListViewModel scoped to the given fragment. The
     * unchecked cast means callers must ask for a type that ListViewModel satisfies.
     */
    override fun <T : ViewModel> createViewModel(fm: Fragment, modelClass: Class<T>?): T {
        return ViewModelProvider(fm).get(ListViewModel::class.java) as T
    }

    // The scroll listener is attached in initData instead
    override fun addOnScrollListener() {
    }

    /**
     * Reads the show-info value for key "4" and stores it in the inherited showInfo field before
     * returning it.
     */
    override fun getShowInfo(): Int {
        showInfo = ThemeShowInfoUtils.getShowInfo("4")
        return showInfo
    }

    override fun createChildAttachChangeListener(): BaseOnlineChildAttachChangeListener {
        return object : OnlineChildExposureListener() {
            // Item exposure is gathered by the scroll listener
            override fun onChildViewExposure(showReportBean: AIMagicClickInfo) {
            }
        }
    }

    /**
     * Each call adds the same listener instance, and onDestroyView removes it, keeping one
     * registration per view.
     */
    override fun initData() {
        super.initData()
        (binding as ResListFragmentBinding).recyclerView.addOnScrollListener(scrollListener)
    }

    override fun onDestroyView() {
        // Any error while removing the listener is swallowed so that super.onDestroyView still
        // runs.
        try {
            (binding as ResListFragmentBinding).recyclerView.removeOnScrollListener(scrollListener)
        } catch (ignored: Throwable) {
        }
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "BaseOnlineListFragment"
    }
}
