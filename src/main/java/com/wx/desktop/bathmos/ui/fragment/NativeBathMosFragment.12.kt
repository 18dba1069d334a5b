package com.wx.desktop.bathmos.ui.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.misadex.modulecomponent.Logger
import com.misadex.modulecomponent.ModuleSharedComponents
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.wx.desktop.bathmos.R
import com.wx.desktop.bathmos.bean.LoginUser
import com.wx.desktop.bathmos.bean.SpriteState
import com.wx.desktop.bathmos.cachedata.SpineRoleDataUtil
import com.wx.desktop.bathmos.logic.TreasureBoxResourceRefreshInterceptor
import com.wx.desktop.bathmos.ui.feed.FeedAnimationCoordinator
import com.wx.desktop.bathmos.ui.view.AbnormalStateBubbleView
import com.wx.desktop.bathmos.ui.view.BagView
import com.wx.desktop.bathmos.ui.view.BathMosMainContainer
import com.wx.desktop.bathmos.ui.view.BubbleLayout
import com.wx.desktop.bathmos.ui.view.BubbleView
import com.wx.desktop.bathmos.ui.view.DialogBubbleView
import com.wx.desktop.bathmos.ui.view.HomeBackgroundView
import com.wx.desktop.bathmos.ui.view.HomeDressUpCollectView
import com.wx.desktop.bathmos.ui.view.HomeSpineView
import com.wx.desktop.bathmos.ui.view.IconsRecyclerView
import com.wx.desktop.bathmos.ui.view.SpriteStatusView
import com.wx.desktop.bathmos.vm.ProgressBean
import com.wx.desktop.common.bean.proto.SceneRewardDataProtoOut
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import unnamed.BubbleManager2
import unnamed.CommonDialog
import unnamed.SpUtils
import com.badlogic.gdx.Gdx

