/*
 * Defines three string status codes as compile-time constants.
 */
package com.hihonor.hm.cem_sdk

/**
 * 常量
 */
object Constants {
    const val CODE_LIMIT = "100429"
    const val CODE_SUCCEED = "200"
    const val CODE_FROM_CACHE = "100304"
}
