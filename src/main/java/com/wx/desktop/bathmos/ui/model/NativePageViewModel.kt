/*
 * Backs the native home page. It drives the startup load chain: resource versions first, then the
 * shared game tables, then the current role's data. Each table step gets at most three attempts,
 * one second apart on the main looper. The class subscribes to several WebSocket message codes and
 * republishes them as LiveData. It also turns sprite-state changes and item use into Spine
 * animation and bubble data. Kick messages become a dialog whose text comes from GlobalTips, with
 * string resources as a fallback. Wallpaper messages are cached as runtime state for the wallpaper
 * side and also mapped into UI items. destroy() disposes Rx work, drops this owner's WebSocket
 * subscriptions and cancels pending retries.
 */
package com.wx.desktop.bathmos.ui.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.wx.desktop.bathmos.cachedata.GameIniTableManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.LiveData
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.bathmos.R
import com.wx.desktop.bathmos.bean.DialogBubbleItem
import com.wx.desktop.bathmos.bean.RoleWallpaperItemData
import com.wx.desktop.bathmos.bean.SpineAnimationData
import com.wx.desktop.bathmos.bean.SpineDataInfo
import com.wx.desktop.bathmos.bean.SpriteState
import com.wx.desktop.bathmos.cachedata.GameIniDataManager
import com.wx.desktop.bathmos.cachedata.GameRoleDataManager
import com.wx.desktop.bathmos.cachedata.SpineRoleDataUtil
import com.wx.desktop.bathmos.cachedata.WebResVersionManager
import com.wx.desktop.bathmos.spritemode.Sprite
import com.wx.desktop.bathmos.spritemode.UserModel
import com.wx.desktop.bathmos.utils.BannerType
import com.wx.desktop.common.bean.proto.GlobalConfigProtoOut
import com.wx.desktop.common.bean.proto.KickPlayerProtoOut
import com.wx.desktop.common.bean.proto.PageBoxProtoOut
import com.wx.desktop.common.bean.proto.PageIconDataProtoOut
import com.wx.desktop.common.bean.proto.PageIconDetail
import com.wx.desktop.common.bean.proto.RedUpdateProtoIn
import com.wx.desktop.common.bean.proto.RoleCollectionProtoOut
import com.wx.desktop.common.bean.proto.RoleWallpaperDataProtoOut
import com.wx.desktop.common.util.parseWallpaperVideoNames
import com.wx.desktop.common.util.toRuntimeState
import com.wx.desktop.core.bean.EventActionBean
import com.wx.desktop.core.webconnector.WebConnectorManager
import com.wx.desktop.core.webconnector.WebConnectorTimeoutException
import com.wx.desktop.core.webconnector.protobuf.CommonMessage
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.AvatarRoleUtils
import unnamed.CommonDialog
import io.reactivex.disposables.Disposable as DisposableResource
import io.reactivex.schedulers.Schedulers
import unnamed.SendEventHelper
import unnamed.SocketReconnectGuard
import unnamed.SpUtils
import unnamed.WebConnectorResponseObserver

/**
 * native界面ViewModel
 */

class NativePageViewModel : BaseNativeViewModel() {

    /**
     * Shared by both getExploreContent overloads. The second overload uses its current value to
     * decide whether a reload is needed.
     */
    val exploreContent = MutableLiveData<String>()

