/*
 * Marker with no members for properties, parameters and types, kept only in source, absent at
 * runtime.
 */
package com.hihonor.android.thememanager.stats

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
annotation class Page
