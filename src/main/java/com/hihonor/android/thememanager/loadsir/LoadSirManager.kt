/*
 * Registers the loading, empty and no-network callbacks through one LoadSirManager2 builder chain,
 * makes loading the default, and applies them at commit.
 */
package com.hihonor.android.thememanager.loadsir

import unnamed.LoadSirManager2

object LoadSirManager {
    fun initLoadSir() {
        LoadSirManager2.beginBuilder()
            .addCallback(LoadingCallBack())
            .addCallback(EmptyCallback())
            .addCallback(NoNetworkCallback())
            .setDefaultCallback(LoadingCallBack::class.java)
            .commit()
    }
}
