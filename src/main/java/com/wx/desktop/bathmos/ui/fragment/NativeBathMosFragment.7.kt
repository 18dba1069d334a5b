package com.wx.desktop.bathmos.ui.fragment

import android.animation.AnimatorSet
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.bathmos.R
import com.wx.desktop.bathmos.bean.DialogBubbleItem
import com.wx.desktop.bathmos.bean.SpineAnimationData
import com.wx.desktop.bathmos.bean.SpineDataInfo
import com.wx.desktop.bathmos.bean.SpriteTrainLocal
import com.wx.desktop.bathmos.cachedata.NetworkLoadingTimeDataUtil
import com.wx.desktop.bathmos.cachedata.SpineRoleDataUtil
import com.wx.desktop.bathmos.interfaces.LiveDataCleanable
import com.wx.desktop.bathmos.spritemode.Sprite
import com.wx.desktop.bathmos.ui.feed.FeedAnimationCoordinator
import com.wx.desktop.bathmos.ui.view.BagView
import com.wx.desktop.bathmos.ui.view.DialogBubbleView
import com.wx.desktop.bathmos.ui.view.HomeBackgroundView
import com.wx.desktop.bathmos.ui.view.HomeSpineView
import com.wx.desktop.bathmos.ui.view.NetworkBannerController
import com.wx.desktop.bathmos.ui.view.SpriteStatusView
import com.wx.desktop.bathmos.utils.BannerType
import com.wx.desktop.bathmos.utils.ShimmerHelper
import com.wx.desktop.common.bean.proto.FirstExploreProtoOut
import com.wx.desktop.common.bean.proto.PageIconDetail
import com.wx.desktop.core.webconnector.protobuf.CommonMessage
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.FunctionsAdapter
import unnamed.ListenerDispatcher2
import unnamed.SpUtils

