package com.wx.desktop.bathmos.ui.fragment

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import com.misadex.modulecomponent.ModuleSharedComponents
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.wx.desktop.bathmos.R
import com.wx.desktop.bathmos.bean.LoginUser
import com.wx.desktop.bathmos.bean.SpriteState
import com.wx.desktop.bathmos.bean.SpriteTrainLocal
import com.wx.desktop.bathmos.cachedata.BathmosCacheDataUtils
import com.wx.desktop.bathmos.callback.BubbleViewClickCallback
import com.wx.desktop.bathmos.spritemode.Sprite
import com.wx.desktop.bathmos.ui.view.AbnormalStateBubbleView
import com.wx.desktop.bathmos.ui.view.BagView
import com.wx.desktop.bathmos.ui.view.BathMosMainContainer
import com.wx.desktop.bathmos.ui.view.BottomLoadingDialog
import com.wx.desktop.bathmos.ui.view.BubbleLayout
import com.wx.desktop.bathmos.ui.view.DialogBubbleView
import com.wx.desktop.bathmos.ui.view.HomeTabView
import com.wx.desktop.bathmos.ui.view.NetworkBannerController
import com.wx.desktop.bathmos.ui.view.SpriteStatusView
import com.wx.desktop.bathmos.ui.view.setOnClickListenerWithScaleAnimation
import com.wx.desktop.common.bean.proto.PageIconDetail
import com.wx.desktop.core.util.ContextUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Home page fragment that wires the sprite status, bubbles, bag bar, tab view and loading dialog
 * to the shared page view model. It also reacts to fragment results for logout, the socket check
 * and role id changes.
 */
