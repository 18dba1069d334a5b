/*
 * Tracks the app's activities through lifecycle callbacks registered in init, which must run
 * before anything is recorded. Created FragmentActivity instances are kept in creation order and
 * dropped when destroyed. A weak reference follows the most recently created, started or resumed
 * activity, and a start counter that ignores transition pages detects the return to foreground.
 * That foreground signal is split: the start notifies widget support and sets a flag, and the next
 * resume consumes the flag to run the incentive expiry check once. The finish helpers run on the
 * main thread, and a requested process exit waits until the last activity is destroyed.
 */
package com.hihonor.android.thememanager.ams.mgr

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.hihonor.android.thememanager.HotPageActivity
import com.hihonor.android.thememanager.HwThemeManagerActivity
import com.hihonor.android.thememanager.PageActivity
import com.hihonor.android.thememanager.app.runOnMainThread
import com.hihonor.android.thememanager.font.FontManagerActivity
import com.hihonor.android.thememanager.incentive.utils.TimeLimitIncentiveApplyHelper
import com.hihonor.android.thememanager.logic.link.ac.ThirdApiActivity
import com.hihonor.android.thememanager.logic.task.source.TaskRecordSource
import com.hihonor.android.thememanager.logic.web.tool.LruCacheManager
import com.hihonor.android.thememanager.logic.web.tool.WebViewManager
import com.hihonor.android.thememanager.themeWidget.provider.WidgetProviderHelper
import java.lang.ref.WeakReference
import java.util.ArrayList
import kotlin.system.exitProcess
import unnamed.ActivityPauseListener
import unnamed.ActivityResumeListener
import unnamed.LogUtil2
import unnamed.MiscHelper

/**
 * Activity管理类
 */
@SuppressLint("StaticFieldLeak")
object ActivityMgr : Application.ActivityLifecycleCallbacks {

    /**
     * Holds strong references in creation order, newest last; only FragmentActivity instances are
     * added, and each is removed in onActivityDestroyed.
     */
    private val activities = mutableListOf<FragmentActivity>()

    private val resumeCallbacks = mutableListOf<ActivityResumeListener>()

    private val pauseCallbacks = mutableListOf<ActivityPauseListener>()

    private const val TAG = "ActivityMgr"

    private var lastActivity: FragmentActivity? = null

    private var lastActivityRef: WeakReference<FragmentActivity>? = null

    private var app: Application? = null

    /**
     * Set by finishAll(true) while activities remain, then consumed when the list empties in
     * onActivityDestroyed.
     */
    private var mExitProgress: Boolean = false

    /**
     * True from a resume until the next pause, so it is false while switching between activities
     * and while in the background.
     */
    private var isStackResume: Boolean = false

    /**
     * Counts started activities that are not transition pages; a rise from 0 marks the app coming
     * to the foreground.
     */
    private var activityReferences: Int = 0

    /**
     * Recorded at each non-transition stop, so an activity recreated after rotation does not count
     * as a return to the foreground.
     */
    private var isActivityChangingConfigurations: Boolean = false

    /**
     * Set when the app is started into the foreground and cleared by the following resume, so the
     * incentive check runs once per return.
     */
    private var isBackingToForeground: Boolean = false

    /**
     * Yields null and registers nothing when app is null.
     */
    fun init(app: Application?) = app?.run {
        this@ActivityMgr.app = this
        registerActivityLifecycleCallbacks(this@ActivityMgr)
    }

    /**
     * Walks from newest to oldest and returns the first exact class match, compared with ===, so
     * subclasses of targetCls are not matched.
     */
    fun getActivity(targetCls: Class<*>): Activity? {
        activities.asReversed().any { it ->
            if (it.javaClass === targetCls) {
                return it
            } else {
                return@any false
            }
        }
        return null
    }

    fun hasCreatedActivity(): Boolean {
        return activities.isNotEmpty()
    }

    /**
     * This is the newest created activity still alive, which is not necessarily the visible one.
     */
    fun getTopActivity(): Activity? {
        return activities.asReversed().getOrNull(0)
    }

    fun getLastActivity(): FragmentActivity? {
        return lastActivityRef?.get()
    }

    /**
     * Returns null between a pause and the next resume.
     */
    fun getResumeActivity(): Activity? {
        if (!isStackResume) {
            return null
        }
        return getTopActivity()
    }

    fun getStackResumeState(): Boolean {
        return isStackResume
    }

    fun getSize() = activities.size

    /**
     * With no activities and an exit requested, the process ends at once. Otherwise the flag is
     * set, and the exit happens when the last destroy empties the list.
     */
    @JvmOverloads
    fun finishAll(exitProgress: Boolean = false) {
        LogUtil2.info(TAG, "finishAll exitProcess: $exitProgress")
        runOnMainThread {
            if (activities.isEmpty() && exitProgress) {
                LogUtil2.info(TAG, "No activities exit process")
                exitProcess(0)
            }
            if (exitProgress) {
                LogUtil2.info(TAG, "has activities wait all destroy")
                mExitProgress = exitProgress
            }
            // finish() only schedules destruction, so removals in onActivityDestroyed happen later
            // and not during this loop.
            activities.forEach { activity ->
                activity.finish()
            }
        }
    }

    /**
     * These activities are skipped by the start and stop counting, so they neither trigger nor end
     * the foreground state.
     */
    private fun checkIsTransitionPage(activity: Activity): Boolean {
        return activity is PageActivity
                || activity is HotPageActivity
                || activity is ThirdApiActivity
                || activity is FontManagerActivity
    }

    private fun notifyAppToForegroundOnStart() {
        isBackingToForeground = true
        WidgetProviderHelper.notifyWidgetSupportToLauncher()
    }

