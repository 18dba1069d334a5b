package com.wx.desktop.bathmos.ui.fragment

import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.misadex.modulecomponent.ModuleSharedComponents
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.wx.desktop.api.pendant.IPendantApi
import com.wx.desktop.bathmos.R
import com.wx.desktop.bathmos.bean.SpriteState
import com.wx.desktop.bathmos.spritemode.Sprite
import com.wx.desktop.bathmos.ui.view.AbnormalStateBubbleView
import com.wx.desktop.bathmos.ui.view.BagView
import com.wx.desktop.bathmos.ui.view.BubbleDiamondView
import com.wx.desktop.bathmos.ui.view.BubbleLayout
import com.wx.desktop.bathmos.ui.view.FeedEffectView
import com.wx.desktop.bathmos.ui.view.HomeSpineView
import com.wx.desktop.bathmos.ui.view.SwitchButton
import com.wx.desktop.bathmos.ui.view.setOnClickListenerWithScaleAnimation
import com.wx.desktop.bathmos.utils.SocketStateHelper
import com.wx.desktop.bathmos.utils.tarck.HomeEvents
import com.wx.desktop.common.bean.proto.RedUpdateProtoOut
import com.wx.desktop.common.bean.proto.ResourceProto
import com.wx.desktop.core.bean.EventActionBean
import com.wx.desktop.core.util.ContextUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import unnamed.SpUtils

