/*
 * After the keyguard is dismissed, shows the rewarded ad only when the held object is
 * GoldCoinAdOverseaData; any other value, including null, is ignored.
 */
package com.hihonor.android.thememanager.theme

import android.app.KeyguardManager

import unnamed.GoldCoinAdOverseaData

private class GoogleRewardedAdDismissCallback(
    private val rewardedAd: Any?, private val activity: OnlineThemePreviewActivity
) : KeyguardManager.KeyguardDismissCallback() {
    override fun onDismissSucceeded() {
        super.onDismissSucceeded()
        if (rewardedAd is GoldCoinAdOverseaData) {
            activity.showGoogleRewardedAd(rewardedAd)
        }
    }
}
