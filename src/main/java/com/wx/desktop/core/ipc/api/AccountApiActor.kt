/*
 * Declares the account actor's IPC contract: a caller chooses an action code from the companion
 * constants and passes it, with an optional string parameter, to either handle or handleAsync.
 */
package com.wx.desktop.core.ipc.api

import android.os.RemoteException
import com.wx.desktop.api.ipc.ApiResult
import com.wx.desktop.api.ipc.IpcApiActor
import io.reactivex.Single

interface AccountApiActor : IpcApiActor {
    companion object {
        /**
         * Fixes this actor's identity; its action codes are unique only within this list, since
         * DownloadApiActor reuses values such as -1.
         */
        const val ACTOR_ID = 5
        const val ACTION_GET_OAUTH_CODE_WITCH_CACHE = -1
        const val ACTION_GET_PROFILE_AUTHCODE = -2
        const val ACTION_GET_PROFILE_AUTHCODE_NO_POPUP = -3
        const val ACTION_GET_OAUTH_CODE = -4
        const val ACTION_GET_SIGN_IN_ACCOUNT = -5
        const val ACTION_GET_SIGN_IN_ACCOUNT_WITH_CACHE = -6
        /**
         * Two codes here are positive among negatives; a new action needs an Int not yet used in
         * this list.
         */
        const val ACTION_CLEAR_ACCOUNT_CACHE = 6
        const val ACTION_GOTO_SETTINGS_PAGE = 7
        const val ACTION_GET_ACCOUNT_WITH_CACHE_AND_LOGIN = -7
        const val ACTION_GET_ACCOUNT_AND_LOGIN = -8
        const val ACTION_LOGOUT = -9
        const val ACTION_GET_PROFILE = -10
        const val ACTION_REFRESH_TOKEN = -11
        const val ACTION_DELETE = -12
        const val ACT_USER_AUTH = -13
        const val ACT_GET_SERVER_TOKEN = -14

        const val ACT_THEME_GET_STATUS = -17
        const val ACT_THEME_GET_APPLY = -18

        const val ACT_SHOW_LOGIN_PAGE = -19
        const val ACT_GET_LOGIN_STATE = -20
        const val ACT_GET_THIRD_SDK_USER_INFO = -21
        const val ACT_THEME_ANALYTIC = -22

        const val ACT_GET_THEME_URL = -23
        const val ACT_QUERY_APP_INFO = -24
        const val ACT_INIT_LOGIN = -25

        const val ACT_GET_THEME_REQUEST_PARAM = -26

        const val ACT_QUERY_APP_INFO_BATCH = -27

        const val TIMEOUT_ERROR_RESPONSE = "TIMEOUT_ERROR"
        const val NETWORK_ERROR_RESPONSE = "NETWORK_ERROR"
    }

    /**
     * Blocking call; param may be null, the String result may not, and Android's RemoteException
     * signals a failed cross-process call.
     */
    @Throws(RemoteException::class)
    override fun handle(
        action: Int,
        param: String?
    ): String

    override fun handleAsync(
        key: String,
        action: Int,
        param: String?
    ): Single<ApiResult>
}
