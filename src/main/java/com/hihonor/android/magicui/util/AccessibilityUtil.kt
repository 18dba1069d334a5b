/*
 * Reports whether spoken-feedback accessibility is in use. It needs both the system
 * AccessibilityManager to be enabled and at least one installed spoken-feedback service to appear
 * in the secure enabled-services setting. isAccessibilityEnabled drives the check,
 * isScreenReaderActive lists the candidate services, and isAccessibilitySettingsOn matches each
 * one against the setting string.
 */
package com.hihonor.android.magicui.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.text.TextUtils
import android.view.accessibility.AccessibilityManager

object AccessibilityUtil {
    private const val SCREEN_READER_INTENT_ACTION = "android.accessibilityservice.AccessibilityService"
    private const val SCREEN_READER_INTENT_CATEGORY = "android.accessibilityservice.category.FEEDBACK_SPOKEN"
    
    /**
     * The setting is a colon-separated list of component names. Each entry is compared
     * case-insensitively with the whole "package/class" string, so a null setting or no exact
     * match gives false.
     */
    private fun isAccessibilitySettingsOn(context: Context, service: String): Boolean {
        val mStringColonSplitter = TextUtils.SimpleStringSplitter(':')
        val settingValue = Settings.Secure.getString(
            context.applicationContext.contentResolver,
            Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
        )
        if (settingValue != null) {
            mStringColonSplitter.setString(settingValue)
            while (mStringColonSplitter.hasNext()) {
                val accessibilityService = mStringColonSplitter.next()
                if (accessibilityService.equals(service, ignoreCase = true)) {
                    return true
                }
            }
        }
        return false
    }
    
    @SuppressLint("QueryPermissionsNeeded")
    private fun isScreenReaderActive(context: Context): Boolean {
        val screenReaderIntent = Intent(SCREEN_READER_INTENT_ACTION)
        screenReaderIntent.addCategory(SCREEN_READER_INTENT_CATEGORY)
        // Only services that declare the accessibility-service action together with the
        // spoken-feedback category are returned. With none installed, the answer is false and the
        // setting is never read.
        val screenReaders = context.applicationContext.packageManager.queryIntentServices(screenReaderIntent, 0)
        if (screenReaders.size == 0) {
            return false
        }
        var isKnownScreenReaderActive = false
        for (screenReader in screenReaders) {
            // The non-short-circuit or checks every reader, and the result is true if any one of
            // them is enabled.
            isKnownScreenReaderActive = (isKnownScreenReaderActive or isAccessibilitySettingsOn(
                context.applicationContext,
                ("" + screenReader.serviceInfo.packageName).toString() + "/" + screenReader.serviceInfo.name
            ))
        }
        return isKnownScreenReaderActive
    }
    
    /**
     * Judged based on context whether to enable the screen reader
     */
    fun isAccessibilityEnabled(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        
        var isAccessibilityEnabled = false
        var isScreenReaderActive = false
        // Any exception leaves isScreenReaderActive false, because it is the last value assigned,
        // so the method then returns false.
        try {
            val mAccessibilityManager =
                context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            isAccessibilityEnabled = mAccessibilityManager.isEnabled
            isScreenReaderActive = isScreenReaderActive(context)
        } catch (e: Exception) {
        }

        return isAccessibilityEnabled && isScreenReaderActive
    }
}
