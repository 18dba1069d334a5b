/*
 * Member-less marker for properties, parameters and types; SOURCE retention strips it from
 * compiled classes.
 */
package com.hihonor.android.thememanager.stats

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
annotation class Module
