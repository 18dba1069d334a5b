package com.wx.desktop.bathmos.ui.fragment

import android.animation.AnimatorSet
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.bathmos.R
import com.wx.desktop.bathmos.bean.LoginUser
import com.wx.desktop.bathmos.callback.BathMosCoordinator
import com.wx.desktop.bathmos.logic.TreasureBoxResourceRefreshInterceptor
import com.wx.desktop.bathmos.operator.download.DownloadFileOperator
import com.wx.desktop.bathmos.spritemode.Sprite
import com.wx.desktop.bathmos.ui.model.ChildRestrictState
import com.wx.desktop.bathmos.ui.view.AbnormalStateBubbleView
import com.wx.desktop.bathmos.ui.view.BagView
import com.wx.desktop.bathmos.ui.view.BubbleLayout
import com.wx.desktop.bathmos.ui.view.HomeDressUpCollectView
import com.wx.desktop.bathmos.ui.view.IconsRecyclerView
import com.wx.desktop.bathmos.ui.view.SwitchButton
import com.wx.desktop.common.bean.proto.PageIconDetail
import com.wx.desktop.common.util.ThemeQueryApi
import com.wx.desktop.core.util.ContextUtil
import com.wx.desktop.core.utils.debounce
import com.wx.desktop.core.webconnector.WebConnectorManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.FileHelper
import unnamed.FunctionsAdapter
import unnamed.SpUtils

