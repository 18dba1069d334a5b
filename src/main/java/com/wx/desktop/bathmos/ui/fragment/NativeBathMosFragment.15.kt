package com.wx.desktop.bathmos.ui.fragment

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.misadex.modulecomponent.ModuleSharedComponents
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.wx.desktop.api.account.AccountApi
import com.wx.desktop.bathmos.R
import com.wx.desktop.bathmos.spritemode.Sprite
import com.wx.desktop.bathmos.ui.BathMosHomeActivity
import com.wx.desktop.bathmos.ui.feed.FeedAnimationCoordinator
import com.wx.desktop.bathmos.ui.view.BagView
import com.wx.desktop.bathmos.ui.view.BubbleDiamondView
import com.wx.desktop.bathmos.ui.view.HomeBackgroundView
import com.wx.desktop.bathmos.utils.ShimmerHelper
import com.wx.desktop.bathmos.utils.tarck.HomeEvents
import com.wx.desktop.bathmos.vm.ProgressBean
import com.wx.desktop.common.appupdate.ForceUpdateDialogManager
import com.wx.desktop.core.web.CommonJsResponse
import com.wx.desktop.core.web.response.CommonWebResponse
import com.wx.desktop.core.webconnector.WebConnectorManager
import com.wx.webview.framework.core.IJsApiCallback
import com.wx.webview.framework.core.JsApiObject
import com.wx.webview.framework.annotation.JsApi
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.GsonUtil2 as GsonUtil
import unnamed.LoadMoreViewFactory
import unnamed.ToastUtil

