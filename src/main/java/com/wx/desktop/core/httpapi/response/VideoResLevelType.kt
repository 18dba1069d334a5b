/*
 * Marker annotation kept only in source, so it is absent from compiled classes.
 */
package com.wx.desktop.core.httpapi.response

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class VideoResLevelType
