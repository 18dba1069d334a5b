/*
 * Holds two screen orientations, one general and one for large screens, built through a fluent
 * Builder whose setters each return the same builder so calls chain before build() copies both
 * values into the read-only properties.
 */
package com.hihonor.hm.msgcenter.config

import android.content.res.Configuration

import com.google.gson.Gson

class LayoutConfig(builder: Builder) {
    val orientation: Int
    val largeScreenOrientation: Int

    init {
        orientation = builder.orientation
        largeScreenOrientation = builder.largeScreenOrientation
    }


    class Builder {
        /**
         * Both orientations default to Configuration.ORIENTATION_PORTRAIT, so build() with no
         * setter calls gives a portrait-only config.
         */
        internal var orientation: Int = Configuration.ORIENTATION_PORTRAIT
        internal var largeScreenOrientation: Int = Configuration.ORIENTATION_PORTRAIT

        fun setOrientation(orientation: Int): Builder {
            this.orientation = orientation
            return this
        }

        fun setLargeScreenOrientation(largeScreenOrientation: Int): Builder {
            this.largeScreenOrientation = largeScreenOrientation
            return this
        }

        /**
         * newInstance and init object with json string.
         */
        private fun fromJson(jsonString: String): LayoutConfig {
            return Gson().fromJson(jsonString, LayoutConfig::class.java)
        }

        fun build(): LayoutConfig {
            return LayoutConfig(this)
        }
    }

}
