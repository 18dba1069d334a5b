package com.wx.desktop.bathmos.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.misadex.modulecomponent.ModuleSharedComponents
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.wx.desktop.api.pendant.IPendantApi
import com.wx.desktop.api.wallpaper.IWallpaperApi
import com.wx.desktop.bathmos.bean.LoginUser
import com.wx.desktop.bathmos.cachedata.SpineRoleDataUtil
import com.wx.desktop.bathmos.spritemode.Sprite
import com.wx.desktop.bathmos.ui.view.BagView
import com.wx.desktop.bathmos.ui.view.HomeDressUpCollectView
import com.wx.desktop.bathmos.ui.view.IconsRecyclerView
import com.wx.desktop.common.bean.proto.KickPlayerProtoOut
import com.wx.desktop.core.webconnector.WebConnectorManager
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.IntentDataUtil
import unnamed.SocketReconnectGuard
import unnamed.SpUtils

@NBSInstrumented
class NativeBathMosFragment : AbsBathMosMainFragment(), BagView.ViewChangeListener,
    BagView.BagDialogHelper.OnTouchOutSideListener, View.OnClickListener {

    companion object {
        private const val TAG = "NativeBathMosFragment"

        fun createNativeBathMosMainFragment(): NativeBathMosFragment {
            val fragment = NativeBathMosFragment()
            // Always given an empty Bundle, so arguments is never null.
            fragment.arguments = Bundle()
            return fragment
        }
    }

    private val webSocketList = CopyOnWriteArrayList<Pair<Short, ByteArray>>()

    private var currentSprite: Sprite? = null

    var isLogin = false

    private var hasCheckedLoadFinish = false


    private var onKickUserObserver: Observer<KickPlayerProtoOut?>? = null

    private var mActivitiesRv: IconsRecyclerView? = null
    private var layoutTask: View? = null
    private var layoutGachaponMachineRoot: View? = null




    private var mCollectLayout: HomeDressUpCollectView? = null

    private var mLoginOrLivingTv: TextView? = null

    private fun loadData() {

        ModuleSharedComponents.logger.d(TAG, "loadData")

        // 更新全局配置
        lifecycleScope.launch(Dispatchers.IO) {
            sessionViewModel.updateBathmosGlobalConfig()
        }

        //清空之前的数据
        SpineRoleDataUtil.getInstance().clearState()

        registerNativePageSocketListeners()
        // 注册数据接收器
        mUserModel.registerDataReceiver(IntentDataUtil.getEnterId(sessionViewModel.trackReferer))
        LoginUser.registerDataReceiver()

        // 显示图标列表
        showIconLists()
        // If a sprite host already exists, the login/living hint is hidden at once.
        if (mUserModel.spriteManager.spriteHost.value != null) {
            mLoginOrLivingTv?.visibility = View.GONE
        }

        // 重置状态
        webSocketList.clear()
        nativePageViewModel.checkAllWebSocket()
        // Drops earlier observers first, so a repeated loadData does not stack a second handler
        // that would load the page twice.
        sessionViewModel.loginExtraInfo.removeObservers(viewLifecycleOwner)
        sessionViewModel.loginExtraInfo.observe(viewLifecycleOwner) {
            ModuleSharedComponents.logger.i(TAG, "getLoginExtraInfo: $it")
            resetPageIconDatas()

            val h5ResUrl = it?.h5ResUrl
            SpUtils.setH5ResUrl(h5ResUrl)

            // Read before setH5Url below, so this holds the previous login's URL and the
            // comparison sees a change.
            val cachedUrl = SpUtils.getH5Url()
            // An empty newH5Url is never saved, so the stored URL survives. If a URL was stored,
            // empty compares unequal and forces a reload.
            val h5Url = (it?.newH5Url ?: "").also { url ->
                // 自动保存到SP
                if (url.isNotEmpty()) {
                    SpUtils.setH5Url(url)
                }
            }
            val realUrl = bathUrl(h5Url)
            setRealUrl(realUrl)

            /**
             * hasCheckedLoadFinish : 用于标记是否首次进入
             * 如果是首次进入，强制调用 triggerPageLoad(false)
             * 如果不是首次进入，比较：前后登录的 H5 URL 是否一致
             */
            val needLoad = if (!hasCheckedLoadFinish) {
                // ✅ 首次进入，强制加载
                hasCheckedLoadFinish = true
                true
            } else {
                // ✅ 非首次，比较 URL 是否一致
                cachedUrl != h5Url
            }

            if (needLoad) {
                ModuleSharedComponents.logger.i(
                    TAG,
                    "触发H5加载，URL: $realUrl（已加载：${isLoadFinish()}，URL是否相同：${cachedUrl== h5Url}）"
                )
                triggerPageLoad(false)
            }

            ModuleSharedComponents.logger.i(
                TAG,
                "needLoad=$needLoad isLoadFinish=${isLoadFinish()} cachedUrl=$cachedUrl " +
                        "hasCheckedLoadFinish=$hasCheckedLoadFinish"
            )

            //请求配置数据
            nativePageViewModel.loadConfigData()
        }

        sessionViewModel.userLoginResult.observe(viewLifecycleOwner) {
            it?.let{ loginResult->
                ModuleSharedComponents.logger.i(TAG, "getUserLoginResult observe")
                setEnergyAndDiamond(loginResult.energy, loginResult.money)
            }
        }

        onKickUserObserver = Observer<KickPlayerProtoOut?> {
            it?.let{ kickPlayerProtoOut ->
                if (nativePageViewModel.isKickDialogShow()) {
                    ModuleSharedComponents.logger.w(
                        TAG,
                        "onKickUser 踢出弹窗已经弹出"
                    )
                } else {
                    //状态检查： 检查 Activity 是否存活
                    val activity = activity
                    // The dialog needs a live Activity. A finishing or destroyed one makes the
                    // kick a no-op.
                    if (activity == null || activity.isFinishing || activity.isDestroyed) {
                        // Activity 已经被销毁，忽略此消息
                        ModuleSharedComponents.logger.w(TAG, "onKickUser Activity 已被销毁或正在销毁，忽略踢下线消息")
                    } else {

                        ModuleSharedComponents.logger.i(TAG, "onKickUser 被踢下线，执行退出账号")
                        //标记已被踢下线
                        SocketReconnectGuard.markKickedOut("NativeBathMosFragment#onKickUser")
                        //被踢后关闭任务墙
                        closeTaskWallIfNeeded("NativeBathMosFragment#onKickUser")

                        sessionViewModel.handleLogout()
                        hideBagView()
                        WebConnectorManager.instance().canConnect = false
                        //通过JS-告知用户正在被踢
                        callJsAndroidViewState("KickUserDialog", true)
                        nativePageViewModel.checkKickUserDialog(
                            activity,
                            it
                        ) { _, _ ->
                            callJsAndroidViewState("KickUserDialog", false)
                            ModuleSharedComponents.logger.i(TAG, "onKickUser 点击重试，开始刷新token")
                            lifecycleScope.launch {
                                reloadTokenAndLoad(this@NativeBathMosFragment)
                            }
                        }
                        // Separate try blocks: a failing pendant stop must not skip the wallpaper
                        // stop.
                        try {
                            IPendantApi.get().stop("NativeBathMosFragment#onKickUser", true)
                        } catch (e: Exception) {
                            ModuleSharedComponents.logger.e(
                                TAG,
                                "onKickUser 停止挂件异常: ${e.message}"
                            )
                        }
                        try {
                            IWallpaperApi.get().stop("NativeBathMosFragment#onKickUser")
                        } catch (e: Exception) {
                            ModuleSharedComponents.logger.e(
                                TAG,
                                "onKickUser 停止壁纸异常: ${e.message}"
                            )
                        }
                    }
                }
            }
        }

        nativePageViewModel.redDataConfig.observe(viewLifecycleOwner){
            if (it != null) {
                mActivitiesRv?.setReDataConfig(it)
            }
        }

        //探险模式相关变量
        nativePageViewModel.collectionData.observe(viewLifecycleOwner) { config ->
            if (config != null) {
                // 清除壁纸备份
                mUserModel.spriteManager.currentDisplayingSprite?.clearWallpaperBackup()
                
                mCollectLayout?.updateCollectionUi(config)

                updateGachaponMachineBottomMargin()
            }else{
                // A null config means no collection data. The exploration reward backup is
                // restored only if one was kept. A non-null config clears that backup instead.
                val hasBackup = currentSprite?.wallpaperRewardsBackup != null
                ModuleSharedComponents.logger.i(
                    TAG,
                    "探险壁纸缓存是否存在: $hasBackup, roleId: ${currentSprite?.roleId}"
                )
                if (hasBackup) {
                    // 恢复探险模式专用的奖励显示
                    currentSprite?.restoreWallpaperRewards()
                }
            }
        }

        nativePageViewModel.deletedIcon.observe(viewLifecycleOwner){
            ModuleSharedComponents.logger.e(TAG, "delete协议数据$it && mActivitiesRv ${mActivitiesRv} sessionViewModel.trackReferer${sessionViewModel.trackReferer}")
            if (it != null && mActivitiesRv != null){
                val trackReferer = sessionViewModel.trackReferer
                // Without a referer the icon list is still updated, with "" as referer.
                trackReferer?.let { referer ->
                    mActivitiesRv?.let { iconsRecycler ->
                        iconsRecycler.updateIconList(mActivitiesRv?.localList, it, referer)
                    }
                } ?: run {
                    ModuleSharedComponents.logger.e(TAG, "getDeletedIcon trackReferer is null")
                    mActivitiesRv?.let { iconsRecycler ->
                        iconsRecycler.updateIconList(mActivitiesRv?.localList, it, "")
                    }
                }
                //清除未处理的活动数据列表
                nativePageViewModel.clearNotHandleActivityDataList()
            }
        }



        nativePageViewModel.pageIconData.observe(viewLifecycleOwner){
            // Nulls are dropped only to test for left icons; the whole page data is passed on
            // unchanged.
            val left = it?.leftIcons?.filterNotNull()

            if (left != null) {
                ModuleSharedComponents.logger.i(TAG, "395协议推送了数据为：$left")
                val trackReferer = sessionViewModel.trackReferer
                trackReferer?.let { referer ->
                    mActivitiesRv?.let { iconsRecycler ->
                        iconsRecycler.updateActivitiesData(it, referer)
                    }
                } ?: run {
                    ModuleSharedComponents.logger.e(TAG, "trackReferer is null")
                    mActivitiesRv?.let { iconsRecycler ->
                        iconsRecycler.updateActivitiesData(it, "")
                    }
                }
            }
        }
        // Unlike the other observers this is not tied to the view lifecycle. It keeps firing after
        // the view is gone, which is why the handler checks the Activity first. Each loadData call
        // creates a new observer object.
        nativePageViewModel.onKickUser()
            .observeForever(onKickUserObserver!!)

        nativePageViewModel.unredMessageCount.observe(viewLifecycleOwner) {
            if (it != null) {
                handleMessageIconShow(it)
            }
        }

        nativePageViewModel.configLiveData.observe(viewLifecycleOwner){
            updateCollectLayoutVisibility(roleId.toString())
        }

        nativePageViewModel.specialIconData.observe(viewLifecycleOwner) {
                iconsDeal(realUrl)
        }

        nativePageViewModel.redPointData.observe(viewLifecycleOwner) {
            pendantReminder()
        }

        // 同步角色信息至H5
        if (isLogin) {
            SpUtils.setCurrentTrainRoleId(SpUtils.getRoleID())
            callJsCurrentTrainRoleId(SpUtils.getRoleID())
        }

        sessionViewModel.sysBottomHeightChangeValue.observe(viewLifecycleOwner){
            // Falls back to 40 when no height pair has arrived.
            bagView?.fragmentBottomY = it?.second?:40
        }
        layoutTask?.visibility = View.VISIBLE
        layoutGachaponMachineRoot?.visibility = View.VISIBLE
    }

}
