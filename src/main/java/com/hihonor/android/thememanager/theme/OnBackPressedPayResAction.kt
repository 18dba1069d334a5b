/*
 * Gives back-press handling a bound reference to the pay-resource remind notifier.
 */
package com.hihonor.android.thememanager.theme

internal fun OnlineThemePreviewActivity.onBackPressedPayResAction(): () -> Unit =
    this::notifyPayResRemindDialogShow
