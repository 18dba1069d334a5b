/*
 * Marker annotation for fields and parameters, kept only in source and absent from compiled
 * classes.
 */
package com.hihonor.themes.imageloader

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
annotation class ImageLoadDiskCache()
