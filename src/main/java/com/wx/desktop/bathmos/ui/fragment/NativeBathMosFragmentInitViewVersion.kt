package com.wx.desktop.bathmos.ui.fragment

import android.animation.Animator
import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.BitmapFactory
import android.graphics.Point
import android.os.Bundle
import android.os.Message
import android.os.SystemClock
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.WindowManager
import android.webkit.ValueCallback
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.badlogic.gdx.Gdx
import com.bumptech.glide.Glide
import com.misadex.modulecomponent.Logger
import com.misadex.modulecomponent.ModuleSharedComponents
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.wx.desktop.api.account.AccountApi
import com.wx.desktop.api.pendant.IPendantApi
import com.wx.desktop.api.wallpaper.IWallpaperApi
import com.wx.desktop.bathmos.R
import com.wx.desktop.bathmos.animation.AnimaManager
import com.wx.desktop.bathmos.bean.BubbleBean
import com.wx.desktop.bathmos.bean.DialogBubbleItem
import com.wx.desktop.bathmos.bean.LoginUser
import com.wx.desktop.bathmos.bean.SpineAnimationData
import com.wx.desktop.bathmos.bean.SpineDataInfo
import com.wx.desktop.bathmos.bean.SpriteState
import com.wx.desktop.bathmos.bean.SpriteTrainLocal
import com.wx.desktop.bathmos.bean.TaskRewardBean
import com.wx.desktop.bathmos.cachedata.BathmosCacheDataUtils
import com.wx.desktop.bathmos.cachedata.GameIniTableManager
import com.wx.desktop.bathmos.cachedata.NetworkLoadingTimeDataUtil
import com.wx.desktop.bathmos.cachedata.SpineRoleDataUtil
import com.wx.desktop.bathmos.cachedata.WebResVersionManager
import com.wx.desktop.bathmos.callback.BathMosCoordinator
import com.wx.desktop.bathmos.callback.BubbleViewClickCallback
import com.wx.desktop.bathmos.interfaces.LiveDataCleanable
import com.wx.desktop.bathmos.js.BathJsInterfaceFacade
import com.wx.desktop.bathmos.logic.TreasureBoxResourceRefreshInterceptor
import com.wx.desktop.bathmos.operator.download.DownloadFileOperator
import com.wx.desktop.bathmos.spritemode.Sprite
import com.wx.desktop.bathmos.spritemode.UserModel
import com.wx.desktop.bathmos.ui.BathMosHomeActivity
import com.wx.desktop.bathmos.ui.feed.FeedAnimationCoordinator
import com.wx.desktop.bathmos.ui.model.ChildModeViewModel
import com.wx.desktop.bathmos.ui.model.ChildRestrictState
import com.wx.desktop.bathmos.ui.model.NativeDataModel
import com.wx.desktop.bathmos.ui.model.NativePageViewModel
import com.wx.desktop.bathmos.ui.view.AbnormalStateBubbleView
import com.wx.desktop.bathmos.ui.view.BagView
import com.wx.desktop.bathmos.ui.view.BathMosMainContainer
import com.wx.desktop.bathmos.ui.view.BottomLoadingDialog
import com.wx.desktop.bathmos.ui.view.BubbleDiamondView
import com.wx.desktop.bathmos.ui.view.BubbleLayout
import com.wx.desktop.bathmos.ui.view.BubbleView
import com.wx.desktop.bathmos.ui.view.DialogBubbleView
import com.wx.desktop.bathmos.ui.view.FeedEffectView
import com.wx.desktop.bathmos.ui.view.HomeBackgroundView
import com.wx.desktop.bathmos.ui.view.HomeDressUpCollectView
import com.wx.desktop.bathmos.ui.view.HomeSpineView
import com.wx.desktop.bathmos.ui.view.HomeTabView
import com.wx.desktop.bathmos.ui.view.IconsRecyclerView
import com.wx.desktop.bathmos.ui.view.NetworkBannerController
import com.wx.desktop.bathmos.ui.view.SpriteStatusView
import com.wx.desktop.bathmos.ui.view.SwitchButton
import com.wx.desktop.bathmos.ui.view.setOnClickListenerWithScaleAnimation
import com.wx.desktop.bathmos.utils.BannerType
import com.wx.desktop.bathmos.utils.BathMosUtils
import com.wx.desktop.bathmos.utils.ShimmerHelper
import com.wx.desktop.bathmos.utils.SocketStateHelper
import com.wx.desktop.bathmos.utils.TaskWallHelper
import com.wx.desktop.bathmos.utils.tarck.HomeElementTrackReporter
import com.wx.desktop.bathmos.utils.tarck.HomeEvents
import com.wx.desktop.bathmos.utils.tarck.HomeTrackUtils
import com.wx.desktop.bathmos.vm.LoadState
import com.wx.desktop.bathmos.vm.ProgressBean
import com.wx.desktop.bathmos.vm.SessionViewModel
import com.wx.desktop.bathmos.vm.SplashViewModel
import com.wx.desktop.bathmos.vm.UserPositionState
import com.wx.desktop.common.appupdate.ForceUpdateDialogManager
import com.wx.desktop.common.bean.WorkRewardSubType
import com.wx.desktop.common.bean.proto.FirstExploreProtoOut
import com.wx.desktop.common.bean.proto.KickPlayerProtoOut
import com.wx.desktop.common.bean.proto.MailListProtoOut
import com.wx.desktop.common.bean.proto.PageIconDataProtoOut
import com.wx.desktop.common.bean.proto.PageIconDetail
import com.wx.desktop.common.bean.proto.RedDetail
import com.wx.desktop.common.bean.proto.RedUpdateProtoOut
import com.wx.desktop.common.bean.proto.ResourceProto
import com.wx.desktop.common.bean.proto.RoleTrainWakeProtoIn
import com.wx.desktop.common.bean.proto.RoleTrainWakeProtoOut
import com.wx.desktop.common.bean.proto.SceneRewardDataProtoOut
import com.wx.desktop.common.bean.proto.SceneRewardProtoOut
import com.wx.desktop.common.bean.proto.TrainStateProtoOut
import com.wx.desktop.common.bean.proto.WorkDrapDetail
import com.wx.desktop.common.bean.proto.WorkItemDetail
import com.wx.desktop.common.util.ThemeQueryApi
import com.wx.desktop.common.view.ExplodeView
import com.wx.desktop.core.bean.EventActionBean
import com.wx.desktop.core.util.ContextUtil
import com.wx.desktop.core.utils.LocalPersistUtils
import com.wx.desktop.core.utils.debounce
import com.wx.desktop.core.web.CommonJsResponse
import com.wx.desktop.core.web.response.CommonWebResponse
import com.wx.desktop.core.webconnector.WebConnectorManager
import com.wx.desktop.core.webconnector.protobuf.CommonMessage
import com.wx.webview.framework.annotation.JsApi
import com.wx.webview.framework.core.IJsApiCallback
import com.wx.webview.framework.core.JsApiObject
import java.util.LinkedHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.Pair
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import unnamed.BubbleManager2
import unnamed.CommonDialog
import unnamed.DelegatingInvoker
import unnamed.DensityUtils
import unnamed.DisplayUtil
import unnamed.FileHelper
import unnamed.FunctionsAdapter
import unnamed.GraphicsHolder
import unnamed.GsonUtil2 as GsonUtil
import unnamed.IntentDataUtil
import unnamed.ListenerDispatcher2
import unnamed.LoadMoreViewFactory
import unnamed.LogUtils
import unnamed.NetworkUtils
import unnamed.SendEventHelper
import unnamed.SocketReconnectGuard
import unnamed.SpUtils
import unnamed.ToastUtil
import unnamed.WallpaperEffectPlayer

