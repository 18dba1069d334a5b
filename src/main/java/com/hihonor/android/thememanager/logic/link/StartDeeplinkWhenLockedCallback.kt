/*
 * Starts the slot's deep link once the keyguard is successfully dismissed; other dismiss outcomes
 * are not overridden.
 */
package com.hihonor.android.thememanager.logic.link

import android.app.KeyguardManager

import com.hihonor.android.thememanager.hitop.mate.Slot

class StartDeeplinkWhenLockedCallback(private val slot: Slot) :
    KeyguardManager.KeyguardDismissCallback() {
    override fun onDismissSucceeded() {
        AppDeeplinkHelper.startDeeplink(slot)
    }
}
