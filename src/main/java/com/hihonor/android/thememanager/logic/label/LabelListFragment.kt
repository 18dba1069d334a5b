/*
 * Shows one paged list of online resources for a single label and resource kind. The companion
 * `create` packs the kind, the label, the sort type and the list query flags into the arguments,
 * and `onCreate` reads them back. The hosting activity must implement LabelListFragmentHost,
 * because the fragment casts it and reports exposures to it. On each resume the fragment hands the
 * label and sort type to the adapter and reports a page exposure. While the fragment is resumed,
 * item exposures are forwarded at once; otherwise they are buffered and sent when `doExposure`
 * runs. Loading starts after a 200 ms delay, and the request body carries the label id as its
 * second tag id.
 */
package com.hihonor.android.thememanager.logic.label

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.ResourceKind
import com.hihonor.android.thememanager.common.launch
import com.hihonor.android.thememanager.databinding.ResListFragmentBinding
import com.hihonor.android.thememanager.getResourceOnlineType
import com.hihonor.android.thememanager.hitop.entity.res.GetResBaseBodyBean
import com.hihonor.android.thememanager.logic.label.entity.Label
import com.hihonor.android.thememanager.mvvm.list.BaseOnlineChildAttachChangeListener
import com.hihonor.android.thememanager.mvvm.list.BaseOnlineListFragment
import com.hihonor.android.thememanager.mvvm.list.ListViewModel
import com.hihonor.android.thememanager.mvvm.list.ResListAdapter
import com.hihonor.android.thememanager.stats.SortRankFromBean
import com.hihonor.android.thememanager.stats.StatsUtils
import com.hihonor.android.thememanager.utils.ThemeShowInfoUtils
import kotlinx.coroutines.delay
import unnamed.AIMagicClickInfo
import unnamed.ApiCompat2
import unnamed.IntentDataUtils
import unnamed.HitopHelper

public class LabelListFragment : BaseOnlineListFragment() {
    private var mIsPageExposure = false
    private lateinit var mResourceKind: ResourceKind
    private lateinit var mLabel: Label
    /**
     * Sort type from the arguments; `create` turns 0 into rankListType "1" and any other value
     * into "4".
     */
    private var mSortType: Int = 0

