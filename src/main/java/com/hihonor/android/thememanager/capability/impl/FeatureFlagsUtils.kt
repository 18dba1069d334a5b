/*
 * Reports a feature bit value as a Long: 1 when elf support is enabled and MobileInfo reports a
 * China device, otherwise 0.
 */
package com.hihonor.android.thememanager.capability.impl

import android.content.Context

import unnamed.ElfSupportChecker
import unnamed.LogUtil2
import unnamed.MobileInfo

object FeatureFlagsUtils {

    fun specialFeature(context: Context): Long = binaryToDecimal(if (ElfSupportChecker.isSupportElfEnabled(context) && MobileInfo.isChinaDevice()) "1" else "0")

    /**
     * Parses the string as base 2, so "1" gives 1 and "0" gives 0.
     */
    private fun binaryToDecimal(binary: String): Long {
        LogUtil2.info(TAG, "binaryToDecimal: $binary")
        return binary.toLong(2)
    }

    private const val TAG = "FeaureFlagsUtils"
}
