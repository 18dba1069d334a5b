/*
 * Serializable pair of a problem description and the time it occurred.
 */
package com.hihonor.android.support.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class TLogVo(val problemDesc: String, val occurredTime: Long) : Serializable