    private lateinit var mFragmentHost: LabelListFragmentHost

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException if the hosting activity does not implement
        // LabelListFragmentHost, so this fragment can only live in such an activity.
        mFragmentHost = requireActivity() as LabelListFragmentHost
        val bundle = requireArguments()
        // On API 33 and above the arguments are read through helper calls; older versions use
        // getSerializable. The `!!` throws when the helper finds no value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mResourceKind = IntentDataUtils.getResource(bundle)!! as ResourceKind
            mLabel = ApiCompat2.getLabelFromBundle(bundle)!! as Label
        } else {
            mResourceKind = bundle.getSerializable(KEY_RESOURCE) as ResourceKind
            mLabel = bundle.getSerializable(KEY_LABEL) as Label
        }
        // Falls back to 0 (top) when the key is absent.
        mSortType = bundle.getInt(KEY_SORT_TYPE)
    }

    override fun createChildAttachChangeListener(): BaseOnlineChildAttachChangeListener {
        // Read once, when the listener is created, so every exposure this listener sends carries
        // that value even if showInfo changes later.
        val currentShowInfo = showInfo
        return object : BaseOnlineChildAttachChangeListener() {
            /**
             * Holds exposures that arrived while the fragment was not resumed, until doExposure
             * sends them.
             */
            private val mDataList = ArrayList<AIMagicClickInfo>()
            override fun onChildViewExposure(data: AIMagicClickInfo) {
                // Live exposures go out with isScrollExposed = true; buffered ones are flushed
                // later with false.
                if (isResumed) {
                    data.displayMode = currentShowInfo.toString()
                    mFragmentHost.onPageSlotExposure(true, data, mLabel)
                } else {
                    mDataList.add(data)
                }
            }

            override fun doExposure() {
                // Sends each buffered item and then clears the list, so an item is reported only
                // once per buffering.
                mDataList.forEach {
                    it.displayMode = currentShowInfo.toString()
                    mFragmentHost.onPageSlotExposure(false,it, mLabel)
                }
                mDataList.clear()
            }
        }
    }

    override fun getSourcePage(): String? {
        return activity?.intent?.let {
            with(StatsUtils) { it.getSourcePage() }
        }
    }

    override fun getSortLevelTag(): SortRankFromBean? {
        return activity?.intent?.let {
            with(StatsUtils) { it.getSortLevelTag() }
        }
    }

    override fun getSourceChannel(): String? {
        // Fixed channel value reported for this page.
        return "1"
    }

    override fun getShowInfo(): Int {
        // Second-level labels (sub-label tabs, marked by the activity) use show info "2", all
        // others use "3". The result is also stored in showInfo, so calling this updates the
        // property.
        return if (mLabel.isSecondLevel) {
            ThemeShowInfoUtils.getShowInfo("2")
        } else {
            ThemeShowInfoUtils.getShowInfo("3")
        }.also {
            showInfo = it
        }
    }

    public override fun onResume() {
        super.onResume()
        (resListAdapter as? ResListAdapter)?.setSecondLevelTag(mLabel, mSortType)
        // Runs each time this fragment resumes, so revisiting a tab reports the page again.
        mFragmentHost.onPageExposure(mResourceKind, mLabel)
    }

    override fun enableExposed(): Boolean {
        return false
    }

    @Suppress("UNCHECKED_CAST")
    public override fun <T : ViewModel> createViewModel(fragment: Fragment, cls: Class<T>?): T {
        // Ignores `cls` and always returns the ListViewModel scoped to `fragment`; the unchecked
        // cast only holds when T is a type that ListViewModel satisfies.
        return ViewModelProvider(fragment)[ListViewModel::class.java] as T
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shows the loading state as soon as the view exists, and that call also applies the
        // loading top padding.
        showLoading()
    }

    override fun setStatePagePadding(layoutId: Int): Boolean {
        // Adds the label top padding to the content layout only when the base class applies
        // padding for this state layout; the binding must be a ResListFragmentBinding.
        if (super.setStatePagePadding(layoutId)) {
            val paddingTop: Int = resources.getDimensionPixelSize(R.dimen.label_main_padding_top_loading)
            (binding as ResListFragmentBinding).contentLayout.setPadding(0, paddingTop, 0, 0)
            return true
        }
        return false
    }

    public override fun showLoading() {
        // The padding is set before the base class shows the state page, so the page appears
        // already offset.
        setStatePagePadding(R.id.state_page_layout_loading)
        super.showLoading()
    }

    public override fun showNoResources() {
        setStatePagePadding(R.id.page_layout_no_resources)
        super.showNoResources()
    }

    public override fun showNoNetwork() {
        setStatePagePadding(R.id.state_page_layout_no_network)
        super.showNoNetwork()
    }

    override fun startLoadData() {
        viewModel.launch {
            // Waits 200 ms inside the view model's launch helper before running the base load.
            delay(200L)
            super.startLoadData()
        }
    }

    override fun onInitResourceBody(body: GetResBaseBodyBean) {
        super.onInitResourceBody(body)
        // Runs after the base class fills the body, so the request is limited to this label's id.
        body.setSecondTagId(mLabel.id)
    }

    public companion object {
        private const val TAG: String = "LabelListFragment"
        public fun create(resourceKind: ResourceKind, label: Label, sortType: Int): LabelListFragment {
            val args = Bundle().apply {
                putSerializable(KEY_RESOURCE, resourceKind)
                putSerializable(KEY_LABEL, label)
                putInt(KEY_SORT_TYPE, sortType)
            }

            // chargeflag is -1 when payment is supported and 0 otherwise.
            val labelTabPageAdapter = if (HitopHelper.isSupportPayed()) {
                -1
            } else {
                0
            }

            val labelTabPageAdapter2 = getResourceOnlineType(resourceKind)
            // Sort type 0 (top) asks for list type "1"; any other sort type asks for "4".
            val listValues = if (sortType == 0) {
                "1"
            } else {
                "4"
            }

            args.putInt("chargeflag", labelTabPageAdapter)
            args.putString("rankListType", listValues)
            // The online type of the resource kind, sent as a string.
            args.putString("resType", labelTabPageAdapter2.toString())
            args.putString("listToWallpaper", null)
            args.putBoolean("rank_flag", false)

            return LabelListFragment().apply {
                arguments = args
            }
        }
    }
}
