/*
 * Buys a theme resource with gold coins and then lets the download go ahead. downloadItem checks
 * the click throttle and the cached gold-coin info, shows a progress dialog, registers this object
 * as order listener and payment-result listener, builds an order request from the current
 * DownloadInfo and starts initPay with a DispatchingCallback. Order placement results come back
 * through onPlaceOrderSuccess, onPlaceOrderError and onPlaceOrderCancel. Payment completion comes
 * back through payedFinish, which reports analytics and unregisters the payment listener.
 * startDownload is reached through the static startDownloadItem and either re-runs downloadItem
 * for a repeat purchase or creates the order and keeps its disposable in orderDisposable.
 */
package unnamed;

import android.text.TextUtils;

import com.hihonor.android.magicui.box.Box;
import com.hihonor.android.thememanager.OrderManagerImpl;
import com.hihonor.android.thememanager.OrderManager;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.analytics.helper.AnalyticsEventReporter;
import com.hihonor.android.thememanager.common.DownloadInfo;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.grs.GrsHelper;
import com.hihonor.android.thememanager.hitop.entity.OrderBean;
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager;
import com.hihonor.android.thememanager.theme.goldcoins.bean.GoldCoinAdConfigData;
import com.hihonor.android.thememanager.theme.goldcoins.bean.GoldCoinAdConfigInfo;
import com.hihonor.android.thememanager.theme.goldcoins.bean.GoldCoinInfo;
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;

import kotlin.Unit;

public class GoldCoinDownloadItem extends DownloadPayHandler {
    private static final String TAG = "DownloadItemIfCoinsPayed";

    /**
     * downloadItem copies this value into every order request; because the field is protected, a
     * subclass can assign another value before that call.
     */
    protected int orderType = 2;

    public GoldCoinDownloadItem(DownloadItemCommand downloadCommand) {
        super(downloadCommand);
    }

    /**
     * Shared failure path. It starts a gold-coin query whose callback returns null, aborts the
     * download, hides the dialog, passes errorNo to OrderManagerImpl.iapPayedResult and
     * unregisters this object as payment-result listener.
     */
    private void handleOrderError(int errorNo) {
        IncentiveCommonManager.INSTANCE.queryGoldCoins(info -> onErrorGoldCoinsQueried(info));
        abortDownload();
        PurchaseUtils.showDialog(getContext(), false, TAG);
        OrderManagerImpl.getInstance().iapPayedResult(null, errorNo);
        OrderManager.getInstance().unRegisterPayedResultListener(this);
    }

    /**
     * Success path. It starts a gold-coin query, reports result 0 to OrderManagerImpl and hides
     * the dialog. Unlike handleOrderError, it leaves the payment-result listener registered, so
     * payedFinish can still reach this object.
     */
    private void handleOrderSuccess() {
        IncentiveCommonManager.INSTANCE.queryGoldCoins(info -> onSuccessGoldCoinsQueried(info));
        OrderManagerImpl.getInstance().iapPayedResult(null, 0);
        PurchaseUtils.showDialog(getContext(), false, TAG);
    }

    /**
     * When repeatBuy is true, downloadItem is posted again to the main thread. Otherwise the
     * DownloadInfo is stored in ResourcePayMetricsHelper before the exchange-start metric is
     * reported, and the disposable from createOrder is kept so onPlaceOrderCancel can dispose it.
     */
    private void startDownload(DownloadInfo sCurrentDownloadInfo,
                               OrderBean.OrderRequest orderRequest, boolean repeatBuy) {
        if (repeatBuy) {
            LogUtil2.info(TAG, "init pay:repeat buy");
            MainThreadPoster.post(() -> downloadItem());
        } else {
            LogUtil2.info(TAG, "init pay:first buy,start to create order");
            ResourcePayMetricsHelper.sCurrentDownloadInfo = sCurrentDownloadInfo;
            ResourcePayMetricsHelper.reportStartGoldCoinExchangeEvent();
            orderDisposable = OrderManager.getInstance().createOrder(getContext(), orderRequest);
        }
    }

