/*
 * Tracks the current foreground activity and logs every lifecycle event at debug level. register
 * creates one instance, attaches it to the Application and returns it; AppInterfaceImpl then gives
 * that instance to the app object. topActivity follows the most recently resumed activity through
 * a weak reference and is cleared when that activity is destroyed.
 */
package com.wx.desktop.app

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.core.app.TopActivityHolder

import java.lang.ref.WeakReference

class DesktopActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks, TopActivityHolder {

    /**
     * Weak, so holding it never keeps a finished activity in memory; the private setter means only
     * the lifecycle callbacks change it.
     */
    var topActivityRef: WeakReference<Activity>? = null
        private set

    /**
     * Null before any activity resumes, after the tracked activity is destroyed, or once the
     * garbage collector has cleared the reference.
     */
    override val topActivity: Activity?
        get() = topActivityRef?.get()

    companion object {
        fun register(application: Application): Application.ActivityLifecycleCallbacks {
            val callbacks = DesktopActivityLifecycleCallbacks()
            application.registerActivityLifecycleCallbacks(callbacks)
            return callbacks
        }
    }

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?
    ) {
        ModuleSharedComponents.logger.d(TAG, "onActivityCreated: ${activity::class.java.simpleName}")
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Clears the reference only when the destroyed activity is the tracked one; for example,
        // resume A, resume B, destroy A leaves B as the top activity.
        if (topActivityRef?.get() == activity) {
            topActivityRef = null
        }
        ModuleSharedComponents.logger.d(TAG, "onActivityDestroyed: ${activity::class.java.simpleName}")
    }

    override fun onActivityPaused(activity: Activity) {
        ModuleSharedComponents.logger.d(TAG, "onActivityPaused: ${activity::class.java.simpleName}")
    }

    override fun onActivityResumed(activity: Activity) {
        // Pausing does not clear it, so a paused activity stays on top until another one resumes
        // or it is destroyed.
        topActivityRef = WeakReference(activity)
        ModuleSharedComponents.logger.d(TAG, "onActivityResumed: ${activity::class.java.simpleName}")
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) {
        ModuleSharedComponents.logger.d(TAG, "onActivitySaveInstanceState: ${activity::class.java.simpleName}")
    }

    override fun onActivityStarted(activity: Activity) {
        ModuleSharedComponents.logger.d(TAG, "onActivityStarted: ${activity::class.java.simpleName}")
    }

    override fun onActivityStopped(activity: Activity) {
        ModuleSharedComponents.logger.d(TAG, "onActivityStopped: ${activity::class.java.simpleName}")
    }

}

private const val TAG = "DesktopActivityLifecycleCallbacks"
