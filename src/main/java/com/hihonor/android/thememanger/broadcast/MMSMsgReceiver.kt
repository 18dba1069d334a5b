/*
 * Refreshes push data when a broadcast carries a non-empty mms_send_message extra: onReceive
 * checks the intent and the extra, then posts ArrivedPushManager.queryPushDataSync through
 * MainThreadPoster.
 */
package com.hihonor.android.thememanger.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.hihonor.android.thememanager.overallretentiondialog.manager.ArrivedPushManager

import unnamed.ErrorLogger
import unnamed.LogUtil
import unnamed.MainThreadPoster

/**
 * 接收短信广播刷新push管家数据
 */
class MMSMsgReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent == null) {
            LogUtil.warn(TAG, "intent is Empty")
            return
        }
        try {
            val mmsContent = intent.getStringExtra(MMS_SEND_MESSAGE)
            // A missing extra comes back as null, which isEmpty also rejects, so no query is
            // posted.
            if (!TextUtils.isEmpty(mmsContent)) {
                MainThreadPoster.submit {
                    ArrivedPushManager.queryPushDataSync()
                }
            }

        } catch (e: Exception) {
            // Any exception while reading extras is logged and swallowed, so the broadcast still
            // completes.
            ErrorLogger.logError("onReceive error: ", e.message, TAG)
        }
    }

    companion object {
        private const val TAG = "MMSMsgReceiver"

        private const val MMS_SEND_MESSAGE = "mms_send_message"
    }
}
