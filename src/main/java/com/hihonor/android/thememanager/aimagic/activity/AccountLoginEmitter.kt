/*
 * Reacts to each login result for the activity. Any non-null result asks the activity's view model
 * to load the free qualification again. Null is treated as a failed login and shows a toast at
 * once.
 */
package com.hihonor.android.thememanager.aimagic.activity

import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.android.thememanager.common.ThemeHelper
import kotlinx.coroutines.flow.FlowCollector

class AccountLoginEmitter(private val activity: AIMagicThemeCreateActivity) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        MyLog.info(TAG, "userLoginResult: $value")
        // 用户登录成功，并且区域已经变更
        if (value == true) {
            MyLog.info(TAG, "account login success, change country")
            activity.mViewModel.getFreeQualification()
        } else if (value == false) {
            MyLog.info(TAG, "account login success, not change country")
            activity.mViewModel.getFreeQualification()
        } else {
            MyLog.error(TAG, "account login error")
            ThemeHelper.showToastNow(activity.getString(R.string.login_status_exception))
        }
    }

    companion object {
        private const val TAG = "AICloudTourCreateActivity_TAG"
    }
}
