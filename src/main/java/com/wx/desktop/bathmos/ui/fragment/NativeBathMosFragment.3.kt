package com.wx.desktop.bathmos.ui.fragment

import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.graphics.Point
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.misadex.modulecomponent.ModuleSharedComponents
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.wx.desktop.api.account.AccountApi
import com.wx.desktop.bathmos.R
import com.wx.desktop.bathmos.bean.LoginUser
import com.wx.desktop.bathmos.bean.SpriteState
import com.wx.desktop.bathmos.bean.TaskRewardBean
import com.wx.desktop.bathmos.logic.TreasureBoxResourceRefreshInterceptor
import com.wx.desktop.bathmos.spritemode.Sprite
import com.wx.desktop.bathmos.spritemode.UserModel
import com.wx.desktop.bathmos.ui.model.ChildModeViewModel
import com.wx.desktop.bathmos.ui.model.NativeDataModel
import com.wx.desktop.bathmos.ui.model.NativePageViewModel
import com.wx.desktop.bathmos.ui.view.BagView
import com.wx.desktop.bathmos.ui.view.BathMosMainContainer
import com.wx.desktop.bathmos.ui.view.BubbleLayout
import com.wx.desktop.bathmos.ui.view.BubbleView
import com.wx.desktop.bathmos.ui.view.HomeBackgroundView
import com.wx.desktop.bathmos.ui.view.HomeDressUpCollectView
import com.wx.desktop.bathmos.ui.view.IconsRecyclerView
import com.wx.desktop.bathmos.utils.BathMosUtils
import com.wx.desktop.bathmos.utils.tarck.HomeEvents
import com.wx.desktop.bathmos.vm.ProgressBean
import com.wx.desktop.bathmos.vm.SessionViewModel
import com.wx.desktop.bathmos.vm.SplashViewModel
import com.wx.desktop.common.bean.proto.MailListProtoOut
import com.wx.desktop.common.bean.proto.PageIconDetail
import com.wx.desktop.common.bean.proto.RedDetail
import com.wx.desktop.common.bean.proto.RedUpdateProtoOut
import com.wx.desktop.core.webconnector.WebConnectorManager
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.FunctionsAdapter
import unnamed.NetworkUtils
import unnamed.SpUtils
import unnamed.ToastUtil

/**
 * 浴缸mos主页面
 */
