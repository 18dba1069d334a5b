/*
 * Runtime exception that carries a cause and an extra Bundle, and appends the bundle to its
 * toString.
 */
package com.wx.desktop.renderdesignconfig

import android.os.Bundle
import androidx.core.os.bundleOf

class SceneException(override val cause: Exception, val extra: Bundle = bundleOf()) :
    RuntimeException() {
    override fun toString(): String {
        return super.toString() + " extra: $extra"
    }
}
