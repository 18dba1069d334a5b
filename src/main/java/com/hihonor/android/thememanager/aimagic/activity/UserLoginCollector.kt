/*
 * Handles each emitted login state for the creation activity: a logged-in user triggers the
 * free-qualification request, while a logged-out one gets a toast and the UserNotLogin state.
 */
package com.hihonor.android.thememanager.aimagic.activity

import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.aimagic.entity.state.FreeQualificationState
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.android.thememanager.common.ThemeHelper
import kotlinx.coroutines.flow.FlowCollector

class UserLoginCollector(private val activity: AIMagicThemeCreateActivity) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        val userLoginState = value
        MyLog.info("AICloudTourCreateActivity_TAG", "userLoginState: $userLoginState")
        // A null value matches neither branch, so it is logged and otherwise ignored.
        if (userLoginState == true) {
            activity.mViewModel.getFreeQualification()
        } else if (userLoginState == false) {
            ThemeHelper.showToastNow(activity.getString(R.string.magic_ugc_free_user_not_login))
            activity.freeQualificationState = FreeQualificationState.UserNotLogin
        }
    }
}