    /**
     * Loads GlobalTip 197 when isReality is true and GlobalTip 198 otherwise, then posts the text
     * from the IO dispatcher.
     */
    fun getExploreContent(isReality: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val exploreContentTipId = if (isReality) {
                197
            } else {
                198
            }
            val tipStr = GameIniTableManager.getGlobalTip(exploreContentTipId)
            exploreContent.postValue(tipStr)
        }
    }

    companion object {

        @JvmStatic
        fun onNativePageDialogClick(viewModel: NativePageViewModel, activity: Activity, dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
            viewModel.isKickDialogShow = false
            //关闭不需要重连了
            SocketReconnectGuard.clearKickedOut("NativePageViewModel#kickDialogExit")
            ModuleSharedComponents.logger.i("NativePageViewModel", "退出小窝")
            activity.finish()
        }

        const val TAG = "NativePageViewModel"
        /**
         * The counter is incremented before the comparison. Failures 1 and 2 schedule a retry, and
         * failure 3 gives up, so each step gets three attempts in total.
         */
        private const val MAX_RETRY_COUNT = 3
    }

    /**
     * 重试次数管理
     */
    private var gameIniRetryCount = 0
    private var gameRoleRetryCount = 0

    /**
     * 重试任务引用（用于取消）
     */
    private var gameIniRetryRunnable: Runnable? = null
    /**
     * Kept so that destroy can remove a pending delayed retry. Only the most recently scheduled
     * runnable of each kind is held.
     */
    private var gameRoleRetryRunnable: Runnable? = null
    /**
     * Runs retries on the main looper. checkLoadGameIniData and checkLoadGameRoleData therefore
     * re-enter from the main thread, even though their first call came from an Rx IO thread.
     */
    private val retryHandler = Handler(Looper.getMainLooper())

    /**
     * Set true after a kick dialog is shown. It is set false when one of the dialog's buttons is
     * handled.
     */
    var isKickDialogShow = false
    /**
     * Remembers the role from the last getExploreContent call. This tells whether the reality type
     * changed between calls.
     */
    var lastRoleId = 0
    /**
     * Passed to the state bubble lookup in getSpineData.
     */
    var monthType = 0

    /** 操作任务中的反馈是否正在执行中 */
    var isPlayIngFeedAnimation = false

    var resVersionLiveData = MutableLiveData<Boolean>()
    /**
     * The first value is true on cache hits and carries hasRoleUpdate after a download. The second
     * value is true only when the tables were freshly downloaded. Both are false after the last
     * retry fails.
     */
    var gameIniLiveData = MutableLiveData<Pair<Boolean, Boolean>>()

    /**
     * 游戏数据下载结果（包含错误信息）
     */
    var gameIniDownloadResult = MutableLiveData<DownloadResult>()

    /**
     * 角色游戏资源数据加载结果
     */
    var gameRoleLiveData = MutableLiveData<Boolean>()

    /**
     * 角色游戏资源下载结果（包含错误信息）
     */
    var gameRoleDownloadResult = MutableLiveData<DownloadResult>()

    /**
     * Holds the role data download, so destroy can dispose it.
     */
    var downloadDisposable: DisposableResource? = null

    /** code = 0 的WebSocket消息 */
    var allWebSocketMessage = MutableLiveData<CommonMessage>()
    private var spineDataDisposable: DisposableResource? = null
    private var idleSpineDisposable: DisposableResource? = null
    /**
     * The most recently requested sprite state. Async results for any other state are dropped in
     * getSpineData.
     */
    private var targetState: Int = -1

    /** 用于画面展示的Spine动画数据 */
    var spineData = MutableLiveData<SpineDataInfo>()

    /** 全局配置 */
    val globalConfigData = MutableLiveData<GlobalConfigProtoOut?>()

    /** 工作点击动画数据 */
    var workClickSpineData = MutableLiveData<SpineAnimationData?>()

    /** 对话泡泡 */
    var stateDialogBubble = MutableLiveData<MutableList<DialogBubbleItem>>()

    /** 点击道具后展示的 泡泡 */
    var useItemBubble = MutableLiveData<DialogBubbleItem?>()

    val specialIconData = MutableLiveData<PageIconDataProtoOut?>()

    val collectionData = MutableLiveData<RoleCollectionProtoOut?>()

    val roleWallpaperData = MutableLiveData<RoleWallpaperDataProtoOut?>()

    val roleWallpaperPageState = MutableLiveData<RoleWallpaperPageState?>()

    val boxTreasureData = MutableLiveData<PageBoxProtoOut?>()

    /** 待处理的精灵状态队列 */
    val pendingStateQueue: MutableList<Pair<SpriteState, Boolean>> = ArrayList()

    /** 网络状态横幅消息 */
    private val _manualNetworkStatus = MutableLiveData<BannerType>()
    val manualNetworkStatus: LiveData<BannerType> = _manualNetworkStatus

    /**
     * Reloads the tip when none is loaded yet or when the reality type of the current role differs
     * from the previous one. lastRoleId starts at 0, so the first call compares against role 0.
     * The isReality argument, not the role, decides which tip is fetched. The LiveData is returned
     * at once, and it fills later.
     */
    fun getExploreContent(isReality: Boolean, currentRoleId: Int): MutableLiveData<String> {
        if (TextUtils.isEmpty(exploreContent.value) || AvatarRoleUtils.isRealityType(lastRoleId) != AvatarRoleUtils.isRealityType(currentRoleId)) {
            viewModelScope.launch(Dispatchers.IO) {
                getExploreContent(isReality)
            }
        }
        lastRoleId = currentRoleId

        return exploreContent
    }

    /**资源版本校验及游戏资源首次加载
     */
    @SuppressLint("CheckResult")
    fun loadConfigData() {
        // Resetting here gives a new startup chain its full retry budget, even if an earlier chain
        // used its attempts up.
        gameIniRetryCount = 0
        gameRoleRetryCount = 0
        // Both branches continue to checkLoadGameIniData, so the table load always follows the
        // version check. On failure, the posted flag reports whether version data from an earlier
        // load is still present.
        WebResVersionManager.getInstance().loadWebResVersionData()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                resVersionLiveData.postValue(it)
                checkLoadGameIniData()
            }, {
                resVersionLiveData.postValue(WebResVersionManager.getInstance().versionData != null)
                ModuleSharedComponents.logger.e("NativePageViewModel", "loadConfigData :---------- onFail:${it.message}")
                // 版本校验失败也继续尝试加载数据，使用本地缓存作为兜底
                checkLoadGameIniData()
            })
    }

    /**
     * 下载结果数据类
     * 封装下载状态、错误信息和更新标志，用于向上层传递下载结果
     */
    data class DownloadResult(
        val success: Boolean,
        val errorMessage: String? = null,
        val retryCount: Int = 0,
        val hasUpdate: Boolean = false // 标识是否有新数据下载完成
    )

    /**
     * 检测加载表数据
     * 最多尝试3次，每次间隔1秒
     */
    @SuppressLint("CheckResult")
    fun checkLoadGameIniData() {
        /**
         * Non-empty cached tables skip the download and go straight on to the role data. Otherwise
         * the tables are downloaded. Each success path continues to checkLoadGameRoleData.
         */
        val gameIniDataManager = GameIniDataManager.getInstance()
        if (gameIniDataManager.getGameIniData().isNotEmpty()) {
            gameIniLiveData.postValue(Pair(true, false))
            gameIniRetryCount = 0  // 成功后重置重试计数
            gameIniDownloadResult.postValue(
                DownloadResult(
                    success = true,
                    hasUpdate = false  // 使用本地缓存，无新下载
                )
            )
            checkLoadGameRoleData()
        } else {
            gameIniDataManager.downloadGameBaseData()
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { hasRoleUpdate: Boolean ->
                        gameIniLiveData.postValue(Pair(hasRoleUpdate, true))
                        gameIniRetryCount = 0
                        gameIniDownloadResult.postValue(
                            DownloadResult(
                                success = true,
                                hasUpdate = true  // 有新数据下载完成
                            )
                        )
                        checkLoadGameRoleData()
                    },
                    { throwable: Throwable ->
                        gameIniRetryCount++
                        val errorMsg = throwable.message ?: "未知错误"
                        ModuleSharedComponents.logger.e("NativePageViewModel", "checkLoadGameIniData downloadGameBaseData :---------- onFail:${errorMsg}, retryCount:$gameIniRetryCount")
                        if (gameIniRetryCount < MAX_RETRY_COUNT) {
                            ModuleSharedComponents.logger.i("NativePageViewModel", "checkLoadGameIniData 自动重试第 $gameIniRetryCount 次")
                            // Each failed attempt posts a failure result with its retry count
                            // before the retry runs. Observers see failure results with retryCount
                            // 1 and 2 before a possible success.
                            gameIniRetryRunnable = Runnable { checkLoadGameIniData() }
                            retryHandler.postDelayed(gameIniRetryRunnable!!, 1000)
                            gameIniDownloadResult.postValue(
                                DownloadResult(
                                    success = false,
                                    errorMessage = errorMsg,
                                    retryCount = gameIniRetryCount
                                )
                            )
                        } else {
                            // This is the final failure after three attempts. The chain stops
                            // here, and checkLoadGameRoleData is not called.
                            gameIniLiveData.postValue(Pair(false, false))
                            gameIniDownloadResult.postValue(
                                DownloadResult(
                                    success = false,
                                    errorMessage = errorMsg,
                                    retryCount = gameIniRetryCount
                                )
                            )
                        }
                    }
                )
        }
    }

    /**
     * 检测并加载当前角色的游戏数据，失败时自动重试
     */
    @SuppressLint("CheckResult")
    fun checkLoadGameRoleData() {
        // The current training role takes precedence. The saved role ID is used only when no
        // training role is set, that is, when its ID is 0.
        var roleId = SpUtils.getCurrentTrainRoleId()
        if (roleId == 0) {
            roleId = SpUtils.getRoleID()
        }

        if (roleId != 0) {
            val roleData = GameRoleDataManager.getInstance().getGameRoleData(roleId)
            // Cached, non-empty role data counts as success without a download.
            if (roleData != null && roleData.isNotEmpty()) {
                gameRoleLiveData.postValue(true)
                gameRoleRetryCount = 0
                gameRoleDownloadResult.postValue(
                    DownloadResult(
                        success = true
                    )
                )
            } else {
                downloadDisposable = GameRoleDataManager.getInstance().downloadGameRoleData(roleId)
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        {
                            // Passes the downloader's own Boolean through. The DownloadResult is
                            // still posted as success, even when that Boolean is false.
                            gameRoleLiveData.postValue(it)
                            gameRoleRetryCount = 0
                            gameRoleDownloadResult.postValue(
                                DownloadResult(
                                    success = true
                                )
                            )
                        },
                        {
                            gameRoleRetryCount++
                            val errorMsg = it.message ?: "未知错误"
                            ModuleSharedComponents.logger.e("NativePageViewModel", "checkLoadGameRoleData downloadGameRoleData :---------- onFail:${errorMsg}, retryCount:$gameRoleRetryCount")
                            if (gameRoleRetryCount < MAX_RETRY_COUNT) {
                                ModuleSharedComponents.logger.i("NativePageViewModel", "checkLoadGameRoleData 自动重试第 $gameRoleRetryCount 次")
                                gameRoleRetryRunnable = Runnable { checkLoadGameRoleData() }
                                retryHandler.postDelayed(gameRoleRetryRunnable!!, 1000)
                                gameRoleDownloadResult.postValue(
                                    DownloadResult(
                                        success = false,
                                        errorMessage = errorMsg,
                                        retryCount = gameRoleRetryCount
                                    )
                                )
                            } else {
                                gameRoleLiveData.postValue(false)
                                gameRoleDownloadResult.postValue(
                                    DownloadResult(
                                        success = false,
                                        errorMessage = errorMsg,
                                        retryCount = gameRoleRetryCount
                                    )
                                )
                            }
                        }
                    )
            }
        } else {
            // With no usable role ID, the step fails at once with retryCount 0, and no retry is
            // scheduled.
            ModuleSharedComponents.logger.w("NativePageViewModel", "checkLoadGameRoleData roleId is 0")
            gameRoleLiveData.postValue(false)
            gameRoleDownloadResult.postValue(
                DownloadResult(
                    success = false,
                    errorMessage = "角色ID无效",
                    retryCount = 0
                )
            )
        }
    }

    /**
     * 订阅 code = 0 的WebSocket消息
     */
    fun checkAllWebSocket() {
        // Drops this owner's code 0 subscription before subscribing again, so a repeat call keeps
        // one observer for code 0.
        WebConnectorManager.instance().unSubscribe(this, 0.toShort())
        WebConnectorManager.instance().subscribeMessage(this,
            0.toShort(), object : WebConnectorResponseObserver<CommonMessage> {

                override fun onMessage(message: CommonMessage?) {
                    ModuleSharedComponents.logger.d("NativePageViewModel", "checkAllWebSocket:${message?.code}")
                    // The direct value assignment requires the observer to be called on the main
                    // thread. A null message is forwarded as null.
                    allWebSocketMessage.value = message
                }

                override fun onError(t: Throwable) {
                    ModuleSharedComponents.logger.e("NativePageViewModel", "checkAllWebSocket err = ${t.message}")
                }
            })
    }

    /**
     * Posts only true, and only when a resource version exists. A missing version posts nothing.
     */
    fun checkIsNeedUpdateRes() {
        if (WebResVersionManager.getInstance().checkResVersionExists()) {
            resVersionLiveData.postValue(true)
        }
    }

    /**
     * WebSocket相关
     */
    fun onKickUser(): MutableLiveData<KickPlayerProtoOut> {
        // Each call creates a new LiveData and subscribes again to code 3. The caller must observe
        // the returned instance, not a shared field.
        val data = MutableLiveData<KickPlayerProtoOut>()
        WebConnectorManager.instance()
            .subscribeMessage(this, 3.toShort(), object : WebConnectorResponseObserver<KickPlayerProtoOut> {

                override fun onMessage(message: KickPlayerProtoOut?) {
                    ModuleSharedComponents.logger.d(
                        TAG,
                        "message :" + message?.toString()
                    )
                    // The kicked-out reconnect flag is cleared as soon as a kick message arrives,
                    // before the dialog is shown.
                    SocketReconnectGuard.clearKickedOut("NativePageViewModel#KickUserObserver")
                    data.setValue(message)
                }

                override fun onError(throwable: Throwable?) {
                    ModuleSharedComponents.logger.e("NativePageViewModel", "KickUserObserver error = ${throwable?.message}")
                }
            })
        return data
    }

    fun sendRedClickedToClient(pageIconDetail: PageIconDetail) {
        val redUpdateProtoIn = RedUpdateProtoIn()
        redUpdateProtoIn.iconId = pageIconDetail.iconId
        redUpdateProtoIn.iconType = pageIconDetail.iconType
        // Reports a red-dot icon click to the server as message code 470, carrying the icon's ID
        // and type.
        WebConnectorManager.instance().sendProtoMsg(470.toShort(), redUpdateProtoIn)
    }

    /**
     * Builds the kick dialog text and buttons from the kick type. It marks isKickDialogShow only
     * after the dialog was shown. A null activity returns without showing anything or changing the
     * flag.
     */
    fun checkKickUserDialog(
        activity: Activity?,
        data: KickPlayerProtoOut,
        reloadListener: DialogInterface.OnClickListener
    ) {
        if (activity == null) {
            ModuleSharedComponents.logger.e("NativePageViewModel", "checkKickUserDialog: activity为null，无法显示弹窗")
            return
        }

        // 尝试从GlobalTips数据中获取对应code的提示文本
        val globalTipsTable = GameIniTableManager.getGlobalTipsTable()
        var message = ""
        
        // 根据踢出类型获取对应的code
        val targetCode: Int? = when (data.type) {
            1 -> 227
            2 -> 227
            3 -> 228
            else -> null
        }
        
        // 尝试从GlobalTips中获取描述文本
        globalTipsTable?.forEach { tip ->
            if (tip.code == targetCode) {
                message = tip.desc
                return@forEach
            }
        }
        
        // 如果GlobalTips数据未加载或未找到对应消息，使用默认提示
        if (message.isEmpty()) {
            ModuleSharedComponents.logger.w("NativePageViewModel", "checkKickUserDialog: GlobalTips数据未加载或未找到对应消息，使用默认提示")
            message = when (data.type) {
                1, 2 -> activity.getString(R.string.kick_user_default_message_1_2)
                3 -> activity.getString(R.string.kick_user_default_message_3)
                else -> activity.getString(R.string.kick_user_default_message)
            }
        }

        // A message with at least three "&" parts becomes a two-button dialog. For example,
        // "Text&Quit&Reload" shows "Text", with "Reload" as the positive button and "Quit" as the
        // negative button. Parts after the third are ignored. With fewer parts, the whole message,
        // including any single "&", is shown with one "ensure" button.
        val tipMsg: List<String> = message.split("&")
        if (tipMsg.size > 2) {
            showKickUserDialog(
                activity,
                true,
                tipMsg[0],
                tipMsg[2],
                tipMsg[1],
                reloadListener
            )
        } else {
            val positiveStr = activity.getString(R.string.ensure)
            showKickUserDialog(activity, false, message, positiveStr, null, reloadListener)
        }
        isKickDialogShow = true
    }

    private fun showKickUserDialog(
        activity: Activity, showCancel: Boolean, message: String,
        positiveStr: String, negativeStr: String?,
        reloadListener: DialogInterface.OnClickListener
    ) {
        // The positive button of the two-button dialog reloads through the caller's listener and
        // keeps the activity open. The negative button exits. negativeStr is non-null here because
        // checkKickUserDialog passes tipMsg[1] whenever showCancel is true.
        if (showCancel) {
            CommonDialog.Builder(activity)
                .setTitle(R.string.hint)
                .setMessage(message)
                .setPositiveButton(
                    positiveStr
                ) { dialog1: DialogInterface, which: Int ->
                    dialog1.dismiss()
                    isKickDialogShow = false
                    reloadListener.onClick(dialog1, which)
                }
                .setNegativeButton(negativeStr!!) { dialog1: DialogInterface, which: Int ->
                    onNativePageDialogClick(this, activity, dialog1, which)
                }.create()
                .show()
        } else {
            // The single-button dialog always exits the page. It never calls reloadListener.
            CommonDialog.Builder(activity)
                .setTitle(R.string.hint)
                .setMessage(message)
                .setPositiveButton(
                    positiveStr
                ) { dialog1: DialogInterface, which: Int ->
                    dialog1.dismiss()
                    isKickDialogShow = false
                    //关闭不需要重连了
                    SocketReconnectGuard.clearKickedOut("NativePageViewModel#kickDialogSingleExit")
                    ModuleSharedComponents.logger.i("NativePageViewModel", "退出小窝")
                    activity.finish()
                }.create()
                .show()
        }
    }

    @SuppressLint("CheckResult")
    fun getSpineData(sprite: Sprite?, state: Int, isVerifyState: Boolean) {
        if (sprite != null) {
            ModuleSharedComponents.logger.w(
                "NativePageViewModel",
                "精灵状态更新 state" + state + " "
            )

            // 防抖：检查当前Sprite的真实状态，如果状态已变化则放弃请求
            val currentPair = sprite.spriteBehavioralState.value
            val currentStateValue = currentPair?.first?.value
            // A null current state lets the request through, so a sprite with no recorded state is
            // not blocked.
            if (currentStateValue != null && currentStateValue != state) {
                ModuleSharedComponents.logger.w(
                    "NativePageViewModel",
                    "精灵状态更新 发现幽灵请求，拦截! 请求state=$state, 但Sprite真实state=$currentStateValue"
                )
                return
            }

            targetState = state
            val roleId = sprite.roleId
            val date =
                SpineRoleDataUtil.getInstance()
                    .getSpineDateByState(roleId, state, sprite.roleStateID,false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

            spineDataDisposable = date.subscribe(
                {
                    // 二次检查：防止异步返回时状态已经变化
                    if (state != targetState) {
                        ModuleSharedComponents.logger.w(
                            "NativePageViewModel",
                            "精灵状态更新 数据过期被拦截: 返回state=$state, 但当前需要=$targetState"
                        )
                        return@subscribe
                    }
                    ModuleSharedComponents.logger.i(
                        "NativePageViewModel",
                        "精灵状态更新,roleId:$roleId,当前state：$state"
                    )

                    // The shared SpineRoleDataUtil state is updated before the animation and
                    // bubbles are posted.
                    SpineRoleDataUtil.getInstance().setState(state)
                    spineData.postValue(SpineDataInfo(it, true, 0, roleId))
                    stateDialogBubble.postValue(SpineRoleDataUtil.getInstance().getSpriteStateBubbleData(roleId,monthType))
                },
                {
                    ModuleSharedComponents.logger.e(
                        "NativePageViewModel",
                        "getSpineDateByState error: ${it.message}"
                    )
                }
            )
        } else {
            ModuleSharedComponents.logger.e("NativePageViewModel", "sprite为空")
        }
    }

    /**
     * Uses the parallel ID and type lists from the message, paired by index. For example, IDs [5,
     * 6, 7] with types [1, 2] give {5: 1, 6: 2}, and ID 7 is dropped. When either list is empty,
     * it falls back to the apply data, keeping only entries whose ID and type are both positive.
     * In both paths a later duplicate ID overwrites an earlier one.
     */
    private fun buildWallpaperTypeMap(message: RoleWallpaperDataProtoOut): Map<Int, Int> {
        val wallpaperIds = message.newWallpaperData.orEmpty()
        val wallpaperTypes = message.newWallpaperType.orEmpty()
        if (wallpaperIds.isNotEmpty() && wallpaperTypes.isNotEmpty()) {
            return wallpaperIds.mapIndexedNotNull { index, wallpaperId ->
                val wallpaperType = wallpaperTypes.getOrNull(index) ?: return@mapIndexedNotNull null
                wallpaperId to wallpaperType
            }.toMap()
        }

        return message.wallpaperApplyData.orEmpty()
            .asSequence()
            .filter { it.wallpaperId > 0 && it.wallpaperType > 0 }
            .associate { it.wallpaperId to it.wallpaperType }
    }

    /**
     * The role's wallpaper config table decides which wallpapers appear and in what order. Server
     * data only annotates those rows, so IDs missing from the config are not shown.
     */
    private fun mapRoleWallpaperPageState(message: RoleWallpaperDataProtoOut): RoleWallpaperPageState {
        val roleId = message.roleID
        val wallpaperCfg = GameIniTableManager.getRoleWallPaperTable(roleId).orEmpty()
        val ownedWallpaperIds = message.newWallpaperData.orEmpty().toSet()
        val wallpaperTypeMap = buildWallpaperTypeMap(message)
        val wallpaperApplyMap = message.wallpaperApplyData.orEmpty().associateBy { it.wallpaperId }
        val figureApplyStates = message.figureApplyData.orEmpty().map {
            FigureApplyUiItem(
                figureId = it.figureId,
                applyState = it.applyState,
                effectiveState = it.effectiveState
            )
        }
        val wallpapers = wallpaperCfg.map { item ->
            item.toWallpaperUiItem(
                ownedWallpaperIds = ownedWallpaperIds,
                wallpaperTypeMap = wallpaperTypeMap,
                wallpaperApplyMap = wallpaperApplyMap
            )
        }
        return RoleWallpaperPageState(
            roleId = roleId,
            wallpapers = wallpapers,
            figureApplyStates = figureApplyStates
        )
    }

    /**
     * 把角色壁纸信息转换为运行时状态并缓存，随后通知壁纸端。
     */
    private fun cacheRoleWallpaperRuntimeState(message: RoleWallpaperDataProtoOut) {
        // A runtime state whose roleId is 0 or below is neither stored nor announced. A valid
        // state is saved first, and then an event carrying only the role ID is sent, so the
        // wallpaper side can read the stored state.
        val runtimeState = message.toRuntimeState()
        if (runtimeState.roleId <= 0) {
            ModuleSharedComponents.logger.w(
                "NativePageViewModel",
                "cacheRoleWallpaperRuntimeState: invalid roleId=${runtimeState.roleId}"
            )
            return
        }
        SpUtils.setRoleWallpaperRuntimeState(runtimeState)
        ModuleSharedComponents.logger.i(
            "NativePageViewModel",
            "cacheRoleWallpaperRuntimeState: $runtimeState, applyCount=${message.wallpaperApplyData?.size ?: 0}, effectiveCount=${message.wallpaperApplyData?.count { it.effectiveState == 1 } ?: 0}"
        )

        val evt = EventActionBean().apply {
            eventFlag = "ROLE_WALLPAPER_RUNTIME_UPDATED"
            jsonData = runtimeState.roleId.toString()
        }
        SendEventHelper.sendEventToWallpaper(evt)
    }

    /**
     * The wallpaper type comes from the message's type map first, then from a positive type in the
     * apply data, and finally from the config row. The name comes from a non-empty server name, or
     * else the config name. Apply and effective states default to 0 when the server sent no apply
     * entry.
     */
    private fun RoleWallpaperItemData.toWallpaperUiItem(
        ownedWallpaperIds: Set<Int>,
        wallpaperTypeMap: Map<Int, Int>,
        wallpaperApplyMap: Map<Int, RoleWallpaperDataProtoOut.WallpaperApplyData>
    ): RoleWallpaperUiItem {
        val applyData = wallpaperApplyMap[this.wallpaperID]
        val wallpaperType = wallpaperTypeMap[this.wallpaperID]
            ?: applyData?.wallpaperType?.takeIf { it > 0 }
            ?: this.wallpaperType
        return RoleWallpaperUiItem(
            wallpaperId = this.wallpaperID,
            wallpaperType = wallpaperType,
            wallpaperName = applyData?.wallpaperName?.takeIf { it.isNotEmpty() } ?: this.wallpaperName,
            figureId = this.figure,
            icon = this.icon,
            originalState = this.originalState,
            unlockType = this.unlockType,
            owned = ownedWallpaperIds.contains(this.wallpaperID),
            applyState = applyData?.applyState ?: 0,
            effectiveState = applyData?.effectiveState ?: 0,
            videoNames = parseWallpaperVideoNames(applyData?.videoName)
        )
    }

    /**
     * Disposes the current Spine request but keeps the reference, so a later dispose is a repeat
     * call on the same object.
     */
    fun clearSpineData() {
        spineDataDisposable?.dispose()
    }

    fun clearIdleSpineDisposable() {
        idleSpineDisposable?.dispose()
    }

    /**
     * Needed on teardown, because the WebSocket subscriptions are held under this owner and
     * retries are posted to the main looper. Retry counters are not reset here.
     */
    fun destroy() {
        spineDataDisposable?.dispose()
        idleSpineDisposable?.dispose()
        downloadDisposable?.dispose()
        spineDataDisposable = null
        idleSpineDisposable = null
        // 清理WebSocket订阅，防止内存泄漏
        WebConnectorManager.instance().unSubscribe(this)
        // 清理重试任务
        gameIniRetryRunnable?.let {
            retryHandler.removeCallbacks(it)
        }
        gameRoleRetryRunnable?.let {
            retryHandler.removeCallbacks(it)
        }
    }

    /**
     * 订阅页面图标数据
     */
    fun getNewSpriteData() {
        // Listens for message code 398. Null messages are ignored, so specialIconData keeps its
        // last value.
        WebConnectorManager.instance().subscribeMessage(this,
            398.toShort(), object : WebConnectorResponseObserver<PageIconDataProtoOut> {

                override fun onMessage(pageIconDataProtoOut: PageIconDataProtoOut?) {
                    if (pageIconDataProtoOut != null) {
                        ModuleSharedComponents.logger.i("NativePageViewModel", "getNewSpriteData = $pageIconDataProtoOut")
                        specialIconData.value = pageIconDataProtoOut
                    }
                }

                override fun onError(throwable: Throwable?) {
                    if (throwable != null) {
                        ModuleSharedComponents.logger.e("NativePageViewModel", "getNewSpriteData err = ${throwable.message}")
                    }
                }
            })
    }

    /**
     * Listens for message code 27. Null messages are logged but otherwise ignored.
     */
    fun getPageBoxData() {
        WebConnectorManager.instance().subscribeMessage(this,
            27.toShort(), object : WebConnectorResponseObserver<PageBoxProtoOut> {

                override fun onMessage(pageIconDataProtoOut: PageBoxProtoOut?) {
                    ModuleSharedComponents.logger.i("NativePageViewModel", "getPageBoxData :$pageIconDataProtoOut")
                    if (pageIconDataProtoOut != null) {
                        boxTreasureData.value = pageIconDataProtoOut
                    }
                }

                override fun onError(throwable: Throwable?) {
                    if (throwable != null) {
                        ModuleSharedComponents.logger.e("NativePageViewModel", "getPageBoxData err = ${throwable.message}")
                    }
                }
            })
    }

    /**
     * Listens for message code 399. A non-null message also sets the network banner back to
     * NORMAL. A timeout switches it to WEAK. Every error, including a null throwable, posts null
     * to collectionData.
     */
    fun getRoleCollectionData() {
        WebConnectorManager.instance().subscribeMessage(this,
            399.toShort(), object : WebConnectorResponseObserver<RoleCollectionProtoOut> {

                override fun onMessage(roleCollectionProtoOut: RoleCollectionProtoOut?) {
                    ModuleSharedComponents.logger.i("NativePageViewModel", "装扮 getRoleCollectionData :$roleCollectionProtoOut")
                    if (roleCollectionProtoOut != null) {
                        collectionData.value = roleCollectionProtoOut
                        // 请求成功，恢复正常显示
                        updateNetworkBanner(BannerType.NORMAL)
                    }
                }

                override fun onError(throwable: Throwable?) {
                    if (throwable != null) {
                        ModuleSharedComponents.logger.e("NativePageViewModel", "getRoleCollectionData err = ${throwable.message}")
                        // WebSocket超时，展示弱网提示
                        if (throwable is WebConnectorTimeoutException) {
                            ModuleSharedComponents.logger.w("NativePageViewModel", "getRoleCollectionData 请求超时，展示弱网提示")
                            updateNetworkBanner(BannerType.WEAK)
                        }
                    }
                    collectionData.postValue(null)
                }
            })
    }

    /**
     * Listens for message code 52. The raw message is published first. Then the runtime state is
     * cached and announced. Last, the mapped page state is published. Errors clear both LiveData
     * values with null.
     */
    fun fetchRoleWallpaperData() {
        WebConnectorManager.instance().subscribeMessage(this,
            52.toShort(), object : WebConnectorResponseObserver<RoleWallpaperDataProtoOut> {

                override fun onMessage(roleWallpaperDataProtoOut: RoleWallpaperDataProtoOut?) {
                    ModuleSharedComponents.logger.i("NativePageViewModel", "getRoleWallpaperData :$roleWallpaperDataProtoOut")
                    if (roleWallpaperDataProtoOut != null) {
                        roleWallpaperData.value = roleWallpaperDataProtoOut
                        cacheRoleWallpaperRuntimeState(roleWallpaperDataProtoOut)
                        roleWallpaperPageState.value = mapRoleWallpaperPageState(roleWallpaperDataProtoOut)
                    }
                }

                override fun onError(throwable: Throwable?) {
                    if (throwable != null) {
                        ModuleSharedComponents.logger.e("NativePageViewModel", "getRoleWallpaperData err = ${throwable.message}")
                        if (throwable is WebConnectorTimeoutException) {
                            ModuleSharedComponents.logger.w("NativePageViewModel", "getRoleWallpaperData timeout")
                        }
                    }
                    roleWallpaperData.postValue(null)
                    roleWallpaperPageState.postValue(null)
                }
            })
    }

    /**
     * One wallpaper row for the UI. It merges the config row with the server's ownership, apply
     * and video data.
     */
    data class RoleWallpaperUiItem(
        val wallpaperId: Int,
        val wallpaperType: Int,
        val wallpaperName: String,
        val figureId: Int,
        val icon: String,
        val originalState: Int,
        val unlockType: Int,
        val owned: Boolean,
        val applyState: Int,
        val effectiveState: Int,
        val videoNames: List<String>
    )

    data class FigureApplyUiItem(
        val figureId: Int,
        val applyState: Int,
        val effectiveState: Int
    )

    data class RoleWallpaperPageState(
        val roleId: Int,
        val wallpapers: List<RoleWallpaperUiItem>,
        val figureApplyStates: List<FigureApplyUiItem>
    )

    /**
     * 获取角色默认待机动画，作为工作点击动画数据
     */
    @SuppressLint("CheckResult")
    fun getDefaultIdleSpine(roleId: Int) {
        /**
         * Fetches the role's IDEL animation for the work-click slot and records IDEL as the shared
         * Spine state before posting. The disposable field is replaced on each call.
         */
        val idleData = SpineRoleDataUtil.getInstance()
            .getIDELSpineData(roleId, SpriteState.IDEL.value, true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        idleSpineDisposable = idleData.subscribe(
            {
                SpineRoleDataUtil.getInstance().setState(SpriteState.IDEL.value)
                workClickSpineData.postValue(it)
            },
            {
                ModuleSharedComponents.logger.e(
                    "NativePageViewModel",
                    "getDefaultIdleSpine error: ${it.message}"
                )
            }
        )
    }

    @SuppressLint("CheckResult")
    fun getUseItemSpineData(itemId: Int, userModel: UserModel, roleId: Int, onSpineDataReady: (() -> Unit)? = null, onSpineDataError: (() -> Unit)? = null) {
        // The item table is looked up for the current training role, while the roleId parameter is
        // used for the animation and the bubble. A missing table does nothing and calls neither
        // callback. A missing item calls onSpineDataError.
        val itemUseTable = GameIniTableManager.getItemUseTable(SpUtils.getCurrentTrainRoleId())
        if (itemUseTable != null) {
            val itemData = itemUseTable.firstOrNull { it.itemId == itemId }
            if (itemData == null) {
                ModuleSharedComponents.logger.w("NativePageViewModel", "未找到道具使用配置，itemId=$itemId")
                onSpineDataError?.invoke()
            } else {
                ModuleSharedComponents.logger.i(
                    "NativePageViewModel",
                    "获取道具喂养骨骼资源，itemId=$itemId，itemData=$itemData"
                )
                // The animation loads asynchronously. The bubble below is computed and posted
                // synchronously, so it can reach observers before the animation does.
                SpineRoleDataUtil.getInstance()
                    .dealShowID(itemData.resource)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        spineData.postValue(SpineDataInfo(it, false, itemData.loopCount, roleId))
                        onSpineDataReady?.invoke()
                    }, { throwable ->
                        ModuleSharedComponents.logger.e(
                            "NativePageViewModel",
                            "解析道具喂养骨骼资源失败，itemId=$itemId，错误信息：${throwable.message}"
                        )
                        onSpineDataError?.invoke()
                    })

                val sprite: Sprite? = userModel.spriteManager.spriteHost.value
                val physical = sprite?.spriteInfo?.physical?.value ?: 0
                val mood = sprite?.spriteInfo?.mood?.value ?: 0
                val health = sprite?.spriteInfo?.health?.value ?: 0
                ModuleSharedComponents.logger.i("NativePageViewModel", "角色当前体力=${physical},角色当前心情=${mood},角色当前健康=${health}")
                // Only one attribute is shown, chosen by priority: health, then mood, then hunger,
                // depending on which value the item changes. An item that changes none of them
                // uses 0. A missing sprite also reads as 0.
                var userConsumedNumber =
                    if (itemData.healthValue != 0) {
                        sprite?.spriteInfo?.health?.value ?: 0//喂血type和数值 同时存在，界面仅展示血
                    } else if (itemData.moodValue != 0) {
                        sprite?.spriteInfo?.mood?.value ?: 0
                    } else if (itemData.hungryValue != 0) {
                        sprite?.spriteInfo?.physical?.value ?: 0
                    } else {
                        0
                    }
                // Caps the value at 100 so that it falls within the configured ranges. Values
                // below 0 are not raised.
                if (userConsumedNumber > 100) {
                    userConsumedNumber = 100
                }
                // 阈值
                val attributeArea1List = itemData.attributeArea1.split(",").map { it.toInt() }
                val thresholdLeft1 = attributeArea1List[0]//左闭
                val thresholdRight1 = attributeArea1List[1]//右闭
                val attributeArea2List = itemData.attributeArea2.split(",").map { it.toInt() }
                val thresholdLeft2 = attributeArea2List[0]//左闭
                val thresholdRight2 = attributeArea2List[1]//右闭
                val attributeArea3List = itemData.attributeArea3.split(",").map { it.toInt() }
                val thresholdLeft3 = attributeArea3List[0]//左闭
                val thresholdRight3 = attributeArea3List[1]//右闭
                var bubbleID  = 0
             // The ranges are checked in order and both bounds are inclusive. For example, areas
             // 0–30, 31–70 and 71–100 with a value of 45 select bubbleID2. A value in no range
             // leaves bubbleID at 0.
             if (thresholdLeft1 <= userConsumedNumber && userConsumedNumber <= thresholdRight1) {
                    bubbleID = itemData.bubbleID1
                } else if (thresholdLeft2 <= userConsumedNumber && userConsumedNumber <= thresholdRight2) {
                    bubbleID = itemData.bubbleID2
                } else if (thresholdLeft3 <= userConsumedNumber && userConsumedNumber <= thresholdRight3) {
                    bubbleID = itemData.bubbleID3
                }
                useItemBubble.postValue(
                    SpineRoleDataUtil.getInstance().getUseItemBubbleData(bubbleID,roleId)
                )
            }
        }
    }

    /**
     * 更新网络状态横幅
     */
    fun updateNetworkBanner(type: BannerType) {
        // postValue lets this be called from any thread. Only the latest banner type is kept if
        // several are posted before the main thread runs.
        _manualNetworkStatus.postValue(type)
    }
}
