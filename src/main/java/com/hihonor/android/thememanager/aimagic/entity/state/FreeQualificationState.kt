/*
 * Sealed set of qualification outcomes. Two outcomes carry no data, success holds an optional Int
 * limit, and each of the three limit or version cases holds a prompt string.
 */
package com.hihonor.android.thememanager.aimagic.entity.state

sealed class FreeQualificationState {
    data object Uninitialized : FreeQualificationState()
    data object UserNotLogin : FreeQualificationState()
    data class QualificationSuccess(val limit: Int?) : FreeQualificationState()
    data class DailyLimitExceeded(val prompt: String) : FreeQualificationState()
    data class MonthlyLimitExceeded(val prompt: String) : FreeQualificationState()
    data class MagicOsVersionNotSupported(val prompt: String) : FreeQualificationState()
}
