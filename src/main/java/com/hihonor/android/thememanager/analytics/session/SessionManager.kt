/*
 * Holds one analytics session id, the MD5 hex of the device id plus the current millisecond time.
 * refreshBackgroundTime records when the app went to the background, and refreshSessionId, given a
 * later time, clears the id, builds a new one and reinitializes analytics once that gap passes
 * five minutes.
 */
package com.hihonor.android.thememanager.analytics.session

import android.text.TextUtils
import java.security.MessageDigest
import unnamed.AnalyticsUtils
import unnamed.MobileInfo

object SessionManager {

    private const val TAG = "SessionManager_TAG"

    private const val TIME_FIVE = 5 * 60 * 1000
    private var lastBackgroundTime: Long = 0

    @Volatile
    var sessionId: String? = null
        private set

    private fun String.toMd5(): String {
        val bytes = MessageDigest.getInstance("MD5").digest(this.toByteArray())
        return bytes.joinToString("") { "%02x".format(it) }
    }

    fun generateSessionId() {
        if (TextUtils.isEmpty(sessionId)) {
            // The second check inside the lock keeps concurrent callers that both saw an empty id
            // from each creating one.
            synchronized(this@SessionManager) {
                if (TextUtils.isEmpty(sessionId)) {
                    sessionId = "${MobileInfo.getUdId()}${System.currentTimeMillis()}".toMd5()
                }
            }
        }
    }

    fun refreshBackgroundTime(time: Long) {
        lastBackgroundTime = time
    }

    fun refreshSessionId(time: Long) {
        // For example, a background time of 1,000,000 ms and a return at 1,400,000 ms give 400,000
        // > 300,000, so the session renews.
        if (time - lastBackgroundTime > TIME_FIVE) {
            sessionId = null
            lastBackgroundTime = 0
            generateSessionId()
            AnalyticsUtils.getInstance().init()
        }
    }

}
