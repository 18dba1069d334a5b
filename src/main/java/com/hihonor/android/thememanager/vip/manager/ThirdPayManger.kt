/*
 * Runs a purchase through PlatformApi.payAsync and turns the outcome into toasts, analytics events
 * and a ThirdPayCallback call. startPay checks its inputs, stores the package in the companion,
 * shows the loading dialog and passes payResult to the platform. payResult hides the dialog and
 * sends Success to success and Failure to failure. The companion fields are shared by every
 * instance and read by both report methods, so startPay must run before a result arrives, and
 * release clears these fields for all instances.
 */
package com.hihonor.android.thememanager.vip.manager

import android.content.Context

import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.analytics.helper.AnalyticsEventReporter
import com.hihonor.android.thememanager.analytics.helper.ElfResourceEvent
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.MagicBabyInfo
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.framework.common.NetworkUtil
import com.wx.desktop.api.roleinfo.FeibaoPayReq
import com.wx.desktop.api.roleinfo.FeibaoPayResult
import com.wx.desktop.api.roleinfo.FeibaoPayRsp
import com.wx.desktop.support.actor.api.PlatformApi

import unnamed.IapThemeManager
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.MainThreadPoster
import unnamed.AIMagicClickInfo
import unnamed.PurchaseUtils

class ThirdPayManger(var context:Context?) {

  companion object {
    var magicBabyInfo: MagicBabyInfo? = null // 保存选中的妙精灵包
    var spriteHomePageId: String? = null // 妙灵小屋节点id
  }

  interface ThirdPayCallback {
    fun paySuccess()
    fun payFailed()
  }

  private val TAG: String = "ThirdPayManger"
  var payCallback: ThirdPayCallback? = null
  /**
   * This handler runs for every result, including OnPayPageOpened, so the dialog is hidden as soon
   * as the pay page opens. Success and Failure both call shiftThemeIapClient and send a report; a
   * success is reported with code 0 and an empty message.
   */
  var payResult: (FeibaoPayResult) -> Unit = {
    safeShowDialog(false)
    when (it) {
      is FeibaoPayResult.Success -> {
        success(it.data)
        IapThemeManager.getInstance().shiftThemeIapClient()
        ElfResourceEvent.reportPayEvent(
          it.data.productId,
          it.data.order,
          true,
          0,
          ""
        )
      }

      is FeibaoPayResult.Failure -> {
        failure(it)
        IapThemeManager.getInstance().shiftThemeIapClient()
        ElfResourceEvent.reportPayEvent(
          it.data.productId,
          it.data.order,
          false,
          it.data.code,
          it.data.msg
        )
      }

      is FeibaoPayResult.OnPayPageOpened -> {
        onPayPageOpened()
      }
    }
  }

  fun success(data: FeibaoPayRsp) {
    LogUtil2.info(TAG, "success $data")
    paySuccessEventReport(data)
    payCallback?.paySuccess()
  }

  fun failure(result: FeibaoPayResult.Failure) {
    val code = result.data.code

    LogUtil2.error(TAG, "failure code:$code msg:${result.data.msg}")

    // Each listed code shows its own string resource, and any unlisted code gets the generic retry
    // text. Example: 8010905 lies in the 801091..8010924 range, so it goes through netOrOtherError
    // just as 80109 does.
    when (code) {
      -102 -> {
        safeToast(R.string.feibao_order_isclosed)
      }

      -103 -> {
        safeToast(R.string.feibao_pay_sdk_not_login)
      }

      200005, 200025 -> {
        safeToast(R.string.pay_cert_error)
      }

      80109, in 801091..8010924 -> {
        netOrOtherError()
      }
      101 -> {
        safeToast(R.string.pay_error_101)
      }

      else -> {
        safeToast(R.string.pay_failed_retry)
      }
    }
    // Reporting and the callback run after the toast is posted, whichever branch was taken.
    payFailureEventReport(result)
    payCallback?.payFailed()
  }

  fun netOrOtherError() {
    // Network state decides the message: with no connection the user sees the network-settings
    // toast, otherwise the generic retry text.
    if (!NetworkUtil.isNetworkAvailable(ThemeManagerApp.getApp())) {
      safeToast(R.string.check_netSetting)
    } else {
      safeToast(R.string.pay_failed_retry)
    }
  }

  fun onPayPageOpened() {
    LogUtil2.info(TAG, "OnPayPageOpened")
  }

  fun startPay(payReqInfo: MagicBabyInfo?, callback: ThirdPayCallback) {
    // Stored before the checks so that success and failure can reach this callback later. The
    // early returns call callback directly.
    payCallback = callback
    val payReq = payReqInfo?.payInfo
    LogUtil2.info(TAG, "startPay")
    if (context == null) {
      callback.payFailed()
      return
    }
    // A package without payInfo shows a network or retry toast and fails without contacting the
    // platform.
    if (payReq == null) {
      LogUtil2.info(TAG, "payReq is null return")
      netOrOtherError()
      callback.payFailed()
      return
    }
    try {
      val req = FeibaoPayReq(
        ThemeManagerApp.getApp().packageName,
        payReq.itemType,
        payReq.itemId,
        payReq.actType,
        payReq.actId,
        payReq.saleType,
        payReq.price,
        payReq.orderScene
      )
      // Set only after the request is built, so the report methods describe this package.
      magicBabyInfo = payReqInfo
      safeShowDialog(true)
      // 第三个参数使用默认值
      val onResult = payResult
      PlatformApi.payAsync(context!!, req) { onResult(it) }
    } catch (e: Exception) {
      LogHelper.logPrefixed("payAsync catch ", e.message, TAG)
      payCallback?.payFailed()
    }
  }

  /** 支付失败上报事件 */
  private fun payFailureEventReport(result: FeibaoPayResult.Failure) {
    // When no package is stored, no event is sent.
    magicBabyInfo?.run {
      AnalyticsEventReporter.getInstance().yaobaoPayEvent(
        result.data.order,
        actualPrice.toString(),
        AIMagicClickInfo().apply {
          resId = serviceId.toString()
          orderIdBiz = result.data.iapOrder
          orderId = result.data.order
          magicBabyHomePageId = spriteHomePageId
        },
        result.data.code,
        result.data.msg
      )
    }
  }

  /** 支付成功上报事件 */
  private fun paySuccessEventReport(result: FeibaoPayRsp) {
    magicBabyInfo?.run {
      AnalyticsEventReporter.getInstance().yaobaoPayEvent(
        result.order,
        actualPrice.toString(),
        AIMagicClickInfo().apply {
          resId = serviceId.toString()
          orderIdBiz = result.iapOrder
          orderId = result.order
          magicBabyHomePageId = spriteHomePageId
        },
        result.code,
        result.msg
      )
    }
  }



  private fun safeToast(stringId: Int) {
    // The string is resolved on the calling thread. If context is already null, msg is null and
    // that null is passed to showToastNow.
    val msg = context?.getString(stringId)
    MainThreadPoster.postInMainThread {
      ThemeHelper.showToastNow(msg)
    }
  }

  private fun safeShowDialog(show: Boolean) {
    // context is read when the posted block runs, not when it is posted, so a release in between
    // passes null.
    MainThreadPoster.postInMainThread {
      PurchaseUtils.showDialog(context, show, TAG)
    }
  }

  fun release() {
    LogUtil2.info(TAG, "release")
    // Clearing the companion fields here affects every ThirdPayManger, not only this one.
    context = null
    payCallback = null
    magicBabyInfo = null
    spriteHomePageId = null
  }
}
