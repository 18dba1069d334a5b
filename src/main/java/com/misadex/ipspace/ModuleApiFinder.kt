/*
 * Resolves module APIs by name, asking DefaultModuleApiFinder first and then supplying a lazily
 * built ReleaseEnvProvider for the env route. Construction points RouteConstants.ENV at that route
 * and sets the release flag in the shared components.
 */
package com.misadex.ipspace

import androidx.annotation.Keep
import com.misadex.ipspace.desktop.DefaultModuleApiFinder
import com.misadex.modulecomponent.ModuleApi
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.thirdsdk.IThirdPartyApi
import unnamed.RouteConstants

private const val ENV_TYPE_ONLINE = "online"
private const val TAG = "ModuleApiFinder"

@Keep
class ModuleApiFinder : DefaultModuleApiFinder() {

    private var thirdPartyApi: IThirdPartyApi? = null
    @Volatile
    private var envProvider: ReleaseEnvProvider? = null

    init {
        RouteConstants.ENV = "/env/envConfigModule"

        // "online" compared with "Online" ignoring case is true, so setEnvRelease receives true.
        ModuleSharedComponents.setEnvRelease(ENV_TYPE_ONLINE.equals("Online", ignoreCase = true))
    }

    override fun find(name: String): ModuleApi? {
        super.find(name)?.let { return it }

        return when (name) {
            "thirdparty/api" -> {
                thirdPartyApi
            }

            "/env/envConfigModule" -> {
                // The volatile field is read without the lock, then checked again inside it, so a
                // single provider is stored and reused.
                envProvider ?: synchronized("/env/envConfigModule") {
                    ModuleSharedComponents.logger.i(
                        TAG,
                        "find: ENV=RELEASE_ENV"
                    )
                    envProvider ?: ReleaseEnvProvider().also { envProvider = it }
                }
            }

            else -> {
                null
            }
        }
    }
}
