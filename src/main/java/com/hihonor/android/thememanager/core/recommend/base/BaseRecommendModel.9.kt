package com.hihonor.android.thememanager.core.recommend.base

import android.app.Application
import android.content.Context
import android.util.SparseArray
import androidx.core.util.forEach
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.hihonor.android.arch.box.once
import com.hihonor.android.arch.box.scopeOnce
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.magicui.extend.MoveView
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.StoreBox
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.logic.recommend.mate.ImmersiveBannerEvent
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData
import com.hihonor.android.thememanager.logic.recommend.ui.provider.ProviderRefresh
import com.hihonor.android.thememanager.mvvm.bean.SecondTabBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.LogUtil
import unnamed.ScreenUtils
import unnamed.SingleLiveEvent
import unnamed.ThemeEventReporter

open class BaseRecommendModel(application: Application) : AndroidViewModel(application) {
    companion object {
        private const val TAG = "BaseRecommendModel"
        const val MORE_REFRESH = 3
    }

    var hitopId: String? = null
    var screenH: Int = Box.getScreenHeight()
    var currentTab = SecondTabBean()
    var init = false  // 是否初始化完成
    open var currentTargetId = 0  // 当前targetId
    open var currentPageId: Int? = null  // 当前pageId
    var deviceType: DeviceType = DeviceBox.getDeviceType()
    var isPriorityDisplay = true

    var isHideNavBar = false

    val tabs = mutableListOf<SecondTabBean>()
    val mates = SparseArray<RecommendData>()
    val rootLifecycleObserver = mutableListOf<MoveView>()

    val recommendPools = RecyclerView.RecycledViewPool()
    val recommendItemPools = SparseArray<RecyclerView.RecycledViewPool>()
    val recommendProviders = SparseArray<BaseItemProvider<SlotList, BaseViewHolder>>()

    private val _toast = MutableLiveData<Any>()

    val refresh: LiveData<Int> = MutableLiveData()
    private val _more = MutableLiveData<IntArray>()

    var _isVisible: ObservableField<Boolean> = ObservableField()

    private val _isImmersiveBanner = SingleLiveEvent<ImmersiveBannerEvent>()

    private val _bottomFloat = MutableLiveData<SlotList>()
    private val _netShow = MutableLiveData<Int>()

    open fun onModelTaskExtras(loadAll: Boolean) {}
    open fun onListenerExtra(type: Int, position: Int, item: Int): Boolean {
        return false
    }

    fun onModelTask(target: Int, loadAll: Boolean, context: Context?, hitopId: String? = null, sceneId: Int) {
        LogUtil.d(TAG, "onModelTask $target $loadAll")
        // 悬浮窗或分屏时按竖屏处理
        deviceType = if (!ScreenUtils.isFloatWindowMode(context) && !ScreenUtils.isMultiWindowMode(context)) {
            DeviceBox.getDeviceType()
        } else if (DeviceBox.isPad()) {
            DeviceType.PadPort
        } else {
            DeviceType.PhonePort
        }
        // Work is launched only for a positive target once tabs are loaded; otherwise the call
        // just updates deviceType.
        if (target > 0 && tabs.isNotEmpty()) {
            viewModelScope.launch {
                modelTaskWork(target, loadAll, context, sceneId, hitopId)
            }
        }
    }

    open fun onQuestionnaireTask(target: Int, context: Context?) {}


    fun onMore(target: Int, event: Int, mainThread: Boolean = false) {
        LogUtil.d(TAG, "onMore Send $target $event")
        // The payload is always [target, event]; mainThread decides whether it is posted through
        // viewModelScope or directly.
        intArrayOf(target, event).run {
            if (mainThread) {
                _more.scopeOnce(viewModelScope, this)
            } else {
                _more.once(this)
            }
        }
    }

    fun onRefreshTask(target: Int, context: Context?, sceneId: Int) {
        // Non-positive targets are ignored.
        if (target <= 0) return
        // The refreshing flag is set before anything else, so a repeat call while a refresh is in
        // progress does nothing.
        mates[target].run {
            if (!refreshing) {
                refreshing = true
                mark = false
                // Posts the pair [target, MORE_REFRESH], e.g. [5, 3], before reloading the target
                // with loadAll set to true.
                onMore(target, MORE_REFRESH)
                ThemeEventReporter.initModuleStartTime()
                onModelTask(target, true, context, sceneId = sceneId)
            }
        }
    }

    fun onResetTask() {
        // Cached views and each mate's data are dropped before the device type is worked out
        // again, here without a context.
        recommendPools.clear()
        recommendItemPools.forEach { _, pool ->
            pool.clear()
        }
        mates.forEach { _, recommendData ->
            recommendData.onReset()
        }
        refreshDeviceType()
        rootLifecycleObserver.clear()
    }

    fun onScanThemeFinish(target: Int) {
        // Targets with no entry in mates are ignored.
        mates[target]?.run {
            // Any earlier preset-theme load for this target is cancelled first, so only the newest
            // job keeps running.
            loadPresetThemeJob?.cancel()
            loadPresetThemeJob = viewModelScope.launch(Dispatchers.IO) {
                // The scan flag is written before the load runs on the IO dispatcher.
                StoreBox.union("store_app_init_scan", false)
                handleLoadPresetTheme(target)
            }
        }
    }

    fun onTabTask(refresh: Boolean, context: Context?) {
        viewModelScope.launch {
            tabTaskWork(refresh, context)
        }
    }

    fun onToast(input: Any) {
        _toast.once(input)
    }

    fun refreshDeviceType(context: Context? = null) {
        var type = DeviceBox.getDeviceType()
        // Same rule as onModelTask: floating or split-screen windows count as portrait for pads
        // and phones.
        if (ScreenUtils.isFloatWindowMode(context) || ScreenUtils.isMultiWindowMode(context)) {
            type = if (DeviceBox.isPad()) {
                DeviceType.PadPort
            } else {
                DeviceType.PhonePort
            }
        }
        if (deviceType != type) {
            deviceType = type
        }
        // 通知各provider按当前设备类型刷新
        this.viewModelScope.launch(Dispatchers.Default) {
            val app = getApplication<ThemeManagerApp>()
            LogUtil.info(TAG, "recommendProviders provider.onCount")
            recommendProviders.run {
                // Walks the SparseArray by index; providers that do not implement ProviderRefresh
                // are skipped.
                for (i in 0 until this.size()) {
                    val provider = valueAt(i)
                    (provider as? ProviderRefresh)?.refresh(app, deviceType)
                }
            }
        }
    }

    fun setBottomFloat(res: SlotList) {
        _bottomFloat.once(res)
    }

    /**
     * 更新网络展示状态
     */
    fun updateNetShow(value: Int) {
        this._netShow.value = value
    }

    /**
     * 设置沉浸式Banner
     */
    fun setImmersiveBanner(isImmersiveBanner: ImmersiveBannerEvent) {
        _isImmersiveBanner.once(isImmersiveBanner)
    }
}