    private static Unit onSuccessGoldCoinsQueried(GoldCoinInfo info) {
        return null;
    }

    private static Unit onErrorGoldCoinsQueried(GoldCoinInfo info) {
        return null;
    }

    private static Unit onPlaceOrderGoldCoinsQueried(GoldCoinInfo info) {
        return null;
    }

    @Override
    public void downloadItem() {
        LogUtil2.info(TAG, "Start to buy payed product");
        DownloadInfo downloadInfo = getDownloadInfo();
        // A throttled tap or a missing DownloadInfo returns before any dialog or listener is set
        // up; both cases log the same message.
        if (!ClickThrottle.canClick() || downloadInfo == null) {
            LogUtil2.info(TAG, "downloadInfo null");
            return;
        }
        // Cached gold-coin data is required. The exchange rate is only logged and is not put into
        // the request.
        if(IncentiveCommonManager.INSTANCE.getGoldCoinInfo() == null ||
                IncentiveCommonManager.INSTANCE.getGoldCoinInfo().getData()== null){
            LogUtil2.info(TAG, "getGoldCoinInfo null");
            return;
        }
        LogUtil2.info(TAG, "downloadItem exchange = "
                + IncentiveCommonManager.INSTANCE.getGoldCoinInfo().getData().getExchangeRate());
        PurchaseUtils.showDialog(getContext(), true, TAG);
        // The listeners are registered before initPay, so order and payment callbacks for this
        // request reach this object.
        OrderManager.getInstance().registerOrderListener(this);
        OrderManager.getInstance().registerPayedResultListener(this);
        OrderBean.OrderRequest orderRequest = PurchaseUtils.createOrderRequest(downloadInfo);
        orderRequest.setOrderType(orderType);
        long costCoins = downloadInfo.getCostCoins();
        MiscHelper.logLong(costCoins, "downloadItem costCoins: ", TAG);
        orderRequest.setCostCoins(costCoins);
        orderRequest.setOrderSource(downloadInfo.getOrderSource());
        OrderManager.getInstance().initPay(getContext(), orderRequest,
                new DispatchingCallback(this, 5, downloadInfo, orderRequest));
    }

    @Override
    public boolean onPlaceOrderCancel(int serverId) {
        LogUtil2.info(TAG, "onPlaceOrderCancel serverId is " + serverId);
        if (getDownloadInfo() == null || getDownloadInfo().serviceId != serverId) {
            return false;
        }
        if (orderDisposable != null && !orderDisposable.isDisposed()) {
            orderDisposable.dispose();
        }
        return true;
    }

    @Override
    public void onPlaceOrderError(int errorNo) {
        LogHelper.logInt(errorNo, "onPlaceOrderError errorNo : ", TAG);
        handleOrderError(errorNo);
        // Code -2 gets the network-error toast. Every other code, including 99999999 from
        // onPlaceOrderSuccess, gets the generic order-failure toast.
        if (-2 == errorNo) {
            ThemeHelper.showToast(getContext(), R.string.download_network_error);
        } else {
            ThemeHelper.showToast(getContext(), R.string.purchase_order_fail);
        }
    }

