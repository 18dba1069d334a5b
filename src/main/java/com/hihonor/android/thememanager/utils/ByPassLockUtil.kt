/*
 * Hands out a one-time bypass-lock decision for requests from a poster. The first call that finds
 * a secure device and a true head in isPictorialEnterLocked consumes one entry from each shared
 * list. It then latches postIsByPassLock so later calls on this instance skip the check.
 */
package com.hihonor.android.thememanager.utils

import android.app.KeyguardManager
import unnamed.DispatchAdapter
import unnamed.LogUtil2

class ByPassLockUtil {
    private val TAG = "ByPassLockUtils"

    // 只处理第一次旁路解锁请求
    @Volatile
    var postIsByPassLock: Boolean = false
        private set

    fun getIsByPassLock(fromPoster: Boolean, keyguardManager: KeyguardManager): Boolean? {
        // Non-poster callers get null without touching the shared lists.
        if (!fromPoster) return null
        var isBypassLock: Boolean? = null
        LogUtil2.info(
            TAG,
            "" + "fromPoster=" + fromPoster + " isDeviceSecure=" +
                keyguardManager.isDeviceSecure + "  postIsByPassLock=" +
                postIsByPassLock + " isPictorialEnterLocked=" +
                BooleanSyncList.isPictorialEnterLockedInstance().first()
        )
        if ((postIsByPassLock == false) &&
            (BooleanSyncList.isPictorialEnterLockedInstance().first() == true) &&
            keyguardManager.isDeviceSecure
        ) {
            // If isByPassLock is empty the result stays null, yet the pictorial flag is still
            // consumed and the latch is still set.
            val (isHeadExist, isHeadValue) = BooleanSyncList.isByPassLockInstance().poll()
            if (isHeadExist) {
                isBypassLock = isHeadValue
            }
            BooleanSyncList.isPictorialEnterLockedInstance().removeFirst()
            postIsByPassLock = true
            DispatchAdapter.logBoolean("isBypassLock=", TAG, isBypassLock)
        }
        return isBypassLock
    }
}
