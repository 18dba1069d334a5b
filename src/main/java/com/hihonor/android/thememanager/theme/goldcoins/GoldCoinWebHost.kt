/*
 * Gives the delegate its activity, the root view for snackbars and an optional web view bridge.
 */
package com.hihonor.android.thememanager.theme.goldcoins

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.hihonor.hm.h5.container.WebViewWrapper

interface GoldCoinWebHost {
    fun getHostActivity(): FragmentActivity

    fun getRootView(): View

    val webViewWrapper: WebViewWrapper?
}