    @Override
    public void onPlaceOrderSuccess(OrderBean.OrderInfo orderResponse) {
        LogUtil2.info(TAG, "onPlaceOrderSuccess");
        // Exact string codes are checked before any numeric parsing. E00020003 and E00020013 go
        // through onPlaceOrderError, which shows the generic failure toast, and then start one
        // more gold-coin query.
        if ("E00020003".equals(orderResponse.getResultCode()) ||
                "E00020013".equals(orderResponse.getResultCode())) {
            onPlaceOrderError(99999999);
            IncentiveCommonManager.INSTANCE.queryGoldCoins(info -> onPlaceOrderGoldCoinsQueried(info));
            ResourcePayMetricsHelper.reportCompleteGoldCoinExchangeEvent("1", orderResponse.getResultCode(), "");
            return;
        }
        // These three codes call handleOrderError or handleOrderSuccess directly with their own
        // toast instead of the generic one. E00020016 shows ad_activity_error_tip but is then
        // treated as a success.
        if ("E00020017".equals(orderResponse.getResultCode())) {
            handleOrderError(99999999);
            ThemeHelper.showToast(getContext(), R.string.hitop_no_coins_toast);
            ResourcePayMetricsHelper.reportCompleteGoldCoinExchangeEvent("1", orderResponse.getResultCode(), "");
            return;
        } else if ("E00020015".equals(orderResponse.getResultCode())) {
            handleOrderError(10001);
            ThemeHelper.showToast(getContext(), R.string.hitop_price_change_toast);
            ResourcePayMetricsHelper.reportCompleteGoldCoinExchangeEvent("1", orderResponse.getResultCode(), "");
            return;
        } else if ("E00020016".equals(orderResponse.getResultCode())) {
            ThemeHelper.showToast(getContext(), R.string.ad_activity_error_tip);
            handleOrderSuccess();
            ResourcePayMetricsHelper.reportCompleteGoldCoinExchangeEvent("0", "", "");
            return;
        }
        // A non-numeric code parses to 99999999 and lands in the generic else branch below. For
        // example, "10002" yields 10002, while "E1" yields 99999999.
        int orderResultCode = MathUtils3.parseInt(orderResponse.getResultCode(), 99999999);
        // A zero result that carries neither an order id nor a hitop id is treated as a failure
        // with metric code "405".
        if (orderResultCode == 0 && Box.isEmpty(orderResponse.getOrderId()) && Box.isEmpty(orderResponse.getHitopId())) {
            LogUtil2.info(TAG, "onPlaceOrderSuccess，but orderResponse isEmpty");
            onPlaceOrderError(99999999);
            ResourcePayMetricsHelper.reportCompleteGoldCoinExchangeEvent("1", "405", "");
            return;
        }
        if (orderResultCode != 0) {
            // Code 10001 posts downloadItem again. Codes 10002 and 10010 abort and call
            // payedPriceChanged with 1 and 2 respectively. Any other nonzero code fails, and a raw
            // "-1" is reported as "412".
            if (10001 == orderResultCode) {
                LogUtil2.info(TAG, "onPlaceOrderSuccess but product is payed getDownloadUrl");
                ResourcePayMetricsHelper.reportCompleteGoldCoinExchangeEvent("0", "", "");
                MainThreadPoster.post(() -> downloadItem());
            } else if (10002 == orderResultCode) {
                LogUtil2.info(TAG, "onPlaceOrderSuccess but product price is changed");
                super.abortDownload();
                PurchaseUtils.showDialog(getContext(), false, TAG);
                OrderManagerImpl.getInstance().payedPriceChanged(1);
            } else if (10010 == orderResultCode) {
                LogUtil2.info(TAG, "onPlaceOrderSuccess but product price is changed");
                super.abortDownload();
                PurchaseUtils.showDialog(getContext(), false, TAG);
                OrderManagerImpl.getInstance().payedPriceChanged(2);
            } else {
                LogUtil2.info(TAG, "onPlaceOrderSuccess, but orderResultCode = " + orderResultCode);
                onPlaceOrderError(orderResultCode);
                if (orderResponse.getResultCode() != null && "-1".equals(orderResponse.getResultCode().trim())) {
                    ResourcePayMetricsHelper.reportCompleteGoldCoinExchangeEvent("1", "412", "");
                } else {
                    ResourcePayMetricsHelper.reportCompleteGoldCoinExchangeEvent("1", orderResponse.getResultCode(), "");
                }
            }
            return;
        }
        DownloadInfo downloadInfo = getDownloadInfo();
        // The hitop id is trimmed and compared as text with serviceId; for example, " 123 "
        // matches serviceId 123. On a mismatch the metric code is "413" when serviceId is 0 or
        // less, "414" when the hitop id parses to 0 or less (an empty id parses to 0), and "406"
        // otherwise.
        String rspResId = orderResponse.getHitopId() == null ? "" : orderResponse.getHitopId().trim();
        if (!TextUtils.equals(rspResId, String.valueOf(downloadInfo.serviceId))) {
            LogUtil2.info(TAG, "onPlaceOrderSuccess, but order ResId is Diff From current");
            onPlaceOrderError(99999999);
            String errorCode = "406";
            if (downloadInfo.serviceId <= 0) {
                errorCode = "413";
            } else if (MathUtils3.parseInt(rspResId, 0) <= 0) {
                errorCode = "414";
            }
            ResourcePayMetricsHelper.reportCompleteGoldCoinExchangeEvent("1", errorCode, "");
            return;
        }
        handleOrderSuccess();
        ResourcePayMetricsHelper.reportCompleteGoldCoinExchangeEvent("0", "", "");
    }