@NBSInstrumented
class NativeBathMosFragment : AbsBathMosMainFragment(), BagView.BagDialogHelper.OnTouchOutSideListener,
    BagView.ViewChangeListener, View.OnClickListener {
    var animators: List<Animator>? = null
    private var bagView: BagView? = null
    var bubbleLayoutVisibilityChangedByTabSwitch: Boolean = false
    private var bubbleViewDiamond: BubbleDiamondView? = null
    private var currentSprite: Sprite? = null
    private lateinit var feedAnimationCoordinator: FeedAnimationCoordinator
    private var homeBackgroundView: HomeBackgroundView? = null
    private var isGuide: Boolean = false
    private var isLogin: Boolean = false
    private var isPendantRunningStatus: Boolean = false
    private var isThemeRunningStatus: Boolean = false
    private var isWallpaperRunningStatus: Boolean = false
    private var isWorkClickSpineShow: Boolean = false
    private var lastTabId: Int = 0
    private var layoutSkeleton: View? = null
    private var mFunctionsRv: RecyclerView? = null
    private val TAB_HOME: Int = 0
    var s: AnimatorSet? = null

    /**
     * 精灵状态
     */
    private var spriteState = 0

    private var mTabId: Int = 0

    /**
     * 当前角色 Id
     */
    private var mRoleId: Int = 1

    private var bagViewItemPosition: Int = 0
    private var refreshGuideViewId: String = ""
    /**
     * LinkedHashMap keeps insertion order, and it is exposed as a read-only Map.
     */
    val wallpaperDataMap: Map<Int, List<ImageView>> = LinkedHashMap()

    override fun getContentView(): View {
        val rootView: View =
            LayoutInflater.from(requireContext()).inflate(R.layout
            .fragment_native_webview, null)
        return rootView
    }

    override fun checkSendWebSocket() {
        setLoadFinish(true)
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
        val jsonObject = apiObject.asObject()
        if (!jsonObject.has("isOpen")) {
            CommonJsResponse.callFailResponse(callback, "has no key")
        } else {
            val isOpen = jsonObject.getBoolean("isOpen")
            // When isOpen is true, the WebView intercepts touches and takes focus. When false, it
            // stops intercepting and gives focus up.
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
        getSessionViewModel().reconnectSocket()
        mWebView?.setInterceptTouch(false)
        // Both load-finish flags are cleared before the reload. The page then counts as not loaded
        // until checkSendWebSocket sets them again, so the 101 timeout can fire.
        mWebView?.setLoadFinish(false)
        setLoadFinish(false)
        super.triggerPageLoad(false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ModuleSharedComponents.logger.i(TAG, "onAttach. hashCode:${hashCode()}")
    }

    override fun handleOnBackPressed(): Boolean {
        // While the forced-update dialog is showing, back is always consumed and passed to that
        // dialog.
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
        // Returns true when the retry was taken over by a login check. Returns false so the caller
        // runs its normal reload.
        if (!isLogin) {
            checkAuthLogin(LoadMoreViewFactory(3))
            return true
        }
        return false
    }

    override fun onChanged(value: Any?) {}

    override fun handleMessage(msg: Message, reference: CommonBathTaskwallFragment?) {
        super.handleMessage(msg, reference)
        when (msg.what) {
            // H5 加载超时
            101 -> {
                // A timeout that arrives after loading finished is ignored.
                if (!isLoadFinish()) {
                    ModuleSharedComponents.logger.e(TAG, "H5 load timeout")
                    cancelLoadH5()
                    // The skeleton is hidden and its shimmer stopped before the error view is
                    // added.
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
                        } catch (e: Exception) {
                            ModuleSharedComponents.logger.e(TAG, "LOGIN_TIMEOUT: 检查登录状态异常", e)
                            ToastUtil.showCenter(context, getString(R.string.login_timeout), 0)
                        }
                    }
                    // 移除 loading
                    getSessionViewModel().mProgressLiveData.postValue(ProgressBean("", false, false))
                    // 确保登录相关文案更新
                    updateLoginOrLivingText()
                }
            }

            // 恢复原状态动画
            7 -> {
                feedAnimationCoordinator.syncPlayingFlag("展示原状态动画")
                // Cleared before the spine data is requested again for the current spriteState.
                isWorkClickSpineShow = false
                getNativePageViewModel().getSpineData(currentSprite, spriteState, true)
                homeBackgroundView?.sendMoveMessage(spriteState, "SHOW_OLD_STATE_SPINE")
            }

            // 首页曝光埋点
            9 -> {
                // arg1 == 1 marks the exposure as active. Any other value is tracked as inactive.
                val isActive = msg.arg1 == 1
                HomeEvents.HomeExposure(
                    mRoleId,
                    getSessionViewModel().referer,
                    getSessionViewModel().origin_from.value, currentSprite?.spriteInfo?.name?.value, isPendantRunningStatus,
                    isThemeRunningStatus, isWallpaperRunningStatus, isActive, lastTabId
                ).track()
            }
        }
    }

    /**
     * 根据遮罩要引导的 view id 获取该 view 的位置
     */
    override fun getViewLocation(params: String): String {
        // The guide view id is recorded before any validation, so it changes even when this call
        // then returns an error.
        val jsonObject = JSONObject(params)
        val viewId = jsonObject.optString("viewId")
        refreshGuideViewId = viewId
        val iconType = jsonObject.optString("iconType")
        ModuleSharedComponents.logger.i(TAG, "getViewLocation params:$params $TAG")
        if (TextUtils.isEmpty(viewId)) {
            ModuleSharedComponents.logger.e(TAG, "getViewLocation  viewId 为空")
            return GsonUtil.toJson(CommonWebResponse.errorMsg("have no viewId"))?: ""
        }
        // Every failure path returns an error JSON string, falling back to "" only when
        // GsonUtil.toJson gives null. A non-numeric iconType makes toInt() throw, and that lands
        // in the catch below as "internal error".
        val locationView: View? = try {
            when (viewId) {
                "1", "2" -> getBubbleViewFromType(viewId.toInt())
                    ?: run {
                        ModuleSharedComponents.logger.e(TAG, "getViewLocation generateBubbleViewIdByType id is 0")
                        return GsonUtil.toJson(CommonWebResponse.errorMsg("can not find resId")) ?: ""
                    }
                "functions_Rv" -> {
                    // An empty iconType maps to -1, which is treated the same as a type missing
                    // from the function list.
                    val targetPosition = if (TextUtils.isEmpty(iconType)) -1 else getPositionFromFunctionList((iconType.toInt()))
                    if ((targetPosition == -1)) {
                        return GsonUtil.toJson(CommonWebResponse.errorMsg("position in " + "FunctionList can't find"))?:
                    ""
                    }
                    // This is null when the item at that position is not laid out. A null view is
                    // still reported as a success, with x/y of 0 and viewState 0.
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
                        // The requested item position is stored before the lookup, so it is kept
                        // even if no item view is found.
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
                    // No null check here. A missing diamond bubble is reported as a success at
                    // 0,0.
                    bubbleViewDiamond?.getBubbleView()
                }
                else -> {
                    val packageName = requireContext().packageName
                    ModuleSharedComponents.logger.d(TAG, "id所在包名：$packageName")
                    // Any other id is resolved as an Android id resource name in this app's
                    // package. A result of 0 means no such id exists.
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
        // getLocationInWindow writes window coordinates into location[0] and location[1]. If
        // locationView is null, both stay at 0.
        val location = IntArray(2)
        locationView?.getLocationInWindow(location)
        var x = location[0]
        var y = location[1]
        // For these ids the coordinates come from getLocationByViewId instead of the window
        // position. They still have to pass the resource-id lookup above, or an error is returned
        // first.
        if ("bubble_explore" == viewId || "iv_new_story" == viewId || "collection_layout" == viewId) {
            val point = getLocationByViewId(viewId)
            x = point.x
            y = point.y
        }
        ModuleSharedComponents.logger.i(TAG, "getViewLocation: checkstate  $viewId  $x  $y  " + locationView?.width + "  " + locationView?.height)
        val obj = JSONObject()
        obj.put("x", x)
        obj.put("y", y)
        // org.json drops a key that is put with a null value. So width and height are left out
        // entirely when no view was found.
        obj.put("width", locationView?.width)
        obj.put("height", locationView?.height)
        // 1 only for VISIBLE. INVISIBLE, GONE and a missing view all give 0.
        obj.put("viewState", if (locationView?.visibility == View.VISIBLE)  1 else 0)
        val successResponse = CommonWebResponse.success(obj)
        // Set only when a location was actually returned.
        isGuide = true
        return GsonUtil.toJson(successResponse) ?: ""
    }

    companion object {
        private const val TAG = "NativeBathMosFragment"
    }

}
