package com.hihonor.android.thememanager

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.media.RingtoneManager
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.thememanager.account.AccountFlowSingleton
import com.hihonor.android.thememanager.ads.oversea.EuropeCmpManager
import com.hihonor.android.thememanager.ams.bean.AmsData
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.child.ChildProtectionManager
import com.hihonor.android.thememanager.child.ChildProtectionType
import com.hihonor.android.thememanager.common.Box
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.LocalRedPointHelper
import com.hihonor.android.thememanager.common.redPoint.RedPoint
import com.hihonor.android.thememanager.common.redPoint.RedPointType
import com.hihonor.android.thememanager.common.ThemeNavigator
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.hitop.entity.BottomTabItem
import com.hihonor.android.thememanager.hitop.entity.MenuType
import com.hihonor.android.thememanager.logic.category.fm.SortRootFragment
import com.hihonor.android.thememanager.logic.combined.fm.CombinedCategoryRankFragment
import com.hihonor.android.thememanager.logic.mine.fm.LocalMineFragment
import com.hihonor.android.thememanager.logic.rank.fm.RankRootFM
import com.hihonor.android.thememanager.logic.recommend.fm.RecommendRootFM
import com.hihonor.android.thememanager.logic.web.model.JsVideoModel
import com.hihonor.android.thememanager.message.modeImpl.MessageCenterModel
import com.hihonor.android.thememanager.push.AICYberPushDataSharedViewModel
import com.hihonor.android.thememanager.push.PushManager
import com.hihonor.android.thememanager.theme.goldcoins.WelfareCenterTabFragment
import com.hihonor.android.thememanager.utils.myShow
import com.hihonor.android.thememanager.vip.data.VipState
import com.hihonor.android.thememanager.vip.model.VMInjectUtil
import com.hihonor.android.thememanager.vip.model.VipCheckVM
import com.hihonor.android.thememanager.vip.ui.VipCenterFragment
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager
import kotlinx.coroutines.launch
import unnamed.ActivityCallback2
import unnamed.BaseAmsUpdateEvent
import unnamed.CallbackDispatcher2
import unnamed.RedPointRunnable
import unnamed.LogUtil2
import unnamed.MultiCallbackAdapter
import unnamed.ThemeActivityTask

/**
 * The home screen: one page a bottom tab, in the order of the bottom tab config (recommend,
 * category/ranking, welfare, VIP, mine). TabActivityBase builds the shell; this class makes the
 * tab pages, follows the config and reports the shown tab to the pages.
 */
@Route(path = "/theme/HwThemeManagerActivity")
class HwThemeManagerActivity : TabActivityBase() {

    val model: HwThemeManagerModel by lazy { ViewModelProvider(this)[HwThemeManagerModel::class.java] }

    /** Whether the VIP identity reminder is due; made by VMInjectUtil's factory (getVipCheckVM2). */
    private val vipCheckVM: VipCheckVM by viewModels { getVipCheckVM2() }

    /** The H5 video ring's model: VideoRIngMethod sets a ring through it from a page on this screen. */
    private val jsVideoModel: JsVideoModel by lazy { getJsVideoModel2(this) }

