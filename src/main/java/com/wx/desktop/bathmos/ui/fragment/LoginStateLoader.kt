package com.wx.desktop.bathmos.ui.fragment

import com.wx.desktop.api.account.AccountApi

/**
 * 获取账号登录态。
 */
internal suspend fun loadLoginState(): Int? = AccountApi.get().getLoginState()
