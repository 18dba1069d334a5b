/*
 * Decides how to get past the lock screen before an action continues: requestDismissKeyguard
 * either reports success to the caller at once, or asks KeyguardManager to dismiss the keyguard
 * and relays the outcome. autoUnlockAndNavigate makes that choice from the lock state and the
 * intent's "from" string extra. getFrom and isFromPoster instead read the "from" query parameter
 * of the intent's data URI. isCanCloseActivity is shared state that the system success path sets
 * to false.
 */
package com.hihonor.android.thememanager.utils

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import unnamed.LogHelper
import unnamed.LogUtil

object KeyguardManagerUtils {
    /**
     * Set to false only when the system dismiss request succeeds; the immediate-success path
     * leaves it unchanged.
     */
    var isCanCloseActivity = true
    const val TAG = "KeyguardManagerUtils_TAG"

    fun isFromPoster(intent: Intent?): Boolean = "Pictorial" == getFrom(intent)

    @JvmOverloads
    fun requestDismissKeyguard(
        activity: Activity, keyguardManager: KeyguardManager,
        keyguardDismissCallback: KeyguardManager.KeyguardDismissCallback, intent: Intent? = null
    ) {
        // With an intent, success is reported without prompting unless the keyguard is locked and
        // the "from" extra equals "Pictorial". A null intent, or an exception inside the check,
        // always goes through the system dismiss request.
        if (intent != null && autoUnlockAndNavigate(activity, intent).not()) {
            keyguardDismissCallback.onDismissSucceeded()
        } else {
            keyguardManager.requestDismissKeyguard(activity, object : KeyguardManager.KeyguardDismissCallback() {
                override fun onDismissCancelled() {
                    super.onDismissCancelled()
                    keyguardDismissCallback.onDismissCancelled()
                }

                override fun onDismissError() {
                    super.onDismissError()
                    keyguardDismissCallback.onDismissError()
                }

                override fun onDismissSucceeded() {
                    super.onDismissSucceeded()
                    isCanCloseActivity = false
                    keyguardDismissCallback.onDismissSucceeded()
                }
            })
        }
    }

    private fun autoUnlockAndNavigate(mActivity: Activity, safeIntent: Intent): Boolean {
        var result = true
        try {
            val keyguardManager = getKeyguardManager(mActivity)
            var isKeyguardLocked = false
            if (keyguardManager != null) {
                isKeyguardLocked = keyguardManager.isKeyguardLocked
            }
            LogUtil.info(TAG, "isKeyguardLocked=: $isKeyguardLocked")
            if (!isKeyguardLocked || TextUtils.equals(
                    safeIntent.getStringExtra("from"), "Pictorial"
                ).not()
            ) {
                result = false
            }
        } catch (e: Exception) {
            LogHelper.logError("autoUnlockAndNavigate err : ", e.message, TAG)
        }
        return result
    }

    fun getKeyguardManager(activity: Activity): KeyguardManager? {
        val keyguardService = activity.getSystemService(Context.KEYGUARD_SERVICE)
        if (keyguardService is KeyguardManager) {
            return keyguardService
        }
        return null
    }

    fun getFrom(intent: Intent?): String {
        if (intent != null) {
            intent.data?.getQueryParameter("from")?.let {
                return it
            }
        }
        return ""
    }
}
