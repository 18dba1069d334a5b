package com.wx.desktop.bathmos.ui.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.misadex.modulecomponent.ModuleSharedComponents
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.wx.desktop.bathmos.R
import com.wx.desktop.bathmos.bean.LoginUser
import com.wx.desktop.bathmos.bean.SpriteState
import com.wx.desktop.bathmos.cachedata.BathmosCacheDataUtils
import com.wx.desktop.bathmos.spritemode.Sprite
import com.wx.desktop.bathmos.ui.view.BagView
import com.wx.desktop.bathmos.ui.view.BathMosMainContainer
import com.wx.desktop.bathmos.ui.view.DialogBubbleView
import com.wx.desktop.bathmos.ui.view.HomeBackgroundView
import com.wx.desktop.bathmos.ui.view.HomeSpineView
import com.wx.desktop.bathmos.ui.view.IconsRecyclerView
import com.wx.desktop.bathmos.ui.view.SpriteStatusView
import com.wx.desktop.common.bean.proto.PageIconDetail
import com.wx.desktop.common.bean.proto.ResourceProto
import com.wx.desktop.core.webconnector.protobuf.CommonMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.NetworkUtils

@NBSInstrumented
class NativeBathMosFragment : AbsBathMosMainFragment(),
    BagView.ViewChangeListener,
    BagView.OutsideTouchHelper.OnTouchOutSideListener, View.OnClickListener {
    private var leftPageIconList: List<PageIconDetail>? = null
    private var spriteState = 0
    private var currentSprite: Sprite? = null
    private var isParseResFileSuccess = false
    private var gameRoleDataState = 0 //游戏角色包的下载状态 0 是未下载，1表示下载成功，2表示下载失败
    private var gameIniState = 0  //游戏ini表格包的下载状态 0 是未下载，1表示下载成功，2表示下载失败
    /**
     * Kept as a single instance so the same observer object is registered for serverInfoLiveData.
     */
    private val accountObserver = object : Observer<String> {
        override fun onChanged(value: String) {
            checkNetworkAndLoginState()
        }
    }
    private var allWebSocketMessageObserver: Observer<CommonMessage>? = null
    private var dialogBubbleView: DialogBubbleView? = null
    private var homeBackgroundView: HomeBackgroundView? = null
    private var homeSpineView: HomeSpineView? = null
    var isLogin = false
    private var mActivitiesRv: IconsRecyclerView? = null
    private var mDiamondLayout: ImageView? = null
    private var mDiamondTv: TextView? = null
    private var mEnergyIv: View? = null
    private var mEnergyLayout: ImageView? = null
    private var mEnergyTv: TextView? = null
    private var mainContainer: BathMosMainContainer? = null
    private var spriteStatusView: SpriteStatusView? = null

    private fun initIconListViews(rootView: View) {
        // findViewById returns null when the layout lacks the id. The later safe calls then do
        // nothing instead of crashing.
        mActivitiesRv = rootView.findViewById<IconsRecyclerView>(R.id.activities_Rv)?.apply {
            setTrackMode(nativeDataModel)
        }
        mActivitiesRv?.setIconClickListener {
            openJsWindow(it, null)
        }
        mActivitiesRv?.setElementTrackListener({ elementName, pageId ->
            trackClickElement(elementName, pageId)
        }, { elementName, pageId ->
            trackHomeElementExposure(elementName, pageId)
        })
        mEnergyLayout = rootView.findViewById<ImageView>(R.id.energy_layout)?.apply {
            setOnClickListener(this@NativeBathMosFragment)
        }
        mDiamondLayout = rootView.findViewById<ImageView>(R.id.diamond_layout)?.apply {
            setOnClickListener(this@NativeBathMosFragment)
        }
        mEnergyTv = rootView.findViewById<TextView>(R.id.energy_tv)
        mDiamondTv = rootView.findViewById<TextView>(R.id.diamond_tv)
        mEnergyIv = rootView.findViewById<View>(R.id.energy_iv)
        val oldResource = BathmosCacheDataUtils.getCommonCacheDataWithAccount(
            "resourceData",
            ResourceProto::class.java
        )
        // Seeds the shared userResource from the account cache so the counters show something
        // before the server answers. With no cache, energy and diamonds show 0.
        LoginUser.userResource.value = oldResource
        setEnergyAndDiamond(oldResource?.energy ?: 0, oldResource?.money ?: 0)
    }

    private fun initObserver() {
        sessionViewModel.serverInfoLiveData.observe(
            viewLifecycleOwner,
            accountObserver
        )
        // The error dialog opens whenever this LiveData emits true.
        sessionViewModel.networkErrorDialogLiveData.observe(viewLifecycleOwner, { networkAvailable ->
            if (networkAvailable) showNetworkErrorDialog()
        })
        nativePageViewModel.resVersionLiveData.observe(viewLifecycleOwner,
            { isDownLoadSuccess ->
                isParseResFileSuccess = isDownLoadSuccess
                // Loading continues if the resource parse succeeded or the device is online. The
                // error view is shown only when both are false.
                if (isDownLoadSuccess || NetworkUtils.isNetworkConnected(requireContext())) {
                    homeSpineView?.updateSpineLoadingState(roleId, isLogin)

                    // 刷新探索气泡的展示
                    mainContainer?.let {
                        val bubbleView = it.bubbleViewExplore
                        bubbleView?.showExploreImageView(leftPageIconList, isParseResFileSuccess)
                    }
                } else {
                    val netStatusErrorView = getErrorViewAndCreate()
                    netStatusErrorView?.endLoading(false, 3)
                }
            })

        // prepareGameIniAsync runs on IO for every emission, success or failure, and it is
        // launched before pair.first is checked.
        nativePageViewModel.gameIniLiveData.observe(viewLifecycleOwner, { pair ->
            lifecycleScope.launch(Dispatchers.IO) {
                prepareGameIniAsync()
            }
            if (pair.first) {
                val spriteList = mUserModel.spriteManager.getSpriteList()
                val isExploreStateNull = spriteStatusView?.isExploreStateNull()
                ModuleSharedComponents.logger.i(
                    "NativeBathMosFragment",
                    "配置表下载完成${spriteList.size}, ${pair.second}, ${spriteList}, mUserModel:${mUserModel},nativeBathMos:${this@NativeBathMosFragment},isExploreStateNull: ${isExploreStateNull}"
                )
                // Sprites are refreshed only when pair.second is true or the explore state is
                // still null. Each sprite gets its own IO coroutine, so one slow update does not
                // hold back the others.
                if (pair.second || isExploreStateNull == true) {
                    spriteList.forEach { sprite ->
                        mainScope.launch(Dispatchers.IO) {
                            sprite.updateAsync()
                        }
                    }
                }
                // 配置表下载完成通知气泡展示
                dialogBubbleView?.updateDialogBubbleTime()
                // gameIniState: 1 means the ini package is ready, 2 means it failed. The same
                // value is forwarded to spriteStatusView on both paths.
                gameIniState = 1
            } else {
                gameIniState = 2
            }
            spriteStatusView?.setGameIniState(gameIniState)
        })

        // 监听下载重试结果，更新错误信息
        nativePageViewModel.gameIniDownloadResult.observe(viewLifecycleOwner, { result ->
            if (!result.success && result.errorMessage != null) {
                spriteStatusView?.setGameIniErrorMessage(result.errorMessage)
                ModuleSharedComponents.logger.e(
                    "NativeBathMosFragment",
                    "GameIni下载失败: ${result.errorMessage}, 重试次数: ${result.retryCount}"
                )
            } else if (result.success) {
                // 下载成功，清除错误信息
                spriteStatusView?.setGameIniErrorMessage(null)
            }
        })
        nativePageViewModel.gameRoleLiveData.observe(viewLifecycleOwner, { success ->
            gameRoleDataState = if (success) {
                1
            } else {
                2
            }
            // A WORK state is replaced by the cached roleStatus for roleId, and stays WORK when
            // nothing is cached. A cached string that is not an integer makes Integer.parseInt
            // throw NumberFormatException.
            if (spriteState == SpriteState.WORK.value) {
                val roleStatus =
                    BathmosCacheDataUtils.getRoleCacheData(
                        roleId, "roleStatus",
                        String::class.java
                    )
                spriteState =
                    if (roleStatus != null) Integer.parseInt(roleStatus) else SpriteState.WORK.value
            }
            ModuleSharedComponents.logger.i(
                "NativeBathMosFragment",
                "gameRoleLiveData observe,currentSprite:$currentSprite,spriteState：$spriteState gameRoleDataState=$gameRoleDataState"
            )
            nativePageViewModel.getSpineData(currentSprite, spriteState, true)
            // When currentRoleStatus is -1, the background scene is neither updated nor cached.
            if (currentRoleStatus != -1) {
                homeBackgroundView?.updateSceneBean(roleId, currentRoleStatus, "gameRoleLiveData", spriteState)
                homeBackgroundView?.saveHomeBackgroundCache(roleId)
            }
            spriteStatusView?.setGameRoleDataState(gameRoleDataState)
            // Home exposure is requested only after the role package succeeded. postValue hands
            // the value to the main thread, and several posts made before it runs deliver only the
            // last one.
            if (gameRoleDataState == 1) {
                nativeDataModel.needHomeExposure.postValue(true)
            }
        })

        // 监听下载重试结果，更新错误信息
        nativePageViewModel.gameRoleDownloadResult.observe(viewLifecycleOwner, { result ->
            if (!result.success && result.errorMessage != null) {
                spriteStatusView?.setGameRoleErrorMessage(result.errorMessage)
                ModuleSharedComponents.logger.e(
                    "NativeBathMosFragment",
                    "GameRole下载失败: ${result.errorMessage}, 重试次数: ${result.retryCount}"
                )
            } else if (result.success) {
                // 下载成功，清除错误信息
                spriteStatusView?.setGameRoleErrorMessage(null)
            }
        })
        mUserModel.spriteManager.spriteHost.observe(viewLifecycleOwner, { sprite ->
           onSpriteHostChanged(sprite)
        })

        nativePageViewModel.spineData.observe(viewLifecycleOwner, { spineData ->
            onSpineDataChanged(spineData)
        })
        allWebSocketMessageObserver = Observer { message ->
            onWebSocketMessageReceived(message)
        }
        // 通过 observeForever 无视生命周期长久监听
        nativePageViewModel.allWebSocketMessage.observeForever(allWebSocketMessageObserver!!)
        nativePageViewModel.workClickSpineData.observe(viewLifecycleOwner, { spineData ->
            onWorkClickSpineChanged(spineData)
        })
        nativePageViewModel.stateDialogBubble.observe(viewLifecycleOwner, { dialogBubble ->
            onStateDialogBubbleChanged(dialogBubble)
        })
        nativePageViewModel.useItemBubble.observe(viewLifecycleOwner, { dialogBubble ->
            onUseItemBubbleChanged(dialogBubble)
        })
        mUserModel.firstExploreSubscribe().observe(viewLifecycleOwner, { isFirst ->
            onFirstExploreSubscribed(isFirst)
        })
        nativeDataModel.needHomeExposure.observe(viewLifecycleOwner) {
            onNeedHomeExposureChanged(it)
        }
        // Runs the check once directly, apart from accountObserver, which repeats it on each
        // serverInfoLiveData change. If that LiveData already holds a value, the check can run
        // twice at startup.
        checkNetworkAndLoginState()
        sessionViewModel.mViewReloadLiveData.observe(viewLifecycleOwner, { isViewReload ->
            onViewReloadChanged(isViewReload)
        })
        nativePageViewModel.manualNetworkStatus.observe(viewLifecycleOwner, { isManualNetworkStatus ->
            onManualNetworkStatusChanged(isManualNetworkStatus)
        })
        splashViewModel.loadTimeOut.observe(viewLifecycleOwner, { isLoadTimeOut ->
            onLoadTimeOut(isLoadTimeOut)
        })
        LoginUser.resourceSyncStatus.observe(viewLifecycleOwner, { status ->
            onResourceSyncStatusChanged(status)
        })
    }

}
