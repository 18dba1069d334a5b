/*
 * Supplies the AMS SDK base URL by looking up a fixed key through GrsHelper.
 */
package com.hihonor.android.thememanager.ams.moduleimpl

import com.hihonor.android.thememanager.grs.GrsHelper
import commoninterface.IAmsGrs

class AmsGrsImpl : IAmsGrs {
    override fun getAmsSdkGrsUrl(): String {
        return GrsHelper.getGrsUrl("AMS\uff3fSDK_URL")
    }
}
