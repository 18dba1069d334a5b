/*
 * Runs two startup checks on the IO dispatcher inside the view model scope and reports the end of
 * each through its own event. checkSupportPayed fetches one online system parameter, turns its
 * status into a boolean and stores it in preferences. checkSystemParams loads all system
 * parameters into the local manager. Each event is posted with true whether or not the work
 * succeeded, so observers learn only that the step ended and must read the stored values
 * themselves.
 */
package com.hihonor.android.thememanager.theme.vm

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.SystemParamManager
import com.hihonor.android.thememanager.hitop.NetHelper
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.hitop.entity.GetSystemParamRspBean
import com.hihonor.android.thememanager.hitop.entity.SystemRequestParams
import com.hihonor.android.thememanager.logic.recommend.model.RecommendModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.LogUtil2
import unnamed.PreferenceUtils
import unnamed.SingleLiveEvent

class ThemeManagerModel(app: Application) : RecommendModel(app) {
    companion object {
        const val TAG = "ThemeManagerModel";
    }

    //判断是不是支持付费接口的完成标志位
    private val _checkSupportPayedComplete = SingleLiveEvent<Boolean>()
    /**
     * Exposed as read-only LiveData so that only this model can post to it.
     */
    val checkSupportPayedComplete: LiveData<Boolean>
        get() = _checkSupportPayedComplete

    //系统参数初始化完成的标志位
    private val _checkSystemParams = SingleLiveEvent<Boolean>()
    val checkSystemParams: LiveData<Boolean> = _checkSystemParams

    fun checkSupportPayed() {
        viewModelScope.launch(Dispatchers.IO) {
            LogUtil2.info(TAG, "checkSupportPayed start")
            try {
                // The signature data is passed to buildParamsRequest together with a single key
                // pair that names the payed_support_online parameter.
                val signData = OnlineConfigData.requestSign()
                val params: Array<Array<String>> = arrayOf(
                    arrayOf(
                        "10001000",
                        "payed_support_online"
                    )
                )
                val systemParamRspBean: GetSystemParamRspBean? = NetHelper.getSystemParam(
                    SystemParamManager.buildParamsRequest(signData, *params),
                    null,
                    Const.Cache.NET
                )
                if (systemParamRspBean == null) {
                    LogUtil2.info(TAG, "checkSupportPayed systemParamRspBean is null")
                } else {
                    systemParamRspBean.getList()?.apply {
                        for (bean in this) {
                            bean?.apply {
                                if (TextUtils.equals(
                                        "payed_support_online",
                                        this.getKey()
                                    )
                                ) {
                                    // Status "1" keeps the whitelist result of
                                    // PAYED_SUPPORT_ONLINE, and any other status inverts it. For
                                    // example, isWhite() true with status "0" stores false. Null
                                    // entries and entries with other keys are ignored, and if no
                                    // entry matches, the preference keeps its old value.
                                    val enable: Boolean = if (TextUtils.equals(
                                            "1",
                                            this.getStatus()
                                        )
                                    ) {
                                        SystemRequestParams.PAYED_SUPPORT_ONLINE.isWhite()
                                    } else {
                                        !SystemRequestParams.PAYED_SUPPORT_ONLINE.isWhite()
                                    }
                                    PreferenceUtils.writeBoolean(
                                        "payed_support_online",
                                        enable
                                    )
                                }
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                // Any failure, including a network or parsing error, is only logged, and the
                // stored preference is left unchanged.
                LogUtil2.error(TAG, "Error in checkSupportPayed", e)
            } finally {
                // 使用finally确保操作一定会执行
                LogUtil2.info(TAG, "checkSupportPayed end")
                // postValue is used because this code runs on an IO thread rather than the main
                // thread.
                _checkSupportPayedComplete.postValue(true)
            }
        }
    }

    fun checkSystemParams() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                SystemParamManager.getInstance()
                    .getAllSystemParams { systemParams ->
                        SystemParamManager.getInstance()
                            .initLocalSystemParams(systemParams)
                        // The event is posted only after the fetched parameters are stored
                        // locally, so observers can read them right away.
                        _checkSystemParams.postValue(true)
                    }
            } catch (e: Throwable) {
                // 即使发生异常，也要发布事件
                _checkSystemParams.postValue(true)
            }
        }
    }

}
