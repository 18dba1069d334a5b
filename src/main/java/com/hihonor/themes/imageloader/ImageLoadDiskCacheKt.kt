/*
 * Named disk-cache strategy strings, exposed to Java as ImageLoadDiskCacheKt constants.
 */
@file:JvmName("ImageLoadDiskCacheKt")

package com.hihonor.themes.imageloader

const val ALL_CACHE = "ALL"
const val AUTOMATIC_CACHE = "AUTOMATIC"
const val DATA_CACHE = "DATA"
const val NONE_CACHE = "NONE"
const val RESOURCE_CACHE = "RESOURCE"
