/*
 * Gives LoadSir the layout for the empty state; the companion only exposes a constant of -1.
 */
package com.hihonor.android.thememanager.loadsir

import com.hihonor.android.thememanager.R
import com.kingja.loadsir.callback.Callback

class EmptyCallback : Callback() {
    override fun onCreateView(): Int {
        return R.layout.loadsir_layout_default_empty
    }

    companion object {
        const val DEFAULT_TYPE: Int = -1
    }
}
