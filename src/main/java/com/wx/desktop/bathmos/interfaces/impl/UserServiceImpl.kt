/*
 * Fetches the user's server info on an IO coroutine in viewModelScope and publishes either the
 * data or an error JSON through one shared NonStickyLiveData. getServerInfo logs in through
 * AccountApi and then reads the cached user app info from SpUtils. Every outcome is posted to
 * serverInfoLiveData, which is returned at once so callers observe the asynchronous result.
 */
package com.wx.desktop.bathmos.interfaces.impl

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.account.AccountApi
import com.wx.desktop.bathmos.interfaces.UserService
import com.wx.desktop.bathmos.vm.NonStickyLiveData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

import unnamed.ConfigKeys2
import io.reactivex.disposables.Disposable as DisposableResource
import unnamed.LogFormatter
import unnamed.SpUtils

class UserServiceImpl:ViewModel(), UserService {
    /**
     * When this is set and not yet disposed, getServerInfo returns the existing LiveData without
     * starting another load.
     */
    private var serverInfoDisposable: DisposableResource? =null

    override var referer: String? =""
    override var serverInfoLiveData = NonStickyLiveData<String>()


    /**
     * The error payload always carries accountID 0. The error text is inserted as a quoted JSON string.
     */
    fun getErrorJson(error: String): String {
        return "{\"accountID\": 0, \"error\": ${JSONObject.quote(error)}}"
    }

    override fun getServerInfo(isForce: Boolean): MutableLiveData<String> {
        ModuleSharedComponents.logger.i(TAG,"getServerInfo isForce: $isForce")
        serverInfoDisposable?.let {
            if (!it.isDisposed) {
                ModuleSharedComponents.logger.i(TAG,"getServerInfo() not isDisposed")
                return serverInfoLiveData
            }
        }
        // A null or empty referer falls back to the ConfigKeys2 value, while a non-empty one is
        // kept.
        if (TextUtils.isEmpty(referer)) {
            referer =ConfigKeys2.referer
        }
        // 登录后从本地缓存读取用户信息
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val bean = AccountApi.get().login(isForce, "getServerInfo")
                // A failed login posts an error JSON and skips the cache read.
                if (!bean.success) {
                    ModuleSharedComponents.logger.i(TAG,"getServerInfo login failed. errorMsg: ${bean.errorMsg}")
                    serverInfoLiveData.postValue(getErrorJson("login failed:errorMsg: ${bean.errorMsg}"))
                    return@launch
                }
                val userAppInfo = SpUtils.getUserAppInfo()
                // An empty cached string is reported as an error rather than posted as data.
                if (userAppInfo.isNotEmpty()) {
                    ModuleSharedComponents.logger.i(TAG,"getServerInfo success from SpUtils: ${LogFormatter.forLog(userAppInfo)}")
                    serverInfoLiveData.postValue(userAppInfo)
                } else {
                    serverInfoLiveData.postValue(getErrorJson("userAppInfo is empty"))
                }
            } catch (e: Throwable) {
                ModuleSharedComponents.logger.i(TAG,"e${e.message}")
                serverInfoLiveData.postValue(getErrorJson(e.message.toString()))
            }
        }
        // This is returned before the coroutine posts, so callers must observe it for the result.
        return serverInfoLiveData
    }

    companion object {
        const val TAG = "UserWebInterface"
    }
}
