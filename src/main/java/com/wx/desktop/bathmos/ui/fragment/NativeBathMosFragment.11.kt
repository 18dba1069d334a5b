package com.wx.desktop.bathmos.ui.fragment

import android.animation.AnimatorSet
import android.graphics.Point
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.misadex.modulecomponent.ModuleSharedComponents
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.wx.desktop.bathmos.R
import com.wx.desktop.bathmos.animation.AnimaManager
import com.wx.desktop.bathmos.cachedata.SpineRoleDataUtil
import com.wx.desktop.bathmos.logic.TreasureBoxResourceRefreshInterceptor
import com.wx.desktop.bathmos.spritemode.Sprite
import com.wx.desktop.bathmos.ui.view.BagView
import com.wx.desktop.bathmos.ui.view.BathMosMainContainer
import com.wx.desktop.bathmos.ui.view.BubbleDiamondView
import com.wx.desktop.bathmos.ui.view.BubbleLayout
import com.wx.desktop.bathmos.ui.view.BubbleView
import com.wx.desktop.bathmos.ui.view.HomeDressUpCollectView
import com.wx.desktop.bathmos.ui.view.IconsRecyclerView
import com.wx.desktop.bathmos.ui.view.NetworkBannerController
import com.wx.desktop.bathmos.utils.BannerType
import com.wx.desktop.bathmos.utils.TaskWallHelper
import com.wx.desktop.bathmos.vm.UserPositionState
import com.wx.desktop.common.bean.proto.RoleTrainWakeProtoOut
import com.wx.desktop.common.bean.proto.WorkDrapDetail
import com.wx.desktop.common.view.ExplodeView
import com.wx.desktop.core.webconnector.WebConnectorManager
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.BubbleManager2
import unnamed.DensityUtils
import unnamed.FunctionsAdapter
import unnamed.GraphicsHolder
import unnamed.ToastUtil

