/*
 * Pairs the key and IV strings handed to the media decryption helpers.
 */
package com.quamerel.video.data

import kotlin.jvm.JvmField

data class CipherData(
    @JvmField val key: String,
    @JvmField val iv: String
)
