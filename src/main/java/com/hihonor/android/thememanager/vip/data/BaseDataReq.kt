/*
 * Requests such as ApplyRecordReq implement this to expose a mutable sign.
 */
package com.hihonor.android.thememanager.vip.data

interface BaseDataReq {
    var sign: String?
}
