/*
 * Reacts to whether the user is logged in. True fetches the free qualification. False shows a
 * login-required toast and records FreeQualificationState.UserNotLogin on the activity. Null is
 * ignored, so an unset value causes no prompt.
 */
package com.hihonor.android.thememanager.aimagic.activity

import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.aimagic.entity.state.FreeQualificationState
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.android.thememanager.common.ThemeHelper
import kotlinx.coroutines.flow.FlowCollector

internal class UserLoginStateCollector(
    private val activity: AICloudTourCreateActivity
) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        MyLog.info("AICloudTourCreateActivity_TAG", "userLoginState: $value")
        when (value) {
            true -> {
                activity.mViewModel.getFreeQualification()
            }
            false -> {
                ThemeHelper.showToastNow(activity.getString(R.string.need_user_login))
                // Unlike the version collector, this branch does not call updateFreeCreateLimit
                // after assigning the state.
                activity.freeQualificationState = FreeQualificationState.UserNotLogin
            }
            else -> {
            }
        }
    }
}
