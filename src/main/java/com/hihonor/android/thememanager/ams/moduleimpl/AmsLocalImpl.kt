/*
 * Connects IAmsLocal to the app's own helpers. The signed state is read from AgreeRepo but written
 * through AccountChangeHelper, two separate classes.
 */
package com.hihonor.android.thememanager.ams.moduleimpl

import com.hihonor.android.thememanager.account.AccountChangeHelper
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import commoninterface.IAmsLocal

class AmsLocalImpl: IAmsLocal {
    override fun readLocalSignedState(): Boolean {
        return AgreeRepo.isLocalSigned()
    }

    override fun writeLocalSignedState(state: Boolean) {
        AccountChangeHelper.writeLocalHasSigned(state)
    }
}
