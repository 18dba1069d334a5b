/*
 * Single no-argument callback that MultiDetailInfoAdapter calls when its designer row is tapped.
 */
package com.hihonor.android.thememanager.detail

interface IDesignerClickListener {
    fun onDesignerClick()
}
