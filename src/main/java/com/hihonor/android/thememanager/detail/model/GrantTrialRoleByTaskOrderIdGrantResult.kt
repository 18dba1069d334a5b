/*
 * Passes the task order id to PlatformApi.grantTrialRole and returns its result directly.
 */
package com.hihonor.android.thememanager.detail.model

import com.wx.desktop.support.actor.api.PlatformApi

internal  suspend fun DetailModel.grantTrialRoleByTaskOrderIdGrantResult(
    taskOrderId: String
) = PlatformApi.grantTrialRole(taskOrderId)
