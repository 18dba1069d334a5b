/*
 * Shows a side tab bar of rank lists for one resource type, with each tab hosting a
 * NewRankListFragment. Loading starts in initData, which calls startLoadData. That method builds a
 * rank-config request on the IO dispatcher and hands it to the view model. The reply comes back
 * through rankConfigEvent to finishCommonLoad, which parses the online tabs, and then to
 * setTabData, which puts the local tabs first and installs one fragment per tab. The local tabs
 * depend on local pay support, on member selection being open and on VIP state, so login, logout,
 * a VIP change or a retry restarts the whole load. The selected tab for each type is kept in an
 * activity-scoped view model, so a rebuild restores it.
 */
package com.hihonor.android.thememanager.logic.rank.fm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.support.utils.dp2px
import com.hihonor.android.thememanager.BR
import com.hihonor.android.thememanager.HwThemeManagerModel
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.account.AccountObserver
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.databinding.FragmentNewRankTabBinding
import com.hihonor.android.thememanager.detail.model.DetailModel
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.hitop.entity.GetRankConfigEntry
import com.hihonor.android.thememanager.hitop.entity.GetRankConfigRspBean
import com.hihonor.android.thememanager.hitop.entity.RankTabRankTabConfigs
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager
import com.hihonor.android.thememanager.logic.rank.mate.RankTagBean
import com.hihonor.android.thememanager.logic.rank.model.NewRankTabViewModel
import com.hihonor.android.thememanager.logic.task.source.TaskRecordSource
import com.hihonor.android.thememanager.mvvm.LoadSirFragment
import com.hihonor.android.thememanager.search.SynthesisTitleHelper
import com.hihonor.android.thememanager.utils.GsonUtils
import com.hihonor.android.thememanager.vip.manager.VipManager
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ArrayUtils
import unnamed.LogUtil
import unnamed.NetWorkUtil
import unnamed.PreferenceUtils
import unnamed.ScreenUtils

/**
 * Registers itself as an account observer in initData and unregisters in onDestroyView, so account
 * callbacks only arrive between those two points.
 */
class NewRankTabFragment : LoadSirFragment<FragmentNewRankTabBinding, NewRankTabViewModel>(), AccountObserver {

    /**
     * Resource type read from the "resType" argument; it stays -1 when no arguments were set. It
     * is the key for the config lookup, the child fragments, the exposure reports and the
     * remembered selection.
     */
    private var type = -1

    /**
     * onLoginSuccess acts only on a change from false to true, and onLoginOut sets it back to
     * false.
     */
    private var hasLoginAccount = false

    private lateinit var ssvTab: View

    private val acModel by activityViewModels<HwThemeManagerModel>()

    /**
     * Shared with the activity, so its currentSelection map outlives this fragment's view and is
     * keyed by resource type.
     */
    private val rankTabViewModel by activityViewModels<NewRankTabViewModel>()

    /**
     * Read once when the fragment is constructed; it decides whether the hot-recommend tab is
     * offered.
     */
    private val isSupportPay = IncentiveCommonManager.isSupportLocalPay()

    /**
     * Holds the same list object that setTabData fills, so it ends with the local tabs followed by
     * the online ones; exposure reports receive this list.
     */
    private var defaultSortTabList: MutableList<RankTagBean> = arrayListOf()

    private var tabName: String = ""

    /**
     * Stays true until a rank config has arrived while the network is available; until then
     * onLoginSuccess ignores logins.
     */
    private var isFirst: Boolean = true

