/*
 * Binds the PC dialog button handler, with its autoRetry flag, as a function.
 */
package com.hihonor.android.thememanager.theme

internal fun OnlineThemePreviewActivity.pcOnClickDialogBtnAction(): (autoRetry: Boolean) -> Unit =
    this::pcOnClickDialogBtn
