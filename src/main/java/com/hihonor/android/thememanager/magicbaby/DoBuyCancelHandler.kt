/*
 * Releases the given pay manager whenever invoked and ignores the throwable it receives.
 */
package com.hihonor.android.thememanager.magicbaby

import com.hihonor.android.thememanager.vip.manager.ThirdPayManger

internal class DoBuyCancelHandler(
    private val payManager: ThirdPayManger
) : (Throwable?) -> Unit {

    override fun invoke(error: Throwable?) {
        payManager.release()
    }
}
