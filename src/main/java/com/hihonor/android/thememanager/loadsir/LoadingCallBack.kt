/*
 * Supplies the LoadSir layout for the loading state, which LoadSirManager registers as default.
 */
package com.hihonor.android.thememanager.loadsir

import com.hihonor.android.thememanager.R
import com.kingja.loadsir.callback.Callback

class LoadingCallBack: Callback() {
    override fun onCreateView(): Int {
        return R.layout.loadsir_layout_loading
    }
}
