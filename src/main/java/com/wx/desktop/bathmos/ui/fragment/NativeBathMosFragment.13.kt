package com.wx.desktop.bathmos.ui.fragment

import android.animation.Animator
import android.graphics.BitmapFactory
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.pendant.IPendantApi
import com.wx.desktop.bathmos.R
import com.wx.desktop.bathmos.animation.AnimaManager
import com.wx.desktop.bathmos.bean.BubbleBean
import com.wx.desktop.bathmos.bean.DialogBubbleItem
import com.wx.desktop.bathmos.bean.SpriteState
import com.wx.desktop.bathmos.spritemode.Sprite
import com.wx.desktop.bathmos.ui.view.BagView
import com.wx.desktop.bathmos.ui.view.BathMosMainContainer
import com.wx.desktop.bathmos.ui.view.BubbleDiamondView
import com.wx.desktop.bathmos.ui.view.BubbleView
import com.wx.desktop.bathmos.ui.view.DialogBubbleView
import com.wx.desktop.bathmos.ui.view.HomeDressUpCollectView
import com.wx.desktop.bathmos.ui.view.HomeSpineView
import com.wx.desktop.bathmos.utils.tarck.HomeElementTrackReporter
import com.wx.desktop.bathmos.vm.ProgressBean
import com.wx.desktop.common.bean.proto.WorkDrapDetail
import com.wx.desktop.common.view.ExplodeView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.DisplayUtil
import unnamed.SpUtils

class NativeBathMosFragment : AbsBathMosMainFragment(), BagView.ViewChangeListener, BagView.Callbacks.OnTouchOutSideListener, View.OnClickListener {

    private var spriteState: Int = 0

    private var mRoleId = 0
    private var topDiamondImageView: ImageView? = null

    private var isTreasureBoxComplete = false
    private var mCollectLayout: HomeDressUpCollectView? = null
    private var bubbleViewDiamond: BubbleDiamondView? = null
    private var dialogBubbleView: DialogBubbleView? = null
    private var exploreAnimationFl: ViewGroup? = null
    private var homeSpineView: HomeSpineView? = null
    private var mainContainer: BathMosMainContainer? = null
    private var mEnergyIv: View? = null
    private var wallpaperOpenLoadingRunnable: Runnable? = null
    private var wallpaperOpenLoadingActive: Boolean = false
    private val WALLPAPER_OPEN_LOADING_DELAY_MS: Long

