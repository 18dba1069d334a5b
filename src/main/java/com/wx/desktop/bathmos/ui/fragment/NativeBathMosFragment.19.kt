package com.wx.desktop.bathmos.ui.fragment

import android.animation.Animator
import android.animation.AnimatorSet
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.misadex.modulecomponent.ModuleSharedComponents
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.wx.desktop.bathmos.bean.SpriteTrainLocal
import com.wx.desktop.bathmos.ui.view.BagView
import com.wx.desktop.bathmos.ui.view.BathMosMainContainer
import com.wx.desktop.bathmos.ui.view.HomeDressUpCollectView
import com.wx.desktop.bathmos.utils.tarck.HomeElementTrackReporter
import com.wx.desktop.common.bean.WorkRewardSubType
import com.wx.desktop.common.bean.proto.WorkItemDetail

/**
 * 新原生搭建的首页界面
 */
@NBSInstrumented
class NativeBathMosFragment : AbsBathMosMainFragment(), BagView.ViewChangeListener,
    BagView.BagDialogHelper.OnTouchOutSideListener, View.OnClickListener {

    internal var mRoleId: Int = 0

    internal var isLogin: Boolean = false

    private var isH5LoadFailed: Boolean = false

    private var mainContainer: BathMosMainContainer? = null
    private val wallpaperDataMap: MutableMap<Int, List<ImageView>> = mutableMapOf()
    private var mCollectLayout: HomeDressUpCollectView? = null

    // 缓存获取的动画，实现顺序播放
    private var animators: List<Animator>? = null
    private var animatorSet: AnimatorSet? = null


    private var homeElementTrackReporter: HomeElementTrackReporter? = null

    /**
     * Bubble type 1 is the wallpaper bubble, 2 the daily supply bubble and 4 the explore bubble;
     * any other value is ignored.
     */
    fun showSpriteToastTip(bubbleType: Int) {
        when (bubbleType) {
            1 -> {
                val currentDisplayingSprite = mUserModel.spriteManager.currentDisplayingSprite
                if (currentDisplayingSprite == null) {
                    ModuleSharedComponents.logger.i(
                        "NativeBathMosFragment",
                        "sprite == null when wallpaper bubble clicked"
                    )
                    return
                }
                val wallPaperNum: Int =
                    currentDisplayingSprite.workDropRewardWallpaperCount
                ModuleSharedComponents.logger.i("NativeBathMosFragment", "--点击壁纸气泡--wallPaperNum=$wallPaperNum")
                val list = currentDisplayingSprite.workDropRewardWallpaper
                val items = list?.let { oldList ->
                    oldList.map { item ->
                        WorkItemDetail().apply {
                            itemID = item.itemID
                            itemCount = item.itemCount
                        }
                    }
                }
                // Both are required. An empty list still passes, because only null is checked
                // here.
                if (wallPaperNum <= 0 || items == null) {
                    ModuleSharedComponents.logger.e(
                        "NativeBathMosFragment",
                        "wallPaperNum <=0 || items == null")
                    return
                }
                // The rewards are backed up and the old count zeroed before the claim request is
                // sent.
                currentDisplayingSprite.backupWallpaperRewards()
                currentDisplayingSprite.spriteInfo.oldWallpaperCount = 0
                mUserModel.spriteManager.sendWorkGetRewardResult(
                    currentDisplayingSprite.roleId,
                    items,
                    WorkRewardSubType.COLLECTION
                )
                trackClickElement("探险奖励气泡")

                // Read before the live value below is cleared, so the animation still gets the
                // reward list.
                val cachedWorkRewards =
                    currentDisplayingSprite.workDropRewardWallpaper
                currentDisplayingSprite.wallpaperWrokDropReward.value = null

                // 获取收集按钮的坐标
                val location = IntArray(2)
                val collectLayout = mCollectLayout
                collectLayout?.getLocationOnScreen(location)

                // The animation ends at the collect button's centre, shifted left and up. For
                // example, width 100 at screen x 300 gives endX = 50 + 300 - 26 = 324.
                animators = mainContainer?.prepareRewardWallpaperAnimation(
                    currentDisplayingSprite,
                    wallpaperDataMap,
                    cachedWorkRewards,
                    nativeDataModel,
                    endX = mCollectLayout!!.width / 2 + location[0] - 26,
                    endY = location[1] - 20
                ) {
                }
                if (!animators.isNullOrEmpty()) {
                    // Ends any earlier set first, so two reward animations never run over each
                    // other.
                    animatorSet?.end()
                    animatorSet = AnimatorSet().apply {
                        // The set waits 500 ms, then plays the cached animators one after another.
                        startDelay = 500
                    }
                    animatorSet!!.playSequentially(animators)
                    animatorSet!!.start()
                }
            }

            2 -> {
                ModuleSharedComponents.logger.d("NativeBathMosFragment", "--点击每日补给气泡--")
                // Role ids 0 and -1 both mean no role is selected, so the click is dropped.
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
                    // Only state 1 (not yet claimed) and state 3 (can claim directly) start the
                    // animation. States 0 and 2 only log.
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
        ModuleSharedComponents.logger.i(
            "NativeBathMosFragment",
            "triggerPageLoad isErrorView=$isErrorView, isLogin=$isLogin. hashCode:${hashCode()}. mWebView:$mWebView"
        )
        // Records when the reload starts, before any state is reset.
        sessionViewModel.bathLoadTracker.setLoadUrlTime(System.currentTimeMillis())
        mWebView?.setInterceptTouch(false)
        mWebView?.setLoadFinish(false)
        // Clears the load and failure flags before the parent reloads, so the new load starts from
        // an unloaded state.
        setLoadFinish(false)
        isH5LoadFailed = false
        super.triggerPageLoad(isErrorView)
    }

    /**
     *  新版首页调用bath的getRoleList
     */
    internal override fun getRoleList() {
        val content = RoleUtils.getRoleListSetting(mUserModel.spriteManager)
        // A null or empty list sends no callback to the web side.
        if (!content.isNullOrEmpty()) {
            sendEvent(WebEvent(WebEvent.NATIVE_CALL_WEB, "getRoleListCallback", content))
        }
    }

    override fun viewChange(isVisibility: Boolean) {
        // 界面可见时移除待处理的消息
        if (isVisibility) {
            removeMessages(5)
            removeMessages(2)
            removeMessages(4)
        }
    }

    override fun onClick(v: View) {
    }

    companion object {
        /**
         * 原生主界面
         */
        fun createNativeBathMosMainFragment(): NativeBathMosFragment {
            val fragment = NativeBathMosFragment()

            // An empty bundle is set so that arguments is never null for this fragment.
            val args = Bundle()
            fragment.arguments = args

            return fragment
        }
    }

}