/**
 * NativeBathMosFragment's view set-up of another version: getLayoutId() and initView() overrides of a base
 * fragment that inflates getLayoutId() and calls initView() with a rootView (not this tree's
 * AbsBathMosMainFragment), over a libgdx model (GdxSetup), BathMosAudioPlayer and members of the view models
 * that this tree does not hold. The program sets the page up in NativeBathMosFragment.onViewCreated; these
 * members, moved out of the class, stay out of the build (tools/left-out.txt); so does its loadTaskWallUrl.
 */
private abstract class NativeBathMosFragmentInitViewVersion : NativeBathMosFragment() {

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
        viewLifecycleOwner.lifecycleScope.launch {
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
                this,
                it)

        }
        dialogBubbleView = rootView.findViewById(R.id.dialog_bubble_view)
        // 使用Fragment自己的生命周期
        dialogBubbleView?.initWithFragment(this)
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
     * The new task wall's opening in that version: only once the SDK and fm are both logged in
     * (a user-position state of SessionViewModel that this tree does not hold), through getInitData.
     * The program opens it with openTaskWall(url) (OpenTaskWall.kt).
     */
    private suspend fun loadTaskWallUrl(url: String) {
            // The URL is loaded only when both the SDK and fm are logged in. Otherwise the
            // task-wall config is refreshed and this URL is dropped.
            if (sessionViewModel.userPositionState.value is UserPositionState.SdkAndFmLoggedIn) {
                ModuleSharedComponents.logger.i(TAG, "fm 已启动")

                // With no mUserModel the roleId becomes 0.
                val roleId = mUserModel?.getRoleId() ?: 0
                ModuleSharedComponents.logger.i(
                    TAG,
                    "获取的应答 roleId:$roleId"
                )


                getInitData(roleId, url)
            } else {
                sessionViewModel.refreshTaskWallConfig()

                ModuleSharedComponents.logger.i(TAG, "fm 没有启动,fm重新启动…………")
            }
        }

    /**
     * That version's overrides of listener interfaces that this tree's NativeBathMosFragment does not
     * implement (a switch dialog, a dialog-visibility and a bag-dialog listener), and its isGirl.
     */
    override fun onSwitchChanged(dialog: DialogInterface?, id: String?, isOpen: Boolean) {
        TODO("Not yet implemented")
    }
    // 在需要判断性别的地方
    fun isGirl(): Boolean {
        return mUserModel.isGirl()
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

    /**
     * That version's bubble and background-music teardown in onDestroy (BubbleManager2 and
     * BathMosAudioPlayer of that version).
     */
    fun onDestroyTeardown() {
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
    }

    /**
     * That version's onResume and onPause steps for a prefetched login and a treasure-box resource
     * refresh deferred while paused (members of SessionViewModel and
     * TreasureBoxResourceRefreshInterceptor that this tree does not hold).
     */
    fun onResumeResourceRefresh() {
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

    fun onPauseResourceRefresh() {
        treasureBoxResourceRefreshInterceptor.onPause()
    }

    /**
     * That version's observerBubbleBoardMsg(SceneRewardDataProtoOut) (SceneRewardData, the friend
     * fields and DialogBubbleView.updateBathMosRewardDataFromWallPaper, which this tree does not hold).
     */
    private fun observerBubbleBoardMsg(it: SceneRewardDataProtoOut?) {
        ModuleSharedComponents.logger.i(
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

    /**
     * That version's getRoleList override (a base with getRoleList, RoleUtils and WebEvent, which this
     * tree does not hold).
     */
    /**
     *  新版首页调用bath的getRoleList
     */
    internal override fun getRoleList() {
        val content = RoleUtils.getRoleListSetting(mUserModel.spriteManager)
        // A null or empty list sends no callback to the web side.
        if (!content.isNullOrEmpty()) {
            sendEvent(WebEvent(WebEvent.NATIVE_CALL_WEB, "getRoleListCallback", content))
        }
    }
}
