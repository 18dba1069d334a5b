package com.wx.desktop.bathmos.ui.fragment

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.misadex.modulecomponent.ModuleSharedComponents
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.wx.desktop.bathmos.ui.view.BagView
import com.wx.desktop.bathmos.ui.view.BottomLoadingDialog
import com.wx.desktop.bathmos.ui.view.BubbleLayout
import com.wx.desktop.bathmos.ui.view.BubbleView
import com.wx.desktop.bathmos.vm.ProgressBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.BubbleManager2
import unnamed.NetworkUtils4
import unnamed.SpUtils

@NBSInstrumented
class NativeBathMosFragment : AbsBathMosMainFragment(), BagView.OnTouchOutSideListener, BagView.ItemAdapter.ViewChangeListener, View.OnClickListener {

    internal var isLogin = false
    private var isH5LoadFailed = false

    internal var bubbleLayout: BubbleLayout? = null

    internal var bubbleRecycler: BubbleManager2? = null

    /**
     * 底部Loading对话框
     */
    private var bottomLoadingDialog: BottomLoadingDialog? = null

    /**
     * 登录提示文本
     */
    private var mLoginOrLivingTv: TextView? = null

    /**
     * 壁纸加载 loading 是否正在显示
     */
    private var wallpaperOpenLoadingActive = false

    /**
     * 壁纸加载 loading 的定时任务
     */
    private var wallpaperOpenLoadingRunnable: Runnable? = null

    /**
     * 监听服务器信息变化
     */
    private val accountObserver = object : Observer<String> {
        override fun onChanged(value: String) {
            updateLoginOrLivingText()
        }
    }

    /**
     * Returns true when the caller should stop updating visibility. The login views have already
     * been removed by then.
     */
    internal fun abortSwitchVisibilityUpdateIfLoggedOut(): Boolean {
        if (isLogin) {
            return false
        } else {
            ModuleSharedComponents.logger.i(
                "NativeBathMosFragment",
                "handleSwitchShowOrHide: 查询完成后已退出登录，隐藏挂件和壁纸布局"
            )
            removeLoginViews()
            return true
        }
    }

    private fun bubbleArea() {
        // Throws if bubbleLayout has not been assigned before bubbleArea() runs.
        val bubbleLayoutRefreshed = bubbleLayout!!
        val list = mUserModel.bubbleCacheList
        val keyLabelRefreshFragment = BubbleManager2(bubbleLayoutRefreshed, list)
        bubbleRecycler = keyLabelRefreshFragment
        // 设置适配器：为每个气泡数据创建气泡视图
        keyLabelRefreshFragment.setAdapter { bubbleBean ->
            val view = BubbleView(requireContext())
            view.setData(bubbleBean)
            bubbleBean.accept(view)
            mainScope.launch {
                view.setData(bubbleBean)
            }
            view
        }

        // Every emission refreshes the bubbles. Exposure is only tracked when the value is true.
        mUserModel.bubbleUpdateTrigger.observe(viewLifecycleOwner) { show ->
            bubbleRecycler?.update()
            if (show) {
                trackHomeElementExposure("任务奖励气泡")
            }
        }
    }

    private fun callJsCurrentTrainRoleId(roleId: Int) {
        val params = JSONObject().apply {
            put("roleID", roleId)
        }
        callJS("setTrainRoleID", params.toString())
    }

    private fun cancelTreasureBoxClaimTimeout() {
        // Only drops pending messages whose what is 102.
        mHandler.removeMessages(102)
    }

    /**
     * 取消壁纸加载 loading。
     */
    private fun cancelWallpaperOpenLoading() {
        wallpaperOpenLoadingActive = false
        // The pending runnable is removed before the reference is dropped. Otherwise an
        // already-posted task could still fire after cancellation.
        wallpaperOpenLoadingRunnable?.let { mHandler.removeCallbacks(it) }
        wallpaperOpenLoadingRunnable = null
        // postValue lets this run off the main thread. The cleared progress state is delivered
        // later on the main thread.
        sessionViewModel.mProgressLiveData.postValue(ProgressBean("", false, false))
    }

    /**
     * 取消壁纸加载loading
     */
    internal fun cancelWallpaperOpenLoadingAndResume() {
        cancelWallpaperOpenLoading()
    }

