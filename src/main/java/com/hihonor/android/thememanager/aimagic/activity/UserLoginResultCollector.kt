/*
 * Reacts to the outcome of a login attempt. Any non-null value, true or false, requests the free
 * qualification from the view model, since the code's own notes treat both as a successful login
 * that differs only in whether the region changed. Null is treated as failure: it is logged as an
 * error and answered with a toast asking the user to log in, and no state is changed.
 */
package com.hihonor.android.thememanager.aimagic.activity

import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.android.thememanager.common.ThemeHelper
import kotlinx.coroutines.flow.FlowCollector

internal class UserLoginResultCollector(
    private val activity: AICloudTourCreateActivity
) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        MyLog.info("AICloudTourCreateActivity_TAG", "userLoginResult: $value")
        when (value) {
            true -> {
                // 登录账号成功，地区有变化
                MyLog.info("AICloudTourCreateActivity_TAG", "account login success, change country")
                activity.mViewModel.getFreeQualification()
            }
            false -> {
                // 登录账号成功，地区没变化
                MyLog.info("AICloudTourCreateActivity_TAG", "account login success, not change country")
                activity.mViewModel.getFreeQualification()
            }
            else -> {
                MyLog.error("AICloudTourCreateActivity_TAG", "account login error")
                ThemeHelper.showToastNow(activity.getString(R.string.need_user_login))
            }
        }
    }
}
