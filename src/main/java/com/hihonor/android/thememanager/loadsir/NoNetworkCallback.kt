/*
 * Supplies the LoadSir layout resource shown when there is no network connection.
 */
package com.hihonor.android.thememanager.loadsir

import com.hihonor.android.thememanager.R
import com.kingja.loadsir.callback.Callback

class NoNetworkCallback : Callback() {
    override fun onCreateView(): Int {
        return R.layout.loadsir_layout_no_network
    }
}