@NBSInstrumented
class NativeBathMosFragment : AbsBathMosMainFragment(), BagView.BagViewChangeListener,
    BagView.Depend.OnTouchOutSideListener, View.OnClickListener {

    private var mTabId = 0

    private var dialogBubbleView: DialogBubbleView? = null
    private var spriteStatusView: SpriteStatusView? = null
    private var mAbnormalView: AbnormalStateBubbleView? = null
    private var bagView: BagView? = null
    private var layoutSkeleton: View? = null
    private var mainContainer: BathMosMainContainer? = null
    internal var bubbleLayout: BubbleLayout? = null
    private var imgHomeBack: ImageView? = null
    private var tvHomeBack: TextView? = null

    private var homeTabView: HomeTabView? = null
    private var layoutBack: ConstraintLayout? = null
    private var mExternalLayout: ConstraintLayout? = null
    private var mLoginOrLivingTv: TextView? = null
    private val TAB_HOME = 0
    private var mNetworkBannerController: NetworkBannerController? = null

    private var bottomLoadingDialog: BottomLoadingDialog? = null

    // 退出登录的处理去抖：最小间隔 MIN_LOGOUT_INTERVAL_MS 毫秒
    private var lastLogoutProcessTime = 0L
    private val MIN_LOGOUT_INTERVAL_MS = 2000L

    /**
     * 常驻功能图标点击：埋点、打开对应的 JS 窗口，有红点时通知客户端红点已点击
     */
    private fun onPermanentFunctionClick(detail: PageIconDetail) {
        // Icon type 1 is the bag and 2 is messages. Any other type is tracked under the default
        // name.
        val res = when (detail.iconType) {
            1 -> R.string.bathmos_package
            2 -> R.string.bathmos_message
            else -> R.string.default_name
        }
        val name = ContextUtil.getContext().getString(res)
        trackClickElement(name)
        val json = JSONObject()
        json.put("wndID", detail.iconType).toString()
        // When there is no red-point detail, the window is opened with isRedpoint false.
        json.put("isRedpoint", detail.redDetail?.isRed ?: false)
        openJsWindow(json.toString(), null)
        // The client is told the red point was clicked only when the icon actually showed one.
        if (detail.redDetail?.isRed == true) {
            getNativePageViewModel().sendRedClickedToClient(detail)
        }
    }

    private fun initSpriteStatusView(view: View) {
        spriteStatusView = view.findViewById(R.id.spriteStatusView)
        spriteStatusView?.setViewClickListener { clickType, json ->
            ModuleSharedComponents.logger.i(TAG, "spriteStatusView clickType:$clickType json:$json")
            when (clickType) {
                1 -> {
                    trackClickElement("耀宝状态文本")
                    // A status-text click toggles the feed bar: it shows the bar when the bar is
                    // hidden and hides it when it is already showing.
                    if (bagView?.depend?.isVisibility != true) {
                        showFeedUI()
                    } else {
                        ModuleSharedComponents.logger.i(TAG, "已经展示喂养栏")
                        hideBagView()
                    }
                }

                // Before a JS window opens or the data dialog state changes, an open feed bar is
                // closed first.
                2 -> {
                    if (bagView?.depend?.isVisibility == true) {
                        hideBagView()
                    }
                    val wndId = json?.optInt("wndID")
                    // wndID 3 is tracked as a sprite switch. Any other value, or a missing json,
                    // is tracked as a status-text click.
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
                    // A missing json or "show" key counts as false.
                    callJsAndroidViewState("update_data_dialog", show == true)
                }
            }
        }
        spriteStatusView?.updateBubbleLayout(bubbleLayout)
        spriteStatusView?.setNativePageViewModel(getNativePageViewModel())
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
                // Abnormal and energy bubble clicks are ignored while the feed animation is
                // playing.
                if (!getNativePageViewModel().isPlayIngFeedAnimation()) {
                    spriteStatusView?.clickAbnormalBubble()
                }
            } else {
                if (!getNativePageViewModel().isPlayIngFeedAnimation()) {
                    spriteStatusView?.clickEnergyBubble()
                }
            }
        }
        homeTabView = view.findViewById(R.id.home_tab_view)
        // The loading dialog is created only while the fragment has a context. Otherwise it stays
        // null.
        context?.let { ctx ->
            bottomLoadingDialog = BottomLoadingDialog(ctx).apply {
                // Pressing back while the loading dialog is showing closes the dialog and finishes
                // the whole hosting activity.
                setOnBackPressedListener {
                    ModuleSharedComponents.logger.i(TAG, "loading返回键被按下，退出家园")
                    this.dismiss()
                    this@NativeBathMosFragment.activity?.finish()
                }
            }
        }
        var tabHeightCache: String? = BathmosCacheDataUtils.getCommonCacheDataWithNoAccount(
            "h5TabHeight",
            String::class.java
        ) as String?
        if (!TextUtils.isEmpty(tabHeightCache)) {
            // An empty or non-positive cached tab height leaves the tab view at its own height.
            if (tabHeightCache!!.toInt() > 0) {
                homeTabView?.updateTabHeight(tabHeightCache!!.toInt())
                ModuleSharedComponents.logger.i(TAG, "onViewCreated tabHeightCache:${tabHeightCache!!.toInt()}")
            }
        }

        // 收到退出登录监听
        setFragmentResultListener("account_logout") { key, bundle ->
            // 去抖：如果短时间内已经处理过一次退出流程，则直接忽略
            val now = System.currentTimeMillis()
            // The first logout always runs because the timestamp starts at 0. After that, a result
            // that arrives less than 2000 ms after the last handled one is dropped, and a dropped
            // result does not move the timestamp. For example, with results at 0, 1500 and 2100 ms
            // after the first, the first and the one at 2100 ms run.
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
        // Another component can ask this fragment to check its own socket connection and reconnect
        // it.
        setFragmentResultListener("check_websocket_state") { key, bundle ->
            ModuleSharedComponents.logger.i(TAG, "setFragmentResultListener check websocket state")
            checkSelfConnectAndConnectSelf()
        }

        // A role id change saved elsewhere is routed through the same show/hide handling as other
        // switch events.
        setFragmentResultListener("save_sputils_roleid_notify") { key, bundle ->
            handleSwitchShowOrHide("SAVE_SPUTILS_ROLEID_NOTIFY")
        }
        // The banner controller exists only when the layout contains a network banner. It starts
        // with the home tab visibility that matches mTabId.
        view.findViewById<View>(R.id.network_banner)?.let {
            mNetworkBannerController = NetworkBannerController(it)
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
        val isNotenoughEnergy = LoginUser.getEnergy() < LoginUser.getExploreEngryThreshold()
        val spriteState = sprite.behaviorState.value
        ModuleSharedComponents.logger.i(
            TAG,
            "print status :" +
                    "state $spriteState " +
                    "isNotenoughEnergy: $isNotenoughEnergy | " +
                    "isSpriteSleep: ${sprite.isSpriteSleep} | " +
                    "isSick: ${sprite.isSick} | " +
                    "isHungry: ${sprite.isHungry} | " +
                    "isSad: ${sprite.isSad} | " +
                    "freeReason: $freeReason | " +
                    "FREE_RSN_DIAMOND_STACK_LMT: 2 | " +
                    "FREE_RSN_DIAMOND_DAILY_STACK_LMT: 3 | " +
                    "钻石堆叠上限匹配: ${freeReason == 2} | " +
                    "钻石每日堆叠上限匹配: ${freeReason == 3} | " +
                    "整体条件结果: ${
                        isNotenoughEnergy
                            || sprite.isSpriteSleep
                            || sprite.isSick
                            || sprite.isHungry
                            || sprite.isSad
                            || freeReason == 2
                            || freeReason == 3
                    }"
        )
        // && binds tighter than ||, so low energy alone pauses work only while the sprite is not
        // in the WORK state. Any one of sleep, sickness, hunger, sadness or a freeReason of 1, 2
        // or 3 pauses it in any state.
        return isNotenoughEnergy && (spriteState != SpriteState.WORK.value)
                || sprite.isSpriteSleep
                || sprite.isSick
                || sprite.isHungry
                || sprite.isSad
                || freeReason == 1
                || freeReason == 2
                || freeReason == 3
    }

    private fun loadClinteParams(): Job {
        return lifecycleScope.launch(Dispatchers.IO) { }
    }

    companion object {
        private const val TAG = "NativeBathMosFragment"
    }
}
