/*
 * Receives Honor push callbacks for the theme app. Creating the service reports a cold startup. A
 * message with type 0 first sets VipManager's skip-request flag, then its data goes to
 * HonorMsgUtil. A new token is reported from a GlobalScope coroutine. onDestroy cancels that job
 * and VipPopCfgVM's scope, so a report still running when the service is destroyed may not finish.
 */
package com.hihonor.android.thememanager.push

import com.hihonor.android.thememanager.analytics.helper.AppStartupStatics
import com.hihonor.android.thememanager.overallretentiondialog.data.VipPopCfgVM
import com.hihonor.android.thememanager.vip.manager.VipManager
import com.hihonor.push.sdk.HonorMessageService
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.MessagePacket

class ThemesHonorMsgService : HonorMessageService() {
    /**
     * Holds only the latest token-report launch, because each onNewToken overwrites it. onDestroy
     * can therefore cancel only the most recent one.
     */
    private var job: Job? = null

    override fun onCreate() {
        super.onCreate()
        AppStartupStatics.reportColdStartup(this)
    }

    override fun onDestroy() {
        job?.cancel()
        VipPopCfgVM.scopeCancel()
        super.onDestroy()
    }

    override fun onMessageReceived(message: MessagePacket?) {
        super.onMessageReceived(message)
        // A null message or any type other than 0 is ignored, and the skip flag stays as it was.
        if (message != null && message.type == 0) {
            VipManager.isNeedSkipRequest.set(true)
            val data = message.data
            HonorMsgUtil.onMessageReceived(data)
        }
    }

    /**
     * 获取到新的token
     */
    @OptIn(DelicateCoroutinesApi::class)
    override fun onNewToken(pushToken: String) {
        job = GlobalScope.launch {
            PushManager.remoteReportPushToken(pushToken)
        }
        super.onNewToken(pushToken)
    }

    companion object {
        private const val TAG = "ThemesHonorMsgService"
    }
}
