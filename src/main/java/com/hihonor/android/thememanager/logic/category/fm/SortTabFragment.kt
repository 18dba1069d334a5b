/*
 * Shows the first-level sort tags for one resource type as a side tab bar, with one SortFragment
 * for each tag. initData reads resType from the arguments, sizes the bar against the navigation
 * bar and asks this fragment's view model for the tags. initViewObservable then watches that
 * result and the padding in the activity-scoped SortRootViewModel. When tags arrive,
 * onSortTagsLoaded stores each tag's second-level list in the shared model, builds titles and
 * pages, and restores the tab last chosen for this type. A null or empty result shows the
 * no-resources page instead.
 */
package com.hihonor.android.thememanager.logic.category.fm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.magicui.view.sidetabbar.view.SpringScrollView
import com.hihonor.android.support.utils.dp2px
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.databinding.FragmentSortTabBinding
import com.hihonor.android.thememanager.hitop.entity.GetSortTagReqBean
import com.hihonor.android.thememanager.hitop.entity.GetSortTagRspBean
import com.hihonor.android.thememanager.logic.category.model.SortRootViewModel
import com.hihonor.android.thememanager.mvvm.LoadSirFragment
import com.hihonor.android.thememanager.search.SynthesisTitleHelper
import unnamed.CollectionUtils
import unnamed.ScreenUtils2
import unnamed.CommonHelper

class SortTabFragment : LoadSirFragment<FragmentSortTabBinding?, SortRootViewModel?>() {
    /**
     * Scoped to the activity, so the per-type selection and the padding outlive this fragment's
     * view and are shared with other fragments of the same activity.
     */
    private val sortRootViewModel: SortRootViewModel by activityViewModels()

    /**
     * Stays -1 until initData reads "resType". It keys both the load request and the saved
     * selection.
     */
    private var type = -1

