/*
 * Saves a theme through templateThemeDao, first filling an empty spareStrOne with the account's
 * user id; a null theme is ignored.
 */
package com.hihonor.android.thememanager.aimagic.vm

import android.text.TextUtils
import com.hihonor.android.arch.room.mate.TemplateTheme
import com.hihonor.android.thememanager.account.AccountManager

suspend fun AICloudTourViewModel.insert(themeResult: TemplateTheme?) {
    themeResult?.let {
        if (TextUtils.isEmpty(it.spareStrOne)) {
            it.spareStrOne = AccountManager.userId
        }
        templateThemeDao.insert(it)
    }
}
