/*
 * Drives a membership package purchase in two stages through one process-wide instance.
 * orderPackage shows a progress dialog and requests a server order on an IO thread. On the main
 * thread the response either fails, telling registered listeners through onVipPayFaile with a
 * numeric code, or becomes a ProductOrderIntentReq passed to IapThemeManager with this object as
 * success, failure and completion listener. onSuccess launches the returned payment intent for a
 * result, and the caller's result Intent must then be handed to vipPayedResult, which decodes the
 * outcome, updates membership state, reports metrics and notifies listeners. mContext, mVipMeal,
 * isCancelled and the disposable belong to whichever order started last.
 */
package unnamed;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hihonor.android.thememanager.ams.mgr.AgreeRepo;
import com.hihonor.android.thememanager.analytics.helper.AnalyticsEventReporter;
import com.hihonor.android.thememanager.analytics.helper.PayNetWorkEvent;
import com.hihonor.android.thememanager.analytics.helper.VipCreateOrderEvent;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.ThemeNavigator;
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil;
import com.hihonor.android.thememanager.vip.LimitCacheManager;
import com.hihonor.android.thememanager.vip.data.RspErrorInfo;
import com.hihonor.android.thememanager.vip.data.VipMeal;
import com.hihonor.android.thememanager.vip.data.VipOrderData;
import com.hihonor.android.thememanager.vip.data.VipOrderReq;
import com.hihonor.android.thememanager.vip.data.VipOrderRspData;
import com.hihonor.android.thememanager.vip.manager.VipManager;
import com.hihonor.android.thememanager.vip.model.VipModel;
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager;
import com.hihonor.framework.common.NetworkUtil;
import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.bean.ProductOrderIntentReq;
import com.hihonor.iap.sdk.bean.ProductOrderIntentResult;
import com.hihonor.iap.sdk.bean.PurchaseResultInfo;
import com.hihonor.iap.sdk.tasks.OnCompleteListener;
import com.hihonor.iap.sdk.tasks.OnFailureListener;
import com.hihonor.iap.sdk.tasks.OnSuccessListener;
import com.hihonor.iap.sdk.tasks.Task;
import com.hihonor.iap.sdk.utils.IapUtil;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class VipOrderPayManager implements OnSuccessListener<ProductOrderIntentResult>, OnFailureListener, OnCompleteListener<ProductOrderIntentResult> {
    private static final String TAG = "VipOrderPayedManager";
    /**
     * Created lazily inside the synchronized getInstance, so only one instance is ever
     * constructed.
     */
    private static VipOrderPayManager instance = null;
    /**
     * onSuccess passes the literal 103, equal to this constant, as the request code. An activity's
     * result handler can match on it before calling vipPayedResult.
     */
    public static final int PAY_SUCCESS_REQ = 103;
    /**
     * Set at each order start and used both to launch the payment intent and to navigate home on
     * IAP error 101. It is cleared by cancelVipPackageOrder.
     */
    private Context mContext;
    private Disposable mdisposableResource;
    /**
     * Only the three-argument orderPackage assigns this. When it is null, analytics report product
     * number "0".
     */
    private VipMeal mVipMeal;
    /**
     * Reset to false at every order start and set true by cancelVipPackageOrder. It is read when
     * the server response arrives, so a cancelled order never reaches payment.
     */
    private final AtomicBoolean isCancelled = new AtomicBoolean(false);
    /**
     * Copy-on-write lets listeners register or unregister while a notification loop runs; each
     * loop iterates a snapshot.
     */
    private final CopyOnWriteArrayList<VipPayListener> listenerVipList = new CopyOnWriteArrayList<>();

    /**
     * onVipPayFaile receives codes 0 to 6 from onPlaceOrderError. onVipPayedFinish receives the
     * decoded payment status and whether that status is 0.
     */
    public interface VipPayListener {
        void onVipPayFaile(int i);

        void onVipPayedFinish(int i, boolean z);
    }

    private VipOrderPayManager() {
    }

    /**
     * Runs on the IO scheduler. A null server response becomes an error, which
     * handlePlaceOrderError receives on the main thread.
     */
    private static void requestVipOrder(VipOrderReq vipOrderReq, ObservableEmitter<VipOrderRspData> subscriber) throws Exception {
        VipModel vipModel = new VipModel();
        VipOrderRspData vipOrderRspDataOrderVipPackage = vipModel.orderVipPackage(vipOrderReq);
        if (vipOrderRspDataOrderVipPackage != null) {
            subscriber.onNext(vipOrderRspDataOrderVipPackage);
        } else {
            subscriber.onError(new Throwable("vipOrderRspData is empty"));
        }
    }

    /**
     * Error path for a failed order request: listeners get code 1, and the failure is reported
     * with "402" when AgreeRepo.isLocalSigned() is false or "403" when true. A null throwable is
     * reported with a fixed message instead of throwing.
     */
    private void handlePlaceOrderError(Throwable th) throws Exception {
        LogUtil2.error(TAG, LogUtil2.printException(th));
        onPlaceOrderError(1);
        String strValueOf = !AgreeRepo.isLocalSigned() ? "402" : "403";
        if (th != null) {
            VipCreateOrderEvent.INSTANCE.reportVipCreateOrderFailedEvent(VipPayMetricsHelper.sProductNo, strValueOf, th.getMessage());
            VipPayMetricsHelper.reportCompletePayEvent("1", strValueOf, th.getMessage());
        } else {
            LogUtil2.error(TAG, "throwable is null");
            VipCreateOrderEvent.INSTANCE.reportVipCreateOrderFailedEvent(VipPayMetricsHelper.sProductNo, strValueOf, "throwable is null");
            VipPayMetricsHelper.reportCompletePayEvent("1", strValueOf, "throwable is null");
        }
    }

    private void handlePlaceOrderSuccess(VipOrderRspData vipOrderRspData) throws Exception {
        onPlaceOrderSuccess(vipOrderRspData);
    }

    /**
     * The context is stored and isCancelled cleared before subscribing, so a cancel from an
     * earlier order does not block this one.
     */
    private void envirSupport(Context context, VipOrderReq vipOrderReq) {
        this.mContext = context;
        MashupDialogManager.getInstance().showProgressDialog(context, 55);
        this.isCancelled.set(false);
        IapThemeManager.getInstance().checkIapEnv();
        // subscribeOn keeps the blocking server call off the main thread, and observeOn brings the
        // handlers back to it because they touch dialogs and start activities. If the source
        // throws, RxJava's create operator routes the exception to the error handler.
        this.mdisposableResource = Observable.create((ObservableOnSubscribe<VipOrderRspData>) emitter -> invokeCreateOrder(vipOrderReq, emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(rsp -> invokePlaceOrderSuccess(this, rsp), th -> invokePlaceOrderError(this, th));
    }

    public static synchronized VipOrderPayManager getInstance() {
        if (instance == null) {
            instance = new VipOrderPayManager();
        }
        return instance;
    }

    /**
     * Hides the dialog before notifying listeners. Code 0 comes from E00001003 or IAP 10418; 1 is
     * generic; 2 from E00002001; 3 from IAP network errors while offline; 4 from IAP 200005 or
     * 200025; 5 from E00001010; 6 from E00001008.
     */
    private void onPlaceOrderError(int i) {
        MashupDialogManager.getInstance().hideProgressDialog();
        CopyOnWriteArrayList<VipPayListener> copyOnWriteArrayList = this.listenerVipList;
        if (CollectionUtils.isEmpty(copyOnWriteArrayList)) {
            return;
        }
        Iterator<VipPayListener> it = copyOnWriteArrayList.iterator();
        while (it.hasNext()) {
            it.next().onVipPayFaile(i);
        }
    }

    /**
     * Handles the server response with three outcomes: a failure response, a success without data,
     * or a success that starts payment.
     */
    private void onPlaceOrderSuccess(VipOrderRspData vipOrderRspData) {
        LogUtil2.info(TAG, "onPlaceOrderSuccess");
        // Known error codes map to specific listener codes and return early. Unknown codes leave
        // the switch, report analytics and then reach the generic code 1 below. For example,
        // "E00001008" gives onPlaceOrderError(6) only, while "E99" gives the analytics event and
        // then code 1.
        if (!vipOrderRspData.getSuccess()) {
            RspErrorInfo errorInfo = vipOrderRspData.getErrorInfo();
            if (errorInfo != null) {
                VipCreateOrderEvent.INSTANCE.reportVipCreateOrderFailedEvent(VipPayMetricsHelper.sProductNo, errorInfo.getErrCode(), errorInfo.getErrMsg());
                VipPayMetricsHelper.reportCompletePayEvent("1", errorInfo.getErrCode());
                String errCode = errorInfo.getErrCode();
                switch (errCode) {
                    case "E00001003":
                        onPlaceOrderError(0);
                        LogUtil2.info(TAG, "onPlaceOrderSuccess\uff0cbut vipOrderRspData not Success " + errorInfo.getErrMsg());
                        return;
                    case "E00001008":
                        onPlaceOrderError(6);
                        return;
                    case "E00001010":
                        onPlaceOrderError(5);
                        return;
                    case "E00002001":
                        onPlaceOrderError(2);
                        LogUtil2.info(TAG, "onPlaceOrderSuccess\uff0cbut vipOrderRspData not Success " + errorInfo.getErrMsg());
                        return;
                    default: {
                        AnalyticsEventReporter analyticsEventReporter = AnalyticsEventReporter.getInstance();
                        String errorCode = errorInfo.getErrCode();
                        VipMeal vipMeal = this.mVipMeal;
                        analyticsEventReporter.vipMealPayEvent(-1, errorCode, vipMeal != null ? vipMeal.getProductNo() : "0");
                        break;
                    }
                }
            } else {
                // Without errorInfo the top-level code and message are reported instead, still
                // ending in code 1.
                VipCreateOrderEvent.INSTANCE.reportVipCreateOrderFailedEvent(VipPayMetricsHelper.sProductNo, vipOrderRspData.getCode(), vipOrderRspData.getMessage());
                VipPayMetricsHelper.reportCompletePayEvent("1", vipOrderRspData.getCode(), vipOrderRspData.getMessage());
            }
            onPlaceOrderError(1);
            return;
        }
        // A successful response with no data is still treated as a failure: code 1, with "405" as
        // the completion code.
        if (vipOrderRspData.getSuccess() && vipOrderRspData.getData() == null) {
            LogUtil2.info(TAG, "onPlaceOrderSuccess\uff0cbut vipOrderRspData is empty ");
            onPlaceOrderError(1);
            VipCreateOrderEvent.INSTANCE.reportVipCreateOrderFailedEvent(VipPayMetricsHelper.sProductNo, vipOrderRspData.getCode(), vipOrderRspData.getMessage());
            VipPayMetricsHelper.reportCompletePayEvent("1", "405");
            return;
        }
        // If the user cancelled while the request was in flight, no payment starts and only a
        // completion event with result "2" is reported.
        if (!this.isCancelled.get()) {
            LogUtil2.info(TAG, "onPlaceOrderSuccess start to buy ");
            // The purchase count is raised before payment. onFailure lowers it again, so a failed
            // payment request leaves the count unchanged.
            LimitCacheManager.INSTANCE.increasePurchases(this.mVipMeal);
            VipOrderData orderData = vipOrderRspData.getData();
            ProductOrderIntentReq productOrderIntentReq = new ProductOrderIntentReq();
            productOrderIntentReq.setProductId(orderData.getProductId());
            productOrderIntentReq.setProductType(orderData.getProductType());
            productOrderIntentReq.setBizOrderNo(orderData.getOrderId());
            productOrderIntentReq.setSecondChargeTime(orderData.getNextChargeTime());
            // The upgrade flag is set only when true; otherwise the request keeps its default.
            if (orderData.isUpgrade()) {
                productOrderIntentReq.setUpgradeOrder(orderData.isUpgrade());
            }
            LogUtil2.info(TAG, "onPlaceOrderSuccess start to buy , isUpgrade = " + orderData.isUpgrade());
            // Being offline is only reported here. The payment request below is still sent.
            if (!NetWorkUtil.isNetworkAvailable(ThemeManagerApp.getApp())) {
                VipMeal vipMeal = this.mVipMeal;
                if (vipMeal != null) {
                    PayNetWorkEvent.INSTANCE.reportPayNetWorkNotAvailableEvent(vipMeal.getProductNo(), "vip Iap pay", "");
                }
            }
            // This object receives the success, failure and completion callbacks of the same task.
            IapThemeManager.getInstance().createProductOrderIntent(productOrderIntentReq, this, this, this);
            ResourcePayMetricsHelper.reportCreateOrderSuccessEvent();
            VipCreateOrderEvent.INSTANCE.reportVipCreateOrderSuccessEvent(orderData.getProductId(), null, null);
        } else {
            VipPayMetricsHelper.reportCompletePayEvent("2", "");
        }
    }

    /**
     * Disposing the pending request stops its main-thread handlers from running. Clearing the meal
     * and context means later IAP callbacks see nulls: analytics report "0", and onSuccess skips
     * launching because null is not an Activity.
     */
    public void cancelVipPackageOrder() {
        Disposable disposableResource = this.mdisposableResource;
        if (disposableResource != null && !disposableResource.isDisposed()) {
            this.mdisposableResource.dispose();
        }
        this.isCancelled.set(true);
        MashupDialogManager.getInstance().hideProgressDialog();
        this.mVipMeal = null;
        this.mContext = null;
    }

    @Override // com.hihonor.iap.sdk.tasks.OnCompleteListener
    public void onComplete(Task<ProductOrderIntentResult> task) {
        MashupDialogManager.getInstance().hideProgressDialog();
        LogUtil2.info(TAG, "IAP Pay onComplete");
    }

    @Override // com.hihonor.iap.sdk.tasks.OnFailureListener
    public void onFailure(ApiException apiException) {
        LogUtil2.error(TAG, "IAP Pay onFailure errorCode = " + apiException.errorCode + " errorMsg = " + apiException.getMessage());
        LimitCacheManager.INSTANCE.reducePurchases(this.mVipMeal);
        AnalyticsEventReporter analyticsEventReporter = AnalyticsEventReporter.getInstance();
        String strValueOf = String.valueOf(apiException.errorCode);
        VipMeal vipMeal = this.mVipMeal;
        analyticsEventReporter.vipMealPayEvent(-1, strValueOf, vipMeal != null ? vipMeal.getProductNo() : "0");
        int i = apiException.errorCode;
        if (i == 10418) {
            onPlaceOrderError(0);
        } else if (i == 200005 || i == 200025) {
            onPlaceOrderError(4);
        } else if (i != 80109 && (i < 801091 || i > 8010924)) {
            if (i == 101) {
                MashupDialogManager.getInstance().hideProgressDialog();
                ThemeNavigator.startBackHome(this.mContext);
                return;
            } else {
                onPlaceOrderError(1);
            }
        } else if (!NetworkUtil.isNetworkAvailable(ThemeManagerApp.getApp())) {
            onPlaceOrderError(3);
            return;
        } else {
            onPlaceOrderError(1);
        }
        // Reached by every branch except 101 and the offline network case. The four listed codes
        // count as result "2" with an empty detail; every other code is reported as "1" with its
        // value and message.
        int i2 = apiException.errorCode;
        if (i2 == 10301 || i2 == 10013 || i2 == 10014 || i2 == 314352) {
            VipPayMetricsHelper.reportCompletePayEvent("2", "");
        } else {
            VipPayMetricsHelper.reportCompletePayEvent("1", String.valueOf(i2), apiException.getMessage());
        }
    }

    @Override // com.hihonor.iap.sdk.tasks.OnSuccessListener
    public void onSuccess(ProductOrderIntentResult productOrderIntentResult) {
        LogUtil2.info(TAG, "IAP Pay onSuccess");
        Intent intent = productOrderIntentResult.getIntent();
        // A null intent is reported as "407". A non-Activity or null context returns silently, and
        // a missing activity is only logged.
        if (intent != null) {
            Context context = this.mContext;
            if (context instanceof Activity) {
                try {
                    ((Activity) context).startActivityForResult(intent, 103);
                    ResourcePayMetricsHelper.reportIapSuccessEvent();
                    return;
                } catch (ActivityNotFoundException unused) {
                    LogUtil2.error(TAG, "onSuccess ActivityNotFoundException");
                    return;
                }
            }
            return;
        }
        VipPayMetricsHelper.reportCompletePayEvent("1", "407");
    }

    /**
     * This overload leaves mVipMeal as the previous order set it.
     */
    public void orderPackage(Context context, VipOrderReq vipOrderReq) {
        envirSupport(context, vipOrderReq);
    }

    /**
     * Duplicates, judged by equals, are ignored, so a listener is notified once per event.
     */
    public void registerOnVipPayListener(VipPayListener vipPayListener) {
        CopyOnWriteArrayList<VipPayListener> copyOnWriteArrayList = this.listenerVipList;
        if (copyOnWriteArrayList.contains(vipPayListener)) {
            return;
        }
        copyOnWriteArrayList.add(vipPayListener);
    }

    public void unRegisterOnVipPayListener(VipPayListener vipPayListener) {
        this.listenerVipList.remove(vipPayListener);
    }

    /**
     * Status defaults to 4 for a null intent and to Integer.MIN_VALUE when no purchase info can be
     * parsed; otherwise PurchaseUtils.isPayedSuccess decides it. Status 2 gets a detail of "2-"
     * followed by countInfoPurchaseTime's value.
     */
    public void vipPayedResult(Intent intent) {
        LogUtil2.info(TAG, "IAP vipPayedResult");
        String strValueOf = String.valueOf(4);
        int payedSuccess = 4;
        if (intent != null) {
            PurchaseResultInfo purchaseResultInfoParsePurchaseResultInfoFromIntent = IapUtil.parsePurchaseResultInfoFromIntent(intent);
            if (purchaseResultInfoParsePurchaseResultInfoFromIntent == null) {
                payedSuccess = Integer.MIN_VALUE;
                strValueOf = String.valueOf(Integer.MIN_VALUE);
            } else {
                payedSuccess = PurchaseUtils.isPayedSuccess(purchaseResultInfoParsePurchaseResultInfoFromIntent);
                strValueOf = payedSuccess == 2 ? payedSuccess + "-" + PurchaseUtils.countInfoPurchaseTime(purchaseResultInfoParsePurchaseResultInfoFromIntent) : String.valueOf(payedSuccess);
                VipManager vipManager = VipManager.INSTANCE;
                // Membership is only ever raised here: an existing member stays one, and a
                // non-member becomes one only when the status is 0.
                if (!vipManager.isVipUser()) {
                    vipManager.setVipUser(payedSuccess == 0);
                }
            }
        }
        AnalyticsEventReporter analyticsEventReporter = AnalyticsEventReporter.getInstance();
        VipMeal vipMeal = this.mVipMeal;
        analyticsEventReporter.vipMealPayEvent(payedSuccess, null, vipMeal != null ? vipMeal.getProductNo() : "0");
        // A status in the network-error group while offline skips the completion report. In other
        // cases the detail string is kept only when the result is "1" and is sent empty otherwise.
        if (payedSuccess != 80109 && (payedSuccess < 801091 || payedSuccess > 8010924)) {
            String vipPayResult = VipPayMetricsHelper.getVipPayResult(payedSuccess);
            if (!TextUtils.equals(vipPayResult, "1")) {
                strValueOf = "";
            }
            VipPayMetricsHelper.reportCompletePayEvent(vipPayResult, strValueOf);
        } else if (NetworkUtil.isNetworkAvailable(ThemeManagerApp.getApp())) {
            String vipPayResult2 = VipPayMetricsHelper.getVipPayResult(payedSuccess);
            if (!TextUtils.equals(vipPayResult2, "1")) {
                strValueOf = "";
            }
            VipPayMetricsHelper.reportCompletePayEvent(vipPayResult2, strValueOf);
        }
        // A status of 0 sends a broadcast asking for a membership state check.
        if (payedSuccess == 0) {
            WidgetUtil.sendCheckVipStateBroadcast(ThemeManagerApp.getApp(), true);
        }
        // Listeners are notified whatever path the metrics took.
        CopyOnWriteArrayList<VipPayListener> copyOnWriteArrayList = this.listenerVipList;
        if (CollectionUtils.isEmpty(copyOnWriteArrayList)) {
            return;
        }
        Iterator<VipPayListener> it = copyOnWriteArrayList.iterator();
        while (it.hasNext()) {
            it.next().onVipPayedFinish(payedSuccess, payedSuccess == 0);
        }
    }

    /**
     * The meal is stored before the order starts, so analytics and the purchase count in later
     * callbacks use it.
     */
    public void orderPackage(Context context, VipOrderReq vipOrderReq, VipMeal vipMeal) {
        this.mVipMeal = vipMeal;
        envirSupport(context, vipOrderReq);
    }

    /**
     * These wrappers let handlers that declare checked exceptions run inside RxJava lambdas, which
     * cannot throw them, by rethrowing through rethrow.
     */
    public static void invokePlaceOrderSuccess(VipOrderPayManager vipOrderPayManager, VipOrderRspData vipOrderRspData) {
        try {
            vipOrderPayManager.handlePlaceOrderSuccess(vipOrderRspData);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public static void invokePlaceOrderError(VipOrderPayManager vipOrderPayManager, Throwable th) {
        try {
            vipOrderPayManager.handlePlaceOrderError(th);
        } catch (Throwable th2) {
            throw rethrow(th2);
        }
    }

    public static void invokeCreateOrder(VipOrderReq vipOrderReq, ObservableEmitter<VipOrderRspData> subscriber) {
        try {
            requestVipOrder(vipOrderReq, subscriber);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T erases to Throwable, so the original exception and its stack trace
        // propagate unchanged. The RuntimeException return type lets callers write throw
        // rethrow(...) to satisfy flow analysis.
        throw (T) thrown;
    }
}
