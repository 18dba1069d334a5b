/*
 * Runs a gold-coin exchange started from a web page. It builds an order request from the item,
 * asks initPay whether the item was already bought, creates the order and then reacts to the
 * order, payment-task and paid-result callbacks. Each failure or success refreshes the coin
 * balance, hides the progress dialog and sends an errorCode JSON object to the page through the
 * host's web view wrapper. The listener is registered when a purchase starts and unregistered in
 * handleOrderError or payedFinish. The shared downloadInfo field is replaced on each purchase and
 * is read later by the cancel check, the order-id check and payedFinish.
 */
package com.hihonor.android.thememanager.theme.goldcoins

import android.text.TextUtils
import android.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.hihonor.android.thememanager.OrderManager
import com.hihonor.android.thememanager.OrderManagerImpl
import com.hihonor.android.thememanager.PayManager
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DownloadInfo
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeNavigator
import com.hihonor.android.thememanager.hitop.entity.OrderBean
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager
import com.hihonor.framework.common.NetworkUtil
import com.hihonor.iap.framework.data.ApiException
import com.hihonor.iap.sdk.bean.ProductOrderIntentResult
import com.hihonor.iap.sdk.bean.PurchaseProductInfo
import com.hihonor.iap.sdk.tasks.OnCompleteListener
import com.hihonor.iap.sdk.tasks.OnFailureListener
import com.hihonor.iap.sdk.tasks.OnSuccessListener
import com.hihonor.iap.sdk.tasks.Task
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.ClickThrottle
import io.reactivex.disposables.Disposable as DisposableResource
import unnamed.ExceptionLogger2
import unnamed.IapThemeManager
import unnamed.LogConcatHelper
import unnamed.LogFormatHelper
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.MathUtils3
import unnamed.MiscHelper
import unnamed.PurchaseUtils
import unnamed.ResourcePayMetricsHelper

/**
 * Implements the order, payment-task and paid-result listener interfaces, so one instance is
 * passed as the callback to both initPay's follow-up createOrder and the paid-result registration;
 * the host supplies the activity, root view and web bridge.
 */