    /**
     * 播放提示气泡
     */
    private fun showTalkBubble() {
        // In the WORK state the default idle spine is requested before the talk bubble shows.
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
        // Returns false without invoking callback when the target view or rlSpine is null, so
        // callers must finish the flow themselves on false.
        if (view!= null){
            val point = DisplayUtil.getViewLocationInWindow(view)
            val mRlSpine = homeSpineView?.rlSpine
            if(mRlSpine == null){
                ModuleSharedComponents.logger.e("NativeBathMosFragment", "mRlSpine为空，执行动画失败")
                return false
            }
            val spinePoint = DisplayUtil.getViewLocationInWindow(mRlSpine)
            // Particles fly from the centre of rlSpine to the centre of the target, both in window
            // coordinates. Example: rlSpine at (100, 200) sized 300x400 starts at (250, 400).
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

    private fun startTreasureBoxClaimTimeout() {
        // 102: 宝匣领取超时消息
        mHandler.removeMessages(102)
        mHandler.sendEmptyMessageDelayed(102, 10000L)
    }

    private fun startWallpaperOpenLoadingAndPause() {
        // Cancelling first leaves at most one delayed clear pending, so an older runnable cannot
        // end a newer loading state.
        cancelWallpaperOpenLoading()
        wallpaperOpenLoadingActive = true
        // postValue delivers on the main thread, so this may be called from any thread.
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

    private var homeElementTrackReporter: HomeElementTrackReporter? = null
    /**
     * 同步 roleId 到 pendant；pendant 未运行时跳过，同步在 IO 协程中执行。
     */
    private fun syncPendantRoleIfNeeded(roleId: Int, fromWhere: String) {
        val pendantApi = IPendantApi.get()
        // The running check happens on the calling thread; only the sync itself moves to IO.
        if (!pendantApi.isRunning()) return
        lifecycleScope.launch(Dispatchers.IO) {
            syncPendantRoleSuspend(roleId, fromWhere, pendantApi)
        }
    }

    private fun treasureBoxCompleteAndPlayAnimation(treasureBoxDiamonds:Int){
        ModuleSharedComponents.logger.i(
            "NativeBathMosFragment",
            "treasureBoxDiamonds:$treasureBoxDiamonds,isTreasureBoxComplete: $isTreasureBoxComplete",
        )
        // The stored box text for this role is cleared whether or not the animation plays.
        SpUtils.setAdventureBoxText(mRoleId,"")
        val diamondView = topDiamondImageView
        // The animation plays only for a positive count, a completed box and an existing diamond
        // view. Every path ends in finishTreasureBoxNativeFlyAnimation once: on animation finish,
        // at once when it fails to start, or in the else branch.
        if(treasureBoxDiamonds > 0 && isTreasureBoxComplete && diamondView != null){
            // The flag is cleared before posting, so a repeated call before the post runs takes
            // the else branch instead of starting a second flight.
            isTreasureBoxComplete = false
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
    private fun tryPlayEffect(text:BubbleView, it: BubbleBean<*>, callback: () -> Unit) {
        // The callback is not invoked when playEffect is false, context is null, the reward type
        // is neither 1 nor 2, or the target view is null.
        if (!it.playEffect) return

        if (context == null)
            return

        val startPoint = IntArray(2)
        text.getLocationOnScreen(startPoint)
        val endPoint = IntArray(2)
        ModuleSharedComponents.logger.i("NativeBathMosFragment", "能量砖石:" + it.taskrewardDetail?.rewards?.type)
        // Type 2 flies to the energy view with the flash icon; type 1 flies to the top diamond
        // view.
        if (it.taskrewardDetail?.rewards?.type == 2) {
            // If mEnergyIv is null, the location is not read and the method returns.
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
            // Returning here keeps the type 1 branch from also running.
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
        var sceneRewardProtoOut = mUserModel.spriteManager.getSceneRewardProtoOut(position);
        ModuleSharedComponents.logger.i(
            "NativeBathMosFragment",
            "isVisibleSceneAwardBubbleView=" + sceneRewardProtoOut
                    + ", position:" + position
        )
        // The daily supply bubble (index 2) shows only for state 1 or 3; a null result hides it.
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
        // trackExposure returns Unit, so the log runs only when the reporter is null.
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

        // A blank config or empty roleId leaves the current visibility unchanged.
        if (dropDiamondConfig.isBlank() || roleId.isEmpty()) {
            return
        }

        // 配置中包含当前角色ID时，隐藏收集按钮；否则显示
        val isHidden = dropDiamondConfig.contains(roleId)
        // contains is a substring test, so roleId "1" also matches a config of "12".
        mCollectLayout?.visibility = if (isHidden) View.GONE else View.VISIBLE
        // The bottom margin is updated after the visibility change.
        updateGachaponMachineBottomMargin()
        ModuleSharedComponents.logger.i("NativeBathMosFragment", "visibility：$isHidden")
    }

    /**
     * 更新钻石气泡的显示/隐藏
     * @param isVisible 是否显示
     */
    private fun updateDiamondBubbleVisibility(isVisible: Boolean) {
        val bubbleDiamond = bubbleViewDiamond ?: return
        // INVISIBLE counts as gone too; exposure is reported only on a change from not visible to
        // visible.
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
        // Counts items that are not diamond entries; a null list gives 0. Example: wallpaper 2,
        // diamond 5, wallpaper 1 gives 3.
        val wallpaperCount = workDrapDetails
            ?.filterNot { it.isDiamond2() }
            ?.sumOf { it.itemCount }
            ?: 0

        ModuleSharedComponents.logger.i(
            "NativeBathMosFragment",
            "wallpaperCount:$wallpaperCount workDrapDetails=$workDrapDetails"
        )

        // INVISIBLE rather than GONE keeps the bubble's layout space.
        val visibility = if (wallpaperCount > 0) View.VISIBLE else View.INVISIBLE
        mainContainer?.showWhatBubbleView(1, visibility)
        mainContainer?.updateBubbleViewWallPaper(wallpaperCount)
        // Preloading runs even when the count is 0.
        preloadRewardWallpaper(workDrapDetails, spriteData)
    }

    /**
     * 更新探险气泡UI
     * @param sprite 精灵数据
     */
    private fun updateExploreBubbleUI(sprite: Sprite) {
        val baseTrainData = mUserModel.spriteManager.getBaseTrainData(sprite.roleId)
        val specialState = baseTrainData?.specialState
        val baseTrainData3 = mUserModel.spriteManager.getBaseTrainData(sprite.roleId)
        // freeReason defaults to 0 when no train data exists.
        val workPause = isWorkPause(sprite, baseTrainData3?.freeReason ?: 0)

        ModuleSharedComponents.logger.i("NativeBathMosFragment", "updateExploreBubbleUI specialState=$specialState workPause=$workPause")

        // A null specialState counts as not 1, so then only a work pause shows bubble 4.
        if (specialState == 1 || workPause) {
            mainContainer?.showWhatBubbleView(4, View.VISIBLE)
            trackHomeElementExposure("开始探险气泡")
        } else {
            mainContainer?.showWhatBubbleView(4, View.INVISIBLE)
        }

        ModuleSharedComponents.logger.i("NativeBathMosFragment", "updateExploreBubbleUI:$specialState")
    }

    companion object {
        private fun showSpriteToastTipLambda(fragment: NativeBathMosFragment, animator: Animator) {
            if (fragment.isVisible) {
                // Runs only while the fragment is visible; mCollectLayout!! throws if the layout
                // is null.
                AnimaManager.playScale(fragment.mCollectLayout!!)
            }
        }

    }


}
