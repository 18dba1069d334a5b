/*
 * Lists deep-link and login event kinds, each with a fixed numeric code.
 */
package com.hihonor.android.thememanager.analytics.bean

import androidx.annotation.Keep

@Keep
enum class DeeplinkEventType(val code: Int) {
    /**
     * Codes run 1 to 14 in declaration order, and reports send the code rather than the name, so
     * an existing number must not change.
     */
    TYPE_START_APP_DEEPLINK(1),
    TYPE_START_H5_DEEPLINK(2),
    TYPE_START_OTHER_DEEPLINK(3),
    TYPE_START_LOGIN(4),
    TYPE_LOGIN_SUCCESS(5),
    TYPE_LOGIN_CANCEL(6),
    TYPE_LOGIN_NOT_SUPPORT(7),
    TYPE_LOGIN_COUNTRY_CODE_CHANGED(8),
    TYPE_LOGIN_FILTER_URL(9),
    TYPE_LOGIN_CHILD_ACCOUNT(10),
    TYPE_START_ROUTER(11),
    TYPE_DEEPLINK_COMPLETE(12),
    TYPE_START_OTHER_ERROR_ACTIVITY_NOT_FOUND(13),
    TYPE_START_OTHER_ERROR_DEFAULT(14)
}
