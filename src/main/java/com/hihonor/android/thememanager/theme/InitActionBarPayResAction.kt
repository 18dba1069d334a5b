/*
 * Returns the activity's pay-resource remind notifier as a bound function.
 */
package com.hihonor.android.thememanager.theme

internal fun OnlineThemePreviewActivity.initActionBarPayResAction(): () -> Unit =
    this::notifyPayResRemindDialogShow