@NBSInstrumented
class NativeBathMosFragment : AbsBathMosMainFragment(),
    BagView.ViewChangeListener, BagView.BagDialogHelper.OnTouchOutSideListener, View.OnClickListener {

    companion object {
        //无参构造
        fun createNativeBathMosMainFragment(): NativeBathMosFragment {
            // An empty Bundle is attached so that arguments is non-null from creation.
            val fragment = NativeBathMosFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }


    private var exploreAnimationFl: ViewGroup? = null
    private var currentSprite: Sprite? = null

    //物品控件
    private var bagContainer: ViewGroup? = null

    //喂食控件
    private var feedView: FeedEffectView? = null

    /**
     * 对话气泡控件
     */
    var bubbleLayout: BubbleLayout? = null
        /**
         * Readable from outside, but only this fragment assigns it.
         */
        private set

    /**
     * 扭蛋机根布局
     */
    private var layoutGachaponMachineRoot: View? = null

    private var layoutTask: View? = null

    private var mProgressBar: ProgressBar? = null

    /**
     * 精灵状态
     */
    private var spriteState = -1

    private var topDiamondImageView: ImageView? = null
    private var bubbleViewDiamond: BubbleDiamondView? = null
    private var ivExploreAnimation: ImageView? = null
    private var homeSpineView: HomeSpineView? = null
    private var mAbnormalView: AbnormalStateBubbleView? = null

    private var mThemeLayout: ConstraintLayout? = null
    private var mDownloadPb: ConstraintLayout? = null
    private var mPendantLayout: ConstraintLayout? = null
    private var mWallpaperLayout: ConstraintLayout? = null

    private var mWallpaperSwitch: SwitchButton? = null
    private var wallPaperSwitchText: TextView? = null

    private var mThemeSwitch: SwitchButton? = null
    private var themeSwitchText: TextView? = null

    private var mPendantSwitch: SwitchButton? = null
    private var pendantSwitchText: TextView? = null

    /**
     * 初始化钻石相关控件和数据观察
     */

    private fun initDiamondViewAndData(rootView: View) {
        layoutTask = rootView.findViewById(R.id.layout_task)
        layoutTask?.setOnClickListenerWithScaleAnimation(this)
        layoutGachaponMachineRoot = rootView.findViewById(R.id.layout_gachapon_machine_root)
        layoutGachaponMachineRoot?.setOnClickListenerWithScaleAnimation(this)
        // Exposure of the daily task entry is tracked each time these views are initialised.
        trackHomeElementExposure("每日任务入口")


        //资源数据
        val userResourceLiveData = getMUserModel().currentUser.getUserResource()

        // The observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and re-added with the next view.
        userResourceLiveData.observe(viewLifecycleOwner) { userResource: ResourceProto? ->
            ModuleSharedComponents.logger.i(
                "NativeBathMosFragment",
                "getResource = $userResource"
            )
            // A null resource is only logged. Energy, diamonds and the bubble keep their previous
            // values.
            if (userResource != null) {
                //检查是否应该拦截领取宝箱
                setEnergyAndDiamondWithTreasureBoxIntercept(
                    userResource.energy,
                    userResource.money
                )
                //这些代码是为了金币变化了刷新
                mAbnormalView?.apply {
                    // Only a visible abnormal-state bubble is refreshed. The sprite's current
                    // state is posted again with the flag set to false, so that observers rerun
                    // the spine logic against the new coin count. If either cast fails, nothing is
                    // posted and the log line still runs.
                    if (visibility == View.VISIBLE) {
                        val sprite =
                            currentSprite?.spriteBehavioralState?.value as? Pair<SpriteState?, Boolean?>
                        // With no current sprite or no value yet, the state falls back to IDEL
                        // rather than skipping the refresh.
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
        val spriteMiddle = getMUserModel().spriteManager.spriteMiddle
        spriteMiddle.observe(
            viewLifecycleOwner
        ) { sprite: Sprite? ->
            sprite?.let {
                ModuleSharedComponents.logger.i("NativeBathMosFragment", "中间 $sprite")
            }
        }
        //训练红点显示数据
        val trainRedData = getMUserModel().spriteManager.trainRedData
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

        // The download check runs on IO and the UI refresh is switched back to Main, because the
        // views may only be touched there. lifecycleScope cancels both if the fragment is
        // destroyed first.
        lifecycleScope.launch(Dispatchers.IO) {
            val puilOperation = getNativeDataModel().checkResIsDownloaded(SpUtils.getRoleID())
            withContext(Dispatchers.Main) {
                refreshDownloadState(puilOperation,this@NativeBathMosFragment)
            }
        }

        mThemeSwitch?.setListener {
            // When the socket state refuses, the handler returns early, so neither the click is
            // tracked nor the switch callback runs.
            val isAvailable = SocketStateHelper.canProceedWithSocket(context)
            if (!isAvailable) {
                ModuleSharedComponents.logger.i(
                    "NativeBathMosFragment",
                    "mThemeSwitch onSwitchClicked，socket 状态不允许点击",
                )
                return@setListener
            }
            trackClickElement(themeSwitchText?.text.toString() + "开关")
            handleSwitchButtonCallback(mThemeSwitch)
        }
        mThemeSwitch?.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
                // Only switching on is handled here. Unchecking does nothing in this listener.
                if (isChecked) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        updateThemeSwitchOnChecked(this@NativeBathMosFragment)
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
            handleSwitchButtonCallback(mPendantSwitch)
        }
        mPendantSwitch?.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
                if (isChecked) {
                    // Without overlay permission the pendant is not started. An "open_system_over"
                    // event is posted instead, and the layout and apply type stay untouched.
                    if (!Settings.canDrawOverlays(ContextUtil.getContext())) {
                        EventBus.getDefault().post(
                            EventActionBean().apply {
                                eventFlag = "open_system_over"
                            })
                    } else {
                        // The running flag is read before start() is called, so the reason string
                        // records the state from before this request.
                        val running = IPendantApi.get().isRunning()
                        IPendantApi.get().start(
                            ContextUtil.getContext(),
                            SpUtils.getRoleID(),
                            "NativeBathMosFragment openPendant running $running",
                            true
                        )
                        // The switch row is hidden and the apply type is stored only after start()
                        // has been requested, never on the permission branch.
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
            handleSwitchButtonCallback(mWallpaperSwitch)
        }
        // Wallpaper checked-state handling lives in its own listener class, which is given this
        // fragment.
        mWallpaperSwitch?.setOnCheckedChangeListener(WallpaperCheckedChangeListener(this))
    }

    private fun initFindView(rootView: View) {
        feedView = rootView.findViewById(R.id.feed_view)
        bagContainer = rootView.findViewById(R.id.bag_parent_fl)
        bubbleLayout = rootView.findViewById(R.id.header_bubble_group)
        ivExploreAnimation = rootView.findViewById(R.id.iv_explore_animation)
        exploreAnimationFl = rootView.findViewById(R.id.explore_animation_fl)
        topDiamondImageView = rootView.findViewById(R.id.diamond_count_iv)
        bubbleViewDiamond = rootView.findViewById(R.id.bubble_diamond)

    }

    private fun initHomeSpineView(rootView: View) {
        homeSpineView = rootView.findViewById(R.id.homeSpineView)
        homeSpineView?.setClickListener {
            trackClickElement("耀宝")
            // In the diamond-embracing state a tap opens window 10 and skips the feed and talk
            // handling entirely.
            if (spriteState == SpriteState.EMBRACE_DIAMONDS.value) {
                openJsWindowWithWndID(10)
            } else {
                val sprite = getMUserModel().spriteManager.spriteHost.value
                if (sprite != null) {
                    ModuleSharedComponents.logger.i(
                        "NativeBathMosFragment",
                        "homeSpineView click sprite.state:${sprite.behaviorState.value} "
                    )
                    // Any one of hungry, sad, sick or sleeping-and-sick shows the feed UI. Every
                    // other state shows the talk bubble.
                    if (sprite.isHungry || sprite.isSad || sprite.isSick || sprite.isSpriteSleepAndSick) {  //饿了显示喂食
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

}
