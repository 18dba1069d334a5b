/*
 * Shows one tab of search results as an online resource list and reports page and scroll exposure
 * for it. If data arrives while the fragment is not resumed, setData only records that loading
 * finished, and onResume fills the list after a short delay. Two flags, loadDataComplete and
 * setDataComplete, carry this state, and reLoaderData clears them for a new load. A
 * SearchResultScrollListener is attached in initData and removed when the view or fragment is
 * destroyed. That listener and the pause and resume hooks report exposure under the tab name from
 * getCurrentTabPageName.
 */
package com.hihonor.android.thememanager.search.fragment

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.analytics.helper.SearchPageReportHelper
import com.hihonor.android.thememanager.databinding.ResListFragmentBinding
import com.hihonor.android.thememanager.mvvm.list.BaseOnlineChildAttachChangeListener
import com.hihonor.android.thememanager.mvvm.list.BaseOnlineListFragment
import com.hihonor.android.thememanager.mvvm.list.ListViewModel
import com.hihonor.android.thememanager.search.SearchResultActivity
import com.hihonor.android.thememanager.search.viewmodel.SearchProposalSlotVM
import com.hihonor.android.thememanager.utils.ThemeShowInfoUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ExceptionLogger2
import unnamed.LogFormatHelper
import unnamed.LogUtils
import unnamed.ValueLogger

open class SearchResultFragment : BaseOnlineListFragment() {
    /**
     * Set once list data has finished loading, whether or not it has been shown yet.
     */
    private var loadDataComplete = false
    /**
     * True only after super.setData has actually run for the current load.
     */
    private var setDataComplete = false
    /**
     * A single instance is kept so that the same object can be removed later.
     */
    private val scrollListener = SearchResultScrollListener(this)

    override fun initViewModel(): ListViewModel {
        // Scoped to this fragment rather than the activity, so each result tab keeps its own list
        // state.
        return ViewModelProvider(this)[ListViewModel::class.java]
    }

    open fun addScrollListener() {
        (binding as ResListFragmentBinding).recyclerView.addOnScrollListener(scrollListener)
    }

    override fun setData() {
        hideLoading()
        // When the fragment is not resumed, filling is deferred: the flags become loaded true and
        // set false, and onResume completes the fill.
        if (isResumed) {
            super.setData()
            loadDataComplete = true
            setDataComplete = true
        } else {
            loadDataComplete = true
            setDataComplete = false
        }
    }

    override fun enableExposed(): Boolean {
        return false
    }

    override fun enableShowSellPointTab(): Boolean {
        return true
    }

    override fun getItemStateChangedListener(): BaseOnlineChildAttachChangeListener? {
        return null
    }

    override fun getShowInfo(): Int {
        // Also stores the value in the inherited showInfo field before returning it.
        showInfo = ThemeShowInfoUtils.getShowInfo("1")
        return showInfo
    }

    override fun initData() {
        super.initData()
        addScrollListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        (binding as ResListFragmentBinding).recyclerView.removeOnScrollListener(scrollListener)
    }

    /**
     * The listener is removed in both destroy callbacks; removing a listener that is already gone
     * has no effect.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (binding as ResListFragmentBinding).recyclerView.removeOnScrollListener(scrollListener)
    }

    override fun onPause() {
        super.onPause()
        val showInfo = ThemeShowInfoUtils.getShowInfo("1")
        SearchPageReportHelper.viewExposure(getCurrentTabPageName(), showInfo)
        LogUtils.info(TAG, "onPause")
    }

    override fun onResume() {
        super.onResume()
        //当该页面的相关的资源首页数据全部加载完毕且未填充数据时才填充数据
        if (loadDataComplete && !setDataComplete) {
            // Launched in the view lifecycle's scope, so it is cancelled if the view is destroyed
            // before the delay ends.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                // Waits briefly, then switches to the main thread so that super.setData updates
                // the list there.
                delay(50L)
                withContext(Dispatchers.Main) {
                    super.setData()
                    setDataComplete = true
                }
            }
        }
        (activity as? SearchResultActivity)?.setSearchResType(resType)
        ExposureReporter.getInstance().commonPageExposure(
            true,
            getCurrentTabPageName(),
            "search_click"
        )
        ValueLogger.log(resType, "onResume, resType =", TAG)
    }

    override fun reLoaderData(isShowRanking: Boolean) {
        // Both flags are cleared so that the next setData is tracked as a fresh load.
        loadDataComplete = false
        setDataComplete = false
        super.reLoaderData(isShowRanking)
    }

    companion object {
        private const val TAG = "SearchResultFragment"
    }

    fun getCurrentTabPageName(): String {
        // Used only in the log message below.
        val getAppPage = SearchProposalSlotVM.getAppPage(resType)
        var pageTabName = ExposureReporter.LIST_SEARCH_DETAIL_PAGE[resType.toString()]
        // A resType with no entry in the map gets an empty tab name rather than null.
        if (pageTabName == null) {
            pageTabName = ""
        }
        LogFormatHelper.logWithInt(
            ExceptionLogger2.newMessage(
                pageTabName,
                "getCurrentTabPageName appPage = ",
                getAppPage,
                ", pageTabName = ",
                ", resType = "
            ),
            TAG,
            resType
        )
        return pageTabName
    }
}
