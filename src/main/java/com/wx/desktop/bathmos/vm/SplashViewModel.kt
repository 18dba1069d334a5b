/*
 * Holds the splash screen's timing config and a timeout flag for observers. On construction it
 * reads two durations on the IO dispatcher, falling back to defaults (8000 ms shown, 5000 ms
 * progress) if the app config is null or reading throws; the flag starts false and becomes true
 * only through notifyTimeout.
 */
package com.wx.desktop.bathmos.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.manager.UserConfigManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 闪屏页面共享ViewModel
 * 负责加载配置参数和状态管理
 */
class SplashViewModel : ViewModel() {
    companion object {
        private const val TAG = "splash_SplashViewModel"
    }

    data class LoadDynamicConfig(
        val splashScreenShowDuration: Long = 8000L, //默认8秒
        val progressBarMaximumDuration: Long = 5000L, //默认5秒
    )

    private val _splashConfig = MutableLiveData<LoadDynamicConfig>()
    val splashConfig: LiveData<LoadDynamicConfig> = _splashConfig
    private val _loadTimeOut: NonStickyLiveData<Boolean>
    val loadTimeOut: LiveData<Boolean>


    init {
        // 初始化时加载配置
        loadSplashConfig()
        // These vals have no initializers, so init must assign both before construction ends.
        _loadTimeOut = NonStickyLiveData<Boolean>()
        loadTimeOut = _loadTimeOut
        _loadTimeOut.postValue(false)
    }

    /**
     * 加载闪屏页面配置
     */
    private fun loadSplashConfig() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // 从UserConfigManager获取应用配置
                val config = readSplashConfigFromDisk()
                // This runs on an IO thread, so postValue is required; setValue would throw off
                // the main thread.
                _splashConfig.postValue(config)
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e(TAG, "Failed to load splash config", e)
                // 提供默认配置
                _splashConfig.postValue(LoadDynamicConfig())
            }
        }
    }

    // disk
    private fun readSplashConfigFromDisk(): LoadDynamicConfig {
        val appConfig = UserConfigManager.getInstance().appConfig
        // A missing app config yields the defaults instead of an error.
        return if (appConfig != null) {
            LoadDynamicConfig(appConfig.splashScreenShowDuration, appConfig.progressBarMaximumDuration)
        } else {
            LoadDynamicConfig()
        }
    }

    fun notifyTimeout() {
        // postValue lets callers on any thread signal the timeout.
        _loadTimeOut.postValue(true)
    }
}
