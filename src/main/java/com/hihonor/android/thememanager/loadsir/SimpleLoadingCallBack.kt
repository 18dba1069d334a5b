/*
 * Returns the simple loading layout id, which LoadSir inflates when this callback's state is
 * shown.
 */
package com.hihonor.android.thememanager.loadsir

import com.hihonor.android.thememanager.R
import com.kingja.loadsir.callback.Callback

// 通用加载中callback
class SimpleLoadingCallBack : Callback() {
    override fun onCreateView(): Int {
        return R.layout.loadsir_layout_simple_loading
    }
}
