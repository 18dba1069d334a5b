/*
 * Runs a stored callback whenever the system locale changes: bind stores the callback and
 * registers this receiver on the application context, onReceive invokes it, and unBind unregisters
 * the receiver and clears the callback, so bind must come before unBind.
 */
package com.hihonor.android.thememanger.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.hihonor.android.thememanager.app.ThemeManagerApp

/**
 * 系统语言变化回调
 *
 * @param next 预期逻辑
 */
class LanguageReceiver(private var next: (() -> Unit)? = null) : BroadcastReceiver() {

    fun bind(work: () -> Unit) {
        next = work
        ThemeManagerApp.app.registerReceiver(
            this@LanguageReceiver,
            IntentFilter().apply {
                addAction(Intent.ACTION_LOCALE_CHANGED)
            }
            , Context.RECEIVER_EXPORTED
        )
    }

    override fun onReceive(context: Context, intent: Intent) {
        // 语言变化回调
        if (Intent.ACTION_LOCALE_CHANGED == intent.action) {
            // Once unBind has cleared the callback, a broadcast that still arrives does nothing
            // here.
            next?.invoke()
        }
    }

    fun unBind() {
        ThemeManagerApp.app.unregisterReceiver(this)
        next = null
    }
}