@NBSInstrumented
class NativeBathMosFragment : AbsBathMosMainFragment(), BagView.ViewChangeListener,
    BagView.BagDialogHelper.OnTouchOutSideListener, View.OnClickListener {
    var mRoleId = 0
    var bubbleLayout: BubbleLayout? = null
    private var bubbleLayoutVisibilityChangedByTabSwitch = false
    private var mainContainer: BathMosMainContainer? = null
    var bubbleRecycler: BubbleManager2? = null
    private var bubbleViewDiamond: BubbleDiamondView? = null
    private var mNetworkBannerController: NetworkBannerController? = null

    private var currentSprite: Sprite? = null // 当前精灵

    private var mCollectLayout: HomeDressUpCollectView? = null //收藏图标

    var mThemeLayout //主题 图标
            : ConstraintLayout? = null

    var mPendantLayout //挂件 图标
            : ConstraintLayout? = null

    var mWallpaperLayout //壁纸 图标
            : ConstraintLayout? = null

    var mDownloadPb //下载 图标
            : ConstraintLayout? = null
    private var layoutTask: View? = null //任务

    private var mActivitiesRv //活动 图标列表
            : IconsRecyclerView? = null

    private var mFunctionsAdapter //功能 图标列表适配器
            : FunctionsAdapter? = null

    private var animatorSet: AnimatorSet? = null
    private var topDiamondImageView: ImageView?=null

    private val treasureBoxResourceRefreshInterceptor = TreasureBoxResourceRefreshInterceptor()

    private fun pauseAnimationsAndPlayer() {
        ModuleSharedComponents.logger.d(
            TAG,
            "pauseAnimationsAndPlayer: "
        )
        // The flag is set only when this method hides a visible layout. A layout that was already
        // hidden is left unflagged.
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
        // Stops continuous rendering. Nothing happens when GraphicsHolder.graphics is null.
        GraphicsHolder.graphics?.setContinuousRendering(false)
    }

    private fun playCollectionAnimation(viewId: String, iconType: String) {
        var viewId = viewId
        // These two ids share the collection icon's animation.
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
            // Without an iconType the position stays -1. A non-empty value that is not a number
            // makes toInt throw NumberFormatException.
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

        // A zero or negative count runs cancelPlayAnimation instead of onComplete. Callers
        // therefore always get exactly one of the two callbacks.
        if (diamondNum <= 0) {
            ModuleSharedComponents.logger.e(
                TAG,
                "playDiamondFlyAnimation 但是钻石数量为0"
            )
            cancelPlayAnimation()
            return
        }

        val topLocation = IntArray(2)
        val middleLocation = IntArray(2)
        diamondView.getLocationOnScreen(topLocation)
        // If bubbleViewDiamond is null, middleLocation stays at (0, 0) and both center offsets are
        // 0, so the particles start from the screen origin.
        bubbleViewDiamond?.getDiamonViewLocationOnScreen(middleLocation)

        // 获取 bubbleViewDiamond 图标的中心点偏移
        val bubbleCenterX =
            (bubbleViewDiamond?.getBubbleLogo()?.width ?: 0) / 2
        // Half the logo size moves the start point to the logo's center. For an 80×60 logo the
        // offset is (40, 30).
        val bubbleCenterY =
            (bubbleViewDiamond?.getBubbleLogo()?.height ?: 0) / 2

        val explodeView = ExplodeView.attach2Window(activity)
            .setOriginDiamondCount(diamondNum) // 总钻数
            .setExplodeFractor(200)
        // Duration grows with the particle count: 50 ms per particle plus 800 ms, so 10 particles
        // run for 1300 ms.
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
            .setParticleListener(DiamondFlyParticleListener(diamondView, onComplete))
            .explode()
    }

    private fun preloadRewardWallpaper(workDrapDetails: List<WorkDrapDetail>?, sprite: Sprite) {
        // Preloading needs both an attached activity and mainContainer. If either is missing,
        // nothing is preloaded.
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
                    // Glide keys its cache by requested size, so a later load only reuses this
                    // preload if it asks for the same 78×138 dp.
                    Glide.with(context)
                        .load(url)
                        .override(
                            DensityUtils.dp2px(78f),
                            DensityUtils.dp2px(138f)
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
        // Unsubscribes first so the requests below are not delivered to an earlier subscription as
        // well as the new one.
        WebConnectorManager.instance().unSubscribe(nativePageViewModel)
        nativePageViewModel.getIconListData()
        nativePageViewModel.getRedConfigData()
        nativePageViewModel.getGlobalConfig()
        nativePageViewModel.getPageBoxData()
        nativePageViewModel.getRoleCollectionData()
        nativePageViewModel.getRoleWallpaperData_2()
        nativePageViewModel.loadConfigData()
        nativePageViewModel.getRedDetailList()
        nativePageViewModel.getNewSpriteData()
    }

    /**
     * 飞入动画结束后应用被拦截的能量与钻石；不再拦截时取消领取超时。
     */
    private fun releaseTreasureBoxResourceAfterNativeFlyAnimation() {
        // The interceptor gets the current resources and returns the held energy and diamond
        // values, or null when nothing is to be applied.
        val s = treasureBoxResourceRefreshInterceptor.onNativeFlyAnimationFinished(
            currentResourceSnapshot()
        )
        if (s != null) {
            setEnergyAndDiamond(s.energy, s.diamond)
        }
        // The claim timeout is cancelled only once the interceptor has stopped holding back
        // resource refreshes. While it is still intercepting, the timeout stays armed.
        if (!treasureBoxResourceRefreshInterceptor.isInterceptingResourceRefresh) {
            cancelTreasureBoxClaimTimeout()
        }
    }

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
        // removeMessages is called only when a message with this what is queued.
        if (getMHandler().hasMessages(what)) {
            getMHandler().removeMessages(what)
        }
    }

    private fun resetData() {
        // Clears the state before onDestroy releases the resources.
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
        // Code 0 is a reply to act on, -1 switches to the weak-network banner, and any other code
        // is only logged.
        when (code) {
            0 -> {
                mNetworkBannerController?.hideBanner()
                // A null out falls through to the else branch and is logged.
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
                    // Shows the energy bubble guide when an energy bubble exists. Otherwise it
                    // falls back to the task guide.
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
                            "能量是否充足:${mUserModel.isEnergyEnough}"
                        )
                    }
                    4 -> {
                        showDoTaskGuide(layoutTask)
                        ModuleSharedComponents.logger.i(
                            TAG,
                            "能量是否充足:${mUserModel.isEnergyEnough}"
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

    private fun openTaskWall() {
        // The lambdas below are passed in positional order and must stay in that order.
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
            // loadTaskWallUrl suspends, so it is started in mainScope.
            mainScope.launch {
                loadTaskWallUrl(taskWallUrl)
            }
    }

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
            // Always reports success once openJsWindow has been called.
            return true
        }
    companion object {
        const val TAG: String = "NativeBathMosFragment"
    }
}
