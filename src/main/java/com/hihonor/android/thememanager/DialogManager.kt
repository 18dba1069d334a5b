/*
 * Routes dialog creation and visibility checks to one shared MashupDialogManager instance. After
 * init registers a lifecycle callback, it also passes each destroyed activity to that instance,
 * logging any exception instead of letting it escape.
 */
package com.hihonor.android.thememanager

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.View
import com.hihonor.android.thememanager.ams.mgr.EmptyActivityLifecycleCallback
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager
import unnamed.AppLogger

/**
 * Forwards activity teardown to the shared MashupDialogManager so it can handle dialogs created
 * with that activity.
 */
object DialogManager {

    private const val TAG = "DialogManager"

    private val dialogHelper = MashupDialogManager.getInstance()

    /**
     * Each call registers a separate callback, so destroy events reach the helper once per
     * registration.
     */
    fun init(app: Application) {
        app.registerActivityLifecycleCallbacks(
            object : EmptyActivityLifecycleCallback() {
                override fun onActivityDestroyed(activity: Activity) {
                    // The exception is caught here so that a failure inside the helper stays out
                    // of the framework's lifecycle dispatch.
                    try {
                        dialogHelper.onActivityDestroyed(activity)
                    } catch (e: Exception) {
                        AppLogger.warn(TAG, "onActivityDestroyed ${e.message}")
                    }
                }
            }
        )
    }

    fun isDialogShowing(dialogId: Int): Boolean {
        return dialogHelper.isDialogShowing(dialogId)
    }

    fun showDialog(
        context: Context,
        dialogId: Int,
        callback: (view: View, type: Int) -> Unit
    ) {
        // The lambda adapts the Kotlin function type to the helper's callback and passes the view
        // and type through unchanged.
        dialogHelper.createDialog(context, dialogId) { view: View, i: Int -> callback(view, i) }
    }
}
