/*
 * Applies a single widget on the preview activity once the keyguard has been dismissed
 * successfully.
 */
package com.hihonor.android.thememanager.theme

import android.app.KeyguardManager

private class ApplyWidgetDismissCallback(val activity: OnlineThemePreviewActivity) :
    KeyguardManager.KeyguardDismissCallback() {
    override fun onDismissSucceeded() {
        activity.applySingleWidget()
    }
}
