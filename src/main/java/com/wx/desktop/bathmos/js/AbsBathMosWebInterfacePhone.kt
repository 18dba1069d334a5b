package com.wx.desktop.bathmos.js

import kotlin.jvm.internal.Ref

/**
 * Reports the phone-call-exists result back to JS.
 */
internal suspend fun AbsBathMosWebInterface.reportPhoneCallExits(
    cbJs: String,
    isExits: Ref.BooleanRef,
) {
    // A missing call is reported as an empty string, not "0".
    jsApi.callJS(cbJs, if (isExits.element) "1" else "")
}
