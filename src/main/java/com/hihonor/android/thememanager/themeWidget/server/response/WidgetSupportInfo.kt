/*
 * Carries the call's single boolean answer, serialized by Gson under the key isSupportWidget.
 */
package com.hihonor.android.thememanager.themeWidget.server.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WidgetSupportInfo(
    @SerializedName("isSupportWidget")
    val isSupportWidget: Boolean
)
