package com.wx.desktop.bathmos.ui.fragment

import android.animation.Animator
import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.webkit.ValueCallback
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.misadex.modulecomponent.ModuleSharedComponents
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.wx.desktop.bathmos.R
import com.wx.desktop.bathmos.bean.LoginUser
import com.wx.desktop.bathmos.ui.view.BagView
import com.wx.desktop.bathmos.ui.view.BubbleDiamondView
import com.wx.desktop.bathmos.ui.view.HomeBackgroundView
import com.wx.desktop.bathmos.ui.view.HomeSpineView
import com.wx.desktop.bathmos.ui.view.IconsRecyclerView
import com.wx.desktop.bathmos.ui.view.NetworkBannerController
import com.wx.desktop.bathmos.ui.view.setOnClickListenerWithScaleAnimation
import com.wx.desktop.bathmos.utils.BannerType
import com.wx.desktop.bathmos.utils.tarck.HomeElementTrackReporter
import com.wx.desktop.bathmos.utils.tarck.HomeTrackUtils
import com.wx.desktop.bathmos.vm.LoadState
import com.wx.desktop.bathmos.vm.ProgressBean
import com.wx.desktop.core.bean.EventActionBean
import com.wx.desktop.core.web.CommonJsResponse
import com.wx.desktop.core.webconnector.WebConnectorManager
import com.wx.webview.framework.annotation.JsApi
import com.wx.webview.framework.core.IJsApiCallback
import com.wx.webview.framework.core.JsApiObject
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import unnamed.NetworkUtils4
import unnamed.LogUtils
import unnamed.SendEventHelper
import unnamed.ToastUtil
import kotlin.math.abs

@NBSInstrumented
class NativeBathMosFragment : AbsBathMosMainFragment(), BagView.OnTouchOutSideListener, BagView.ItemAdapter.ViewChangeListener, View.OnClickListener {

