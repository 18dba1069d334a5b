/*
 * Top-level helpers, exposed to Java as ThemeManagerAppKt, that add or remove activity lifecycle
 * callbacks on the app instance and run work on the main thread.
 */
@file:JvmName("ThemeManagerAppKt")

package com.hihonor.android.thememanager.app

import android.app.Application
import android.os.Handler
import android.os.Looper

fun registerActivityCallback(callback: Application.ActivityLifecycleCallbacks) {
  ThemeManagerApp.app.registerActivityLifecycleCallbacks(callback)
}

fun unregisterActivityCallback(callback: Application.ActivityLifecycleCallbacks) {
  ThemeManagerApp.app.unregisterActivityLifecycleCallbacks(callback)
}

/**
 * On the main looper the runnable runs at once. Otherwise it is posted, so it runs later and this
 * call returns before it does.
 */
fun runOnMainThread(runnable: Runnable) {
  val mainLooper = Looper.getMainLooper()
  if (Looper.myLooper() == mainLooper) {
    runnable.run()
  } else {
    Handler(mainLooper).post(runnable)
  }
}
