package com.wx.desktop.bathmos.ui.fragment

import android.content.Context
import android.view.View
import android.widget.Toast
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.account.AccountApi
import com.wx.desktop.bathmos.R
import com.wx.desktop.bathmos.bean.LoginUser
import com.wx.desktop.bathmos.spritemode.Sprite
import com.wx.desktop.bathmos.ui.BathMosHomeActivity
import com.wx.desktop.bathmos.ui.view.BagView
import com.wx.desktop.bathmos.ui.view.BathMosMainContainer
import com.wx.desktop.bathmos.ui.view.BubbleDiamondView
import com.wx.desktop.bathmos.ui.view.FeedEffectView
import com.wx.desktop.bathmos.ui.view.NetworkBannerController
import com.wx.desktop.bathmos.utils.SocketStateHelper
import com.wx.desktop.bathmos.utils.tarck.HomeEvents
import com.wx.desktop.common.bean.WorkRewardSubType
import com.wx.desktop.common.bean.proto.PageIconDataProtoOut
import com.wx.desktop.common.bean.proto.PageIconDetail
import com.wx.desktop.common.bean.proto.RoleTrainWakeProtoIn
import com.wx.desktop.common.bean.proto.SceneRewardDataProtoOut
import com.wx.desktop.common.bean.proto.SceneRewardProtoOut
import com.wx.desktop.common.bean.proto.TrainStateProtoOut
import com.wx.desktop.common.bean.proto.WorkItemDetail
import com.wx.desktop.core.bean.EventActionBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.DelegatingInvoker
import unnamed.ToastUtil