    override fun onPause() {
        super<AbsBathMosMainFragment>.onPause()
        sessionViewModel.origin_from.value = "6"
        nativeDataModel.needHomeExposure.postValue(false)
        fragmentOnResume = false
        // Pending wallpaper loading and animators are stopped so they do not run while the page is
        // hidden.
        cancelWallpaperOpenLoading() // 取消可能在进行中的loading
        clearWallpaperAnimator()
        // This records when the page was left, in wall-clock milliseconds.
        mBackgroundTime = System.currentTimeMillis()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        super.onResume()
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
            if (!sessionViewModel.isConnected) {
                ModuleSharedComponents.logger.i(TAG, "界面可见后，socket断开，进行重连")
                sessionViewModel.reconnectSocket()
                LoginUser.registerDataReceiver()
            }
        }
        // Both branches end the lambda. The spine login prompt is sent only when the sprite exists
        // and jsSee is still false.
        checkAuthLogin {
            //当前非登入态
            if (mAbsBathMosSpineFragment.isSpriteExistByCallJs()) {
                if (!mAbsBathMosSpineFragment.jsSee) mAbsBathMosSpineFragment.sendSpineMessageState(
                    AbsBathMosSpineFragment.SPINE_MESSAGE_SHOW, AbsBathMosSpineFragment.POSITION_LOGIN, POP_WINDOW_TIMEOUT
                )
                return@checkAuthLogin
            }
            return@checkAuthLogin
        }
        checkSelfConnectAndConnectSelf()
        sendCacheSocketMessage()
        enterActivityTime = System.currentTimeMillis() // 重置时间
        // The wallpaper setting info is fetched 3 s after resume. The fragment type is checked
        // when the task runs, not when it is posted.
        mHandler.postDelayed({
            if (mAbsBathMosSpineFragment is BathMosNativeSpineFragment) {
                (mAbsBathMosSpineFragment as BathMosNativeSpineFragment).getWallpaperSettingInfo()
            }
        }, WALLPAPER_CLOSE_FROM_SETTING_DELAY_TIME)
    }

    override fun onStart() {
        super.onStart()
        childModeViewModel.startChildModeMonitoring()
    }

    override fun onStop() {
        super.onStop()
        childModeViewModel.stopChildModeMonitoring()
        // The dialog is dismissed and released on stop, paired with the monitoring started in
        // onStart.
        childModeRestrictDialog?.dismiss()
        childModeRestrictDialog = null
        mActivitiesRv?.cancelDelayUploadTrack("v5 onStop")
    }

    override fun onTouchOutSide(state: Boolean) {
        callJsAndroidViewState("bagView", state)
    }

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
            { clicks, elementId, url, platform ->
                HomeTrackUtils.reportHomeElementExposure(clicks, elementId, url, platform)
            },
            TAG,
            3000L
        )

        initIconListViews(view)
        initHomeSpineView(view)

        mWebView?.interceptTouch = false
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

    override fun openJsWindow(
        params: String?, callBack: ValueCallback<String?>?, debounceTime: Long
    ) {
        var params = params
        // 检查 Fragment 的 Context 是否存在
        if (context == null) {
            ModuleSharedComponents.logger.e(TAG, "openJsWindow 页面已销毁，停止后续逻辑")
            return
        }
        val currentTime = SystemClock.elapsedRealtime()
        // SystemClock.elapsedRealtime is monotonic, so wall-clock changes cannot skew the
        // debounce. Example: with debounceTime 500, a previous accepted call at 10000 and now
        // 10400, the gap of 400 is within 500, so the call is dropped without invoking callBack.
        val isFrequent = abs(currentTime - mLastSubmitTime) <= debounceTime
        if (isFrequent) {
            ModuleSharedComponents.logger.w(TAG, "---openJsWindow- is frequently")
            return
        }
        // The timestamp is stored before the load-state and network checks, so a call that is only
        // cached, or stopped for lack of network, still starts a new debounce window.
        mLastSubmitTime = currentTime

        // The guide flag is consumed once. It is cleared even when params is not valid JSON and
        // goes out unchanged.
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

        // Until loading succeeds, the call is queued in the session view model and returns without
        // calling callBack.
        if (sessionViewModel.loadStateLiveData != LoadState.STATE_SUCCESS) {
            // 尚未加载成功，先缓存调用
            sessionViewModel.addJsCallDequeCache(params!!)
            //判断当前网络是否正常
            if (!NetworkUtils4.isNetworkConnected(context)) {
                ToastUtil.showCenter(
                    context, getString(R.string.no_network_notice), Toast.LENGTH_SHORT
                )
            } else {
                // A reconnect is forced only after a network error; other unfinished states just
                // show the loading progress.
                if (sessionViewModel.loadStateLiveData == LoadState.STATE_NET_ERROR) {
                    reconnectSocket()
                }
                sessionViewModel.mProgressLiveData.postValue(ProgressBean(getString(R.string.loading), false, true))
            }
            return
        }
        if (!NetworkUtils4.isNetworkConnected(context)) {
            ToastUtil.showCenter(
                context, getString(R.string.no_network_notice), Toast.LENGTH_SHORT
            )
            return
        }
        callJSCallBack("openWnd", params, callBack = callBack)
    }

    override fun openJsWindowWithWndID(wndID: Int) {
        // For example, wndID 12 becomes {"wndID":12}, sent with the default debounce time.
        val json = JSONObject()
        json.put("wndID", wndID)
        openJsWindow(json.toString(), null)
    }

    //点击view
    @JsApi(method = "performViewClick", product = "ipspace")
    @Throws(JSONException::class)
    fun performViewClick(apiObject: JsApiObject, callback: IJsApiCallback) {
        // When the fragment is not on top, the request is ignored and callback gets no answer.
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
            // getIdentifier returns 0 when no view id has that name, which is reported to the page
            // as a failure.
            val resId = requireContext().packageName
                ?.let { resources.getIdentifier(viewId, "id", it) }
            if (resId == 0) {
                ModuleSharedComponents.logger.e(
                    TAG, "performViewClick 资源id为0"
                )
                CommonJsResponse.callFailResponse(callback, "can not find resId")
                return
            }
            // The spine guide click goes to homeSpineView and returns here without looking up a
            // view in this layout.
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
        // The success path sends no response through callback. Only the failure paths answer it.
        locationView.performClick()
    }

    /**
     * 触发webview事件
     * @param params
     */
    override fun postWebviewMessage(params: String?) {
        ModuleSharedComponents.logger.i(TAG, "postWebviewMessage params = $params")
        val eventActionBean = EventActionBean().apply {
            eventFlag = "EVENT_POST_WEBEXT_MESSAGE"
            jsonData = params
        }
        SendEventHelper.sendEventData(eventActionBean)
    }

    var s: AnimatorSet? = null
    var animators: List<Animator>? = null

    // 网络 banner 控制器
    private var mNetworkBannerController: NetworkBannerController? = null
    /**
     * This is set for the next accepted openJsWindow with non-empty params, which adds "isGuide":
     * true to its JSON.
     */
    private var isGuide = false
    private var mLastSubmitTime: Long = 0L
    // socket是否已经建立
    private var isHasCreateSocket: Boolean = false

    private var isResumedAlready = false

    private var mActivitiesRv: IconsRecyclerView? = null

    private var childModeRestrictDialog: Dialog? = null

    /**
     * 3 * 1000L is 3000 ms.
     */
    private val WALLPAPER_CLOSE_FROM_SETTING_DELAY_TIME = 3 * 1000L

    private var bagView: BagView? = null
    private var bagViewItemPosition = 0

    // 首页背景相关
    private var homeBackgroundView: HomeBackgroundView? = null

    // 埋点上报器
    private var homeElementTrackReporter: HomeElementTrackReporter? = null

    private var homeSpineView: HomeSpineView? = null

    private var fragmentOnResume = false
    var bubbleLayoutVisibilityChangedByTabSwitch = false
    private var mBackgroundTime: Long = 0L

    /**
     * 断开当前连接后重连socket
     */
    fun reconnectSocket() {
        // The current connection is dropped first, so the session view model reconnects from a
        // closed state.
        WebConnectorManager.instance().disconnect()

        sessionViewModel.reconnectSocket()
    }

    companion object {
        private const val TAG = "NativeBathMosFragment"
    }

    //底部气泡板相关
    private var bubbleViewDiamond: BubbleDiamondView? = null

}
