/*
 * Error code strings in two series, AE and QE, each numbered 000 to 005, where each constant's
 * value equals its name.
 */
package com.hihonor.android.thememanager

object JsErrorCode {
    const val AE000 = "AE000"
    const val AE001 = "AE001"
    const val AE002 = "AE002"
    const val AE003 = "AE003"
    const val AE004 = "AE004"
    const val AE005 = "AE005"

    const val QE000 = "QE000"
    const val QE001 = "QE001"
    const val QE002 = "QE002"
    const val QE003 = "QE003"
    const val QE004 = "QE004"
    const val QE005 = "QE005"
}
