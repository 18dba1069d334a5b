/*
 * Holds the settings screen's state and runs its actions. Each public call launches a coroutine in
 * viewModelScope that reads or writes task switches through taskHelper, calls PushManager, the
 * settings server or the update helpers, and publishes results through LiveData fields and the
 * toast flow. Blocking reads move to IO, and LiveData writes return to the main thread. The three
 * push tasks share a version counter: each takes a new number when it starts and checks it between
 * steps, so a newer push task makes an older one skip its remaining steps.
 */
package com.hihonor.android.thememanager.mvvm.settings

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hihonor.android.arch.box.Box
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.UpdateCallUtils
import com.hihonor.android.thememanager.hitop.entity.GetAccountRspBean
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import com.hihonor.android.thememanager.logic.task.source.TaskRecordSource
import com.hihonor.android.thememanager.mvvm.settings.api.SettingServerApi
import com.hihonor.android.thememanager.push.PushManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.LogHelper
import unnamed.PreferenceUtils

class SettingsModel(app: Application) : AndroidViewModel(app) {
    private val taskHelper = TaskRecordSource()
    /**
     * Read once at construction, so this instance does not see later availability changes. Both
     * onPushOnTask and onModelTask branch on it.
     */
    private val pushAvailable = PushManager.isAvailable()

    /**
     * Computed once. It is true only when the online tab policy is nonzero and both AgreeRepo
     * checks pass.
     */
    val online: Boolean = ThemeHelper.accessOnlineTabPolicy() != 0 && AgreeRepo.isSupportOnline() && AgreeRepo.isLocalSigned()

    private val _pushSwitch = MutableLiveData<Boolean>()
    val pushSwitch: LiveData<Boolean> = _pushSwitch
    private val _messageSwitch = MutableLiveData<Boolean>()
    val messageSwitch: LiveData<Boolean> = _messageSwitch
    private val _mailSwitch = MutableLiveData<Boolean>()
    val mailSwitch: LiveData<Boolean> = _mailSwitch
    private val _personalContentSwitch = MutableLiveData<Boolean>()
    val personalContentSwitch: LiveData<Boolean> = _personalContentSwitch
    private val _personalContent = MutableLiveData<String>()
    val personalContent: LiveData<String> = _personalContent
    private val _personalAdSwitch = MutableLiveData<Boolean>()
    val personalAdSwitch: LiveData<Boolean> = _personalAdSwitch
    private val _updateClickCheck = MutableLiveData<Int>()
    val updateClickCheck: LiveData<Int> = _updateClickCheck
    private val _updateCommonCheck = MutableLiveData<Boolean>()
    val updateCommonCheck: LiveData<Boolean> = _updateCommonCheck
    /**
     * Created with no replay or buffer, so emit waits for active collectors and a value is lost if
     * nothing collects. It carries string resource ids as Any.
     */
    private val _toast = MutableSharedFlow<Any>()
    val toast: SharedFlow<Any> = _toast.asSharedFlow()
    private val _auditClientButton = MutableLiveData<Boolean>()
    val auditClientButton: LiveData<Boolean> = _auditClientButton

    /**
     * Set only by createWhiteUrl after a successful response, so getReqUrl returns null before
     * that and after failed requests.
     */
    private var entryUrl: String? = null
    /**
     * Push-task generation counter. Only versionUp changes it.
     */
    private var version = 0

    fun getReqUrl(): String? {
        return entryUrl
    }

    fun checkPersonalRecommendTask() {
        viewModelScope.launch {
            val status = taskHelper.isContentOpen()
            Box.delayOnce(_personalContentSwitch, status)
        }
    }

    fun createWhiteUrl() =
        viewModelScope.launch(Dispatchers.IO) {
            // Any Throwable from building the API or from the call is logged and becomes null. A
            // failure therefore leaves entryUrl and auditClientButton unchanged.
            val bean = try {
                val api = getApi()
                api.getAccountParams(Const.Cache.NET)
            } catch (e: Throwable) {
                LogHelper.log("netDispose - ", GetAccountRspBean::class.simpleName, " - ", e.message)
                null
            }

            if (bean != null && bean.isSuccess && bean.data != null) {
                entryUrl = bean.data!!.entryUrl
                // LiveData.value may only be set on the main thread, and this coroutine runs on
                // IO.
                withContext(Dispatchers.Main) {
                    _auditClientButton.value = bean.data!!.isOperator
                }
            }
        }

