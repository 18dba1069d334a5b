/*
 * Supplies the LoadSir layout for the network-error state by returning its layout resource id.
 */
package com.hihonor.android.thememanager.loadsir

import com.hihonor.android.thememanager.R
import com.kingja.loadsir.callback.Callback

class NetworkErrorCallback : Callback() {
    override fun onCreateView(): Int {
        return R.layout.loadsir_layout_network_error
    }
}
