package com.hihonor.android.thememanager

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.common.ThemeNavigator
import com.hihonor.android.thememanager.hitop.entity.BottomTabItem
import com.hihonor.android.thememanager.hitop.entity.MenuType
import com.hihonor.android.thememanager.logic.category.fm.SortRootFragment
import com.hihonor.android.thememanager.logic.combined.fm.CombinedCategoryRankFragment
import com.hihonor.android.thememanager.logic.mine.fm.LocalMineFragment
import com.hihonor.android.thememanager.logic.rank.fm.RankRootFM
import com.hihonor.android.thememanager.logic.recommend.fm.RecommendRootFM
import com.hihonor.android.thememanager.theme.goldcoins.WelfareCenterTabFragment
import com.hihonor.android.thememanager.vip.ui.VipCenterFragment
import kotlinx.coroutines.launch
import unnamed.LogUtil2

/**
 * The home screen: one page a bottom tab, in the order of the bottom tab config (recommend,
 * category/ranking, welfare, VIP, mine). TabActivityBase builds the shell; this class makes the
 * tab pages, follows the config and reports the shown tab to the pages.
 */
@Route(path = "/theme/HwThemeManagerActivity")
class HwThemeManagerActivity : TabActivityBase() {

    val model: HwThemeManagerModel by lazy { ViewModelProvider(this)[HwThemeManagerModel::class.java] }

    /** Menu type of each page, in pager order. */
    private val tabTypes = ArrayList<Int>()

    private var localFragment: Fragment? = null

    private var isOnlineMode = false

    val isFromOtherApp: Boolean
        get() = model.isFromOtherApp

