/*
 * Shows a short toast telling the user the theme id was not found.
 */
package com.wx.desktop.bathmos.ui.fragment

import com.wx.desktop.bathmos.R
import unnamed.ToastUtil

private fun NativeBathMosFragment.showThemeIdNotFound() {
    ToastUtil.showShort(context, getString(R.string.themeid_not_found))
}
