/*
 * Base LinearLayout for card views that fetch their content through WidgetDataRequestHelper and
 * keep it current. loadCardDataBySlotId first resolves a slotId, queries slot data, and maps a
 * null bundle, empty JSON or unmatched list to an ErrorState; otherwise it parses a JSON array of
 * ResourceDataBean and hands the chosen entry to upDataUI. Attaching to a window registers a
 * receiver and detaching unregisters it. An unlock reloads the interval config, then refreshes
 * only when cardRefreshIntervalMs has passed since lastRefreshTime. Work runs in widgetScope on
 * the IO dispatcher and switches to Main for each UI callback; cachedSlotId, lastRefreshTime and
 * both intervals are shared across these coroutines.
 */
package com.hihonor.android.thememanager.themeWidget.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.widget.LinearLayout
import com.hihonor.android.thememanager.common.NetworkManager
import com.hihonor.android.thememanager.support.ResourceDataBean
import com.hihonor.android.thememanager.themeWidget.utils.WidgetDataRequestHelper
import com.hihonor.android.thememanager.utils.GsonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.CommonUtils

/**
 * 卡片/插件视图基类
 * 提供卡片数据获取、刷新逻辑、锁屏广播监听等公共能力
 */
abstract class BaseWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /** 全局错误状态 */
    enum class ErrorState {
        /**
         * NO_NETWORK and NETWORK_FAILED come from a null query bundle, split by connectivity,
         * while NO_RESOURCE comes from empty JSON, an empty list or no matching entry.
         */
        NONE, NO_NETWORK, NETWORK_FAILED, NO_RESOURCE
    }

    companion object {
        const val TAG = "BaseWidgetView"
    }

    /** 当前 Widget ID */
    protected var widgetId: Int = 0

    /** 缓存的 slotId */
    protected var cachedSlotId: String? = null

    /** 上次刷新时间（时间戳） */
    protected var lastRefreshTime: Long = 0
    
    /** 轮播/刷新间隔（毫秒），默认使用一分钟 */
    protected var rotationIntervalMs: Long = 60000

    /** 卡片整体刷新间隔（毫秒），默认1天 */
    protected var cardRefreshIntervalMs: Long = 24 * 60 * 60 * 1000L

    /** 协程作用域，统一管理生命周期 */
    protected val widgetScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** 广播接收器（解锁、灭屏、数据刷新） */
    private var mBroadcastReceiver: BroadcastReceiver? = null

    /**
     * 子类需提供的卡片类型，用于数据匹配
     */
    abstract val widgetType: String

    /**
     * 子类实现具体UI数据
     */
    abstract fun upDataUI(resourceData: ResourceDataBean)

    /**
     * 重新加载图片
     */
    protected abstract fun reloadImages()

    /**
     * 隐藏错误状态层（通用逻辑）
     */
    protected abstract fun hideErrorState()

   /**
     * 显示错误状态层（根据错误类型显示对应的文案）
     */
    protected abstract fun showErrorState(state: ErrorState)

    /**
     * 通过 slotId 加载卡片数据，主线程回调更新UI
     */
    protected suspend fun loadCardDataBySlotId() {
        // Any exception is only logged, so no error state is shown for it and the view keeps its
        // current content.
        try {
            // Runs first so that cachedSlotId is filled before the query; if widgetId is 0 and
            // nothing is cached, the query below gets a null slotId.
            loadSlotId()
            val context = getContext()
            if (context == null) {
                Log.w(TAG, "loadCardDataBySlotId: context is null")
                return
            }

            val queryBundle = WidgetDataRequestHelper.querySlotData(
                context = context,
                slotId = cachedSlotId
            )
            
            // A missing bundle is split by connectivity, so the user sees an offline message only
            // when there really is no network.
            if (queryBundle == null) {
                // 数据为空，判断网络状态
                val errorState = when {
                    !NetworkManager.isNetworkAvailable(context) -> {
                        Log.i(TAG, "loadCardDataBySlotId: bundle null, no network -> NO_NETWORK")
                        ErrorState.NO_NETWORK
                    }
                    else -> {
                        Log.w(TAG, "loadCardDataBySlotId: bundle null, network available -> NETWORK_FAILED")
                        ErrorState.NETWORK_FAILED
                    }
                }
                // This method is normally reached from widgetScope on IO, so UI callbacks must be
                // switched to the main thread.
                withContext(Dispatchers.Main) {
                    showErrorState(errorState)
                }
                return
            }
            
            val dataJson = WidgetDataRequestHelper.extractDataJson(queryBundle)
            Log.i(TAG, "loadCardDataBySlotId: ContentProvider returned dataJson: $dataJson")
            
            // A bundle that is present but carries no JSON means nothing matched this slot, not a
            // transport failure.
            if (dataJson.isNullOrEmpty()) {
                // dataJson 为空 -> 未匹配到资源
                Log.w(TAG, "loadCardDataBySlotId: dataJson is null or empty -> NO_RESOURCE")
                withContext(Dispatchers.Main) {
                    showErrorState(ErrorState.NO_RESOURCE)
                }
                return
            }

            // 数据有效，隐藏错误状态
            withContext(Dispatchers.Main) {
                // Hidden before parsing; parseCardData can still show NO_RESOURCE again if no
                // entry matches.
                hideErrorState()
            }

            parseCardData(dataJson)
        } catch (e: Exception) {
            CommonUtils.logError("loadCardDataBySlotId error: ", e.message, TAG)
        }
    }

    /**
     * 在 widgetScope 中启动协程加载卡片数据
     * 非suspend方法，内部用widgetScope.launch执行
     */
    protected fun loadCardDataBySlotIdInScope() {
        // SupervisorJob keeps one failed load from cancelling the scope, so later loads and unlock
        // refreshes can still launch.
        widgetScope.launch {
            loadCardDataBySlotId()
        }
    }

    /**
     * 加载卡片刷新配置，解析 RefreshConfig 更新 cardRefreshIntervalMs 和 rotationIntervalMs
     */
    protected suspend fun loadRefreshConfig() {
        // Switches to IO itself, so callers on any dispatcher can call it.
        withContext(Dispatchers.IO) {
            try {
                val context = getContext()
                if (context == null) {
                    Log.w(TAG, "loadRefreshConfig: context is null")
                    return@withContext
                }

                // The config is stored as a JSON string under the key resource_refresh_value.
                val configJson = WidgetDataRequestHelper.querySpString(
                    context,
                    "resource_refresh_value"
                )
                
                // With no config the current values stay, which start at 60,000 ms for rotation
                // and 86,400,000 ms for card refresh.
                if (configJson.isNullOrEmpty()) {
                    Log.i(TAG, "loadRefreshConfig: no config, using defaults")
                    return@withContext
                }

                Log.i(TAG, "loadRefreshConfig: configJson=$configJson")

                // 解析 RefreshConfig
                val refreshConfig = GsonUtils.fromJson(
                    configJson,
                    HnDailySelectionWidgetView.RefreshConfig::class.java
                )

                // Both config values are in seconds, and zero or negative values leave the current
                // interval unchanged. For example, cardRefreshTime 3600 gives 3,600,000 ms, and
                // previewRefreshTime 5 gives 5,000 ms. toLong before multiplying keeps values
                // above 2,147,483 seconds from overflowing Int.
                refreshConfig?.let {
                    // 更新卡片刷新间隔（单位：秒 -> 毫秒）
                    if (it.cardRefreshTime > 0) {
                        cardRefreshIntervalMs = it.cardRefreshTime.toLong() * 1000
                        Log.i(TAG, "loadRefreshConfig: cardRefreshIntervalMs=$cardRefreshIntervalMs")
                    }
                    // 更新轮播时间
                    if (it.previewRefreshTime > 0) {
                        rotationIntervalMs = it.previewRefreshTime.toLong() * 1000
                        Log.i(TAG, "loadRefreshConfig: rotationIntervalMs=$rotationIntervalMs")
                    }
                }
            } catch (e: Exception) {
                CommonUtils.logError("loadRefreshConfig error: ", e.message, TAG)
            }
        }
    }

    /**
     * 加载卡片ID对应的 slotId
     */
    protected suspend fun loadSlotId() {
        val context = getContext()
        if (context == null) {
            Log.w(TAG, "loadSlotId: context is null")
            return
        }

        // 如果已有缓存，直接返回
        if (cachedSlotId != null) {
            // Once set, the cached value is reused without another lookup; parseCardData may still
            // replace it with the matched entry's slotId.
            Log.i(TAG, "loadSlotId: using cached slotId=$cachedSlotId")
            return
        }
        // 通过 widgetId 查询 slotId
        if (widgetId != 0) {
            // Only a nonzero widgetId is looked up, and a null result leaves the cache empty, so
            // the next call tries again.
            val slotId = WidgetDataRequestHelper.getSlotIdByWidgetId(
                context,
                widgetId
            )
            Log.i(TAG, "loadSlotId: widgetId=$widgetId -> slotId=$slotId")
            cachedSlotId = slotId
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Log.i(TAG, "=== onAttachedToWindow ===")
        // Registered per attach; registerBroadcastReceiver skips the work when a receiver already
        // exists.
        registerBroadcastReceiver()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Log.i(TAG, "=== onDetachedFromWindow ===")
        // Paired with the registration on attach, so a detached view no longer reacts to unlock or
        // refresh broadcasts.
        unregisterUnlockReceiver()
    }

    /**
     * 监听大小变化，触发图片重载
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        Log.i(TAG, "onSizeChanged: w=$w, h=$h, oldW=$oldw, oldH=$oldh")
        // Reloads only for a real, positive size change: 0x0 to 300x200 reloads, while 300x200 to
        // 300x200 does not. post runs reloadImages on the UI thread after the current layout pass.
        if (w > 0 && h > 0 && (w != oldw || h != oldh)) {
            post {
                reloadImages()
            }
        }
    }

    /**
     * 解析 卡片 数据并更新UI
     */
    protected suspend fun parseCardData(data: String) {
        try {
            Log.i(TAG, "parseCardData: start parsing json, cachedSlotId=$cachedSlotId")
            // 使用 GsonUtils 解析
            val resourceDataArray = GsonUtils.fromJson(data, Array<ResourceDataBean>::class.java)
            val resourceDataList = resourceDataArray?.toList()
            Log.i(TAG, "parseCardData: resourceDataList size=${resourceDataList?.size ?: 0}")
            if (resourceDataList.isNullOrEmpty()) {
                Log.w(TAG, "parseCardData: resourceDataList is null or empty")
                withContext(Dispatchers.Main) {
                    showErrorState(ErrorState.NO_RESOURCE)
                }
                return
            }

            // 通过 slotId 或卡片类型匹配当前卡片的资源数据
            val resourceData = if (!cachedSlotId.isNullOrEmpty()) {
                // An exact slotId match wins; otherwise the first entry whose slotType equals
                // widgetType is used. For example, with cachedSlotId A and no entry A, the first
                // entry of this card's type is taken.
                resourceDataList.find { it.slotId == cachedSlotId } ?: resourceDataList.find { it.slotType == widgetType }
            } else {
                resourceDataList.find { it.slotType == widgetType }
            }
            if (resourceData != null) {
                // 保存 slotId 供后续刷新使用
                cachedSlotId = resourceData.slotId
                withContext(Dispatchers.Main) {
                    upDataUI(resourceData)
                    // Set only after a successful UI update, so error paths leave the old
                    // timestamp and the next unlock can retry.
                    lastRefreshTime = System.currentTimeMillis()
                }
            } else {
                Log.w(TAG, "parseCardData: no matching resourceData found showErrorState(ErrorState.NO_RESOURCE)")
                withContext(Dispatchers.Main) {
                    showErrorState(ErrorState.NO_RESOURCE)
                }
            }
        } catch (e: Exception) {
            CommonUtils.logError("parseCardData error: ", e.message, TAG)
        }
    }

    /**
     * 注册广播接收器
     */
    private fun registerBroadcastReceiver() {
        try {
            // Prevents a second registration when the view is attached again without a detach in
            // between.
            if (mBroadcastReceiver == null) {
                mBroadcastReceiver = object : BroadcastReceiver() {
                    override fun onReceive(context: Context?, intent: Intent?) {
                        when (intent?.action) {
                            Intent.ACTION_USER_PRESENT -> {
                                Log.i(TAG, "Screen unlocked (USER_PRESENT)")
                                unlockToRefresh()
                            }
                            Intent.ACTION_SCREEN_OFF -> {
                                Log.i(TAG, "Screen off")
                            }
                            "com.hihonor.android.thememanager.themeWidget.ACTION_LOCALE_DATA_REFRESHED" -> {
                                val widgetType = intent.getStringExtra("widgetType")
                                Log.i(TAG, "onReceive: ACTION_LOCALE_DATA_REFRESHED - widgetType=$widgetType")
                                // Only broadcasts naming this card's widgetType trigger a reload,
                                // and this path skips the interval check that unlockToRefresh
                                // applies.
                                if (widgetType == this@BaseWidgetView.widgetType) {
                                    loadCardDataBySlotIdInScope()
                                }
                            }
                        }
                    }
                }
                val filter = IntentFilter().apply {
                    addAction(Intent.ACTION_USER_PRESENT)
                    addAction(Intent.ACTION_SCREEN_OFF)
                    addAction("com.hihonor.android.thememanager.themeWidget.ACTION_LOCALE_DATA_REFRESHED")
                }
                // From Android 13, receivers for non-system broadcasts must be registered with an
                // explicit export flag; RECEIVER_EXPORTED lets the custom refresh action arrive
                // from outside this app.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(mBroadcastReceiver, filter, Context.RECEIVER_EXPORTED)
                } else {
                    context.registerReceiver(mBroadcastReceiver, filter)
                }
                Log.i(TAG, "mBroadcastReceiver receiver registered")
            }
        } catch (e: Exception) {
            CommonUtils.logError("registerUnlockReceiver error: ", e.message, TAG)
        }
    }

    /**
     * 注销广播接收器
     */
    private fun unregisterUnlockReceiver() {
        try {
            mBroadcastReceiver?.let {
                context.unregisterReceiver(it)
                // Cleared so that the next attach builds and registers a fresh receiver.
                mBroadcastReceiver = null
                Log.i(TAG, "Unlock receiver unregistered")
            }
        } catch (e: Exception) {
            CommonUtils.logError("unregisterUnlockReceiver error: ", e.message, TAG)
        }
    }

    /**
     * 解锁后按刷新间隔触发数据刷新
     */
    protected fun unlockToRefresh() {
        // Launched in widgetScope, so the config read and the refresh run on IO while the unlock
        // broadcast returns at once.
        widgetScope.launch {
            // 先加载最新的配置，确保 cardRefreshIntervalMs 是最新的
            loadRefreshConfig()
            
            val currentTime = System.currentTimeMillis()
            // lastRefreshTime starts at 0, so the first unlock always loads. After a load, an
            // unlock 43,200,000 ms later is skipped under the 86,400,000 ms default.
            if (currentTime - lastRefreshTime >= cardRefreshIntervalMs) {
                loadCardDataBySlotId()
            } else {
                Log.i(TAG, "Refresh interval not exceeded, skip refresh currentTime:$currentTime  lastRefreshTime:$lastRefreshTime")
            }
        }
    }
}
