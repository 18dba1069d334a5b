package com.wx.desktop.bathmos.ui.fragment

import android.animation.Animator
import android.animation.AnimatorSet
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.wx.desktop.bathmos.utils.BannerType
import kotlinx.coroutines.launch
import androidx.recyclerview.widget.RecyclerView
import com.misadex.modulecomponent.ModuleSharedComponents
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.wx.desktop.bathmos.bean.LoginUser
import com.wx.desktop.bathmos.interfaces.LiveDataCleanable
import com.wx.desktop.bathmos.js.BathJsInterfaceFacade
import com.wx.desktop.bathmos.logic.TreasureBoxResourceRefreshInterceptor
import com.wx.desktop.bathmos.spritemode.Sprite
import com.wx.desktop.bathmos.spritemode.UserModel
import com.wx.desktop.bathmos.ui.feed.FeedAnimationCoordinator
import com.wx.desktop.bathmos.ui.model.ChildModeViewModel
import com.wx.desktop.bathmos.ui.model.NativeDataModel
import com.wx.desktop.bathmos.ui.model.NativePageViewModel
import com.wx.desktop.bathmos.ui.view.AbnormalStateBubbleView
import com.wx.desktop.bathmos.ui.view.BagView
import com.wx.desktop.bathmos.ui.view.BathMosMainContainer
import com.wx.desktop.bathmos.ui.view.BottomLoadingDialog
import com.wx.desktop.bathmos.ui.view.BubbleDiamondView
import com.wx.desktop.bathmos.ui.view.BubbleLayout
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
import com.wx.desktop.bathmos.utils.tarck.HomeElementTrackReporter
import com.wx.desktop.bathmos.vm.ProgressBean
import com.wx.desktop.bathmos.vm.SessionViewModel
import com.wx.desktop.bathmos.vm.SplashViewModel
import com.wx.desktop.common.bean.proto.KickPlayerProtoOut
import com.wx.desktop.common.bean.proto.PageIconDetail
import com.wx.desktop.core.webconnector.WebConnectorManager
import com.wx.desktop.core.webconnector.protobuf.CommonMessage
import java.util.LinkedHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.Pair
import org.json.JSONException
import org.json.JSONObject
import unnamed.BubbleManager2
import unnamed.CommonDialog
import unnamed.FunctionsAdapter
import unnamed.SpUtils