    /** A tab that a select action (LinkSource) asked for before the tabs were built. */
    private var pendingTabType: Int? = null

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
        // the window's insets (MultiCallbackAdapter -> onViewInsets) pad the bottom bar; its height goes to the pages once laid out
        ViewCompat.setOnApplyWindowInsetsListener(mRootLayout, MultiCallbackAdapter(0, mRootLayout, this))
        mBottomBar?.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ -> v.post(ThemeActivityTask(this, 0)) }
        onModel()
        model.checkGoMsgCenter(intent)
        selectTabOf(intent)
        model.onModelTask(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        model.checkGoMsgCenter(intent)
        selectTabOf(intent)
    }

    /** Hands each of the model's one-time events to its handler (ActivityCallback2 picks it by kind). */
    private fun <T> observeBy(data: LiveData<T>, kind: Int) {
        val callback = ActivityCallback2(this, kind)
        data.observe(this) { callback.invoke(it) }
    }

    private fun onModel() {
        model.intent.observe(this) { startActivity(it) }
        observeBy(model.checkDialog, 0)
        observeBy(model.goMsgCenter, 1)
        observeBy(model.child, 2)
        observeBy(model.upload, 3)
        observeBy(model.pushDialog, 4)
        observeBy(model.europeUmpDialog, 5)
        observeBy(model.personalContentDialog, 6)
        model.vipIdentityReminderDialog.observe(this) { if (it == true) vipCheckVM.refreshShouldDialog() }
        val onVipCheck = unnamed.MethodDispatchFunction(0)
        vipCheckVM.shouldDialogRes.observe(this) { onVipCheck.invoke(it) }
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
        // sign-in asked for while the app was in the background (AccountManager.showAccountDialog)
        lifecycleScope.launch {
            onModelRepeatCollect3(this@HwThemeManagerActivity, Lifecycle.State.CREATED, AccountFlowSingleton.accountSharedFlow, this@HwThemeManagerActivity)
        }
        lifecycleScope.launch {
            OnModelObserver7(this@HwThemeManagerActivity, Lifecycle.State.CREATED, jsVideoModel.progress, this@HwThemeManagerActivity).observe()
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) { jsVideoModel.typeDialog.collect { onVideoDialog() } }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) { jsVideoModel.toast.collect { setVideoTipsDialog(it) } }
        }
        // an AI task's result pushed: the count of local templates behind the online ones is read again
        lifecycleScope.launch {
            TemplateInfoObserver(this@HwThemeManagerActivity, Lifecycle.State.CREATED, AICYberPushDataSharedViewModel.get().data, this@HwThemeManagerActivity).observe()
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
            return setupTabRedPoints(config)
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
        applyPendingTab()
        setupTabRedPoints(config)
    }

    /**
     * Each tab's red point (BUTTON_TAB_MENU:<type>, which the Mine and Recommend pages count into)
     * sits at the top end of the tab's icon; the server's bottom tab config says when a tab shows a
     * point of its own (its period and app versions). RedPointRunnable shows it once the tab is laid out.
     */
    private fun setupTabRedPoints(config: List<BottomTabItem>) {
        for ((index, type) in tabTypes.withIndex()) {
            val icon = (mBottomBar.getChildAt(index) as? ViewGroup)?.getChildAt(0) as? ViewGroup ?: continue
            val point = LocalRedPointHelper.redPoint(RedPointType.BUTTON_TAB_MENU.concatName(type))
            point.bindView = icon
            point.onRedPointAdd { dot -> OneShotPreDrawListener.add(dot, RedPointPreDrawRunnable(dot, this, dot.parent as? ViewGroup ?: icon, icon, dot)) }
            config.firstOrNull { it.bottomTabId == type }?.let {
                point.setPeriodConfig(it.redDotDisplayRecurrence, it.redDotDisplayDesktop ?: 0, it.redDotMinApkVersion, it.redDotMaxApkVersion)
            }
            icon.post(RedPointRunnable(point, 0))
        }
    }

    /**
     * The select actions that LinkSource gives a link to a tab open that tab; its page reads the
     * link's resource type from the model (rank, category, me).
     */
    private fun selectTabOf(intent: Intent?) {
        val resType = intent?.getIntExtra("resType", 1) ?: 1
        pendingTabType = when (intent?.action) {
            ACTION_SELECT_RANK -> MenuType.RANKING.value.also { model.onRankIndex(resType) }
            ACTION_SELECT_CATEGORY -> MenuType.CATEGORY.value.also { model.onCategoryIndex(resType) }
            ACTION_SELECT_ME -> MenuType.MINE.value.also { model.onMeIndex(resType) }
            else -> return
        }
        applyPendingTab()
    }

    private fun applyPendingTab() {
        val type = pendingTabType ?: return
        var index = tabTypes.indexOf(type)
        // ranking and category share one page where the config combines them
        if (index < 0 && type != MenuType.MINE.value) {
            index = tabTypes.indexOf(MenuType.RANKING_CATEGORY.value)
        }
        if (index < 0) {
            return
        }
        pendingTabType = null
        mViewPager.setCurrentItem(index, false)
        mBottomBar.setItemChecked(index)
        model.itemId = tabTypes[index]
    }

    /**
     * The changed agreement: the sign dialog where it was never signed on this device, else the
     * notice of the changed agreement(s); the answer goes to the model's check.
     */
    private fun onCheckDialog(amsData: AmsData) {
        val flag = when (amsData.event) {
            BaseAmsUpdateEvent.EVENT_BASE_SIGN -> {
                NetDialogFragment.showDialog(this, 0, object : NetDialogListener {
                    override fun onCancel(dialogType: Int, dialog: DialogInterface?) {
                        model.onCheckBaseAmsDialogTask(false, amsData.next, true)
                    }

                    override fun onResult(dialogType: Int, result: Boolean) {
                        model.onCheckBaseAmsDialogTask(result, amsData.next, true)
                    }
                })
                return
            }
            BaseAmsUpdateEvent.EVENT_BASE_AMS -> if (amsData.contents.isNullOrEmpty()) 12 else 9
            BaseAmsUpdateEvent.EVENT_BASE_USER -> if (amsData.contents.isNullOrEmpty()) 13 else 10
            BaseAmsUpdateEvent.EVENT_BASE_PRIVACY -> if (amsData.contents.isNullOrEmpty()) 14 else 11
            else -> return
        }
        MashupDialogManager.getInstance().createDialogWithData(this, flag, amsData.contents) { view, position ->
            onApplyClick(this, amsData, view, position)
        }
    }

    /** The ring types the H5 video can be set as (MashupDialogManager.CHECK_TYPE: 1 ringtone, 2 type 8, 3 type 0). */
    private fun onVideoDialog() {
        MashupDialogManager.getInstance().hideProgressDialog()
        hasJsProgress = false
        MashupDialogManager.getInstance().createDialogForRing(this, object : MashupDialogManager.RingDialogListener {
            override fun onPositiveClick() {
                when (MashupDialogManager.CHECK_TYPE) {
                    1 -> jsVideoModel.onSetRingTypeTask(RingtoneManager.TYPE_RINGTONE)
                    2 -> jsVideoModel.onSetRingTypeTask(8)
                    3 -> jsVideoModel.onSetRingTypeTask(0)
                }
                MashupDialogManager.getInstance().dismissDialog()
            }

            override fun onNegativeClick() {
                MashupDialogManager.getInstance().dismissDialog()
            }

            override fun onDismissListener() {
                jsVideoModel.onCancelSetRingTask()
            }
        })
    }

    /** The video ring's outcome: an Int is the string of a tips dialog; anything else only ends the progress. */
    private fun setVideoTipsDialog(o: Any?) {
        if (o != null) {
            MashupDialogManager.getInstance().hideProgressDialog()
            if (o is Int) {
                AlertDialog.Builder(this)
                    .setTitle(R.string.ring_tips_title)
                    .setMessage(getString(o))
                    .setPositiveButton(R.string.visit_cloud_server_ok, unnamed.DialogClickDispatcher(1))
                    .create().myShow()
            }
        }
    }

    /** The EU consent form; whether ads may be personalised goes on as the personal content choice (2 on, 1 off). */
    private fun onEuropeUmp() {
        EuropeCmpManager.init(this)
        EuropeCmpManager.requestConsent(this) {
            model.onPersonalContentDialogTask(if (EuropeCmpManager.canRequestAds()) 2 else 1)
        }
    }

    private fun showVipReminder(state: VipState, sysParam: String) {
        AlertDialog.Builder(this)
            .setMessage(state.secondTitle ?: getString(R.string.main_tab_vip))
            .setPositiveButton(android.R.string.ok, unnamed.DialogClickAdapter(state, 0, sysParam, this))
            .setNegativeButton(android.R.string.cancel, unnamed.DialogClickListener2(state, 2, sysParam, this))
            .show()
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
        mBottomBar.post(ThemeActivityTask(this, 1))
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
        private const val ACTION_SELECT_RANK = "hihonor.intent.action.SELECT_RANK_THEME"
        private const val ACTION_SELECT_CATEGORY = "hihonor.intent.action.SELECT_CATEGORY_THEME"
        private const val ACTION_SELECT_ME = "hihonor.intent.action.SELECT_ME"

        @JvmStatic
        fun getVipCheckVM2(): ViewModelProvider.Factory = VMInjectUtil.vipCheckVMFactory

        @JvmStatic
        fun getJsVideoModel2(activity: HwThemeManagerActivity): JsVideoModel = Box.viewModelX(activity, JsVideoModel::class.java)

        @JvmStatic
        fun handleAmsData(activity: HwThemeManagerActivity, amsData: AmsData?): Any {
            amsData?.let {
                LogUtil2.info(TAG, "checkDialog event:${it.event}")
                activity.onCheckDialog(it)
            }
            return Unit
        }

        /** The message center that a link (goMsgCenter) asked for, at its message where it names one. */
        @JvmStatic
        fun handleModelPair(activity: HwThemeManagerActivity, pair: Pair<Boolean, String?>?): Any {
            if (pair?.first == true) {
                MessageCenterModel.startActivity(activity, pair.second, false)
            }
            return Unit
        }

        @JvmStatic
        fun handleModelChildType(activity: HwThemeManagerActivity, type: ChildProtectionType?): Any {
            type?.let { ChildProtectionManager.showDialog(activity, it) }
            return Unit
        }

        /** The update check's record: [yyyyMMdd, count] of the days the app asked without an updater. */
        @JvmStatic
        fun handleModelIds(activity: HwThemeManagerActivity, record: LongArray?): Any {
            record?.let { LogUtil2.info(TAG, "upload ${it.joinToString()}") }
            return Unit
        }

        /** The push permission prompt; then the personal content step, or in Europe the consent form. */
        @JvmStatic
        fun handleModelText(activity: HwThemeManagerActivity, text: String?): Any {
            if (text != null) {
                PushManager.showPushDialog(activity) {
                    if (GrsHelper.areaCountryGroup == Const.AREA.EUROPE) {
                        activity.onEuropeUmp()
                    } else {
                        activity.model.onPersonalContentTask()
                    }
                }
            }
            return Unit
        }

        @JvmStatic
        fun handleModelString(activity: HwThemeManagerActivity, text: String?): Any {
            if (text != null) {
                activity.onEuropeUmp()
            }
            return Unit
        }

        /** The personal content choice; the checked item goes to the model. */
        @JvmStatic
        fun onModelMessage(activity: HwThemeManagerActivity, text: String?): Any {
            if (text != null) {
                MashupDialogManager.getInstance().createDialog(activity, 6, CallbackDispatcher2(activity, 0))
            }
            return Unit
        }

        /** The personal content choice's buttons (1 off, 2 on) go to the model. */
        @JvmStatic
        fun onApplyPersonalClick(activity: HwThemeManagerActivity, view: View?, checkId: Int): Any {
            activity.model.onPersonalContentDialogTask(checkId)
            MashupDialogManager.getInstance().dismissDialog()
            return Unit
        }

        /** A tab's red point as it stands, once its tab is laid out: the badge is added where it shows. */
        @JvmStatic
        fun setupTabRedPoint(redPoint: RedPoint): Any {
            val tab = redPoint.bindView
            if (tab != null && redPoint.isShow && tab.findViewById<View>(redPoint.rId) == null) {
                redPoint.addRedPointView(tab)
            }
            redPoint.onRedPointChange()
            return Unit
        }

        /** The agreement notice's buttons: 2 agrees. */
        @JvmStatic
        fun onApplyClick(activity: HwThemeManagerActivity, amsData: AmsData, view: View?, position: Int): Any {
            activity.model.onCheckBaseAmsDialogTask(position == 2, amsData.next)
            MashupDialogManager.getInstance().dismissDialog()
            return Unit
        }

        /** The VIP check's answer (state, reminder key, due); a due reminder shows on the home screen. */
        @JvmStatic
        fun onVipCheckTriple(result: Triple<VipState?, String?, Boolean>?): Any {
            val home = ActivityMgr.getTopActivity() as? HwThemeManagerActivity
            val state = result?.first
            val key = result?.second
            if (result?.third == true && state != null && key != null && home != null && !home.isFinishing) {
                home.showVipReminder(state, key)
            }
            return Unit
        }

        /** The reminder declined: the refusal is kept so that it is not asked again too soon. */
        @JvmStatic
        fun onVipCheckDialogAction(state: VipState, key: String, activity: HwThemeManagerActivity, dialog: DialogInterface?, which: Int): Any {
            activity.vipCheckVM.refreshUpdateLocalRejectData(reminderParam(state))
            dialog?.dismiss()
            return Unit
        }

        /** The reminder taken: earlier refusals are cleared and the VIP tab opens. */
        @JvmStatic
        fun onVipStateDialogClick(state: VipState, key: String, activity: HwThemeManagerActivity, dialog: DialogInterface?, which: Int): Any {
            activity.vipCheckVM.refreshClearLocalRejectData(reminderParam(state))
            dialog?.dismiss()
            activity.pendingTabType = MenuType.VIP.value
            activity.applyPendingTab()
            return Unit
        }

        /** The bottom bar's laid-out height, for the pages that keep their content above it. */
        @JvmStatic
        fun refreshBottomNavigationHeight(activity: HwThemeManagerActivity) {
            val height = activity.mBottomBar?.height ?: return
            if (height != activity.model.bottomNavigationHeight.value) {
                activity.model.onBottomNavigationHeight(height)
            }
        }

        /** A tab was chosen: the welfare page learns whether it shows. */
        @JvmStatic
        fun onNavItemChanged(activity: HwThemeManagerActivity) {
            (activity.mFragmentDataList.firstOrNull { it is WelfareCenterTabFragment } as? WelfareCenterTabFragment)
                ?.setWelfareVisible(activity.isCurrentTabWelfare())
        }

        /** The window's insets applied: the pages measure again (the mine page its toolbar). */
        @JvmStatic
        fun onInsetsSettled(activity: HwThemeManagerActivity) {
            activity.model.onWindowInsetsListener(true)
        }

        /**
         * The window's insets on the home's root: kept for the pages and dialogs that follow them
         * (WindowManager.windowInsets), the bottom bar padded for the navigation bar, then the pages told.
         */
        @JvmStatic
        fun onViewInsets(root: RelativeLayout, activity: HwThemeManagerActivity, view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            WindowManager.updateWindowInsetsInfo(insets.getInsets(WindowInsetsCompat.Type.systemBars()).toPlatformInsets())
            activity.setBottomBarPadding()
            root.post(ThemeActivityTask(activity, 2))
            return insets
        }

        /** The reminder's system parameter (VipCheckRepo's module key); the check's key is its rule's mode. */
        private fun reminderParam(state: VipState): String =
            if (state.vipType == VipState.VIP_TYPE_EXPIRE) "vip_expired_reminder" else "vip_reminder"

        @JvmStatic
        fun onVideoTipsDialogClick(dialog: DialogInterface?, which: Int): Any {
            dialog?.dismiss()
            return Unit
        }
    }
}
