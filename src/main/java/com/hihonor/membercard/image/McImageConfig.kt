/*
 * Holds immutable image options that are assembled through a mutable builder. Builder's
 * constructor seeds url and placeholder through load and placeHolder, and later chained calls
 * overwrite fields of the same Config. build then copies those fields into read-only properties. A
 * resource id of 0 or a radius of 0f means "not set", and GlideAgent checks for that before
 * applying each option.
 */
package com.hihonor.membercard.image

import androidx.annotation.DrawableRes

class McImageConfig(builder: Builder) {
    private val config = builder.config
    /**
     * These values are read once at construction, so changing the builder after build does not
     * alter an instance that already exists.
     */
    val roundRadius = config.roundRadius
    val url = config.url
    val placeHolder = config.placeHolder
    val errorBackground = config.errorBackground

    class Builder @JvmOverloads constructor(
        url: String? = null,
        @DrawableRes placeHolder: Int = 0,
    ) {
        internal val config = Config()

        init {
            load(url).placeHolder(placeHolder)
        }

        fun build() = McImageConfig(this)

        fun error(@DrawableRes resId: Int): Builder = apply {
            config.errorBackground = resId
        }

        fun load(url: String?): Builder = apply {
            // A null url is stored as an empty string, so url is never null.
            config.url = url ?: ""
        }

        fun placeHolder(@DrawableRes resId: Int): Builder = apply {
            config.placeHolder = resId
        }

        fun roundRadius(radius: Float): Builder = apply {
            config.roundRadius = radius
        }
    }

    internal data class Config(
        var roundRadius: Float = 0f,
        @DrawableRes var placeHolder: Int = 0,
        @DrawableRes var errorBackground: Int = 0,
        var url: String = ""
    )
}
