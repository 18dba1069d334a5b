/*
 * Supplies the LoadSir layout for the simple content-error state as a layout resource id.
 */
package com.hihonor.android.thememanager.loadsir

import com.hihonor.android.thememanager.R
import com.kingja.loadsir.callback.Callback

class SimpleContentErrorCallback : Callback() {
    override fun onCreateView(): Int {
        return R.layout.loadsir_layout_simple_content_error
    }
}
