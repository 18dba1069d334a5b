package com.hihonor.android.thememanager.logic.recommend.model

import android.app.Application
import android.content.Context
import android.util.SparseArray
import androidx.core.util.forEach
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.hihonor.android.magicui.bean.Scroll
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.StoreBox
import com.hihonor.android.thememanager.hitop.mate.Slot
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

open class RecommendModel(application: Application) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "RecommendModel"
    }

    var init: Boolean = false

    var isHideNavBar: Boolean = false

    /**
     * Writes the same flag that getisFromLockScreen returns.
     */
    fun setisShowAdDialog(isShow: Boolean) {
        this.isFromLockScreen = isShow
    }

    open fun getisFromLockScreen(): Boolean = this.isFromLockScreen

    var currentTab: SecondTabBean = SecondTabBean()

    var deviceType: DeviceType = DeviceBox.getDeviceType()

    /**
     * Captured once when the model is created. refreshDeviceType does not update it.
     */
    var screenH: Int = Box.getScreenHeight()

    var currentPageId: Int? = null

    var hitopId: String? = null

    var isPriorityDisplay = true

    var headerCount = 0
    /**
     * Keyed by the target id that onScanThemeFinish receives.
     */
    protected val mates: SparseArray<RecommendData> = SparseArray()

    var useType: Int = -1

    val recommendProviders: SparseArray<BaseItemProvider<SlotList, BaseViewHolder>> = SparseArray()

    val _toast: MutableLiveData<Any> = MutableLiveData()

    val refresh: LiveData<Int> = MutableLiveData<Int>()

    var _isVisible = ObservableField<Boolean>()

    private var isFromLockScreen: Boolean = false

    private val _recommendFmScrollY = MutableLiveData<Scroll>()

    private val _isImmersiveBanner = SingleLiveEvent<ImmersiveBannerEvent>()

    protected val _bottomFloat = MutableLiveData<SlotList>()

    /**
     * Reports false while the observable has never been set or holds null.
     */
    val isVisible: Boolean
        get() = _isVisible.get() ?: false

    fun getBottomFloatInfo(): SlotList? = _bottomFloat.value

    /**
     * 扫描完成后重新加载预置主题
     */
    fun onScanThemeFinish(target: Int) {
        // Does nothing when no data exists for this target. Any reload still running for the
        // target is cancelled first, so only the newest reload runs.
        mates.get(target)?.let {
            it.loadPresetThemeJob?.cancel()
            it.loadPresetThemeJob = viewModelScope.launch(Dispatchers.IO) {
                // The init-scan flag is cleared on the IO thread before the preset themes are
                // loaded again for this target.
                StoreBox.union("store_app_init_scan", false)
                handleLoadPresetTheme(target)
            }
        }
    }

    /**
     * 更新当前页面滚动位置
     */
    fun onScrollY(scroll: Scroll) {
        this._recommendFmScrollY.value = scroll
    }

    fun onSearchClick(type: Int, slot: Slot?) {
        slot?.let {
            viewModelScope.launch {
            }
        }
    }

    fun onTabTask(refresh: Boolean, context: Context?) {
        viewModelScope.launch {
        }
    }

    /**
     * 刷新设备类型
     */
    fun refreshDeviceType(context: Context?) {
        //当前的设备类型
        val tempDeviceType = if (ScreenUtils.isFloatWindowMode(context)
            || ScreenUtils.isMultiWindowMode(context)
        ) {
            //平板、手机
            if (DeviceBox.isPad()) DeviceType.PadPort else DeviceType.PhonePort
        } else {
            // Outside floating and multi-window modes the device reports its own type. Inside
            // those modes a portrait type is forced instead, PadPort on pads and PhonePort
            // otherwise.
            DeviceBox.getDeviceType()
        }
        if (deviceType != tempDeviceType) {//设备类型改变
            deviceType = tempDeviceType
        }
        //刷新各卡片的样式
        viewModelScope.launch(Dispatchers.Default) {
            val application = getApplication<ThemeManagerApp>()
            LogUtil.info(TAG, "recommendProviders provider.onCount")
            // Runs even when the device type did not change. Every provider that implements
            // ProviderRefresh is given the current type, and all other providers are skipped.
            recommendProviders.forEach { _, provider ->
                if (provider is ProviderRefresh) {
                    provider.refresh(application, deviceType)
                }
            }
        }
    }

    /**
     * 设置底部悬浮数据
     */
    fun setBottomFloat(res: SlotList) {
        com.hihonor.android.arch.box.Box.once(_bottomFloat, res)
    }

    /**
     * 设置沉浸式横幅事件
     */
    fun setImmersiveBanner(isImmersiveBanner: ImmersiveBannerEvent) {
        com.hihonor.android.arch.box.Box.once(_isImmersiveBanner, isImmersiveBanner)
    }

    fun onToast(input: Any) {
        com.hihonor.android.arch.box.Box.once(_toast, input)
    }

}