    @Override
    public void payedFinish(PurchaseProductInfo productDetail, int resultCode, boolean success) {
        ErrorLogger.logIntAndBoolean("payedFinish resultCode = ", resultCode, " result = ", TAG, success);
        ItemInfo item = ThemeHelper.getItemInfo(getDownloadInfo());
        LogUtil2.info(TAG, "payedFinish:" + item.getServiceId() + "," + item.getTitle());
        // A failure with Integer.MIN_VALUE aborts without a toast, while any other failure also
        // shows purchase_order_fail. On success the toast appears only when GrsHelper reports
        // China.
        if (!success) {
            if (resultCode != Integer.MIN_VALUE) {
                ThemeHelper.showToast(getContext(), R.string.purchase_order_fail);
            }
            super.abortDownload();
        } else {
            if (GrsHelper.INSTANCE.isChina()) {
                ThemeHelper.showToast(getContext(), R.string.purchase_pay_success_and_start_download);
            }
        }
        // Analytics is sent in every case. The task code and area group are added only when both
        // ad-config objects exist, and the order id and price are added only when productDetail is
        // non-null.
        AIMagicClickInfo aiMagicClickInfo = AIMagicClickInfo.buildFromItemInfo(item);
        GoldCoinAdConfigInfo goldCoinAdConfigInfo = IncentiveCommonManager.INSTANCE.getGoldCoinAdConfigInfo();
        if (goldCoinAdConfigInfo != null) {
            GoldCoinAdConfigData goldCoinAdConfigData = goldCoinAdConfigInfo.getObtainAdConfigResult();
            if (goldCoinAdConfigData != null) {
                aiMagicClickInfo.setTaskCode(goldCoinAdConfigData.getTaskCode());
                aiMagicClickInfo.setCountryAreaGroupId(goldCoinAdConfigData.getCountryAreaGroupId());
            }
        }
        if (productDetail == null) {
            AnalyticsEventReporter.getInstance().payEvent(null, null, aiMagicClickInfo, resultCode, null);
        } else {
            AnalyticsEventReporter.getInstance().payEvent(productDetail.getOrderId(), productDetail.getPrice(), aiMagicClickInfo,
                    resultCode, null);
        }
        OrderManager.getInstance().unRegisterPayedResultListener(this);
    }

    /**
     * Static entry point that lets code outside this class run the private startDownload.
     */
    public static void startDownloadItem(GoldCoinDownloadItem goldCoinDownloadItem,
                                         DownloadInfo downloadInfo,
                                         OrderBean.OrderRequest orderRequest, boolean repeatBuy) {
        goldCoinDownloadItem.startDownload(downloadInfo, orderRequest, repeatBuy);
    }

    /**
     * Static bridges to the private query callbacks; each returns null.
     */
    public static Unit handleOrderErrorCallback(GoldCoinInfo goldCoinInfo) {
        return onErrorGoldCoinsQueried(goldCoinInfo);
    }

    public static Unit handleOrderSuccessCallback(GoldCoinInfo goldCoinInfo) {
        return onSuccessGoldCoinsQueried(goldCoinInfo);
    }

    public static Unit onPlaceOrderSuccessCallback(GoldCoinInfo goldCoinInfo) {
        return onPlaceOrderGoldCoinsQueried(goldCoinInfo);
    }
}
