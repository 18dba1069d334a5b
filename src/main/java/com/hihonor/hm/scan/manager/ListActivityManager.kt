/*
 * Keeps one shared list of activities so they can be finished together. Activities add themselves
 * when created and remove themselves when destroyed, as ScannerActivity does.
 */
package com.hihonor.hm.scan.manager

import android.app.Activity

import com.hihonor.hm.scan.util.ScanLogger

class ListActivityManager private constructor() {

    var activityList: MutableList<Activity> = ArrayList()

    fun addActivity(activity: Activity) {
        activityList.add(activity)
    }

    fun clearList() {
        activityList.clear()
    }

    /**
     * If one activity's finish throws, the error is logged and the loop goes on. The list is not
     * emptied here; entries leave through removeActivity or clearList.
     */
    fun finishAll() {
        for (activity in activityList) {
            try {
                activity.finish()
            } catch (e: Exception) {
                ScanLogger.e("finishAll", e.message)
            }
        }
    }

    fun removeActivity(activity: Activity) {
        activityList.remove(activity)
    }

    companion object {
        private var instance: ListActivityManager? = null

        /**
         * Creates the instance on the first call and returns that same instance on every later
         * call, so it never returns null.
         */
        fun getInstance(): ListActivityManager? {
            if (instance == null) {
                instance = ListActivityManager()
            }
            return instance
        }
    }
}