class NativeBathMosFragment : AbsBathMosMainFragment(), BagView.ViewChangeListener,
    BagView.BagDialogHelper.OnTouchOutSideListener, View.OnClickListener {

    companion object {
        /**
         * An empty Bundle means code reading arguments never finds null.
         */
        fun createNativeBathMosMainFragment() = NativeBathMosFragment().apply {
            arguments = Bundle()
        }
    }

    /** 是否已登陆 */
    var isLogin = false

    /** 当前角色ID */
    var mRoleId: Int = 0

    /** 主题开关 */
    var mThemeSwitch: SwitchButton? = null

    /** 挂件开关 */
    var mPendantSwitch: SwitchButton? = null

    /** 墙纸开关 */
    var mWallpaperSwitch: SwitchButton? = null

    /** 子模式限制弹窗 */
    private var childModeRestrictDialog: Dialog? = null

    /** 资源下载中 */
    var mIsDownloading = false

    /** 当前精灵 */
    private var currentSprite: Sprite? = null

    /** 心情相关 start */

    /** 心情泡泡 */
    private var mAbnormalView: AbnormalStateBubbleView? = null
    private var animatorSet: AnimatorSet? = null

    /** 心情泡泡 end*/

    /** 小精灵功能列表相关 */
    private var mActivitiesRv: IconsRecyclerView? = null

    /** 小精灵功能列表适配器 */
    private var mFunctionsAdapter: FunctionsAdapter? = null

    /** 小精灵功能列表 */
    private var mFunctionList: MutableList<PageIconDetail> = mutableListOf()

    /** 背包相关 */
    private var bagView: BagView? = null

    /** 桌面上放置表现层View的容器 */
    var bubbleLayout: BubbleLayout? = null

    /** 是否已检查H5加载完成 */
    var hasCheckedLoadFinish = false
    /**
     * Cleared on logout so a pending diamond reward does not carry over to the next account.
     */
    private var isDiamondRewardWaitingResourceSync = false
    /**
     * Cleared when the claim timeout fires.
     */
    private var isTreasureBoxComplete = false
    private val treasureBoxResourceRefreshInterceptor = TreasureBoxResourceRefreshInterceptor()

    /** 点击主题/挂件/壁纸开关：在IO线程检查资源下载状态，再回到主线程处理 */
    private fun handleSwitchButtonCallback(switchButton: SwitchButton) {
        if (!checkNetworkAndLoginState(true)) {
            return
        }
        if (!isLoadFinish()) {
            ModuleSharedComponents.logger.i("NativeBathMosFragment", "H5未加载完成,拦截此次点击")
            return
        }
        // The IPC call is blocked on with blockingGet and the theme ID may come from a server
        // query, so all checks run on the IO dispatcher. Only the final log line switches to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            // Both download checks run for every switch, before it is known which switch was
            // tapped.
            val resIsDownloaded = nativeDataModel.checkResIsDownloaded(roleId)
            val wallpaperResIsDownloaded = nativeDataModel.checkWallpaperResIsDownloaded(roleId)
            val isThemeSwitch = switchButton == mThemeSwitch
            val isPendantSwitch = switchButton == mPendantSwitch
            val isWallpaperSwitch = switchButton == mWallpaperSwitch
            var themeResDownloaded = false
            if (isThemeSwitch) {
                // Both -1 and 0 mean no role is selected, so no theme lookup is made.
                if (mRoleId == -1 || mRoleId == 0) {
                    ModuleSharedComponents.logger.i(
                        "NativeBathMosFragment",
                        "handleSwitchButtonCallback. mRoleId is not valid:$mRoleId"
                    )
                    return@launch
                }
                var currentHitopId = SpUtils.getThemeHitopIdByRoleId(mRoleId)
                ModuleSharedComponents.logger.i(
                    "NativeBathMosFragment",
                    "handleSwitchButtonCallback. currentHitToPid:$currentHitopId"
                )
                // 0 means no theme ID is stored locally for this role. Only then is the server
                // asked.
                if (currentHitopId == 0) {
                    // 本地没有主题ID时向服务端查询
                    val response = ThemeQueryApi.tryUpdateThemeInfo(mRoleId)
                    if (response != null && !TextUtils.isEmpty(response.themeHitopId)) {
                        try {
                            currentHitopId = response.themeHitopId.toInt()
                        } catch (e: Throwable) {
                            ModuleSharedComponents.logger.e(
                                "NativeBathMosFragment",
                                "handleSwitchButtonCallback. themeHitopId to Int error. themeHitopId = ${response.themeHitopId}"
                            )
                        }
                    }
                    // A failed toInt leaves the ID at 0, and so does an empty or null response, so
                    // this one check covers every failure as well as negative IDs.
                    if (currentHitopId <= 0) {
                        withContext(Dispatchers.Main) {
                            ModuleSharedComponents.logger.w(
                                "NativeBathMosFragment",
                                "handleSwitchButtonCallback. themeHitopId is not valid, roleId:$mRoleId"
                            )
                        }
                        return@launch
                    }
                }
                // The reply must be a JSON string. The cast and the JSONObject parse both throw
                // otherwise, which ends the coroutine.
                val themeStatus = ContextUtil.getApp().ipcClient
                    .requestSingle(5, -17, JSONObject().put("id", currentHitopId).toString())
                    .blockingGet() as String
                val themeStatusDownloaded = JSONObject(themeStatus).optBoolean("isDownloadComplete", false)
                val fileAbsolutePath =
                    DownloadFileOperator.getFileAbsolutePath("$mRoleId/theme/$currentHitopId")
                ModuleSharedComponents.logger.i(
                    "NativeBathMosFragment",
                    "absPath:$fileAbsolutePath ,themeStatusDownloaded:$themeStatusDownloaded"
                )
                val fileExist = FileHelper.isFileExist(fileAbsolutePath)
                // The theme counts as downloaded if either the local file at
                // "<roleId>/theme/<hitopId>" exists or the IPC reply reports isDownloadComplete.
                themeResDownloaded = fileExist || themeStatusDownloaded
                ModuleSharedComponents.logger.i(
                    "NativeBathMosFragment",
                    "absPathExit:$fileExist  themeResDownloaded:  $themeResDownloaded"
                )
            }
            withContext(Dispatchers.Main) {
                ModuleSharedComponents.logger.i(
                    "NativeBathMosFragment",
                    "handleSwitchButtonCallback. resDownloaded:$resIsDownloaded, pendant:$isPendantSwitch, " +
                        "theme:$isThemeSwitch, themeResDownloaded:$themeResDownloaded, " +
                        "wallpaperResDownloaded:$wallpaperResIsDownloaded, wallpaper:$isWallpaperSwitch, " +
                        "roleId:$mRoleId, button:$switchButton"
                )
            }
        }
    }

    /** 开关显示/隐藏，800ms 防抖 */
    private fun handleSwitchShowOrHide(from: String) {
        // Calls within 800 ms of each other collapse into one log entry.
        debounce<Unit>(800L, lifecycleScope) {
            ModuleSharedComponents.logger.i("NativeBathMosFragment", "handleSwitchShowOrHide from:$from")
        }(Unit)
    }

    private fun handleSyncTreasureBoxState(boxState: Int) {
        // State 1 starts the claim timeout and 2 cancels it. Other values only reach the
        // interceptor.
        when (boxState) {
            1 -> startTreasureBoxClaimTimeout()
            2 -> cancelTreasureBoxClaimTimeout()
        }
        // A non-null snapshot is applied straight to the energy and diamond display.
        val snapshot = treasureBoxResourceRefreshInterceptor.onTreasureBoxState(
            boxState,
            currentResourceSnapshot()
        )
        if (snapshot != null) {
            setEnergyAndDiamond(snapshot.energy, snapshot.diamond)
        }
        // As soon as the interceptor stops intercepting, the timeout is cancelled, whatever the
        // box state was.
        if (!treasureBoxResourceRefreshInterceptor.isInterceptingResourceRefresh()){
            cancelTreasureBoxClaimTimeout()
        }
    }

    /**
     * On timeout the completion flag is cleared and the interceptor is reset, so resource
     * refreshes are no longer held back.
     */
    private fun handleTreasureBoxClaimTimeout() {
        ModuleSharedComponents.logger.w("NativeBathMosFragment", "treasure box claim timeout, reset resource refresh interceptor")
        isTreasureBoxComplete = false
        treasureBoxResourceRefreshInterceptor.onClaimTimeout()
    }

    /** 任务相关 start */
    private var layoutTask: View? = null

    private var layoutGachaponMachineRoot: View? = null

    /** 任务相关 end */

    /** 装扮收集 */
    private var mCollectLayout: HomeDressUpCollectView? = null

    /** 唤醒/退出登录 刷新小精灵功能列表*/
    private val accountObserver = Observer<String> { status ->
        if (!(status == H5StatusCode.STATUS_LIVING || status == H5StatusCode.STATUS_EXIT_LOGIN)) return@Observer

        // 移除无数据View
        removeNoDataView()

        if (status == H5StatusCode.STATUS_LIVING) {//登陆成功监听
            mUserModel.userDataReceiver()
            LoginUser.userDataReceiver()
            updateLoginOrLivingText()
        } else if (status == H5StatusCode.STATUS_EXIT_LOGIN) {//用户退出登录监听
            handlerLogout()
        }
    }

    /** 退出登陆 */
    private fun handlerLogout() {
        ModuleSharedComponents.logger.i("NativeBathMosFragment", "退出账号，清理气泡")
        closeTaskWallIfNeeded("NativeBathMosFragment#handlerLogout")
        isDiamondRewardWaitingResourceSync = false
        isLogin = false
        currentSprite = null

        // 销毁连接器
        WebConnectorManager.instance().destroy("退出登录ACCOUNT_LOGOUT_KEY")
        // 清理小精灵列表
        mFunctionList.clear()

        // 移除心情控件
        if (mAbnormalView?.visibility == View.VISIBLE) mAbnormalView?.visibility =
            View.INVISIBLE

        // 退出登录后界面
        updateLoginOrLivingText()

        //移除首页功能内容
        mFunctionsAdapter?.clearAdapter()
        //移除活动内容
        mActivitiesRv?.onAdapterDestroy()

        //移除登录后的View
        removeLoginViews()

        // 清理角色数据，移除精灵
        mUserModel.unRegisterDataReceiver()
        // Both receivers are unregistered before the sprites are cleared, so no role data arrives
        // for a logged-out account.
        LoginUser.unRegisterDataReceiver()
        mUserModel.spriteManager.clearAllSprite()

        //隐藏掉娃娃机任务
        layoutTask?.visibility = View.GONE
        layoutGachaponMachineRoot?.visibility = View.GONE

        showNoDataView()

        // 清理气泡
        bubbleLayout?.removeAllViews()
        mUserModel.getBubbleCacheList().clear()
        hasCheckedLoadFinish = false

        // 清除通知显示
        lifecycleScope.launch(Dispatchers.IO) {
            // Notifications are cleared off the main thread.
            NotificationOperator.clearAllNotification(bathMosContext)
        }

        // 退出登录后重置下载状态
        mIsDownloading = false

        //换号处理 需要重新拉取数据
        setLoadFinish(false)

        //清除h5请求地址
        SpUtils.setH5Url("")

        // 重新注册账号状态监听
        sessionViewModel.serverInfoLiveData.removeObserver(accountObserver)
        sessionViewModel.serverInfoLiveData.observe(viewLifecycleOwner, accountObserver)
    }

    /** 背包可见时隐藏并通知H5 */
    private fun hideBagView() {
        val depend = bagView?.depend
        // H5 is told only when the bag really was visible, so hiding an already hidden bag sends
        // no message.
        if (depend != null && depend.isVisibility()) {
            bagView?.depend?.setVisibility(false)
            callJsAndroidViewState("bagView", false)
        }
    }

    /** 儿童账号/儿童模式限制弹窗 */
    private fun initChildModeObserver() {
        childModeViewModel.childRestrictState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ChildRestrictState.ChildAccount ->
                    showRestrictDialog(getString(R.string.dialog_child_account_content))
                is ChildRestrictState.ChildMode ->
                    showRestrictDialog(getString(R.string.dialog_child_model_content))
                // None dismisses any open restriction dialog. If none was ever shown, this does
                // nothing.
                ChildRestrictState.None -> childModeRestrictDialog?.dismiss()
            }
        }
    }

    private fun initCollectView(view: View) {
        mCollectLayout = view.findViewById(R.id.collection_layout)
        mCollectLayout?.setClickListener { it ->
            trackClickElement("装扮收集")
            openJsWindow(it.toString(), null)
        }
        // The gachapon margin depends on whether the tips view is shown, so it is recomputed on
        // every visibility change.
        mCollectLayout?.setOnTipsViewVisibilityChanged {
            updateGachaponMachineBottomMargin()
        }
    }
}
