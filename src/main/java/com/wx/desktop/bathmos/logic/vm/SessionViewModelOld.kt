/*
 * Holds the bathing screen's UI state as LiveData: launch-video visibility, progress, reload, CTA,
 * background image and free role choice. A successful login hides the launch video and a logout
 * shows it again. The background is built by LiveBgManager calls and then published as a pair. The
 * global config refresh is a suspend call that hands the ad screen settings to the ad API and then
 * stores the config. The Rx handles are released only by destroy(), not by onCleared().
 */
package com.wx.desktop.bathmos.logic.vm

import android.content.Context
import android.content.res.Configuration
import androidx.annotation.MainThread
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.bathmos.IBathmosApi
import com.wx.desktop.api.videoad.IMengbaoAdApi
import com.wx.desktop.bathmos.logic.LiveBgManager
import com.wx.desktop.bathmos.vm.ProgressBean
import com.wx.desktop.common.manager.UserConfigManager
import com.wx.desktop.core.httpapi.model.config.RespConfig
import com.wx.desktop.core.util.ContextUtil
import io.reactivex.disposables.Disposable as DisposableResource

private const val TAG = "SessionViewModel"

class SessionViewModelOld : ViewModel() {


    var referer: String? = null


    var originalConfiguration: Configuration? = null

    /**
     * 用来判断H5是否打开角色选择界面
     */
    var isH5OpenRoleSelect = false

    /**
     * 用来判断进度条是否是复现的
     */
    var isRedisplayProgress = false

    //进度条
    var mProgressLiveData = MutableLiveData<ProgressBean>()

    var mViewReloadLiveData = MutableLiveData<Boolean>()

    /**
     * Released in destroy(), which the owner has to call.
     */
    private var loadImgDisposable: DisposableResource? = null
    private var serverInfoDisposable: DisposableResource? = null
    private var serverInfoLiveData: MutableLiveData<String>? = null

    /**
     * 设置cta弹窗显示
     */
    val ctaLiveData = MutableLiveData<Boolean>()

    /**
     * 沐浴背景图片
     */
    val backgroundImgLiveData = MutableLiveData<Pair<Int, String?>?>()


    val isShowLaunchVideo: MutableLiveData<Boolean> = MutableLiveData()

    @MainThread
    fun removeLaunchVideo() {
        // Setting value notifies active observers right away, so this and showLaunchVideo must run
        // on the main thread.
        isShowLaunchVideo.value = false
    }

    @MainThread
    fun showLaunchVideo() {
        isShowLaunchVideo.value = true
    }

    /**
     * A false result leaves the launch video state as it is.
     */
    fun onExplicitLoginResult(isLoggedIn: Boolean) {
        if (isLoggedIn) removeLaunchVideo()
    }

    fun onLogout() {
        showLaunchVideo()
    }


    /**
     * 免费角色选择
     */
    val freeRoleData = MutableLiveData<String>()

    fun destroy() {
        serverInfoDisposable?.dispose()
        loadImgDisposable?.dispose()
    }

    fun loadBathmosBackgroundImg(context: Context) {
        ModuleSharedComponents.logger.i(TAG, "loadBathmosBackgroundImg")
        LiveBgManager.getHolidayRes()
        // The holiday lookup and initialization run first, so getCurBgType reads the pair only
        // after both; the pair is published as it comes back.
        LiveBgManager.initBathMosBgAndType(ContextUtil.getContext())
        val bgPair = LiveBgManager.getCurBgType()
        backgroundImgLiveData.value = bgPair
    }

    override fun onCleared() {
        super.onCleared()
        val bathmosApi = IBathmosApi.get()
        // Only the activity reference held by the bathing API is cleared here; the Rx handles stay
        // as they are.
        bathmosApi.cleanBathmosActivityReference()
    }


    /**
     * 沐浴 拉取全局配置
     */
    suspend fun updateBathmosGlobalConfig() {
        try {
            ModuleSharedComponents.logger.i(TAG, "updateBathmosGlobalConfig() called")
            // A null result from checkUpdate skips both the ad update and storing the config.
            UserConfigManager.getInstance().checkUpdate()?.let {
                ModuleSharedComponents.logger.i(
                    TAG,
                    "Mengbao loadData 获取全全局配置数据成功返回 json ：${it}"
                )
                if (it.webConfig != null) {
                    // If IMengbaoAdApi.get() returns null, the ad update is skipped, but the
                    // config is still stored below.
                    IMengbaoAdApi.get()?.updateConfig(it.webConfig!!.adScreen)
                } else {
                    ModuleSharedComponents.logger.e(TAG, "updateBathmosGlobalConfig: 无webConfig数据")
                }
                UserConfigManager.getInstance().updateConfig(it)
            }
        } catch (e: Throwable) {
            ModuleSharedComponents.logger.e(TAG, "loadData 更新全局配置数据失败", e)
        }
    }
}
