/*
 * Formats counts into short display strings and parses nullable strings to Int without throwing.
 */
package com.hihonor.android.thememanager.utils

import com.hihonor.android.thememanager.grs.GrsHelper

import java.math.BigDecimal
import java.math.RoundingMode

import unnamed.LogUtil

/**
 * Uses units of 10,000 ("w") when GrsHelper.isChina() is true, and k and m otherwise. E.g. 123456
 * gives "12.3w" in the first case and "123.4k" in the second. Values at or above the top bound
 * show a fixed capped label.
 */
fun Long.formatNumber(): String {
    return if (GrsHelper.isChina()) {
        when {
            this < 10000 -> {
                this.toString()
            }

            this < 100000000 -> {
                divide(this, 10000) + "w"
            }

            else -> {
                "9999.9w+"
            }
        }
    } else {
        when {
            this < 1000 -> {
                this.toString()
            }

            this < 1000000 -> {
                divide(this, 1000) + "k"
            }

            this < 1000000000 -> {
                divide(this, 1000000) + "m"
            }

            else -> {
                "999.9m+"
            }
        }
    }
}

/**
 * Truncates to one decimal and strips trailing zeros; toPlainString keeps 100000/10000 as "10"
 * rather than "1E+1".
 */
private fun divide(num1: Long, num2: Long): String {
    return BigDecimal(num1).divide(BigDecimal(num2)).setScale(1, RoundingMode.DOWN).stripTrailingZeros()
            .toPlainString()
}

fun String?.toIntSafely(): Int?{
    try{
        return this?.toIntOrNull()
    }catch(e: Exception){
        LogUtil.error("NumberExts","toIntSafely error!" + e)
    }

    return null
}
