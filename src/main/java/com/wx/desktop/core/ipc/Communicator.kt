package com.wx.desktop.core.ipc

import unnamed.eo4

interface Communicator {

    fun requestAsync(actorId: Int, actionId: Int, jsonData: String = "")
    /**
     * Expects one String reply wrapped in eo4; jsonData defaults to empty.
     */
    fun requestSingle(actorId: Int, actionId: Int, jsonData: String = ""): eo4<String>
}