class NativeBathMosFragment : AbsBathMosMainFragment(), BagView.BagViewChangeListener,
    BagView.BagHelper.OnTouchOutSideListener,
    View.OnClickListener {
    private var currentSprite: Sprite? = null
    private lateinit var feedAnimationCoordinator: FeedAnimationCoordinator

    private var homeSpineView:HomeSpineView? = null
    private var homeBackgroundView: HomeBackgroundView? = null
    private var dialogBubbleView: DialogBubbleView? = null
    private var spriteStatusView: SpriteStatusView? = null
    private var mFunctionsRv: RecyclerView?= null
    private var mFunctionsAdapter: FunctionsAdapter? = null
    private var topDiamondImageView:ImageView? = null
    private var mLoginOrLivingTv: TextView? = null
    private var layoutSkeleton: View? = null
    private var animatorSet: AnimatorSet? = null

    private var gameRoleDataState = 0
    private var isWorkClickSpineShow = false
    private var mCanCallH5Js = false
    private var mTabId = 0
    private var fragmentOnResume = false

    var isLogin = false
    var mRoleId = 0

    private var mPermanentDataList: MutableList<PageIconDetail> = mutableListOf()
    private var mNetworkBannerController: NetworkBannerController? = null
    private var isDiamondRewardWaitingResourceSync = false

    /**
     * Messages that arrive before the page has finished loading, or while the fragment is not
     * resumed, wait here as (code, body) pairs. A copy-on-write list lets the list be read while
     * observers keep adding to it.
     */
    private val webSocketList = CopyOnWriteArrayList<Pair<Short, ByteArray>>()

    /** 上一次监听的精灵，新精灵到来时清理其 observer */
    private var spriteCleaner: LiveDataCleanable? = null

    private fun initPermanentFunction(view: View) {
        mFunctionsRv = view.findViewById(R.id.functions_Rv)
        // The adapter guard means the local plaza item is added once per fragment instance. A null
        // context skips setup entirely.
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
        }
    }

    companion object {
        fun createNativeBathMosMainFragment(): NativeBathMosFragment {
            val fragment = NativeBathMosFragment()
            val args = Bundle()
            // The arguments bundle is always empty.
            fragment.arguments = args
            return fragment
        }

        /**
         * Pending messages 7 and 8, the click-spine flag and the idle spine subscription are
         * cleared before the null and login checks. A sprite change therefore cancels old timers
         * even when the rest of the update is skipped.
         */
        private fun onSpriteHostObserved(fragment: NativeBathMosFragment, spriteCleaner: Sprite?) {
            ModuleSharedComponents.logger.i(TAG, "spriteHost observe 精灵切换: $spriteCleaner")
            fragment.removeMessages(7)
            fragment.homeSpineView?.removeMessages(8)
            fragment.isWorkClickSpineShow = false
            fragment.nativePageViewModel.clearIdleSpineDisposable()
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
            // Read before setCurrentTrainRoleId writes the new id, so the comparison below sees
            // the role that was current before this update.
            val oldRoleId = fragment.roleId
            SpUtils.setCurrentTrainRoleId(spriteCleaner.roleId)
            // 角色切换：清空状态更新队列
            if (oldRoleId != spriteCleaner.roleId) {
                // A role switch resets the role data state to 0 and clears queued states, bubbles
                // and spine. Nothing from the previous role can then play on the new one.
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

            // The provider reads fragment.roleId each time it is called rather than capturing it
            // now, so the sprite always sees the role that is current at call time.
            spriteCleaner.setCurrentRoleIdProvider { fragment.roleId }
            fragment.updateCollectLayoutVisibility(fragment.mRoleId.toString())

            fragment.nativePageViewModel.loadConfigData()
            fragment.handleSwitchShowOrHide("spriteHost.observe")

            // 先移除旧 sprite 的 observer
            fragment.spriteCleaner?.clearLiveDataObserver(fragment.viewLifecycleOwner)
            fragment.spriteCleaner = spriteCleaner
            // 更新 UI
            fragment.getRoleBg(spriteCleaner)
            fragment.updateUI(spriteCleaner)
            fragment.updateSpine(spriteCleaner)

            fragment.clearWallpaperAnimator()

            ModuleSharedComponents.logger.i(TAG, "update sprite finish")

            //后台同步数据
            fragment.lifecycleScope.launch(Dispatchers.IO) {
                // Sync runs on the IO dispatcher. The fragment sync below stays on
                // lifecycleScope's main dispatcher, and both are cancelled when the fragment is
                // destroyed.
                initObserverSpriteSync(spriteCleaner)
            }
            fragment.updateBubbleSceneReward(SpriteTrainLocal.MIDDLE.value)

            //clear login or living view
            fragment.mLoginOrLivingTv?.visibility = View.GONE
            fragment.lifecycleScope.launch {
                initObserverFragmentSync(fragment)
            }
        }

        private fun onSpineDataObserved(fragment: NativeBathMosFragment, info: SpineDataInfo) {
            ModuleSharedComponents.logger.i(TAG, "spineData变化 $info")
            val dataRoleId = info.roleId
            val currentRoleId = fragment.roleId

            // Spine data for any role other than the current one is dropped. This discards late
            // results that belong to a role switched away from.
            if (dataRoleId != currentRoleId) {
                ModuleSharedComponents.logger.i(TAG, "动画返回的dataRoleId：$dataRoleId,当前入住的id:$currentRoleId")
                return
            }

            val animationData = info.animationData
            fragment.feedAnimationCoordinator.onSpineDataObserved(animationData, info.islLoop)
            val spine = fragment.homeSpineView
            if(spine != null){
                spine.showOrUpdateSpine(animationData, info.islLoop,fragment.roleId,fragment.isLogin,info.playCount)
            }else{
                ModuleSharedComponents.logger.e(TAG,"homeSpineView为空")
            }
        }

        private fun onCommonMessageReceived(fragment: NativeBathMosFragment, message: CommonMessage?) {
            message?.let {
                // A message goes straight to the page only when loading is finished and the
                // fragment is resumed. In every other case it is buffered in webSocketList.
                if (fragment.isLoadFinish()) {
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
                    ModuleSharedComponents.logger.i(TAG, "收到USER_LOGIN_OVER，尝试补发缓存deeplink")
                    val cached = fragment.sessionViewModel.consumePendingDeeplinkAction()
                    if (cached != null) {
                        fragment.bathMosJsObserver.onExternalMessage(cached)
                        fragment.sessionViewModel.clearPendingDeeplinkAction()
                    }
                }
            }
        }

        private fun onWorkClickSpineData(fragment: NativeBathMosFragment, data: com.wx.desktop.bathmos.bean.SpineAnimationData?) {
            if (data == null) return
            // Only the first click shows the spine until the flag is reset on a sprite change.
            // Every click re-arms message 7, so it fires 2000 ms after the last click.
            if (!fragment.isWorkClickSpineShow) {
                fragment.isWorkClickSpineShow = true
                fragment.homeSpineView?.showOrUpdateSpine(data, true,fragment.roleId,fragment.isLogin)
            }
            fragment.homeBackgroundView?.removeWorkCallback()
            fragment.mHandler.removeMessages(7)
            fragment.mHandler.sendEmptyMessageDelayed(7, 2000L)
        }

        private fun onSpriteStateBubbles(fragment: NativeBathMosFragment, list: List<*>?) {
            // A null list throws here.
            fragment.dialogBubbleView?.showSpriteStateBubble(list!!)
        }

        private fun onUseItemBubble(fragment: NativeBathMosFragment, item: DialogBubbleItem) {
            fragment.showUseItemDialogBubble(item)
        }

        private fun onFirstExploreDiamonds(fragment: NativeBathMosFragment, out: FirstExploreProtoOut?) {
            // Zero or negative diamond counts skip the fly animation.
            if (out != null && out.diamonds > 0) {
                fragment.spineCenterFlyDestination(out.diamonds, fragment.topDiamondImageView)
            }
        }

        private fun onHomeExposureChanged(fragment: NativeBathMosFragment, b: Boolean) {
            if (!b) {
                ModuleSharedComponents.logger.i(TAG, "不需要家园曝光")
                return
            }
            // Tabs 0 and 1 both count as the home tab.
            if (fragment.mTabId != 1 && fragment.mTabId != 0) {
                ModuleSharedComponents.logger.i(TAG, "不是家园tab, 不需要家园曝光")
                return
            }
            // A null sprite name returns without logging. Removing message 9 first debounces it,
            // so only the last change within 2000 ms sends it.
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

        private fun onPendantJumpReferer(fragment: NativeBathMosFragment, isFinished: Boolean) {
            val referer = fragment.sessionViewModel.referer
            ModuleSharedComponents.logger.i(TAG, "挂件dp跳转 referer: $referer")
            // The referer is logged even when the jump has not finished.
            if (!isFinished) return

            if (referer.isNullOrEmpty()) return
            kotlin.runCatching {
                val json = JSONObject(referer)
                // A missing jumpType becomes -1, which is also not 1, so the explore dialog and
                // task wall are closed in that case too. Malformed JSON is only logged.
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
            // A null banner type throws here.
            fragment.mNetworkBannerController?.updateStatus(type!!)
        }

        private fun onLoadTimeOut(fragment: NativeBathMosFragment, isTimeOut: Boolean) {
            ModuleSharedComponents.logger.i(TAG, "splashViewModel loadTimeOut: $isTimeOut mCanCallH5Js:${fragment.mCanCallH5Js}")
            // The skeleton is shown only on timeout while JS calls are not yet possible. toLong
            // drops the fraction of the configured value, for example 5.9 becomes 5.
            if (isTimeOut && !fragment.mCanCallH5Js) {
                ModuleSharedComponents.logger.i(TAG, "加载骨架图")
                val skeleton = fragment.layoutSkeleton
                if (skeleton != null) {
                    skeleton.visibility = View.VISIBLE
                    ShimmerHelper.applyShimmerToAll(skeleton)
                    fragment.mHandler.removeMessages(101)
                    fragment.mHandler.sendEmptyMessageDelayed(101,
                        NetworkLoadingTimeDataUtil.getNetworkLoadingTimeItemData(
                            "home_page_load_timeout", 5.0f
                        ).toLong())
                }
            }
        }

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
    }

}


private const val TAG = "NativeBathMosFragment"
