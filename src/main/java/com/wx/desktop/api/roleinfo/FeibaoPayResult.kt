/*
 * A pay outcome: the pay page opened with no data, or success or failure each wrapping a
 * FeibaoPayRsp.
 */
package com.wx.desktop.api.roleinfo

sealed class FeibaoPayResult {
    class OnPayPageOpened : FeibaoPayResult()
    data class Success(val data: FeibaoPayRsp) : FeibaoPayResult()
    data class Failure(val data: FeibaoPayRsp) : FeibaoPayResult()
}
