package com.wx.desktop.bathmos.ui.fragment

import android.animation.AnimatorSet
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.misadex.modulecomponent.ModuleSharedComponents
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.wx.desktop.bathmos.cachedata.BathmosCacheDataUtils
import com.wx.desktop.bathmos.cachedata.GameIniTableManager
import com.wx.desktop.bathmos.cachedata.WebResVersionManager
import com.wx.desktop.bathmos.spritemode.Sprite
import com.wx.desktop.bathmos.ui.BathMosHomeActivity
import com.wx.desktop.bathmos.ui.feed.FeedAnimationCoordinator
import com.wx.desktop.bathmos.ui.view.AbnormalStateBubbleView
import com.wx.desktop.bathmos.ui.view.BagView
import com.wx.desktop.bathmos.ui.view.HomeTabView
import com.wx.desktop.bathmos.ui.view.IconsRecyclerView
import com.wx.desktop.bathmos.ui.view.NetworkBannerController
import com.wx.desktop.bathmos.utils.ShimmerHelper
import com.wx.desktop.core.bean.EventActionBean
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

@NBSInstrumented
class NativeBathMosFragment : AbsBathMosMainFragment(), BagView.ViewChangeListener,
    BagView.BagDialogHelper.OnTouchOutSideListener, View.OnClickListener {
    private var bagView: BagView? = null
    private var curBagBean: BagView.BagBean? = null
    private var currentSprite: Sprite? = null
    private var mNetworkBannerController: NetworkBannerController? = null

    private lateinit var feedAnimationCoordinator: FeedAnimationCoordinator

    private var isH5LoadFailed = false
    private var layoutSkeleton: View? = null
    private var mCanCallH5Js = false
    private var mTabId = 0
    private var animatorSet: AnimatorSet? = null
    private var spriteState = 0
    private var mRoleId = 0
    private var fragmentOnResume = false
    private val WALLPAPER_CLOSE_FROM_SETTING_DELAY_TIME: Long
    private val CHECK_SWITCH_SHOW_OR_HIDE_DELAY_TIME: Long
    /**
     * Entries are cleared when the socket disconnects.
     */
    private val webSocketList = CopyOnWriteArrayList<Pair<Short, ByteArray>>()
    private var mIsDownloading: Boolean = false
    private var mProgressBar: ProgressBar? = null
    private var mDownloadPb: ConstraintLayout? = null
    private var pendantSwitchText: TextView? = null
    private var mActivitiesRv: IconsRecyclerView? = null
    private var mAbnormalView: AbnormalStateBubbleView? = null
    private var homeTabView: HomeTabView? = null
    private var mDownloadingRoleId = 0
    private var lastTabId: Int = 0 //标记上次切换的tab
    private var isTreasureBoxComplete = false //宝箱动画播放是否完成
    private val TAB_HOME: Int

    
    /**
     * Null events are ignored. Every flag not listed below falls through without action.
     */
    @Subscribe
    override fun onEvent(eventActionBean: EventActionBean?) {
        eventActionBean?.let {
            ModuleSharedComponents.logger.i("NativeBathMosFragment", "onEvent eventFlag=${eventActionBean.eventFlag}")
            when (eventActionBean.eventFlag) {
                "open_or_close_pendant_from_setting" -> {
                    // The check runs after a delay and is not run at once.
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
                    // A downloading role id of -1 leaves the progress bar as it is, but the
                    // downloading flag below is cleared either way.
                    if(mDownloadingRoleId != -1){
                        mDownloadPb?.visibility = View.INVISIBLE
                        mProgressBar?.progress = 0
                    }
                    mIsDownloading = false
                }

                "configuration_table_download_finish" -> {
                    // The switch text is set when this coroutine finishes, so the bubble, role
                    // name and delayed check below may run before it.
                    lifecycleScope.launch {
                        val pendentText = loadPendentSwitchText(mRoleId)
                        ModuleSharedComponents.logger.i("NativeBathMosFragment","CONFIGURATION_TABLE_DOWNLOAD_FINISH pendentText:$pendentText ")
                        pendantSwitchText?.text = pendentText
                    }
                    updateBubbleSceneReward(1)
                    val roleName = getMUserModel().spriteManager.getRoleNameByRoleBaseItemData(mRoleId)
                    currentSprite?.spriteInfo?.name?.postValue(roleName)
                    mHandler.postDelayed({ handleSwitchShowOrHide("onEvent:${eventActionBean.eventFlag}") }, CHECK_SWITCH_SHOW_OR_HIDE_DELAY_TIME)
                }

                "download_progress_notify" -> {
                    mIsDownloading = true
                    // This cast throws if eventData is not a Bundle. getInt returns 0 for a
                    // missing key.
                    val bundle = eventActionBean.eventData as Bundle
                    val totalProgress = bundle.getInt("totalProgress")
                    val roleId = bundle.getInt("roleId")
                    ModuleSharedComponents.logger.i("NativeBathMosFragment","DOWNLOAD_PROGRESS_NOTIFY totalProgress:$totalProgress roleId:$roleId " +
                            "thread=${Thread.currentThread().name}, pb=${mDownloadPb == null}, visibility=${mDownloadPb?.visibility}")
                    mDownloadingRoleId = roleId
                    // Visibility is only set when it actually changes, as this event repeats for
                    // every progress step.
                    if (mDownloadPb?.visibility != View.VISIBLE) {
                        mDownloadPb?.visibility = View.VISIBLE
                    }
                    mProgressBar?.progress = totalProgress
                }

                "updateresfinish" -> {
                    // Any jsonData containing "common" counts, and the icon is refreshed only once
                    // a sprite is set.
                    eventActionBean.jsonData?.let {
                        if (it.contains("common") && currentSprite != null) {
                            mAbnormalView?.showSpriteAbnormalStateIcon(spriteState, false)
                        }
                    }
                }

                "SDK_SETTLE_SUCCESS" -> {
                    // jsonData must be a plain integer string, or toInt throws
                    // NumberFormatException.
                    val roleId = eventActionBean.jsonData.toInt()
                    ModuleSharedComponents.logger.i("NativeBathMosFragment","SDK_SETTLE_SUCCESS roleId:$roleId")
                    callJsCurrentTrainRoleId(roleId)
                }

                "collection_wallpaper_play_notify" -> {
                    val bundle = eventActionBean.eventData as Bundle
                    val collectionViewId = bundle.getString("collection_view_id")
                    val iconType = bundle.getString("iconType") ?: ""
                    // Empty or null view ids are skipped. A missing iconType is passed on as an
                    // empty string.
                    if (!TextUtils.isEmpty(collectionViewId)) {
                        playCollectionAnimation(collectionViewId!!, iconType)
                    }
                }

                "changeTab" -> {
                    // optInt gives 0 when "tabIndex" is absent, so a missing index is handled as
                    // leaving tab 1. Malformed JSON makes the JSONObject constructor throw.
                    val jsonObject = JSONObject(eventActionBean.jsonData)
                    mTabId = jsonObject.optInt("tabIndex")
                    ModuleSharedComponents.logger.i("NativeBathMosFragment","CHANGE_TAB tabIndex:$mTabId")
                    mNetworkBannerController?.onHomeTabVisibleChanged(mTabId == 1)
                    if (mTabId == 1) {
                        ModuleSharedComponents.logger.i("NativeBathMosFragment","Switch to home page")
                        resumeAnimationsAndPlayer()
                        handleSwitchShowOrHide("onEvent:${eventActionBean.eventFlag}")
                        // Any queued message 9 is dropped first, so repeated switches to tab 1
                        // leave only one pending, sent 2000 ms after the last switch.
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
                    // Leaving the home tab cancels the pending delayed track upload for the
                    // activity icons.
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
                    // A load finish that arrives after a manual cancel is ignored. Returning from
                    // the let skips every step below, including hiding the loading view.
                    if (isManualCanceled()) {
                        ModuleSharedComponents.logger.w("NativeBathMosFragment","H5 called loadFinish but state is CANCELED, drop it.")
                        return@let
                    }
                    mCanCallH5Js = true
                    checkAndHideLoading()
                    hideBagView()
                    // Pending message 101 is cancelled once the H5 page has loaded.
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
                    // Same delayed check as the pendant setting event.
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
                    // If the item table is null or holds no matching itemId, only a log line is
                    // written and no feed animation runs.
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
                    // Queued socket messages are dropped on disconnect, so none are carried over
                    // to a later connection.
                    webSocketList.clear()
                    // The banner is hidden only while the fragment is not resumed. A disconnect in
                    // the foreground leaves it up.
                    if(!fragmentOnResume){
                        ModuleSharedComponents.logger.i("NativeBathMosFragment", "检测到后台 Socket 断开，隐藏网络 Banner")
                        mNetworkBannerController?.hideBanner()
                    }
                }

                "get_h5_tab_height" -> {
                    // Same parsing rule as above. Heights of zero or less are rejected before they
                    // reach the cache or the tab view.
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
                    // A payload that is not an Int is ignored. The update is posted to mHandler
                    // and not applied inline.
                    val isOpened = (eventActionBean.eventData as? Int) ?: return@let
                    mHandler.post {
                        mActivitiesRv?.updateTreasureBoxState(isOpened)
                    }
                }

                "treasureBoxAnimationComplete" -> {
                    isTreasureBoxComplete = true
                    // A payload that is not an Int counts as 0 diamonds. The completion flag is
                    // still set.
                    val diamonds = (eventActionBean.eventData as? Int) ?: 0
                    treasureBoxCompleteAndPlayAnimation(diamonds)
                }
                "purchase_props_complete" ->{
                    val json = JSONObject(eventActionBean.jsonData)
                    // Despite the name, the "cancel" field drives this: the bag closes and the
                    // feed starts only when it is false. A missing "cancel" or "position" makes
                    // getBoolean or getInt throw.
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

    companion object {
        /**
         * Arguments are set to an empty Bundle, so the fragment always has non-null arguments when
         * created here.
         */
        fun createNativeBathMosMainFragment(): NativeBathMosFragment {
            return NativeBathMosFragment().apply {
                this.arguments = Bundle()
            }
        }
    }
    
}
