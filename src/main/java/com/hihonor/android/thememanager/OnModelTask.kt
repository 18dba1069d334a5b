/*
 * Prepares the model from a launch intent. A non-null intent gets a flag added, is read for its
 * settings and dynamic deep-link origins, and the dialog state is loaded. Device info and the
 * online support task run in every case.
 */
package com.hihonor.android.thememanager

import android.content.Intent

import com.hihonor.android.content.IntentExEx

import unnamed.ThemeEventReporter

suspend fun HwThemeManagerModel.onModelTask(intent: Intent?) {
    if (intent != null) {
        IntentExEx.addHwFlags(intent, 8)
        isFromSettings = intent.getBooleanExtra("is_from_settings", false)
        isFromDynamic = intent.getBooleanExtra("deepLinkFromDynamic", false)
        showDialog = source.roomShowDialog()
    }
    onDeviceInfo()
    ThemeEventReporter.initMainPageFlag(true)
    onSupportOnlineTask()
}
