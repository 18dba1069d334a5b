/*
 * Returns the DAO's observeLocalLessThanOnlineCount result for the current account user id.
 */
package com.hihonor.android.thememanager

import com.hihonor.android.thememanager.account.AccountManager

suspend fun HwThemeManagerModel.observeLessCount(): Int =
    templateThemeDao.observeLocalLessThanOnlineCount(AccountManager.getUserId())
