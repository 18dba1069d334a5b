/*
 * Gives subclasses a toJson method that serializes the runtime object with a new Gson instance.
 */
package com.wx.desktop.core.app.data.model

import com.google.gson.Gson

abstract class GsonModel {
    fun toJson():String {
        return Gson().toJson(this)
    }
}
