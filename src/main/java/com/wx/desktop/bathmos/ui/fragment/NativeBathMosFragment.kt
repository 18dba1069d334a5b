/*
 * Drives the native BathMos home screen. It binds the host sprite, its spine animation, status
 * texts, reward bubbles, bag bar, resource counters and the pendant, theme and wallpaper switches
 * to the fragment and activity view models, and relays socket traffic and window requests to the
 * H5 page held by the parent fragment. Login is the pivot: accountObserver parses the account
 * JSON, and on sign-in loadData registers receivers, opens the socket and binds the session
 * observers, while handlerLogout, showLoginButton and showNoDataView take the screen back down.
 * Socket messages that arrive before H5 has loaded, or while paused, are queued in webSocketList
 * and flushed by sendCacheSocketMessage. Delayed work runs through mHandler by message code, and
 * onEvent plus the JS API entry points feed in the rest.
 */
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
import com.wx.desktop.common.bean.RoleType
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
import com.wx.desktop.bathmos.vm.LoadState
import com.wx.desktop.bathmos.vm.ProgressBean
import com.wx.desktop.bathmos.vm.SessionViewModel
import com.wx.desktop.bathmos.vm.SplashViewModel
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
import unnamed.DisplayUtils
import unnamed.DisplayUtil
import unnamed.FileCheckUtil
import unnamed.FunctionsAdapter
import unnamed.GsonUtil2 as GsonUtil
import unnamed.IntentDataUtil
import unnamed.ListenerDispatcher2
import unnamed.LogUtils
import unnamed.NetworkUtils
import unnamed.SendEventHelper
import unnamed.SocketReconnectGuard
import unnamed.SpUtils
import unnamed.ToastUtil
import unnamed.WallpaperEffectPlayer

/**
 * 浴缸mos主页面；新原生搭建的首页界面。
 *
 * Home page fragment that wires the sprite status, bubbles, bag bar, tab view and loading dialog
 * to the shared page view model. It also reacts to fragment results for logout, the socket check
 * and role id changes. It routes clicks for the home elements and owns the WebSocket and
 * kick-user observers, which are released in onDestroy.
 */
