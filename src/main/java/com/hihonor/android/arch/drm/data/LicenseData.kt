/*
 * Defines result code constants and a check that matches the limit code.
 */
package com.hihonor.android.arch.drm.data

const val defaultCode = "-1"

/**
 * limitError needs an exact match, so null or any other code gives false.
 */
const val limitCode = "419"

/**
 * 超额错误
 */
fun limitError(code: String?) = code == limitCode