class GoldCoinWebDelegate(private val host: GoldCoinWebHost) : PayManager.OrderListener,
    OnFailureListener, OnSuccessListener<ProductOrderIntentResult>,
    OnCompleteListener<ProductOrderIntentResult>, PayManager.PayedResultListener {

    /**
     * Handle returned by createOrder; onPlaceOrderCancel disposes it when the cancelled service id
     * matches the current purchase.
     */
    var disposable: DisposableResource? = null

    /**
     * Volatile so a value written by buyItemWithGoldCoin is visible to callbacks reading it from
     * another thread; each new purchase overwrites it.
     */
    @Volatile
    var downloadInfo: DownloadInfo? = null

    /**
     * Only logs; the progress dialog is hidden in onComplete instead.
     */
    override fun onSuccess(result: ProductOrderIntentResult?) {
        LogUtil2.info(TAG, "IAP Pay onSuccess")
    }

    private fun getActivity(): FragmentActivity = host.getHostActivity()


    /**
     * Shared failure path: refreshes the balance with an empty callback, hides the dialog, reports
     * errCode to the page and unregisters the paid-result listener.
     */
    private fun handleOrderError(errCode: Int) {
        IncentiveCommonManager.queryGoldCoins { }
        PurchaseUtils.showDialog(getActivity(), false, TAG)
        noticeH5ExchangeResult(errCode)
        OrderManager.getInstance().unRegisterPayedResultListener(this)
    }

    /**
     * Success path reports 0 to the page; unlike handleOrderError it leaves the paid-result
     * listener registered, so unregistration is left to payedFinish.
     */
    private fun handleOrderSuccess() {
        IncentiveCommonManager.queryGoldCoins { }
        OrderManagerImpl.getInstance().iapPayedResult(null, 0)
        noticeH5ExchangeResult(0)
        PurchaseUtils.showDialog(getActivity(), false, TAG)
    }

    /**
     * Sends {"errorCode": errCode} to the page's nativeCallExchangeCallback, e.g. -2 becomes
     * {"errorCode":-2}; with no web view wrapper the result is only logged and dropped.
     */
    private fun noticeH5ExchangeResult(errCode: Int) {
        val args = getExchangeResult(errCode)
        val executor = host.webViewWrapper
        LogHelper.logWithInt(errCode, "noticeH5ExchangeResult errorCode=", TAG)
        if (executor == null) {
            LogUtil2.error(TAG, "webViewWrapper is null")
            return
        }
        ExceptionLogger2.logWithBoolean(
            "notifyJsEvent delivered=",
            "GoldCoinWebActivity_TAG",
            executor.notifyJsEvent("nativeCallExchangeCallback", args)
        )
    }

    private fun showExchangeSuccessTip() {
        // Launched in the activity's lifecycle scope and switched to Main, so the view work runs
        // on the main thread whichever thread calls this.
        getActivity().lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                val contentView = host.getRootView()
                val build =
                    Snackbar.make(
                        ContextThemeWrapper(contentView.context, R.style.MaterialAlertDialog),
                        contentView,
                        getActivity().getString(R.string.exchange_success_tips),
                        Snackbar.LENGTH_LONG
                    )
                        .setAction(getActivity().getString(R.string.purchase_record_title)) {
                            ThemeNavigator.startPayListActivity(getActivity(), -1)
                        }
                build.show()
            }
        }
    }

    /**
     * Entry point for an exchange: stores the item, shows the dialog, registers for paid results
     * and builds an order request of type 2 carrying the item's coin cost and order source before
     * asking initPay whether it is a repeat purchase.
     */
    fun buyItemWithGoldCoin(itemInfo: ItemInfo) {
        LogUtil2.info(TAG, "buyItemWithGoldCoin Start to buy payed product")
        // A throttled tap returns before any state changes, so a purchase in progress keeps its
        // downloadInfo and listener.
        if (!ClickThrottle.canClick()) {
            LogUtil2.info(TAG, "buyItemWithGoldCoin click too fast")
            return
        }
        downloadInfo = DownloadInfo(itemInfo)
        if (downloadInfo == null) {
            LogUtil2.info(TAG, "buyItemWithGoldCoin downloadInfo is null")
            return
        }
        PurchaseUtils.showDialog(getActivity(), true, TAG)
        // Registered before the order starts; every error path through handleOrderError
        // unregisters it again.
        OrderManager.getInstance().registerPayedResultListener(this)
        IapThemeManager.getInstance().checkIapEnv()
        val createOrderRequest = PurchaseUtils.createOrderRequest(downloadInfo)
        createOrderRequest.setOrderType(2)
        val costCoins = downloadInfo!!.costCoins
        MiscHelper.logLong(costCoins, "buyItemWithGoldCoin  costCoins: ", TAG)
        createOrderRequest.setCostCoins(costCoins)
        createOrderRequest.setOrderSource(downloadInfo!!.orderSource)

        // A repeat purchase reports 10001 to the page with a repeat-buy toast and creates no
        // order; otherwise metrics get the current item and createOrder runs with this as its
        // listener, keeping the disposable for cancellation.
        OrderManager.getInstance().initPay(getActivity(), createOrderRequest) { isRepeatedBuy ->
            if (isRepeatedBuy) {
                LogUtil2.info(TAG, "buyItemWithGoldCoin init pay:repeat buy")
                handleOrderError(10001)
                ThemeHelper.showToast(
                    getActivity(),
                    R.string.tip_exchange_failed_repeat_buy
                )
            } else {
                LogUtil2.info(TAG, "buyItemWithGoldCoin init pay:first buy,start to create order")
                ResourcePayMetricsHelper.sCurrentDownloadInfo = downloadInfo
                ResourcePayMetricsHelper.reportStartPayEvent()
                disposable =
                    OrderManagerImpl.getInstance().createOrder(getActivity(), createOrderRequest, this)
            }
        }
    }

    fun getExchangeResult(errCode: Int): JSONObject {
        val result = JSONObject()
        result.put("errorCode", errCode)
        return result
    }

    companion object {
        private const val TAG = "GoldCoinWebActivity_TAG"
        private const val JS_EVENT_CALL_EXCHANGE = "nativeCallExchangeCallback"
    }

    /**
     * Runs after the task finishes, success or failure, and hides the progress dialog.
     */
    override fun onComplete(task: Task<ProductOrderIntentResult>?) {
        PurchaseUtils.showDialog(getActivity(), false, TAG)
        LogUtil2.info(TAG, "IAP Pay onComplete")
    }

    override fun onFailure(apiException: ApiException?) {
        // A null exception is only logged; no code is sent to the page.
        if (apiException == null) {
            LogUtil2.error(TAG, "IAP Pay onFailure ApiException is null")
            return
        }

        with(apiException) {
            LogUtil2.error(
                TAG,
                "IAP Pay onFailure errorCode = $errorCode, errorMsg = $message"
            )
            // Maps IAP error codes to page codes: 200005, 200025 and 101 pass through, 80109 and
            // 801091..8010924 become -2 offline or 99999999 online, anything else becomes
            // 99999999. Example: 8010903 with no network leads to onPlaceOrderError(-2) and the
            // network toast.
            when (errorCode) {
                200005, 200025 -> {
                    onPlaceOrderError(errorCode)
                }
                80109, in 801091..8010924 -> {
                    if (NetworkUtil.isNetworkAvailable(ThemeManagerApp.getApp())) {
                        onPlaceOrderError(99999999)
                    } else {
                        onPlaceOrderError(-2)
                    }
                }
                101 -> {
                    onPlaceOrderError(errorCode)
                    // 101 additionally sends the user back to the home screen after the error
                    // handling.
                    ThemeNavigator.startBackHome(getActivity())
                }
                else -> {
                    onPlaceOrderError(99999999)
                }
            }
        }
    }

    /**
     * Returns true only when the cancelled service id matches the current downloadInfo, disposing
     * the pending order if still active; with no current purchase or another id it returns false
     * and changes nothing.
     */
    override fun onPlaceOrderCancel(serviceId: Int): Boolean {
        LogHelper.logWithInt(serviceId, "onPlaceOrderCancel serverId is ", TAG)
        downloadInfo?.let {
            if (it.serviceId == serviceId) {
                val disposable = disposable
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose()
                }
                return true
            }
        }
        return false
    }

    override fun onPlaceOrderError(errCode: Int) {
        LogHelper.logWithInt(errCode, "onPlaceOrderError errorNo : ", TAG)
        handleOrderError(errCode)
        // -2 is the code onFailure uses when the network is unavailable, so it alone gets the
        // network toast; every other code gets the generic failure toast.
        if (-2 == errCode) {
            ThemeHelper.showToast(
                getActivity(),
                R.string.exchange_failed_network_tips
            )
        } else {
            ThemeHelper.showToast(
                getActivity(),
                R.string.tip_exchange_failed_tips
            )
        }
    }

    /**
     * Classifies the response by its resultCode string; each branch reports the exchange metric
     * with "1" for a failed exchange and "0" for a completed one, except the 10002 and 10010
     * branch, which reports nothing.
     */
    override fun onPlaceOrderSuccess(orderResponse: OrderBean.OrderInfo?) {
        LogHelper.logWithString("onPlaceOrderSuccess resultCode=", orderResponse?.resultCode, TAG)
        when {
            "E00020003" == orderResponse?.resultCode || "E00020013" == orderResponse?.resultCode -> {
                onPlaceOrderError(99999999)
                IncentiveCommonManager.queryGoldCoins { }
                ResourcePayMetricsHelper.reportCompleteGoldCoinExchangeEvent(
                    "1",
                    orderResponse?.resultCode,
                    ""
                )
            }
            "E00020017" == orderResponse?.resultCode -> {
                handleOrderError(99999999)
                ThemeHelper.showToast(
                    getActivity(),
                    R.string.tip_exchange_failed_balance_not_enough
                )
                ResourcePayMetricsHelper.reportCompleteGoldCoinExchangeEvent(
                    "1",
                    orderResponse?.resultCode,
                    ""
                )
            }
            "E00020015" == orderResponse?.resultCode -> {
                handleOrderError(10001)
                ThemeHelper.showToast(
                    getActivity(),
                    R.string.tip_exchange_failed_repeat_buy
                )
                ResourcePayMetricsHelper.reportCompleteGoldCoinExchangeEvent(
                    "1",
                    orderResponse?.resultCode,
                    ""
                )
            }
            "E00020016" == orderResponse?.resultCode -> {
                // E00020016 shows the buy-goods-done toast but then follows the success path,
                // sending 0 to the page.
                ThemeHelper.showToast(
                    getActivity(),
                    R.string.pay_failed_buy_goods_done
                )
                handleOrderSuccess()
                ResourcePayMetricsHelper.reportCompleteGoldCoinExchangeEvent("0", "", "")
            }
            else -> {
                // Any other code is parsed as an integer; null or unparseable text falls back to
                // 99999999, so it takes the non-zero error branch.
                var orderResultCode =
                    MathUtils3.parseInt(orderResponse?.resultCode, 99999999)
                // a zero result code with neither an order id nor a resource id is treated as an error
                if (orderResultCode == 0 &&
                    orderResponse != null &&
                    orderResponse.orderId?.isEmpty() == true &&
                    orderResponse != null &&
                    orderResponse.hitopId?.isEmpty() == true
                ) {
                    LogUtil2.info(TAG, "onPlaceOrderSuccess，but orderResponse isEmpty")
                    orderResultCode = 99999999
                    onPlaceOrderError(orderResultCode)
                    ResourcePayMetricsHelper.reportCompleteGoldCoinExchangeEvent(
                        "1",
                        "405",
                        ""
                    )
                } else if (0 == orderResultCode) {
                    // Success needs the trimmed hitopId to equal the current serviceId as text;
                    // with no downloadInfo the comparison is against the text "null".
                    val downloadInfo = this.downloadInfo
                    val hitopId = orderResponse?.hitopId?.trim()
                    val id = downloadInfo?.serviceId
                    if (!TextUtils.equals(hitopId, id.toString())) {
                        LogUtil2.info(TAG, "onPlaceOrderSuccess, but order ResId is Diff From current")
                        // Metric code for a mismatch: 413 when the local serviceId is missing or
                        // not positive, else 414 when hitopId is not a positive integer, else 406;
                        // e.g. serviceId 120 with hitopId "abc" gives 414.
                        val error = if ((downloadInfo?.serviceId ?: 0) <= 0) {
                            "413"
                        } else if ((hitopId?.toIntOrNull() ?: 0) <= 0) {
                            "414"
                        } else {
                            "406"
                        }
                        ResourcePayMetricsHelper.reportCompleteGoldCoinExchangeEvent(
                            "1",
                            error,
                            ""
                        )
                        // The mismatch ends in the error path without a toast.
                        handleOrderError(99999999)
                        return
                    }
                    handleOrderSuccess()
                    ResourcePayMetricsHelper.reportCompleteGoldCoinExchangeEvent("0", "", "")
                } else {
                    if (orderResultCode != 0) {
                        // Non-zero codes hide the dialog, then go through onPlaceOrderError for
                        // the toast and page notice before the metric is chosen.
                        PurchaseUtils.showDialog(getActivity(), false, TAG)
                        LogUtil2.info(TAG, "onPlaceOrderSuccess, but orderResultCode = $orderResultCode")
                        onPlaceOrderError(orderResultCode)
                        // 10001 is reported as a completed exchange ("0") although the page and
                        // toast still show an error.
                        if (10001 == orderResultCode) {
                            LogUtil2.info(TAG, "onPlaceOrderSuccess but product is payed ")
                            ResourcePayMetricsHelper.reportCompleteGoldCoinExchangeEvent(
                                "0",
                                "",
                                ""
                            )
                        } else {
                            if (10002 == orderResultCode || 10010 == orderResultCode) {
                                LogUtil2.info(TAG, "onPlaceOrderSuccess but product price is changed")
                            } else if ("-1" == orderResponse?.resultCode?.trim()) {
                                ResourcePayMetricsHelper.reportCompleteGoldCoinExchangeEvent(
                                    "1",
                                    "412",
                                    ""
                                )
                            } else {
                                ResourcePayMetricsHelper.reportCompleteGoldCoinExchangeEvent(
                                    "1",
                                    orderResponse?.resultCode,
                                    ""
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only logs whether a download URL arrived and hides the dialog; no delivery happens here.
     */
    override fun onSendProduct(hitopId: Int, downloadUrl: String?, errorCode: String?) {
        ExceptionLogger2.logWithBoolean("onPayedFinish downloadUrl is Empty ? ", TAG, TextUtils.isEmpty(downloadUrl))
        PurchaseUtils.showDialog(getActivity(), false, TAG)
    }

    /**
     * Final paid result: success shows the snackbar; failure shows the generic toast unless
     * resultCode is Int.MIN_VALUE, which shows nothing. The listener is unregistered in every
     * case.
     */
    override fun payedFinish(purchaseProductInfo: PurchaseProductInfo?, resultCode: Int, result: Boolean) {
        LogFormatHelper.logIntAndBoolean("payedFinish resultCode = ", resultCode, " result = ", TAG, result)
        val itemInfo = ThemeHelper.getItemInfo(downloadInfo)
        LogConcatHelper.logIntAndText(itemInfo.serviceId, "payedFinish: ", ", \uff0c", itemInfo.title, TAG)
        if (result) {
            showExchangeSuccessTip()
        } else {
            if (Int.MIN_VALUE != resultCode) {
                ThemeHelper.showToast(
                    getActivity(),
                    R.string.tip_exchange_failed_tips
                )
            }
        }
        OrderManager.getInstance().unRegisterPayedResultListener(this)
    }

    /**
     * Price changes are ignored for gold-coin exchanges.
     */
    override fun payedPriceChanged(changeType: Int) {
        LogUtil2.info(TAG, "payedPriceChanged do nothing")
    }
}