@NBSInstrumented
class NativeBathMosFragment : AbsBathMosMainFragment(), BagView.ViewChangeListener,
    BagView.BagDialogHelper.OnTouchOutSideListener, View.OnClickListener {

    /**
     * Starts at 0 before any config-table result. The gameIniLiveData observer sets it to 1 on
     * success and 2 on failure, and hands it to spriteStatusView each time.
     */
    private var gameIniState = 0 // 初始状态
    /**
     * Uses the same 0/1/2 scheme for the role data table, set by the gameRoleLiveData observer. It
     * goes back to 0 on a role switch, in showLoginButton and in showNoDataView, and a value of 1
     * also asks for a home exposure.
     */
    private var gameRoleDataState = 0
    /**
     * The tab index treated as home in changeTab events. Several checks also count mTabId 0 (no
     * tab event yet) as home.
     */
    private val TAB_HOME = 1
    /**
     * The tab the user last left for another tab. It is reported with the home exposure event
     * (message 9), and checkSendWebSocket sets it to TAB_HOME the first time the page finishes
     * loading.
     */
    private var lastTabId = 0 //切换前的tabId

    internal val mUserModel: UserModel by viewModels()
    /**
     * The activity-scoped models share session state such as login, socket, progress dialog and
     * splash timeout with the host activity. The models declared with viewModels() belong to this
     * fragment only.
     */
    internal val sessionViewModel: SessionViewModel by activityViewModels()
    internal val nativePageViewModel: NativePageViewModel by viewModels()
    internal val nativeDataModel: NativeDataModel by viewModels()
    private val splashViewModel: SplashViewModel by activityViewModels()
    /**
     * The last behaviour state of the displayed sprite, compared against SpriteState values. It
     * starts as working and is overwritten by train-state and behaviour observers. It decides the
     * background, the talk bubble and which spine is requested.
     */
    private var spriteState = SPRITE_WORKING_STATE
    /**
     * Stays -1 until a host sprite is observed and is set to 0 by the signed-out screens. The
     * roleId property falls back to stored ids whenever it is -1 or 0.
     */
    internal var mRoleId = -1
    /**
     * Set only from accountID in accountObserver (non-zero means signed in) and cleared by
     * handlerLogout. Most observers and click handlers return early while it is false.
     */
    internal var isLogin = false
    private var accountID = 0
    /**
     * A logout result arriving within this many milliseconds of the last one handled is dropped by
     * the account_logout listener in initView.
     */
    private val MIN_LOGOUT_INTERVAL_MS = 1000L // 设置一个防抖时间，例如1秒
    /**
     * The last account JSON handled, so that a LiveData redelivery of the same string, for example
     * after re-observing, is skipped.
     */
    private var lastAccountJson: String? = null
    /**
     * Wall-clock time of the last handled logout. The value 0 means none yet, which always lets
     * the first logout through.
     */
    private var lastLogoutProcessTime = 0L

    /**
     * These three are snapshots written at the end of each completed switchShowOrHide run and sent
     * with the home exposure event. Nothing reads them back to drive the switches.
     */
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
    /**
     * Elapsed-realtime of the last openJsWindow call that went through. Calls closer than the
     * debounce window are dropped without moving it, so the window is always measured from the
     * last accepted call.
     */
    private var mLastSubmitTime: Long = 0
    private var mProgressBar: ProgressBar? = null
    /**
     * The fixed entries of the permanent function list: always the bag entry ("2-1", type 1), plus
     * the message entry ("1-1", type 2) once any mail exists. The same list object is given to
     * FunctionsAdapter and searched by getPositionFromFunctionList.
     */
    private var mPermanentDataList: MutableList<PageIconDetail> = arrayListOf()
    private var mFunctionList: MutableList<PageIconDetail> = arrayListOf()
    private var mPositionList: MutableList<PageIconDetail> = arrayListOf()
    /**
     * The behaviour state last delivered by the current sprite's behaviorState LiveData. It stays
     * -1 until one arrives, which getCurrentRoleStatus reports as -1.
     */
    private var mRoleBgState: Int = -1
    private lateinit var feedAnimationCoordinator: FeedAnimationCoordinator
    private var mAbnormalView: AbnormalStateBubbleView? = null

    /**
     * Skeleton placeholder shown on a splash timeout while H5 has not loaded. It is hidden by the
     * h5_load_finish event, by message 101 and when the view is destroyed.
     */
    private var layoutSkeleton: View?= null
    /**
     * Left-side special icons collected from specialIconData pushes. They are passed to the
     * explore bubble together with isParseResFileSuccess.
     */
    private var leftPageIconList:MutableList<PageIconDetail>? = arrayListOf()
    private var mActivitiesRv: IconsRecyclerView? = null
    /**
     * Tab index from the latest changeTab event. It stays 0 until the first event, and
     * checkSendWebSocket turns 0 into TAB_HOME once the page loads.
     */
    private var mTabId = 0

    private var isReplaceFragment = false

    /**
     * True between onResume and onPause. While it is false, incoming socket messages are queued
     * instead of being sent to H5.
     */
    private var fragmentOnResume = true

    /**
     * Kept so the same instance can be removed later. It is registered with observeForever, so it
     * would otherwise outlive the view.
     */
    private var allWebSocketMessageObserver: Observer<CommonMessage>? = null

    /**
     * Built anew on every loadData call. The previous one is removed from kickUserLiveData first,
     * so only one kick handler stays registered.
     */
    private var onKickUserObserver: Observer<KickPlayerProtoOut?>? = null

    // onKickUser() hands out a new LiveData on each call, so the one observed is kept to remove
    // the observer from it again.
    private var kickUserLiveData: LiveData<KickPlayerProtoOut>? = null

    /**
     * The sequential wallpaper-reward fly animation started in showSpriteToastTip.
     * clearWallpaperAnimator ends and drops it on pause, on a sprite change and on the signed-out
     * screens.
     */
    private var animatorSet: AnimatorSet? = null
    private var animators: List<Animator>? = null

    /**
     * Set while download_progress_notify events arrive. It is cleared by download_Files_Finished
     * and by handlerLogout.
     */
    internal var mIsDownloading: Boolean = false

    /**
     * Delay before the switches are re-checked after the pendant or wallpaper is changed from a
     * settings screen.
     */
    private val WALLPAPER_CLOSE_FROM_SETTING_DELAY_TIME = 500L
    private var NOTIFY_H5_REOPEN_LOCKSCREEN_DELAY_TIME = 1000L
    private val CHECK_SWITCH_SHOW_OR_HIDE_DELAY_TIME = 1000L

    /**
     * Bag item index last requested through getViewLocation. performViewClick reuses it to click
     * that same bag item.
     */
    private var bagViewItemPosition = -1
    private var loginPageTime = System.currentTimeMillis()
    /**
     * Holds back energy and diamond updates while a treasure-box claim plays, so the counters
     * don't jump before the diamonds land. It is fed by sync_treasure_box_state, by resource
     * updates and by the end of the fly animation.
     */
    private val treasureBoxResourceRefreshInterceptor = TreasureBoxResourceRefreshInterceptor()

    /**
     * Role of the last download progress event. While it is still -1, download_Files_Finished
     * leaves the progress bar as it is.
     */
    private var mDownloadingRoleId = -1
    /**
     * View id that H5 last asked getViewLocation to locate. onSysBottomHeightChanged clears it
     * after one AndroidBtnChange notice, and switchShowOrHide checks it before hiding a switch
     * that a guide points at.
     */
    internal var refreshGuideViewId: String = ""
    /**
     * How long the apply-theme progress stays up after startWallpaperOpenLoadingAndPause before it
     * clears itself.
     */
    private val WALLPAPER_OPEN_LOADING_DELAY_MS = 2000L
    private var wallpaperOpenLoadingActive = false
    /**
     * The pending auto-clear task, kept so that cancelWallpaperOpenLoading can remove it from
     * mHandler.
     */
    private var wallpaperOpenLoadingRunnable: Runnable? = null

    private var bagContainer: ViewGroup? = null
    private var bagView: BagView? = null
    /**
     * The bag item the user tried to feed with none left. purchase_props_complete feeds this item
     * once the purchase goes through.
     */
    private var curBagBean: BagView.BagItemBean? = null
    /**
     * Dismissed by checkAndHideLoading and on the signed-out path of accountObserver. Its back key
     * closes the whole activity.
     */
    private var bottomLoadingDialog: BottomLoadingDialog? = null
    internal var bubbleLayout: BubbleLayout? = null
        private set
    /**
     * Marks that bubbleLayout was hidden by a pause or a tab switch, so resumeAnimationsAndPlayer
     * shows it again only when it was hidden that way.
     */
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

    /**
     * Set when a diamond-bubble claim starts. It is cleared by the resource sync result, by a
     * cancelled fly animation or by logout, and while it is true further claims are ignored.
     */
    private var isDiamondRewardWaitingResourceSync = false
    /**
     * Set by getViewLocation. The next openJsWindow with params adds "isGuide": true to them and
     * then clears it.
     */
    private var isGuide = false
    private var isOnCreateToast = false
    /**
     * Result of the resource version check. It is passed to the explore bubble, which uses it to
     * decide what it shows.
     */
    private var isParseResFileSuccess = false
    /**
     * False only before the first onResume. From the second resume on, any delayLoader tasks still
     * pending are run at once.
     */
    private var isResumedAlready = false
    /**
     * Set by the treasureBoxAnimationComplete event. It is consumed by
     * treasureBoxCompleteAndPlayAnimation and reset by the claim timeout or the end of the fly
     * animation.
     */
    private var isTreasureBoxComplete = false
    /**
     * True while a work-click spine is playing, so repeated clicks don't restart it. Message 7 and
     * a sprite change clear it.
     */
    private var isWorkClickSpineShow = false

    private var mBackgroundTime: Long = 0
    private var mDifferentTime: Long = 0
    /**
     * True after h5_load_finish and false after h5_fail. onLoadTimeOut shows the skeleton only
     * while it is false.
     */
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
     * Socket messages, as (code, body), held until H5 can take them. A copy-on-write list lets
     * sendCacheSocketMessage iterate a stable snapshot while the observer keeps adding.
     */
    private val webSocketList: CopyOnWriteArrayList<Pair<Short, ByteArray>> = CopyOnWriteArrayList<Pair<Short, ByteArray>>()

    /**
     * Reacts to each serverInfo JSON: a non-zero accountID starts the signed-in path, and anything
     * else resets the page to the signed-out state. The same instance is removed and re-added from
     * several methods, which is why it lives in a field rather than in one observe call.
     */
    private val accountObserver: Observer<String> = object : Observer<String> {
            override fun onChanged(dataJson: String) {
                ModuleSharedComponents.logger.i(TAG, "accountObserver onChanged. hashCode:" + this.hashCode())
                // An empty JSON is ignored without touching lastAccountJson.
                if (TextUtils.isEmpty(dataJson)) {
                    return
                }

                // 避免重复处理同一个状态更新
                if (lastAccountJson == dataJson) {
                    ModuleSharedComponents.logger.d(TAG, "accountObserver: 值未变化，跳过重复处理")
                    return
                }

                // Recorded before parsing, so a string that fails to parse is not retried when it
                // is redelivered. On a parse failure accountID and isLogin keep their old values.
                // A JSON such as {"accountID":0}, or one with no accountID at all, gives 0 and
                // takes the signed-out branch.
                lastAccountJson = dataJson
                try {
                    val loginObject = JSONObject(dataJson)
                    accountID = loginObject.optInt("accountID")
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
                    // The child-account check runs 800 ms later, and its result reaches the
                    // childRestrictState observer set up in initChildModeObserver.
                    childModeViewModel.checkChildAccountStatus(800L)
                    // The old connection is torn down and the data receivers dropped first.
                    // executeTaskWebSocket then recreates the socket under this fragment's
                    // hashCode.
                    WebConnectorManager.instance().destroy("登录onChanged")

                    // 登录成功后关闭数据接受
                    LoginUser.unRegisterDataReceiver()
                    mUserModel.unRegisterDataReceiver()
                    executeTaskWebSocket()
                    isH5LoadFailed = false

                    if (isColdStart) {
                        ModuleSharedComponents.logger.i(TAG, "accountObserver: 冷启动，Splash正在显示，跳过显示 BottomLoadingDialog")
                    } else {
                        ModuleSharedComponents.logger.i(TAG, "accountObserver: 运行时账号变更，显示 BottomLoadingDialog")
                    }
                    ModuleSharedComponents.logger.i(TAG, "accountObserver: 冷启动，显示底部loading")
                    // loadData binds this session's observers and receivers. It runs after isLogin
                    // is already true, which the role sync at its end depends on.
                    loadData()
                    //初始化拿背包
                    mUserModel.getCurrentUserBagItems(true, SpUtils.getRoleID())
                } else {
                    ModuleSharedComponents.logger.i(TAG, "accountObserver: 登录失败或未登录，关闭底部loading")
                    bottomLoadingDialog?.dismiss()
                    sessionViewModel.mProgressLiveData.postValue(ProgressBean("", false, false))
                    // 登录失败或未登录的情况
                    updateLoginOrLivingText()
                    mFunctionsAdapter?.clearAdapter()
                    mActivitiesRv?.onAdapterDestroy()
                    mUserModel.spriteManager.clearAllSprite()
                    mUserModel.unRegisterDataReceiver()

                    LoginUser.unRegisterDataReceiver()
                    // Config data is still requested in the signed-out state.
                    nativePageViewModel.loadConfigData()

                    // 移除所有Handler消息
                    mHandler.removeCallbacksAndMessages(null)

                    // All handler messages were removed above, so no pending login timeout,
                    // exposure or spine restore fires on the signed-out screen.
                    removeLoginViews()
                    bubbleViewDiamond?.visibility = View.INVISIBLE
                    bubbleViewDiamond?.stopBubbleDiamondAnima()
                }
            }

            // Sets isHasCreateSocket, which later lets onResume reconnect a dropped socket and
            // lets checkSelfConnectAndConnectSelf take the connection back.
            private fun executeTaskWebSocket() {
                if (isLogin) {
                    ModuleSharedComponents.logger.i(TAG, "exexute task websocket")
                    isHasCreateSocket = true
                    sessionViewModel.createSocket(this@NativeBathMosFragment.hashCode())
                }
            }
        }

    private var dialogBubbleView: DialogBubbleView? = null


    /**
     * True once this fragment has asked for a socket. It gates the reconnect in onResume and the
     * ownership check in checkSelfConnectAndConnectSelf.
     */
    private var isHasCreateSocket = false

    /**
     * Insertion-ordered map passed to prepareRewardWallpaperAnimation when the wallpaper bubble is
     * claimed.
     */
    private val wallpaperDataMap: MutableMap<Int, List<ImageView>> = LinkedHashMap()
    private var childModeRestrictDialog: Dialog? = null

    private val childModeViewModel: ChildModeViewModel by viewModels()

    companion object {
        const val TAG = "NativeBathMosFragment"
        private const val TRACK_DATA_WAIT_TIMEOUT = 3000L
        // Handler code for the H5 load timeout. The same value 101 is written as a literal in
        // onLoadTimeOut, the h5_load_finish event and handleMessage.
        private const val H5_LOAD_TIMEOUT = 101
        private const val TREASURE_BOX_CLAIM_TIMEOUT_DELAY = 10_000L
        // Handler code for the treasure-box claim timeout. startTreasureBoxClaimTimeout posts it
        // 10 s (TREASURE_BOX_CLAIM_TIMEOUT_DELAY) after a box enters state 1.
        private const val TREASURE_BOX_CLAIM_TIMEOUT = 102
        // Role status values used for the background and exposure: -1 means unknown, 2 working and
        // 1 anything else. currentRoleStatus maps spriteState onto them.
        const val SPRITE_DEFAULT_STATE = -1
        const val SPRITE_WORKING_STATE = 2//工作状态
        private const val SPRITE_NORMAL_STATE = 1//非工作状态
        // Height of the gachapon machine entry, in dp (updateGachaponMachineBottomMargin).
        private const val GACHAPON_MACHINE_HEIGHT = 48

        // Always attaches an empty argument bundle.
        fun createNativeBathMosMainFragment() = NativeBathMosFragment().also {
            it.arguments = Bundle()
        }

        /**
         * The reply to the explore bubble's wake request (DelegatingInvoker mode 2 calls this with
         * the sprite name it holds).
         */
        /**
         * A click on the permanent function list (ListenerDispatcher2 type 14 calls this).
         */
        @JvmStatic
        fun permanentIconDetail(fragment: NativeBathMosFragment, detail: PageIconDetail) =
            fragment.onPermanentFunctionClick(detail)

        @JvmStatic
        fun handleExploreBubbleClicked(
            fragment: NativeBathMosFragment, spriteName: String, out: RoleTrainWakeProtoOut?, code: Int
        ) = fragment.onExploreBubbleWakeResult(spriteName, out, code)

        // 30 s, the same value as the 30000 literal used to arm message 8 when the sign-in text is
        // tapped.
        private const val LOGIN_TIMEOUT_DELAY = 30000L // 登录超时时长（毫秒）
        // Handler message codes that appear elsewhere as literals: 7 restores the state spine
        // after a work click, 8 is the login timeout and 9 fires the home exposure event.
        private const val SHOW_OLD_STATE_SPINE = 7
        private const val LOGIN_TIMEOUT = 8
        private const val HOME_EXPOSURE = 9

        // Runs on each host sprite change. A null sprite resets the page to the no-data view, and
        // a change while signed out is ignored. Otherwise role-specific state is cleared on a role
        // switch, and the UI is rebound to the new sprite after the old sprite's observers are
        // removed.
        private fun onSpriteHostObserved(fragment: NativeBathMosFragment, spriteCleaner: Sprite?) {
            ModuleSharedComponents.logger.i(TAG, "spriteHost observe 精灵切换: $spriteCleaner")
            // Cancels a pending restore of the old state spine, and the spine view's own message
            // 8, before the new sprite is drawn.
            fragment.removeMessages(7)
            fragment.homeSpineView?.removeMessages(8)
            fragment.isWorkClickSpineShow = false
            fragment.nativePageViewModel.clearIdleSpineDisposable()
            // Without a sprite the queued states and feed tracking are dropped so that nothing
            // plays on the empty screen.
            if (spriteCleaner == null) {
                ModuleSharedComponents.logger.e(TAG, "spriteHost observe 精灵为空")
                fragment.nativePageViewModel.pendingStateQueue.clear()
                fragment.feedAnimationCoordinator.clearTracking("精灵数据为空")
                fragment.showNoDataView()
                return
            }
            if (!fragment.isLogin) {
                ModuleSharedComponents.logger.i(TAG, "spriteHost observe 用户已退出登录，忽略精灵更新")
                return
            }
            fragment.dialogBubbleView?.resetLoggedOutFlag()
            fragment.homeBackgroundView?.resetNoDataBackgroundFlag()
            // Read before the stored train role id is overwritten on the next line, so it still
            // reflects the previous role: mRoleId, or the stored ids when mRoleId is -1 or 0.
            val oldRoleId = fragment.roleId
            SpUtils.setCurrentTrainRoleId(spriteCleaner.roleId)
            // 角色切换：清空状态更新队列
            if (oldRoleId != spriteCleaner.roleId) {
                // On a real role switch, the previous role's state queue, dialog bubbles, feed
                // tracking and spine are cleared so none of them play for the new role.
                fragment.gameRoleDataState = 0
                SpineRoleDataUtil.getInstance().clearState()
                fragment.dialogBubbleView?.clearDialogBubble(false)
                fragment.nativePageViewModel.pendingStateQueue.clear()
                fragment.feedAnimationCoordinator.clearTracking("角色切换，oldRoleId=${oldRoleId}，newRoleId=${spriteCleaner.roleId}")
                ModuleSharedComponents.logger.i(TAG, "角色切换：清空状态更新队列和动画标志，oldRoleId=${oldRoleId}, newRoleId=${spriteCleaner.roleId}")
                // 角色切换时，清理动画
                fragment.homeSpineView?.clearSpine()
            }
            fragment.syncPendantRoleIfNeeded(spriteCleaner.roleId, "bathMos spriteHost role sync")

            fragment.mRoleId = spriteCleaner.roleId

            // A lambda rather than a value, so the sprite always asks the fragment for the role
            // that is current when it is called.
            spriteCleaner.currentRoleIdProvider = { fragment.roleId }
            fragment.updateCollectLayoutVisibility(fragment.mRoleId.toString())

            fragment.nativePageViewModel.loadConfigData()
            fragment.handleSwitchShowOrHide("spriteHost.observe")

            // 先移除旧 sprite 的 observer
            fragment.spriteCleaner?.clearLiveDataObserver(fragment.viewLifecycleOwner)
            // Swapped only after the old sprite's LiveData observers were removed on the line
            // above. updateUI compares against this field to ignore state text from an older
            // sprite.
            fragment.spriteCleaner = spriteCleaner
            // 更新 UI
            fragment.getRoleBg(spriteCleaner)
            // getRoleBg, updateUI and updateSpine each attach new observers to this sprite under
            // viewLifecycleOwner.
            fragment.updateUI(spriteCleaner)
            fragment.updateSpine(spriteCleaner)

            fragment.clearWallpaperAnimator()

            ModuleSharedComponents.logger.i(TAG, "update sprite finish")

            //后台同步数据
            fragment.lifecycleScope.launch(Dispatchers.IO) {
                // Runs on an IO coroutine and is not awaited before the bubble refresh below.
                updateSpriteRoleTheme(spriteCleaner)
            }
            // Refreshes the daily supply bubble for the middle position.
            fragment.updateBubbleSceneReward(SpriteTrainLocal.MIDDLE.value)

            //clear login or living view
            fragment.mLoginOrLivingTv?.visibility = View.GONE
            fragment.lifecycleScope.launch {
                fragment.refreshPendentSwitchText()
            }
        }

        private fun onSpineDataObserved(fragment: NativeBathMosFragment, info: SpineDataInfo) {
            ModuleSharedComponents.logger.i(TAG, "spineData变化 $info")
            val dataRoleId = info.roleId
            val currentRoleId = fragment.roleId

            // Spine data is applied only when its roleId matches the current role, so a late reply
            // for a previous role is dropped.
            if (dataRoleId != currentRoleId) {
                ModuleSharedComponents.logger.i(TAG, "动画返回的dataRoleId：$dataRoleId,当前入住的id:$currentRoleId")
                return
            }

            val animationData = info.animationData
            // The feed coordinator sees the data before the spine view plays it.
            fragment.feedAnimationCoordinator.onSpineDataObserved(animationData, info.islLoop)
            val spine = fragment.homeSpineView
            if(spine != null){
                spine.showOrUpdateSpine(animationData, info.islLoop,fragment.roleId,fragment.isLogin,info.playCount)
            }else{
                ModuleSharedComponents.logger.e(TAG,"homeSpineView为空")
            }
        }

        // A socket message is forwarded to H5 only when the page has loaded and the fragment is
        // resumed; otherwise it is queued in webSocketList for sendCacheSocketMessage. For
        // example, a message that arrives while paused goes into the list and is sent on the next
        // onResume.
        private fun onCommonMessageReceived(fragment: NativeBathMosFragment, message: CommonMessage?) {
            message?.let {
                if (fragment.isLoadFinish) {
                    if (fragment.fragmentOnResume) {
                        fragment.bathMosJsObserver.sendWebSocketMessage(it.code, it.body)
                    } else {
                        fragment.webSocketList.add(Pair(it.code, it.body))
                    }
                } else {
                    fragment.webSocketList.add(Pair(it.code, it.body))
                }

                // 登录完成后，补发缓存的 deeplink action
                if (it.code.toInt() == 4) {
                    // Per the log, code 4 is the login-over notice. A deeplink action held by the
                    // session is then replayed to H5 once and cleared.
                    ModuleSharedComponents.logger.i(TAG, "收到USER_LOGIN_OVER，尝试补发缓存deeplink")
                    val cached = fragment.sessionViewModel.consumePendingDeeplinkAction()
                    if (cached != null) {
                        fragment.bathMosJsObserver.onExternalMessage(cached)
                        fragment.sessionViewModel.clearPendingDeeplinkAction()
                    }
                }
            }
        }

        // Plays the work-click spine only on the first click, then re-arms message 7 for 2 s. Each
        // further click pushes the restore back, so clicks at 0 s and 1.5 s restore the previous
        // spine at 3.5 s.
        private fun onWorkClickSpineData(fragment: NativeBathMosFragment, data: com.wx.desktop.bathmos.bean.SpineAnimationData?) {
            if (data == null) return
            if (!fragment.isWorkClickSpineShow) {
                fragment.isWorkClickSpineShow = true
                fragment.homeSpineView?.showOrUpdateSpine(data, true,fragment.roleId,fragment.isLogin)
            }
            fragment.homeBackgroundView?.removeWorkCallback()
            fragment.mHandler.removeMessages(7)
            fragment.mHandler.sendEmptyMessageDelayed(7, 2000L)
        }

        private fun onSpriteStateBubbles(fragment: NativeBathMosFragment, list: MutableList<DialogBubbleItem>?) {
            fragment.dialogBubbleView?.showSpriteStateBubble(list!!)
        }

        private fun onUseItemBubble(fragment: NativeBathMosFragment, item: DialogBubbleItem?) {
            fragment.showUseItemDialogBubble(item)
        }

        // Only a positive diamond count flies from the spine to the top diamond icon.
        private fun onFirstExploreDiamonds(fragment: NativeBathMosFragment, out: FirstExploreProtoOut?) {
            if (out != null && out.diamonds > 0) {
                fragment.spineCenterFlyDestination(out.diamonds, fragment.topDiamondImageView)
            }
        }

        // A true value schedules message 9 with arg1 0, which handleMessage reports as not active,
        // 2 s later. This happens only on the home tab (index 0 or 1) and only when the sprite has
        // a non-blank name, and a newer request replaces a pending one.
        private fun onHomeExposureChanged(fragment: NativeBathMosFragment, b: Boolean) {
            if (!b) {
                ModuleSharedComponents.logger.i(TAG, "不需要家园曝光")
                return
            }
            if (fragment.mTabId != 1 && fragment.mTabId != 0) {
                ModuleSharedComponents.logger.i(TAG, "不是家园tab, 不需要家园曝光")
                return
            }
            val spriteName = fragment.currentSprite?.spriteInfo?.name?.value ?: return
            if (spriteName.isNotBlank()) {
                fragment.mHandler.removeMessages(9)
                val msg = fragment.mHandler.obtainMessage(9).apply {
                    arg1 = 0
                }
                fragment.mHandler.sendMessageDelayed(msg, 2000L)
            } else {
                ModuleSharedComponents.logger.i(TAG, "精灵名字为空")
            }
        }

        // Acts only once the view reload has finished and a referer JSON exists. Any jumpType
        // other than 1 dismisses the explore dialog and may reopen the task wall. A missing
        // jumpType reads as -1, which dismisses the dialog but is skipped by
        // checkAndCloseTaskWall. Example: {"jumpType":2} with the new task wall and a stored URL
        // reopens the wall.
        private fun onPendantJumpReferer(fragment: NativeBathMosFragment, isFinished: Boolean) {
            val referer = fragment.sessionViewModel.referer
            ModuleSharedComponents.logger.i(TAG, "挂件dp跳转 referer: $referer")
            if (!isFinished) return

            if (referer.isNullOrEmpty()) return
            // A parse error is logged and not rethrown.
            kotlin.runCatching {
                val json = JSONObject(referer)
                val jumpType = json.optInt("jumpType", -1)
                if (jumpType != 1) {
                    fragment.spriteStatusView?.dismissExploreDialog()
                    fragment.checkAndCloseTaskWall(jumpType)
                }
            }.onFailure { throwable ->
                ModuleSharedComponents.logger.e(TAG, "挂件dp跳转 onFailure: ${throwable.message}")
            }
        }

        private fun onNetworkBannerType(fragment: NativeBathMosFragment, type: BannerType?) {
            fragment.mNetworkBannerController?.updateStatus(type!!)
        }

        // Shows the skeleton only when the splash reports a timeout while H5 has not loaded, then
        // arms message 101. The delay is the table value for home_page_load_timeout, with 5.0f as
        // the fallback, truncated by toLong() and passed straight to sendEmptyMessageDelayed.
        private fun onLoadTimeOut(fragment: NativeBathMosFragment, isTimeOut: Boolean) {
            ModuleSharedComponents.logger.i(TAG, "splashViewModel loadTimeOut: $isTimeOut mCanCallH5Js:${fragment.mCanCallH5Js}")
            if (isTimeOut && !fragment.mCanCallH5Js) {
                ModuleSharedComponents.logger.i(TAG, "加载骨架图")
                val skeleton = fragment.layoutSkeleton
                if (skeleton != null) {
                    skeleton.visibility = View.VISIBLE
                    ShimmerHelper.applyShimmerToAll(skeleton)
                    // Removing first keeps only one timeout pending.
                    fragment.mHandler.removeMessages(101)
                    fragment.mHandler.sendEmptyMessageDelayed(101,
                        NetworkLoadingTimeDataUtil.getNetworkLoadingTimeItemData(
                            "home_page_load_timeout", 5.0f
                        ).toLong())
                }
            }
        }

        // Any value clears the claim-in-flight flag, so the diamond bubble can be claimed again.
        // On -1 the backed-up diamonds and pending bubbles are restored, and on 0 the backups are
        // dropped. Other values only clear the flag.
        private fun onResourceSyncResult(fragment: NativeBathMosFragment, integer: Int?) {
            // 收到资源同步结果：-1（超时）、0（成功）
            fragment.isDiamondRewardWaitingResourceSync = false
            when (integer) {
                -1 -> {
                    ModuleSharedComponents.logger.i(TAG, "资源同步超时，显示弱网 Banner")
                    fragment.mNetworkBannerController?.updateStatus(BannerType.WEAK)
                    //资源同步超时，恢复钻石奖励
                    fragment.currentSprite?.restoreDiamondRewards()
                    fragment.mUserModel.restorePendingBubbles()
                }
                0 -> {
                    //资源同步成功，隐藏弱网 Banner，清空钻石奖励备份
                    fragment.mNetworkBannerController?.hideBanner()
                    fragment.currentSprite?.clearDiamondBackup()
                    fragment.mUserModel.clearPendingBubbles()
                }
            }
        }

        private fun showSpriteToastTipLambda(fragment: NativeBathMosFragment, animator: Animator) {
            if (fragment.isVisible) {
                AnimaManager.playScale(fragment.mCollectLayout!!)
            }
        }
    }

    /**
     * The sprite whose LiveData observers are bound to the current view. onSpriteHostObserved
     * clears its observers before replacing it, and updateUI ignores state text from any other
     * sprite.
     */
    private var spriteCleaner: LiveDataCleanable? = null

    /**
     * Set by the h5_fail event and cleared on login and on each triggerPageLoad. It lets
     * checkAndHideLoading dismiss the bottom loading without waiting for the load to finish.
     */
    private var isH5LoadFailed: Boolean = false
    /**
     * Stays false until the first login-extra-info delivery in loadData, which forces the first H5
     * load. handlerLogout resets it so that the next login loads H5 again.
     */
    internal var hasCheckedLoadFinish: Boolean = false

    /**
     * 网络状态变化，更新 banner 显示
     */
    fun onNetworkStatusChanged(type: BannerType) {
        // Launched on the lifecycle scope so the banner update runs on the main thread. A NORMAL
        // network with no connection also asks the connector to reconnect.
        lifecycleScope.launch {
            mNetworkBannerController?.updateStatus(type)
            // 网络类型为 NORMAL 且 WebSocket 未连接时，执行重连
            if (type == BannerType.NORMAL && !WebConnectorManager.instance().isConnected()) {
                ModuleSharedComponents.logger.i(TAG, "onNetworkStatusChanged NORMAL -> reconnect")
                WebConnectorManager.instance().reconnect()
            }
        }
    }

    /**
     * Called after each suspend point in switchShowOrHide. If the user signed out in the meantime,
     * it hides the switch layouts and returns true so the run stops.
     */
    internal fun abortSwitchVisibilityUpdateIfLoggedOut(): Boolean {
        if (isLogin) {
            return false
        } else {
            ModuleSharedComponents.logger.i(
                "NativeBathMosFragment",
                "handleSwitchShowOrHide: 查询完成后已退出登录，隐藏挂件和壁纸布局"
            )
            removeLoginViews()
            return true
        }
    }

    /**
     * Builds the reward bubble manager over bubbleLayout and the model's cached list, and
     * refreshes it whenever bubbleUpdateTrigger fires. A true value also reports the task-reward
     * bubble exposure. It needs bubbleLayout, so onViewCreated calls it after initFindView.
     */
    private fun bubbleArea() {
        val bubbleLayoutRefreshed = bubbleLayout!!
        val list = mUserModel.bubbleCacheList
        val keyLabelRefreshFragment = BubbleManager2(bubbleLayoutRefreshed, list)
        bubbleRecycler = keyLabelRefreshFragment
        // 设置适配器：为每个气泡数据创建气泡视图
        keyLabelRefreshFragment.setAdapter { bubbleBean ->
            val view = BubbleView(requireContext())
            view.setData(bubbleBean)
            bubbleBean.accept(view)
            mainScope.launch {
                view.setData(bubbleBean)
            }
            view
        }

        mUserModel.bubbleUpdateTrigger.observe(viewLifecycleOwner) { show ->
            bubbleRecycler?.update()
            if (show) {
                trackHomeElementExposure("任务奖励气泡")
            }
        }
    }

    /**
     * Sends {"roleID": roleId} to H5 through setTrainRoleID.
     */
    private fun callJsCurrentTrainRoleId(roleId: Int) {
        val params = JSONObject().apply {
            put("roleID", roleId)
        }
        callJS("setTrainRoleID", params.toString())
    }

    private fun cancelTreasureBoxClaimTimeout() {
        mHandler.removeMessages(102)
    }

    /**
     * 取消壁纸加载 loading。
     */
    private fun cancelWallpaperOpenLoading() {
        // Works whether or not a loading is pending: the runnable is removed only if one exists,
        // and the progress is hidden in both cases.
        wallpaperOpenLoadingActive = false
        wallpaperOpenLoadingRunnable?.let { mHandler.removeCallbacks(it) }
        wallpaperOpenLoadingRunnable = null
        sessionViewModel.mProgressLiveData.postValue(ProgressBean("", false, false))
    }

    /**
     * 取消壁纸加载loading
     */
    internal fun cancelWallpaperOpenLoadingAndResume() {
        cancelWallpaperOpenLoading()
    }

    /**
     * Reopens the task wall with the stored URL when the new wall is in use (flag 1), a URL is
     * stored and jumpType is not -1. It runs only while the fragment has an activity.
     */
    private fun checkAndCloseTaskWall(jumpType: Int) {
        val oldUrl = SpUtils.getTaskWallUrl()
        val isNewWall = SpUtils.getUseNewTaskWall() == 1
        ModuleSharedComponents.logger.i(
            "NativeBathMosFragment",
            "checkAndCloseTaskWall jumpType:$jumpType,isNewWall:$isNewWall,url:$oldUrl"
        )
        if (jumpType != -1 && isNewWall && !oldUrl.isNullOrEmpty()) {
            activity?.let {
                lifecycleScope.launch {
                    openTaskWall(oldUrl)
                }
            }
        }
    }

    /**
     * Called from checkSendWebSocket and from the h5_fail and h5_load_finish events. The dialog is
     * dismissed by whichever call finds H5 either failed or loaded.
     */
    private fun checkAndHideLoading() {
        // An H5 failure dismisses the loading dialog without waiting for isLoadFinish.
        if (isH5LoadFailed) {
            // H5加载失败，但精灵加载完成，也要隐藏底部loading
            ModuleSharedComponents.logger.i(
                "NativeBathMosFragment",
                "H5加载失败但精灵加载完成，隐藏底部loading"
            )
            bottomLoadingDialog?.dismiss()
            return
        }

        if (isLoadFinish) {
            // 精灵和H5都加载完成，隐藏底部loading
            ModuleSharedComponents.logger.i("NativeBathMosFragment", "精灵和H5都加载完成，隐藏底部loading")
            bottomLoadingDialog?.dismiss()
        } else {
            ModuleSharedComponents.logger.i(
                "NativeBathMosFragment",
                "等待加载完成：isLoadFinish=${isLoadFinish}, isH5LoadFailed=$isH5LoadFailed"
            )
        }
    }

    /**
     * Does nothing when already signed in. Otherwise it re-arms the account observer and, with
     * network, asks the account SDK for its state on IO: 0 runs onUnLogin, and anything else
     * starts login with initLogin(1). Without network it goes straight to the signed-out screen.
     */
    private fun checkAuthLogin(onUnLogin: () -> Unit) {
        if (isLogin) {
            return
        }
        // 移除旧的Observer，避免重复观察同一个LiveData
        sessionViewModel.serverInfoLiveData.removeObserver(accountObserver)
        // 重新添加Observer监听登录状态
        sessionViewModel.serverInfoLiveData.observe(viewLifecycleOwner, accountObserver)
        // accountObserver outlives each view, and LiveData rejects the same observer under a
        // different lifecycle owner, so it was removed above before being re-added for the current
        // view.
        mLoginOrLivingTv?.setVisibility(View.GONE)
        // 检查网络连接状态，如果未连接则显示登录按钮
        val isNetworkConnected = NetworkUtils.isNetworkConnected(context)
        if (!isNetworkConnected) {
            ModuleSharedComponents.logger.w(
                "NativeBathMosFragment",
                "onResume: 网络未连接，显示登录按钮"
            )
            handlerLogout()
            showLoginButton()
            return
        }

        // 当 SDK 处于登录态时，自动触发登录流程
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // 检查SDK是否已登录（可能在外部启动了登录流程）
                val loginState = withContext(Dispatchers.IO) {
                    loadLoginState()
                }

                ModuleSharedComponents.logger.i(
                    "NativeBathMosFragment",
                    "onResume: 检查 SDK 登录状态，loginState=$loginState"
                )

                // 在协程执行过程中检查UI状态
                if (!isAdded || context == null) {
                    ModuleSharedComponents.logger.w(
                        "NativeBathMosFragment",
                        "onResume: Fragment未attached或context为null，跳过UI更新"
                    )
                    return@launch
                }

                // A state of 0 is read as not signed in at the SDK, the same reading handleMessage
                // uses for message 8.
                if (loginState == 0) {
                    onUnLogin.invoke()
                } else {
                    // SDK已登录（可能在外部登录），需要重新初始化登录流程
                    ModuleSharedComponents.logger.i(
                        "NativeBathMosFragment",
                        "onResume: SDK 已登录（可能在外部登录），自动触发登录流程"
                    )
                    sessionViewModel.initLogin(1)
                }
            } catch (e: Exception) {
                // On a failure the login text is refreshed and the signed-in views are hidden.
                // Nothing is retried.
                ModuleSharedComponents.logger.i(
                    "NativeBathMosFragment",
                    "onResume: 检查登录状态异常${isAdded}",
                    e
                )
                // 在协程中检查UI状态
                if (!isAdded || context == null) {
                    ModuleSharedComponents.logger.w(
                        "NativeBathMosFragment",
                        "onResume: Fragment未attached或context为null，跳过异常处理"
                    )
                    return@launch
                }
                // 异常时确保UI正确隐藏登录按钮
                updateLoginOrLivingText()
                sessionViewModel.mProgressLiveData.postValue(ProgressBean("", false, false))
                removeLoginViews()
            }
        }
    }

    private lateinit var mUserModelDelegate: Lazy<UserModel>

    private lateinit var sessionViewModelDelegate: Lazy<SessionViewModel>

    private lateinit var nativePageViewModelDelegate: Lazy<NativePageViewModel>

    private lateinit var nativeDataModelDelegate: Lazy<NativeDataModel>

    private lateinit var splashViewModelDelegate: Lazy<SplashViewModel>

    private lateinit var childModeViewModelDelegate: Lazy<ChildModeViewModel>

    /**
     * Returns true only with network and a signed-in user. Without network it shows a toast, hides
     * the progress and, unless called for a switch tap, resets to the no-data view. When signed
     * out it returns false quietly and leaves the sign-in check to onResume.
     */
    internal fun checkNetworkAndLoginState(isSwitchButtonClick: Boolean = false): Boolean {
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtil.showCenter(context, getString(R.string.no_network_notice), 0, 2000)
            sessionViewModel.mProgressLiveData.postValue(ProgressBean("", false, false))
            if (!isSwitchButtonClick) {
                showNoDataView()
            }
            return false
        }
        if (!isLogin) {
            ModuleSharedComponents.logger.i(
                "NativeBathMosFragment",
                "checkNetworkAndLoginState: 未登录，等待 onResume 中检查SDK状态"
            )
            return false
        }
        sessionViewModel.mProgressLiveData.postValue(ProgressBean("", false, false))
        return true
    }

    /**
     * If this fragment opened a socket and one is connected, but the connector records a different
     * owner hashCode, this fragment takes the connection over: receivers are dropped, the
     * connector destroyed and recreated under this hashCode, and data reloaded. onResume and the
     * check_websocket_state result both call it.
     */
    private fun checkSelfConnectAndConnectSelf() {
        if (isHasCreateSocket && sessionViewModel.isConnected() && hashCode() != WebConnectorManager.instance().getClassHashcode()) {
            ModuleSharedComponents.logger.i("NativeBathMosFragment", "checkSelfConnectAndConnectSelf")
            WebConnectorManager.instance().setCanConnect(true)
            mUserModel.unRegisterDataReceiver()
            LoginUser.unRegisterDataReceiver()
            WebConnectorManager.instance().destroy("checkSelfConnectAndConnectSelf")
            sessionViewModel.createSocket(hashCode())
            loadData()
        }
    }

    /**
     * Ends a running reward animation before dropping it, then clears the wallpapers drawn in the
     * container.
     */
    private fun clearWallpaperAnimator() {
        if (animatorSet?.isRunning == true) {
            animatorSet?.end()
        }
        animatorSet = null
        mainContainer?.clearWallPapers()
    }

    /**
     * Clears the stored task-wall URL, inside a coroutine, only when the new wall is in use and a
     * URL exists. Without an activity it does nothing.
     */
    private fun closeTaskWallIfNeeded(from: String) {
        val activity = activity ?: return
        val taskWallUrl = SpUtils.getTaskWallUrl()
        if (SpUtils.getUseNewTaskWall() == 1 && !taskWallUrl.isNullOrEmpty()) {
            lifecycleScope.launch {
                ModuleSharedComponents.logger.i("NativeBathMosFragment", "$from 关闭任务墙")
                SpUtils.setTaskWallUrl("")
            }
        }
    }

    /**
     * The counters as stored in LoginUser. This is the baseline the interceptor compares incoming
     * values against.
     */
    private fun currentResourceSnapshot(): TreasureBoxResourceRefreshInterceptor.ResourceSnapshot {
        return TreasureBoxResourceRefreshInterceptor.ResourceSnapshot(LoginUser.energy, LoginUser.diamond)
    }

    private fun dismissIconLists() {
        mActivitiesRv?.visibility = View.GONE
        mFunctionsRv?.visibility = View.GONE
    }

    /**
     * Asks H5 to open window 7, the window the log calls the daily claim.
     */
    private fun executeScenePerAnim() {
        ModuleSharedComponents.logger.i("NativeBathMosFragment", "--点击每日领取--")
        val jsonObject = JSONObject()
        jsonObject.put("wndID", 7)
        openJsWindow(jsonObject.toString(), null)
    }

    /**
     * The common end of every treasure-box fly path: it clears the completion flag and applies any
     * resources that were held back.
     */
    internal fun finishTreasureBoxNativeFlyAnimation() {
        isTreasureBoxComplete = false
        releaseTreasureBoxResourceAfterNativeFlyAnimation()
    }

    /**
     * Finds the first bubble whose task reward type equals viewType. getViewLocation uses it for
     * the ids "1" and "2".
     */
    private fun getBubbleViewFromType(viewType: Int): BubbleView? {
        return bubbleLayout?.run {
            (0 until childCount).map { getChildAt(it) }.filterIsInstance<BubbleView>()
                .firstOrNull { bubbleView ->
                    (bubbleView.getData() as? TaskRewardBean)?.taskrewardDetail?.rewards?.type == viewType
                }
        }
    }

    /**
     * 获取当前宝的状态
     */
    // Named apart on the JVM from the currentRoleStatus property's getter (another version's mapping).
    @JvmName("getCurrentRoleStatusOfExplore")
    private fun getCurrentRoleStatus(): Int {
        // Reads mRoleBgState, which comes from behaviorState, rather than spriteState: WORK gives
        // 2, -1 (nothing yet) gives -1, and any other state gives 1.
        ModuleSharedComponents.logger.i(
            "NativeBathMosFragment", "mRoleBgState 状态为：$mRoleBgState"
                    + ",spriteState状态为：" + spriteState
        )
        if (mRoleBgState == SpriteState.WORK.value) {
            ModuleSharedComponents.logger.i("NativeBathMosFragment", "探险结果为：SPRITE_WORKING_STATE")
            return 2
        }
        if (mRoleBgState == -1) {
            ModuleSharedComponents.logger.i("NativeBathMosFragment", "探险结果为：SPRITE_NORMAL_STATE")
            return -1
        }
        return 1
    }

    /**
     * 获取当前的体力气泡
     */
    private fun getEnergyBubbleViewOptional(): BubbleView? {
        // Type 2 is the reward type that tryPlayEffect flies to the energy icon. The explore wake
        // reply uses this bubble to guide the user to energy.
        return bubbleLayout?.run {
            (0 until childCount).asSequence().mapNotNull { getChildAt(it) as? BubbleView }
                .firstOrNull { bubbleView ->
                    (bubbleView.getData() as? TaskRewardBean)?.taskrewardDetail?.rewards?.type == 2
                }
        }
    }

    /**
     * Locates the explore bubble, the task entry or the collect layout by name. Any other id
     * resolves to a null view, which is passed to BathMosUtils.getViewLocation as is.
     */
    private fun getLocationByViewId(viewId: String): Point {
        val view = when (viewId) {
            "bubble_explore" -> {
                mainContainer?.bubbleViewExplore
            }

            "layout_task" -> layoutTask
            "collection_layout" -> mCollectLayout
            else -> null
        }
        return BathMosUtils.getViewLocation(view)
    }

    private fun getPositionFromFunctionList(iconType: Int): Int {
        // Yields -1 both for an empty list and for no match.
        return mPermanentDataList.takeIf { it.isNotEmpty() }
            ?.indexOfFirst { it.iconType == iconType } ?: -1
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun getRoleBg(sprite: Sprite) {
        // Adds an observer on each sprite passed in. Each state is stored in mRoleBgState and sent
        // to the background as 2 for WORK and 1 otherwise.
        sprite.behaviorState.observe(viewLifecycleOwner) { state ->
            mRoleBgState = state

            val roleStatus = if (state == SpriteState.WORK.value) 2 else 1
            ModuleSharedComponents.logger.i("NativeBathMosFragment", "更新背景状态 roleStatus=$roleStatus")

            homeBackgroundView?.updateSceneBean(sprite.roleId, roleStatus, "behaviorState", state)
        }
    }

    /**
     * The background's role status for the current spriteState: 2 working, 1 not working, -1 while
     * there is no state yet.
     */
    private val currentRoleStatus: Int
        get() = when (spriteState) {
            SPRITE_DEFAULT_STATE -> -1
            SpriteState.WORK.value -> SPRITE_WORKING_STATE
            else -> SPRITE_NORMAL_STATE
        }

    /**
     * Falls back in order from mRoleId to the stored train role id to the stored role id, treating
     * -1 and 0 as unset. Example: mRoleId 0, train id 0 and stored id 7 give 7; mRoleId -1 with
     * train id 3 gives 3.
     */
    internal val roleId: Int get() {
        var roleId = mRoleId
        if (roleId == -1 || roleId == 0) {
            //查看是否有探险的宝宝
            roleId = SpUtils.getCurrentTrainRoleId()
            ModuleSharedComponents.logger.i("NativeBathMosFragment", "getRoleId  currentTrainRoleId: $roleId")
            if (roleId == 0) {
                roleId = SpUtils.getRoleID()
            }
        }
        return roleId
    }

    /**
     * Rebuilds the permanent list from scratch on each mail update: the bag entry always, plus a
     * message entry when any mail exists. The message entry carries a red point (show type 2, with
     * the unread count as its text) only when unreadCount > 0. Example: 3 mails with 2 unread give
     * two entries, the second marked "2".
     */
    private fun handleMessageIconShow(mails: MailListProtoOut) {
        ModuleSharedComponents.logger.i(
            "NativeBathMosFragment",
            "handleMessageIconShow: ${mails.mails?.size}   ${mails.unreadCount}"
        )
        mPermanentDataList.clear()
        if (!mails.mails.isNullOrEmpty()) {
            val unreadRed = RedDetail()
            unreadRed.isRed = true
            unreadRed.redShowType = 2
            unreadRed.redShowParam = mails.unreadCount.toString()
            val permanentIcon = PageIconDetail()
            permanentIcon.iconId = "2-1"
            permanentIcon.iconType = 1
            permanentIcon.iconUrl = "local"
            permanentIcon.redDetail = null
            val mailIcon = PageIconDetail()
            mailIcon.iconId = "1-1"
            mailIcon.iconType = 2
            mailIcon.iconUrl = "local"
            mailIcon.redDetail = if (mails.unreadCount > 0) unreadRed else null
            mPermanentDataList.add(permanentIcon)
            mPermanentDataList.add(mailIcon)
        } else {
            val permanentIcon = PageIconDetail()
            permanentIcon.iconId = "2-1"
            permanentIcon.iconType = 1
            permanentIcon.iconUrl = "local"
            permanentIcon.redDetail = null
            mPermanentDataList.add(permanentIcon)
        }
        mFunctionsAdapter?.setAdapterData(mPermanentDataList)
    }

    /**
     * Applies a red-point update to the first adapter entry with the same iconType and redraws the
     * list. The activity list and the collect layout receive the same update, and a null update
     * does nothing.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun handleRedDetails(redUpdateProtoOut: RedUpdateProtoOut?) {
        if (redUpdateProtoOut != null) {
            ModuleSharedComponents.logger.d("NativeBathMosFragment", "handleRedDetails:$redUpdateProtoOut")
            mFunctionsAdapter?.getAdapterData()
                ?.firstOrNull { it.iconType == redUpdateProtoOut.iconType }
                ?.redDetail = redUpdateProtoOut.red
            mFunctionsAdapter?.notifyDataSetChanged()
            mActivitiesRv?.handleRedMessage(redUpdateProtoOut)
            mCollectLayout?.handleCollectionRed(redUpdateProtoOut)
        }
    }

    /**
     * 出错重新加载时拉起登录面板
     */
    private fun openLoginPageForReload() {
        ModuleSharedComponents.logger.i("NativeBathMosFragment", "handleReloadWhenError: 拉起登录面板")
        AccountApi.get().openLoginPage()
        HomeEvents.LoginDialogExposure.track()
    }

    /** 点击主题/挂件/壁纸开关：在IO线程检查资源下载状态，再回到主线程处理 */
    private fun handleSwitchButtonCallback(switchButton: SwitchButton) {
        // A switch tap needs network and a signed-in user (without the no-data reset on failure),
        // and is dropped until H5 has finished loading.
        if (!checkNetworkAndLoginState(true)) {
            return
        }
        if (!isLoadFinish) {
            ModuleSharedComponents.logger.i("NativeBathMosFragment", "H5未加载完成,拦截此次点击")
            return
        }
        // Which switch was tapped is decided by comparing the instance with the three switch
        // fields.
        lifecycleScope.launch(Dispatchers.IO) {
            val resIsDownloaded = nativeDataModel.checkResIsDownloaded(roleId)
            val wallpaperResIsDownloaded = nativeDataModel.checkWallpaperResIsDownloaded(roleId)
            val isThemeSwitch = switchButton == mThemeSwitch
            val isPendantSwitch = switchButton == mPendantSwitch
            val isWallpaperSwitch = switchButton == mWallpaperSwitch
            var themeResDownloaded = false
            if (isThemeSwitch) {
                if (mRoleId == -1 || mRoleId == 0) {
                    ModuleSharedComponents.logger.i(
                        "NativeBathMosFragment",
                        "handleSwitchButtonCallback. mRoleId is not valid:$mRoleId"
                    )
                    return@launch
                }
                // For the theme switch, the theme id stored for the role is used. When it is 0 the
                // server is asked, and a reply that is missing, not numeric or ≤ 0 ends the run.
                var currentHitopId = SpUtils.getThemeHitopIdByRoleId(mRoleId)
                ModuleSharedComponents.logger.i(
                    "NativeBathMosFragment",
                    "handleSwitchButtonCallback. currentHitToPid:$currentHitopId"
                )
                if (currentHitopId == 0) {
                    // 本地没有主题ID时向服务端查询
                    val response = ThemeQueryApi.tryUpdateThemeInfo(mRoleId)
                    if (response != null && !TextUtils.isEmpty(response.themeHitopId)) {
                        try {
                            currentHitopId = response.themeHitopId.toInt()
                        } catch (e: Throwable) {
                            ModuleSharedComponents.logger.e(
                                "NativeBathMosFragment",
                                "handleSwitchButtonCallback. themeHitopId to Int error. themeHitopId = ${response.themeHitopId}"
                            )
                        }
                    }
                    if (currentHitopId <= 0) {
                        withContext(Dispatchers.Main) {
                            ModuleSharedComponents.logger.w(
                                "NativeBathMosFragment",
                                "handleSwitchButtonCallback. themeHitopId is not valid, roleId:$mRoleId"
                            )
                        }
                        return@launch
                    }
                }
                // The theme counts as downloaded when the IPC reply reports isDownloadComplete or
                // the theme file exists under "<roleId>/theme/<id>". blockingGet waits for the
                // reply on this IO thread.
                val themeStatus = ContextUtil.getApp().ipcClient
                    .requestSingle(5, -17, JSONObject().put("id", currentHitopId).toString())
                    .blockingGet() as String
                val themeStatusDownloaded = JSONObject(themeStatus).optBoolean("isDownloadComplete", false)
                val fileAbsolutePath =
                    DownloadFileOperator.getFileAbsolutePath("$mRoleId/theme/$currentHitopId")
                ModuleSharedComponents.logger.i(
                    "NativeBathMosFragment",
                    "absPath:$fileAbsolutePath ,themeStatusDownloaded:$themeStatusDownloaded"
                )
                val fileExist = FileCheckUtil.isFileExist(fileAbsolutePath)
                themeResDownloaded = fileExist || themeStatusDownloaded
                ModuleSharedComponents.logger.i(
                    "NativeBathMosFragment",
                    "absPathExit:$fileExist  themeResDownloaded:  $themeResDownloaded"
                )
            }
            withContext(Dispatchers.Main) {
                ModuleSharedComponents.logger.i(
                    "NativeBathMosFragment",
                    "handleSwitchButtonCallback. resDownloaded:$resIsDownloaded, pendant:$isPendantSwitch, " +
                        "theme:$isThemeSwitch, themeResDownloaded:$themeResDownloaded, " +
                        "wallpaperResDownloaded:$wallpaperResIsDownloaded, wallpaper:$isWallpaperSwitch, " +
                        "roleId:$mRoleId, button:$switchButton"
                )
            }
        }
    }

    /** 开关显示/隐藏，800ms 防抖 */
    private fun handleSwitchShowOrHide(from: String) = switchShowOrHide(from)

    // Calls within 800 ms of each other collapse into one run, and a call cancels a run still going, so
    // a run begun before the role's tables came cannot end last (one debounce for every call, not one
    // made per call): 根据挂件、主题、壁纸的运行状态刷新各开关布局
    private val switchShowOrHide: (String) -> Unit by lazy {
        // Created lazily, so lifecycleScope is read only on first use. A switch layout is shown,
        // with its switch unchecked, when its feature is off and on offer: the pendant when it is
        // not showing or the overlay check fails, the theme only for THEME roles, and the
        // wallpaper only for ORIGINAL roles. Login is re-checked after each IO step.
        debounce<String>(800L, lifecycleScope) { from ->
            ModuleSharedComponents.logger.i("NativeBathMosFragment", "handleSwitchShowOrHide from:$from")
            // Stops when the activity is gone, destroyed or finishing.
            if (activity == null) {
                ModuleSharedComponents.logger.w("NativeBathMosFragment", "handleSwitchShowOrHide activity is invalid")
                return@debounce
            }
            if (activity?.isDestroyed!!) {
                ModuleSharedComponents.logger.w("NativeBathMosFragment", "handleSwitchShowOrHide activity is invalid")
                return@debounce
            }
            if (activity?.isFinishing!!) {
                ModuleSharedComponents.logger.w("NativeBathMosFragment", "handleSwitchShowOrHide activity is invalid")
                return@debounce
            }
            if (!isLogin) {
                ModuleSharedComponents.logger.i(
                    "NativeBathMosFragment", "handleSwitchShowOrHide: 未登录，隐藏挂件和壁纸布局"
                )
                removeLoginViews()
                return@debounce
            }
            val isPendantShow = withContext(Dispatchers.IO) {
                isPendantShow()
            }
            if (abortSwitchVisibilityUpdateIfLoggedOut()) {
                return@debounce
            }
            ModuleSharedComponents.logger.i("NativeBathMosFragment", "handleSwitchShowOrHide isPendantShow:$isPendantShow   isChecked:${mPendantSwitch?.isChecked}")
            // The pendant layout is hidden only when the pendant is showing and the overlay
            // position check passes.
            if (isPendantShow && IPendantApi.checkOverlayPosition(activity)) {
                mPendantLayout?.visibility = View.GONE
            } else {
                mPendantSwitch?.isChecked = false
                mPendantLayout?.visibility = View.VISIBLE
            }
            val roleType = withContext(Dispatchers.IO) {
                queryRoleType(this@NativeBathMosFragment)
            }
            ModuleSharedComponents.logger.i("NativeBathMosFragment", "handleSwitchShowOrHide roleType:$roleType")
            val currentRoleId = roleId
            var currentHitToPid = SpUtils.getThemeHitopIdByRoleId(currentRoleId)
            ModuleSharedComponents.logger.i("NativeBathMosFragment", "handleSwitchShowOrHide. currentHitToPid:$currentHitToPid. roleId:$currentRoleId mRoleId:$mRoleId")
            val isThemeRunning = withContext(Dispatchers.IO) {
                isThemeRunning(kotlin.jvm.internal.Ref.IntRef().also { it.element = currentHitToPid }, currentRoleId)
            }
            if (abortSwitchVisibilityUpdateIfLoggedOut()) {
                return@debounce
            }
            if (!isThemeRunning && roleType == RoleType.THEME.value) {
                mThemeSwitch?.isChecked = false
                mThemeLayout?.visibility = View.VISIBLE
            } else {
                // When an H5 guide currently points at the switch that is about to be hidden, H5
                // is told through AndroidOpenTheme.
                if (refreshGuideViewId == "theme_switch") {
                    ModuleSharedComponents.logger.i("NativeBathMosFragment", "handleSwitchShowOrHide: 壁纸正在运行，隐藏壁纸引导")
                    callJS("AndroidOpenTheme", "")
                }
                mThemeLayout?.visibility = View.GONE
            }
            val isWallpaperRunning = withContext(Dispatchers.IO) {
                isWallpaperShow()
            }
            if (abortSwitchVisibilityUpdateIfLoggedOut()) {
                return@debounce
            }
            if (!isWallpaperRunning && roleType == RoleType.ORIGINAL.value) {
                mWallpaperSwitch?.isChecked = false
                mWallpaperLayout?.visibility = View.VISIBLE
            } else {
                if (refreshGuideViewId == "wallpaper_switch") {
                    ModuleSharedComponents.logger.i("NativeBathMosFragment", "handleSwitchShowOrHide: 壁纸正在运行，隐藏壁纸引导")
                    callJS("AndroidOpenTheme", "")
                }
                mWallpaperLayout?.visibility = View.GONE
            }
            mPendantLayout?.requestLayout()
            mThemeLayout?.requestLayout()
            mWallpaperLayout?.requestLayout()
            // Written only when a run completes. A run that stops early leaves the previous values
            // in place.
            isThemeRunningStatus = isThemeRunning
            isWallpaperRunningStatus = isWallpaperRunning
            isPendantRunningStatus = isPendantShow
            ModuleSharedComponents.logger.i("NativeBathMosFragment", "handleSwitchShowOrHide 挂件的状态为：$currentHitToPid，主题id为:" + "  主题的状态为：" + isPendantShow + isThemeRunning + "  壁纸的状态为：" + isWallpaperRunning)
        }
    }

    /**
     * State 1 arms the 10 s claim timeout and state 2 cancels it. The interceptor then decides
     * whether to release held resources, and once it stops intercepting any timeout is cancelled
     * as well. Example: state 1 followed by no further events lets message 102 reset the
     * interceptor after 10 s.
     */
    private fun handleSyncTreasureBoxState(boxState: Int) {
        when (boxState) {
            1 -> startTreasureBoxClaimTimeout()
            2 -> cancelTreasureBoxClaimTimeout()
        }
        val snapshot = treasureBoxResourceRefreshInterceptor.onTreasureBoxState(
            boxState,
            currentResourceSnapshot()
        )
        if (snapshot != null) {
            setEnergyAndDiamond(snapshot.energy, snapshot.diamond)
        }
        if (!treasureBoxResourceRefreshInterceptor.isInterceptingResourceRefresh()){
            cancelTreasureBoxClaimTimeout()
        }
    }

    /**
     * When the claim times out, the completion flag is cleared and the interceptor reset, so
     * resource updates reach the counters again.
     */
    private fun handleTreasureBoxClaimTimeout() {
        ModuleSharedComponents.logger.w("NativeBathMosFragment", "treasure box claim timeout, reset resource refresh interceptor")
        isTreasureBoxComplete = false
        treasureBoxResourceRefreshInterceptor.onClaimTimeout()
    }

    /** 退出登陆 */
    private fun handlerLogout() {
        ModuleSharedComponents.logger.i("NativeBathMosFragment", "退出账号，清理气泡")
        closeTaskWallIfNeeded("NativeBathMosFragment#handlerLogout")
        isDiamondRewardWaitingResourceSync = false
        // isLogin is cleared before the views are torn down, so the checks later in this method
        // and in observers see the signed-out state.
        isLogin = false
        currentSprite = null

        // 销毁连接器
        WebConnectorManager.instance().destroy("退出登录ACCOUNT_LOGOUT_KEY")
        // 清理小精灵列表
        mFunctionList.clear()

        // 移除心情控件
        if (mAbnormalView?.visibility == View.VISIBLE) mAbnormalView?.visibility =
            View.INVISIBLE

        // 退出登录后界面
        updateLoginOrLivingText()

        //移除首页功能内容
        mFunctionsAdapter?.clearAdapter()
        //移除活动内容
        mActivitiesRv?.onAdapterDestroy()

        //移除登录后的View
        removeLoginViews()

        // 清理角色数据，移除精灵
        mUserModel.unRegisterDataReceiver()
        LoginUser.unRegisterDataReceiver()
        mUserModel.spriteManager.clearAllSprite()

        //隐藏掉娃娃机任务
        layoutTask?.visibility = View.GONE
        layoutGachaponMachineRoot?.visibility = View.GONE

        showNoDataView()

        // 清理气泡
        bubbleLayout?.removeAllViews()
        mUserModel.bubbleCacheList.clear()
        // Cleared together with the stored H5 URL below, so the next login forces an H5 load.
        hasCheckedLoadFinish = false

        // 清除通知显示
        lifecycleScope.launch(Dispatchers.IO) {
            NotificationOperator.clearAllNotification(ContextUtil.getContext())
        }

        // 退出登录后重置下载状态
        mIsDownloading = false

        //换号处理 需要重新拉取数据
        isLoadFinish = false

        //清除h5请求地址
        SpUtils.setH5Url("")

        // 重新注册账号状态监听
        sessionViewModel.serverInfoLiveData.removeObserver(accountObserver)
        // Re-registered last so the next account change reaches accountObserver. A fresh
        // registration can receive the current value again, which lastAccountJson filters out when
        // it has not changed.
        sessionViewModel.serverInfoLiveData.observe(viewLifecycleOwner, accountObserver)
    }

    /** 背包可见时隐藏并通知H5 */
    private fun hideBagView() {
        val depend = bagView?.depend
        if (depend != null && depend.isVisibility()) {
            bagView?.depend?.setVisibility(false)
            callJsAndroidViewState("bagView", false)
        }
    }

    /** 儿童账号/儿童模式限制弹窗 */
    private fun initChildModeObserver() {
        // Shows the restrict dialog for a child account or child mode, and dismisses it when the
        // state returns to None.
        childModeViewModel.childRestrictState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ChildRestrictState.ChildAccount ->
                    showRestrictDialog(getString(R.string.dialog_child_account_content))
                is ChildRestrictState.ChildMode ->
                    showRestrictDialog(getString(R.string.dialog_child_model_content))
                ChildRestrictState.None -> childModeRestrictDialog?.dismiss()
            }
        }
    }

    private fun initCollectView(view: View) {
        mCollectLayout = view.findViewById(R.id.collection_layout)
        // A tap on the collect layout opens the H5 window described by the object the layout
        // passes back, sent as its string form.
        mCollectLayout?.setClickListener { it ->
            trackClickElement("装扮收集")
            openJsWindow(it.toString(), null)
        }
        // A change in tip visibility changes the layout's size, so the gachapon margin is
        // recomputed.
        mCollectLayout?.onTipsViewVisibilityChanged = {
            updateGachaponMachineBottomMargin()
        }
    }

    /**
     * 初始化钻石相关控件和数据观察
     */

    private fun initDiamondViewAndData(rootView: View) {
        layoutTask = rootView.findViewById(R.id.layout_task)
        layoutTask?.setOnClickListenerWithScaleAnimation(this)
        layoutGachaponMachineRoot = rootView.findViewById(R.id.layout_gachapon_machine_root)
        layoutGachaponMachineRoot?.setOnClickListenerWithScaleAnimation(this)
        trackHomeElementExposure("每日任务入口")


        //资源数据
        val userResourceLiveData = mUserModel.currentUser.userResource

        // Resource updates pass through the treasure-box interceptor, so the counters can be held
        // while a box claim plays.
        userResourceLiveData.observe(viewLifecycleOwner) { userResource: ResourceProto? ->
            ModuleSharedComponents.logger.i(
                "NativeBathMosFragment",
                "getResource = $userResource"
            )
            if (userResource != null) {
                //检查是否应该拦截领取宝箱
                setEnergyAndDiamondWithTreasureBoxIntercept(
                    userResource.energy,
                    userResource.money
                )
                //这些代码是为了金币变化了刷新
                mAbnormalView?.apply {
                    // While the abnormal bubble shows, the sprite's behavioural pair is reposted
                    // with second=false, so state-dependent UI is re-evaluated against the new
                    // balance.
                    if (visibility == View.VISIBLE) {
                        val sprite =
                            currentSprite?.spriteBehavioralState?.value as? Pair<SpriteState?, Boolean?>
                        val state = sprite?.first ?: SpriteState.IDEL
                        val pair = Pair(state, false)
                        (currentSprite?.spriteBehavioralState as? MutableLiveData<in Pair<SpriteState?, Boolean?>?>)?.postValue(
                            pair
                        )
                        ModuleSharedComponents.logger.i(
                            "NativeBathMosFragment",
                            "金币变化了，重新刷新spine等相关逻辑 ${pair.first},${pair.second}"
                        )
                    }
                }

            }
        }
        //中间精灵
        val spriteMiddle = mUserModel.spriteManager.spriteMiddle
        spriteMiddle.observe(
            viewLifecycleOwner
        ) { sprite: Sprite? ->
            sprite?.let {
                ModuleSharedComponents.logger.i("NativeBathMosFragment", "中间 $sprite")
            }
        }
        //训练红点显示数据
        val trainRedData = mUserModel.spriteManager.trainRedData
        trainRedData.observe(viewLifecycleOwner, { showRed: RedUpdateProtoOut? ->
            val isRedVisible = showRed?.red?.isRed() ?: false
            ModuleSharedComponents.logger.d(
                "NativeBathMosFragment",
                "养成位置=${showRed?.iconId} 红点是否显示=${isRedVisible}",
            )
        }
        )
    }

    /**
     * 主题、挂件、壁纸开关及下载进度控件
     */
    private fun initDownLoadViews(rootView: View) {
        mThemeSwitch = rootView.findViewById(R.id.theme_sb)
        mPendantSwitch = rootView.findViewById(R.id.pendant_sb)
        mDownloadPb = rootView.findViewById(R.id.downloading_layout)
        mProgressBar = rootView.findViewById(R.id.download_pb)
        pendantSwitchText = rootView.findViewById(R.id.pendant_tv)
        themeSwitchText = rootView.findViewById(R.id.theme_tv)
        mPendantLayout = rootView.findViewById(R.id.pendant_switch)
        mThemeLayout = rootView.findViewById(R.id.theme_switch)
        mPendantLayout?.setOnClickListener(this)
        mThemeLayout?.setOnClickListener(this)
        mWallpaperSwitch = rootView.findViewById(R.id.wallpaper_sb)
        wallPaperSwitchText = rootView.findViewById(R.id.wallpaper_tv)
        mWallpaperLayout = rootView.findViewById(R.id.wallpaper_switch)
        mWallpaperLayout?.setOnClickListener(this)

        // The starting progress state depends on whether the stored role's resources are on disk,
        // which is checked on IO.
        lifecycleScope.launch(Dispatchers.IO) {
            val puilOperation = nativeDataModel.checkResIsDownloaded(SpUtils.getRoleID())
            withContext(Dispatchers.Main) {
                hideDownloadProgress(puilOperation)
            }
        }

        // Tap listener: blocked when the socket state does not allow it; otherwise the tap is
        // tracked and passed to handleSwitchButtonCallback.
        mThemeSwitch?.setListener {
            val isAvailable = SocketStateHelper.canProceedWithSocket(context)
            if (!isAvailable) {
                ModuleSharedComponents.logger.i(
                    "NativeBathMosFragment",
                    "mThemeSwitch onSwitchClicked，socket 状态不允许点击",
                )
                return@setListener
            }
            trackClickElement(themeSwitchText?.text.toString() + "开关")
            mThemeSwitch?.let { handleSwitchButtonCallback(it) }
        }
        // Only turning the switch on does anything; turning it off is ignored here.
        mThemeSwitch?.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
                if (isChecked) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        applyThemeOnCheckedChange()
                    }
                    HomeEvents.SwitchClick(HomeEvents.SwitchClick.SwitchType.THEME).track()
                }
            }
        })
        mPendantSwitch?.setListener {
            val isAvailable = SocketStateHelper.canProceedWithSocket(context)
            if (!isAvailable) {
                ModuleSharedComponents.logger.i(
                    "NativeBathMosFragment",
                    "mPendantSwitch onSwitchClicked，socket 状态不允许点击",
                )
                return@setListener
            }
            trackClickElement("挂件开关")
            mPendantSwitch?.let { handleSwitchButtonCallback(it) }
        }
        mPendantSwitch?.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
                if (isChecked) {
                    // Without overlay permission, an open_system_over event is posted instead of
                    // starting the pendant, and the layout stays visible.
                    if (!Settings.canDrawOverlays(ContextUtil.getContext())) {
                        EventBus.getDefault().post(
                            EventActionBean().apply {
                                eventFlag = "open_system_over"
                            })
                    } else {
                        val running = IPendantApi.get().isRunning
                        IPendantApi.get().start(
                            ContextUtil.getContext(),
                            SpUtils.getRoleID(),
                            "NativeBathMosFragment openPendant running $running",
                            true
                        )
                        mPendantLayout?.visibility = View.GONE
                        SpUtils.setPendantApplyType(1)
                        HomeEvents.SwitchClick(HomeEvents.SwitchClick.SwitchType.PENDANT).track()
                    }
                }
            }
        })

        mWallpaperSwitch?.setListener {
            val isAvailable = SocketStateHelper.canProceedWithSocket(context)
            if (!isAvailable) {
                ModuleSharedComponents.logger.i(
                    "NativeBathMosFragment",
                    "mWallpaperSwitch onSwitchClicked，socket 状态不允许点击",
                )
                return@setListener
            }
            mWallpaperSwitch?.let { handleSwitchButtonCallback(it) }
        }
        mWallpaperSwitch?.setOnCheckedChangeListener(WallpaperSwitchListener(this))
    }

    /**
     * Must run before bubbleArea and initSpriteStatusView, which both use bubbleLayout.
     */
    private fun initFindView(rootView: View) {
        feedView = rootView.findViewById(R.id.feed_view)
        bagContainer = rootView.findViewById(R.id.bag_parent_fl)
        bubbleLayout = rootView.findViewById(R.id.header_bubble_group)
        ivExploreAnimation = rootView.findViewById(R.id.iv_explore_animation)
        exploreAnimationFl = rootView.findViewById(R.id.explore_animation_fl)
        topDiamondImageView = rootView.findViewById(R.id.diamond_count_iv)
        bubbleViewDiamond = rootView.findViewById(R.id.bubble_diamond)

    }

    /**
     * A tap with diamonds to embrace opens window 10. Otherwise a host that is hungry, sad, sick,
     * or asleep and sick opens the feed bar, and every other case, including no host at all, shows
     * a talk bubble.
     */
    private fun initHomeSpineView(rootView: View) {
        homeSpineView = rootView.findViewById(R.id.homeSpineView)
        homeSpineView?.setClickListener {
            trackClickElement("耀宝")
            if (spriteState == SpriteState.EMBRACE_DIAMONDS.value) {
                openJsWindowWithWndID(10)
            } else {
                val sprite = mUserModel.spriteManager.spriteHost.value
                if (sprite != null) {
                    ModuleSharedComponents.logger.i(
                        "NativeBathMosFragment",
                        "homeSpineView click sprite.state:${sprite.behaviorState.value} "
                    )
                    if (sprite.isHungry() || sprite.isSad() || sprite.isSick() || sprite.isSpriteSleepAndSick()) {  //饿了显示喂食
                        showFeedUI()
                    } else {
                        showTalkBubble()
                    }
                } else {
                    showTalkBubble()
                }
            }
        }
    }

    private fun initIconListViews(rootView: View) {
        mActivitiesRv = rootView.findViewById<IconsRecyclerView>(R.id.activities_Rv)?.apply {
            setTrackMode(nativeDataModel)
        }
        mActivitiesRv?.setIconClickListener {
            openJsWindow(it, null)
        }
        mActivitiesRv?.setElementTrackListener({ elementName, pageId ->
            trackClickElement(elementName, pageId)
        }, { elementName, pageId ->
            trackHomeElementExposure(elementName, pageId)
        })
        mEnergyLayout = rootView.findViewById<ImageView>(R.id.energy_layout)?.apply {
            setOnClickListener(this@NativeBathMosFragment)
        }
        mDiamondLayout = rootView.findViewById<ImageView>(R.id.diamond_layout)?.apply {
            setOnClickListener(this@NativeBathMosFragment)
        }
        mEnergyTv = rootView.findViewById<TextView>(R.id.energy_tv)
        mDiamondTv = rootView.findViewById<TextView>(R.id.diamond_tv)
        mEnergyIv = rootView.findViewById<View>(R.id.energy_iv)
        // The counters start from the account's cached resource data before live updates arrive.
        // With no cache both show 0 and LoginUser.userResource is set to null.
        val oldResource = BathmosCacheDataUtils.getCommonCacheDataWithAccount<ResourceProto>(
            "resourceData",
            ResourceProto::class.java
        )
        LoginUser.userResource.value = oldResource
        setEnergyAndDiamond(oldResource?.energy ?: 0, oldResource?.money ?: 0)
    }

    /**
     * Registers the view-scoped observers once per view. The socket message observer is the
     * exception: it is held with observeForever until onDestroy.
     */
    private fun initObserver() {
        sessionViewModel.serverInfoLiveData.observe(
            viewLifecycleOwner,
            accountObserver
        )
        sessionViewModel.networkErrorDialogLiveData.observe(viewLifecycleOwner, { networkAvailable ->
            if (networkAvailable) showNetworkErrorDialog()
        })
        nativePageViewModel.resVersionLiveData.observe(viewLifecycleOwner,
            { isDownLoadSuccess ->
                isParseResFileSuccess = isDownLoadSuccess
                // Spine loading state and explore bubble are refreshed when parsing succeeded or
                // the network is up. Only when both fail is the error view shown.
                if (isDownLoadSuccess || NetworkUtils.isNetworkConnected(requireContext())) {
                    homeSpineView?.updateSpineLoadingState(roleId, isLogin)

                    // 刷新探索气泡的展示
                    mainContainer?.let {
                        val bubbleView = it.bubbleViewExplore
                        bubbleView?.showExploreImageView(leftPageIconList, isParseResFileSuccess)
                    }
                } else {
                    val netStatusErrorView = getErrorViewAndCreate()
                    netStatusErrorView?.endLoading(false, 3)
                }
            })

        nativePageViewModel.gameIniLiveData.observe(viewLifecycleOwner, { pair ->
            lifecycleScope.launch(Dispatchers.IO) {
                refreshToastOffset()
            }
            if (pair.first) {
                val spriteList = mUserModel.spriteManager.getSpriteList()
                val isExploreStateNull = spriteStatusView?.isExploreStateNull()
                ModuleSharedComponents.logger.i(
                    "NativeBathMosFragment",
                    "配置表下载完成${spriteList.size}, ${pair.second}, ${spriteList}, mUserModel:${mUserModel},nativeBathMos:${this@NativeBathMosFragment},isExploreStateNull: ${isExploreStateNull}"
                )
                // Pending actions are logged for every sprite when the pair's flag is true or the
                // explore state is unset.
                if (pair.second || isExploreStateNull == true) {
                    spriteList.forEach { sprite ->
                        mainScope.launch(Dispatchers.IO) {
                            logPendingSpriteActions(sprite)
                        }
                    }
                }
                // 配置表下载完成通知气泡展示
                dialogBubbleView?.updateDialogBubbleTime()
                gameIniState = 1
            } else {
                gameIniState = 2
            }
            spriteStatusView?.setGameIniState(gameIniState)
        })

        // 监听下载重试结果，更新错误信息
        nativePageViewModel.gameIniDownloadResult.observe(viewLifecycleOwner, { result ->
            if (!result.success && result.errorMessage != null) {
                spriteStatusView?.setGameIniErrorMessage(result.errorMessage)
                ModuleSharedComponents.logger.e(
                    "NativeBathMosFragment",
                    "GameIni下载失败: ${result.errorMessage}, 重试次数: ${result.retryCount}"
                )
            } else if (result.success) {
                // 下载成功，清除错误信息
                spriteStatusView?.setGameIniErrorMessage(null)
            }
        })
        // A working sprite takes its last cached status for the role instead, matching what
        // updateSpine stored. The background is updated only once the status is known, that is,
        // not -1.
        nativePageViewModel.gameRoleLiveData.observe(viewLifecycleOwner, { success ->
            gameRoleDataState = if (success) {
                1
            } else {
                2
            }
            if (spriteState == SpriteState.WORK.value) {
                val roleStatus =
                    BathmosCacheDataUtils.getRoleCacheData<String>(
                        roleId, "roleStatus",
                        String::class.java
                    )
                spriteState =
                    if (roleStatus != null) Integer.parseInt(roleStatus) else SpriteState.WORK.value
            }
            ModuleSharedComponents.logger.i(
                "NativeBathMosFragment",
                "gameRoleLiveData observe,currentSprite:$currentSprite,spriteState：$spriteState gameRoleDataState=$gameRoleDataState"
            )
            nativePageViewModel.getSpineData(currentSprite, spriteState, true)
            if (currentRoleStatus != -1) {
                homeBackgroundView?.updateSceneBean(roleId, currentRoleStatus, "gameRoleLiveData", spriteState)
                homeBackgroundView?.saveHomeBackgroundCache(roleId)
            }
            spriteStatusView?.setGameRoleDataState(gameRoleDataState)
            // Successful role data triggers a home exposure request.
            if (gameRoleDataState == 1) {
                nativeDataModel.needHomeExposure.postValue(true)
            }
        })

        // 监听下载重试结果，更新错误信息
        nativePageViewModel.gameRoleDownloadResult.observe(viewLifecycleOwner, { result ->
            if (!result.success && result.errorMessage != null) {
                spriteStatusView?.setGameRoleErrorMessage(result.errorMessage)
                ModuleSharedComponents.logger.e(
                    "NativeBathMosFragment",
                    "GameRole下载失败: ${result.errorMessage}, 重试次数: ${result.retryCount}"
                )
            } else if (result.success) {
                // 下载成功，清除错误信息
                spriteStatusView?.setGameRoleErrorMessage(null)
            }
        })
        mUserModel.spriteManager.spriteHost.observe(viewLifecycleOwner, { sprite ->
           onSpriteHostObserved(this, sprite)
        })

        nativePageViewModel.spineData.observe(viewLifecycleOwner, { spineData ->
            onSpineDataObserved(this, spineData)
        })
        // An earlier observer is removed before the new one is added, because both would otherwise
        // stay registered forever and every message would be delivered twice.
        allWebSocketMessageObserver?.let { nativePageViewModel.allWebSocketMessage.removeObserver(it) }
        allWebSocketMessageObserver = Observer { message ->
            onCommonMessageReceived(this, message)
        }
        // 通过 observeForever 无视生命周期长久监听
        nativePageViewModel.allWebSocketMessage.observeForever(allWebSocketMessageObserver!!)
        nativePageViewModel.workClickSpineData.observe(viewLifecycleOwner, { spineData ->
            onWorkClickSpineData(this, spineData)
        })
        nativePageViewModel.stateDialogBubble.observe(viewLifecycleOwner, { dialogBubble ->
            onSpriteStateBubbles(this, dialogBubble)
        })
        nativePageViewModel.useItemBubble.observe(viewLifecycleOwner, { dialogBubble ->
            onUseItemBubble(this, dialogBubble)
        })
        mUserModel.firstExploreSubscribe().observe(viewLifecycleOwner, { isFirst ->
            onFirstExploreDiamonds(this, isFirst)
        })
        nativeDataModel.needHomeExposure.observe(viewLifecycleOwner) {
            onHomeExposureChanged(this, it)
        }
        // Called here with the default flag, so with no network the page falls back to the no-data
        // view while the observers are still being set up.
        checkNetworkAndLoginState()
        sessionViewModel.mViewReloadLiveData.observe(viewLifecycleOwner, { isViewReload ->
            onPendantJumpReferer(this, isViewReload)
        })
        nativePageViewModel.manualNetworkStatus.observe(viewLifecycleOwner, { isManualNetworkStatus ->
            onNetworkBannerType(this, isManualNetworkStatus)
        })
        splashViewModel.loadTimeOut.observe(viewLifecycleOwner, { isLoadTimeOut ->
            onLoadTimeOut(this, isLoadTimeOut)
        })
        LoginUser.resourceSyncStatus.observe(viewLifecycleOwner, { status ->
            onResourceSyncResult(this, status)
        })
    }

    /**
     * The adapter outlives the view: it is built once with the bag entry and reused, with a new
     * layout manager, whenever the view is recreated.
     */
    private fun initPermanentFunction(view: View) {
        mFunctionsRv = view.findViewById(R.id.functions_Rv)
        if (mFunctionsAdapter == null && context != null) {
            val plazaItem = PageIconDetail()
            plazaItem.iconId = "2-1"
            plazaItem.iconType = 1
            plazaItem.iconUrl = "local"
            plazaItem.redDetail = null
            mPermanentDataList.add(plazaItem)
            mFunctionsAdapter = FunctionsAdapter(mPermanentDataList, context)
            val mLayoutManage = LinearLayoutManager(context)
            mFunctionsRv?.run {
                layoutManager = mLayoutManage
                adapter = mFunctionsAdapter
            }
            mFunctionsAdapter!!.setListener(ListenerDispatcher2(this@NativeBathMosFragment, 14))
        } else {
            mFunctionsRv?.run {
                layoutManager = LinearLayoutManager(context)
                adapter = mFunctionsAdapter
            }
        }
    }

    /**
     * 常驻功能图标点击：埋点、打开对应的 JS 窗口，有红点时通知客户端红点已点击
     */
    private fun onPermanentFunctionClick(detail: PageIconDetail) {
        val res = when (detail.iconType) {
            1 -> R.string.bathmos_package
            2 -> R.string.bathmos_message
            else -> R.string.default_name
        }
        val name = ContextUtil.getContext().getString(res)
        trackClickElement(name)
        // The icon type doubles as the H5 window id. Example: the message entry with a red point
        // sends {"wndID":2,"isRedpoint":true} and then reports the red click.
        val json = JSONObject()
        json.put("wndID", detail.iconType).toString()
        json.put("isRedpoint", detail.redDetail?.isRed ?: false)
        openJsWindow(json.toString(), null)
        if (detail.redDetail?.isRed == true) {
            nativePageViewModel.sendRedClickedToClient(detail)
        }
    }

    /**
     * Click types: 1 toggles the feed bar; 2 closes the bag and opens the H5 window in the JSON,
     * tracked as a sprite switch when wndID is 3; 4 reports the update-data dialog state to H5.
     */
    private fun initSpriteStatusView(view: View) {
        spriteStatusView = view.findViewById(R.id.spriteStatusView)
        spriteStatusView?.setViewClickListener { clickType, json ->
            ModuleSharedComponents.logger.i(TAG, "spriteStatusView clickType:$clickType json:$json")
            when (clickType) {
                1 -> {
                    trackClickElement("耀宝状态文本")
                    if (bagView?.depend?.isVisibility != true) {
                        showFeedUI()
                    } else {
                        ModuleSharedComponents.logger.i(TAG, "已经展示喂养栏")
                        hideBagView()
                    }
                }

                2 -> {
                    if (bagView?.depend?.isVisibility == true) {
                        hideBagView()
                    }
                    val wndId = json?.optInt("wndID")
                    if (wndId == 3) {
                        trackClickElement("切换耀宝")
                    } else {
                        trackClickElement("耀宝状态文本")
                    }
                    openJsWindow(json.toString(), null)
                }

                4 -> {
                    if (bagView?.depend?.isVisibility == true) {
                        hideBagView()
                    }
                    val show = json?.optBoolean("show")
                    ModuleSharedComponents.logger.i(TAG, "dialogShow:$show")
                    callJsAndroidViewState("update_data_dialog", show == true)
                }
            }
        }
        // bubbleLayout was already set by initFindView before this point.
        spriteStatusView?.updateBubbleLayout(bubbleLayout)
        spriteStatusView?.setNativePageViewModel(nativePageViewModel)
    }

    private fun initView(view: View) {
        layoutSkeleton = view.findViewById(R.id.layout_skeleton)
        mExternalLayout = view.findViewById(R.id.external_layout)
        mLoginOrLivingTv = view.findViewById(R.id.home_unlogin_tv)
        mLoginOrLivingTv?.setVisibility(View.GONE)
        layoutBack = view.findViewById(R.id.layout_back)
        imgHomeBack = view.findViewById(R.id.home_back)
        tvHomeBack = view.findViewById(R.id.bath_home_tv)
        tvHomeBack?.setOnClickListener(this)
        imgHomeBack?.setOnClickListener(this)
        mLoginOrLivingTv?.setOnClickListenerWithScaleAnimation(this)
        dialogBubbleView = view.findViewById(R.id.ll_dialog_bubble)
        mainContainer = view.findViewById(R.id.bath_main_container)
        mAbnormalView = view.findViewById(R.id.abnormal_state_bubble)
        mainContainer?.setBubbleViewClickCallback(object : BubbleViewClickCallback {
            override fun onBubbleViewClick(bubbleType: Int) {
                ModuleSharedComponents.logger.i(TAG, "onBubbleViewClick bubbleType:$bubbleType ")
                showSpriteToastTip(bubbleType)
            }
        })
        mAbnormalView?.setClickListener { type ->
            if ("abnormal" == type) {
                if (!nativePageViewModel.isPlayIngFeedAnimation) {
                    spriteStatusView?.clickAbnormalBubble()
                }
            } else {
                if (!nativePageViewModel.isPlayIngFeedAnimation) {
                    spriteStatusView?.clickEnergyBubble()
                }
            }
        }
        homeTabView = view.findViewById(R.id.home_tab_view)
        // The loading dialog's back key closes the dialog and finishes the activity.
        context?.let { ctx ->
            bottomLoadingDialog = BottomLoadingDialog(ctx).apply {
                onBackPressedListener = {
                    ModuleSharedComponents.logger.i(TAG, "loading返回键被按下，退出家园")
                    this.dismiss()
                    this@NativeBathMosFragment.activity?.finish()
                }
            }
        }
        // A tab height cached from an earlier get_h5_tab_height event is applied at once. Empty or
        // non-positive values are skipped.
        var tabHeightCache: String? = BathmosCacheDataUtils.getCommonCacheDataWithNoAccount(
            "h5TabHeight",
            String::class.java
        ) as String?
        if (!TextUtils.isEmpty(tabHeightCache)) {
            if (tabHeightCache!!.toInt() > 0) {
                homeTabView?.updateTabHeight(tabHeightCache!!.toInt())
                ModuleSharedComponents.logger.i(TAG, "onViewCreated tabHeightCache:${tabHeightCache!!.toInt()}")
            }
        }

        // 收到退出登录监听
        setFragmentResultListener("account_logout") { key, bundle ->
            // 去抖：如果短时间内已经处理过一次退出流程，则直接忽略
            val now = System.currentTimeMillis()
            // Example: with a logout handled at 5,000 ms, another at 5,600 ms is ignored. The
            // stamp moves only when a logout is handled, so one at 6,100 ms goes through.
            if (lastLogoutProcessTime > 0 && now - lastLogoutProcessTime < MIN_LOGOUT_INTERVAL_MS) {
                ModuleSharedComponents.logger.w(
                    TAG,
                    "退出登录处理过于频繁，距离上次处理仅${now - lastLogoutProcessTime}ms，忽略本次"
                )
                return@setFragmentResultListener
            }
            lastLogoutProcessTime = now
            handlerLogout()
        }
        setFragmentResultListener("check_websocket_state") { key, bundle ->
            ModuleSharedComponents.logger.i(TAG, "setFragmentResultListener check websocket state")
            checkSelfConnectAndConnectSelf()
        }

        // A role-id save notice re-evaluates the switches.
        setFragmentResultListener("save_sputils_roleid_notify") { key, bundle ->
            handleSwitchShowOrHide("SAVE_SPUTILS_ROLEID_NOTIFY")
        }
        view.findViewById<View>(R.id.network_banner)?.let {
            mNetworkBannerController = NetworkBannerController(it)
            // The banner is told the home tab is visible when no tab event has come yet (0) or
            // home is selected.
            mNetworkBannerController?.onHomeTabVisibleChanged(mTabId == 0 || mTabId == TAB_HOME)
        }
    }

    /**
     * 位置为中间且状态为 2 时隐藏场景奖励气泡
     */
    private fun isHiddenSceneAwardBubbleView(position: Int, state: Int): Boolean {
        return SpriteTrainLocal.MIDDLE.value == position && state == 2
    }

    /**
     * 判断精灵是否暂停工作：能量不足且不在工作状态，或睡眠、生病、饥饿、难过，或 freeReason 为 1、2、3
     */
    private fun isWorkPause(sprite: Sprite, freeReason: Int): Boolean {
        val isNotenoughEnergy = LoginUser.energy < LoginUser.exploreEngryThreshold
        val spriteState = sprite.behaviorState.value
        ModuleSharedComponents.logger.i(
            TAG,
            "print status :" +
                    "state $spriteState " +
                    "isNotenoughEnergy: $isNotenoughEnergy | " +
                    "isSpriteSleep: ${sprite.isSpriteSleep()} | " +
                    "isSick: ${sprite.isSick()} | " +
                    "isHungry: ${sprite.isHungry()} | " +
                    "isSad: ${sprite.isSad()} | " +
                    "freeReason: $freeReason | " +
                    "FREE_RSN_DIAMOND_STACK_LMT: 2 | " +
                    "FREE_RSN_DIAMOND_DAILY_STACK_LMT: 3 | " +
                    "钻石堆叠上限匹配: ${freeReason == 2} | " +
                    "钻石每日堆叠上限匹配: ${freeReason == 3} | " +
                    "整体条件结果: ${
                        isNotenoughEnergy
                            || sprite.isSpriteSleep()
                            || sprite.isSick()
                            || sprite.isHungry()
                            || sprite.isSad()
                            || freeReason == 2
                            || freeReason == 3
                    }"
        )
        // && binds tighter than ||, so low energy pauses only a sprite that is not working, while
        // sleep, sickness, hunger, sadness or freeReason 1–3 pause it in every case. Example:
        // energy 5 against a threshold of 10 while working, not hungry and freeReason 0 gives
        // false.
        return isNotenoughEnergy && (spriteState != SpriteState.WORK.value)
                || sprite.isSpriteSleep()
                || sprite.isSick()
                || sprite.isHungry()
                || sprite.isSad()
                || freeReason == 1
                || freeReason == 2
                || freeReason == 3
    }

    private fun loadClinteParams(): Job {
        return lifecycleScope.launch(Dispatchers.IO) { }
    }

    /**
     * Starts a signed-in session's data flow: it refreshes the global config, registers socket
     * listeners and data receivers, clears queued socket messages and binds the session observers.
     * One of these, the login-extra-info observer, decides whether H5 reloads. It expects isLogin
     * to be true already, which the role sync at its end depends on.
     */
    private fun loadData() {

        ModuleSharedComponents.logger.d(TAG, "loadData")

        // 更新全局配置
        lifecycleScope.launch(Dispatchers.IO) {
            sessionViewModel.updateBathmosGlobalConfig()
        }

        //清空之前的数据
        SpineRoleDataUtil.getInstance().clearState()

        registerNativePageSocketListeners()
        // 注册数据接收器
        mUserModel.registerDataReceiver(IntentDataUtil.getEnterId(sessionViewModel.trackReferer))
        LoginUser.registerDataReceiver()

        // 显示图标列表
        showIconLists()
        if (mUserModel.spriteManager.spriteHost.value != null) {
            mLoginOrLivingTv?.visibility = View.GONE
        }

        // 重置状态
        webSocketList.clear()
        nativePageViewModel.checkAllWebSocket()
        // Old observers on these LiveData are removed first, so repeated loadData calls leave only
        // one.
        sessionViewModel.getLoginExtraInfo().removeObservers(viewLifecycleOwner)
        sessionViewModel.getLoginExtraInfo().observe(viewLifecycleOwner) {
            ModuleSharedComponents.logger.i(TAG, "getLoginExtraInfo: $it")
            resetPageIconDatas()

            val h5ResUrl = it?.h5ResUrl
            SpUtils.setH5ResUrl(h5ResUrl)

            // Read before the new URL is saved below, so it still holds the previous session's
            // URL.
            val cachedUrl = SpUtils.getH5Url()
            val h5Url = (it?.newH5Url ?: "").also { url ->
                // 自动保存到SP
                if (url.isNotEmpty()) {
                    SpUtils.setH5Url(url)
                }
            }
            val realUrl = bathUrl(h5Url)
            this.realUrl = realUrl

            /**
             * hasCheckedLoadFinish : 用于标记是否首次进入
             * 如果是首次进入，强制调用 triggerPageLoad(false)
             * 如果不是首次进入，比较：前后登录的 H5 URL 是否一致
             */
            val needLoad = if (!hasCheckedLoadFinish) {
                // ✅ 首次进入，强制加载
                hasCheckedLoadFinish = true
                true
            } else {
                // ✅ 非首次，比较 URL 是否一致
                cachedUrl != h5Url
            }

            // Example: the first delivery always loads. After that, stored "a" with new "a" skips
            // and new "b" loads. A missing newH5Url compares as "" and loads whenever a URL was
            // stored.
            if (needLoad) {
                ModuleSharedComponents.logger.i(
                    TAG,
                    "触发H5加载，URL: $realUrl（已加载：${isLoadFinish}，URL是否相同：${cachedUrl== h5Url}）"
                )
                triggerPageLoad(false)
            }

            ModuleSharedComponents.logger.i(
                TAG,
                "needLoad=$needLoad isLoadFinish=${isLoadFinish} cachedUrl=$cachedUrl " +
                        "hasCheckedLoadFinish=$hasCheckedLoadFinish"
            )

            //请求配置数据
            nativePageViewModel.loadConfigData()
        }

        // The counters take the energy and money from the login result.
        sessionViewModel.getUserLoginResult().observe(viewLifecycleOwner) {
            it?.let{ loginResult->
                ModuleSharedComponents.logger.i(TAG, "getUserLoginResult observe")
                setEnergyAndDiamond(loginResult.energy, loginResult.money)
            }
        }

        onKickUserObserver?.let { kickUserLiveData?.removeObserver(it) }
        // Ignores repeats while the kick dialog is up, and messages arriving after the activity is
        // gone. Otherwise it marks the kick, logs out, blocks reconnects, tells H5 and shows the
        // dialog. The dialog's retry button closes H5's kick state and calls retryAfterKick.
        onKickUserObserver = Observer<KickPlayerProtoOut?> {
            it?.let{ kickPlayerProtoOut ->
                if (nativePageViewModel.isKickDialogShow) {
                    ModuleSharedComponents.logger.w(
                        TAG,
                        "onKickUser 踢出弹窗已经弹出"
                    )
                } else {
                    //状态检查： 检查 Activity 是否存活
                    val activity = activity
                    if (activity == null || activity.isFinishing || activity.isDestroyed) {
                        // Activity 已经被销毁，忽略此消息
                        ModuleSharedComponents.logger.w(TAG, "onKickUser Activity 已被销毁或正在销毁，忽略踢下线消息")
                    } else {

                        ModuleSharedComponents.logger.i(TAG, "onKickUser 被踢下线，执行退出账号")
                        //标记已被踢下线
                        SocketReconnectGuard.markKickedOut("NativeBathMosFragment#onKickUser")
                        //被踢后关闭任务墙
                        closeTaskWallIfNeeded("NativeBathMosFragment#onKickUser")

                        sessionViewModel.handleLogout()
                        hideBagView()
                        // canConnect stays false until something turns it back on, such as
                        // checkSelfConnectAndConnectSelf.
                        WebConnectorManager.instance().canConnect = false
                        //通过JS-告知用户正在被踢
                        callJsAndroidViewState("KickUserDialog", true)
                        nativePageViewModel.checkKickUserDialog(
                            activity,
                            it
                        ) { _, _ ->
                            callJsAndroidViewState("KickUserDialog", false)
                            ModuleSharedComponents.logger.i(TAG, "onKickUser 点击重试，开始刷新token")
                            lifecycleScope.launch {
                                retryAfterKick()
                            }
                        }
                        // Pendant and wallpaper are stopped in separate try blocks, so a failure
                        // stopping one does not skip the other.
                        try {
                            IPendantApi.get().stop("NativeBathMosFragment#onKickUser", true)
                        } catch (e: Exception) {
                            ModuleSharedComponents.logger.e(
                                TAG,
                                "onKickUser 停止挂件异常: ${e.message}"
                            )
                        }
                        try {
                            IWallpaperApi.get().stop("NativeBathMosFragment#onKickUser")
                        } catch (e: Exception) {
                            ModuleSharedComponents.logger.e(
                                TAG,
                                "onKickUser 停止壁纸异常: ${e.message}"
                            )
                        }
                    }
                }
            }
        }

        nativePageViewModel.redConfigData.observe(viewLifecycleOwner){
            if (it != null) {
                mActivitiesRv?.setReDataConfig(it)
            }
        }

        //探险模式相关变量
        nativePageViewModel.collectionData.observe(viewLifecycleOwner) { config ->
            if (config != null) {
                // 清除壁纸备份
                mUserModel.spriteManager.getCurrentDisplayingSprite()?.clearWallpaperBackup()
                
                // With collection config present, the wallpaper reward backup is dropped; a null
                // config restores the backup if one was kept.
                mCollectLayout?.updateCollectionUi(config)

                updateGachaponMachineBottomMargin()
            }else{
                val hasBackup = currentSprite?.wallpaperRewardsBackup != null
                ModuleSharedComponents.logger.i(
                    TAG,
                    "探险壁纸缓存是否存在: $hasBackup, roleId: ${currentSprite?.roleId}"
                )
                if (hasBackup) {
                    // 恢复探险模式专用的奖励显示
                    currentSprite?.restoreWallpaperRewards()
                }
            }
        }

        // Deletion data prunes the activity list against its local copy, using an empty referer
        // when none is known, and then the model's unhandled activity data is cleared.
        nativePageViewModel.getDeletedIcon().observe(viewLifecycleOwner){
            ModuleSharedComponents.logger.e(TAG, "delete协议数据$it && mActivitiesRv ${mActivitiesRv} sessionViewModel.trackReferer${sessionViewModel.trackReferer}")
            if (it != null && mActivitiesRv != null){
                val trackReferer = sessionViewModel.trackReferer
                trackReferer?.let { referer ->
                    mActivitiesRv?.let { iconsRecycler ->
                        iconsRecycler.updateIconList(mActivitiesRv?.getLocalList(), it, referer)
                    }
                } ?: run {
                    ModuleSharedComponents.logger.e(TAG, "getDeletedIcon trackReferer is null")
                    mActivitiesRv?.let { iconsRecycler ->
                        iconsRecycler.updateIconList(mActivitiesRv?.getLocalList(), it, "")
                    }
                }
                //清除未处理的活动数据列表
                nativePageViewModel.clearNotHandleActivityDataList()
            }
        }



        nativePageViewModel.pageIconData.observe(viewLifecycleOwner){
            val left = it?.leftIcons?.filterNotNull()

            if (left != null) {
                ModuleSharedComponents.logger.i(TAG, "395协议推送了数据为：$left")
                val trackReferer = sessionViewModel.trackReferer
                trackReferer?.let { referer ->
                    mActivitiesRv?.let { iconsRecycler ->
                        iconsRecycler.updateActivitiesData(it, referer)
                    }
                } ?: run {
                    ModuleSharedComponents.logger.e(TAG, "trackReferer is null")
                    mActivitiesRv?.let { iconsRecycler ->
                        iconsRecycler.updateActivitiesData(it, "")
                    }
                }
            }
        }
        // Unlike the other observers this is not tied to the view lifecycle. It keeps firing after
        // the view is gone, which is why the handler checks the Activity first. Each loadData call
        // creates a new observer object and removes the previous one.
        kickUserLiveData = nativePageViewModel.onKickUser().also {
            it.observeForever(onKickUserObserver!!)
        }

        nativePageViewModel.getUnredMessageCount().observe(viewLifecycleOwner) {
            if (it != null) {
                handleMessageIconShow(it)
            }
        }

        nativePageViewModel.configLiveData.observe(viewLifecycleOwner){
            updateCollectLayoutVisibility(roleId.toString())
        }

        nativePageViewModel.specialIconData.observe(viewLifecycleOwner) {
                onSpecialIconData(it)
        }

        nativePageViewModel.redPointData.observe(viewLifecycleOwner) {
            handleRedDetails(it)
        }

        // 同步角色信息至H5
        if (isLogin) {
            // The stored role becomes the current train role and is sent to H5.
            SpUtils.setCurrentTrainRoleId(SpUtils.getRoleID())
            callJsCurrentTrainRoleId(SpUtils.getRoleID())
        }

        sessionViewModel.sysBottomHeightChangeValue.observe(viewLifecycleOwner) { onSysBottomHeightChanged(it) }
        // The task and gachapon entries are shown for the session; handlerLogout hides them again.
        layoutTask?.visibility = View.VISIBLE
        layoutGachaponMachineRoot?.visibility = View.VISIBLE
    }

    /**
     * 页面特殊icon回调
     */
    private fun onSpecialIconData(out: PageIconDataProtoOut?) {
        // Icons from each push are appended to leftPageIconList, and the explore bubble is redrawn
        // with the whole list.
        ModuleSharedComponents.logger.i("NativeBathMosFragment", "specialIconData observe：$out")
        val leftIcons = out?.leftIcons
        if (leftIcons != null && leftIcons.isNotEmpty()) {
            leftPageIconList?.addAll(leftIcons)
        }
        mainContainer?.bubbleViewExplore?.showExploreImageView(leftPageIconList, isParseResFileSuccess)
    }

    /**
     * 底部系统栏高度变化后，通知前端重新引导
     */
    private fun onSysBottomHeightChanged(value: Int?) {
        ModuleSharedComponents.logger.i(
            "NativeBathMosFragment",
            "sysBottomHeightChangeValue 通知前端重新引导: $value   refreshGuideViewId:$refreshGuideViewId"
        )
        // Sends AndroidBtnChange once for the current guide target and then clears it. With no
        // target nothing is sent.
        if (refreshGuideViewId.isBlank()) {
            return
        }
        ModuleSharedComponents.logger.i("NativeBathMosFragment", "sysBottomHeightChangeValue 通知前端重新引导")
        val json = JSONObject()
        json.put("AndroidViewID", refreshGuideViewId)
        callJS("AndroidBtnChange", json.toString())
        refreshGuideViewId = ""
    }

    internal suspend fun loadPendentSwitchText(roleId: Int): String {
        return withContext(Dispatchers.IO) {
            ""
        }
    }

    private fun observerBubbleBoardMsg() {
        //精灵工作状态
        mUserModel.spriteManager.trainState.observe(viewLifecycleOwner) { observeTrainState(it) }

        mUserModel.spriteManager.sceneRewardItem.observe(viewLifecycleOwner) { observeSceneRewardItem(it) }
        mUserModel.spriteManager.sceneRewardData.observe(viewLifecycleOwner) { observeSceneRewardData(it) }
        sessionViewModel.getRestoreJsCall().observe(viewLifecycleOwner) { observeRestoreJsCall(it) }
    }

    /**
     * spriteState takes the new roleStateType before the role check, so a train state for a role
     * that is not on screen still updates it. For the displayed sprite, the explore slot 4 becomes
     * VISIBLE (0) when not awake or paused and INVISIBLE (4) otherwise. The diamond bubble hides
     * only when the sprite is not awake and has no diamonds waiting.
     */
    private fun observeTrainState(it: TrainStateProtoOut) {
        spriteState = it.roleStateType
        val sprite = mUserModel.spriteManager.getCurrentDisplayingSprite() ?: return
        // 只处理当前正在展示的精灵的状态刷新
        if (sprite.roleId != it.roleID) {
            return
        }
        val isNotWakeUpState = it.specialState == 1   //是否是非苏醒状态
        val freeReason = LoginUser
        val workPause = isWorkPause(sprite, freeReason.freeReason)
        ModuleSharedComponents.logger.i(
            "NativeBathMosFragment",
            "精灵状态刷新：spriteManager.trainState obServer; isNotWakeUpState = $isNotWakeUpState workPause=$workPause"
        )
        // 设置主容器中"什么气泡是显示"的 那个气泡
        mainContainer?.showWhatBubbleView(4, if (isNotWakeUpState || workPause) 0 else 4)
        val isUnReward = (sprite.getWorkDropRewardDiamondCount() == 0) //判断 可领钻石数量是否为0
        val isMaxReward: Boolean =
            (freeReason.freeReason == 3) // 是否处于每日掉落上限
        val isEnableReward = (isNotWakeUpState && isUnReward)
        val visible = !isEnableReward
        ModuleSharedComponents.logger.i(
            "NativeBathMosFragment",
            "精灵状态刷新： 探险奖励气泡是否显示=$visible" + " 不在探险 状态 && 掉落钻石等0 = " + isEnableReward + "  isNotWakeUpState=" + isNotWakeUpState + " LoginUser.stopReason=" + freeReason.stopReason.value + " 可领钻石数量=" + isUnReward + " 是否每日掉落上限=" + isMaxReward
        )

        bubbleViewDiamond?.setDiamondCount(sprite.getWorkDropRewardDiamondCount())
        updateDiamondBubbleVisibility(visible)
    }

    /**
     * At the middle position, state 2 ends the scene award bubble.
     */
    private fun observeSceneRewardItem(it: SceneRewardProtoOut) {
        if (isHiddenSceneAwardBubbleView(it.sceneID, it.state)) {
            //结束打赏
            mainContainer?.showScenePerAwardOver()
        }
    }

    private fun observeSceneRewardData(it: SceneRewardDataProtoOut) {
        ModuleSharedComponents.logger.i("NativeBathMosFragment", "observerBubbleBoardMsg sceneRewardData:$it")
        updateBubbleSceneReward(1)
    }

    private fun observeRestoreJsCall(it: String) {
        ModuleSharedComponents.logger.i("NativeBathMosFragment", "--onPage 恢复用户操----H5-it=$it")
        openJsWindow(it, null)
    }

    /**
     * 处理返回键
     */
    private fun onBackPressed() {
        ModuleSharedComponents.logger.i("NativeBathMosFragment", "onBackPressed: 处理返回键")
        // Finishes the activity only when it handles a pendant back, after setting
        // isBackFromBackIcon.
        activity?.let { act ->
            if ((act as? BathMosHomeActivity)?.handlePendantBackIfNeeded() == true) {
                isBackFromBackIcon = true
                act.finish()
            }
        }
    }

    private fun showCenterToast(message: String?) {
        ToastUtil.showCenter(context, message, Toast.LENGTH_SHORT)
    }

    /**
     * 未登录提示点击，拉起登录面板
     */
    private fun openLoginPage() {
        ModuleSharedComponents.logger.i("NativeBathMosFragment", "home_unlogin_tv:点击登录 拉起登录面板")
        AccountApi.get().openLoginPage()
        HomeEvents.LoginDialogExposure.track()
    }

    private fun hideNetworkBanner() {
        mNetworkBannerController?.hideBanner()
    }

    /**
     * 点击可领取钻石气泡
     */
    private fun onDiamondViewClicked() {
        val context: Context? = this@NativeBathMosFragment.activity ?: this@NativeBathMosFragment.context
        if (!SocketStateHelper.canProceedWithSocket(context))
            return

        // Blocks a second claim until the resource sync result or a cancelled animation clears the
        // flag.
        if (isDiamondRewardWaitingResourceSync) {
            ModuleSharedComponents.logger.i(
                "NativeBathMosFragment",
                "onDiamondViewClicked skip: 上一次领钻请求还没等到协议5回包，当前点击被防抖拦截，不再发新请求"
            )
            return
        }

        val sprite = mUserModel.spriteManager.getCurrentDisplayingSprite()

        if (sprite == null) {
            ModuleSharedComponents.logger.e("NativeBathMosFragment", "sprite is null ")
            return
        }

        val rewardNum = sprite.getWorkDropRewardDiamondCount()
        if (rewardNum == 0) {
            ToastUtil.showCenter(activity, getString(R.string.sprite_diamond_not), Toast.LENGTH_SHORT)
            return
        }

        // 这里把钻石直接拿走，后面处理。
        sprite.backupDiamondRewards()
        // The rewards were backed up just above, so a sync timeout can restore them. The drop list
        // is copied item by item because the live one is cleared in the completion callback.
        val curDrop = sprite.getWorkDropRewardDiamond()
        val takedDrop = if (curDrop != null) {
            ArrayList<WorkItemDetail>(curDrop.size).also { out ->
                for (lastDrop in curDrop) {
                    val item = WorkItemDetail()
                    item.itemID = lastDrop.itemID
                    item.itemCount = lastDrop.itemCount
                    out.add(item)
                }
            }
        } else null

        // 播放钻石飞入动画
        isDiamondRewardWaitingResourceSync = true
        // On completion the copied rewards are reported and the sprite's diamond counters are
        // zeroed; with nothing to report, the flag is released at once. If the animation cannot
        // start, cancelPlayAnimation releases the flag.
        playDiamondFlyAnimation(rewardNum, onComplete = {
            if (rewardNum > 0 && takedDrop != null) {
                mUserModel.spriteManager.sendWorkGetRewardResult(
                    sprite.roleId,
                    takedDrop,
                    WorkRewardSubType.DIAMOND_OR_ENERGY
                )
                bubbleViewDiamond?.setDiamondCount(0)
                sprite.spriteInfo.oldDiamondRewardCount = 0
                sprite.diamondWrokDropReward.value = null
                trackClickElement("探险奖励气泡")
            } else {
                isDiamondRewardWaitingResourceSync = false
            }
            Unit
        }, cancelPlayAnimation = { isDiamondRewardWaitingResourceSync = false })
        // Visibility afterwards follows whether the sprite is still exploring.
        updateDiamondBubbleVisibility(sprite.isExploring())
    }

    private fun onSwitchEvent(bean: EventActionBean) {
        handleSwitchShowOrHide("onEvent:" + bean.eventFlag)
    }

    /**
     * 专注区域气泡点击处理
     */
    private fun onExploreBubbleClicked() {
        // Sends a wake request for the displayed sprite, and the reply goes to
        // onExploreBubbleWakeResult with the sprite's name or the default name. With no sprite or
        // a role id of 0, nothing is sent.
        val sprite = mUserModel.spriteManager.getCurrentDisplayingSprite()
        val roleid = sprite?.roleId ?: 0
        if (roleid == 0) {
            ModuleSharedComponents.logger.i("NativeBathMosFragment", "roleid  is 0")
            return
        }
        ModuleSharedComponents.logger.i("NativeBathMosFragment", "callJsMethod startWork")
        val spriteName = mUserModel.spriteManager.getCurrentDisplayingSprite()?.spriteInfo?.name?.value ?: "耀宝"
        val trainWake = RoleTrainWakeProtoIn().apply {
            roleID = roleid
        }
        mUserModel.spriteManager.imServerRepository.sendRoleTrainWake(
            trainWake,
            @Suppress("UNCHECKED_CAST")
            (DelegatingInvoker(2, this@NativeBathMosFragment, spriteName) as (RoleTrainWakeProtoOut?, Int) -> Unit)
        )
        trackClickElement("开始探险气泡")
    }

    /**
     * Same pause steps as onPause, used when leaving the home tab. bubbleLayout is hidden, and the
     * flag set, only if it was visible.
     */
    private fun pauseAnimationsAndPlayer() {
        ModuleSharedComponents.logger.d(
            TAG,
            "pauseAnimationsAndPlayer: "
        )
        if (bubbleLayout != null && bubbleLayout!!.getVisibility() == View.VISIBLE) {
            this.bubbleLayoutVisibilityChangedByTabSwitch = true
            bubbleLayout!!.setVisibility(View.INVISIBLE)
        }
        if (mainContainer != null) {
            mainContainer!!.pauseAnim()
        }
        if (bubbleRecycler != null) {
            bubbleRecycler!!.pauseAnim()
        }
        // Stops continuous rendering. Nothing happens when Gdx.graphics is null.
        Gdx.graphics?.isContinuousRendering = false
    }

    /**
     * Souvenir and gift ids animate the collect layout. rv_bag animates the function-list item for
     * iconType, or position -1 when iconType is empty or not in the list.
     */
    private fun playCollectionAnimation(viewId: String, iconType: String) {
        var viewId = viewId
        if (viewId == "souvenir_layout" || viewId == "sending_gift_iv") {
            viewId = "collection_layout"
        }
        if (viewId == "collection_layout") {
            if (mCollectLayout != null) {
                AnimaManager.collectionPlayAnimation(mCollectLayout!!)
            }
        } else if (viewId == "rv_bag") {
            // 功能列表点击动画
            var position = -1
            if (!TextUtils.isEmpty(iconType)) {
                position = getPositionFromFunctionList(iconType.toInt())
            }
            if (mFunctionsAdapter != null) {
                mFunctionsAdapter!!.setPlayItemAnimation(true, position)
            }
        }
    }

    /**
     * 播放钻石飞入顶部财产数显示的动画
     *
     * @param diamondNum      钻石数量
     * @param onComplete      动画完成后的回调
     * @param cancelPlayAnimation 取消播放动画的回调
     */
    private fun playDiamondFlyAnimation(
        diamondNum: Int,
        onComplete: () -> Unit,
        cancelPlayAnimation: () -> Unit
    ) {
        val diamondView = this.topDiamondImageView
        if (diamondView == null) {
            ModuleSharedComponents.logger.e(
                TAG,
                "topDiamondImageView is null"
            )
            cancelPlayAnimation()
            return
        }

        if (diamondNum <= 0) {
            ModuleSharedComponents.logger.e(
                TAG,
                "playDiamondFlyAnimation 但是钻石数量为0"
            )
            cancelPlayAnimation()
            return
        }

        // The start point is the centre of the bubble's logo (its screen position plus half its
        // size), and the end point is the centre of the top diamond icon.
        val topLocation = IntArray(2)
        val middleLocation = IntArray(2)
        diamondView.getLocationOnScreen(topLocation)
        bubbleViewDiamond?.getDiamonViewLocationOnScreen(middleLocation)

        // 获取 bubbleViewDiamond 图标的中心点偏移
        val bubbleCenterX =
            (bubbleViewDiamond?.getBubbleLogo()?.width ?: 0) / 2
        val bubbleCenterY =
            (bubbleViewDiamond?.getBubbleLogo()?.height ?: 0) / 2

        val explodeView = ExplodeView.attach2Window(activity)
            .setOriginDiamondCount(diamondNum) // 总钻数
            .setExplodeFractor(200)
        // The duration grows with the particle count: 10 particles give 10 × 50 + 800 = 1,300 ms.
        explodeView.setDuration(explodeView.getParticleCount() * 50 + 800)
        explodeView.setStartPoint(
            Point(middleLocation[0] + bubbleCenterX, middleLocation[1] + bubbleCenterY)
        ) // 打击点为动画起始点
            .setIcon(NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.diamond3))
            .setEndPoint(
                Point(
                    topLocation[0] + diamondView.getWidth() / 2,
                     topLocation[1] + diamondView.getHeight() / 2
                )
            ) // 打击目标为钻石控件
            .setParticleListener(PlayDiamondFlyListener(diamondView, onComplete))
            .explode()
    }

    /**
     * Preloads each dropped item's wallpaper into Glide at 78 × 138 dp. Without an activity or
     * container nothing is loaded.
     */
    private fun preloadRewardWallpaper(workDrapDetails: List<WorkDrapDetail>?, sprite: Sprite) {
        if (activity == null) {
            ModuleSharedComponents.logger.i(
                TAG,
                "preloadRewardWallpaper: activity is null"
            )
            return
        }
        if (mainContainer == null) {
            ModuleSharedComponents.logger.i(
                TAG,
                "preloadRewardWallpaper: mainContainer is null"
            )
            return
        }

        if (workDrapDetails != null) {
            for (item in workDrapDetails) {
                val url = nativeDataModel.getRoleWallPaperWebResource(sprite.roleId, item.getItemID())
                val context = getContext()
                if (context != null) {
                    Glide.with(context)
                        .load(url)
                        .override(
                            DisplayUtils.dp2px(78f),
                            DisplayUtils.dp2px(138f)
                        )
                        .preload()
                }

                ModuleSharedComponents.logger.i(
                    TAG,
                    "preloadRewardWallpaper:$item， url:$url"
                )
            }
        }
    }

    /**
     * 取消原有订阅后重新请求首页各项数据
     */
    private fun registerNativePageSocketListeners() {
        // Unsubscribing first keeps the model registered only once before each data set is
        // requested again.
        WebConnectorManager.instance().unSubscribe(nativePageViewModel)
        nativePageViewModel.getIconListData()
        nativePageViewModel.getRedConfigData()
        nativePageViewModel.getGlobalConfig()
        nativePageViewModel.getPageBoxData()
        nativePageViewModel.getRoleCollectionData()
        nativePageViewModel.fetchRoleWallpaperData()
        nativePageViewModel.loadConfigData()
        nativePageViewModel.getRedDetailList()
        nativePageViewModel.getNewSpriteData()
    }

    /**
     * 飞入动画结束后应用被拦截的能量与钻石；不再拦截时取消领取超时。
     */
    private fun releaseTreasureBoxResourceAfterNativeFlyAnimation() {
        // Held-back counters from the interceptor, if any, are applied now that the flight has
        // ended.
        val s = treasureBoxResourceRefreshInterceptor.onNativeFlyAnimationFinished(
            currentResourceSnapshot()
        )
        if (s != null) {
            setEnergyAndDiamond(s.energy, s.diamond)
        }
        if (!treasureBoxResourceRefreshInterceptor.isInterceptingResourceRefresh()) {
            cancelTreasureBoxClaimTimeout()
        }
    }

    /**
     * Hides everything that needs a signed-in user: the diamond bubble, the explore (4) and
     * wallpaper (1) slots, the collect layout, the download bar, the three switch layouts and the
     * icon lists.
     */
    fun removeLoginViews() {
        if (bubbleViewDiamond != null) {
            bubbleViewDiamond!!.setVisibility(View.INVISIBLE)
            bubbleViewDiamond!!.stopBubbleDiamondAnima()
        }
        if (mainContainer != null) {
            mainContainer!!.showWhatBubbleView(4, View.INVISIBLE)
            mainContainer!!.showWhatBubbleView(1, View.INVISIBLE)
        }
        if (mCollectLayout != null) {
            mCollectLayout!!.setVisibility(View.GONE)
        }
        updateGachaponMachineBottomMargin()
        if (mDownloadPb != null) {
            mDownloadPb!!.setVisibility(View.INVISIBLE)
        }
        if (mPendantLayout != null) {
            mPendantLayout!!.setVisibility(View.GONE)
        }
        if (mThemeLayout != null) {
            mThemeLayout!!.setVisibility(View.GONE)
        }
        if (mWallpaperLayout != null) {
            mWallpaperLayout!!.setVisibility(View.GONE)
        }

        dismissIconLists()
    }

    private fun removeMessages(what: Int) {
        if (mHandler.hasMessages(what)) {
            mHandler.removeMessages(what)
        }
    }

    /**
     * Runs on view destroy: clears the role spine state, then releases the util's resources.
     */
    private fun resetData() {
        SpineRoleDataUtil.getInstance().clearState()
        // 资源释放
        SpineRoleDataUtil.getInstance().onDestroy()
    }

    /**
     * 清空之前的活动图标数据
     */
    private fun resetPageIconDatas() {
        ModuleSharedComponents.logger.i(
            TAG,
            "链接 socket 的时候都清一下缓存"
        )
        mActivitiesRv?.clearAllActivityData()
    }

    /**
     * 处理探索气泡唤醒请求的结果
     */
    private fun onExploreBubbleWakeResult(str: String, out: RoleTrainWakeProtoOut?, code: Int) {
        // Code 0 is a server reply, read from out.value: -1 plays the bubble and shows a success
        // toast, 1 the sleep toast, 3 a guide to an energy bubble or the task entry, 4 the task
        // entry, 8 the daily diamond cap toast, and 2, 5, 6 and 7 nothing. Code -1 shows the
        // weak-network banner, and other codes are only logged.
        when (code) {
            0 -> {
                mNetworkBannerController?.hideBanner()
                when (out?.value) {
                    -1 -> {
                        if (mainContainer != null) {
                            mainContainer!!.playExploreBubbleAnim()
                        }
                        ToastUtil.showCenterDifferentToast(
                            activity,
                            getString(R.string.sprite_other_success_tip, str),
                            Toast.LENGTH_SHORT
                        )
                    }
                    1 -> {
                        ToastUtil.showCenter(
                            activity,
                            getString(R.string.sprite_state_sleep_tip, str),
                            Toast.LENGTH_SHORT
                        )
                    }
                    2, 5, 6, 7 -> {
                        // 无需提示
                    }
                    3 -> {
                        val energyBubbleViewOptional: BubbleView? = getEnergyBubbleViewOptional()
                        ModuleSharedComponents.logger.d(
                            "optionalBubbleView",
                            "optionalBubbleView is null = ${energyBubbleViewOptional == null}"
                        )
                        if (energyBubbleViewOptional != null) {
                            showEnergyBubbleGuide(energyBubbleViewOptional)
                        } else {
                            showDoTaskGuide(layoutTask)
                        }
                        ModuleSharedComponents.logger.i(
                            TAG,
                            "能量是否充足:${mUserModel.isEnergyEnough()}"
                        )
                    }
                    4 -> {
                        showDoTaskGuide(layoutTask)
                        ModuleSharedComponents.logger.i(
                            TAG,
                            "能量是否充足:${mUserModel.isEnergyEnough()}"
                        )
                    }
                    //精灵今日获得的钻石达到上限
                    8 -> {
                        ToastUtil.showCenter(
                            activity,
                            getString(R.string.sprite_diamond_Daily_limit_tip),
                            Toast.LENGTH_SHORT
                        )
                    }
                    else -> {
                        ModuleSharedComponents.logger.i(
                            TAG,
                            "未知错误:\$${out?.value}"
                        )
                    }
                }
            }


            -1 -> {
                nativePageViewModel.updateNetworkBanner(BannerType.WEAK)
            }
            else -> {
                ModuleSharedComponents.logger.i(
                    TAG,
                    "唤醒错误码:$code"
                )
            }
        }
    }

    /**
     * checkAuthLogin's callback from onResume when the SDK reports no login.
     */
    private fun onResumeSdkNotLoggedIn() {
        ModuleSharedComponents.logger.i(TAG, "onResume: SDK 未登录，显示登录按钮")
        handlerLogout()
        showLoginButton()
    }

    private fun switchShowOrHideOnResume() {
        handleSwitchShowOrHide("onResume")
    }

    private fun provideCurrentSprite(): Sprite? {
        return this.currentSprite
    }

    /**
     * Delegates to TaskWallHelper with the role, the sprite name and callbacks for the host check,
     * the toasts, a config refresh, opening by URL and opening window 14.
     */
    private fun openTaskWall() {
        TaskWallHelper.openTaskWall(
            viewLifecycleOwner.lifecycleScope,
            mRoleId,
            currentSprite?.spriteInfo?.name?.value,
            { isTaskWallHostAdded() },
            { showTaskWallLoadingToast() },
            { showTaskWallLoadFailedToast() },
            { sessionViewModel.refreshTaskWallConfig() },
            { taskWallUrl -> onTaskWallUrlReady(taskWallUrl) },
            { openTaskWallWindow() }
        )
    }

    private fun isTaskWallHostAdded(): Boolean {
        return isAdded
    }

    private fun onTaskWallUrlReady(taskWallUrl: String) {
            // openTaskWall suspends, so it is started in mainScope.
            mainScope.launch {
                openTaskWall(taskWallUrl)
            }
    }

    private fun showTaskWallLoadingToast() {
            ToastUtil.show(
                context,
                "正在加载任务墙配置…",
                Toast.LENGTH_SHORT
            )
        }

    private fun showTaskWallLoadFailedToast() {
            ToastUtil.show(
                context,
                "任务墙配置加载失败，请稍后重试",
                Toast.LENGTH_SHORT
            )
        }

    private fun openTaskWallWindow(): Boolean {
            val json = JSONObject().apply {
                put("wndID", 14)
            }.toString()

            openJsWindow(json, null)
            return true
        }

    /**
     * Set only by onResourceLoadFinish.
     */
    var isViewCreated = false

    private fun resumeAnimationsAndPlayer() {

        ModuleSharedComponents.logger.d(TAG, "resumeAnimationsAndPlayer: ")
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
     * Flushes queued socket messages in arrival order once H5 has loaded; until then they stay
     * queued. Called from onResume, checkSendWebSocket and onResourceLoadFinish.
     */
    private fun sendCacheSocketMessage() {

        if (isLoadFinish && webSocketList.isNotEmpty()) {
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
        // LoginUser is updated before formatting, so a formatting failure still leaves the stored
        // counters current.
        LoginUser.energy = energy
        LoginUser.diamond = diamond
        try {
            mDiamondTv?.text = nativeDataModel.numberFormatForGold(diamond.toDouble())
            mEnergyTv?.text = nativeDataModel.numberFormatForGold(energy.toDouble())
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "setEnergyAndDiamond error:", e)
        }
    }

    // 通用资源展示更新入口，统一走宝箱资源刷新拦截器。
    private fun setEnergyAndDiamondWithTreasureBoxIntercept(energy: Int, diamond: Int) {
        val interceptedSnapshot = treasureBoxResourceRefreshInterceptor.onResourceChanged(
            incomingResource = TreasureBoxResourceRefreshInterceptor.ResourceSnapshot(
                energy = energy,
                diamond = diamond,
            ),
            currentResource = currentResourceSnapshot(),
        )
        setEnergyAndDiamond(interceptedSnapshot.energy, interceptedSnapshot.diamond)
    }

    /**
     * Window 16 receives the item and its bag position. The result comes back through
     * purchase_props_complete, which reuses curBagBean.
     */
    private fun showBagItemPurchaseDialog(bagItemBean: BagView.BagItemBean, position: Int) {
        val json = JSONObject().apply {
            put("wndID", 16)
            put("itemId", bagItemBean.itemId)
            put("position", position)
        }
        openJsWindow(json.toString(), null)
    }

    /**
     * Order: resume animations, request an exposure, run delayed tasks on a repeat resume,
     * reconnect a dropped socket this fragment created, check login, refresh the switches, reclaim
     * the connection, then flush queued socket messages.
     */
    override fun onResume() {
        super.onResume()
        ModuleSharedComponents.logger.i(TAG, "onResume: ")
        // The top diamond icon reappears 150 ms later.
        topDiamondImageView?.postDelayed({
            topDiamondImageView?.visibility = VISIBLE
        }, 150)
        resumeAnimationsAndPlayer()
        ModuleSharedComponents.logger.i(TAG, "onResume. hashCode:${hashCode()}")
        nativeDataModel.needHomeExposure.postValue(true)
        fragmentOnResume = true
        // 再次 onResume 时立即执行所有延迟任务
        if (isResumedAlready && delayLoader != null) {
            delayLoader?.executeAllTaskNow()
            delayLoader = null
        }
        isResumedAlready = true
        if (isHasCreateSocket) {
            if (!sessionViewModel.isConnected()) {
                ModuleSharedComponents.logger.i(TAG, "界面可见后，socket断开，进行重连")
                sessionViewModel.reconnectSocket()
                LoginUser.registerDataReceiver()
            }
        }
        // Signed out here: sign in where the account app has a user, else offer the login button.
        checkAuthLogin(::onResumeSdkNotLoggedIn)
        switchShowOrHideOnResume()
        checkSelfConnectAndConnectSelf()
        sendCacheSocketMessage()
        enterActivityTime = System.currentTimeMillis() // 重置时间
    }

    /**
     * Hiding bubbleLayout here sets the flag, so resume restores only what pause hid. The exposure
     * request is withdrawn, socket messages start queuing, the wallpaper loading and reward
     * animation stop, and the background time is stored.
     */
    override fun onPause() {
        super.onPause()

        ModuleSharedComponents.logger.i(TAG, "onPause: ")
        bubbleLayout?.let {
            if (it.visibility == VISIBLE) {
                bubbleLayoutVisibilityChangedByTabSwitch = true
                it.visibility = INVISIBLE
            } else {
                bubbleLayoutVisibilityChangedByTabSwitch = false
            }
        }

        mainContainer?.pauseAnim()
        bubbleRecycler?.pauseAnim()
        // 暂停持续渲染模式
        Gdx.graphics?.isContinuousRendering = false
        sessionViewModel.origin_from.value = "6"
        nativeDataModel.needHomeExposure.postValue(false)
        fragmentOnResume = false
        cancelWallpaperOpenLoading() // 取消可能在进行中的loading
        clearWallpaperAnimator()
        mBackgroundTime = System.currentTimeMillis()
    }

    private fun onResourceLoadFinish() {
        isViewCreated = true
        sendCacheSocketMessage()
    }

    private fun updateGachaponMachineBottomMargin() {
        val mCollectLayout = this@NativeBathMosFragment.mCollectLayout ?: return
        val mEnergyLayout = this@NativeBathMosFragment.mEnergyLayout ?: return
        val mActivitiesRv = this@NativeBathMosFragment.mActivitiesRv ?: return
        val layoutParams = mCollectLayout.layoutParams as? MarginLayoutParams ?: return
        val density = mCollectLayout.resources.displayMetrics.density

        // Example: a status view bottom margin of 200 px at density 2.75 gives 200 − (112 × 2.75 =
        // 308) = −108 px. When either the energy layout or the activity list is hidden the margin
        // is 0, and the layout params are reassigned only when the value changes.
        val bottomMargin = if (mEnergyLayout.isVisible && mActivitiesRv.isVisible) {
            val spriteStatusBottom =
                (spriteStatusView?.layoutParams as? ViewGroup.MarginLayoutParams)
                    ?.bottomMargin ?: 0
            // The dp offset is multiplied by the density and then truncated to pixels, and the
            // margin can be negative.
            spriteStatusBottom - ((GACHAPON_MACHINE_HEIGHT * 2 + 16) * density).toInt()
        } else {
            0
        }

        if (layoutParams.bottomMargin != bottomMargin) {
            layoutParams.bottomMargin = bottomMargin
            mCollectLayout.layoutParams = layoutParams
        }
    }

    private fun showIconLists() {
        mActivitiesRv?.visibility = VISIBLE
        mFunctionsRv?.visibility = VISIBLE
    }

    /**
     * The signed-out screen used when the SDK reports no login. It clears the spine, bubbles, role
     * state and stored train role, hides the status view and switches, and shows the no-data
     * background. accountObserver is re-registered so a login started elsewhere is noticed.
     */
    private fun showLoginButton() {
        ModuleSharedComponents.logger.i(TAG, "showLoginButton: 显示登录按钮")
        sessionViewModel.mProgressLiveData.postValue(
            ProgressBean(
                "",
                cancel = false,
                show = false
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

    /**
     * Clears the role display. The bottom UI (icons, counters, bubbles) is hidden only when signed
     * out, so a signed-in user without a sprite keeps it.
     */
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

    /**
     * Needs a host with a positive role id. The bag items arrive through LiveData and open the
     * feed bar in feedUiBagCallback.
     */
    private fun showFeedUI() {
        //个人喂食的入口
        val person = mUserModel.spriteManager.spriteHost.value
        val roleId = person?.roleId ?: 0
        if (roleId <= 0) {
            ModuleSharedComponents.logger.i(TAG, "未入住精灵")
            return
        }
        val itemBeans: LiveData<BagView.BagData?> =
            mUserModel.getCurrentUserBagItems(false, roleId)
        itemBeans.observe(viewLifecycleOwner) { list: BagView.BagData? -> feedUiBagCallback(roleId, list) }
        return
    }

    /**
     * Creates the bag view on first use only; releaseBagView drops it again.
     */
    private fun showBagView() {
        if (bagView == null) {
            bagView = context?.let { BagView(it) }
            bagView?.setBagViewsParams(mainContainer, bagContainer, this, this)
        }
    }

    /**
     * Empty bag data or a failed setData leaves the bar closed. Tapping an item with a count ≤ 0
     * opens the purchase window and remembers the item; any other item closes the bar and starts
     * the feed animation.
     */
    private fun feedUiBagCallback(
        roleId: Int,
        itemBeans: BagView.BagData?
    ) {
        if (itemBeans == null || itemBeans.itemBeans.isNullOrEmpty()) {
            ModuleSharedComponents.logger.i(TAG, "未获取到背包数据")
            return
        }
        showBagView()
        val setDataStatus = bagView?.setData(itemBeans, roleId)
        if (setDataStatus == false) {
            ModuleSharedComponents.logger.e(TAG, "setData error")
            return
        }
        bagView?.setRoleId(roleId)
        bagView?.depend?.setVisibility(true)
        callJsAndroidViewState("bagView", true)
        val depend = bagView?.depend
        bagView?.setItemClickListener { item, _, position ->
            if (item.itemCount <= 0) {
                curBagBean = item
                showBagItemPurchaseDialog(item, position)
            } else {
                depend?.dismiss()
                feedAnimationCoordinator.startFeedSpriteAndComplete(item, position)
            }
        }
    }


    /**
     * The target gets a generated id if it has none, so window 12 always receives a real id.
     */
    private fun showDoTaskGuide(targetView: View?) {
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
            // A hidden bubble layout is shown again through resumeAnimationsAndPlayer, which needs
            // the flag set to do so.
            if (it.visibility == View.INVISIBLE) {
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


    // 清理方法
    override fun onDestroy() {

        // Releases what outlives the view: the bag dialog, the claim timeout, the two
        // observeForever observers and the kicked-out mark. mainScope is cancelled before
        // super.onDestroy.
        hideBagView()
        releaseBagView()
        ModuleSharedComponents.logger.i("NativeBathMosFragment", "onDestroy")
        cancelTreasureBoxClaimTimeout()
        allWebSocketMessageObserver?.let {
            nativePageViewModel.allWebSocketMessage.removeObserver(it)
            allWebSocketMessageObserver = null
        }
        onKickUserObserver?.let {
            kickUserLiveData?.removeObserver(it)
            onKickUserObserver = null
            kickUserLiveData = null
        }
        // Fragment 销毁时清除被踢下线状态
        SocketReconnectGuard.clearKickedOut("NativeBathMosFragment#onDestroy")
        nativePageViewModel.destroy()
        mainScope.cancel()
        super.onDestroy()
        AnimaManager.stopRotate()
    }

    /** 销毁背包弹窗并释放背包视图 */
    private fun releaseBagView() {
        // Dismisses the bag dialog before dropping the view so nothing keeps a reference to it.
        // This is safe to call when no bag exists.
        bagView?.depend?.dismiss()
        bagView = null
    }

    inline fun <reified T> Any.logd(msg: String) {
    }

    /**
     * Only one dialog at a time. Retry hides the login text and starts login with initLogin(2).
     * Dismissing resets networkErrorDialogLiveData to false, so a later true shows the dialog
     * again.
     */
    private fun showNetworkErrorDialog() {
        if (networkErrorDialog?.isShowing == true) return
        val builder = CommonDialog.Builder(requireContext())
        builder.setTitle(getString(R.string.hint))
        builder.setMessage(getString(R.string.network_error_retry_message))
        builder.setPositiveButton(getString(R.string.retry)) { dialog, _ ->
            dialog.dismiss()
            lifecycleScope.launch(Dispatchers.IO) {
            }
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





    /**
     * A non-cancellable bottom dialog whose confirm button finishes the activity. Only one is
     * shown at a time, and onStop dismisses it.
     */
    private fun showRestrictDialog(message: String) {
        if (activity == null) return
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

        dialog.setCancelable(false)
        dialog.show()
    }


    /**
     * 播放提示气泡
     */
    private fun showTalkBubble() {
        // A working sprite first requests its default idle spine.
        if (spriteState == SpriteState.WORK.value) {
            nativePageViewModel.getDefaultIdleSpine(roleId)
        }
        dialogBubbleView?.showTalkBubble()
    }

    private fun showUseItemDialogBubble(dialogBubbleItem:DialogBubbleItem?) {
        if (dialogBubbleItem!=null) {
            dialogBubbleView?.showUseItemDialogBubble(dialogBubbleItem)
        }
    }

    /**
     * 从精灵中心向目标视图播放粒子飞行动画
     * @param view 粒子飞向的目标视图
     * @param callback 动画结束后的回调
     * @return 动画是否已开始
     */
    private fun spineCenterFlyDestination(diamond:Int, view: View?, callback: (() -> Unit)? = null): Boolean{
        // Returns false when there is no target or spine container, so callers can finish without
        // the animation. The callback runs only when the animation finishes.
        if (view!= null){
            val point = DisplayUtil.getViewLocationInWindow(view)
            val mRlSpine = homeSpineView?.rlSpine
            if(mRlSpine == null){
                ModuleSharedComponents.logger.e("NativeBathMosFragment", "mRlSpine为空，执行动画失败")
                return false
            }
            val spinePoint = DisplayUtil.getViewLocationInWindow(mRlSpine)
            ExplodeView.attach2Window(exploreAnimationFl).setStartPoint(Point(spinePoint.x + mRlSpine.width / 2, spinePoint.y + mRlSpine.height / 2))
                .setEndPoint(Point(point.x + view.width / 2, point.y + view.height / 2)).setOriginDiamondCount(diamond)
                .setDuration(1000)
                .setIcon(BitmapFactory.decodeResource(resources, R.drawable.icon_sy_zzzs))
                .setParticleListener(object : ExplodeView.ParticleListener {
                    override fun onParticleArrived() {
                        AnimaManager.getDiamondScaleAnim(view)
                    }

                    override fun onAnimationFinished() {
                        callback?.invoke()
                    }
                })
                .explode()
        }else{
            return false
        }
        return true
    }

    /**
     * Restarting replaces any pending timeout, so the 10 s count starts from the latest state 1.
     */
    private fun startTreasureBoxClaimTimeout() {
        // 102: 宝匣领取超时消息
        mHandler.removeMessages(102)
        mHandler.sendEmptyMessageDelayed(102, 10000L)
    }

    /**
     * Shows the apply-theme progress and clears it automatically after 2 s. Cancelling any
     * previous one first keeps a single timer.
     */
    internal fun startWallpaperOpenLoadingAndPause() {
        cancelWallpaperOpenLoading()
        wallpaperOpenLoadingActive = true
        sessionViewModel.mProgressLiveData.postValue(ProgressBean(getString(R.string.apply_theme), false, true))
        wallpaperOpenLoadingRunnable = Runnable {
            clearWallpaperOpenLoadingState()
        }.also { runnable ->
            mHandler.postDelayed(runnable, WALLPAPER_OPEN_LOADING_DELAY_MS)
        }
    }

    private fun clearWallpaperOpenLoadingState() {
        wallpaperOpenLoadingActive = false
        sessionViewModel.mProgressLiveData.postValue(ProgressBean("", false, false))
    }

    /**
     * 同步 roleId 到 pendant；pendant 未运行时跳过，同步在 IO 协程中执行。
     */
    private fun syncPendantRoleIfNeeded(roleId: Int, fromWhere: String) {
        val pendantApi = IPendantApi.get()
        if (!pendantApi.isRunning) return
        lifecycleScope.launch(Dispatchers.IO) {
            com.wx.desktop.bathmos.ui.fragment.syncPendantRoleIfNeeded(roleId, fromWhere, pendantApi)
        }
    }

    /**
     * Always clears the stored adventure box text. Diamonds fly from the spine to the top icon
     * only when there are more than 0, the box animation has completed and the icon exists. Every
     * path ends in finishTreasureBoxNativeFlyAnimation, directly or after the flight; for example,
     * 0 diamonds releases held resources at once.
     */
    private fun treasureBoxCompleteAndPlayAnimation(treasureBoxDiamonds:Int){
        ModuleSharedComponents.logger.i(
            "NativeBathMosFragment",
            "treasureBoxDiamonds:$treasureBoxDiamonds,isTreasureBoxComplete: $isTreasureBoxComplete",
        )
        SpUtils.setAdventureBoxText(mRoleId,"")
        val diamondView = topDiamondImageView
        if(treasureBoxDiamonds > 0 && isTreasureBoxComplete && diamondView != null){
            isTreasureBoxComplete = false
            // Posted so the icon's window location is read after layout.
            diamondView.post {
                val isAnimationStarted = spineCenterFlyDestination(
                    treasureBoxDiamonds,
                    diamondView
                ) { finishTreasureBoxNativeFlyAnimation() }
                if (!isAnimationStarted) {
                    finishTreasureBoxNativeFlyAnimation()
                }
            }
        }else{
            finishTreasureBoxNativeFlyAnimation()
        }

    }

    /**
     * 尝试播放动画
     * @param text BubbleView 气泡视图
     * @param callback 动画结束后的回调
     */
    internal fun tryPlayEffect(text:BubbleView, it: BubbleBean<*>, callback: () -> Unit) {
        // Plays nothing unless the bean asks for an effect. Type 2 rewards fly to the energy icon
        // and type 1 to the top diamond. The callback runs only when an animation finishes, so any
        // other type never calls it.
        if (!it.playEffect) return

        if (context == null)
            return

        val startPoint = IntArray(2)
        text.getLocationOnScreen(startPoint)
        val endPoint = IntArray(2)
        ModuleSharedComponents.logger.i("NativeBathMosFragment", "能量砖石:" + it.taskrewardDetail?.rewards?.type)
        if (it.taskrewardDetail?.rewards?.type == 2) {
            mEnergyIv?.getLocationInWindow(endPoint) ?: return
            ExplodeView.attach2Window(activity)
                .setStartPoint(Point(startPoint[0] + text.width / 2, startPoint[1] + text.height / 2))
                .setEndPoint(Point(endPoint[0] + mEnergyIv!!.width / 2, endPoint[1] + mEnergyIv!!.height / 2))
                .setOriginDiamondCount(it.taskrewardDetail?.rewards?.value ?: 0)
                .setExplodeFractor(100)
                .setDuration(1000)
                .setIcon(BitmapFactory.decodeResource(resources, R.drawable.flash_big))
                .setParticleListener(object : ExplodeView.ParticleListener {
                    override fun onParticleArrived() {
                        AnimaManager.getDiamondScaleAnim(mEnergyIv!!)
                    }

                    override fun onAnimationFinished() {
                        callback()
                    }
                })
                .explode()
            return
        }
        if (it.taskrewardDetail?.rewards?.type == 1) {
            val diamondView = topDiamondImageView ?: return
            diamondView.getLocationInWindow(endPoint)
            ExplodeView.attach2Window(activity)
                .setStartPoint(Point(startPoint[0] + text.width / 2, startPoint[1] + text.height / 2))
                .setEndPoint(Point(endPoint[0] + diamondView.width / 2, endPoint[1] + diamondView.height / 2))
                .setOriginDiamondCount(it.taskrewardDetail?.rewards?.value ?: 0)
                .setExplodeFractor(100)
                .setDuration(1000)
                .setIcon(BitmapFactory.decodeResource(resources, R.drawable.diamond3))
                .setParticleListener(object : ExplodeView.ParticleListener {
                    override fun onParticleArrived() {
                        AnimaManager.getDiamondScaleAnim(topDiamondImageView!!)
                    }

                    override fun onAnimationFinished() {
                        callback()
                    }
                })
                .explode()
        }
    }

    /**
     * 更新气泡场景奖励
     * @param position 气泡位置
     */
    private fun updateBubbleSceneReward(position: Int) {
        // Slot 2 shows only for states 1 and 3, which the log in showSpriteToastTip lists as
        // unclaimed and directly claimable.
        var sceneRewardProtoOut = mUserModel.spriteManager.getSceneRewardProtoOut(position);
        ModuleSharedComponents.logger.i(
            "NativeBathMosFragment",
            "isVisibleSceneAwardBubbleView=" + sceneRewardProtoOut
                    + ", position:" + position
        )
        if (sceneRewardProtoOut == null || (sceneRewardProtoOut.state != 1 && sceneRewardProtoOut.state != 3)) {
            mainContainer?.showWhatBubbleView(2, View.GONE);
        } else {
            trackHomeElementExposure("每日补给气泡")
            mainContainer?.showWhatBubbleView(2, View.VISIBLE)
            mainContainer?.loadScenePerAwardWebBp();
        }
    }

    /** 上报首页元素曝光；roleId 默认当前精灵 roleId */
    private fun trackHomeElementExposure(elementName: String, roleId: Int = mRoleId) {
        // Skipped with a log when the reporter is null, that is, before onViewCreated or after
        // onDestroyView.
        homeElementTrackReporter?.trackExposure(elementName, roleId)
            ?: ModuleSharedComponents.logger.i("NativeBathMosFragment", "trackHomeElementExposure: skip(reporter null), elementName=$elementName")
    }

    /**
     * 根据配置控制收集按钮布局的显示/隐藏
     * @param roleId 角色ID
     */
    private fun updateCollectLayoutVisibility(roleId: String) {
        val dropDiamondConfig = nativePageViewModel
            .getConfigValue("explore_only_drop_diamonds")
        ModuleSharedComponents.logger.i(
            "NativeBathMosFragment",
            "updateCollectLayoutVisibility roleId=$roleId | dropDiamondConfig =$dropDiamondConfig"
        )

        // A blank config or role leaves the visibility unchanged. Example: "101,205;3" splits into
        // 101, 205 and 3, so role "205" hides the layout and "20" does not.
        if (dropDiamondConfig.isBlank() || roleId.isEmpty()) {
            return
        }

        // 配置中包含当前角色ID时，隐藏收集按钮；否则显示
        val isHidden = dropDiamondConfig.split(Regex("\\D+")).contains(roleId)
        // The config is split into whole numeric ids, so roleId "1" does not match a config of "12".
        mCollectLayout?.visibility = if (isHidden) View.GONE else View.VISIBLE
        updateGachaponMachineBottomMargin()
        ModuleSharedComponents.logger.i("NativeBathMosFragment", "visibility：$isHidden")
    }

    /**
     * 更新钻石气泡的显示/隐藏
     * @param isVisible 是否显示
     */
    private fun updateDiamondBubbleVisibility(isVisible: Boolean) {
        // Exposure is reported only on a change from hidden to shown, so repeated updates don't
        // report again.
        val bubbleDiamond = bubbleViewDiamond ?: return
        val wasGone = bubbleDiamond.visibility != View.VISIBLE
        bubbleDiamond.setVisibility(isVisible)
        if (wasGone && isVisible) {
            trackHomeElementExposure("探险奖励气泡")
        }
    }

    /**
     * 更新壁纸掉落显示
     * @param workDrapDetails 掉落详情列表
     * @param spriteData 精灵数据
     */
    private fun updateDropWallpaper(workDrapDetails: List<WorkDrapDetail>?, spriteData: Sprite) {
        // Counts non-diamond items by itemCount. Example: diamonds ×3 plus wallpapers ×1 and ×2
        // give 3, so slot 1 shows with a count of 3.
        val wallpaperCount = workDrapDetails
            ?.filterNot { it.isDiamond2() }
            ?.sumOf { it.itemCount }
            ?: 0

        ModuleSharedComponents.logger.i(
            "NativeBathMosFragment",
            "wallpaperCount:$wallpaperCount workDrapDetails=$workDrapDetails"
        )

        val visibility = if (wallpaperCount > 0) View.VISIBLE else View.INVISIBLE
        mainContainer?.showWhatBubbleView(1, visibility)
        mainContainer?.updateBubbleViewWallPaper(wallpaperCount)
        preloadRewardWallpaper(workDrapDetails, spriteData)
    }

    /**
     * 更新探险气泡UI
     * @param sprite 精灵数据
     */
    private fun updateExploreBubbleUI(sprite: Sprite) {
        // The explore bubble shows when the sprite is not awake (specialState 1) or isWorkPause
        // reports a pause.
        val baseTrainData = mUserModel.spriteManager.getBaseTrainData(sprite.roleId)
        val specialState = baseTrainData?.specialState
        val baseTrainData3 = mUserModel.spriteManager.getBaseTrainData(sprite.roleId)
        val workPause = isWorkPause(sprite, baseTrainData3?.freeReason ?: 0)

        ModuleSharedComponents.logger.i("NativeBathMosFragment", "updateExploreBubbleUI specialState=$specialState workPause=$workPause")

        if (specialState == 1 || workPause) {
            mainContainer?.showWhatBubbleView(4, View.VISIBLE)
            trackHomeElementExposure("开始探险气泡")
        } else {
            mainContainer?.showWhatBubbleView(4, View.INVISIBLE)
        }

        ModuleSharedComponents.logger.i("NativeBathMosFragment", "updateExploreBubbleUI:$specialState")
    }

    private fun updateLoginOrLivingText() {
        // context空值检查，防止异常
        if (!isAdded || context == null) {
            ModuleSharedComponents.logger.w("NativeBathMosFragment", "updateLoginOrLivingText: Fragment未attached或context为null，跳过更新")
            return
        }
        
        if (isLogin) {
            mLoginOrLivingTv?.visibility = View.GONE
            mainContainer?.showOrHideBubbleView(true)
        } else {
            mLoginOrLivingTv?.visibility = View.VISIBLE
            mLoginOrLivingTv?.text = getString(R.string.login_and_register)
            mainContainer?.showOrHideBubbleView(false)
            try {
                homeBackgroundView?.removeWorkCallback()
                homeBackgroundView?.showNoDataBackground(true)
                homeSpineView?.clearSpine()
            } catch (e: Throwable) {
                ModuleSharedComponents.logger.e("NativeBathMosFragment", "updateLoginOrLivingText: 未登录时强制展示空态背景失败")
            }
        }
    }

    //监听精灵的状态(加载时/行为时等)变化,更新UI及文案显示
    private fun updateSpine(sprite: Sprite) {
        // Each behavioural change at once updates the explore bubble, spriteState, the cached
        // status, the abnormal icon and the diamond bubble. The spine request and background move
        // wait while a feed animation plays: the pair is queued for the coordinator instead.
        sprite.spriteBehavioralState.observe(viewLifecycleOwner) { pair ->
            currentSprite = sprite
            val newState = pair.first.value
            ModuleSharedComponents.logger.i(
                "NativeBathMosFragment",
                "updateSpine,newState:$newState,roleId: ${sprite.roleId},:isPlayIngFeedAnimation" +
                        "${nativePageViewModel.isPlayIngFeedAnimation}"
            )
            updateExploreBubbleUI(sprite)
            spriteState = newState
            dialogBubbleView?.clearDialogBubble(false)
            ModuleSharedComponents.logger.i(
                "NativeBathMosFragment",
                "updateSpine,spriteState:$spriteState,roleId: ${sprite.roleId},:isPlayIngFeedAnimation" +
                        "${nativePageViewModel.isPlayIngFeedAnimation}"
            )
            // Cached per role so that gameRoleLiveData can restore a working sprite's status.
            BathmosCacheDataUtils.putRoleCacheData(sprite.roleId, "roleStatus", spriteState.toString())
            mAbnormalView?.showSpriteAbnormalStateIcon(
                spriteState,
                BathMosUtils.isEnergyNotEnough(spriteState)
            )
            bubbleViewDiamond?.updateDiamondBubbleUI(
                LoginUser.isMonthlySubscriber(),
                sprite.getWorkDropRewardDiamondCount(),
                sprite.isExploring(),
                5
            )
            // 喂养动画播放中时先入队，等动画结束后再处理
            if (nativePageViewModel.isPlayIngFeedAnimation) {
                nativePageViewModel.pendingStateQueue.add(pair)
                ModuleSharedComponents.logger.i(
                    "NativeBathMosFragment",
                    "有喂养动画正在排队播放,本次observe不执行，加入队列:${pair.first}， second ${pair.second}" +
                            "  队列长度:${nativePageViewModel.pendingStateQueue.size}"
                )
                return@observe
            }
            nativePageViewModel.getSpineData(currentSprite, spriteState, pair.second)
            homeBackgroundView?.sendMoveMessage(spriteState, "spriteBehavioralState observer")
        }
    }

    //根据观察到的精灵信息数据的变化,改变UI
    private fun updateUI(sprite: Sprite) {
        // Shows the signed-in bottom UI and binds the sprite's rewards, name, mood, physical,
        // health and state texts. Reward effects play only when canPlayEffect approves against the
        // last counts stored on the sprite.
        showIconLists()
        //设置data到ui上
        bubbleLayoutVisibilityChangedByTabSwitch = false
        bubbleLayout?.visibility = View.VISIBLE
        mEnergyLayout?.visibility = View.VISIBLE
        mEnergyIv?.visibility = View.VISIBLE
        mEnergyTv?.visibility = View.VISIBLE
        mDiamondLayout?.visibility = View.VISIBLE
        mDiamondTv?.visibility = View.VISIBLE
        topDiamondImageView?.visibility = View.VISIBLE

        // Observe wrokDropReward changes
        ModuleSharedComponents.logger.i("NativeBathMosFragment", "updateSpriteUI:" + sprite.roleId)
        mainContainer?.showWhatBubbleView(1, 4)
        sprite.wallpaperWrokDropReward.observe(viewLifecycleOwner) { workDrapDetails ->
            this.updateDropWallpaper(workDrapDetails, sprite)
            if (sprite.canPlayEffect(
                    workDrapDetails,
                    sprite.spriteInfo.oldWallpaperCount
                )
            ) {
                val effectPlayer = WallpaperEffectPlayer(
                    mExternalLayout,
                    mainContainer?.bubbleViewWallPaper,
                    null
                )
                effectPlayer.play(effectPlayer.wallpaperEffect)
                sprite.spriteInfo.oldWallpaperCount = workDrapDetails?.size ?: 0
            }
        }
        sprite.diamondWrokDropReward.observe(viewLifecycleOwner) { workDrapDetails ->
            if (sprite.canPlayEffect(workDrapDetails, sprite.spriteInfo.oldDiamondRewardCount)) {
                val effectPlayer = WallpaperEffectPlayer(mExternalLayout, null, bubbleViewDiamond)
                effectPlayer.play(effectPlayer.diamondEffect)
                sprite.spriteInfo.oldDiamondRewardCount = workDrapDetails?.size ?: 0
            }
            bubbleViewDiamond?.updateDiamondBubbleUI(
                LoginUser.isMonthlySubscriber(),
                sprite.getWorkDropRewardDiamondCount(),
                sprite.isExploring(), //是否进行中
                5
            )
        }
        // 观察 spriteName
        sprite.spriteInfo.name.observe(viewLifecycleOwner) { spriteName ->
            spriteStatusView?.updateSpriteText(R.id.bath_home_user_tv, spriteName ?: "")
        }
        // 观察 mood
        sprite.spriteInfo.mood.observe(viewLifecycleOwner) { mood ->
            spriteStatusView?.updateSpriteText(R.id.bath_home_user_mood, mood)
        }
        // 观察 physical
        sprite.spriteInfo.physical.observe(viewLifecycleOwner) { physical ->
            spriteStatusView?.updateSpriteText(R.id.bath_home_user_physical, physical)
        }
        // 观察 health
        sprite.spriteInfo.health.observe(viewLifecycleOwner) { health ->
            spriteStatusView?.updateSpriteText(R.id.bath_home_user_health, health)
        }
        // 观察 explore
        sprite.spriteStateString.observe(viewLifecycleOwner) { pair ->
            if (spriteCleaner !== sprite) {
                ModuleSharedComponents.logger.i(
                    "NativeBathMosFragment",
                    "忽略旧精灵状态文案更新，" +
                            "roleId:${sprite.roleId}, " +
                            "spriteHash:${sprite.hashCode()}, " +
                            "currentSpriteCleaner:$spriteCleaner, " +
                            "currentSpriteHash:${spriteCleaner?.hashCode()}"
                )
                return@observe
            }

            // The reference check against spriteCleaner above drops text from a sprite that has
            // been replaced but whose observer is still alive.
            spriteStatusView?.updateSpriteText(R.id.bath_home_user_explore, pair)
        }
        spriteStatusView?.visibility = View.VISIBLE
        spriteStatusView?.setCurrentSpriteInfo(sprite)
        //更新Dialog
        dialogBubbleView?.updateCurrentSprite(sprite)
    }

    override fun addObserver() {}

    var s: AnimatorSet? = null

    override fun getContentView(): View {
        val rootView: View =
            LayoutInflater.from(requireContext()).inflate(R.layout
            .fragment_native_webview, null)
        return rootView
    }

    /**
     * Runs when H5 finishes loading: it marks the load as finished, defaults the tab to home,
     * flushes queued socket messages and may dismiss the loading dialog.
     */
    override fun checkSendWebSocket() {
        isLoadFinish = true
        if (mTabId == 0) {
            mTabId = TAB_HOME
            lastTabId = TAB_HOME
        }
        mWebView.setLoadFinish(true)
        sendCacheSocketMessage()
        ModuleSharedComponents.logger.i(TAG, "H5加载完成，检查精灵加载状态")

        // 检查精灵是否加载完成，如果已完成则关闭loading
        checkAndHideLoading()
    }

    override fun fragment(): Fragment {
        return this@NativeBathMosFragment
    }

    /**
     * 由 H5 控制 WebView 是否拦截触摸并获取焦点
     * @param apiObject JsApiObject 对象
     * @param callback IJsApiCallback 对象
     */
    @JsApi(method = "controlClickOpen", product = "ipspace")
    fun controlClickOpen(apiObject: JsApiObject, callback: IJsApiCallback) {
        // A missing isOpen fails the call. Otherwise the WebView takes touches and focus when it
        // is true and gives them up when it is false.
        val jsonObject = apiObject.asObject()
        if (!jsonObject.has("isOpen")) {
            CommonJsResponse.callFailResponse(callback, "has no key")
        } else {
            val isOpen = jsonObject.getBoolean("isOpen")
            mWebView.setInterceptTouch(isOpen)
            if (isOpen) {
                mWebView.requestFocus()
            } else {
                mWebView.clearFocus()
            }
            CommonJsResponse.callSuccessResponse(callback)
        }
    }

    /**
     * 调试用：重连 socket 并重新加载 H5
     */
    override fun debugOnlyForH5Load() {
        ModuleSharedComponents.logger.i(TAG, "debugOnlyPageLoad. isLogin=$isLogin. hashCode:${hashCode()}. mWebView:$mWebView")
        WebConnectorManager.instance().disconnect()
        sessionViewModel.reconnectSocket()
        mWebView?.setInterceptTouch(false)
        mWebView?.setLoadFinish(false)
        isLoadFinish = false
        super.triggerPageLoad(false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ModuleSharedComponents.logger.i(TAG, "onAttach. hashCode:${hashCode()}")
    }

    override fun handleOnBackPressed(): Boolean {
        // A force-update dialog that is showing consumes the back key.
        if (ForceUpdateDialogManager.isForceUpdateDialogShowing()) {
            ForceUpdateDialogManager.handleBackPressed()
            return true
        }
        return super.handleOnBackPressed()
    }

    /**
     * 出错重试时，未登录则先检测登录
     */
    fun handleReloadWhenError(): Boolean {
        // Returns true when it started a login check because the user is signed out, and false
        // otherwise.
        if (!isLogin) {
            checkAuthLogin(onUnLogin = {})
            return true
        }
        return false
    }

    override fun onChanged(value: Any?) {}

    /**
     * Message codes: 101 is the H5 load timeout and shows the error view only if still not loaded;
     * 102 the claim timeout; 8 the login timeout; 7 restores the state spine; 9 sends the home
     * exposure event.
     */
    override fun handleMessage(msg: Message, reference: CommonBathTaskwallFragment?) {
        super.handleMessage(msg, reference)
        when (msg.what) {
            // H5 加载超时
            101 -> {
                if (!isLoadFinish) {
                    ModuleSharedComponents.logger.e(TAG, "H5 load timeout")
                    cancelLoadH5()
                    layoutSkeleton?.run {
                        visibility = View.GONE
                        ShimmerHelper.stopShimmerFromAll(this)
                    }
                   (activity as? BathMosHomeActivity)?.addRequestErrorView()
                }
            }
            // 宝箱领取超时
            102 -> {
                handleTreasureBoxClaimTimeout()
            }

            // 登录超时
            8 -> {
                ModuleSharedComponents.logger.i(TAG, "登陆超时")
                // 仅在未登录时处理
                if (!isLogin) {
                    // The toast text depends on whether the SDK reports no login (0), and an
                    // exception falls back to the generic timeout text. The progress is cleared
                    // without waiting for this coroutine.
                    lifecycleScope.launch {
                        try {
                            val accountApi = AccountApi.get()
                            val loginState = accountApi.getLoginState()
                            val isSdkNotLoggedIn = (loginState == 0)

                            ModuleSharedComponents.logger.i(
                                TAG,
                                "LOGIN_TIMEOUT: SDK登录状态=$loginState, isSdkNotLoggedIn=$isSdkNotLoggedIn"
                            )

                            val timeoutMessage = if (isSdkNotLoggedIn) {
                                ModuleSharedComponents.logger.w(TAG, "LOGIN_TIMEOUT: SDK返回未登录，显示特殊提示")
                                getString(R.string.login_sdk_timeout)
                            } else {
                                getString(R.string.login_timeout)
                            }
                            ToastUtil.showCenter(context, timeoutMessage, 0)
                        } catch (e: Exception) {
                            ModuleSharedComponents.logger.e(TAG, "LOGIN_TIMEOUT: 检查登录状态异常", e)
                            ToastUtil.showCenter(context, getString(R.string.login_timeout), 0)
                        }
                    }
                    // 移除 loading
                    sessionViewModel.mProgressLiveData.postValue(ProgressBean("", false, false))
                    // 确保登录相关文案更新
                    updateLoginOrLivingText()
                }
            }

            // 恢复原状态动画
            7 -> {
                feedAnimationCoordinator.syncPlayingFlag("展示原状态动画")
                isWorkClickSpineShow = false
                nativePageViewModel.getSpineData(currentSprite, spriteState, true)
                homeBackgroundView?.sendMoveMessage(spriteState, "SHOW_OLD_STATE_SPINE")
            }

            // 首页曝光埋点
            9 -> {
                // arg1 1 marks an exposure sent from switching to the home tab; 0 comes from the
                // exposure request in onHomeExposureChanged.
                val isActive = msg.arg1 == 1
                HomeEvents.HomeExposure(
                    mRoleId,
                    sessionViewModel.referer,
                    sessionViewModel.origin_from.value, currentSprite?.spriteInfo?.name?.value, isPendantRunningStatus,
                    isThemeRunningStatus, isWallpaperRunningStatus, isActive, lastTabId
                ).track()
            }
        }
    }

    /**
     * 根据遮罩要引导的 view id 获取该 view 的位置
     */
    override fun getViewLocation(params: String): String {
        // Resolves the view H5 wants to guide to and returns its window position, size and
        // visibility as JSON; every failure returns an error JSON instead. refreshGuideViewId is
        // set before validation, so an empty viewId also clears the previous target.
        val jsonObject = JSONObject(params)
        val viewId = jsonObject.optString("viewId")
        refreshGuideViewId = viewId
        val iconType = jsonObject.optString("iconType")
        ModuleSharedComponents.logger.i(TAG, "getViewLocation params:$params $TAG")
        if (TextUtils.isEmpty(viewId)) {
            ModuleSharedComponents.logger.e(TAG, "getViewLocation  viewId 为空")
            return GsonUtil.toJson(CommonWebResponse.errorMsg("have no viewId"))?: ""
        }
        val locationView: View? = try {
            when (viewId) {
                "1", "2" -> getBubbleViewFromType(viewId.toInt())
                    ?: run {
                        ModuleSharedComponents.logger.e(TAG, "getViewLocation generateBubbleViewIdByType id is 0")
                        return GsonUtil.toJson(CommonWebResponse.errorMsg("can not find resId")) ?: ""
                    }
                "functions_Rv" -> {
                    // functions_Rv needs the icon's position in the permanent list, and
                    // findViewByPosition gives null for a row that is not laid out.
                    val targetPosition = if (TextUtils.isEmpty(iconType)) -1 else getPositionFromFunctionList((iconType.toInt()))
                    if ((targetPosition == -1)) {
                        return GsonUtil.toJson(CommonWebResponse.errorMsg("position in " + "FunctionList can't find"))?:
                    ""
                    }
                    mFunctionsRv?.layoutManager?.findViewByPosition(targetPosition)
                }
                "bagView" -> {
                    if (bagView == null) {
                        ModuleSharedComponents.logger.e(TAG, "getViewLocation bagView 为空")
                        return GsonUtil.toJson(CommonWebResponse.errorMsg("bagView is " + "null"))?: ""
                    }
                    val bagItemView = if(TextUtils.isEmpty(iconType)){
                        null
                    }else{
                        // The bag index is remembered for performViewClick.
                        bagViewItemPosition = iconType.toInt()
                        bagView?.getItemView(iconType.toInt())
                    }
                    bagItemView?.findViewById<View>(R.id.frameLayout)
                        ?: run {
                            ModuleSharedComponents.logger.e(TAG, "getViewLocation " +
                        "locationView 为空")
                            return GsonUtil.toJson(CommonWebResponse.errorMsg("locationView is " + "null"))?: ""
                        }
                }
                "bubble_diamond" -> {
                    bubbleViewDiamond?.getBubbleView()
                }
                else -> {
                    val packageName = requireContext().packageName
                    ModuleSharedComponents.logger.d(TAG, "id所在包名：$packageName")
                    // Any other id is looked up as a resource name in the app package and then
                    // searched in this fragment's view.
                    val resId = resources.getIdentifier(viewId, "id", packageName)
                    if (resId == 0) {
                        return GsonUtil.toJson(CommonWebResponse.errorMsg("can not find resId"))?: ""
                    }

                    val foundView = view?.findViewById<View>(resId)
                        ?: run {
                            ModuleSharedComponents.logger.e(TAG, "getViewLocation findViewById returned null for resId=$resId")
                            return GsonUtil.toJson(CommonWebResponse.errorMsg("view not found in hierarchy")) ?: ""
                        }
                    foundView
                }
            }
        } catch (e: Exception) {
            ModuleSharedComponents.logger.w(TAG, "getViewLocation e=" + e.message)
            val errorResponse = CommonWebResponse.errorMsg("internal error")
            return GsonUtil.toJson(errorResponse) ?: ""
        }
        // 背包条目先请求重新布局，再获取位置
        if ("bagView" == viewId) locationView?.requestLayout()
        val location = IntArray(2)
        locationView?.getLocationInWindow(location)
        var x = location[0]
        var y = location[1]
        // The explore bubble, new story and collect layout take their coordinates from
        // getLocationByViewId instead.
        if ("bubble_explore" == viewId || "iv_new_story" == viewId || "collection_layout" == viewId) {
            val point = getLocationByViewId(viewId)
            x = point.x
            y = point.y
        }
        ModuleSharedComponents.logger.i(TAG, "getViewLocation: checkstate  $viewId  $x  $y  " + locationView?.width + "  " + locationView?.height)
        val obj = JSONObject()
        obj.put("x", x)
        obj.put("y", y)
        obj.put("width", locationView?.width)
        obj.put("height", locationView?.height)
        obj.put("viewState", if (locationView?.visibility == View.VISIBLE)  1 else 0)
        val successResponse = CommonWebResponse.success(obj)
        // Marks the next openJsWindow call as part of a guide.
        isGuide = true
        return GsonUtil.toJson(successResponse) ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ModuleSharedComponents.logger.i("NativeBathMosFragment", "onCreate. hashCode:${hashCode()}")

        // The sprite manager receives the data model before any sprite work starts.
        mUserModel.spriteManager.setNativeDataModel(nativeDataModel)

        // The providers are lambdas, so the coordinator reads the view, sprite and role each time
        // it uses them.
        feedAnimationCoordinator =
            FeedAnimationCoordinator(
                logTag = "NativeBathMosFragment",
                userModel = mUserModel,
                nativePageViewModel = nativePageViewModel,
                lifecycleScope = lifecycleScope,
                mainScope = mainScope,
                contextProvider = { requireContext() },
                feedViewProvider = { feedView },
                currentSpriteProvider = { currentSprite },
                roleIdProvider = {
                    mUserModel.spriteManager.getCurrentDisplayingSprite()?.roleId ?: SpUtils.getCurrentTrainRoleId()
                },
            )
        // The train role starts out as the stored role.
        SpUtils.setCurrentTrainRoleId(SpUtils.getRoleID())

        loadClinteParams()
    }

    /**
     * Clears the view-bound helpers: feed tracking, the track reporter (so tracking calls skip
     * from now on), the activity list adapter, the shimmer and the network banner.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        ModuleSharedComponents.logger.i("NativeBathMosFragment", "onDestroyView")
        feedAnimationCoordinator.clearTracking("页面销毁")
        homeElementTrackReporter = null
        if (!isReplaceFragment) {
            resetData()
        }
        mActivitiesRv?.onAdapterDestroy()
        // 停止骨架屏 shimmer 动画
        layoutSkeleton?.let { ShimmerHelper.stopShimmerFromAll(it) }
        mNetworkBannerController?.hideBanner()
        mNetworkBannerController = null
    }

    override fun onDetach() {
        super.onDetach()
        ModuleSharedComponents.logger.i("NativeBathMosFragment", "onDetach. hashCode:${hashCode()}")
    }

    override fun onClick(v: View?) {
        ModuleSharedComponents.logger.i("NativeBathMosFragment", "onClick:$v")
        when (v?.id) {
            R.id.diamond_layout -> {
                nativeDataModel.getDiamondTips(268).observe(
                    viewLifecycleOwner,
                    Observer {
                        ToastUtil.showShort(context, it)
                    },
                )
                nativeDataModel.getDiamondTips(268).removeObservers(viewLifecycleOwner)
            }

            R.id.pendant_switch -> {
                mPendantSwitch?.toggle()
            }

            R.id.theme_switch -> {
                mThemeSwitch?.toggle()
            }

            R.id.wallpaper_switch -> {
                mWallpaperSwitch?.toggle()
            }

            R.id.energy_layout -> {
                nativeDataModel.getEnergyTips(267).observe(viewLifecycleOwner, Observer {
                    ToastUtil.showShort(context, it)
                })
                // 注册一次后取消订阅，避免每次点击叠加 Observer
                nativeDataModel.getEnergyTips(267).removeObservers(viewLifecycleOwner)
            }

            // Signed in, the text opens window 3 at the host's position, or the middle when it is
            // unknown. Signed out, it needs network, shows the login progress, arms the 30 s login
            // timeout (message 8) and checks login.
            R.id.home_unlogin_tv -> {
                if (isLogin) {
                    val spriteModeJson = JSONObject()
                    spriteModeJson.put("wndID", 3)
                    // pos: 当前精灵的角色位置，取不到时默认居中
                    val posValue =
                        mUserModel.spriteManager.spriteHost.value?.rolePos?.value
                            ?: SpriteTrainLocal.MIDDLE.value
                    spriteModeJson.put("pos", posValue)
                    openJsWindow(spriteModeJson.toString(), null)
                } else {
                    //网络未连接提示
                    if (!NetworkUtils.isNetworkConnected(context)) {
                        ToastUtil.showCenter(
                            context,
                            getString(R.string.no_network_notice),
                            Toast.LENGTH_SHORT
                        )
                        return
                    }
                    sessionViewModel.mProgressLiveData.postValue(
                        (ProgressBean(
                            "登录中...",
                            cancel = false,
                            show = true
                        ))
                    )

                    // 登录超时消息，30 秒后触发
                    mHandler.removeMessages(8)
                    mHandler.sendEmptyMessageDelayed(8, 30000)
                    // 请求鉴权登录
                    mLoginOrLivingTv?.visibility = View.GONE
                    checkAuthLogin(onUnLogin = {})
                }
            }

            // Needs network; it stores the tap time through setBathMosTaskRedData and then opens
            // the task wall.
            R.id.layout_task -> {
                //网络未连接提示
                if (!NetworkUtils.isNetworkConnected(context)) {
                    ToastUtil.show(context, R.string.no_network_notice, Toast.LENGTH_SHORT)
                    return
                }
                LocalPersistUtils.setBathMosTaskRedData(System.currentTimeMillis())
                openTaskWall()
            }

            // The diamond bubble's background starts the diamond claim, provided there is network.
            R.id.bubble_background -> {
                //网络未连接提示
                if (!NetworkUtils.isNetworkConnected(context)) {
                    ToastUtil.show(context, R.string.no_network_notice, Toast.LENGTH_SHORT)
                    return
                }
                onDiamondViewClicked()
            }

            R.id.layout_gachapon_machine_root -> {
                val spriteModeJson = JSONObject()
                spriteModeJson.put("wndID", 24) // 这里宝箱扭蛋机是24
                val spriteModeJsonStr = spriteModeJson.toString()
                trackClickElement("扭蛋机")
                openJsWindow(spriteModeJsonStr, null)
            }

            // onBackPressed may finish the activity first; the activity is finished here either
            // way.
            R.id.home_back, R.id.bath_home_tv -> {
                trackClickElement("返回按钮")
                onBackPressed()
                fragment().activity?.finish()
            }

            else -> {}
        }
    }

    /**
     * Dispatches EventBus events by eventFlag. Most flags re-run switchShowOrHide; others update
     * the download bar, the tab state, the H5 load state, and the feed and treasure-box flows.
     */
    @Subscribe
    override fun onEvent(eventActionBean: EventActionBean?) {
        eventActionBean?.let {
            ModuleSharedComponents.logger.i("NativeBathMosFragment", "onEvent eventFlag=${eventActionBean.eventFlag}")
            when (eventActionBean.eventFlag) {
                "open_or_close_pendant_from_setting" -> {
                    // A change made on a settings screen waits 500 ms before the switches are
                    // re-checked.
                    mHandler.postDelayed(
                        { handleSwitchShowOrHide("onEvent:${eventActionBean.eventFlag}") },
                        WALLPAPER_CLOSE_FROM_SETTING_DELAY_TIME
                    )
                }

                "BATHMOS_IPC_EVENT_NATIVE" -> handleSwitchShowOrHide("onEvent:${eventActionBean.eventFlag}")
                "resource_downloaded" -> {
                    mDownloadPb?.visibility = View.INVISIBLE
                    mProgressBar?.progress = 0
                    handleSwitchShowOrHide("onEvent:${eventActionBean.eventFlag}")
                }

                "THEME_APPLY_FINISHED", "open_or_close_pendant_action" -> {
                    handleSwitchShowOrHide("onEvent:${eventActionBean.eventFlag}")
                }

                "download_Files_Finished" -> {
                    ModuleSharedComponents.logger.i("NativeBathMosFragment","DOWNLOAD_FILES_FINISHED ROLEID IS ：$mDownloadingRoleId")
                    if(mDownloadingRoleId != -1){
                        mDownloadPb?.visibility = View.INVISIBLE
                        mProgressBar?.progress = 0
                    }
                    mIsDownloading = false
                }

                "configuration_table_download_finish" -> {
                    lifecycleScope.launch {
                        val pendentText = loadPendentSwitchText(mRoleId)
                        ModuleSharedComponents.logger.i("NativeBathMosFragment","CONFIGURATION_TABLE_DOWNLOAD_FINISH pendentText:$pendentText ")
                        pendantSwitchText?.text = pendentText
                    }
                    updateBubbleSceneReward(1)
                    val roleName = mUserModel.spriteManager.getRoleNameByRoleBaseItemData(mRoleId)
                    currentSprite?.spriteInfo?.name?.postValue(roleName)
                    // The switches are re-checked 1 s after the config table arrives, and the
                    // sprite name is refreshed from the table.
                    mHandler.postDelayed({ handleSwitchShowOrHide("onEvent:${eventActionBean.eventFlag}") }, CHECK_SWITCH_SHOW_OR_HIDE_DELAY_TIME)
                }

                "download_progress_notify" -> {
                    mIsDownloading = true
                    // eventData carries the overall progress and the role being downloaded; the
                    // bar is shown on the first event.
                    val bundle = eventActionBean.eventData as Bundle
                    val totalProgress = bundle.getInt("totalProgress")
                    val roleId = bundle.getInt("roleId")
                    ModuleSharedComponents.logger.i("NativeBathMosFragment","DOWNLOAD_PROGRESS_NOTIFY totalProgress:$totalProgress roleId:$roleId " +
                            "thread=${Thread.currentThread().name}, pb=${mDownloadPb == null}, visibility=${mDownloadPb?.visibility}")
                    mDownloadingRoleId = roleId
                    if (mDownloadPb?.visibility != View.VISIBLE) {
                        mDownloadPb?.visibility = View.VISIBLE
                    }
                    mProgressBar?.progress = totalProgress
                }

                "updateresfinish" -> {
                    eventActionBean.jsonData?.let {
                        if (it.contains("common") && currentSprite != null) {
                            mAbnormalView?.showSpriteAbnormalStateIcon(spriteState, false)
                        }
                    }
                }

                "SDK_SETTLE_SUCCESS" -> {
                    val roleId = eventActionBean.jsonData.toInt()
                    ModuleSharedComponents.logger.i("NativeBathMosFragment","SDK_SETTLE_SUCCESS roleId:$roleId")
                    callJsCurrentTrainRoleId(roleId)
                }

                "collection_wallpaper_play_notify" -> {
                    val bundle = eventActionBean.eventData as Bundle
                    val collectionViewId = bundle.getString("collection_view_id")
                    val iconType = bundle.getString("iconType") ?: ""
                    if (!TextUtils.isEmpty(collectionViewId)) {
                        playCollectionAnimation(collectionViewId!!, iconType)
                    }
                }

                "changeTab" -> {
                    val jsonObject = JSONObject(eventActionBean.jsonData)
                    mTabId = jsonObject.optInt("tabIndex")
                    ModuleSharedComponents.logger.i("NativeBathMosFragment","CHANGE_TAB tabIndex:$mTabId")
                    mNetworkBannerController?.onHomeTabVisibleChanged(mTabId == 1)
                    // Entering tab 1 resumes animations, refreshes the switches and sends an
                    // active exposure 2 s later. Leaving records the tab and pauses. The bag bar
                    // closes in both cases.
                    if (mTabId == 1) {
                        ModuleSharedComponents.logger.i("NativeBathMosFragment","Switch to home page")
                        resumeAnimationsAndPlayer()
                        handleSwitchShowOrHide("onEvent:${eventActionBean.eventFlag}")
                        mHandler.removeMessages(9)
                        val message = mHandler.obtainMessage(9)
                        message.arg1 = 1
                        mHandler.sendMessageDelayed(message, 2000L)
                    } else{
                        //记录上次的显示tab
                        lastTabId = mTabId
                        pauseAnimationsAndPlayer()
                    }
                    //切tab还是需要隐藏bagview弹窗
                    hideBagView()
                    if(null != mActivitiesRv && mTabId != TAB_HOME){
                        mActivitiesRv?.cancelDelayUploadTrack("v5 CHANGE_TAB")
                    }
                }

                "h5_fail" -> {
                    mCanCallH5Js = false
                    ModuleSharedComponents.logger.i("NativeBathMosFragment","H5加载失败，检查是否隐藏loading")
                    isH5LoadFailed = true
                    checkAndHideLoading()
                }

                "h5_load_finish" -> {
                    // A load finish that arrives after a manual cancel is dropped.
                    if (isManualCanceled) {
                        ModuleSharedComponents.logger.w("NativeBathMosFragment","H5 called loadFinish but state is CANCELED, drop it.")
                        return@let
                    }
                    mCanCallH5Js = true
                    checkAndHideLoading()
                    hideBagView()
                    mHandler.removeMessages(101)
                    if (activity is BathMosHomeActivity){
                        (activity as BathMosHomeActivity).hideRequestErrorView()
                    }
                    layoutSkeleton?.let {
                        it.visibility = View.GONE
                        ShimmerHelper.stopShimmerFromAll(it)
                    }
                }

                "open_or_close_wallpaper_from_setting" -> {
                    mHandler.postDelayed(
                        { handleSwitchShowOrHide("onEvent:${eventActionBean.eventFlag}") },
                        WALLPAPER_CLOSE_FROM_SETTING_DELAY_TIME
                    )
                }

                "bathMosUseItem" -> {
                    val json = JSONObject(eventActionBean.jsonData)
                    ModuleSharedComponents.logger.i("NativeBathMosFragment", "JSON:$json")
                    val itemId = json.optInt("itemId")
                    val awardDiamondCount = json.optInt("awardDiamondCount")
                    val awardItemID = json.optInt("awardItemID")
                    val itemBaseData = GameIniTableManager.getItemBaseTable()?.find { it.itemId == itemId }
                    if(null == itemBaseData){
                        ModuleSharedComponents.logger.i("NativeBathMosFragment", "未获取到数据")
                    } else{
                        val feedRes = WebResVersionManager.getInstance().getWebResourceUrl(itemBaseData.itemIcon)
                        feedAnimationCoordinator.onUseItem(feedRes, itemId, itemBaseData.subItemType)
                    }
                }

                "animation_play_complete" -> {
                    feedAnimationCoordinator.handleFeedAnimationPlayComplete()
                }

                "socket_disconnect" -> {
                    callJS("SocketClosed")
                    // When the socket closes, H5 is told and queued messages are discarded.
                    webSocketList.clear()
                    if(!fragmentOnResume){
                        ModuleSharedComponents.logger.i("NativeBathMosFragment", "检测到后台 Socket 断开，隐藏网络 Banner")
                        mNetworkBannerController?.hideBanner()
                    }
                }

                "get_h5_tab_height" -> {
                    val tabHeightDp = eventActionBean.jsonData.toInt()
                    if (tabHeightDp <= 0) {
                        ModuleSharedComponents.logger.w("NativeBathMosFragment","onEvent tabHeight is error")
                        return@let
                    }
                    BathmosCacheDataUtils.putCommonCacheDataWithNoAccount("h5TabHeight", tabHeightDp.toString())
                    homeTabView?.updateTabHeight(tabHeightDp)
                    ModuleSharedComponents.logger.i("NativeBathMosFragment","onEvent tabHeight:$tabHeightDp")
                }

                "sync_treasure_box_state" -> {
                    // The box state is handled on a later main-loop turn through mHandler, and
                    // non-Int data is ignored.
                    val isOpened = (eventActionBean.eventData as? Int) ?: return@let
                    mHandler.post {
                        handleSyncTreasureBoxState(isOpened)
                    }
                }

                "treasureBoxAnimationComplete" -> {
                    isTreasureBoxComplete = true
                    val diamonds = (eventActionBean.eventData as? Int) ?: 0
                    treasureBoxCompleteAndPlayAnimation(diamonds)
                }
                "purchase_props_complete" ->{
                    val json = JSONObject(eventActionBean.jsonData)
                    // When cancel is false, the remembered bag item is fed at the given position.
                    val success = json.getBoolean("cancel")
                    val index = json.getInt("position")
                    if(!success){
                        curBagBean?.let {
                            bagView?.depend?.dismiss()
                            feedAnimationCoordinator.startFeedSpriteAndComplete(it, index)
                        }
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Child mode is monitored only while the fragment is started; onStop stops it.
        childModeViewModel.startChildModeMonitoring()
    }

    override fun onStop() {
        super.onStop()
        childModeViewModel.stopChildModeMonitoring()
        childModeRestrictDialog?.dismiss()
        childModeRestrictDialog = null
        mActivitiesRv?.cancelDelayUploadTrack("v5 onStop")
    }

    override fun onTouchOutSide(state: Boolean) {
        callJsAndroidViewState("bagView", state)
    }

    /**
     * Order matters: initView and initFindView set the views the others use, the track reporter
     * exists before the icon lists and task entry report to it, observers come after the JS
     * interface, and bubbleArea comes last because it needs bubbleLayout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val referer = sessionViewModel.referer
        ModuleSharedComponents.logger.i(
            TAG,
            "onViewCreated. referer: " + referer + "  hashCode:" + hashCode()
        )
        homeBackgroundView = view.findViewById(R.id.homeBackgroundView)
        homeBackgroundView?.showNoDataBackground(false)
        initChildModeObserver()
        initPermanentFunction(view)

        initView(view)
        //初始化视图
        initFindView(view)

        val currentCharacter = mUserModel.spriteManager.spriteHost
        homeElementTrackReporter = HomeElementTrackReporter(
            viewLifecycleOwner,
            currentCharacter,
            { currentSprite },
            TAG,
            3000L
        )

        initIconListViews(view)
        initHomeSpineView(view)

        mWebView?.setInterceptTouch(false)
        setJsInterface()

        initObserver()
        bubbleViewDiamond?.setOnClickListenerWithScaleAnimation(this)
        initDownLoadViews(view)
        initCollectView(view)
        initSpriteStatusView(view)

        observerBubbleBoardMsg()

        initDiamondViewAndData(view)
        bubbleArea()
    }

    /**
     * Drops a call within debounceTime of the last accepted one, and adds the guide flag once.
     * Before H5 has loaded, the call is cached in the session and loading is shown, with a
     * reconnect after a network error. Otherwise it needs network and calls openWnd. Example: with
     * 500 ms and the last call at 10,000 ms, 10,400 is dropped and 10,600 goes through.
     */
    override fun openJsWindow(
        params: String?, callBack: ValueCallback<String>?, debounceTime: Long
    ) {
        var params = params
        // 检查 Fragment 的 Context 是否存在
        if (context == null) {
            ModuleSharedComponents.logger.e(TAG, "openJsWindow 页面已销毁，停止后续逻辑")
            return
        }
        val currentTime = SystemClock.elapsedRealtime()
        val isFrequent = abs(currentTime - mLastSubmitTime) <= debounceTime
        if (isFrequent) {
            ModuleSharedComponents.logger.w(TAG, "---openJsWindow- is frequently")
            return
        }
        mLastSubmitTime = currentTime

        if (isGuide && params != null && params.isNotEmpty()) {
            try {
                val json = JSONObject(params)
                json.put("isGuide", true)
                params = json.toString()
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e(TAG, "Failed to modify params for isGuide", e)
            }
            isGuide = false
        }

        ModuleSharedComponents.logger.i(
            TAG,
            "---openJsWindow-onPage-params=$params sessionViewModel.getLoadStateLiveData()=${sessionViewModel.loadStateLiveData}"
        )

        if (sessionViewModel.loadStateLiveData != LoadState.STATE_SUCCESS) {
            // 尚未加载成功，先缓存调用
            sessionViewModel.addJsCallDequeCache(params!!)
            //判断当前网络是否正常
            if (!NetworkUtils.isNetworkConnected(context)) {
                ToastUtil.showCenter(
                    context, getString(R.string.no_network_notice), Toast.LENGTH_SHORT
                )
            } else {
                if (sessionViewModel.loadStateLiveData == LoadState.STATE_NET_ERROR) {
                    reconnectSocket()
                }
                sessionViewModel.mProgressLiveData.postValue(ProgressBean(getString(R.string.loading), false, true))
            }
            return
        }
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtil.showCenter(
                context, getString(R.string.no_network_notice), Toast.LENGTH_SHORT
            )
            return
        }
        callJSCallBack("openWnd", params, resultCallback = callBack)
    }

    override fun openJsWindowWithWndID(wndID: Int) {
        val json = JSONObject()
        json.put("wndID", wndID)
        openJsWindow(json.toString(), null)
    }

    //点击view
    @JsApi(method = "performViewClick", product = "ipspace")
    @Throws(JSONException::class)
    fun performViewClick(apiObject: JsApiObject, callback: IJsApiCallback) {
        // Acts only when this page is on top. bagView clicks the item last located by
        // getViewLocation, bubble_diamond clicks the diamond bubble, the spine guide id is
        // forwarded to the spine view, and any other id is looked up by resource name.
        if (!isTop) {
            return
        }
        val viewId = apiObject.getString("viewId")
        if (LogUtils.logIfEmpty(ModuleSharedComponents.logger, "performViewClick viewId: ", viewId, TAG, viewId)) {
            CommonJsResponse.callFailResponse(callback, "viewId is null")
            return
        }
        var locationView: View? = null
        if ("bagView" == viewId) {
            locationView = bagView?.getItemView(bagViewItemPosition)
        } else if ("bubble_diamond" == viewId) {
            locationView = bubbleViewDiamond
        } else {
            val resId = requireContext().packageName
                ?.let { resources.getIdentifier(viewId, "id", it) }
            if (resId == 0) {
                ModuleSharedComponents.logger.e(
                    TAG, "performViewClick 资源id为0"
                )
                CommonJsResponse.callFailResponse(callback, "can not find resId")
                return
            }
            if (resId == R.id.view_spine_guide) {
                ModuleSharedComponents.logger.i("NativeBathMosFragment", "performViewClick 点击了spine引导")
                homeSpineView?.performClickView(resId)
                return
            } else {
                locationView = view?.findViewById(resId!!)
            }
        }
        if (locationView == null) {
            ModuleSharedComponents.logger.e(
                TAG, "获取locationView失败 "
            )
            CommonJsResponse.callFailResponse(callback, "can not find locationView")
            return
        }
        locationView.performClick()
    }

    /**
     * 触发webview事件
     * @param params
     */
    override fun postWebviewMessage(params: String?) {
        // Re-posts H5's message as an EVENT_POST_WEBEXT_MESSAGE event with params as its JSON
        // data.
        ModuleSharedComponents.logger.i(TAG, "postWebviewMessage params = $params")
        val eventActionBean = EventActionBean().apply {
            eventFlag = "EVENT_POST_WEBEXT_MESSAGE"
            jsonData = params
        }
        SendEventHelper.sendEventData(eventActionBean)
    }

    /**
     * 断开当前连接后重连socket
     */
    fun reconnectSocket() {
        WebConnectorManager.instance().disconnect()

        sessionViewModel.reconnectSocket()
    }

    fun showSpriteToastTip(bubbleType: Int) {
        // Bubble 1 claims wallpaper rewards and flies them to the collect layout, bubble 2 opens
        // the daily supply for states 1 and 3, and bubble 4 sends the explore wake request.
        when (bubbleType) {
            1 -> {
                val currentDisplayingSprite = mUserModel.spriteManager.getCurrentDisplayingSprite()
                if (currentDisplayingSprite == null) {
                    ModuleSharedComponents.logger.i(
                        "NativeBathMosFragment",
                        "sprite == null when wallpaper bubble clicked"
                    )
                    return
                }
                val wallPaperNum: Int =
                    currentDisplayingSprite.getWorkDropRewardWallpaperCount()
                ModuleSharedComponents.logger.i("NativeBathMosFragment", "--点击壁纸气泡--wallPaperNum=$wallPaperNum")
                val list = currentDisplayingSprite.getWorkDropRewardWallpaper()
                val items = list?.let { oldList ->
                    oldList.map { item ->
                        WorkItemDetail().apply {
                            itemID = item.itemID
                            itemCount = item.itemCount
                        }
                    }
                }
                if (wallPaperNum <= 0 || items == null) {
                    ModuleSharedComponents.logger.e(
                        "NativeBathMosFragment",
                        "wallPaperNum <=0 || items == null")
                    return
                }
                // The rewards are backed up and the sprite's wallpaper drop cleared before
                // animating; a null collectionData restores the backup later.
                currentDisplayingSprite.backupWallpaperRewards()
                currentDisplayingSprite.spriteInfo.oldWallpaperCount = 0
                mUserModel.spriteManager.sendWorkGetRewardResult(
                    currentDisplayingSprite.roleId,
                    items,
                    WorkRewardSubType.COLLECTION
                )
                trackClickElement("探险奖励气泡")

                val cachedWorkRewards =
                    currentDisplayingSprite.getWorkDropRewardWallpaper()
                currentDisplayingSprite.wallpaperWrokDropReward.value = null

                // 获取收集按钮的坐标
                val location = IntArray(2)
                val collectLayout = mCollectLayout
                collectLayout?.getLocationOnScreen(location)

                // The animation ends at the collect button's centre, shifted left and up. For
                // example, width 100 at screen x 300 gives targetEndX = 50 + 300 - 26 = 324.
                animators = mainContainer?.prepareRewardWallpaperAnimation(
                    currentDisplayingSprite,
                    wallpaperDataMap,
                    cachedWorkRewards,
                    nativeDataModel,
                    targetEndX = mCollectLayout!!.width / 2 + location[0] - 26,
                    targetEndY = location[1] - 20
                ) {
                }
                if (!animators.isNullOrEmpty()) {
                    // A running sequence is ended before the new one starts after 500 ms.
                    animatorSet?.end()
                    animatorSet = AnimatorSet().apply {
                        startDelay = 500
                    }
                    animatorSet!!.playSequentially(animators)
                    animatorSet!!.start()
                }
            }

            2 -> {
                ModuleSharedComponents.logger.d("NativeBathMosFragment", "--点击每日补给气泡--")
                if (mRoleId == 0 || mRoleId == -1) {
                    ModuleSharedComponents.logger.i("NativeBathMosFragment", "--点击每日补给气泡，当前角色id为0或-1，不允许点击")
                    return
                }
                val sceneRewardProtoOut =
                    mUserModel.spriteManager.getSceneRewardProtoOut(SpriteTrainLocal.MIDDLE.value)
                val state = sceneRewardProtoOut?.state
                if (state != null) {
                    ModuleSharedComponents.logger.i(
                        "NativeBathMosFragment",
                        "--点击每日领取奖励，0不可领取 1未领取 2已领取 3可直接领取 状态state为=$state"
                    )
                    if (state == 3 || state == 1) {
                        trackClickElement("每日补给气泡")
                        executeScenePerAnim()
                    }
                } else {
                    ModuleSharedComponents.logger.i(
                        "NativeBathMosFragment",
                        "--点击每日领取奖励，当前场景position=${SpriteTrainLocal.MIDDLE.value} 没有每日补给数据信息 sceneRewardData"
                    )
                }
            }

            4 -> onExploreBubbleClicked()
        }
    }

    /**
     * 追踪元素点击事件
     *
     * @param clickElementName 要追踪的元素名称。
     * 上报器为空时只记录日志。
     */
    fun trackClickElement(
        clickElementName: String,
        roleId: Int = 0
    ) {
        if (homeElementTrackReporter != null) {
            homeElementTrackReporter?.trackClick(clickElementName, roleId)
        } else {
            ModuleSharedComponents.logger.d("NativeBathMosFragment", "trackClickElement: skip(reporter null), elementName=$clickElementName")
        }
    }

    /**
     *  重写主动刷新页面。
     *  重置加载状态后交由父类重新触发加载
     */
    override fun triggerPageLoad(isErrorView: Boolean) {
        // Resets the load flags and touch interception before the parent reloads, so events from
        // the new load start from a clean state.
        ModuleSharedComponents.logger.i(
            "NativeBathMosFragment",
            "triggerPageLoad isErrorView=$isErrorView, isLogin=$isLogin. hashCode:${hashCode()}. mWebView:$mWebView"
        )
        sessionViewModel.bathLoadTracker?.setLoadUrlTime(System.currentTimeMillis())
        mWebView?.setInterceptTouch(false)
        mWebView?.setLoadFinish(false)
        isLoadFinish = false
        isH5LoadFailed = false
        super.triggerPageLoad(isErrorView)
    }


    /**
     * Becoming visible drops pending messages 2, 4 and 5.
     */
    override fun viewChange(isVisibility: Boolean) {
        // 界面可见时移除待处理的消息
        if (isVisibility) {
            removeMessages(5)
            removeMessages(2)
            removeMessages(4)
        }
    }

}


/**
 * Private to this file and carries the same text as the companion object's TAG.
 */
private const val TAG = "NativeBathMosFragment"
