/*
 * Returns the layout id for the simple no-network state, which LoadSir inflates when this callback
 * is shown.
 */
package com.hihonor.android.thememanager.loadsir

import com.hihonor.android.thememanager.R
import com.kingja.loadsir.callback.Callback

// 通用无网络时的提示callback
class SimpleNetworkErrorCallback : Callback() {
    override fun onCreateView(): Int {
        return R.layout.loadsir_layout_simple_no_network
    }
}
