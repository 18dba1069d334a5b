/*
 * Answers an environment query synchronously. doCall builds a ThemeEnvResponse from the network,
 * sign and auth checks and wraps it with successCode(). isAsync returning false marks the call as
 * synchronous, doCancel does nothing, and defaultTimeout supplies the limit that
 * AbstractCallServer uses.
 */
package com.hihonor.android.thememanager.support.server

import android.app.Application
import android.content.Context
import android.os.Bundle

/**
 * Get current environment status
 */
class ThemeEnvServer(
    context: Context,
    callerInfo: CallerInfo,
    params: Bundle,
    coroutineProvider: CoroutineProvider,
    lifecycleListener: ServerLifecycleListener<in ThemeEnvResponse>,
) : AbstractCallServer<ThemeEnvResponse>(
    context,
    callerInfo,
    params,
    coroutineProvider,
    lifecycleListener,
) {
    override fun doCall(): CallResult<ThemeEnvResponse> {
        // isSign takes an Application, so the application context is cast to one.
        val envParams = ThemeEnvResponse(
            hasNet(context),
            isSign(context.applicationContext as Application),
            isAuth(context),
        )
        return CallResult(successCode(), envParams)
    }

    override fun doCancel() {
    }

    override fun defaultTimeout(): Long {
        return 1000L
    }

    override fun name(): String {
        return "ThemeEnvServer"
    }

    override fun isAsync(): Boolean {
        return false
    }
}
