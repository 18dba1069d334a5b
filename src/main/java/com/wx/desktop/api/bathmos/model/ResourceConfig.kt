/*
 * Mutable holder of a resource's id, name, time window and version strings. The times default to 0
 * and the rest to null.
 */
package com.wx.desktop.api.bathmos.model

import androidx.annotation.Keep

@Keep
class ResourceConfig {
    var resourceId: String?=null
    var resourceName: String?=null
    var startTime: Long=0
    var deadline: Long=0
    var appVersion: String?=null
    var themeVersion: String?=null
    var resourceVersion: String?=null
    var plugVersion: String?=null
}
