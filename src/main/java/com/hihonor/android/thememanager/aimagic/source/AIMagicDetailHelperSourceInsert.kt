/*
 * Inserts a template theme into the local DAO and returns without doing anything when the theme is
 * null.
 */
package com.hihonor.android.thememanager.aimagic.source

import android.text.TextUtils

import com.hihonor.android.arch.room.mate.TemplateTheme
import com.hihonor.android.thememanager.account.AccountManager

import unnamed.LogUtil2

suspend fun AIMagicDetailHelperSource.insertTemplateTheme(templateTheme: TemplateTheme?) {
    LogUtil2.debug("AIMagicDetailHelperSource_TAG", "insert: " + templateTheme)
    templateTheme ?: return
    // A spareStrOne that is already set is kept; only an empty one takes the current account's
    // user id.
    if (TextUtils.isEmpty(templateTheme.spareStrOne)) {
        templateTheme.spareStrOne = AccountManager.getUserId()
    }
    templateThemeDao.insert(templateTheme)
}