    fun onClickCheckUpdate() {
        viewModelScope.launch(Dispatchers.IO) {
            // Stays -1 when queryNeedUpdateInfo reports that no update is needed. Otherwise it
            // takes the result of checkUpdateAndShowRemind, which runs against the last activity.
            var status = -1
            val app = getApplication<ThemeManagerApp>()
            val updateInfoSystem = UpdateCallUtils.queryUpdateInfoFromSystemUpdater(app)
            val updateInfoApp = UpdateCallUtils.queryUpdateInfoFromAppMarket(app)
            if (UpdateCallUtils.queryNeedUpdateInfo(app, updateInfoSystem, updateInfoApp)) {
                val act = ActivityMgr.getLastActivity()
                status = UpdateCallUtils.checkUpdateAndShowRemind(act, updateInfoSystem, updateInfoApp)
            }

            withContext(Dispatchers.Main) {
                _updateClickCheck.value = status
            }
        }
    }

    fun onCommonCheckUpdate() {
        viewModelScope.launch {
            // The preference read runs on IO inside roomUpdateStatus, and the assignment happens
            // back on the main thread of viewModelScope.
            val status = roomUpdateStatus()
            _updateCommonCheck.value = status
        }
    }

    fun onNotificationModelTask() {
        viewModelScope.launch {
            // The two reads run as separate children, so neither waits for the other. Each switch
            // is published as soon as its own read finishes.
            launch {
                val status = taskHelper.isMessageOpen()
                Box.delayOnce(_messageSwitch, status)
            }
            launch {
                val status = taskHelper.isMailOpen()
                Box.delayOnce(_mailSwitch, status)
            }
        }
    }

    fun onMessageTask(isCheck: Boolean) =
        viewModelScope.launch {
            taskHelper.forceMessage(isCheck)
        }

    fun onMailTask(isCheck: Boolean) =
        viewModelScope.launch {
            taskHelper.forceMail(isCheck)
        }

    fun onPushOnTask() {
        viewModelScope.launch {
            // Example: this task takes version 3. If onPushOffTask starts while this one is
            // suspended, it takes 4, every later checkVersion(3) here fails, and push is not
            // turned back on.
            val localTaskVersion = versionUp()
            // When push is unavailable, the switch and the stored task state are set to off
            // regardless of version. Only the PushManager calls are skipped once a newer task has
            // started.
            if (!pushAvailable) {
                Box.once(_pushSwitch, false)
                taskHelper.forcePush(false)
                if (checkVersion(localTaskVersion)) {
                    PushManager.partyPushTokenDelete()
                }
                if (checkVersion(localTaskVersion)) {
                    PushManager.partyTurnOffPush()
                }
                _toast.emit(R.string.push_status_error_information)
                return@launch
            }
            if (!checkVersion(localTaskVersion)) {
                return@launch
            }

            // The stored task state is set to on before the service state is queried. If
            // partyTurnOnPush fails below, the switch is reset but this stored state is not.
            taskHelper.forcePush(true)
            val onOffStatus = PushManager.partyQueryPushStatus()
            if (onOffStatus != true) {
                if (checkVersion(localTaskVersion)) {
                    val bool = PushManager.partyTurnOnPush()
                    if (!bool) {
                        if (checkVersion(localTaskVersion)) {
                            Box.once(_pushSwitch, false)
                            _toast.emit(R.string.push_status_error_information)
                        }
                    }
                }
            }

            if (!checkVersion(localTaskVersion)) {
                return@launch
            }
            // The token is fetched and reported whenever this task is still current, including
            // after a failed partyTurnOnPush above.
            val pushToken = PushManager.partyPushToken()
            if (checkVersion(localTaskVersion)) {
                PushManager.remoteReportPushToken(pushToken)
            }
        }
    }

