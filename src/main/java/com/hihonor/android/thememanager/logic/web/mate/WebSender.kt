/*
 * Mutable holder for a single nullable url, null until assigned.
 */
package com.hihonor.android.thememanager.logic.web.mate

data class WebSender(
    var url: String? = null
)
