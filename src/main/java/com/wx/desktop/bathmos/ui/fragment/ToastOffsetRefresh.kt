/*
 * Refreshes the toast offset by calling BathMosUtils.getToastOffsetSet2ToastUtils.
 */
package com.wx.desktop.bathmos.ui.fragment

import com.wx.desktop.bathmos.utils.BathMosUtils

internal fun NativeBathMosFragment.refreshToastOffset() {
    BathMosUtils.getToastOffsetSet2ToastUtils()
}