@NBSInstrumented
class NativeBathMosFragment : AbsBathMosMainFragment(), BagView.ViewChangeListener,
    BagView.BagDialogHelper.OnTouchOutSideListener, View.OnClickListener {

    internal var bubbleLayout: BubbleLayout? = null
    private var homeBackgroundView: HomeBackgroundView? = null
    private var isHasCreateSocket = false
    internal var isLogin = false
    private var isTreasureBoxComplete = false
    private var layoutTask: View? = null
    private var mActivitiesRv: IconsRecyclerView? = null
    private var mCollectLayout: HomeDressUpCollectView? = null
    private var mFunctionsAdapter: FunctionsAdapter? = null
    private var mFunctionsRv: RecyclerView? = null
    private var mainContainer: BathMosMainContainer? = null
    private var animatorSet: AnimatorSet? = null

    /**
     * Each delegate is lateinit, so reading the matching property before the delegate is assigned
     * throws.
     */
    private lateinit var mUserModelDelegate: Lazy<UserModel>
    internal val mUserModel: UserModel
        get() = mUserModelDelegate.value
    private lateinit var sessionViewModelDelegate: Lazy<SessionViewModel>
    internal val sessionViewModel: SessionViewModel
        get() = sessionViewModelDelegate.value
    private lateinit var nativePageViewModelDelegate: Lazy<NativePageViewModel>
    private val nativePageViewModel: NativePageViewModel
        get() = nativePageViewModelDelegate.value
    private lateinit var nativeDataModelDelegate: Lazy<NativeDataModel>
    internal val nativeDataModel: NativeDataModel
        get() = nativeDataModelDelegate.value
    private lateinit var splashViewModelDelegate: Lazy<SplashViewModel>
    private val splashViewModel: SplashViewModel
        get() = splashViewModelDelegate.value

    private var spriteState = 0
    internal var mRoleId = 0
    private lateinit var mPermanentDataList: MutableList<PageIconDetail>
    private lateinit var mPositionList: MutableList<PageIconDetail>
    private var mRoleBgState: Int = -1

    private lateinit var childModeViewModelDelegate: Lazy<ChildModeViewModel>
    private val childModeViewModel: ChildModeViewModel
        get() = childModeViewModelDelegate.value

    /**
     * Returns true only when the network is up and the user is logged in. The not-logged-in branch
     * leaves the progress indicator untouched, while the other two hide it. A switch-button click
     * skips the no-data view, so the current content stays visible.
     */
    private fun checkNetworkAndLoginState(isSwitchButtonClick: Boolean = false): Boolean {
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtil.showCenter(context, getString(R.string.no_network_notice), 0, 2000)
            sessionViewModel.mProgressLiveData.postValue(ProgressBean("", false, false))
            if (!isSwitchButtonClick) {
                showNoDataView()
            }
            return false
        }
        if (!isLogin) {
            ModuleSharedComponents.logger.i(
                "NativeBathMosFragment",
                "checkNetworkAndLoginState: 未登录，等待 onResume 中检查SDK状态"
            )
            return false
        }
        sessionViewModel.mProgressLiveData.postValue(ProgressBean("", false, false))
        return true
    }

    private fun checkSelfConnectAndConnectSelf() {
        // Rebuilds the socket only when one was already created, it is connected, and the
        // connector's recorded hashcode differs from this instance's. In that case another
        // instance owns the connection. Receivers are unregistered before destroy so the old
        // connection delivers nothing to them. createSocket then records this instance's hashcode,
        // and loadData refetches.
        if (isHasCreateSocket && sessionViewModel.isConnected() && hashCode() != WebConnectorManager.instance().getClassHashcode()) {
            ModuleSharedComponents.logger.i("NativeBathMosFragment", "checkSelfConnectAndConnectSelf")
            WebConnectorManager.instance().setCanConnect(true)
            mUserModel.unRegisterDataReceiver()
            LoginUser.unRegisterDataReceiver()
            WebConnectorManager.instance().destroy("checkSelfConnectAndConnectSelf")
            sessionViewModel.createSocket(hashCode())
            loadData()
        }
    }

    private fun clearWallpaperAnimator() {
        // end() jumps the running animations to their final values before the set is dropped and
        // the wallpapers are cleared.
        if (animatorSet?.isRunning == true) {
            animatorSet?.end()
        }
        animatorSet = null
        mainContainer?.clearWallPapers()
    }

    private fun closeTaskWallIfNeeded(from: String) {
        val activity = activity ?: return
        val taskWallUrl = SpUtils.getTaskWallUrl()
        // The saved URL is cleared only when the new task wall is enabled (flag 1) and a URL is
        // stored. If the fragment is detached, nothing is cleared.
        if (SpUtils.getUseNewTaskWall() == 1 && !taskWallUrl.isNullOrEmpty()) {
            lifecycleScope.launch {
                ModuleSharedComponents.logger.i("NativeBathMosFragment", "$from 关闭任务墙")
                SpUtils.setTaskWallUrl("")
            }
        }
    }

    private fun currentResourceSnapshot(): TreasureBoxResourceRefreshInterceptor.ResourceSnapshot {
        return TreasureBoxResourceRefreshInterceptor.ResourceSnapshot(LoginUser.energy, LoginUser.diamond)
    }

    private fun dismissIconLists() {
        mActivitiesRv?.visibility = View.GONE
        mFunctionsRv?.visibility = View.GONE
    }

    private fun executeScenePerAnim() {
        ModuleSharedComponents.logger.i("NativeBathMosFragment", "--点击每日领取--")
        val jsonObject = JSONObject()
        jsonObject.put("wndID", 7)
        openJsWindow(jsonObject.toString(), null)
    }

    internal fun finishTreasureBoxNativeFlyAnimation() {
        // The completion flag is reset before the held resources are released.
        isTreasureBoxComplete = false
        releaseTreasureBoxResourceAfterNativeFlyAnimation()
    }

    private fun getBubbleViewFromType(viewType: Int): BubbleView? {
        return bubbleLayout?.run {
            (0 until childCount).map { getChildAt(it) }.filterIsInstance<BubbleView>()
                .firstOrNull { bubbleView ->
                    (bubbleView.getData() as? TaskRewardBean)?.taskrewardDetail?.rewards?.type == viewType
                }
        }
    }

    /**
     * 获取当前宝的状态
     */
    private fun getCurrentRoleStatus(): Int {
        ModuleSharedComponents.logger.i(
            "NativeBathMosFragment", "mRoleBgState 状态为：$mRoleBgState"
                    + ",spriteState状态为：" + spriteState
        )
        if (mRoleBgState == SpriteState.WORK.value) {
            ModuleSharedComponents.logger.i("NativeBathMosFragment", "探险结果为：SPRITE_WORKING_STATE")
            return 2
        }
        // -1 is the initial value of mRoleBgState, so this branch means no behaviorState has been
        // observed yet. The result is 2 for WORK, -1 before any state, and 1 for any other state.
        if (mRoleBgState == -1) {
            ModuleSharedComponents.logger.i("NativeBathMosFragment", "探险结果为：SPRITE_NORMAL_STATE")
            return -1
        }
        return 1
    }

    /**
     * 获取当前的体力气泡
     */
    private fun getEnergyBubbleViewOptional(): BubbleView? {
        // Unlike getBubbleViewFromType, this is fixed to reward type 2 and stops at the first
        // match without building a list.
        return bubbleLayout?.run {
            (0 until childCount).asSequence().mapNotNull { getChildAt(it) as? BubbleView }
                .firstOrNull { bubbleView ->
                    (bubbleView.getData() as? TaskRewardBean)?.taskrewardDetail?.rewards?.type == 2
                }
        }
    }

    private fun getLocationByViewId(viewId: String): Point {
        val view = when (viewId) {
            "bubble_explore" -> {
                mainContainer?.getBubbleViewExplore()
            }

            "layout_task" -> layoutTask
            "collection_layout" -> mCollectLayout
            else -> null
        }
        // An unrecognised id passes null here.
        return BathMosUtils.getViewLocation(view)
    }

    private fun getPositionFromFunctionList(iconType: Int): Int {
        // Yields -1 both for an empty list and for no match. Reading mPositionList before it is
        // assigned throws, because it is lateinit.
        return mPositionList.takeIf { it.isNotEmpty() }
            ?.indexOfFirst { it.iconType == iconType } ?: -1
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun getRoleBg(sprite: Sprite) {
        // The observer is bound to viewLifecycleOwner, so it is removed with the view. This must
        // be called while a view exists, since viewLifecycleOwner throws otherwise.
        sprite.behaviorState.observe(viewLifecycleOwner) { state ->
            mRoleBgState = state

            // Unlike getCurrentRoleStatus, this mapping never yields -1, because an observed state
            // is always present here.
            val roleStatus = if (state == SpriteState.WORK.value) 2 else 1
            ModuleSharedComponents.logger.i("NativeBathMosFragment", "更新背景状态 roleStatus=$roleStatus")

            homeBackgroundView?.updateSceneBean(sprite.roleId, roleStatus, "behaviorState", state)
        }
    }

    internal fun getRoleId(): Int {
        var roleId = mRoleId
        // Both 0 and -1 count as unset. The fallback order is mRoleId, then the exploring role,
        // then the saved role. Only 0 from getCurrentTrainRoleId triggers the last fallback.
        if (roleId == -1 || roleId == 0) {
            //查看是否有探险的宝宝
            roleId = SpUtils.getCurrentTrainRoleId()
            ModuleSharedComponents.logger.i("NativeBathMosFragment", "getRoleId  currentTrainRoleId: $roleId")
            if (roleId == 0) {
                roleId = SpUtils.getRoleID()
            }
        }
        return roleId
    }

    private fun handleMessageIconShow(mails: MailListProtoOut) {
        ModuleSharedComponents.logger.i(
            "NativeBathMosFragment",
            "handleMessageIconShow: ${mails.mails?.size}   ${mails.unreadCount}"
        )
        // The list is rebuilt on every call, and the permanent icon is always first. The mail icon
        // is added only when mails exist. Its red dot shows only when unreadCount > 0, for example
        // unreadCount 3 gives redShowParam "3".
        mPermanentDataList.clear()
        if (!mails.mails.isNullOrEmpty()) {
            val unreadRed = RedDetail()
            unreadRed.isRed = true
            unreadRed.redShowType = 2
            unreadRed.redShowParam = mails.unreadCount.toString()
            val permanentIcon = PageIconDetail()
            permanentIcon.iconId = "2-1"
            permanentIcon.iconType = 1
            permanentIcon.iconUrl = "local"
            permanentIcon.redDetail = null
            val mailIcon = PageIconDetail()
            mailIcon.iconId = "1-1"
            mailIcon.iconType = 2
            mailIcon.iconUrl = "local"
            mailIcon.redDetail = if (mails.unreadCount > 0) unreadRed else null
            mPermanentDataList.add(permanentIcon)
            mPermanentDataList.add(mailIcon)
        } else {
            val permanentIcon = PageIconDetail()
            permanentIcon.iconId = "2-1"
            permanentIcon.iconType = 1
            permanentIcon.iconUrl = "local"
            permanentIcon.redDetail = null
            mPermanentDataList.add(permanentIcon)
        }
        mFunctionsAdapter?.setAdapterData(mPermanentDataList)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun handleRedDetails(redUpdateProtoOut: RedUpdateProtoOut?) {
        if (redUpdateProtoOut != null) {
            ModuleSharedComponents.logger.d("NativeBathMosFragment", "handleRedDetails:$redUpdateProtoOut")
            // Only the first icon with a matching iconType is updated, and a null red clears its
            // dot. The whole list is then redrawn.
            mFunctionsAdapter?.getAdapterData()
                ?.firstOrNull { it.iconType == redUpdateProtoOut.iconType }
                ?.redDetail = redUpdateProtoOut.red
            mFunctionsAdapter?.notifyDataSetChanged()
            mActivitiesRv?.handleRedMessage(redUpdateProtoOut)
            mCollectLayout?.handleCollectionRed(redUpdateProtoOut)
        }
    }

    /**
     * 出错重新加载时拉起登录面板
     */
    private fun openLoginPageForReload() {
        ModuleSharedComponents.logger.i("NativeBathMosFragment", "handleReloadWhenError: 拉起登录面板")
        AccountApi.get().openLoginPage()
        HomeEvents.LoginDialogExposure.track()
    }
}