class NativeBathMosFragment : AbsBathMosMainFragment(), View.OnClickListener, BagView.ViewChangeListener,
    BagView.BagDialogHelper.OnTouchOutSideListener {
    // 左侧图标列表
    private var leftPageIconList: MutableList<PageIconDetail>? = null
    var refreshGuideViewId: String = ""
    private var isParseResFileSuccess: Boolean = false
    private var currentSprite: Sprite? = null
    private var feedView: FeedEffectView? = null
    private var spriteState: Int = 0
    private var isDiamondRewardWaitingResourceSync = false
    private var mNetworkBannerController: NetworkBannerController? = null
    private var mainContainer: BathMosMainContainer? = null
    private var bubbleViewDiamond: BubbleDiamondView? = null

    /**
     * 页面特殊icon回调
     */
    private fun onSpecialIconData(out: PageIconDataProtoOut?) {
        ModuleSharedComponents.logger.i("NativeBathMosFragment", "specialIconData observe：$out")
        val leftIcons = out?.leftIcons
        if (leftIcons != null && leftIcons.isNotEmpty()) {
            // Appends rather than replaces, so repeated callbacks add duplicate icons. A null list
            // ignores the data, yet the view below is still refreshed, even for null or empty
            // input.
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
        // Nothing is sent while no guide view is registered.
        if (refreshGuideViewId.isBlank()) {
            return
        }
        ModuleSharedComponents.logger.i("NativeBathMosFragment", "sysBottomHeightChangeValue 通知前端重新引导")
        val json = JSONObject()
        json.put("AndroidViewID", refreshGuideViewId)
        callJS("AndroidBtnChange", json.toString())
        // Cleared after one notification, so each registered view triggers at most one re-guide
        // until it is set again.
        refreshGuideViewId = ""
    }

    private suspend fun loadPendentSwitchText(roleId: Int): String {
        return withContext(Dispatchers.IO) {
            ""
        }
    }

    private fun observerBubbleBoardMsg() {
        //精灵工作状态
        mUserModel.spriteManager.trainState.observe(viewLifecycleOwner) { observeTrainState(it) }

        mUserModel.spriteManager.sceneRewardItem.observe(viewLifecycleOwner) { observeSceneRewardItem(it) }
        mUserModel.spriteManager.sceneRewardData.observe(viewLifecycleOwner) { observeSceneRewardData(it) }
        sessionViewModel.restoreJsCall.observe(viewLifecycleOwner) { observeRestoreJsCall(it) }
    }

    private fun observeTrainState(it: TrainStateProtoOut) {
        // Recorded before the role filter below, so spriteState also takes updates for roles that
        // are not displayed.
        spriteState = it.roleStateType
        val sprite = mUserModel.spriteManager.currentDisplayingSprite ?: return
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
        val isUnReward = (sprite.workDropRewardDiamondCount == 0) //判断 可领钻石数量是否为0
        val isMaxReward: Boolean =
            (freeReason.freeReason == 3) // 是否处于每日掉落上限
        // The diamond bubble is hidden only when the sprite is not awake and has zero diamonds to
        // claim. In every other case it stays visible.
        val isEnableReward = (isNotWakeUpState && isUnReward)
        val visible = !isEnableReward
        ModuleSharedComponents.logger.i(
            "NativeBathMosFragment",
            "精灵状态刷新： 探险奖励气泡是否显示=$visible" + " 不在探险 状态 && 掉落钻石等0 = " + isEnableReward + "  isNotWakeUpState=" + isNotWakeUpState + " LoginUser.stopReason=" + freeReason.stopReason.value + " 可领钻石数量=" + isUnReward + " 是否每日掉落上限=" + isMaxReward
        )

        bubbleViewDiamond?.diamondCount = sprite.workDropRewardDiamondCount
        updateDiamondBubbleVisibility(visible)
    }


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
        activity?.let { act ->
            if ((act as? BathMosHomeActivity)?.handlePendantBackIfNeeded() == true) {
                setBackFromBackIcon(true)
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
        // Prefers the activity and falls back to the plain context when detached from one.
        val context: Context? = this@NativeBathMosFragment.activity ?: this@NativeBathMosFragment.context
        if (!SocketStateHelper.canProceedWithSocket(context))
            return

        // Blocks repeat clicks while a claim is in flight. The flag is set just before the
        // animation and is cleared only when the animation is cancelled or nothing was sent. After
        // a successful send it stays set here.
        if (isDiamondRewardWaitingResourceSync) {
            ModuleSharedComponents.logger.i(
                "NativeBathMosFragment",
                "onDiamondViewClicked skip: 上一次领钻请求还没等到协议5回包，当前点击被防抖拦截，不再发新请求"
            )
            return
        }

        val sprite = mUserModel.spriteManager.currentDisplayingSprite

        if (sprite == null) {
            ModuleSharedComponents.logger.e("NativeBathMosFragment", "sprite is null ")
            return
        }

        val rewardNum = sprite.workDropRewardDiamondCount
        if (rewardNum == 0) {
            ToastUtil.showCenter(activity, getString(R.string.sprite_diamond_not), Toast.LENGTH_SHORT)
            return
        }

        // 这里把钻石直接拿走，后面处理。
        sprite.backupDiamondRewards()
        val curDrop = sprite.workDropRewardDiamond
        // Copies each item into a new WorkItemDetail, so the list sent after the animation keeps
        // the values from this moment. A null drop list means nothing is sent when the animation
        // ends.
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
        // rewardNum and takedDrop are captured now. Changes to the sprite during the animation do
        // not change what is claimed.
        playDiamondFlyAnimation(rewardNum, onComplete = {
            if (rewardNum > 0 && takedDrop != null) {
                mUserModel.spriteManager.sendWorkGetRewardResult(
                    sprite.roleId,
                    takedDrop,
                    WorkRewardSubType.DIAMOND_OR_ENERGY
                )
                // Clears the local counters only after the request is sent, so the bubble keeps
                // showing the diamonds until the fly animation finishes.
                bubbleViewDiamond?.diamondCount = 0
                sprite.spriteInfo.oldDiamondRewardCount = 0
                sprite.diamondWrokDropReward.value = null
                trackClickElement("探险奖励气泡")
            } else {
                isDiamondRewardWaitingResourceSync = false
            }
            Unit
        }, cancelPlayAnimation = { isDiamondRewardWaitingResourceSync = false })
        // Runs right away, not after the animation, so the bubble's visibility follows the
        // exploring state at click time.
        updateDiamondBubbleVisibility(sprite.isExploring)
    }

    private fun onSwitchEvent(bean: EventActionBean) {
        handleSwitchShowOrHide("onEvent:" + bean.eventFlag)
    }

    /**
     * 专注区域气泡点击处理
     */
    private fun onExploreBubbleClicked() {
        val sprite = mUserModel.spriteManager.currentDisplayingSprite
        val roleid = sprite?.roleId ?: 0
        // A missing sprite and roleId 0 are both treated as "no sprite" and send nothing.
        if (roleid == 0) {
            ModuleSharedComponents.logger.i("NativeBathMosFragment", "roleid  is 0")
            return
        }
        ModuleSharedComponents.logger.i("NativeBathMosFragment", "callJsMethod startWork")
        // Falls back to a fixed name when the sprite has no name value.
        val spriteName = mUserModel.spriteManager.currentDisplayingSprite?.spriteInfo?.name?.value ?: "耀宝"
        val trainWake = RoleTrainWakeProtoIn().apply {
            roleID = roleid
        }
        mUserModel.spriteManager.imServerRepository.sendRoleTrainWake(
            trainWake,
            DelegatingInvoker(2, this@NativeBathMosFragment, spriteName)
        )
        trackClickElement("开始探险气泡")
    }

}