    private fun checkAndCloseTaskWall(jumpType: Int) {
        val oldUrl = SpUtils.getTaskWallUrl()
        val isNewWall = SpUtils.getUseNewTaskWall() == 1
        ModuleSharedComponents.logger.i(
            "NativeBathMosFragment",
            "checkAndCloseTaskWall jumpType:$jumpType,isNewWall:$isNewWall,url:$oldUrl"
        )
        // The task wall is only reopened when jumpType is not -1, the new-wall flag equals 1 and a
        // stored URL exists.
        if (jumpType != -1 && isNewWall && !oldUrl.isNullOrEmpty()) {
            activity?.let {
                // This uses the fragment's lifecycleScope rather than the view's, so it outlives a
                // destroyed view until the fragment itself is destroyed.
                lifecycleScope.launch {
                    openTaskWallUrl(it, oldUrl)
                }
            }
        }
    }

    private fun checkAndHideLoading() {
        // An H5 failure dismisses the loading dialog without waiting for isLoadFinish().
        if (isH5LoadFailed) {
            // H5加载失败，但精灵加载完成，也要隐藏底部loading
            ModuleSharedComponents.logger.i(
                "NativeBathMosFragment",
                "H5加载失败但精灵加载完成，隐藏底部loading"
            )
            bottomLoadingDialog?.dismiss()
            return
        }

        if (isLoadFinish()) {
            // 精灵和H5都加载完成，隐藏底部loading
            ModuleSharedComponents.logger.i("NativeBathMosFragment", "精灵和H5都加载完成，隐藏底部loading")
            bottomLoadingDialog?.dismiss()
        } else {
            ModuleSharedComponents.logger.i(
                "NativeBathMosFragment",
                "等待加载完成：isLoadFinish=${isLoadFinish()}, isH5LoadFailed=$isH5LoadFailed"
            )
        }
    }

    private fun checkAuthLogin(onUnLogin: () -> Unit) {
        if (isLogin) {
            // Does nothing once logged in, so accountObserver is only re-registered while logged
            // out.
            return
        }
        // 移除旧的Observer，避免重复观察同一个LiveData
        sessionViewModel.serverInfoLiveData.removeObserver(accountObserver)
        // 重新添加Observer监听登录状态
        sessionViewModel.serverInfoLiveData.observe(viewLifecycleOwner, accountObserver)
        // The login/living text stays hidden until the asynchronous check decides what to show.
        mLoginOrLivingTv?.setVisibility(View.GONE)
        // 检查网络连接状态，如果未连接则显示登录按钮
        val isNetworkConnected = NetworkUtils4.isNetworkConnected(context)
        if (!isNetworkConnected) {
            ModuleSharedComponents.logger.w(
                "NativeBathMosFragment",
                "onResume: 网络未连接，显示登录按钮"
            )
            // When offline, the SDK is never queried. The fragment is treated as logged out and
            // the login button is shown.
            handlerLogout()
            showLoginButton()
            return
        }

        // 当 SDK 处于登录态时，自动触发登录流程
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // 检查SDK是否已登录（可能在外部启动了登录流程）
                val loginState = withContext(Dispatchers.IO) {
                    sessionViewModel.loadLoginState()
                }

                ModuleSharedComponents.logger.i(
                    "NativeBathMosFragment",
                    "onResume: 检查 SDK 登录状态，loginState=$loginState"
                )

                // 在协程执行过程中检查UI状态
                if (!isAdded || context == null) {
                    // The fragment can be detached while loadLoginState runs on the IO dispatcher.
                    // UI calls are skipped in that case.
                    ModuleSharedComponents.logger.w(
                        "NativeBathMosFragment",
                        "onResume: Fragment未attached或context为null，跳过UI更新"
                    )
                    return@launch
                }

                // Any loginState other than 0 counts as an SDK-side login and restarts the login
                // flow with initLogin(1). Only 0 hands control to the caller's onUnLogin callback.
                if (loginState == 0) {
                    onUnLogin.invoke()
                } else {
                    // SDK已登录（可能在外部登录），需要重新初始化登录流程
                    ModuleSharedComponents.logger.i(
                        "NativeBathMosFragment",
                        "onResume: SDK 已登录（可能在外部登录），自动触发登录流程"
                    )
                    sessionViewModel.initLogin(1)
                }
            } catch (e: Exception) {
                ModuleSharedComponents.logger.i(
                    "NativeBathMosFragment",
                    "onResume: 检查登录状态异常${isAdded}",
                    e
                )
                // 在协程中检查UI状态
                if (!isAdded || context == null) {
                    ModuleSharedComponents.logger.w(
                        "NativeBathMosFragment",
                        "onResume: Fragment未attached或context为null，跳过异常处理"
                    )
                    // The same detach check applies on the failure path. It must run before
                    // updateLoginOrLivingText and removeLoginViews touch the view.
                    return@launch
                }
                // 异常时确保UI正确隐藏登录按钮
                updateLoginOrLivingText()
                sessionViewModel.mProgressLiveData.postValue(ProgressBean("", false, false))
                removeLoginViews()
            }
        }
    }

}