@NBSInstrumented
class NativeBathMosFragment : AbsBathMosMainFragment(), View.OnClickListener,
    BagView.BagDialogHelper.OnTouchOutSideListener, BagView.ViewChangeListener {
    companion object {
        private const val TAG = "NativeBathMosFragment"
    }

    private val nativePageViewModel: NativePageViewModel by viewModels()
    private lateinit var accountObserver: Observer<String>
    var isLogin = false
//    登录的状态 跟随全局session的状态

    //精灵状态和期数id
    private var spriteState: Int = 0
    var mRoleId = 0
    private var gameRoleDataState: Int = 0
    var isViewCreated = false
    private var mDownloadPb: ConstraintLayout? = null
    private var mEnergyLayout: ImageView? = null
    private var mEnergyIv: View? = null
    private var mEnergyTv: TextView? = null
    private var mDiamondLayout: ImageView? = null
    private var mDiamondTv: TextView? = null
    private var mLoginOrLivingTv: TextView? = null
    private var homeSpineView: HomeSpineView? = null
    private var spriteStatusView: SpriteStatusView? = null
    private var mainContainer: BathMosMainContainer? = null

    private var mCollectLayout: HomeDressUpCollectView? = null
    private var mAbnormalView: AbnormalStateBubbleView? = null
    private var dialogBubbleView: DialogBubbleView? = null
    private var bubbleLayout: BubbleLayout? = null
    private var bubbleRecycler: BubbleManager2? = null

    private var homeBackgroundView: HomeBackgroundView? = null
    private lateinit var feedAnimationCoordinator: FeedAnimationCoordinator

    // 宝箱资源变化拦截：onResume 后对比上次展示值，避免单次离散变化直接上屏
    private val treasureBoxResourceRefreshInterceptor = TreasureBoxResourceRefreshInterceptor()

    private var topDiamondImageView: ImageView? = null



    //底部活动图标和列表
    private var mActivitiesRv: IconsRecyclerView? = null
    private var mFunctionsRv: RecyclerView? = null

    //背包逻辑
    private var bagView: BagView? = null
    private var bagContainer: ViewGroup? = null
    private var networkErrorDialog: CommonDialog? = null
    private val webSocketList: CopyOnWriteArrayList<Pair<Short, ByteArray>> =
        CopyOnWriteArrayList()
    private var childModeRestrictDialog: Dialog? = null

    var bubbleLayoutVisibilityChangedByTabSwitch = false

    private fun resumeAnimationsAndPlayer() {

        ModuleSharedComponents.logger.d(TAG, "resumeAnimationsAndPlayer: ")
        // The flag is set only by onPause (when it hid a visible layout) or by
        // showEnergyBubbleGuide. The layout is shown again only if it is still INVISIBLE, so a
        // layout that something else hid or set GONE is left alone.
        if (bubbleLayoutVisibilityChangedByTabSwitch) { // 这个标志位由 onPause 设置
            if (bubbleLayout?.visibility == INVISIBLE) { // 如果气泡还是隐藏的
                bubbleLayoutVisibilityChangedByTabSwitch = false // 清除标记
                bubbleLayout?.visibility = VISIBLE
            }
        }
        mainContainer?.resumeAnim()
        bubbleRecycler?.resumeAnim()
        // 确保渲染模式恢复 (onPause 中被暂停了)
        Gdx.graphics?.isContinuousRendering = true
    }


    /**
     * Socket messages queued before resources finish loading are sent here in insertion order.
     * forEach walks a snapshot of the copy-on-write list, and the whole list is cleared
     * afterwards.
     */
    private fun sendCacheSocketMessage() {

        if (isLoadFinish() && webSocketList.isNotEmpty()) {
            ModuleSharedComponents.logger.i(
                TAG,
                "checkSendWebSocket webSocketMap size:" + webSocketList.size
            )
            webSocketList.forEach {
                bathMosJsObserver.sendWebSocketMessage(it.first, it.second)
            }
            webSocketList.clear()
        }
    }


    /**
     * 设置宝石和货币text
     */
    private fun setEnergyAndDiamond(energy: Int, diamond: Int) {
        ModuleSharedComponents.logger.i(TAG, "setEnergyAndDiamond energy=$energy diamond=$diamond")
        // LoginUser is updated before formatting, so the stored values stay current even if
        // formatting throws and the text is left unchanged.
        LoginUser.energy = energy
        LoginUser.diamond = diamond
        try {
            mDiamondTv?.text = nativeDataModel.numberFormatForGold(diamond)
            mEnergyTv?.text = nativeDataModel.numberFormatForGold(energy)
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "setEnergyAndDiamond error:", e)
        }
    }
    // 通用资源展示更新入口，统一走宝箱资源刷新拦截器。
    private fun setEnergyAndDiamondWithTreasureBoxIntercept(energy: Int, diamond: Int) {
        // The interceptor may return a snapshot other than the incoming values. Its baseline is
        // LoginUser, which setEnergyAndDiamond writes, so the displayed numbers and the next
        // comparison baseline stay the same.
        val interceptedSnapshot = treasureBoxResourceRefreshInterceptor.onResourceChanged(
            incomingSnapshot = TreasureBoxResourceRefreshInterceptor.ResourceSnapshot(
                energy = energy,
                diamond = diamond,
            ),
            currentSnapshot = currentResourceSnapshot(),
        )
        setEnergyAndDiamond(interceptedSnapshot.energy, interceptedSnapshot.diamond)
    }

    // 当前 UI 资源快照（统一数据源：LoginUser）。
    private fun currentResourceSnapshot(): TreasureBoxResourceRefreshInterceptor.ResourceSnapshot {
        return TreasureBoxResourceRefreshInterceptor.ResourceSnapshot(
            energy = LoginUser.energy,
            diamond = LoginUser.diamond,
        )
    }


    private var curBagBean: BagView.BagItemBean? = null
    private fun showBagItemPurchaseDialog(bagItemBean: BagView.BagItemBean, position: Int) {
        val json = JSONObject().apply {
            put("wndID", 16)
            put("itemId", bagItemBean.itemId)
            put("position", position)
        }
        openJsWindow(json.toString(), null)
    }



    override fun onResume() {
        super.onResume()
        Logger.info(TAG, "onResume: ")
        // The diamond icon reappears 150 ms after resume. The runnable is posted on the view, so
        // it runs on the main thread.
        topDiamondImageView?.postDelayed({
            topDiamondImageView?.visibility = VISIBLE
        }, 150)
        resumeAnimationsAndPlayer()
        if (shouldReinitLoginState()) {
            // 登录式 prefetch 已完成，资源槽位已热，触发重新初始化消费缓存
            Logger.info(TAG, "onResume: prefetch done, reinit with cached resources")
            sessionViewModel.initLoginWithCachedResources()
        }
        // 恢复自动刷新，清除手动刷新标记
        treasureBoxResourceRefreshInterceptor.onManualRefreshConsumed()
        treasureBoxResourceRefreshInterceptor.onResume(isOpeningAnimationPlaying = hasOpeningAnimation())
        // A deferred change is fetched again here, tagged with the opening-animation reason.
        if (treasureBoxResourceRefreshInterceptor.shouldDeferResourceRefresh()) {
            sessionViewModel.fetchBathMosResources(TreasureBoxResourceRefreshInterceptor.ResourceRefreshReason.OPENING_ANIMATION)
        }
    }
    override fun onPause() {
        super.onPause()

        Logger.info(TAG, "onPause: ")
        // Record whether this pause hid the bubbles. If they were already hidden, the flag is
        // cleared so resume does not reveal them.
        bubbleLayout?.let {
            if (it.visibility == VISIBLE) {
                bubbleLayoutVisibilityChangedByTabSwitch = true
                it.visibility = INVISIBLE
            } else {
                bubbleLayoutVisibilityChangedByTabSwitch = false
            }
        }

        mainContainer?.pauseAnim(false)
        bubbleRecycler?.pauseAnim()
        treasureBoxResourceRefreshInterceptor.onPause()
        // 暂停持续渲染模式
        Gdx.graphics?.isContinuousRendering = false
    }

    override fun getLayoutId() = R.layout.fragment_native_bathmos
    override fun initView() {
        Logger.info(TAG, "initView: ")
        feedAnimationCoordinator = FeedAnimationCoordinator(this)
        // Observation starts before any views are bound, so the interceptor is ready before the
        // first resource update.
        treasureBoxResourceRefreshInterceptor.onStartObserving()
        mainContainer = rootView.findViewById(R.id.container)
        homeBackgroundView = rootView.findViewById(R.id.home_background_view)
        mUserModel.spriteManager.treasureBoxFeeder =
            TreasureBoxFeeder(sessionViewModel.treasureBoxRepository)
        homeBackgroundView?.bathMosFragment = this

        homeSpineView = rootView.findViewById(R.id.home_spine_view)
        homeSpineView?.fragment = this

        // collectLatest drops a pending emission when a newer pause state arrives. If building the
        // JSON throws, a hand-built string carries the same event name and flag.
        lifecycleScope.launch {
            // 询问 Coordinator 要不要休息一下（True=休, False=动）
            homeSpineView?.pauseStatusFlow?.collectLatest { isPaused ->
                emitWebEvent(
                    try {
                        JSONArray(
                            listOf<Any>(
                                "bathMos:pauseStatusChanged",
                                JSONObject().apply { put("isPaused", isPaused) }
                            )
                        ).toString()
                    } catch (_: Exception) {
                        "bathMos:pauseStatusChanged{\"isPaused\":$isPaused}"
                    }
                )
            }
        }

        // 气泡区域

        bubbleLayout = rootView.findViewById(R.id.bubble_layout)
        if (bubbleLayout == null) {
            Logger.error(TAG, "气泡相关View,加载失败")
        }

        // 播放背景音效
        BathMosAudioPlayer.playMosBgm(PlayMosBgmParam().apply {
            playCount = LopCount.INFINITE_LOOP// 无限循环播放
            allow = false
        })

        bubbleLayout?.let {
            bubbleRecycler = BubbleManager2(
                this@NativeBathMosFragment,
                it)

        }
        dialogBubbleView = rootView.findViewById(R.id.dialog_bubble_view)
        // 使用Fragment自己的生命周期
        dialogBubbleView?.initWithFragment(this@NativeBathMosFragment)
        // 在Fragment的onDestroy中清理
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                dialogBubbleView?.cleanup()
            }
        })

        mDownloadPb = rootView.findViewById(R.id.fl_download)
        mEnergyLayout = rootView.findViewById(R.id.btn_energy)
        mEnergyTv = rootView.findViewById(R.id.tv_energy_count)
        mDiamondLayout = rootView.findViewById(R.id.btn_diamond)
        mDiamondTv = rootView.findViewById(R.id.tv_diamond_count)

        mEnergyLayout?.setOnClickListener(this)
        mDiamondLayout?.setOnClickListener(this)
        mLoginOrLivingTv = rootView.findViewById(R.id.btn_login_or_living)
        mLoginOrLivingTv?.setOnClickListener(this)

        spriteStatusView = rootView.findViewById(R.id.spriteStatusView)
        // 子模式开启要调用
        spriteStatusView?.setOnClickListener(this)
        gContext.deleteCache()
        updateGachaponMachineBottomMargin()
        mAbnormalView = rootView.findViewById(R.id.content2_iv)
        mAbnormalView?.setOnClickListener {
            it?.let {
                mAbnormalView!!.visibility = INVISIBLE
            }
        }

        initActivitiesAndFunctions()

        // Model loading, fragment wiring and all the data observers below are set up only when
        // GdxSetup reports it is initialized.
        if (!GdxSetup.isGdxInitialized()) {
            Logger.error("BathMosFragment 底层模型加载失败")
        } else {
            GdxSetup.legacyInstance?.let { instance ->
                instance.loadRes()
                instance.setBathMosFragment(this)
                mainContainer?.setModel(instance)
                mainContainer?.setLegacyMosFragment(this)
                // Observed with the view lifecycle owner, so it stops when the view is destroyed
                // and starts again with the next view.
                sessionViewModel.resLoadFinishLiveData.observe(viewLifecycleOwner) {
                    if (it) {
                        onResourceLoadFinish()
                    }
                }

                // loadSpine schedules the bubble init job before the spine data load starts.
                nativePageViewModel.mMosLiveData.collectDistinctByRoleId(
                    lifecycleOwner = viewLifecycleOwner,
                    gameRoleDataStatesProvider = {
                        mUserModel.spriteManager.gameRoleDataState
                    },
                    prepareSpine = { spineInfo ->
                        homeSpineView?.preloadSpineData(spineInfo)
                    },
                    loadSpine = { spineInfo ->
                        bubbleRecycler?.initJobScheduled()
                        homeSpineView?.loadSpineData(spineInfo)
                    },
                )
            }
        }



    }

    /**
     * Runs on every true from resLoadFinishLiveData, so a repeated true sends whatever was queued
     * since the last flush.
     */
    private fun onResourceLoadFinish() {
        isViewCreated = true
        sendCacheSocketMessage()
    }

    private fun updateGachaponMachineBottomMargin() {
        // Returns without changing anything while any of the three views is null.
        val mCollectLayout = this@NativeBathMosFragment.mCollectLayout ?: return
        val mEnergyLayout = this@NativeBathMosFragment.mEnergyLayout ?: return
        val mActivitiesRv = this@NativeBathMosFragment.mActivitiesRv ?: return
        val layoutParams = mCollectLayout.layoutParams as? MarginLayoutParams ?: return
        val density = mCollectLayout.resources.displayMetrics.density

        val bottomMargin = if (mEnergyLayout.isVisible && mActivitiesRv.isVisible) {
            val spriteStatusBottom =
                (spriteStatusView?.layoutParams as? ViewGroup.MarginLayoutParams)
                    ?.bottomMargin ?: 0
            // Density is truncated before multiplying. With density 2.75, for example, the factor
            // is 2, so the offset is (GACHAPON_MACHINE_HEIGHT * 2 + 16) * 2 pixels, and the margin
            // can be negative.
            spriteStatusBottom - (GACHAPON_MACHINE_HEIGHT * 2 + 16) * density.toInt()
        } else {
            0
        }

        // Reassigns layoutParams only when the margin actually changes, which avoids a relayout on
        // every call.
        if (layoutParams.bottomMargin != bottomMargin) {
            layoutParams.bottomMargin = bottomMargin
            mCollectLayout.layoutParams = layoutParams
        }
    }

    //东西类似图标的全hide
    fun dismissIconLists() {
        Logger.info(TAG, "dismissIconLists: ")
        mActivitiesRv?.visibility = INVISIBLE
        mFunctionsRv?.visibility = INVISIBLE
    }

    private fun showIconLists() {
        mActivitiesRv?.visibility = VISIBLE
        mFunctionsRv?.visibility = VISIBLE
    }


    private fun showLoginButton() {
        ModuleSharedComponents.logger.i(TAG, "showLoginButton: 显示登录按钮")
        sessionViewModel.mProgressLiveData.postValue(
            ProgressBean(
                "",
                isLoadFinish = false,
                isEntry = false
            )
        )
        nativePageViewModel.clearSpineData()
        homeSpineView?.clearSpine()
        mAbnormalView?.let {
            if (it.visibility == VISIBLE) {
                it.visibility = INVISIBLE
            }
        }
        dialogBubbleView?.clearDialogBubble(true)
        mRoleId = 0
        gameRoleDataState = 0
        SpineRoleDataUtil.getInstance().clearState()
        SpUtils.setCurrentTrainRoleId(0)
        dismissIconLists()
        spriteStatusView?.visibility = GONE
        mDownloadPb?.visibility = INVISIBLE
        mainContainer?.showOrHideBubbleView(false)
        clearWallpaperAnimator()
        hideBagView()
        // The work callback is removed only while the sprite is in the WORK state.
        if (spriteState == SpriteState.WORK.value) {
            homeBackgroundView?.removeWorkCallback()
        }
        homeBackgroundView?.showNoDataBackground(true)
        //end 这里是未登录
        // 登录/试住按键
        removeLoginViews()
        updateLoginOrLivingText()

        // 监听账号信息，以便返回桌面时更新按钮状态
        sessionViewModel.serverInfoLiveData.removeObserver(accountObserver)
        sessionViewModel.serverInfoLiveData.observe(viewLifecycleOwner, accountObserver)
    }


    private fun showNoDataView() {
        nativePageViewModel.clearSpineData()
        homeSpineView?.clearSpine()
        mAbnormalView?.let {
            if (it.visibility == VISIBLE) {
                it.visibility = View.INVISIBLE
            }
        }
        dialogBubbleView?.clearDialogBubble(true)
        mRoleId = 0
        gameRoleDataState = 0
        SpineRoleDataUtil.getInstance().clearState()
        SpUtils.setCurrentTrainRoleId(0)
        //没数据，说明用户是第一次家或第一次进入点击登录，需要隐藏底部UI
        if (!isLogin) {
            dismissIconLists()
            bubbleLayout?.visibility = INVISIBLE
            mEnergyLayout?.visibility = GONE
            mEnergyIv?.visibility = GONE
            mEnergyTv?.visibility = GONE
            mDiamondLayout?.visibility = GONE
            mDiamondTv?.visibility = GONE
            topDiamondImageView?.visibility = GONE
            bubbleLayoutVisibilityChangedByTabSwitch = false
        }

        mCollectLayout?.showNoDataCollectUI(
            mUserModel.spriteManager.spriteHost.value != null,
            isLogin
        )
        updateGachaponMachineBottomMargin()

        spriteStatusView?.visibility = GONE
        mDownloadPb?.visibility = INVISIBLE
        mainContainer?.showOrHideBubbleView(false)
        clearWallpaperAnimator()
        hideBagView()

        if (spriteState == SpriteState.WORK.value) {
            homeBackgroundView?.removeWorkCallback()
        }
        homeBackgroundView?.showNoDataBackground(true)
        updateLoginOrLivingText()

        removeLoginViews()
    }

    private fun showFeedUI() {
        //个人喂食的入口
        val person = mUserModel.spriteManager.spriteHost.value
        val roleId = person?.roleId ?: 0
        // A host with no roleId, or with roleId 0 or below, means no sprite is living here, so no
        // bag is requested.
        if (roleId <= 0) {
            ModuleSharedComponents.logger.i(TAG, "未入住精灵")
            return
        }
        val itemBeans: LiveData<BagView.BagData?> =
            mUserModel.getCurrentUserBagItems(false, roleId)
        // Each call registers another observer, bound to the view lifecycle, on the returned
        // LiveData.
        itemBeans.observe(viewLifecycleOwner) { list: BagView.BagData? -> feedUiBagCallback(roleId, list) }
        return
    }

    private fun showBagView() {
        // The bag view is built once and reused. hideBagView destroys its dialog and drops the
        // instance, so the next show builds a new one.
        if (bagView == null) {
            bagView = context?.let { BagView(it) }
            bagView?.setBagViewsParams(mainContainer, bagContainer, this, this)
        }
    }

    private fun feedUiBagCallback(
        roleId: Int,
        itemBeans: BagView.BagData?
    ) {
        // A null or empty bag returns before the bag view is built.
        if (itemBeans == null || itemBeans.itemBeans.isNullOrEmpty()) {
            ModuleSharedComponents.logger.i(TAG, "未获取到背包数据")
            return
        }
        showBagView()
        val setDataStatus = bagView?.setData(itemBeans, roleId)
        // Only an explicit false stops here. A null result from a missing bagView falls through.
        if (setDataStatus == false) {
            ModuleSharedComponents.logger.e(TAG, "setData error")
            return
        }
        bagView?.roleId = roleId
        bagView?.depend?.setVisibility(true)
        callJsAndroidViewState("bagView", true)
        val depend = bagView?.depend
        bagView?.itemClickListener = { item, _, position ->
            if (item.itemCount <= 0) {
                curBagBean = item
                showBagItemPurchaseDialog(item, position)
            } else {
                depend?.dismiss()
                feedAnimationCoordinator.startFeedSpriteAndComplete(item, position)
            }
        }
    }

    private fun hideBagView() {
        // Destroys the bag dialog before dropping the view so nothing keeps a reference to it.
        // This is safe to call when no bag exists.
        bagView?.bagDialog?.onDestroy()
        bagView = null
    }

    override fun onSwitchChanged(dialog: DialogInterface?, id: String?, isOpen: Boolean) {
        TODO("Not yet implemented")
    }

    private fun showDoTaskGuide(targetView: View?) {
        // The JS window finds its target by view id, so an id is generated only when the view has
        // none.
        targetView?.takeIf { it.id == View.NO_ID }
            ?.apply { id = View.generateViewId() }

        val json = JSONObject().apply {
            put("wndID", 12)
            put("viewId", targetView?.id)
        }
        openJsWindow(json.toString(), null)
    }


    /**
     * 显示能量气泡指导
     * @param bubbleView 气泡视图
     */
    private fun showEnergyBubbleGuide(bubbleView: BubbleView) {
        // 确保气泡布局可见
        bubbleLayout?.let {
            if (it.visibility == View.INVISIBLE) {
                // Setting the flag lets resumeAnimationsAndPlayer treat the hidden layout like one
                // hidden by onPause, so the guide's target bubble becomes visible before the
                // window opens.
                bubbleLayoutVisibilityChangedByTabSwitch = true
                resumeAnimationsAndPlayer()
            }
        }

        // 设置ID
        if (bubbleView.id == View.NO_ID) {
            bubbleView.id = View.generateViewId()
        }

        // 创建参数并打开窗口
        val paramsJson = JSONObject()
            .apply {
                put("wndID", 13)
                put("viewId", bubbleView.id)
            }
            .toString()

        openJsWindow(paramsJson, null)
    }

    // 前后台切换时触发
    fun onForegroundChange(bool: Boolean) {
    }

    // 在需要判断性别的地方
    fun isGirl(): Boolean {
        return mUserModel.isGirl()
    }

    // 清理方法
    override fun onDestroy() {

        // Bubble teardown errors are swallowed so that the background music stop, the bag cleanup
        // and super.onDestroy still run.
        try {
            bubbleRecycler?.stopAddBubbles()
            bubbleRecycler?.stopRefreshData()
            bubbleRecycler?.removeAllViews()
        } catch (e: Exception) {
            // 忽略异常
        }
        BathMosAudioPlayer.stopMosBgm()
        hideBagView()
        super.onDestroy()
    }

    inline fun <reified T> Any.logd(msg: String) {
    }

    private fun showNetworkErrorDialog() {
        // Only one network error dialog is shown at a time. The dismiss listener clears the
        // reference and resets the LiveData flag.
        if (networkErrorDialog?.isShowing == true) return
        val builder = CommonDialog.Builder(requireContext())
        builder.setTitle(getString(R.string.hint))
        builder.setMessage(getString(R.string.network_error_retry_message))
        builder.setPositiveButton(getString(R.string.retry)) { dialog, _ ->
            dialog.dismiss()
            lifecycleScope.launch(Dispatchers.IO) {
            }
            // Retrying hides the login button before login starts again.
            mLoginOrLivingTv?.visibility = GONE
            sessionViewModel.initLogin(2)
        }
        val normalDialog = builder.create()
        networkErrorDialog = normalDialog
        normalDialog?.setOnDismissListener {
            networkErrorDialog = null
            sessionViewModel.networkErrorDialogLiveData.value = false
        }
        normalDialog?.show()
    }

    override fun onDialogVisibilityChanged(
        tag: String,
        show: Boolean
    ) {
        Logger.info(TAG, "onDialogVisibilityChanged: $tag $show")
        // Showing any dialog removes the general push message fragment. Animations resume whether
        // the dialog is shown or hidden.
        if (show) {
            removeGeneralPushMsgFragment()
        }
        callJsAndroidViewState(tag, show)
        resumeAnimationsAndPlayer()
    }

    override fun dialogViewDismiss(logOpen: String?) {
        TODO("Not yet implemented")
    }

    override fun onError(errorMsg: String?) {
        TODO("Not yet implemented")
    }

    override fun onTouchOutSide() {
        Logger.info(TAG, "onTouchOutSide: ")
    }

    private fun showRestrictDialog(message: String) {
        if (activity == null) return
        // At most one restrict dialog is shown at a time.
        if (childModeRestrictDialog != null && childModeRestrictDialog!!.isShowing) return

        val dialog = Dialog(
            requireActivity(),
            R.style.BottomSheetDialogStyle
        )
        val view = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_child_mode, null)
        dialog.setContentView(view)
        childModeRestrictDialog = dialog

        val window = dialog.window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
            window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }

        view.findViewById<TextView>(R.id.tv_content).text = message
        view.findViewById<TextView>(R.id.btn_confirm)
            .setOnClickListener {
                activity?.finish()
                dialog.dismiss()
            }

        // The dialog cannot be cancelled. Confirm finishes the activity, so this screen is left
        // only through that button.
        dialog.setCancelable(false)
        dialog.show()
    }

    private fun observerBubbleBoardMsg(it: SceneRewardDataProtoOut?) {
        Logger.info(
            TAG, "observerBubbleBoardMsg: ${it?.friend}"
        )
        // A null payload is logged above and then ignored.
        if (it == null) return // 1. 检查 null
        it.let {
            val reward = SceneRewardData(
                it.rewardDatas,
                it.bgID
            ) // 这个应该不为null
            dialogBubbleView?.updateBathMosRewardDataFromWallPaper(
                reward, it.friend,
                it.friendConsumeMax
            )


        }
    }


}
