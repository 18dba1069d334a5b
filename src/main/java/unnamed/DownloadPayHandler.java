/*
 * Drives a paid download through ordering, in-app payment and then the actual download.
 * downloadItem registers this object with OrderManager, shows a progress dialog and calls initPay.
 * As the registered listener, it then gets order results through onPlaceOrderSuccess,
 * onPlaceOrderError and onPlaceOrderCancel. A valid priced order becomes an IAP purchase intent
 * whose task reports back to onSuccess, onFailure and onComplete. When onSendProduct gets a URL
 * for the current item, it hands over to the inherited download. Failure paths abort the inherited
 * download, and most also hide the dialog and report a pay-completion metric.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hihonor.android.magicui.box.Box;
import com.hihonor.android.thememanager.OrderManager;
import com.hihonor.android.thememanager.OrderManagerImpl;
import com.hihonor.android.thememanager.PayManager;
import com.hihonor.android.thememanager.analytics.helper.AnalyticsEventReporter;
import com.hihonor.android.thememanager.analytics.helper.DownloadMetricsHelper;
import com.hihonor.android.thememanager.analytics.helper.PayNetWorkEvent;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.DownloadInfo;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.common.ThemeNavigator;
import com.hihonor.android.thememanager.detail.ItemInfoMsg;
import com.hihonor.android.thememanager.hitop.entity.OrderBean;
import com.hihonor.android.thememanager.tryout.TryOutHelper;
import com.hihonor.framework.common.NetworkUtil;
import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.bean.ProductOrderIntentResult;
import com.hihonor.iap.sdk.bean.ProductOrderIntentWithPriceReq;
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;
import com.hihonor.iap.sdk.tasks.OnCompleteListener;
import com.hihonor.iap.sdk.tasks.OnFailureListener;
import com.hihonor.iap.sdk.tasks.OnSuccessListener;
import com.hihonor.iap.sdk.tasks.Task;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class DownloadPayHandler extends DelegatingDownloader implements PayManager.OrderListener, OnFailureListener, OnSuccessListener<ProductOrderIntentResult>, OnCompleteListener<ProductOrderIntentResult>, PayManager.PayedResultListener {
    /**
     * Matches the literal 102 that onSuccess passes to startActivityForResult; changing one
     * without the other breaks that match.
     */
    public static final int PAY_SUCCESS_REQ = 102;
    /**
     * Pending order-creation subscription stored by handleInitPay; onPlaceOrderCancel disposes it
     * if it is still live.
     */
    protected io.reactivex.disposables.Disposable orderDisposable;
    /**
     * Set only by onPlaceOrderCancel and never cleared, since it is private and nothing here
     * resets it. After a cancel, later priced orders on this handler are reported as cancelled
     * instead of paid for.
     */
    private final AtomicBoolean orderCancelled = new AtomicBoolean(false);

    /**
     * Launches the IAP purchase intent. Pinning the intent's package has its own try, so a failure
     * there only leaves the intent null. A null getAcContext() aborts and reports 408, a
     * non-Activity one reports 409, and a missing target activity reports 410. The launch itself
     * uses getContext(), which must also be an Activity.
     */
    @Override
    public void onSuccess(ProductOrderIntentResult productOrderIntentResult) {
        LogUtil2.info("DownloadItemIfPayed", "IAP Pay onSuccess");
        Activity activity = null;
        Intent intent = null;
        try {
            intent = productOrderIntentResult.getIntent();
            if (intent != null) {
                intent.setPackage("com.hihonor.android.thememanager");
            }
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("getIntent or setPackage exception: "), "DownloadItemIfPayed");
        }
        Context acContext = getAcContext();
        if (acContext != null) {
            if (acContext instanceof Activity) {
                try {
                    if (getContext() instanceof Activity) {
                        activity = (Activity) getContext();
                    }
                    // The success event is reported for any non-null intent, whether or not the
                    // launch above ran.
                    if (intent != null) {
                        if (activity != null) {
                            activity.startActivityForResult(intent, 102);
                        }
                        ResourcePayMetricsHelper.reportIapSuccessEvent();
                    }
                } catch (ActivityNotFoundException e2) {
                    LogUtil2.error("DownloadItemIfPayed", "onSuccess ActivityNotFoundException");
                    super.abortDownload();
                    ResourcePayMetricsHelper.reportCompletePayEvent("1", "410", e2.getMessage());
                } catch (Throwable th) {
                    LogHelper.logError(th, new StringBuilder("onSuccess e = "), "DownloadItemIfPayed");
                }
            } else {
                super.abortDownload();
                ResourcePayMetricsHelper.reportCompletePayEvent("1", "409", "");
            }
        } else {
            LogUtil2.info("DownloadItemIfPayed", "onSuccess getContext is null");
            super.abortDownload();
            ResourcePayMetricsHelper.reportCompletePayEvent("1", "408", "");
        }
    }

    public DownloadPayHandler(DownloadItemCommand downloadInfo) {
        super(downloadInfo);
    }

    /**
     * Public static forwarder that lets code outside this class run the private fetchDownloadUrl.
     */
    public static void lambda$invokeGetDownloadUrl$2(DownloadPayHandler downloadPayHandler) {
        downloadPayHandler.fetchDownloadUrl();
    }

    /**
     * Public static forwarder that lets code outside this class run the private handleInitPay.
     */
    public static void lambda$invokeDownloadItem$1(DownloadPayHandler downloadPayHandler, DownloadInfo downloadInfo, OrderBean.OrderRequest orderRequest, boolean z) {
        downloadPayHandler.handleInitPay(downloadInfo, orderRequest, z);
    }

    /**
     * When z is true (logged as a repeat buy), ordering is skipped and CallbackTask3 with kind 14
     * is posted to the main thread. Otherwise it records downloadInfo as the metrics' current
     * item, which onPlaceOrderCancel checks, and keeps the createOrder disposable so the order can
     * be cancelled.
     */
    private void handleInitPay(DownloadInfo downloadInfo, OrderBean.OrderRequest orderRequest, boolean z) {
        if (z) {
            LogUtil2.info("DownloadItemIfPayed", "init pay:repeat buy");
            MainThreadPoster.post(new CallbackTask3(this, 14));
            return;
        }
        LogUtil2.info("DownloadItemIfPayed", "init pay:first buy,start to create order");
        ResourcePayMetricsHelper.sCurrentDownloadInfo = downloadInfo;
        ResourcePayMetricsHelper.reportStartPayEvent();
        this.orderDisposable = OrderManager.getInstance().createOrder(getContext(), orderRequest);
    }

    /**
     * Does nothing when no download info is set.
     */
    private void fetchDownloadUrl() {
        if (getDownloadInfo() != null) {
            OrderManager.getInstance().getDownloadUrl(getDownloadInfo());
        }
    }

    /**
     * Replaces the inherited download with the purchase flow; the inherited downloadItem runs only
     * later, from onSendProduct. A throttled click or missing download info returns before any
     * dialog or listener registration.
     */
    @Override
    public void downloadItem() {
        LogUtil2.info("DownloadItemIfPayed", "Start to buy payed product");
        DownloadInfo downloadInfo = getDownloadInfo();
        if (!ClickThrottle.canClick() || downloadInfo == null) {
            return;
        }
        ResourcePayMetricsHelper.reportBuyOnClickEvent();
        PurchaseUtils.showDialog(getContext(), true, "DownloadItemIfPayed");
        // Registration comes before initPay so that callbacks caused by it can reach this handler.
        OrderManager.getInstance().registerOrderListener(this);
        OrderManager.getInstance().registerPayedResultListener(this);
        IapThemeManager.getInstance().checkIapEnv();
        OrderBean.OrderRequest createOrderRequest = PurchaseUtils.createOrderRequest(downloadInfo);
        OrderManager.getInstance().initPay(getContext(), createOrderRequest, new DispatchingCallback(this, 6, downloadInfo, createOrderRequest));
    }

    /**
     * Only hides the progress dialog opened in downloadItem and logs.
     */
    @Override
    public void onComplete(Task<ProductOrderIntentResult> result) {
        PurchaseUtils.showDialog(getContext(), false, "DownloadItemIfPayed");
        LogUtil2.info("DownloadItemIfPayed", "IAP Pay onComplete");
    }

    /**
     * Maps an IAP failure to an order error and a completion metric. For example, errorCode 80109
     * with the network up gives onPlaceOrderError(99999999), then a "1" report carrying "80109"
     * and the message. With the network down it gives -2 and returns before any completion report.
     */
    @Override
    public void onFailure(ApiException e) {
        LogUtil2.error("DownloadItemIfPayed", "IAP Pay onFailure errorCode = " + e.errorCode + " errorMsg = " + e.getMessage());
        AnalyticsEventReporter.getInstance().payEvent(null, null, AIMagicClickInfo.buildFromDownloadInfo(getDownloadInfo()), -1, String.valueOf(e.errorCode));
        int errorCode = e.errorCode;
        // These two codes are passed on unchanged, and onPlaceOrderError gives them their own
        // toast.
        if (errorCode == 200005 || errorCode == 200025) {
            onPlaceOrderError(errorCode);
        } else if (errorCode == 80109 || (errorCode >= 801091 && errorCode <= 8010924)) {
            if (!NetworkUtil.isNetworkAvailable(ThemeManagerApp.getApp())) {
                onPlaceOrderError(-2);
                return;
            }
            onPlaceOrderError(99999999);
        } else if (errorCode == 101) {
            onPlaceOrderError(errorCode);
            ThemeNavigator.startBackHome(getContext());
            return;
        } else {
            onPlaceOrderError(99999999);
        }
        int errorCode2 = e.errorCode;
        // These four codes report status "2", the status onPlaceOrderCancel also uses. All other
        // codes report "1" with the raw code and message.
        if (errorCode2 == 10301 || errorCode2 == 10013 || errorCode2 == 10014 || errorCode2 == 314352) {
            ResourcePayMetricsHelper.reportCompletePayEvent("2", "", "");
        } else {
            ResourcePayMetricsHelper.reportCompletePayEvent("1", String.valueOf(errorCode2), e.getMessage());
        }
    }

    /**
     * Accepts a cancel only for the current item's serviceId and returns false for any other id or
     * when no download info is set. It disposes a live order subscription and reports "2" only if
     * ResourcePayMetricsHelper.sCurrentDownloadInfo is set, which handleInitPay does. It always
     * marks the handler cancelled and returns true, even with nothing to dispose.
     */
    @Override
    public boolean onPlaceOrderCancel(int prodId) {
        LogUtil2.info("DownloadItemIfPayed", "onPlaceOrderCancel serverId is " + prodId);
        if (getDownloadInfo() == null || getDownloadInfo().serviceId != prodId) {
            return false;
        }
        io.reactivex.disposables.Disposable disposableResource = this.orderDisposable;
        if (disposableResource != null && !disposableResource.isDisposed()) {
            this.orderDisposable.dispose();
            if (ResourcePayMetricsHelper.sCurrentDownloadInfo != null) {
                ResourcePayMetricsHelper.reportCompletePayEvent("2", "", "");
            }
        }
        this.orderCancelled.set(true);
        return true;
    }

    /**
     * Shared failure path: aborts the inherited download, hides the dialog, shows a toast chosen
     * by errorNo, detaches the payed-result listener and forwards errorNo to
     * OrderManagerImpl.iapPayedResult. Callers here pass -2 when onFailure finds no network, -3
     * from onSendProduct mismatches and 99999999 as the generic fallback. Codes 1000 and 99999999
     * share a toast.
     */
    @Override
    public void onPlaceOrderError(int errorNo) {
        ExceptionLogger2.logWithCode(errorNo, "onPlaceOrderError errorNo : ", "DownloadItemIfPayed");
        super.abortDownload();
        PurchaseUtils.showDialog(getContext(), false, "DownloadItemIfPayed");
        // Toast message resource for the error number; 0 shows nothing
        int i = 0;
        if (errorNo == -3) {
            i = 2132017896;
        } else if (errorNo == -2) {
            i = 2132018768;
        } else if (errorNo == 101) {
            i = 2132019467;
        } else if (errorNo == 1000) {
            i = 2132018835;
        } else if (errorNo == 10003) {
            i = 2132018079;
        } else if (errorNo == 10008) {
            i = 2132018873;
        } else if (errorNo == 200005 || errorNo == 200025) {
            i = 2132018893;
        } else if (errorNo == 99999999) {
            i = 2132018835;
        }
        // Codes outside the list, such as a server result code passed through from
        // onPlaceOrderSuccess, still abort but show no toast.
        if (i != 0) {
            ThemeHelper.showToast(getContext(), i);
        }
        OrderManager.getInstance().unRegisterPayedResultListener(this);
        OrderManagerImpl.getInstance().iapPayedResult(null, errorNo);
    }

    /**
     * Interprets the order response, parsing its result code with 99999999 passed as the default.
     * Code 0 with a matching hitopId either completes a free order or starts IAP payment. 10001
     * (logged as already paid) proceeds like a repeat buy. 10002 and 10010 abort and signal price
     * change types 1 and 2. Any other code goes to onPlaceOrderError.
     */
    @Override
    public void onPlaceOrderSuccess(OrderBean.OrderInfo orderInfo) {
        LogUtil2.info("DownloadItemIfPayed", "onPlaceOrderSuccess");
        int parseInt = MathUtils3.parseInt(orderInfo.getResultCode(), 99999999);
        // A zero code with neither an order id nor a hitop id counts as an empty response and is
        // reported as 405.
        if (parseInt == 0 && Box.isEmpty(orderInfo.getOrderId()) && Box.isEmpty(orderInfo.getHitopId())) {
            LogUtil2.info("DownloadItemIfPayed", "onPlaceOrderSuccess，but orderResponse isEmpty");
            onPlaceOrderError(99999999);
            ResourcePayMetricsHelper.reportCompletePayEvent("1", "405", "");
        } else if (parseInt != 0) {
            if (10001 == parseInt) {
                LogUtil2.info("DownloadItemIfPayed", "onPlaceOrderSuccess but product is payed getDownloadUrl");
                ResourcePayMetricsHelper.reportCompletePayEvent("0", "", "");
                // Same main-thread task as the repeat-buy path in handleInitPay.
                MainThreadPoster.post(new CallbackTask3(this, 14));
            } else if (10002 == parseInt) {
                LogUtil2.info("DownloadItemIfPayed", "onPlaceOrderSuccess but product price is changed");
                super.abortDownload();
                PurchaseUtils.showDialog(getContext(), false, "DownloadItemIfPayed");
                OrderManagerImpl.getInstance().payedPriceChanged(1);
            } else if (10010 == parseInt) {
                LogUtil2.info("DownloadItemIfPayed", "onPlaceOrderSuccess but product is from payed2free");
                super.abortDownload();
                PurchaseUtils.showDialog(getContext(), false, "DownloadItemIfPayed");
                OrderManagerImpl.getInstance().payedPriceChanged(2);
            } else {
                LogUtil2.info("DownloadItemIfPayed", "onPlaceOrderSuccess, but orderResultCode = " + parseInt);
                onPlaceOrderError(parseInt);
                AnalyticsEventReporter.getInstance().payEvent(orderInfo.getOrderId(), String.valueOf(orderInfo.getActualPrice()), AIMagicClickInfo.buildFromDownloadInfo(getDownloadInfo()), -1, String.valueOf(parseInt));
                // A trimmed raw code of "-1" is reported as 412; any other code is reported
                // untrimmed, as received.
                if ("-1".equals(orderInfo.getResultCode().trim())) {
                    ResourcePayMetricsHelper.reportCompletePayEvent("1", "412", "");
                } else {
                    ResourcePayMetricsHelper.reportCompletePayEvent("1", orderInfo.getResultCode(), "");
                }
            }
        } else {
            DownloadInfo downloadInfo = getDownloadInfo();
            String trim = orderInfo.getHitopId().trim();
            // The order must be for the item being downloaded. A mismatch reports 413 if the local
            // serviceId is not positive, else 414 if hitopId does not parse to a positive number,
            // else 406. For example, serviceId 5 with hitopId "7" gives 406.
            if (!TextUtils.equals(trim, String.valueOf(downloadInfo.serviceId))) {
                LogUtil2.info("DownloadItemIfPayed", "onPlaceOrderSuccess, but order ResId is Diff From current");
                onPlaceOrderError(99999999);
                ResourcePayMetricsHelper.reportCompletePayEvent("1",
                        downloadInfo.serviceId <= 0 ? "413" : MathUtils3.parseInt(trim, 0) <= 0 ? "414" : "406", "");
            } else if (orderInfo.getActualPrice() == 0.0d) {
                LogUtil2.info("DownloadItemIfPayed", "onPlaceOrderSuccess, orderResponse.getActualPrice() == freePrice");
                ThemeInfo themeInfo = ThemeHelper.getThemeInfo(downloadInfo);
                // An existing trial copy is converted by TryOutHelper, and the flow ends here:
                // success 0 goes to iapPayedResult, the dialog is hidden and the inherited
                // download is aborted. Otherwise the same kind-14 task as a repeat buy is posted.
                if (new File(themeInfo.getFilePath()).exists() && themeInfo.isTrialItem()) {
                    LogUtil2.info("DownloadItemIfPayed", "onPlaceOrderSuccess, orderResponse.getActualPrice() == freePrice , trialDownload to remove Theme");
                    TryOutHelper.getInstance().afterBuyTrialTheme(themeInfo, getContext());
                    OrderManagerImpl.getInstance().iapPayedResult(null, 0);
                    PurchaseUtils.showDialog(getContext(), false, "DownloadItemIfPayed");
                    super.abortDownload();
                } else {
                    MainThreadPoster.post(new CallbackTask3(this, 14));
                }
                // Both free-order branches post an ItemInfoMsg for the item and report status "0".
                EventBus.getDefault().post(new ItemInfoMsg(downloadInfo.serviceId, downloadInfo.onlineResType));
                ResourcePayMetricsHelper.reportCompletePayEvent("0", "", "");
            } else if (!this.orderCancelled.get()) {
                LogUtil2.info("DownloadItemIfPayed", "onPlaceOrderSuccess start to buy");
                ResourcePayMetricsHelper.reportCreateOrderSuccessEvent();
                // A missing network is only reported as an event; the purchase is still attempted.
                if (!NetWorkUtil.isNetworkAvailable(ThemeManagerApp.getApp())) {
                    PayNetWorkEvent.INSTANCE.reportPayNetWorkNotAvailableEvent("", "Ordinary Iap pay", String.valueOf(downloadInfo.serviceId));
                }
                ProductOrderIntentWithPriceReq iapProduct = PurchaseUtils.iapProduct(orderInfo);
                IapThemeManager.getInstance().createProductOrderIntentWithPrice(iapProduct, this, this, this);
            } else {
                ResourcePayMetricsHelper.reportCompletePayEvent("2", "", "");
            }
        }
    }

    /**
     * Final step after payment. When hitopId matches the current serviceId and the URL is
     * non-empty, it stores the URL and calls the inherited downloadItem; this class's own
     * downloadItem would start a new purchase instead. A null download info ends here without an
     * error. A mismatch or empty URL goes to onPlaceOrderError(-3), and a download failure is
     * logged only when the id matches but the URL is empty.
     */
    @Override
    public void onSendProduct(int hitopId, String downloadUrl, String reason) {
        LogUtil2.info("DownloadItemIfPayed", "onPayedFinish downloadUrl is Empty ? " + TextUtils.isEmpty(downloadUrl));
        PurchaseUtils.showDialog(getContext(), false, "DownloadItemIfPayed");
        DownloadInfo downloadInfo = getDownloadInfo();
        LogUtil2.info("DownloadItemIfPayed", new StringBuilder().append("onPayedFinish downloadInfo is Empty ? ").append(downloadInfo == null).toString());
        if (downloadInfo != null) {
            if (downloadInfo.serviceId != hitopId || TextUtils.isEmpty(downloadUrl)) {
                LogUtil2.info("DownloadItemIfPayed", "onPayedFinishError downloadInfo.serviceId = " + downloadInfo.serviceId + " hitopId = " + hitopId);
                if (downloadInfo.serviceId == hitopId && TextUtils.isEmpty(downloadUrl)) {
                    DownloadMetricsHelper.reportDownloadFailedEvent(downloadInfo, reason);
                }
                onPlaceOrderError(-3);
                return;
            }
            LogUtil2.info("DownloadItemIfPayed", "onPayedFinish,start To download");
            getDownloadInfo().uri = downloadUrl;
            super.downloadItem();
        }
    }

    /**
     * On failure it picks a toast from orderErrorNo, shows none for Integer.MIN_VALUE, and aborts
     * the download. On success it only shows a toast; the download itself starts in onSendProduct.
     * Either way it logs a pay event, adding the order id and price when purchaseProductInfo is
     * present, and detaches the listener.
     */
    @Override
    public void payedFinish(PurchaseProductInfo purchaseProductInfo, int orderErrorNo, boolean result) {
        int i;
        ErrorLogger.logValues("payedFinish resultCode = ", orderErrorNo, " result = ", "DownloadItemIfPayed", result);
        ItemInfo itemInfo = ThemeHelper.getItemInfo(getDownloadInfo());
        LogUtil2.info("DownloadItemIfPayed", "payedFinish:" + itemInfo.getServiceId() + "," + itemInfo.getTitle());
        if (!result) {
            if (orderErrorNo == 4) {
                i = 2132018890;
            } else if (orderErrorNo == 200005 || orderErrorNo == 200025) {
                i = 2132018893;
            } else {
                // For example, 801095 while offline gives the same toast onPlaceOrderError uses
                // for -2; online it gives the generic 2132018892.
                i = (orderErrorNo == 80109 || (orderErrorNo >= 801091 && orderErrorNo <= 8010924)) && !NetworkUtil.isNetworkAvailable(ThemeManagerApp.getApp()) ? 2132018768 : 2132018892;
            }
            if (orderErrorNo != Integer.MIN_VALUE) {
                ThemeHelper.showToast(getContext(), i);
            }
            super.abortDownload();
        } else {
            ThemeHelper.showToast(getContext(), 2132018900);
        }
        AIMagicClickInfo buildFromItemInfo = AIMagicClickInfo.buildFromItemInfo(itemInfo);
        if (purchaseProductInfo == null) {
            AnalyticsEventReporter.getInstance().payEvent(null, null, buildFromItemInfo, orderErrorNo, null);
        } else {
            AnalyticsEventReporter.getInstance().payEvent(purchaseProductInfo.getOrderId(), purchaseProductInfo.getPrice(), buildFromItemInfo, orderErrorNo, null);
        }
        OrderManager.getInstance().unRegisterPayedResultListener(this);
    }

    /**
     * Only detaches this listener; onPlaceOrderSuccess already aborts and hides the dialog for
     * price changes.
     */
    @Override
    public void payedPriceChanged(int changeType) {
        OrderManager.getInstance().unRegisterPayedResultListener(this);
    }
}
