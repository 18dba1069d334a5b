/*
 * Reads the magazine app's package metadata to choose antitheft string resources, to report
 * whether pictorial mode is usable, and to test a carousel ability flag. It also builds the intent
 * that opens that app's preferences. Each metadata lookup catches any exception, such as the
 * package not being installed, logs it and answers false.
 */
package com.hihonor.android.thememanager.common.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.MagzineStringInfo

import unnamed.LogUtil2

object MagzineStringUtils {
    const val TAG = "MagicLockScreenUtils"
    private const val MAGAZING = "com.hihonor.magazine"
    private const val MAGAZINE_PREFERENCE_PERMISSION =
        "com.hihonor.keyguard.permission.ACCESS_MAGAZINE_PREFERENCE"
    private const val MAGAZINE_PREFERENCE_ACTION = "com.hihonor.magazine.action.MAGAZINE_PREFERENCE"
    val MAGAZING_CAROOUSEL_SETTING = "pictorial://$MAGAZING/carousel_setting?from=136"

    @JvmStatic
    fun getMagzineStringInfo(context: Context): MagzineStringInfo {
        val magzineInfo: MagzineStringInfo
        val titleResId: Int
        val entryResId: Int
        val descResId: Int
        // Uses the pictorial set of entry, title and description strings when the magazine app
        // reports pictorial mode, and the standard set otherwise.
        if (isPictorial(context)) {
            entryResId = R.string.antitheft_entry_pictorial
            titleResId = R.string.antitheft_title_pictorial
            descResId = R.string.set_antitheft_title_des_pictorial
        } else {
            entryResId = R.string.antitheft_entry
            titleResId = R.string.antitheft_title
            descResId = R.string.set_antitheft_title_des
        }
        // The constructor takes entry, description, then title, which is not the order in which
        // the ids are assigned above.
        magzineInfo = MagzineStringInfo(entryResId, descResId, titleResId)
        return magzineInfo
    }

    private fun getPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            ThemeManagerApp.app,
            MAGAZINE_PREFERENCE_PERMISSION
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun isPictorial(context: Context): Boolean {
        try {
            val info = context.packageManager.getApplicationInfo(MAGAZING, PackageManager.GET_META_DATA)
            // A missing metaData bundle throws here, is caught below and yields false. A missing
            // key also reads as false.
            return info.metaData.getBoolean("is_cloudservice_pictorial")
        } catch (e: Exception) {
            LogUtil2.error(TAG, LogUtil2.printException(e))
        }
        return false
    }

    fun checkIsMagicPictorial(): Boolean {
        // True only when the app is pictorial and this app holds the magazine preference
        // permission.
        return isPictorial(ThemeManagerApp.app) && getPermission()
    }

    /**
     * Only builds the intent, aimed at the magazine app's preference action. NEW_TASK lets a
     * caller start it from a non-activity context.
     */
    fun goToMagicPictorial(): Intent? {
        val intent: Intent
        try {
            intent = Intent()
            intent.action = MAGAZINE_PREFERENCE_ACTION
            intent.setPackage(MAGAZING)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        } catch (exception: Exception) {
            LogUtil2.error(TAG, "goToMagicPictorial exception: ${exception.message}")
            return null
        }
        return intent
    }

    fun isSupportCarouselSetting(): Boolean {
        try {
            val info = ThemeManagerApp.app.packageManager.getApplicationInfo(
                MAGAZING, PackageManager.GET_META_DATA
            )
            // Bit 0 of support_theme_ability marks carousel support, and a missing key defaults to
            // 0. For example, 3 gives true and 2 gives false.
            return (info.metaData.getInt("support_theme_ability", 0) and 0x01) != 0
        } catch (e: Exception) {
            LogUtil2.error(TAG, "isSupportCarouselSetting exception: ${LogUtil2.printException(e)}")
            return false
        }
    }
}
