/*
 * Helpers that start an activity by class, send the user to the home screen and hide the soft
 * keyboard. Each launch catches only ActivityNotFoundException and logs it instead of crashing.
 */
@file:JvmName("ActivityUtilKt")

package com.misadex.androidutils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.inputmethod.InputMethodManager

fun <T : Activity> Activity.gotoPage(activityClass: Class<T>, flags: Int? = null) {
    val intent = Intent(this, activityClass)
    if (flags != null) {
        intent.addFlags(flags)
    }
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Log.e("ActivityUtil", e.message ?: "Activity NotFount")
    }
}

fun <T : Activity> Context.gotoPage(activityClass: Class<T>, flags: Int? = null) {
    val intent = Intent(this, activityClass)
    // A non-activity context, such as an application or service, can only start an activity in a
    // new task. That flag is added before any caller flags are ORed in.
    if (this !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    if (flags != null) {
        intent.addFlags(flags)
    }
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Log.e("ActivityUtil", e.message ?: "Activity NotFount")
    }
}

fun backToDesktop(activity: Activity) {
    // A MAIN intent with the HOME category opens the launcher, moving this app to the background
    // without finishing the activity.
    val intent = Intent(Intent.ACTION_MAIN)
    intent.addCategory(Intent.CATEGORY_HOME)
    try {
        activity.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Log.e("ActivityUtil", e.message ?: "Activity NotFount")
    }
}

// Hide soft keyboard / 全局隐藏键盘
fun hideSoftKeyboard(activity: Activity) {
    // Nothing happens when no view has focus, because the focused view supplies the window token
    // that the input method manager needs.
    activity.currentFocus?.let {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE)
        if (imm is InputMethodManager) {
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }
}
