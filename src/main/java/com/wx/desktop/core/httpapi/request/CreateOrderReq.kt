/*
 * Holds the fields of an order creation request and turns them into string form parameters, adding
 * the app version code from Constant.
 */
package com.wx.desktop.core.httpapi.request

import com.wx.desktop.core.constant.Constant

data class CreateOrderReq(
    val accountID:Long,
    val roleID:Int,
    val price:Int,
    val tryType:Int
){
    val appVersion:String = Constant.APP_VERSION_CODE.toString()

    fun toHashMap():HashMap<String,String>{
       return hashMapOf<String,String>().also {
           // Each value is stored as its decimal string; for example, roleID 12 becomes "12".
           it["accountID"] = accountID.toString()
           it["appVersion"] = Constant.APP_VERSION_CODE.toString()
           it["roleID"] = roleID.toString()
           it["price"] = price.toString()
           it["tryType"] = tryType.toString()
       }
    }
}
