/*
 * Exposes ServerManager to bound clients over Binder. onBind hands out the stub, and each
 * IThemeServerCall.call on it passes method, arg and extras to ServerManager.call, with this
 * service as the context, then returns that Bundle. The create and destroy callbacks only log.
 */
package com.hihonor.android.thememanager.support.server

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder

import com.hihonor.android.thememanager.aidl.IThemeServerCall

/**
 * Bound service that forwards IThemeServerCall calls to ServerManager.
 */
class ThemeCallService : Service() {
    /**
     * The stub is created once per service instance, so every bind returns the same binder.
     */
    private val mBinder = object : IThemeServerCall.Stub() {
        override fun call(method: String?, arg: String?, extras: Bundle?): Bundle? {
            printInfo(TAG, "call")
            return ServerManager.call(this@ThemeCallService, method, arg, extras)
        }
    }

    override fun onBind(intent: Intent?): IBinder {
        printInfo(TAG, "onBind")
        return mBinder
    }

    override fun onCreate() {
        printInfo(TAG, "onCreate")
        super.onCreate()
    }

    override fun onDestroy() {
        printInfo(TAG, "onDestroy")
        super.onDestroy()
    }

    companion object {
        private const val TAG = "ThemeCallService"
    }
}