@NBSInstrumented
class NativeBathMosFragment : AbsBathMosMainFragment(), BagView.ViewChangeListener,
    BagView.BagDialogHelper.OnTouchOutSideListener, View.OnClickListener {

    /**
     * 0 until the game initialisation state changes.
     */
    private var gameIniState = 0 // 初始状态
    private var gameRoleDataState = 0
    private val TAB_HOME = 1
    private var lastTabId = 0 //切换前的tabId

    internal val mUserModel: UserModel by viewModels()
    internal val sessionViewModel: SessionViewModel by activityViewModels()
    private val nativePageViewModel: NativePageViewModel by viewModels()
    private val nativeDataModel: NativeDataModel by viewModels()
    private val splashViewModel: SplashViewModel by activityViewModels()
    private var spriteState = SPRITE_WORKING_STATE
    internal var mRoleId = -1
    internal var isLogin = false
    private var accountID = 0
    /**
     * Used with lastLogoutProcessTime: logouts closer together than 1000 ms are treated as one.
     */
    private val MIN_LOGOUT_INTERVAL_MS = 1000L // 设置一个防抖时间，例如1秒
    private var lastAccountJson: String? = null
    private var lastLogoutProcessTime = 0L

    internal var isPendantRunningStatus = false
    internal var isThemeRunningStatus = false
    internal var isWallpaperRunningStatus = false
    private var mEnergyTv: TextView? = null
    private var mDiamondTv: TextView? = null
    private var mEnergyLayout: ImageView? = null
    private var mDiamondLayout: ImageView? = null
    private var mEnergyIv: View? = null
    private var mExternalLayout: ConstraintLayout? = null
    private var mLoginOrLivingTv: TextView? = null
    private var mLastSubmitTime: Long = 0
    private var mProgressBar: ProgressBar? = null
    private var mPermanentDataList: MutableList<PageIconDetail> = arrayListOf()
    private var mFunctionList: MutableList<PageIconDetail> = arrayListOf()
    private var mPositionList: MutableList<PageIconDetail> = arrayListOf()
    private var mRoleBgState: Int = -1
    /**
     * Must be assigned before first use, or the access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var feedAnimationCoordinator: FeedAnimationCoordinator
    private var mAbnormalView: AbnormalStateBubbleView? = null

    private var layoutSkeleton: View?= null
    private var leftPageIconList:MutableList<PageIconDetail>? = arrayListOf()
    private var mActivitiesRv: IconsRecyclerView? = null
    private var mTabId = 0

    private var isReplaceFragment = false

    private var fragmentOnResume = true

    private var allWebSocketMessageObserver: Observer<CommonMessage>? = null

    private var onKickUserObserver: Observer<KickPlayerProtoOut>? = null

    private var animatorSet: AnimatorSet? = null
    private var animators: List<Animator>? = null

    internal var mIsDownloading: Boolean = false

    private val WALLPAPER_CLOSE_FROM_SETTING_DELAY_TIME = 500L
    private var NOTIFY_H5_REOPEN_LOCKSCREEN_DELAY_TIME = 1000L
    private val CHECK_SWITCH_SHOW_OR_HIDE_DELAY_TIME = 1000L

    private var bagViewItemPosition = -1
    /**
     * Taken when the fragment object is constructed, not when its view is shown.
     */
    private var loginPageTime = System.currentTimeMillis()
    private val treasureBoxResourceRefreshInterceptor = TreasureBoxResourceRefreshInterceptor()

    private var mDownloadingRoleId = -1
    internal var refreshGuideViewId: String = ""
    private val WALLPAPER_OPEN_LOADING_DELAY_MS = 2000L
    private var wallpaperOpenLoadingActive = false
    private var wallpaperOpenLoadingRunnable: Runnable? = null

    private var bagContainer: ViewGroup? = null
    private var bagView: BagView? = null
    private var curBagBean: BagView.BagBean? = null
    private var bottomLoadingDialog: BottomLoadingDialog? = null
    internal var bubbleLayout: BubbleLayout? = null
    private var bubbleLayoutVisibilityChangedByTabSwitch = false
    internal var bubbleRecycler: BubbleManager2? = null
    private var bubbleViewDiamond: BubbleDiamondView? = null
    private var currentSprite: Sprite? = null
    private var exploreAnimationFl: ViewGroup? = null
    private var ivExploreAnimation: ImageView? = null
    private var feedView: FeedEffectView? = null
    private var homeBackgroundView: HomeBackgroundView? = null
    private var homeElementTrackReporter: HomeElementTrackReporter? = null
    private var homeSpineView: HomeSpineView? = null
    private var homeTabView: HomeTabView? = null
    private var imgHomeBack: ImageView? = null
    private var tvHomeBack: TextView? = null
    private var layoutBack: ConstraintLayout? = null
    private var layoutGachaponMachineRoot: View? = null
    private var layoutTask: View? = null
    private var tvTaskRed: TextView? = null
    private var topDiamondImageView: ImageView? = null
    private var spriteStatusView: SpriteStatusView? = null

    private var isDiamondRewardWaitingResourceSync = false
    private var isGuide = false
    private var isOnCreateToast = false
    private var isParseResFileSuccess = false
    private var isResumedAlready = false
    private var isTreasureBoxComplete = false
    private var isWorkClickSpineShow = false

    private var mBackgroundTime: Long = 0
    private var mDifferentTime: Long = 0
    private var mCanCallH5Js = false
    private var mCollectLayout: HomeDressUpCollectView? = null
    internal var mDownloadPb: ConstraintLayout? = null
    private var mFunctionsAdapter: FunctionsAdapter? = null
    private var mFunctionsRv: RecyclerView? = null
    private var mJsInterface: BathJsInterfaceFacade? = null
    private var mNetworkBannerController: NetworkBannerController? = null
    private var mainContainer: BathMosMainContainer? = null
    private var networkErrorDialog: CommonDialog? = null

    internal var mPendantLayout: ConstraintLayout? = null
    internal var mPendantSwitch: SwitchButton? = null
    internal var pendantSwitchText: TextView? = null
    internal var mThemeLayout: ConstraintLayout? = null
    internal var mThemeSwitch: SwitchButton? = null
    internal var themeSwitchText: TextView? = null
    internal var mWallpaperLayout: ConstraintLayout? = null
    internal var mWallpaperSwitch: SwitchButton? = null
    private var wallPaperSwitchText: TextView? = null

    /**
     * Copy-on-write means iteration sees a snapshot, so adds from another thread do not throw
     * ConcurrentModificationException during a loop.
     */
    private val webSocketList: CopyOnWriteArrayList<Pair<Short, ByteArray>> = CopyOnWriteArrayList<Pair<Short, ByteArray>>()

    /**
     * Reacts to account JSON. Empty input is ignored. A non-zero accountID runs the login path
     * (socket, data load, bag items), and anything else tears down the logged-in UI.
     */
    private val accountObserver: Observer<String> = object : Observer<String> {
            override fun onChanged(dataJson: String) {
                // this is the observer object here, not the fragment, so the logged hashCode
                // differs from the one passed to createSocket.
                ModuleSharedComponents.logger.i(TAG, "accountObserver onChanged. hashCode:" + this.hashCode())
                if (TextUtils.isEmpty(dataJson)) {
                    return
                }

                // 避免重复处理同一个状态更新
                if (lastAccountJson == dataJson) {
                    ModuleSharedComponents.logger.d(TAG, "accountObserver: 值未变化，跳过重复处理")
                    return
                }

                lastAccountJson = dataJson
                try {
                    val loginObject = JSONObject(dataJson)
                    accountID = loginObject.optInt("accountID")
                    // A missing "accountID" reads as 0, so {"accountID":123} counts as logged in
                    // and {} counts as logged out.
                    isLogin = accountID != 0
                } catch (e: JSONException) {
                    ModuleSharedComponents.logger.e(TAG, "accountObserver parse failed", e)
                }
                ModuleSharedComponents.logger.i(TAG, "accountObserver isLogin:$isLogin")
                LoginUser.onUserChanged()
                if (isLogin) {
                    sessionViewModel.getBathLoadTracker().splashFragmentLoginTime = System.currentTimeMillis()
                    // 登录超时检测
                    mHandler.removeMessages(8)
                    sessionViewModel.loginPanelShownLiveData.value = false
                    mLoginOrLivingTv?.visibility = View.GONE
                    sessionViewModel.mProgressLiveData.postValue(ProgressBean("", false, false))
                    childModeViewModel.checkChildAccountStatus(800L)
                    // The old connection is destroyed before executeTaskWebSocket creates a new
                    // socket, so one account's socket is never reused for the next.
                    WebConnectorManager.instance().destroy("登录onChanged")

                    // 登录成功后关闭数据接受
                    LoginUser.unRegisterDataReceiver()
                    mUserModel.unRegisterDataReceiver()
                    // isLogin is already true at this point, so the socket is always created on
                    // this path.
                    executeTaskWebSocket()
                    // A new login clears the earlier H5 load failure.
                    isH5LoadFailed = false

                    // Both branches only log. loadData runs in either case.
                    if (isColdStart()) {
                        ModuleSharedComponents.logger.i(TAG, "accountObserver: 冷启动，Splash正在显示，跳过显示 BottomLoadingDialog")
                    } else {
                        ModuleSharedComponents.logger.i(TAG, "accountObserver: 运行时账号变更，显示 BottomLoadingDialog")
                    }
                    ModuleSharedComponents.logger.i(TAG, "accountObserver: 冷启动，显示底部loading")
                    loadData()
                    //初始化拿背包
                    mUserModel.getCurrentUserBagItems(true, SpUtils.getRoleID())
                } else {
                    ModuleSharedComponents.logger.i(TAG, "accountObserver: 登录失败或未登录，关闭底部loading")
                    // Logged out, so no loading indicator should stay on screen.
                    bottomLoadingDialog?.dismiss()
                    sessionViewModel.mProgressLiveData.postValue(ProgressBean("", false, false))
                    // 登录失败或未登录的情况
                    updateLoginOrLivingText()
                    mFunctionsAdapter?.clearAdapter()
                    mActivitiesRv?.onAdapterDestroy()
                    mUserModel.spriteManager.clearAllSprite()
                    mUserModel.unRegisterDataReceiver()

                    LoginUser.unRegisterDataReceiver()
                    // Config is reloaded for the logged-out state after data receivers are
                    // dropped.
                    nativePageViewModel.loadConfigData()

                    // 移除所有Handler消息
                    mHandler.removeCallbacksAndMessages(null)

                    removeLoginViews()
                    bubbleViewDiamond?.visibility = View.INVISIBLE
                    bubbleViewDiamond?.stopBubbleDiamondAnima()
                }
            }

            // Does nothing when logged out. Records that a socket was requested, keyed by the
            // fragment's hashCode.
            private fun executeTaskWebSocket() {
                if (isLogin) {
                    ModuleSharedComponents.logger.i(TAG, "exexute task websocket")
                    isHasCreateSocket = true
                    sessionViewModel.createSocket(this@NativeBathMosFragment.hashCode())
                }
            }
        }

    private var dialogBubbleView: DialogBubbleView? = null


    private var isHasCreateSocket = false

    /**
     * LinkedHashMap keeps insertion order, so iteration follows the order entries were put in.
     */
    private val wallpaperDataMap: MutableMap<Int, List<ImageView>> = LinkedHashMap()
    private var childModeRestrictDialog: Dialog? = null

    private val childModeViewModel: ChildModeViewModel by viewModels()

    companion object {
        const val TAG = "NativeBathMosFragment"
        private const val TRACK_DATA_WAIT_TIMEOUT = 3000L
        private const val H5_LOAD_TIMEOUT = 101
        // 10_000 ms is 10 seconds.
        private const val TREASURE_BOX_CLAIM_TIMEOUT_DELAY = 10_000L
        private const val TREASURE_BOX_CLAIM_TIMEOUT = 102
        const val SPRITE_DEFAULT_STATE = -1
        // 2 marks the working state and 1 the non-working state. -1 means no state.
        const val SPRITE_WORKING_STATE = 2//工作状态
        private const val SPRITE_NORMAL_STATE = 1//非工作状态

        // Arguments are set to an empty Bundle, so they are never null for instances made here.
        fun createNativeBathMosMainFragment() = NativeBathMosFragment().also {
            it.arguments = Bundle()
        }

        // 30000 ms is 30 seconds.
        private const val LOGIN_TIMEOUT_DELAY = 30000L // 登录超时时长（毫秒）
        // Message ids 7, 8, 9, 101 and 102 share one handler, so they must stay distinct.
        private const val SHOW_OLD_STATE_SPINE = 7
        private const val LOGIN_TIMEOUT = 8
        private const val HOME_EXPOSURE = 9
    }

    private var spriteCleaner: LiveDataCleanable? = null

    private var isH5LoadFailed: Boolean = false
    internal var hasCheckedLoadFinish: Boolean = false

    /**
     * 网络状态变化，更新 banner 显示
     */
    fun onNetworkStatusChanged(type: BannerType) {
        // The work runs in lifecycleScope, so it is cancelled once the fragment is destroyed.
        lifecycleScope.launch {
            mNetworkBannerController?.updateStatus(type)
            // 网络类型为 NORMAL 且 WebSocket 未连接时，执行重连
            if (type == BannerType.NORMAL && !WebConnectorManager.instance().isConnected()) {
                ModuleSharedComponents.logger.i(TAG, "onNetworkStatusChanged NORMAL -> reconnect")
                WebConnectorManager.instance().reconnect()
            }
        }
    }
}
