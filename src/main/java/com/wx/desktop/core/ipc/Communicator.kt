package com.wx.desktop.core.ipc

import io.reactivex.Single

interface Communicator {

    fun requestAsync(actorId: Int, actionId: Int, jsonData: String = "")
    /**
     * Expects one String reply wrapped in Single; jsonData defaults to empty.
     */
    fun requestSingle(actorId: Int, actionId: Int, jsonData: String = ""): Single<String>
}