    /** Window y of the top of the bottom bar; pages use it as the lower edge of what shows. */
    val bottomViewTop: Int
        get() {
            val location = IntArray(2)
            (bottomView ?: mBottomBar)?.getLocationInWindow(location)
            return location[1]
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerReceiver(model.broadcast, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), Context.RECEIVER_NOT_EXPORTED)
        if (isFinishing) {
            return
        }
        mBottomBar?.setBottomNavListener(this)
        mBottomBar?.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            if (v.height != model.bottomNavigationHeight.value) {
                model.onBottomNavigationHeight(v.height)
            }
        }
        model.checkGoMsgCenter(intent)
        model.onModelTask(intent)
        onModel()
    }

    private fun onModel() {
        model.intent.observe(this) { startActivity(it) }
        lifecycleScope.launch {
            BottomTabConfigObserver(this@HwThemeManagerActivity, Lifecycle.State.CREATED, model.bottomTabConfig, this@HwThemeManagerActivity).observe()
        }
        lifecycleScope.launch {
            BottomBarLineObserver(this@HwThemeManagerActivity, Lifecycle.State.STARTED, model.bottomBarLine, this@HwThemeManagerActivity).observe()
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) { model.offline.collect(OfflineCollector(this@HwThemeManagerActivity)) }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) { collectLessCount() }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) { collectCouponCount() }
        }
    }

    override fun onResume() {
        super.onResume()
        model.onResumeTask()
    }

    override fun onStop() {
        super.onStop()
        model.onStopTask()
    }

    override fun onDestroy() {
        unregisterReceiver(model.broadcast)
        super.onDestroy()
    }

    override fun dealOnlineBusiness() {
        isOnlineMode = true
        super.dealOnlineBusiness()
    }

    override fun isSingleTabMode(): Boolean = !isOnlineMode

    override fun onCreateLocalFragment(): Fragment =
        localFragment ?: LocalMineFragment().also { localFragment = it }

    override fun addFragment(fragment: Fragment) {
        mFragmentDataList.add(fragment)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Builds one page and one bottom tab for each entry of the bottom tab config; an empty or
     * invalid config gets the default set of TabActivityBase. The mine page is the local fragment.
     */
    override fun createTabs(isOnline: Boolean) {
        val config: List<BottomTabItem> = model.bottomTabConfig.value
        val hasVip = AgreeRepo.isSupportVip()
        initMenuItems()
        addSvgAnimDrawables(config, hasVip)
        val types = drawables.keys.toList()
        if (types == tabTypes && mViewPager.adapter != null) {
            return
        }
        val current = tabTypes.getOrNull(mViewPager.currentItem)
        tabTypes.clear()
        mFragmentDataList.clear()
        mBottomBar.removeAllViews()
        for (type in types) {
            tabTypes.add(type)
            mFragmentDataList.add(createTabFragment(type))
            createActionTab(tabTitle(type), type, getDefaultDrawable(type), false)
        }
        mViewPager.offscreenPageLimit = types.size
        if (mViewPager.adapter == null) {
            mViewPager.adapter = mAdapter
        } else {
            mAdapter.notifyDataSetChanged()
        }
        val index = tabTypes.indexOf(current).coerceAtLeast(0)
        mViewPager.setCurrentItem(index, false)
        mBottomBar.setItemChecked(index)
        LogUtil2.info(TAG, "createTabs online=$isOnline tabs=$tabTypes")
    }

    private fun createTabFragment(type: Int): Fragment = when (type) {
        MenuType.RECOMMEND.value -> RecommendRootFM()
        MenuType.CATEGORY.value -> SortRootFragment()
        MenuType.RANKING.value -> RankRootFM()
        MenuType.RANKING_CATEGORY.value -> CombinedCategoryRankFragment()
        MenuType.VIP.value -> VipCenterFragment()
        MenuType.WELFARE.value -> WelfareCenterTabFragment()
        else -> onCreateLocalFragment()
    }

    private fun tabTitle(type: Int): CharSequence = getString(
        when (type) {
            MenuType.RECOMMEND.value -> R.string.main_tab_recommend
            MenuType.CATEGORY.value -> R.string.main_tab_category
            MenuType.RANKING.value -> R.string.main_tab_ranking
            MenuType.RANKING_CATEGORY.value -> R.string.main_tab_category_ranking
            MenuType.VIP.value -> R.string.main_tab_vip
            MenuType.WELFARE.value -> R.string.main_tab_welfare
            else -> R.string.main_tab_mine
        }
    )

    override fun onBottomNavItemSelected(item: MenuItem, isRefesh: Int) {
        if (isRefesh !in tabTypes.indices) {
            return
        }
        mViewPager.setCurrentItem(isRefesh, false)
        model.itemId = tabTypes[isRefesh]
        (mFragmentDataList.firstOrNull { it is WelfareCenterTabFragment } as? WelfareCenterTabFragment)
            ?.setWelfareVisible(isCurrentTabWelfare())
    }

    fun getCurrentFragment(): Fragment? = mFragmentDataList?.getOrNull(mViewPager?.currentItem ?: -1)

    fun isCurrentTabWelfare(): Boolean = tabTypes.getOrNull(mViewPager?.currentItem ?: -1) == MenuType.WELFARE.value

    fun currIsRecommentItem(): Boolean = tabTypes.getOrNull(mViewPager?.currentItem ?: -1) == MenuType.RECOMMEND.value

    fun getBottomNavHeightValue(): Int = model.bottomNavigationHeight.value ?: 0

    fun onBottomBarLine(visible: Boolean) {
        bottomLineView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun onOffline() {
        LogUtil2.info(TAG, "onOffline")
        ThemeNavigator.startOffline(this)
        finish()
    }

    /** Places the red point at the top end corner of refView, inside vBox. */
    fun layoutRedPoint(vBox: ViewGroup, refView: ViewGroup, redPointView: View) {
        val box = IntArray(2)
        val ref = IntArray(2)
        vBox.getLocationInWindow(box)
        refView.getLocationInWindow(ref)
        redPointView.x = (ref[0] - box[0] + refView.width - redPointView.width / 2).toFloat()
        redPointView.y = (ref[1] - box[1] - redPointView.height / 2).toFloat()
    }

    companion object {
        private const val TAG = "HwThemeManagerAC_TAG"
    }
}
