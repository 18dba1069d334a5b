/*
 * Declares a FileProvider subclass that adds nothing to the inherited behaviour.
 */
package com.wx.desktop.provider

import androidx.core.content.FileProvider

class DesktopFileProvider : FileProvider() {
}