    /**
     * Created on first use in onLoginSuccess, where it watches the VIP state after a login.
     */
    private val detailModel: DetailModel by lazy { DetailModel() }

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_new_rank_tab
    }

    override fun initVariableId(): Int {
        return BR.vm
    }

    override fun initData() {
        // Paired with unRegisterAccountObserver in onDestroyView.
        AccountManager.registerAccountObserver(this)
        PreferenceUtils.writeInt(
            "free_receive_successful_serviceid",
            -1
        )
        registerNetWorkChange()
        hasLoginAccount = AccountManager.hasLoginAccount(activity)
        binding?.sideTabbar?.apply {
            ssvTab = findViewById(R.id.ssv_tab)
            // The last side tab gets a minimum height equal to the navigation bar height; the
            // insets listener recomputes this value whenever insets are applied.
            var cloudHeight = ScreenUtils.getNavigationBarHeight(activity)
            setLastSideTabItemMinHeight(cloudHeight)

            // In float window mode on Magic 8.0, a small extra margin is added to the navigation
            // bar height; in every other case the plain navigation bar height is used.
            setOnApplyWindowInsetsListener { _, insets ->
                cloudHeight = if (ThemeConstants.IS_MAGIC_8_0 && ScreenUtils.isFloatWindowMode(requireActivity())) {
                    ScreenUtils.getNavigationBarHeight(activity) + Box.dimen(
                        requireContext(),
                        com.hihonor.android.magicui.R.dimen.magic_dimens_margin_xs
                    )
                } else {
                    ScreenUtils.getNavigationBarHeight(activity)
                }
                binding.sideTabbar.setLastSideTabItemMinHeight(cloudHeight)
                // Returns the insets as received, so nothing is consumed here.
                insets
            }
            // Side tabs are fixed at 88dp wide, converted to pixels.
            val tabWidth = ScreenUtils.dp2px(88f)
            setSideTabWidth(tabWidth)
            // Loading only starts when arguments exist. The loading page is shown first and is
            // replaced later by the content or by the no-resources page.
            arguments?.let {
                type = it.getInt("resType", -1)
                LogUtil.info(TAG, "initData resType===: $type")
                setLoadSir(this@apply, type)
                setStatePagePadding(R.id.llSsLoading)
                showLoading()
                startLoadData()
            }
        }
    }

    private fun startLoadData() {
        // Builds the request off the main thread and then hands it to the view model; the reply
        // arrives through rankConfigEvent, which is observed in initViewObservable.
        com.hihonor.android.thememanager.common.Box.launch(viewModel) {
            val getRankConfigEntry = withContext(Dispatchers.IO) {
                // Asks for one online config key per resource type, for example new_rank_list_1
                // when type is 1.
                val onlineConfigKeys = listOf(
                    "new_rank_list_$type"
                )
                // Sends 1 when TaskRecordSource reports content as open, otherwise 0.
                val contentOpen = if (TaskRecordSource().isContentOpen()) 1 else 0
                GetRankConfigEntry(
                    OnlineConfigData.sign(),
                    onlineConfigKeys,
                    contentOpen
                )
            }
            viewModel?.startLoadData(getRankConfigEntry)
        }
    }

    override fun initViewObservable() {
        // Builds the title for the side tab bar from the type's title plus the rank tab suffix; it
        // stays empty when there is no activity.
        activity?.let { it ->
            tabName = SynthesisTitleHelper.getTitle(it, type) + requireContext().getString(R.string.title_tab_rank)
        }
        viewModel?.let {
            // Pads the bottom of the tab list by the bottom navigation height; runCatching drops
            // any exception thrown while measuring.
            acModel.bottomNavigationHeight.observe(viewLifecycleOwner) { height ->
                runCatching {
                    height?.let { navigationHeight ->
                        // No notch offset in float window mode before Magic 8.0.
                        val notchHeight =
                            if (ScreenUtils.isFloatWindowMode(activity) && !ThemeConstants.IS_MAGIC_8_0) {
                                0
                            } else {
                                ThemeHelper.getNotchInfos(activity)
                            }
                        // For example, with that dimension at 24px, no notch offset and a 48px
                        // navigation height, the padding is 24 - 0 + 48 = 72px.
                        val bottomPadding = Box.dimen(binding.sideTabbar, 2131165922) - notchHeight + navigationHeight
                        binding.sideTabbar.findViewById<View>(R.id.ssv_tab).setPadding(0, 0, 0, bottomPadding)
                    }
                }
            }
            // Every config reply, including a null one, rebuilds the tabs through
            // finishCommonLoad.
            it.loadEvents.rankConfigEvent.observe(viewLifecycleOwner) { bean ->
                finishCommonLoad(bean)
            }
        }
    }

    private fun finishCommonLoad(getrankConfigRspBean: GetRankConfigRspBean?) {
        LogUtil.info(TAG, "finishCommonLoad getrankConfigRspBean: ${GsonUtils.toJson(getrankConfigRspBean?.items)}")
        // Without network, the no-resources page is shown and isFirst stays true.
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            showNoResources()
            return
        }
        isFirst = false
        val onlineConfigData =
            getrankConfigRspBean?.items?.firstOrNull() {
                it.configKey?.contains("new_rank_list") == true
            }
        val rankTabs = mutableListOf<RankTagBean>()
        onlineConfigData?.configValue?.let {
            // The config value is a JSON string. Each rankList entry becomes a tab holding its
            // name, its rank list type as the tab id, and its description.
            val rankTabConfigs: RankTabRankTabConfigs = GsonUtils.fromJson(
                it,
                RankTabRankTabConfigs::class.java
            )

            rankTabConfigs.rankList.forEach { item ->
                rankTabs.add(
                    RankTagBean(
                        item.name,
                        item.rankListType,
                        item.desc
                    )
                )
            }
        }
        setTabData(rankTabs)
    }

    /**
     * Tab ids are fixed strings passed on to NewRankListFragment. With pay support, member
     * selection open and a VIP user, the ids are 2, 4, 7. Without pay support and with a non-VIP
     * user, they are 3, 4.
     */
    private fun initSubTabs(): MutableList<RankTagBean> {
        LogUtil.info("SubTabBaseActivity", "initSubTabs")
        val tabs: MutableList<RankTagBean> = ArrayList()
        if (isSupportPay) {
            val recommendTitle = requireContext().getString(R.string.sidetab_hot_recommend)
            val recommendDesc =
                String.format(
                    requireContext().getString(R.string.rank_sv_recommend_title),
                    getResTypeName(type)
                )
            val tagLabelRank = RankTagBean(recommendTitle, "2", recommendDesc)
            tabs.add(tagLabelRank)
        }
        // Both conditions are read on every call, so a reload after a login or a VIP change picks
        // up the new state.
        val selectionOpen = AgreeRepo.isOpenMemberSelection()
        LogUtil.info(TAG, "isOpenMemberSelection $selectionOpen VipManager.isVipUser ${VipManager.isVipUser()}")
        if (selectionOpen && VipManager.isVipUser()) {
            val tagSelectionTitle = requireContext().getString(R.string.sidetab_membership_selection)
            val tagSelectionDesc =
                String.format(
                    requireContext().getString(R.string.rank_vip_selection_title),
                    getResTypeName(type)
                )
            val tagSelection = RankTagBean(tagSelectionTitle, "4", tagSelectionDesc)
            tabs.add(tagSelection)

            val tagWelfareTitle = requireContext().getString(R.string.sidetab_vip_grand)
            val tagWelfareDesc =
                String.format(
                    requireContext().getString(R.string.rank_vip_welfare),
                    getResTypeName(type)
                )
            val tagWelfare = RankTagBean(tagWelfareTitle, "7", tagWelfareDesc)
            tabs.add(tagWelfare)
        } else {
            val tagNewOnShelfTitle = requireContext().getString(R.string.sidetab_new_on_shelf)
            val tagNewOnShelfDesc =
                String.format(
                    requireContext().getString(R.string.rank_sv_new_latest_title),
                    getResTypeName(type)
                )
            val tagNewOnShelf = RankTagBean(tagNewOnShelfTitle, "3", tagNewOnShelfDesc)
            tabs.add(tagNewOnShelf)

            val tagSelectionTitle = requireContext().getString(R.string.sidetab_membership_selection)
            val tagSelectionDesc =
                String.format(
                    requireContext().getString(R.string.rank_vip_selection_title),
                    getResTypeName(type)
                )
            val tagSelection = RankTagBean(tagSelectionTitle, "4", tagSelectionDesc)
            tabs.add(tagSelection)
        }
        return tabs
    }

    /**
     * Rebuilds the whole tab bar on each call, from freshly computed local tabs plus the given
     * online ones.
     */
    private fun setTabData(rankTabs: List<RankTagBean>?) {
        val tabs = initSubTabs().toMutableList()
        defaultSortTabList = tabs
        // tabs and defaultSortTabList are the same list, so the online tabs appended here are also
        // in defaultSortTabList and get their own fragments below.
        rankTabs?.let { tabs.addAll(it) }
        if (!ArrayUtils.isEmpty(defaultSortTabList)) {
            val rankTitles = ArrayList<String>()
            val fragmentList = ArrayList<Fragment>()
            defaultSortTabList.forEach {
                LogUtil.info(TAG, "initViewObservable firstLevelTagId: ${it.levelTagName}")
                rankTitles.add(it.levelTagName)
                LogUtil.info(TAG, "initData resType: $type")
                // Each tab becomes a child fragment for this type, carrying the tab's id and
                // description.
                val singleRankFragment = NewRankListFragment.createFragment(type, it.levelTagId, it.levelTagdescribe)
                fragmentList.add(singleRankFragment)
            }
            binding?.sideTabbar?.apply {
                // 数据变化初始化 避免重复添加
                removeFragment()
                // Restores the tab last chosen for this type, or the first tab if none was
                // recorded.
                val lastPos = rankTabViewModel.currentSelection[type] ?: 0
                init(
                    childFragmentManager,
                    rankTitles,
                    fragmentList,
                    tabName,
                    lastPos
                )
                // Clicking the current tab does nothing. Clicking a different tab records it for
                // this type, so the next rebuild reopens it, and reports the tab as exposed.
                setItemClickListener { _, position ->
                    if ((binding?.sideTabbar?.currentPosition ?: 0) == position) {
                        return@setItemClickListener
                    }
                    rankTabViewModel.currentSelection[type] = position
                    ExposureReporter.getInstance().let {
                        val mainPage = ExposureReporter.buildMainPage(type, 3)
                        it.newRankPageExposure(type, position, mainPage, defaultSortTabList)
                    }
                }
            }
            showContent()
        } else {
            showNoResources()
        }
    }

    override fun onLoginSuccess(accountName: String?, userId: String?, token: String?, deviceType: String?, siteId: Int) {
        LogUtil.info(TAG, "onLoginSuccess: $hasLoginAccount isFirst: $isFirst}")
        // Ignored when an account is already logged in, or before the first config load has
        // finished. Otherwise the VIP state is checked, and every change to it reloads the tabs.
        if (hasLoginAccount || isFirst) {
            return
        }
        hasLoginAccount = true
        detailModel.vipState.observe(
            this@NewRankTabFragment,
            Observer {
                vipStateChanged()
            }
        )
        detailModel.onCheckVipStateTask()
    }

    override fun onLoginError(error: Int) {
    }

    override fun onLoginRetry() {
    }

    /**
     * Reloads so the local tabs are recomputed for the logged-out state.
     */
    override fun onLoginOut(accountName: String?) {
        LogUtil.info(TAG, "onLoginOut: $hasLoginAccount")
        hasLoginAccount = false
        startLoadData()
    }

    override fun onResume() {
        super.onResume()
        LogUtil.info(TAG, "onResume: $type  currentPosition:${binding?.sideTabbar?.currentPosition}")
        // Reports the main page and the tab currently shown, falling back to position 0 when the
        // tab bar is absent.
        val mainPage = ExposureReporter.buildMainPage(type, 3)
        ExposureReporter.getInstance().mainPageExposure(mainPage)
        ExposureReporter.getInstance().newRankPageExposure(type, binding?.sideTabbar?.currentPosition ?: 0, mainPage, defaultSortTabList)
    }

    private fun vipStateChanged() {
        LogUtil.info(TAG, "vipStateChanged ${VipManager.isVipUser()}")
        startLoadData()
    }

    /**
     * The retry action of the state page restarts the whole load.
     */
    override fun onRetryEvent() {
        startLoadData()
    }

    override fun showNoNetwork() {
        super.showNoNetwork()
        // Sets the bottom margin of the bottom_navi view to the window's bottom height plus 120dp.
        binding?.root?.findViewById<View>(R.id.bottom_navi)?.run {
            (this.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin =
                WindowManager.getBottomHeight() + dp2px(requireContext(), 120f)
        }
    }

    override fun showNoResources() {
        super.showNoResources()
        // Applies the same state-page padding as the loading page, but to the no-resources layout.
        setStatePagePadding(R.id.llSsNoResources)
    }

    override fun showLoading() {
        super.showLoading()
        setStatePagePadding(R.id.llSsLoading)
    }

    /**
     * Names the resource type in lowercase for the tab descriptions. Types 1 to 5, 90 and 91 have
     * names, and any other type yields an empty string. Locale.ROOT keeps the lowercasing
     * independent of the device language.
     */
    private fun getResTypeName(resType: Int): String {
        val resultName = when (resType) {
            1 -> {
                getString(R.string.main_tab_theme)
            }

            2 -> {
                getString(R.string.main_tab_font)
            }

            3 -> {
                getString(R.string.main_tab_wallpaper)
            }

            4 -> {
                getString(R.string.main_tab_sound)
            }

            5 -> {
                getString(R.string.main_tab_icon)
            }

            90 -> {
                getString(R.string.main_tab_component_card)
            }

            91 -> {
                getString(R.string.main_tab_pendant)
            }

            else -> ""
        }
        return resultName.lowercase(Locale.ROOT)
    }

    override fun onDestroyView() {
        // Clears the tab bar's views before the base class tears down the view, then stops account
        // callbacks.
        binding?.sideTabbar?.removeAllViews()
        super.onDestroyView()
        AccountManager.unRegisterAccountObserver(this)
    }

    companion object {
        private const val TAG = "NewRankTabFragment"

        /**
         * Stores resType in the arguments that initData reads; a fragment without arguments never
         * starts loading.
         */
        fun createFragment(resType: Int): NewRankTabFragment {
            val args = Bundle()
            args.putInt("resType", resType)
            LogUtil.info(TAG, "initData resType==: $resType")

            return NewRankTabFragment().apply {
                arguments = args
            }
        }
    }
}