    fun onPushOffTask() {
        viewModelScope.launch {
            val localTaskVersion = versionUp()
            // This check cannot fail, because nothing suspends between versionUp and here. Each
            // later step checks again because the calls in between may let a newer task start.
            if (!checkVersion(localTaskVersion)) {
                return@launch
            }

            if (checkVersion(localTaskVersion)) {
                taskHelper.forcePush(false)
            }
            if (checkVersion(localTaskVersion)) {
                PushManager.partyPushTokenDelete()
            }
            if (checkVersion(localTaskVersion)) {
                PushManager.partyTurnOffPush()
            }
        }
    }

    fun onModelTask() {
        viewModelScope.launch {
            // Syncs the push switch on screen entry. The stored task state decides the path, and
            // PushManager is queried only when that state is on.
            val localTaskVersion = versionUp()
            // 没开的时候肯定是关Push
            val pushOn = taskHelper.isPushOpen()
            if (!pushOn) {
                if (checkVersion(localTaskVersion)) {
                    Box.delayOnce(_pushSwitch, false)
                    taskHelper.forcePush(false)
                }
                if (checkVersion(localTaskVersion)) {
                    PushManager.partyPushTokenDelete()
                }
                if (checkVersion(localTaskVersion)) {
                    PushManager.partyTurnOffPush()
                }
                return@launch
            }
            // 开但是push不可用的时候
            if (!pushAvailable) {
                // This branch has no version checks, so it runs to the end even if a newer push
                // task has started.
                Box.delayOnce(_pushSwitch, false)
                PushManager.partyPushTokenDelete()
                PushManager.partyTurnOffPush()
                return@launch
            }
            // 开但是push状态的时候
            val onOffStatus = PushManager.partyQueryPushStatus()
            if (!onOffStatus) {
                if (checkVersion(localTaskVersion)) {
                    // The switch shows whether turning push on succeeded, and the token is
                    // reported either way.
                    val b = PushManager.partyTurnOnPush()
                    Box.delayOnce(_pushSwitch, b)
                    val pushToken = PushManager.partyPushToken()
                    PushManager.remoteReportPushToken(pushToken)
                }
            } else {
                if (!checkVersion(localTaskVersion)) {
                    return@launch
                }
                Box.delayOnce(_pushSwitch, true)
                val pushToken = PushManager.partyPushToken()
                PushManager.remoteReportPushToken(pushToken)
            }
        }
    }

    fun onPersonalModelTask() {
        viewModelScope.launch {
            launch {
                val status = taskHelper.isContentOpen()
                Box.delayOnce(_personalContentSwitch, status)
            }
            launch {
                val status = taskHelper.isAdOpen()
                Box.delayOnce(_personalAdSwitch, status)
            }
        }
    }

    fun onPersonalContentTask(isCheck: Boolean) =
        viewModelScope.launch {
            // Turning the switch on is stored at once. Turning it off stores nothing here and only
            // emits an empty string on personalContent. The stored state changes only when
            // onPersonalContentDialogTask gets type 1.
            if (isCheck) {
                taskHelper.forceContent(true)
            } else {
                Box.once(_personalContent, "")
            }
        }

    fun onPersonalAdTask(isCheck: Boolean) =
        viewModelScope.launch {
            taskHelper.forceAd(isCheck)
        }

    // 1 -> 关闭个性化内容, 2 -> 开关恢复开启
    fun onPersonalContentDialogTask(type: Int) =
        viewModelScope.launch {
            // Type 1 stores content as off. Type 2 puts the switch back on without touching the
            // stored state. Any other value does nothing.
            if (type == 1) {
                taskHelper.forceContent(false)
                ClickReportHelper.getInstance().switchClickEvent("personal_content_switch", false, "dialog")
            } else if (type == 2) {
                Box.once(_personalContentSwitch, true)
                ClickReportHelper.getInstance().switchClickEvent("personal_content_switch", true, "dialog")
            }
        }

    private suspend fun roomUpdateStatus(): Boolean =
        withContext(Dispatchers.IO) {
            // Defaults to false when the key has never been written.
            PreferenceUtils.getBoolean("update_status", false)
        }

    private fun getApi(): SettingServerApi = RetrofitClient.create(SettingServerApi::class.java)

    // Each push task takes a new version; an older task stops once checkVersion fails.
    private fun versionUp(): Int = ++version

    private fun checkVersion(input: Int): Boolean {
        return input == version
    }
}
