/*
 * Delivers the value of OnlineConfigData.sign() to a client callback built from a raw binder, with
 * result code 0 and the caller's tag. A null or dead binder only logs an error. A failed call is
 * logged too, with a dead client process logged apart from other exceptions.
 */
package com.hihonor.android.thememanager.support.server

import android.os.DeadObjectException
import android.os.IBinder
import com.hihonor.android.thememanager.aidl.IThemeServerCallback
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import unnamed.ErrorLogger
import unnamed.ErrorLogger4
import unnamed.LogUtil2

private const val TAG = "SpriteAbilityServerManager_TAG"

internal fun sendSign(binder: IBinder?, tag: String) {
        // The sign is fetched before the binder check, so it is computed even when no client can
        // receive it.
        val sign = OnlineConfigData.sign()
        // A null binder leaves callback null, and the safe-call chain below then fails the alive
        // check.
        val callback = binder?.let { IThemeServerCallback.Stub.asInterface(it) }
        if (callback?.asBinder()?.isBinderAlive == true) {
            try {
                callback.onResult(tag, 0, null, sign)
            } catch (e: DeadObjectException) {
                ErrorLogger.logJoined("getSign: Failed to call onResult, client process likely died. Error: ", LogUtil2.printException(e), TAG)
            } catch (e: Exception) {
                ErrorLogger.logJoined("getSign: Failed to call onResult. Error: ", LogUtil2.printException(e), TAG)
            }
        } else {
            ErrorLogger.logJoined("getSign: Binder is not alive, cannot call onResult for tag: ", tag, TAG)
        }
    }