    private fun notifyAppToForegroundOnResume() {
        if (isBackingToForeground) {
            isBackingToForeground = false
            TimeLimitIncentiveApplyHelper.checkCurIncentiveThemeExpired(2)
        }
    }

    /**
     * Keeps every HwThemeManagerActivity instance and finishes all others.
     */
    fun finishAllExceptMainPage() {
        LogUtil2.info(TAG, "finishAllExceptMainPage")
        runOnMainThread {
            if (activities.isNotEmpty()) {
                activities.forEach { activity ->
                    if (activity is HwThemeManagerActivity) {
                        LogUtil2.info(TAG, "HwThemeManagerActivity except")
                    } else {
                        activity.finish()
                    }
                }
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        LogUtil2.info(TAG, "onActivityCreated activity=$activity,extra=$savedInstanceState")
        if (activity is FragmentActivity) {
            activities.add(activity)
            lastActivityRef = WeakReference(activity)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        LogUtil2.info(TAG, "onActivityDestroyed activity=$activity")
        activities.remove(activity)
        // Clears the weak reference only if it still points at the destroyed activity, leaving a
        // newer one in place.
        if (activity == getLastActivity()) {
            lastActivityRef = null
        }
        // When the last activity is gone, other than for a configuration change, shared web and
        // cache resources are released, listeners are dropped, and a pending exit from finishAll
        // runs here.
        if (activities.isEmpty() && !activity.isChangingConfigurations) {
            LogUtil2.info(TAG, "clear")
            TaskRecordSource.cleanMark()
            WebViewManager.destroy()
            LruCacheManager.closeAll()
            lastActivityRef = null
            resumeCallbacks.clear()
            pauseCallbacks.clear()
            if (mExitProgress) {
                LogUtil2.info(TAG, "exitProcess")
                mExitProgress = false
                exitProcess(0)
            }
        }
    }

    /**
     * Iterates a copy so a listener can unregister itself during the callback without a
     * ConcurrentModificationException.
     */
    override fun onActivityPaused(activity: Activity) {
        LogUtil2.debug(TAG, "onActivityPaused activity=$activity")
        isStackResume = false
        for (item in ArrayList(pauseCallbacks)) {
            item.onActivityPause(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        LogUtil2.info(TAG, "onActivityResumed activity=$activity")
        isStackResume = true
        // Runs before the weak reference is updated and before listeners are called, so the
        // incentive check happens first on a return to the foreground.
        notifyAppToForegroundOnResume()
        if (activity is FragmentActivity) {
            lastActivityRef = WeakReference(activity)
        }
        for (item in ArrayList(resumeCallbacks)) {
            item.onActivityResume(activity)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        LogUtil2.info(TAG, "onActivitySaveInstanceState activity=$activity,state=$outState")
    }

    override fun onActivityStarted(activity: Activity) {
        LogUtil2.debug(TAG, "onActivityStarted activity=$activity")
        if (activity is FragmentActivity) {
            lastActivityRef = WeakReference(activity)
        }
        if (checkIsTransitionPage(activity)) {
            LogUtil2.info(TAG, "onActivityStarted isTransitionPage: $activity, ignore")
        } else {
            // Example: from the background the count is 0, so the first start notifies and the
            // count becomes 1. Opening a second page starts it before the first stops, so the
            // count goes to 2 and back to 1 with no new notification. After a rotation, the stop
            // leaves the count at 0 with the flag true, so the recreated start does not notify.
            if (activityReferences == 0 && !isActivityChangingConfigurations) {
                LogUtil2.info(TAG, "onActivityStarted, toForeground: $activity")
                notifyAppToForegroundOnStart()
            }
            ++activityReferences
        }
        LogUtil2.info(TAG, "onActivityStarted activity=$activity, $activityReferences")
    }

    override fun onActivityStopped(activity: Activity) {
        LogUtil2.info(TAG, "onActivityStopped activity=$activity")
        if (checkIsTransitionPage(activity)) {
            LogUtil2.info(TAG, "onActivityStopped isTransitionPage: $activity, ignore")
        } else {
            --activityReferences
            // Overwritten at every non-transition stop, so only the most recent stop decides
            // whether the next start from 0 counts as foreground.
            isActivityChangingConfigurations = activity.isChangingConfigurations
            MiscHelper.logBoolean(
                StringBuilder("onActivityStopped: ").append(activity).append(", ").append(activityReferences)
                    .append(", "),
                isActivityChangingConfigurations,
                TAG
            )
            // Reaching 0 without a configuration change only logs the move to the background;
            // nothing else happens here.
            if (activityReferences == 0 && !isActivityChangingConfigurations) {
                LogUtil2.info(TAG, "onActivityStopped toBackground: $activity")
            }
        }
    }

    /**
     * Returns the list add or remove result. Duplicates can be added, removing an absent listener
     * returns false, and all registrations are cleared when the last activity is destroyed.
     */
    @Deprecated("有坑，不要使用")
    fun onBindResumeEvent(bind: Boolean, callback: ActivityResumeListener): Boolean {
        return if (bind) {
            resumeCallbacks.add(callback)
        } else {
            resumeCallbacks.remove(callback)
        }
    }

    /**
     * Same rules as onBindResumeEvent, applied to the pause listeners called from
     * onActivityPaused.
     */
    @Deprecated("有坑，不要使用")
    fun onBindPauseEvent(bind: Boolean, callback: ActivityPauseListener): Boolean {
        return if (bind) {
            pauseCallbacks.add(callback)
        } else {
            pauseCallbacks.remove(callback)
        }
    }
}