    private var tabName: String = ""
    /**
     * Assigned only when initData finds a binding, so the padding observer checks that it is
     * initialized first.
     */
    private lateinit var ssvTab: SpringScrollView

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_sort_tab
    }

    override fun initVariableId(): Int {
        return 4
    }

    override fun initData() {
        registerNetWorkChange()
        val binding = binding ?: return
        ssvTab = binding.sideTabBar.findViewById(R.id.ssv_tab)

        // Sets a first minimum height before any insets arrive. The listener below recomputes it
        // on each insets dispatch.
        var navigationHeight = ScreenUtils2.getNavigationBarHeight(activity)
        binding.sideTabBar.setLastSideTabItemMinHeight(navigationHeight)
        binding.sideTabBar.setOnApplyWindowInsetsListener { _: View, insets: WindowInsets ->
            navigationHeight =
                if (ThemeConstants.IS_MAGIC_8_0 && ScreenUtils2.isFloatWindowMode(requireActivity())) {
                    ScreenUtils2.getNavigationBarHeight(activity) + Box.dimen(
                        requireContext(),
                        R.dimen.change_tool_fold_screen_menu
                    )
                } else {
                    ScreenUtils2.getNavigationBarHeight(
                        activity
                    )
                }
            binding.sideTabBar.setLastSideTabItemMinHeight(navigationHeight)
            // The insets are passed back unconsumed.
            insets
        }


        // 88dp converted to pixels becomes the width of each side tab.
        val screenDpi = ScreenUtils2.dp2px(88f)
        val sideTabBar = binding.sideTabBar
        sideTabBar.setSideTabWidth(screenDpi)

        // Without arguments nothing is requested, and type stays -1.
        arguments?.let {
            type = it.getInt("resType", -1)
            setLoadSir(sideTabBar, type)
            setStatePagePadding(R.id.sort_root_view)
            showLoading()

            // Requests the first page of at most 50 tags, starting from cursor 0. A retry sends
            // only resType.
            viewModel?.startLoadData(
                GetSortTagReqBean().apply {
                    resType = type.toString()
                    pageSize = "50"
                    cursor = "0"
                })
        }
    }

    override fun initViewObservable() {
        // The title depends on type, so it is meaningful only after initData has read the
        // arguments.
        activity?.let {
            tabName = CommonHelper.concat(
                SynthesisTitleHelper.getTitle(it, type),
                getString(R.string.recommend_fitment_name)
            )
        }
        viewModel?.run {
            sortRootViewModel.padding.observe(viewLifecycleOwner) { height: Int? ->
                height?.let {
                    // Padding can be posted before initData has found the scroll view.
                    if (::ssvTab.isInitialized) {
                        ssvTab.setPadding(
                            ssvTab.paddingLeft,
                            height,
                            ssvTab.paddingRight,
                            ssvTab.paddingBottom
                        )
                    }
                }
            }
            // Each new result rebuilds the whole tab bar.
            resultHolder.result.observe(viewLifecycleOwner) {
                onSortTagsLoaded(it)
            }
        }
    }

    private fun onSortTagsLoaded(result: GetSortTagRspBean?) {
        if (result == null) {
            showNoResources()
            return
        }
        val resType = result.resType
        val tagList = result.tagList
        if (CollectionUtils.isEmpty(tagList)) {
            showNoResources()
            return
        }

        val titleList = ArrayList<String>()
        val fragmentList = ArrayList<Fragment>()
        tagList?.forEach {
            titleList.add(it.firstLevelTagName)
            // Each tag's second-level list is stored under its first-level id in the shared model
            // before its SortFragment is created.
            sortRootViewModel.setTagList(it.firstLevelTagId, resType, it.secondLevelTagList)
            fragmentList.add(
                SortFragment.getInstance(
                    resType,
                    it.firstLevelTagId,
                    it.firstLevelTagName
                )
            )
        }

        binding?.let {
            val sideTabBar = it.sideTabBar
            // Cleared before init because every result emission builds the bar again.
            sideTabBar.removeFragment()
            // Restores the saved tab for this type. For example, if tab 2 was picked earlier for
            // type 3, currentSelection[3] is 2 and tab 2 opens; with nothing saved it opens tab 0.
            val position = sortRootViewModel.currentSelection[type] ?: 0
            sideTabBar.init(childFragmentManager, titleList, fragmentList, tabName, position)
            sideTabBar.setItemClickListener { view, position ->
                val currentPosition = binding?.sideTabBar?.currentPosition ?: 0
                // Only a move to a different tab is recorded; clicking the current tab writes
                // nothing.
                if (currentPosition != position) {
                    sortRootViewModel.currentSelection[type] = position
                }
            }
        }
        showContent()
    }


    override fun onDestroyView() {
        binding?.let {
            // Child views are cleared while the binding still exists, before the base class tears
            // the view down.
            it.sideTabBar.removeAllViews()
        }
        super.onDestroyView()
    }

    override fun onRetryEvent() {
        viewModel?.startLoadData(
            GetSortTagReqBean().apply {
                resType = type.toString()
            })
    }

    override fun showLoading() {
        super.showLoading()
        // The padding is applied again on every loading state, not only in initData.
        setStatePagePadding(R.id.sort_root_view)
    }

    override fun showNoNetwork() {
        super.showNoNetwork()
        val llNetwork: View? = binding?.root?.findViewById(R.id.ll_network)
        llNetwork?.let {
            val layoutParams = llNetwork.layoutParams as ViewGroup.MarginLayoutParams
            // Lifts the no-network view above the bottom area by that height plus 80dp.
            layoutParams.bottomMargin = WindowManager.getBottomHeight() + dp2px(requireContext(), 80f)
        }

    }

    override fun showNoResources() {
        super.showNoResources()
        setStatePagePadding(R.id.sv_not_empty)
    }


    companion object {
        private const val SIDE_TAB_POSITION = "side_tab_position"


        /**
         * Fragments should be made here so that "resType" is present; otherwise initData requests
         * nothing.
         */
        fun createFragment(resType: Int): SortTabFragment {
            val bundle = Bundle()
            bundle.putInt("resType", resType)
            bundle.putInt(SIDE_TAB_POSITION, 0)

            val fragment = SortTabFragment()
            fragment.arguments = bundle
            return fragment
        }
    }


}
