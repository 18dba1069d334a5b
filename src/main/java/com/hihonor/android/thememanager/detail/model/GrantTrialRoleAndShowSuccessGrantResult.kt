/*
 * Grants a trial role for a task order id through PlatformApi and returns its result.
 */
package com.hihonor.android.thememanager.detail.model

import com.wx.desktop.support.actor.api.PlatformApi

internal suspend fun DetailModel.grantTrialRoleAndShowSuccessGrantResult(
    taskOrderId: String
) = PlatformApi.grantTrialRole(taskOrderId)
